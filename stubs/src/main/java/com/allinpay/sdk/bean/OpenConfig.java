package com.allinpay.sdk.bean;

/**
 * Working replacement of the Allinpay cloud SDK's client settings, written for this project
 * from its callers (no registry serves the SDK): gateway url, app id, AES secret key, the app's
 * PKCS#12 file and password, and the platform's certificate file.
 */
public class OpenConfig {
    /** 网关地址 */
    private String url;
    /** 应用ID */
    private String appId;
    /** AES密钥 */
    private String secretKey;
    /** 应用私钥证书(PKCS#12)路径 */
    private String certPath;
    /** 应用私钥证书密码 */
    private String certPwd;
    /** 平台证书路径 */
    private String tlCertPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getCertPath() {
        return certPath;
    }

    public void setCertPath(String certPath) {
        this.certPath = certPath;
    }

    public String getCertPwd() {
        return certPwd;
    }

    public void setCertPwd(String certPwd) {
        this.certPwd = certPwd;
    }

    public String getTlCertPath() {
        return tlCertPath;
    }

    public void setTlCertPath(String tlCertPath) {
        this.tlCertPath = tlCertPath;
    }
}

package com.allinpay.sdk.bean;

/**
 * Working replacement of the Allinpay cloud SDK's client settings, written for this project
 * from its callers (no registry serves the SDK): gateway url, app id, AES secret key, the app's
 * PKCS#12 file and password, and the platform's certificate file.
 */
public class OpenConfig {
    private String url;
    private String appId;
    private String secretKey;
    private String certPath;
    private String certPwd;
    private String tlCertPath;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getSecretKey() { return secretKey; }
    public void setSecretKey(String secretKey) { this.secretKey = secretKey; }
    public String getCertPath() { return certPath; }
    public void setCertPath(String certPath) { this.certPath = certPath; }
    public String getCertPwd() { return certPwd; }
    public void setCertPwd(String certPwd) { this.certPwd = certPwd; }
    public String getTlCertPath() { return tlCertPath; }
    public void setTlCertPath(String tlCertPath) { this.tlCertPath = tlCertPath; }
}

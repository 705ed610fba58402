/*
 * Holds the parameters of an asynchronous notification and builds the text whose signature gets
 * checked. The setters fill the fields, then toSignSource joins each filled field except sign and
 * signType into one sorted key=value string. sign and signType are kept on the object so a caller
 * can check that string against them. toString gives a short form for logs.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.infrastructure.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 通商云异步通知请求参数
 */
public class RequestNotify {
    /** 应用ID */
    private String appId;
    /** 通知ID */
    private String notifyId;
    /** 通知类型 */
    private String notifyType;
    /** 通知时间 */
    private String notifyTime;
    /** 字符集 */
    private String charset;
    /** 版本号 */
    private String version;
    /** 签名类型 */
    private String signType;
    /** 签名 */
    private String sign;
    /** 业务数据, form-url编码的json */
    private String bizContent;

    /** 待验签的源串: 除 sign、signType 外的非空参数按名称排序, k=v 以 & 连接 */
    public String toSignSource() {
        // A TreeMap orders entries by key, so the output order is fixed whatever the insertion
        // order: appId, bizContent, charset, notifyId, notifyTime, notifyType, version. sign and
        // signType are never put in, so they never take part in their own check.
        Map<String, String> fields = new TreeMap<>();
        fields.put("appId", appId);
        fields.put("notifyId", notifyId);
        fields.put("notifyType", notifyType);
        fields.put("notifyTime", notifyTime);
        fields.put("charset", charset);
        fields.put("version", version);
        fields.put("bizContent", bizContent);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            // A field that fails StringUtils.isNotEmpty, such as one never set, is dropped
            // entirely, key included.
            if (StringUtils.isNotEmpty(field.getValue())) {
                // The '&' goes before every kept pair but the first, and values are appended as
                // stored, with no escaping. Example: appId "a1", notifyId "n1" and version "2"
                // set, the rest unset, gives "appId=a1&notifyId=n1&version=2".
                sb.append(sb.length() == 0 ? "" : "&").append(field.getKey()).append('=').append(field.getValue());
            }
        }
        // Returns the empty string when every field is empty.
        return sb.toString();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(String notifyId) {
        this.notifyId = notifyId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(String notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBizContent() {
        return bizContent;
    }

    public void setBizContent(String bizContent) {
        this.bizContent = bizContent;
    }

    @Override
    public String toString() {
        // Prints only four fields. sign, signType, appId, charset and version are left out.
        return "[notifyId=" + notifyId + ", notifyType=" + notifyType + ", notifyTime=" + notifyTime + ", bizContent="
                + bizContent + "]";
    }
}

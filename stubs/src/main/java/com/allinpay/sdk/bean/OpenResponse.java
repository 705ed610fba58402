package com.allinpay.sdk.bean;

/**
 * Working replacement of the Allinpay cloud SDK's gateway reply, written for this project from
 * its callers: code and msg of the gateway, subCode and subMsg of the method, data as JSON text.
 */
public class OpenResponse {
    /** 网关返回码 */
    private String code;
    /** 网关返回信息 */
    private String msg;
    /** 业务返回码 */
    private String subCode;
    /** 业务返回信息 */
    private String subMsg;
    /** 业务数据, JSON文本 */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSubCode() {
        return subCode;
    }

    public void setSubCode(String subCode) {
        this.subCode = subCode;
    }

    public String getSubMsg() {
        return subMsg;
    }

    public void setSubMsg(String subMsg) {
        this.subMsg = subMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

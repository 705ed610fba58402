/*
 * Request bean for a merchant or user signing application. It holds a user id, a signing account
 * name, a jump page type code, jump and return URLs, and a source code. jumpPageType and source
 * both start at 1; the string fields start null.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 商家/用户 签约申请
 */
public class RequestSignAcct {

    /** 用户唯一标识 */
    private String bizUserId;
    /** 签约账户名称 */
    private String signAcctName;
    /** 跳转页面类型
     * isv 可传页面类型见“接口返回及页面跳转”见 2 - 零售商户进件
     * 4 - 网商贷 5 - 账户通
     * */
    private long jumpPageType = 1;
    /** 调用方跳转URL地址 */
    private String jumpUrl;
    /** 调用方返回URL地址 */
    private String backUrl;
    /** 用户渠道来源 */
    private long source = 1;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getSignAcctName() {
        return signAcctName;
    }

    public void setSignAcctName(String signAcctName) {
        this.signAcctName = signAcctName;
    }

    /**
     * Defaults to 1, while RequestSignContractQuery starts the same field at 0; the two beans do
     * not share a default.
     */
    public long getJumpPageType() {
        return jumpPageType;
    }

    public void setJumpPageType(long jumpPageType) {
        this.jumpPageType = jumpPageType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    /**
     * A plain long code with a default of 1, the same start value as in RequestMember.
     */
    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }
}

/*
 * Request bean for querying a merchant or user signing. It has the same fields as RequestSignAcct
 * except backUrl, with jumpPageType starting at 0 and source at 1.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 商家/用户 签约查询
 */
public class RequestSignContractQuery {

    /** 用户唯一标识 */
    private String bizUserId;
    /** 签约账户名称 */
    private String signAcctName;
    /** 跳转页面类型
     * isv 可传页面类型见“接口返回及页面跳转”见 2 - 零售商户进件
     * 4 - 网商贷 5 - 账户通
     * */
    private long jumpPageType = 0;
    /** 调用方跳转URL地址 */
    private String jumpUrl;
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
     * 0 unless set. It is a plain long, so any code given is stored unchanged.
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

    /**
     * Defaults to 1, the same start value as in RequestMember and RequestSignAcct.
     */
    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }
}

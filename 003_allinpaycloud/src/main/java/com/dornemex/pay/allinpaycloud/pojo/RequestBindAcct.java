/*
 * Binds an external payment-account identifier to a member. Because operationType has a default, a
 * caller normally sets only bizUserId, acctType and acct.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 会员绑定支付账户用户标识请求
 */
public class RequestBindAcct {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 操作类型 set */
    private String operationType = "set";
    /** 支付账户类型, 见 Constants.ACCT_TYPE_* */
    private String acctType;
    /** 支付账户用户标识, 如微信openid */
    private String acct;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * Starts as "set", the only value the field comment names.
     */
    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }
}

/*
 * Deprecated query bean pairing a user id with an organisation type code; acctOrgType stays 0
 * unless set.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 查询会员信息
 */
@Deprecated
public class RequestMemberInfo {

    /** 用户唯一标识 */
    private String bizUserId;
    /** 机构类型 */
    private long acctOrgType;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public long getAcctOrgType() {
        return acctOrgType;
    }

    public void setAcctOrgType(long acctOrgType) {
        this.acctOrgType = acctOrgType;
    }
}

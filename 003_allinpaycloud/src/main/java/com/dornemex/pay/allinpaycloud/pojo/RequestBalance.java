/*
 * Names the member and the account set for a balance query. Both are plain strings with no
 * defaults, so an unset one stays null.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 查询余额请求
 */
public class RequestBalance {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 账户集编号 */
    private String accountSetNo;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public String getAccountSetNo() {
        return accountSetNo;
    }

    public void setAccountSetNo(String accountSetNo) {
        this.accountSetNo = accountSetNo;
    }
}

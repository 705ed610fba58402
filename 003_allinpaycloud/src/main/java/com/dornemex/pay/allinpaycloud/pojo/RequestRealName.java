/*
 * Requests real-name verification of a personal member. auth and identityType have defaults, so a
 * caller normally sets only bizUserId, name and identityNo.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 个人会员实名认证请求
 */
public class RequestRealName {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 是否由通商云进行认证 */
    private boolean auth = true;
    /** 姓名 */
    private String name;
    /** 证件类型 1 身份证 */
    private long identityType = 1;
    /** 证件号码, 发送前加密 */
    private String identityNo;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * True from the initializer. The getter is getAuth, so the JavaBeans property name is auth.
     */
    public boolean getAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIdentityType() {
        return identityType;
    }

    public void setIdentityType(long identityType) {
        this.identityType = identityType;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    /**
     * Stored as given. The encryption the field notes is not done in this class.
     */
    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }
}

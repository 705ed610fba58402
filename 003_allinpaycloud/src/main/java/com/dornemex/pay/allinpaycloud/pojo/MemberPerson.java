/*
 * Holds a personal member's identity and contact details and verification flags.
 * ResponseMemberInfo.toMemberPerson builds one from JSON through JsonUtils. The class has only
 * accessors, with no checks.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 个人会员信息
 */
public class MemberPerson {
    /** 通商云用户ID */
    private String userId;
    /** 姓名 */
    private String name;
    /** 用户状态 1 有效 3 审核失败 5 已锁定 7 待审核 */
    private long userState;
    /** 手机号码 */
    private String phone;
    /** 身份证号码 */
    private String identityCardNo;
    /** 是否绑定手机 */
    private boolean isPhoneChecked;
    /** 是否实名认证 */
    private boolean isIdentityChecked;
    /** 是否已签电子协议 */
    private boolean isSignContract;
    /** 创建时间 */
    private String registerTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A primitive long, so an unset state reads 0, which is none of the states listed on the
     * field.
     */
    public long getUserState() {
        return userState;
    }

    public void setUserState(long userState) {
        this.userState = userState;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    /**
     * Each boolean flag uses a getIs... accessor, so its JavaBeans property name keeps the "is"
     * prefix and matches the field. An unset flag reads false.
     */
    public boolean getIsPhoneChecked() {
        return isPhoneChecked;
    }

    public void setIsPhoneChecked(boolean isPhoneChecked) {
        this.isPhoneChecked = isPhoneChecked;
    }

    public boolean getIsIdentityChecked() {
        return isIdentityChecked;
    }

    public void setIsIdentityChecked(boolean isIdentityChecked) {
        this.isIdentityChecked = isIdentityChecked;
    }

    public boolean getIsSignContract() {
        return isSignContract;
    }

    public void setIsSignContract(boolean isSignContract) {
        this.isSignContract = isSignContract;
    }

    /**
     * Kept as the text received. Nothing here parses it or checks its format.
     */
    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}

/*
 * Holds member info of either the personal or the enterprise kind. The static helpers turn a JSON
 * string into the matching type through JsonUtils, and the caller stores the result with the
 * setter.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.infrastructure.utils.JsonUtils;
import com.dornemex.pay.ResponsePay;

/**
 * 会员信息响应: 个人会员或企业会员, 二者只有一个有值
 */
public class ResponseMemberInfo extends ResponsePay {
    /** 个人会员信息 */
    private MemberPerson memberPerson;
    /** 企业会员信息 */
    private MemberEnterprise memberEnterprise;

    /**
     * Static, and returns a new object. It does not fill memberPerson, so the caller must pass the
     * result to setMemberPerson.
     */
    public static MemberPerson toMemberPerson(String json) {
        return JsonUtils.jsonStringToObject(json, MemberPerson.class);
    }

    /**
     * Works like toMemberPerson but for the enterprise form. The caller picks the helper that fits
     * the kind of member the JSON describes.
     */
    public static MemberEnterprise toMemberEnterprise(String json) {
        return JsonUtils.jsonStringToObject(json, MemberEnterprise.class);
    }

    public MemberPerson getMemberPerson() {
        return memberPerson;
    }

    public void setMemberPerson(MemberPerson memberPerson) {
        this.memberPerson = memberPerson;
    }

    public MemberEnterprise getMemberEnterprise() {
        return memberEnterprise;
    }

    public void setMemberEnterprise(MemberEnterprise memberEnterprise) {
        this.memberEnterprise = memberEnterprise;
    }
}

/*
 * Request body for creating a member: a user id, a member type code and a channel source code,
 * defaulting to a personal member from source 1.
 */
package com.dornemex.pay.allinpaycloud.pojo;

public class RequestMember {

    /**
     * 3 and 2 match the personal and enterprise codes in the memberType table; the field starts at
     * MEMBER_TYPE_PERSON.
     */
    public static final long MEMBER_TYPE_PERSON = 3L;
    public static final long MEMBER_TYPE_ENTERPRISE = 2L;

    /**
     * 用户唯一标识
     */
    private String bizUserId;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public long getMemberType() {
        return memberType;
    }

    public void setMemberType(long memberType) {
        this.memberType = memberType;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    /**
     * 用户类型
     *  1：商家会员
     *  2 企业会员（包括：有限责任公司,股份有限公司,股份合作制,联营企业,其他企业,其他有限责任公司,其他股份有限公司）
     *  3 个人会员
     *  4 个体工商户（包括：个体户,个体经营）
     * 商家只能是1，网商贷只能2，3
     */
    private long memberType = MEMBER_TYPE_PERSON;
    /**
     * 用户渠道来源
     */
    private long source = 1;
}

/*
 * Request bean for setting a company member's information: business identity numbers, legal
 * representative, bank account and callback address, plus a flag and two code fields with
 * defaults. auth starts true, authType at 1 (simple authentication) and identityType at 1 (ID
 * card). A new instance therefore asks for simple authentication with an ID card unless changed.
 * Every other field starts null and has a plain getter and setter.
 */
package com.dornemex.pay.allinpaycloud.pojo;

public class RequestSetCompany {


    /**
     * Starts true. Its getter uses the boolean is-form, so the bean property name is auth.
     */
    private boolean auth = true;
    /**
     * 企业地址
     */
    private String companyAddress;
    /**
     * 用户唯一标识
     */
    private String bizUserId;
    /**
     * 回调地址
     */
    private String backUrl;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 认证类型
     * 1 简单认证（默认是1） 3. 代扣对公认证 2.代扣对私认证
     */
    private long authType = 1;
    /**
     * 社会统一信用代码
     */
    private String uniCredit;
    /**
     * 工商执照号
     */
    private String businessLicense;
    /**
     * 组织机构代码
     */
    private String organizationCode;
    /**
     * 税务登记证
     */
    private String taxRegister;
    /**
     * 法人姓名
     */
    private String legalName;
    /**
     * 证件类型
     * 1 身份证（默认是1）
     * 2 临时身份证
     * 3 户口本
     * 4 警官证
     * 5 士兵证
     * 6 港澳居民来往内地通行证
     * 7 台湾同胞来往内地通行证
     * 8 临时居民身份证
     * 9 港澳同胞回乡证
     * 10 其他
     */
    private long identityType = 1;
    /**
     * 法人身份证号或营业执照号
     */
    private String legalIds;

    /**
     * 法人手机号码
     */
    private String legalPhone;
    /**
     * 银行卡号
     */
    private String accountNo;
    /**
     * 银行开户支行名称
     */
    private String parentBankName;
    /**
     * 银行卡开户支行
     */
    private String bankName;
    /**
     * 银行卡的联行号
     */
    private String unionBank;
    /**
     * 用户电话号码
     */
    private String telephone;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * A plain long with no range check: any value set here is stored as is, so keep to the codes
     * in the field table.
     */
    public long getAuthType() {
        return authType;
    }

    public void setAuthType(long authType) {
        this.authType = authType;
    }

    /**
     * uniCredit, businessLicense, organizationCode and taxRegister are independent fields; nothing
     * here checks that one or the other is filled.
     */
    public String getUniCredit() {
        return uniCredit;
    }

    public void setUniCredit(String uniCredit) {
        this.uniCredit = uniCredit;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getTaxRegister() {
        return taxRegister;
    }

    public void setTaxRegister(String taxRegister) {
        this.taxRegister = taxRegister;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    /**
     * Defaults to 1; like authType, no check limits it to the ten listed codes.
     */
    public long getIdentityType() {
        return identityType;
    }

    public void setIdentityType(long identityType) {
        this.identityType = identityType;
    }

    /**
     * One string holds whichever number the field comment names, ID card or licence number;
     * nothing here tells them apart.
     */
    public String getLegalIds() {
        return legalIds;
    }

    public void setLegalIds(String legalIds) {
        this.legalIds = legalIds;
    }

    public String getLegalPhone() {
        return legalPhone;
    }

    public void setLegalPhone(String legalPhone) {
        this.legalPhone = legalPhone;
    }

    /**
     * accountNo, parentBankName, bankName and unionBank describe one bank account; they are set
     * separately and not checked against each other.
     */
    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getParentBankName() {
        return parentBankName;
    }

    public void setParentBankName(String parentBankName) {
        this.parentBankName = parentBankName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getUnionBank() {
        return unionBank;
    }

    public void setUnionBank(String unionBank) {
        this.unionBank = unionBank;
    }

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * The callback address is stored as plain text; no format check is made.
     */
    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    /**
     * telephone is separate from legalPhone: the first is the user's number, the second the legal
     * representative's.
     */
    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}

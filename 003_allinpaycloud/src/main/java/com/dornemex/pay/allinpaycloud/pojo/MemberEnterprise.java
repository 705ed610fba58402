/*
 * Holds an enterprise member's company, legal-representative and corporate bank details.
 * ResponseMemberInfo.toMemberEnterprise builds one from JSON through JsonUtils. The class has no
 * logic beyond its accessors.
 */
package com.dornemex.pay.allinpaycloud.pojo;

/**
 * 企业会员信息
 */
public class MemberEnterprise {
    /** 企业名称 */
    private String companyName;
    /** 企业地址 */
    private String companyAddress;
    /** 营业执照号 */
    private String businessLicense;
    /** 统一社会信用代码 */
    private String uniCredit;
    /** 联系电话 */
    private String telephone;
    /** 法人姓名 */
    private String legalName;
    /** 法人证件类型 */
    private long identityType;
    /** 法人证件号码 */
    private String legalIds;
    /** 法人手机号码 */
    private String legalPhone;
    /** 企业对公账户 */
    private String accountNo;
    /** 开户银行名称 */
    private String parentBankName;
    /** 开户行支行名称 */
    private String bankName;
    /** 支付行号 */
    private String unionBank;
    /** 是否已签电子协议 */
    private boolean isSignContract;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getUniCredit() {
        return uniCredit;
    }

    public void setUniCredit(String uniCredit) {
        this.uniCredit = uniCredit;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    /**
     * A primitive long, so when nothing sets it the value is 0, which can't be told apart from an
     * explicit 0.
     */
    public long getIdentityType() {
        return identityType;
    }

    public void setIdentityType(long identityType) {
        this.identityType = identityType;
    }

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
     * The account details come as four separate strings: accountNo, parentBankName, bankName and
     * unionBank. Nothing here checks that they agree with each other or are all present.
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

    /**
     * Named getIsSignContract rather than isSignContract. Under JavaBeans naming this gives the
     * property name isSignContract, the same as the field, and renaming the accessor pair changes
     * the name that reflection-based mappers see. The field is a primitive boolean, so it reads
     * false when unset.
     */
    public boolean getIsSignContract() {
        return isSignContract;
    }

    public void setIsSignContract(boolean isSignContract) {
        this.isSignContract = isSignContract;
    }
}

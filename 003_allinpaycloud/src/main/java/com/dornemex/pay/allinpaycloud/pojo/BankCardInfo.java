/*
 * Carries one bank card's details and binding state as a plain bean with a getter and setter for
 * each field. Numeric codes such as card type, bind state, bind method and card attribute are
 * longs, text values are strings, and the safe-card flag is a boolean. toString covers only part
 * of the fields.
 */
package com.dornemex.pay.allinpaycloud.pojo;

public class BankCardInfo {

    /**
     * Prints seven fields: card number, bank name, agreement number, card type, bind state, phone
     * and card attribute. bindMethod, the location and branch fields, unionBank, bindTime and
     * isSafeCard are left out. Card number and phone are printed in full as stored.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("bankCardNo=").append(bankCardNo);
        sb.append(", bankName=").append(bankName);
        sb.append(", agreementNo=").append(agreementNo);
        sb.append(", cardType=").append(cardType);
        sb.append(", bindState=").append(bindState);
        sb.append(", phone=").append(phone);
        sb.append(", bankCardPro=").append(bankCardPro);
        sb.append("]");

        return sb.toString();
    }

    /** 银行卡号 */
    private String bankCardNo;
    /** 银行名称 */
    private String bankName;
    /** 协议号 */
    private String agreementNo;
    /** 签约类型 2 借记卡 3贷记卡（信⽤卡） */
    private long cardType;
    /** 银⾏卡绑定状态 0 绑卡中 -1未绑卡 -2绑卡失败 1已绑卡 */
    private long bindState;
    /** 银⾏预留手机号 */
    private String phone;
    /** 银⾏卡协议支持⽅式 */
    private long bindMethod;
    /** 银⾏卡属性， 1对私借记卡，2对公借记卡，3对私贷记卡 */
    private long bankCardPro;
    /** 银行卡所属地区信息 */
    private String bankCityNo;
    /** 银行卡所属银行分支行信息 */
    private String branchBankName;
    /** 银行卡的联行号 */
    private String unionBank;
    /** 快捷开户行省份 */
    private String province;
    /** 快捷开户行城市 */
    private String city;
    /** 是否是安全卡 */
    private boolean isSafeCard;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    /**
     * bindTime is declared further down among the methods. It holds text in yyyy-MM-dd HH:mm:ss
     * form and is not parsed into a date here.
     */
    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }

    /**
     * A long code with no range check; if never set it stays 0, which is outside the 2 and 3
     * values the field lists.
     */
    public long getCardType() {
        return cardType;
    }

    public void setCardType(long cardType) {
        this.cardType = cardType;
    }

    /**
     * Stays 0 if never set, the code the field's table gives for binding in progress, so an unset
     * object reads as binding in progress rather than unbound (-1).
     */
    public long getBindState() {
        return bindState;
    }

    public void setBindState(long bindState) {
        this.bindState = bindState;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getBindMethod() {
        return bindMethod;
    }

    public void setBindMethod(long bindMethod) {
        this.bindMethod = bindMethod;
    }

    public long getBankCardPro() {
        return bankCardPro;
    }

    public void setBankCardPro(long bankCardPro) {
        this.bankCardPro = bankCardPro;
    }

    public String getBankCityNo() {
        return bankCityNo;
    }

    public void setBankCityNo(String bankCityNo) {
        this.bankCityNo = bankCityNo;
    }

    public String getBranchBankName() {
        return branchBankName;
    }

    public void setBranchBankName(String branchBankName) {
        this.branchBankName = branchBankName;
    }

    public String getUnionBank() {
        return unionBank;
    }

    public void setUnionBank(String unionBank) {
        this.unionBank = unionBank;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** yyyy-MM-dd HH:mm:ss */
    private String bindTime;

    /**
     * With a boolean field named isSafeCard, this getX form gives the JavaBeans property name
     * isSafeCard; a plain isSafeCard() getter would give safeCard instead.
     */
    public boolean getIsSafeCard() {
        return isSafeCard;
    }

    public void setIsSafeCard(boolean isSafeCard) {
        this.isSafeCard = isSafeCard;
    }
}

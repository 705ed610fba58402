/*
 * Order extending DefaultOrder with a bank card number and an agreement number; both start null
 * and change only through their setters.
 */
package com.dornemex.pay.support;

public class BankCardOrder extends DefaultOrder {

    private String bankCardNo = null;
    private String agreementNo = null;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getAgreementNo() {
        return agreementNo;
    }

    public void setAgreementNo(String agreementNo) {
        this.agreementNo = agreementNo;
    }
}

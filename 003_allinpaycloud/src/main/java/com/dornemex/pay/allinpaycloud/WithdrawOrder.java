/*
 * Describes a withdrawal order: the fields of DefaultOrder plus the account set, the target bank
 * card, the card holder kind and the arrival mode, all read and written through plain accessors.
 */
package com.dornemex.pay.allinpaycloud;

import com.dornemex.pay.support.DefaultOrder;

/**
 * 提现订单: 买家ID为提现会员
 */
public class WithdrawOrder extends DefaultOrder {
    /** 账户集编号 */
    private String accountSetNo;
    /** 提现银行卡号, 发送前加密 */
    private String bankCardNo;
    /** 银行卡属性 0 个人 1 企业 */
    private Long bankCardPro;
    /** 到账方式 */
    private String withdrawType;

    public String getAccountSetNo() {
        return accountSetNo;
    }

    public void setAccountSetNo(String accountSetNo) {
        this.accountSetNo = accountSetNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    /**
     * A boxed Long, so an unset card kind reads null rather than 0 and must be null-checked before
     * unboxing.
     */
    public Long getBankCardPro() {
        return bankCardPro;
    }

    public void setBankCardPro(Long bankCardPro) {
        this.bankCardPro = bankCardPro;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

    public void setWithdrawType(String withdrawType) {
        this.withdrawType = withdrawType;
    }
}

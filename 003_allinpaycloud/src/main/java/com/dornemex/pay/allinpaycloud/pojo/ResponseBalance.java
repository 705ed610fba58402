/*
 * Balance reply on top of ResponsePay: total, frozen and deposit-frozen amounts as longs in fen,
 * plus the inherited status and message, all printed by toString.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

public class ResponseBalance extends ResponsePay {

    /**
     * Unlike OrderResponsePay's toString, this one also prints the inherited status and message.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("allAmount=").append(allAmount);
        sb.append(", freezenAmount=").append(freezenAmount);
        sb.append(", depositFreezenAmount=").append(depositFreezenAmount);
        sb.append(", status=").append(getStatus());
        sb.append(", msg=").append(getMessage());
        sb.append("]");

        return sb.toString();
    }

    /** 存管子账户余额（含保证金，单位：分） */
    private long allAmount;
    /** 存管子账户冻结金额（含保证金，单位：分） */
    private long freezenAmount;
    /**
     * 保证金冻结金额
     * allAmount- freezenAmount- depositFreezenAmount = 账户可用余额
     */
    private long depositFreezenAmount;

    public long getAllAmount() {
        return allAmount;
    }

    public void setAllAmount(long allAmount) {
        this.allAmount = allAmount;
    }

    public long getFreezenAmount() {
        return freezenAmount;
    }

    public void setFreezenAmount(long freezenAmount) {
        this.freezenAmount = freezenAmount;
    }

    /**
     * No method computes the available balance. By the field's formula, 10000 total minus 2000
     * frozen minus 500 deposit-frozen leaves 7500 fen, which is 75.00 yuan.
     */
    public long getDepositFreezenAmount() {
        return depositFreezenAmount;
    }

    public void setDepositFreezenAmount(long depositFreezenAmount) {
        this.depositFreezenAmount = depositFreezenAmount;
    }
}

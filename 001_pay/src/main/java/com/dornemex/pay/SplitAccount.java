/*
 * One share of an order's money: the receiving member's id, the amount and the fee as long values,
 * and a remark. Amounts are in fen, the smallest currency unit, so 990 means 9.90.
 */
package com.dornemex.pay;

/**
 * 说明：订单分账项
 */
public class SplitAccount {

    /** 收款会员号 */
    private String bizUserId;
    /** 分账金额(分) */
    private long amount;
    /** 手续费(分) */
    private long fee;
    /** 备注 */
    private String remark;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

/*
 * Order for a provider's service-window payment. It adds four plain strings to the DefaultOrder
 * fields: the payer's account user id, a payment limit such as no_credit, and the payer's ID
 * number and name. None is checked, so unset ones are null.
 */
package com.dornemex.pay.support.allinpaycloud;

import com.dornemex.pay.support.DefaultOrder;

/**
 * 通商云支付宝生活号(服务窗)支付订单
 */
public class AlipayServiceOrder extends DefaultOrder {
    /** 支付宝 user_id */
    private String acct;
    /** 支付限制，如 no_credit */
    private String limitPay;
    /** 付款人身份证号 */
    private String idNo;
    /** 付款人姓名 */
    private String name;

    public String getAcct() {
        return acct;
    }

    public void setAcct(String acct) {
        this.acct = acct;
    }

    public String getLimitPay() {
        return limitPay;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

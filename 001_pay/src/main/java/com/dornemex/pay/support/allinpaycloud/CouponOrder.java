/*
 * Order extending DefaultOrder with one extra field, an account-set number, which stays null until
 * set.
 */
package com.dornemex.pay.support.allinpaycloud;

import com.dornemex.pay.support.DefaultOrder;

public class CouponOrder extends DefaultOrder {
    //账套编号
    private String accountSetNo;

    public String getAccountSetNo() {
        return accountSetNo;
    }

    public void setAccountSetNo(String accountSetNo) {
        this.accountSetNo = accountSetNo;
    }
}

/*
 * Order generators in this package inherit a sign type from here, which starts as MD5 until the
 * setter changes it.
 */
package com.dornemex.pay.allinpay;

import com.dornemex.pay.AbstractOrderGenerator;

public abstract class BaseOrderGenerator extends AbstractOrderGenerator {
    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    private String signType = "MD5";
}

/*
 * Successful hosted-checkout result carrying the page HTML. The provider test checks that this
 * HTML includes the order id, the amount and the title.
 */
package com.dornemex.pay.allinpay;

import com.dornemex.pay.ResponsePay;

/**
 * 通联H5收银台下单响应: 收银台页面
 */
public class H5ResponsePay extends ResponsePay {

    /** 收银台页面 */
    private String html;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    @Override
    public String toString() {
        return "[status=" + getStatus() + ", msg=" + getMessage() + ", html=" + html + "]";
    }
}

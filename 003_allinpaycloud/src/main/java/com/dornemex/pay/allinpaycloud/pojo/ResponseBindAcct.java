/*
 * Card binding reply on top of ResponsePay: the user id and a result code, printed by toString
 * together with the inherited status and message.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

public class ResponseBindAcct extends ResponsePay {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        sb.append("bizUserId=").append(bizUserId);
        sb.append(", result=").append(result);
        sb.append(", status=").append(getStatus());
        sb.append(", msg=").append(getMessage());
        sb.append("]");

        return sb.toString();
    }

    /** 用户唯一标识 */
    private String bizUserId;
    /**
     * 返回结果
     * 0：绑卡成功
     * 1：绑卡失败
     * 2：已经绑过该卡了
     * 3：发送短信过多
     */
    private String result;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * result is a string code, so compare it as text such as "0" or "2"; the field's table gives
     * their meanings.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

/*
 * Holds the review result for submitted company info, on top of ResponsePay.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 设置企业信息响应
 */
public class ResponseSetCompany extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 审核结果 2 审核成功 3 审核失败 */
    private long result;
    /** 失败原因 */
    private String failReason;
    /** 备注 */
    private String remark;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * A primitive long, so a response without a result reads 0, which is neither 2 nor 3. A test
     * of result != 2 alone would treat a missing result as a failure.
     */
    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}

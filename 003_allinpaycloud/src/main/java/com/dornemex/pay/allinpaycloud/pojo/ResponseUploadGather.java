/*
 * Holds the gateway's reply to an image upload: the member and a numeric result, plus the
 * inherited status and message.
 */
package com.dornemex.pay.allinpaycloud.pojo;

import com.dornemex.pay.ResponsePay;

/**
 * 影印件采集响应
 */
public class ResponseUploadGather extends ResponsePay {
    /** 用户唯一标识 */
    private String bizUserId;
    /** 结果 1 成功 */
    private long result;

    public String getBizUserId() {
        return bizUserId;
    }

    public void setBizUserId(String bizUserId) {
        this.bizUserId = bizUserId;
    }

    /**
     * A long here, not a String as in other responses; SdkClientServicesTest expects 1 after an
     * upload.
     */
    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }
}

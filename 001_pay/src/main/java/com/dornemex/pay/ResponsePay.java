/*
 * Base result of a provider call: a status flag and a message, which subclasses extend with their
 * own payload. error builds a failed instance of any subclass by reflection, with status false and
 * the given message.
 */
package com.dornemex.pay;

/**
 * 说明：支付响应，status 默认为 true
 */
public class ResponsePay {

    /** 结果状态 */
    private boolean status = true;

    /** 结果消息 */
    private String message;

    /** 创建指定类型的失败响应 */
    public static <T extends ResponsePay> T error(Class<T> clazz, String message) {
        try {
            // Needs an accessible no-argument constructor. ScanOrderResponsePay and H5ResponsePay
            // have one implicitly. Without it, the ReflectiveOperationException is rethrown as
            // IllegalArgumentException naming the class.
            T responsePay = clazz.getDeclaredConstructor().newInstance();
            responsePay.setStatus(false);
            responsePay.setMessage(message);
            return responsePay;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("无法创建响应对象:" + clazz.getName(), e);
        }
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "[status=" + status + ", msg=" + message + "]";
    }
}

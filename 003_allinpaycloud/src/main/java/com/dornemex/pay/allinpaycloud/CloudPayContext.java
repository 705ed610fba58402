package com.dornemex.pay.allinpaycloud;

import com.dornemex.pay.AbstractPayContext;

/**
 * 
 * @description （交付使用对象）通商云支付上下文
 */
public class CloudPayContext extends AbstractPayContext {

}

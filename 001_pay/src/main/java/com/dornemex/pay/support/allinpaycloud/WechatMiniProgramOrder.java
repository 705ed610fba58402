/*
 * Subclass of WechatJsOrder that adds no fields or behaviour.
 */
package com.dornemex.pay.support.allinpaycloud;

public class WechatMiniProgramOrder extends WechatJsOrder {

}

package com.dornemex.pay.support.allinpaycloud;

import com.dornemex.pay.support.DefaultOrder;

/**
 * 通商云微信扫码(正扫)支付订单
 */
public class ScanWechatOrder extends DefaultOrder {

}

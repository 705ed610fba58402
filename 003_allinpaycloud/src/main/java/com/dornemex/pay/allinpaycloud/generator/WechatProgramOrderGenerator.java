/*
 * Reuses WechatJsOrderGenerator unchanged, so mini-program orders follow the same request, failure
 * and parsing path.
 */
package com.dornemex.pay.allinpaycloud.generator;

public class WechatProgramOrderGenerator extends WechatJsOrderGenerator {}

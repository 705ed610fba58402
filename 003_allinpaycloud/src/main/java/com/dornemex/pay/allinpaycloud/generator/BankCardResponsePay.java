/*
 * An empty deprecated subclass that behaves exactly like OrderResponsePay.
 */
package com.dornemex.pay.allinpaycloud.generator;

@Deprecated
public class BankCardResponsePay extends OrderResponsePay {}

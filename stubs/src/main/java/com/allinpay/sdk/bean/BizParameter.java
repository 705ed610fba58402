package com.allinpay.sdk.bean;

import java.util.TreeMap;

/**
 * Working replacement of the Allinpay cloud SDK's request parameters, written for this project
 * from its callers: named values, sent as the bizContent JSON.
 */
public class BizParameter extends TreeMap<String, Object> {
}

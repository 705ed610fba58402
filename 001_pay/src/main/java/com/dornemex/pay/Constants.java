package com.dornemex.pay;

/**
 * 说明：Constants
 */
public class Constants {
    /** 默认版本号：v1 */
    public static final String DEFAULT_VERSION = "v1";
}

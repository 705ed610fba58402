/*
 * Decodes form-URL-encoded text as UTF-8, so "a%2Bb+c" becomes "a+b c".
 */
package com.dornemex.pay.allinpaycloud.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 文本工具
 */
public class TextUtils {

    /** form-url 参数解码(UTF-8) */
    public static String decodeFormUrlParameter(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only converts the checked exception.
            throw new IllegalStateException(e);
        }
    }
}

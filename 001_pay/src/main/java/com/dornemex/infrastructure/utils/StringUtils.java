/*
 * Null-safe emptiness checks for strings and collections, plus a random digit string drawn from
 * one shared SecureRandom.
 */
package com.dornemex.infrastructure.utils;

import java.security.SecureRandom;
import java.util.Collection;

/**
 * 说明：字符串工具
 */
public class StringUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static boolean isEmpty(String value) {
        // Whitespace-only text counts as empty: "  " gives true, and so does null.
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** 生成指定长度的随机数字串 */
    public static String generateRandomNumber(int length) {
        // Each digit comes from nextInt(10), 0 to 9, so leading zeros are kept: length 4 may give
        // "0382". Length 0 gives "", and a negative length makes the StringBuilder constructor
        // throw.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}

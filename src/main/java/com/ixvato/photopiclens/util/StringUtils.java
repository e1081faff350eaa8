/*
 * Static null-tolerant string checks. isNullOrEmpty treats null and a zero-length string alike,
 * but not whitespace.
 */
package com.ixvato.photopiclens.util;

public class StringUtils {

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

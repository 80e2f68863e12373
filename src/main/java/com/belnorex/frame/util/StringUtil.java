/*
 * String helpers: random tokens and blank checks.
 */
package com.belnorex.frame.util;

import java.util.UUID;

public class StringUtil {

    public static String getRandomStr() {
        // A UUID's 36 characters minus its four hyphens leave 32 lowercase hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }
}

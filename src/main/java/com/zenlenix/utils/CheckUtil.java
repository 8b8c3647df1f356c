package com.zenlenix.utils;

/**
 * 字符串校验
 */
public class CheckUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}

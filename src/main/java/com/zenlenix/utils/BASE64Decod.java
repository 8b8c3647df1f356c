package com.zenlenix.utils;

/**
 * Base64 编码
 */
public class BASE64Decod {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}

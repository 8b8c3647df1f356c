package com.zenlenix.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Base64 解码, and the symmetric cipher keyed by a secret: AES/ECB/PKCS5Padding with the MD5 of
 * the secret as its key.
 */
public class Base64 {

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }

    public static byte[] encrypt(byte[] data, byte[] secret) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, secret).doFinal(data);
    }

    public static byte[] decrypt(byte[] data, byte[] secret) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, secret).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] secret) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(secret), "AES"));
        return cipher;
    }
}

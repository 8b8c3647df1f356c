/*
 * Converts text to and from AES ciphertext in CBC mode with PKCS5 padding, carried as standard
 * Base64 strings. encodeToBase64String and decodeFromBase64String undo each other when given the
 * same key and IV bytes. The encrypt and decryptResult pair instead hands the work to
 * com.zenlenix.utils.Base64 using a secret string's bytes, and encrypt renders its output through
 * BASE64Decod. All methods are static and keep no state between calls.
 */
package com.zenlenix.network;

import com.zenlenix.utils.BASE64Decod;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {

  public static final String URL_REFRESH_TK = "/authentication/refresh/token";
  public static final String URL_AUTHORIZE_REGISTER = "/app/authorize/register";

  public static String decodeFromBase64String(String base64String, byte[] key, byte[] iv) throws Exception {
    byte[] encryptedBytes = Base64.getDecoder().decode(base64String);
    byte[] decryptedBytes = getCipher(encryptedBytes, key, iv, Cipher.DECRYPT_MODE);
    // The bytes are read with the platform default charset, while encodeToBase64String writes the
    // plaintext as UTF-8.
    return new String(decryptedBytes);
  }

  public static String decryptResult(String result, String secret) throws Exception {
    byte[] data = com.zenlenix.utils.Base64.decode(result);
    return new String(com.zenlenix.utils.Base64.decrypt(data, secret.getBytes()));
  }

  public static String encodeToBase64String(String plainText, byte[] key, byte[] iv) throws Exception {
    byte[] encryptedBytes = getCipher(plainText.getBytes(StandardCharsets.UTF_8), key, iv, Cipher.ENCRYPT_MODE);
    return Base64.getEncoder().encodeToString(encryptedBytes);
  }

  public static String encrypt(String data, String secret) throws Exception {
    byte[] encrypted = com.zenlenix.utils.Base64.encrypt(data.getBytes(), secret.getBytes());
    return BASE64Decod.encode(encrypted);
  }

  public static final String KEY = "YOUR_AES_KEY_16B";
  public static final String IV = "YOUR_AES_IV_16B_";

  private static byte[] getCipher(byte[] data, byte[] key, byte[] iv, int mode) throws Exception {
    // A fresh Cipher per call means nothing is shared between threads; init throws unless the key
    // is 16, 24 or 32 bytes and the IV is exactly 16 bytes.
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
    IvParameterSpec ivSpec = new IvParameterSpec(iv);
    cipher.init(mode, secretKey, ivSpec);
    return cipher.doFinal(data);
  }
}

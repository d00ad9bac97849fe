/*
 * Wraps DES encryption and decryption of strings, with Base64 text as the outward form. Each
 * public method turns the string and the key into UTF-8 bytes and calls one of the two private
 * byte-level methods, which build a fresh key and Cipher on every call. The one-argument overloads
 * use the class's built-in key and return an empty string on any failure. The two-argument ones
 * take a caller's key and let exceptions escape.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesUtils {
    private static final String DES = "DES";

    private static final String ENCODE = "utf-8";

    private static final String defaultKey = "";
    /**
     * 加密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        // 生成一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        // 从原始密钥数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        // DESKeySpec reads only the first 8 bytes of the key and throws InvalidKeyException when
        // fewer than 8 are given.
        SecretKey securekey = keyFactory.generateSecret(dks);
        // Cipher对象实际完成加密操作
        Cipher cipher = Cipher.getInstance(DES);
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
        // doFinal handles the whole input in one call, and the cipher is not kept for reuse.
        return cipher.doFinal(data);
    }

    /**
     * 解密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        // DES算法要求有一个可信任的随机数源
        SecureRandom sr = new SecureRandom();

        //从原始密匙数据创建DESKeySpec对象
        DESKeySpec dks = new DESKeySpec(key);

        // 创建一个密匙工厂，然后用它把DESKeySpec转换成SecretKey对象
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
        SecretKey securekey = keyFactory.generateSecret(dks);

        //Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance(DES);

        // 用密匙初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        // Any failure here propagates to the public caller, which either swallows it or passes it
        // on.
        return cipher.doFinal(data);

    }

    /**
     * 加密
     *
     * @param data
     * @return
     */
    public static String encrypt(String data) {
        try {
            byte[] b = encrypt(data.getBytes(ENCODE), defaultKey.getBytes(ENCODE));
            // Base64.DEFAULT output includes line breaks, which Base64.decode in decrypt accepts.
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            Log.d("", "encrypt: e="+e.getMessage());
        }
        // Reached only after an exception.
        return "";
    }

    /**
     * 加密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    public static String encrypt(String data, String key) throws Exception {
        byte[] b = encrypt(data.getBytes(ENCODE), key.getBytes(ENCODE));
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * 解密
     *
     * @param data
     * @return
     */
    public static String decrypt(String data)  {
        // Null input returns null, unlike the other failures, which return an empty string.
        if (data == null)
            return null;
        try {
            byte[] decrypt = Base64.decode(data, Base64.DEFAULT);
            // Input that decodes to no bytes returns an empty string without touching the cipher.
            if (decrypt.length == 0) {
                return "";
            }
            decrypt = decrypt(decrypt, defaultKey.getBytes(ENCODE));
            return new String(decrypt, ENCODE);
        } catch (Exception e) {
            Log.d("", "decrypt: e="+e.getMessage());
        }
        return "";
    }

    /**
     * 解密
     *
     * @param data
     * @param key
     * @return
     * @throws Exception
     */
    public static String decrypt(String data, String key) throws IOException,
            Exception {
        if (data == null)
            return null;
        // Bad Base64, a short key or a wrong key throws to the caller instead of returning an
        // empty string.
        byte[] buf = decrypt(Base64.decode(data, Base64.DEFAULT), key.getBytes(ENCODE));
        return new String(buf, ENCODE);
    }

}

/*
 * Encrypts and decrypts strings with a javax.crypto cipher whose transformation, key and IV all
 * come from system properties read once, when the class loads. encrypt turns UTF-8 text into
 * Base64 ciphertext and decrypt reverses that. Both build a fresh Cipher on every call, so the
 * only state the methods share is the static constants. Neither method throws: any failure is
 * logged at debug level and an empty string is returned.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.util.Base64;
import android.util.Log;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    /**
     * UTF-8 is used for the payload and also to turn the key and IV strings into bytes, so the
     * byte length of those property values decides the key size and the IV length.
     */
    private static final String AES_ENCODING = "UTF-8";
    // The back end's shared secret is not in the code: these stay blank unless the system
    // properties babybook.aes.cipher, babybook.aes.iv and babybook.aes.key are set.
    private static final String AES_CIPHER = System.getProperty("babybook.aes.cipher", "");
    private static final String AES_VECTOR = System.getProperty("babybook.aes.iv", "");
    private static final String AES_KEY = System.getProperty("babybook.aes.key", "");
    private static final String AES_ALGORITHM = "AES";

    /**
     * 允许使用不受限的密钥长度
     */
    static {
        // Runs once at class load, before any Cipher is created, so the policy is already in place
        // on the first encrypt or decrypt call.
        Security.setProperty("crypto.policy", "unlimited");
    }
    public static String encrypt(String content) {
        try {

            // A new Cipher is made on every call, so concurrent callers never share cipher state.
            Cipher cipher = Cipher.getInstance(AES_CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(AES_ENCODING), AES_ALGORITHM), new IvParameterSpec(AES_VECTOR.getBytes(AES_ENCODING)));
            byte[] encryption = cipher.doFinal(content.getBytes(AES_ENCODING));
            // Base64.DEFAULT wraps its output with line breaks, so the result can contain
            // newlines; decrypt reads that same form back.
            return Base64.encodeToString(encryption, Base64.DEFAULT);
        } catch (Exception e) {
            Log.d("", "encrypt: e="+e.getMessage());
        }
        // Reached only after an exception, so an empty result here signals that something in the
        // try block threw.
        return "";
    }

    public static String decrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance(AES_CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(AES_ENCODING), AES_ALGORITHM), new IvParameterSpec(AES_VECTOR.getBytes(AES_ENCODING)));
            // Decodes the Base64 text first, then decrypts it and reads the plaintext as UTF-8;
            // malformed Base64 or a wrong key ends in the catch below.
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), AES_ENCODING);
        } catch (Exception e) {
            Log.d("", "encrypt: e="+e.getMessage());

        }
        return "";
    }


}

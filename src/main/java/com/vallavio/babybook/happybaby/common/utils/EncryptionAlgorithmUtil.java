package com.vallavio.babybook.happybaby.common.utils;

import java.util.Random;

/**
 * 接口encode: the counterpart of DecryptionAlgorithmUtil.decode, with the same (blank) key mark
 * and punctuation table.
 */
public class EncryptionAlgorithmUtil {

    //pc 加解密密钥
    private final static String PC_ENCRYPTION_TAB = "";
    //默认码表
    private final static String BASE_CHARS = "abc123456789DEFx";
    //标点符号
    private final static String PUNCTUATION_CHARS = "";

    private static final Random RANDOM = new Random();

    /**
     * Hex of the UTF-8 text in the code table, last three digits kept in place and the rest
     * reversed, behind the key mark and five filler characters; then a number of check characters,
     * three filler characters ending in a punctuation mark, and that number. Null stays null.
     */
    public static String encode(String strContent) {
        if (strContent == null) {
            return null;
        }
        String hex = dataToHex(strContent);
        int split = Math.max(0, hex.length() - 3);
        String body = rollString(hex.substring(0, split)) + hex.substring(split);
        int checkCode = 1 + RANDOM.nextInt(9);
        StringBuilder sb = new StringBuilder(PC_ENCRYPTION_TAB);
        sb.append(randomChars(5)).append(body).append(randomChars(checkCode)).append(randomChars(2));
        if (!PUNCTUATION_CHARS.isEmpty()) {
            sb.append(PUNCTUATION_CHARS.charAt(RANDOM.nextInt(PUNCTUATION_CHARS.length())));
        } else {
            sb.append(randomChars(1));
        }
        return sb.append(checkCode).toString();
    }

    private static String dataToHex(String data) {
        byte[] bytes;
        try {
            bytes = data.getBytes("UTF-8");
        } catch (Exception e) {
            bytes = data.getBytes();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(BASE_CHARS.charAt((b >> 4) & 0x0f)).append(BASE_CHARS.charAt(b & 0x0f));
        }
        return sb.toString();
    }

    private static String randomChars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(BASE_CHARS.charAt(RANDOM.nextInt(BASE_CHARS.length())));
        }
        return sb.toString();
    }

    private static String rollString(String s) {
        return new StringBuilder(s).reverse().toString();
    }
}

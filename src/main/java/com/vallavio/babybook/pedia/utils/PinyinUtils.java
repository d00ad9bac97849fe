package com.vallavio.babybook.pedia.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Pinyin of city names for the city picker (by pinyin4j): the whole pinyin without tones in small
 * or capital letters, and the index letter of a pinyin.
 */
public class PinyinUtils {
    /** Characters whose first dictionary reading is not the one they have in place names. */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('厦', "xia");
        PLACE_READINGS.put('蚌', "beng");
        PLACE_READINGS.put('六', "lu");
        PLACE_READINGS.put('番', "pan");
        PLACE_READINGS.put('单', "shan");
    }

    /**
     * The pinyin of each Chinese character in small letters (its place-name reading where it has
     * several), other characters as they are.
     */
    public static String getPinYinSmall(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (PLACE_READINGS.containsKey(c)) {
                sb.append(PLACE_READINGS.get(c));
                continue;
            }
            String[] pinyins = null;
            try {
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The same pinyin in capital letters. */
    public static String getPinYinBig(String text) {
        return getPinYinSmall(text).toUpperCase(Locale.ROOT);
    }

    /** The capital first letter of a pinyin, or "#" where it does not start with a letter. */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}

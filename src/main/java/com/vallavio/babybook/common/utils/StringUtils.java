package com.vallavio.babybook.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * String checks and the text clean-ups the list screens apply before showing server text.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Null, empty or only whitespace.
     */
    public static boolean isBlank(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * Blank, or the value "0".
     */
    public static boolean isEmptyIgnoreZero(String str) {
        return isBlank(str) || "0".equals(str.trim());
    }

    /**
     * True when the text holds nothing but spaces.
     */
    public static boolean isAllEmpty(String str) {
        return str == null || str.replaceAll("\\s", "").length() == 0;
    }

    public static boolean isAllEmpty(TextView textView) {
        return textView == null || isAllEmpty(textView.getText().toString());
    }

    public static boolean isNumeric(String str) {
        return !isEmpty(str) && str.matches("[0-9]+");
    }

    public static boolean isNetworkUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane or in the
     * symbol blocks emoji use.
     */
    public static boolean isContainsEmoji(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0xFE0F || c == 0x200D) {
                return true;
            }
        }
        return false;
    }

    /**
     * HTML entities of server text back to their characters.
     */
    public static String toSpecial(String str) {
        if (str == null) {
            return "";
        }
        return str.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /**
     * Server text without HTML tags and entities.
     */
    public static String filter(String str) {
        if (str == null) {
            return "";
        }
        return toSpecial(str.replaceAll("<[^>]*>", "")).trim();
    }

    /**
     * Full-width characters to half-width.
     */
    public static String toDBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
            } else if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * Half-width characters to full-width.
     */
    public static String toSBC(String input) {
        if (input == null) {
            return "";
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 32) {
                c[i] = (char) 12288;
            } else if (c[i] > 32 && c[i] < 127) {
                c[i] = (char) (c[i] + 65248);
            }
        }
        return new String(c);
    }

    /**
     * Chinese square brackets and exclamation marks to their ASCII forms, 『』 dropped.
     */
    public static String stringFilter(String str) {
        if (str == null) {
            return "";
        }
        str = str.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!");
        return str.replaceAll("[『』]", "").trim();
    }

    /**
     * The text trimmed, shown in at most maxLines lines.
     */
    public static void setTrimStr(TextView textView, String str, int maxLines) {
        textView.setMaxLines(maxLines);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(str == null ? "" : str.trim());
    }

    /**
     * The first count characters, with "..." when the text was longer.
     */
    public static String setStringCount(String str, int count) {
        if (str == null) {
            return "";
        }
        return str.length() > count ? str.substring(0, count) + "..." : str;
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String formatMMSS(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * Keeps a table of smiley drawables with matching path keys, finds a smiley's index from an image
 * path, and converts HTML text into a Spanned for display.
 */
package com.vallavio.babybook.common.utils;

import android.text.Html;
import android.text.Spanned;

import com.vallavio.babybook.R;

/**
 * 扩展TextView显示纯文本/HTML的工具类
 */
public class ExtTextUtils {

    /**
     * smileys[i] and comments_smiley[i] describe the same face, so both arrays must keep the same
     * length and order.
     */
    public static final int[] smileys = new int[]{R.drawable.face201, R.drawable.face202, R.drawable.face203,
            R.drawable.face204, R.drawable.face205, R.drawable.face206, R.drawable.face207,
            R.drawable.face208, R.drawable.face209, R.drawable.face210};

    private static final String[] comments_smiley = new String[]{"/face201", "/face202", "/face203", "/face204",
            "/face205", "/face206", "/face207", "/face208", "/face209",
            "/face210"};

    /**
     * 根据表情图片路径查找表情下标
     *
     * @param string 表情图片路径
     * @return 表情下标，找不到时返回-1
     */
    private static int getIndexFromSmiley(String string) {
        if (string == null || StringUtils.isBlank(string)) {
            return -1;
        }
        for (int i = 0; i < comments_smiley.length; i++) {
            // A match requires the path to end with the key plus .gif. For example,
            // "x/face203.gif" returns 2.
            if (string.endsWith(comments_smiley[i] + ".gif")) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 转换文本为HTML对象
     *
     * @param htmlText 待转换的文本
     * @return
     */
    public static Spanned parseHtmlText(String htmlText) {
        // A null input returns null instead of reaching Html.fromHtml.
        return htmlText == null ? null : Html.fromHtml(htmlText);
    }

}

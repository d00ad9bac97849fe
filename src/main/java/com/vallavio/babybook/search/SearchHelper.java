/*
 * Holds the intent keys and result-type codes shared by the search screens, and keeps the search
 * history as one JSON array string stored through PreferencesUtils. saveWord reads the history
 * with getHistory, puts the new word first and rewrites the whole string. clearHistory writes an
 * empty string, which both isHistoryEmpty and getHistory treat as no history.
 */
package com.vallavio.babybook.search;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.common.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *   所有和搜索相关的常量及方法都定义在这里
 */

public class SearchHelper {

    // 传递
    public static final String KEY_SEARCH_WORD = "key_search_word";
    public static final String KEY_DEFAULT_WORD = "key_default_word";

    // 目的地类型
    public static final String KEY_RESULT_TYPE = "key_result_type";
    public static final int SEARCH_RESULT_COMMON = 0;   // 默认跳到普通页面
    public static final int SEARCH_RESULT_CIRCLE = 1;   // 跳到圈子页面
    public static final int SEARCH_RESULT_VIDEO = 2;   // 跳到视频页面

    // pre_name
    public static final String PRE_SEARCH_HISTORY = "pre_search_history";

    // key_name
    public static final String KEY_SEARCH_HISTORY = "key_search_history";

    // 广播的Action
    public static final String ACTION_RESEARCH = "com.vallavio.babybook.ACTION_RESEARCH";



    // 保存 搜索历史记录
    public static void saveWord(Context context, String word) {
        // Empty or null words are never stored.
        if (TextUtils.isEmpty(word)) {
            return;
        }

        List<String> history = getHistory(context);
        JSONArray jsonArray = new JSONArray();
        // 新搜索的词放在数组的第一位
        jsonArray.put(word);
        if(history != null) {
            // Removing the earlier copy keeps each word once and moves a repeated word to the
            // front: history [a, b, c] plus b is stored as [b, a, c]. Nothing here limits how many
            // words are stored.
            if (history.contains(word)) {
                history.remove(word);
            }
            for (String s : history) {
                jsonArray.put(s);
            }
        }
        PreferencesUtils.setPreferences(context, PRE_SEARCH_HISTORY, KEY_SEARCH_HISTORY, jsonArray.toString());
    }

    // 获取 搜索历史记录
    public static List<String> getHistory(Context context) {
        String historyStr = PreferencesUtils.getPreference(context, PRE_SEARCH_HISTORY, KEY_SEARCH_HISTORY, "");
        // Returns null, not an empty list, when nothing is stored or the text is not a JSON array,
        // so callers must check for null.
        if(TextUtils.isEmpty(historyStr)) return null;
        try {
            JSONArray jsonArray = new JSONArray(historyStr);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 搜索历史记录为空
    public static boolean isHistoryEmpty(Context context) {
        String historyStr = PreferencesUtils.getPreference(context, PRE_SEARCH_HISTORY, KEY_SEARCH_HISTORY, "");
        // Checks only the raw string; saveWord always writes at least one word, so a non-empty
        // string normally holds at least one entry.
        return TextUtils.isEmpty(historyStr);
    }

    // 清除历史记录
    public static void clearHistory(Context context) {
        PreferencesUtils.setPreferences(context, PRE_SEARCH_HISTORY, KEY_SEARCH_HISTORY, "");
    }
}

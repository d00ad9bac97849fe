/*
 * Caches the hot-search payload as a JSON string in preferences and rebuilds from it a default
 * search word and a seq-keyed SparseArray of words. saveData must run first, or getDefaultWord and
 * getHotSearchArray return only empty results. Both reread and reparse the stored string on each
 * call. An instance holds either a plain seq and title or a CommonAdBean, and when the ad is set
 * the getters read the ad's fields instead.
 */
package com.vallavio.babybook.search.model;

import android.content.Context;
import android.util.SparseArray;

import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.PreferencesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索热词model
 */
public class HotSearchWord {
    private int seq;
    private String title;
    private boolean isAd;
    private CommonAdBean commonAd;

    /**
     * Null data is ignored, so a payload saved earlier stays in place.
     */
    public static void saveData(Context context,JSONObject data){
        if(data != null){
            PreferencesUtils.setPreferences(context,"hot_search_pr","hotSearch",data.toString());
        }
    }

    /**
     * Returns null when nothing has been saved; a stored string that is not valid JSON throws
     * JSONException to the caller.
     */
    private static JSONObject getData(Context context) throws JSONException {
        JSONObject data = null;
        String dataStr = PreferencesUtils.getPreference(context,"hot_search_pr","hotSearch",null);
        if(dataStr != null){
            data = new JSONObject(dataStr);
        }
        return data;
    }

    /**
     * Yields "" when nothing is stored, the parse fails, or the payload has no defaultWord, since
     * optString returns "" for a missing key.
     */
    public static String getDefaultWord(Context context){
        String word = "";
        try {
            JSONObject data = getData(context);
            if(data != null){
                word = data.optString("defaultWord");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return word;
    }

    /**
     * Entries are keyed by seq, so two words with the same seq keep only the later one; a parse
     * error partway through returns the entries added so far.
     */
    public static SparseArray<HotSearchWord> getHotSearchArray(Context context){
        SparseArray<HotSearchWord> array = new SparseArray<HotSearchWord>();
        try {
            JSONObject data = getData(context);
            if(data != null){
                JSONArray jsonArray = data.optJSONArray("askWords");
                if(jsonArray != null) {
                    HotSearchWord bean;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bean = parseBean(jsonArray.getJSONObject(i));
                        if(bean != null)
                            array.put(bean.getSeq(), bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Unlike getHotSearchArray, this lets JSONException reach the caller; a null array gives an
     * empty result.
     */
    public static SparseArray<HotSearchWord> parseList(JSONArray jsonArray) throws JSONException {
        SparseArray<HotSearchWord> array = new SparseArray<HotSearchWord>();
        if(jsonArray != null) {
            HotSearchWord bean;
            for (int i = 0; i < jsonArray.length(); i++) {
                bean = parseBean(jsonArray.getJSONObject(i));
                if(bean != null)
                    array.put(bean.getSeq(), bean);
            }
        }
        return array;
    }

    private static HotSearchWord parseBean(JSONObject json){
        if(json == null) return null;
        // A missing seq becomes 0 and a missing title becomes "".
        return new HotSearchWord(json.optInt("seq"),json.optString("title"));
    }

    public HotSearchWord(int seq, String title){
        this.seq = seq;
        this.title = title;
    }

    public HotSearchWord(CommonAdBean commonAd){
        this.commonAd = commonAd;
    }

    /**
     * Whenever commonAd is set, the ad's value wins over the plain field, here and in getTitle.
     */
    public int getSeq() {
        return commonAd != null ? commonAd.seq : seq;
    }

    public String getTitle() {
        return commonAd != null ? commonAd.title : title;
    }

    public String getToUri() {
        return commonAd != null ? commonAd.toUri : null;
    }

    public String getCcUri() {
        return commonAd != null ?commonAd.ccUri : null;
    }

    public String getCc3dUri() {
        return commonAd != null ? commonAd.cc3dUri : null;
    }

    public String getVcUri() {
        return commonAd != null ? commonAd.vcUri : null;
    }

    public String getVc3dUri() {
        return commonAd != null ? commonAd.vc3dUri : null;
    }

    public boolean isAd() {
        return commonAd != null;
    }

    public CommonAdBean getCommonAd() {
        return commonAd;
    }
}

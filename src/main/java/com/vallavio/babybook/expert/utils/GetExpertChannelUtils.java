/*
 * Fetches expert channel JSON over HTTP, keeps the raw body in preferences, and parses such JSON
 * into an ExpertChannel. getExpertChannelJson refreshes the static url, issues a GET, and on a
 * non-empty body stores it before notifying the listener. getPreferenceExpertChannelsCache reads
 * the stored copy back. parseExpertChannelNew splits one JSON string into three channel lists and
 * an ad list, each read independently from the top-level object by its own key. The url and
 * resultJson fields are static and shared by every caller.
 */
package com.vallavio.babybook.expert.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.expert.model.ExpertChannel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetExpertChannelUtils {
    /**
     * Preference file name and key under which the raw response body is stored and read back.
     */
    private static final String EXPERT_CHANNEL_PRE = "expert_exchannel_pre";
    private static final String EXPERT_CHANNEL_KEY = "expert_exchannel_key";
    private static String resultJson = "";
    /**
     * Shared across calls and reassigned by initUrl just before each request.
     */
    private static  String url = "";
    public interface GetPublishListener {
        void onSuccess(String json);

        void onFailure(Exception e);
    }

    /**
     * 获取频道路数据并存在本地 下次读取的时候，getPreferenceExpertChannelsCache 就能读取到数据
     */
    public static void getExpertChannelJson(final Context context,final GetPublishListener listener) {
        // With a null context the method returns without invoking the listener, so callers get no
        // callback at all.
        if (context == null) {
            return;
        }
        // The URL is re-read from InterfaceManager on every call rather than fixed once.
        initUrl();
        AsyncHttpRequest.get(url, new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(String content) {
                // An empty body fires neither listener callback and leaves the cached copy
                // untouched.
                if (!TextUtils.isEmpty(content)) {
                    LogUtils.i("snake", "expert_channels_content====" + content);
                    resultJson = "";
                    // The body is stored before the listener runs, so the callback can already
                    // read it through getPreferenceExpertChannelsCache.
                    PreferencesUtils.setPreferences(context, EXPERT_CHANNEL_PRE, EXPERT_CHANNEL_KEY, content);
                    if (listener != null) {
                        listener.onSuccess(content);
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.e("yanshi", "loadDataSaveToLocal failed : " + e.getMessage());
                resultJson = "";
                if (listener != null) {
                    listener.onFailure(e);
                }
            }

        });

    }


    /**
     * 专家频道本地存储的数据json
     */
    public static String getPreferenceExpertChannelsCache(Context context) {
        // Returns "" for a null context or when nothing has been stored yet. parseExpertChannelNew
        // turns that "" into null.
        if (context == null) {
            return "";
        }
        return PreferencesUtils.getPreference(context, EXPERT_CHANNEL_PRE, EXPERT_CHANNEL_KEY, "");
    }
    private static void  initUrl(){
        url = InterfaceManager.getUrl("EXPERT_VIDEO_CHANNELS");
    }

    /**
     * 解析数据
     */
    public static ExpertChannel parseExpertChannelNew(String json) {
        // An empty string yields null; any other input yields a non-null ExpertChannel. The
        // helpers each re-parse the whole string and catch their own errors, so malformed JSON
        // gives empty lists rather than null. The lists are read from the keys "primaryChannels",
        // "experts", "hotChannels" and "expertsAd".
        if (TextUtils.isEmpty(json)) return null;
        ExpertChannel expertChannel = new ExpertChannel();
        try {
            ArrayList<ExpertChannel.VideoChannel> primaryChannels =  paserVideoChannelList("primaryChannels", json);
            ArrayList<ExpertChannel.VideoChannel> experts =  paserVideoChannelList("experts", json);
            ArrayList<ExpertChannel.VideoChannel> hotChannels =  paserVideoChannelList("hotChannels", json);
            ArrayList<ExpertChannel.ExpertAdItem> expertsAd =  paserAdlList(json);
            expertChannel.setExperts(experts);
            expertChannel.setExpertsAd(expertsAd);
            expertChannel.setHotChannels(hotChannels);
            expertChannel.setPrimaryChannels(primaryChannels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expertChannel;
    }

    /**
     * 解析 ExpertChannel.VideoChannel
     */
    private static ExpertChannel.VideoChannel paserExpertVideoChanneByType(JSONObject mJSONObject ) {
        if (mJSONObject == null) {
            return null;
        }
        ExpertChannel.VideoChannel videoChannel = new ExpertChannel.VideoChannel();
        // optInt gives 0 when "id" is missing or not numeric, and optString gives "" for a missing
        // title.
        videoChannel.setId(mJSONObject.optInt("id"));
        videoChannel.setTitle(mJSONObject.optString("title"));
        return videoChannel;
    }

    /**
     * 解析 ExpertChannel.ExpertAdItem
     */
    private static ExpertChannel.ExpertAdItem paserExpertAd(JSONObject mJSONObject ) {
        if (mJSONObject == null) {
            return null;
        }
        ExpertChannel.ExpertAdItem expertAd = new ExpertChannel.ExpertAdItem();
        // Here the id is kept as a string, unlike the int id of VideoChannel. The displayed name
        // comes from the "title" key.
        expertAd.setId(mJSONObject.optString("id"));
        expertAd.setImage(mJSONObject.optString("image"));
        expertAd.setName(mJSONObject.optString("title"));
        return  expertAd;
    }

    /**
     * 获取 ArrayList<ExpertChannel.VideoChannel> 数据
     */
    public static ArrayList<ExpertChannel.VideoChannel> paserVideoChannelList(String key, String json) {
        // An empty key or empty JSON gives null, but a missing key or malformed JSON gives an
        // empty list. For example, "hotChannels" over {"hotChannels":[{"id":3,"title":"A"},5]}
        // yields one channel (id 3, "A"); the 5 is skipped because optJSONObject returns null for
        // it.
        if(TextUtils.isEmpty(key)){
            return null;
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<ExpertChannel.VideoChannel> lists = new ArrayList<>();
        try {
            JSONObject mJSONObject = new JSONObject(json);
            JSONArray mJSONArray = mJSONObject.optJSONArray(key);
            if (mJSONArray != null) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject na = mJSONArray.optJSONObject(i);
                    if (na != null) {
                        lists.add(paserExpertVideoChanneByType(na));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    /**
     * 解析专家列表头部广告页
     */
    private static ArrayList<ExpertChannel.ExpertAdItem> paserAdlList(String json) {
        // Follows the same rules as paserVideoChannelList, with the key fixed to "expertsAd" and
        // non-object elements skipped.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ArrayList<ExpertChannel.ExpertAdItem> lists = new ArrayList<>();
        try {
            JSONObject mJSONObject = new JSONObject(json);
            JSONArray mJSONArray = mJSONObject.optJSONArray("expertsAd");
            if (mJSONArray != null) {
                for (int i = 0; i < mJSONArray.length(); i++) {
                    JSONObject na = mJSONArray.optJSONObject(i);
                    if (na != null) {
                        lists.add(paserExpertAd(na));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }
}

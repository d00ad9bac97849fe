/*
 * Keeps, in one private SharedPreferences file, a display status for each ad id and the time that
 * status was last written. Writing a status also stamps the time under the id with "Time" appended
 * and adds the id to an in-memory list. resetAdStatus scans the file and puts every auto-disappear
 * status back to the default so those ads may show again.
 */
package com.vallavio.babybook.qa;

import android.content.Context;
import android.text.TextUtils;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CytQaTerminalAdHelper {

    /** 保存母婴问答广告的preference */
    private static final String CYT_QA_AD_PREFERENCE = "cyt_qa_ad_preference";
    /**
     * Status codes stored per ad id: 1 for click or close, 2 for auto-disappear, 0 for the
     * default, which is also returned when nothing is stored.
     */
    static final int CLICK_OR_CLOSE = 1;
    private static final int AUTO_DISAPPEAR = 2;
    private static final int DEFAULT = 0;
    /**
     * Static and in memory, so it is cleared when the process ends; each call to setAdStatus
     * appends, duplicates included.
     */
    private static final List<String> qaIds = new ArrayList<>();

    /** 保存母婴广告状态 */
    static void setAdStatus(Context context, String adId, int status){
        if(context == null || TextUtils.isEmpty(adId)){
            return;
        }
        // The status and its time stamp are written as two separate keys; the time key is the ad
        // id followed by "Time".
        PreferencesUtils.setPreferences(context, CYT_QA_AD_PREFERENCE, adId, status);
        PreferencesUtils.setPreferences(context, CYT_QA_AD_PREFERENCE, adId+"Time", System.currentTimeMillis());
        qaIds.add(adId);
    }

    /** 获取母婴广告状态 */
    static int getAdStatus(Context context, String adId){
        if(context == null || TextUtils.isEmpty(adId)){
            return DEFAULT;
        }
        return PreferencesUtils.getPreference(context, CYT_QA_AD_PREFERENCE, adId, DEFAULT);
    }

    /** 获取母婴广告被点击或关闭的时间 */
    static long getAdClickOrCloseTime(Context context, String adId){
        if(context == null || TextUtils.isEmpty(adId)){
            return System.currentTimeMillis();
        }
        // With no stored time the current time is returned, so a missing record reads as if it had
        // just been written.
        return PreferencesUtils.getPreference(context, CYT_QA_AD_PREFERENCE, adId+"Time", System.currentTimeMillis());
    }

    /** 重置自动消失的状态（允许再次显示） */
    public static void resetAdStatus(Context context){
        if(context == null){
            return;
        }
        // Every key in the file is visited, time entries included.
        for(Map.Entry<String, ?> entry : context.getSharedPreferences(CYT_QA_AD_PREFERENCE, Context.MODE_PRIVATE).getAll().entrySet()){
            // The time entries hold long values, and Integer.valueOf(2) never equals a Long, so
            // only status entries that equal 2 are reset.
            if(Integer.valueOf(AUTO_DISAPPEAR).equals(entry.getValue())){
                PreferencesUtils.setPreferences(context, CYT_QA_AD_PREFERENCE, entry.getKey(), DEFAULT);
            }
        }
    }
}

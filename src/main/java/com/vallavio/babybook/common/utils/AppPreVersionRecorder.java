/*
 * Stores one string per app build in a private preferences file, keyed by the current
 * Env.versionCode, so each build reads only the value written under its own code.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallavio.babybook.common.config.Env;

public class AppPreVersionRecorder {
    public static void addRecorder(Context context, String v) {
        SharedPreferences Recorder = context.getSharedPreferences("sp_name_version_recorder", Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedata = Recorder.edit();
        // commit writes synchronously, so the value is stored when addRecorder returns.
        sharedata.putString("key_pre_version_name_" + Env.versionCode, v);
        sharedata.commit();
    }

    public static String getRecorder(Context context) {
        SharedPreferences Recorder = context.getSharedPreferences("sp_name_version_recorder", Context.MODE_PRIVATE);
        if (null != Recorder) {
            // Returns an empty string when nothing was recorded for this build.
            return Recorder.getString("key_pre_version_name_" + Env.versionCode, "");
        }
        return null;
    }

}

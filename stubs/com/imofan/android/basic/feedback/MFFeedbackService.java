// Stand-in for the maker's feedback service com.imofan.android.basic.feedback.MFFeedbackService, written from its callers; its server can't be had, so feedback is kept on the device.
package com.imofan.android.basic.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Submitted feedback is kept on the device and given back by getLocalAllReply in the order it was
 * submitted. No reply server is reachable, so update never finds new replies.
 */
public class MFFeedbackService {

    private static final String FILE = "mf_feedback";
    private static final String KEY = "all";

    public static void update(Context context, MFFeedbackReplyListener listener) {
        if (listener != null) {
            listener.onDetectedNothing();
        }
    }

    public static synchronized List<MFFeedback> getLocalAllReply(Context context) {
        List<MFFeedback> list = new ArrayList<>();
        JSONArray all = load(context);
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.optJSONObject(i);
            if (o == null) {
                continue;
            }
            MFFeedback f = new MFFeedback(o.optString("feedback", null));
            f.setUserType(o.optInt("userType"));
            f.setTimestamp(o.optString("timestamp", null));
            f.setPhotoUrl(o.optString("photoUrl", null));
            list.add(f);
        }
        return list;
    }

    /** Keeps the feedback (stamped with the current time in seconds when it has none) and reports it submitted. */
    public static void submit(Context context, MFFeedback feedback, MFFeedbackSubmitListener listener) {
        if (feedback.getTimestamp() == null) {
            feedback.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        }
        boolean kept;
        synchronized (MFFeedbackService.class) {
            JSONArray all = load(context);
            try {
                JSONObject o = new JSONObject();
                o.put("feedback", feedback.getFeedback());
                o.put("userType", feedback.getUserType());
                o.put("timestamp", feedback.getTimestamp());
                o.put("photoUrl", feedback.getPhotoUrl());
                all.put(o);
                kept = prefs(context).edit().putString(KEY, all.toString()).commit();
            } catch (JSONException e) {
                kept = false;
            }
        }
        if (listener != null) {
            if (kept) {
                listener.onSubmitSucceeded(feedback);
            } else {
                listener.onSubmitFailed();
            }
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static JSONArray load(Context context) {
        try {
            return new JSONArray(prefs(context).getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}

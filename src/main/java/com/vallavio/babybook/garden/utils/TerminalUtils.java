/*
 * Sends the user's study events to the server and queries the re-send state. The events are
 * clock-in, course status, medal, start and stop of study time, share counts and play counts. Each
 * method builds a header map, holding the login cookie in all but the play-count call, and a
 * parameter map. It hands both to HttpManager.asyncRequest with a callback that parses the reply
 * into JSON in doInBackground and reads it in onResponse. A missing or unparsable reply clears the
 * shared Env.isPost flag. The static token links the start and stop study calls, and
 * getReSendState reports its result through Env.stateType.
 */
package com.vallavio.babybook.garden.utils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TerminalUtils {
    /**
     * Set to null each time a start request is made, and filled from a start reply whose status is
     * 200; postAudioTerminalStopStusyTime sends it and sends nothing while it is null or empty.
     */
    private static String token;


    /**
     * 提交签到
     */
    public static void postClock(int seriesId) {
        // The series id goes out as its decimal string, e.g. 12 becomes "12", next to the cookie
        // of the current login.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("seriesId", seriesId + "");
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("TERMINAL_COLOCK"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        // A non-null reply is printed back to text and parsed once more; only a
                        // null reply or a parse error changes shared state here, by clearing
                        // Env.isPost.
                        try {
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d(object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");
                            LogUtils.d("jsonObject  :   " + jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    // Network failures end here without touching Env.isPost, unlike a null or
                    // unparsable reply.
                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
                params);
    }

    /**
     * 保存课程状态
     */
    public static void postSaveCourseStatus(int cId) {
        // Posts the course id as "cId" with the login cookie to the TERMINAL_COURSE_STATUS URL.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("cId", cId + "");
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("TERMINAL_COURSE_STATUS"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        try {
                            // A null reply or a parse error clears Env.isPost; a good reply is
                            // only logged.
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d("保存学习状态  ：   " + object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
                params);
    }

    /**
     * 获取勋章
     */
    public static void postSaveModal() {
        // Takes no arguments: the "type" parameter is always the string "3", sent with the login
        // cookie to the TERMINAL_GET_MODAL URL.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("type", "3");
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("TERMINAL_GET_MODAL"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        try {
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d("获取勋章    ：   " + object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
                params);
    }


    /**
     * 开始学习上报
     */
    public static void postAudioTerminalStartStusyTime(int courseId) {
        // Must run before postAudioTerminalStopStusyTime for the same course, since the stop call
        // needs the token this reply supplies.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("cId", courseId + "");

        // Clearing the token first means a stop call made before this reply arrives, or after a
        // reply whose status isn't 200, sends nothing.
        token = null;
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("AUDIO_TERMINAL_START_STUDY"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        try {
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d("开始学习的时间    ：   " + object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");
                            // Only status 200 stores the token; optString yields an empty string
                            // when "token" is absent, which the stop call also treats as no token.
                            if (status == 200) {
                                token = jsonObject.optString("token");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
                params);
    }


    /**
     * 课程结束学习上报
     */
    public static void postAudioTerminalStopStusyTime(int courseId) {
        // The maps are filled before the token check, but they are dropped unused when the check
        // returns early.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("cId", courseId + "");
        // With no token nothing is sent and no callback runs; the token isn't cleared after
        // sending, so a second stop without a new start reuses it.
        if (token == null || token.isEmpty()) {
            return;
        }
        params.put("token", token);


        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("AUDIO_TERMINAL_STOP_STUDY"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        try {
                            // Same handling as the other posts: a null reply or a parse error
                            // clears Env.isPost, and a good reply is only logged.
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d("结束学习的时间    ：   " + object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
                params);
    }


    /**
     * 分享计数
     */
    public static void saveTerminalShareCount(int courseId) {

        // Posts the course id as "cId" with the login cookie to the AUDIO_TERMINAL_SHARE URL.
        Map<String, String> header = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        params.put("cId", courseId + "");

        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("AUDIO_TERMINAL_SHARE"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        try {
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d("分享计数    ：   " + object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header,
                params);
    }

    /**
     * 上报播放次数
     */
    public static void postPlayCount(int mediaId) {
        // Unlike the other calls, this header map stays empty, so the play count goes out without
        // the login cookie; the media id is sent as "mediaId".
        HashMap<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("mediaId", mediaId + "");

        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("TERMINAL_PLAY_COUNT"),
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(pcResponse.getResponse());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return jsonObject;

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        try {
                            // A null reply or a parse error clears Env.isPost, as in the other
                            // posts.
                            if (object == null) {
                                Env.isPost = false;
                                return;
                            }
                            LogUtils.d("播放次数上报    ：   " + object.toString());
                            JSONObject jsonObject = new JSONObject(object.toString());
                            int status = jsonObject.optInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Env.isPost = false;
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headers,
                params);

    }

    /**
     * 查询补报状态
     */
    public static int getReSendState(int sId) {
        // A one-element array holds the parsed reply because the anonymous callback can only
        // capture effectively final locals, but it may still write into the array's slot.
        final JSONObject[] jsonObject = {null};
        Map<String, String> header = new HashMap<String, String>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // The series id is appended straight to the TRY_REPORT_RESEND URL, so 5 gives that URL
        // followed by "5"; it is a GET with NETWORK_FIRST and a null parameter map.
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("TRY_REPORT_RESEND") + sId,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        // Unlike the other callbacks, this passes on the raw body string, which
                        // onResponse casts and parses.
                        return pcResponse.getResponse();

                    }

                    @Override
                    public void onResponse(Object object,
                                           HttpManager.PCResponse pcResponse) {
                        JSONArray jsonArray;
                        JSONObject jsonObject1;
                        try {
                            jsonObject[0] = new JSONObject((String) object);
                            // Status 200 resets Env.stateType to 0. It becomes 1 if the first
                            // entry of data.hasReportData has reportId 0 and hasReport true, or 2
                            // if that entry's reportId is nonzero and its reportStatus is 1. Any
                            // other shape leaves 0, and a status other than 200 leaves the
                            // previous value.
                            if (jsonObject[0] != null && jsonObject[0].optInt("status") == 200) {
                                Env.stateType = 0;
                                jsonObject1 = jsonObject[0].optJSONObject("data");
                                if (jsonObject1 != null) {
                                    jsonArray = jsonObject1.optJSONArray("hasReportData");
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        JSONObject reportObject = jsonArray.optJSONObject(0);
                                        if (reportObject.optInt("reportId") == 0) {
                                            if (reportObject.optBoolean("hasReport")) {
                                                Env.stateType = 1;
                                            }
                                        } else {
                                            if (reportObject.optInt("reportStatus") == 1) {
                                                Env.stateType = 2;
                                            }

                                        }

                                    }
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {

                    }

                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", header,
                null);
        // Returns whatever Env.stateType holds when this line runs; the callback above writes the
        // field whenever its onResponse runs.
        return Env.stateType;

    }


}

/*
 * Network helpers for heart-rate recordings. They upload an audio file as multipart form data
 * through OkHttp, post record data for backup, update a record's comments, request a record's
 * JSON, and stream a .wav download on a new thread. Each request sends a login cookie header.
 * Download outcomes reach callers only through sendMessage, which carries a what code (LOCAL_FILE,
 * DOWN_HTTP or DOWN_FAIL) and an object: the record time, or a failure text. Successful backup and
 * comment replies also update FetalDBHelper rows keyed by record time.
 */
package com.vallavio.babybook.record.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.HttpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 音频上传工具  主要一些网络访问
 *
 */

public class UploadFetalAudioUtils {

    public static int NETWORK_FAIL=4;

    public static final int  LOCAL_FILE  = 1; //本地文件存在


    public static final int DOWN_FAIL=3;

    /**
     * Private, so within this class only downLoadWav sends it, after a complete download.
     * Receivers see the value 2.
     */
    private static final int DOWN_HTTP=2;

    /**
     * 将音频文件 上传至服务器 并获取信息
     * @param path
     */
    public static void uploadAudio(Context context,File path,long mp3Times, Callback callback) {
        //upWay|application|fileName
        commit(context,path,mp3Times, callback);
    }

    /**
     * The query carries userId, upWay=1, application, fileName, command=81 and mp3Times. The file
     * goes in the form part "upload_file" with media type audio/wave. enqueue returns at once, and
     * OkHttp calls the callback on its own background thread, not the main thread.
     */
    private static void commit(Context context,File file,long mp3Times, Callback callback) {
        LogUtils.d("后台开始上传文件");
        String fileName = file.getName();
        String underlineFileName = fileName;
        String url = InterfaceManager.getUrl("UPLOAD_VIDEO")
                + "?userId=" + AccountUtils.getLoginUserId(context)
                + "&upWay=1&application="+ Env.schema+"&fileName=" + underlineFileName+"&command=81&mp3Times="+mp3Times;
        MediaType MEDIA_TYPE_MP3 = MediaType.parse("audio/wave");
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("upload_file", fileName, RequestBody.create(MEDIA_TYPE_MP3, file))
                .build();
        // HttpUtils.target is applied to the assembled URL before the request is built, and the
        // current login cookie goes in the Cookie header.
        final Request request = new Request.Builder().url(HttpUtils.target(url))
                .addHeader("Cookie", AccountUtils.getLoginCookieByEnv())
                .post(requestBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(callback);
    }

    /**
     * 上传 备份 胎音数据
     * @param array
     */
    public static void uploadBeatRecord(Context context,String array){
        // The array string is posted unchanged as record_data_array. A failure is only logged; the
        // caller is never told the outcome.
        LogUtils.d( "执行  上传（备份）胎语记录数据    "+array);
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HashMap<String, String> params = new HashMap<>();
        params.put("record_data_array", array);
        String url=InterfaceManager.getUrl("UPLOAD_BEAT_RECORD");
        AsyncHttpRequest.post(url, header, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                LogUtils.d(  "上传（备份）胎语记录数据失败   ");
                e.printStackTrace();
                super.onFailure(e);
            }

            @Override
            public void onSuccess(JSONObject json) {

                if (json != null) {
                    LogUtils.d( "上传（备份）胎语记录数据 成功  "+json.toString());
                    if (json.optInt("status") == 0) {
                        JSONArray resultArray = json.optJSONArray("upload_success_array");
                        if (resultArray != null && resultArray.length() > 0) {
                            // Every entry of upload_success_array is marked as backed up
                            // (backup = 2).
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject jsonObject = resultArray.optJSONObject(i);
                                // recTime is read as a string and is the key of the row being
                                // updated.
                                String recTime = jsonObject.optString("recTime");
                                FetalDBHelper.update("backup", String.valueOf(2), recTime+"");
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * 修改 备份 胎音数据
     * @param type
     * @param recTime
     * @param markInfo
     */
    public static void updateBeatRecord(Context context,int type, long recTime, final String markInfo, final String recordData,final com.vallavio.babybook.common.listener.Callback callback){
        // callback must be non-null because every outcome goes to it. A null reply, a nonzero
        // status or a network error goes to onFailure. On success, the record's local JSON gets
        // the new comments.
        LogUtils.d( "执行  修改（备份）胎语记录数据    "+markInfo);
        String url=InterfaceManager.getUrl("UPDATE_BEAT_RECORD");
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type+"");
        params.put("recTime", recTime+"");
        // Concatenating with "" turns a null markInfo into the text "null".
        params.put("comments", markInfo+"");
        AsyncHttpRequest.post(url, header, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                // A null exception message reaches the callback as the text "null".
                callback.onFailure(e.getMessage()+"");
                LogUtils.d(  "上传修改备注失败");
                e.printStackTrace();
                super.onFailure(e);
            }

            @Override
            public void onSuccess(JSONObject json) {
                // A null response or a nonzero status is reported through callback.onFailure.
                if (json != null) {
                    LogUtils.d( "上传修改备注成功"+json.toString());
                    int status = json.optInt("status");
                    if (status == 0) {
                        // The callback fires before the database write. If recordData is not valid
                        // JSON, success is still reported, the exception is printed and the row is
                        // left unchanged.
                        callback.onSuccess("0");
                        LogUtils.d("更新数据库修改备注");
                        try {
                            JSONObject jsonObject=new JSONObject(recordData);
                            jsonObject.put("comments",markInfo);
                            FetalDBHelper.update("recordData",jsonObject.toString(),recTime+"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        callback.onFailure(json.toString());
                    }
                } else {
                    callback.onFailure("null");
                }
            }
        });

    }

    /**
     * 下载文件数据
     * @param recTime
     */
    public static void downloadAudioDataOrFile(String userId, String recTime,AsyncHttpResponseImpl asyncHttpResponseImpl){
        // The cookie comes from getLoginCookie(userId) for the given user, and record_type is
        // always "1". The caller's handler processes the reply, for example the handler in
        // HeartRateUtils.
        LogUtils.d( "执行  下载胎心音频   ");
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", InterfaceManager.getLoginCookie(userId));
        HashMap<String, String> params = new HashMap<>();
        params.put("record_type", "1");
        params.put("recTime", recTime);
        AsyncHttpRequest.post(InterfaceManager.getUrl("LOAD_BEAT_RECORD"), header, params,asyncHttpResponseImpl);
    }

    /**
     *下载音频文件   - 应该放在子线程中使用
     */
    private static void downLoadWav(String url, String recTime,Handler handler) {
        // Blocking network and file I/O, so it must run off the main thread; downLoadAudioFile
        // provides that thread.
        LogUtils.d("获取流成功，开始下载" + url);
        InputStream inputStream = null;
        FileOutputStream fileOutputStream=null;
        try {
            URL url2=new URL(HttpUtils.target(url));

            HttpURLConnection httpConnection=(HttpURLConnection)url2.openConnection();
            inputStream=httpConnection.getInputStream();

            // mkdirs is not checked. If the directory cannot be made, the FileOutputStream
            // constructor throws and the catch sends DOWN_FAIL.
            File dirFetalWav = new File(CacheManager.cacheDirExternal.getParent() + File.separator+"tyyHome"+File.separator);
            if (!dirFetalWav.exists()) {
                dirFetalWav.mkdirs();
            }
            String wavFileFileDir = dirFetalWav + "/" + recTime + ".wav";
            File wavFile = new File(wavFileFileDir);
            fileOutputStream=new FileOutputStream(wavFile);


            // Copies in 4 KB chunks until read returns -1. A 10,000-byte body is written as 4096,
            // 4096 and then 1808 bytes.
            byte[] buffer = new byte[4 * 1024];
            int length;
            while ((length = inputStream.read(buffer))!= -1){
                fileOutputStream.write(buffer, 0, length);
            }

            fileOutputStream.flush();
            LogUtils.d("后台下载成功");
            //在数据库中更新 下载完成的状态
            FetalDBHelper.update("upload", String.valueOf(2), recTime);
            // Sent from the worker thread. The Handler delivers it on its own Looper thread with
            // recTime as the object.
            sendMessage(DOWN_HTTP,handler,recTime);

        } catch (Exception e) {
            sendMessage(DOWN_FAIL,handler,"下载失败");
            e.printStackTrace();
        }finally{
            // Each stream is closed only if it was opened, so a failure in openConnection or
            // getInputStream does not cause a second exception here.
            try {
                if (inputStream!=null){
                    inputStream.close();
                }
                if (fileOutputStream!=null){
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Starts a new thread on each call and returns immediately. The result arrives only as a
     * DOWN_HTTP or DOWN_FAIL message.
     */
    public static void downLoadAudioFile(final String url,final String recTime,final Handler handler){
        new Thread(){
            @Override
            public void run(){
               downLoadWav(url,recTime,handler);
            }
        }.start();
    }

    /**
     * handler must be non-null. The message is queued for the Handler's Looper thread, so the
     * receiver can act there.
     */
    public static void sendMessage(int what,Handler handler,Object obj){
        Message m = new Message();
        m.what = what;
        m.obj=obj;
        handler.sendMessage(m);
    }
}

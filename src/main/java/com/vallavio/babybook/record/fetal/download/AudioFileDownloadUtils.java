/*
 * Resolves a heartbeat recording, keyed by its recording time, to a local WAV file in a cache
 * directory, and asks the server only when the local database or the file lacks it.
 * getAudioFileByTime checks first whether "<time>.wav" exists and then whether the database holds
 * a JSON row for that time. When the row is missing, a POST fetches it, and the response handler
 * stores it and then either downloads the file or reports success. When only the file is missing,
 * it is downloaded from the URL stored in the row. Downloads write the stream into the directory,
 * set the row's upload and backup columns to 2 and report through the caller's callback.
 */
package com.vallavio.babybook.record.fetal.download;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.record.utils.FetalDBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AudioFileDownloadUtils {

    /**
     * Shared by every path here; checkDir resolves it again if it is null and creates it on disk
     * before each file access.
     */
    public static File mTyyDir = CacheManager.getDiskCacheDir("tyyHome");

    //    1、本地有无文件 和数据库中有无数据
//    2、数据库中没有数据 应搭配本地无文件   从网络下载  数据入库 upload和backup 设置为2；下载文件
//    数据库中没有数据 应搭配本地有文件   从网络下载数据  数据入库 upload和backup 设置为2；
//    3、数据库中有数据 应搭配本地有文件 直接以时间调用回调方法
//    4、数据库中有数据 应搭配本地无文件   取数据库中的数据中的下载地址 url进行下载  文件下载成功后调用回调方法
    public static void getAudioFileByTime(String userId,String time, final AudioFileDownloadCallback callback) {
        // The callback is called on every branch below, so a null one would only fail later inside
        // an asynchronous handler.
        if (userId == null ||time == null || callback == null) {
            throw new IllegalArgumentException("Parameters are not allowed to be null");
        }
        checkDir();
        LogUtils.d("path>>>>" + mTyyDir.getAbsolutePath());
        // The name is the raw time string plus ".wav", so time "1500000000" looks for
        // "1500000000.wav" in the cache directory.
        File wavFile = new File(mTyyDir, time + ".wav");
        if (wavFile.exists()) {
            LogUtils.d("文件本地存在");
            // A local file alone does not count as success; the metadata row must also be present.
            String jsonDbFile = FetalDBHelper.getDataByTime(time);
            // This reports a local read before the database check, even though the next branch may
            // still query the server.
            callback.onProgress(false);
            if (StringUtils.isEmpty(jsonDbFile)) {
                // The handler is built with false, so after storing the fetched row it marks the
                // flags and reports success without downloading the existing file again.
                LogUtils.d("本地有文件，但是数据库没有数据");
                // 本地有声音文件 但是数据库无数据 去服务器下载
                downloadAudioDataOrFile(userId,time,new DownLoadAsyncHttpResponseImpl(false,callback));
            } else {
                LogUtils.d("本地有文件，数据库有数据");
                //本地有声音 数据库有数据 直接返回
                callback.onSuccess(false,time);
            }
        } else {
            LogUtils.d("本地不存在,需要网络读取下载至本地");
            // Loading is reported before the database is checked, so a download from a URL already
            // stored in the row also shows it.
            callback.onProgress(true);
            downloadAudioDataAndFile(userId,time,callback);
        }

    }



    /**
     * Sends record type "1" and the time with the user's login cookie; the reply arrives
     * asynchronously in the given handler, which stores the row and decides whether to download.
     */
    private static void downloadAudioDataOrFile(String userId, final String time, final DownLoadAsyncHttpResponseImpl callback){
        LogUtils.d("执行  下载胎心音频   ");
        Map<String, String> mHttpHeaderParams = new HashMap<String, String>();
        mHttpHeaderParams.put("Cookie", InterfaceManager.getLoginCookie(userId));
        Map<String, String> mHttpBodyParams = new HashMap<String, String>();
        mHttpBodyParams.put("record_type", "1");
        mHttpBodyParams.put("recTime", time);
        //这里要向网络获取一个文件的地址
        AsyncHttpRequest.post(InterfaceManager.getUrl("LOAD_BEAT_RECORD"), mHttpHeaderParams, mHttpBodyParams, callback);
    }


    /**
     * Each request ends in one callback: onSuccess after the file is written and both flags are
     * set, or onFailure for a non-200 code, a write or flag error, or a failed request.
     */
    private static void downLoadAudioFile(final String url,final String wavTime, final AudioFileDownloadCallback callback){
        final String timeName = wavTime + ".wav";
        new Thread(){
            @Override
            public void run() {
                LogUtils.d("获取流成功，开始下载"+url);
                HttpManager.getInstance().asyncRequestForInputStream(url, new RequestCallBackHandler() {
                    @Override
                    public void onResponse(Object tag, HttpManager.PCResponse response) {
                        // The stream is taken before the status check so that both branches can
                        // close it.
                        InputStream inputStream = response.getInputStream();
                        if (response.getCode() == 200) { // 后台下载
                            checkDir();
                            File file = new File(mTyyDir, timeName);
                            FileOutputStream fos = null;
                            try {
                                // If the file already exists, createNewFile does nothing and
                                // FileOutputStream truncates it, so old content is overwritten.
                                file.createNewFile();
                                fos = new FileOutputStream(file);
                                byte[] bt = new byte[4096];
                                int len;
                                while ((len = inputStream.read(bt)) != -1) {
                                    fos.write(bt, 0, len);
                                }
                                fos.flush();
                                LogUtils.d("后台下载成功");
                                // These are the same two columns and value that the metadata
                                // handler sets when the file already exists locally.
                                FetalDBHelper.update("upload",String.valueOf(2),wavTime);
                                FetalDBHelper.update("backup",String.valueOf(2),wavTime);
                                callback.onSuccess(true,wavTime);
                            } catch (Exception e) {
                                // The partial file is removed, so the next call for this time
                                // finds no WAV and takes a download path again.
                                file.delete();
                                callback.onFailure("下载失败");
                                e.printStackTrace();
                            }finally {
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    if(fos != null){
                                        fos.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // A non-200 reply writes no file; the stream is only closed.
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            callback.onFailure("下载失败");
                        }
                    }
                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        callback.onFailure("下载失败");
                    }
                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return null;
                    }
                }, HttpManager.RequestMode.GET, "", null, null);
            }
        }.start();
    }


    /**
     * Called before reading or writing files, because the cache directory may be null or may have
     * been removed since the class loaded.
     */
    public static void checkDir() {
        if (mTyyDir == null) {
            mTyyDir = CacheManager.getDiskCacheDir("tyyHome");
        }
        if (!mTyyDir.exists()) {
            mTyyDir.mkdirs();
        }
    }


    //本地无文件：数据库有数据则直接下载文件，否则先从网络获取数据再下载文件
    private static void downloadAudioDataAndFile(String userId,String time,AudioFileDownloadCallback callback) {
        // Only reached when the WAV is absent; a stored row saves the metadata request.
        String jsonDbFile = FetalDBHelper.getDataByTime(time);
        if(!StringUtils.isEmpty(jsonDbFile)) {
            // 本地无文件  但数据库中有数据  直接下音频文件
           String url = parse(jsonDbFile);
            // parse yields null if the stored JSON cannot be read, and an empty string if none of
            // its URL fields is set.
            LogUtils.d("本地数据库下载地址url" + url);
            downLoadAudioFile(url, time, callback);
        }else{
            //本地无文件  且数据库中无数据  向服务器获取数据和下载地址
            downloadAudioDataOrFile(userId,time,new DownLoadAsyncHttpResponseImpl(true, callback));
        }
    }

    /**
     * @return 音频文件的下载地址
     */
    private static String parse(String jsonDbFile) {
        // Stays null only when the JSON constructor or a read below throws.
        String fileUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonDbFile);
            LogUtils.d("本地音频数据" + jsonObject.toString());
            int upload_category = jsonObject.optInt("upload_category");
            // "file_url" takes priority; the category path fields are read only when it is empty.
            fileUrl = jsonObject.optString("file_url", "");
            if (StringUtils.isEmpty(fileUrl)) {
                // Category 1 selects the fetal path; any other value, including 0 from optInt when
                // the key is missing, selects the adult path.
                if (upload_category == 1) {
                    fileUrl = jsonObject.optString("audioPath_fetalBeat");
                } else {
                    fileUrl = jsonObject.optString("audioPath_adultBeat");
                }
                if (StringUtils.isEmpty(fileUrl)) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUrl;
    }

    /**
     * Handles the metadata reply; needDownLoadFile is true when the WAV is absent and false when
     * it exists but its row was missing.
     */
    private static class DownLoadAsyncHttpResponseImpl extends AsyncHttpResponseImpl {

        private final boolean needDownLoadFile;
        private final AudioFileDownloadCallback callback;

        DownLoadAsyncHttpResponseImpl(boolean need, AudioFileDownloadCallback callback) {
            needDownLoadFile = need;
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject jsonObject) {

            if (jsonObject != null) {
                LogUtils.d("读取网络成功" + jsonObject.toString());
                // optInt returns 0 when "status" is absent, so a reply without a status is handled
                // as success.
                int status = jsonObject.optInt("status");
                if (status == 0) {
                    JSONObject jsonObjectData = jsonObject.optJSONObject("download_record_data");
                    LogUtils.d("读取网络成功" + jsonObjectData);
                    // When the data object is missing or empty, nothing is inserted and failure
                    // is reported.
                    if (jsonObjectData != null && jsonObjectData.length() > 0) {
                        int upload_category = jsonObjectData.optInt("upload_category");
                        // The file name and the callback value come from the server's recTime, not
                        // from the requested time string; a missing field gives 0 and so "0.wav".
                        int recTime = jsonObjectData.optInt("recTime");
                        //1表示是胎心， 其他表示是成人心音
                        boolean isAdult = upload_category == 1 ? false : true;
                        //下载音频  并保存所有信息
                        String filePath = isAdult ?
                                jsonObjectData.optString("audioPath_adultBeat")
                                : jsonObjectData.optString("audioPath_fetalBeat");
                        // The row is stored before the download starts, so if the download fails
                        // the next call takes the stored-URL path instead of asking the server
                        // again.
                        FetalDBHelper.insert(jsonObjectData.toString(), String.valueOf(recTime), false,isAdult,true);
                        // 本地无文件  下载文件
                        if (needDownLoadFile) {
                            LogUtils.d("下载路径   " + filePath);
                            downLoadAudioFile(filePath, String.valueOf(recTime), callback);
                        } else {
                            LogUtils.d("本地有文件   ");
                            // The file already exists, so only the two flags are set, to the same
                            // value a finished download sets.
                            FetalDBHelper.update("backup", String.valueOf(2),String.valueOf(recTime));
                            FetalDBHelper.update("upload", String.valueOf(2),String.valueOf(recTime));
                            //这里的本地文件路径就是时间
                            callback.onSuccess(false, String.valueOf(recTime));
                        }
                    } else {
                        onFailure(new Exception("download_record_data is empty"));
                    }
                } else {
                    // A non-zero status is only logged; the caller gets the fixed message from
                    // onFailure.
                    onFailure(new Exception(String.valueOf(status)));
                }
            } else {
                onFailure(new Exception("JSONObject is null"));
            }
        }

        @Override
        public void onFailure(Exception e) {
            LogUtils.d("读取网络失败:" + e.getMessage());
            // Every failure in this handler, including empty data and a bad status, reaches the
            // caller as this one fixed message.
            callback.onFailure("网络连接失败");
        }
    };


}

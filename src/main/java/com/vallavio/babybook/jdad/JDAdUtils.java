/*
 * Loads ad data for one ad slot in two steps. processJDData first hands the caller any response
 * cached on disk for that slot. It then posts a fresh JSON request on a background thread and
 * writes a valid reply back to the cache file, so the fresh data is seen on the next call.
 * JDAdParamsManager supplies the request body. The HTTP work runs on a shared single-thread
 * executor, and MsgHandler posts the result back to the thread that started the request, checks
 * that it is JSON, and passes it to a JDAdRspHander. The cache file name is the MD5 of slot id,
 * stage and category joined together, so each combination has its own file.
 */
package com.vallavio.babybook.jdad;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pcgroup.android.framework.cache.CacheManager;
import cn.com.pcgroup.common.android.utils.FileUtils;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JDAdUtils {

    /**
     * One worker thread shared by all callers, so requests run one at a time in the order they are
     * submitted. Once the pool is shut down, getAdsFromJD only logs.
     */
    public static ExecutorService pool = Executors.newSingleThreadExecutor();

    /**
     * The ad server's address, sent to the babybook.server setting's server (keeping path and
     * query) where that is set.
     */
    private static String serverUrl(String url) {
        String server = System.getProperty("babybook.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        android.net.Uri target = android.net.Uri.parse(server);
        // Only the scheme and authority are taken from the setting. encodedAuthority keeps a
        // host:port pair exactly as written.
        return android.net.Uri.parse(url).buildUpon().scheme(target.getScheme())
                .encodedAuthority(target.getEncodedAuthority()).build().toString();
    }

    /**
     * 去京东请求广告.
     *
     * @param urlStr
     * @param paramsManager
     * @param listener
     */
    private static void getAdsFromJD(final String urlStr, final JDAdParamsManager paramsManager, final JDAdRspHander listener) {

        // Empty params means the JDAdParamsManager constructor stopped early. The request is
        // dropped and the listener is never called.
        if (paramsManager == null || TextUtils.isEmpty(paramsManager.getParams())) {
            LogUtils.d("京东的请求广告参数为空");
            return;
        }

        if (listener == null) {
            LogUtils.d("京东的广告请求响应处理类为空");
            return;
        }

        // Built on the calling thread, so that thread must have a Looper, and the listener runs
        // there.
        final MsgHandler msgHandler = new MsgHandler(listener);

        if (!pool.isShutdown()) {
            pool.submit(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d("getAdsFromJD的run方法执行了....." + Thread.currentThread().getName() + ":" + Thread.currentThread().getId());
                    HttpURLConnection httpConn = null;
                    int resCode = -1;
                    try {
                        URL url = new URL(serverUrl(urlStr));
                        httpConn = (HttpURLConnection) url.openConnection();
                        httpConn.setRequestMethod("POST");
                        httpConn.setRequestProperty("Content-Type", "application/json");
                        httpConn.setReadTimeout(10000);
                        httpConn.setConnectTimeout(10000);
                        httpConn.setDoOutput(true);
                        httpConn.setUseCaches(false);
                        // The body is the stored JSON text, encoded as UTF-8.
                        httpConn.getOutputStream().write(paramsManager.getParams().getBytes("UTF-8"));
                        resCode = httpConn.getResponseCode();
                        LogUtils.d("getAdsFromJD的请求响应码"+resCode);
                        // For an error status, getInputStream throws and control jumps to the
                        // catch with resCode already set. Any status whose body can be read is
                        // posted as HTTP_OK. readLine drops the line breaks between lines.
                        BufferedReader bf = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                        StringBuilder sb = new StringBuilder();
                        String temp = null;
                        while ((temp = bf.readLine()) != null) {
                            sb.append(temp);
                        }
                        Message each = msgHandler.obtainMessage(httpConn.HTTP_OK, sb.toString());
                        msgHandler.sendMessage(each);
                        LogUtils.d("getAdsFromJD的run方法执行完毕");
                    } catch (IOException e) {
                        e.printStackTrace();
                        // resCode is still -1 when the failure happens before a response arrives.
                        // If the exception has no message, obj is null and the handler reports
                        // "result is null".
                        Message each = msgHandler.obtainMessage(resCode, e.getMessage());
                        msgHandler.sendMessage(each);
                    } finally {
                        if (httpConn != null) {
                            httpConn.disconnect();
                        }
                    }
                }
            });
        } else {
            LogUtils.d("京东请求数据的线程池已经关闭");
        }
    }

    /**
     * 将广告数据保存到文件,广告展示时提取.
     *
     * @param cacheStr
     * @param tag_id
     * @param stage_value
     * @param category_value
     */
    private static void saveCacheAdByFile(String cacheStr, String tag_id, String stage_value, String category_value) {

        Context context = BabyBookApplication.mContext;

        if (context == null) {
            return;
        }

        // The cache directory is "jd" inside the parent of CacheManager's external cache
        // directory, and getCacheAdByFile uses the same path.
        File jdCacheDirExternal = new File(CacheManager.cacheDirExternal
                .getParent() + File.separator + "jd");
        if (!jdCacheDirExternal.exists()) {
            jdCacheDirExternal.mkdirs();
        }

        LogUtils.d("保存京东缓存文件的目录:" + jdCacheDirExternal.getAbsolutePath());

        // For example, slot "12", stage "a" and category "" hash the string "12a". A null part
        // joins as the text "null".
        String fileName = tag_id + stage_value + category_value;
        fileName = MD5Utils.getMD5(fileName);//文件名取其MD5值

        File jdFile = new File(jdCacheDirExternal, fileName);
        // The file is created even when cacheStr is empty. In that case nothing is written to it.
        if (!jdFile.exists()) {
            try {
                jdFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(cacheStr)) {
            FileOutputStream fos = null;
            try {
                // false means overwrite, so the file holds only the latest response.
                fos = new FileOutputStream(jdFile, false);
                cacheStr = "" + cacheStr;
                byte[] bytes = cacheStr.getBytes("UTF-8");
                fos.write(bytes);
                fos.close();
                LogUtils.d("更新京东广告缓存文件成功");
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.d("更新京东缓存文件失败");
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 用文件获取缓存文件.
     *
     * @param tag_id
     * @param stage_value
     * @param category_value
     * @return
     * @throws IOException
     */
    private static String getCacheAdByFile(String tag_id, String stage_value, String category_value) throws IOException {//页面打开时先拿缓存再请求新版的
        String cacheStr = null;

        Context context = BabyBookApplication.mContext;

        if (context == null) {
            return cacheStr;
        }

        File jdCacheDirExternal = new File(CacheManager.cacheDirExternal
                .getParent() + File.separator + "jd");

        // If the directory is missing, it is created and null is returned, since there can be no
        // cached file yet.
        if (!jdCacheDirExternal.exists() || !jdCacheDirExternal.isDirectory()) {
            jdCacheDirExternal.mkdirs();
            return cacheStr;
        }

        LogUtils.d("读取京东缓存文件的目录:" + jdCacheDirExternal.getAbsolutePath());

        String fileName = tag_id + stage_value + category_value;//文件名取其MD5值
        fileName = MD5Utils.getMD5(fileName);

        File cacheFile = new File(jdCacheDirExternal, fileName);

        if (cacheFile != null && cacheFile.isFile()&&cacheFile.exists()) {
            cacheStr = FileUtils.readTextFile(cacheFile);
        }

        return cacheStr;
    }

    /**
     * 处理京东广告数据入口,一般调用该接口即可.
     *
     * @param adReqParams 广告的请求参数 0 位置Id,1 孕期状态,2 母婴类型
     * @param imgWidth  宽   单位是px
     * @param imgHeight 高   单位是px
     * @param imgCount  商品总数量
     */
    public static void processJDData(final String[] adReqParams, int imgWidth, int imgHeight, int imgCount, final JDDataHandler dataHandler) {

        try {
            // adReqParams needs at least three entries. The cached result is passed to dataHandler
            // synchronously, before the network request starts. An IOException skips both
            // dataHandler callbacks, but the fetch below still runs.
            String jsonStr = getCacheAdByFile(adReqParams[0], adReqParams[1], adReqParams[2]);
            if(!TextUtils.isEmpty(jsonStr)&& JsonTypeUtils.isJsonObject(jsonStr)){
                Log.d("adtrace","读取京东缓存文件成功: "+jsonStr);
                dataHandler.onSuccessHandler(jsonStr);
            }else{
                LogUtils.d("此时京东缓存文件没有数据");
                dataHandler.onFailureHandler();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        JDAdParamsManager paramsManager = new JDAdParamsManager(adReqParams[0],
                adReqParams[1], adReqParams[2],
                imgWidth, imgHeight, imgCount);
        // The fresh reply is only written to the cache file and is never sent to dataHandler, so
        // it reaches the caller on the next call.
        getAdsFromJD("http://bdsp.x.jd.com/adx/vallavio", paramsManager, new JDAdRspHander() {
            @Override
            public void onSuccess(String result) {
                LogUtils.d("更新缓存文件成功: "+result);
                saveCacheAdByFile(result, adReqParams[0], adReqParams[1], adReqParams[2]);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                LogUtils.d("更新缓存文件失败: "+"errorCode:" + errCode + " errorMsg:" + errMsg);
            }
        });
    }

    /**
     * Both methods are called on the caller's thread inside processJDData: onSuccessHandler with
     * the cached JSON object text, onFailureHandler when no usable cache exists.
     */
    public static interface JDDataHandler {
        void onSuccessHandler(String result);
        void onFailureHandler();
    }

    /**
     * Routes each posted result. what equal to 200 with non-empty JSON object text goes to
     * onSuccess. 200 with any other text goes to onFailure(200, ...). Other codes pass their
     * message to onFailure. A message without obj is reported as "result is null".
     */
    private static class MsgHandler extends Handler {

        private JDAdRspHander jdAdRspHander;

        public MsgHandler(JDAdRspHander jdAdRspHander) {
            this.jdAdRspHander = jdAdRspHander;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg!=null&&msg.obj!=null){
                if(HttpURLConnection.HTTP_OK==msg.what){
                    String result = msg.obj.toString();
                    if(!TextUtils.isEmpty(result) && JsonTypeUtils.isJsonObject(result)){
                        jdAdRspHander.onSuccess(result);
                    }else{
                        jdAdRspHander.onFailure(msg.what,"request is ok ,but result is not a normal json format");
                    }
                }else{
                    jdAdRspHander.onFailure(msg.what,msg.obj.toString());
                }
            }else{
                jdAdRspHander.onFailure(msg.what,"result is null");
            }
        }
    }

    @Override
    protected void finalize() throws Throwable {
        LogUtils.d("JDADUtils 销毁了..线程池是否关闭"+pool.isShutdown());
        super.finalize();
    }
}

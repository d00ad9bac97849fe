/*
 * Fetches a URL in the background and stores the response body as a file in the app's internal
 * files dir under the given name. loadByUrlRename checks its inputs and starts the request. The
 * response is handled in doInBackground, which hands the body to the static onSuccess. That method
 * derives a temporary name and, on a new thread, writes the temporary file, deletes the old target
 * and renames the temporary file onto the target name.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import cn.com.pc.framwork.module.http.HttpManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.imofan.android.basic.config.MFConfigService;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 异步请求接口获取数据并保存数据到本地文件中
 * 策略：1.先请求url，保存请求成功的数据到.tmp临时文件 2.根据文件名删除老文件 3.重命名 .tmp 到新文件名
 */
public class LoadRenameUtils {

    private static final String SUFFIX_TMP = ".tmp";

    /**
     * Returns without requesting when the URL or file name is empty or the URL is not an http or
     * https URL.
     */
    public static void loadByUrlRename(final Context mContext, final String url, final String fileName) {
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(fileName) || !URLUtil.isNetworkUrl(url)) {
            return;
        }

        AsyncHttpRequest.get(url, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String content) {
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse data) {
                LogUtils.d("loadByUrlRename>>>>请求的url:"+url);
                if(url.equals(InterfaceManager.getUrl("AD"))){
                    LogUtils.d("ad广告接口的数据:"+data.getResponse());
                }
                // Both branches below pass the response body to onSuccess; with a non-empty
                // "ad_info" config value the method returns null instead of the superclass's
                // result.
                String message=MFConfigService.getInstance().getConfig("ad_info");
                String imp= null;
                if(!StringUtils.isEmpty(message)){
                    JsonObject jsonObject=(JsonObject) new JsonParser().parse(message);

					JsonArray statJsonArray=new JsonArray();
					String urls =jsonObject.get("url").getAsString();
					boolean active=jsonObject.get("active").getAsBoolean();
					JsonArray jsonArray=jsonObject.get("imp").getAsJsonArray();
					if(jsonArray!=null&&jsonArray.size()>0){
						for(int i=0;i<jsonArray.size();i++){
							JsonObject tag=jsonArray.get(i).getAsJsonObject();
							JsonObject stat=new JsonObject();
							stat.addProperty("id",tag.get("tagId").getAsString());
							stat.addProperty("action_type",1);
							stat.addProperty("tagid",tag.get("tagId").getAsString());
							statJsonArray.add(stat);
						}
					}
                    Log.e("AdUtils", "response =" + imp);
                    LoadRenameUtils.onSuccess(mContext, data.getResponse(), fileName);
                    return null;
                }
                LoadRenameUtils.onSuccess(mContext, data.getResponse(), fileName);
                return super.doInBackground(data);
            }

            @Override
            public void onFailure(Exception err) {
                if(url.equals(InterfaceManager.getUrl("AD"))){
                    LogUtils.d("请求ad失败:"+err.getMessage());
                }
            }
        });
    }

    private static void onSuccess(final Context mContext, final String content, final String fileName) {

        // A file name without a dot yields null here, so such responses are dropped without
        // writing anything.
        final String tmpFileName= getTmpFilaName(fileName,SUFFIX_TMP);
        if(mContext==null || TextUtils.isEmpty(content) || TextUtils.isEmpty(tmpFileName)){
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If writing the temporary file throws, the delete and rename are skipped, so
                    // the previous file stays in place.
                    saveStringToLocal(mContext, content, tmpFileName);
                    deleteFile(mContext, fileName);
                    renameFile(mContext, tmpFileName, fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Keeps only the text before the first dot, so "ad.json" becomes "ad.tmp" and "a.b.json"
     * becomes "a.tmp"; a missing dot returns null.
     */
    private static  String getTmpFilaName(String fileName,String suffixTmp){
        if(TextUtils.isEmpty(fileName) || TextUtils.isEmpty(suffixTmp)){
            return null;
        }
        String[] strArr=fileName.split("\\.");
        if(strArr!=null && strArr.length >1){
            return strArr[0] + suffixTmp;
        }
        return null;
    }

    private static void saveStringToLocal(Context context, String content, String fileName) throws IOException {

        if(context == null){
            return;
        }
        File newFile = new File(context.getFilesDir().getPath().toString() + File.separator + fileName);
        if (!newFile.exists()) {
            newFile.createNewFile();
        }
        if (content != null) {
            // Opened with append set to false, so each save replaces the whole file with the UTF-8
            // bytes of content.
            FileOutputStream fio = new FileOutputStream(newFile, false);
            try {
                fio.write((content + "").getBytes("UTF-8"));
            } finally {
                fio.close();
            }
        }
    }

    /**
     * Returns false when the source file does not exist, otherwise the result of File.renameTo.
     */
    private static boolean renameFile(Context context, String fromName, String toName) {
        if (context == null || TextUtils.isEmpty(fromName) || TextUtils.isEmpty(toName)) {
            return false;
        }

        File oldFile = new File(context.getFilesDir().getPath().toString() + File.separator + fromName);
        if (!oldFile.exists()) {
            return false;
        }
        File newFile = new File(context.getFilesDir().getPath().toString() + File.separator + toName);
        try {
            return oldFile.renameTo(newFile);
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Returns true only when an existing file was actually deleted; a missing file returns false,
     * which onSuccess ignores.
     */
    private static boolean deleteFile(Context context, String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(context.getFilesDir().getPath().toString() + File.separator + fileName);
        // 删除原先文件
        if ((file != null) && (file.exists())) {
            return file.delete();
        }
        return false;
    }

}

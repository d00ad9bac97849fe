/*
 * Finds the audio recording for a given record time and reports the outcome only as Handler
 * messages whose codes come from UploadFetalAudioUtils. It first looks for a local .wav file, then
 * for the record's JSON in FetalDBHelper, and otherwise asks the server. A shared response handler
 * stores the server JSON in the database and then either starts a download or reports the local
 * file, depending on the flag it was built with. The class also builds a share URL for a
 * heart-rate result and inflates a recommendation card whose click target depends on whether the
 * item has an image.
 */
package com.vallavio.babybook.record.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.model.RecommendContent;
import com.vallavio.babybook.common.model.WonderfulRecommend;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;

import java.io.File;

import org.json.JSONObject;

/**
 * 心率相关工具类
 *
 */

public class HeartRateUtils {
    
    //音频类型  1 胎心  其他为成人脉搏
    public static final int RECTYPE=1;

    /**
     * Appends ".pcm" to the time value, so 1500 gives "1500.pcm".
     */
    public static String setFileName(long time){

        return time+".pcm";
    }


    /**
     * 获取音频资源
     * 先从本地获取  如果不存在就从网络获取
     *
     */
    public static void getAudioFileByTime(String userId,String recTime,final Handler handler,WaitDialog waitDialog){
        // This is the same location downLoadWav writes to (the parent of the external cache dir,
        // then "tyyHome", then recTime + ".wav"), so a finished download is found here on the next
        // call.
        String wavFileFileDir = CacheManager.cacheDirExternal.getParent() + File.separator + "tyyHome"+"/" + recTime + ".wav";
        LogUtils.d("path>>>>"+wavFileFileDir);
        File file=new File(wavFileFileDir);
        if (file.exists()){
            LogUtils.d("文件本地存在");
            String infoData = FetalDBHelper.getDataByTime(recTime);
            // The dialog is shown before either branch, and nothing in this method dismisses it.
            waitDialog.show("本地获取中",true,null);
            if (StringUtils.isEmpty(infoData)){
                //有文件 无数据库数据
                LogUtils.d("本地有文件，但是数据库没有数据");
                // The file exists but there is no database row, so the record is fetched with
                // isDownLoad=false. The response handler then stores the row and reports
                // LOCAL_FILE without downloading the file again.
                UploadFetalAudioUtils.downloadAudioDataOrFile(userId,recTime,new DownLoadAsyncHttpResponseImpl(false,handler));
            }else{
                LogUtils.d("本地有文件，数据库有数据");
                // Both the file and the row exist, so LOCAL_FILE is sent at once with recTime as
                // the message object.
                UploadFetalAudioUtils.sendMessage(UploadFetalAudioUtils.LOCAL_FILE,handler,recTime);
            }
        }else{
            //没有本地文件  需要下载
            LogUtils.d("本地不存在,需要网络读取下载至本地");
            waitDialog.show("正在下载",true,null);
            downloadAudioDataAndFile(userId,recTime,handler);
        }
    }

    /**
     * 下载文件数据
     * 1数据表有记录 取其中地址 直接下载之
     * 2无数据 请求网络  更新数据库  下载
     * @param recTime
     * @param handler
     */
    private static void downloadAudioDataAndFile(String userId,String recTime,final Handler handler){
        // Repeats the database lookup so a stored record can supply the download URL and skip the
        // server request.
        String recordData = FetalDBHelper.getDataByTime(recTime);
        if (!StringUtils.isEmpty(recordData)){
            //数据库有记录  可以直接下载
            String url=parse(recordData);
            LogUtils.d("本地数据库下载地址url"+url);
            UploadFetalAudioUtils.downLoadAudioFile(url,recTime,handler);
        }else{
            //数据库无记录  需要请求网络
            UploadFetalAudioUtils.downloadAudioDataOrFile(userId,recTime,new DownLoadAsyncHttpResponseImpl(true,handler));
        }
    }

    /**
     * 从本地数据中获取下载地址
     * @param recordData
     * @return
     */
    private static String parse(String recordData){
        try {
            JSONObject recordDataObj=new JSONObject(recordData);
            LogUtils.d("本地音频数据"+recordDataObj.toString());
            // A missing key gives 0 from optInt. Only a value equal to RECTYPE (1) picks the fetal
            // path; 0, 2 or any other value picks the adult path.
            int uploadCategory = recordDataObj.optInt("upload_category");
            String url=null;
            boolean isFetal= (uploadCategory == RECTYPE);
            if (isFetal){
                url = recordDataObj.optString("audioPath_fetalBeat");
            } else {
                url = recordDataObj.optString("audioPath_adultBeat");
            }
            // optString returns "" for a missing key, so an absent path comes back as null, the
            // same as a JSON parse failure.
            if (!StringUtils.isEmpty(url)){
                return url;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Handles the server reply for one record time. isDownLoad decides whether the reply leads to
     * a file download (true) or only to a database update and a LOCAL_FILE message (false).
     */
    private static class DownLoadAsyncHttpResponseImpl extends AsyncHttpResponseImpl{
        private final boolean isDownLoad;
        private final Handler handler;

        DownLoadAsyncHttpResponseImpl(boolean isDownLoad, Handler handler){
            this.isDownLoad = isDownLoad;
            this.handler = handler;
        }

        @Override
        public void onFailure(Exception e) {
            LogUtils.d( "读取网络失败");
            // The failure text is sent as the message object with DOWN_FAIL, before the base class
            // handling runs.
            UploadFetalAudioUtils.sendMessage(UploadFetalAudioUtils.DOWN_FAIL,handler,"网络连接失败");
            super.onFailure(e);
        }

        @Override
        public void onSuccess(JSONObject json) {
            // If the reply is null, has a nonzero status or has an empty download_record_data, no
            // message reaches the handler.
            if (json != null) {
                LogUtils.d( "读取网络成功" + json.toString());
                if (json.optInt("status") == 0) {
                    JSONObject jsonObject = json.optJSONObject("download_record_data");
                    LogUtils.d("读取网络成功" + jsonObject);
                    if (jsonObject != null && jsonObject.length() > 0) { // 下载数据和备注成功

                        int uploadCategory = jsonObject.optInt("upload_category");
                        // recTime is read as an int; a missing key gives 0. It is turned back into
                        // a string for the database key, the file name and the message.
                        int recTime = jsonObject.optInt("recTime");
                        String audioPath;
                        // This is the same category rule as parse, inverted: only upload_category
                        // 1 counts as fetal.
                        boolean isAdult= (uploadCategory != RECTYPE);
                        if (isAdult){
                            audioPath = jsonObject.optString("audioPath_adultBeat");
                        } else {
                            audioPath = jsonObject.optString("audioPath_fetalBeat");
                        }
                        // 保存数据库
                        FetalDBHelper.insert(jsonObject.toString(),recTime+"", false, isAdult, true);
                        if (isDownLoad){
                            //本地无文件  需要下载
                            LogUtils.d("下载路径   "+audioPath);
                            UploadFetalAudioUtils.downLoadAudioFile(audioPath,recTime+"",handler);
                        }else {
                            LogUtils.d("本地有文件   " );
                            // Sets both the backup and upload columns to 2 for this recTime.
                            // downLoadWav writes the same value to upload after a completed
                            // download.
                            FetalDBHelper.update("backup", String.valueOf(2), recTime+"");
                            FetalDBHelper.update("upload", String.valueOf(2), recTime+"");
                            UploadFetalAudioUtils.sendMessage(UploadFetalAudioUtils.LOCAL_FILE,handler, String.valueOf(recTime));
                        }
                    }
                }
            }
        }
    }

    /**
     * 生成分享链接
     * @param context 上下文
     * @param dateStr 日期
     * @param avgRate 平均心率
     * @param isFetal 是否是胎心
     * @return
     */
    public static String getShareHeartRateURL(Activity context, String dateStr, int avgRate, boolean isFetal) {
        // For example, with fetal=true and avgRate 140 the result is
        // base?uid=U&date=D&type=23&avgRate=140&v=versionCode. Non-fetal results use type=1.
        // Values are appended as given.
        StringBuilder shareUrl = new StringBuilder(InterfaceManager.getUrl("TYY_SHARE"));
        shareUrl.append("?uid=" + AccountUtils.getLoginAccount(context).getUserId());
        shareUrl.append("&date=" + dateStr);
        if (isFetal){
            shareUrl.append("&type=23");
        }else{
            shareUrl.append("&type=1");
        }
        shareUrl.append("&avgRate=" + avgRate);
        shareUrl.append("&v=" + Env.versionCode);
        return shareUrl.toString();
    }

    /**
     * Returns null for a null object. The same JSON is parsed twice: as WonderfulRecommend for the
     * displayed image and text, and as RecommendContent.Info for the click target. The context
     * must be an Activity, because both click handlers cast it.
     */
    public static View showWonderful(JSONObject object, final Context context) {
        if (object == null) {
            return null;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.index_wonderful, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_index_wonderful);
        ImageView ivWonderfulImg = (ImageView) view.findViewById(R.id.iv_index_wonderful_img);
        TextView tvWonderfulTitle = (TextView) view.findViewById(R.id.tv_index_wonderful_title);
        TextView tvWonderFulPreview = (TextView) view.findViewById(R.id.tv_index_wonderful_preview);
        WonderfulRecommend wonderfulRecommend = WonderfulRecommend.parserBean(object.toString());

        String img = wonderfulRecommend.getImage();
        // An empty image URL hides the image view instead of loading it.
        setImageView(ivWonderfulImg, img);
        setTextView(tvWonderfulTitle, wonderfulRecommend.getTitle());
        setTextView(tvWonderFulPreview, wonderfulRecommend.getPreview());

        final RecommendContent.Info info = RecommendContent.Info.parserBean(object.toString());
        // A non-empty image opens the content terminal with info. Otherwise an Interlocution is
        // built from the info id and title (used as the question), and the QA terminal opens.
        if (!StringUtils.isEmpty(img)){
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toAppTerminalActivity((Activity) context,info, null, 0);
                }
            });
        }else{
            final Interlocution model = new Interlocution();
            model.setId(info.getId());
            model.setQuestion(info.getTitle());
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toQATerminalActivity((Activity) context, model, true, info.getId());
                }
            });
        }
        return view;
    }

    /**
     * Loads the image when the view exists and the URL is non-empty. An empty URL hides the view.
     */
    private static void setImageView(ImageView imageView, String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            ImageLoaderUtils.displayImage(url, imageView, null);
        }else if (TextUtils.isEmpty(url)) {
            imageView.setVisibility(View.GONE);
        }
    }
    /**
     * An empty title or preview sets the view to GONE, so the card collapses that line.
     */
    private static void setTextView(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}

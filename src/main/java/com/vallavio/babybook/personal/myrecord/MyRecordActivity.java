package com.vallavio.babybook.personal.myrecord;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.record.RecordDialog;
import com.vallavio.babybook.record.fetal.HeartRatePlayActivity;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadCallback;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadUtils;

/**
 * <p>
 * 类说明： 我的记录Activity
 * </p>
 */
public class MyRecordActivity extends BaseActivity {
    private int beforeY;
    private PcgroupWebView pcgroupWebView;
    /**
     * Shared by `initView` and the download callback, which recreates it if it is null.
     */
    private WaitDialog dialog;

    /**
     * 设置顶部栏
     *
     * @param topBannerView 顶部栏
     */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (null != topBannerView) {
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyRecordActivity.this.onBackPressed();
                }
            });
            topBannerView.setCentre(null, "我的记录", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Defaults to true when the preference has never been written.
        boolean isRefresh = PreferencesUtils.getPreference(MyRecordActivity.this, "sp_record", "key_item", true);
        if (isRefresh) {
            loadData();
            PreferencesUtils.setPreferences(MyRecordActivity.this, "sp_record", "key_item", false);
        }
        Mofang.onResume(this, "我的记录");
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.myrecord_activity, null);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(view);
        // Set before the first `onResume`, which runs after `onCreate`, so the page always loads
        // once when the Activity is created.
        PreferencesUtils.setPreferences(MyRecordActivity.this, "sp_record", "key_item", true);
        initView();
    }

    private void initView() {
        dialog = new WaitDialog(this);
        pcgroupWebView = (PcgroupWebView) findViewById(R.id.my_record_webview);
        View noNetLayout = LayoutInflater.from(this).inflate(R.layout.my_record_no_network, null);
        pcgroupWebView.setExceptionView(noNetLayout);
        // The refresh button inside the no-network layout is the view passed to
        // `onChangeViewClick`.
        pcgroupWebView.onChangeViewClick(noNetLayout.findViewById(R.id.my_record_no_network_refresh));
        pcgroupWebView.setPcgroupWebClient(webClient);
    }

    private void loadData() {
        // Always requests page one of size 10; for example it yields the `MY_RECORD` URL followed
        // by `?pageNo=1&pageSize=10&v=` and the version code.
        String url = InterfaceManager.getUrl("MY_RECORD") + "?pageNo=1&pageSize=10" + "&v=" + Env.versionCode;
        pcgroupWebView.loadUrl(url);
        Log.d("msg", "我的记录url：" + url);
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LogUtils.d("MyRecord:shouldOverrideUrlLoading>>>>>    " + url);
            // Returning true keeps the web view from trying to navigate to the custom scheme; the
            // link is consumed even when a fast click is ignored.
            if (null != url && url.contains("pcbabybrowser://newRecord")) {
                if (!ClickDetectionUtils.isFastClick()) {
                    ExpandCountUtils.appRecordOpenCount(MyRecordActivity.this, "我要记录");
                    MFEventUtils.recordEnterEvent(MyRecordActivity.this, "记录tab");
                    // 体重记录单独操作判断逻辑
                    if (StageManager.getInstance().getStage() == 3) {
                        // Stage 3 goes straight to weight recording; any other stage shows the
                        // record picker dialog.
                        JumpUtils.enterWeightRecord(MyRecordActivity.this);
                    } else {
                        new RecordDialog(MyRecordActivity.this).show();
                    }
                }
                return true;
            }
            //胎儿心率的播放
            else if (url != null && url.contains("pcbabybrowser://downloadRecord?recTime=")) {
                String time = url.replace("pcbabybrowser://downloadRecord?recTime=", "");
                LogUtils.d("语音播放" + time);
                //下载音频文件
                AudioFileDownloadUtils.getAudioFileByTime(AccountUtils.getSessionId(MyRecordActivity.this),
                        time.trim(), mDownloadCallback);
                return true;
            }
            //体重分析
            else if (url != null && url.contains("pcbabybrowser://weightAnalysis")) {
                //跳转
                String url_ = url.replace("pcbabybrowser://weightAnalysis", InterfaceManager.getUrl("WEIGHT_ANALYSIS_URL"));

                JumpUtils.openWeightAnalysis(MyRecordActivity.this, url_, true);
                return true;
            } else {
                // Any other URL, including a null one, reaches this branch, and the dispatcher's
                // return value decides whether the web view loads the URL itself.
                Bundle bundle = new Bundle();
                bundle.putBoolean("key_boolean", true);
                return JumpUtils.dispatchByUrl(MyRecordActivity.this, webView, url, bundle);
            }
        }

    };

    /**
     * 音频文件下载回调
     */
    private final AudioFileDownloadCallback mDownloadCallback = new AudioFileDownloadCallback() {
        /**
         * 显示等待提示框通知
         *
         * @param downloading 是否从网络下载
         */
        @Override
        public void onProgress(boolean downloading) {
            // The dialog is recreated if absent so progress can still be shown.
            if (dialog == null) {
                dialog = new WaitDialog(MyRecordActivity.this);
            }
            // The message tells network download apart from a local read.
            dialog.show(downloading ? "正在下载"
                    : "本地获取中", true, null);
        }

        /**
         * 文件下载成功通知
         *
         * @param fromLocal 是否从本地获取
         * @param result    结果数据
         */
        @Override
        public void onSuccess(boolean fromLocal, final Object result) {
            // Posting to the UI thread lets the dialog dismissal and the Activity launch run
            // there, whatever thread delivers this callback.
            MyRecordActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.cancel();
                    }
                    // The result's string form is the file location handed to the player via the
                    // single-argument `onSuccess`.
                    onSuccess(result.toString());
                }
            });
        }

        /**
         * 文件下载成功通知
         *
         * @param url 下载的文件网络地址或本地地址
         */
        @Override
        public void onSuccess(String url) {
            Intent intent = new Intent(MyRecordActivity.this, HeartRatePlayActivity.class);
            // `key_time` carries the downloaded or local file location, and `key_tag` is set to
            // true, for `HeartRatePlayActivity` to read.
            intent.putExtra("key_time", url);
            intent.putExtra("key_tag", true);
            MFEventUtils.myRecordOpenEvent(MyRecordActivity.this, "打开胎语记录结果页");
            ExpandCountUtils.appRecordOpenCount(MyRecordActivity.this, "打开胎语记录结果页");
            JumpUtils.toActivity(MyRecordActivity.this, intent);
        }

        /**
         * 文件下载失败通知
         *
         * @param msg 失败信息
         */
        @Override
        public void onFailure(final String msg) {
            MyRecordActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != dialog && dialog.isShowing()) {
                        dialog.cancel();
                    }

                    // The failure message is shown as a toast after any visible wait dialog is
                    // dismissed.
                    ToastUtils.show(MyRecordActivity.this, msg);
                }
            });
        }
    };
}

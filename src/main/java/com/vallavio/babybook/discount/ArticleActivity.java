/*
 * Shows a shopping article in the base terminal activity's web view, built from an article id in
 * the intent, with showBottom and showShare turned off. Its web client turns pcbabybrowser links
 * into product or short-video screens, and pauses background music when an .mp4 link loads.
 */
package com.vallavio.babybook.discount;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseTerminalActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

/**
 * 电商文章详情页终端页
 */
public class ArticleActivity extends BaseTerminalActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "articleId" extra is tried first and "id" only when it is absent, so either key
        // opens the page.
        String articleId = getIntent().getStringExtra("articleId");
        if (articleId == null) {
            Intent getIntent = getIntent();
            articleId = getIntent != null ? getIntent.getStringExtra("id") : null;
        }
        // Example: id 42 gives the ARTICLE_TERMINAL address plus ?articleId=42. It is stored as
        // key_url before super.onCreate, so the extra is present while the base class initialises.
        String url = InterfaceManager.getUrl("ARTICLE_TERMINAL") + "?articleId=" + articleId;
        getIntent().putExtra("key_url", url);
        super.onCreate(savedInstanceState);
        mWebView.setBackColor(Color.WHITE);
    }

    @Override
    protected boolean showBottom() {
        return false;
    }

    @Override
    protected boolean showShare() {
        return false;
    }

    @Override
    public PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
        return new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                int httpIndex = url.indexOf("http");
                String trueUrl = httpIndex >= 0 ? url.substring(httpIndex) : url;
                //商品跳详情页
                if (url.startsWith("pcbabybrowser://baby-pic/")) {
                    if (trueUrl.contains("taobao.com/") && AppUtils.isTaobaoInstall(ArticleActivity.this)) {
                        Uri uri = trueUrl.startsWith("https")
                                ? Uri.parse(trueUrl.replaceFirst("^https", "taobao"))
                                : Uri.parse(trueUrl.replaceFirst("^http", "taobao"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        JumpUtils.toAdFullActivity(ArticleActivity.this, trueUrl);
                    }
                    // Returning true keeps the web view from loading the custom-scheme link
                    // itself.
                    return true;
                }
                //短视频播放页
                if (url.startsWith("pcbabybrowser://baby-video/")) {
                    Video video = new Video();
                    video.setVideoUrl(trueUrl);
                    JumpUtils.toVideoActivity(ArticleActivity.this, video);
                    return true;
                }
                //暂停音频
                if (url.contains(".mp4") && MusicPlayerService.musicPlayerService != null) {
                    MusicPlayerService.musicPlayerService.pause();
                    Intent intent = new Intent();
                    intent.setAction("FloatingMusic");
                    intent.putExtra("type", 1);
                    sendBroadcast(intent);
                    if (floatingMusicUtil != null) {
                        floatingMusicUtil.setVisible(false);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "电商文章终端页");
    }
}

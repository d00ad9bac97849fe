/*
 * Defines no-op page callbacks for start, finish, URL override and error that mirror
 * WebViewClient's signatures, so a subclass overrides only the hooks it needs; the class itself
 * extends nothing.
 */
package com.vallavio.babybook.happybaby.common.base.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;

public abstract class BaseWebViewClient {
    /**
     * 重写此方法可以得知开始加载了,可以用来初始化进度条
     */
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
    }

    /**
     * 重写此方法可以得知结束加载了,可以让进度条消失，同时填充数据
     */
    public void onPageFinished(WebView webView, String url) {
    }

    /**
     * 重写此方法可以让webView处理网页或者服务器的跳转事件（返回值决定了全部跳转还是只有指定的url 跳转）
     *
     * @return 是否解析该URL
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // False by default, meaning the WebView loads the URL itself.
        return false;
    }

    /**
     * 可以方便我们处理错误页面
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}

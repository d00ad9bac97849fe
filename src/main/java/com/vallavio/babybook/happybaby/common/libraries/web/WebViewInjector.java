/*
 * Process-wide singleton linking one active WebView to JsHandler objects registered by action.
 * init enables JavaScript and exposes this object to page script as pcBabbyFramework; each
 * postMessage picks the handler for the message's action and replies through it. Handlers read the
 * current WebView and UIOption from here, so onResume must re-point both whenever another page
 * becomes active.
 */
package com.vallavio.babybook.happybaby.common.libraries.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WebViewInjector {

    private Map<String, JsHandler> sHandlerMap;
    private JsHandler              sDefaultHandler;
    private WebView                mWebView;
    private UIOption               mUIOption;

    private WebViewInjector() {
        sHandlerMap = new HashMap<>(10);
        sDefaultHandler = new DefaultHandler();
    }

    private static class SingletonHolder {
        private static final WebViewInjector instance = new WebViewInjector();
    }

    public static WebViewInjector getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The key is jsHandler.action(); a later handler with the same action replaces the earlier
     * one.
     */
    public void addHandler(JsHandler jsHandler) {
        sHandlerMap.put(jsHandler.action(), jsHandler);
    }

    public <T extends JsHandler> T getHandler(String action) {
        return (T) sHandlerMap.get(action);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void onResume(WebView webView, UIOption mUIOption) {
        this.mWebView = webView;
        this.mUIOption = mUIOption;
    }

    public UIOption getUIOption(){
        return mUIOption;
    }

    /**
     * Must run before pages can post messages, since it registers the bridge object.
     */
    public void init(WebView webView, UIOption UIOption) {
        this.mWebView = webView;
        this.mUIOption = UIOption;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.addJavascriptInterface(this, "pcBabbyFramework");
    }

    /**
     * Called by page script off the main thread, so handling is posted to the UI thread; an
     * unknown action falls back to DefaultHandler and invalid JSON is only logged.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            final JSONObject fromJs = new JSONObject(message);
            String action = fromJs.optString("action");
            JsHandler handler = sHandlerMap.get(action) == null ?
                    sDefaultHandler : sHandlerMap.get(action);
            ThreadPoolManager.getInstance().runInUIThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject result = handler.handleJs(fromJs);
                    if (null != result) {
                        String callback = fromJs.optString("callback");
                        handler.invokeCallback(callback, result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

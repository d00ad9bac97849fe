/*
 * Sets up native handling of JavaScript actions for a WebView through the shared WebViewInjector
 * singleton. init first adds one new instance of each of 14 handler classes, covering sharing,
 * navigation, the top bar, login and stage data, app info, settings, permissions, global
 * notifications, calls, location, file choosing and audio playback. Only then does it initialize
 * the injector with the WebView and UI option.
 */
package com.vallavio.babybook.happybaby.module.common.web;

import android.webkit.WebView;

import com.vallavio.babybook.happybaby.common.libraries.web.UIOption;
import com.vallavio.babybook.happybaby.common.libraries.web.WebViewInjector;
import com.vallavio.babybook.happybaby.module.common.web.handler.AppGlobalNotificationHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.AppLocationHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.CallPhoneHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.ChangeTopBarHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.GetAppInfoHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.GetLoginParametersHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.GetStageInfoHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.GetSystemPermissionHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.GoBackToHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.OpenPageHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.OpenSystemSettingHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.PopShareHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.PopWebFileChooseHandler;
import com.vallavio.babybook.happybaby.module.common.web.handler.XimalayaAudioPlayHandler;

/**
 * 本类用于管理注入
 */
public class WebInjectorManager {







    /**
     * The private constructor means getInstance is the only way to get an instance.
     */
    private WebInjectorManager() {
    }

    /**
     * The JVM initializes this holder once, on first access, so the singleton is created lazily.
     */
    private static class SingletonHolder {
        private static final WebInjectorManager instance = new WebInjectorManager();
    }

    public static WebInjectorManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Handlers are added before the injector is initialized with the WebView.
     */
    public void init(WebView webView, UIOption option) {
        addInjectHandler();
        // Hands the WebView and UI option to the injector singleton, which now already holds the
        // handlers added above.
        WebViewInjector.getInstance().init(webView, option);
    }

    /**
     * Builds new handler objects on every call, so each init adds another full set to the
     * injector.
     */
    private void addInjectHandler() {
        /** 分享 处理器 **/
        WebViewInjector.getInstance().addHandler(new PopShareHandler());
        /** 打开新页面 处理器 **/
        WebViewInjector.getInstance().addHandler(new OpenPageHandler());
        /** 更改顶栏内容 处理器 **/
        WebViewInjector.getInstance().addHandler(new ChangeTopBarHandler());
        /** 关闭当前页面 处理器 **/
        WebViewInjector.getInstance().addHandler(new GoBackToHandler());
        /** 获取登录参数 **/
        WebViewInjector.getInstance().addHandler(new GetLoginParametersHandler());
        /** 音频播放 处理器 **/
        WebViewInjector.getInstance().addHandler(new XimalayaAudioPlayHandler());
        /** 获取宝宝阶段信息 处理器 **/
        WebViewInjector.getInstance().addHandler(new GetStageInfoHandler());
        /** 获取APP相关信息处理器 **/
        WebViewInjector.getInstance().addHandler(new GetAppInfoHandler());
        /** 打开系统设置 **/
        WebViewInjector.getInstance().addHandler(new OpenSystemSettingHandler());
        /** 获取系统权限 **/
        WebViewInjector.getInstance().addHandler(new GetSystemPermissionHandler());
        /** APP与页面全局通知 **/
        WebViewInjector.getInstance().addHandler(new AppGlobalNotificationHandler());
        /** 打开电话 拨号 **/
        WebViewInjector.getInstance().addHandler(new CallPhoneHandler());
        /** 获取地理位置信息 **/
        WebViewInjector.getInstance().addHandler(new AppLocationHandler());
        /** 兼容web调用打开文件选择器 **/
        WebViewInjector.getInstance().addHandler(new PopWebFileChooseHandler());


    }


}

/*
 * Hosts a React Native screen inside a support Fragment. A ReactRootView is created on attach,
 * started in onCreate with the host activity's intent extras plus a "viewName" of "youpinMain",
 * and returned as the fragment's view. Pause and resume forward the host lifecycle to the
 * application-wide ReactInstanceManager, report the page to Mofang, and send a lifecycle event to
 * JavaScript. Destroy unmounts the app and clears the view and the static activity reference.
 */
package com.vallavio.babybook.products;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.reactnative.utils.ReactNativeEventUtils;

/**
 * Product模块Fragment
 */
public class ProductFragment extends Fragment implements DefaultHardwareBackBtnHandler {

    /**
     * Static, so every instance shares it. It is assigned on attach when no root view exists,
     * passed to the instance manager and Mofang, and cleared on destroy.
     */
    public static Activity activity;
    private ReactRootView reactRootView;
    /**
     * Sent to JavaScript both as the initial "viewName" prop and in each lifecycle event, so the
     * JS side can tell this page's events apart.
     */
    String viewName = "youpinMain";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a reattach from replacing a live view. After onDestroy nulls the field, the next
        // attach builds a fresh one. The cast throws ClassCastException if the context is not an
        // Activity.
        if (reactRootView==null) {
            reactRootView = new ReactRootView(context);
            activity = (Activity)context;
        }
    }

    @Override
    public ReactRootView onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        // Returns the root view built in onAttach; no layout is inflated.
        return reactRootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //-----------------------------ReactNative--------------------------
        Bundle initBun = getActivity().getIntent().getExtras();
        // An empty Bundle stands in when the intent has no extras, so viewName can still be added
        // to the initial props.
        if (initBun == null)
            initBun = new Bundle();
        initBun.putString("viewName", viewName);

        // Depends on reactRootView from onAttach, which the Fragment lifecycle runs before
        // onCreate.
        reactRootView.startReactApplication(BabyBookApplication.reactInstanceManager, "VallaVioBook", initBun);//React容器初始化指定的js，Module也是从这个js开始被定义调用

        LogUtils.d("onCreate");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        //-----------------------------ReactNative--------------------------
        if (BabyBookApplication.reactInstanceManager != null) {
            BabyBookApplication.reactInstanceManager.onHostPause(activity);
        }

        /*魔方*/
        Mofang.onPause(activity);
        // Pairs with inPage in onResume and is sent after the host pause.
        outPage();
        LogUtils.d("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        //------------------------------魔方方法----------------------------------------
        Mofang.onResume(activity, "有品榜单首页");
        // Every resume sends lifeCycle 1, and every pause sends the matching lifeCycle 2.
        inPage();

        //-----------------------------ReactNative--------------------------
        if (BabyBookApplication.reactInstanceManager != null) {
            // Passing this as the back handler means a back press that JS does not consume reaches
            // invokeDefaultOnBackPressed, whose body is empty.
            BabyBookApplication.reactInstanceManager.onHostResume(activity, this);
        }
        LogUtils.d("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            // Unmounts before the reference is dropped. The static activity is cleared only after
            // onHostDestroy has been given it.
            reactRootView.unmountReactApplication();
            reactRootView = null;
        }
        if (BabyBookApplication.reactInstanceManager != null) {
            BabyBookApplication.reactInstanceManager.onHostDestroy(activity);
        }
        activity = null;
        LogUtils.d("onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d("onStop");
    }

    @Override
    public void invokeDefaultOnBackPressed() {

    }

    /**
     * 上报进入页面事件
     */
    private void inPage() {

        WritableMap params = Arguments.createMap();//这里要用 Arguments.createMap()才是WritableMap
        params.putString("ACTION_TYPE", "LISTENING_LIFECYCLE");//让通知更加精确，带上viewName
        params.putString("viewName", viewName);
        params.putInt("lifeCycle", 1);//用于标记生命周期回调
        ReactNativeEventUtils.sendEvent(params);
    }

    /**
     * 上报离开页面事件
     */
    private void outPage() {
        WritableMap params = Arguments.createMap();//这里要用 Arguments.createMap()才是WritableMap
        params.putString("ACTION_TYPE", "LISTENING_LIFECYCLE");//让通知更加精确，带上viewName
        params.putString("viewName", viewName);
        params.putInt("lifeCycle", 2);//用于标记生命周期回调
        ReactNativeEventUtils.sendEvent(params);
    }
}

/*
 * Hosts one React Native screen, named by the "viewName" intent extra, by mounting a ReactRootView
 * on the app-wide reactInstanceManager with the whole extras bundle as initial props. Lifecycle
 * callbacks forward host pause, resume and destroy to that shared manager and send
 * LISTENING_LIFECYCLE events to the JS side. Entering (onStart, onResume) sends lifeCycle 1 and
 * leaving (onStop) sends lifeCycle 2. The activity registers with ReactActivityManager on create
 * and removes itself on destroy. The public static isBackKeyDisable flag can be set from outside
 * this class to swallow the back key.
 */
package com.vallavio.babybook.personal.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.reactnative.ReactActivityManager;
import com.vallavio.babybook.reactnative.utils.ReactNativeEventUtils;

/**
 * RN页面,管理RootView的创建与回收
 */
public class AboutRNActivity extends ReactActivity implements DefaultHardwareBackBtnHandler{

    /**
     * Stays null when no view name was passed, which is why onDestroy checks it before unmounting.
     */
    private ReactRootView rootView;
    public String mViewName;

    /**
     * Static, so one value is shared by every instance; it is reset to false on each create and
     * destroy so a block set for one screen does not outlive it.
     */
    public static boolean  isBackKeyDisable = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //每次启动  默认可以使用返回键
        isBackKeyDisable = false;
        // Falls back to an empty bundle so a launch without extras leaves mViewName null and
        // mounts nothing, instead of failing on a null bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        LogUtils.d("bundle  :   "+bundle);
        mViewName = bundle.getString("viewName");
        // Without a view name no content view is set and nothing is registered, yet the lifecycle
        // events below still fire with a null viewName.
        if (mViewName!= null){
            rootView = new ReactRootView(this);
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            // The same bundle becomes the initial props of the JS app "VallaVioBook", so the JS
            // side reads viewName and any other extras from it.
            rootView.startReactApplication(BabyBookApplication.reactInstanceManager,
                    "VallaVioBook",
                    bundle);
            // Paired with ReactActivityManager.removeActivity in onDestroy.
            ReactActivityManager.pushActivity(this);
            setContentView(rootView);
            LogUtils.d(mViewName+"    AboutRNActivity     onCreate");
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        inPage();
        LogUtils.d(mViewName+"    AboutRNActivity     onStart");
    }
    @Override
    public void invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed();
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (BabyBookApplication.reactInstanceManager != null) {
            BabyBookApplication.reactInstanceManager.onHostPause(this);
        }
        Mofang.onPause(this);
        LogUtils.d(mViewName+"    AboutRNActivity     onPause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d(mViewName+"  AboutRNActivity     onStop");
        outPage();
        // The activity manager is read as an indexed list whose last element is taken as the top
        // of the stack and cast to BaseActivity.
        BabyBookApplication app = (BabyBookApplication) AboutRNActivity.this.getApplication();
        //栈顶为分享页时仍视为在当前页面
        if (app.getActivityManager()!= null
                && app.getActivityManager().size() >1
                && ((BaseActivity) app.getActivityManager().get(app.getActivityManager().size()-1)).getClass().getSimpleName().equals("AppShareActivity")){
            // Re-sends the enter event right after outPage sent the leave event, so the JS side
            // keeps this screen as current while AppShareActivity sits on top.
            inPage();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // inPage also runs in onStart, so a normal launch sends lifeCycle 1 twice.
        inPage();
        LogUtils.d(mViewName+" AboutRNActivity     onResume");
        if (BabyBookApplication.reactInstanceManager != null) {
            BabyBookApplication.reactInstanceManager.onHostResume(this, this);
        }
        if (!StringUtils.isEmpty(mViewName)){
            // Known view names map to the Chinese page titles given to Mofang.onResume; an unknown
            // or empty name skips that call, while onPause still calls Mofang.onPause.
            switch (mViewName){
                case "tryoutList"://有品体验馆首页
                    Mofang.onResume(this,"有品体验馆首页");
                    break;
                case "myTryoutList"://我的试用页
                    Mofang.onResume(this,"我的试用页");
                    break;
                case "tryoutApply"://申请试用页
                    Mofang.onResume(this,"申请试用页");
                    break;
                case "tryoutReportList"://报告列表页
                    Mofang.onResume(this,"报告列表页");
                    break;
                case "tryoutReportDetail"://报告内容页
                    Mofang.onResume(this,"报告内容页");
                    break;
                case "tryoutDetail"://试用终端页
                    Mofang.onResume(this,"试用终端页");
                    break;
                case "youpinDetailCard"://生成产品卡片页
                    Mofang.onResume(this,"生成产品卡片页");
                    break;
                case "youpinLotteryAddress"://获奖地址填写
                    Mofang.onResume(this,"获奖地址填写");
                    break;
                case "youpinDetail"://榜单产品终端页
                    Mofang.onResume(this,"榜单产品终端页");
                    break;
                case "youpinList"://榜单列表页
                    Mofang.onResume(this,"榜单列表页");
                    break;
                case "youpinDetailProductIntro"://产品介绍页
                    Mofang.onResume(this,"产品介绍页");
                    break;
                default:break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackKeyDisable = false;
        ReactActivityManager.removeActivity(this);
        if (BabyBookApplication.reactInstanceManager != null) {
            BabyBookApplication.reactInstanceManager.onHostDestroy(this);
        }

        // Detaches the root view from its parent before unmounting the JS app, then drops the
        // reference so a repeated destroy does nothing here.
        if (rootView != null){
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent!= null){
                parent.removeView(rootView);
            }
            rootView.unmountReactApplication();
            rootView = null;
        }
        LogUtils.d(mViewName +"  AboutRNActivity     onDestroy");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (BabyBookApplication.reactInstanceManager != null) {
            BabyBookApplication.reactInstanceManager.onBackPressed();
        }
    }

    /**
     * isBackKeyDisable 为 true 时拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key-down before super.onKeyDown can start the default
        // back handling; other keys, and back with the flag clear, go through normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackKeyDisable) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void inPage() {
        // lifeCycle 1 marks entering this page, as opposed to 2 in outPage.
        WritableMap map = Arguments.createMap();
        map.putString("ACTION_TYPE", "LISTENING_LIFECYCLE");
        map.putString("viewName", mViewName);
        map.putInt("lifeCycle",1);
        ReactNativeEventUtils.sendEvent(map);
    }

    private void outPage() {
        // Same event shape as inPage, with lifeCycle 2 for leaving the page.
        WritableMap map = Arguments.createMap();
        map.putString("ACTION_TYPE", "LISTENING_LIFECYCLE");
        map.putString("viewName", mViewName);
        map.putInt("lifeCycle",2);
        ReactNativeEventUtils.sendEvent(map);
    }
}

/*
 * Hosts the app's five bottom tabs in a HomeFragmentTabHost; each tab pairs a child fragment
 * class, an icon and a title taken from three parallel arrays by index. Every tab change is
 * reported to analytics, and outside callers switch tabs through onTabChange. From onResume to
 * onStop, GetReplyCountService runs for a logged-in user, and a local broadcast with
 * MyReceiver.ACTION_UPDATE refreshes the red dot on the last tab from reply counters in Env.
 * Activity results and key presses are forwarded to child fragments, which are found by their tab
 * title.
 */
package com.vallavio.babybook.main;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.CircleFragment;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.main.home.today.TodayFragment;
import com.vallavio.babybook.happybaby.module.mine.personal.PersonalFragment;
import com.vallavio.babybook.index.home.HomeFragment;
import com.vallavio.babybook.index.home.HomeFragmentTabHost;
import com.vallavio.babybook.main.service.GetReplyCountService;
import com.vallavio.babybook.pedia.RequiredCourseFragment;
import com.vallavio.babybook.qa.AskActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends BaseFragment {

    private LayoutInflater layoutInflater;
    /**
     * Tab positions match the array indices below; the tab listener compares getCurrentTab()
     * against these values.
     */
    public static final int INDEX_INDEX = 0;                //首页
    public static final int INDEX_QA = 1;
    public static final int INDEX_RECORD = 2;
    public static final int INDEX_CIRCLE = 3;               //圈子
    public static final int INDEX_PERSONAL = 4;             //个人中心/我的

    /**
     * Static and never cleared here, so it is shared by every instance; onTabChange waits until it
     * is non-null.
     */
    public static HomeFragmentTabHost mTabHost;
    /**
     * Fragment classes, icons and titles are parallel arrays. initView loops over
     * fragmentArray.length and indexes the other two with the same i, so all three must keep the
     * same length and order.
     */
    @SuppressWarnings("rawtypes")
    private final Class[] fragmentArray = { TodayFragment.class, RequiredCourseFragment.class,
            PersonalFragment.class, CircleFragment.class, com.vallavio.babybook.personal.PersonalFragment.class};
    private final int[] mImageViewArray = { R.drawable.main_tab_index_selector, R.drawable.main_tab_record_selector,
                                           R.drawable.index_icon_video,R.drawable.main_tab_circle_selector,
            R.drawable.main_tab_personal_selector};
    /**
     * Each title is also its tab spec's tag, and getFragmentByIndex finds a child fragment by that
     * same string, so renaming a title changes the lookup key too.
     */
    private final String[] mTextviewArray = new String[]{"快乐妈咪", "有品", "百科", "圈子", "我的"};
    /**
     * Start tab and lemma id default to tab 0 and Env.lemmaId; onCreate overwrites them from the
     * arguments set by newInstance.
     */
    private int tabIndex = 0;
    private int lemmaId = Env.lemmaId;

    private ImageView redDot;

    private LocalBroadcastManager mLocalBroadcastManager;
    private MyReceiver myReceiver;

    private View rootView;

    /**
     * True while the home tab is showing. The tab listener reads it before updating it, so at that
     * point it describes the tab being left.
     */
    private boolean isCurrIndexShow = false;

    /**
     * Arguments travel in a Bundle so they survive the system re-creating the fragment; onCreate
     * reads them back under the same two keys.
     */
    public static MainFragment newInstance(int position, int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", position);
        bundle.putInt("key_id", id);
        MainFragment fragmentMain = new MainFragment();
        fragmentMain.setArguments(bundle);
        return fragmentMain;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabIndex = bundle.getInt("key_position", INDEX_INDEX);
            lemmaId = bundle.getInt("key_id", Env.lemmaId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across view re-creations, so initView and tab setup run only
        // once. A reused view is first detached from its old parent, because a view that already
        // has a parent cannot be added to another.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_fragment, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initView(View view) {
        layoutInflater = LayoutInflater.from(getActivity());
        mTabHost = view.findViewById(android.R.id.tabhost);
        // Tab contents are child fragments placed in real_tabcontent by the child fragment
        // manager, which is also where getFragmentByIndex looks them up.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.real_tabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i]);
            tabSpec.setIndicator(getTabItemView(i));
            Bundle bundle = new Bundle();
            // Every tab receives the lemma id under key_id; tab 1 also gets viewName set to
            // tryoutList.
            bundle.putInt("key_id", lemmaId);
            // Tabs are added only while the fragment is attached, so a fragment that is not
            // attached gets no tabs from this loop.
            if (isAdded()) {
                if (i==1){
                    bundle.putString("viewName", "tryoutList");
                }
                mTabHost.addTab(tabSpec, fragmentArray[i], bundle);
            }
            // setShowDividers exists from API 11; 0 turns off dividers between tab indicators.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                mTabHost.getTabWidget().setShowDividers(0);
            }
        }

        // The start tab is selected before the listener is registered, which keeps this initial
        // selection out of the click analytics.
        mTabHost.setCurrentTab(tabIndex);
        isCurrIndexShow = tabIndex == INDEX_INDEX;

        // On each tab change, sends a guide click event for the tab. Tabs 1 to 4 also send an
        // extended event whose id depends on Env.lemmaId, the global and not this fragment's
        // lemmaId field. The home-page and general tab click events follow.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                Log.e("MainFragment","lemmaId="+Env.lemmaId);
                int choiceIndex = mTabHost.getCurrentTab();
                switch (choiceIndex) {
                    case 0:
                        trackEvent("首页");
                        break;
                    case 1:
                        // The bands are tested in order: exactly 635 first, since it would
                        // otherwise fall into the next band, then up to 13944, then below 14890,
                        // then everything else. For example, Env.lemmaId 14000 fails the first two
                        // tests and sends 8537 here.
                        if (Env.lemmaId==635){
                            EventConfig.onExtEvent(getContext(),8522);
                        }else if (Env.lemmaId<=13944){
                            EventConfig.onExtEvent(getContext(),8514);
                        }else if (Env.lemmaId<14890){
                            EventConfig.onExtEvent(getContext(), 8537);
                        }else {
                            EventConfig.onExtEvent(getContext(), 8548);
                        }
                       trackEvent("必修课");
                        break;
                    case 2:
                        if (Env.lemmaId==635){
                            EventConfig.onExtEvent(getContext(),8523);
                        }else if (Env.lemmaId<=13944){
                            EventConfig.onExtEvent(getContext(),8515);
                        }else if (Env.lemmaId<14890){
                            EventConfig.onExtEvent(getContext(), 8538);
                        }else {
                            EventConfig.onExtEvent(getContext(), 8549);
                        }
                        // Tab 2 also sends a video center entrance event before its guide click.
                        com.vallavio.babybook.happybaby.common.sensor.SensorsUtils.track("VallaVioVideoCenterEntranceClick");
                        trackEvent("视频中心");
                        break;
                    case 3:
                        if (Env.lemmaId==635){
                            com.vallavio.babybook.common.config.EventConfig.onExtEvent(getContext(),8524);
                        }else if (Env.lemmaId<=13944){
                            com.vallavio.babybook.common.config.EventConfig.onExtEvent(getContext(),8516);
                        }else if (Env.lemmaId<14890){
                            com.vallavio.babybook.common.config.EventConfig.onExtEvent(getContext(), 8539);
                        }else {
                            com.vallavio.babybook.common.config.EventConfig.onExtEvent(getContext(), 8550);
                        }
                        trackEvent("圈子");
                        break;
                    case 4:
                        if (Env.lemmaId==635){
                            com.vallavio.babybook.common.config.EventConfig.onExtEvent(getContext(),8525);
                        }else if (Env.lemmaId<=13944){
                            com.vallavio.babybook.common.config.EventConfig.onExtEvent(getContext(),8517);
                        }else if (Env.lemmaId<14890){
                            EventConfig.onExtEvent(getContext(), 8540);
                        }else {
                            EventConfig.onExtEvent(getContext(), 8551);
                        }
                        trackEvent("我的");
                    default:
                        break;
                }
                LogUtils.d("MainFragment->choiceIndex:" + choiceIndex + " tabId:" + tabId);

                // The home-page tab click is sent only when the change started from the home tab.
                // This check must therefore come before the update below.
                if (isCurrIndexShow)
                    MFEventUtils.appHomePageTabClickEvent(getActivity(), choiceIndex);
                switch (choiceIndex) {
                    case INDEX_INDEX:
                        //首页
                        isCurrIndexShow = true;
                        break;

                    case INDEX_QA:
                    case INDEX_CIRCLE:
                    case INDEX_PERSONAL:
                    case INDEX_RECORD:
                        //其他页
                        isCurrIndexShow = false;
                        break;
                }
                // Sent for every tab change, wherever it started.
                MFEventUtils.appTabClickEvent(getActivity(), choiceIndex);
            }
        });
    }

    /**
     * Sends VallaVioGuideClick with the tab title as its only property. If building the JSON
     * fails, the event is skipped and the stack trace is printed.
     */
    private void trackEvent(String vallavio_guide_title){
        try {
            JSONObject properties = new JSONObject();
            properties.put("vallavio_guide_title", vallavio_guide_title);
            com.vallavio.babybook.happybaby.common.sensor.SensorsUtils.track("VallaVioGuideClick", properties);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
    /**
     * 给Tab按钮设置图标
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.main_tab_item_view, null);

        ImageView imageView = view.findViewById(R.id.imageview);
        imageView.setImageResource(mImageViewArray[index]);
        // Only the last tab's red dot is kept in a field, so setDotVisible acts on that tab alone.
        if (4==index) {
            redDot = view.findViewById(R.id.red_dot);
        }
        return view;
    }

    /**
     * The switch is posted rather than done at once. If the tab host is not set yet, the call
     * retries every 100 ms until it is, with no limit on attempts.
     */
    public void onTabChange(final int choiceIndex) {
        if (mTabHost != null) {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mTabHost.setCurrentTab(choiceIndex);
                }
            });

        } else {
            UIUtils.postDelay(new Runnable() {

                @Override
                public void run() {
                    onTabChange(choiceIndex);

                }
            }, 100);
        }
    }

    /**
     * 设置红点显示
     */
    public void setDotVisible() {
        // Does nothing until initView has built the last tab's indicator. The dot shows when any
        // reply counter is positive or a consultation reply is flagged, and is hidden otherwise.
        if (redDot != null) {
            if (Env.circleReplyCount>0||Env.questionReplyCount>0||Env.consulaIsReply||Env.messageReplyCount>0||Env.feedbackReplyCount>0){
                redDot.setVisibility(View.VISIBLE);
            }else {
                redDot.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The reply count service runs only for a logged-in user. onStop and onDestroyView stop
        // it, so it restarts on each resume.
        if (AccountUtils.isLogin(getActivity())) {
            // 开启更新红点服务
            GetReplyCountService.startActionUPDATE(getActivity());
        }
    }

    @Override
    public void onStop() {
        GetReplyCountService.stopActionUPDATE(getActivity());
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Unregisters the receiver that onViewCreated registered; the null check covers a view
        // destroyed before any registration.
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(myReceiver);
        }
        // 关闭更新红点服务
        GetReplyCountService.stopActionUPDATE(getActivity());
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 本地广播（定义广播，注册广播）
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MyReceiver.ACTION_UPDATE);
        myReceiver = new MyReceiver();
        mLocalBroadcastManager.registerReceiver(myReceiver, intentFilter);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {

        // Request 6 is forwarded to the home tab whatever the result code; every request after
        // this needs RESULT_OK.
        if (6 == requestCode) {
            BaseFragment fragment = getFragmentByIndex(INDEX_INDEX);
            if (fragment instanceof HomeFragment)
                ((HomeFragment) fragment).onActivityResult(6, Activity.RESULT_OK, data);
        }

        if (Activity.RESULT_OK != resultCode)
            return;

        // Requests 202, 2 and 3 act only for a logged-in user; otherwise they match no later
        // branch and are dropped. 202 opens AskActivity, while 2, 3 and 8 go to the home tab with
        // RESULT_OK.
        if (requestCode == 202 && AccountUtils.isLogin(mBaseActivity)) {
            JumpUtils.startActivity(mBaseActivity, AskActivity.class, null);
        } else if (requestCode == 2 && AccountUtils.isLogin(mBaseActivity)) {
            BaseFragment fragment = getFragmentByIndex(INDEX_INDEX);
            if (fragment instanceof HomeFragment)
                ((HomeFragment) fragment).onActivityResult(2, Activity.RESULT_OK, data);
        } else if (requestCode == 3 && AccountUtils.isLogin(mBaseActivity)) {
            BaseFragment fragment = getFragmentByIndex(INDEX_INDEX);
            if (fragment instanceof HomeFragment)
                ((HomeFragment) fragment).onActivityResult(3, Activity.RESULT_OK, data);
        } else if (Activity.RESULT_OK == resultCode && requestCode == 8) {
            BaseFragment fragment = getFragmentByIndex(INDEX_INDEX);
            if (fragment instanceof HomeFragment)
                ((HomeFragment) fragment).onActivityResult(8, Activity.RESULT_OK, data);
        } else if (requestCode == 2000) {
            BaseFragment fragment = getFragmentByIndex(INDEX_RECORD);
            if (fragment != null)
                ((RequiredCourseFragment) fragment).onActivityResult(2000, Activity.RESULT_OK, data);
        }
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        // Permission results are only logged and not passed to child fragments.
        LogUtils.d("申请权限的回调");

    }

    /**
     * 按下标获取子fragment
     */
    private BaseFragment getFragmentByIndex(int index) {
        // Returns null when no tab with that title has been created yet, or when that tab is not a common BaseFragment.
        FragmentManager supportFragmentManager = this.getChildFragmentManager();
        if (supportFragmentManager == null) {
            return null;
        }
        Fragment fragment = supportFragmentManager.findFragmentByTag(mTextviewArray[index]);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * An inner, non-static receiver, so onReceive can call setDotVisible on the fragment that
     * registered it; other actions are ignored.
     */
    public class MyReceiver extends BroadcastReceiver {

        public static final String ACTION_UPDATE = "com.vallavio.babybook.main.action.UPDATE";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_UPDATE))
                setDotVisible();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is delegated to the tab at position 0 where it is a HomeFragment; otherwise the key
        // is left unhandled, as the activity's default handling leaves a volume key.
        BaseFragment fragment = getFragmentByIndex(INDEX_INDEX);
        return fragment instanceof HomeFragment && fragment.onKeyDown(keyCode, event);
    }


}

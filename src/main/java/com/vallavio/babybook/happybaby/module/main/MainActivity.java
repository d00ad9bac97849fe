/*
 * Hosts the app's two main tabs, home and mine, in a view pager and routes the bottom-bar clicks,
 * the publish button and EventBus events between them. On creation it dispatches any stored link
 * parameters, builds the tabs and starts config loading and location; onResume refreshes ads and
 * the message count. A login requested by the publish button comes back as a LoginSuccessEvent
 * with the same type code, which then opens the material dialog. Results for request code 188 and
 * the ACTION_DOWN focus view are handed to the mine fragment.
 */
package com.vallavio.babybook.happybaby.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.event.LocationSuccessEvent;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.ShadowLayout;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.location.StartLocationManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.appUpdate.model.MessageStateBean;
import com.vallavio.babybook.happybaby.module.common.UI.AppConfigActivity;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.login.LoginSuccessEvent;
import com.vallavio.babybook.happybaby.module.main.home.HomeFragment;
import com.vallavio.babybook.happybaby.module.main.home.PagerFragAdapter;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyPhotoUtil;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishHelper;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.SelectMaterialDialog;
import com.vallavio.babybook.happybaby.module.mine.personal.PersonalFragment;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppConfigActivity implements MainPageContract.View, View.OnClickListener {

    @BindView(R.id.vpContent)
    NoSlideViewPager vpContent;
    @BindView(R.id.tvMainPage)
    TextView tvMainPage;
    @BindView(R.id.ivPublish)
    ImageView ivPublish;
    @BindView(R.id.tvMinePage)
    TextView tvMinePage;
    @BindView(R.id.shadowLayout)
    ShadowLayout shadowLayout;

    /**
     * Held as fields so onClick, onActivityResult, dispatchTouchEvent and onSyncMessageCount can
     * reach the fragments directly.
     */
    private HomeFragment mHomeFragment;
    private PersonalFragment mMineFragment;
    private PagerFragAdapter mPagerFragAdapter;
    private List<Fragment> mFragments;

    /*消息中心小红点*/
    @BindView(R.id.viewRedPoint)
    View viewRedPoint;

    /**
     * Weak so this static does not keep a destroyed activity alive; set in onCreate before
     * super.onCreate.
     */
    public static WeakReference<MainActivity> instance;

    /**
     * Created lazily on first use and reused afterwards.
     */
    private SelectMaterialDialog selectMaterialDialog;

    @Override
    protected void setPresenter() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        instance = new WeakReference<>(this);
        super.onCreate(savedInstanceState);
        // Any exception thrown during setup closes the activity rather than leaving a half-built
        // screen.
        try {
            // Runs before setContentView, so stored link parameters are dispatched first.
            toAnalyseUmLink();
            setContentView(R.layout.activity_main);
            EnvConfig.isLaunchAdClick = false;
            initTransStatusBar();
            initOtherOptions();
            initView();
            getComConfig();
            toStartLocation();
            PrivacyCollection.init(this);
        } catch (Exception e) {
            finish();
        }
    }

    private void getComConfig() {
        getPrivacyToken();
        //检测新版本
        toCheckUpdate(1);

        getAd();
    }

    /**
     * As a sticky subscriber it also gets the last location event posted before it registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLocationSuccessEvent(LocationSuccessEvent locationSuccessEvent) {
        switch (locationSuccessEvent.getWhat()) {
            case 2:
                String cityCode = locationSuccessEvent.getArg3().getCityCode();
                if (cityCode == null) {
                    return;
                }
                try {
                    // A city code that is not an integer is only logged; no city info is sent in
                    // that case.
                    getCityInfo(Integer.parseInt(cityCode));
                } catch (Exception e) {
                    Log.e("main", e.getMessage());
                }
                break;
            case 3:
                //定位失败
                EventBusUtils.sendCityInfoEvent(null);
                break;
            default:
        }
    }

    /**
     * desc   : 控件监听
     */

    private void initView() {
        mMineFragment = new PersonalFragment();
        mHomeFragment = new HomeFragment();
        // List order sets pager indexes: 0 is home and 1 is mine, matching the setCurrentItem
        // calls in onClick.
        mFragments = new ArrayList<>();
        mFragments.add(mHomeFragment);
        mFragments.add(mMineFragment);
        mPagerFragAdapter = new PagerFragAdapter(getSupportFragmentManager(), mFragments);
        vpContent.setAdapter(mPagerFragAdapter);

        // The home tab starts selected, matching the pager's initial page 0.
        tvMainPage.setSelected(true);
        tvMainPage.setOnClickListener(this);
        ivPublish.setOnClickListener(this);
        tvMinePage.setOnClickListener(this);
        shadowLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvMainPage:
                //主页面
                tvMainPage.setSelected(true);
                tvMinePage.setSelected(false);
                vpContent.setCurrentItem(0);
                EventBusUtils.sendMainTabChangeEvent();
                break;
            case R.id.ivPublish:
                //拍摄
                if (!UserManager.getInstance().isLogin(this)){
                    // Request type 261 comes back in onLoginSuccessEvent, which opens the material
                    // dialog after login.
                    LoginUtils.getInstance().onLogin(this, 261);
                    return;
                }
                // A false publish state means an earlier post is still uploading, so a new one is
                // refused with a toast.
                if (!PublishHelper.getInstance().getPublishState()){
                    ToastUtils.showShort("内容发布中，请稍后");
                    return;
                }
                initSelectMaterialDialog(this,true,true);
                break;
            case R.id.tvMinePage:
                //我的
                tvMainPage.setSelected(false);
                tvMinePage.setSelected(true);
                vpContent.setCurrentItem(1);
                SensorsUtils.onHomePageTrack("我的");
                EventBusUtils.sendMineTabClickEvent();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginSuccessEvent) {
        // Events with isLogin false are ignored, so a failed or cancelled login opens nothing.
        if (loginSuccessEvent == null) return;
        if (!loginSuccessEvent.isLogin()) return;
        switch (loginSuccessEvent.getType()) {
            // 261 is the type sent by the publish button; 262 opens the camera through
            // BabyPhotoUtil with 2 as its argument.
            case 261:
                LoginSuccessEvent.FETAL_MOVEMENT = 0;
                initSelectMaterialDialog(this,true,true);
                break;
            case 262:
                LoginSuccessEvent.FETAL_MOVEMENT = 0;
                BabyPhotoUtil.getInstance().takePhoto(this, 2);
                break;
            default:
        }
    }

    private void initSelectMaterialDialog(Context context,boolean isTake,boolean isAlbum) {
        // The flags only take effect on first creation; later calls reuse the existing dialog with
        // its original flags.
        if(selectMaterialDialog == null){
            selectMaterialDialog = new SelectMaterialDialog(context,isTake,isAlbum);
        }
        // The event is tracked on every call, even when the dialog is already showing.
        SensorsUtils.track("VallaVioParticipation");
        if(!selectMaterialDialog.isShowing()){
            selectMaterialDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 188 is handed to the mine fragment and skips
        // super; every other result takes the normal path.
        if (mMineFragment != null && RESULT_OK == resultCode
                && requestCode == 188) {
            mMineFragment.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isHomePage() {
        return true;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initOnResumeOptions();
        showAdDialog();
        //拉取消息数量
        syncMessage();
    }

    /**
     * 按下时把当前焦点交给我的页面处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the focused view, which may be null, is given to the mine fragment before
        // normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (mMineFragment != null) {
                mMineFragment.dispatchTouchEvent(v, ev);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent if no view consumed
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StartLocationManager.getInstance().recycleMemory();
    }

    private void toAnalyseUmLink() {
        // The stored value is JSON; a missing or unparsable value leaves bean null and nothing is
        // dispatched.
        String protocol = MmkvManger.getUmLinkMmkv().decodeString("um_link_params");
        Log.d("xyc", "toAnalyseUmLink: protocol=" + protocol);
        Gson gson = new Gson();
        ProtocolParamsBean bean = null;
        try {
            bean = gson.fromJson(protocol, ProtocolParamsBean.class);
        } catch (Exception e) {
            Log.e("xyc", e.getMessage());
        }
        if (bean == null) {
            return;
        }
        // The store is cleared once the data parses, so the same link is not dispatched again on
        // the next create or new intent.
        MmkvManger.getUmLinkMmkv().clear();
        String url = bean.getUrl();
        String liveUrl = bean.getLiveUrl();
        // Escaped ampersands are restored, so a url "a%26b" becomes "a&b" before dispatch; liveUrl
        // is treated the same way.
        if (url != null && url.contains("%26")) {
            url = url.replace("%26", "&");
            bean.setUrl(url);
        }
        if (liveUrl != null && liveUrl.contains("%26")) {
            liveUrl = liveUrl.replace("%26", "&");
            bean.setLiveUrl(liveUrl);
        }

        URIUtils.dispatch(this, bean);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("xyc", "onNewIntent: main_activity");
        // An activity already running gets new link parameters here instead of in onCreate.
        toAnalyseUmLink();
        initIntent();
    }

    private void initIntent() {
        // The update check reruns only when the stored flag "isCheckApkUpdate" is true.
        boolean isCheck = MmkvManger.getDefaultMmkv().decodeBool("isCheckApkUpdate");
        if (isCheck) {
            toCheckUpdate(1);
        }
    }

    @Override
    public void onSyncMessageCount(MessageStateBean messageStateBean) {
        // The mine fragment gets the same state first, then the tab's red dot is updated.
        if (mMineFragment != null) {
            mMineFragment.onSyncMessageCount(messageStateBean);
        }

        // A null state or a total of 0 hides the dot; any other total shows it.
        if (messageStateBean == null || messageStateBean.getAll() == 0) {
            viewRedPoint.setVisibility(View.GONE);
        } else {
            viewRedPoint.setVisibility(View.VISIBLE);
        }
    }

}

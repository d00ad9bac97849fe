/*
 * Renders the personal-center screen and sends taps on its entries to other screens, asking for
 * login first where an account is needed. onViewCreated binds the views, attaches one shared click
 * listener, and then chooses the logged-in or logged-out layout. The logged-in path shows the
 * stored account at once, then chains network requests: user info, then coins and reply counts.
 * Results are written back into the account object, into local storage and into static Env fields.
 * BaseFragment callbacks for login, logout and user-state changes later refresh the same views,
 * and the root view is kept so it is inflated only once.
 */
package com.vallavio.babybook.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.ui.MaterialDialog;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.ImageSampleSizeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountOperator;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.main.service.GetReplyCountService;
import com.vallavio.babybook.personal.account.LoginActivity;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.personal.messagecenter.CircleReplyActivity;
import com.vallavio.babybook.personal.myattention.MyAttentionActivity;
import com.vallavio.babybook.personal.mycoin.MyCoinActivity;
import com.vallavio.babybook.personal.mycollection.MyCollectionActivity;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;
import com.vallavio.babybook.personal.mypublish.MyPublishActivity;
import com.vallavio.babybook.personal.myrecord.MyRecordActivity;
import com.vallavio.babybook.personal.settings.AboutRNActivity;
import com.vallavio.babybook.personal.settings.SettingsActivity;
import com.vallavio.babybook.personal.share.FlowShareActivity;
import com.vallavio.babybook.personal.stagereset.SetBabyBirthActivity;
import com.vallavio.babybook.personal.stagereset.SetDueDateActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.personal.utils.LoadReplyCountUtil;
import com.vallavio.babybook.personal.utils.LoadUserCoinAndLevel;
import com.vallavio.babybook.personal.widget.DrawableCenterTextView;
import com.vallavio.babybook.tools.ToolsActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragment, which supplies mBaseActivity and the login callbacks overridden below.
 * mBaseActivity is cast to MainActivity in several methods, so the fragment relies on being hosted
 * by MainActivity.
 */
public class PersonalFragment extends BaseFragment {
    /**
     * Inflated on the first onCreateView and returned again on later calls, so onViewCreated
     * rebinds initView and initListener to the same widget instances each time.
     */
    private View rootView;

    /**
     * Read from storage in initLoginData, then changed in place by the user-info and coin
     * responses before being saved again. It stays null while logged out or when no account is
     * stored, and the methods that read it check for null first, except showHeaderIcon, which is
     * reached only from the user-info callback after account has been set.
     */
    private Account account;
    private ImageView userHeadIv;
    private TextView usernameTv;
    private TextView userStateTv;
    private DrawableCenterTextView myCollectionTextView;
    private DrawableCenterTextView myRecordTextView;
    private DrawableCenterTextView myCoinTextView;
    private DrawableCenterTextView myAnnounceTextView;
    private DrawableCenterTextView myAttentionTextView;

    private ImageView messageImg;
    private TextView messageTv;
    private View line;
    private RelativeLayout recommendRl;
    private RelativeLayout yunYuToolRl;
    private RelativeLayout settingRl;
    private RelativeLayout circleReplyRl;
    private RelativeLayout messageRl;
    private RelativeLayout mShareRl;
    private ImageView userRl;
    private TextView circleReplyCountTv;
    private TextView bindMobileTv;
    /**
     * Update dot on the settings row. It is shown at most once per process, because
     * Env.hasShowPersonFragmentUpdateDot is set when it first appears, and it is hidden again when
     * settings is tapped.
     */
    private View mViersionUpdateDot;
    private View personal_rl_hardware;

    private RelativeLayout onTrailLayout;

    /**
     * Preference key that records that the full-screen guide from addGuideView has been dismissed.
     */
    private static final String PERSONAL_FRAGMENT_GUIDE_KEY = "personal_fragment_guide_key";
    // Set by the older sign-in and settings screens when the user has just logged in or out.
    public static boolean justLogin;
    public static boolean justLogout;

    /**
     * One listener serves every clickable view bound in initListener. Fast repeat taps are dropped
     * before anything else, so a quick double tap opens at most one screen. Entries that need an
     * account send logged-out users to LoginActivity through toActivityForResult with type 4.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ClickDetectionUtils.isFastClick()) return;
            boolean isLogin = AccountUtils.isLogin(getActivity());
            switch (v.getId()) {
                case R.id.personal_rl_recommend:
                    // The stage derived from Env.lemmaId is passed to ShareUtils, so what is
                    // shared depends on the user's current stage.
                    int stageId = StageHelper.getStageById(Env.lemmaId);
                    ShareUtils.share(mBaseActivity, stageId);
                    MFEventUtils.appPersonalAttentionEvent(getActivity(), "推荐给好友");
                    break;
                case R.id.personal_rl_setting:
                    // Hidden for good in this process: the shown-once flag in Env is already set,
                    // so initView will not show the dot again.
                    mViersionUpdateDot.setVisibility(View.GONE);
                    toActivityForResult(SettingsActivity.class, 4);
                    break;
                case R.id.personal_rl_share:

                    // Zero-traffic sharing needs WRITE_SETTINGS. When it is missing, this tap only
                    // shows the dialog that leads to the system page granting it. FlowShareActivity
                    // opens on a later tap after the permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? !Settings.System.canWrite(getActivity()) : ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                        final MaterialDialog dialog = new MaterialDialog(getActivity());
                        dialog.setMessage("零流量分享功能需要获取系统权限")
                                .setTitle("提示")
                                .setPositiveButton("确认", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // On M and later, write-settings access is granted on the
                                        // system settings page for this package. Older versions go
                                        // through PermissionUtils with request code 11 instead.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            getActivity().startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getActivity().getPackageName())));
                                        } else {
                                            PermissionUtils.requestPermissionsResult(getActivity(), 11, new String[]{Manifest.permission.WRITE_SETTINGS}, null);
                                        }
                                        // The dialog closes after either path is launched, and the
                                        // user has to tap the share row again to reach
                                        // FlowShareActivity.
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("", null)
                                .show();
                    } else {
                        JumpUtils.startActivity(getActivity(), FlowShareActivity.class, null);
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "零流量分享");
                    }
                    break;
                case R.id.personal_rl_tool:
                    CountUtils.count(mBaseActivity, Env.COUNTER_MENU_TOOLS);
                    JumpUtils.startActivity(mBaseActivity, ToolsActivity.class, null);
                    break;
                case R.id.dctv_myAttention:
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我的关注");
                        toActivityForResult(MyAttentionActivity.class, 3);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.dctv_myCollection:
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我的收藏");
                        JumpUtils.startActivity(getActivity(), MyCollectionActivity.class, null);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.personal_rl_circle_reply:
                    // The count is cleared before the login check, so the badge and MainActivity's
                    // dot drop even when the tap leads to login instead of the reply list.
                    Env.circleReplyCount = 0;
                    showReplyViewCount(circleReplyCountTv, 0);
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        JumpUtils.startActivity(getActivity(), CircleReplyActivity.class, null);
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "圈子回复");
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.iv_personal_top_background:
                    // Tapping the header image opens the profile editor when logged in and the
                    // login screen otherwise; both use type 4.
                    if (isLogin) {
                        CountUtils.count(getActivity(), Env.COUNTER_INFO_SETTING);
                        toActivityForResult(MyInfosActivity.class, 4);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.dctv_myAnnounce:
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我的发表");
                        JumpUtils.startActivity(mBaseActivity, MyPublishActivity.class, null);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.dctv_myCoin:
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我的金币");
                        JumpUtils.startActivity(getActivity(), MyCoinActivity.class, null);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.personal_rl_message:
                    //跳转到大卡的设置中
                    if (1 == StageHelper.getStageById(Env.lemmaId)) {
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我怀孕了");
                        JumpUtils.startActivity(mBaseActivity, SetDueDateActivity.class, null);
                    } else if (2 == StageHelper.getStageById(Env.lemmaId)) {
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我出生啦");
                        JumpUtils.startActivity(mBaseActivity, SetBabyBirthActivity.class, null);
                    }
                    break;
                case R.id.dctv_myRecord:
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        MFEventUtils.recordEnterEvent(mBaseActivity, "我的记录");
                        JumpUtils.startActivity(mBaseActivity, MyRecordActivity.class, null);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }
                    break;
                case R.id.personal_rl_hardware:
                    JumpUtils.toMyEquipment(getActivity());
                    MFEventUtils.appPersonalAttentionEvent(getActivity(), "智能硬件");
                    break;
                case R.id.tv_mobile_bind:
                    //手机绑定
                    JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                    MFEventUtils.appPersonalAttentionEvent(getActivity(), "手机绑定");
                    // The link is hidden, and the stored flag is cleared, so showLoginUI stops
                    // sending the bind check until onLogin sets the flag to true again.
                    bindMobileTv.setVisibility(View.GONE);
                    PreferencesUtils.setPreferences(getContext(), "sp_state_name", "check_mobile_bind", false);
                    break;
                case R.id.personal_rl_sy:
                    if (AccountUtils.isLogin(mBaseActivity)) {
                        //我的试用
                        MFEventUtils.appPersonalAttentionEvent(getActivity(), "我的试用");
                        // The trial list is opened through AboutRNActivity, which is told which
                        // screen to show by the "viewName" extra set to "myTryoutList".
                        Intent intent = new Intent(getActivity(), AboutRNActivity.class);
                        intent.putExtra("viewName", "myTryoutList");
                        JumpUtils.toActivity(getActivity(), intent);
                    } else {
                        toActivityForResult(LoginActivity.class, 4);
                    }

                    break;
            }
        }
    };


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onResume call below, so the statistics SDK records the time spent on this
        // page under the name given there.
        Mofang.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(getActivity(), "个人中心");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates the layout. Later calls detach the cached view from its old
        // parent, because Android refuses to add a view that still has a parent when the fragment
        // attaches it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.personal_fragment_new, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Log.e("PersonalFragment", "onViewCreated-------------------");
        // initView has to run first: initListener and both UI methods dereference the fields it
        // binds.
        initView(view);
        initListener();
        // The stored login state decides the layout. The logged-out branch also runs doLogout, so
        // local login data is cleared each time the view is built without an account.
        if (AccountUtils.isLogin(getActivity())) {
            showLoginUI();
        } else {
            showLogoutUI();
        }
    }

    /**
     * Shows the stored account right away, then starts the user-info request, which chains the
     * coin and reply-count requests, and starts the phone-number fetch with no callback.
     */
    private void initLoginData() {
        // 获取当前登录的账号
        LogUtils.d("已登录状态" + Env.lemmaId);
        account = AccountUtils.getLoginAccount(getActivity());
        showUserInfoUI();
        // 根据sessionid获取用户的信息，并储存起来
        getAndSaveUserInfo();
        // 获取绑定的手机号码
        AccountUtils.getPhoneNumber(getActivity(), null);
    }

    private void initView(View view) {
        recommendRl = (RelativeLayout) view.findViewById(R.id.personal_rl_recommend);
        yunYuToolRl = (RelativeLayout) view.findViewById(R.id.personal_rl_tool);
        settingRl = (RelativeLayout) view.findViewById(R.id.personal_rl_setting);
        userRl = (ImageView) view.findViewById(R.id.iv_personal_top_background);
        myCollectionTextView = (DrawableCenterTextView) view.findViewById(R.id.dctv_myCollection);
        myAnnounceTextView = (DrawableCenterTextView) view.findViewById(R.id.dctv_myAnnounce);
        myCoinTextView = (DrawableCenterTextView) view.findViewById(R.id.dctv_myCoin);
        myAttentionTextView = (DrawableCenterTextView) view.findViewById(R.id.dctv_myAttention);
        mViersionUpdateDot = view.findViewById(R.id.personal_view_settings_update_dot);
        // Shown only when a new version is flagged and the dot has not yet been shown. The flag is
        // set at once, so a rebuilt view leaves the dot hidden.
        if (Env.hasNewVersion && !Env.hasShowPersonFragmentUpdateDot) {
            Env.hasShowPersonFragmentUpdateDot = true;
            mViersionUpdateDot.setVisibility(View.VISIBLE);
        }

        //我是准妈妈/我宝出生啦
        messageRl = (RelativeLayout) view.findViewById(R.id.personal_rl_message);
        messageTv = (TextView) view.findViewById(R.id.personal_tv_message);
        line = view.findViewById(R.id.message_line);
        messageImg = (ImageView) view.findViewById(R.id.personal_btn_message);


        myRecordTextView = (DrawableCenterTextView) view.findViewById(R.id.dctv_myRecord);
        personal_rl_hardware = view.findViewById(R.id.personal_rl_hardware);
        mShareRl = (RelativeLayout) view.findViewById(R.id.personal_rl_share);
        userStateTv = (TextView) view.findViewById(R.id.personal_tv_userweek);
        usernameTv = (TextView) view.findViewById(R.id.personal_tv_username);
        bindMobileTv = (TextView) view.findViewById(R.id.tv_mobile_bind);
        userHeadIv = (ImageView) view.findViewById(R.id.personal_iv_userHead);
        circleReplyRl = (RelativeLayout) view.findViewById(R.id.personal_rl_circle_reply);
        circleReplyCountTv = (TextView) view.findViewById(R.id.personal_tv_circle_reply_count);
        onTrailLayout = (RelativeLayout) view.findViewById(R.id.personal_rl_sy);

    }

    private void showLoginUI() {
        Log.e("PersonalFragment", "showLoginUI------------------------");
        // The bind check runs only while the stored flag is true; onLogin sets it and the bind tap
        // clears it.
        if (PreferencesUtils.getPreference(getContext(), "sp_state_name", "check_mobile_bind", false)) {
            checkMobileBind();
        }
        setMessageText();
        usernameTv.setTextColor(Color.parseColor("#333333"));
        usernameTv.setVisibility(View.VISIBLE);
        userStateTv.setVisibility(View.VISIBLE);

        // Ids from 16715 to 16731 inclusive take their title from IndexUtils; every other id takes
        // the stage-time text from StageHelper. onUserStateChange uses the same split.
        if (Env.lemmaId >= 16715 && Env.lemmaId <= 16731) {
            userStateTv.setText(IndexUtils.getTitleName(Env.lemmaId));
        } else {
            userStateTv.setText(StageHelper.getStageTimeStrById(Env.lemmaId));
        }
        // Runs last, so the name from the stored account replaces whatever text the logged-out
        // layout left in usernameTv.
        initLoginData();
    }

    /**
     * Besides resetting the header to its logged-out look, this calls doLogout, which clears
     * stored login data and the reply counts.
     */
    private void showLogoutUI() {
        setMessageText();
        usernameTv.setVisibility(View.VISIBLE);
        usernameTv.setText("登录查看更多精彩");
        usernameTv.setTextColor(Color.parseColor("#8F7D79"));
        userStateTv.setVisibility(View.INVISIBLE);
        userHeadIv.setImageResource(R.drawable.ic_header_logout);
        doLogout();
    }

    private void initListener() {
        yunYuToolRl.setOnClickListener(mOnClickListener);
        recommendRl.setOnClickListener(mOnClickListener);
        settingRl.setOnClickListener(mOnClickListener);
        userRl.setOnClickListener(mOnClickListener);
        myAttentionTextView.setOnClickListener(mOnClickListener);
        myCollectionTextView.setOnClickListener(mOnClickListener);
        myAnnounceTextView.setOnClickListener(mOnClickListener);
        myCoinTextView.setOnClickListener(mOnClickListener);
        messageRl.setOnClickListener(mOnClickListener);
        myRecordTextView.setOnClickListener(mOnClickListener);
        personal_rl_hardware.setOnClickListener(mOnClickListener);
        circleReplyRl.setOnClickListener(mOnClickListener);
        mShareRl.setOnClickListener(mOnClickListener);
        bindMobileTv.setOnClickListener(mOnClickListener);
        onTrailLayout.setOnClickListener(mOnClickListener);
    }

    /**
     * Called first with the stored account and again after the coin request has saved it. The
     * avatar is loaded here only when there is no network; when online, showHeaderIcon loads it
     * after the user-info response arrives.
     */
    private void showUserInfoUI() {
        if (account != null) {
            LogUtils.d("未请求网络：" + account.toString());
            usernameTv.setText(account.getDisplayName());
            showReplyViewCount(circleReplyCountTv, Env.circleReplyCount);
            if (!NetworkUtils.isNetwork(mBaseActivity)) {
                // An empty photo URL falls back to a fixed default avatar address; the app logo is
                // the placeholder in both cases.
                if (!StringUtils.isEmpty(account.getPhotoUrl())) {
                    ImageLoaderUtils.loadHeaderImageNetworkFirst(account.getPhotoUrl(), userHeadIv, R.drawable.app_logo_1_1);
                } else {
                    ImageLoaderUtils.loadHeaderImageNetworkFirst("https://images.example/images/upload/upc/face/35/40/61/02/35406102_50x50", userHeadIv, R.drawable.app_logo_1_1);
                }
            }

        }
    }

    /**
     * 这里的清除操作需要抽取
     */
    private void doLogout() {
        // Clears the collection cache and the account, zeroes both reply counts so MainActivity's
        // dot can hide, and stops the service that polls for reply counts.
        CollectUtils.clear();
        AccountUtils.logOut(getActivity());
        Env.circleReplyCount = 0;
        Env.questionReplyCount = 0;
        ((MainActivity) mBaseActivity).setDotVisible();
        GetReplyCountService.stopActionUPDATE(getActivity());
    }

    // 启动activity返回一个结果
    private void toActivityForResult(Class intentClass, int type) {
        ((MainActivity) mBaseActivity).startActivityForMainFragmentInit(intentClass, type);
    }

    /**
     * Two independent requests. The circle-reply count is stored in Env and shown in the badge;
     * the question-reply count is only stored. optInt returns 0 when a key is missing, so such a
     * response hides the badge.
     */
    private void getCircleAndQaReplyCount() {
        LoadReplyCountUtil.loadCircleReplyCount(getActivity(), new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    LogUtils.d("圈子，问答的回复数：" + jsonObject.toString());
                    int replyCount = jsonObject.optInt("myTopicsCount");
                    Env.circleReplyCount = replyCount;
                    showReplyViewCount(circleReplyCountTv, replyCount);
                    LogUtils.d("读取圈子回复数成功：" + replyCount);
                }
            }
        });
        LoadReplyCountUtil.loadQuestionReplyCount(getActivity(), new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null) {
                    int replyCount = jsonObject.optInt("questionsCount");
                    Env.questionReplyCount = replyCount;
                    LogUtils.d("读取问答回复数成功：" + replyCount);
                }
            }
        });
    }

    //获取保存用户信息
    private void getAndSaveUserInfo() {
        // With no account nothing is requested, and the coin and reply-count requests chained from
        // the success callback do not run either.
        if (account != null) {
            AccountUtils.personalGetUserInfo(account, new AsyncHttpResponseImpl() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        LogUtils.d("PersonalFragment" + "->jsonObject:" + jsonObject.toString());
                        // The avatar size is raised in the URL, for example ".../face_50x50"
                        // becomes ".../face_100x100". A missing "image" key gives an empty string,
                        // so showHeaderIcon then uses the default avatar.
                        String imageUrl = jsonObject.optString("image").replace("_50x50", "_100x100");
                        account.setPhotoUrl(imageUrl);
                        account.setDisplayName(jsonObject.optString("nickname"));
                        usernameTv.setText(account.getDisplayName());
                        // Loads the avatar only once per login; see needLoadHeader.
                        showHeaderIcon();

                        account.setLevel(jsonObject.optString("level"));
                        // An empty or missing "userId" in the response keeps the id already stored
                        // on the account.
                        String userId = StringUtils.isEmpty(jsonObject.optString("userId")) ? account.getUserId() : jsonObject.optString("userId");
                        account.setUserId(userId);
                        account.setPhone(jsonObject.optString("phone"));
                        account.setQq(jsonObject.optString("qq"));
                        // QQ和手机号码应该单独做成一个功能
                        getUserCoin();
                        getCircleAndQaReplyCount();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LogUtils.d("PersonalFragment" + "->获取用户信息失败:" + e);
                }
            });
        }

    }

    /**
     * True until the first avatar load after the fragment is created or after a logout. onLogOut
     * sets it back so the next login loads the avatar again.
     */
    public boolean needLoadHeader = true;

    private void showHeaderIcon() {
        if (needLoadHeader) {
            // Flipped before loading, so later user-info responses in the same session leave the
            // avatar untouched.
            needLoadHeader = !needLoadHeader;
            if (!StringUtils.isEmpty(account.getPhotoUrl())) {
                ImageLoaderUtils.loadHeaderImageNetworkFirst(account.getPhotoUrl(), userHeadIv, R.drawable.app_logo_1_1);
            } else {
                ImageLoaderUtils.loadHeaderImageNetworkFirst("https://images.example/images/upload/upc/face/35/40/61/02/35406102_50x50", userHeadIv, R.drawable.app_logo_1_1);
            }
        }
    }

    //获取保存用户金币
    private void getUserCoin() {
        if (account != null) {
            LoadUserCoinAndLevel.loadUserCoin(getActivity(), new AsyncHttpResponseImpl() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject != null) {
                        // A missing "score" key sets the coin count to 0.
                        int coin = jsonObject.optInt("score");
                        account.setCoin(coin);
                        //保存更改好的数据
                        new AccountOperator(getActivity()).deleteAccount();
                        AccountUtils.saveAccount(getActivity(), account);
                        //动态的显示UI
                        showUserInfoUI();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    super.onFailure(e);
                }
            });
        }
    }

    //显示回复的数量
    public void showReplyViewCount(TextView textView, int replyCount) {
        // The badge appears only for positive counts: 3 shows "3", while 0 or a negative value
        // hides it. MainActivity's dot is refreshed even when textView is null.
        if (textView != null) {
            if (replyCount > 0) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(replyCount + "");
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        ((MainActivity) mBaseActivity).setDotVisible();
    }

    /**
     * Shows a full-screen guide image over the activity's base_activity_layout until it is tapped.
     * The tap removes it and stores the flag, so it does not appear again. The bitmap is decoded
     * sampled to the screen size, and nothing happens if the layout is not found.
     */
    public void addGuideView() {
        if (!PreferencesUtils.getPreference(mBaseActivity, "index_guide_sp", PERSONAL_FRAGMENT_GUIDE_KEY, false)) {
            final FrameLayout frameLayout = (FrameLayout) getActivity().findViewById(R.id.base_activity_layout);
            if (frameLayout != null) {
                final ImageView imageView = new ImageView(getActivity());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageBitmap(ImageSampleSizeUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.ic_personal_bg, UIUtils.getScreenWidth(), UIUtils.getScreenHeight()));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        frameLayout.removeView(imageView);
                        PreferencesUtils.setPreferences(mBaseActivity, "index_guide_sp", PERSONAL_FRAGMENT_GUIDE_KEY, true);
                    }
                });
                frameLayout.addView(imageView);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.d("个人中心页面：onDestroyView()");
    }

    /**
     * Stage 1 shows the conceive row. Stage 2 shows the born row only when Env.weekOfHuaiYun is at
     * least 39: week 38 hides it and week 39 shows it. All other cases hide both the row and its
     * divider line.
     */
    private void setMessageText() {
        if (1 == StageHelper.getStageById(Env.lemmaId)) {
            messageRl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            messageTv.setText("我怀孕啦");
            messageImg.setImageResource(R.drawable.btn_center_conceive);
        } else if (2 == StageHelper.getStageById(Env.lemmaId) && 39 <= Env.weekOfHuaiYun) {
            messageRl.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            messageTv.setText("我出生啦");
            messageImg.setImageResource(R.drawable.btn_center_born);
        } else {
            line.setVisibility(View.GONE);
            messageRl.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a forced-network POST with act=check and the login cookie built from the session id. A
     * response whose "code" is 0 reveals the bind link. optInt gives 0 for a missing key, so a
     * response without "code" also reveals it, while unparsable JSON is only printed and leaves
     * the link hidden.
     */
    private void checkMobileBind() {
        String url = InterfaceManager.getUrl("PHONE_BIND");
        Map<String, String> map = new HashMap<>();
        map.put("act", "check");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(getActivity())));

        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception e) {
                Log.e("PersonalFragment", "onReceiveFailure " + e.getMessage());
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse response) {
                Log.e("PersonalFragment", "onReceiveResponse " + response.getResponse());
                try {
                    JSONObject object = new JSONObject(response.getResponse());
                    int code = object.optInt("code");
                    if (code == 0) {
                        // The view change is posted to the UI thread, whatever thread delivers the
                        // response. It is skipped when the fragment is no longer attached to an
                        // activity.
                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bindMobileTv.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", hashMap, map);
    }


    @Override
    public void onLogin() {
        super.onLogin();
        Log.e("PersonalFragment", "onLogin-------------------");
        // showLoginUI reads the bind-check flag before the next line sets it, so this login does
        // not trigger the check; it runs on a later showLoginUI, for example when the view is
        // rebuilt.
        showLoginUI();
        PreferencesUtils.setPreferences(getContext(), "sp_state_name", "check_mobile_bind", true);
    }

    @Override
    public void onLogOut() {
        super.onLogOut();
        showLogoutUI();
        // Reset after the logout UI, so the next login's user-info response loads the avatar
        // again.
        needLoadHeader = true;
    }

    @Override
    public void onUserStateChange() {
        super.onUserStateChange();
        //如果用户的孕周或者最近预产期发生变化，我们需要更新数据
        if (userStateTv != null) {
            if (Env.lemmaId >= 16715 && Env.lemmaId <= 16731) {
                userStateTv.setText(IndexUtils.getTitleName(Env.lemmaId));
            } else {
                userStateTv.setText(StageHelper.getStageTimeStrById(Env.lemmaId));
            }
        }
    }

}

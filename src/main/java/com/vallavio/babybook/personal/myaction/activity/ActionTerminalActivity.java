/*
 * Runs a registration-invite screen. It reads a banner image, a page link and an invite activity
 * id from the launching intent, sizes its banners and lists in proportion to screen width, and
 * then starts two GET requests when the network is up: one for the user's bound inviter and one
 * for the reward list. Their callbacks decide which panels show. Each resume refetches the
 * activity detail bean, and the banner tap uses it to choose between the address page and the
 * share page. Submitting an inviter id posts it, and any parsed reply reruns init and initView so
 * the whole screen reloads.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.garden.widget.CustomListView;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.garden.utils.ScreenUtil;
import com.vallavio.babybook.index.view.RoundAngleImageView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.personal.myaction.adapter.RewardListAdapter;
import com.vallavio.babybook.personal.myaction.bean.ActionInfoBean;
import com.vallavio.babybook.personal.myaction.bean.RewardBean;
import com.vallavio.babybook.personal.myaddress.AddressActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network reply comes back through a RequestCallBackHandler. doInBackground turns the body
 * into a JSONObject, and onResponse or onFailure updates these fields and views.
 */
public class ActionTerminalActivity extends BaseActivity implements View.OnClickListener {

    private RewardListAdapter rewardListAdapter;
    private CustomListView rewardList;
    private List<RewardBean> list;
    /**
     * Copied from the inviter reply. 1 shows the bound inviter, 2 shows the id input box and 3
     * hides both panels and the top header.
     */
    private int type;
    private String inviter;
    private EditText inviterEdit;
    private TextView inviterText, flagText, rewardText, inviterText1;
    private LinearLayout noDataLayout;
    private RoundAngleImageView actionImg;
    private RelativeLayout editSubmitRl;
    private RelativeLayout textShowRl;
    private RelativeLayout actionRl;
    private String award;
    /**
     * 1 sets the flag to "issued" and 0 to "pending". Any other value leaves the flag text as it
     * was.
     */
    private int prizeRecordStatus;
    private LoadView loadView;
    private ImageView inviterBtn;
    private ImageView actionListTopHeader, actionListHeader, actionListSourse;
    private ImageView actionTopLiftFillet, actionTopRightFillet;
    /**
     * Stays null until a resume request returns status 200. While it is null, tapping the banner
     * does nothing for a logged-in, phone-bound user.
     */
    ActionInfoBean actionInfoBean;
    private String wapUrl, img;
    private View lines;
    private ImageView imgView;
    private ScrollView scrollView;
    /**
     * Sent as the reward list request parameter. It is 0 when the extras lack the key, because
     * Bundle.getInt defaults to 0.
     */
    private int inviteActivityId;
    /**
     * Value 2 shows the activity banner. Any other value shows the default background image
     * instead.
     */
    private int inviteActivityStatus;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();//实现返回一层主界面
            }
        });
        topBannerView.setCentre(null, "注册邀请", null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_terminal_layout);
        // init must run before initView, because setViewHeight loads the img field that init
        // reads.
        init();
        initView();
    }

    private void init() {
        // Expects the launching intent to carry an extras bundle holding "img", "wapUrl" and
        // "inviteActivityId".
        Bundle extras = getIntent().getExtras();
        img = extras.getString("img");
        wapUrl = extras.getString("wapUrl");
        inviteActivityId = extras.getInt("inviteActivityId");
    }

    private void initView() {
        rewardList = (CustomListView) findViewById(R.id.reward_list);
        rewardList.setFocusable(false);
        rewardList.setDividerHeight(0);
        inviterEdit = (EditText) findViewById(R.id.inviter_edit);
        inviterText = (TextView) findViewById(R.id.inviter_text);
        actionImg = (RoundAngleImageView) findViewById(R.id.action_img);
        flagText = (TextView) findViewById(R.id.flag_text);
        rewardText = (TextView) findViewById(R.id.reward_text);
        actionListTopHeader = (ImageView) findViewById(R.id.action_list_top_header);
        actionListHeader = (ImageView) findViewById(R.id.action_list_header);
        actionListSourse = (ImageView) findViewById(R.id.action_list_sourse);
        actionRl = (RelativeLayout) findViewById(R.id.action_rl);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        actionTopLiftFillet = (ImageView) findViewById(R.id.action_top_lift_fillet);
        actionTopRightFillet = (ImageView) findViewById(R.id.action_top_right_fillet);//圆角显示区域
        inviterBtn = (ImageView) findViewById(R.id.inviter_btn);
        textShowRl = (RelativeLayout) findViewById(R.id.text_show_rl);
        editSubmitRl = (RelativeLayout) findViewById(R.id.edit_submit_rl);
        loadView = (LoadView) findViewById(R.id.loadView);
        inviterText1 = (TextView) findViewById(R.id.inviter_text1);
        lines = findViewById(R.id.lines);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        imgView = (ImageView) findViewById(R.id.img_view);//默认背景图
        // Views must all be found before setTextAndMargin runs, because it starts the requests
        // whose callbacks write to them.
        setViewHeight();
        initListener();
        setTextAndMargin();
    }

    /**
     * Heights and widths scale from a 750-unit-wide design, multiplying before dividing so the
     * integer ratio is not truncated to zero. On a 1080 px screen the top header is 1080*100/750 =
     * 144, the header is 351, the source strip is 1080*56/710 = 85 and the list is 1080*630/750 =
     * 907 wide.
     */
    private void setViewHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) actionListTopHeader.getLayoutParams();
        layoutParams.height = Env.screenWidth * 100 / 750;
        actionListTopHeader.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) actionListHeader.getLayoutParams();
        layoutParams1.height = Env.screenWidth * 244 / 750;
        actionListHeader.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) actionListSourse.getLayoutParams();
        layoutParams2.height = Env.screenWidth * 56 / 710;
        actionListSourse.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rewardList.getLayoutParams();
        layoutParams3.width = Env.screenWidth * 630 / 750;
        // Splits the leftover width evenly to centre the list, so a 1080 px screen gives
        // (1080-907)/2 = 86 px on each side.
        layoutParams3.setMargins((Env.screenWidth - layoutParams3.width) / 2, 0, (Env.screenWidth - layoutParams3.width) / 2, 0);
        rewardList.setLayoutParams(layoutParams3);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) actionRl.getLayoutParams();
        layoutParams4.width = Env.screenWidth * 630 / 750;
        layoutParams4.setMargins((Env.screenWidth - layoutParams4.width) / 2, 0, (Env.screenWidth - layoutParams4.width) / 2, 0);
        actionRl.setLayoutParams(layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) actionImg.getLayoutParams();
        layoutParams5.width = Env.screenWidth * 670 / 750;
        // The banner keeps a 670:264 ratio. At 1080 px it is 1080*670/750 = 964 wide and
        // 964*264/670 = 379 tall, with fixed 40 px and 50 px top and bottom margins.
        layoutParams5.height = layoutParams5.width * 264 / 670;
        layoutParams5.setMargins((Env.screenWidth - layoutParams5.width) / 2, 40, (Env.screenWidth - layoutParams5.width) / 2, 50);
        actionImg.setLayoutParams(layoutParams5);
        ImageLoaderUtils.load(img, actionImg, null);
        // Sets only the starting visibility. When the inviter reply arrives with a non-empty
        // award, it shows the flag and line again whatever this flag is.
        if (Env.isRewardRelease) {
            lines.setVisibility(View.GONE);
            flagText.setVisibility(View.GONE);
            rewardText.setVisibility(View.GONE);
        } else {
            lines.setVisibility(View.VISIBLE);
            flagText.setVisibility(View.VISIBLE);
            rewardText.setVisibility(View.VISIBLE);
        }
    }

    private void setTextAndMargin() {
        // Screens of 4.0 or less get 11 sp text and 5 px side margins on the divider. Larger
        // screens get 12 sp text and keep the layout's margins.
        double physicsScreenSize = ScreenUtil.getPhysicsScreenSize(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lines.getLayoutParams();
        if (physicsScreenSize <= 4.0) {
            inviterText1.setTextSize(11);
            inviterText.setTextSize(11);
            rewardText.setTextSize(11);
            layoutParams.setMargins(5, 0, 5, 0);
        } else {
            inviterText1.setTextSize(12);
            inviterText.setTextSize(12);
            rewardText.setTextSize(12);
        }
        lines.setLayoutParams(layoutParams);

        // Both requests switch the load view to loading. Whichever reply arrives last decides
        // whether it ends hidden or showing the network error.
        if (NetworkUtils.isNetworkAvailable(this)) {
            scrollView.setVisibility(View.VISIBLE);
            getInviterInfo(); //获取邀请人信息
            getInviterListInfo();//奖励列表
        } else {
            scrollView.setVisibility(View.GONE);
            ToastUtils.show(this, "网络异常");
            // Only the network-error state is shown. Its reload button reruns init and initView,
            // which retries the requests.
            setLoadView(false, true, false);
        }
    }

    private void initListener() {
        actionImg.setOnClickListener(this);
        inviterBtn.setOnClickListener(this);
        // Reload repeats the whole setup: it finds the views again, resizes them, sets the
        // listeners again and restarts both requests.
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                init();
                initView();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Requires a logged-in account. Without one, the tap does nothing, and an account
            // without a bound phone is sent to the phone-binding page instead.
            case R.id.action_img:
                if (AccountUtils.getLoginAccount(this) != null) {
                    if (AccountUtils.getLoginAccount(this).hasBindPhone()) {
                        if (actionInfoBean != null) {
                            // Award type 3 with no saved address opens the address page with the
                            // id-card flag, action id and link. Every other case opens the share
                            // page with the bean's link.
                            if (actionInfoBean.getAwardType() == 3 && !actionInfoBean.getHasAddress()) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isNeddIdCard", actionInfoBean.getNeddIdCard());
                                bundle.putInt("actionId", actionInfoBean.getActionId());
                                bundle.putString("wapUrl", actionInfoBean.getWapUrl());
                                JumpUtils.startActivity(this, AddressActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("wapUrl", actionInfoBean.getWapUrl());
                                JumpUtils.startActivity(this, ActionShareActivity.class, bundle);
                                EventConfig.onExtEvent(this, 10420);
                            }
                        }
                    } else {
                        JumpUtils.startActivity(this, PhoneBindActivity.class, null);
                    }
                }
                break;
            case R.id.inviter_btn:
                // The empty-input check runs before any login check, so even a logged-out user
                // sees this toast.
                if (StringUtils.isEmpty(inviterEdit.getText().toString())) {
                    ToastUtils.show(this, "邀请人ID不能为空");
                    return;
                }
                // Only a logged-in account with a bound phone and a live network reaches the
                // submit. A logged-out account gets no feedback at all.
                if (AccountUtils.getLoginAccount(this) != null) {
                    if (AccountUtils.getLoginAccount(this).hasBindPhone()) {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            postInviterID();
                            break;
                        } else {
                            ToastUtils.show(this, "网络异常");
                            break;
                        }
                    } else {
                        JumpUtils.startActivity(this, PhoneBindActivity.class, null);
                    }
                }
                break;
        }
    }

    /**
     * Arguments map in order to the loading, network-error and load-failed states. All false hides
     * the load view.
     */
    private void setLoadView(boolean isLoadingVisible, boolean isNetErrVisible, boolean isLoadFailVisible) {
        if (loadView != null) {
            loadView.setVisible(isLoadingVisible, isNetErrVisible, isLoadFailVisible);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is closed by the matching Mofang.onPause call in onPause.
        Mofang.onResume(this, "邀请活动记录终端页");
        // Refetched on every resume, so state saved on the pages this screen opens, such as a new
        // address, reaches the bean before the next banner tap.
        getInviterActionItemInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    public void getInviterActionItemInfo() {
        Map<String, String> header = new HashMap<>();
        // The cookie is added only when logged in, unlike the other requests, which always send
        // it.
        if (AccountUtils.isLogin(this)) {
            header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("IS_HAS_ACTION_INVITER"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                if (object == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    LogUtils.d(" jsonObject   " + jsonObject);
                    int status = jsonObject.optInt("status");
                    // Only status 200 replaces the bean. Other statuses keep whatever bean an
                    // earlier resume stored.
                    if (status == 200) {
                        actionInfoBean = ActionInfoBean.parse(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
    }

    //获取已绑定的邀请人信息
    private void getInviterInfo() {
        // Shows the loading state until this reply or the list reply changes it.
        setLoadView(true, false, false);
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ACTION_TERMINAL_INVITER"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                setLoadView(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                int code = response.getCode();
                try {
                    // Needs both HTTP 200 and a parsed body. Anything else switches the load view
                    // to the network error.
                    if (object != null &&code==200) {
                        setLoadView(false, false, false);
                        JSONObject jsonObject = new JSONObject(object.toString());
                        LogUtils.d("  jsonObject  " + jsonObject);
                        int status = jsonObject.optInt("status");
                        // The HTTP status and the "status" field in the body are checked
                        // separately. A non-200 body status only toasts the server message and
                        // leaves the panels as laid out.
                        if (status == 200) {
                            type = jsonObject.optInt("type");
                            if (type == 1) {//绑定邀请人
                                actionListTopHeader.setVisibility(View.VISIBLE);
                                textShowRl.setVisibility(View.VISIBLE);
                                editSubmitRl.setVisibility(View.GONE);
                                inviter = jsonObject.optString("inviter");
                                award = jsonObject.optString("award");
                                inviterText.setText(inviter);
                                // An empty award hides the flag and the divider, but the reward
                                // text below is still set, to the empty string.
                                if (StringUtils.isEmpty(award)) {
                                    flagText.setVisibility(View.GONE);
                                    lines.setVisibility(View.GONE);
                                } else {
                                    flagText.setVisibility(View.VISIBLE);
                                    lines.setVisibility(View.VISIBLE);
                                    prizeRecordStatus = jsonObject.optInt("prizeRecordStatus");
                                    if (prizeRecordStatus == 1) {
                                        flagText.setText("已发放");
                                    } else if (prizeRecordStatus == 0) {
                                        flagText.setText("待发放");
                                    }
                                }
                                rewardText.setText(award);
                            } else if (type == 2) {//显示邀请人ID输入框
                                actionListTopHeader.setVisibility(View.VISIBLE);
                                textShowRl.setVisibility(View.GONE);
                                editSubmitRl.setVisibility(View.VISIBLE);
                            } else if (type == 3) {
                                actionListTopHeader.setVisibility(View.GONE);
                                textShowRl.setVisibility(View.GONE);
                                editSubmitRl.setVisibility(View.GONE);
                            }
                        } else {
                            ToastUtils.show(ActionTerminalActivity.this, jsonObject.optString("msg"));
                        }
                    } else {
                        setLoadView(false, true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
    }

    private void getInviterListInfo() {
        // Shares the one load view with the inviter request. If either one fails, the network
        // error shows even when the other succeeded.
        setLoadView(true, false, false);
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        // Sent as a decimal string, for example "0" when the intent had no id.
        params.put("inviteActivityId", (inviteActivityId + ""));
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ACTION_TERMINAL_LIST"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                setLoadView(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                int code = response.getCode();
                try {
                    if (object != null &&code==200) {
                        setLoadView(false, false, false);
                        JSONObject jsonObject = new JSONObject(object.toString());
                        LogUtils.d("  jsonObject  " + jsonObject);
                        int status = jsonObject.optInt("status");
                        if (status == 200) {//邀请列表
                            inviteActivityStatus = jsonObject.optInt("inviteActivityStatus");
                            if (inviteActivityStatus == 2) {
                                actionImg.setVisibility(View.VISIBLE);
                                imgView.setVisibility(View.GONE);
                            } else {
                                actionImg.setVisibility(View.GONE);
                                imgView.setVisibility(View.VISIBLE);
                            }
                            // A null or empty list shows the no-data panel instead of the list.
                            list = RewardBean.parse(jsonObject);
                            if (list == null || list.size() == 0) {//无数据
                                showNodataView();
                            } else {
                                showList();
                            }
                        } else {
                            ToastUtils.show(ActionTerminalActivity.this, jsonObject.optString("msg"));
                        }
                    } else {
                        setLoadView(false, true, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the inviter request, a JSON error here also switches to the no-data
                    // panel.
                    showNodataView();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, params);
    }

    /**
     * Sized to the list width at a 630:452 ratio. At 1080 px it is 907 wide and 907*452/630 = 650
     * tall, with only an 86 px left margin.
     */
    private void showNodataView() {
        rewardList.setVisibility(View.GONE);
        actionTopLiftFillet.setVisibility(View.GONE);
        actionTopRightFillet.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) noDataLayout.getLayoutParams();
        layoutParams1.width = Env.screenWidth * 630 / 750;
        layoutParams1.height = layoutParams1.width * 452 / 630;
        layoutParams1.setMargins((Env.screenWidth - layoutParams1.width) / 2, 0, 0, 0);
        noDataLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Builds a new adapter over the freshly parsed list each time, so every reload redraws the
     * rows from the latest reply.
     */
    private void showList() {
        rewardList.setVisibility(View.VISIBLE);
        actionTopLiftFillet.setVisibility(View.VISIBLE);
        actionTopRightFillet.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        rewardListAdapter = new RewardListAdapter(this, list);
        rewardList.setAdapter(rewardListAdapter);
    }

    private void postInviterID() {
        Map<String, String> header = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // Sends the raw text from the input box, exactly as typed.
        params.put("inviterId", inviterEdit.getText().toString());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ACTION_INVITER_SUBMIT"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return jsonObject;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                if (object == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    LogUtils.d("  jsonObject  " + jsonObject);
                    int status = jsonObject.optInt("status");
                    // Every branch reruns init and initView, which resets visibility in
                    // setViewHeight and refetches both panels.
                    if (status == 200) {//绑定邀请人成功
                        init();
                        initView();
                    } else if (status == 311) {
                        init();
                        initView();
                        // Status 311 hides the reward divider, flag and text, and any other
                        // non-200 status shows them. The inviter reply started by initView may
                        // change the flag and divider again when it arrives.
                        lines.setVisibility(View.GONE);
                        flagText.setVisibility(View.GONE);
                        rewardText.setVisibility(View.GONE);
                    }else { //绑定邀请人失败
                        init();
                        initView();
                        lines.setVisibility(View.VISIBLE);
                        flagText.setVisibility(View.VISIBLE);
                        rewardText.setVisibility(View.VISIBLE);
                    }
                    // The server message is shown for every status, success included.
                    ToastUtils.show(ActionTerminalActivity.this, jsonObject.optString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, Exception e) {
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", header, params);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//当editText获取焦点的时候,点击空白处消失键盘
        // Checks only on finger-down, before the touch reaches any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // getCurrentFocus may be null, and isShouldHideKeyboard returns false for null or for
            // any focused view that is not an EditText.
            if (isShouldHideKeyboard(v, ev)) {
                IBinder token = v.getWindowToken();
                hideKeyboard(token);
            }
        }
        // The touch is still dispatched after the keyboard is hidden, so the tapped view still
        // receives it.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Compares window coordinates of the focused EditText's box with the touch point. An edit
        // at left 100, top 500, 600 wide and 80 tall spans (100,500) to (700,580). A tap at
        // (50,540) is outside and returns true, while (300,540) is inside and returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a tap exactly on the box edge counts as outside and
            // hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

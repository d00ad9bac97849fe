/*
 * Shows one expert's profile page: it reads a user id and a series id from the launching intent,
 * requests that expert's data, and fills the header, title tags, description rows and share text
 * from the JSON reply. The video URL and cover go to an embedded player, and one listener object
 * handles player errors and full-screen changes. Scrolling fades the top bar and pauses the video
 * once it leaves view. Landscape hides everything but the player and portrait restores the layout.
 * A receiver for network changes pauses the video on mobile data and asks the user what to do, and
 * a second receiver counts share events.
 */
package com.vallavio.babybook.garden.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.garden.bean.DescBean;
import com.vallavio.babybook.garden.bean.ExpertsBean;
import com.vallavio.babybook.garden.bean.VideoBean;
import com.vallavio.babybook.garden.widget.VideoPlayerViewerNew;
import com.vallavio.babybook.live.receiver.NetworkConnectChangedReceiver;
import com.vallavio.babybook.live.widget.MessageDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the back and share buttons that initView wires to this
 * activity.
 */
public class ExpertPersonalHomePageActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView expertHomeImg;
    private ImageView expertHonor;
    private TextView expertName;
    private TextView expertTitle;
    private VideoPlayerViewerNew expertVideoView;
    private LinearLayout descView;
    private LinearLayout titleGroup;
    private AlertDialog alertDialog;
    private AlertDialog.Builder dialog;
    private RelativeLayout top_relative;
    private long initTime;// 开始浏览时间
    private VideoBean videoBean;
    private LinearLayout expert_desc;
    private LinearLayout expert_desc_title;
    private String shareContent;
    private LoadView loadView;
    private RelativeLayout topViewLayout;
    // 是否自动暂停
    private boolean wifiPause = false;
    // 屏幕旋转方向 默认竖屏
    private int currentorientation = 1;
    // 分享
    private String shareTitle;
    private String shareDesc;
    private String shareImg;
    private ShareReceiver shareReceiver;
    /**
     * Both ids are overwritten in initIntent, which falls back to 1 for either extra that is
     * missing, so these field defaults are only seen before onCreate runs it.
     */
    private int userId = 1;
    private int seriesId = 875;
    private TextView seriesTitls;
    /**
     * Set from the expert response in setViewData and returned as the share link; it stays null
     * until a successful load.
     */
    private String wapUrl;

    /**
     * Request code that ties the Wi-Fi settings screen opened from the network dialog to the check
     * in onActivityResult.
     */
    private final int REPUEST_WIFI = 999;

    /**
     * Created in onCreate before mNetworkReceiver is registered, because the receiver callback
     * calls isShow and dismiss on it without a null check.
     */
    private MessageDialog mNetworkDialog;

    /**
     * Set in onPause and cleared only in onDestroy, so onResume pauses audio-course playback only
     * on resumes that come before the first pause.
     */
    private boolean isPause = false;

    /**
     * On mobile data the Wi-Fi choice dialog is shown unless it is already up; on Wi-Fi it is
     * dismissed; when there is no connection a toast is shown.
     */
    private final NetworkConnectChangedReceiver mNetworkReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.Callback() {

        @Override
        public void isAvailable(boolean isWifi, boolean isMobile, boolean isConnected) {
            if (isMobile) {
                if (!mNetworkDialog.isShow()) {
                    showChooseWifiDialog();
                }
            } else {
                if (isWifi) {
                    mNetworkDialog.dismiss();
                }

                if (!isConnected) {
                    ToastUtils.show(ExpertPersonalHomePageActivity.this, "无网络连接");
                }
            }
        }
    });

    public AlertDialog.Builder getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog.Builder dialog) {
        this.dialog = dialog;
    }

    /* (non-Javadoc) 不显示顶部广告位
     * @see com.vallavio.babybook.common.base.BaseActivity#setTopBanner(com.vallavio.babybook.common.widget.TopBannerView) */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The base activity supplies a top banner view; this page hides it.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expert_home_page_layout);
        // initView must run before initIntent and LoadHomeData because the request callbacks write
        // into the views it looks up.
        initView();
        initIntent();

        mNetworkDialog = new MessageDialog(this, R.layout.dialog_live_network, R.id.tv_left, R.id.tv_right, false);
        // 网络广播监听
        registerReceiver(mNetworkReceiver, mNetworkReceiver.getIntentFilter());
        // 开始浏览的时间
        initTime = System.currentTimeMillis();

        // 如果在播放音频课程专辑，停止播放
        if (MusicPlayerService.musicPlayerService != null) {
            // 停止播放
            MusicPlayerService.musicPlayerService.pause();
        }

        // 加载数据
        LoadHomeData(true);

    }

    /** 初始化视图 */
    private void initView() {
        ImageView expert_back = (ImageView) findViewById(R.id.expert_back);
        ImageView expert_share = (ImageView) findViewById(R.id.expert_share);
        expertHomeImg = (CircleImageView) findViewById(R.id.expert_home_img);
        expertHonor = (ImageView) findViewById(R.id.expert_honor);
        expertName = (TextView) findViewById(R.id.expert_name);
        expertTitle = (TextView) findViewById(R.id.expert_title);
        expertVideoView = (VideoPlayerViewerNew) findViewById(R.id.expert_video_view);
        // The player's progress bar is hidden here and its progress bar layout is hidden again in
        // loadVideoData.
        expertVideoView.setProgressGone();
        descView = (LinearLayout) findViewById(R.id.descView);
        titleGroup = (LinearLayout) findViewById(R.id.title_group);
        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        topViewLayout = (RelativeLayout) findViewById(R.id.top_view_layout);
        loadView = (LoadView) findViewById(R.id.loadView);
        seriesTitls = (TextView) findViewById(R.id.seriesTitls);
        top_relative = (RelativeLayout) findViewById(R.id.top_relative);
        expert_desc = (LinearLayout) findViewById(R.id.expert_desc);
        expert_desc_title = (LinearLayout) findViewById(R.id.expert_desc_title);
        expert_back.setOnClickListener(this);
        expert_share.setOnClickListener(this);

        // One Rect is reused by every scroll event, so no allocation happens per scroll.
        final Rect scrollBounds = new Rect();
        // View.setOnScrollChangeListener exists only from API 23, so older devices get a fixed top
        // bar colour and no auto-pause on scroll.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // getLocalVisibleRect returns false once no part of the player is on screen,
                    // so the video is paused when it is scrolled fully out of view.
                    if (!expertVideoView.getLocalVisibleRect(scrollBounds)) {
                        expertVideoView.pause();
                        expertVideoView.sendShowOrHideMsg();
                        expertVideoView.setVisibility(View.VISIBLE);
                    }
                    // Fade distance is 55 dp in pixels; at density 2 that is 110 px, so scrollY 55
                    // gives alpha 0.5 and anything past 110 switches to a white background at full
                    // alpha.
                    int h =  SizeUtils.dip2px(ExpertPersonalHomePageActivity.this, 55);
                    float alpha = scrollY * 1.0f / h;
                    if (scrollY > h) {
                        topViewLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        alpha = 1;
                        scrollY = h;
                    }
                    // At the very top the bar returns to its initial colour at full alpha, so it
                    // does not vanish at scrollY 0.
                    if(scrollY == 0){
                    	topViewLayout.setBackgroundColor(getResources().getColor(R.color.color_ffecec));
                    	alpha = 1;
                    }
                    topViewLayout.setAlpha(alpha);
                }
            });
        } else {
            // Pre-API-23 devices keep the top bar in the same colour the scroll listener uses at
            // scrollY 0.
            topViewLayout.setBackgroundColor(getResources().getColor(R.color.color_ffecec));
        }

        // 接受官方音频发送的广播
        shareReceiver = new ShareReceiver();
        // Registered here and unregistered in onDestroy; the action string comes from the receiver
        // instance's own field.
        IntentFilter shareFilter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, shareFilter);

        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

            @Override
            public void reLoad() {
                // Retries pass false so the first-load event in loadVideoData is not reported
                // again.
                LoadHomeData(false);
            }
        });
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch while in landscape (value 2 is
                // Configuration.ORIENTATION_LANDSCAPE), so the page cannot scroll behind the
                // full-screen player.
                if (currentorientation == 2) {
                    return true;
                }
                return false;
            }
        });
    }

    /** 获取传递过来的参数 */
    private void initIntent() {
        // 获取参数
        userId = getIntent().getIntExtra("userId", 1);
        // Missing extras fall back to 1 for both ids.
        seriesId = getIntent().getIntExtra("seriesId", 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is passed to the Mofang analytics onResume call; onPause makes the
        // matching call.
        Mofang.onResume(this, "妈妈学园专家团");
        // Resets a global flag in Env each time this page comes to the front.
        Env.isMMXYhomePage = false;

        if (!isPause) {
            // 如果在播放音频课程专辑
            if (MusicPlayerService.musicPlayerService != null) {
                // 停止播放
                MusicPlayerService.musicPlayerService.pause();
            }
        }
    }

    // 加载中，加载失败，暂无数据
    private void setLoadView(boolean isLoading, boolean isFailed, boolean isEmpty) {
        // Null guard so a load state change before initView has set loadView does nothing.
        if (null != loadView) {
            loadView.setVisible(isLoading, isFailed, isEmpty);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onWindowFocusChanged(boolean) 获取焦点执行的方法 */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /** 加载页面数据 */
    private void LoadHomeData(final boolean isFirst) {

        // Shows the loading state before every request, including retries.
        setLoadView(true, false, false);
        String requestUrl = InterfaceManager.getUrl("EXPERT_PERSONAL");
        // Query string built by hand, for example base + "?userId=5&sId=875"; the ids are ints, so
        // they need no encoding.
        requestUrl = requestUrl + "?userId=" + userId + "&sId=" + seriesId;
        LogUtils.d("url :   " + requestUrl);
        // NETWORK_FIRST is passed to HttpManager as the request type.
        HttpManager.RequestType requestType = HttpManager.RequestType.NETWORK_FIRST;

        HttpManager.getInstance().asyncRequest(requestUrl, new RequestCallBackHandler() {

            @Override
            public void onFailure(int httpStatusCode, Exception e) {
                setLoadView(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse rsp) {
                // Yields a JSONObject, or null when the body is empty or not valid JSON (the parse
                // error is only printed), and onResponse treats that null as a failure.
                String result = rsp.getResponse();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return obj;
                } else {
                    return null;
                }
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse rsp) {
                int respCode = rsp.getCode();
                // Success needs both a parsed object and HTTP 200; anything else shows the failed
                // state so the user can tap to reload.
                if (object != null && respCode == 200) {
                    setLoadView(false, false, false);
                    JSONObject obj = (JSONObject) object;
                    if (obj != null) {
                        // Only status 0 counts as success; the steps below fill the header, then
                        // the description rows, then the video, all from the same JSON object.
                        if (0 == obj.optInt("status")) {
                            setViewData(obj);
                            // 添加项目文本
                            addDescView(obj);
                            // 请求视频
                            loadVideoData(obj, isFirst);
                        } else {
                            setLoadView(false, true, false);
                            // Calls this handler's own onFailure, which sets the same failed state
                            // as the line above.
                            onFailure(respCode, new Exception(rsp.getResponse()));
                            // Shows the server's msg field as a toast.
                            ToastUtils.show(ExpertPersonalHomePageActivity.this, obj.optString("msg"));
                        }
                    }
                } else {
                    setLoadView(false, true, false);
                    onFailure(respCode, new Exception(rsp.getResponse()));
                }
            }
        }, requestType, HttpManager.RequestMode.GET, "", null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.expert_back:
                // 如果全屏模式，缩小到竖屏模式
                if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
                    VideoPlayerViewerNew.MediaPlayerImpl listenr = expertVideoView.getMediaPlayerListenr();
                    if (listenr != null) {
                        Configuration configuration = new Configuration();
                        configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
                        // Calls onConfigurationChanged directly with a portrait configuration so
                        // the layout is restored at once, then onShrik requests portrait
                        // orientation; if loadVideoData never ran, the listener is null and
                        // nothing happens.
                        onConfigurationChanged(configuration);
                        listenr.onShrik();
                        expertVideoView.setExpendBtn(false);
                    }
                } else {
                    // Closes the page with the same slide-out animation used by the hardware back
                    // key.
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                break;
            case R.id.expert_share:
                // Sets a global flag in Env before starting the share flow.
                Env.isSharePaue = true;
                share();
                break;
        }
    }

    /** 显示是否播放非wifi视频弹出框 */
    private void showChooseWifiDialog() {
        LogUtils.d("canPlayNoWIFI   :   " + Env.canPlayNoWIFI);
        // Once the user has allowed mobile-data playback (Env.canPlayNoWIFI is global), the dialog
        // is never shown again.
        if (Env.canPlayNoWIFI) {
            return;
        }

        // 自动暂停视频
        wifiPause = true;
        // 正在播放时暂停视频
        if (expertVideoView != null && expertVideoView.getmCurrentState() == 4) {
            // Pauses only when the player reports state 4, which the comment above treats as
            // playing; wifiPause also makes the start listener pause a video that starts later.
            expertVideoView.pause();
        }

        // Left opens Wi-Fi settings and the result is handled in onActivityResult; right allows
        // mobile playback.
        mNetworkDialog.show(new MessageDialog.Callback() {

            @Override
            public void onClickLeft() {
                // Opens the system Wi-Fi settings with REPUEST_WIFI so the return can be
                // recognised.
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REPUEST_WIFI);
            }

            @Override
            public void onClickRight() {
                // Sets the global flag so later mobile-network events skip the dialog, then
                // resumes a paused video or reloads the page.
                Env.canPlayNoWIFI = true;
                // 是否重新播放视频
                if (expertVideoView != null) {
                    // 暂停
                    if (expertVideoView.getmCurrentState() == 5) {
                        // 继续播放
                        expertVideoView.play();
                    } else { // 重新播放
                        // Reloads the whole page with isFirst true, so the first-load event is
                        // reported again.
                        LoadHomeData(true);
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the current network state and Env.canPlayNoWIFI decide what
        // happens after returning.
        if (requestCode == REPUEST_WIFI) {
            LogUtils.d("从设置wifi页面返回");
            // 是否打开wifi网络
            if (NetworkUtils.isWifiNetwork(this) || Env.canPlayNoWIFI) {
                // 是否重新播放视频
                if (expertVideoView != null) {
                    // 暂停
                    if (expertVideoView.getmCurrentState() == 5) {
                        // 继续播放
                        expertVideoView.play();
                    } else { // 重新播放
                        // Same resume-or-reload choice as the dialog's right button: state 5
                        // resumes, any other state reloads the page.
                        LoadHomeData(true);
                    }
                }
            } else {
                // Still not on Wi-Fi and mobile play not allowed, so the choice dialog is shown
                // again.
                showChooseWifiDialog();
            }
        }
    }

    /** 设置顶部视图数据 */
    private void setViewData(JSONObject object) {
        // ExpertsBean.parse may return null, in which case the header and share data keep their
        // old values.
        ExpertsBean experts = ExpertsBean.parse(object);
        if (experts != null) {
            // 设置专家名字
            expertName.setText(experts.getExpertName());
            // 设置专家角色
            String role = experts.getRole();
            // With no role the title line is hidden rather than left blank.
            if (!StringUtils.isEmpty(role)) {
                expertTitle.setText(experts.getRole());
            } else {
                // 不显示
                expertTitle.setVisibility(View.GONE);
            }

            // WapUrl
            wapUrl = experts.getWapUrl();

            // 系列名称
            String sTitle = experts.getsTitle();
            // The series title is shown with a fixed suffix, for example "X" becomes "X专家团".
            seriesTitls.setText(sTitle + "专家团");

            // 设置爱心图片
            String iconUrl = experts.getIconUrl();
            // An https prefix is swapped for http before loading; with no icon URL the honor image
            // is left unset.
            if (iconUrl != null && !StringUtils.isEmpty(iconUrl)) {
                if (iconUrl.startsWith("https")) {
                    iconUrl = iconUrl.replace("https", "http");
                }
                ImageLoaderUtils.load(iconUrl, expertHonor, null);
            }

            // 添加头衔文本
            JSONArray titleGroupJson = experts.getExpertTitleGroup();
            // Title tags are rebuilt only when the array has at least one entry; otherwise the old
            // ones stay.
            if (titleGroupJson != null && titleGroupJson.length() != 0) {
                addTitleGroup(titleGroupJson);
            }

            String expertImage = experts.getExpertImage();
            if (!StringUtils.isEmpty(expertImage)) {
                if (expertImage.startsWith("https")) {
                    expertImage = expertImage.replace("https", "http");
                }
                // Loads the avatar with a default drawable as placeholder.
                ImageLoaderUtils.loadHeaderImageCacheFirst(expertImage, expertHomeImg, R.drawable.default_40x40);
            }

            // 下面的数据都为分享用数据
            String themeName = experts.getThemeName();
            // Share strings join role, name, series title and theme: role "A", name "B", series
            // "C" and theme "D" give the title "AB在CD课程" with 讲授 between C and D.
            String expertName = experts.getExpertName();
            experts.getExpertTitle();

            // sdk分享标题
            shareTitle = role + expertName + "在" + sTitle + "讲授" + themeName + "课程";
            // 分享描述
            shareDesc = role + expertName + "正在#" + sTitle + "#讲授" + themeName + "版块课程，非常实用，推荐给讲究科学育儿的你";

            // 分享图片
            shareImg = expertImage;
        }
    }

    /**
     * 添加头衔文本
     * @param jsonAray */
    private void addTitleGroup(JSONArray jsonAray) {
        // Old tag views are removed first so a reload does not duplicate them.
        titleGroup.removeAllViews();
        if (jsonAray != null && jsonAray.length() != 0) {

            for (int i = 0; i < jsonAray.length(); i++) {
                // Inflated with no parent, so the row's root layout params from the XML are not
                // applied.
                View view = LayoutInflater.from(this).inflate(R.layout.expert_title_group_layout, null);
                TextView titleText = (TextView) view.findViewById(R.id.title_group_item);
                ImageView itemPoint = (ImageView) view.findViewById(R.id.item_point);
                String optText = jsonAray.optString(i);
                if (!StringUtils.isEmpty(optText)) {
                    itemPoint.setVisibility(View.VISIBLE);
                    titleText.setText(optText);
                } else {
                    // Any empty entry hides the whole tag group, though its row is still added
                    // below.
                    titleGroup.setVisibility(View.GONE);
                }
                titleGroup.addView(view);
            }
        } else {
            titleGroup.setVisibility(View.GONE);
        }
    }

    /**
     * 添加文本内容
     * @param jsonObject */
    private void addDescView(JSONObject jsonObject) {
        // DescBean.parse builds the row list from the same response object used by setViewData.
        List<DescBean> descList = DescBean.parse(jsonObject);
        // Clears old rows so a reload replaces them instead of appending.
        descView.removeAllViews();
        if (descList != null && descList.size() != 0) {

            for (int i = 0; i < descList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.expert_desc_item_layout, null);
                TextView descTitle = (TextView) view.findViewById(R.id.expert_desc_title);
                TextView descText = (TextView) view.findViewById(R.id.expert_desc_text);
                ImageView descImg = (ImageView) view.findViewById(R.id.expert_desc_img);
                DescBean desc = descList.get(i);
                // 如果标题为为空
                if (TextUtils.isEmpty(desc.getTitle())) {
                    descTitle.setVisibility(View.GONE);
                } else {
                    descTitle.setText(desc.getTitle());
                }
                // 如果文本为为空
                if (TextUtils.isEmpty(desc.getText())) {
                    descText.setVisibility(View.GONE);
                } else {
                    descText.setText(desc.getText());
                }
                // 图片不为空时按屏幕宽度等比加载
                if (!TextUtils.isEmpty(desc.getImage())) {
                    // imgWidth and imgHeight must be numeric strings and the width non-zero, or
                    // parseInt or the division throws.
                    int imgSmallWidth = Integer.parseInt(desc.getImgWidth());
                    int imgSmallHeight = Integer.parseInt(desc.getImgHeight());
                    int imgWidth = Env.screenWidth - 80;
                    // Keeps the aspect ratio at a width of screen minus 80 px: screen 1080 gives
                    // 1000, and a 400x300 image becomes 1000x750 (integer division).
                    int imgHeight = imgSmallHeight * imgWidth / imgSmallWidth;

                    // Loads the picture at the computed size; the listener only logs success or
                    // error.
                    ImageLoaderUtils.loadFixedSizePic(desc.getImage(), descImg, new ImageLoadingListener() {

                        @Override
                        public void onSuccess() {
                            LogUtils.d(" load  onSuccess ");
                        }

                        @Override
                        public void onError() {
                            LogUtils.d(" load  onError ");
                        }
                    }, imgWidth, imgHeight);
                }
                // 添加项目文本
                descView.addView(view, i);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the Mofang analytics session opened in onResume.
        Mofang.onPause(this);
        // 停止视频
        if (expertVideoView != null) {
            // Pauses the video and shows its controls each time the page loses the foreground.
            expertVideoView.pause();
            expertVideoView.sendShowOrHideMsg();
            expertVideoView.setVisibility(View.VISIBLE);
        }

        // Marks that this instance has been paused at least once; see onResume.
        isPause = true;

        LogUtils.d("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only in state 4 (playing) and then calls the player's sendHideLiOut.
        if (expertVideoView != null && expertVideoView.getmCurrentState() == 4) {
            expertVideoView.pause();
            expertVideoView.sendHideLiOut();
        }

    }

    // 演讲者进入视频全局播放
    private void onExpendOut() {
        // Requests landscape; the full-screen layout itself is applied in onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    // 退出全屏
    private void onShrikInBaseFragment() {
        // Requests portrait; onConfigurationChanged restores the normal layout.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    // 重写方法获取屏幕旋转方向
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: the window goes full screen and the player takes the rotated screen,
            // height set to the portrait width and width to the portrait height plus 30.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (expertVideoView != null) {
                expertVideoView.getLayoutParams().height = Env.screenWidth;
                expertVideoView.getLayoutParams().width = Env.screenHeight + 30;
            }
            // Stored so the scroll touch listener and the back button know full screen is active.
            currentorientation = Configuration.ORIENTATION_LANDSCAPE;

            // Every view except the player is hidden so it fills the screen.
            topViewLayout.setVisibility(View.GONE);
            top_relative.setVisibility(View.GONE);
            expert_desc.setVisibility(View.GONE);
            titleGroup.setVisibility(View.GONE);
            expert_desc_title.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
        } else {

            if (expertVideoView != null) {
                // Portrait size is 320x180 dp (16:9) converted to pixels.
                expertVideoView.getLayoutParams().height = DisplayUtils.convertDIP2PX(this, 180);
                expertVideoView.getLayoutParams().width = DisplayUtils.convertDIP2PX(this, 320);
            }
            // Leaves full-screen window mode before the hidden views are shown again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            if (expertVideoView != null) {
                expertVideoView.invalidate();
            }
            // Back to portrait, so scrolling and the back button act normally again.
            currentorientation = Configuration.ORIENTATION_PORTRAIT;

            topViewLayout.setVisibility(View.VISIBLE);
            top_relative.setVisibility(View.VISIBLE);
            expert_desc.setVisibility(View.VISIBLE);
            titleGroup.setVisibility(View.VISIBLE);
            expert_desc_title.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
        }
        if (expertVideoView != null) {
            // The play button is updated after both orientation branches.
            expertVideoView.setPlayBtn();
        }
    }

    /** 关闭视频。 */
    private void closeVideoByOnStop() {
        // Stops playback, then closeVideo handles the player per orientation; any exception is
        // only printed.
        try {
            // 关闭视频
            if (expertVideoView != null) {
                expertVideoView.stop(true);
            }

            closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 关闭视频 */
    private void closeVideo() {

        try {
            // Portrait: stops the progress timer and drops the player reference; landscape: only
            // pauses.
            if (expertVideoView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                expertVideoView.stopUpdateTimer();
                expertVideoView = null;
            } else if (expertVideoView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                expertVideoView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 视频出错时如果第一次播放就出错了则关闭视频 */
    private void closeByNotPlayTheVideo() {
        LogUtils.d("closeByNotPlayTheVideo");
        // 关闭视频
        try {
            // Drops the player reference after an error at first play, without stopping it.
            expertVideoView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 请求视频数据 */
    private void loadVideoData(JSONObject obj, final boolean isFirst) {

        // Without a parsed bean the player keeps its old URL, but the listeners below are still
        // attached.
        videoBean = VideoBean.parse(obj);
        if (videoBean != null) {
            // 视频url
            String videoUrl = videoBean.getVideoUrl();
            String videoImage = videoBean.getVideoImage();
            expertVideoView.setUrl(videoUrl);
            // 设置大图
            expertVideoView.setCoverImage(videoImage);
            // 首次加载时统计
            if (isFirst) {
                // Reports an analytics event only for loads started with isFirst true.
                EventConfig.onExtEvent(ExpertPersonalHomePageActivity.this, 9314);
            }
        }

        // The start listener pauses the first start after the Wi-Fi dialog paused playback, then
        // clears the flag.
        expertVideoView.setMediaInforStartListener(new VideoPlayerViewerNew.MediaInforStartListener() {

            @Override
            public void mediaInforStart() {
                // 是否为wifi自动暂停
                if (wifiPause) {
                    // Clears the flag first so only one start is paused.
                    wifiPause = false;
                    expertVideoView.pause();
                }
            }

            @Override
            public void onCompletion() {
                // Shows or hides the controls when playback completes.
                expertVideoView.sendShowOrHideMsg();
            }

            @Override
            public void mediaInforError() {
            }

            @Override
            public void onScreenClick() {
            }
        });
        // Hides the player's progress bar layout each time video data is loaded.
        expertVideoView.getProgress_bar_layout().setVisibility(View.GONE);
        // 自动监听网络切换 播放视频
        expertVideoView.openVideoCheckNetWrokOut();
        // 设置视频出错监听
        expertVideoView.setMediaPlayerListenr(mediaPlayerImpl);

    }

    /**
     * Built when the activity is constructed and attached to the player in loadVideoData; it
     * routes player errors and full-screen requests back here.
     */
    private final VideoPlayerViewerNew.MediaPlayerImpl mediaPlayerImpl = new VideoPlayerViewerNew.MediaPlayerImpl() {

        /** 视频 错误 监听 */
        @Override
        public void onError(int mediaType) {
            // mediaType 2 (error during play) stops and closes the video; mediaType 1 (error at
            // start) only drops the reference; other values only show the toast.
            ToastUtils.showWarningToast(ExpertPersonalHomePageActivity.this, "视频错误");
            // 正在播放时出错
            if (mediaType == 2) {
                // 停止视频
                closeVideoByOnStop();
            } else if (mediaType == 1) { // 刚开始播放时出错
                // 不播放直接出错
                closeByNotPlayTheVideo();
            }
        }

        // 视频进入全屏
        @Override
        public void onExpend() {
            // Entering full screen only requests landscape; the layout follows in
            // onConfigurationChanged.
            onExpendOut();
        }

        /** 视频退出全屏 */
        @Override
        public void onShrik() {
            // Leaving full screen requests portrait.
            onShrikInBaseFragment();
        }
    };

    /** 监听后退键。 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听后退键。
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断视频是否全屏播放
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 转为竖屏播放
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // 关闭页面
                finish();
                // Closes in portrait with the same slide animation as the on-screen back button.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            // Back is consumed in both orientations, so the default back handling never runs.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home only sets a global flag and then falls through to the default key handling.
            Env.isClickedHome = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    // 页面销毁时统计浏览时长
    protected void onDestroy() {
        // The stay is measured from initTime set in onCreate.
        super.onDestroy();
        long overTime = System.currentTimeMillis();
        // Whole seconds: 95,400 ms gives 95, compared with getVideoTime as it is.
        long residenceTime = (overTime - initTime) / 1000;
        // 浏览时间超过视频时长才进行统计
        if (videoBean != null && residenceTime > videoBean.getVideoTime()) {
            // Reported only when a video was loaded and the stay is longer than its length.
            EventConfig.onExtEvent(this, 9315);
        }
        // 注销接受官方音频发送的广播的广播接收者
        unregisterReceiver(shareReceiver);
        // Both receivers were registered during onCreate, so both are unregistered here.
        unregisterReceiver(mNetworkReceiver);

        // Resets the pause flag and the global Env flags set by this page.
        isPause = false;

        Env.isClickedHome = false;
        Env.isSharePaue = false;

    }

    /** 分享 */
    private void share() {
        // 分享内容
        Env.isExpertShare = true;
        // The fixed description text is returned by getDescription below.
        shareContent = "超级专家教研团，为你引航科学育儿之路";
        // Each getter reads the current field value when ShareUtils calls it, so share text
        // reflects the last successful load.
        ShareUtils.share(this, new HtmlShareInterface() {

            @Override
            public String getTitle() {
                // getTitle returns the short share title and getShareTitle the longer description.
                return shareTitle;
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getShareWapUrl() {
                // Link filled by setViewData from the response.
                return wapUrl;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getShareTitle() {
                return shareDesc;
            }

            @Override
            public String getShareImgUrl() {
                return shareImg;
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getDescription() {
                return shareContent;
            }

        }, 26);
    }

    /** 官方音频接受分享广播 */
    public class ShareReceiver extends BroadcastReceiver {

        /**
         * Action string the receiver is registered for and that onReceive checks.
         */
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType counts as 0.
            int shareType = intent.getIntExtra("shareType", 0);
            // Only this action is counted; shareType values other than 0, 1 and 2 report nothing.
            if (ACTION_AUDIO_SHARE.equals(intent.getAction())) {
                // 按分享类型统计
                switch (shareType) {
                    // Each share type reports its own analytics event.
                    case 0:
                        EventConfig.onExtEvent(context, 9317);
                        break;
                    case 1:
                        EventConfig.onExtEvent(context, 9316);
                        break;
                    case 2:
                        EventConfig.onExtEvent(context, 9318);
                        break;
                }
            }
        }

    }

    @Override
    protected boolean isHomePage() {
        // Tells the base activity this page is not a home page.
        return false;
    }

}

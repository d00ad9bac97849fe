/*
 * Shows an invite page with the signed-in user's id and avatar, rule text and a cover image loaded
 * over HTTP, and buttons to copy the id or share an invite link to WeChat, Moments, QQ or Sina
 * Weibo. onCreate runs initView, which reads the account, appends the user's id and name to
 * wapUrl, and only then builds the shared SnsShareContent from that URL; it also registers
 * ShareReceiver, wires the clicks and loads the page data when a network is present. WeChat,
 * Moments and QQ go through ShareUtils, while Weibo goes through MFSnsUtil, after SSO
 * authorization when needed. Share results reach the static shareListener through onNewIntent; for
 * some platforms it broadcasts a platform code that ShareReceiver turns into an analytics event.
 * The share image is fetched in the background, and the static flags imageDownDone and isHttpImage
 * record its state.
 */
package com.vallavio.babybook.personal.myaction.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.personal.myaction.bean.RuleBean;
import com.vallavio.babybook.personal.myaction.utils.ShareUtils;
import com.vallavio.babybook.reactnative.utils.RNShare.SnsShareContent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that handles every button click on the page itself; the view fields are bound in
 * initView and refilled whenever initView runs again on reload.
 */
public class ActionShareActivity extends BaseActivity implements View.OnClickListener {
    private TextView actionUserId, actionCopy;
    private ImageView actionIvUserHead, shareCover;
    private LoadView loadView;
    /**
     * clickTime and currentTime keep the two latest copy-button press times for the one-second
     * throttle in onClick; a clickTime of zero means no press has happened yet.
     */
    private long clickTime = 0, currentTime;
    private ScrollView scrollView;
    private LinearLayout shareWXHY, shareWX, shareQQ, shareWB, shareLayout,ruleLayout;
    private WaitDialog waitDialog;
    private Account account;
    /**
     * shareImg and copyTips come from the page-data response; optString gives an empty string when
     * a key is absent, and an empty copyTips means no toast after copying.
     */
    private String shareImg,copyTips;

    /**
     * ssoLogin drives Weibo SSO and must be fed onActivityResult; content is built once in
     * intiWBView and shared by every share path.
     */
    MFSnsSSOLogin ssoLogin;
    SnsShareContent content;
    private ShareUtils shareUtils;
    private ShareReceiver shareReceiver;
    /**
     * Static, so their values outlive this instance; checkOrDownloadImg and DownloadTask set them
     * to true once the share image is local or known to be cached.
     */
    public static boolean imageDownDone = false;
    public static boolean isHttpImage = false;
    /**
     * Starts as the "wapUrl" intent extra and gains the user's id and name query parameters in
     * setDefaultData.
     */
    private String wapUrl;
    private String sinaWeiboResult = "";
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(
                R.drawable.course_go_back_icon, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        topBanner.setCentre(null, "邀请好友", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * 成功分享之后的广播接收者
     */
    public class ShareReceiver extends BroadcastReceiver {
        /**
         * Must equal the action literal built in onAudioShareClick, or the broadcasts it sends
         * never reach this receiver.
         */
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The default of 4 matches no case below, so a broadcast without the extra logs no
            // event.
            int shartType = intent.getIntExtra("shareType", 4);
            if (ACTION_AUDIO_SHARE.equals(intent.getAction())) {
                // These codes are the broadcast codes from shareListener (0 QQ, 1 WeChat, 2
                // Weibo), not the values of the shareType field used for ShareUtils.
                switch (shartType) {
                    case 0:
                        EventConfig.onExtEvent(context, 10416);
                        break;
                    case 1:
                        EventConfig.onExtEvent(context, 10415);
                        break;
                    case 2:
                        LogUtils.d("活动分享页面微博分享成功计数");
                        EventConfig.onExtEvent(context, 10417);
                        break;
                }
            }
        }
    }

    /**
     * Static so the static shareListener can call it with whatever Context the SNS library passes
     * in.
     */
    private static void onAudioShareClick(Context context, int shareType) {
        Intent intent = new Intent("com.vallavio.babybook.ACTION_AUDIO_COURSE");
        intent.putExtra("shareType", shareType);
        context.sendBroadcast(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_share_layout);
        initView();
    }

    private void initReceiver() {
        // Unregisters any earlier receiver first, because a reload runs initView again and would
        // otherwise register a second one.
        if (shareReceiver != null) unregisterReceiver(shareReceiver);
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, filter);
        waitDialog = new WaitDialog(this);

    }
    /**
     * Set from the tapped button before share(): 1 WeChat, 2 Moments, 3 QQ, 4 Weibo; ShareUtils
     * reads it, while value 4 goes to weiboShare instead.
     */
    private int shareType = 0;
    private int contentlength = 140;
    private void initView() {
        actionUserId = ((TextView) findViewById(R.id.action_userId));
        actionIvUserHead = (ImageView) findViewById(R.id.action_iv_userHead);
        actionCopy = (TextView) findViewById(R.id.action_copy);
        shareWXHY = (LinearLayout) findViewById(R.id.app_share_ll_weixin);
        shareWX = (LinearLayout) findViewById(R.id.app_share_ll_weixin_circle);
        shareQQ = (LinearLayout) findViewById(R.id.app_share_ll_qq);
        shareWB = (LinearLayout) findViewById(R.id.app_share_ll_sina_weibo);
        shareCover = (ImageView) findViewById(R.id.share_cover);
        ruleLayout = (LinearLayout) findViewById(R.id.rule_layout);
        loadView = (LoadView) findViewById(R.id.loadView);
        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        LinearLayout.LayoutParams pamas = (LinearLayout.LayoutParams) shareCover.getLayoutParams();
        // Sizes the cover at a 670:590 ratio of the screen width less 80; for a width of 1080 that
        // gives 590*1000/670 = 880 after integer division.
        pamas.height = (590 * (Env.screenWidth - 80)) / 670;
        shareCover.setLayoutParams(pamas);

        // setDefaultData must run before intiWBView, because the share text and link are built
        // from the wapUrl it completes.
        setDefaultData();
        intiWBView();
        initReceiver();
        initListerner();

        // Offline, both content areas are hidden and the load view shows its failed state, whose
        // reload runs initView again.
        if (NetworkUtils.isNetworkAvailable(this)) {
            scrollView.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            getActionSahreData();
        } else {
            ToastUtils.show(this, "网络异常");
            scrollView.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            setLoadView(false, true, false);
        }
    }


    private void intiWBView() {
        ssoLogin = new MFSnsSSOLogin();
        content = new SnsShareContent();
        content.setTitle("领到了！我在示例应用免费领到礼品了！你也一起来领吧！");
        // Concatenates wapUrl as it stands, so a missing extra shows as the text "null" inside the
        // message.
        String text = "示例应用邀请你一起来免费领礼品，奖品送不停！" + wapUrl + "（@示例应用@示例网）";
        content.setContent(text);
        content.setDescription("你的好友送给你一份礼品，速速领取哦！");
        if (!StringUtils.isEmpty(wapUrl)){
            content.setWapUrl(wapUrl);
        }
        // Falls back to a fixed cover image URL unless the content already holds a network URL.
        if (!StringUtils.isNetworkUrl(content.getImage())) {
            content.setImage("http://cdn.example/images/cover.png");
        }

        // Starts caching the share image early so it is ready before the user picks a platform.
        checkOrDownloadImg(content.getImage());

    }

    private void initListerner() {
        actionCopy.setOnClickListener(this);
        shareWXHY.setOnClickListener(this);
        shareWX.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareWB.setOnClickListener(this);
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // A reload rebuilds the whole page state, including the content object and the
                // receiver registration.
                initView();
            }
        });
    }
    private void setDefaultData() {
        // With no logged-in account, the id and avatar stay unset, the copy button does nothing
        // and wapUrl gets no user parameters.
        account = AccountUtils.getLoginAccount(this);
        if (account != null) {
            actionUserId.setText(account.getUserId());
            if (!StringUtils.isEmpty(account.getPhotoUrl())) {
                ImageLoaderUtils.loadHeaderImageNetworkFirst(account.getPhotoUrl(), actionIvUserHead, R.drawable.app_logo_1_1);
            } else {
                ImageLoaderUtils.loadHeaderImageNetworkFirst("https://cdn.example/1.png", actionIvUserHead, R.drawable.app_logo_1_1);
            }
        }
        Bundle extras = getIntent().getExtras();
        wapUrl = extras.getString("wapUrl");
        String username = null;
        try {
            // The display name is URL-encoded so it can sit in the query string; a name "a b"
            // becomes "a+b".
            if (account != null) username = URLEncoder.encode(account.getDisplayName(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (!StringUtils.isEmpty(wapUrl) && account != null){
            // Chooses the separator by whether a query already exists: "page" becomes
            // "page?id=42&name=a+b", while "page?x=1" becomes "page?x=1&id=42&name=a+b".
            if (wapUrl.contains("?")){
                wapUrl = wapUrl + "&id=" + account.getUserId() + "&name=" + username;
            }else{
                wapUrl = wapUrl + "?id=" + account.getUserId() + "&name=" + username;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_copy:
                if (account != null) {
                    // Throttle trace: the first press sets clickTime to now, so the difference is
                    // 0 and the copy runs; a press 500 ms later compares against the first press,
                    // fails and toasts; a press 1700 ms after the first compares against the 500
                    // ms press, gives 1200 and copies. Each press is measured from the previous
                    // press, accepted or not.
                    if (clickTime == 0) {
                        clickTime = System.currentTimeMillis();
                    } else clickTime = currentTime;
                    currentTime = System.currentTimeMillis();
                    if (System.currentTimeMillis() - clickTime > 1000 || System.currentTimeMillis() - clickTime == 0) {
                        copy(account.getUserId());
                        //邀好友页面复制按钮点击计数
                        EventConfig.onExtEvent(this, 10414);
                        // Shows the server-supplied tip only after the page data has loaded with a
                        // non-empty copyTips.
                        if (!StringUtils.isEmpty(copyTips))
                        ToastUtils.show(this,copyTips);
                    } else {
                        ToastUtils.show(this,"不要点太快，反应不过来啦！");
                    }
                }
                break;
            case R.id.app_share_ll_weixin:
                shareType = 1;
                share();
                break;
            case R.id.app_share_ll_weixin_circle:
                shareType = 2;
                share();


                break;
            case R.id.app_share_ll_qq:
                shareType = 3;
                share();

                break;
            case R.id.app_share_ll_sina_weibo:
                // Weibo skips ShareUtils and uses the MFSnsUtil upload, which needs its own
                // authorization check.
                shareType = 4;
                weiboShare();
                break;
            case R.id.loadView:
                getActionSahreData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this,"邀请活动分享页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Puts the user id on the system clipboard as plain text; the "label" string is only the
        // clip's description.
        ClipData clip = ClipData.newPlainText("label", content);
        cmb.setPrimaryClip(clip );
    }

    private void share() {
        shareUtils = new ShareUtils(this, content);
        // A new ShareUtils is made per tap around the same content object and the current
        // shareType.
        shareUtils.share(this, content, shareType, ssoLogin);
    }

    private void setLoadView(boolean loading, boolean failed, boolean empty) {
        if (loadView != null) {
            // The three flags pick which state the load view shows; all false hides it once data
            // has arrived.
            loadView.setVisible(loading, failed, empty);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoLogin != null) {
            // Forwards results so the SSO login started in doAuthorize can finish its
            // authorization flow.
            ssoLogin.onActivityResult(requestCode, resultCode, data);

        }
    }

    //设置活动规则文本
    private void setRuleLines(JSONObject jsonObject) {

        List<RuleBean> list = RuleBean.parse(jsonObject);
        // Clearing first keeps a reload from stacking duplicate rule rows; an empty or null list
        // then leaves the section blank.
        ruleLayout.removeAllViews();
        if (list==null||list.size()==0){
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            View view= LayoutInflater.from(this).inflate(R.layout.action_share_item_layout, null);
            TextView textView0=(TextView)view.findViewById(R.id.title);
            TextView textView1=(TextView)view.findViewById(R.id.content);
            RuleBean ruleBean=list.get(i);
            // Type 1 rows show only the title view and type 2 rows only the content view; any
            // other type adds a row with neither view changed.
            if (ruleBean.getType()==  1){
                textView0.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.GONE);
                textView0.setText(ruleBean.getText());
            }else if (ruleBean.getType()==  2){
                textView0.setVisibility(View.GONE);
                textView1.setVisibility(View.VISIBLE);
                textView1.setText(ruleBean.getText());
            }
            ruleLayout.addView(view,i);
        }
    }

    //加载活动分享页数据
    private void getActionSahreData() {
        // Shows the loading state, then makes a GET request that always goes to the network rather
        // than a cache.
        setLoadView(true, false, false);
        String shareRulesUrl = InterfaceManager.getUrl("ACTION_SHARE_PAGE");
        HttpManager.getInstance().asyncRequest(shareRulesUrl, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                setLoadView(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                try {
                    // Parses on the background side; a body that is not JSON yields null, which
                    // onResponse treats as a failure.
                    return new JSONObject(response.getResponse());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse response) {
                int code = response.getCode();
                try {
                    // Success needs both a parsed object and HTTP 200; otherwise the failed state
                    // is shown and onFailure runs with the raw body as the message.
                    if (result != null && code == 200) {
                        setLoadView(false, false, false);
                        // Rebuilds the object from its string form, so a JSONException here is
                        // only printed and leaves the load view hidden.
                        JSONObject jsonObject = new JSONObject(result.toString());
                        LogUtils.d("  jsonObject  "+jsonObject);
                        setRuleLines(jsonObject);
                        shareImg=jsonObject.optString("shareImg");
                        copyTips=jsonObject.optString("copyTips");
                        // Loads the server cover image into the resized shareCover, with the same
                        // placeholder for loading and error.
                        ImageLoaderUtils.load(shareImg,shareCover,R.drawable.moren,R.drawable.moren,null);
                    }else{
                        setLoadView(false, true, false);
                        onFailure(code, new Exception(response.getResponse()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareReceiver != null) {
            // Pairs with the registration in initReceiver so the receiver does not outlive the
            // activity.
            unregisterReceiver(shareReceiver);

        }
    }


    //检查图片是否已经下载到本地，没有的话需要下载
    private void checkOrDownloadImg(String imgPath) {
        // Only network URLs need caching; a local path counts as ready at once.
        boolean isHttpImg = URLUtil.isNetworkUrl(imgPath);
        if (isHttpImg) {//如果是网络图片,
            isHttpImage = true;
            //查看本地缓存图片是否存在
            if (!getCach(imgPath)) {//如果图片未下载，则下载图片
                DownloadTask downloadTask = new DownloadTask();
                downloadTask.execute(imgPath);
            } else {
                imageDownDone = true;
            }

        } else {//本地图片的话直接返回true
            imageDownDone = true;

        }
    }

    //检查图片是否已缓存到本地
    private boolean getCach(String imgUrl) {
        return MFSnsUtil.getCach(this, imgUrl);
    }

    private void weiboShare() {
        // Platform id 1 is the same id passed to SSOLogin in doAuthorize, so after one successful
        // login later taps upload directly.
        if (MFSnsUtil.isAuthorized(this,1)) {//判断是否授权
            MFSnsUtil.uploadToSinaAllInOne(this, content);
        } else {//进行微博的授权操作
            doAuthorize(content, ssoLogin);
        }

    }

    public void doAuthorize(final MFSnsShareContent contentMessage, final MFSnsSSOLogin ssoLogin) {
        ssoLogin.SSOLogin(this, 1, new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                ToastUtils.show(context, context.getResources().getString(R.string.authorize_success));
                // Saves the Weibo access token in the "account_sp" preferences, then uploads the
                // same content without a second tap.
                PreferencesUtils.setPreferences(context, "account_sp", "weibo_access_token", user.getAccessToken());
                MFSnsUtil.uploadToSinaAllInOne(context, contentMessage);

            }


            @Override
            public void onFail(Context context, String message) {
                // Closes the wait dialog only if it is showing before reporting the failed
                // authorization.
                if (waitDialog != null && waitDialog.isShowing())
                    waitDialog.cancel();
                ToastUtils.show(context, "授权失败，请重试");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Share results come back as a new intent to this activity and are handed to the static
        // shareListener.
        MFSnsUtil.doResultIntent(this, intent, shareListener);
    }

    /**
     * Static listener shared by every instance; each callback uses only the Context passed in,
     * never this activity's fields.
     */
    public static MFSnsShareListener shareListener = new MFSnsShareListener() {
        @Override
        public void onWeiXinNoSupported(Context activity, boolean isWeiXinTimelinesupport) {
        }

        @Override
        public void onSucceeded(Context activity) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.share_success));
            //分享成功，同时分享成功计数
            CountUtils.count(activity, 3298);
        }

        @Override
        public void onWeiXinSucceeded(Context activity) {
            Mofang.onEvent(activity, "share", "微信");
            // WeChat success broadcasts code 1 so ShareReceiver can log it; Moments success only
            // logs a Mofang event and sends no broadcast.
            ActionShareActivity.onAudioShareClick(activity, 1); //微信
        }

        @Override
        public void onWeiXinFriendsSucceeded(Context activity) {
            Mofang.onEvent(activity, "share", "朋友圈");
        }

        @Override
        public void onTencentQQSucceeded(Context activity, Object response) {
            ActionShareActivity.onAudioShareClick(activity, 0); //QQ
        }

        @Override
        public void onSinaSucceeded(Context activity) {
            Mofang.onEvent(activity, "share", "新浪微博");
            ActionShareActivity.onAudioShareClick(activity, 2); //微博
        }

        @Override
        public void onRenrenSucceeded(Context activity) {
        }

        @Override
        public void onTencentWeiBoSucceeded(Context activity) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.share_success));
            Mofang.onEvent(activity, "share", "腾讯微博");
        }

        @Override
        public void onTencentQzoneSucceeded(Context activity) {
            ToastUtils.show(activity, activity.getResources().getString(R.string.share_success));
            Mofang.onEvent(activity, "share", "qq空间");
        }

        @Override
        public void onTextSharedCopy(Context activity) {
        }

        @Override
        public void onFailed(Context activity, String errorMsg) {
            // A "cancel" message means the user backed out, so no failure toast is shown.
            if (errorMsg.equals("cancel")) {
                return;
            }
            ToastUtils.show(activity, activity.getResources().getString(R.string.share_failure));
            LogUtils.d("yanshi", "分享失败信息：" + errorMsg);
        }

        @Override
        public void onTencentFailed(Context activity, Object response) {
        }

        @Override
        public void onPause(Context activity) {
            // Expects the context to be an Activity; any other Context makes this cast throw
            // ClassCastException.
            Mofang.onPause((Activity) activity);
        }

        @Override
        public void onResume(Context activity) {
            Mofang.onResume((Activity) activity, "分享");
        }
    };


    private class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... arg0) {
            // Saves the image through MFSnsUtil off the main thread and returns its absolute path
            // for onPostExecute.
            File result = MFSnsUtil.saveImage(ActionShareActivity.this, arg0[0]);
            return result.getAbsolutePath();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Only a non-empty path marks the image as downloaded; otherwise imageDownDone keeps
            // whatever value it already had.
            if (result != null && !result.equals("")) {
                LogUtils.d("-----DownloadTask:图片已经下载完毕,路径是:" + result);
                imageDownDone = true;

            }

        }

    }



}

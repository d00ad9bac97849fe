/*
 * Shows one coin web page chosen by the launching intent and runs its top-bar back and share
 * buttons. After each page load, mWebClient calls initTopRightView. That method uses
 * wrapShareContent to fold the page metadata into the shared MFSnsShareContent and to decide
 * whether the share button shows. ShareReceiver is registered in onCreate and unregistered in
 * onDestroy, and reports share results to the page through appShareCallback. Leaving returns
 * RESULT_OK and sends a SIGN broadcast, but when the screen was opened as a link (mLink) both back
 * paths go to the home screen instead.
 */
package com.vallavio.babybook.personal.mycoin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

public class MyCoinDetailActivity extends BaseActivity {
    private PcgroupWebView mWebView;
    private String title;
    private String url;

    /**
     * Page position from the intent; onResume maps "0" to "3" to page names.
     */
    private String MFPath;
    private static final int COIN_DETAIL_TO_LOGIN = 200;
    private MFSnsShareContent mShareContent;
    private String description;
    private ShareReceiver shareReceiver;
    /**
     * sinaName and showShare are set only by wrapShareContent, from the page metadata.
     */
    private String sinaName;
    private boolean showShare;
    /**
     * True only when the intent had no key_url and carried mLink=true.
     */
    private boolean mLink = false;

    private final PcgroupRealWebView.PcgroupWebClient mWebClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Opens the login screen; an OK result for request 200 later passes the session id to
            // the page.
            if (url != null && url.contains("pcbabybrowser://user-login/")) {
                JumpUtils.toLoginActivity(MyCoinDetailActivity.this);
                return true;
            }
            return JumpUtils.dispatchByUrl(MyCoinDetailActivity.this, view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every finished load, so the share button follows the metadata of the page
            // currently shown.
            initTopRightView();
        }
    };

    public class ShareReceiver extends BroadcastReceiver {
        public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType defaults to 4. That value, like any value other than 0, 1 or 2,
            // leaves json empty, so the script becomes appShareCallback() with no argument.
            int result = intent.getIntExtra("shareType", 4);
            String action = intent.getAction();
            String json = "";
            if (action == ACTION_AUDIO_SHARE) {
                switch (result) {
                    case 0://QQ
                        json = "{\"succeed\":\"1\",\"type\":\"qq\"}";
                        break;
                    case 1://微信
                        json = "{\"succeed\":\"1\",\"type\":\"weixin\"}";
                        break;
                    case 2://新浪
                        json = "{\"succeed\":\"1\",\"type\":\"sina\"}";
                        break;
                    default:
                        break;
                }
                mWebView.loadJs("javascript:appShareCallback(" + json + ")");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty MFPath skips reporting. Values "1" and "3" also call
        // ExpandCountUtils.appMyCoinCount, and any other value reports nothing.
        if(StringUtils.isEmpty(MFPath)){
            return;
        }
        switch (MFPath){
            case "1":
                ExpandCountUtils.appMyCoinCount(MyCoinDetailActivity.this,"签到");
                Mofang.onResume(MyCoinDetailActivity.this, "金币活动");
                break;
            case "0":
                Mofang.onResume(MyCoinDetailActivity.this, "金币记录");
                break;
            case "2":
                Mofang.onResume(MyCoinDetailActivity.this, "金币规则");
                break;
            case "3":
                ExpandCountUtils.appMyCoinCount(MyCoinDetailActivity.this,"金币换礼");
                Mofang.onResume(MyCoinDetailActivity.this, "金币商城");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }


    @Override
    protected void setTopBanner(TopBannerView view) {
        // Same choice as the back key in onKeyDown: home when opened as a link, otherwise
        // onBackPressed, which returns RESULT_OK.
        view.setLeft(null,"",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mLink){
                    JumpUtils.enterHome(MyCoinDetailActivity.this);
                } else {
                    onBackPressed();
                }
            }
        });
        view.setCentre(null, title, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The key_ extras sent by MyCoinActivity come first; only when key_url is absent are the
        // plain title, url, MFPath and mLink extras read. They are filled before super.onCreate,
        // so title is already set if the base class calls setTopBanner during creation.
        Intent intent = getIntent();
        title = intent.getStringExtra("key_title");
        url = intent.getStringExtra("key_url");
        MFPath  =intent.getStringExtra("key_position");
        if(url == null){
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            MFPath  =intent.getStringExtra("MFPath");
            mLink = intent.getBooleanExtra("mLink",false);
        }
        super.onCreate(savedInstanceState);
        initWebView();
        initData();
        shareReceiver = new ShareReceiver();
        // The receiver registered here must be unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, filter);
    }


    private void initWebView() {
        mWebView = new PcgroupWebView(this);
        ViewGroup parent =  (ViewGroup) findViewById(R.id.contentLL);
        parent.addView(mWebView);
        mWebView.setPcgroupWebClient(mWebClient);
        mWebView.setJavaScriptEnabled(true);
        mWebView.setWebViewClientEnable(true);
        mWebView.setOpenHistroy(true);
        mWebView.loadUrl(url);
    }

    /**
     * Seeds the share content from the intent; description is still null here, and the page
     * metadata may replace these values after each load.
     */
    private void initData() {
        mShareContent = new MFSnsShareContent();
        mShareContent.setTitle(title);
        mShareContent.setUrl(url);
        mShareContent.setWapUrl(url);
        mShareContent.setDescription(description);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private void initTopRightView(){
        View rightView = View.inflate(this, R.layout.layout_top_share_collection, null);
        // Clearing the right layout first leaves one copy of the inflated view per page load.
        topBannerView.setRightVisible(true);
        topBannerView.getRightLayout().removeAllViews();
        topBannerView.getRightLayout().addView(rightView);

        ImageView shareView = topBannerView.findViewById(R.id.iv_share);
        ImageView collectionView = topBannerView.findViewById(R.id.iv_collection);
        shareView.setVisibility(View.GONE);
        collectionView.setVisibility(View.GONE);
        // showShare still holds the value parsed for the previous page, or false on the first
        // load. wrapShareContent below refreshes it, and the new value changes the button only
        // when the page has meta info.
        if(showShare){
            shareView.setVisibility(View.VISIBLE);
        }
        mShareContent = wrapShareContent(mWebView.getMetaData());
        if (!StringUtils.isEmpty(mWebView.getMetaInfo())) {
            shareView.setVisibility(showShare?View.VISIBLE:View.GONE);
        }

        // The listener is attached only while the button is visible, and it shares whatever
        // mShareContent holds at tap time.
        if(shareView.getVisibility() == View.VISIBLE){
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doShare(mShareContent);
                }
            });
        }
    }


    /**
     * Copies each non-empty metadata value onto the existing mShareContent and returns it; a null
     * map returns it unchanged. optString gives "" for a missing key, so showShare is true only
     * for the exact string "1". needAppInfo 1 calls mWebView.needAppInfo(). The URL set in
     * initData is never replaced, only the wap URL.
     */
    private MFSnsShareContent wrapShareContent(JSONObject metaMap) {
        if (metaMap != null) {
            String title = metaMap.optString("title");
            String wapUrl = metaMap.optString("wap_url");
            String description = metaMap.optString("description");
            String preView = metaMap.optString("preView");
            String firstPic = metaMap.optString("firstPic");
            sinaName = metaMap.optString("sinaName");
            showShare = metaMap.optString("showShare").equals("1");
            int needAppInfo = metaMap.optInt("needAppInfo", 0);
            if (!StringUtils.isEmpty(title)) {
                mShareContent.setTitle(title);
            }
            if (!StringUtils.isEmpty(wapUrl)) {
                mShareContent.setWapUrl(wapUrl);
            }
            if (!StringUtils.isEmpty(preView)) {
                mShareContent.setContent(preView);
            }
            if (!StringUtils.isEmpty(firstPic)) {
                mShareContent.setImage(firstPic);
            }
            if (!StringUtils.isEmpty(description)) {
                mShareContent.setDescription(description);
            }
            if (needAppInfo == 1) {
                mWebView.needAppInfo();
            }
        }
        return mShareContent;
    }

    private void doShare(MFSnsShareContent mShareContent) {
        // With null content, a failure toast with the app_later text is shown instead of sharing.
        if (mShareContent != null) {
            ShareUtils.share(this, mShareContent, 5, sinaName);
        } else {
            ToastUtils.show(MyCoinDetailActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same login handshake as MyCoinActivity: an OK result for request 200 with a non-empty
        // session id calls appCallback with that id in quotes.
        if (requestCode == COIN_DETAIL_TO_LOGIN && RESULT_OK == resultCode) {

            Account account = AccountUtils.getLoginAccount(this);
            if (account != null) {
                String sessionId = account.getSessionId();
                if(!TextUtils.isEmpty(sessionId) && mWebView!=null){
                    mWebView.loadJs("javascript:appCallback('"+sessionId+"')");
                }
            }
        }
    }



    @Override
    public void onBackPressed() {
        // RESULT_OK is what makes MyCoinActivity reload its coin page, and the SIGN broadcast goes
        // out on every call.
        setResult(RESULT_OK);
        sendGlobalStateBroadcast("com.vallavio.babybook.action.SIGN");
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; only the non-link path adds the left-in, right-out
        // transition after closing.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(mLink){
                JumpUtils.enterHome(this);
            }else {
                onBackPressed();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(shareReceiver);
    }
}

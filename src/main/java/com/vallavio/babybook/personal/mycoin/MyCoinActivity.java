package com.vallavio.babybook.personal.mycoin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.event.EveryDaySignActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MyCoinActivity extends BaseActivity {
    private PcgroupWebView mWebView;
    /**
     * Request code whose OK result sends the session id into the page; MyCoinDetailActivity checks
     * the same value, 200, for its own login result.
     */
    private static final  int COIN_TO_LOGIN = 200;
    /**
     * Shared by the rules button, detail links and daily sign, so an OK return from any of them
     * reloads the web view.
     */
    private static final  int REQ_RELOAD_COIN = 201;

    @Override
    protected void setTopBanner(TopBannerView view) {
        view.setCentre(null, "我的金币", null);
        view.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The custom right-title view replaces whatever the right layout held, so repeated calls
        // do not stack views. Tapping it opens the rules page with position "2", which
        // MyCoinDetailActivity maps to its rules page name.
        View rightView = View.inflate(this, R.layout.layout_coin_right_title, null);
        view.setRightVisible(true);
        view.getRightLayout().removeAllViews();
        view.getRightLayout().addView(rightView);
        rightView.setOnClickListener(v->{
            Intent intent = new Intent(MyCoinActivity.this, MyCoinDetailActivity.class);
            intent.putExtra("key_title","金币规则");
            intent.putExtra("key_url","https://www.babysite.example/app/qzbd2/activity/coin/rule/?req_enc=utf-8&resp_enc=utf-8");
            intent.putExtra("key_position", "2");
            JumpUtils.toActivityForResult(MyCoinActivity.this, intent,REQ_RELOAD_COIN);
        });

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebView();
    }

    private void initWebView() {
        mWebView = new PcgroupWebView(this);
        mWebView.setPcgroupWebClient(mWebClient);
        mWebView.setJavaScriptEnabled(true);
        mWebView.setWebViewClientEnable(true);
        // Only a right swipe acts, and it closes through onBackPressed so the caller still gets
        // RESULT_OK; the other directions do nothing.
        mWebView.setOnGestureListener(GestureListenerHelper.getGestureListener(this,new GestureListenerHelper.GestureOrientationListener() {
                    @Override
                    public void onUp() {
                    }

                    @Override
                    public void onRight() {
                        onBackPressed();
                    }

                    @Override
                    public void onLeft() {
                    }

                    @Override
                    public void onDown() {
                    }
                }));

        mWebView.setOpenHistroy(true);
        mWebView.loadUrl(Interface.MY_COIN_TERMINAL);
        // The web view is created and already loading before it is attached to the contentLL
        // container of the activity layout.
        ViewGroup parent =  findViewById(R.id.contentLL);
        parent.addView(mWebView);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The session id is sent only after an OK result, when an account exists, its session id
        // is non-empty and the web view still exists; a cancelled login leaves the page as it was.
        if (requestCode == COIN_TO_LOGIN && RESULT_OK == resultCode) {
            Account account = AccountUtils.getLoginAccount(this);
            if (account != null) {
                String sessionId = account.getSessionId();
                if(!TextUtils.isEmpty(sessionId) && mWebView!=null && mWebView.getWebView() != null){
                    LogUtils.d("app端调用js成功");
                    mWebView.loadJs("javascript:appCallback('"+sessionId+"')");
                }
            }
        }
        else if(requestCode == REQ_RELOAD_COIN && RESULT_OK == resultCode){
            // MyCoinDetailActivity sets RESULT_OK whenever it closes through onBackPressed, so
            // coming back from a detail or rules page refreshes the coin page.
            mWebView.reload();
        }
    }

    /**
     * Links are matched by substring, in order, so a URL containing several markers takes the
     * first matching branch; returning true stops the web view from loading it.
     */
    private final PcgroupRealWebView.PcgroupWebClient mWebClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("MyCoinActivity->shouldOverrideUrlLoading-url:"+url);
            if (!TextUtils.isEmpty(url) && url.contains("pcbabybrowser://baby-webview/?")) {
                //进入详情页
                toMyCoinDetailActivity(url);
                return true;
            }else if(!TextUtils.isEmpty(url) && url.contains("pcbabybrowser://user-login/")){
                JumpUtils.toLoginActivity(MyCoinActivity.this);
                return true;
            }else if(!TextUtils.isEmpty(url) && url.contains("pcbabybrowser://every_day_sign/")){
                Bundle bundle = new Bundle();
                bundle.putInt("flag", 1);
                JumpUtils.startActivityForResult(MyCoinActivity.this, EveryDaySignActivity.class, bundle, REQ_RELOAD_COIN);
                return true;
            }
            // Unmatched URLs, empty ones included, go to JumpUtils.dispatchByUrl, whose return
            // value decides whether the web view loads them itself.
            return JumpUtils.dispatchByUrl(MyCoinActivity.this, view, url);
        }
    };


    /**
     * Opens the detail page with the url, title and MFPath parameters of the given link.
     * @param url
     */
    private void toMyCoinDetailActivity(String url) {
        // Copies url, title and MFPath under the key_ names that MyCoinDetailActivity reads first;
        // a missing parameter just gives a null extra.
        Bundle bundle = getUrlParamsBundle(url);
        if(bundle!=null){
            bundle.putString("key_url", bundle.getString("url"));
            bundle.putString("key_title", bundle.getString("title"));
            bundle.putString("key_position", bundle.getString("MFPath"));
        }
        JumpUtils.startActivityForResult(this, MyCoinDetailActivity.class, bundle, REQ_RELOAD_COIN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的金币");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Returns the starting intent with RESULT_OK, so the caller sees an OK result however back
        // is reached.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    public Bundle getUrlParamsBundle(String url) {
        Bundle bundle = new Bundle();
        try{
            if (!StringUtils.isEmpty(url)) {
                if (url.contains("?")) {
                    String protocol = url.substring(0, url.indexOf("?"));
                    bundle.putString("protocol", protocol);
                    String paramStr = url.substring(url.indexOf("?") + 1);
                    String[] urlParams = paramStr.split("&");
                    for (String param : urlParams) {
                        String[] str = param.split("=");
                        if (str.length > 1) {
                            String value = str[1];
                            try {
                                value = URLDecoder.decode(str[1], "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bundle.putString(str[0], value);
                        }
                    }
                } else {
                    bundle.putString("protocol", url);
                }
            }
        }catch (Exception e){}

        return bundle;
    }


}

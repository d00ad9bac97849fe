package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class PolicyImpCompleteActivity extends BaseActivity{

    @Override
    protected void setTopBanner(TopBannerView view) {
        if(view!=null){
            // getString here is the private intent-extra lookup below, not the resource method.
            view.setCentre(null, getString("key_title"), null);
            view.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The web view is created in code, so this relies on the base layout providing contentLL.
        PcgroupWebView webView = new PcgroupWebView(this);
        ((ViewGroup)findViewById(R.id.contentLL)).addView(webView);
        webView.setPcgroupWebClient(webClient);
        webView.loadUrl(getString("key_url"));
        webView.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {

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
    }

    /**
     * Returns "" only for an empty key; for a key the intent lacks, it returns null from
     * getStringExtra.
     */
    private String getString(String key){
        String value = "";
        if(!TextUtils.isEmpty(key)){
            value = getIntent().getStringExtra(key);
        }
        return value;
    }

    private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only this scheme is handled here; returning false for any other URL lets the web
            // view load it as usual.
            if(url.startsWith("pcaction://commit-message")){
                if(dialog==null){
                    dialog = new WaitDialog(PolicyImpCompleteActivity.this);
                }
                dialog.show("正在提交...", true, null);
                String[] split = url.split("\\?");
                String result =  split[1].split("=")[1];
                if(result.equals("0")){
                    // Both outcomes reuse the same dialog, replacing the in-progress message with
                    // the result toast.
                    dialog.show("提交失败", false, R.drawable.app_toast_cancle);
                    postDelayedCancel(false);
                }else if(result.equals("1")){
                    dialog.show("提交成功", false, R.drawable.app_toast_sucess);
                    postDelayedCancel(true);
                }
                // Its return value decides whether the web view still loads this URL itself.
                return JumpUtils.dispatchByUrl(PolicyImpCompleteActivity.this, view, url);
            }else{
                return false;
            }
        }
    };

    private WaitDialog dialog;
    private Handler handler;
    /**
     * The handler is created lazily on the calling UI thread, so the runnable also runs there.
     * Back navigation happens only for a success, and only if a dialog exists, 500 ms after the
     * toast.
     */
    private void postDelayedCancel(final boolean isToHome){
        if(handler==null){
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog!=null){
                    dialog.cancel();
                    if(isToHome){
                        onBackPressed();
                    }
                }
            }
        },500);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

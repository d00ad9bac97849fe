/*
 * Shows a special-column list page in a web view, loading the "url" extra with fromapp=1 added
 * when absent. After each page finishes, its metadata decides whether the rule and share controls
 * show, and it supplies the share text, share link and rule page address. Taps on back, rule and
 * share go through one click listener that switches on view id. Rule taps and special-list links
 * open new instances of this same activity, while product links open AwardsShowActivity. One share
 * dialog is created lazily, reused, and dismissed in onDestroy.
 */
package com.vallavio.babybook.products;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.products.draws.AwardsShowActivity;

import org.json.JSONObject;

public class SpecialListActivity extends BaseActivity {

    private PcgroupWebView mWebView;
    private String url;
    private ImageView mShareIv;
    private TextView mRoleTv;
    private ImageView mBackIv;
    private ShareDialog mShareDialog;
    private String ruleUrl;
    private String shareTitle;
    private String shareContent;
    private String wapUrl;

    @Override
    protected void setTopBanner(TopBannerView bannerView) {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_list_layout);
        // initIntent must run first because initView loads url.
        initIntent();
        initView();
    }

    private void initView(){
        mBackIv = findViewById(R.id.back_iv);
        mShareIv = findViewById(R.id.share_iv);
        // Both controls start hidden and are shown only by onPageFinished, from page metadata.
        mShareIv.setVisibility(View.GONE);
        mRoleTv = findViewById(R.id.role_tv);
        mRoleTv.setVisibility(View.GONE);
        mWebView = findViewById(R.id.webView);
        mWebView.loadUrl(url);
        mWebView.setPcgroupWebClient(webClient);
        mShareIv.setOnClickListener(onClickListener);
        mRoleTv.setOnClickListener(onClickListener);
        mBackIv.setOnClickListener(onClickListener);
    }

    private void initIntent(){
        url = getIntent().getStringExtra("url");
        // Adds fromapp=1 only if the text "fromapp" is absent, choosing the separator by whether a
        // query exists. "a/b" becomes "a/b?fromapp=1" and "a/b?c=1" becomes "a/b?c=1&fromapp=1".
        // The extra must be present, since contains is called on it.
        if (!url.contains("fromapp")) {
            if (url.contains("?")) {
                url += "&fromapp=1";
            }else {
                url+="?fromapp=1";
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_iv:
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    break;
                case R.id.role_tv:
                    // Opens the rule page as another instance of this activity. ruleUrl is filled
                    // only once a page has finished with metadata, and the button is hidden until
                    // then.
                    Intent intent = new Intent(SpecialListActivity.this, SpecialListActivity.class);
                    intent.putExtra("url", ruleUrl);
                    startActivity(intent);
                    break;
                case R.id.share_iv:
                    share();
                    break;
            }
        }
    };

    /**
     * WEB页与客户端交互监听
     */
    PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links matched by neither marker return false and are left to the web view.
            if (url.contains("pcbabybrowser://protocol_special_list")) {
                String targetUrl=getValueByName(url,"url");
                Intent intent = new Intent(SpecialListActivity.this, SpecialListActivity.class);
                intent.putExtra("url", targetUrl);
                startActivity(intent);
                // The nested list slides in from the right, the reverse of the back button's
                // left-in, right-out transition.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                return true;
            }else if(url.contains("pcbabybrowser://protocol_product")){ // 某个有品
                String targetUrl=getValueByName(url,"url");
                Bundle bundle=new Bundle();
                bundle.putString("url",targetUrl);
                JumpUtils.startActivity(SpecialListActivity.this, AwardsShowActivity.class,bundle);
                return true;
            }

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            JSONObject jsonObject = mWebView.getMetaData();
            if (null != jsonObject) {
                // Only the exact string "true" shows the rule button; any other value or a missing
                // key hides it.
                if("true".equals(jsonObject.optString("isShowRule"))) {
                    mRoleTv.setVisibility(View.VISIBLE);
                }else{
                    mRoleTv.setVisibility(View.GONE);
                }
                shareTitle = jsonObject.optString("shareTitle");
                shareContent = jsonObject.optString("shareContent");
                wapUrl = jsonObject.optString("wapUrl");
                ruleUrl = jsonObject.optString("ruleUrl");
                // Share stays hidden unless both title and content are non-empty; wapUrl is not
                // checked.
                if (!StringUtils.isEmpty(shareTitle) && !StringUtils.isEmpty(shareContent)) {
                    mShareIv.setVisibility(View.VISIBLE);
                }else{
                    mShareIv.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Returns the raw value of the first name= pair after the first '?', cut at the next '&', or
     * "" when the name is absent.
     */
    private String getValueByName(String url, String name) {
        String subStr=url.substring(url.indexOf("?")+1);
        String [] paramsStr=subStr.split("&");
        for(String param:paramsStr){
            if(param.startsWith(name+"=")){
                return param.substring(name.length()+1);
            }
        }
        return "";
    }

    private void share() {

        ShareContentEntry shareContentEntry = new ShareContentEntry();
        shareContentEntry.setShareUrl(wapUrl);
        shareContentEntry.setTitle(shareTitle);
        shareContentEntry.setDescription(shareContent);
        // Created on the first share and reused, so repeated taps update the content of one
        // dialog; show is skipped while it is already visible.
        if (null == mShareDialog) {
            mShareDialog = new ShareDialog(this);
        }
        mShareDialog.setShareContentEntry(shareContentEntry);
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed before destruction so the dialog does not outlive its activity window.
        if(null != mShareDialog){
            mShareDialog.dismiss();
            mShareDialog = null;
        }
    }


    @Override
    protected boolean isHomePage() {
        return false;
    }
}

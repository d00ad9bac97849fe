package com.vallavio.babybook.personal.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;

/**
 * The privacy policy page that the settings screen opens: the policy's web page under a titled
 * top banner.
 */
public class PrivacyActivity extends BaseActivity {
    @Override
    protected void setTopBanner(TopBannerView mBanner) {
        if (mBanner != null) {
            mBanner.setCentre(null, "隐私政策", null);
            mBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PcgroupWebView pcWeb = new PcgroupWebView(this);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(pcWeb);
        pcWeb.loadUrl(H5UrlConfig.KM_PRIVACY_POLICY);
    }
}

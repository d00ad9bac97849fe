/*
 * Shows a web page whose address and banner title come from the key_url and key_title intent
 * extras, placing a PcgroupWebView in the contentLL container. A right swipe or the banner's left
 * button goes back, and Mofang is given this page's label on resume and told on pause.
 */
package com.vallavio.babybook.personal.settings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class AboutActivity extends BaseActivity {
    @Override
    protected void setTopBanner(TopBannerView mBanner) {
        if (mBanner != null) {
            // Concatenating with "" hands setCentre a String even when the extra is absent.
            mBanner.setCentre(null, "" + getIntent().getStringExtra("key_title"), null);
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
        // No setContentView is called here, so contentLL must already exist once super.onCreate
        // returns.
        PcgroupWebView pcWeb = new PcgroupWebView(this);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(pcWeb);
        pcWeb.loadUrl(getIntent().getStringExtra("key_url"));
        // Only a right swipe is acted on; the other three directions do nothing.
        pcWeb.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onDown() {

            }

            @Override
            public void onLeft() {

            }

            @Override
            public void onRight() {
                onBackPressed();
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "关于我们页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);

    }
}

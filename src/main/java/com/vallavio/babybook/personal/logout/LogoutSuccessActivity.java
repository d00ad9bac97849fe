/*
 * Confirms a finished account deletion. The banner shows only a title with no back button set, and
 * the page's button opens MainActivity.
 */
package com.vallavio.babybook.personal.logout;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.main.MainActivity;

public class LogoutSuccessActivity extends BaseActivity {
    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topbanner) {
        topbanner.setCentre(null, "注销账号", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logout_layout);
        findViewById(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so MainActivity gets no key_position, unlike the jumps
                // from the purchased-courses screen.
                JumpUtils.startActivity(LogoutSuccessActivity.this, MainActivity.class, null);
            }
        });

    }
}

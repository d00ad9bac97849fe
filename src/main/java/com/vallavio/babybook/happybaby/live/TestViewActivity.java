/*
 * Shows the activity_test_view layout as a screen that is not the home page and does nothing with
 * the top banner.
 */
package com.vallavio.babybook.happybaby.live;

import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.live.widget.live.LiveBottomView;

public class TestViewActivity extends BaseActivity {

    private LiveBottomView mLiveBottomView;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the base activity's setup before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_view);
    }
}

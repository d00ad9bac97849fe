package com.vallavio.babybook.pedia;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * The encyclopedia screen: hosts PediaNewFragment in R.id.contentLL with the extras it was
 * started with (isFromKnowledge shows the fragment's own back icon), under the fragment's own
 * title bar.
 */
public class PediaActivity extends BaseActivity {

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Fragment fragment = new PediaNewFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
        }
    }
}

/*
 * Shows another user's profile by putting the profile fragment, with its header banner hidden,
 * inside this activity. It passes a mode value of 1 and the friend's id as a string.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.other;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.MineFragment;

public class OtherActivity extends BaseFragmentActivity {
    private String friendsId;

    @Override
    protected void setPresenter() {

    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransStatusBar();
        setContentView(R.layout.other_activity_layout);
        // Runs only on a fresh start, because on recreation the fragment manager restores the
        // fragment it already added, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_from",1);
            bundle.putString("fromId",friendsId);
            MineFragment mineFragment= MineFragment.getFragment(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.mContentFl,mineFragment).commit();
        }
        initView();
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            // The id arrives as a long and is stored as a string. A missing key reads as 0 and so
            // gives "0", while a missing extras bundle leaves the field null.
            friendsId = bundle.getLong("fromId")+"";
        }
    }

    private void initView() {
        findViewById(R.id.mBackIv).setOnClickListener(v->onBackPressed());
    }
}

/*
 * Hosts the question-asking screen: on creation it puts an AskFragment into the content area and
 * hands the launching intent's extras to it as arguments. Back presses, from the system key or the
 * banner's left button, go to the fragment first, so it can ask before discarding typed text.
 * Pause and resume are forwarded to Mofang with the page label.
 */
package com.vallavio.babybook.qa;

import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 提问界面
 */
public  class AskActivity  extends BaseActivity {

    private AskFragment fragment;

    /**
     * 设置顶部banner
     *
     * @param topBanner
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            topBanner.setCentre(null, "母婴问答", null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "提问");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragment = new AskFragment();
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true only when nothing is typed; otherwise it has opened a confirm
        // dialog and the activity stays open.
        if (fragment != null) {
            if (fragment.onBackPressed()) {
                super.onBackPressed();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

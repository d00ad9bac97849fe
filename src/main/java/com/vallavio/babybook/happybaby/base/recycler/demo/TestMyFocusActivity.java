/*
 * Hosts TestMyFocusFragment to show a list of followed users for the account whose id arrives as
 * the "fromId" intent extra. getFragment packs fromId and the empty and error messages into the
 * fragment's arguments. onCreate swaps the title and the empty message when that id is not the
 * logged-in user's.
 */
package com.vallavio.babybook.happybaby.base.recycler.demo;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.base.recycler.BaseSingleFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;

public class TestMyFocusActivity extends BaseSingleFragmentActivity<TestMyFocusFragment> {

    private long fromId;
    private String noDataError = "您还没有关注任何人呢~";
    private String loadError = "哎呀，获取数据失败了~";

    /**
     * The bundle keys must match the ones TestMyFocusFragment.onCreate reads. The values are
     * whatever fromId and noDataError hold at the moment this runs.
     */
    @Override
    protected TestMyFocusFragment getFragment(Intent intent) {
        TestMyFocusFragment fragment = new TestMyFocusFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("fromId", fromId);
        bundle.putString("noDataError", noDataError);
        bundle.putString("loadError", loadError);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromId = getIntent().getLongExtra("fromId", 0);
        // A missing extra defaults to 0. The login id string is parsed as a long, so a non-numeric
        // id throws NumberFormatException here.
        if (fromId != Long.parseLong(UserManager.getInstance().getLoginUserId(this))) {
            topBannerView.setCentre(null, "TA的关注", null);
            noDataError = "TA还没有关注任何人呢~";
        }
    }

    @Override
    protected String getFragmentTag() {
        return TestMyFocusFragment.TAG;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            topBanner.setCenterTitle("我的关注");
            topBanner.setLeft(R.drawable.course_go_back_icon, "", v -> onBackPressed());
            topBanner.getCentreText().setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.focus_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.demo_activity_my_focus;
    }
}

/*
 * Shows the news home screen by placing one InfoFragment into the content container when the
 * activity is created. The top banner reads a stored flag into the shared static
 * Env.hasTwoChildren and titles the page for a first or a second child. InfoFragment also reads
 * that flag to pick its channel set and list URLs. When a launched screen returns result code 100,
 * the activity calls the fragment's callBack(true), and the fragment passes that on to the visible
 * channel list. Resume and pause report the page to Mofang analytics.
 */
package com.vallavio.babybook.information;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * @Title: InfoActivity.java
 * @description: 资讯首页activity
 */
public class InfoActivity extends BaseActivity {

    private InfoFragment infoFragment;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {// 一胎或二胎
            Account loginAccount = AccountUtils.getLoginAccount(this);
            if (loginAccount != null) {
                // The key is the user id followed by "_hasTwoBaby", so each logged-in account
                // keeps its own flag; when logged out a shared key is used, and a missing value
                // reads as false (first child).
                Env.hasTwoChildren = PreferencesUtils.getPreference(this, "sp_state_name", loginAccount.getUserId() + "_hasTwoBaby", false);
            } else {
                Env.hasTwoChildren = PreferencesUtils.getPreference(this, "sp_state_name", "hasTwoBaby", false);
            }
            if (Env.hasTwoChildren) {
                topBannerView.setCentre(null, "二胎资讯", null);
            } else {
                topBannerView.setCentre(null, "一胎资讯", null);
            }
            // The left button closes the screen and plays a slide-out animation in place of the
            // default one.
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoFragment = new InfoFragment();

        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost that this change may not be kept in that saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.contentLL, infoFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any request that returns 100 triggers the refresh;
        // the null check covers a result arriving before the fragment exists.
        if (100 == resultCode && infoFragment != null) {
            infoFragment.callBack(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "悦读");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}

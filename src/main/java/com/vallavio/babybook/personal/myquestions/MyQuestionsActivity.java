/*
 * Hosts the "my questions" screen by putting a new MyQuestionsFragment into the contentLL
 * container with a fade. It does this once on creation, and again whenever a child screen returns
 * RESULT_OK for request code 256, so the tabs and counts reload from scratch. The banner's left
 * button closes the screen with a slide-out animation, and page statistics are reported on resume
 * and pause.
 */
package com.vallavio.babybook.personal.myquestions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class MyQuestionsActivity extends BaseActivity {

    private static final String TAG = "我的问答";

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "我的问答", null);
        topBannerView.setLeft(null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so this slide pair replaces the default closing animation.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceFragment();

        CountUtils.count(this, 491);

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 魔方统计（提供）：页面统计
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 魔方统计（提供）：页面统计
        Mofang.onResume(this, TAG);
    }

    /**
     * 替换掉原本的fragment,并显示淡入淡出的动画
     */
    private void replaceFragment() {
        // A new instance each call, so a replace discards the old fragment's lists and counts and
        // everything is fetched again.
        MyQuestionsFragment termiFragment = new MyQuestionsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss keeps the commit from throwing when the activity's state has
        // already been saved, as can happen when this runs from onActivityResult.
        fragmentManager.beginTransaction().replace(R.id.contentLL, termiFragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 256 with RESULT_OK triggers the reload; any other result is only passed to
        // the base class.
        if (256 == requestCode && Activity.RESULT_OK == resultCode) {//如果有一条问题被采纳了，则刷新界面
            LogUtils.d("yanshi", "onActivityResult:采纳了某个答案");
            replaceFragment();
        }
    }
}

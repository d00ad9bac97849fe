/*
 * Hosts MyPublishFragment in the contentLL container and rebuilds it when a page it launched
 * reports success. onCreate installs a fresh fragment with no arguments, so the first tab opens.
 * onActivityResult, on REQ_RESET_PUBLISH_CODE with RESULT_OK, replaces it with a new fragment
 * whose "key_position" is 2, the Q&A tab. onResume and onPause report the page to Mofang.
 */
package com.vallavio.babybook.personal.mypublish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 我的发表Activity
 */
public class MyPublishActivity extends BaseActivity {

    private static final String TAG = "我的发表";
    /**
     * Passed by MyPublishQAFragment when it opens a type-0 question, and matched in
     * onActivityResult.
     */
    public static final int REQ_RESET_PUBLISH_CODE = 200;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null,TAG, null);
        topBannerView.setLeft(null,null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toMyPublishFragment(null);
        CountUtils.count(this, 489);
    }

    /** 进入我的发表fragment */
    private void toMyPublishFragment(Bundle bundle) {
        // Each call builds a new fragment that replaces the old one, so tabs and post counts load
        // again from scratch.
        MyPublishFragment fragment= new MyPublishFragment();
        fragment.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // for example when this runs from onActivityResult.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL,fragment).
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    }

    /*统计*/
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "我的发表");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //进入帖子后返回刷新,重置后显示问答贴
        if(REQ_RESET_PUBLISH_CODE==requestCode && RESULT_OK==resultCode){
            LogUtils.d("MyPublishActivity->问题被采纳,MyPublishFragment被重置");
            Bundle bundle=new Bundle();
            bundle.putInt("key_position", 2);
            toMyPublishFragment(bundle);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

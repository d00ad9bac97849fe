/*
 * Hosts the life-circle post editor. onCreate reads "sendType" from the intent extras and puts a
 * new-post fragment or a reply fragment into contentLayout, passing the whole extras bundle to it
 * as arguments. The activity's own back, save and send buttons forward to whichever fragment was
 * created. pageName is chosen in onCreate and reported to Mofang in onResume. A static listener
 * set through setOnSendPostResultCallback is shared by every instance.
 */
package com.vallavio.babybook.circle.lifecircle.post;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.NewLifeCircleSendPostFragment;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 发帖/回帖的Activity
 */
public class LifecircleSendPostsActivity extends BaseActivity implements View.OnClickListener {

    public static final int TYPE_SNED = 0;// 发帖
    public static final int TYPE_REPLY_POSTS = 1;// 回帖

    private LifecircleSendPostsFragment fragment;
    private NewLifeCircleSendPostFragment newFragment;
    /**
     * Static, so a single listener is shared by all instances and stays set after this activity is
     * destroyed.
     */
    public static LifeSendPostResultCallback lifeSendPostResultCallback;
    private String pageName;// 魔方统计名称
    private LinearLayout saveButton;//保存草稿按钮
    public static final String ACTION_SUBMIT="submit";//提交帖子所带的Action标识

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The banner is hidden because the layout supplies its own back, save and send buttons.
        if (topBannerView != null)
            topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbs_circle_send_post_layout);
        // initView must run first because the reply branch below hides saveButton, which initView
        // assigns.
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 for a missing key, so extras without "sendType" select the new-post
            // branch.
            int type = bundle.getInt("sendType");
            boolean isReply = bundle.getBoolean("key_boolean");
            if (type == TYPE_SNED) {
                newFragment = new NewLifeCircleSendPostFragment();
                pageName = "生活圈-发帖";
                newFragment.setArguments(bundle);//传递参数
                getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, newFragment).commitAllowingStateLoss();
            } else if (type == TYPE_REPLY_POSTS) {
                if (isReply) {
                    pageName = "回复";
                } else {
                    pageName = "生活圈-回帖";
                }
                fragment = new LifecircleSendPostsFragment();
                fragment.setArguments(bundle);//传递参数
                getSupportFragmentManager().beginTransaction().replace(R.id.contentLayout, fragment).commitAllowingStateLoss();
                // Replies have no draft saving; the save click only reaches newFragment, which
                // stays null here.
                saveButton.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.back_ll);
        saveButton = (LinearLayout) findViewById(R.id.save_ll);
        LinearLayout sendButton = (LinearLayout) findViewById(R.id.send_ll);
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_ll:
                onBackPressed();
                break;
            case R.id.save_ll:
                if(newFragment!=null){
                    newFragment.saveToDraftList();
                }
                break;
            case R.id.send_ll:
                // onCreate creates at most one of the two fragments, so at most one of these calls
                // runs.
                if (fragment != null) {
                    fragment.callBack(ACTION_SUBMIT);
                }
                if(newFragment!=null){
                    newFragment.callBack(ACTION_SUBMIT);
                }
                break;
            default:
                break;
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
        // pageName stays null when there are no extras or sendType is neither constant, and then
        // no page is reported.
        if (pageName != null) {
            Mofang.onResume(this, pageName);
        }
    }

    @Override
    public void onBackPressed() {
        // The reply fragment decides whether the activity closes: super runs only when it returns
        // true. In the new-post branch, super is never called from here.
        if (fragment != null) {
            boolean flag = fragment.onBackPressed();
            if (flag) {
                super.onBackPressed();
            }
        } else if(newFragment!=null){
            newFragment.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This only logs; it returns super's result, so normal back handling still reaches
            // onBackPressed.
            LogUtils.d("点击了返回键dddddd");
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void setOnSendPostResultCallback(LifeSendPostResultCallback call) {
        lifeSendPostResultCallback = call;
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    public interface LifeSendPostResultCallback {
        void onSendSuccess();
    }
}

/*
 * A screen where the user picks one of three baby stage types, each opening its own setup
 * activity. The launch extras are kept in a field and passed on unchanged to whichever activity is
 * chosen. When Env.isFromAppLauncher is set, the back button is hidden and the back key is
 * swallowed, so the user cannot leave without choosing. The activity registers with ActivityUtils
 * in initParams and removes itself in onDestroy.
 */
package com.vallavio.babybook.happybaby.module.mine.stage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.by.BySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.ye.YeSetActivity;

/**
 * 功能：设置宝宝分期类型
 */
public class StageMainActivity extends BaseFragmentActivity<StageMainPresenter> implements StageMainContract.View, View.OnClickListener {
    private ImageView mBackIv;
    private ImageView mByIv;
    private ImageView mHyIv;
    private ImageView mYeIv;
    /**
     * These defaults remain only when the activity is started without extras.
     */
    private boolean isFromEdit = false;
    private Bundle bundle;
    private int index = -1;
    private int fromInsert = -1;

    @Override
    protected void setPresenter() {
        presenter = new StageMainPresenter();
        presenter.attachView(this);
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
        setContentView(R.layout.stage_main_layout);
        initView();
        initListener();
    }

    @Override
    protected void initParams() {
        super.initParams();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromEdit = bundle.getBoolean("from_edit",false);
            index = bundle.getInt("index",-1);
            // Bundle.getInt gives 0 here when the key is absent, so with a bundle present this
            // field holds 0 rather than its -1 default.
            fromInsert = bundle.getInt("key_insert");
        }
        ActivityUtils.addActivity(this);
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mByIv = (ImageView) findViewById(R.id.by_iv);
        mHyIv = (ImageView) findViewById(R.id.hy_iv);
        mYeIv = (ImageView) findViewById(R.id.ye_iv);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of the
        // screen does not shift.
        if (Env.isFromAppLauncher) {
            mBackIv.setVisibility(View.INVISIBLE);
        } else {
            mBackIv.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mByIv.setOnClickListener(this);
        mHyIv.setOnClickListener(this);
        mYeIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.by_iv:
                // The whole incoming bundle is forwarded, so the target activity receives the same
                // from_edit, index and key_insert values this one read.
                JumpUtils.startActivity(this, BySetActivity.class,bundle);
                break;
            case R.id.hy_iv:
                JumpUtils.startActivity(this, HySetActivity.class,bundle);
                break;
            case R.id.ye_iv:
                JumpUtils.startActivity(this, YeSetActivity.class,bundle);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the presenter's hold on this view, matching the attachView call in
        // setPresenter.
        if (presenter!=null){
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the back key as handled, so the default back behaviour does not run
        // in launcher mode.
        if (Env.isFromAppLauncher && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

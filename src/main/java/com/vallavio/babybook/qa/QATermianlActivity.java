/*
 * Hosts the Q&A detail fragment and puts collect and share buttons on the right of the top banner.
 * The question object starts as an intent extra, but on resume and on each button click it is
 * replaced by the one the fragment holds at that moment, so after creation the fragment decides
 * what is shared, collected and counted. On resume the collect icon is refreshed and a count event
 * is recorded with a URL chosen by a boolean extra. The collect button checks the network, hands
 * the work to CollectUtils and redraws its icon after success or failure.
 */
package com.vallavio.babybook.qa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.model.ShareInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class QATermianlActivity extends BaseActivity {

    /**
     * Filled from the key_bean extra, then overwritten from the fragment, possibly with null.
     */
    Interlocution interlocution;
    String adCategoryId;

    /**
     * Filled from the key_boolean extra; it only picks which URL the resume count uses.
     */
    boolean isFromCuiyutao;
    private ShareInterface shareInterface;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView view) {
        if (view != null) {
            view.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left banner button acts like the system back key.
                    QATermianlActivity.this.onBackPressed();
                }
            });

            // setRight builds the collect and share buttons in place of whatever the right layout
            // held.
            setRight(view.getRightLayout());
            view.setCenterDefault();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private QATerminalFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are set before any base-class
        // creation code runs.
        interlocution = (Interlocution) getIntent().getSerializableExtra("key_bean");
        isFromCuiyutao = getIntent().getBooleanExtra("key_boolean", false);
        adCategoryId = getIntent().getStringExtra("key_id");
        super.onCreate(savedInstanceState);
        // The fragment is created with no arguments, so it gets nothing from this activity's
        // extras through them; commitAllowingStateLoss lets the commit go through even after state
        // has been saved.
        fragment = (QATerminalFragment) Fragment.instantiate(getApplicationContext(), QATerminalFragment.class.getName(), null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentLL, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "问答终端");
        // The fragment's current question replaces the intent value before the icon check and the
        // count.
        interlocution = getInterlocution();
        CollectUtils.checkCollectBg(this, collectBtn, interlocution);
        if (interlocution != null) {
            // The boolean extra chooses between two base URLs; either way the question id is
            // appended.
            if (isFromCuiyutao) {
                CountUtils.count(this, 474, "https://api.example/v2/qzbd/askDetail?qId=" + interlocution.getId());
            } else {
                CountUtils.count(this, 474, InterfaceManager.getUrl("TERMINAL_QA") + interlocution.getId());
            }
        }
    }

    private ImageView collectBtn;

    private void setRight(ViewGroup right) {
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setPadding(0, 0, 0, 0);
            // Cleared first so the right layout holds only the two buttons added below.
            right.removeAllViews();
            collectBtn = new ImageView(getApplicationContext());
            collectBtn.setImageResource(R.drawable.terminal_collect_no);
            ImageView shareImage = new ImageView(getApplicationContext());
            shareImage.setImageResource(R.drawable.terminal_share);
            LinearLayout ll = new LinearLayout(getApplicationContext());
            ll.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll.setOrientation(LinearLayout.HORIZONTAL);
            // Each button is 50 dp wide, converted to pixels, and as tall as the banner.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.convertDIP2PX(this, 50), ViewGroup.LayoutParams.MATCH_PARENT);
            collectBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            shareImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            collectBtn.setBackgroundResource(R.drawable.app_top_banner_btn_selector);
            shareImage.setBackgroundResource(R.drawable.app_top_banner_btn_selector);
            ll.removeAllViews();
            ll.addView(collectBtn, params);
            ll.addView(shareImage, params);
            right.addView(ll);
            onShare(shareImage);
            onCollect(collectBtn);
        }
    }

    private void onShare(ImageView share) {
        if (share != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the share uses the fragment's latest data; when it is
                    // null the click does nothing.
                    interlocution = getInterlocution();
                    if (interlocution != null) {
                        String title = interlocution.getQuestion();
                        MFSnsShareContent shareContent = new MFSnsShareContent();
                        shareContent.setTitle(title);
                        shareContent.setWapUrl(interlocution.getWapUrl());
                        ShareUtils.share(QATermianlActivity.this, shareContent, 4, interlocution.getSinaName());
                    }

                }
            });
        }
    }

    private void onCollect(final ImageView collect) {
        if (collect != null) {
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network it shows a failure toast and does not touch the collect
                    // state.
                    if (NetworkUtils.isNetworkAvailable(QATermianlActivity.this)) {
                        interlocution = getInterlocution();
                        CollectUtils.onCollect(QATermianlActivity.this,
                                interlocution, collect,
                                new CollectUtils.OperatorListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        // Both outcomes redraw the icon, so it follows the stored
                                        // collect state whether or not the call worked.
                                        CollectUtils.checkCollectBg(QATermianlActivity.this, collect, interlocution);
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        CollectUtils.checkCollectBg(QATermianlActivity.this, collect, interlocution);
                                    }
                                });
                    } else {
                        ToastUtils.show(QATermianlActivity.this,
                                R.drawable.app_toast_failure, "网络异常");
                    }
                }
            });
        }
    }

    /**
     * Returns null until onCreate has created the fragment, otherwise whatever the fragment
     * currently holds.
     */
    private Interlocution getInterlocution() {
        if (fragment != null) {
            return fragment.getInterlocution();
        }
        return null;
    }

}

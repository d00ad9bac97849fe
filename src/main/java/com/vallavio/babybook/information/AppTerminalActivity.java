/*
 * Shows one content item in an AppTerminalFragment and adds collect and share buttons to the top
 * banner. The item comes from the launching intent, and the fragment supplies its full version:
 * each collect or share click calls getPerfectTerminal, and the delayed usage count asks whether
 * the page is a video and what its URL is. Results go back to the caller in two ways: code 100 on
 * back after setIsRead(true), or RESULT_OK with the collect id after a successful collect. Mofang
 * page tracking is paired across onResume and onPause and skipped for type 2 items.
 */
package com.vallavio.babybook.information;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pcgroup.common.android.utils.DisplayUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class AppTerminalActivity extends BaseActivity {

    /**
     * Set in onCreate. setRight reads fragment.showShare directly, so setRight must not run before
     * onCreate has assigned this field.
     */
    private AppTerminalFragment fragment;

    protected TerminalInterface terminal;
    protected TopBannerView topBannerView;
    /**
     * Changed only through setIsRead and read only in onBackPressed.
     */
    private boolean isRead;
    private ImageView collectBtn;
    /**
     * Refreshed from the fragment on every collect or share click. It is kept as a field so the
     * asynchronous collect callbacks use the same item the click fetched.
     */
    private TerminalInterface collectAndShareTerminal;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // With a null banner no back listener is set and the field stays null.
        if (topBannerView != null) {
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            this.topBannerView = topBannerView;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so any base-class setup that runs inside it already sees the
        // item. A missing extra leaves it null, which turns off counting and Mofang tracking and
        // makes setRight fall back to the fragment's item.
        terminal = (TerminalInterface) getIntent().getSerializableExtra("key_bean");
        super.onCreate(savedInstanceState);
        // 4099: fade transition
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment = new AppTerminalFragment())
                .setTransition(4099).commitAllowingStateLoss();
        // A true "key_boolean" extra turns off the usage count for this page.
        if (!getIntent().getBooleanExtra("key_boolean", false)) {
            count(terminal);
        }
    }

    /**
     * 统计
     */
    private void count(TerminalInterface terminal) {
        // Stays -1 for any type not listed in the switch, such as 2 or 6. Only the video branch
        // below can then record a count.
        int counterId = -1;
        if (terminal != null) {
            int type = terminal.getTerminalType();
            switch (type) {
                case 1:
                    //资讯终端
                    counterId = Env.COUNTER_INFO_TERMINAL;
                    break;
                case 3:
                    //妈妈话题，统计活动统计Id
                    counterId = Env.COUNTER_LIFE_TOPIC;
                    break;
                case 4:
                    //私密话题，统计活动统计Id
                    counterId = Env.COUNTER_PRIVATE_TOPIC;
                    break;
                case 5:
                    //百科终端
                    counterId = Env.COUNTER_PEDIA_TERMINAL;
                    break;
            }
            final int finalCounterId = counterId;
            // The Handler belongs to the thread that ran onCreate. After 5000 ms it reads isVideo
            // and getUrl from the fragment as they are at that moment, not at creation time.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //视频终端单独统计
                    if (fragment!=null&&fragment.isVideo()) {
                        CountUtils.count(AppTerminalActivity.this, Env.COUNTER_CYT_VIDEO_TERMINAL, fragment.getUrl());
                    } else if (fragment!=null&&-1 != finalCounterId) {
                        CountUtils.count(AppTerminalActivity.this, finalCounterId, fragment.getUrl());
                    }
                }
            }, 5 * 1000);
        }
    }

    @Override
    public void onBackPressed() {
        if (isRead) {
            // 100 is a custom code distinct from RESULT_OK. It is set only when setIsRead(true)
            // was called before back is pressed.
            setResult(100);
        }
        super.onBackPressed();
    }

    protected void setRight(final ViewGroup rightLayout) {
        // Buttons are built only when a banner layout exists and the item is not type 4. A null
        // item passes this check and is then taken from the fragment.
        if (rightLayout != null && (terminal == null || 4 != terminal.getTerminalType())) {
            if (terminal == null) {
                terminal = fragment.getPerfectTerminal();
            }
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setPadding(0, 0, 0, 0);
            // Clearing first means a repeated call replaces the buttons instead of adding a second
            // set.
            rightLayout.removeAllViews();
            collectBtn = new ImageView(getApplicationContext());
            collectBtn.setImageResource(R.drawable.terminal_collect_no);
            ImageView shareIv = new ImageView(getApplicationContext());
            shareIv.setImageResource(R.drawable.terminal_share);
            LinearLayout layout = new LinearLayout(getApplicationContext());
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // Each button is 50 dp wide and fills the banner's height.
            LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(DisplayUtils.convertDIP2PX(this, 50.0F), LinearLayout.LayoutParams.MATCH_PARENT);
            collectBtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            shareIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            collectBtn.setBackgroundResource(R.drawable.app_top_banner_btn_selector);
            shareIv.setBackgroundResource(R.drawable.app_top_banner_btn_selector);
            layout.addView(collectBtn, imageparams);
            int showShare = fragment.showShare;
            // Type 5 items show share only when showShare is 1. For example, showShare 0 leaves
            // the collect button alone in the layout.
            if (terminal.getTerminalType() == 5) {//部分百科终端不显示分享按钮
                LogUtils.d("百科终端页是否要显示分享:" + showShare);
                if (1 == showShare) {
                    layout.addView(shareIv, imageparams);
                    onShare(shareIv);
                } else {
                    layout.removeView(shareIv);
                }
            } else {
                layout.addView(shareIv, imageparams);
                onShare(shareIv);
            }
            rightLayout.addView(layout);
            onCollect(collectBtn);
            // Sets the starting collect icon from the item's current collected state.
            CollectUtils.setCollectBg(getApplicationContext(), collectBtn, terminal,
                    R.drawable.terminal_collect_yes, R.drawable.terminal_collect_no);
        }
    }

    private void onShare(ImageView shareIv) {
        if (shareIv != null) {
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment's item is fetched again on each click. If it is null, a "try
                    // later" toast is shown and nothing is shared.
                    collectAndShareTerminal = fragment.getPerfectTerminal();
                    if (collectAndShareTerminal != null) {
                        ShareUtils.share(AppTerminalActivity.this, collectAndShareTerminal,
                                collectAndShareTerminal.getTerminalId(),
                                null,
                                fragment.sinaName, getShareType(collectAndShareTerminal));
                        LogUtils.d("adtrace", "terminal's share info:" + "\n"
                                + "shareTitle:" + collectAndShareTerminal.getShareTitle() + "\n"
                                + "sharePcUrl:" + collectAndShareTerminal.getSharePcUrl() + "\n"
                                + "shareWapUrl:" + collectAndShareTerminal.getShareWapUrl() + "\n"
                                + "shareImgUrl:" + collectAndShareTerminal.getShareImgUrl() + "\n"
                                + "terminalTitle:" + collectAndShareTerminal.getTerminalTitle());
                    } else {
                        ToastUtils.show(AppTerminalActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
                    }
                }
            });
        }
    }

    /**
     * 根据终端的不同，获取分享的类型，如是小贴士，解读等
     *
     * @param terminalInterface
     * @return
     */
    private int getShareType(TerminalInterface terminalInterface) {
        // Maps terminal types to share types: 1 or 6 gives 1, 5 gives 3, and any other type gives
        // 2. A null item returns -1.
        int shareType = -1;
        if (terminalInterface != null) {
            int terminalType = terminalInterface.getTerminalType();
            if (1 == terminalType || 6 == terminalType) {
                shareType = 1;
            } else if (5 == terminalType) {
                shareType = 3;//百科
            } else {
                shareType = 2;//其余类型统一为2
            }
        }
        return shareType;
    }

    private void onCollect(final ImageView collectIv) {
        if (collectIv != null) {
            collectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collectAndShareTerminal = fragment.getPerfectTerminal();
                    if (collectAndShareTerminal != null) {
                        CollectUtils.onCollect(AppTerminalActivity.this, collectAndShareTerminal, collectIv, new CollectUtils.OperatorListener() {
                            @Override
                            public void onSuccess(String message) {
                                // A successful collect hands the collect id back to the caller
                                // with RESULT_OK. Both success and failure redraw the icon, so it
                                // shows the state after the attempt.
                                Intent intent = new Intent();
                                intent.putExtra("key_id", collectAndShareTerminal.getCollectId());
                                setResult(Activity.RESULT_OK, intent);
                                CollectUtils.setCollectBg(getApplicationContext(), collectIv, collectAndShareTerminal,
                                        R.drawable.terminal_collect_yes, R.drawable.terminal_collect_no);
                            }

                            @Override
                            public void onFailure(int errCode, String errMessage) {
                                CollectUtils.setCollectBg(getApplicationContext(), collectIv, collectAndShareTerminal,
                                        R.drawable.terminal_collect_yes, R.drawable.terminal_collect_no);
                            }
                        });
                    } else {
                        ToastUtils.show(AppTerminalActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (fragment != null) {
            // Results are passed only to the fragment that the activity created.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same type check is used in onResume and onPause, so each Mofang.onResume is matched
        // by a Mofang.onPause.
        if (terminal != null && 2 != terminal.getTerminalType()) {
            Mofang.onResume(this, terminal.getMofangRoute());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (terminal != null && 2 != terminal.getTerminalType()) {
            Mofang.onPause(this);
        }
    }

    /**
     * 设置该终端是否已读
     * @param isRead
     */
    protected void setIsRead(boolean isRead) {
        // Reachable from subclasses and from this package. Passing true makes a later back press
        // report result code 100.
        this.isRead = isRead;
    }
}

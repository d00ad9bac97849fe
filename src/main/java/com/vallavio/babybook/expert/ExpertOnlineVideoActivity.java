/*
 * Hosts ExpertOnlineFragment under a top banner titled 专家视频库 and reports page enter and leave
 * events to Mofang. It records the orientation from configuration changes so the back key can
 * behave two ways. In portrait, back closes the screen. In landscape, back goes to whatever
 * OnActivityVideoClickedListener was registered through the setter.
 */
package com.vallavio.babybook.expert;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 专家视频库界面
 */
public class ExpertOnlineVideoActivity extends BaseActivity {

    TopBannerView topBannerView;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The banner may be null, and then neither the field nor the left button is set up.
        if (topBannerView != null) {
            this.topBannerView = topBannerView;
            topBannerView.setCentre(null, "专家视频库", null);
            topBannerView.setLeft(null, null, new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                    // Called right after finish so the exit uses the left-in, right-out slide.
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExpertOnlineFragment fragment = (ExpertOnlineFragment) Fragment.instantiate(this, ExpertOnlineFragment.class.getName());
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved, at the
        // cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 输出页面访问
        Mofang.onResume(this, "专家视频库");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with Mofang.onResume so each visit to the page is timed from resume to pause.
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    public OnActivityVideoClickedListener getOnActivityVideoClickedListener() {
        return onActivityVideoClickedListener;
    }

    public void setOnActivityVideoClickedListener(OnActivityVideoClickedListener onActivityVideoClickedListener) {
        this.onActivityVideoClickedListener = onActivityVideoClickedListener;
    }

    /**
     * Null until a listener is set, and while null the back key does nothing in landscape.
     */
    public OnActivityVideoClickedListener onActivityVideoClickedListener;
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is recorded as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Starts as portrait and changes only when the system calls onConfigurationChanged instead of
     * recreating the activity.
     */
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    private IntentFilter filter;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super here. In landscape its down event is passed to the
        // listener's onKeyUp, and that result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
                return false;
            } else if (onActivityVideoClickedListener != null) {
                return onActivityVideoClickedListener.onKeyUp(keyCode, event);
            } else {
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

/*
 * Hosts the product laboratory list fragment and decides what the back key does based on the
 * screen orientation. onCreate places a ProductLaboratoryFragment into R.id.contentLL.
 * onConfigurationChanged keeps currentOrientation up to date. In portrait, back closes the
 * activity. In landscape, back goes through onActivityVideoClickedListener, which by default
 * forwards the key to the fragment's onKeyCustomUp. onResume and onPause report the page to Mofang
 * analytics and tell the fragment to resume or close its video.
 */
package com.vallavio.babybook.products.laboratory;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.OnActivityVideoClickedListener;

/**
 * @Description: //有品实验室
 */
public class ProductLaboratoryActivity extends BaseActivity {

    // 视频播放器View监听
    private OnActivityVideoClickedListener onActivityVideoClickedListener = new OnActivityVideoClickedListener() {

        // Reads the activity's fragment field when the key event arrives, so before onCreate
        // assigns it this returns false and the key is not consumed.
        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (fragment != null && fragment instanceof ProductLaboratoryBaseFragment) {
                return ((ProductLaboratoryBaseFragment) fragment).onKeyCustomUp(keyCode, event);
            }
            return false;
        }

        // Key-down events are never consumed here; only key-up is forwarded to the fragment.
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }
    };

    // 当前屏幕翻转状态
    private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Assigned in onCreate. The key listener, onResume and onPause all act on this same instance.
     */
    private ProductLaboratoryFragment fragment;

    @Override
    public TopBannerView getTopBannerView() {
        return topBannerView;
    }

    /**
     * Keeps the banner so that getTopBannerView can return it; the fragment uses that to hide the
     * banner in landscape and show it again in portrait.
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            this.topBannerView = topBanner;
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The transition override comes right after finish so that the closing screen
                    // slides out with the left_in/right_out animations.
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
            topBanner.setCentre(null, "有品实验室", null);
        }
    }

    public OnActivityVideoClickedListener getOnActivityVideoClickedListener() {
        return onActivityVideoClickedListener;
    }

    /**
     * Replacing the listener changes how back behaves in landscape; passing null makes landscape
     * back return false without reaching the fragment.
     */
    public void setOnActivityVideoClickedListener(OnActivityVideoClickedListener onActivityVideoClickedListener) {
        this.onActivityVideoClickedListener = onActivityVideoClickedListener;
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * @Description: //返回键处理
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //返回键退出处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // currentOrientation starts as portrait and changes only in onConfigurationChanged.
            // Until that callback reports landscape, back always finishes the activity.
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                finish();
                return false;
            }
            if (onActivityVideoClickedListener != null) {
                // In landscape the back key is consumed only when the fragment reports it handled
                // it, for example by leaving full-screen video; otherwise this returns false and
                // the activity stays open.
                if (onActivityVideoClickedListener.onKeyUp(keyCode, event)) {
                    return true;
                }
            }
            return false;
        }
        // Keys other than back keep the base activity's handling.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * @Description: //重写系统屏幕横竖屏变化回调方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is stored as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            currentOrientation = Configuration.ORIENTATION_PORTRAIT;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (ProductLaboratoryFragment)Fragment.instantiate(this, ProductLaboratoryFragment.class.getName());
        getIntent().getStringExtra("title");
        // commitAllowingStateLoss lets the replace go through even if state has already been
        // saved, at the cost that the transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "有品实验室首页");
        if (fragment != null && fragment instanceof ProductLaboratoryFragment) {
            // Resumes any video that was paused, after the analytics page call.
            fragment.resumeOnPauseVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fragment != null) {
            // Closes video playback before the analytics pause is recorded, so nothing keeps
            // playing while the activity is hidden.
            fragment.closeVideoOnPause();
        }
        Mofang.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

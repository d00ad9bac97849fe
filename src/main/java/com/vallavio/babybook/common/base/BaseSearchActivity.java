/*
 * Base search screen that places a BaseSearchFragment from the subclass into contentLL and
 * forwards window focus changes to it; the fragment uses these to open the keyboard once.
 */
package com.vallavio.babybook.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public abstract class BaseSearchActivity extends BaseActivity {

    private BaseSearchFragment fragment;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * A null title from getTopBannerTitle falls back to the default text, and the back button
     * hides the soft keyboard before leaving.
     */
    @Override
    protected void setTopBanner(final TopBannerView topBannerView) {
        if (topBannerView != null) {
            String title = getTopBannerTitle();
            if (title != null) {
                topBannerView.setCentre(null, title, null);
            } else {
                topBannerView.setCentre(null, "搜索", null);
            }
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtils.closedSoftInput(BaseSearchActivity.this);
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 弹出键盘时，不压缩输入框高度
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // commitAllowingStateLoss avoids the exception a plain commit throws once the activity
        // state is saved; a null fragment adds nothing.
        fragment = getFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
        }
    }

    protected abstract BaseSearchFragment getFragment();

    /**
     * Passes the focus flag to the fragment's callBack as a boxed boolean.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (fragment != null) {
            fragment.callBack(hasFocus);
        }
    }

    protected abstract String getTopBannerTitle();
}

/*
 * Search screen for the life-circle community. It supplies the search fragment and the banner
 * title to BaseSearchActivity, and reports page pause and resume to Mofang analytics under a fixed
 * page name.
 */
package com.vallavio.babybook.circle.search;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.base.BaseSearchActivity;
import com.vallavio.babybook.common.base.BaseSearchFragment;

/**
 * 生活圈社区搜索Activity.
 */
public class CircleSearchActivity extends BaseSearchActivity {

    @Override
    protected BaseSearchFragment getFragment() {
        // Creates CircleSearchFragment by class name.
        return (BaseSearchFragment) Fragment.instantiate(this, CircleSearchFragment.class.getName());
    }

    @Override
    protected String getTopBannerTitle() {
        return "搜索";
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "生活圈搜索");
    }

}

/*
 * Binds each string item to a row holding a tab indicator and a ViewPager, and wires every row to
 * the same shared fragment list and titles. The item string itself is not read during binding; it
 * only decides how many rows exist. Styling uses the application context, while each pager is
 * driven by the host fragment's child fragment manager.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.ui.viewpagerindicator.ConsulaCusPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.main.home.PagerFragAdapter;

import java.util.List;

/**
 * desc:发现
 */
public class FindOutAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> titles;
    private Context mContext;
    /**
     * Host fragment whose child fragment manager backs every row's pager.
     */
    private Fragment mActivity;

    private List<Fragment> mFragments;

    public FindOutAdapter(Fragment mActivity, List<String> data, List<String> titles, List<Fragment> mFragments) {
        super(R.layout.find_item_layout, data);
        this.titles = titles;
        // The application context is used only to read colors and convert dp values to pixels.
        mContext = BabyBookApplication.getContext();
        this.mActivity = mActivity;
        this.mFragments = mFragments;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {

        ConsulaCusPageIndicator tabLayout = baseViewHolder.getView(R.id.tabLayout);
        ViewPager tabViewPager = baseViewHolder.getView(R.id.tabViewPager);
        addPageIndicatorData(tabLayout, tabViewPager);
    }

    private void addPageIndicatorData(ConsulaCusPageIndicator mTabLayout, ViewPager viewPager) {
        // Colors are read from resources on each bind, and the two 12 dp values and the zero dp
        // values are converted to pixels with the application context before being passed to the
        // indicator.
        mTabLayout.setTextSizeIsChange(false, mContext.getResources().getColor(R.color.color_333333), mContext
                .getResources()
                .getColor(R.color.color_999));
        mTabLayout.setShowViewLine(true);
        mTabLayout.setTabViewPararm(R.drawable.news_tag_filter_bg4, DisplayUtils.dp2px(mContext, 12), DisplayUtils.dp2px(mContext, 12), DisplayUtils.dp2px(mContext, 0), DisplayUtils.dp2px(mContext, 0), DisplayUtils.dp2px(mContext, 0), DisplayUtils.dp2px(mContext, 0), DisplayUtils.dp2px(mContext, 0), DisplayUtils.dp2px(mContext, 0), true, false);
        mTabLayout.setChangeTab(true);
        mTabLayout.setTabTextViewSize(16);
        // Uses the child manager of mActivity, so nested pages follow its lifecycle. A new pager adapter
        // is built on every bind over the same fragment list.
        viewPager.setAdapter(new PagerFragAdapter(mActivity.getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(viewPager);
    }
}

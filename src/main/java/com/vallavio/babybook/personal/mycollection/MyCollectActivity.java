/*
 * Shows the user's collected items as ten swipeable tabs, one per kind of content. onCreate
 * inflates the layout and calls initView, which styles the tab indicator and then calls
 * setAdapter. setAdapter binds a fragment pager to the ViewPager and only after that links the
 * indicator to it. Each page is a MyCollectFragment built from its tab title; only the "视频中心"
 * title gets flag 1, and every other title gets flag 0.
 */
package com.vallavio.babybook.personal.mycollection;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.ui.viewpagerindicator.TabCusPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class MyCollectActivity extends BaseActivity {

    private TabCusPageIndicator mPageIndicator;
    private ViewPager mViewPager;
    /**
     * Tab order here is page order. Each title is also passed to MyCollectFragment, which picks
     * its collection type by matching the exact string, so changing a title here changes what that
     * page loads.
     */
    private final String[] titles = new String[]
            { "视频中心", "视频课", "音频课", "试用", "文章", "帖子", "百科", "问答", "图集", "视频" };

    @Override
    protected void setTopBanner(TopBannerView topBar) {
               topBar.setCentre(null, "收藏", null);
               topBar.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
    }

    @Override
    public void onCreate( Bundle bundle ) {
        super.onCreate(bundle);
        setContentView(R.layout.collect_activity_layout);
        initView();
    }

    private void initView() {
        mPageIndicator = (TabCusPageIndicator) this.findViewById(R.id.indicator);
        // The indicator stays hidden while its tab style is set below, and is made visible again
        // before the adapter is attached.
        mPageIndicator.setVisibility(View.GONE);
        mViewPager = (ViewPager) this.findViewById(R.id.view_pager);
        mPageIndicator.setTextSizeIsChange(false, getResources().getColor(R.color.color_333333), getResources().getColor(R.color.color_333333));
        mPageIndicator.setShowViewLine(true);
        mPageIndicator.setTabViewPararm(R.drawable.news_tag_filter_bg4, DisplayUtils.convertDIP2PX(this, 12), DisplayUtils.convertDIP2PX(this,12), DisplayUtils.convertDIP2PX(this,0),
                DisplayUtils.convertDIP2PX(this,0), DisplayUtils.convertDIP2PX(this,0), DisplayUtils.convertDIP2PX(this,0),DisplayUtils.convertDIP2PX(this,0),DisplayUtils.convertDIP2PX(this,0),
                true, false);
        mPageIndicator.setChangeTab(true);
        mPageIndicator.setTabTextViewSize(12);
        mPageIndicator.setVisibility(View.VISIBLE);
        setAdapter();
    }

    private void setAdapter() {
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem( int position ) {
                // FragmentPagerAdapter calls this only when the page's fragment is not already
                // held by the fragment manager. Position 0 yields "视频中心" and so flag 1; position 4
                // yields "文章" and so flag 0.
                return MyCollectFragment.newInstance(getPageTitle(position).equals("视频中心")?1:0, titles[position]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle( int position ) {
                // The modulo keeps the index in range; for positions 0 to 9 it returns
                // titles[position] unchanged.
                return titles[position % titles.length];
            }
        });
        // The indicator reads its tabs from the pager's adapter, so it is linked only after the
        // adapter has been set.
        mPageIndicator.setViewPager(mViewPager);
        // Keeps one page on each side of the current one alive, so swiping to a neighbour does not
        // rebuild it.
        mViewPager.setOffscreenPageLimit(1);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

/*
 * Life-circle tab of the circle home page: a view pager with a single page, the 潮妈 list, whose tab
 * indicator is hidden. The root view is inflated once and reused. Each time the view is created, a
 * new adapter is built on the child fragment manager, and it fills the one fragmentList slot
 * lazily. Page selection and hiding are reported to Mofang using getCurrnetPagerName, which maps
 * the pager's current index to a page label.
 */
package com.vallavio.babybook.circle.lifecircle;

import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.BaseCircleMainFragment;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleCircleFragment;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleLadyFragment;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子首页的生活圈Fragment
 */
public class LifeCircleFragment extends BaseCircleMainFragment implements ViewPager.OnPageChangeListener{
    private View rootView;
    private ViewPager viewPager;

    /**
     * Holds one slot per page, seeded with null in onCreate and kept across view re-creation. A
     * page created once is reused by later adapters.
     */
    private final List<PullListSaveFragment> fragmentList = new ArrayList<>();
    /**
     * Titles and classes are parallel arrays indexed by page position; both hold a single entry.
     */
    private final String[] titles = new String[]{"潮妈"};
    private final Class[] clazz = new Class[]{LifeCircleLadyFragment.class};

    private LifeCircleAdapter adapter;

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d("LifeCircleFragment->onHiddenChanged:hidden=" + hidden);
        if (hidden) {
            Mofang.onPause(getActivity());
            LogUtils.d("LifeCircleFragment->" + getCurrnetPagerName() + "onPause");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One null slot gives the adapter a count of 1.
        fragmentList.add(null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates once through a themed context for the indicator styles. Later calls detach the
        // cached root from its previous parent before returning it.
        if (rootView == null) {
            LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults));
            rootView = localInflater.inflate(R.layout.circle_life_circle_fragment_layout, null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A fresh adapter is built every time the view is created, but it draws on the same
        // fragmentList, so existing pages are handed back rather than rebuilt.
        adapter = new LifeCircleAdapter(getChildFragmentManager());
        initViewWithRootView();
        LogUtils.d("LifeCircleFragment->onViewCreated");
    }

    private void initViewWithRootView() {
        TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.circle_life_circle_fragment_indicator);
        viewPager = rootView.findViewById(R.id.circle_life_circle_fragment_pager);

        viewPager.setAdapter(adapter);
        // The indicator is hidden, yet it is still bound to the pager, so page-change events keep
        // reaching this fragment through the listener set below.
        indicator.setVisibility(View.GONE);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        indicator.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {

            @Override
            public void onClick(View view, int position) {
                // A tapped slot that is still empty is ignored. A grid-based page scrolls its grid
                // to the top, and any other page uses toTheTopPosition.
                PullListSaveFragment f = fragmentList.get(position);
                if (f != null) {
                    if (f instanceof LifeCircleCircleFragment) {
                        // smoothScrollToPositionFromTop exists from API 11 (Honeycomb). Older
                        // devices fall back to smoothScrollToPosition.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ((LifeCircleCircleFragment) f).getGridView().smoothScrollToPositionFromTop(0, 0);
                        } else {
                            ((LifeCircleCircleFragment) f).getGridView().smoothScrollToPosition(0);
                        }
                    } else {
                        f.toTheTopPosition();
                    }
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page selection sends a "bbs_tab" event labelled with the newly current page name.
        Mofang.onEvent(getActivity(), "bbs_tab", getCurrnetPagerName());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public String getCurrnetPagerName() {
        // Defaults to index 0 before the pager exists. Index 0 gives "生活圈-潮妈" and 1 gives
        // "生活圈-论坛列表"; any other index returns an empty string. With one page the pager only
        // reports 0.
        int index = 0;
        if (viewPager != null) {
            index = viewPager.getCurrentItem();
        }
        switch (index) {
            case 0:
                return "生活圈-潮妈";
            case 1:
                return "生活圈-论坛列表";
            default:
                return "";
        }
    }

    class LifeCircleAdapter extends FragmentPagerAdapter {

        public LifeCircleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PullListSaveFragment f = fragmentList.get(position);
            if (f == null) {
                // Created without arguments. With one class, position % 1 is always 0, so every
                // position builds the 潮妈 list.
                f = (PullListSaveFragment) Fragment.instantiate(getActivity(), clazz[position % clazz.length].getName());
                fragmentList.set(position, f);
            }
            return f;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            // Equals the number of seeded slots, 1.
            return fragmentList.size();
        }
    }
}

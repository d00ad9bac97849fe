/*
 * Hosts the private circle area as a ViewPager of child fragments behind a tab indicator that is
 * laid out but hidden. fragmentList holds one slot per page, and its size is the page count. The
 * adapter fills each slot lazily, choosing the page class from clazz and the title from titles by
 * taking the position modulo each array's length. Tapping a tab scrolls that page's list to the
 * top when the page is a whisper or bestie fragment. Login and logout are passed on to every child
 * fragment that is a BaseFragment. Page changes and hiding are reported to Mofang under a name
 * based on the current page index.
 */
package com.vallavio.babybook.circle.privatecircle;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.BaseCircleMainFragment;
import com.vallavio.babybook.circle.privatecircle.fragments.CircleSubFragment;
import com.vallavio.babybook.circle.privatecircle.fragments.PrivateCircleBestieFragment;
import com.vallavio.babybook.circle.privatecircle.fragments.PrivateCircleWhisperFragment;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 私语闺蜜页
 */
public class PrivateCircleFragment extends BaseCircleMainFragment implements ViewPager.OnPageChangeListener {

    /**
     * Kept across view recreation so the inflated layout is built only once per fragment instance.
     */
    private View rootView;
    private ViewPager viewPager;
    /**
     * Each slot stays null until getItem creates that page. getCount returns the list size, so the
     * number of slots sets the number of pages.
     */
    private final List<Fragment> fragmentList = new ArrayList<Fragment>();
    private PrivateCircleAdapter adapter;


    /**
     * Looked up by position modulo its length.
     */
    private final String[] titles = new String[]{"私语","闺蜜"};

    @SuppressWarnings("rawtypes")
    private final Class[] clazz = new Class[]{CircleSubFragment.class};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding one empty slot makes getCount return 1. This runs once per fragment instance, not
        // on each view recreation.
        fragmentList.add(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            // The inflater is wrapped in the indicator theme so the tab indicator in this layout
            // gets its styled attributes.
            LayoutInflater temp = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults));
            rootView = temp.inflate(R.layout.circle_private_circle_fragment_layout, null);
        } else {
            // A reused root view may still be attached to its old container. A view cannot have
            // two parents, so it is detached before being handed back.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Built with the child fragment manager because the pages are nested inside this fragment.
        // It is rebuilt each time the view is created.
        adapter = new PrivateCircleAdapter(getChildFragmentManager());
        initViewWithRootView();
        LogUtils.d("PrivateCircleFragment->onViewCreated");
    }

    private void initViewWithRootView(){
        TabPageIndicator mIndicator = (TabPageIndicator) rootView.findViewById(R.id.circle_private_circle_fragment_indicator);
        viewPager = (ViewPager) rootView.findViewById(R.id.circle_private_circle_fragment_pager);
        viewPager.setAdapter(adapter);
        mIndicator.setViewPager(viewPager);
        mIndicator.setOnPageChangeListener(this);
        // The indicator is fully wired to the pager and listeners but not displayed.
        mIndicator.setVisibility(View.GONE);
        mIndicator.setOnTabClickListener(new TabPageIndicator.OnTabClickListener() {
            @Override
            public void onClick(View v, int position) {
                // A slot whose page has not been created yet is still null, so a tap on it does
                // nothing.
                Fragment fragment = fragmentList.get(position);
                if(null == fragment){
                    return;
                }
                if(fragment instanceof PrivateCircleWhisperFragment){
                    PullListSaveFragment pullListSaveFragment = (PullListSaveFragment)fragment;
                    if(null != pullListSaveFragment){
                        pullListSaveFragment.toTheTopPosition();
                    }
                }else if(fragment instanceof PrivateCircleBestieFragment){
                    PrivateCircleBestieFragment bestieFragment = (PrivateCircleBestieFragment)fragment;
                    if(null != bestieFragment){
                        bestieFragment.scrollToTop();
                    }
                }
            }
        });

    }

    class PrivateCircleAdapter extends FragmentPagerAdapter {

        public PrivateCircleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem creates the page only for an empty slot, storing it so tab clicks can find
            // it later. For example, position 0 with clazz of length 1 instantiates
            // CircleSubFragment.
            Fragment fragment = fragmentList.get(position);
            if (null == fragment) {
                fragment = Fragment.instantiate(getActivity(), clazz[position % clazz.length].getName());
                fragmentList.set(position, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    @Override
    public String getCurrnetPagerName() {
        // Falls back to index 0, the first page's name, when the pager has not been set up.
        int currentIndex = 0;
        if(null != viewPager){
            currentIndex = viewPager.getCurrentItem();
        }
        switch (currentIndex) {
            case 0:
                return "生活圈-圈子";
            case 1:
                return "生活圈-潮妈";
        }
        // Indexes other than 0 and 1 get an empty name.
        return "";
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d("privateCircleFragment->onHiddenChanged:hidden=" + hidden);
        // Only hiding is reported; becoming visible again sends nothing from here.
        if (hidden) {
            Mofang.onPause(getActivity());
            LogUtils.d("privateCircleFragment->" + getCurrnetPagerName() + "onPause");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //Mofang-交互报点
        Mofang.onEvent(getActivity(), "bbs_tab", getCurrnetPagerName());
    }

    @Override
    public void onLogin() {
        super.onLogin();
        dispatchLoginState(true);
    }

    @Override
    public void onLogOut() {
        super.onLogOut();
        dispatchLoginState(false);
    }

    private void dispatchLoginState(boolean login){
        // Uses the child manager's fragment list rather than fragmentList, so it reaches every
        // attached child fragment, including ones not held in a slot.
        List<Fragment> list = getChildFragmentManager().getFragments();
        if(null == list || list.size() <= 0){
            return;
        }
        for(int i = 0;i<list.size();i++){
            Fragment fragment = list.get(i);
            // Only BaseFragment subclasses receive the login state; other children are skipped.
            if(fragment instanceof BaseFragment){
                BaseFragment baseFragment = (BaseFragment)fragment;
                if(login){
                    baseFragment.onLogin();
                }else{
                    baseFragment.onLogOut();
                }
            }
        }
    }
}

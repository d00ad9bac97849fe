/*
 * Gives a ViewPager one fragment per list entry, with tab titles taken from a parallel string
 * array. The two lists are matched by index, and a title is optional.
 */
package com.vallavio.babybook.search.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    private String[] titleArray;

    public SearchFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] tArray) {
        super(fm);
        this.fragmentList = fragments;
        this.titleArray = tArray;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
       // A missing array or a position past its end gives an empty title, so the array may be
       // shorter than the fragment list.
       if (titleArray == null || position >= titleArray.length)
        return "";
        return titleArray[position];
    }
}

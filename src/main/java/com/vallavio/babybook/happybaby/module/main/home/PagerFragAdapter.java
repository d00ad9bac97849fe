/*
 * Feeds a ViewPager with fragment pages and optional tab titles taken from lists the caller keeps
 * and edits. The caller changes its list and then calls notifyDataSetChanged to rebuild the pages.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PagerFragAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mList;
    private FragmentManager mFragmentManager;
    private List<String> titles;


    public PagerFragAdapter(FragmentManager fm, List<Fragment> mList, List<String> titles) {
        super(fm);
        this.mList = mList;
        this.titles = titles;
        this.mFragmentManager = fm;
    }

    public PagerFragAdapter(FragmentManager fm, List<Fragment> mList) {
        super(fm);
        this.mList = mList;
        this.mFragmentManager = fm;
    }

    @Override
    public Fragment getItem(int position) {
        if (mList == null)
            return new Fragment();
        else
            return mList.get(position);
    }

    @Override
    public int getCount() {
        if (mList == null)
            return 0;
        else
            return mList.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is given, it must be at least as long as the page list; without titles every
        // tab gets an empty string.
        if (titles == null)
            return "";
        else
            return titles.get(position);
    }

    /**
     * Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate all
     * pages instead of reusing the old fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

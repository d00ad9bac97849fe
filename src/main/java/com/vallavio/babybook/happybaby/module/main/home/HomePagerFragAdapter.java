/*
 * Pager adapter keeping its own copy of the page list; updateData swaps that list and asks the
 * pager to refresh. Pages still in the list and added keep their index, others get POSITION_NONE
 * and are recreated. No page state is saved, and pages leaving the pager are detached rather than
 * removed.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class HomePagerFragAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    public HomePagerFragAdapter(FragmentManager fm, List<Fragment> mFragments) {
        super(fm);
        // Copies the list, so later changes to the caller's list have no effect until updateData.
        this.mFragments.addAll(mFragments);
        mFragmentManager = fm;
    }

    public HomePagerFragAdapter(FragmentManager fm,List<Fragment> mFragments , List<String> titles) {
        super(fm);
        this.titles = titles;
        mFragmentManager = fm;
        this.mFragments.addAll(mFragments);
    }

    @Override
    public Fragment getItem(int arg0) {
        // An empty list yields a blank Fragment instead of an index error.
        if (mFragments.size() == 0) {
            return new Fragment();
        }
        return mFragments.get(arg0);
    }

    @Override
    public int getItemPosition(Object object) {
        if (((Fragment)object).isAdded() && mFragments.contains(object)) {
            return mFragments.indexOf(object);
        }
        //返回-2就会全部更新，但是会类加载一次
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles every page gets an empty title.
        return titles == null ? "" : titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no page state is kept for restoring later.
        return null;
    }

    public void updateData(List<Fragment> data) {
        if (data == null) return;
        mFragments.clear();
        mFragments.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment f =  mFragments.get(position);

        // If the base class returned a different fragment than the one now at this position, the
        // list's fragment is added to the container directly and returned instead.
        if(fragment==f){
            return fragment;
        }
        mFragmentManager.beginTransaction().add(container.getId(),f).commitNowAllowingStateLoss();
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = (Fragment) object;
        mCurTransaction.detach(fragment);
    }
}

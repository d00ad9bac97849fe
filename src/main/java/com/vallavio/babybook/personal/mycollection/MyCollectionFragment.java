/*
 * Hosts the collection tabs: a ViewPager driven by a tab indicator holds one
 * MyCollectionCommonFragment per entry in titles, and each one learns its category through the
 * "key_title" argument. The pager adapter creates fragments lazily and caches them in
 * fragmentList, which is pre-filled with nulls so its size gives the page count. The root view is
 * inflated once and reused when the view is recreated. Each page change asks the hosting
 * MyCollectionActivity to update its delete button state.
 */
package com.vallavio.babybook.personal.mycollection;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener {
	private ViewPager mViewPager;
	/**
	 * The array order sets the tab order, and each text doubles as the key_title argument.
	 */
	private final String[] titles = { MyCollectionType.VIDEOCOURSE,
			MyCollectionType.COURSE, MyCollectionType.TRIAL,
			MyCollectionType.ARTICLE, MyCollectionType.POST,
			MyCollectionType.WIKI, MyCollectionType.QUESTION,
			MyCollectionType.COOKBOOK, MyCollectionType.VIDEO };
	private MyCollectionPagerAdapter adapter;

	/**
	 * Parallel to titles and the same length (9); both are indexed with position modulo length.
	 */
	private final Class<?>[] fragmentClasses = { MyCollectionCommonFragment.class,
			MyCollectionCommonFragment.class, MyCollectionCommonFragment.class,
			MyCollectionCommonFragment.class, MyCollectionCommonFragment.class,
			MyCollectionCommonFragment.class, MyCollectionCommonFragment.class,
			MyCollectionCommonFragment.class,
			MyCollectionCommonFragment.class

	};// 所有分类都使用同样的列表以及详情布局

	/**
	 * One slot per tab, null until getItem creates that tab's fragment; getFragmentList exposes
	 * the live list.
	 */
	private final List<Fragment> fragmentList=new ArrayList<Fragment>();//保存当前打开的fragment
	public List<Fragment> getFragmentList() {
		return fragmentList;
	}
    
	public ViewPager getViewPager(){
		return this.mViewPager;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化加入默认的对象进入集合
		for(int i=0;i<titles.length;i++){
			// Must fill the slots before the adapter is attached, because getCount and getItem
			// rely on the list size.
			fragmentList.add(null);
		}
		
		adapter = new MyCollectionPagerAdapter(getChildFragmentManager());
	}

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Reuses the view inflated earlier, so tabs and pager survive view recreation.
		if (rootView == null) {
			// Clones the inflater with the page-indicator theme so the tab indicator gets its
			// default styling.
			LayoutInflater localInflater = inflater
					.cloneInContext(new ContextThemeWrapper(getActivity(),
							R.style.Theme_PageIndicatorDefaults));
			rootView = localInflater.inflate(R.layout.my_collection_fragment,
					null);
			initView();

		} else {
			// Android refuses to add a view that still has a parent, so the old parent releases it
			// first.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}

	private void initView() {
		TabPageIndicator mIndicator = (TabPageIndicator) rootView
				.findViewById(R.id.my_collection_indicator);

		mViewPager = (ViewPager) rootView.findViewById(R.id.my_collection_vp);
		mViewPager.setAdapter(adapter);
		mIndicator.setViewPager(mViewPager);
		// Registered on the indicator, which relays page changes to this fragment.
		mIndicator.setOnPageChangeListener(this);
	}

	@Override
	public void onPageSelected(int position) {
		LogUtils.d("MyCollectionFragment->onPageSelected");
		((MyCollectionActivity) getActivity()).changeDelBtnState();
	}

	private class MyCollectionPagerAdapter extends FragmentPagerAdapter {

		public MyCollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Fills the tab's slot on first request, so later calls return the same instance.
			Fragment fragment=fragmentList.get(position);
			if(fragment==null){
				Bundle bundle = new Bundle();
				bundle.putString("key_title", titles[position % titles.length]);
				fragment = Fragment.instantiate(getActivity(),
						fragmentClasses[position % fragmentClasses.length].getName(),
						bundle);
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
			// Equals titles.length (9), because onCreate adds one slot per title.
			return fragmentList.size();
		}

	}

	public MyCollectionCommonFragment getMyCollectionCommonFragment(int position) {

		// Goes through getItem, so it creates the tab's fragment if absent. The cast holds because
		// every entry in fragmentClasses is MyCollectionCommonFragment.
		return (MyCollectionCommonFragment) adapter
				.getItem(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

}

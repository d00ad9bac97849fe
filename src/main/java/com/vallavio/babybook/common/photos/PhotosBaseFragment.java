/*
 * Base fragment for a swipeable photo viewer. onCreate builds a ControlSlipViewPager in code, asks
 * the subclass for its adapter, registers itself as that adapter's touch listener and forwards
 * page selection to the abstract onPageSelected. The list is created before getAdapter runs, so a
 * subclass can hand this same list to its adapter. addDateNotifyDataSetChanged later refills the
 * list in place and refreshes the pager.
 */
package com.vallavio.babybook.common.photos;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.listener.BeanInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotosBaseFragment extends BaseFragment implements PhotoViewAttacherTouchLListener {

	protected PhotosBasePagerAdapter pagerAdapter;

	protected ControlSlipViewPager viewPager;

	protected List<BeanInterface> list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		list = new ArrayList<BeanInterface>();
		viewPager = new ControlSlipViewPager(getActivity());
		pagerAdapter = getAdapter();
		if (pagerAdapter != null) {
			pagerAdapter.setTouchListener(this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(onPageChangeListener);
		}
	}

	// viewpager滚动监听器
	private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			PhotosBaseFragment.this.onPageSelected(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	protected void notifyDataSetChanged() {
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Copies the items into the existing list instead of replacing the reference, because the
	 * adapter keeps this exact instance; null input is ignored.
	 */
	void addDateNotifyDataSetChanged(List<BeanInterface> list) {
		if (list != null && this.list != null) {
			this.list.clear();
			this.list.addAll(list);
			notifyDataSetChanged();
		}
	}

	protected abstract PhotosBasePagerAdapter getAdapter();

	// 移动当前浏览图片
	protected abstract void onPageSelected(int position);

	// 横屏
	protected void onScreenLandscape() {
	}

	// 竖屏
	protected void onScreenPortait() {
	}
}

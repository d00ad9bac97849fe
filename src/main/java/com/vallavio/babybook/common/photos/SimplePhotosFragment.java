/*
 * Concrete viewer fragment. When its view is created, it copies the host SimplePhotosActivity's
 * list into the shared list, jumps to the requested position and returns the pager as its whole
 * view. onLeft and onRight show a toast when the user swipes past the last or first photo. Zoom,
 * double-tap zoom and page switching are all enabled.
 */
package com.vallavio.babybook.common.photos;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;

public class SimplePhotosFragment extends PhotosBaseFragment {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The host must be SimplePhotosActivity, or the cast throws. Data is loaded here, after
		// onCreate has built the adapter around the same list, so the refresh reaches the pager.
		addDateNotifyDataSetChanged(((SimplePhotosActivity)getActivity()).list);
		int position = ((SimplePhotosActivity)getActivity()).position;
		// Only a valid index is applied: with 3 photos and position 3, the pager stays on page 0.
		if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() > position) {
			viewPager.setBackgroundColor(Color.BLACK);
			viewPager.setCurrentItem(position);
		}
		viewPager.setBackgroundColor(getActivity().getResources().getColor(R.color.black));
		return viewPager;
	}

	@Override
	protected PhotosBasePagerAdapter getAdapter() {
		return new SimplePhotosAdapter(getActivity(), list);
	}

	@Override
	public void onLeft() {
		// With 5 photos, the toast appears only when the current item is 4.
		if (viewPager != null && pagerAdapter != null && viewPager.getCurrentItem() == (pagerAdapter.getCount() - 1)) {
			ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.photos_last));
		}
	}

	@Override
	public void onRight() {
		// The toast appears only on the first page, index 0.
		if (viewPager != null && viewPager.getCurrentItem() == 0) {
			ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.photos_first));
		}
	}

	@Override
	protected void onPageSelected(int position) {

	}

	@Override
	public boolean isDoubleZoom() {
		return true;
	}

	@Override
	public boolean isGuest() {
		return true;
	}

	@Override
	public boolean isScale() {
		return true;
	}

	@Override
	public void onDown() {
	}

	@Override
	public void onSingleTap() {
	}

	@Override
	public void onUp() {
	}

}

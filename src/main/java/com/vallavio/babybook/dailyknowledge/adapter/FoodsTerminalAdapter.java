/*
 * Pager adapter for plain enlarged food pictures. For each position, PhotosBasePagerAdapter calls
 * getItemView, which builds a bare PhotoView fitted to the center. The view is wired to the given
 * touch listener and loaded from the item's image URL through the base class's setImageView. No
 * layout is inflated and no text is shown.
 */
package com.vallavio.babybook.dailyknowledge.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.photos.PhotoView;
import com.vallavio.babybook.common.photos.PhotoViewAttacherTouchLListener;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;

import java.util.List;

/**
 * 食物大图适配器
 */
public class FoodsTerminalAdapter extends PhotosBasePagerAdapter {

	public FoodsTerminalAdapter(Activity activtiy, List<BeanInterface> list) {
		super(activtiy, list);
	}


	@Override
	protected View getItemView(int position, PhotoViewAttacherTouchLListener touchListener) {
		return onInitView(position, touchListener);
	}

	/**
	 * Returns null when context or list is missing, when the index is past the end, or when the
	 * item is null. Each element is cast to Photos.
	 */
	private View onInitView(int position, PhotoViewAttacherTouchLListener touchListener) {
		if (context == null || list == null || list.size() <= position) {
			return null;
		}
		Photos photo = (Photos) list.get(position);
		if (photo == null) {
			return null;
		}
		PhotoView photoView = new PhotoView(context);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photoView.setPhotoViewAttacherTouchLListener(touchListener);
		setImageView(photoView, photo.getImgUrl());
		return photoView;
	}
	
}

/*
 * Photo pager adapter in which each page is a full-size, fit-centred PhotoView. Each view is wired
 * to the fragment's touch listener and loads its entry's image URL through GlideManager instead of
 * the base ImageLoaderUtils path.
 */
package com.vallavio.babybook.common.photos;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.util.List;

public class SimplePhotosAdapter extends PhotosBasePagerAdapter {

	public SimplePhotosAdapter(Activity context, List<BeanInterface> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(final int position, final PhotoViewAttacherTouchLListener mTouchListener) {
		return onInitView(position, mTouchListener);
	}

	/**
	 * 初始化viewpager
	 * 
	 * @param position
	 * @return
	 */
	private View onInitView(int position, final PhotoViewAttacherTouchLListener mTouchListener) {
		View view = null;
		// Returns null when the context or list is missing, the position is past the end, or the
		// entry is null; the base adapter then uses the container as the page. Every entry must
		// implement Photos, or the cast throws ClassCastException.
		if (context != null && list != null && list.size() > position) {
			final Photos obj = (Photos) list.get(position);
			if (obj != null) {
				PhotoView iv = new PhotoView(context);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setPhotoViewAttacherTouchLListener(mTouchListener);
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				iv.setLayoutParams(lp);
				setImageView(iv, obj.getImgUrl());
				view = iv;
			}
		}
		return view;
	}

	/**
	 * Overrides the two-argument base helper, so the page image loads through Glide; an empty URL
	 * shows the default thumbnail.
	 */
	@Override
	protected void setImageView(ImageView view, String url) {
		if (view != null) {
			if (!TextUtils.isEmpty(url)) {
				GlideManager.getInstance().display(url, view);
			} else {
				view.setImageResource(R.drawable.app_thumb_default_80_60);
			}
		}
	}
}

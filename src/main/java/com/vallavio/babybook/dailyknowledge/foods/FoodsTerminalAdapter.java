/*
 * Supplies pager pages that each show a single food photo. Each page is a PhotoView created in
 * code and fitted to the centre, with the pager's touch listener attached. The picture is loaded
 * from the photo URL through the base adapter's setImageView.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.photos.PhotoView;
import com.vallavio.babybook.common.photos.PhotoViewAttacherTouchLListener;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;

import java.util.List;

/**
 * 宜忌食材每个图片对应的Adapter
 *
 */
public class FoodsTerminalAdapter extends PhotosBasePagerAdapter {
	
	public FoodsTerminalAdapter(Activity context, List<BeanInterface> list) {
		super(context, list);
	}

	@Override
	protected View getItemView(int position, PhotoViewAttacherTouchLListener mTouchListener) {
		return onInitView(position,mTouchListener);
	}
	
	private View onInitView(int position,PhotoViewAttacherTouchLListener mTouchListener) {
		PhotoView img = null;
		// The method returns null when the context or list is missing, the position is past the
		// end of the list, or the entry is null.
		if(context != null && list != null && list.size() > position ){
			Photos photo = (Photos) list.get(position);
			if(photo != null){
				img = new PhotoView(context);
				img.setScaleType(ImageView.ScaleType.FIT_CENTER); 
				img.setPhotoViewAttacherTouchLListener(mTouchListener);
				setImageView(img, photo.getImgUrl());
			}
		}
		return img;
		
	}
	

}

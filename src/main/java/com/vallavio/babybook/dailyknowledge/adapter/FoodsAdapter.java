/*
 * Pager adapter for large food pictures. For each position it inflates a page with a zoomable
 * PhotoView, a title, a description, a hidden detail button and a collect icon, all filled from
 * the Photos item at that index. PhotosBasePagerAdapter asks for pages through getItemView and
 * supplies context, list and setImageView. Callers can set a callback for when the image on one
 * chosen page loads, and another that runs after the detail button opens the picture list screen.
 * Collecting needs a login and a network, and the icon is checked again after either outcome.
 */
package com.vallavio.babybook.dailyknowledge.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.Foods;
import com.vallavio.babybook.common.photos.PhotoView;
import com.vallavio.babybook.common.photos.PhotoViewAttacherTouchLListener;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.List;

/**
 * 大图查看适配器
 */
public class FoodsAdapter extends PhotosBasePagerAdapter {

	/**
	 * Set together with currentItem by setOnFirstImageLoadListener. Only the page at currentItem
	 * gets the load callback.
	 */
	private OnFirstImageLoadListener onFirstImageLoadListener;
	private OnDetailClickListener mOnDetailClickListener;
	private int currentItem;

	public interface OnFirstImageLoadListener{
		void onLoadComplete();
	}
	public interface OnDetailClickListener{
		void onDetailClick(int pos,String imaId);
	}

	public FoodsAdapter(Activity activtiy, List<BeanInterface> list) {
		super(activtiy, list);
		DisplayUtils.convertDIP2PX(activtiy, 15.0F);
	}

	@Override
	protected View getItemView(final int position, PhotoViewAttacherTouchLListener touchListener) {
		return onInitView(position, touchListener);
	}

	/**
	 * Returns null when context or list is missing, when the position is past the end, or when the
	 * item is null. Each element is cast to Photos, so any other BeanInterface type throws
	 * ClassCastException.
	 */
	private View onInitView(final int position, PhotoViewAttacherTouchLListener touchListener) {
		if (context == null || list == null || list.size() <= position) {
			return null;
		}
		final Photos photo = (Photos) list.get(position);
		if (photo == null) {
			return null;
		}

		View view = LayoutInflater.from(context).inflate(R.layout.foods_item_layout, null);
		PhotoView mPhotoView = (PhotoView) view.findViewById(R.id.foods_item_detail_img);
		TextView title = (TextView) view.findViewById(R.id.foods_detail_title);
		TextView des = (TextView) view.findViewById(R.id.foods_detail_des);
		mPhotoView.setPhotoViewAttacherTouchLListener(touchListener);
		// The photo is forced to full screen width in a 4:3 box, so 1080 px wide gives 810 px
		// high. The cast assumes the PhotoView's parent in the layout is a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotoView.getLayoutParams();
		params.height = Env.screenWidth*3/4;
		params.width = Env.screenWidth;
		mPhotoView.setLayoutParams(params);
		setText(title, photo.getImgName());
		setText(des, photo.getImgDesp());
		// Errors are ignored, so a failed load never calls onLoadComplete. Every other page loads
		// its image with no listener.
		if(onFirstImageLoadListener != null && position == currentItem){
			LogUtils.d("v2.7修改,当第一张图片显示出来后才显示引导图");
			ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
				@Override
				public void onSuccess() {
					onFirstImageLoadListener.onLoadComplete();
				}

				@Override
				public void onError() {

				}
			};
			setImageView(mPhotoView, photo.getImgUrl(),imageLoadingListener);
		}else{
			setImageView(mPhotoView, photo.getImgUrl());
		}

		Button detailBtn = (Button) view.findViewById(R.id.foods_detail_btn);
		// 隐藏详情入口区域
		View btnLl = view.findViewById(R.id.foods_detail_page);
		// While this container is GONE, the button's click handler below cannot be reached.
		btnLl.setVisibility(View.GONE);
		detailBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The bundle carries the image id, an empty title and a fixed type of 6. The
				// outside listener is told only after the jump has started.
				Bundle bundle = new Bundle();
				bundle.putString("key_id", photo.getImgId());
				bundle.putString("key_title", "");
				bundle.putInt("key_type", 6);
				JumpUtils.toPediaImgsActivity(context, bundle);
				if(mOnDetailClickListener != null){
					LogUtils.d("photo.getImgId():"+photo.getImgId());
					mOnDetailClickListener.onDetailClick(position,photo.getImgId());
				}
			}
		});
		final ImageView collect = (ImageView)view.findViewById(R.id.foods_detail_collect);
		// Shows the stored collect state as soon as the page is built.
		CollectUtils.checkCollectBg(context, collect, photo);
		collect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Without a login the user goes to the login screen, and without a network a
				// failure toast is shown. Otherwise the icon is checked again on both success and
				// failure, so it shows the stored state.
				if(AccountUtils.isLogin(context)){
					if(NetworkUtils.isNetworkAvailable(context)){
						CollectUtils.onCollect(context, photo, collect, new CollectUtils.OperatorListener() {
							
							@Override
							public void onSuccess(String msg) {
								CollectUtils.checkCollectBg(context, collect, photo);
								
							}
							
							@Override
							public void onFailure(int statusCode, String msg) {
								CollectUtils.checkCollectBg(context, collect, photo);
								
							}
						});
					}else{
						ToastUtils.show(context, R.drawable.app_toast_failure, context.getResources().getString(R.string.app_later));
					}
				}else{
					JumpUtils.toLoginActivity(context);
				}
				
			}
		});
		return view;
	}

	
	/**
	 * Pairs positions two by two: an even position returns the next item's id and an odd one the
	 * previous item's, so 4 gives item 5 and 5 gives item 4. Returns null when the partner is out
	 * of range or null. Items are cast to Foods.
	 */
	private String getNextId(int position){
		if(position%2 ==0){
			if(list!=null&&list.size()>position+1){
				Foods bean = (Foods) list.get(position+1);
				if(bean!=null){
					return bean.getId();
				}
			}
		}else{
			if(list!=null&&position-1>-1){
				Foods bean = (Foods) list.get(position-1);
				if(bean!=null){
					return bean.getId();
				}
			}
		}
		return null;
	}

	/**
	 * Returns 0 for an even position and 1 for an odd one. A negative odd position also gives 1,
	 * because its remainder is -1, which is not 0.
	 */
	private int getFlage(int position){
		int flage = 0;
		if(position%2 == 0){
			flage = 0;
		}else{
			flage = 1;
		}
		return flage;
	}




	/**
	 * Pages already built keep their plain image load, so this must run before pages are created
	 * for the index to take effect.
	 */
	public void setOnFirstImageLoadListener(OnFirstImageLoadListener onFirstImageLoadListener,int currentItem) {
		this.currentItem = currentItem;
		this.onFirstImageLoadListener = onFirstImageLoadListener;
	}
	public void setOnDetailClickListener(OnDetailClickListener onDetailClickListener){
		this.mOnDetailClickListener = onDetailClickListener;
	}
}

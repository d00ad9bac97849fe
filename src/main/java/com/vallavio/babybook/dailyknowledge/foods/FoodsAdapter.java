/*
 * Builds one pager page per food photo by inflating foods_item_layout, sizing the picture to the
 * full screen width at a 4:3 height, and filling in the title and description. Each page also gets
 * a detail button and a collect icon. Photos are treated as pairs: an even position goes with the
 * position after it and an odd position with the one before. getNextId returns the partner's id
 * and getFlage tells which half of the pair the page is, and both go to the detail screen. List
 * entries are cast to Photos for display and to Foods when the partner is looked up, so each entry
 * must be both.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pcgroup.common.android.utils.DisplayUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.photos.PhotoView;
import com.vallavio.babybook.common.photos.PhotoViewAttacherTouchLListener;
import com.vallavio.babybook.common.photos.Photos;
import com.vallavio.babybook.common.photos.PhotosBasePagerAdapter;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.dailyknowledge.foods.model.Foods;
import com.vallavio.babybook.personal.LoginActivity;

import java.util.List;

/**
 * 宜忌食材每个图片对应的Adapter
 */
public class FoodsAdapter extends PhotosBasePagerAdapter {

	private int padding;
	public FoodsAdapter(Activity context, List<BeanInterface> list) {
		super(context, list);
		// 15 dip converted to pixels for this activity's display density.
		padding = DisplayUtils.convertDIP2PX(context, 15);
	}

	@Override
	protected View getItemView(int position, PhotoViewAttacherTouchLListener mTouchListener) {
		return onInitView(position,mTouchListener);
	}
	
	private View onInitView(final int position,PhotoViewAttacherTouchLListener mTouchListener) {
		View view = null;
		// A view is built only when there is a context, a list and an entry at this position;
		// otherwise the method returns null, and a null entry also returns null.
		if(context != null && list != null && list.size() > position ){
			final Photos photo = (Photos) list.get(position);
			if(photo != null){
				view = LayoutInflater.from(context).inflate(R.layout.foods_item_layout, null);
				assert view != null;
				PhotoView img = (PhotoView) view.findViewById(R.id.foods_item_detail_img);
				TextView title = (TextView) view.findViewById(R.id.foods_detail_title);
				TextView des = (TextView) view.findViewById(R.id.foods_detail_des);
				img.setPhotoViewAttacherTouchLListener(mTouchListener);
				// The cast needs the image's parent in foods_item_layout to be a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
				// Integer arithmetic gives a 4:3 frame, so a 1080-pixel-wide screen gives a height
				// of 1080*3/4 = 810.
				params.height = Env.screenWidth *3 /4 ;
				params.width = Env.screenWidth;
				img.setLayoutParams(params);
				setText(title, photo.getImgName());
				setText(des, photo.getImgDesp());
				setImageView(img,photo.getImgUrl());
				
				Button detail = (Button) view.findViewById(R.id.foods_detail_btn);
				view.findViewById(R.id.foods_detail_page).setVisibility(View.GONE);
				detail.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						// Sends the detail screen this photo's id, the partner's id (null when
						// there is none) and the 0/1 flag, so the screen knows both halves of the
						// pair.
						JumpUtils.toFoodsTerminalActivity(context, photo.getImgId(),getNextId(position),getFlage(position)); 
					}
				});
				final ImageView collect = (ImageView) view.findViewById(R.id.foods_detail_collect);
				// Shows the current collected state first; both callbacks below repeat this call,
				// so the icon is redrawn after a failure as well as after a success.
				CollectUtils.setCollectBg(context,collect,photo);
				collect.setOnClickListener(new View.OnClickListener() { 
					@Override
					public void onClick(View v) {
						if(AccountUtils.isLogin(context)){
							CollectUtils.onCollect(context, photo,collect,new CollectUtils.OperatorListener() {
								
								@Override
								public void onSuccess(String msg) {
									CollectUtils.setCollectBg(context,collect,photo);
								}
								
								@Override
								public void onFailure(int errorCode, String msg) {
									CollectUtils.setCollectBg(context,collect,photo);
								}
							}); 
						}else{
							// A guest is sent to LoginActivity for a result with request code
							// 1000, and nothing is collected.
							JumpUtils.toActivityForResult(context, new Intent(context,LoginActivity.class),1000);
						}
					}
				});
			}
	}
		return view;
	}
	
	/**
	 * For position 4 this reads entry 5, and for position 5 it reads entry 4. Position 4 in a
	 * five-entry list returns null, as does a null partner.
	 */
	private String getNextId(int position) {
		if(position % 2 == 0){
			if(list != null && list.size() > position + 1){
				Foods foods = (Foods) list.get(position + 1);
				if(foods != null) 
					return foods.getId(); 
			}
		}else{
			if(list != null && position - 1 >-1){
				Foods foods = (Foods) list.get(position - 1);
				if(foods != null) return foods.getId();
			}
		}
		return null;
	}

	/**
	 * 标识当前是哪一项
	 * @param position
	 * @return
	 */
	private int getFlage(int position) {
		// 0 marks the first photo of a pair and 1 the second.
		return position % 2 == 0 ? 0 : 1;
	}
	
	

}

/*
 * PagerAdapter whose pages each show one FoodsDate as a horizontal strip: a day label, two image
 * tiles taken from that date's first two Foods, and a coloured next button. The day label depends
 * on the stage from StageHelper: pregnancy shows the week and a day offset, parenting cycles
 * weekday names, and pre-pregnancy uses real weekday names worked out from Env.day. currentPage
 * and currengImgUrl mark the selected photo. setCurrentItem updates them, and because
 * getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every page so that only the
 * selected tile hides its overlay. A tile click reports a flat photo index to the listener.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pcgroup.android.bitmap.util.RecyclingImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.dailyknowledge.foods.model.Foods;
import com.vallavio.babybook.dailyknowledge.foods.model.FoodsDate;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 宜忌食材列表展示的ADapter
 * 
 */
public class FoodsTopPageAdapter extends PagerAdapter {

	/**
	 * Click handlers are attached only when a page is built and only if this is already set, so
	 * setListener must run before the pager creates its pages.
	 */
	private FoodsTopListClcikListener listener;
	
	/**
	 * Together with currengImgUrl, decides which tile is drawn without its overlay.
	 */
	private int currentPage = 0; //当前item的位置
	private int childPosition = 0 ; //当前Item中子item的位置
	private final int TAG_DAY = 1; //标识点击的是左侧的时间
	private final int TAG_FIRST = 2;//标识点击的是第一张显示的图片
	private final int TAG_SECOND = 3;//标识点击的是第二张显示的图片
	
	private List<FoodsDate> list; //列表
	private Context context;

	private int stage;//当前的阶段
	private int id;

	private final int WEEKS_LENGTH = 7;
	/**
	 * Index 0 is Monday. The array labels parenting pages and also maps a weekday name back to an
	 * index in getCurrentItem.
	 */
	private String[] weeks = new String[]{"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
	/**
	 * Starts as the image URL of the first Foods on the first date, so that tile begins as the
	 * selected one.
	 */
	private String currengImgUrl; //当前选中的图片的URL


	public FoodsTopPageAdapter(Context context, List<FoodsDate> list) {
		this.context = context;
		this.list = list;
		// Read only once, here; setDay and initPergnantTitls look the stage up again on their own.
		stage = StageHelper.getStageById(Env.lemmaId);
		if(list != null && !list.isEmpty() && list.get(0) != null && list.get(0).getDetail() != null &&
				!list.get(0).getDetail().isEmpty() &&  list.get(0).getDetail().get(0) != null){
			currengImgUrl = list.get(0).getDetail().get(0).getImgUrl();
		}
		// Must run after list is assigned, because the number of titles follows the list size.
		initPergnantTitls();
	}

	public void setListener(FoodsTopListClcikListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A null page is not added to the container and is returned as null.
		View view = getItem(position);
		if(view != null){
			container.addView(view);
		}
		return view;
	}
	
	private View getItem(int position) {
		LinearLayout layout = null;
		if(context != null){
			layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			// One params object is shared by both tiles, and setDay also sets its gravity and
			// applies it to the day label, so all three views get the same size.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FoodsHelper.getFoodsListWidth(),FoodsHelper.getFoodsListHeight());
			TextView day = new TextView(context);
			RelativeLayout firstLayout = getImageLayout();
			RelativeLayout secondLayout = getImageLayout();
			Button next = new Button(context);
			setNext(next,position);
			layout.addView(day);
			if(firstLayout != null){
				layout.addView(firstLayout,layoutParams);
			}
			if(firstLayout != null){
				layout.addView(secondLayout,layoutParams);
			}
			// The strip is built even when the date or its foods are missing, leaving the label
			// and tiles empty.
			layout.addView(next,new LinearLayout.LayoutParams(FoodsHelper.getFoodsBtnWidth(),FoodsHelper.getFoodsListHeight()));
			
			if(list != null && list.size() > position){
				FoodsDate date = list.get(position);
				if(date != null){
					setDay(day,position,layoutParams);
					List<Foods> imgList = date.getDetail();
					// With fewer than two foods the tiles stay blank and get no click handlers.
					if(imgList != null && imgList.size() >= 2){
						setImage(firstLayout,imgList.get(0).getImage(),position);
						setImage(secondLayout,imgList.get(1).getImage(),position);
					   	// The id is only checked for being non-empty; each handler reports an
					   	// index computed from the page position.
					   	setOnClcikListener(day,TAG_DAY,position,imgList.get(0).getId());
					   	setOnClcikListener(firstLayout,TAG_FIRST,position,imgList.get(0).getId());
					   	setOnClcikListener(secondLayout,TAG_SECOND,position,imgList.get(0).getId());
					}
				   
				}
			}
		}
		return layout;
	}

	/**
	 * 获得一个RelativeLayout
	 * @return
	 */
	private RelativeLayout getImageLayout () {
		// Returns a tile in which an overlay view is stacked over the image at the same size;
		// setImage hides that overlay on the selected tile.
		RelativeLayout layout = null;
		if(context != null){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FoodsHelper.getFoodsListWidth(),FoodsHelper.getFoodsListHeight());
			layout = new RelativeLayout(context);
			RecyclingImageView img = new RecyclingImageView(context);
			View top = new View(context);
			top.setBackgroundColor(context.getResources().getColor(R.color.foods_img_top_bg));
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			layout.addView(img,lp);
			// The overlay is added after the image so it is drawn on top.
			layout.addView(top, lp);
		}
		return layout;
		
	}
	
	/**
	 * 设置next button的背景色
	 * @param next
	 */
	private void setNext(TextView next,int position) {
		// The last page gets its own background. Other pages alternate the two colours in the
		// opposite order to setDay, so a page's button matches the day label of the page after it.
		if(next!= null){
			if(position == getCount() -1){
				next.setBackgroundColor(Color.parseColor("#C0C0C0"));
			}else if(position % 2 == 0){
				next.setBackgroundColor(Color.parseColor("#A4DC68"));
			}else{
				next.setBackgroundColor(Color.parseColor("#83D0C6"));
			}
		}
	}
	
	/**
	 * Even pages and odd pages take the two colours in turn, and the text depends on the stage
	 * looked up just below.
	 */
	private void setDay(TextView t,int position,LinearLayout.LayoutParams layoutParams) {
		if(t != null && layoutParams != null){
			layoutParams.gravity = Gravity.CENTER;
			if(position % 2 == 0){
				t.setBackgroundColor(Color.parseColor("#83D0C6"));
			}else{
				t.setBackgroundColor(Color.parseColor("#A4DC68"));
			}
			t.setTextColor(Color.WHITE);
			t.setGravity(Gravity.CENTER); 
			t.setLayoutParams(layoutParams);
			int state = StageHelper.getStageById(Env.lemmaId);
			// Pregnancy shows "第N周" at 16sp above the day offset at 22sp. The text is appended to
			// a freshly created view.
			if(StageHelper.STAGE_HUAIYUN ==  state){
				// The week number is the same on every page; only the day offset changes with the
				// position.
				String s = "第" + Env.weekOfHuaiYun + "周";
				String day = getPregnantDay(position);
				SpannableString spanString = new SpannableString(s +"\n" + day);
				spanString.setSpan(new AbsoluteSizeSpan(FoodsHelper.sp2px(context, 16)),0,s.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanString.setSpan(new AbsoluteSizeSpan(FoodsHelper.sp2px(context, 22)),s.length(),spanString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 				t.append(spanString);
			}else if(StageHelper.STAGE_YUER ==  state){
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				// Parenting cycles the weekday names, so position 8 shows weeks[1], "星期二".
				if(weeks!= null && weeks.length > position % WEEKS_LENGTH && !TextUtils.isEmpty(weeks[position%WEEKS_LENGTH])){
					t.setText(weeks[position%WEEKS_LENGTH]);
				}
	     	}else if(state==StageHelper.STAGE_BEIYUN){
	     		t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				// Pre-pregnancy uses the weekday titles precomputed in initPergnantTitls.
				if(pergnantTitls != null && pergnantTitls.size() > position){
				   t.setText(""+pergnantTitls.get(position));
				}
	     	}
		}
	}

	/**
	 * 孕几周中几天的方法
	 * @param position
	 * @return
	 */
	private String getPregnantDay(int position) {
		// Position 0 gives "整" and position 3 gives "+3天".
		return position == 0 ? "整" : "+" + position + "天";
	}
	/**
	 * item上的图片
	 * @param layout
	 * @param imgUrl
	 */
	private void setImage(RelativeLayout layout,String imgUrl,int position) {
		// Each image child is loaded asynchronously. Each other child, which is the overlay, is
		// hidden only when this page is currentPage and its URL equals currengImgUrl, and is shown
		// otherwise.
		if(layout != null && !TextUtils.isEmpty(imgUrl)){
			int count = layout.getChildCount();
			if(count > 0){
				for(int i= 0; i < count;i++){
					if(layout.getChildAt(i) instanceof RecyclingImageView){
						// While loading, on an empty URI and on failure the app logo is shown; the
						// picture is cached in memory and on disk, decoded as RGB_565 and faded in
						// over 500 ms.
						DisplayImageOptions options = new DisplayImageOptions.Builder()
						.showImageOnLoading(R.drawable.app_logo_4_3)
						.showImageForEmptyUri(R.drawable.app_logo_4_3)
						.showImageOnFail(R.drawable.app_logo_4_3)
						.cacheInMemory(true)
						.cacheOnDisk(true)
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new FadeInBitmapDisplayer(500, false, true,true))
						.build();
 						Config.imageLoader.displayImage(imgUrl, (RecyclingImageView)layout.getChildAt(i), options);
					}else{
						if(currentPage == position && imgUrl.equals(currengImgUrl)){
							layout.getChildAt(i).setVisibility(View.GONE);
						}else{
							layout.getChildAt(i).setVisibility(View.VISIBLE);
						}
						
					}
				}
			}
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		return view == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Makes ViewPager drop and recreate every page on notifyDataSetChanged, which is how
		// overlay visibility is refreshed.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Looks for the child whose id matches on the given page. currentPage changes whenever the
	 * page index is valid, but the pages are only rebuilt when a match is found.
	 */
	public void setCurrentItem(int currentPage,String id) {
		if(currentPage >= 0 && list != null && list.size() > currentPage && !TextUtils.isEmpty(id)){
			this.currentPage = currentPage;
			FoodsDate date = list.get(currentPage);
			if(date != null){
				List<Foods> childList = date.getDetail();
				if(childList != null){
					int size = childList.size();
					if(size > 0){
						for (int i = 0; i < size; i++) {
							if(childList.get(i) != null && id.equals(childList.get(i).getId())){
								childPosition = i;
								currengImgUrl = childList.get(i).getImgUrl();
								notifyDataSetChanged();
							    break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Only TAG_FIRST and TAG_SECOND attach a handler. On page 3 the first tile reports 6 and the
	 * second reports 7, which matches the even/odd pairing of photos.
	 */
	private void setOnClcikListener(View v,final int tag, final int position,String id) {
		if(v != null && !TextUtils.isEmpty(id) && listener != null){
			if(TAG_FIRST == tag){
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.setCurrengItem(position * 2);
					}
				});
			}else if(TAG_SECOND == tag){
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.setCurrengItem(position * 2 + 1);
					}
				});
			}
		}
	}

	/**
	 * Returns the id of the second Foods on the page, or null when the page or its second entry is
	 * missing.
	 */
	private String getSecondId(int position) {
		if(list != null && list.size() > position && list.get(position) != null){
			List<Foods> tempList = list.get(position).getDetail();
			if(tempList != null && tempList.size() >= 2){
				Foods foods = tempList.get(1);
				if(foods != null)
					return foods.getId();
			}
		}
		return null;
	}

	/**
	 * 获得当前需要显示的时间
	 *
	 * @param week
	 * @return
	 */
	public int getCurrentItem(String week){
		LogUtils.d("当前getCurrentItem的stage:" + stage);
		int position = 0;
		if(stage == StageHelper.STAGE_BEIYUN){
			// Pre-pregnancy wraps over 28 days, so day 1 gives 0 and day 30 gives 1. A day of 0
			// gives -1, because Java's % keeps the sign.
			position = (Env.day - 1 )%28;
		}else{
			// Outside pre-pregnancy, a weekday name returns its index 0 to 6; an empty or
			// unmatched name falls through to 0.
			if(!TextUtils.isEmpty(week)){
				for(int i=0;i<7;i++){
					if(week.equals(weeks[i])){
						return i;
					}
				}
			}
		}
		return position;
	}

	/**
	 * Stays null outside pre-pregnancy or when the list is empty; setDay checks for null.
	 */
	private List<String> pergnantTitls;
	/**
	 * Starts Env.day days before today and moves forward one day before formatting each entry, so
	 * with Env.day = 3 entry 2 is today, the same index that getCurrentItem gives. "EEEE" produces
	 * the full weekday name in the default locale.
	 */
	private void initPergnantTitls(){
		int state = StageHelper.getStageById(Env.lemmaId);
		if(state == StageHelper.STAGE_BEIYUN && list != null ){
			int size = list.size();
			if(size > 0){
				pergnantTitls = new ArrayList<String>();
				Calendar  currCal=Calendar.getInstance();
				currCal.setTime(new Date());
				currCal.add(Calendar.DATE, -Env.day);
				SimpleDateFormat sf = new SimpleDateFormat("EEEE");
				for(int i= 0;i < size;i++){
					currCal.add(Calendar.DATE, 1);
					pergnantTitls.add(sf.format(currCal.getTime()));
				}
			}
		}
	}
}

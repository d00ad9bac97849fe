/*
 * ViewPager adapter for the top strip of the food screen. Each page is one FoodsDate, laid out in
 * a row as a day label, two dimmed food thumbnails and a colored button at the end. The label
 * depends on the stage from StageHelper: a pregnancy week and day offset for stage 2, a weekday by
 * position for stage 3, and a date-based weekday title for stage 1. Page p covers picture items 2p
 * and 2p+1, and thumbnail taps report those indices to the listener. setCurrentItem records the
 * chosen page and image URL, then redraws every page so the chosen thumbnail can lose its overlay.
 */
package com.vallavio.babybook.dailyknowledge.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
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

import androidx.viewpager.widget.PagerAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Foods;
import com.vallavio.babybook.common.model.FoodsDate;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.RecyclingImageView;
import com.vallavio.babybook.dailyknowledge.foods.FoodsHelper;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTopListClcikListener;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 顶部食物列表adapter
 */
public class FoodsTopPageAdapter extends PagerAdapter {
	/**
	 * TAG_FIRST and TAG_SECOND do two jobs: they are stage values compared in setDay, and flags
	 * that pick the first or second thumbnail in setOnClcikListener.
	 */
	private final int TAG_FIRST = 2;
	private final int TAG_SECOND = 3;
	private final int WEEKS_LENGTH = 7;
	private final String[] weeks = new String[]{"星期一","星期二","星期三","星期四","星期五","星期六","星期日"};
	private final Context context;
	private final List<FoodsDate> list;
	private FoodsTopListClcikListener listener;
	/**
	 * currentPage and currengImgUrl together mark the chosen thumbnail. setImage hides the dark
	 * overlay only where both match.
	 */
	private int currentPage = 0;
	private int id;
	/**
	 * Filled only in stage 1 by initPergnantTitls, with one title per list entry.
	 */
	private List<String> pergnantTitls;
	/**
	 * Read once here, while setDay looks the stage up again on each call.
	 */
	private final int stage;
	private String currengImgUrl;
	public FoodsTopPageAdapter(Context context,List<FoodsDate> list){
		this.context = context;
		this.list = list;
		stage = StageHelper.getStageById(Env.lemmaId);
		// The chosen image starts as the URL of the first food of the first day, when all of these
		// exist.
		if(list != null && !list.isEmpty() && list.get(0) != null && list.get(0).getDetail() != null && !list.get(0).getDetail().isEmpty() && list.get(0).getDetail().get(0) != null){
			currengImgUrl = list.get(0).getDetail().get(0).getImgUrl();
		}
		initPergnantTitls();
	}



	public void setListener(FoodsTopListClcikListener foodsTopListClcikListeners){
		listener = foodsTopListClcikListeners;
	}
	@Override
	public int getCount() {
		return list != null?list.size():0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// getItem returns null only when context is null. In that case nothing is added and null
		// is returned as the page key.
		View view = getItem(position);
		LogUtils.d("position    :   "+position);
		if(view != null){
			container.addView(view);
		}
		return view;
	}

	/**
	 * Builds a new page on every call. One LayoutParams object is shared by both thumbnails and,
	 * through setDay, by the label, so the label gets the thumbnail width and height too.
	 */
	private View getItem(final int position){
		if(context == null){
			return null;
		}
		final LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams numLlLayoutParams = new LinearLayout.LayoutParams(FoodsHelper.getFoodsListWidth(), FoodsHelper.getFoodsListHeight());
		TextView textView = new TextView(context);

		RelativeLayout relativeLayout = getImageLayout();

		RelativeLayout relativeLayout2 = getImageLayout();
		Button textView2 = new Button(context);
		setNext(textView2, position);
		linearLayout.addView(textView);
		if(relativeLayout != null){
			linearLayout.addView(relativeLayout, numLlLayoutParams);
		}
		if(relativeLayout != null){
			linearLayout.addView(relativeLayout2, numLlLayoutParams);
		}
		linearLayout.addView(textView2,new LinearLayout.LayoutParams(FoodsHelper.getFoodsBtnWidth(), FoodsHelper.getFoodsListHeight()));
		if(list != null && list.size() > position){
			FoodsDate foodsDate = list.get(position);
			if(foodsDate != null){
				setDay(textView,position,numLlLayoutParams);
				List<Foods> detail = foodsDate.getDetail();
				// A day with fewer than two foods keeps blank thumbnails and no click handlers.
				// Only the first two foods are ever shown.
				if(detail != null && detail.size() >= 2){
					setImage(relativeLayout,detail.get(0).getImage(),position);
					setImage(relativeLayout2,detail.get(1).getImage(),position);
					// Flag 1 matches neither TAG_FIRST nor TAG_SECOND, so setOnClcikListener sets
					// no listener on the label.
					setOnClcikListener(textView, 1, position,detail.get(0).getId());
					setOnClcikListener(relativeLayout, TAG_FIRST, position,detail.get(0).getId());
					setOnClcikListener(relativeLayout2, TAG_SECOND, position,detail.get(0).getId());
				}
			}
		}
		return linearLayout;
	}

	/**
	 * Stacks a FIT_XY image under a see-through colored overlay of the same size. setImage tells
	 * the two apart by type.
	 */
	private RelativeLayout getImageLayout(){
		if(context == null){
			return null;
		}
		RelativeLayout.LayoutParams numLlLayoutParams = new RelativeLayout.LayoutParams(FoodsHelper.getFoodsListWidth(), FoodsHelper.getFoodsListHeight());
		RelativeLayout relativeLayout = new RelativeLayout(context);
		RecyclingImageView textView = new RecyclingImageView(context);
		View textView2 = new View(context);
		textView2.setBackgroundColor(context.getResources().getColor(R.color.color_60000000));
		textView.setScaleType(ImageView.ScaleType.FIT_XY);
		relativeLayout.addView(textView,numLlLayoutParams);
		relativeLayout.addView(textView2,numLlLayoutParams);
		return relativeLayout;
	}


	/**
	 * The last page gets its own fixed color. Other pages alternate by parity, opposite to the
	 * label colors in setDay, so page 0's button uses page 1's label color.
	 */
	private void setNext(TextView textView,int position){
		if(textView == null){
			return;
		}
		if(position == getCount() - 1){
			textView.setBackgroundColor(Color.parseColor("#C0C0C0"));
		}else{
			if(position%2 == 0){
				textView.setBackgroundColor(Color.parseColor("#A4DC68"));
			}else{
				textView.setBackgroundColor(Color.parseColor("#83D0C6"));
			}
		}
	}

	private void setDay(TextView textView,int position,LinearLayout.LayoutParams params){
		if(textView == null || params == null){
			return;
		}
		// Changes the shared params object, so this gravity also applies to both thumbnails added
		// with it.
		params.gravity = Gravity.CENTER;
		if(position%2 == 0){
			textView.setBackgroundColor(Color.parseColor("#83D0C6"));
		}else{
			textView.setBackgroundColor(Color.parseColor("#A4DC68"));
		}
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(params);
		int stage = StageHelper.getStageById(Env.lemmaId);
		if(TAG_FIRST == stage){
			String pergnantWeek = "第"+Env.weekOfHuaiYun+"周";
			String pregnantDay = getPregnantDay(position);
			SpannableString spannableString = new SpannableString(pergnantWeek+"\n"+pregnantDay);
			spannableString.setSpan(new AbsoluteSizeSpan(FoodsHelper.sp2px(context, 16.0F)), 0, pergnantWeek.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(FoodsHelper.sp2px(context, 22.0F)),pergnantWeek.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.append(spannableString);
		}else if(TAG_SECOND == stage){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			// The weekday index repeats every seven pages, so position 9 shows weeks[2].
			if(weeks!=null&&weeks.length>position%WEEKS_LENGTH){
				if(!TextUtils.isEmpty(weeks[position%WEEKS_LENGTH])){
					textView.setText(weeks[position%WEEKS_LENGTH]);
				}
			}
		}else if(1 == stage){
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			// Titles are indexed straight by position. Positions past the title list keep an empty
			// label.
			if(pergnantTitls!=null&&pergnantTitls.size()>position){
				textView.setText(""+pergnantTitls.get(position));
			}
		}
	}

	private String getPregnantDay(int position){
		String day ;
		if(position == 0 ){
			day = "整";
		}else{
			day = "+"+position+"天";
		}
		return day;
	}


	/**
	 * Loads uri into each RecyclingImageView child. Every other child (the overlay) is hidden only
	 * when position equals currentPage and uri equals currengImgUrl; otherwise it is shown.
	 */
	private void setImage(RelativeLayout relativeLayout,String uri,int position){
		if(relativeLayout == null || TextUtils.isEmpty(uri)){
			return;
		}
		int childCount = relativeLayout.getChildCount();
		if(childCount > 0){
			for (int i = 0; i < childCount; i++) {
				if(relativeLayout.getChildAt(i) instanceof RecyclingImageView){
					ImageLoaderUtils.displayImage(uri, ((RecyclingImageView) relativeLayout.getChildAt(i)), null);
				}else{
					if(currentPage == position&&uri.equals(currengImgUrl)){
						relativeLayout.getChildAt(i).setVisibility(View.GONE);
					}else{
						relativeLayout.getChildAt(i).setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, which
	 * is how a change of choice is redrawn.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Does nothing unless the page index is in range and the id is non-empty. Once past that
	 * check, the page is stored even if no food matches. currengImgUrl changes and a redraw
	 * happens only when some food on that page has the id.
	 */
	public void setCurrentItem(int currentPage,String currengId){
		if(currentPage >= 0 && list != null && list.size() > currentPage && !TextUtils.isEmpty(currengId)){
			this.currentPage = currentPage;
			FoodsDate foodsDate = list.get(currentPage);
			if(foodsDate != null){
				List<Foods> details = foodsDate.getDetail();
				if(details != null){
					int size = details.size();
					if(size > 0){
						for (int i = 0; i < size; i++) {
							if(details.get(i)!=null&&currengId.equals(details.get(i).getId())){
								currengImgUrl = details.get(i).getImgUrl();
								notifyDataSetChanged();
								return;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Page p maps TAG_FIRST to 2p and TAG_SECOND to 2p+1, so page 3 gives 6 and 7. The id is used
	 * only to decide whether a listener is set.
	 */
	private void setOnClcikListener(View view,final int flag,final int position,String id){
		if(view == null || TextUtils.isEmpty(id) || listener == null){
			return;
		}
		if(TAG_FIRST == flag){
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.setCurrengItem(position*2);
				}
			};
			view.setOnClickListener(onClickListener );
		}else if(TAG_SECOND == flag){
			View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					listener.setCurrengItem(position*2+1);
				}
			};
			view.setOnClickListener(onClickListener );
		}
	}


	/**
	 * Returns the id of the day's second food, or null when the day, its detail list or that food
	 * is missing.
	 */
	private String getSecondId(int position){
		if(list != null && list.size() > position && list.get(position) != null){
			List<Foods> foods = list.get(position).getDetail();
			if(foods != null && foods.size() >= 2){
				Foods bean = foods.get(1);
				if(bean != null){
					return bean.getId();
				}
			}
		}
		return null;
	}


	/**
	 * 计算当前显示的数据位置：stage为1时按Env.day计算，否则按星期名称匹配。
	 * @param currentId 星期名称
	 * @return 从0开始
	 */
	public int getCurrentItem(String currentId){
		LogUtils.d("当前getCurrentItem的stage:"+stage);
		// Stage 1 wraps Env.day into 0..27, so day 30 gives 1. Day 0 gives -1, because Java's
		// remainder keeps the sign.
		if(1 == stage){
			return (Env.day-1)%28;
		}
		if(!StringUtils.isEmpty(currentId)){
			// Otherwise returns the index of the matching weekday name. It returns 0 when the name
			// is empty or matches nothing.
			for (int i = 0; i < WEEKS_LENGTH; i++) {
				if(currentId.equals(weeks[i])){
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * Stage 1 only. The calendar starts Env.dateOfMonth days before today and moves forward one
	 * day before each entry, so with dateOfMonth 3, entry 0 is the weekday of two days ago. Names
	 * use the default locale.
	 */
	private void initPergnantTitls(){
		if(1 == StageHelper.getStageById(Env.lemmaId) && list != null){
			int size = list.size();
			if(size > 0){
				pergnantTitls = new ArrayList<String>();
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date());
				cal.add(Calendar.DATE, -Env.dateOfMonth);
				SimpleDateFormat format = new SimpleDateFormat("EEEE");
				for (int i = 0; i < size; i++) {
					cal.add(Calendar.DATE, 1);
					pergnantTitls.add(format.format(cal.getTime()));
				}
			}
		}
	}
	
}

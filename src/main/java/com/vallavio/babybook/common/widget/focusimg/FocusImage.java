/*
 * Shows a list of Focus entries as a banner that can be swiped forever and that scrolls itself.
 * The pager's adapter reports Integer.MAX_VALUE pages and maps each page to an entry by taking the
 * page index modulo the list size. A RadioGroup of dots in the bottom-right corner tracks the
 * selected entry through the page-change listener. A Handler reposts a runnable every autoPlayTime
 * ms to move to the next page. Touch, window focus and attach/detach events stop or restart that
 * runnable. initFocusImg must run before the pager has data: it fixes size, builds the dots and
 * picks the start page.
 */
package com.vallavio.babybook.common.widget.focusimg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import java.util.List;

/**
 * 焦点图
 *
 */
public class FocusImage extends RelativeLayout {

	/** 图片自动滚动时间(默认三秒) **/
	private int autoPlayTime = 3000;
	/** 是否自动滚动(默认开启) **/
	private boolean isAutoPlay = true;
	/** 是否开启描述(默认关闭) **/
	private boolean isDescribe = false;
	/** dot坐标与margin **/
	private int margin;
	/** 自定义轮播图的资源 **/
	private List<Focus> list;
	/** 上下文 **/
	private Context context;
	/** dot指示器View **/
	private RadioGroup radioGroup;
	/** ViewPager **/
	private FocusViewPager viewPager;
	/** 处理轮播的handler **/
	private Handler handler;
	/** 滑动图片数量 **/
	private int size;
	/** 圆点指示器宽度 **/
	private int radioGroupW;
	/** 是否添加了两个图片的标识 true添加了 **/
	private boolean isAddList;
	private int width, height;
	/** 点击图片的监听器 **/
	private OnClickFocusImageItemListener itemClickListener;
	/** viewpager适配器 **/
	private FocusImageAdapter adapter;

	/**
	 * Moves one page forward, then calls startAutoPlay to post itself again. If isAutoPlay is
	 * false the chain ends without a new post. Stepping past the last page (MAX_VALUE - 1) wraps
	 * to page 0.
	 */
	private final Runnable autoPlayRunnable = new Runnable() {

		@Override
		public void run() {
			if (isAutoPlay && viewPager != null) {
				int pos = viewPager.getCurrentItem();
				pos++;
				if (pos >= Integer.MAX_VALUE) {
					pos = 0;
				} else if (pos <= 0) {
					pos = Integer.MAX_VALUE;
				}
				viewPager.setCurrentItem(pos);
				startAutoPlay();
			}
		}
	};

	private final OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// For a two-entry input the list has been doubled, so pos runs 0..3 rather than 0..1.
			if (itemClickListener != null && viewPager != null && list != null && !list.isEmpty()) {
				// The adapter index is effectively unbounded, so it is reduced modulo the list size
				// to an index in list.
				itemClickListener.onClickItem(viewPager.getCurrentItem() % list.size(),
						list.get(viewPager.getCurrentItem() % list.size()));
			}
		}
	};

	private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int pos) {
			onChangeItem(pos);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	public FocusImage(Context context) {
		super(context);
		init(context);
	}

	public FocusImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FocusImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		// Sets width and height before the pager is created, because the pager's layout params
		// below read them; a screen width of 1080 gives 1080x540.
		setFocusImageParams(Env.screenWidth, Env.screenWidth/2);
		viewPager = new FocusViewPager(context);
		adapter = new FocusImageAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		LayoutParams params = new LayoutParams(width, height);
		addView(viewPager, params);
		// The no-argument Handler is bound to the creating thread's looper, so the runnable runs
		// on that thread.
		handler = new Handler();
		// A margin of 10dp in pixels; it is used for the dot size, the dot group's right margin
		// and the description padding.
		margin = convertDIP2PX(10);
	}

	/**
	 * 初始化焦点图
	 * 
	 * @param list
	 */
	public void initFocusImg(List<Focus> list) {
		this.list = list;
		// For null or empty input only the minimum size and stored size drop to 0; the pager and
		// any earlier dots are left as they are.
		if (list == null || (list != null && list.isEmpty())) {
			setFocusImageParams(0, 0);
		} else {
			// initList must run before size is read, because it can grow the caller's list from
			// two to four entries in place.
			initList();
			size = list.size();
			initDot();
			// Starts far from page 0 so the user can also swipe backward. The start page is a
			// multiple of size, so it maps to entry 0; size 3 gives page 3000 and 3000 % 3 = 0.
			viewPager.setCurrentItem(size * 1000);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置是否自动滚动
	 * 
	 * @param isAutoPlay
	 */
	public void setAutoPlay(boolean isAutoPlay) {
		this.isAutoPlay = isAutoPlay;
	}

	/**
	 * 设置滚动时间(单位毫秒ms)
	 * 
	 * @param autoPlayTime
	 */
	public void setAutoPlayTime(int autoPlayTime) {
		this.autoPlayTime = autoPlayTime;
	}

	/**
	 * 设置是否需要描述信息
	 * 
	 * @param b
	 */
	public void setDescribe(boolean b) {
		isDescribe = b;
	}

	/**
	 * 开启轮播
	 */
	public void startAutoPlay() {
		// Removing first keeps at most one pending post, so repeated calls never speed the
		// carousel up.
		stopAutoPlay();
		handler.postDelayed(autoPlayRunnable, autoPlayTime);
	}

	/**
	 * 停止轮播
	 */
	public void stopAutoPlay() {
		handler.removeCallbacks(autoPlayRunnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Without window focus the start waits for onWindowFocusChanged.
		if (hasWindowFocus()) {
			startAutoPlay();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoPlay();
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			startAutoPlay();
		} else {
			stopAutoPlay();
		}
	}

	/**
	 * 设置自己的宽高
	 * 
	 * @param width
	 * @param height
	 */
	private void setFocusImageParams(int width, int height) {
		// Negative values are ignored. Only the fields and minimum sizes change; the pager's
		// existing layout params do not.
		if (width > -1 && height > -1) {
			setMinimumWidth(width);
			setMinimumHeight(height);
			initParams(width, height);
		}
	}

	/**
	 * 设置自己的宽高
	 * 
	 * @param params
	 */
	public void setFocusImageParams(ViewGroup.LayoutParams params) {
		if (params != null) {
			setLayoutParams(params);
			// MATCH_PARENT or WRAP_CONTENT arrive here as -1 or -2 and are stored as they are.
			// They then feed item minimum sizes and the dot height height / 5.
			initParams(params.width, params.height);
		}
	}

	/**
	 * 设置背景资源(资源ID)
	 * 
	 * @param resid
	 */
	public void setFocusImageBg(int resid) {
		setBackgroundResource(resid);
	}

	/**
	 * 设置背景资源(Drawable)
	 * 
	 * @param drawable
	 */
	public void setFocusImageBg(Drawable drawable) {
		if (drawable != null) {
			setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 获取焦点图图片数量
	 * 
	 * @return
	 */
	public int getCount() {
		// Counts the list after doubling, so a two-entry input reports 4.
		int size = 0;
		if (list != null) {
			size = list.size();
		}
		return size;
	}

	/**
	 * 初始化dot指示器
	 */
	private void initDot() {
		// Dots are built only for more than one entry; otherwise the else branch removes them and
		// sets radioGroupW to 0.
		if (size > 1 && context != null) {
			if (radioGroup == null) {
				radioGroup = new RadioGroup(context);
			}
			radioGroup.removeAllViews();
			// The group is detached before it is added again below, because addView rejects a view
			// that already has a parent.
			if (radioGroup.getParent() != null)
				removeView(radioGroup);
			radioGroup.setOrientation(RadioGroup.HORIZONTAL);
			RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(margin, margin);
			params2.setMargins(5, margin, 5, margin);
			params2.gravity = Gravity.CENTER_VERTICAL;
			int number = getDotNumber();
			for (int i = 0; i < number; i++) {
				RadioButton radioButton = new RadioButton(context);
				radioButton.setButtonDrawable(R.drawable.focus_image_dot_bg_selector);
				radioButton.setLayoutParams(params2);
				// Ids run 0..number-1, so each dot's id equals its child index, which onChangeItem
				// relies on.
				radioButton.setId(i);
				// Dots only show the position; taps on them are ignored.
				radioButton.setClickable(false);
				if (i == 0) {
					radioButton.setChecked(true);
				}
				radioGroup.addView(radioButton, i);
			}
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height / 5);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(ALIGN_PARENT_BOTTOM);
			params.rightMargin = margin;
			addView(radioGroup, params);
			// The natural width is measured now, before layout, so description bars can leave room
			// for the dots.
			radioGroupW = getViewWidth(radioGroup);
		} else if (radioGroup != null) {
			radioGroup.removeAllViews();
			removeView(radioGroup);
			radioGroupW = 0;
		}
	}

	/**
	 * 获取DOT的数量
	 * 
	 * @return
	 */
	private int getDotNumber() {
		int number = 0;
		if (isAddList) {
			// A doubled list of four entries still shows only the two real entries' dots.
			number = 2;
		} else {
			number = list != null ? list.size() : 0;
		}
		return number;
	}

	/**
	 * 初始化list 添加图片
	 */
	private void initList() {
		// Cleared on every call, so a list refilled with another size gets its own dots.
		isAddList = false;
		if (list != null && 2 == list.size()) {
			// The two-entry list becomes [a, b, a, b], and the pager cycles through four entries.
			list.add(2, list.get(0));
			list.add(3, list.get(1));
			isAddList = true;
		}
	}

	/**
	 * 设置控件大小
	 * 
	 * @param w
	 * @param h
	 */
	private void initParams(int w, int h) {
		width = w;
		height = h;
	}

	/**
	 * 滚动切换的时候选中对应的dot
	 * 
	 * @param i
	 */
	private void onChangeItem(int i) {
		if (size > 0 && radioGroup != null) {
			int num = radioGroup.getChildCount();
			if (num > 0) {
				int position = i % size;
				if (isAddList) {
					// With a doubled list, i = 4001 and size 4 give position 1, so dot 1 is
					// checked.
					int index = position % 2;
					radioGroup.check(radioGroup.getChildAt(index).getId());
				} else {
					radioGroup.check(radioGroup.getChildAt(position % num).getId());
				}
			}
		}
	}

	/**
	 * 条目ViewPager适配器
	 */
	private class FocusImageAdapter extends PagerAdapter {

		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		public int getCount() {
			// The page count is effectively endless; every adapter lookup reduces the page index
			// modulo the list size.
			return Integer.MAX_VALUE;
		}

		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged rebuild every live page, so new data,
			// descriptions and the dot width take effect.
			return POSITION_NONE;
		}

		public Object instantiateItem(ViewGroup container, int position) {
			View view = getItem(position);
			if (view != null) {
				container.addView(view);
			}
			return view;
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * 根据position获取view
		 * 
		 * @param position
		 * @return
		 */
		private View getItem(final int position) {
			if (context != null) {
				// A fresh view is built for each page index, so pages that map to the same entry
				// never share a view.
				RelativeLayout item = new RelativeLayout(context);
				item.setOnClickListener(onClickListener);
				item.setMinimumWidth(width);
				item.setMinimumHeight(height);
				TextView adText = new TextView(getContext());
				LayoutParams layoutParams = new LayoutParams(
						(int) getResources().getDimension(R.dimen.dp32),
						(int) getResources().getDimension(R.dimen.dp20));
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				adText.setGravity(Gravity.CENTER);
				adText.setText("广告");
				adText.setTextColor(getResources().getColor(R.color.white));
				adText.setVisibility(View.GONE);

				// The "广告" label shows only when the entry's type equals "ad".
				if(getFocus(position) != null && !StringUtils.isEmpty(getFocus(position).getType()) && getFocus(position).getType().equals("ad")){
					adText.setVisibility(View.VISIBLE);
				}

				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// A placeholder stays visible until the async load replaces it, or for good if the
				// load fails.
				image.setImageResource(R.drawable.app_logo_2_1);
				String url = getImgUrl(position);
				ImageLoaderUtils.load(url, image, new ImageLoadingListener() {
					@Override
					public void onSuccess() {
						if (list != null && !list.isEmpty()) {
							// An exposure is reported only after the image has loaded, and only
							// for entries that carry a JSON object.
							final Focus focus = list.get(position % list.size());
							if (focus.getJSONObject() != null && context != null) {
								AdCountExposureUtils.onExposure(CommonAdBean.parseBean(focus),null,null);
                            }
						}
					}
					@Override
					public void onError() {
					}
				});
				item.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				item.addView(adText, layoutParams);
				if (isDescribe) {
					TextView text = new TextView(context);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
					params.addRule(ALIGN_PARENT_BOTTOM);
					text.setGravity(Gravity.CENTER_VERTICAL);
					// The right padding adds radioGroupW, so the ellipsized single-line title
					// stops short of the dots.
					text.setPadding(margin, margin, radioGroupW + margin, margin);
					text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					text.setTextColor(Color.WHITE);
					text.setSingleLine(true);
					text.setEllipsize(TextUtils.TruncateAt.END);
					text.setBackgroundColor(getResources().getColor(R.color.half_transparent));
					text.setText(getDescribe(position));
					item.addView(text, params);
				}
				return item;
			}
			return null;
		}

		/**
		 * 获取图片url(最大值为Integer.MAX_VALUE 此处只获取list中的url进行判断)
		 * 
		 * @param position
		 * @return
		 */
		private String getImgUrl(int position) {
			String url = null;
			// Returns null when size is 0 or pos falls outside the list; the bounds check keeps
			// the lookup in range if the list shrank after size was set.
			if (size != 0) {
				int pos = position % size;
				if (pos > -1 && list != null && list.size() > pos) {
					Focus focus = list.get(pos);
					if (focus != null) {
						url = focus.getImage();
					}
				}
			}
			return url;
		}

		/**
		 * 获取描述信息
		 * 
		 * @param position
		 * @return
		 */
		private String getDescribe(int position) {
			// Defaults to an empty string, but it can still return null if the entry's title is
			// null.
			String describe = "";
			if (size > 0) {
				int pos = position % size;
				if (pos > -1 && list != null && list.size() > pos) {
					Focus focus = list.get(pos);
					if (focus != null) {
						describe = focus.getTitle();
					}
				}
			}
			return describe;
		}

		/**
		 * 获取对应位置的焦点数据
		 * 
		 * @param position
		 * @return
		 */
		private Focus getFocus(int position) {
			if (list != null && list.size() > 0){
				// Unlike getImgUrl, this uses the list's current length rather than the cached
				// size.
				int pos = position % list.size();
				if (pos > -1 && pos < list.size()) {
					Focus focus = list.get(pos);
					return focus;
				}
			}
			return null;
		}
	}

	/**
	 * dp转换像素
	 * 
	 * @param dip
	 * @return
	 */
	private int convertDIP2PX(float dip) {
		if (context != null) {
			final float scale = context.getResources().getDisplayMetrics().density;
			// Rounds half away from zero; density 2.75 and 10dp give 27.5 + 0.5 = 28 px.
			return (int) (scale * dip + (dip >= 0 ? 1 : -1) * 0.5f);
		} else {
			return (int) dip;
		}
	}

	/**
	 * 设置焦点图点击监听器
	 * 
	 * @param listener
	 */
	public void setOnClickItemListener(OnClickFocusImageItemListener listener) {
		itemClickListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A finger down pauses the carousel and lifting it resumes, and the event still
			// reaches super so the pager can scroll.
			stopAutoPlay();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			startAutoPlay();
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 处理点击事件的接口
	 *
	 */
	public interface OnClickFocusImageItemListener {
		/**
		 * pos is an index into the list as stored, which may be the doubled list.
		 */
		public void onClickItem(int pos, Focus focus);
	}

	/**
	 * 刷新数据
	 */
	public void notifyDataSetChanged() {
		// Call this only after initFocusImg has set a non-null list, because list.size() is read
		// directly. It does not reset the current page.
		if (adapter != null) {
			initList();
			size = list.size();
			initDot();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取view宽
	 * 
	 * @param view
	 * @return
	 */
	private int getViewWidth(View view) {
		int width = 0;
		if (view != null) {
			// Both specs are UNSPECIFIED, so the result is the view's natural width regardless of
			// its parent.
			int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(w, h);
			width = view.getMeasuredWidth();
		}
		return width;
	}
}

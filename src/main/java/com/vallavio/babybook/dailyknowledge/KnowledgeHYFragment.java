/*
 * Shows a day-by-day knowledge page for either pregnancy or the baby's first year. The page has a
 * horizontal strip of dates, a stage title, and a scrolling content area filled from a network
 * request keyed by lemmaId. initData builds the daily timestamp list and the date-to-position map,
 * and initView binds the views and selects the current day. initListeners wires the strip, back
 * button, reload and scroll behaviour, and loadDatas fetches and renders content. Every selection
 * path updates onClickTime and lemmaId before calling loadDatas. onViewCreated keeps that call
 * order because each step needs what the previous one built.
 */
package com.vallavio.babybook.dailyknowledge;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Knowledge;
import com.vallavio.babybook.common.model.KnowledgeListItem;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.dailyknowledge.adapter.HorizontalListViewAdapter;
import com.vallavio.babybook.dailyknowledge.widget.HorizontalListView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KnowledgeHYFragment extends BaseFragment {
	private CommonAdBean adBean;
	private PullToRefreshScrollView scroll;
	private TopBannerView topView;
	private TextView back;
	private LinearLayout main;
	private LoadView loadView;
	private LinearLayout content;
	private TextView status;
	private View itemView;
	/**
	 * Top banner height, used both as the animation distance when hiding the banner and as the
	 * height of the bottom spacer.
	 */
	private int height;
	/**
	 * Updated only by layoutListener, when the banner height reaches exactly 0 or its full height.
	 */
	private boolean isHide;
	/**
	 * 是否曝光过的
	 */
	private boolean isExposure;
	/**
	 * 列表第一天的时间戳
	 */
	private long mStart;
	/**
	 * 储存每天对应的时间戳
	 */
	private final List<Long> list = new ArrayList<>();

	/**
	 * 水平滚动条
	 */
	private HorizontalListView listView;

	/**
	 * listView适配器
	 */
	private HorizontalListViewAdapter mAdapter;
	/**
	 * 当前头部显示的第一项的位置
	 */
	private int firstItem;
	/**
	 * 当前头部显示的最后一项位置
	 */
	private int lastItem;

	/**
	 * 是否还在滚动的
	 */
	private boolean isScrolling;
	/**
	 * 当前滚动到childItem 发生的偏移 位置
	 */
	private int mMoveX;

	/**
	 * 点击的时间戳 current
	 */
	private long onClickTime;
	/**
	 * 当前的时间戳
	 */
	private long curTime;
	/**
	 * 每天对应的lemmaId
	 */
	private int lemmaId;
	/**
	 * 日期字符串到位置的映射，用于让listView跳转到对应的位置
	 */
	private final Map<String, Integer> map = new HashMap<>();

	/**
	 * 加入到list的时间戳个数（也就是天数）
	 */
	private int totalDay;
	/**
	 * 是否处于怀孕期间
	 */
	private boolean isHuaiYun;

	/** 头部 */
	private LinearLayout header;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.knowledge_hy_one_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initData();
		initView(view);
		initListeners();
		setLoadingVisible();
		loadDatas();
	}

	/**
	 * 初始化数据：判断当前页面显示的是宝宝还是怀孕相关的，获取开始的时间戳 mStart 和 lemmaId，
	 * 并用Map存储每个日期对应的位置
	 */
	private void initData() {

		curTime = System.currentTimeMillis();

		// Stage 2 selects pregnancy mode; any stage that takes neither branch leaves isHuaiYun at
		// its default false, so the baby branch runs.
		int status = StageHelper.getStage(getContext());

		if (status == 2) {
			isHuaiYun = true;
		} else if (status == 3 && Env.isBabyOneAge) {
			isHuaiYun = false;
		}

		if (isHuaiYun) {
			// Pregnancy mode always uses 260 daily entries counted from mStart.
			totalDay = 260;
			lemmaId = StageHelper.calcuteLemmaIdByDate(getActivity(), curTime);
			// 用lemmaId获取某一天的日期
			mStart = KnowledgeUtils.getThreeWeekLemmaId(lemmaId, curTime);
			onClickTime = curTime;
		} else {

			mStart = StageHelper.getBabyBirthLong(getActivity());
			// A leap year for the birth timestamp gives 366 entries, otherwise 365.
			if (TimeUtils.isRunYear(mStart))
			{
				totalDay=366;
			} else
			{
				totalDay=365;
			}
			lemmaId = KnowledgeUtils.changeToLemmaId(curTime, mStart);
			onClickTime = curTime;
		}

		// Entry i is mStart plus i whole days of 86,400,000 ms, so i=2 is mStart+172,800,000. The
		// map is keyed by date string, so any timestamp on the same day finds that position.
		for (int i = 0; i < totalDay; i++) {
			list.add(mStart + 24 * 60 * 60 * 1000L * i);
			map.put(TimeUtils.getTimeStrFromStamp(mStart + 24 * 60 * 60 * 1000L * i), i);
		}
	}

	private void initView(View view) {
		loadView = (LoadView) view.findViewById(R.id.index_loadView);
		main = (LinearLayout) view.findViewById(R.id.fragment_main);
		// 孕期的时候header
		header = (LinearLayout) view.findViewById(R.id.knowledge_main_header);
		final String stageTimeStrById = StageHelper.getStageTimeStrById(Env.lemmaId);
		status = (TextView) view.findViewById(R.id.knowledge_status);
		back = (TextView) view.findViewById(R.id.knowledge_back);
		topView = mBaseActivity.getTopBannerView();
		height = mBaseActivity.getTopBannerHeight();
		itemView = View.inflate(getContext(), R.layout.today_knowledge_text, null);
		scroll = (PullToRefreshScrollView) view.findViewById(R.id.knowledge_scroll);
		back.setVisibility(View.GONE);
		status.setText(stageTimeStrById);
		content = (LinearLayout) view.findViewById(R.id.knowledge_content);
		// 孕期  listView
		listView = (HorizontalListView) view.findViewById(R.id.horizontalScrollView);
		// The strip is one seventh of the screen width tall; onScroll likewise treats seven cells
		// as visible (lastItem = firstItem + 7).
		listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Env.screenWidth / 7));
		mAdapter = new HorizontalListViewAdapter(getActivity(), list);
		listView.setAdapter(mAdapter);
		showTodayIndex();

	}

	/**
	 * @description:展示今天的位置
	 */
	private void showTodayIndex() {
		// There are three cases: the selected day is in the last four days, the first four days,
		// or in between. In the middle case the strip starts three days earlier, so selecting
		// position 100 calls setSelection(97) and shows days 97 to 103 with 100 in the middle.
		// Each adapter update is posted 10 ms later, after setSelection has already been called.
		if (onClickTime > mStart + 24 * 60 * 60 * 1000L * (totalDay - 4)) {
			UIUtils.getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					// With 260 days the adapter gets first item 252, with the last cell offset by
					// one cell width minus 10 pixels.
					mAdapter.setSelectIndex(onClickTime, (Env.screenWidth / 7) - 10, totalDay - 8);
				}
			}, 10L);
			listView.setSelection(mAdapter.getCount());
		} else if (onClickTime < mStart + 24 * 60 * 60 * 1000L * 4) {
			UIUtils.getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mAdapter.setSelectIndex(onClickTime, 0, 0);
				}
			}, 10L);
			listView.setSelection(0);
		} else {
			UIUtils.getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					mAdapter.setSelectIndex(onClickTime, 0, map.get(TimeUtils.getTimeStrFromStamp(onClickTime)) - 3);
				}
			}, 10L);
			listView.setSelection(map.get(TimeUtils.getTimeStrFromStamp(onClickTime)) - 3);
		}
	}

	private void initListeners() {
		topView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

		scroll.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(int x, int y, int oldX, int oldY) {

				// The banner hides when the content first leaves the top, and shows again only
				// when back at the top while scrolling upward.
				if (scroll.getScrollY() > 0 && y > 0 && oldY == 0 && !isHide) {
					KnowledgeUtils.setAnimator(topView, height, true);
				} else if (scroll.getScrollY() == 0 && y < oldY && isHide) {
					KnowledgeUtils.setAnimator(topView, height, false);
				}

				// 底部广告露出时统计一次曝光
				if ((content.getHeight() - scroll.getHeight() - y) < itemView.getHeight()) {
					if (isExposure) {
						isExposure = false;
						if (adBean != null) {
							AdCountExposureUtils.executeExposure(adBean);
						}
					}

				} else {
					isExposure = true;
				}

			}
		});

		listView.setOnScrollListener(new HorizontalListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(HorizontalListView view, int scrollState) {
				// State 0 is idle and 1 is touch scrolling; any other state leaves isScrolling
				// unchanged.
				switch (scrollState) {
					case 0:
						isScrolling = false;
						LogUtils.d("SCROLL_STATE_IDLE   ");
						break;
					case 1:
						isScrolling = true;
						LogUtils.d("SCROLL_STATE_TOUCH_SCROLL   ");
						break;
				}
			}

			@Override
			public void onScroll(HorizontalListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
				lastItem = firstItem + 7;
				// Gives how far the first visible cell is scrolled past its left edge. For
				// example, child width 150 and scroll 470 give 470 % 150 = 20.
				mMoveX = Math.abs(getScrollX() % mAdapter.mChildWidth);
				mAdapter.setSelectIndex(onClickTime, mMoveX, firstItem);
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 不是一天
				if (!TimeUtils.isSameDate(list.get(position), onClickTime)) {

					// 点击的和当前时间戳不是同一天
					if (!TimeUtils.isSameDate(list.get(position), curTime)) {
						back.setVisibility(View.VISIBLE);
					} else { // 如果点击的是今天
						back.setVisibility(View.GONE);
					}

					// 更新选中的时间戳
					onClickTime = list.get(position);

					// Tapping the first visible cell moves the strip back one day, and tapping
					// lastItem moves it forward two. Tapping the seventh cell while the offset is
					// under half the cell's margin moves it forward one. For example, with
					// firstItem 50, tapping 50 selects 49 and tapping 57 selects 52. Any other tap
					// keeps the strip where it is.
					if (position == firstItem && position != 0) {// 选中的是头部前一个Item
						mAdapter.setSelectIndex(onClickTime, 0, firstItem - 1);
						listView.setSelection(firstItem - 1);
					} else if (position == lastItem && position != list.size() - 1) {// 点击的最后一个Item
						mAdapter.setSelectIndex(onClickTime, 0, firstItem + 2);
						listView.setSelection(firstItem + 2);
					} else if (position == lastItem - 1 && mMoveX < ((mAdapter.mChildWidth - mAdapter.mTextWidth) / 2)) {
						mAdapter.setSelectIndex(onClickTime, 0, firstItem + 1);
						listView.setSelection(firstItem + 1);
					} else {
						mAdapter.setSelectIndex(onClickTime, mMoveX, firstItem);
					}

					// 选中的时间戳
					long timeStamp = list.get(position);
					// The title and lemmaId follow the tapped day, so loadDatas requests that
					// day's content.
					if (isHuaiYun) {
						lemmaId = StageHelper.calcuteLemmaIdByDate(getActivity(), timeStamp);
						status.setText(StageHelper.getHuaiYunTitleByTargetDate(getActivity(), timeStamp));
					} else {
						lemmaId = KnowledgeUtils.changeToLemmaId(timeStamp, mStart);
						status.setText(KnowledgeUtils.getYuerStrById());
					}

					loadDatas();
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果滑动 结束掉
				if (isScrolling) {
					// The synthetic down event lands just inside the strip's top-left corner,
					// interrupting a running scroll before the strip jumps back to today.
					listView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
							MotionEvent.ACTION_DOWN, listView.getLeft() + 5, listView.getTop() + 5, 0));
				}
				back.setVisibility(View.GONE);

				if (isHuaiYun) {
					lemmaId = StageHelper.calcuteLemmaIdByDate(getActivity(), curTime);
					status.setText(StageHelper.getHuaiYunTitleByTargetDate(getActivity(), curTime));
				} else {
					lemmaId = KnowledgeUtils.changeToLemmaId(curTime, mStart);
					status.setText(KnowledgeUtils.getYuerStrById());
				}
				// showTodayIndex positions the strip from onClickTime, so it must be reset to
				// today first.
				onClickTime = curTime;
				loadDatas();
				showTodayIndex();
				MFEventUtils.addKnowledgeBackEvent(getContext());
			}
		});

		loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				// 请求数据，改变 标题的名字（状态）
				if (isHuaiYun) {
					// Reload re-requests the currently selected day, not today.
					lemmaId = StageHelper.calcuteLemmaIdByDate(getActivity(), onClickTime);
					status.setText(StageHelper.getHuaiYunTitleByTargetDate(getActivity(), onClickTime));
				} else {
					lemmaId = KnowledgeUtils.changeToLemmaId(onClickTime, mStart);
					status.setText(KnowledgeUtils.getYuerStrById());
				}
				loadDatas();
			}
		});

	}

	/**
	 * 获取知识数据
	 */
	private void loadDatas() {
		loadView.setVisible(true, false, false);
		loadView.setVisibility(View.VISIBLE);

		// The substitution is written back to the field, so the stored lemmaId changes as well as
		// the request.
		if (lemmaId == 15230) {
			lemmaId = 15229;
		}

		// lemmaId is appended as a query parameter to the configured KNOWLEDGELIST address.
		String url = InterfaceManager.getUrl("KNOWLEDGELIST") + "&lemmaId=" + lemmaId;

		LogUtils.d("URL :   " + url);
		AsyncHttpRequest.get(url, new AsyncHttpResponseImpl() {

			@Override
			public void onFailure(Exception e) {

				e.printStackTrace();
				// When an ad is configured, a failed load still appends the ad; the reload view is
				// shown in either case.
				if(KnowledgeUtils.hasKnowledgeAd(getActivity()))
				{
					KnowledgeUtils.setKnowledgeAd(getActivity(),content);
				}
				// setVisible(false, true) makes the main area invisible and shows the load view,
				// whether or not an ad was appended.
				setVisible(false, true);
				loadView.setVisible(false, true, false);
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				// Any exception while parsing or building views is routed to onFailure, so a
				// malformed response is handled like a network failure.
				try {
					KnowledgeListItem data = KnowledgeUtils.getKnowledgeAndCookDatas(jsonObject);
					KnowledgeUtils.addKnowledgeItemView(getActivity(), data, 0, content, true);
					// The main area is revealed 200 ms after the item views are added.
					UIUtils.getHandler().postDelayed(new Runnable() {

						@Override
						public void run() {
							setVisible(true, false);
						}
					}, 200);
					setKnowledgeAd(getActivity(), content);
					// 内容超出可见区域时，在底部补一块与顶栏等高的空白
					content.measure(0,0);
					int ContentLength = content.getMeasuredHeight();
					header.measure(0,0);
					if ((Env.screenHeight-height-header.getMeasuredHeight() < ContentLength))
					{
						View footerView = new View(mBaseActivity);
						footerView.setLayoutParams(new LinearLayout
								.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height));
						content.addView(footerView);
					}

				} catch (Exception e) {
					onFailure(e);
				}
			}
		});

	}

	/**
	 * 设置加载页面可见
	 */
	private void setLoadingVisible() {
		setVisible(false, true);
		loadView.setVisible(true, false, false);
	}

	/**
	 * 两个view可见或者隐藏 对应的处理
	 * @param visible
	 * @param load
	 */
	private void setVisible(boolean visible, boolean load) {
		// Guards calls made before initView has bound the views.
		if ((main == null) || (loadView == null)) {
			return;
		}
		if (visible) {
			main.setVisibility(View.VISIBLE);
		} else {
			main.setVisibility(View.INVISIBLE);
		}
		if (load) {
			loadView.setVisibility(View.VISIBLE);
		} else {
			loadView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 获取水平滑动距离
	 *
	 * @return
	 */
	private int getScrollX() {
		// Total horizontal offset is the first visible position times the cell width, minus that
		// cell's left edge. With position 3, width 150 and left -40, that is 3*150 + 40 = 490.
		// This assumes all cells have the same width.
		View c = listView.getChildAt(0); // this is the first visible row
		if (c == null)
			return 0;
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		return -c.getLeft() + firstVisiblePosition * c.getWidth();
	}

	/**
	 * topView 监听
	 */
	private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			// Heights between 0 and full, as during the banner animation, leave isHide unchanged.
			int curHeight = topView.getHeight();
			if (curHeight == height) {
				isHide = false;
			} else if (curHeight == 0) {
				isHide = true;
			}
		}
	};

	@Override
	public void onDestroy() {
		// Detaches the listener registered in initListeners so it no longer fires once the
		// fragment is destroyed.
		topView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		super.onDestroy();
	}

	
	/*********************************下面是广告处理*********************************/
	private boolean hasKnowledgeAd(Context context) {
		// An ad counts only when it has a title or a description.
		Knowledge knowledge = KnowledgeUtils.getKnowledgeListAd(context);
		if (knowledge == null || (knowledge.getTitle() == null && knowledge.getDescription() == null)) {
			return false;
		}
		return true;
	}

	/**
	 * The single itemView is filled in and added only when parseBean returns a bean. The same
	 * adBean is what the scroll listener reports as exposed and the click handler reports as
	 * clicked.
	 */
	private void setKnowledgeAd(Context context, ViewGroup content) {
		Knowledge knowledge = KnowledgeUtils.getKnowledgeListAd(context);
		if (!hasKnowledgeAd(context))
		{
			return;
		}
		// 设置标签为广告
		TextView label = (TextView) itemView.findViewById(R.id.knowledge_label);
		label.setBackground(null);
		label.setText("广告");

		TextView title = (TextView) itemView.findViewById(R.id.knowledge_title_tv);
		title.setText(knowledge.getTitle());
		TextView konwledge_content_tv = (TextView) itemView.findViewById(R.id.konwledge_content_tv);
		konwledge_content_tv.setText(knowledge.getDescription());

		LinearLayout text_layout = (LinearLayout) itemView.findViewById(R.id.text_layout);
		adBean = CommonAdBean.parseBean(knowledge);
		if (adBean != null) {
			content.addView(itemView);
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AdCountExposureUtils.onClick((FragmentActivity) context, adBean);
				}
			});
		}
	}
}

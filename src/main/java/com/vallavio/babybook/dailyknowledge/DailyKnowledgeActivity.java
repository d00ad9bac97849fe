/*
 * Shows a daily knowledge page for the user's current stage: a daily tip, an ad line, two daily
 * recipes and columns of article cards, each with a favourite toggle. onCreate reads the stage,
 * builds the request url, inflates one layout and then loads data, with the cache allowed first.
 * The JSON result flows through refreshBeiyunUI into the fill methods. Those methods bind
 * DailySection items onto the fixed list of DailyKnowledgeItem views and record each bound section
 * in realDailySectionList. onResume uses that list to query favourite state again. The fields
 * stage, isRefresh and isNeedRefresh, shared by the callbacks, decide which views are wired and
 * how load results are shown.
 */
package com.vallavio.babybook.dailyknowledge;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.DailyAd;
import com.vallavio.babybook.common.model.DailyCookBook;
import com.vallavio.babybook.common.model.DailyCookBookDetail;
import com.vallavio.babybook.common.model.DailySection;
import com.vallavio.babybook.common.model.DailyTimeline;
import com.vallavio.babybook.common.model.DailyTips;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.dailyknowledge.foods.FoodsActivity;
import com.vallavio.babybook.dailyknowledge.widget.CookieBookLayoutWithAutoPlay;
import com.vallavio.babybook.dailyknowledge.widget.DailyKnowledgeItem;
import com.vallavio.babybook.information.InfoActivity;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.pedia.PediaActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DailyKnowledgeActivity extends BaseActivity {

	private LoadView loadView;
	private PullToRefreshScrollView scrollView;
	private TextView dailyTipTv, expertInfo, cookBookMoreTv, adTv;
	private CookieBookLayoutWithAutoPlay cookBookLayout;
	private LinearLayout cookBookRoot, baikeBtn, yueduBtn;

	/**
	 * Built once in initData and reused by the first load, by reload from the load view and by
	 * pull-to-refresh.
	 */
	private String url;
	private List<DailyCookBook> cookBookList;
	private List<DailyTimeline> dailyTimelineList;
	private List<DailyTips> dailyTipsList;
	private List<DailyAd> dailyAdList;

	/**
	 * Set only by pull-to-refresh. It tells the load callbacks to end the pull animation instead
	 * of switching to the failure or content view, and it is cleared on both success and failure.
	 */
	private boolean isRefresh = false;
	/**
	 * Starts true so that a cache hit can render the page at once. It turns false after the first
	 * successful render, so cache callbacks from later requests are ignored and network data is
	 * kept.
	 */
	private boolean isNeedRefresh = true;
	/**
	 * Holds the value StageHelper returns for the lemma id. Values 1, 2 and 3 choose which views
	 * are looked up, which listeners are bound, which analytics event names are used and how the
	 * timeline is filled.
	 */
	private int stage;

	private View rootView;
	/**
	 * The same object as this, used by the anonymous and inner classes that need the Activity.
	 */
	private Activity mActivity;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView headerView) {
		if (headerView != null) {
			headerView.setCentre(null, "每日知识", null);
			headerView.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish(); // 关闭当前Activity
					mActivity.overridePendingTransition(R.anim.left_in,
							R.anim.right_out);
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Stage must be known before initData and initView run, because both branch on it.
		stage = StageHelper.getStageById(Env.lemmaId);
		initData();
		initView();
		// Passing false lets the first request answer from cache; reload and pull-to-refresh pass
		// true.
		loadDataForBeiyun(false);
	}

	private void initData() {
		cookBookList = new ArrayList<DailyCookBook>();
		dailyTimelineList = new ArrayList<DailyTimeline>();
		dailyTipsList = new ArrayList<DailyTips>();
		dailyAdList = new ArrayList<DailyAd>();

		// When no lemma id is set, a fixed id is written back into the shared Env before the url
		// is built, so other code also sees it.
		if (Env.lemmaId == 0) {
			Env.lemmaId = 635;
		}

		// For example, versionCode 30 and lemmaId 635 give base + "?v=30&lemmaId=635".
		url = InterfaceManager.getUrl("DAILY_KNOWLEDGE") + "?v="
				+ Env.versionCode + "&lemmaId=" + Env.lemmaId;
		// 备孕阶段统计
		if (stage == 1) {
			// The statistics call goes out only for stage 1 and uses a url without the version
			// parameter.
			CountUtils.count(
					mActivity,
					478,
					InterfaceManager.getUrl("DAILY_KNOWLEDGE") + "?lemmaId="
							+ Env.lemmaId);
		}
	}

	private void initView() {
		// rootView is inflated for every stage, from the page's only layout. If rootView already
		// exists, it is reused and only attached again.
		if (rootView == null) {
			rootView = View.inflate(mActivity,
					R.layout.daily_knowledge_for_pregnant_activity, null);
			initForPregnantView(rootView);
			initPublicView(rootView);
			initListener();
			// The page starts with the scroll view hidden and the loading state shown until a load
			// callback changes it.
			setLoadingVisible();
		}
		((ViewGroup) findViewById(R.id.contentLL)).addView(rootView);
	}

	private void initPublicView(View rootView) {
		scrollView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.daily_knowledge_sv);
		scrollView.setEnablePullRefresh(true);
		scrollView.setTimeTag(DailyKnowledgeActivity.class.getSimpleName());
		loadView = (LoadView) rootView
				.findViewById(R.id.daily_knowledge_loadView);

		// These three views are looked up only for stage 1, or for stage 3 when Env.isBabyOneAge
		// is false; for any other stage the fields stay null.
		if (stage == 1
				|| (stage == 3 && !Env.isBabyOneAge)) {
			dailyTipTv = (TextView) rootView
					.findViewById(R.id.daily_knowledge_daily_tip_tv);
			expertInfo = (TextView) rootView
					.findViewById(R.id.daily_knowledge_daily_tip_doc_tv);
			cookBookMoreTv = (TextView) rootView
					.findViewById(R.id.daily_knowledge_cookbook_more_tv);
		}

		adTv = (TextView) rootView.findViewById(R.id.daily_knowledge_ad_tv);
		cookBookRoot = (LinearLayout) rootView
				.findViewById(R.id.ll_daily_knowledge_cook);
		cookBookLayout = (CookieBookLayoutWithAutoPlay) rootView
				.findViewById(R.id.daily_knowledge_cookbook_layout);
		baikeBtn = (LinearLayout) rootView
				.findViewById(R.id.daily_knowledge_baike_ll);
		yueduBtn = (LinearLayout) rootView
				.findViewById(R.id.daily_knowledge_yuedu_ll);

	}

	private void initForPregnantView(View rootView) {
		// The nine cards are stored in a fixed order: slots 0-2, 3-5 and 6-8.
		// fillForPregnantColumnData addresses them by starting index, and fillPPdata by slot 0,
		// slots 1-3 and the last slot.
		dailyKnowledgeItemList = new ArrayList<DailyKnowledgeItem>();
		DailyKnowledgeItem eugenics_item1 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.eugenics_item1);
		DailyKnowledgeItem eugenics_item2 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.eugenics_item2);
		DailyKnowledgeItem eugenics_item3 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.eugenics_item3);
		DailyKnowledgeItem boy_or_girl_item1 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.boy_or_girl_item1);
		DailyKnowledgeItem boy_or_girl_item2 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.boy_or_girl_item2);
		DailyKnowledgeItem boy_or_girl_item3 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.boy_or_girl_item3);
		DailyKnowledgeItem policy_item1 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.policy_item1);
		DailyKnowledgeItem policy_item2 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.policy_item2);
		DailyKnowledgeItem policy_item3 = (DailyKnowledgeItem) rootView
				.findViewById(R.id.policy_item3);

		dailyKnowledgeItemList.add(eugenics_item1);
		dailyKnowledgeItemList.add(eugenics_item2);
		dailyKnowledgeItemList.add(eugenics_item3);
		dailyKnowledgeItemList.add(boy_or_girl_item1);
		dailyKnowledgeItemList.add(boy_or_girl_item2);
		dailyKnowledgeItemList.add(boy_or_girl_item3);
		dailyKnowledgeItemList.add(policy_item1);
		dailyKnowledgeItemList.add(policy_item2);
		dailyKnowledgeItemList.add(policy_item3);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking with Mofang, paired with Mofang.onPause in onPause.
		Mofang.onResume(this, "每日知识");
		// 查看该页面当前文章是否已经收藏
		if (dailyKnowledgeItemList != null && !dailyKnowledgeItemList.isEmpty()
				&& realDailySectionList != null
				&& !realDailySectionList.isEmpty()) {
			for (DailyKnowledgeItem item : dailyKnowledgeItemList) {
				for (DailySection dailySection : realDailySectionList) {
					if (dailySection.getId()
							.equals(item.getDailySectionId())) {
						CollectUtils.isCollect(this, dailySection,
								new MyResultHandler(item));
					}
				}
			}
		}

		// The recipe carousel plays only while the page is resumed; onPause stops it.
		if (cookBookLayout != null) {
			cookBookLayout.startAutoPlay();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (cookBookLayout != null) {
			cookBookLayout.stopAutoPlay();
		}

		Mofang.onPause(mActivity);
	}

	private void initListener() {
		loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
			@Override
			public void reLoad() {
				// Reload shows the loading state and then forces a network request.
				setLoadingVisible();
				loadDataForBeiyun(true);
			}
		});
		scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
			@Override
			public void onReFresh() {
				// The flag is set before the request so that the callbacks finish the pull gesture
				// rather than replace the page.
				isRefresh = true;
				loadDataForBeiyun(true);
			}
		});

		// 今日食谱查看更多
		if (1 == stage) {
			// Bound only when stage is 1, so the inner stage check always holds here.
			cookBookMoreTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (stage == 1) {
						Mofang.onEvent(mActivity, "day_0_click", "今日食谱");
					}
					CountUtils.count(mActivity, 505);
					Bundle bundle = new Bundle();
					// FoodsActivity receives the current lemma id under "key_id".
					bundle.putInt("key_id", Env.lemmaId);
					JumpUtils.startActivity(mActivity, FoodsActivity.class,
							bundle);
				}
			});
		}

		// 百科
		baikeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountUtils.count(mActivity, 503);
				// Stages 1, 2 and 3 map to the event names day_0_click, day_1_click and
				// day_2_click; other stages send no Mofang event, but the count call above still
				// runs.
				switch (stage) {
				case 1:
					Mofang.onEvent(mActivity, "day_0_click", "百科");
					break;
				case 2:
					Mofang.onEvent(mActivity, "day_1_click", "百科");
					break;
				case 3:
					Mofang.onEvent(mActivity, "day_2_click", "百科");
					break;
				}

				Bundle bundle = new Bundle();
				bundle.putBoolean("isFromKnowledge", true);
				JumpUtils.startActivity(mActivity, PediaActivity.class, bundle);
			}
		});

		// 阅读
		yueduBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CountUtils.count(mActivity, 504);
				// The event name is day_0_click whatever the stage.
				Mofang.onEvent(mActivity, "day_0_click", "悦读");
				JumpUtils.startActivity(mActivity, InfoActivity.class, null);
			}
		});
	}

	/**
	 * 从缓存或服务器获取备孕每日知识的数据
	 */
	private void loadDataForBeiyun(boolean isRefreshFromNet) {
		LogUtils.d("育儿阶段每日知识url：" + url);
		// Cache and network results both end in onSuccess. Any exception in parsing or binding
		// goes to onFailure.
		AsyncHttpRequest.get(url, isRefreshFromNet,
				new AsyncHttpResponseImpl() {
					@Override
					public void onCacheSuccess(JSONObject json) {
						// The cache result is used only until one render has succeeded.
						if ((null != json) && isNeedRefresh) {
							try {
								LogUtils.d("DailyKnowledgeFragment->数据从缓存获取");
								onSuccess(json);
							} catch (Exception e) {
								onFailure(e);
							}
						}
					}

					@Override
					public void onSuccess(JSONObject json) {
						if (null != json) {
							// When the Activity is finishing, the UI is left alone and the result
							// is reported as a failure.
							if (!mActivity.isFinishing()) // Activity已关闭时不更新UI
							{
								try {
									LogUtils.d("DailyKnowledgeFragment->数据从网络获取");
									refreshBeiyunUI(json);
								} catch (Exception e) {
									onFailure(e);
								}
							} else {
								onFailure(new Exception("not attached to Activity"));
							}
						} else {
							onFailure(new Exception("json is null"));
						}
					}

					@Override
					public void onFailure(Exception e) {
						LogUtils.d(e.getMessage());
						// A failed pull-to-refresh keeps the content already shown; only a failed
						// first load or reload shows the failure view.
						if (isRefresh) {
							scrollView.stopRefresh(false);
							isRefresh = false;
						} else {
							setFailureVisible();
						}
					}
				});
	}

	/**
	 * 根据服务器返回的json数据刷新UI
	 */
	private void refreshBeiyunUI(JSONObject json) throws Exception {
		LogUtils.d("DailyKnowledgeFragment->刷新UI");
		// The content is shown and the load view hidden before the fill steps run;
		// fillTimelineData can still switch to the no-data view afterwards.
		setVisible(true, false);
		// 自动更新数据Tips
		PageBean tipsBean = PageBean.parse(json, "tips",
				DailyTips.class.getName());
		// Each list is cleared before it is refilled, so a refresh replaces the data rather than
		// appending to it.
		dailyTipsList.clear();
		dailyTipsList.addAll(tipsBean.getList());
		fillDailyTipsData();

		// 广告Ad
		PageBean pageBean2 = PageBean.parse(json, "ad",
				DailyAd.class.getName());
		dailyAdList.clear();
		dailyAdList.addAll(pageBean2.getList());
		fillDailyAdData();

		// 今日食谱cookbook
		PageBean pageBean3 = PageBean.parse(json, "cookbook",
				DailyCookBook.class.getName());
		cookBookList.clear();
		cookBookList.addAll(pageBean3.getList());
		fillBeiyunCookBookData();

		// 每日知识timeline
		PageBean pageBean4 = PageBean.parse(json, "timeline",
				DailyTimeline.class.getName());
		dailyTimelineList.clear();
		// The section list is cleared together with the timeline, because the fill methods only
		// append to it.
		realDailySectionList.clear();
		dailyTimelineList.addAll(pageBean4.getList());
		fillTimelineData();

		if (isRefresh) {
			scrollView.stopRefresh(true);
			isRefresh = false;
		}
		// Once one render has succeeded, later cache callbacks are ignored.
		isNeedRefresh = false;
	}

	private void setCookieBookeLayout(final DailyCookBookDetail item1,
			final DailyCookBookDetail item2) {
		// The carousel gets exactly two recipes in this order, so position 0 is item1 and position
		// 1 is item2.
		List<DailyCookBookDetail> ll = new ArrayList<DailyCookBookDetail>();
		ll.add(item1);
		ll.add(item2);

		cookBookLayout.initCookieBook(ll, mActivity);
		cookBookLayout
				.setOnCookieBookLayoutClickListener(new CookieBookLayoutWithAutoPlay.CookieBookLayoutLinstener() {
					@Override
					public void onClick(int position, View v) {
						Mofang.onEvent(mActivity, "day_0_click", "今日食谱");
						// The tapped recipe's id always goes first. Tapping position 1 sends
						// (item2, item1, 1), and tapping position 0 sends (item1, item2, 0).
						if (position == 0) {
							LogUtils.d("CookieBookLayout被点击了,当前position=0");
							JumpUtils.toFoodsTerminalActivity(mActivity,
									item1.getId(), item2.getId(), Integer
											.valueOf(0));
						} else {
							LogUtils.d("CookieBookLayout被点击了,当前position=1");
							JumpUtils.toFoodsTerminalActivity(mActivity,
									item2.getId(), item1.getId(), Integer
											.valueOf(1));
						}
					}
				});
	}

	/**
	 * 填充广告数据
	 */
	private void fillDailyAdData() {
		// Only the first ad is used, and an empty list hides the ad view.
		if (dailyAdList == null || dailyAdList.isEmpty()) {
			adTv.setVisibility(View.GONE);
		} else {
			final DailyAd dailyAd = dailyAdList.get(0);
			if (dailyAd != null) {
				String content = dailyAd.getContent();
				String url = dailyAd.getUrl();
				// Empty content leaves the previous text, and an empty url sets no new click
				// listener.
				if (!TextUtils.isEmpty(content)) {
					adTv.setText(content);
				}
				if (!TextUtils.isEmpty(url)) {
					adTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AdCountExposureUtils.onClick(
									DailyKnowledgeActivity.this,
									CommonAdBean.parseBean(dailyAd));
						}
					});
				}
			}
		}
	}

	/**
	 * 填充备孕每日知识自动更新的tips数据
	 */
	private void fillDailyTipsData() {
		if (null != dailyTipsList && !dailyTipsList.isEmpty()) {
			for (DailyTips dailyTips : dailyTipsList) {
				// 服务器返回的是第几天
				String day = dailyTips.getDay();
				LogUtils.d("DailyKnowledgeFragment->备孕的第几天：" + day
						+ ";Env中dayOfBeiYunCircle的天数："
						+ Env.dayOfBeiYunCircle);
				// The match uses the day label built from Env.dayOfBeiYunCircle. Day 5 gives
				// "第5天". If several tips match, the last one wins.
				if (day.equals("第" + Env.dayOfBeiYunCircle + "天")) {
					dailyTipTv.setText(dailyTips.getTip());
					expertInfo.setText(dailyTips.getExpertname() + "\t"
							+ dailyTips.getExperttitle());
				}
			}
		}
	}

	/**
	 * 封装备孕今日食谱的数据
	 */
	private void fillBeiyunCookBookData() {
		if (null != cookBookList && !cookBookList.isEmpty()) {
			DailyCookBookDetail mDailyCookBookDetail = null;
			DailyCookBookDetail mDailyCookBookDetail2 = null;
			for (DailyCookBook mDailyCookBook : cookBookList) {
				String cookBookDay = mDailyCookBook.getDay();
				// Among recipes for the current day, the last one with at least two details
				// supplies the pair, and only its first two details are used.
				if (cookBookDay.equals("第" + Env.dayOfBeiYunCircle + "天")) {
					List<DailyCookBookDetail> detail = mDailyCookBook
							.getDetail();
					if (detail != null && detail.size() >= 2) {
						mDailyCookBookDetail = detail.get(0);
						mDailyCookBookDetail2 = detail.get(1);
					}
				}
			}

			// The section is hidden when no pair is found. An empty cookbook list leaves its
			// visibility unchanged.
			if (mDailyCookBookDetail != null && mDailyCookBookDetail2 != null) {
				cookBookRoot.setVisibility(View.VISIBLE);
				setCookieBookeLayout(mDailyCookBookDetail,
						mDailyCookBookDetail2);
			} else {
				cookBookRoot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 封装时间线的数据
	 */
	private void fillTimelineData() {
		// An empty timeline switches the page to the no-data state, even though refreshBeiyunUI
		// showed the content first.
		if (null != dailyTimelineList && !dailyTimelineList.isEmpty()) {
			// 填充数据
			switch (stage) {
			case 1:
				fillForPregnantData();
				break;
			// Stage 2 binds no timeline data to the cards.
			case 2:

				break;
			case 3:
				fillPPdata("发育指标", "爸妈必读", "早教小课堂");
				break;
			}

		} else {
			setNoDataVisible();
		}
	}

	private void fillForPregnantData() {
		// Each column title fills three cards from its starting slot: 0, 3 and 6.
		fillForPregnantColumnData("优生优育", 0);
		fillForPregnantColumnData("生男生女", 3);
		fillForPregnantColumnData("生育政策", 6);
	}

	private void fillForPregnantColumnData(String columnTitle,
			int firstItemIndex) {
		// A timeline with a matching title fills three cards from its first three sections. With
		// fewer than three sections the column is left as it was. Each card gets the section id
		// and collect type, is added to realDailySectionList, has its favourite state queried, and
		// gets its text and both listeners.
		if (dailyTimelineList != null && dailyTimelineList.size() > 0) {
			for (DailyTimeline dailyTimeline : dailyTimelineList) {
				if (columnTitle.equals(dailyTimeline.getTitle())) {
					// 获取该tab下所有的情况，做出相对应的处理，这里只摄取指定的3个情况数据并处理,
					List<DailySection> list = dailyTimeline.getSection();
					if (null != list && list.size() >= 3) {
						for (int i = 0; i < 3; i++) {
							DailySection item = list.get(i);
							DailyKnowledgeItem rootItem = dailyKnowledgeItemList
									.get(firstItemIndex + i);
							if (item != null && rootItem != null) {
								rootItem.setDailySectionId(item.getId());
								rootItem.setCollectType(DailySection
										.transferCollectType(item.getType()));
								realDailySectionList.add(item);

								CollectUtils.isCollect(mActivity, item,
										new MyResultHandler(rootItem));

								rootItem.setTitleAndContent(item.getTitle(),
										item.getDescription());// 设置文章标题
								rootItem.setOnClickListener(new DailySectionListener(item));
								rootItem.setOnCollectListener(new DailySectionCollectListener(
										rootItem, item));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 填充育儿阶段时间线数据：首栏填第一项，第二栏填中间三项，第三栏填最后一项
	 */
	private void fillPPdata(String firstTitle, String secondTitle,
			String thirdTitle) {
		// The first title fills slot 0 from section 0, and it is the only case that also sets an
		// image. The second title fills slots 1-3 from sections 0-2. The third title fills the
		// last slot, index 8 of the nine, from section 0.
		for (DailyTimeline dailyTimeline : dailyTimelineList) {
			String title = dailyTimeline.getTitle();
			if (firstTitle.equals(title)) {
				DailySection item = dailyTimeline.getSection()
						.get(0);
				DailyKnowledgeItem rootItem = dailyKnowledgeItemList.get(0);
				if (item != null && rootItem != null) {
					rootItem.setDailySectionId(item.getId());
					rootItem.setCollectType(DailySection
							.transferCollectType(item.getType()));
					realDailySectionList.add(item);

					CollectUtils.isCollect(mActivity, item,
							new MyResultHandler(rootItem));

					rootItem.setTitleAndContent(item.getTitle(),
							item.getDescription());
					rootItem.setContentIv(item.getImage());
					rootItem.setOnClickListener(new DailySectionListener(item));
					rootItem.setOnCollectListener(new DailySectionCollectListener(
							rootItem, item));
				}
			}
			if (secondTitle.equals(title)) {
				List<DailySection> list = dailyTimeline.getSection();
				if (null != list && list.size() >= 3) {
					for (int i = 0; i < 3; i++) {
						DailySection item = list.get(i);
						DailyKnowledgeItem rootItem = dailyKnowledgeItemList
								.get(i + 1);
						if (item != null && rootItem != null) {
							rootItem.setDailySectionId(item.getId());
							rootItem.setCollectType(DailySection
									.transferCollectType(item.getType()));
							realDailySectionList.add(item);

							CollectUtils.isCollect(mActivity, item,
									new MyResultHandler(rootItem));

							rootItem.setTitleAndContent(item.getTitle(),
									item.getDescription());
							rootItem.setOnClickListener(new DailySectionListener(item));
							rootItem.setOnCollectListener(new DailySectionCollectListener(
									rootItem, item));
						}
					}
				}
			}
			if (thirdTitle.equals(title)) {
				DailySection item = dailyTimeline.getSection()
						.get(0);
				DailyKnowledgeItem rootItem = dailyKnowledgeItemList
						.get(dailyKnowledgeItemList.size() - 1);
				if (item != null && rootItem != null) {
					rootItem.setDailySectionId(item.getId());
					rootItem.setCollectType(DailySection
							.transferCollectType(item.getType()));
					realDailySectionList.add(item);

					CollectUtils.isCollect(mActivity, item,
							new MyResultHandler(rootItem));

					rootItem.setTitleAndContent(item.getTitle(),
							item.getDescription());
					rootItem.setOnClickListener(new DailySectionListener(item));
					rootItem.setOnCollectListener(new DailySectionCollectListener(
							rootItem, item));
				}
			}
		}
	}

	/**
	 * Turns a favourite-state query into the card's icon state; a failed query shows the card as
	 * not collected.
	 */
	private class MyResultHandler implements CollectUtils.ResultHandler {
		private final DailyKnowledgeItem dailyKnowledgeItem;

		public MyResultHandler(DailyKnowledgeItem dailyKnowledgeItem) {
			this.dailyKnowledgeItem = dailyKnowledgeItem;
		}

		@Override
		public void onSuccess(CollectUtils.Collectable sectionItem, boolean isCollected) {
			if (isCollected) {
				dailyKnowledgeItem.setCollectIv(true);
			} else {
				dailyKnowledgeItem.setCollectIv(false);
			}
		}

		@Override
		public void onFailure() {
			dailyKnowledgeItem.setCollectIv(false);
		}
	}

	/**
	 * Sends the stage-specific "百科文章" event, then opens the article screen with the section's
	 * type, title, id and image.
	 */
	private class DailySectionListener implements
			DailyKnowledgeItem.OnViewClickListener {

		private final DailySection item;

		public DailySectionListener(DailySection item) {
			this.item = item;
		}

		@Override
		public void onClick() {
			switch (stage) {
			case 1:
				Mofang.onEvent(mActivity, "day_0_click", "百科文章");
				break;
			case 2:
				Mofang.onEvent(mActivity, "day_1_click", "百科文章");
				break;
			case 3:
				Mofang.onEvent(mActivity, "day_2_click", "百科文章");
				break;
			}

			TerminalJumpUtils.jumpToTerminal(mActivity, item.getType(),
					item.getTitle(), item.getId(), null, item.getImage(), 0);
		}
	}

	private List<DailyKnowledgeItem> dailyKnowledgeItemList;
	/**
	 * Holds the sections bound to cards by the last render; onResume matches cards against it by
	 * id.
	 */
	private final List<DailySection> realDailySectionList = new ArrayList<DailySection>();

	/**
	 * Toggles the favourite for one card. A user who is not logged in goes to login; with no
	 * network a toast is shown. Otherwise CollectUtils.onCollect runs, and on success the real
	 * state is queried again to set the icon and flag. A failed toggle changes nothing.
	 */
	private class DailySectionCollectListener implements
			DailyKnowledgeItem.OnCollectListener {

		private final DailySection dailySection;
		private final DailyKnowledgeItem dailyKnowledgeItem;

		public DailySectionCollectListener(DailyKnowledgeItem item,
				DailySection dailySection) {
			this.dailySection = dailySection;
			this.dailyKnowledgeItem = item;
		}

		@Override
		public void onClick() {
			if (!AccountUtils.isLogin(mActivity)) {
				JumpUtils.toLoginActivity(mActivity);
			} else if (!NetworkUtils.isNetworkAvailable(mActivity)) {
				ToastUtils.show(mActivity, "网络异常");
			} else {
				CollectUtils.onCollect(mActivity, dailySection,
						new CollectUtils.OperatorListener() {
							@Override
							public void onSuccess(String opCode) {
								CollectUtils.isCollect(mActivity,
										dailySection, new CollectUtils.ResultHandler() {
											@Override
											public void onSuccess(
													CollectUtils.Collectable collectable,
													boolean isCollected) {
												dailyKnowledgeItem.setCollectIv(isCollected);
												dailyKnowledgeItem.setCollect(isCollected);
											}

											@Override
											public void onFailure() {
												dailyKnowledgeItem.setCollectIv(false);
												dailyKnowledgeItem.setCollect(false);
											}
										});
								dailyKnowledgeItem.setCollect(false);
							}

							@Override
							public void onFailure(int err, String msg) {
							}
						});
			}
		}
	}

	/**
	 * The three loadView flags match the loading, failure and no-data states these helpers choose
	 * between.
	 */
	private void setLoadingVisible() {
		setVisible(false, true);
		loadView.setVisible(true, false, false);
	}

	private void setNoDataVisible() {
		setVisible(false, true);
		loadView.setVisible(false, false, true);
		loadView.setNoDataContent("暂无数据");
	}

	private void setFailureVisible() {
		setVisible(false, true);
		loadView.setVisible(false, true, false);
	}

	/**
	 * Hidden views use INVISIBLE, so they keep their layout space. Nothing happens until both
	 * views have been looked up.
	 */
	private void setVisible(boolean srollViewVisible, boolean loadViewVisible) {
		if (scrollView != null && loadView != null) {
			if (srollViewVisible) {
				scrollView.setVisibility(View.VISIBLE);
			} else {
				scrollView.setVisibility(View.INVISIBLE);
			}
			if (loadViewVisible) {
				loadView.setVisibility(View.VISIBLE);
			} else {
				loadView.setVisibility(View.INVISIBLE);
			}
		}
	}

}

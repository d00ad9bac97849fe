/*
 * Builds an auto-playing, rounded carousel of focus images that mixes items parsed from the page
 * JSON with ad items read through CommonAdBean, and reports ad clicks and exposures. onCreateView
 * must run before onBindView, since binding and the lifecycle callbacks use mFocusImage.
 * onBindView merges at most five items (regular ones first, then up to three ads), hands them to
 * FocusView and installs click and page-load listeners. Ad exposure is reported either when a
 * newly loaded ad page appears while the carousel is visible, or when checkExposure sees the view
 * enter the on-screen band. isVisible, curFocus and curPosition carry that state between the two
 * paths.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HyYeFocusHolder extends BaseHolder<JSONObject> {

	/**
	 * Acts only as the guard that makes the FocusView get built once; onCreateView returns
	 * mFocusImage, not this layout.
	 */
	private LinearLayout mRootView;
	private FocusView mFocusImage;

	public List<Focus> focusList;
	/**
	 * Set by checkExposure; false until the first check. Lets onSuccess report an ad right away
	 * and keeps checkExposure from reporting twice for one appearance.
	 */
	public boolean isVisible = false;

	private Focus curFocus;//当前焦点图，用于曝光
	/**
	 * Starts at -1 so the first loaded page always counts as a page change.
	 */
	private int curPosition = -1;//当前焦点图位置，用于曝光

	public HyYeFocusHolder(Context mContext) {
		super(mContext);
	}

	@Override
	public View onCreateView() {
		if(mRootView == null) {
			mRootView = new LinearLayout(mContext);
			mRootView.setOrientation(LinearLayout.VERTICAL);
			mFocusImage = new FocusView(mContext);
			// 高度 = 屏宽 * 300 / 750
			int focusHeight = Env.screenWidth * 300 / 750;
			mFocusImage.setAutoPlayTime(5000);
			// Width is the screen width less 40dp, and height keeps a 670:270 ratio. For example,
			// a 1080px screen at 3x density gives 960px wide and 960*270/670 = 386px high after
			// integer division.
			mFocusImage.setFocusImageParams(Env.screenWidth - DisplayUtils.convertDIP2PX(mContext, 40), (Env.screenWidth - DisplayUtils.convertDIP2PX(mContext, 40)) * 270 / 670);
			mFocusImage.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
			mFocusImage.setIndicatorGravity(FocusView.XGravity.CENTER);
			mFocusImage.setIsDescribe(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 设置外形轮廓
			mFocusImage.setOutlineProvider(new ViewOutlineProvider() {
				@Override
				public void getOutline(View view, Outline outline) {
					Rect rect = new Rect();
					view.getGlobalVisibleRect(rect);
					// Height uses the same formula as setFocusImageParams, so the rounded clip
					// matches the picture rather than the view's full height.
					Rect selfRect = new Rect(0, 0,
							rect.right - rect.left - 0,
							(Env.screenWidth - DisplayUtils.convertDIP2PX(mContext, 40)) * 270 / 670);
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						//20是圆角的弧度
						outline.setRoundRect(selfRect, 20);
					}
				}
			});
			// Without this the outline only affects shadows and the corners are not actually
			// clipped.
			mFocusImage.setClipToOutline(true);
		}
		return mFocusImage;
	}

	@Override
	protected void initCus() {

	}

	@Override
	public void onBindView(boolean isFirst, JSONObject data) {
		// The regular items come first and the ads are appended after them.
		focusList = initFocusList(getFocusDatas(data), getAdFocusDatas());
		// In test mode the first item is replaced with a fixed test URL and type "12".
		if (Env.isTestEventAd) {
			Focus focus = focusList.get(0);
			focus.setUrl("http://test.example/test/focus/index.html");
			focus.setType("12");
			focusList.set(0, focus);
		}
		mFocusImage.initFocus(focusList);
		mFocusImage.setOnClickItemListener(new FocusView.OnFocusClickListener() {
			@Override
			public void onClickItem(int position, Focus item) {
				// The event id depends on lemmaId thresholds; for example, 14000 falls in the
				// middle range and sends 8533.
				if (Env.lemmaId <= 13944) {
					EventConfig.onExtEvent(mContext, 8453);
				} else if (Env.lemmaId < 14890) {
					EventConfig.onExtEvent(mContext, 8533);
				} else {
					EventConfig.onExtEvent(mContext, 8544);
				}
				if (item != null) {
					MFEventUtils.appFocusEvent(mContext,position);
					// Type "10" marks the ad items built in getAdFocusDatas.
					if (item.getType().equals("10")) {
						if (Env.isTestEventAd) {
							// Network URLs open AdFullActivity with the URL under key_url; any
							// other string is handed over as a protocol page.
							if (URLUtil.isNetworkUrl(item.getUrl())) {
								Bundle bundle = new Bundle();
								bundle.putString("key_url", item.getUrl());
								JumpUtils.startActivity(((Activity) mContext), AdFullActivity.class, bundle);
							} else {
								JumpUtils.toProtocolPage((Activity) mContext, item.getUrl());
							}
						} else {
							// The context must be a FragmentActivity here; the click goes through
							// AdCountExposureUtils with a bean rebuilt from the item's stored
							// JSON.
							AdCountExposureUtils.onClick(((FragmentActivity) mContext), CommonAdBean.parseBean(item));
						}
					} else {
						TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
						builder.setUrl(item.getUrl())
								.setTitle(item.getTitle())
								.setImage(item.getImage())
								.setId(item.getId())
								.setProtocol(item.geProtocol());
						// Non-ad items pass their own type along with url, title, image, id and
						// protocol.
						TerminalFullJumpUtils.jumpToAll((Activity) mContext, item.getType(), builder);
					}
				}
			}
		});

		mFocusImage.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
			@Override
			public void onSuccess(int position, Focus item) {
				if (item != null && item.getType().equals("10")) {
					curFocus = item;
					// A page change while the carousel is already visible reports at once.
					// Otherwise checkExposure reports only if visibility has just switched from
					// false to true.
					if (isVisible && curPosition != position) {
						AdCountExposureUtils.executeExposure(CommonAdBean.parseBean(item));
					} else {
						checkExposure();
					}}

				// This is updated for every page, ad or not, so moving from a regular item to an
				// ad counts as a change.
				curPosition = position;
			}

			@Override
			public void onFailure() {

			}
		});
	}
	/**
	 * 检查曝光
	 */
	public void checkExposure() {
		// The visible band runs from 25dp below the window top to 50dp above the screen bottom.
		int top = DisplayUtils.convertDIP2PX(mContext, 25);
		int bottom = Env.screenHeight - DisplayUtils.convertDIP2PX(mContext, 50);
		int height = mFocusImage.getBottom() - mFocusImage.getTop();
		int[] location = new int[2];
		mFocusImage.getLocationInWindow(location);
		// Counts as visible when the top or the bottom edge lies inside the band. For example, on
		// a 1920px, 3x screen the band is 75..1770, so a view at y=1700 qualifies.
		if ((location[1] > top && location[1] < bottom)
				|| (location[1] + height > top && location[1] + height < bottom)) {
			//可见
			if (!isVisible && curFocus != null) {
				AdCountExposureUtils.executeExposure(CommonAdBean.parseBean(curFocus));
			}
			isVisible = true;
		} else {
			//不可见
			isVisible = false;
		}
	}

	/**
	 * A parse exception or a null PageBean yields an empty list.
	 */
	private List<Focus> getFocusDatas(JSONObject jsonObject) {
		List<Focus> list = new ArrayList<>();
		PageBean pageBean = null;
		try {
			pageBean = PageBean.parse(jsonObject, "focus", Focus.class.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pageBean != null) {
			list = pageBean.getList();
		}
		return list;
	}

	private List<Focus> getAdFocusDatas() {
		List<Focus> list = new ArrayList<>();
		// Stage 3 maps to "ye" and stage 2 to "hy"; any other stage passes null.
		int stageId = StageHelper.getStageById(Env.lemmaId);
		String adVersionType = null;
		if (3 == stageId) {
			adVersionType = "ye";
		} else if (2 == stageId) {
			adVersionType = "hy";
		}
		String adFocus = CommonAdBean.parseString(mContext, "indexFocusAds", adVersionType);
		if (!StringUtils.isEmpty(adFocus)) {
			try {
				// A malformed string throws here and is caught, so no ads are added.
				JSONArray jsonArray = new JSONArray(adFocus);
				int length = jsonArray.length();
				if (length > 0) {
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						if (jsonObject != null) {
							Focus focus = new Focus();
							focus.setType("10");//表示广告
							focus.setImage(jsonObject.optString("image"));
							focus.setTitle(jsonObject.optString("title"));
							focus.setUrl(jsonObject.optString("to-uri"));
							// The raw object is kept so CommonAdBean.parseBean can rebuild the ad
							// on click and exposure.
							focus.setJSONObject(jsonObject);
							list.add(focus);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list.size() > 3) {
			// At most three ads are kept; subList returns a view backed by the longer list.
			list = list.subList(0, 3);
		}
		return list;
	}

	private List<Focus> initFocusList(List<Focus> originFocusList, List<Focus> adFocusList) {
		List<Focus> list = new ArrayList<>();
		int adNumber = adFocusList != null ? adFocusList.size() : 0;
		// Regular items fill whatever is left of five slots. For example, 7 regular items and 2
		// ads give the first 3 regular items followed by the 2 ads.
		int size = 5 - adNumber;
		if (originFocusList != null) {
			for (int i = 0, max = originFocusList.size() <= size ? originFocusList.size() : size; i < max; i++) {
				list.add(originFocusList.get(i));
			}
		}
		if (adFocusList != null) {
			list.addAll(adFocusList);
		}
		return list;
	}

	@Override
	public void onBindViewTest(JSONObject jsonObject) {

	}

	@Override
	public String getTestFileName() {
		return null;
	}

	@Override
	public void onResume() {
		// The one-second delay applies to both resume and pause, so the runnables run in the order
		// they were posted.
		UIUtils.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mFocusImage.startAutoPlay();
			}
		}, 1000);
	}

	@Override
	public void onPause() {
		UIUtils.getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mFocusImage.stopAutoPlay();
			}
		}, 1000);
	}
}

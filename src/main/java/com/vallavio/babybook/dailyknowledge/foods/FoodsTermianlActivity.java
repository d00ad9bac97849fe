/*
 * Shows one recipe album. It reads the album id and pairing extras from the intent, shows a
 * LoadView while the album JSON is fetched by id, parses it into FoodsTermianl, and swaps the
 * content area for a FoodsTermianlFragment that carries the pictures and pairing data. onResume
 * calls load until a response has been handled, and the LoadView reload callback also calls load.
 * setLoadView switches between the loading, failure and no-data states.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.dailyknowledge.foods.model.FoodsTermianl;
import com.vallavio.babybook.common.model.ShareInterface;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FoodsTermianlActivity extends BaseActivity {
	private LoadView loadView;
	private String id;
	private boolean isFromRecommend;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (null != topBanner) {
			topBanner.setCenterDefault();
			// The left banner button behaves like the system back key.
			topBanner.setLeft(null, null, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		String title = getIntent().getStringExtra("key_title");
		id = getIntent().getStringExtra("key_id");
		// Chooses the analytics page name in onResume and is passed on to the fragment.
		isFromRecommend = getIntent().getBooleanExtra("key_boolean", false);
		LogUtils.d("FoodsTermianlActivity拿到的title->" + title);
		super.onCreate(savedInstanceState);
		loadView = new LoadView(getApplicationContext());
		loadView.setNoDataContent("暂无数据");
		loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				load();
			}
		});
		ViewGroup vg = (ViewGroup) findViewById(R.id.contentLL);
		vg.addView(loadView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		if (!TextUtils.isEmpty(id)) {
			String url = "http://api.recipes.example/template/app/intf/intfGroups4Cookbook.jsp?resp_enc=utf-8&req_enc=utf-8&id=" + id;

			// Only reports a count event for this album's request; the data itself is loaded from
			// onResume.
			CountUtils.count(FoodsTermianlActivity.this, 483, url);
		}

	};

	private ShareInterface getShareInterface(final FoodsTermianl termianl) {
		return new ShareInterface() {

			@Override
			public String getShareWapUrl() {
				return null;
			}

			@Override
			public String getSharePcUrl() {
				return null;
			}

			@Override
			public String getShareTitle() {
				return termianl.getName();
			}

			@Override
			public String getShareImgUrl() {
				return termianl.getCover();
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks the analytics page name from where the screen was opened.
		if (isFromRecommend) {// 从推荐页面来的
			Mofang.onResume(this, "推荐内容%精彩推荐");
		} else {
			Mofang.onResume(this, "图集");
		}
		LogUtils.d("食谱终端页的id：" + id);
		// Loads on resume until a response has been handled. isNeedRefresh also decides whether
		// cached data is still shown.
		if (isNeedRefresh) {
			load();
		}
	}

	private boolean isNeedRefresh = true;

	private void load() {
		LogUtils.d("FoodsTermianlActivity拿到的当前图集id->" + id);
		// The loading state is shown before every request.
		setLoadView(true, false, false);
		if (!TextUtils.isEmpty(id)) {
			String url = "http://api.recipes.example/template/app/intf/intfGroups4Cookbook.jsp?resp_enc=utf-8&req_enc=utf-8&id=" + id;

			AsyncHttpRequest.get(url, false, new AsyncHttpResponseImpl() {

				@Override
				public void onSuccess(JSONObject json) {
					// A response that arrives while the activity is finishing shows the failure
					// state instead of building the fragment.
					if (!isFinishing()) {
						onSuccessed(json);
					} else {
						setLoadView(false, true, false);
					}
				}

				@Override
				public void onFailure(Exception e) {
					setLoadView(false, true, false);
				}

				@Override
				public void onCacheSuccess(JSONObject json) {
					if (json != null) {
						if (isNeedRefresh) {
							// Cached JSON goes through onSuccess, so it passes the same finishing
							// check as a network response.
							onSuccess(json);
						}
					}
				}
			});
			LogUtils.d("FoodsTermianlActivity拼接的图集url:" + url);
		} else {
			// An empty id shows the no-data state without a request.
			setLoadView(false, false, true);
		}
	}

	private void onSuccessed(JSONObject json) {
		Bundle bundle;
		FoodsTermianl termianl;
		FoodsTermianlFragment fragment;
		if (null != json) {
			LogUtils.d("FoodsTermianlActivity解析的json数据:" + json.toString());
			termianl = GsonParser.getParser().fromJson(json.toString(), FoodsTermianl.class);
			if (null != termianl) {
				List list = new ArrayList();
				bundle = new Bundle();
				if (termianl.getPicDes() != null) {
					// A missing picDes leaves the list empty, and the fragment is still opened.
					list.addAll(termianl.getPicDes());
				}
				final String currentId = termianl.getId();

				// The share button only logs an analytics event.
				topBannerView.setRight(R.drawable.terminal_share, null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Mofang.onEvent(FoodsTermianlActivity.this, "share_type", "图集");
					};

				});
				String nextId = getIntent().getStringExtra("key_other");
				LogUtils.d("FoodsTermianlActivity拿到的下级未点击的图集nextId->" + nextId);
				int flage = getIntent().getIntExtra("key_position", FoodsHelper.FOODS_TERMIANL_FIRST);
				LogUtils.d("FoodsTermianlActivity拿到的flage->" + flage);
				// For a push, the album is paired with itself and shown as the first page,
				// overriding the intent extras.
				if (isPush) {
					nextId = currentId;
					flage = FoodsHelper.FOODS_TERMIANL_FIRST;
				}
				bundle.putBoolean("key_boolean", getIntent().getBooleanExtra("key_boolean", false));
				bundle.putInt("key_position", flage);
				bundle.putString("key_other", nextId);
				bundle.putString("key_title", termianl.getName());
				bundle.putString("key_id", currentId);
				bundle.putSerializable("key_lisy", (Serializable) list);
				fragment = (FoodsTermianlFragment) Fragment.instantiate(getApplicationContext(), FoodsTermianlFragment.class.getName(), bundle);
				ViewGroup vg = (ViewGroup) findViewById(R.id.contentLL);
				// Removes the LoadView so the fragment takes the whole content area.
				vg.removeAllViews();
				if (!isFinishing()) {
					// commitAllowingStateLoss lets the swap go through even after the activity
					// state has been saved.
					getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
				} else {
					setLoadView(false, false, true);
				}
			} else {
				setLoadView(false, false, true);
			}
			// Set for any non-null JSON, even when parsing gave null, so later resumes and cached
			// callbacks do not reload.
			isNeedRefresh = false;
		} else {
			setLoadView(false, false, true);
		}
	}

	private void setLoadView(boolean isLoading, boolean isFail, boolean isNoData) {
		if (loadView != null) {
			// The three flags select the loading, failure or no-data state; the call does nothing
			// once loadView is null.
			loadView.setVisible(isLoading, isFail, isNoData);
		}
	}
}

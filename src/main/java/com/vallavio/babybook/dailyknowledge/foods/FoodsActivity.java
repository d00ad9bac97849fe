package com.vallavio.babybook.dailyknowledge.foods;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CookBook;
import com.vallavio.babybook.common.model.FoodsDate;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Loads the recipe list of a stage (lemmaId from "key_id", else Env.lemmaId) and shows it in
 * FoodsFragment: a strip of days on top and the big pictures below. LoadView covers the loading,
 * failure and no-data states.
 */
public class FoodsActivity extends BaseActivity {
	private static final String GUIDE_SP = "foods_guide_sp";
	private static final String GUIDE_KEY = "foods_guide_shown";
	private LoadView loadView;
	private int lemmaId;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (null != topBanner) {
			topBanner.setCentre(null, getTitleByStage(), null);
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
		lemmaId = getIntent().getIntExtra("key_id", Env.lemmaId);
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
		load();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "食谱");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	private String getTitleByStage() {
		switch (StageHelper.getStageById(lemmaId)) {
			case StageHelper.STAGE_BEIYUN:
				return getString(R.string.hao_yun_title);
			case StageHelper.STAGE_HUAIYUN:
				return getString(R.string.huai_yun_title);
			case StageHelper.STAGE_YUER:
				return getString(R.string.bao_bao_title);
			default:
				return getString(R.string.today_cookbook);
		}
	}

	private void load() {
		setLoadView(true, false, false);
		String url = Interface.FOODS_LIST + lemmaId;
		LogUtils.d("FoodsActivity食谱列表url:" + url);
		AsyncHttpRequest.get(url, new AsyncHttpResponseImpl() {

			@Override
			public void onSuccess(JSONObject json) {
				if (!isFinishing()) {
					onLoaded(json);
				}
			}

			@Override
			public void onFailure(Exception e) {
				setLoadView(false, true, false);
			}
		});
	}

	private void onLoaded(JSONObject json) {
		CookBook cookBook = json == null ? null
				: GsonParser.getParser().fromJson(json.toString(), CookBook.class);
		List<FoodsDate> list = cookBook == null ? null : cookBook.getCookbook();
		if (list == null || list.isEmpty()) {
			setLoadView(false, false, true);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("key_lisy", (Serializable) list);
		Fragment fragment = Fragment.instantiate(this, FoodsFragment.class.getName(), bundle);
		ViewGroup vg = (ViewGroup) findViewById(R.id.contentLL);
		vg.removeAllViews();
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
	}

	/**
	 * Called by FoodsFragment once the first big picture has loaded: the first time only, a
	 * dimmed layer over the page that a tap removes.
	 */
	public void addGuideView() {
		if (PreferencesUtils.getPreference(this, GUIDE_SP, GUIDE_KEY, false) || mRooView == null) {
			return;
		}
		final ImageView guide = new ImageView(this);
		guide.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
		guide.setScaleType(ImageView.ScaleType.CENTER);
		guide.setImageResource(R.drawable.ic_menu_daily_cook_book);
		guide.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRooView.removeView(guide);
			}
		});
		mRooView.addView(guide, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		PreferencesUtils.setPreferences(this, GUIDE_SP, GUIDE_KEY, true);
	}

	private void setLoadView(boolean isLoading, boolean isFail, boolean isNoData) {
		if (loadView != null) {
			loadView.setVisible(isLoading, isFail, isNoData);
		}
	}
}

/*
 * Hosts the knowledge list screen and picks its fragment from the user's stage. Stage 2, or stage
 * 3 while Env.isBabyOneAge holds, gets KnowledgeHYFragment titled 知识. Stage 3 otherwise gets
 * KnowledgeSixFragment titled 本周宝宝知识. Any other stage leaves f null, so no fragment is added.
 */
package com.vallavio.babybook.dailyknowledge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

/**
 * 知识列表
 */
public class KnowledgeListActivity extends BaseActivity {
	private String TAG = "知识";


	private BaseFragment f;


	private Activity mActivity;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner == null) {
			return;
		}
		topBanner.setCentre(null, TAG, null);
		topBanner.showDownLine(false);
		topBanner.setCenterTextColor(UIUtils.getColor(R.color.white));
		topBanner.setBackColor(UIUtils.getColor(R.color.app_primary_color));
		topBanner.setLeft(R.drawable.back_white, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing plays the left_in/right_out transition.
				mActivity.finish();
				mActivity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
	}


	/**
	 * 根据阶段选择要显示的知识页面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		mActivity = KnowledgeListActivity.this;
		//妊娠期
		int status = StageHelper.getStage(this);
		// The fragment and title are chosen before super.onCreate runs.
		if(status == 2 || (status==3 && Env.isBabyOneAge)) {
			f = new KnowledgeHYFragment();
			TAG = "知识";
		} else if(status == 3 &&  !Env.isBabyOneAge) {
			f = new KnowledgeSixFragment();
			TAG = "本周宝宝知识";
		}
		super.onCreate(savedInstanceState);
		if (f != null) {
			init();
		}
	}
	/**
	 * 初始化
	 */
	private void init() {
		// commitAllowingStateLoss lets the transaction commit even if state has already been
		// saved.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, f).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();

	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here pairs with Mofang.onPause to bracket the time the screen is
		// visible.
		Mofang.onResume(this, "知识列表");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

}

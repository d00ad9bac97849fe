/*
 * Hosts PolicySupplementFragment once the area id list is available, loading the list first when
 * it is empty, and closes itself if that load fails. The banner's right button forwards submission
 * to the fragment's callBack.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.tools.secondbirth.location.LocationHelper;

/**
 * 我来补充页面
 */
public class PolicySupplementActivity extends BaseActivity {

	/**
	 * Null until onJump runs, so the submit button does nothing before then.
	 */
	private PolicySupplementFragment fragment;

	@Override
	protected void setTopBanner(TopBannerView tb) {
		if (tb != null) {
			tb.setCentre(null, "我来补充", null);

			tb.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			
			tb.setRight(null, "提交领奖", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(fragment != null)fragment.callBack("回退");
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
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init() {
		// Only a non-null empty list triggers loading; a null list goes straight to onJump.
		if(Env.areaidsList != null && Env.areaidsList.isEmpty()){
			new LocationHelper(PolicySupplementActivity.this, LocationUtils.getLocationMsg(getApplicationContext())).waitLoadAreaids(new LocationHelper.InitAreaidsListener() {
				@Override
				public void onSuccessed() {
					onJump();
				}
				@Override
				public void onFailured() {
					onBackPressed();
				}
			});
		}else{
			onJump();
		}
	}

	private void onJump() {
		fragment = new PolicySupplementFragment();
		// 4099: fade transition
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition(4099).commitAllowingStateLoss();
	}
}

/*
 * Opens the supplement form only once area data is ready. onCreate calls init. When
 * Env.areaidsList exists but is empty, init waits for LocationHelper to load area ids and then
 * adds the fragment, or leaves the screen if loading fails; in any other state the fragment is
 * added at once. The intent's extras become the arguments of PolicyImpSupplementFragment. The
 * banner's right button sends the fragment a callback with a fixed string.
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
 * 补充信息页面
 */
public class PolicyImpSupplementActivity extends BaseActivity {
	/**
	 * Null until onJump runs, which can come after a delayed area load, so the submit button
	 * checks it first.
	 */
	private PolicyImpSupplementFragment fragment;
	
	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner != null) {
			// 中间的文字描述
			topBanner.setCentre(null, "我来补充", null);
			// 左边返回
			topBanner.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// 右侧提交
			topBanner.setRight(null, "提交领奖", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// While area ids are still loading there is no fragment yet, and taps do
					// nothing.
					if(fragment != null){
						fragment.callBack("回退");
					}
				}
			});
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}
	
	private void init(){
		// 初始化地点信息，加载完成后再显示页面
		if (Env.areaidsList != null && Env.areaidsList.isEmpty()) {
			LocationHelper lh = new LocationHelper(this, LocationUtils.getLocationMsg(this.getApplicationContext()));
			lh.waitLoadAreaids(new LocationHelper.InitAreaidsListener() {
				@Override
				public void onSuccessed() {
					onJump();
				}
				
				@Override
				public void onFailured() {
					// If area ids fail to load, the screen closes instead of showing the form.
					onBackPressed();
				}
			});
		} else {
			onJump();
		}

	}
	
	private void onJump(){
		fragment = new PolicyImpSupplementFragment();
		// Passes the caller's intent extras to the fragment as its arguments.
		fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.contentLL, fragment)
        .setTransition(4099)
        .commitAllowingStateLoss();
	}
	
	@Override
	protected boolean isHomePage() {
		return false;
	}
}

/*
 * Hosts the recommended-articles list. The PolicyIpm from "key_bean" is read before super.onCreate
 * and gives the banner its title, with a fixed label as the fallback. A
 * PolicyImpRecommenedFragment fills contentLL. A result for request code 10 makes the fragment
 * redraw the article the user last opened.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * PolicyImpRecommenedActivity（精品推荐）
 */
public class PolicyImpRecommenedActivity extends BaseActivity{
	private PolicyIpm policyIpm;
	private PolicyImpRecommenedFragment fragment;
	
	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner != null) {
			if (policyIpm != null && !TextUtils.isEmpty(policyIpm.getTitle())) {
				topBanner.setCentre(null, policyIpm.getTitle(), null);
			} else {
				topBanner.setCentre(null, "精彩推荐", null);
			}
			topBanner.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A missing extra leaves policyIpm null, and the banner then uses the fixed label.
		policyIpm = (PolicyIpm) getIntent().getSerializableExtra("key_bean");
		
		super.onCreate(savedInstanceState);
		// Kept in a field for onActivityResult; it is null only until onCreate reaches this line.
		fragment = new PolicyImpRecommenedFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment)
        .setTransition(4099).commitAllowingStateLoss();
	}
	
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code and data are ignored, so any return for request 10 counts as a change.
		if (10 == requestCode) {
			if (fragment != null) {
				fragment.callBack(true);
			}
		}
	}
}

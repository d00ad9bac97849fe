/*
 * Hosts the hot-topic list screen. onCreate reads the PolicyIpm passed under "key_bean" before
 * calling super.onCreate, then places a PolicyImpHotFragment in contentLL. The banner shows the
 * bean's title or a fixed fallback, and its left button goes back. When a result arrives for
 * request code 10, the activity tells the fragment to redraw the row the user last opened.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * PolicyImpHotActivity（热门话题）
 */
public class PolicyImpHotActivity extends BaseActivity{
	private PolicyIpm policyIpm;
	private PolicyImpHotFragment fragment;
	
	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner != null) {
			// A null bean or an empty title falls back to the fixed hot-topic label.
			if (policyIpm != null && !TextUtils.isEmpty(policyIpm.getTitle())) {
				topBanner.setCentre(null, policyIpm.getTitle(), null);
			} else {
				topBanner.setCentre(null, "热门话题", null);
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
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause in onPause, with the label naming this list page.
        Mofang.onResume(this, "热门话题列表");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
	
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so policyIpm is already set if the base class builds the
		// banner during its own onCreate; a missing extra leaves it null.
		policyIpm = (PolicyIpm) getIntent().getSerializableExtra("key_bean");
		
		super.onCreate(savedInstanceState);
		
	    // Kept in a field so onActivityResult can reach the same fragment instance.
	    fragment = new PolicyImpHotFragment();
        getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.contentLL, fragment)
        .setTransition(4099)
        .commitAllowingStateLoss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 matters; the result code and data are ignored, and true tells the
		// fragment the clicked row may have changed.
		if (10 == requestCode) {
			if (fragment != null) {
				fragment.callBack(true);
			}
		}
	}
}

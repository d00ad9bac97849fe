/*
 * Hosts a ChooseMensesCycleFragment under a banner titled "备孕日历", whose left button simply goes
 * back.
 */
package com.vallavio.babybook.tools.prepare.calendar;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class ChooseMensesCycleActivity extends BaseActivity {

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner != null) {
			topBanner.setCentre(null, "备孕日历", null);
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
		super.onCreate(savedInstanceState);
		// A new fragment replaces whatever contentLL holds on each onCreate;
		// commitAllowingStateLoss lets the commit go through even after state is saved.
		ChooseMensesCycleFragment fragment = new ChooseMensesCycleFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
	}


}

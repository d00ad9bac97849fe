/*
 * Hosts the personal circle screen: on creation it puts a MyCircleFragment into the contentLL
 * container and records a usage count. It passes pause and resume to Mofang under a page label.
 * The top banner's left button closes the screen with a reverse slide animation.
 */
package com.vallavio.babybook.personal.myCircle;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class MyCircleActivity extends BaseActivity {

	private final static String TAG = "我的交流圈";

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
		v.setCentre(null, "我的交流圈", null);
		v.setLeft(null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Runs right after finish so the closing screen uses the left-in/right-out
				// animation instead of the default one.
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fragment f = new MyCircleFragment();
		FragmentManager fm = getSupportFragmentManager();
		// Each run of onCreate, including after recreation, puts a new fragment in place of
		// whatever contentLL holds. commitAllowingStateLoss lets the commit proceed even after
		// state has been saved.
		fm.beginTransaction().replace(R.id.contentLL, f).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();

		CountUtils.count(this, Env.COUNTER_TOOLS_MY_CIRCLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "我的圈子");
	}
}

/*
 * Hosts the password recovery flow: onCreate places a PasswordFindFragment into contentLL, where
 * later steps replace it. The back button finishes the screen with the left-in/right-out
 * animation, and the soft keyboard opens on every resume.
 */
package com.vallavio.babybook.personal.account;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 
 * 取回密码页面
 * 
 */
public class PasswordFindActivity extends BaseActivity {

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
		v.setLeft(null, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		v.setCentre(null, "密码找回", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PasswordFindFragment findFragment = new PasswordFindFragment();
		// commitAllowingStateLoss lets the transaction go through even after state was saved, at
		// the risk of it being lost on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, findFragment).commitAllowingStateLoss();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		SoftInputUtils.openSoftInput(PasswordFindActivity.this);
	}

}

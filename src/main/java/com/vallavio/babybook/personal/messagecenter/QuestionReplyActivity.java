/*
 * Screen that hosts the question-reply list fragment under a title banner. It also reports pause
 * and resume to the Mofang statistics library, using the title string as the page name.
 */
package com.vallavio.babybook.personal.messagecenter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class QuestionReplyActivity extends BaseActivity{
	private static final String TAG = "问答回复";
	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		topBannerView.setCentre(null,TAG,null);
		topBannerView.setLeft(null, null, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button finishes the activity with a slide-out animation in place of the
				// default transition.
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	QuestionReplyFragment fragment=new QuestionReplyFragment();
    	// commitAllowingStateLoss does not throw if the state has already been saved, at the cost
    	// that the transaction may be lost on restore.
    	getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment)
			.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
    	
    }
	@Override
	protected boolean isHomePage() {
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		/**统计**/
		Mofang.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/**统计**/
		Mofang.onResume(this,TAG);
	}
}

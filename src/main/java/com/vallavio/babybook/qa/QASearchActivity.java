/*
 * Hosts the question-and-answer search screen. onCreate inflates search_fragment_layout_tow into
 * the base activity's contentLL container, and setTopBanner gives the banner a title and a back
 * button that calls onBackPressed.
 */
package com.vallavio.babybook.qa;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class QASearchActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this,R.layout.search_fragment_layout_tow, null);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.contentLL);
		viewGroup.addView(view);
	}
	
	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if (topBannerView != null) {
			topBannerView.setLeft(null, null,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onBackPressed();
						}
					});
			topBannerView.setCentre(null, "母婴问答", null);
		}
	}
	
	@Override
	protected boolean isHomePage() {
		return false;
	}
}

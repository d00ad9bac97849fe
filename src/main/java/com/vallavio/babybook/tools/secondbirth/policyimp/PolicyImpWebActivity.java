/*
 * Shows a web page in a PcgroupWebView, loading the URL from the "key_url" extra under a banner
 * titled from "key_title". The banner's left button and a rightward swipe both act as back.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class PolicyImpWebActivity extends BaseActivity {
	
	@Override
	protected void setTopBanner(TopBannerView tb) {
		if(tb != null){
			// An absent title extra is shown as an empty title.
			String title = getIntent().getStringExtra("key_title");
			tb.setCentre(null, title != null ? title : "", null);
			
			tb.setLeft(null, null, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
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
		// The web view is created in code and added to the contentLL container.
		PcgroupWebView wv = new PcgroupWebView(PolicyImpWebActivity.this);
		((ViewGroup)findViewById(R.id.contentLL)).addView(wv);
		wv.loadUrl(getIntent().getStringExtra("key_url"));
		// Only a rightward gesture is handled; the other three directions do nothing.
		wv.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
			@Override
			public void onUp() {
			}
			@Override
			public void onRight() {
				onBackPressed();
			}
			@Override
			public void onLeft() {
			}
			@Override
			public void onDown() {
			}
		}));
	}
	
}

/*
 * Shows a policy notice as a web page. onCreate reads the PolicyIpm from the "key_bean" extra
 * before super.onCreate, adds a PcgroupWebView to contentLL and loads the bean's URI. The banner
 * shows the bean's title when there is one, plus a back button. A rightward swipe on the web view
 * also goes back. Without a bean or a URI, the web view is still added but nothing is loaded.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

/**
 * PolicyImpNoticeActivity（政策通知）
 */
public class PolicyImpNoticeActivity extends BaseActivity{
	private PolicyIpm policyIpm;
	
	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		if (topBanner != null) {
			// No fallback title is set here, unlike the hot-topic and recommended screens.
			if (policyIpm != null && !TextUtils.isEmpty(policyIpm.getTitle())) {
				topBanner.setCentre(null, policyIpm.getTitle(), null);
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
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the bean is already set if the base setup builds the
		// banner; a missing extra leaves it null.
		policyIpm = (PolicyIpm) getIntent().getSerializableExtra("key_bean");
		
		super.onCreate(savedInstanceState);
		
		PcgroupWebView webview = new PcgroupWebView(this);
		// contentLL must exist in the layout the base class sets up; a null parent would throw on
		// addView.
		ViewGroup parent = (ViewGroup) this.findViewById(R.id.contentLL);
		parent.addView(webview);
		if (policyIpm != null) {
			String uri = policyIpm.getUri();
			if (!TextUtils.isEmpty(uri)) {
				webview.loadUrl(uri);
			}
		}
		// 滑动返回
		webview.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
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

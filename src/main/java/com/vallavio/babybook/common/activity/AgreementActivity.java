/*
 * Shows a fixed agreement web page under a top banner whose left button goes back.
 */
package com.vallavio.babybook.common.activity;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

public class AgreementActivity extends BaseActivity {

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView view) {
		// The left button has no icon and empty text, and pressing it runs onBackPressed.
		view.setLeft(null, "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		view.setCenterDefault();
	}

	
	private PcgroupWebView mWebView;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cy_layout);
		mWebView = (PcgroupWebView) findViewById(R.id.webview);
		// The address is fixed, so the page does not depend on any intent extras.
		mWebView.loadUrl("https://app.example/s/qzbd/mother/protocolWap.xsp");
	}
	
	

}

/*
 * Hosts the question-asking screen for a column expert. It takes the expert id from the launching
 * intent, or fetches it from the server when absent, then places an AskQaColumnFragment in the
 * content area. Back presses go to the fragment first so typed input can be confirmed before
 * leaving.
 */
package com.vallavio.babybook.cuiyutao.qacolumn;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提问页容器
 */
public class AskQaColumnActivity extends BaseActivity {
	
	private static final String TAG = "提问";

	private AskQaColumnFragment fragment;
	
	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		topBannerView.setLeft(null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		topBannerView.setCentre(null, TAG, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		// With no extras at all, no fragment is added and the content area stays empty.
		if (bundle != null) {
			String expertId = bundle.getString("key_id");
			getParamAndAddFragment(expertId);
		}
	}
	
	/**
	 * 获取当前专栏醫生id
	 */
	private void getParamAndAddFragment(String expertId){
		if (expertId != null) {
			addFragment(expertId);
		} else {
			// Reached when extras exist but hold no key_id. The reply's expertId field is passed
			// on, and a missing field still adds the fragment.
			AsyncHttpRequest.get("https://api.example/v2/qzbd/columnDetail", false,
					new AsyncHttpResponseImpl(){
						@Override
						public void onSuccess(JSONObject json) {
							if(json!=null){
								addFragment(json.optString("expertId"));
							}else{
								// A null reply is routed to onFailure, so it is only logged and no
								// fragment appears.
								onFailure(new JSONException("json is null"));
							}
						}
						@Override
						public void onFailure(Exception e) {
							LogUtils.d(e.getMessage());
						}
					});
		}
	}
	
	private void addFragment(String expertId){
		fragment = AskQaColumnFragment.newInstance(expertId);
		// commitAllowingStateLoss lets the transaction go through even if the network reply
		// arrives after the activity state was saved.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.contentLL, fragment)
				// fade transition
				.setTransition(4099)
				.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		// The fragment returns true only when nothing was typed. Otherwise it shows its own
		// confirm dialog, and the default back action is skipped.
		if (fragment != null) {
			if (fragment.onBackPressed()) {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
	
}

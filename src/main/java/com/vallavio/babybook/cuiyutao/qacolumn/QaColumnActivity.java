/*
 * Shows an expert's Q&A column. It reads a CuiyutaoQaItem from the intent, loads a
 * QaColumnFragment for its article, expert and number, and records a count event. The top bar's
 * right button opens AskQaColumnActivity for the same expert, but only for logged-in users with a
 * bound phone; others go to login or phone binding first. The expertId field links these steps.
 */
package com.vallavio.babybook.cuiyutao.qacolumn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.CuiyutaoQaItem;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

/**
 * 提问专栏
 */
public class QaColumnActivity extends BaseActivity {
	private static final int REQ_CODE = 0x100;

	private String expertId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment, the count event and the expert id all depend on a CuiyutaoQaItem stored
		// under key_bean.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			CuiyutaoQaItem bean = (CuiyutaoQaItem) bundle
					.getSerializable("key_bean");
			if (bean != null) {
				expertId = bean.getExpertId();
				super.onCreate(savedInstanceState);
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.contentLL, QaColumnFragment.getInstance(bean.getArticleId(), bean.getExpertId(), bean.getNum()))
						// fade transition
						.setTransition(4099)
						.commitAllowingStateLoss();
				
				// The counted request carries the article id, expert id and num as query
				// parameters, plus the encoding flags.
				CountUtils.count(this, 695,
						"https://api.example/v2/qzbd/columnDetail"
					            + "?articleId=" + bean.getArticleId()
					            + "&expertId=" + expertId
					            + "&num=" + bean.getNum()
					            + "&req_enc=" + "utf-8"
					            + "&resp_enc=" + "utf-8");
			}
		}
	}

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		topBannerView.setLeft(null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		topBannerView.setRight(R.drawable.circle_write_post_topic,
						null, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// There are three outcomes. A user who is not logged in goes to login. A
						// logged-in user without a bound phone goes to PhoneBindActivity.
						// Otherwise the ask screen opens with key_id set to this column's expert
						// id, which AskQaColumnActivity reads.
						if (AccountUtils.isLogin(QaColumnActivity.this)) {
							if (!AccountUtils.getLoginAccount(
									QaColumnActivity.this).hasBindPhone()) {
								JumpUtils.startActivity(
										QaColumnActivity.this,
										PhoneBindActivity.class, null);
							} else {
								// 跳转到发帖页
								Bundle bundle = new Bundle();
								bundle.putString("key_id", expertId);
								Mofang.onEvent(QaColumnActivity.this,
										"question:提问");
								JumpUtils.startActivity(
										QaColumnActivity.this,
										AskQaColumnActivity.class, bundle);
							}
						} else {
							JumpUtils.toLoginActivity(QaColumnActivity.this);
						}
					}
				});
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for REQ_CODE opens the ask screen, using the same key_id bundle
        // as the top-bar button.
        if (Activity.RESULT_OK == resultCode && REQ_CODE == requestCode) {
        	Bundle bundle = new Bundle();
			bundle.putString("key_id", expertId);
			JumpUtils.startActivity(this,AskQaColumnActivity.class, bundle);
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking opens here under the column page name and is closed by Mofang.onPause
		// below.
		Mofang.onResume(this, "专栏终端页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
}

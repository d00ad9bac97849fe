/*
 * Runs one share or authorization step for platform 1 and then closes itself. On creation it
 * shares the static shareContent through the static share object if that object is set and
 * platform 1 is authorized; otherwise bindSina starts single sign-on for platform 1. When the
 * platform returns through a new intent, onNewIntent passes the intent to MFSnsUtil, clears the
 * shared content and finishes. onActivityResult forwards results to ssoAuth, which the sign-on
 * flow needs to reach its listener.
 */
package com.vallavio.babybook.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.wxapi.WXService;

public class ShareActivity extends BaseActivity {

	protected MFSnsSSOLogin ssoLogin;
	/**
	 * Taken from WXService once per instance; onActivityResult forwards every result to it, which
	 * is how the listener set in bindSina gets called.
	 */
	private final MFSnsSSOLogin ssoAuth = WXService.getSsoAuth();
	/**
	 * Static, so both values outlive any one instance; shareContent is cleared in onNewIntent and
	 * onDestroy so a later instance cannot reuse it.
	 */
	private static MFSnsShare share;
	private static MFSnsShareContent shareContent;
	private static final MFSnsShareListener lisenter = null;

	boolean isFirst = true;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(final TopBannerView view) {

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// The result intent is handed over before shareContent is cleared below.
		MFSnsUtil.doResultIntent(this, intent, lisenter);

		shareContent = null;

		Log.i("ShareActivity", "onNewIntent");

		// Guarded so finish is not called a second time if the activity is already closing.
		if (!isFinishing()) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both conditions are needed to share; if share is null but platform 1 is already
		// authorized, bindSina just closes the activity.
		if (share != null && MFSnsUtil.isAuthorized(this, 1)) {
			share.share(this, MFSnsShare.SHARE_SINA,
					shareContent, lisenter);
		} else {
			bindSina();
		}

	}

	/**
	 * @Title: checkLogin
	 * @Description: 检测是否登录
	 * @return boolean
	 */
	private boolean checkLogin() {
		return AccountUtils.isLogin(ShareActivity.this);
	}

	/**
	 * @Title: bindSina
	 * @Description: 授权绑定分享平台账号
	 * @return void
	 */
	private void bindSina() {
		// Already authorized: nothing left to do, so the activity closes at once.
		if (MFSnsUtil.isAuthorized(this, 1)) {

			if (!isFinishing()) {
				finish();
			}

		} else {
			MFSnsAuthListener authListener = new MFSnsAuthListener() {

				@Override
				public void onSucceeded(Context context, MFSnsUser user) {
					// After a successful sign-on, platform 1 is saved as selected with the value
					// "on" before the activity closes.
					MFSnsUtil.savePlatformSelected(
							ShareActivity.this,
							1, "on");

					if (!isFinishing()) {
						finish();
					}
				}
			};
			ssoAuth.SSOLogin(this, 1, authListener);
		}

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (ssoAuth != null) {
			ssoAuth.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static content so it cannot leak into the next share.
		shareContent = null;
	};

	@Override
	protected void onPause() {
		super.onPause();
	}
}

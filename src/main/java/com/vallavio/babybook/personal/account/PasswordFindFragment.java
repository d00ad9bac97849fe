/*
 * First step of password recovery: Next is enabled only while the account field is non-empty, and
 * a click validates the account through AccountCheckUtils. A mobile number goes straight to
 * PhonePasswordResetFragment. An email opens a captcha dialog, whose Sure button requests a reset
 * email with the typed captcha and the cookie from onChange; success moves on to
 * EmailPasswordFindFragment. Both moves pass the account under key_string and go through
 * toTargetFragment, which replaces contentLL and records the step on the back stack.
 */
package com.vallavio.babybook.personal.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.vallavio.babybook.personal.utils.PasswordFindUtils;
import com.vallavio.babybook.personal.widget.AccountEditView;
import com.vallavio.babybook.personal.widget.CaptchaDialog;
import com.vallavio.babybook.personal.widget.TopNotifyView;

/**
 * 
 * 取回密码页面
 */
public class PasswordFindFragment extends BaseFragment {

	private AccountEditView mAccountEditView; // 用户名
	private TopNotifyView mNotifyView; // 文字提示
	private Button mBtnNext;//下一步按钮
	private View rootView;

	private CaptchaDialog mCaptchaDialog;
	private String cookie; //图片验证码cookie

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated only once and kept in rootView, so the same view and its inputs are returned
		// when the fragment's view is recreated.
		if (rootView == null) {
			rootView = View.inflate(getActivity(), R.layout.password_find_fragment, null);
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initView must run before initListener, which attaches listeners to the views it finds.
		initView();
		initListener();
	}

	private void initView() {
		mAccountEditView = (AccountEditView) rootView.findViewById(R.id.accountView);
		mNotifyView = (TopNotifyView) rootView.findViewById(R.id.tv_notify);
		mBtnNext = (Button) rootView.findViewById(R.id.btn_next);
		mAccountEditView.setVisiable(false, false);
		mCaptchaDialog = new CaptchaDialog(getActivity(), R.style.myDialog);
		//初始取回按钮为不可选状态 ，此时通知栏TopNotifyView为隐藏状态
		ViewGroup.LayoutParams lp = mNotifyView.getLayoutParams();
		lp.height = 0;
		mNotifyView.setLayoutParams(lp);
		
		mBtnNext.setEnabled(false);
	}

	private void initListener() {
		mAccountEditView.setOnInputFocusChangeListener(new AccountEditView.OnInputContentChangeListener() {
			
			@Override
			public void onContentChange(String content) {
				// An empty account disables and deselects Next; any content enables it, and full
				// validation is left to checkAccount.
				if(StringUtils.isEmpty(content)) {
					mBtnNext.setEnabled(false);
					mBtnNext.setSelected(false);
				}else {
					mBtnNext.setEnabled(true);
					mBtnNext.setSelected(true);
				}
			}
		});
		mCaptchaDialog.setOnCaptchaDialogClickListener(new CaptchaDialog.OnCaptchaDialogClickListener() {

			@Override
			public void onCancel() {
			}

			@Override
			public void onSure() {
				final String account = mAccountEditView.getAccount();
				// The same account string fills both the first and the fourth parameter; the
				// callback reports a wrong captcha separately from other failures.
				PasswordFindUtils.sendPasswordToEmail(account,
						mCaptchaDialog.getCaptchaValue(),
						cookie,
						account,
						new EmailCaptchaCallback() {
					@Override
					public void onCaptchaCheckErro() {
						if(mCaptchaDialog.isShowing())
							mCaptchaDialog.showCaptchaError();
					}
					@Override
					public void onSuccess(String msg) {
						LogUtils.d("密码重置邮件已发送至:" + account);
						//将 email邮箱传递给下一个页面
						Bundle bundle = new Bundle();
						bundle.putString("key_string", account);

						toTargetFragment(new EmailPasswordFindFragment(), bundle);
						//验证码对话框消除
						mCaptchaDialog.dismiss();
					}
					@Override
					public void onFailure(String msg) {
						// Other failures appear in the notify bar and close the dialog, so the
						// user must press Next again to retry.
						mNotifyView.show(msg);
						//验证码对话框消除
						mCaptchaDialog.dismiss();
					}
				});
			}

			@Override
			public void onChange(String cookie) {
				PasswordFindFragment.this.cookie = cookie;
			}
		});
		
		mBtnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断网络状况
				if (!NetworkUtils.isNetworkAvailable(getActivity())) {
					ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
							getString(R.string.app_network_failure));
				} else {

					final String account = mAccountEditView.getAccount();
					AccountCheckUtils.checkAccount(account, new Callback() {

						@Override
						public void onSuccess(String msg) {
							LogUtils.d("校验账号成功:" + msg);
							// An account that passes the check but is neither a mobile number nor
							// an email does nothing.
							if (AccountCheckUtils.isMobile(account)) {
								//将 手机号码传递给下一个页面
								Bundle bundle = new Bundle();
								bundle.putString("key_string", account);

								toTargetFragment(new PhonePasswordResetFragment(), bundle);

							} else if (AccountCheckUtils.isEmail(account)) {
								mCaptchaDialog.show(); //验证码输入对话框，然后去取回密码[验证码验证这块]
							}
						}

						@Override
						public void onFailure(String msg) {
							mNotifyView.show(msg);
						}
					});
				}
			}
		});
	}

	/**
	 * Attaches the bundle as arguments when one is given, then replaces contentLL with the target
	 * and adds the step to the back stack, so Back returns to this fragment;
	 * commitAllowingStateLoss lets the switch proceed even after state was saved.
	 */
	public void toTargetFragment(BaseFragment toFragment, Bundle bundle) {
		if (bundle != null)
			toFragment.setArguments(bundle);

		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, toFragment).addToBackStack(null)
				.setTransition(4096).commitAllowingStateLoss();
	}
}

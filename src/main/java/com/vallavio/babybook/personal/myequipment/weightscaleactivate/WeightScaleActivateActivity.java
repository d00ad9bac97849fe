/*
 * Lets the user activate a weighing scale with a phone number and an SMS code. The phone field
 * reformats itself into 3-4-4 digit groups, and the activate button is enabled only while both
 * fields hold input. The send-code link is enabled only for 11 digits while no countdown runs, and
 * a successful code request starts a 59-second countdown kept in the shared time field. A
 * captcha-required failure opens CaptchaDialog, which stores a cookie and sends it back with the
 * typed captcha. Activation calls ActivateUtil with the digits-only phone and the code, and a
 * response of "0" marks the scale as activated and opens WeightMachineActivity.
 */
package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.common.widget.dialog.ImageDialog;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;
import com.vallavio.babybook.personal.utils.CaptchaUtils;
import com.vallavio.babybook.personal.widget.CaptchaDialog;
import com.vallavio.babybook.record.utils.ActivateUtil;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.weight.WeightMachineActivity;

public class WeightScaleActivateActivity extends BaseActivity implements View.OnClickListener {

	private Button mActivateBtn;
	private Button mUntyingBtn;
	private TextView mWarnTipTv;
	private TextView mSendCaptchaTv;
	private EditText mPhoneNumEdt;
	private EditText mCaptchaEdt;
	private ImageView mClearIv;

	private Callback mCallback;
	/**
	 * Created on the main thread. It runs the countdown ticks and the delayed tip hiding, and
	 * onDestroy clears its queue.
	 */
	private final Handler mHandler = new Handler();
	private CaptchaDialog mCaptchaDialog;
	/**
	 * Set by the captcha dialog's onChange and sent with the next captcha-backed code request. It
	 * stays null until the dialog reports a value.
	 */
	private String cookie;
	/**
	 * Seconds left in the countdown. The value 59 means no countdown is running, and
	 * figureCaptchaUI checks for it before enabling the send link.
	 */
	private int time = 59;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		topBanner.setCentre(null, "激活安全秤", null);
		topBanner.setLeft(null, "", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView creates the views and mCaptchaDialog before initListener
		// attaches to them, and initCallback sets mCallback before any code request can use it.
		initView();
		initCallback();
		initListener();
		figureCaptchaUI();
		// Posting, even with zero delay, defers opening the keyboard until after onCreate has
		// returned.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SoftInputUtils.openSoftInput(WeightScaleActivateActivity.this);
			}
		}, 0);
	}

	private void initListener() {
		mActivateBtn.setOnClickListener(this);
		mUntyingBtn.setOnClickListener(this);
		mSendCaptchaTv.setOnClickListener(this);
		mClearIv.setOnClickListener(this);

		mCaptchaEdt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Spaces are stripped so the phone field's formatting spaces never count as input.
				// Both fields must be non-empty for the button to be enabled.
				if (mCaptchaEdt.getText().toString().replaceAll(" ", "").length() != 0 && mPhoneNumEdt.getText().toString().replaceAll(" ", "").length() != 0)
					mActivateBtn.setEnabled(true);
				else
					mActivateBtn.setEnabled(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// 手机号按 3-4-4 分段显示
		mPhoneNumEdt.addTextChangedListener(new TextWatcher() {
			// Re-entry guard: setText below fires onTextChanged again synchronously, and this flag
			// makes that nested call return at once instead of reformatting again.
			public boolean isRun = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isRun) {
					isRun = false;
					return;
				}
				isRun = true;
				// Rebuilds the text from bare digits as the first 3, then blocks of 4, then the
				// rest. Example: "13812345678" becomes "138 ", then "138 1234 ", then "138 1234
				// 5678", and "1381" becomes "138 1". With 3 or fewer digits, index resets to 0 and
				// the digits stay ungrouped, for example "138".
				String str = s.toString().replace(" ", "");
				String phone = "";
				int index = 3;
				if (index < str.length()) {
					phone = str.substring(0, index) + " ";
				} else {
					index = 0;
				}
				while (index + 4 < str.length()) {
					phone += str.substring(index, index + 4) + " ";
					index += 4;
				}
				phone += str.substring(index, str.length());
				mPhoneNumEdt.setText(phone);
				// Puts the cursor at the end of the reformatted text after setText replaces it.
				mPhoneNumEdt.setSelection(phone.length());
				if (phone.length() > 0)
					mClearIv.setVisibility(View.VISIBLE);
				else
					mClearIv.setVisibility(View.INVISIBLE);
				if (phone.replaceAll(" ", "").length() != 0 && mCaptchaEdt.getText().toString().replaceAll(" ", "").length() != 0)
					mActivateBtn.setEnabled(true);
				else
					mActivateBtn.setEnabled(false);
				// Re-evaluates the send link after every change, so it greys out as soon as the
				// digit count is no longer 11.
				figureCaptchaUI();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Cancel restores the send link. Sure repeats the code request with the dialog's captcha
		// value and the cookie that onChange stored.
		mCaptchaDialog.setOnCaptchaDialogClickListener(new CaptchaDialog.OnCaptchaDialogClickListener() {
			@Override
			public void onCancel() {
				System.out.println("验证码对话框消失......");
				mSendCaptchaTv.setEnabled(true);
				mSendCaptchaTv.setText(R.string.get_serial_num);
				mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_ff808b));
			}

			@Override
			public void onSure() {
				SoftInputUtils.closedSoftInput(WeightScaleActivateActivity.this);
				String phoneNum = mPhoneNumEdt.getText().toString().trim().replaceAll(" ", "");
				CaptchaUtils.sendPhoneCaptchaFromEquipment(phoneNum, mCallback, mCaptchaDialog.getCaptchaValue(), cookie);
				mCaptchaDialog.cancel();
			}

			@Override
			public void onChange(String paramString) {
				cookie = paramString;
			}
		});
	}

	private void figureCaptchaUI() {
		// Only bare digits are counted. At exactly 11 digits the link is enabled only when time is
		// 59, so typing during a countdown does not re-enable it.
		if (mPhoneNumEdt.getText().toString().replaceAll(" ", "").length() != 11) {
			mSendCaptchaTv.setEnabled(false);
			mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_cccccc));
		} else if (mPhoneNumEdt.getText().toString().replaceAll(" ", "").length() == 11 && time == 59) {
			mSendCaptchaTv.setEnabled(true);
			mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_ff808b));
		}
	}

	private void initCallback() {
		// Shared by both code-request paths, the plain one in getCaptchaNumber and the
		// captcha-backed one in the dialog's onSure.
		mCallback = new Callback() {
			@Override
			public void onSuccess(String response) {
				// Keeps the link disabled during the countdown; startCount re-enables it when it
				// reaches zero.
				mSendCaptchaTv.setEnabled(false);
				startCount();
				ToastUtils.show(WeightScaleActivateActivity.this, response);
			}

			@Override
			public void onFailure(String error) {
				// This exact error text means a captcha is required. Any other error is shown as a
				// tip for 3 s, and the send link is restored at once.
				if (error.equals("需要输入验证码")) {
					mCaptchaDialog.show();
					UIUtils.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							SoftInputUtils.openSoftInput(WeightScaleActivateActivity.this);
						}
					});
				} else {
					mWarnTipTv.setVisibility(View.VISIBLE);
					mWarnTipTv.setText(error);
					mSendCaptchaTv.setEnabled(true);
					mSendCaptchaTv.setText(R.string.get_serial_num);
					mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_ff808b));
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mWarnTipTv.setVisibility(View.INVISIBLE);
						}
					}, 3000);
				}
			}
		};
	}

	private void initView() {
		View contentView = View.inflate(this, R.layout.activity_weight_scale_activate, null);
		// contentLL is already in the activity's view tree, and this screen's layout is added into
		// it.
		ViewGroup contentLinearLayout = (ViewGroup) findViewById(R.id.contentLL);
		contentLinearLayout.addView(contentView);

		mCaptchaDialog = new CaptchaDialog(this, R.style.myDialog);
		mActivateBtn = (Button) findViewById(R.id.btn_activate);
		mUntyingBtn = (Button) findViewById(R.id.btn_untying);  //解绑按钮
		mUntyingBtn.setVisibility(View.GONE);
		mWarnTipTv = (TextView) findViewById(R.id.tv_warn_tip);
		mSendCaptchaTv = (TextView) findViewById(R.id.tv_send_captcha);
		mPhoneNumEdt = (EditText) findViewById(R.id.edt_phone_num);
		mCaptchaEdt = (EditText) findViewById(R.id.edt_captcha_input);
		mClearIv = (ImageView) findViewById(R.id.iv_clear_phone_num);

		// 登录账号（手机）设置时，默认显示在登录输入框
		String phoneNum = AccountUtils.getLoginAccount(getApplicationContext()).getPhone();
		// Prefills the login phone only when it has exactly 11 characters, grouped 3-4-4.
		// Selection 13 is the end of 11 digits plus two spaces. The phone watcher is not attached
		// yet, so the clear icon is shown here by hand.
		if (!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11) {
			mPhoneNumEdt.setText(String.format("%s %s %s", phoneNum.substring(0, 3), phoneNum.substring(3, 7), phoneNum.substring(7, 11)));
			mPhoneNumEdt.setSelection(13);
			mClearIv.setVisibility(View.VISIBLE);
		}
	}

	@Override 
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "激活体重秤");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_activate:

				// Called on every tap before the network check, and called again with the last
				// argument true after a successful activation.
				ExpandCountUtils.appEqActivateCount(WeightScaleActivateActivity.this, false, false);
				if (!NetworkUtils.isNetworkAvailable(this)) {
					ImageDialog imageDialog = new ImageDialog(this, getResources().getString(R.string.fail_to_connect), new CustomDialogListener() {
						@Override
						public void onSure() {}
						@Override
						public void onCancle() {}
					});
					imageDialog.setmDialogImage(R.drawable.fail_to_connect_internet);
					imageDialog.hideButton();
					imageDialog.show();
					return;
				}
				// Disabled so the request is not sent twice. Both failure paths re-enable it after
				// 3 s, and success finishes the screen.
				mActivateBtn.setEnabled(false);
				String strCode = mCaptchaEdt.getText().toString().trim();
				Log.e("captcha captcha:", strCode.length() + "");
				if (strCode != null)
					try {
						ActivateUtil.activateEquipment(WeightScaleActivateActivity.this, mPhoneNumEdt.getText().toString().replaceAll(" ", ""), strCode, "2", new Callback() {
							@Override
							public void onSuccess(String response) {
								// "0" is the success response; any other response is shown as the
								// tip text.
								if ("0".equals(response)) {
									// Closes the serial number entry screen if its static instance
									// is still set, so going back does not return to it.
									if (WeightScaleSerialNumEnterActivity.instance != null) {
										WeightScaleSerialNumEnterActivity.instance.finish();
									}
									ToastUtils.show(WeightScaleActivateActivity.this, "激活成功");
									EquipmentConfig.setBalanceActivate(WeightScaleActivateActivity.this, true);
									ExpandCountUtils.appEqActivateCount(WeightScaleActivateActivity.this, false, true);
									JumpUtils.toActivity(WeightScaleActivateActivity.this, new Intent(WeightScaleActivateActivity.this, WeightMachineActivity.class));
									finish();
								} else {
									mWarnTipTv.setVisibility(View.VISIBLE);
									mWarnTipTv.setText(response);
									mHandler.postDelayed(new Runnable() {
										@Override
										public void run() {
											mWarnTipTv.setVisibility(View.INVISIBLE);
											mActivateBtn.setEnabled(true);
										}
									}, 3000);
								}
							}

							@Override
							public void onFailure(String error) {
								// The error is shown as the tip. After 3 s the tip is hidden and
								// activation can be retried.
								Log.e("error", error);
								mWarnTipTv.setVisibility(View.VISIBLE);
								mWarnTipTv.setText(error);
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										mWarnTipTv.setVisibility(View.INVISIBLE);
										mActivateBtn.setEnabled(true);
									}
								}, 3000);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				break;
			case R.id.tv_send_captcha:
				// Rapid repeated taps are ignored.
				if (ClickDetectionUtils.isFastClick()) {
					return;
				}
				String phoneNum = mPhoneNumEdt.getText().toString().replaceAll(" ", "");
				// A number that fails isMobile gets a 3 s tip and no request.
				if (!AccountCheckUtils.isMobile(phoneNum)) {
					mWarnTipTv.setVisibility(View.VISIBLE);
					mWarnTipTv.setText("请输入有效的11位手机号码");
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mWarnTipTv.setVisibility(View.INVISIBLE);
						}
					}, 3000);
					return;
				}
				if (NetworkUtils.isNetworkAvailable(this)) {
					if (phoneNum.length() == 11) {
						// A second CaptchaDialog type, named by its full package, verifies the
						// user first. Only onCheckRight requests the code, and it shows the
						// sending state until mCallback updates the link.
						new com.vallavio.babybook.common.widget.dialog.CaptchaDialog(this).setOnResultListener(new com.vallavio.babybook.common.widget.dialog.CaptchaDialog.OnResultListener() {
							@Override
							public void onCheckRight(String ticket) {
								getCaptchaNumber(phoneNum);
								mSendCaptchaTv.setEnabled(false);
								mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_cccccc));
								mSendCaptchaTv.setText("发送中..");
							}
						}).show();
					}
				} else {
					ToastUtils.show(this, R.drawable.app_toast_failure, getString(R.string.app_network_failure));
				}
				break;
			case R.id.iv_clear_phone_num:
				// Clearing fires the phone watcher, which hides the clear icon and disables the
				// activate button and the send link.
				mPhoneNumEdt.setText("");
				break;
			default:
				break;
		}
	}

	private void getCaptchaNumber(String phoneNum) {
		// Requests the code without a captcha. If that fails with the captcha-required error,
		// mCallback opens mCaptchaDialog.
		CaptchaUtils.sendPhoneCaptchaFromEquipment(phoneNum, mCallback, false);
	}

	private void startCount() {
		// Ticks once per second. Example: with time at 59 it shows "59s" and sets time to 58, and
		// so on down to "1s". Then time reaches 0, which restores the link text and color, enables
		// the link and resets time to 59, so the visible count runs from 59 down to 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (time > 0) {
					mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_cccccc));
					mSendCaptchaTv.setText(time + "s");
					time--;
				}
				if (time == 0) {
					mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_ff808b));
					mSendCaptchaTv.setText(R.string.get_serial_num);
					mSendCaptchaTv.setEnabled(true);
					mSendCaptchaTv.setSelected(true);
					time = 59;
				} else {
					mHandler.postDelayed(this, 1000);
				}
			}
		}, 1000);

	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown ticks and tip timers so none of them touch the views after
		// destroy.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				SoftInputUtils.closedSoftInput(WeightScaleActivateActivity.this);
			}
		}, 500);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Any touch-down hides the keyboard of the focused view before normal dispatch, so tapping
		// a button also closes it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);// 隐藏虚拟键盘
			}
		}
		return super.dispatchTouchEvent(event);
	}

}

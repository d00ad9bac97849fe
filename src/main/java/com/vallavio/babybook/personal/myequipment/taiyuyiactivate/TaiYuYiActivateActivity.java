/*
 * Runs a screen that activates a device with a phone number and an SMS code. The phone field
 * regroups its digits as 3-4-4 while the user types. The activate button is enabled only while
 * both fields hold text. The send-code link is enabled only at 11 digits and while no countdown is
 * running. Sending a code goes through a verification dialog and then a request that reports to
 * the shared mCallback. A failure with the text "需要输入验证码" opens an image-captcha dialog, which
 * resends the request with the typed value and the stored cookie. A successful activation marks
 * the device as activated and opens the success screen.
 */
package com.vallavio.babybook.personal.myequipment.taiyuyiactivate;

import android.content.Context;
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
import com.vallavio.babybook.common.utils.StringUtils;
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

/**
 * Handles clicks on the activate button, the send-code link and the clear icon in one onClick
 * switch keyed by view id.
 */
public class TaiYuYiActivateActivity extends BaseActivity implements View.OnClickListener{
    private EditText mPhoneNumEdt;
    private ImageView mClearIv;
    private Button mActivateBtn;
    private TextView mSendCaptchaTv;
    private EditText mCaptchaEdt;
    private TextView mWarnTipTv;
    /**
     * Runs the 3-second tip-hiding tasks and the countdown ticks. onDestroy clears it, so queued
     * tasks stop when the screen closes.
     */
    private final Handler mHandler = new Handler();

    private Callback mCallback;
    private CaptchaDialog mCaptchaDialog;
    /**
     * Set by the image-captcha dialog's onChange and sent back with the typed captcha value in
     * onSure.
     */
    private String cookie;

    /**
     * Used only to post keyboard open and close calls from onCreate and onPause.
     */
    private final android.os.Handler handler=new android.os.Handler();

    /**
     * Seconds left in the send-code countdown. The value 59 also marks the idle state that
     * figureCaptchaUI checks before re-enabling the link. startCount sets it back to 59 when it
     * reaches 0.
     */
    private int time = 59;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "激活胎语仪", null);
        topBannerView.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initCallback();
        initListener();
        // Runs after initView so that a phone number prefilled from the account enables the
        // send-code link straight away.
        figureCaptchaUI();

        // A zero delay still defers opening the keyboard until onCreate has returned and the
        // queued messages ahead of it have run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.openSoftInput(TaiYuYiActivateActivity.this);
            }
        }, 0);
    }

    private void initListener() {
        mActivateBtn.setOnClickListener(this);
        mSendCaptchaTv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mPhoneNumEdt.addTextChangedListener(new TextWatcher() {
            // Calling setText inside onTextChanged fires this watcher again. The first call sets
            // the flag, and the nested call sees it, clears it and returns, so one reformat
            // happens per edit.
            public boolean isRun = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isRun) {
                    isRun = false;
                    return;
                }
                isRun = true;
                // Digits are regrouped as 3, then 4s, then the rest. For "13812345678": the length
                // 11 is over 3, giving "138 " with index 3. Since 3+4<11 the loop adds "1234 " and
                // sets index 7. Then 7+4<11 fails, so "5678" is appended, giving "138 1234 5678".
                // Three digits or fewer get no space, and "1381" becomes "138 1".
                final String str = s.toString().replace(" ", "");//这里把空格都去掉了
                String phoneNum = "";
                int index = 0;
                if (3 < str.length()) {
                    phoneNum += str.substring(0, 3) + " ";//如果大于3个字符,就截取字符串
                    index = 3;//这个是索引,用来截取字符段的索引
                }
                while (index + 4 < str.length()) {
                    phoneNum += str.substring(index, index + 4) + " ";
                    index = index + 4;
                }
                phoneNum += str.substring(index, str.length());
                mPhoneNumEdt.setText(phoneNum);
                // The cursor is moved to the end after every reformat, so an edit in the middle of
                // the text also leaves the cursor at the end.
                mPhoneNumEdt.setSelection(phoneNum.length());
                if (phoneNum.length() > 0) {
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    mClearIv.setVisibility(View.INVISIBLE);
                }
                // Spaces are stripped before the emptiness check, so the button stays disabled
                // unless both fields hold at least one non-space character.
                if (phoneNum.replaceAll(" ", "").length() == 0 || mCaptchaEdt.getText().toString().replaceAll(" ", "").length() == 0) {
                    mActivateBtn.setEnabled(false);
                } else {
                    mActivateBtn.setEnabled(true);
                }
                figureCaptchaUI();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCaptchaEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher's rule, so typing in either field keeps the button
                // state consistent.
                if (mCaptchaEdt.getText().toString().replaceAll(" ", "").length() == 0 || mPhoneNumEdt.getText().toString().replaceAll(" ", "").length() == 0) {
                    mActivateBtn.setEnabled(false);
                } else {
                    mActivateBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // onCancel restores the send-code link. onSure resends the code request with the typed
        // image captcha and the cookie from onChange, then dismisses the dialog.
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
                SoftInputUtils.closedSoftInput(TaiYuYiActivateActivity.this);
                CaptchaUtils.sendPhoneCaptchaFromEquipment(mPhoneNumEdt.getText().toString().trim().replaceAll(" ", ""), mCallback, mCaptchaDialog.getCaptchaValue(), cookie);
                mCaptchaDialog.cancel();
            }

            @Override
            public void onChange(String imageStr) {
                cookie = imageStr;
            }
        });
    }

    private void figureCaptchaUI() {
        // The count ignores spaces, so "138 1234 567" counts 10 and disables the link. At 11
        // digits during a countdown (time != 59) neither branch runs, and the link keeps the
        // disabled state startCount gave it.
        if (mPhoneNumEdt.getText().toString().replaceAll(" ", "").length() != 11) {
            mSendCaptchaTv.setEnabled(false);
            mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_cccccc));
        } else if (mPhoneNumEdt.getText().toString().replaceAll(" ", "").length() == 11 && time == 59) {
            mSendCaptchaTv.setEnabled(true);
            mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_ff808b));
        }
    }

    private void initCallback() {
        // Shared by both send paths, getCaptchaNumber and the image-captcha onSure, so both share
        // the same success countdown and error handling.
        mCallback = new Callback() {
            @Override
            public void onSuccess(String result) {
                // The link is disabled before the countdown starts. Only startCount reaching 0
                // re-enables it.
                mSendCaptchaTv.setEnabled(false);
                startCount();
                ToastUtils.show(TaiYuYiActivateActivity.this, result);
            }

            @Override
            public void onFailure(String error) {
                // The match on this exact error text opens the image-captcha dialog and the
                // keyboard instead of showing a tip.
                if (error.equals("需要输入验证码")) {
                    mCaptchaDialog.show();

                    UIUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SoftInputUtils.openSoftInput(TaiYuYiActivateActivity.this);
                        }
                    });
                } else {
                    // Any other error shows its text for 3 seconds and restores the link so the
                    // user can retry.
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
        // Adds the inflated layout to contentLL. This must happen before the findViewById calls
        // below, or they find none of these views.
        View mContainerLayout = View.inflate(this, R.layout.activity_weight_scale_activate, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(mContainerLayout);

        mCaptchaDialog = new CaptchaDialog(this, R.style.myDialog);
        mActivateBtn = (Button) findViewById(R.id.btn_activate);
        mWarnTipTv = (TextView) findViewById(R.id.tv_warn_tip);
        mSendCaptchaTv = (TextView) findViewById(R.id.tv_send_captcha);
        mPhoneNumEdt = (EditText) findViewById(R.id.edt_phone_num);
        mCaptchaEdt = (EditText) findViewById(R.id.edt_captcha_input);
        mClearIv = (ImageView) findViewById(R.id.iv_clear_phone_num);

        // The account phone is prefilled only when it is exactly 11 characters. It is formatted by
        // hand as 3-4-4, which is 13 characters, so setSelection(13) puts the cursor at the end.
        // initView runs before initListener, so the watcher is not attached yet and does not fire
        // here.
        String phoneNum = AccountUtils.getLoginAccount(getApplicationContext()).getPhone();
        if (!TextUtils.isEmpty(phoneNum)&&phoneNum.length()==11) {
            String phoneNumText = String.format("%s %s %s", phoneNum.substring(0, 3), phoneNum.substring(3, 7), phoneNum.substring(7, 11));
            mPhoneNumEdt.setText(phoneNumText);
            mPhoneNumEdt.setSelection(13);
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking for analytics, paired with the call in onPause.
        Mofang.onResume(this, "激活胎语仪");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.closedSoftInput(TaiYuYiActivateActivity.this);
            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Counted on every tap, before the network check, with a false final flag. The success
            // callback records the same event again with true.
            case R.id.btn_activate:
                // 胎语仪激活统计埋点
                ExpandCountUtils.appEqActivateCount(this, true, false);

                // With no network, a buttonless image dialog is shown. The return comes before the
                // button is disabled, so it stays usable.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ImageDialog imageDialog=new ImageDialog(this, getResources().getString(R.string.fail_to_connect), new CustomDialogListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    imageDialog.setmDialogImage(R.drawable.fail_to_connect_internet);
                    imageDialog.hideButton();
                    imageDialog.show();
                    return;
                }

                // Disabled to block a second submit while the request runs. Both callback failure
                // paths re-enable it after their 3-second tip.
                mActivateBtn.setEnabled(false);
                final String captcha = mCaptchaEdt.getText().toString().replaceAll(" ", "");
                Log.e("captcha captcha:", captcha + "");
                if (StringUtils.isEmptyIgnoreZero(captcha)) {
                    return;
                }
                try {
                    ActivateUtil.activateEquipment(this, mPhoneNumEdt.getText().toString().replaceAll(" ", ""), captcha, "1", new Callback() {
                        @Override
                        public void onSuccess(String s) {
                            // The result "0" means activated. Any other string is treated as a
                            // message and shown in the tip.
                            if ("0".equals(s)) {
                                // Closes the serial-number entry screen through its static
                                // reference, so going back does not return to it.
                                if (TaiYuYiSerialNumEnterActivity.instance != null) {
                                    TaiYuYiSerialNumEnterActivity.instance.finish();
                                }
                                ToastUtils.show(TaiYuYiActivateActivity.this, "激活成功");

                                // 胎语仪激活统计埋点
                                ExpandCountUtils.appEqActivateCount(TaiYuYiActivateActivity.this, true, true);

                                // 记录设备状态为已激活
                                EquipmentConfig.setTYYActivate(TaiYuYiActivateActivity.this, true);
                                JumpUtils.toActivity(TaiYuYiActivateActivity.this, new Intent(TaiYuYiActivateActivity.this, TaiYuYiActivateSuccessActivity.class));
                                finish();
                            } else {
                                mWarnTipTv.setVisibility(View.VISIBLE);
                                mWarnTipTv.setText(s);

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
                        public void onFailure(String s) {
                            Log.e("error", s);
                            mWarnTipTv.setVisibility(View.VISIBLE);
                            mWarnTipTv.setText(s);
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
            case R.id.iv_clear_phone_num:
                // Clearing the text fires the phone watcher. That hides the clear icon, disables
                // the activate button and disables the send-code link.
                mPhoneNumEdt.setText("");
                break;
            case R.id.tv_send_captcha:
                // Repeated taps reported by isFastClick are ignored, so one request is made per
                // tap burst.
                if (ClickDetectionUtils.isFastClick()) {
                    break;
                }
                final String result = mPhoneNumEdt.getText().toString().replaceAll(" ", "");
                // An invalid number shows a fixed tip for 3 seconds and sends nothing.
                if (!AccountCheckUtils.isMobile(result)) {
                    mWarnTipTv.setVisibility(View.VISIBLE);
                    mWarnTipTv.setText("请输入有效的11位手机号码");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mWarnTipTv.setVisibility(View.INVISIBLE);
                        }
                    }, 3000);
                } else {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        // With no network a failure toast is shown. The return leaves onClick
                        // entirely.
                        ToastUtils.show(this, R.drawable.app_toast_failure, getString(R.string.app_network_failure));
                        return;
                    }
                    if (result.length() == 11) {
                        // The common verification dialog must pass before the SMS request. Once it
                        // does, the link shows "发送中.." and stays disabled until mCallback reports
                        // back.
                        com.vallavio.babybook.common.widget.dialog.CaptchaDialog captchaDialog = new com.vallavio.babybook.common.widget.dialog.CaptchaDialog(this);
                        captchaDialog.setOnResultListener(new com.vallavio.babybook.common.widget.dialog.CaptchaDialog.OnResultListener() {
                            @Override
                            public void onCheckRight(String stuMsg) {
                                getCaptchaNumber(result);
                                mSendCaptchaTv.setEnabled(false);
                                mSendCaptchaTv.setTextColor(getResources().getColor(R.color.color_cccccc));
                                mSendCaptchaTv.setText("发送中..");
                            }
                        }).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * @Description 发送验证码倒计时
     */
    private void startCount() {
        // Each tick shows the current value and then decrements it. The first tick comes after 1
        // second and shows "59s". The tick that shows "1s" drops time to 0, and that same run
        // restores the link, resets time to 59 and stops rescheduling. The display therefore runs
        // from 59s to 1s over 59 ticks.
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

    private void getCaptchaNumber(String phoneNum) {
        // Sends the plain request for the given phone number, with no image captcha value or
        // cookie. Its result goes to mCallback.
        CaptchaUtils.sendPhoneCaptchaFromEquipment(phoneNum, mCallback, false);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // On any touch down, the keyboard is hidden from the focused view. The event is still
        // dispatched normally afterwards.
        if (ev.getAction()==MotionEvent.ACTION_DOWN){
            View v=getCurrentFocus();
            if (v!=null&&v.getWindowToken()!=null){
                imm.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending tip and countdown tasks first. The keyboard-close task is posted after
        // the removal, so it still runs 500 ms later.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.closedSoftInput(TaiYuYiActivateActivity.this);
            }
        }, 500);
    }
}

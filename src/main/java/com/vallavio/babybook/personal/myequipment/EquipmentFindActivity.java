/*
 * Lets the user recover a device serial number by entering a phone number, which is regrouped live
 * into 3-4-4 digits such as "138 1234 5678". initView prefills the logged-in account's phone when
 * it has 11 characters. The TextWatcher from initListener keeps the find button and clear icon in
 * step with the text and rewrites the spacing after each edit. Pressing find shows a
 * CaptchaDialog; once it passes, the bare digits, the captcha code and the type extra go to
 * ActivateUtil.findBackSerialNumber, whose result flag decides the toast, the button state and
 * whether the page closes. The key listener and the watcher share isSoftDelPress, and every
 * delayed UI step runs through one Handler.
 */
package com.vallavio.babybook.personal.myequipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CaptchaDialog;
import com.vallavio.babybook.record.utils.ActivateUtil;

/**
 * 找回设备序列号
 *
 */
public class EquipmentFindActivity extends BaseActivity implements View.OnClickListener{
    private EditText mFindEt;
    /**
     * Value of the "type" intent extra, forwarded unchanged to findBackSerialNumber; null when the
     * extra is absent.
     */
    private String type;
    private Button mFindBtn;
    private TextView mNotFindTv;
    /**
     * Built with the no-argument constructor while the activity is created, so posted runnables
     * run on that thread's looper.
     */
    private final Handler handler = new Handler();
    private ImageView mClearIv;
    /**
     * Set by the key listener when DEL goes down and cleared by the next afterTextChanged, which
     * then skips regrouping. Without it, deleting the trailing space of "138 " would put the space
     * straight back.
     */
    private boolean isSoftDelPress;
    @Override
    protected void setTopBanner(TopBannerView banner) {
        if (banner != null) {
            banner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            banner.setCentre(null, "找回序列号", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        // A zero delay still defers opening the keyboard until onCreate and the current message
        // have finished.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.openSoftInput(EquipmentFindActivity.this);
            }
        }, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any touch down anywhere, the input field included, hides the keyboard; the event is
        // still dispatched normally below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initListener() {
        mClearIv.setOnClickListener(this);
        mFindBtn.setOnClickListener(this);
        // Returning false lets the EditText still handle the key; the listener only records that a
        // delete happened.
        mFindEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    isSoftDelPress = true;
                }
                return false;
            }
        });
        mFindEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state and the clear icon both follow whether StringUtils.isAllEmpty
                // reports the field empty; INVISIBLE keeps the icon's space in the layout.
                if (!StringUtils.isAllEmpty(mFindEt)) {
                    mFindBtn.setEnabled(true);
                } else {
                    mFindBtn.setEnabled(false);
                }
                if (!StringUtils.isAllEmpty(mFindEt)) {
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    mClearIv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit after a delete key press is left as typed, so a space the user
                // removes is not reinserted.
                if (isSoftDelPress) {
                    isSoftDelPress = false;
                    return;
                }
                String input = s.toString().trim();
                // Existing spaces are dropped so the grouping is recomputed from bare characters
                // on every edit.
                String input_r = input.replaceAll(" ", "");
                if (StringUtils.isEmptyIgnoreZero(input_r)) {
                    return;
                }
                String str, strDecade, strDigits;
                // Splits into a head of up to 3 characters, a middle from index 3 to 7 and the
                // rest: "13812345" gives "138", "1234" and "5", rebuilt below as "138 1234 5".
                if (input_r.length() > 3) {
                    str = input_r.substring(0, 3);
                } else {
                    str = input_r;
                }
                // There is no upper limit here: everything from index 7 on goes into the last
                // group, so 12 digits give a 5-digit tail.
                if (input_r.length() >= 7) {
                    strDecade = input_r.substring(3, 7);
                    strDigits = input_r.substring(7, input_r.length());
                } else if (input_r.length() > 3 && input_r.length() < 7) {
                    strDecade = input_r.substring(3, input_r.length());
                    strDigits = "";
                } else {
                    strDecade = "";
                    strDigits = "";
                }
                StringBuilder sb = new StringBuilder();
                if (!StringUtils.isEmptyIgnoreZero(str)) {
                    sb.append(str);
                    // A space follows a group only when that group is full, so "138" becomes "138
                    // " and the next digit lands after the space.
                    if (str.length() == 3) {
                        sb.append(" ");
                    }
                }
                if (!StringUtils.isEmptyIgnoreZero(strDecade)) {
                    sb.append(strDecade);
                    if (strDecade.length() == 4) {
                        sb.append(" ");
                    }
                }
                if (!StringUtils.isEmptyIgnoreZero(strDigits)) {
                    sb.append(strDigits);
                }
                // The watcher is detached while the text is replaced, so setText does not call
                // back into afterTextChanged and loop; it is attached again after the try.
                mFindEt.removeTextChangedListener(this);
                try {
                    mFindEt.setText(sb.toString());
                    mFindEt.setSelection(sb.length());
                } catch (Exception e) {
                    // A failure is logged together with the built string instead of being thrown
                    // out of the watcher.
                    LogUtils.d(e.getMessage() + " sb:" + sb.toString());
                    mFindEt.setSelection(11);
                }
                mFindEt.addTextChangedListener(this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the button from the current text because initView writes the prefilled phone before
        // the watcher exists, so onTextChanged never ran for it.
        if (!mFindEt.getText().toString().replaceAll(" ","").equals(null) && mFindEt.getText().toString().replaceAll(" ","").length() != 0) {
            mFindBtn.setEnabled(true);
        } else {
            mFindBtn.setEnabled(false);
        }
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.activity_equipment_find, null);
        ViewGroup llContent = (ViewGroup) findViewById(R.id.contentLL);
        llContent.addView(view);

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        mFindEt = (EditText) findViewById(R.id.et_find_num);
        mFindBtn = (Button) findViewById(R.id.btn_findback);
        mNotFindTv = (TextView) findViewById(R.id.phone_never_bind);
        mClearIv = (ImageView) findViewById(R.id.iv_clear_find_num);
        String phone = AccountUtils.getLoginAccount(this.getApplicationContext()).getPhone();
        // Only an 11-character phone is prefilled, grouped by hand into the same 3-4-4 layout the
        // watcher produces; any other phone leaves the field empty.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            mFindEt.setText(String.format("%s %s %s", phone.substring(0, 3), phone.substring(3, 7), phone.substring(7, 11)));
            // "138 1234 5678" is 13 characters, so this puts the caret at the end.
            mFindEt.setSelection(13);
            // Shown by hand because the watcher is not attached yet, the same reason onResume sets
            // the button.
            mClearIv.setVisibility(View.VISIBLE);

        }

    }


    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_findback:
                // Quick repeated taps are dropped before another dialog is built.
                if (ClickDetectionUtils.isFastClick()) {
                    return;
                }

                new CaptchaDialog(this).setOnResultListener(new CaptchaDialog.OnResultListener() {
                    @Override
                    public void onCheckRight(String code) {
                        // Spaces added by the grouping are stripped, so "138 1234 5678" is sent as
                        // "13812345678".
                        String num = mFindEt.getText().toString().replaceAll(" ","");
                        ActivateUtil.findBackSerialNumber(EquipmentFindActivity.this, code, num, type, new Callback() {
                            @Override
                            public void onSuccess(String flag) {
                                switch (flag) {
                                    // On success the button stays disabled so no second request
                                    // starts. The toast shows the spaced number, and the page
                                    // closes 1500 ms later.
                                    case "0":
                                        mFindBtn.setEnabled(false);
                                        ToastUtils.show(EquipmentFindActivity.this, "序列号已发送到手机号" + mFindEt.getText());
                                        // 1500毫秒后关闭页面
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 1500);
                                        break;
                                    // "-7" locks the button for 3000 ms and shows a try-later
                                    // message.
                                    case "-7":
                                        mFindBtn.setEnabled(false);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mFindBtn.setEnabled(true);
                                            }
                                        }, 3000);
                                        try {
                                            ToastUtils.show(EquipmentFindActivity.this, "操作频繁了哦~请稍后再尝试吧！");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    // "-4" shows mNotFindTv and locks the button; after 3000 ms it
                                    // hides the text again and unlocks the button.
                                    case "-4":
                                        mNotFindTv.setVisibility(View.VISIBLE);
                                        mFindBtn.setEnabled(false);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mNotFindTv.setVisibility(View.INVISIBLE);
                                                mFindBtn.setEnabled(true);
                                            }
                                        }, 3000);
                                        break;
                                    // Any other flag is shown to the user as the toast text
                                    // itself, with the same 3000 ms lock.
                                    default:
                                        mFindBtn.setEnabled(false);
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mFindBtn.setEnabled(true);
                                            }
                                        }, 3000);
                                        try {
                                            ToastUtils.show(EquipmentFindActivity.this, flag);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                // The button is not touched on failure, so it stays in whatever
                                // state it was in.
                                Log.e("error", msg);
                                ToastUtils.show(EquipmentFindActivity.this, "网络异常，请稍后再试");
                            }
                        });
                    }
                }).show();
                break;
            case R.id.iv_clear_find_num:
                // Clearing goes through the watcher, so the button and clear icon are updated from
                // the empty text.
                mFindEt.setText("");
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the keyboard is posted to run after onPause returns rather than during it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.closedSoftInput(EquipmentFindActivity.this);
            }
        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

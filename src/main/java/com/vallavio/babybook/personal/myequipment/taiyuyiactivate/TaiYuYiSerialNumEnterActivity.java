/*
 * Collects a device serial number, checks it with the server and on success moves on to the
 * activation screen. The text watcher regroups the digits into blocks of four and enables Next
 * once eight or more digits are present; Next checks connectivity, disables itself and calls
 * verifyNumber. A rejected or failed check shows mTipTv and re-enables Next after three seconds
 * through the shared handler, which also opens and closes the soft keyboard around the lifecycle.
 * The newest live instance is held in a public static field.
 */
package com.vallavio.babybook.personal.myequipment.taiyuyiactivate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.common.widget.dialog.ImageDialog;
import com.vallavio.babybook.personal.myequipment.EquipmentFindActivity;
import com.vallavio.babybook.record.terminal.EqCommonTerminalActivity;
import com.vallavio.babybook.record.utils.ActivateUtil;
import com.vallavio.babybook.record.utils.EquipmentConfig;

public class TaiYuYiSerialNumEnterActivity extends BaseActivity implements View.OnClickListener {
    private EditText mSerialNumEt;
    private Button mNextBtn;
    private String buyUrl = null;
    private TextView mTipTv;     // 点击下一步时的视图
    private TextView mFindTv;
    /**
     * Handler shared by the keyboard open and close posts and by the three-second tip resets.
     */
    private final Handler handler = new Handler();
    private TextView mTyyTv;
    private ImageView mClearIv;
    public static Activity instance;

    /**
     * 自定义标题栏
     *
     * @param topBanner
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "激活胎语仪", null);
        topBanner.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setRight(R.drawable.buy_item, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buy button opens BUY_EQUIPMENT_URL with "1" appended, the same type code
                // passed to the serial check and to the find screen.
                JumpUtils.toAdFullActivity(TaiYuYiSerialNumEnterActivity.this, Interface.BUY_EQUIPMENT_URL + "1");
                ExpandCountUtils.appEqBuy(TaiYuYiSerialNumEnterActivity.this, false);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to the latest instance. It is replaced on every onCreate and cleared
        // in onDestroy.
        instance = this;
        initView();
        initListener();
        // A zero delay still runs the keyboard opening from the message queue after onCreate
        // returns, instead of inline.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.openSoftInput(TaiYuYiSerialNumEnterActivity.this);
            }
        }, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, Next is enabled only with 8 or more characters, the same rule as in the text
        // watcher.
        String serialNum = mSerialNumEt.getText().toString().replaceAll(" ", "");
        if (serialNum.length() < 8) {
            mNextBtn.setEnabled(false);
        } else {
            mNextBtn.setEnabled(true);
        }
        Mofang.onResume(this, "输入序列号");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        // The keyboard close is deferred through the queue in the same way.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.closedSoftInput(TaiYuYiSerialNumEnterActivity.this);
            }
        }, 0);
    }

    private void initListener() {
        mNextBtn.setOnClickListener(this);
        mFindTv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mTyyTv.setOnClickListener(this);
        mSerialNumEt.addTextChangedListener(new TextWatcher() {
            // Guards against re-entry: setText below fires onTextChanged again synchronously, and
            // the flag makes that nested call reset itself and return instead of reformatting
            // again.
            private boolean isRun = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence str, int start, int before, int count) {
                if (isRun) {
                    isRun = false;
                    return;
                } else {
                    isRun = true;
                }
                // Spaces are stripped and the digits regrouped in fours; for "123456789" the loop
                // emits "1234 " at i=0 and "5678 " at i=4, stops at i=8 because 12 is not below 9,
                // and appends "9", giving "1234 5678 9". The strict < keeps a trailing space off
                // exact multiples, so "12345678" becomes "1234 5678".
                String temp = str.toString().replace(" ", "");
                String newStr = "";
                int i = 0;
                while (i + 4 < temp.length()) {
                    newStr += temp.substring(i, i + 4) + " ";
                    i += 4;
                }
                newStr += temp.substring(i, temp.length());
                mSerialNumEt.setText(newStr);
                // The cursor is forced to the end, so an edit in the middle leaves the caret at
                // the end after reformatting.
                mSerialNumEt.setSelection(newStr.length());
                if (!StringUtils.isAllEmpty(mSerialNumEt)) {
                    mClearIv.setVisibility(View.VISIBLE);
                } else {
                    mClearIv.setVisibility(View.INVISIBLE);
                }
                // More than 7 digits, that is 8 or more, enables Next, the same threshold onResume
                // uses.
                if (newStr.replaceAll(" ", "").length() > 7) {
                    mNextBtn.setEnabled(true);
                } else {
                    mNextBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        View view = View.inflate(this, R.layout.activity_weight_scale_serial_enter, null);
        ViewGroup container = (ViewGroup) findViewById(R.id.contentLL);
        container.addView(view);
        mSerialNumEt = (EditText) findViewById(R.id.serial_num_et);
        mNextBtn = (Button) findViewById(R.id.balance_next);
        mTipTv = (TextView) findViewById(R.id.tip_tv);
        mFindTv = (TextView) findViewById(R.id.tv_weight_find);
        mTyyTv = (TextView) findViewById(R.id.tv_tyy_tip);
        // setFlags replaces the paint's other flags, which is why anti-aliasing is set again on
        // both link-style texts.
        mTyyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTyyTv.getPaint().setAntiAlias(true);
        mTyyTv.setVisibility(View.VISIBLE);
        mFindTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mFindTv.getPaint().setAntiAlias(true);
        mClearIv = (ImageView) findViewById(R.id.iv_clear_serial_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weight_find:
                Intent intent = new Intent(TaiYuYiSerialNumEnterActivity.this, EquipmentFindActivity.class);
                intent.putExtra("type", "1");
                JumpUtils.toActivity(TaiYuYiSerialNumEnterActivity.this, intent);
                break;
            case R.id.tv_tyy_tip:
                Bundle bundle = new Bundle();
                bundle.putString("key_title", "胎语小贴士");
                bundle.putString("key_url",
                        InterfaceManager.getUrl("TYY_TIP"));
                JumpUtils.startActivity(TaiYuYiSerialNumEnterActivity.this, EqCommonTerminalActivity.class, bundle);
                break;
            case R.id.balance_next:
                // Without a network the no-connection image dialog is shown with its buttons
                // hidden and empty callbacks, and Next stays enabled for another try.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ImageDialog imageDialog = new ImageDialog(this, getResources().getString(R.string.fail_to_connect), new CustomDialogListener() {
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
                // Next is disabled before the request so repeated taps cannot send duplicate
                // checks; the callbacks below turn it back on.
                String serialNumber = mSerialNumEt.getText().toString().trim().replaceAll(" ", "");
                mNextBtn.setEnabled(false);
                verifyNumber(serialNumber);
                break;
            case R.id.iv_clear_serial_num:
                mSerialNumEt.setText("");
                break;
        }
    }

    // 检测输入的序列号的合法性
    private void verifyNumber(String serialNumber) {
        // Non-numeric input returns before any request and does not re-enable Next; it comes back
        // on the next text change or in onResume. Length is not checked here, since Next is only
        // enabled from 8 digits.
        if (!StringUtils.isNumeric(serialNumber)) {
            Log.e("result", "is not a number");
            ToastUtils.show(this, "请输入8～15位数字");
            return;
        }
        ActivateUtil.checkEquipmentSerialNum(this, serialNumber, "1", new Callback() {
            @Override
            public void onSuccess(String result) {
                // A result of "0" is the success case: the activation screen opens and the serial
                // is re-read from the field and saved, while this screen stays open with Next
                // disabled.
                if ("0".equals(result)) {
                    Intent intent = new Intent(TaiYuYiSerialNumEnterActivity.this, TaiYuYiActivateActivity.class);
                    JumpUtils.toActivity(TaiYuYiSerialNumEnterActivity.this, intent);
                    String serialNumber = mSerialNumEt.getText().toString().trim().replaceAll(" ", "");
                    EquipmentConfig.saveTYYSerialNumber(TaiYuYiSerialNumEnterActivity.this, serialNumber);
                } else {
                    mTipTv.setVisibility(View.VISIBLE);
                    // Only the "序列号错误" result replaces the tip text; any other result besides "0"
                    // shows the tip with whatever text it last held.
                    if ("序列号错误".equals(result)) {
                        mTipTv.setText(R.string.serial_num_invalid);
                    }
                    // After 3000 ms Next is re-enabled and the tip hidden, giving a three-second
                    // pause before the next try.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mNextBtn.setEnabled(true);
                            mTipTv.setVisibility(View.INVISIBLE);
                        }
                    }, 3 * 1000);
                }
            }

            @Override
            public void onFailure(String msg) {
                Log.e("error", msg);
                mTipTv.setVisibility(View.VISIBLE);
                mTipTv.setText("网络异常，请稍后再试");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNextBtn.setEnabled(true);
                        mTipTv.setVisibility(View.INVISIBLE);
                    }
                }, 3 * 1000);
            }
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the static still points at this activity, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        // The keyboard close runs 500 ms after destruction, through a runnable that keeps this
        // activity referenced until then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.closedSoftInput(TaiYuYiSerialNumEnterActivity.this);
            }
        }, 500);
    }

    /**
     * 点击空白处收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Every touch-down anywhere in the window hides the keyboard of the focused view before
        // the event is dispatched normally, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);// 必不可少，否则所有的组件都不会有触摸事件了
    }
}

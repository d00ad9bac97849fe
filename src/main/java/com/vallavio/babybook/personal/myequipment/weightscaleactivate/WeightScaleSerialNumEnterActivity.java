/*
 * Lets the user type a weight-scale serial number and starts its activation. As digits are typed
 * the field is rewritten into space-separated groups of four. Next is enabled once at least 8
 * digits are present. Pressing Next checks for a network connection and that the input is all
 * digits, then sends it to ActivateUtil with type code "2". A reply of "0" opens
 * WeightScaleActivateActivity and saves the number; any other reply or a failure shows a tip for 3
 * seconds and then re-enables Next.
 */
package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import android.app.Activity;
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
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.common.widget.dialog.ImageDialog;
import com.vallavio.babybook.personal.myequipment.EquipmentFindActivity;
import com.vallavio.babybook.record.utils.ActivateUtil;
import com.vallavio.babybook.record.utils.EquipmentConfig;

/**
 * The static instance field exposes the live screen to other classes; it is set in onCreate and
 * cleared in onDestroy.
 */
public class WeightScaleSerialNumEnterActivity extends BaseActivity implements View.OnClickListener{
    private Button mNextBtn;
    private EditText mSerialNumEt;
    private TextView mTipTv;//输入序列号错误提示
    private TextView mFindTv ;
    /**
     * Created while the activity is being constructed on the main thread, so the keyboard toggles
     * and the 3-second tip timeouts it runs all touch views on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Cleared in onDestroy only if it still points at this object, so destroying an older copy
     * cannot wipe the reference to a newer one.
     */
    public static Activity instance;

    private ImageView mClearIv;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null,"激活安全秤",null);
        topBanner.setLeft(null,"",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeightScaleSerialNumEnterActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        initView();
        initListener();
        // A zero delay still defers the keyboard request until onCreate has returned and the view
        // tree has been attached.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.openSoftInput(WeightScaleSerialNumEnterActivity.this);
            }
        },0);
    }

    private void initListener() {
        mNextBtn.setOnClickListener(this);
        mFindTv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mSerialNumEt.addTextChangedListener(new TextWatcher() {
            // setText below calls onTextChanged again synchronously; this flag lets that nested
            // call see true, reset it to false and return, so the rewrite happens once per user
            // edit.
            boolean isRun = false;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isRun){
                    isRun = false;
                    return;
                }else{
                    isRun = true ;
                }
                // Spaces are stripped and re-inserted after every 4 digits: "123456789" gives
                // "1234 5678 9", while "12345678" gives "1234 5678" with no trailing space because
                // the loop needs more than 4 characters left.
                String str = s.toString().replace(" ","");
                String content = "";
                int pos = 0 ;
                while((pos+4)<str.length()){
                    content = content+str.substring(pos,pos+4)+" " ;
                    pos+=4;
                }
                str = content+str.substring(pos,str.length());
                mSerialNumEt.setText(str);
                // Replacing the text resets the cursor, so it is moved to the end; an edit in the
                // middle therefore sends the cursor to the end.
                mSerialNumEt.setSelection(str.length());
                if(!StringUtils.isAllEmpty(mSerialNumEt)){
                    mClearIv.setVisibility(View.VISIBLE);
                }else{
                    mClearIv.setVisibility(View.INVISIBLE);
                }

                // More than 7 non-space characters means at least 8 digits, matching the check in
                // onResume.
                if (str.replaceAll(" ","").length()>7){
                    mNextBtn.setEnabled(true);
                }else{
                    mNextBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Next is enabled only when 8 or more digits are entered, the same rule as while typing.
        if (mSerialNumEt.getText().toString().replaceAll(" ","").length() < 8){
            mNextBtn.setEnabled(false);
        }else{
            mNextBtn.setEnabled(true);
        }
        Mofang.onResume(this,"输入序列号");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        // Closing the keyboard is posted rather than called directly, mirroring the delayed open
        // in onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.closedSoftInput(WeightScaleSerialNumEnterActivity.this);
            }
        },0);
    }

    private void initView() {
        // The layout is added to the contentLL container from the base layout, and the
        // findViewById calls below depend on that happening first.
        View view = View.inflate(this, R.layout.activity_weight_scale_serial_enter,null);
        ViewGroup viewGroup = findViewById(R.id.contentLL);
        viewGroup.addView(view);
        mSerialNumEt = (EditText) findViewById(R.id.serial_num_et);
        mNextBtn = (Button) findViewById(R.id.balance_next);
        mTipTv = (TextView) findViewById(R.id.tip_tv);
        mFindTv = (TextView) findViewById(R.id.tv_weight_find);
        mFindTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
        mFindTv.getPaint().setAntiAlias(true);
        mClearIv = (ImageView) findViewById(R.id.iv_clear_serial_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.balance_next:
                // When offline, a dialog with no buttons is shown and the method returns before
                // Next is disabled.
                if (!NetworkUtils.isNetworkAvailable(WeightScaleSerialNumEnterActivity.this)) {
                    ImageDialog mImageDialog = new ImageDialog(WeightScaleSerialNumEnterActivity.this,
                            getResources().getString(R.string.fail_to_connect),
                            new CustomDialogListener() {
                                @Override
                                public void onSure() {

                                }

                                @Override
                                public void onCancle() {

                                }
                            });
                    mImageDialog.setmDialogImage(R.drawable.fail_to_connect_internet);
                    mImageDialog.hideButton();
                    mImageDialog.show();
                    return;
                }
                // The grouping spaces are removed before checking, so "1234 5678" is sent as
                // "12345678".
                String serialNum = mSerialNumEt.getText().toString().replaceAll(" ","");
                // Stays disabled while the check runs. Failure replies turn it back on after 3 s,
                // and onResume turns it on again for input of 8 or more digits.
                mNextBtn.setEnabled(false);
                //开始进入激活的流程
                verifyNumber(serialNum);
                break ;
            case R.id.iv_clear_serial_num:
                // The text watcher then re-evaluates the clear icon and the Next button for the
                // empty field.
                mSerialNumEt.setText("");
                break;
            case R.id.tv_weight_find:
                Intent intent = new Intent(WeightScaleSerialNumEnterActivity.this, EquipmentFindActivity.class);
                // Passes the same type code "2" that the serial check sends.
                intent.putExtra("type","2");
                JumpUtils.toActivity(WeightScaleSerialNumEnterActivity.this,intent);
                break ;
        }

    }

    /**
     *点击空白处收起键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // Runs on every touch-down anywhere, including on the input field itself, and the event is
        // still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 校验序列号是不是正确
     * */
    private void verifyNumber(String serialString) {
        // Input containing anything other than digits never reaches the server check.
        if(!StringUtils.isNumeric(serialString)){
            Log.e("result","is not a number");
            ToastUtils.show(WeightScaleSerialNumEnterActivity.this,"请输入8～15位数字");
            return ;
        }
        ActivateUtil.checkEquipmentSerialNum(WeightScaleSerialNumEnterActivity.this, serialString, "2", new Callback() {
            @Override
            public void onSuccess(String result) {
                // Only the exact string "0" counts as accepted; on success the serial number is
                // re-read from the field with its spaces stripped before it is saved.
                if("0".equals(result)){
                    JumpUtils.toActivity(WeightScaleSerialNumEnterActivity.this,new Intent(WeightScaleSerialNumEnterActivity.this,WeightScaleActivateActivity.class));
                    String serialNumString = mSerialNumEt.getText().toString().trim().replaceAll(" ","");
                        EquipmentConfig.saveBanlanceSerialNumber(WeightScaleSerialNumEnterActivity.this,serialNumString);
                }else{
                    mTipTv.setVisibility(View.VISIBLE);
                    // Only this exact reply replaces the tip text; other replies show the tip with
                    // whatever text it already held.
                    if ("序列号错误".equals(result)){
                        mTipTv.setText(R.string.serial_num_invalid);
                    }
                    // After 3 seconds the tip is hidden and Next can be pressed again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mTipTv.setVisibility(View.INVISIBLE);
                            mNextBtn.setEnabled(true);
                        }
                    },3000);
                }
            }

            @Override
            public void onFailure(String error) {
                Log.e("error",""+error);
                // A request failure gets a fixed network-error message and the same 3-second
                // hide-and-re-enable step.
                mTipTv.setVisibility(View.VISIBLE);
                mTipTv.setText("网络异常，请稍后再试");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mNextBtn.setEnabled(true);
                        mTipTv.setVisibility(View.INVISIBLE);
                    }
                },3000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}

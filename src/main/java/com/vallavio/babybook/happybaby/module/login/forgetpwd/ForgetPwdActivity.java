/*
 * Lets the user set a new password after phone verification, with third-party login also offered
 * on the same screen. initParams reads the phone and code from the launch extras. Two secure
 * keyboards collect the new password and its confirmation, and onReset sends the password to the
 * presenter only when both inputs match. The presenter reports back through onResetSuccess or
 * onResetFail, or through onLoginSuccess or onLoginFailed for the QQ, WeChat and Weibo buttons. A
 * single WaitDialog is shared with the presenter and closed again by this activity.
 */
package com.vallavio.babybook.happybaby.module.login.forgetpwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pc.auto.safe.keyBoard.PasswordKeyBoardLayout;
import com.pc.auto.safe.keyBoard.SafePasswordEditText;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.SafeKeyboardPCUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;
import com.vallavio.babybook.happybaby.module.login.LoginActivity;

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseFragmentActivity<ForgetPwdPresenter> implements ForgetPwdContract.View,View.OnClickListener{

    private ImageView mBackIv;
    private ImageView mClearIv;
    private TextView mLoginTv;
    private ImageView mWxIv;
    private ImageView mWbIv;
    private ImageView mQqIv;
    private PasswordKeyBoardLayout mPasswordKeyBoardLayout1,mPasswordKeyBoardLayout2;
    private  SafePasswordEditText mPwdEdit,mPwdSureEdit;
    private SafeKeyboardPCUtils mSafeKeyboardPCUtils1,mSafeKeyboardPCUtils2;
    private WaitDialog waitDialog;
    /**
     * Verified phone number and verification code from the launch extras, passed unchanged to
     * resetPassword.
     */
    private String phone,captch;
    @Override
    protected void setPresenter() {
        // The dialog must exist before the presenter is built, because the presenter receives this
        // same instance and the activity later cancels it.
        waitDialog = new WaitDialog(this);
        presenter = new ForgetPwdPresenter(waitDialog);
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_pwd_layout);
        initView();
        initListener();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Spaces are stripped from the phone number, so "12 34 56" becomes "123456" before it
            // is sent.
            phone = bundle.getString("phone").replace(" ", "");
            captch = bundle.getString("code");
        }
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mClearIv = (ImageView) findViewById(R.id.clear_iv);
        mClearIv.setVisibility(View.GONE);

        mWxIv = (ImageView) findViewById(R.id.wx_iv);
        mWbIv = (ImageView) findViewById(R.id.wb_iv);
        mQqIv = (ImageView) findViewById(R.id.qq_iv);
        mLoginTv = (TextView) findViewById(R.id.login_tv);

        mPwdEdit = findViewById(R.id.pwd_edit);
        mPwdSureEdit = findViewById(R.id.pwd_sure_edit);

        mPasswordKeyBoardLayout1 = findViewById(R.id.key_board_layout1);
        mPasswordKeyBoardLayout2 = findViewById(R.id.key_board_layout2);

        // Each helper ties one password field to its own keyboard layout; onReset reads the
        // entries each one gathers from its mRealList.
        mSafeKeyboardPCUtils1 = new SafeKeyboardPCUtils(this, mPwdEdit, mPasswordKeyBoardLayout1);
        mSafeKeyboardPCUtils2 = new SafeKeyboardPCUtils(this, mPwdSureEdit, mPasswordKeyBoardLayout2);
    }


    private void initListener() {
        mBackIv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mWxIv.setOnClickListener(this);
        mWbIv.setOnClickListener(this);
        mQqIv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);

        // Only the confirm field is watched, so the clear icon and the reset button follow that
        // field alone.
        mPwdSureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int strat, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int strat, int before, int count) {

                // The clear icon and the reset button's enabled state follow whether the confirm
                // field has any text.
                if (s == null || s.length() == 0) {
                    mClearIv.setVisibility(View.GONE);
                    mLoginTv.setEnabled(false);
                } else {
                    mClearIv.setVisibility(View.VISIBLE);
                    mLoginTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.login_tv:
                onReset();
                break;
            case R.id.qq_iv:
                presenter.onQQLogin();
                break;
            case R.id.wb_iv:
                presenter.onWBLogin();
                break;
            case R.id.wx_iv:
                presenter.onWXLogin();
                break;
            case R.id.clear_iv:
                // Emptying the field fires the watcher with zero length, which hides the icon and
                // disables the reset button again.
                mPwdSureEdit.setText("");
                break;
        }
    }

    private void onReset() {
        // Both entry lists are turned into JSON and compared as strings. The same entries in the
        // same order give identical text, so entries a,b against a,c differ, a toast is shown and
        // nothing reaches the presenter.
        if(!new Gson().toJson(mSafeKeyboardPCUtils1.mRealList).equals(new Gson().toJson(mSafeKeyboardPCUtils2.mRealList))){
            ToastUtils.show(this, "两次输入的密码不一致，请重新输入");
            return;
        }
        // The password handed on is the JSON of the first keyboard's entry list, not the text
        // shown in the field.
        presenter.resetPassword(phone, captch, new Gson().toJson(mSafeKeyboardPCUtils1.mRealList));
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A wait dialog still showing when the activity comes back to the front is closed here.
        if(waitDialog != null && waitDialog.isShowing()){
            waitDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    public void onLoginSuccess(Account account) {
        // The dialog is cancelled only while the activity is not finishing.
        if( waitDialog != null && !isFinishing()) {
            waitDialog.cancel();
        }
        // Sends the login action as a global broadcast before ThirdLoginUtils handles the account.
        sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGIN");
        ThirdLoginUtils.getInstance().onLoginSuccess(this, account);
    }

    @Override
    public void onLoginFailed(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    public void onResetSuccess() {
        ToastUtils.show(this, "找回密码成功");
        // After a successful reset, the login screen opens with no extras.
        JumpUtils.startActivity(this, LoginActivity.class, null);
    }

    @Override
    public void onResetFail(String error) {
        ToastUtils.show(this, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the presenter after the base class has handled it.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}

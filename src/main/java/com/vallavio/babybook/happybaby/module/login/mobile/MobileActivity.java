/*
 * Phone-number entry screen used both for quick login by SMS code and, when started with flag 1,
 * for password recovery. Each text change is handed to the presenter along with the field, and the
 * send button is enabled only when the field holds 13 characters. Send first requires the protocol
 * check, then validates the number with spaces removed. In login mode it asks the presenter to
 * send a login code; in recovery mode it validates the number and opens the code screen on
 * success. Third-party login buttons and activity results are delegated to the presenter, whose
 * outcomes come back through the View callbacks.
 */
package com.vallavio.babybook.happybaby.module.login.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.PrivateProtocolView;
import com.vallavio.babybook.happybaby.common.utils.ThirdLoginUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;

/**
 * 名称：快捷登录通用输入手机号页面
 */
public class MobileActivity extends BaseFragmentActivity<MobilePresenter> implements MobileContract.View, View.OnClickListener {

    private ImageView mBackIv;
    private ImageView mClearIv;
    private TextView mPwdTv;

    private ImageView mWxIv;
    private ImageView mQqIv;
    private ImageView mWbIv;

    private EditText mPhoneEdit;
    private TextView mSendTv;
    private TextView mPageTitleTv;

    private WaitDialog waitDialog;
    /**
     * Phone number with spaces removed; refreshed on every text change and on send, and passed to
     * the code screen in onValidateSuccess.
     */
    private String phone = "";
    // -1：默认登录  1：找回密码
    private int flag = -1;
    private PrivateProtocolView protocolTv;

    @Override
    protected void setPresenter() {
        // The dialog is created before the presenter because the presenter receives it in its
        // constructor.
        waitDialog = new WaitDialog(this);
        presenter = new MobilePresenter(waitDialog);
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    public boolean setFetalFloatShow() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_login_layout);
        initView();
        initListener();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Fills flag and phone from the extras; without extras the defaults stay, -1 and an empty
        // number.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            flag = bundle.getInt("flag", -1);
            this.phone = bundle.getString("phone");
        }
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mClearIv = (ImageView) findViewById(R.id.clear_iv);
        mClearIv.setVisibility(View.GONE);

        mWxIv = (ImageView) findViewById(R.id.wx_iv);
        mWbIv = (ImageView) findViewById(R.id.wb_iv);
        mQqIv = (ImageView) findViewById(R.id.qq_iv);

        mPhoneEdit = (EditText) findViewById(R.id.phone_edt);
        mSendTv = (TextView) findViewById(R.id.send_tv);
        mPwdTv = (TextView) findViewById(R.id.pwd_tv);
        protocolTv = (PrivateProtocolView) findViewById(R.id.protocol_tv);

        mPageTitleTv = (TextView) findViewById(R.id.phone_title_tv);
        mPageTitleTv.setText("输入手机号");
        // 如果带有手机号 则填入输入框
        if (!StringUtils.isEmpty(phone)) {
            mPhoneEdit.setText(phone);
            mPhoneEdit.setSelection(phone.length());
            // Same 13-character rule as the text watcher, so a prefilled number enables sending
            // only when it matches that length.
            if (phone.length() == 13) {
                mSendTv.setEnabled(true);
            } else {
                mSendTv.setEnabled(false);
            }
        }
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mWxIv.setOnClickListener(this);
        mQqIv.setOnClickListener(this);
        mPwdTv.setOnClickListener(this);
        mWbIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);

        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The presenter sees the change first; phone then keeps the text with all spaces
                // removed.
                presenter.onPhoneNumberCheck(start, before, s, mPhoneEdit);
                phone = s.toString().replace(" ", "");
                if (StringUtils.isEmpty(phone)) {
                    mClearIv.setVisibility(View.GONE);
                } else {
                    mClearIv.setVisibility(View.VISIBLE);
                }
                // Length is measured on the raw text, spaces included, so for example 11 digits
                // split by two spaces gives 13 and enables sending.
                if ((s.toString()).length() == 13) {
                    mSendTv.setEnabled(true);
                } else {
                    mSendTv.setEnabled(false);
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
            case R.id.clear_iv:
                mPhoneEdit.setText("");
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
            case R.id.pwd_tv: {
                // This local phone shadows the field. The entered text, spaces kept, is passed on
                // only when the space-free number passes the mobile check; otherwise an empty
                // string is passed.
                String phone = "";
                // 将手机号码传入密码登录页面
                if (AccountCheckUtils.isMobile(mPhoneEdit.getText().toString().replace(" ", ""))) {
                    phone = mPhoneEdit.getText().toString();
                }
                presenter.toPwdLogin(phone);
                break;
            }
            case R.id.send_tv:

                // Nothing happens until the protocol view reports that it is selected.
                if (!protocolTv.checkSelectState()){
                    break;
                }
                Bundle bundle = new Bundle();
                phone = mPhoneEdit.getText().toString().replace(" ", "");
                if (!AccountCheckUtils.isMobile(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    // Returns before the flag branch, so no request is made for an invalid number.
                    return;
                }
                if (flag == -1) {
                    bundle.putString("phone", phone);
                    // The login path hands flag 0 to the presenter together with the number.
                    bundle.putInt("flag", 0);
                    presenter.sendLoginCode(bundle);
                } else if (flag == 1) {
                    // Recovery mode checks the number with the server first; the code screen opens
                    // only from onValidateSuccess.
                    presenter.validateMobile(phone);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes any wait dialog still showing when the screen comes back to the front.
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches the view from the presenter before the screen is removed from the
            // ActivityUtils stack.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    public void onLoginSuccess(Account account) {
        // isFinishing stops the dialog from being cancelled on a screen that is already closing.
        if (waitDialog != null && !isFinishing()) {
            waitDialog.cancel();
        }
        //通知更新用户登录状态
        sendGlobalStateBroadcast("com.vallavio.babybook.action.LOGIN");
        //更新登录信息
        ThirdLoginUtils.getInstance().onLoginSuccess(this, account);
        // The login result is also posted on the event bus with code 101 for other listeners.
        EventBusUtils.sendLoginSucessResultEvent(account, 101);
    }

    @Override
    public void onLoginFailed(String msg) {
        if (waitDialog != null && !isFinishing()) {
            waitDialog.cancel();
        }
        ToastUtils.show(this, msg);
    }

    @Override
    public void onValidateSuccess() {
        Bundle bundleInfo = new Bundle();
        bundleInfo.putInt("flag", 1);
        // Uses the number stored at send time, with spaces removed.
        bundleInfo.putString("phone", phone);
        JumpUtils.startActivity(this, CodeActivity.class, bundleInfo);
    }

    @Override
    public void onValidateFail(String result) {
        ToastUtils.show(this, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the presenter's SSO login can complete authorizations started from this
        // screen.
        presenter.onActivityResult(requestCode, resultCode, data);
    }
}

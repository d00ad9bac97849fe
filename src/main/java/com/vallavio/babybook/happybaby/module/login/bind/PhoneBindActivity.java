/*
 * Screen for binding a phone number, built on the shared mobile-login layout with the third-party,
 * password and protocol controls hidden. Each keystroke goes to the presenter for formatting, and
 * the activity keeps the space-free number in phone. The send button only turns on when the field
 * holds 13 characters. Pressing send asks the presenter to check the number. The presenter then
 * calls back toBind, onShowOverBind, onError or toLogin. The activity registers with ActivityUtils
 * in onCreate, and unregisters and detaches the presenter in onDestroy.
 */
package com.vallavio.babybook.happybaby.module.login.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.PrivateProtocolView;
import com.vallavio.babybook.happybaby.module.login.LoginActivity;
import com.vallavio.babybook.happybaby.module.login.verification.CodeActivity;
import com.vallavio.babybook.happybaby.module.login.verification.bean.UserBean;
import com.vallavio.babybook.personal.utils.AccountCheckUtils;

/**
 * 绑定手机号
 *
 */

public class PhoneBindActivity extends BaseFragmentActivity<PhoneBindPresenter> implements PhoneBindContract.View, View.OnClickListener {
    /*输入的手机号码*/
    private EditText mPhoneEdit;
    /*发送验证码控件*/
    private TextView mSendTv;
    /*用户名密码登录*/
    private TextView mPwdTv;
    /*返回键*/
    private ImageView mBackIv;
    /*清除键*/
    private ImageView mClearIv;
    /*微信登录*/
    private ImageView mWxIv;
    /*微博登录*/
    private ImageView mWbIv;
    /*QQ登录*/
    private ImageView mQqIv;
    /*开发者协议*/
    private PrivateProtocolView mProtocolTv;
    /*页面标题*/
    private TextView mPageTitleTv;

    /*存储数据*/
    private Bundle bundle;
    /*输入的手机号*/
    private String phone;
    private int flag = -1;

    @Override
    protected void setPresenter() {
        // The presenter is attached here so its callbacks, and its use of this activity's
        // lifecycle to dispose requests, reach this screen.
        presenter=new PhoneBindPresenter();
        presenter.attachView(this);

    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The layout carries its own back icon, so the shared banner is hidden.
        topBanner.setVisibility(View.GONE);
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
        // The launching intent must carry extras, since the next line reads from this bundle. The
        // same bundle is later forwarded to CodeActivity by toBind.
        bundle = getIntent().getExtras();
        UserBean userBean= (UserBean) bundle.getSerializable("user");
    }

    private void initView() {
        mBackIv=findViewById(R.id.back_iv);
        mClearIv=findViewById(R.id.clear_iv);
        // The clear icon stays hidden until the field has text. onTextChanged toggles it.
        mClearIv.setVisibility(View.GONE);
        mWxIv=findViewById(R.id.wx_iv);
        mWbIv=findViewById(R.id.wb_iv);
        mQqIv=findViewById(R.id.qq_iv);
        mPhoneEdit=findViewById(R.id.phone_edt);
        mSendTv=findViewById(R.id.send_tv);
        mPwdTv=findViewById(R.id.pwd_tv);
        mProtocolTv=findViewById(R.id.protocol_tv);
        mPageTitleTv=findViewById(R.id.phone_title_tv);
        // The title is overridden because the layout is shared with phone login.
        mPageTitleTv.setText("绑定手机号");

        //bind时不需三方
        mQqIv.setVisibility(View.GONE);
        mWbIv.setVisibility(View.GONE);
        mWxIv.setVisibility(View.GONE);
        // The protocol view, password entry and "other" label are hidden too, which leaves only
        // number entry and send.
        mProtocolTv.setVisibility(View.GONE);
        mPwdTv.setVisibility(View.GONE);
        findViewById(R.id.other_tv).setVisibility(View.GONE);
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
        //编辑框监听
        mPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The field is reformatted through the presenter first. phone then keeps the text
                // without spaces, and onClick, toBind and toLogin all read it.
                presenter.onPhoneNumberCheck(start,before,s,mPhoneEdit);
                phone=s.toString().replace(" ","");
                if(StringUtils.isEmpty(phone)){
                    mClearIv.setVisibility(View.GONE);
                }else {
                    mClearIv.setVisibility(View.VISIBLE);
                }
                // The length is counted with spaces. For example, 11 digits grouped 3-4-4 with two
                // spaces give 13 characters, which enables send. Any other length disables it.
                if (s.toString().length() == 13) {
                    mSendTv.setEnabled(true);
                }else {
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
        switch (v.getId()){
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.clear_iv:
                //清空按钮点击
                mPhoneEdit.setText("");
                break;
            case R.id.send_tv:
                // An invalid number stops here with a toast, before the presenter is asked for any
                // network check.
                if(!AccountCheckUtils.isMobile(phone)){
                    ToastUtils.show(this,"请输入正确的手机号码");
                    return;
                }
                // The result comes back asynchronously through toBind, onShowOverBind or onError.
                presenter.validateMobile(phone);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching stops presenter callbacks from reaching this destroyed screen.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void toBind() {
        // flag and phone are added to the incoming bundle, so CodeActivity also receives the
        // extras, such as "user", that this screen was started with.
        bundle.putInt("flag",2);
        bundle.putString("phone",phone);
        JumpUtils.startActivity(this,CodeActivity.class,bundle);
    }

    @Override
    public void onShowOverBind() {
        // This is the conflict case (status 43). The dialog's positive button leads back into
        // toLogin.
        presenter.showPhoneDialog();
    }

    @Override
    public void onError(String err) {
        ToastUtils.show(this,err);
    }

    @Override
    public void toLogin() {
        Intent finishOrderIntent = new Intent(
                "com.vallavio.babybook.finishself");
        // Local receivers registered for this action are told to finish. The account is then
        // logged out, and LoginActivity is opened with the number under "num".
        LocalBroadcastManager.getInstance(this).sendBroadcast(finishOrderIntent);
        AccountUtils.logOut(this);
        Bundle bundle=new Bundle();
        bundle.putString("num",phone);
        JumpUtils.startActivity(this,LoginActivity.class,bundle);
        // This screen closes so the back button does not return to it.
        finish();
    }
}

/*
 * Resets an account password by phone: the number comes from the fragment arguments under
 * key_string, the user requests a code after passing a CaptchaDialog, then submits the code and a
 * new password through PasswordFindUtils. initValues copies the code and password inputs into
 * fields and enables the OK button only when both are non-empty, and it runs after setup and on
 * every edit. A successful reset finishes the hosting activity.
 */
package com.vallavio.babybook.personal.account;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.observer.SmsObserver;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.dialog.CaptchaDialog;
import com.vallavio.babybook.personal.utils.PasswordFindUtils;
import com.vallavio.babybook.personal.widget.CaptchaEditView;
import com.vallavio.babybook.personal.widget.PasswordEditView;
import com.vallavio.babybook.personal.widget.TopNotifyView;

public class PhonePasswordResetFragment extends BaseFragment {
    private TopNotifyView mNotifyView;
    private CaptchaEditView mCaptchaEditView;
    private PasswordEditView mPasswordEditView;
    private Button mBtnOk;

    private SmsObserver mSmsObserver;
    private String phone, captcha, password;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreations; a reused view is detached from its
        // old parent first, because Android throws IllegalStateException when a view that already
        // has a parent is added again.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.password_phone_reset_fragment, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The phone number is read once when the fragment is created; with no arguments it stays
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("key_string");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views must be looked up before the listeners and initValues use them, so this order
        // matters.
        initView();
        initListener();
        initValues();
    }

    /**
     * Enables and selects the OK button only when both the code and the password are non-empty;
     * for example, a six-character code with an empty password leaves it disabled.
     */
    private void initValues() {
        captcha = mCaptchaEditView.getCaptcha();
        password = mPasswordEditView.getPassword();
        if (!StringUtils.isEmpty(captcha) && !StringUtils.isEmpty(password)) {
            mBtnOk.setEnabled(true);
            mBtnOk.setSelected(true);
        } else {
            mBtnOk.setEnabled(false);
            mBtnOk.setSelected(false);
        }
    }

    private void initView() {
        mNotifyView = (TopNotifyView) rootView.findViewById(R.id.tv_notify);
        mCaptchaEditView = (CaptchaEditView) rootView.findViewById(R.id.captchaView);
        // The send-code button starts selected because the phone number is already known here.
        mCaptchaEditView.setCaptchaBtnSelect(true);
        mCaptchaEditView.setMaxCharLength(6);
        mPasswordEditView = (PasswordEditView) rootView.findViewById(R.id.passwordView);
        mPasswordEditView.setVisiable(false, true, false);
        mBtnOk = (Button) rootView.findViewById(R.id.btn_ok);
        // Height zero hides the message bar until a message is shown.
        ViewGroup.LayoutParams layoutParams = mNotifyView.getLayoutParams();
        layoutParams.height = 0;
        mNotifyView.setLayoutParams(layoutParams);

        // The password field is labelled as the new password and capped at 16 characters.
        mPasswordEditView.setLeftName("新密码");
        mPasswordEditView.setMaxCharLength(16);
    }

    private void initListener() {
        mCaptchaEditView.setOnInputFocusChangeListener(new CaptchaEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                initValues();
            }
        });
        mPasswordEditView.setOnInputFocusChangeListener(new PasswordEditView.OnInputContentChangeListener() {
            @Override
            public void onContentChange(String content) {
                initValues();
            }
        });

        mCaptchaEditView.setOnCaptchaCallback(new CaptchaEditView.OnCaptchaCallback() {
            @Override
            public void onStart() {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                            getString(R.string.app_network_failure));
                } else {
                    CaptchaDialog captchaDialog = new CaptchaDialog(getActivity());
                    captchaDialog.setOnResultListener(new CaptchaDialog.OnResultListener() {
                        @Override
                        public void onCheckRight(String cookie) {
                            initValues();
                            // Unlike the bind screen, any success reply marks the captcha view
                            // prepared and is shown as a toast.
                            PasswordFindUtils.sendCaptcha(phone, new Callback() {
                                @Override
                                public void onSuccess(String msg) {
                                    mCaptchaEditView.setPrepare(true);
                                    ToastUtils.show(getActivity(), msg);
                                }

                                @Override
                                public void onFailure(String msg) {
                                    mNotifyView.show(msg);
                                }
                            }, "", "");

                        }
                    });
                    captchaDialog.show();
                }

            }

            @Override
            public void onCount(int count) {

            }

            @Override
            public void onFinish() {

            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                            getString(R.string.app_network_failure));
                } else {
                    // Values are refreshed so the latest code and password are sent with the
                    // stored phone.
                    initValues();
                    PasswordFindUtils.resetPasswordByPhoneNum(phone, captcha, password, new Callback() {
                        @Override
                        public void onSuccess(String msg) {
                            // The reply can arrive after the fragment has detached, when
                            // getActivity() returns null, so the callback stops there instead of
                            // touching the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            ToastUtils.show(getActivity(), msg);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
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
     * Watches the SMS content provider URI and its descendants; each code the observer reports is
     * written into the captcha view.
     */
    private void initCaptchaObserver() {
        mSmsObserver = new SmsObserver("10690000000000", new SmsObserver.OnDetectionSmsCallback() {
            @Override
            public void onChange(String s) {
                mCaptchaEditView.setCaptcha(s);
            }
        });
        getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, mSmsObserver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer is unregistered only if one was created, since unregistering a null
        // observer is not possible.
        if (mSmsObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mSmsObserver);
        }
    }
}

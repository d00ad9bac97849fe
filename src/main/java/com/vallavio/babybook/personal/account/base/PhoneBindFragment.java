/*
 * Binds a mobile number to the logged-in account. The number can also be bound together with
 * third-party sign-in data that arrives in the fragment's arguments. The "get code" button first
 * sends the number to a server check. A passed check opens an image captcha, and a solved captcha
 * requests an SMS code and starts a 60-second countdown thread whose ticks reach the UI through
 * DoResultHandler. The submit button either hands everything to AccountUtils.quickBind, when flag
 * is 1, or checks the code's format and posts it to a bind endpoint chosen by the earlier check.
 * Text watchers keep both buttons' enabled state in step with the two inputs.
 */
package com.vallavio.babybook.personal.account.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.utils.operation.MD5Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.EncryptionAlgorithmUtil;
import com.vallavio.babybook.happybaby.module.login.mobile.MobileActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.personal.myaction.utils.LoginUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two-step bind screen; request callbacks touch views and getActivity(), so they rely on the
 * fragment still being attached when a response arrives.
 */
public class PhoneBindFragment extends Fragment {

    /**
     * Digits only, with the spaces stripped; set when the code button is pressed and reused by
     * bind() and quickBind.
     */
    private String phoneNumber;
    private String captcha;
    private String accessToken;
    private String openAccountId;
    private String unionId;
    private String nickName;
    private String brief;
    private String photoUrl;
    /**
     * Third-party account type passed unchanged to quickBind; -1 when the argument is absent.
     */
    private int type;
    /**
     * Only the value 1 sends the submit button to quickBind; any other value, including the
     * default -1, goes through validateCaptcha() and bind().
     */
    private int flag;

    private EditText idEt;
    private EditText captchaEt;
    private TextView phoneNumTv;
    private TextView getCaptchaTv;
    private Button registertTv;

    private ImageView numberClearIv;
    private ImageView captchaClearIv;

    private ImageCaptchaView captchaView;

    /**
     * True while the phone field holds exactly 13 characters; isClickable2 is true while the code
     * field is non-empty, and submit is enabled only when both are true.
     */
    private boolean isClickable = false;
    private boolean isClickable2 = false;
    /**
     * True from a successful SMS send until the countdown reaches 0, so refilling the phone field
     * cannot re-enable the code button mid-countdown.
     */
    private boolean isGetCaptchaEt = false;
    /**
     * Set by confirmMobileNum from status 43 and read by bind() to pick the over-bind endpoint
     * instead of the normal one.
     */
    private boolean overbind = false;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * fragment, so countdown messages from the worker thread are handled there.
     */
    private final DoResultHandler handler = new DoResultHandler(this);
    /**
     * Kept so onDestroy can interrupt it and stop the ticks.
     */
    private Thread countdownThread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must exist before getPhoneNumber(), because its response writes to phoneNumTv and
        // registertTv.
        View view = inflater.inflate(R.layout.fragment_phone_bind ,null);
        initView(view);
        // Runs before initBundle() and before any input, so phoneNumber and captcha are still null
        // when this request is built.
        getPhoneNumber();
        initBundle();
        return view;
    }

    /**
     * 初始化布局
     */
    private void initView(View view) {
        phoneNumTv = view.findViewById(R.id.phone_num_tv);
        idEt = view.findViewById(R.id.id_et);
        captchaEt =  view.findViewById(R.id.captcha_et);
        getCaptchaTv = view.findViewById(R.id.get_captcha);
        registertTv = view.findViewById(R.id.regist_btn);
        numberClearIv = view.findViewById(R.id.number_clear_iv);
        captchaClearIv = view.findViewById(R.id.captcha_clear_iv);

        getCaptchaTv.setOnClickListener(clickListener);
        registertTv.setOnClickListener(clickListener);
        numberClearIv.setOnClickListener(clickListener);
        captchaClearIv.setOnClickListener(clickListener);

        //获取验证码按钮是否置灰
        if (idEt.getText().toString().equals("")) {
            getCaptchaTv.setEnabled(false);
        }

        //输入框监听
        setTextWatcher();

        //软键盘弹出
        idEt.requestFocus();
        // The Timer fires on its own background thread 100 ms later, after onCreateView has
        // returned the view, and asks the input method to show the keyboard for the phone field.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) idEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.showSoftInput(idEt, 0);
            }
        }, 100);

        captchaView = view.findViewById(R.id.captcha_view);
        captchaView.setToastMode();
        captchaView.setCaptchaListener(captchaListener);
    }

    /**
     * 获取前一个页面传递的参数
     */
    private void initBundle() {
        // With no arguments, every third-party field stays null and type and flag stay 0, so
        // submit takes the validateCaptcha() path.
        Bundle bundle = getArguments();

        if (bundle == null) {
            return;
        }

        //通过第三方方式注册获取的信息
        accessToken = bundle.getString("accessToken");
        openAccountId = bundle.getString("open_account_id");
        unionId = bundle.getString("unionid");
        nickName = bundle.getString("nickName");
        brief = bundle.getString("brief");
        photoUrl = bundle.getString("photoUrl");
        // Missing keys default to -1 for both ints.
        type = bundle.getInt("type", -1);
        flag = bundle.getInt("flag", -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clearing a non-empty field fires its TextWatcher, which hides the clear icon and disables
     * the buttons that depend on that field.
     */
    private void clear(String str, EditText et) {
        if (!TextUtils.isEmpty(str)) {
            et.setText("");
        }
    }

    private void setTextWatcher(){
        idEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edittext = s.toString();
                // 13 is the formatted length of an 11-digit number with two inserted spaces, for
                // example "138 1234 5678"; any other length counts as incomplete and disables both
                // buttons.
                if (edittext.length() == 13) {
                    numberClearIv.setVisibility(View.VISIBLE);
                    // During a countdown isGetCaptchaEt is true, so the code button stays disabled
                    // even when the number becomes complete.
                    getCaptchaTv.setEnabled(!isGetCaptchaEt);
                    isClickable = true;
                    if (isClickable2) {
                        registertTv.setEnabled(true);
                    }
                } else {
                    if (edittext.length() > 0) {
                        numberClearIv.setVisibility(View.VISIBLE);
                    } else {
                        numberClearIv.setVisibility(View.GONE);
                    }
                    isClickable = false;
                    registertTv.setEnabled(false);
                    getCaptchaTv.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only single-character insertions are formatted; deletions report count 0 and
                // pastes report larger counts, so they are left as typed.
                if (count == 1) {
                    int len = s.toString().length();
                    // Typing digits one by one: after 3 digits a space makes the length 4, and
                    // after 7 digits plus one space (length 8) a second space makes it 9. The
                    // setText call replaces the whole text and so reports a count larger than 1,
                    // which keeps this branch from re-entering.
                    if (len == 3 || len == 8) {
                        idEt.setText(s + " ");
                        idEt.setSelection(idEt.getText().toString().length());
                    }
                }
            }
        });

        idEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus rules mirror the watcher: the clear icon shows only while the field is
                // focused and non-empty.
                if (hasFocus) {
                    if (idEt.getText().toString().length() > 0) {
                        numberClearIv.setVisibility(View.VISIBLE);
                    } else {
                        numberClearIv.setVisibility(View.GONE);
                    }
                } else {
                    numberClearIv.setVisibility(View.GONE);
                }
            }
        });

        captchaEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (captchaEt.getText().toString().length() > 0) {
                        captchaClearIv.setVisibility(View.VISIBLE);
                    } else {
                        // The code field's clear icon uses INVISIBLE rather than GONE, so it keeps
                        // its space in the layout.
                        captchaClearIv.setVisibility(View.INVISIBLE);
                    }
                } else {
                    captchaClearIv.setVisibility(View.INVISIBLE);
                }

            }
        });

        captchaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edittext = s.toString();
                if (edittext.length() > 0) {
                    captchaClearIv.setVisibility(View.VISIBLE);
                    isClickable2 = true;
                    if (isClickable) {
                        registertTv.setEnabled(true);
                    }
                } else {
                    captchaClearIv.setVisibility(View.INVISIBLE);
                    isClickable2 = false;
                    registertTv.setEnabled(false);
                }
            }
        });
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_captcha:  //获取验证码
                    String phoneNumber = idEt.getText().toString();
                    // Spaces added by the formatter are removed before the number is validated or
                    // sent.
                    PhoneBindFragment.this.phoneNumber = phoneNumber.replaceAll(" ", "");
                    InputMethodManager inputManager = (InputMethodManager) idEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
                    inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 2);
                    validatePhone();
                    break;
                case R.id.regist_btn:
                    // Quick bind sends the third-party token, ids and profile with the number and
                    // trimmed code; its outcome arrives in loginResult, not in bind()'s callback.
                    if (flag == 1) {
                        AccountUtils.quickBind(getContext(), PhoneBindFragment.this.phoneNumber, captchaEt.getText().toString().trim(), accessToken
                                , openAccountId, unionId, nickName, brief, photoUrl, type, loginResult);
                    } else {
                        validateCaptcha();
                    }
                    break;
                case R.id.number_clear_iv:
                    clear(idEt.getText().toString(), idEt);
                    break;
                case R.id.captcha_clear_iv:
                    clear(captchaEt.getText().toString(), captchaEt);
                    break;

                default:
                    break;
            }
        }
    };

    // 验证验证码格式
    private void validateCaptcha() {
        captcha = captchaEt.getText().toString();
        if (!TextUtils.isEmpty(captcha)) {
            // Taken together, find() on this pattern and the length check accept only exactly four
            // digits: "1234" passes, while "12a4" and "01234" are rejected with a toast. An empty
            // field is ignored without a message.
            Pattern pattern = Pattern.compile("[0-9]{4}$");
            Matcher matcher = pattern.matcher(captcha);
            if (matcher.find() && captcha.length() == 4) {
                bind();
            } else {
                Toast.makeText(getActivity(), "验证码错误或失效", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 验证手机号码格式
    private void validatePhone() {
        phoneNumber = idEt.getText().toString().replaceAll(" ", "");
        // replaceAll never returns null, so only the empty check can fire here.
        if (phoneNumber == null || phoneNumber.equals("")) {
            Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }

        // Accepts 11 digits starting with 1, e.g. "13812345678"; the formatted 13-character text
        // has already been stripped to that.
        String regex = "^[1][0-9]{10}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(phoneNumber);
        if (matcher.find()) {
            confirmMobileNum(phoneNumber);
        } else {
            Toast.makeText(getActivity(), "手机号码错误，请输入有效的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void showCaptcha() {
        captchaView.setVisibility(View.VISIBLE);
        captchaView.getCaptcha();
    }

    /**
     * Result of the image captcha shown by showCaptcha(); a failed check returns without changes,
     * so the user can retry in the same view.
     */
    private final ImageCaptchaView.CaptchaListener captchaListener = new ImageCaptchaView.CaptchaListener() {
        @Override
        public void onCheck(boolean success, String msg) {
            if (!success) {
                return;
            }

            // Disabled before the request; the SMS callbacks re-enable the button on failure, on a
            // non-zero code or on a parse error.
            getCaptchaTv.setEnabled(false);
            getPhoneCaptcha(phoneNumber);
        }

        @Override
        public void onClose() {
        }
    };

    /**
     * 获取短信验证码
     */
    private void getPhoneCaptcha(String phoneNumber) {
        // Passed in the argument slot that bind() and getPhoneNumber() use for their Cookie header
        // map.
        Map<String, String> map = new HashMap<>();
        map.put("referer", "mobileRegister.jsp");

        long userTime = System.currentTimeMillis();
        // The key is an MD5 digest of the fixed page name joined with the current millisecond
        // time, and the same millisecond value is sent as VCodeTime alongside it.
        String vCodeKey = MD5Utils.digest2Str("sendVerificationCode.jsp" + userTime);

        Map<String, String> params = new HashMap<>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("mobile", EncryptionAlgorithmUtil.encode(phoneNumber));
        params.put("appName", "KLMM_APP");
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", userTime + "");
        params.put("act", "getPassword");

        final String url = InterfaceManager.getUrl("PHONE_CAPTCHA");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                // A network failure only re-enables the button, with no toast; an empty response
                // body returns without touching the button.
                getCaptchaTv.setEnabled(true);
            }

            @Override
            public void onResponse(Object httpResult, HttpManager.PCResponse httpResponse) {
                if (TextUtils.isEmpty(httpResponse.getResponse())) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(httpResponse.getResponse());
                    int code = jsonObject.optInt("code");
                    // Code 0 starts the countdown, which owns the button until it reaches 0; any
                    // other code shows the server's message and frees the button at once.
                    if (code == 0) {
                        Toast.makeText(getActivity(), "验证码已发送，请留意短信", Toast.LENGTH_SHORT).show();
                        /*获取验证码按钮置灰*/
                        isGetCaptchaEt = true;
                        startCountdown();
                    } else {
                        String message = jsonObject.optString("message");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        getCaptchaTv.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
                    getCaptchaTv.setEnabled(true);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse httpResponse) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, map, params);
    }

    private void startCountdown() {
        // Counts from 60 down to 0 inclusive, which is 61 messages one second apart, each with
        // what = 1 and the remaining seconds in arg1.
        countdownThread = new Thread() {
            @Override
            public void run() {
                super.run();
                int i = 60;
                while (i >= 0) {
                    Message message = new Message();
                    // Post-decrement: the first message carries 60 and the last carries 0, which
                    // is the value that ends the loop.
                    message.arg1 = i--;
                    message.what = 1;
                    handler.sendMessage(message);
                    try {
                        // Interruption from onDestroy makes sleep throw, and run returns without
                        // sending further ticks.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        countdownThread.start();
    }

    /**
     * 手机号是否已经注册，验证手机号
     */
    private void confirmMobileNum(String mobileNum) {
        // These values go in the last argument slot, the one bind() fills with its form fields;
        // the header slot is null.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("req_enc", "utf-8");
        headMap.put("mobile", EncryptionAlgorithmUtil.encode(mobileNum));
        headMap.put("appName", "KLMM_APP");

        final String url = InterfaceManager.getUrl("CHECK_PHONE_ACCOUNT");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object httpResult, HttpManager.PCResponse httpResponse) {
                if (TextUtils.isEmpty(httpResponse.getResponse())) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(httpResponse.getResponse());
                    final int status = json.optInt("status");
                    int overBind = json.optInt("overBind");
                    // Status 0 goes straight to the image captcha. Status 43 is accepted only when
                    // overBind is 0 and then shows the dialog instead, returning without the
                    // captcha. Any other status shows the server's desc text.
                    if (status == 0 || (status == 43 && overBind == 0)) {
                        // overbind keeps this value for later bind() calls until another check
                        // response passes this test.
                        overbind = status == 43;
                        if (overbind) {
                            showDialog();
                            return;
                        }
                        showCaptcha();
                    } else {
                        Toast.makeText(getActivity(), json.optString("desc"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse httpResponse) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, null, headMap);
    }

    /**
     * 绑定手机号
     */
    private void bind() {
        // The endpoint depends on the last number check; both endpoints get the same session
        // cookie and form fields.
        final String bindUrl;
        if (overbind) {
            bindUrl = InterfaceManager.getUrl("MOBILE_OVER_BIND");
        } else {
            bindUrl = InterfaceManager.getUrl("PHONE_BIND");
        }
        Map<String, String> headMap = new HashMap<>();
        // Session comes from AccountUtils for the current activity, so the account must already be
        // signed in for this request.
        headMap.put("Cookie", Urls.COMMON_SESSION_ID_IN_COOKIE + getSessionId());

        Map<String, String> map = new HashMap<>();
        map.put("mobile", EncryptionAlgorithmUtil.encode(phoneNumber));
        map.put("appName", "KLMM_APP");
        map.put("act", "bind");
        map.put("verificationCode", captcha);

        HttpManager.getInstance().asyncRequest(bindUrl, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception exception) {
                Toast.makeText(getActivity(), "网络连接失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object httpResult, HttpManager.PCResponse httpResponse) {
                // The body is parsed without an empty check, so an empty or malformed body ends in
                // the catch block and shows no message.
                try {
                    JSONObject json = new JSONObject(httpResponse.getResponse());
                    int code = json.optInt("code");
                    if (code == 0) {
                        SensorsUtils.registerUserTable(getContext());
                        Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_SHORT).show();
                        // Success refreshes the stored phone number first. The activity is
                        // finished only from that callback. A non-zero code shows the server message.
                        AccountUtils.getPhoneNumber(getActivity().getApplicationContext(), () -> {
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();

                            onBindSuccess(phoneNumber);
                        }, 0);
                    } else {
                        Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // In finally, the keyboard is hidden on every response path, including a
                    // non-zero code and a JSON error.
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 2);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, bindUrl, headMap, map);
    }

    /**
     * 获取当前账号绑定的手机号
     */
    private void getPhoneNumber() {
        // The same endpoint as a plain bind but with act "check", used to read the number already
        // bound to the session's account.
        final String url = InterfaceManager.getUrl("PHONE_BIND");

        Map<String, String> headMap = new HashMap<>();
        headMap.put("Cookie", Urls.COMMON_SESSION_ID_IN_COOKIE + getSessionId());

        Map<String, String> map = new HashMap<>();
        String encodePhoneNumber = EncryptionAlgorithmUtil.encode(phoneNumber);
        // A null encoded value is sent as an empty string; captcha is still null at this point.
        map.put("mobile", encodePhoneNumber == null ? "" : encodePhoneNumber);
        map.put("appName", "KLMM_APP");
        map.put("act", "check");
        map.put("verificationCode", captcha);

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception exception) {

            }

            @Override
            public void onResponse(Object httpResult, HttpManager.PCResponse httpResponse) {
                try {
                    JSONObject json = new JSONObject(httpResponse.getResponse());
                    int code = json.optInt("code");
                    // Code 1 means a number is already bound: the message field holds it, and the
                    // submit button becomes a change-number action.
                    if (code == 1) {
                        phoneNumTv.setVisibility(View.VISIBLE);
                        phoneNumTv.setText("当前绑定手机" + json.optString("message"));
                        registertTv.setText("更换手机号");
                    } else if (getActivity() != null && !TextUtils.isEmpty(json.optString("message")) && !"未登录".equals(json.optString("message"))) {
                        Toast.makeText(getActivity(), json.optString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headMap, map);
    }

    /**
     * Static with a weak reference, so queued countdown messages do not keep a destroyed fragment
     * alive; each message is dropped once the fragment has been collected.
     */
    private static class DoResultHandler extends Handler {
        final WeakReference<PhoneBindFragment> weakReference;

        public DoResultHandler(PhoneBindFragment activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the fragment is garbage-collected; the message is then ignored.
            PhoneBindFragment act = weakReference.get();
            if (act == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    act.getCaptchaTv.setText(msg.arg1 + "s");
                    // The final tick clears isGetCaptchaEt, re-enables the button and swaps the
                    // seconds label for the retry text.
                    if (msg.arg1 == 0) {
                        act.isGetCaptchaEt = false;
                        act.getCaptchaTv.setEnabled(true);
                        act.getCaptchaTv.setText("重新获取");
                    }
                    break;
                case 2:
                    act.getActivity().onBackPressed();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops countdown ticks already queued, and the interrupt below stops new ones from being
        // sent.
        handler.removeCallbacksAndMessages(null);
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
    }

    // 若已绑定其他太平洋账号可手机号登录或重新输入手机号
    private void showDialog() {
        // Shown for status 43: the negative button only closes the dialog so another number can be
        // entered, and the positive button switches to phone login.
        new AlertDialog.Builder(getActivity()).setMessage("该手机已绑定另一太平洋账号，请用手机登录或重新输入未注册过太平洋账号的手机号码")
                .setNegativeButton("重新输入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("手机登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //通知finish本页面
                Intent intent = new Intent("com.vallavio.babybook.finishself");
                // Sent through LocalBroadcastManager, so only receivers in this app that
                // registered for this action see it.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                logoutAndGoLoginActivity();
                getActivity().finish();
            }
        }).show();
    }

    /**
     * Session id of the current account, prefixed with the common cookie name where it is used.
     */
    private String getSessionId() {
        return AccountUtils.getSessionId(getActivity());
    }

    /**
     * 该手机号码在本应用中已注册用户时 登出登录状态并跳转到登录页
     */
    private void logoutAndGoLoginActivity() {
        // Logs out before the jump, so the phone login page starts without the current session.
        // The phone extra is the field text as typed, spaces included.
        AccountUtils.logOut(getActivity());
        Bundle bundle = new Bundle();
        bundle.putString("phone", idEt.getText().toString());

        JumpUtils.startActivity(getActivity(), MobileActivity.class, bundle);
    }

    /**
     * 绑定手机号成功的回调函数
     */
    private void onBindSuccess(String phoneNumber) {

    }

    /**
     * Callback for AccountUtils.quickBind: a failure toasts the server message, and success
     * finishes the third-party sign-in and navigates away.
     */
    private final AccountUtils.LoginResult loginResult = new AccountUtils.LoginResult() {

        @Override
        public void onFailure(int errorCode, String message) {

            ToastUtils.show(getContext(), message);
        }

        @Override
        public void onSuccess(Account account) {
            SoftInputUtils.closedSoftInput(getActivity());
            ToastUtils.show(getActivity(), getResources().getString(R.string.login_success));
            // Account types 3 and 4 each log and report their own sign-in event; other types and a
            // null account skip reporting.
            if (account != null) {
                if (account.getType() == 3) {
                    LogUtils.d("qq登录成功");
                    MFEventUtils.appLoginEvent(getActivity(), "qq登录", true);
                } else if (account.getType() == 4) {
                    LogUtils.d("微信登录成功");
                    MFEventUtils.appLoginEvent(getActivity(), "微信登录", true);
                }
            }

            StageHelper.initStageInfo(getActivity());
            Intent intent = getActivity().getIntent();
            intent.putExtra("key_init", true);
            // The host activity's own intent is returned as the result, with key_init set to true.
            getActivity().setResult(Activity.RESULT_OK, intent);

            //存储当前用户是新用户
            AccountUtils.saveNewUserLogined(getActivity());
            // True only when Env.preVersionName is exactly "new_user".
            Env.isNewUserLogin = Env.preVersionName.equals("new_user");

            SoftInputUtils.closedSoftInput(getActivity());
            // Navigation waits 300 ms on the UI handler. The login hook and token save below run
            // before it, and the runnable still calls getActivity() when it fires.
            UIUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // On a first app launch the stage setup page opens with key_boolean set;
                    // otherwise the main page opens and this activity finishes with a slide
                    // transition.
                    if (Env.isFirstIn) {
                        Bundle args = new Bundle();
                        args.putBoolean("key_boolean", Env.isFirstIn);       //是否是第一次进入app
                        JumpUtils.startHomePageActivity(getActivity(), StageMainActivity.class, args);
                    } else {
                        SoftInputUtils.closedSoftInput(getActivity());
                        JumpUtils.startActivity(getActivity(), MainActivity.class, null);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    }
                }
            }, 300);
            // Runs right away, before the delayed navigation above.
            LoginUtils.onLoginSuccess(getContext());

            AccountUtils.saveToken(getActivity());
        }

        /**
         * 输入验证码错误
         */
        @Override
        public void onCaptchaCheckErro() {
        }

        /**
         * 密码错误超过限制
         */
        @Override
        public void onPasswordErrorMax() {

        }

        @Override
        public void onPasswordNeedChange() {
        }

    };
}

package com.vallavio.babybook.personal.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.personal.utils.CaptchaUtils;

/**
 * Dialog that asks for an image captcha. show clears the input and loads a new image through
 * CaptchaUtils, and tapping the image loads another. The cookie that comes with each image is
 * stored and passed to the listener's onChange. Pressing sure with an empty field shows an error
 * and reloads after 3 seconds. Otherwise onSure is called and the host reads getCaptchaValue,
 * calling showCaptchaError or setErrorInfo if the value is rejected. Delayed reloads share one
 * Handler, whose queue onStop empties.
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private OnCaptchaDialogClickListener dialogClickListener;
    private EditText mEdtInput;
    private ImageView mIvCaptcha;
    private TextView mTvError;
    private Button mBtnCancel;
    private Button mBtnSure;
    /**
     * Cookie of the image now shown, replaced on each successful load.
     */
    private String cookie;
    private Handler mHandler;
    /**
     * True from a tap on the image until its load ends; a delayed refresh that fires in that
     * window is skipped.
     */
    private boolean hasClickChange;// 是否点击了图片切换

    public CaptchaDialog(Context context) {
        super(context);
        init();
    }

    public CaptchaDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CaptchaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    /**
     * @Title: initView
     * @Description: 初始化面板
     */
    private void initView() {
        // The views are looked up in the dialog's own content, so setContentView must come first.
        setContentView(R.layout.captcha_code_dialog);
        mEdtInput = (EditText) findViewById(R.id.edt_code_input);
        mIvCaptcha = (ImageView) findViewById(R.id.iv_captcha);
        mTvError = (TextView) findViewById(R.id.tv_error);
        mBtnCancel = (Button) findViewById(R.id.btn_cancle);
        mBtnSure = (Button) findViewById(R.id.btn_sure);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
        // This Handler runs on the looper of the thread that builds the dialog and carries the
        // delayed reloads.
        mHandler = new Handler();
    }

    /**
     * @Title: initListener
     * @Description: 初始化监听
     */
    private void initListener() {
        mBtnCancel.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        mIvCaptcha.setOnClickListener(this);
    }

    /**
     * @Title: initCaptchaValue
     * @Description: 初始化图形验证码的值
     */
    private void initCaptchaValue() {
        // The flag is cleared even without a network, so a later delayed reload is not skipped for
        // good.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            hasClickChange = false;
            ToastUtils.show(getContext(), R.drawable.app_toast_failure, getContext().getString(R.string.app_network_failure));
            return;
        }
        CaptchaUtils.getImgCaptcha(new CaptchaUtils.CaptchaCallback() {
            @Override
            public void onSuccess(Bitmap bitmap, String cookie) {
                // Success hides the old error, shows the image, stores its cookie and forwards it
                // through onChange, so the host holds the cookie that belongs to the image on
                // screen.
                mTvError.setText("");
                mTvError.setVisibility(View.INVISIBLE);
                hasClickChange = false;
                mIvCaptcha.setImageBitmap(bitmap);
                CaptchaDialog.this.cookie = cookie;
                if (dialogClickListener != null) {
                    dialogClickListener.onChange(cookie);
                }
                LogUtils.d("CaptchaDialog->验证码刷新了cookie:" + CaptchaDialog.this.cookie);
                LogUtils.d("mIvCaptcha 宽高:" + mIvCaptcha.getDrawable().getIntrinsicWidth() + " :" + mIvCaptcha.getDrawable().getIntrinsicHeight());
            }

            @Override
            public void onFailure(String msg) {
                LogUtils.d("onFailure   CaptchaDialog->验证码刷新了cookie:" + CaptchaDialog.this.cookie);
                LogUtils.d("onFailure   mIvCaptcha 宽高:" + mIvCaptcha.getDrawable().getIntrinsicWidth() + " :" + mIvCaptcha.getDrawable().getIntrinsicHeight());
                // hasClickChange is cleared on failure too, so the next delayed reload can run.
                hasClickChange = false;
                ToastUtils.show(getContext(), R.drawable.app_toast_failure, msg);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancle:
                if (dialogClickListener != null) {
                    dialogClickListener.onCancel();
                }
                // The listener hears onCancel before the dialog is dismissed.
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.btn_sure:
                /** 验证值是否为空 */
                if (StringUtils.isEmpty(mEdtInput.getText().toString().trim())) {
                    mTvError.setText("请输入验证码");
                    mTvError.setVisibility(View.VISIBLE);
                    // After 3000 ms a new image is loaded, unless a tap-started load is still
                    // pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (hasClickChange) return;
                            initCaptchaValue();
                        }
                    }, 3_000);
                    return;
                }
                // A non-empty value does not close the dialog, so the host decides what follows
                // onSure.
                if (dialogClickListener != null) {
                    dialogClickListener.onSure();
                }
                break;

            case R.id.iv_captcha: // 切换验证码
                // Set before loading, so any delayed reload queued earlier skips itself while this
                // load is pending.
                hasClickChange = true;
                initCaptchaValue();
                break;
            default:
                break;
        }
    }

    /**
     * @param dialogClickListener
     * @Title: setOnCaptchaDialogClickListener
     * @Description: 设置Dialog点击的监听
     */
    public void setOnCaptchaDialogClickListener(OnCaptchaDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    /**
     * @Title: showCaptchaError
     * @Description: 显示验证码输入错误并刷新验证码
     */
    public void showCaptchaError() {
        mTvError.setText("验证码输入错误");
        mTvError.setVisibility(View.VISIBLE);
        // Same 3000 ms delayed reload as for an empty input, so the user can read the error before
        // the image changes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasClickChange) return;
                initCaptchaValue();
            }
        }, 3_000);
    }

    /**
     * @param info
     * @Title: setErrorInfo
     * @Description: 设置错误信息的提示
     */
    public void setErrorInfo(String info) {
        mTvError.setText(info);
        mTvError.setVisibility(View.VISIBLE);
        // Unlike showCaptchaError, this reload starts at once and does not check hasClickChange.
        initCaptchaValue();
    }

    /**
     * @return String
     * @Title: getCaptchaValue
     * @Description: 获取输入的验证码的值
     */
    public String getCaptchaValue() {
        return mEdtInput.getText().toString().trim();
    }

    @Override
    public void show() {
        if (getContext() != null){
            // For a finishing Activity the call returns without showing anything.
            if (getContext() instanceof Activity && ((Activity)getContext()).isFinishing()){
                return;
            }
            super.show();
            // Each showing starts with an empty field and a fresh image and cookie.
            mEdtInput.setText("");
            initCaptchaValue();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending delayed reloads, so none runs after the dialog has stopped.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * onChange receives each new image cookie, while onSure and onCancel follow the two buttons.
     */
    public interface OnCaptchaDialogClickListener {
        void onSure();

        void onCancel();

        void onChange(String cookie);
    }
}

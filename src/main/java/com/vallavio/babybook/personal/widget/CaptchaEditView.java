/*
 * Wraps an input box, a send-code button, a clear icon and an image-captcha slot in one view, and
 * runs the button's 60-second countdown on a Handler. The layout is inflated once in the
 * constructor and the listeners are attached right after it. Clicks call onStart only while no
 * countdown is running. The host starts the countdown through setPrepare(true). The Runnable then
 * ticks each second through OnCaptchaCallback until it resets mTime to 60. Attach and detach pause
 * and resume the pending tick, and mTime keeps its value between them.
 */
package com.vallavio.babybook.personal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.DrawableUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * @发送验证码编辑框
 */
public class CaptchaEditView extends RelativeLayout {

    private TextView mTvName;
    private EditText mEdtInput;
    private Button mBtnCaptcha;
    private ImageView mIvDel, mIvLeft, mIvCaptcha;
    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs the
     * view; every countdown tick runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; the value 60 is read as idle by the click handler and
     * onAttachedToWindow, so only the runnable may move it off 60.
     */
    private int mTime = 60;
    private CaptchaLoadListener mCaptchaLoadListener;
    private OnCaptchaCallback callback;
    private OnInputContentChangeListener contentChangeListener;

    /**
     * 是否准备好了倒计时
     */
    private boolean isPrepare;

    public CaptchaEditView(Context context) {
        this(context, null);
    }

    public CaptchaEditView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CaptchaEditView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initListener() {
        mBtnCaptcha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 忽略快速重复点击
                if(ClickDetectionUtils.isFastClick()) {
                    return;
                }
                // onStart fires only when idle; taps during a countdown (mTime below 60) reach
                // only the cursor line.
                if (mTime == 60 && callback != null) {
                    callback.onStart();
                    LogUtils.d("开始发送验证码");
                }
                mEdtInput.setCursorVisible(true);
            }
        });
        mEdtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
                // The clear icon follows emptiness of the raw text on every edit, unlike the focus
                // handler, which trims first.
                if (!StringUtils.isEmpty(charSequence.toString())) {
                    mIvDel.setVisibility(VISIBLE);
                } else {
                    mIvDel.setVisibility(GONE);
                }
                if (contentChangeListener != null) {
                    contentChangeListener.onContentChange(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mIvDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtInput.setText("");
            }
        });
        mEdtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus gain the icon appears only for non-blank text; on focus loss it always
                // hides.
                if (b) {
                    if (!StringUtils.isEmpty(mEdtInput.getText().toString().trim())) {
                        mIvDel.setVisibility(VISIBLE);
                    }
                } else {
                    mIvDel.setVisibility(GONE);
                }
            }
        });
        mIvCaptcha.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCaptchaLoadListener != null) {
                    mCaptchaLoadListener.onLoad();
                }
            }
        });

    }

    private void initView() {
        // With a null parent the layout root is added with default layout params, and it becomes
        // this view's single child.
        View root = View.inflate(getContext(), R.layout.captcha_edit_layout, null);
        mTvName = (TextView) root.findViewById(R.id.tv_name);
        mEdtInput = (EditText) root.findViewById(R.id.edt_input);
        mBtnCaptcha = (Button) root.findViewById(R.id.btn_capcha);
        mIvDel = (ImageView) root.findViewById(R.id.iv_del);
        mIvLeft = (ImageView) root.findViewById(R.id.iv_left_icon);
        mIvCaptcha = (ImageView) root.findViewById(R.id.iv_captcha);

        mIvDel.setVisibility(View.GONE);
        mBtnCaptcha.setText("获取验证码");
        // Puts the cursor after any text the layout already holds; with empty text this is
        // position 0.
        mEdtInput.setSelection(mEdtInput.getText().toString().trim().length());
        addView(root);
    }

    public void showImageCaptcha() {
        // INVISIBLE, unlike GONE, keeps the button's space, so the image captcha takes its place
        // without shifting the row.
        mBtnCaptcha.setVisibility(INVISIBLE);
        mIvCaptcha.setVisibility(VISIBLE);
    }

    public void setHint(String text) {
        mEdtInput.setHint(text);
    }

    public void setCaptchaImage(Bitmap bitmap) {
        mIvCaptcha.setImageBitmap(bitmap);
    }

    public void setBtnCaptchaEnable(boolean enable) {
        mBtnCaptcha.setEnabled(enable);
    }

    public void setCaptchaBtnSelect(boolean select) {
        // Sets enabled and selected together; the countdown runnable later sets both itself on
        // each tick and at the end.
        mBtnCaptcha.setEnabled(select);
        mBtnCaptcha.setSelected(select);
    }

    /**
     * 设置获取验证码按钮的选择器
     *
     * @param normalColor   正常背景颜色值
     * @param pressedColor  点击背景颜色值
     * @param states        状态值
     */
    public void setCaptchaBtnSelector(Integer normalColor, Integer pressedColor, int... states) {
        // A null colour falls back to a colour resource, so callers can override only one of the
        // two states.
        if (null == normalColor) {
            normalColor = getContext().getResources().getColor(R.color.app_secondary_bg);
        }
        if (null == pressedColor) {
            pressedColor = getContext().getResources().getColor(R.color.app_primary_color);
        }
        mBtnCaptcha.setBackground(DrawableUtils.getDrawableSelector(normalColor,
                pressedColor, 100.0F, states));
    }

    public void setLeftName(String name) {
        mTvName.setText(name);
    }

    public void setLeftIcon(int resId) {
        mIvLeft.setImageResource(resId);
    }

    public void setInputHint(String hint) {
        mEdtInput.setHint(hint);
    }

    public void setPrepare(boolean isPrepare) {
        this.isPrepare = isPrepare;
        // Passing false restores the initial label but removes no posted tick, so a running
        // countdown continues.
        startCount();
    }

    public void setMaxCharLength(int length) {
        mEdtInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length)});
    }

    private void startCount() {
        if (isPrepare) {
            // The first tick runs on the next looper pass, not inline, so the label changes after
            // this call returns.
            mHandler.post(mCountRunnable);
        } else {
            mBtnCaptcha.setText("获取验证码");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A countdown cut off by detaching resumes from the saved mTime; removing first keeps a
        // single tick pending.
        if (mTime < 60) {
            mHandler.removeCallbacks(mCountRunnable);
            mHandler.post(mCountRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending ticks here stops callbacks to a view that has left the window; mTime
        // stays where it stopped.
        mHandler.removeCallbacks(mCountRunnable);
        super.onDetachedFromWindow();
    }

    public void setRightColor(int color) {
        mBtnCaptcha.setTextColor(color);
    }

    public void setVisiable(boolean showName, boolean showIcon) {
        mTvName.setVisibility(showName ? VISIBLE : GONE);
        mIvLeft.setVisibility(showIcon ? VISIBLE : GONE);
    }

    public String getCaptcha() {
        return mEdtInput.getText().toString();
    }

    public void setCaptcha(String code) {
        mEdtInput.setText(code);
        if (!StringUtils.isEmpty(code)) {
            mEdtInput.setSelection(code.length());
        }
    }

    public interface OnCaptchaCallback {
        void onCount(int time);
        void onFinish();
        void onStart();
    }

    public void setOnCaptchaCallback(OnCaptchaCallback callback) {
        this.callback = callback;
    }

    /**
     * Registers the listener that onTextChanged calls with the full text after every edit.
     */
    public void setOnInputFocusChangeListener(OnInputContentChangeListener contentChangeListener) {
        this.contentChangeListener = contentChangeListener;
    }

    public interface OnInputContentChangeListener {
        void onContentChange(String content);
    }

    /**
     * Trace from 60: the ticks show 60s down to 2s and report onCount(60) through onCount(2), 59
     * ticks a second apart; the next run sees 1 and finishes.
     */
    private final Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            if (mTime == 1) {
                if (callback != null) {
                    callback.onFinish();
                }
                // The finish branch re-enables and selects the button, then resets mTime to 60 so
                // the next click counts as idle again.
                mBtnCaptcha.setSelected(true);
                mBtnCaptcha.setText("重新获取");
                mBtnCaptcha.setEnabled(true);
                mTime = 60;
                return;
            }
            mBtnCaptcha.setSelected(false);
            mBtnCaptcha.setText(mTime + "s");
            mBtnCaptcha.setEnabled(false);
            if (callback != null) {
                // Post-decrement means the callback gets the number just shown on the button, not
                // the new value.
                callback.onCount(mTime--);
            } else {
                mTime--;
            }
            // Re-posting itself keeps the chain going; removeCallbacks on this same instance is
            // what stops it.
            mHandler.postDelayed(this, 1000);
        }
    };

    public interface CaptchaLoadListener {
         void onLoad();
    }

    public void setCaptchaLoadListener(CaptchaLoadListener captchaLoadListener) {
        this.mCaptchaLoadListener = captchaLoadListener;
    }
}

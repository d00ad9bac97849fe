/*
 * A full-width dialog that collects a short text message and hands it to an OnTextSendListener
 * when the soft keyboard's send action fires. The constructor wires everything: a length filter
 * capped at mMaxNum, a keyboard-height detector that closes the dialog once the keyboard hides,
 * and listeners for the send action, outside taps and the back key. On send, network availability
 * and non-empty raw text are checked first, then sendMessage trims, validates, notifies the
 * listener, clears the field and dismisses. show() gives the input focus, dismiss() clears it, and
 * destroy() releases the detector.
 */
package com.vallavio.babybook.happybaby.live.widget.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;

import java.util.Locale;

/**
 * 弹幕输入对话框，输入文字后通过软键盘“发送”按钮发送消息。
 */
public class TCInputTextMsgDialog extends Dialog {
    private static final String TAG = "TCInputTextMsgDialog";
    private EditText mEtMessage;
    private RelativeLayout mRlyRootView;
    private final InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;
    private KeyboardHeightDetector mKeyboardHeightDetector;
    private final Activity mContext;
    /**
     * The initializer runs before the constructor body, so this one value drives both the
     * InputFilter set there and the trimmed-length check in sendMessage.
     */
    private int mMaxNum = 50;   // 文字限制数量


    public interface OnTextSendListener {
        void onTextSend(String msg);
    }

    public TCInputTextMsgDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        setContentView(R.layout.dialog_input_text);
        mEtMessage = (EditText) findViewById(R.id.et_input_message);
        mEtMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxNum)});
        mEtMessage.setInputType(InputType.TYPE_CLASS_TEXT);
        mKeyboardHeightDetector = new KeyboardHeightDetector(context);
        mKeyboardHeightDetector.setHeightListener(new KeyboardHeightDetector.OnChangeListener() {
            @Override
            public void onChange(boolean show, int height) {
                // Closing on keyboard hide keeps the dialog from lingering without a keyboard; the
                // isShowing guard skips dismissing a dialog that is already closed.
                if (!show && isShowing() == true) {
                    dismiss();
                }
            }
        });
        mEtMessage.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //注册软键盘的“发送”按钮
        mEtMessage.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions leaves them to the EditText's default handling.
            if (actionId != EditorInfo.IME_ACTION_SEND) {
                return false;
            }
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.show(mContext, "网络异常");
                return true;
            }
            // This counts the raw text, so three spaces pass here; sendMessage then trims them to
            // empty, shows its toast and returns, after which the keyboard is still hidden and the
            // dialog dismissed below.
            if (mEtMessage.getText().length() > 0) {
                sendMessage();
                imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
                dismiss();
            } else {
                ToastUtils.show(mContext, "消息不能为空");
            }
            return true;
        });

        mRlyRootView = (RelativeLayout) findViewById(R.id.rl_outside_view);
        mRlyRootView.setOnClickListener(view -> {
            // The listener sits on the root view, so the view passed in is the root itself and any
            // tap reaching it dismisses the dialog.
            if (view.getId() != R.id.ll_input_view) {
                dismiss();
            }
        });

        ((LinearLayout) findViewById(R.id.ll_input_view)).setOnClickListener(view -> {
            //点击输入框时隐藏键盘，并关闭对话框
            imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
            dismiss();
        });

        this.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK) {
                // show() sets the root back to VISIBLE, so hiding it here does not carry over to
                // the next opening.
                mRlyRootView.setVisibility(View.GONE);
                dismiss();
                return true;
            }
            return false;
        });
    }

    public void setOnTextSendListener(OnTextSendListener l) {
        mOnTextSendListener = l;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Paired with requestFocus in show(), so the field holds focus only while the dialog is
        // open.
        mEtMessage.clearFocus();
    }

    @Override
    public void show() {
        super.show();
        mRlyRootView.setVisibility(View.VISIBLE);
        mEtMessage.requestFocus();
    }

    private void sendMessage() {
        // The trimmed text is what gets checked and sent; " hi " is delivered as "hi".
        String msg = mEtMessage.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, "消息不能为空");
            return;
        }
        if (msg.length() > mMaxNum) {
            ToastUtils.show(mContext, String.format(Locale.getDefault(), "不能超过 %d 个字符", mMaxNum));
            return;
        }
        if (mOnTextSendListener != null) {
            mOnTextSendListener.onTextSend(msg);
        }
        imm.showSoftInput(mEtMessage, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(mEtMessage.getWindowToken(), 0);
        // Clearing the text leaves the field empty the next time the same instance is shown.
        mEtMessage.setText("");
        dismiss();
    }

    /**
     * Releases the keyboard-height detector created in the constructor.
     */
    public void destroy() {
        mKeyboardHeightDetector.destroy();
    }
}

package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;

import java.util.regex.Pattern;

public class CommentDialog extends BaseDialogView {

    private EditText mCommentEt;
    private TextView mSendTv;
    private SendListener mListener;

    private String mCurrentHint;
    private String mCurrentContent;
    private boolean mIsMulti;
    private boolean bgTranslate;
    private boolean noDefaultAnim;

    public CommentDialog(Context context) {
        this(context, true, false);
    }

    public CommentDialog(Context context, boolean bgTranslate, boolean noDefaultAnim) {
        super(context, R.layout.dialog_small_video_comment, true, true);
        this.bgTranslate = bgTranslate;
        this.noDefaultAnim = noDefaultAnim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bgTranslate) {
            Window window = getWindow();
            window.setDimAmount(0);
        }
    }

    @Override
    public void initView(View contentView) {
        mCommentEt = contentView.findViewById(R.id.et_dialog_comment);
        mSendTv = contentView.findViewById(R.id.tv_dialog_comment_send);

        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                if (length > 0) {
                    int selectIndex = mCommentEt.getSelectionStart() - 1;
                    if (selectIndex >= 0) {
                        char c = editable.charAt(selectIndex);
                        if (isEmojiCharacter(c)) {
                            mCommentEt.getText().delete(selectIndex, selectIndex + 1);
                        }
                    }
                }
            }
        });

        mSendTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onSendClick(mCommentEt.getText().toString());
            }
            mCommentEt.setText("");
            dismiss();
        });

        // Swallow the enter key so no line break is inserted
        mCommentEt.setOnEditorActionListener((view, i, keyEvent) -> {
            if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });

        mCommentEt.setOnKeyListener((view, keyCode, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
    }

    private static boolean isEmojiCharacter(char codePoint) {
        boolean b = Pattern.compile("[^\\u0000-\\uFFFF]").matcher(String.valueOf(codePoint)).find();
        Log.d("xyc", "isEmojiCharacter: b=" + b);
        // Anything outside the ranges of ordinary text characters counts as emoji
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }

    @Override
    public void show() {
        super.show();
        mCommentEt.requestFocus();
        if (!TextUtils.isEmpty(mCurrentHint)) {
            mCommentEt.setHint(mCurrentHint);
        } else {
            mCommentEt.setHint("说点什么");
        }
        if (!TextUtils.isEmpty(mCurrentContent)) {
            mCommentEt.setText(mCurrentContent);
            mCommentEt.setSelection(mCurrentContent.length());
        } else if (mIsMulti) {
            mCommentEt.setText("");
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mListener != null) {
            mListener.dismissListener(mCommentEt.getText().toString());
        }
    }

    public void resetHint(String hint, String content, boolean isMulti) {
        mCurrentHint = hint;
        mCurrentContent = content;
        mIsMulti = isMulti;
    }

    public void setSendListener(SendListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean isNoDefaultAnim() {
        return noDefaultAnim;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.NO_GRAVITY;
    }

    @Override
    public boolean isNeedShowKeyBoard() {
        return true;
    }

    public interface SendListener {
        void onSendClick(String content);

        void dismissListener(String currentContent);
    }
}

/*
 * Shows a full-width bottom popup where the user types a comment of at most 100 characters and
 * sends it for the current video. The send button rejects blank text, sends logged-out users to
 * login, and otherwise posts the trimmed text to the entry's comment URL through CommentsHelper.
 * On success it shows a toast, clears the field, dismisses the popup and records a comment event;
 * failures and error codes show a failure toast. Dismissals go through onDismiss, which hides the
 * soft keyboard before dismissing.
 */
package com.vallavio.babybook.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.information.comments.CommentsHelper;
import com.vallavio.babybook.video.bean.VideoTerminalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：视频详情页 评论
 */
public class InputPopupWindow extends PopupWindow {
    private View view;
    EditText mCommentEd;
    private TextView mSendBtn;
    Activity context;
    private VideoTerminalBean.Data data;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public InputPopupWindow(Context context, VideoTerminalBean.Data data) {
        this.context = (Activity) context;
        this.data = data;
        init();
        initView();
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the EditText inside the popup receive keyboard input.
        setFocusable(true);
        setAnimationStyle(R.style.dialog_bottom_in_out_style);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        // Routes dismissals through onDismiss so the keyboard is hidden as well.
        setOnDismissListener(() -> onDismiss());
    }

    /**
     * Public so callers can close the popup through the same keyboard-hiding path.
     */
    public void onDismiss() {
        closeSoftInput();
        dismiss();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.video_comment_pop_layout, null);
        setContentView(view);
        mCommentEd = view.findViewById(R.id.comment_et1);
        mSendBtn = view.findViewById(R.id.send_btn);

        if (this.isShowing()) {
            // 只有PopupWindow显示的时候才去请求焦点
            mCommentEd.setFocusable(true);
            mCommentEd.setFocusableInTouchMode(true);
        }
        // toggleSoftInput flips the keyboard's current visibility, so it appears here when it was
        // hidden as the popup is built.
        openSoftInput();

        mCommentEd.addTextChangedListener(watcher);
        // The filter is what caps the text at 100 characters; the watcher only shows the limit
        // toast.
        mCommentEd.setFilters(new InputFilter[]{new MaxTextLengthFilter(100),});

        mSendBtn.setOnClickListener(v -> {
            // The trimmed text is both checked and sent, so whitespace-only input counts as empty.
            String s = mCommentEd.getText().toString().trim();
            if (StringUtils.isEmpty(s)) {
                ToastUtils.show(context, "评论内容不能为空");
                return;
            }

            if (!AccountUtils.isLogin(context)) {
                JumpUtils.toLoginActivity(context);
                return;
            }

            CommentsHelper helper = new CommentsHelper();
            helper.postComment(true, data.getCommentUrl(),
                    s, InputPopupWindow.this.context, -1,
                    new CommentsHelper.OnCommentOperateListener() {
                        @Override
                        public void onSuccess(Bundle data) {
                            ToastUtils.show(InputPopupWindow.this.context, "发表成功");
                            // Clearing before dismissing means a later showing of this same popup
                            // starts with an empty field.
                            mCommentEd.setText("");
                            onDismiss();

                            // The callback's Bundle parameter shadows the data field, but
                            // trackPostEvent is an outer-class method and reads the video data
                            // field.
                            trackPostEvent();
                        }

                        @Override
                        public void onFailure(String error) {
                            // A null error message shows nothing.
                            if (error != null) {
                                ToastUtils.show(InputPopupWindow.this.context, R.drawable.app_toast_failure, error);
                            }
                        }

                        @Override
                        public void onError(int errcode) {
                            String errorString = "未知错误";
                            // Codes -11 and -44 get specific messages; any other code shows the
                            // generic unknown-error text.
                            switch (errcode) {
                                case -11:
                                    errorString = "网络异常,请检查网络连接";
                                    break;
                                case -44:
                                    errorString = "您还未登录";
                                    break;
                            }
                            LogUtils.e("error", errorString);
                            ToastUtils.show(InputPopupWindow.this.context, R.drawable.app_toast_failure, errorString);
                        }
                    }, false);


        });
    }

    final void trackPostEvent() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("vallavio_videocenter_title", data.getTitle());
            properties.put("vallavio_videocenter_author", data.getAuthorName());
            SensorsUtils.track("VallaVioVideoCenterComment", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开软键盘
     */
    private void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭软键盘
     */
    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the Activity's focused view; with no focused view the
        // keyboard is left as it is.
        View view = context.getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public class MaxTextLengthFilter implements InputFilter {
        private final int mMaxLength;

        public MaxTextLengthFilter(int maxLength) {
            mMaxLength = maxLength;
        }

        @Override
        public CharSequence filter(final CharSequence source, final int sourceStartIndex, final int sourceEndIndex,
                                   final Spanned dest, final int destStartIndex, final int destEndIndex) {

            // keep is how many characters still fit: the maximum minus the text that remains once
            // the replaced range is removed. With 98 characters, no selection and a 5-character
            // paste, keep is 100 - 98 = 2 and only the first two pasted characters are inserted.
            // Replacing a 3-character selection in a full 100-character field gives keep = 3.
            int keep = mMaxLength - (dest.length() - (destEndIndex - destStartIndex));
            int sourceNeedChange = sourceEndIndex - sourceStartIndex;
            if (keep <= 0) {
                // When the max length is already reached, no characters can
                // be accepted anymore.
                return "";
            } else if (keep >= sourceNeedChange) {
                // Source string is small enough; accept all new characters.
                return null;
            }

            // Returning a prefix of the source inserts only that part in place of the full input.
            final int endIndex = sourceStartIndex + keep;
            return source.subSequence(sourceStartIndex, endIndex);
        }
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires on any change whose resulting length is 100, so a toast appears once the limit
            // is reached; the filter keeps the text from going past it.
            if (s.length() >= 100) {
                ToastUtils.show(InputPopupWindow.this.context, "评论最多100字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}

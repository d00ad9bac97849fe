/*
 * Wraps a Dialog with an optional title and confirm and cancel buttons. The constructor builds the
 * views at once through init, which does nothing when the activity is null or finishing; show
 * retries init in that case, and until a build succeeds the text and color setters have no effect.
 * Either button calls the listener first and then cancels the dialog.
 */
package com.vallavio.babybook.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 带确定和取消按钮的提示框
 */
public class BackDialog {

    private final Activity activity;
    private Dialog mDialog;
    private final CustomDialogListener listener;
    private final String title;
    private TextView mTvTitle, mSure, mCancel;
    private String desc;

    public BackDialog(final Activity context,
                      final String title,
                      final CustomDialogListener listener) {
        this.activity = context;
        this.title = title;
        this.listener = listener;
        init();
    }

    private void init() {
        // Prevents building on a finishing activity and building twice, since show may call init
        // again.
        if (activity == null || activity.isFinishing() || mDialog != null) {
            return;
        }
        // 首先得到整个View
        mDialog = new Dialog(activity, R.style.myDialog);
        View view = activity.getLayoutInflater().inflate(R.layout.app_backdialog_layout, null);

        mTvTitle = view.findViewById(R.id.app_dialog_title);
        mSure = view.findViewById(R.id.app_dialog_sure);
        mCancel = view.findViewById(R.id.app_dialog_cancel);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);

        View topline = view.findViewById(R.id.title_line);
        // Title and divider start hidden and become visible only when title is non-empty per
        // StringUtils.isEmpty.
        mTvTitle.setVisibility(View.GONE);
        topline.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(title)){
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
            topline.setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isEmpty(desc) && mTvTitle.getVisibility() == View.VISIBLE){
            topline.setVisibility(View.VISIBLE);
        }
        //确定按钮事件
        LinearLayout sureLayout = view.findViewById(R.id.app_dialog_sure_layout);
        sureLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSure();
                }
                // Cancelling after the callback means the listener runs while the dialog is still
                // open.
                mDialog.cancel();
            }
        });

        // 取消按钮事件
        LinearLayout mCancel = view.findViewById(R.id.app_dialog_cancel_layout);
        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (listener != null) {
                    listener.onCancle();
                }
                mDialog.cancel();
            }

        });
    }

    public void show() {
        // A rapid repeat reported by ClickDetectionUtils.isFastClick() is ignored, and an already
        // showing dialog is not shown again.
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
        if (mDialog == null) {
            init();
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 关闭
     */
    public void cancle() {
        if (mDialog != null)
            mDialog.cancel();
    }

    public void setCancelTextColoe(int color) {
        setTextColor(mCancel, color);
    }

    public void setSureTextColor(int color) {
        setTextColor(mSure, color);
    }

    public void setTitleColor(int color) {
        setTextColor(mTvTitle, color);
    }

    /**
     * Shared null guard, since the color setters can run before init has built any views.
     */
    private void setTextColor(TextView textView, int color) {
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    public void setTitleFakeBold(boolean fakeBoldText) {
        if (mTvTitle != null) {
            mTvTitle.getPaint().setFakeBoldText(fakeBoldText);
        }
    }


    public void setSureText(String text) {
        if (mSure != null) {
            mSure.setText(text);
        }
    }

    public void setCancelText(String text) {
        if (mCancel != null) {
            mCancel.setText(text);
        }
    }
}

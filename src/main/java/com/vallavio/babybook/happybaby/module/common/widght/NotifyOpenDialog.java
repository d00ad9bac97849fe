/*
 * Dialog asking the user to turn on notifications, built on BaseDialogView with the
 * notify_open_dialog layout, centered, 72% of screen width and wrap-content height. initView binds
 * the title, content and two buttons and installs their actions. Rejecting writes a persistent
 * MMKV flag that showByOnlyOne checks, so after one rejection that method no longer shows the
 * dialog. Accepting opens the system notification settings but does not write the flag.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

public class NotifyOpenDialog extends BaseDialogView {


    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvReject;
    private TextView mTvAccept;
    private Context context;

    public NotifyOpenDialog(Context context) {
        super(context, R.layout.notify_open_dialog, true, true);
        this.context = context;
    }


    @Override
    protected int getDialogWidth() {
        // A 1080px screen gives 777.6, truncated to 777.
        double width = DisplayUtils.getScreenWidth(BabyBookApplication.getContext()) * 0.72;
        return (int) width;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void initView(View diaLogView) {

        mTvTitle = diaLogView.findViewById(R.id.tvTitle);
        mTvContent = diaLogView.findViewById(R.id.tvContent);

        mTvReject = diaLogView.findViewById(R.id.tvReject);
        mTvAccept = diaLogView.findViewById(R.id.tvAccept);


        setRejectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmkvManger.getDefaultMmkv().encode("key_show_notify_dialog", true);
                dismiss();
            }
        });


        setAcceptClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof Activity) {
                    AppUtils.toOpenSystemNotify((Activity) context);
                }
                dismiss();
            }
        });

    }

    /**
     * Writes into views bound by initView, so call it only once those fields are set.
     */
    public void setTipsContent(String title, String content) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }


    public void setRejectClickListener(final View.OnClickListener listener) {
        // Does nothing until initView has bound the button.
        if (mTvReject == null) {
            return;
        }
        mTvReject.setOnClickListener(listener);
    }

    public void setAcceptClickListener(final View.OnClickListener listener) {
        if (mTvAccept == null) {
            return;
        }
        mTvAccept.setOnClickListener(listener);
    }


    public void showByOnlyOne() {
        // MMKV returns false for a key never written, so the dialog keeps showing until the reject
        // button has stored true.
        boolean isShow = MmkvManger.getDefaultMmkv().decodeBool("key_show_notify_dialog");
        if (!isShow) {
            if (!isShowing()) {
                show();
            }
        }
    }

    /**
     * Ignores the stored flag and only prevents a second show while already visible.
     */
    public void showNotifyDialog() {
        if (isShowing()) {
            return;
        }
        show();
    }
}

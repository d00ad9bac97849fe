/*
 * Login-prompt dialog that reuses the same layout as FetalMovementDialog. Neither button does
 * anything until setLoginCallBack is called. After that, submit calls toLogin() and cancel calls
 * stop(). Optional setters replace the warning and button labels.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CenterDialogView;

public class FetalNoLoginDialog extends CenterDialogView {
    private ImageView ivIcon;
    private TextView tvWarn, tvCancel, tvSumbit;

    public FetalNoLoginDialog(Context context, boolean isTouchCancel, boolean isKeyCancel) {
        // Unlike FetalMovementDialog, no listener is attached here, so both buttons stay inert
        // until setLoginCallBack runs.
        super(context, R.layout.layout_fetal_dialog, isTouchCancel, isKeyCancel, 180.0, 1.0);
    }

    public interface StopCallBack {
        void stop();

        void toLogin();
    }

    /**
     * Neither listener dismisses the dialog, so closing it is left to the callback's owner.
     * Calling this again replaces both listeners.
     */
    public void setLoginCallBack(StopCallBack callBack) {
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.toLogin();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.stop();
            }
        });
    }

    /**
     * Null or empty text leaves the layout's default wording in place.
     */
    public void setWarnContent(String warn) {
        if (!TextUtils.isEmpty(warn)) {
            tvWarn.setText(warn);
        }
    }

    public void setTVCancel(String warn) {
        if (!TextUtils.isEmpty(warn)) {
            tvCancel.setText(warn);
        }
    }

    public void setTVSumbit(String warn) {
        if (!TextUtils.isEmpty(warn)) {
            tvSumbit.setText(warn);
        }
    }

    @Override
    public void initView(View view) {
        ivIcon = view.findViewById(R.id.ivIcon);
        tvWarn = view.findViewById(R.id.tvWarn);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvSumbit = view.findViewById(R.id.tvSumbit);
    }
}

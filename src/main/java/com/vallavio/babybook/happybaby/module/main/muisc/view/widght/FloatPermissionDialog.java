/*
 * Centered dialog with cancel and confirm buttons that forward to the callback passed to the
 * constructor. The clicks do not dismiss the dialog, so the callback decides whether to close it.
 * With a null callback, both buttons do nothing.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.widght;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CenterDialogView;

public class FloatPermissionDialog extends CenterDialogView {

    private Context mContext;
    private ConfirmCallBack mConfirmCallBack;


    public FloatPermissionDialog(Context context, ConfirmCallBack confirmCallBack) {
        super(context, R.layout.layout_float_permission_dialog, true, true, 150, 1);

        mContext = context;
        mConfirmCallBack = confirmCallBack;

    }

    /**
     * The listeners read mConfirmCallBack at click time, so they see the constructor's value even
     * if initView runs inside the superclass constructor, before that assignment.
     */
    @Override
    public void initView(View view) {
        // The title and warning views are looked up but keep the layout's text.
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_warn = view.findViewById(R.id.tv_warn);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_sumbit = view.findViewById(R.id.tv_sumbit);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmCallBack != null) {
                    mConfirmCallBack.cancle();
                }

            }
        });

        tv_sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmCallBack != null) {
                    mConfirmCallBack.confirm();
                }

            }
        });
    }

    public interface ConfirmCallBack {
        /**
         * 确定回掉
         */
        void confirm();

        /**
         * 取消回掉
         */
        void cancle();
    }

}

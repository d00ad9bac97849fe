/*
 * A dialog built from the post_details_close layout with two text buttons whose taps are forwarded
 * to a SelectDialogCallBack. initView looks up the two buttons, and initListeren must run after it
 * because it attaches listeners to those fields. The give-up button reports NOTE_TYPE and the
 * cancel button reports CANCEL_TYPE.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;

public class PostDetailsClosDialog extends BaseDialogView {

    private TextView tvGiveUp;
    private TextView tvCancel;

    public PostDetailsClosDialog(Context context, boolean needAnim, boolean isCanceledOnOutSide) {
        super(context, R.layout.post_details_close, needAnim, isCanceledOnOutSide);
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    @Override
    protected int getDialogWidth() {
        return 0;
    }

    @Override
    protected int getDialogHeight() {
        return ConstraintLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The callback is only invoked when a button is tapped, so a null callback fails at the tap,
     * and neither listener calls dismiss here.
     */
    public void initListeren(final SelectDialogCallBack callBack) {
        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.selectType(SelectDialogCallBack.NOTE_TYPE);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.selectType(SelectDialogCallBack.CANCEL_TYPE);
            }
        });
    }

    @Override
    public void initView(View viewRoot) {
        tvGiveUp = (TextView) viewRoot.findViewById(R.id.tvGiveUp);
        tvCancel = (TextView) viewRoot.findViewById(R.id.tvCancel);
    }
}

/*
 * Centered confirmation dialog with a title, a warning text and either a cancel/confirm button
 * pair or a single acknowledge button. initView looks up the views, and every setter then writes
 * to them, so the setters depend on initView having run. Text setters ignore null or empty strings
 * and keep the layout's text. setKnowShow picks which set of buttons is visible, and
 * setDeleteCallBack wires all three buttons to dismiss the dialog before calling back.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.widght;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CenterDialogView;

public class CenterMusicDialog extends CenterDialogView {

    private TextView tvTitle, tvWarn, tvCancel, tvSumbit, tvKnow;
    private RelativeLayout llBtn;

    public CenterMusicDialog(Context context, boolean isFinish, boolean isSwipeToClose) {
        super(context, R.layout.layout_audio_clean_music_dialog, isFinish, isSwipeToClose, 150, 1);
    }

    public CenterMusicDialog(Context context) {
        super(context, R.layout.layout_audio_clean_music_dialog, true, true, 150, 1);
    }

    /**
     * 点击事件
     */
    public void setDeleteCallBack(DeleteCallBack callBack) {
        // Confirm dismisses and then calls delete; callBack must be non-null, since it is called
        // without a check.
        tvSumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.delete();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.cancel();

            }
        });
        // The acknowledge button also reports cancel, so the caller cannot tell it apart from the
        // cancel button.
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.cancel();

            }
        });
    }

    /**
     * 标题
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

    }

    /**
     * 警告框
     */
    public void setWarnContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvWarn.setText(content);
        }

    }

    /**
     * Returns the warning view, which is null until initView runs.
     */
    public TextView getWarn() {
        if (tvWarn == null) {
            return null;
        } else {
            return tvWarn;
        }
    }

    /**
     * 确定按钮
     */
    public void setSumbit(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvSumbit.setText(text);
        }

    }

    /**
     * 取消按钮
     */
    public void setCancel(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvCancel.setText(text);
        }

    }

    /**
     * 我知道了按钮
     */
    public void setKnow(String text) {
        if (!TextUtils.isEmpty(text)) {
            tvKnow.setText(text);
        }

    }

    /**
     * 设置我知道了按钮是否显示
     */
    public void setKnowShow(boolean isshow) {
        // The two button sets exclude each other: showing acknowledge hides the cancel/confirm
        // row, and hiding it shows that row.
        tvKnow.setVisibility(isshow ? View.VISIBLE : View.GONE);
        llBtn.setVisibility(isshow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvWarn = (TextView) view.findViewById(R.id.tvWarn);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvSumbit = (TextView) view.findViewById(R.id.tvSumbit);
        tvKnow = (TextView) view.findViewById(R.id.tvKnow);
        llBtn = (RelativeLayout) view.findViewById(R.id.llBtn);
    }

    /**
     * Outcome callback: delete comes from confirm, and cancel comes from both the cancel and the
     * acknowledge buttons.
     */
    public interface DeleteCallBack {
        /**
         * 确定回掉
         */
        void delete();

        /**
         * 取消回掉
         */
        void cancel();
    }

}

/*
 * Centered notice dialog with a warning text and a single acknowledge button. initView caches the
 * views. setWarnContent replaces the warning only when given non-empty text, and setKownCallBack
 * makes the button dismiss the dialog and then call know.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.widght;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CenterDialogView;

public class MusicNoPermissionDialog extends CenterDialogView {

    private ImageView ivIcon;
    private TextView tvWarn, tvKnow;

    public MusicNoPermissionDialog(Context context, boolean isFinish, boolean isSwipeToClose) {
        super(context, R.layout.layout_music_no_permission_dialog, isFinish, isSwipeToClose, 180, 1);
    }


    /**
     * 点击事件
     */
    public void setKownCallBack(KownCallBack callBack) {

        // Needs initView to have assigned tvKnow, and callBack must be non-null because it is
        // called without a check; dismiss runs first, so the callback runs with the dialog already
        // closing.
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.know();

            }
        });
    }


    /**
     * 警告框
     */
    public void setWarnContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvWarn.setText(content);
        }

    }


    @Override
    public void initView(View view) {
        // ivIcon is looked up here, but nothing else in this class changes it.
        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        tvWarn = (TextView) view.findViewById(R.id.tvWarn);
        tvKnow = (TextView) view.findViewById(R.id.tvKnow);
    }

    public interface KownCallBack {
        /**
         * 我知道了
         */
        void know();

    }

}

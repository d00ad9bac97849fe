/*
 * Dialog showing the temperature explanation image, centered with wrapped height. The content
 * container is set to a square 0.9 of the Env screen width and the image to a square 0.85 of it.
 * The dialog window is 0.88 of the width from DisplayUtils. On a 1080-pixel-wide screen that gives
 * a 972×972 container, a 918×918 image and a 950-pixel-wide window.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.temperature;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

/**
 * 体温说明
 */
public class TemperatureDialog extends BaseDialogView {
    ConstraintLayout imageCl;
    private Context context;
    private ImageView mImageIv;

    public TemperatureDialog(Context context) {
        super(context, R.layout.temperature_dialog_layout, true, true);
        this.context = context;
    }

    @Override
    public void initView(View view) {
        // The close icon is the explicit way to dismiss the dialog.
        view.findViewById(R.id.close_iv).setOnClickListener(v -> {
            dismiss();
        });
        imageCl = view.findViewById(R.id.rlContent);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageCl.getLayoutParams();
        params.width = (int) (Env.screenWidth * 0.9);
        // Height equals width, which keeps the container square whatever the screen size.
        params.height = params.width * 1;
        imageCl.setLayoutParams(params);
        mImageIv = view.findViewById(R.id.image_iv);
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) mImageIv.getLayoutParams();
        params2.width = (int) (Env.screenWidth * 0.85);
        params2.height = params2.width * 1;
        mImageIv.setLayoutParams(params2);
    }

    @Override
    protected int getDialogWidth() {
        return (int) (DisplayUtils.getScreenWidth(context) * 0.88);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}

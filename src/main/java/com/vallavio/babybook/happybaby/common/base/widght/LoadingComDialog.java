/*
 * A loading dialog with no title and a transparent background whose image spins while it is shown.
 * init sets up the window and loads the animation once, show restarts the spin each time, and
 * dismiss stops it. Exceptions thrown by showing or dismissing are caught and printed, so for
 * example a show on a finished activity does not crash.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.vallavio.babybook.R;

public class LoadingComDialog extends AppCompatDialog {

    private ImageView loadingImg;//旋转动画的进度条
    private Animation loadingAnimation;//设置动画

    public LoadingComDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        super(context);
        // This form uses the single flag for both outside-touch cancel and back cancel.
        init(context, canceledOnTouchOutside, canceledOnTouchOutside);
    }

    public LoadingComDialog(@NonNull Context context, boolean canceledOnTouchOutside, boolean cancelable) {
        super(context);
        init(context, canceledOnTouchOutside, cancelable);
    }

    private void init(Context context, boolean canceledOnTouchOutside, boolean cancelable) {
        // Must come before setContentView, since window features cannot be requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingImg = (ImageView) findViewById(R.id.iv);
        // 加载动画
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.common_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator gives a steady spin speed.
        loadingAnimation.setInterpolator(lin);
    }

    @Override
    public void show() {
        try {
            if (loadingImg != null && loadingAnimation != null) {
                // Clearing first makes the animation start over from the beginning on each show.
                loadingImg.clearAnimation();
                loadingImg.startAnimation(loadingAnimation);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (loadingImg != null) {
                // Stops the spin so it does not keep running on the hidden view.
                loadingImg.clearAnimation();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Two-button confirmation dialog over a given layout. The constructor wires the left and right
 * views to report through the Callback and then dismiss. The dialog ignores back presses and
 * outside touches, so only those buttons or dismiss() close it. Each show call replaces the
 * callback, and with a null callback a click just dismisses.
 */
package com.vallavio.babybook.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.view.View;

import com.vallavio.babybook.R;

public class MessageDialog {
    private final Activity mActivity;
    private final Dialog mDialog;
    private Callback mCallback;

    public MessageDialog(final Activity act, int layoutId, int leftId, int rightId, boolean full) {
        mActivity = act;
        mDialog = new Dialog(act, R.style.myDialog);
        final View inflate = View.inflate(act, layoutId, null);
        mDialog.setContentView(inflate);

        // leftId and rightId must exist in the inflated layout, or setting the listener fails with
        // a NullPointerException.
        View leftView = mDialog.findViewById(leftId);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null)
                    mCallback.onClickLeft();
                dismiss();
            }
        });

        View rightView = mDialog.findViewById(rightId);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null)
                    mCallback.onClickRight();
                dismiss();
            }
        });

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // full hides the navigation bar on the content view below API 19, and the system bars from
        // API 19. From Lollipop it also makes the activity's navigation bar transparent.
        if (full) {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)
                inflate.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            else if (Build.VERSION.SDK_INT >= 19)
                inflate.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                act.getWindow().setNavigationBarColor(act.getResources().getColor(R.color.full_transparent));
        }
    }

    public void show(Callback callback) {
        mCallback = callback;
        // Skips showing when the dialog is already visible or the activity is finishing; the
        // callback is replaced either way.
        if (!mDialog.isShowing() && mActivity != null && !mActivity.isFinishing())
            mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    public interface Callback {
        void onClickLeft();

        void onClickRight();
    }
}

/*
 * Shows a small wait or status dialog with either a progress spinner or an image, plus an optional
 * message. The constructor requires an activity and creates a Handler for delayed cancelling. The
 * dialog is built lazily on the first show(), and every show() call updates the content, even when
 * the dialog is already visible. cancel() and the delayCancel variants close it unless the host
 * activity is finishing.
 */
package com.vallavio.babybook.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;

public class WaitDialog {
    private Activity context;
    private ImageView image;
    private ProgressBar progressBar;
    private Handler handler;
    private Dialog dialog;
    private TextView titleText;

    public WaitDialog(Activity activity) {

        // A null activity throws at once, so the rest of the class can use context without null
        // checks.
        if (activity == null) {
            throw new IllegalArgumentException("Creat WaitDialog: params null(context)");
        }
        this.context = activity;
        // A no-argument Handler binds to the constructing thread's Looper, so delayed cancels run
        // on that thread.
        this.handler = new Handler();
    }

    private void init() {
        if (context != null) {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.wait_dialog_layout, null);

            image = (ImageView) v.findViewById(R.id.app_toast_dialog_img);
            progressBar = (ProgressBar) v.findViewById(R.id.app_toast_dialog_progressBar);
            titleText = (TextView) v.findViewById(R.id.app_toast_dialog_text);
            // Touching outside the dialog or pressing back closes it, unless setCancelable(false)
            // is called after the first show().
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(v);
        }
    }

    public void show(String title, boolean showProgressbar, Integer imageSource) {
        if(dialog == null) {
            init();
        }
        // init() has already run at this point, so a finishing activity leaves a built but unshown
        // dialog that a later call reuses.
        if(context.isFinishing()){
            return;
        }
        if(dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        // This runs even when the dialog is already visible, so calling show("Saved", false, icon)
        // on a visible spinner swaps it for the icon.
        setDialog(title, showProgressbar, imageSource);

    }

    private void setDialog(String title, boolean showProgressbar, Integer imageSource) {
        // An empty title keeps whatever text was set before.
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (progressBar != null && image != null) {
            // true shows the spinner and hides the image; false does the reverse.
            if (showProgressbar) {
                this.progressBar.setVisibility(View.VISIBLE);
                this.image.setVisibility(View.GONE);
            } else {
                this.progressBar.setVisibility(View.GONE);
                this.image.setVisibility(View.VISIBLE);
            }
        }
        // The resource id becomes the image view's background; null keeps the previous background.
        if (imageSource != null && image != null && context != null) {
            Drawable backgroundImage = context.getResources().getDrawable(imageSource);
            this.image.setBackgroundDrawable(backgroundImage);
        }
    }

    /**
     * Does nothing before the first show(), since the dialog is created there.
     */
    public void cancel() {

		// Skips cancelling when the hosting activity is finishing.
		if (dialog != null && dialog.getContext() != null
				&& !(dialog.getContext() instanceof FragmentActivity && ((FragmentActivity) dialog.getContext()).isFinishing())
				&& !(dialog.getContext() instanceof Activity && ((Activity) dialog.getContext()).isFinishing())
				&& !context.isFinishing()) {
			dialog.cancel();
		}
    }

    public void delayCancel(int delayMillis) {
        if (handler != null) {
            // The posted task checks the finishing state again when it runs after delayMillis, not
            // when it is posted.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    cancel();
                }
            }, delayMillis);
        }
    }

    public void delayCancel(int delayMillis, final DelayCancelListener listener) {
        if (handler != null) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The listener is called even when cancel() was skipped because the activity
                    // was finishing.
                    cancel();
                    if (listener != null) {
                        listener.onDeal();
                    }
                }
            }, delayMillis);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Has no effect before the first show(), because the dialog does not exist yet.
     */
    public void setCancelable(boolean cancelable) {
        if(dialog != null) dialog.setCancelable(cancelable);
    }

    /**
     * Called after a delayed cancel attempt.
     */
    public interface DelayCancelListener {
        public void onDeal();
    }
}

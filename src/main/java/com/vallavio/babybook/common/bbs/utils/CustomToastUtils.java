/*
 * Shows a single shared custom toast with a text and an icon placed either above or left of it.
 * The first getInstance call stores its Context and, if no toast exists yet, builds the toast,
 * whose layout is inflated from that stored Context. Every show call first calls
 * ToastUtils.onActivityPaused, then reuses the same view and switches which icon is visible.
 * onActivityPaused cancels the shared toast.
 */
package com.vallavio.babybook.common.bbs.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;

public class CustomToastUtils {

    /**
     * Static, so every caller shares one toast and one inflated view; it is created once and never
     * rebuilt.
     */
    private static SimpleCustomToast sToast;
    private static CustomToastUtils sCustomToastUtils;
    private static final String TAG = "CustomToastUtils";
    /**
     * 0 equals Toast.LENGTH_SHORT.
     */
    private static final int DEFAULT_DURATION = 0;

    private final Context mContext;

    public void onActivityPaused() {
        // 如果toast不为空，取消toast
        if(sToast != null){
            sToast.cancel();
        }
        ToastUtils.onActivityPaused();
    }

    private CustomToastUtils(Context context) {
        // Must be set before the toast is built, because the inner class inflates its layout from
        // this field rather than from its own parameter.
        mContext = context;
        if (sToast == null) {
            sToast = new SimpleCustomToast(context);
        }
    }

    /**
     * Lazily creates the singleton; the Context from the first call is kept and contexts passed in
     * later calls are ignored.
     */
    public static CustomToastUtils getInstance(Context context) {
        if (sCustomToastUtils == null) {
            sCustomToastUtils = new CustomToastUtils(context);
        }
        return sCustomToastUtils;
    }

    public void showIconTopToast(String text, int resid) {
        sToast.show(text, resid, SimpleCustomToast.TOP);
    }

    public void showIconLeftToast(String text, int resid) {
        sToast.show(text, resid, SimpleCustomToast.LEFT);
    }

    /**
     * Values other than LENGTH_SHORT or LENGTH_LONG are dropped without notice, leaving the
     * previous duration in place.
     */
    public void setDeration(int duration) {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            sToast.setDuration(duration);
        }
    }

    /**
     * Non-static inner class so that it can read the enclosing instance's mContext when inflating
     * its view.
     */
    private final class SimpleCustomToast extends Toast {

        private ImageView mLeftImageView;
        private ImageView mTopImageView;
        private TextView mTextView;
        private static final int TOP = 1;
        private static final int LEFT = 2;

        public SimpleCustomToast(Context context) {
            super(context);
            this.setDuration(DEFAULT_DURATION);
            this.setGravity(Gravity.CENTER, 0, 0);
            this.setView(initViewWithContext(context));
        }

        private View initViewWithContext(Context context) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.app_toast_layout, null);
            mTextView = (TextView) v.findViewById(R.id.toast_layout_text);
            mLeftImageView = (ImageView) v.findViewById(R.id.toast_layout_left_icon);
            mTopImageView = (ImageView) v.findViewById(R.id.toast_layout_top_icon);
            return v;
        }

        public void show(String text, int resid, int position) {
            // Called even when position is neither TOP nor LEFT, in which case nothing is shown.
            ToastUtils.onActivityPaused();
            switch (position) {
                case TOP:
                    setIconPosition(TOP, resid);
                    mTextView.setText(text);
                    this.show();
                    break;
                case LEFT:
                    setIconPosition(LEFT, resid);
                    mTextView.setText(text);
                    this.show();
                    break;
                default:
                    break;
            }
        }

        /**
         * The view is reused across calls, so the unused icon must be hidden each time or an icon
         * from a previous toast would stay visible.
         */
        private void setIconPosition(int position, int resid) {
            switch (position) {
                case TOP:
                    mLeftImageView.setVisibility(View.GONE);
                    mTopImageView.setVisibility(View.VISIBLE);
                    mTopImageView.setImageResource(resid);
                    break;
                case LEFT:
                    mLeftImageView.setImageResource(resid);
                    mLeftImageView.setVisibility(View.VISIBLE);
                    mTopImageView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }
}

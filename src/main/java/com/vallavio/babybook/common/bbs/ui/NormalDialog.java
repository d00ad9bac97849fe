package com.vallavio.babybook.common.bbs.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Message dialog of the post screens with one button (showAlertDialog) or two (showChooseDialog).
 * The buttons call their listeners and leave closing the dialog to them.
 */
public class NormalDialog extends Dialog {

    private TextView messageView;
    private TextView positiveButton;
    private TextView negativeButton;

    private NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private int positiveColor = Color.parseColor("#FF738D");
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * Every caller passes false for the second argument.
         */
        public Builder(Context context, boolean flag) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, int textColor, DialogInterface.OnClickListener listener) {
            positiveColor = textColor;
            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * The dialog with the positive button only.
         */
        public NormalDialog showAlertDialog() {
            return build(false);
        }

        /**
         * The dialog with the positive and the negative button.
         */
        public NormalDialog showChooseDialog() {
            return build(true);
        }

        private NormalDialog build(boolean withNegative) {
            final NormalDialog dialog = new NormalDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * density);
            root.setBackground(bg);

            dialog.messageView = new TextView(context);
            dialog.messageView.setText(message);
            dialog.messageView.setGravity(Gravity.CENTER);
            dialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            dialog.messageView.setTextColor(Color.parseColor("#333333"));
            int pad = (int) (24 * density);
            dialog.messageView.setPadding(pad, pad, pad, pad);
            root.addView(dialog.messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            int height = (int) (48 * density);
            dialog.positiveButton = button(positiveText, positiveColor);
            dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            buttons.addView(dialog.positiveButton, new LinearLayout.LayoutParams(0, height, 1));
            if (withNegative) {
                dialog.negativeButton = button(negativeText, Color.parseColor("#FF738D"));
                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
                buttons.addView(dialog.negativeButton, new LinearLayout.LayoutParams(0, height, 1));
            }
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            dialog.setContentView(root);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            return dialog;
        }

        private TextView button(String text, int color) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setGravity(Gravity.CENTER);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(color);
            return button;
        }
    }
}

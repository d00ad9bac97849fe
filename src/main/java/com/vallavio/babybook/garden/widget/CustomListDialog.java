/*
 * Builds a dialog from dialog_list_layout with a positive and a negative button. The nested
 * Builder stores the two listeners, and create() inflates the layout and attaches a click handler
 * to each button whose listener was set. It returns a dialog themed with R.style.Dialog that
 * ignores touches outside it.
 */
package com.vallavio.babybook.garden.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.vallavio.babybook.R;

public class CustomListDialog extends Dialog {

    public CustomListDialog(Context context) {
        super(context);
    }

    /**
     * Private, so the themed variant is created only through Builder.create.
     */
    private CustomListDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        /**
         * Both listeners stay null until set. A null listener leaves its button with no click
         * handler.
         */
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage() {
            return this;
        }

        /**
         * Set the positive button listener
         */
        public Builder setPositiveButton(
                DialogInterface.OnClickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        /**
         * Set the negative button listener
         */
        public Builder setNegativeButton(
                DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomListDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomListDialog dialog = new CustomListDialog(context,
                    R.style.Dialog);

            // Inflated with a null root, so the layout's own root params are not applied.
            View layout = inflater.inflate(R.layout.dialog_list_layout, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            // set the confirm button
            if (positiveButtonClickListener != null) {
                layout.findViewById(R.id.positiveButton)
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The listener receives the dialog and BUTTON_POSITIVE, so a
                                // single listener can tell the buttons apart. Nothing here
                                // dismisses the dialog, so the listener must call dismiss itself.
                                positiveButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                            }
                        });
            }

            // set the cancel button
            if (negativeButtonClickListener != null) {
                layout.findViewById(R.id.negativeButton)
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Gets BUTTON_NEGATIVE, which lets a shared listener branch on
                                // which button was pressed.
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }

            dialog.setContentView(layout);
            // Only outside touches are ignored. setCancelable is never called, so the back key
            // still cancels the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

    }
}

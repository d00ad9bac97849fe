/*
 * Shows a modal warning with a fixed message and one acknowledgement button. Back presses and
 * outside taps can't cancel it, so the button is the user's way to close it.
 */
package com.vallavio.babybook.trial;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;

class WarnDialog extends Dialog{
    public WarnDialog(Context context, final View.OnClickListener onClickListener) {
        super(context, R.style.myDialog);
        setContentView(R.layout.submit_report_warn_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        TextView sure = (TextView) findViewById(R.id.app_dialog_sure);
        sure.setText("知道了");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before forwarding the click; with a null listener the button just
                // closes the dialog.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        TextView msg = (TextView) findViewById(R.id.app_dialog_title);
        msg.setText(R.string.warn_for_not_app_report);
    }
}

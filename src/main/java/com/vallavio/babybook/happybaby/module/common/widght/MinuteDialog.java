/*
 * Centered dialog with a single acknowledge button that closes it. The constructor stores the
 * context and a fromIn selector. onCreate sets the layout and lets initView pick the button
 * background from fromIn. It then sizes the window to 80% of the screen width with wrap-content
 * height.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

public class MinuteDialog extends Dialog {
    private TextView mKnownTv;
    private Context mContext;
    /**
     * 0 selects the save_tv_style background; any other value, including this -1 default, selects
     * save_pump_tv_style.
     */
    private int fromIn = -1;
    private Drawable drawable;



    public MinuteDialog(Context context, int fromIn) {
        super(context, R.style.dialog);
        mContext = context;
        this.fromIn = fromIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minute_dialog_layout);
        initView();

        Window window = getWindow();
        // Without a window the dialog keeps its default size and gravity; the button is already
        // bound by this point.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(R.drawable.default_bg);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For a 1080px-wide screen this is 864.0, cast down to 864.
        double width = DisplayUtils.getScreenWidth(BabyBookApplication.getContext()) * 0.8;
        attributes.width = (int) width;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void initView() {
        mKnownTv = findViewById(R.id.know_tv);
        if (fromIn == 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.save_tv_style);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.save_pump_tv_style);
        }
        mKnownTv.setBackground(drawable);
        mKnownTv.setOnClickListener(v -> dismiss());
    }
}

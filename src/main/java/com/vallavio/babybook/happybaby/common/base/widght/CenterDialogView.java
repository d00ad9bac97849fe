/*
 * A centered dialog that inflates a layout, hands it to initView during construction, and on first
 * show sets its window to a width of Env.screenWidth minus margin_width and to wrap-content
 * height. It keeps the soft keyboard hidden and uses a fixed center animation and background.
 * Subclasses supply only the layout id, the margins and initView.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;

public abstract class CenterDialogView extends Dialog {

    private View view;
    private boolean iscancelable; //是否可取消
    private boolean isBackCanCelable;//点击外部是否可取消
    /**
     * Pixel count subtracted from Env.screenWidth to get the window width.
     */
    private double margin_width = 1; //屏幕宽度减去的宽度
    private double margin_height = 1;//屏幕高度居中不需要变动
    private Context context;

    /**
     * 居中弹框
     * @param context
     * @param rid
     * @param iscancelable
     * @param isBackCanCelable
     * @param margin_width 屏幕宽度减去的宽度
     * @param margin_height 未使用
     */
    public CenterDialogView(Context context, int rid, boolean iscancelable, boolean isBackCanCelable,
                            double margin_width, double margin_height) {
        // Theme 0 makes Dialog use the context's default dialog theme.
        super(context, 0);
        this.context = context;
        view = LayoutInflater.from(context).inflate(rid, null);
        this.iscancelable = iscancelable;
        this.isBackCanCelable = isBackCanCelable;
        this.margin_width = margin_width;
        this.margin_height = margin_height;
        initView(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCanCelable);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Clearing both flags lets the window take focus and input, and the soft input starts
        // hidden.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.FloatPermissiomCenter);
        window.setBackgroundDrawableResource(R.drawable.default_bg);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics outMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Width example: with Env.screenWidth 1080 and margin_width 150, params.width is 930 px,
        // and the double result is truncated to int.
        params.width = (int) (Env.screenWidth - margin_width);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 子类定义view
     */
    public abstract void initView(View view);

}

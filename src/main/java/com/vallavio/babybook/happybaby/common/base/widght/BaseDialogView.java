/*
 * Builds a dialog from an inflated layout and, on first show, sizes, positions and animates its
 * window from values that subclasses return. The constructor inflates the layout and passes it to
 * initView at once, while onCreate reads getGravity, getDialogWidth, getDialogHeight and the
 * keyboard and animation hooks to set up the window. A gravity of 0 turns it into a bottom sheet.
 * The hooks and setNeedAnim are read only in onCreate, so they must be settled before the first
 * show.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

public abstract class BaseDialogView extends Dialog {

    /**
     * Inflated in the constructor with no parent and kept until onCreate makes it the content
     * view.
     */
    private View view;
    private boolean iscancelable; //是否可取消
    private boolean isBackCancelable;//点击外部是否可取消

    /**
     * initView runs here, inside the superclass constructor, so subclass field initializers and
     * constructor bodies have not run yet; listeners set in initView may read subclass fields only
     * when they fire.
     */
    public BaseDialogView(Context context, int rid, boolean iscancelable, boolean isBackCancelable) {
        super(context);
        view = LayoutInflater.from(context).inflate(rid, null);
        this.iscancelable = iscancelable;
        this.isBackCancelable = isBackCancelable;
        initView(view);
    }

    /**
     * Runs once, when the dialog is first shown, so all window setup below happens at that point
     * and not in the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCancelable(iscancelable);
        setCanceledOnTouchOutside(isBackCancelable);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // With the keyboard wanted, only the alt-focusable flag is cleared and the soft input is
        // forced visible; adjust-resize shrinks the window to make room for it.
        if (isNeedShowKeyBoard()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // isKeyBoardExist returns true by default, so layout-in-screen is set only for
            // subclasses that override it to return false.
            if (!isKeyBoardExist()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
        }
        // Clears the decor view's default padding so the width and height below reach the window
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        int gravity = getGravity();
        // Gravity 0 means a bottom sheet: with isNeedAnim left true and no keyboard it slides in
        // and out, otherwise isNoDefaultAnim can pick the no-animation style, and if neither
        // applies the default window animation stays.
        if (gravity == 0) {
            window.setGravity(Gravity.BOTTOM);
            if (isNeedAnim && !isNeedShowKeyBoard()) {
                window.setWindowAnimations(R.style.dialog_bottom_in_out_style);
            } else if (isNoDefaultAnim()) {
                window.setWindowAnimations(R.style.dialog_bottom_no_animation);
            }
        } else {
            window.setGravity(gravity);
        }
        window.setBackgroundDrawableResource(R.drawable.default_bg);
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero offsets keep the window flush with the edge that the gravity picks.
        params.y = 0;
        params.x = 0;
        int dialogWidth = getDialogWidth();
        params.width = dialogWidth == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : dialogWidth;
        int dialogHeight = getDialogHeight();
        // Height rule: 0 gives 400dp, a positive value is taken as dp (300 becomes dip2px of 300),
        // and a negative value such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) is used unchanged.
        params.height = dialogHeight == 0 ? DisplayUtils.dip2px(BabyBookApplication.getContext(), 400) :
                (dialogHeight > 0 ?
                        DisplayUtils.dip2px(BabyBookApplication.getContext(), dialogHeight) : dialogHeight);
        window.setAttributes(params);
    }

    /**
     * 设置是否显示底部虚拟按键
     */

    public void hideNavigationBar(boolean isShow) {
        // Only false does anything: the decor view gets fullscreen layout flags that hide the
        // status bar.
        if (isShow) {

        } else {
            int flag;
            // API 19 and up adds sticky immersive mode; older versions use low-profile mode
            // instead.
            if (Build.VERSION.SDK_INT >= 19) {
                flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                flag = View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
            }
            Window window = getWindow();
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * Read only in onCreate, so setNeedAnim has an effect only if it is called before the first
     * show.
     */
    private boolean isNeedAnim = true;

    /***
     * 设置是否需要动画
     * @param isNeedAnim
     */
    public void setNeedAnim(boolean isNeedAnim) {
        this.isNeedAnim = isNeedAnim;
    }


    /**
     * 子类定义view
     */
    public abstract void initView(View view);

    protected abstract int getGravity();

    /**
     * @return 0默认400dp，>0固定高度(dp)，<0直接作为布局高度
     */
    protected abstract int getDialogHeight();

    /**
     * @return 0为MATCH_PARENT
     */
    protected abstract int getDialogWidth();

    /**
     * 是否需要展示键盘
     */
    public boolean isNeedShowKeyBoard() {
        return false;
    }

    /**
     * 是否不需要动画
     */
    public boolean isNoDefaultAnim() {
        return false;
    }

    /**
     * Consulted only when isNeedShowKeyBoard is false.
     */
    public boolean isKeyBoardExist() {
        return true;
    }
}

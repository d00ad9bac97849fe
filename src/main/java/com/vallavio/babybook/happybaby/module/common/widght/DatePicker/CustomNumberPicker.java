/*
 * Shows a dialog anchored to the bottom of the screen with one wheel listing the integers from
 * begin to end as strings. When confirm is pressed, it passes the picked number to a Callback. The
 * constructor builds the dialog and the list, and show repositions the wheel at defaultValue each
 * time before opening. onSelect keeps the value field in step with the wheel, and confirm reports
 * that field rather than reading the wheel. If the constructor rejects its arguments, every public
 * method returns early.
 */
package com.vallavio.babybook.happybaby.module.common.widght.DatePicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.util.ArrayList;
import java.util.List;

public class CustomNumberPicker implements View.OnClickListener, PickerView.OnSelectListener {

    private Context mContext;
    private Callback mCallback;

    private String title; // 标题
    private String dialogTitle; // 选择器标题

    private int begin; //范围开始数字
    private int end; //范围结束数字
    private int defaultValue; //默认选中数字
    /**
     * Starts at defaultValue and changes only in onSelect; confirm reports it.
     */
    private int value = 0; //选中数字

    private Dialog mPickerDialog; // 日期选择框
    private PickerView mDpvNumber; // 数字选择器

    private List<String> mYearUnits = new ArrayList<>(); // 数字单位

    private boolean mCanDialogShow; // 是否可以弹出日期弹框

    private TextView mTitleTv, mDialogTitle;

    public interface Callback {
        void onTimeSelected(int time);
    }

    /**
     * @param context 上下文
     * @param title 标题
     * @param dialogTitle 选择器标题
     * @param callback 回调
     * @param begin 范围开始数字
     * @param end 范围结束数字
     * @param defaultValue 默认选中数字
     */
    public CustomNumberPicker(Context context, String title, String dialogTitle, Callback callback, int begin, int end, int defaultValue) {
        // begin must be strictly below end; otherwise the dialog is never built and canShow stays
        // false.
        if (context == null || callback == null || (begin >= end)) {
            mCanDialogShow = false;
            return;
        }
        this.mContext = context;
        this.mCallback = callback;

        this.begin = begin;
        this.end = end;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        this.title = title;
        this.dialogTitle = dialogTitle;

        // initView must come before initData, which fills the wheel that initView looks up.
        initView();
        initData();
        mCanDialogShow = true;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_number_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        mDpvNumber = mPickerDialog.findViewById(R.id.dpv_number);
        mDpvNumber.setOnSelectListener(this);
        mTitleTv = mPickerDialog.findViewById(R.id.title_tv);
        mTitleTv.setText(title);
        mDialogTitle = mPickerDialog.findViewById(R.id.tv_title);
        mDialogTitle.setText(dialogTitle);
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog, but only confirm calls back with value.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (mCallback != null) {
                    mCallback.onTimeSelected(value);
                }
                break;
        }
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            mPickerDialog.dismiss();
        }
    }

    @Override
    public void onSelect(View view, String selected) {
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }
        // Text that is not an integer is ignored and the current value is kept.
        int selectedValue;
        try {
            selectedValue = Integer.parseInt(selected);
        } catch (Throwable ignored) {
            return;
        }
        if (view.getId() == R.id.dpv_number) {
            value = selectedValue;
        }

    }

    /**
     * view 根据选择范围确定数字范围
     */
    private void initData() {
        boolean beginequals = begin == end;
        if (!beginequals) {
            initDateUnits();
        }
    }

    /**
     * 初始化数字单位
     */
    private void initDateUnits() {

        // For example, begin 1 and end 5 give the items "1" to "5".
        for (int i = begin; i <= end; i++) {
            mYearUnits.add(i + "");
        }
        mDpvNumber.setDataList(mYearUnits);
        mDpvNumber.setSelected(defaultValue);
        setCanScroll();
    }

    /**
     * 设置可滚动
     */
    private void setCanScroll() {
        // The wheel scrolls only when it holds more than one number.
        mDpvNumber.setCanScroll(mYearUnits.size() > 1);
    }


    /**
     * 判断是否可以显示时间控件
     */
    private boolean canShow() {
        // False after a rejected constructor, or after onDestroy has nulled the dialog.
        return mCanDialogShow && mPickerDialog != null;
    }

    /**
     * 显示选择器
     */
    public void show() {
        if (!canShow()) {
            return;
        }
        // Each show moves the wheel back to defaultValue, not to the last confirmed number.
        if (setSelected(defaultValue, false)) {
            mPickerDialog.show();
        }
    }

    /**
     * 设置选中数字
     * @param isAnim 是否播放动画
     */
    public boolean setSelected(int value, boolean isAnim) {
        if (!canShow()) {
            return false;
        }
        // Rebuilds the list and turns the number into an index. For example, begin 3, end 9 and
        // value 5 select index 2, while a value outside the range selects index 0, the begin
        // number. The value field itself is left unchanged.
        mYearUnits.clear();
        int selectValue = 0;
        for (int i = begin; i <= end; i++) {
            mYearUnits.add(i + "");
            if (i == value) {
                selectValue = i - begin;
            }
        }

        mDpvNumber.setDataList(mYearUnits);
        mDpvNumber.setSelected(selectValue);

        return true;
    }

    /**
     * 设置是否可以点击弹框外围取消
     *
     * @param isCancel 是/否
     */
    public void setCancelable(boolean isCancel) {
        if (!canShow()) {
            return;
        }
        mPickerDialog.setCancelable(isCancel);
    }


    /**
     * 设置是否允许滚动循环
     *
     * @param isLoop 是/否
     */
    public void setScrollLoop(boolean isLoop) {
        if (!canShow()) {
            return;
        }
        mDpvNumber.setCanScrollLoop(isLoop);
    }

    /**
     * 设置是否显示动画
     *
     * @param isAnim 是/否
     */
    public void setCanShowAnim(boolean isAnim) {
        if (!canShow()) {
            return;
        }
        mDpvNumber.setCanShowAnim(isAnim);
    }

    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            // Nulling the dialog makes canShow false, so later calls return early.
            mPickerDialog = null;
            mDpvNumber.onDestroy();
        }
    }


    private int getValueInRange(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

}

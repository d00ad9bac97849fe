/*
 * A dialog anchored to the bottom of the screen lets the user pick an hour (00–23) and a
 * quarter-hour minute (00, 15, 30, 45) on two PickerView wheels, then reports the choice through
 * Callback. The constructor builds the dialog and fills the wheels. show() goes through
 * setSelected, which rebuilds both lists and moves the wheels to the requested time, and onSelect
 * keeps hourValue and minuteValue current as the user scrolls. Confirm passes those two fields to
 * the callback, and both buttons dismiss the dialog. A null context or callback leaves
 * mCanDialogShow false, and show, setSelected and the setters then return without acting.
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

/**
 * 自定义时间控件
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class CustomTimePicker implements View.OnClickListener, PickerView.OnSelectListener {

    private Context mContext;
    private Callback mCallback;
    private TextView mDialogTitle;

    /**
     * 初始化时是否可以使用
     */
    private boolean mCanDialogShow;
    private Dialog mPickerDialog;

    private PickerView mDpvHour;
    private PickerView mDpvMinute;

    // These hold the display strings for the two wheels. setSelected clears and refills them
    // before passing them to PickerView.setDataList.
    private List<String> mHourUnits = new ArrayList<>();
    private List<String> mMinuteUnits = new ArrayList<>();

    /**
     * 界面显示的时间
     */
    private int hourValue;
    private int minuteValue;

    private String dialogTitle;

    /**
     * 时间默认
     */
    private int beginHour = 0;
    // The hour range is inclusive. The minute range is walked in steps of 15, so 0..45 gives four
    // entries.
    private int endHour = 23;
    private int beginMinute = 0;
    private int endMinute = 45;


    /**
     * 确定时调用
     */
    public interface Callback {
        void onTimeSelected(int hour, int minute);
    }

    public CustomTimePicker(Context context, String dialogTitle, Callback callback) {
        // Returning here leaves the dialog null and mCanDialogShow false, and canShow checks both
        // before any later use.
        if (context == null || callback == null) {//两个参数都不能为空,否则日期选择器无任何意义
            mCanDialogShow = false;
            return;
        }
        this.mContext = context;
        this.mCallback = callback;
        this.dialogTitle = dialogTitle;

        // initView has to run first, because initData pushes the lists into the wheels that
        // initView looks up.
        initView();
        initData();
        mCanDialogShow = true;
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_time_picker);

        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        // The picker is the select listener for both wheels, and onSelect tells them apart by view
        // id.
        mDpvHour = mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvHour.setOnSelectListener(this);

        mDpvMinute = mPickerDialog.findViewById(R.id.dpv_minute);
        mDpvMinute.setOnSelectListener(this);

        mDialogTitle = mPickerDialog.findViewById(R.id.tv_title);
        mDialogTitle.setText(dialogTitle);
        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Cancel only falls through to the dismiss below. Confirm reports the last stored values
        // rather than reading the wheels again.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (mCallback != null)
                    mCallback.onTimeSelected(hourValue, minuteValue);
                break;
        }

        if (mPickerDialog != null && mPickerDialog.isShowing())
            mPickerDialog.dismiss();
    }

    @Override
    public void onSelect(View view, String selected) {
        // Empty selections and entries that don't parse as integers are ignored, so the stored
        // value stays as it was. For example, "09" parses to 9 and is stored.
        if (view == null || TextUtils.isEmpty(selected)) {
            return;
        }

        int num;
        try {
            num = Integer.parseInt(selected);
        } catch (Throwable e) {
            return;
        }

        switch (view.getId()) {
            case R.id.dpv_hour:
                hourValue = num;
                break;
            case R.id.dpv_minute:
                minuteValue = num;
                break;
        }
    }

    private void initData() {
        initDateUnits();
    }

    private void initDateUnits() {
        for (int i = beginHour; i <= endHour; i++) {
            //小时不足补0
            if (i < 10) {
                mHourUnits.add("0" + i);
            } else {
                mHourUnits.add(String.valueOf(i));
            }
        }

        // The hour wheel starts on its first entry until show() moves it to the requested time.
        mDpvHour.setDataList(mHourUnits);
        mDpvHour.setSelected(0);

        for (int i = beginMinute; i <= endMinute; i = i + 15) {
            //分钟不足补0
            if (i < 10) {
                mMinuteUnits.add("0" + i);
            } else {
                mMinuteUnits.add(String.valueOf(i));
            }
        }

        mDpvMinute.setDataList(mMinuteUnits);
        setCanScroll();
    }


    /**
     * 时间在某一个值是不能滑动
     */
    private void setCanScroll() {
        // The default range has 24 hours, so the hour wheel scrolls; only a single-entry range
        // would lock it. The minute wheel isn't changed here.
        mDpvHour.setCanScroll(mHourUnits.size() > 1);
    }

    /**
     * 时间选择器弹出判断
     */
    private boolean canShow() {
        return mCanDialogShow && mPickerDialog != null;
    }

    /**
     * 展示
     */
    public void show(int hour, int minute) {
        if (!canShow()) {
            return;
        }
        // The dialog opens only after both wheels have been repositioned to the requested time.
        if (setSelected(hour, minute, false)) {
            mPickerDialog.show();
        }
    }

    /**
     * 修改时间的默认值
     */
    public boolean setSelected(int hour, int minute, boolean isAnim) {
        if (!canShow()) {
            return false;
        }
        // Each wheel falls back to index 0 when the requested value isn't in its list.
        int positionHour = 0;
        int positionMinute = 0;

        mHourUnits.clear();
        for (int i = beginHour; i <= endHour; i++) {
            //小时不足补0
            if (i < 10) {
                mHourUnits.add("0" + i);
            } else {
                mHourUnits.add(String.valueOf(i));
            }

            if (i == hour) {
                // The list index is the offset from beginHour, so hour 9 with beginHour 0 is index
                // 9.
                positionHour = i - beginHour;
            }
        }

        mDpvHour.setDataList(mHourUnits);
        mDpvHour.setSelected(positionHour);

        mMinuteUnits.clear();
        for (int i = beginMinute; i <= endMinute; i = i + 15) {
            //分钟不足补0
            if (i < 10) {
                mMinuteUnits.add("0" + i);
            } else {
                mMinuteUnits.add(String.valueOf(i));
            }
            if (i == minute) {
                // With beginMinute 0 the index is minute/15, so 30 maps to index 2. A minute off
                // the quarter grid, such as 20, leaves the index at 0.
                positionMinute = i / 15;
            }
        }

        mDpvMinute.setDataList(mMinuteUnits);
        mDpvMinute.setSelected(positionMinute);

        hourValue = hour;
        // minuteValue is read back from the selected entry, so a requested 20 is stored as 0.
        minuteValue = Integer.parseInt(mMinuteUnits.get(positionMinute));

        return true;
    }

    /**
     * 修改是否可以点空白处取消dialog
     */
    public void setCancelable(boolean cancelable) {
        if (!canShow()) {
            return;
        }

        mPickerDialog.setCancelable(cancelable);
    }


    /**
     * 可以通过 setCanScrollLoop 是否可以循环滚动
     *
     * @param canScrollLoop canScrollLoop
     */
    public void setScrollLoop(boolean canScrollLoop) {
        if (!canShow())
            return;
        mDpvHour.setCanScrollLoop(canScrollLoop);
        mDpvMinute.setCanScrollLoop(canScrollLoop);
    }

    /**
     * 是否可以显示动画 can_show_anim
     *
     * @param can_show_anim can_show_anim
     */
    public void setCanShowAnim(boolean can_show_anim) {
        if (!canShow())
            return;
        mDpvHour.setCanShowAnim(can_show_anim);
        mDpvMinute.setCanShowAnim(can_show_anim);
    }

    /**
     * 资源释放
     * 防止内存泄露
     */
    public void onDestroy() {
        // The null check makes a second call do nothing. Once mPickerDialog is null, canShow
        // blocks show and the setters.
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mDpvHour.onDestroy();
            mDpvMinute.onDestroy();
        }
    }

}

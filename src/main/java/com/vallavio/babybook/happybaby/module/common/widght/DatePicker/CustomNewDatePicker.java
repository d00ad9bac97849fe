/*
 * Shows a dialog anchored to the bottom of the screen with three wheel pickers: a yyyy-MM-dd day
 * list, an hour list and a minute list, all limited to a begin/end time range. When the confirm
 * button is pressed, it reports the chosen moment in milliseconds to a Callback. The constructor
 * builds the dialog and fills the wheels from the range. show or setSelectedTime then clamps a
 * default time into the range and positions each wheel on it. As the user scrolls, onSelect writes
 * the picked value into mSelectedTime. For the day and hour wheels it also rebuilds the narrower
 * wheels so their ranges respect the begin and end bounds. mScrollUnits is a bit mask that decides
 * whether the hour and minute wheels are rebuilt and may scroll.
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
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomNewDatePicker implements View.OnClickListener, PickerView.OnSelectListener {
    private static final int MAX_MINUTE_UNIT = 59;
    private static final int MAX_HOUR_UNIT = 23;
    private static final int MAX_MONTH_UNIT = 12;
    /**
     * Delay in milliseconds between rebuilding the hour wheel after a day change and rebuilding
     * the minute wheel, which is posted on the hour wheel's view.
     */
    private static final long LINKAGE_DELAY_DEFAULT = 100;

    // 滚动单位：小时
    private static final int SCROLL_UNIT_HOUR = 0x0001;
    // 滚动单位：分钟
    private static final int SCROLL_UNIT_MINUTE = 0x0002;

    private Context mContext;
    private Callback mCallback;

    private Calendar mBeginTime; // 起始时间
    private Calendar mEndTime; // 结束时间

    /**
     * The only value reported on confirm. Each wheel selection writes its field here, and the
     * linkage methods clamp its hour and minute into the allowed range.
     */
    private Calendar mSelectedTime; // 当前选中的时间

    /**
     * Calendar fields of the two range bounds, cached by initData with the month stored 1-based.
     * The linkage methods compare the selected day and hour against them.
     */
    private int mBeginYear, mBeginMonth, mBeginDay, mBeginHour, mBeginMinute, mEndYear, mEndMonth, mEndDay, mEndHour, mEndMinute;

    private String title; // 标题

    private Dialog mPickerDialog; // 日期选择框
    private PickerView mDpvDay; // 年月日选择器
    private PickerView mDpvHour; // 时选择器
    private PickerView mDpvMinute; // 分选择器
    private boolean mCanShowPreciseTime; // 是否显示精确到时分

    private List<String> mDayUnits = new ArrayList<>(); // 年月日单位
    private List<String> mHourUnits = new ArrayList<>(); // 时单位
    private List<String> mMinuteUnits = new ArrayList<>(); // 分单位

    private DecimalFormat mDecimalFormat = new DecimalFormat("00"); // 时间格式(保持2位数)

    /**
     * Stays false when the constructor rejects its arguments, which makes canShow false and turns
     * show and every public setter into a no-op.
     */
    private boolean mCanDialogShow; // 是否可以弹出日期弹框

    /**
     * Bit mask of SCROLL_UNIT_HOUR and SCROLL_UNIT_MINUTE. A cleared bit stops that wheel from
     * scrolling and from being rebuilt on linkage.
     */
    private int mScrollUnits = SCROLL_UNIT_HOUR | SCROLL_UNIT_MINUTE;

    private TextView mTvHourUnit, mTvMinuteUnit, dayUnit, mTitleTv, mDialogTitle;

    private String dialogTitle;

    public interface Callback {
        void onTimeSelected(long timeInMillis);
    }

    /**
     * Mask with both the hour and minute bits set, restored by initScrollUnit when it is called
     * with no arguments.
     */
    private static final int SCROLL_UNITS_FULL = SCROLL_UNIT_HOUR
            | SCROLL_UNIT_MINUTE;

    /**
     * @param context       上下文
     * @param title         标题
     * @param callback      回调
     * @param beginDateTime 限制的开始时间
     * @param endDateTime   限制的结束时间
     */
    public CustomNewDatePicker(Context context, String title, Callback callback, long beginDateTime, long endDateTime) {
        // A null context or callback, or a begin that is not strictly before end, returns before
        // initView, so mPickerDialog stays null and the picker can never show.
        if (context == null || callback == null || (beginDateTime >= endDateTime)) {
            mCanDialogShow = false;
            return;
        }
        this.mContext = context;
        this.mCallback = callback;
        this.mBeginTime = Calendar.getInstance();
        this.mBeginTime.setTimeInMillis(beginDateTime);
        this.mEndTime = Calendar.getInstance();
        this.mEndTime.setTimeInMillis(endDateTime);
        this.mSelectedTime = Calendar.getInstance();
        this.title = title;

        // initView must run first because initData writes the unit lists into the wheels that
        // initView looks up.
        initView();
        initData();
        mCanDialogShow = true;
        dialogTitle = "选择日期";
    }

    /**
     * Converts both bounds with DateFormatUtils.str2Long using its true flag, then delegates to
     * the millisecond constructor, so the same argument checks apply.
     */
    public CustomNewDatePicker(Context context, String title, Callback callback, String beginDateTime, String endDateTime) {
        this(context, title, callback, DateFormatUtils.str2Long(beginDateTime, true),
                DateFormatUtils.str2Long(endDateTime, true));
    }

    private void initView() {
        // Builds the dialog from the new date picker layout and pins it to the bottom of the
        // screen at full width, with its height fitted to the content.
        mPickerDialog = new Dialog(mContext, R.style.date_picker_dialog);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mPickerDialog.setContentView(R.layout.dialog_new_date_picker);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }

        mPickerDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mPickerDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);

        mTvHourUnit = mPickerDialog.findViewById(R.id.tv_hour_unit);
        mTvMinuteUnit = mPickerDialog.findViewById(R.id.tv_minute_unit);
        dayUnit = mPickerDialog.findViewById(R.id.tv_day_unit);
        mTitleTv = mPickerDialog.findViewById(R.id.title_tv);
        mTitleTv.setText(title);
        // The title row is hidden when no title is given.
        if (StringUtils.isEmpty(title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
        }
        mDialogTitle = mPickerDialog.findViewById(R.id.tv_title);

        // The picker registers itself as the listener on each wheel, so onSelect tells the wheels
        // apart by view id.
        mDpvDay = (PickerView) mPickerDialog.findViewById(R.id.dpv_day);
        mDpvDay.setOnSelectListener(this);
        mDpvHour = (PickerView) mPickerDialog.findViewById(R.id.dpv_hour);
        mDpvHour.setOnSelectListener(this);
        mDpvMinute = (PickerView) mPickerDialog.findViewById(R.id.dpv_minute);
        mDpvMinute.setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons close the dialog, but only confirm reports mSelectedTime, so cancelling
        // never calls the callback.
        switch (v.getId()) {
            case R.id.tv_cancel:
                break;
            case R.id.tv_confirm:
                if (mCallback != null) {
                    mCallback.onTimeSelected(mSelectedTime.getTimeInMillis());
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
        // Falls back to 0 when the text is not a plain integer, which is the case for day strings;
        // the day branch parses its own substrings instead.
        int selectedValue = 0;
        try {
            selectedValue = Integer.parseInt(selected);
        } catch (Throwable ignored) {
        }
        switch (view.getId()) {
            case R.id.dpv_day:
                // Day items are built as yyyy-MM-dd, so characters 0 to 3 hold the year, 5 to 6
                // the month, and 8 onward the day.
                int year = Integer.parseInt(selected.substring(0, 4)); // year
                int month = Integer.parseInt(selected.substring(5, 7)); // month
                int day = Integer.parseInt(selected.substring(8)); // day
                mSelectedTime.set(Calendar.YEAR, year);
                // The month is moved by adding the difference, and Calendar.add keeps the day
                // within the target month. For example, with Jan 31 selected and 2024-02-10
                // picked, adding 1 month gives Feb 29, then the day is set to 10.
                month = month - (mSelectedTime.get(Calendar.MONTH) + 1);
                mSelectedTime.add(Calendar.MONTH, month);
                mSelectedTime.set(Calendar.DAY_OF_MONTH, day);
                // 联动小时(分钟)
                linkageHourUnit(true, LINKAGE_DELAY_DEFAULT);
                break;
            case R.id.dpv_hour:
                mSelectedTime.set(Calendar.HOUR_OF_DAY, selectedValue);
                // 联动分钟
                linkageMinuteUnit(true);
                break;
            case R.id.dpv_minute:
                mSelectedTime.set(Calendar.MINUTE, selectedValue);
                break;
        }
    }

    /**
     * view 根据选择时间确定时间范围
     */
    private void initData() {

        // Months are kept 1-based to match the yyyy-MM-dd day strings and the comparisons in the
        // linkage methods.
        mBeginYear = mBeginTime.get(Calendar.YEAR);
        mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;
        mBeginDay = mBeginTime.get(Calendar.DAY_OF_MONTH);
        mBeginHour = mBeginTime.get(Calendar.HOUR_OF_DAY);
        mBeginMinute = mBeginTime.get(Calendar.MINUTE);
        mEndYear = mEndTime.get(Calendar.YEAR);
        mEndMonth = mEndTime.get(Calendar.MONTH) + 1;
        mEndDay = mEndTime.get(Calendar.DAY_OF_MONTH);
        mEndHour = mEndTime.get(Calendar.HOUR_OF_DAY);
        mEndMinute = mEndTime.get(Calendar.MINUTE);

        // Only day of month, hour and minute of the two bounds are compared to choose the initial
        // hour and minute caps. For example, begin on the 10th at 08:15 and end on the 12th at
        // 17:40 differ in day, so hours 08 to 23 and minutes 15 to 59 are listed. If all three
        // fields match, no branch runs and the lists stay empty.
        boolean yearChanged = mBeginDay != mEndDay;
        boolean monthChanged = !yearChanged && (mBeginHour != mEndHour);
        boolean dayOfMonthChanged = !monthChanged && (mBeginMinute != mEndMinute);
        if (yearChanged) {
            initDateUnits(mEndMonth, mEndDay, MAX_HOUR_UNIT, MAX_MINUTE_UNIT);
        } else if (monthChanged) {
            initDateUnits(mEndMonth, mEndDay, mEndHour, MAX_MINUTE_UNIT);
        } else if (dayOfMonthChanged) {
            initDateUnits(mEndMonth, mEndDay, mEndHour, mEndMinute);
        }
    }

    /**
     * 初始化时间单位
     */
    private void initDateUnits(int endMonth, int endDay, int endHour, int endMinute) {
        long beginTimeMillis = mBeginTime.getTimeInMillis();
        long endTimeMillis = mEndTime.getTimeInMillis();
        long oneDayTimeMillis = 1000 * 60 * 60 * 24L;

        // 添加天单位
        for (long i = beginTimeMillis; i <= endTimeMillis; i += oneDayTimeMillis) {
            mDayUnits.add(DateFormatUtils.long2Str(i, "yyyy-MM-dd"));
            LogUtils.d(DateFormatUtils.long2Str(i, "yyyy-MM-dd"));
        }
        String endDayUnit = DateFormatUtils.long2Str(endTimeMillis, "yyyy-MM-dd");
        // Stepping can pass end's date when end's time of day is earlier than begin's. For
        // example, begin on the 10th at 20:00 and end on the 12th at 08:00 yield the 10th and
        // 11th; the 12th at 20:00 exceeds end, so the 12th is appended here. The contains check
        // avoids a duplicate when the loop already reached it.
        if (!mDayUnits.contains(endDayUnit)) {
            mDayUnits.add(endDayUnit);
        }

        // 添加时单位
        if ((mScrollUnits & SCROLL_UNIT_HOUR) != SCROLL_UNIT_HOUR) { // 不滚动
            mHourUnits.add(mDecimalFormat.format(mBeginHour));
        } else { // 滚动
            int minHour = mBeginHour;
            // Hours run from the begin hour to the cap chosen by initData; linkageHourUnit
            // replaces this list whenever the day changes.
            for (int i = minHour; i <= endHour; i++) {
                mHourUnits.add(mDecimalFormat.format(i));
            }
        }

        // 添加分单位
        if ((mScrollUnits & SCROLL_UNIT_MINUTE) != SCROLL_UNIT_MINUTE) { // 不滚动
            mMinuteUnits.add(mDecimalFormat.format(mBeginMinute));
        } else { // 滚动
            int minMinute = mBeginMinute;
            for (int i = minMinute; i <= endMinute; i++) {
                mMinuteUnits.add(mDecimalFormat.format(i));
            }
        }

        // Each wheel starts on its first item, which matches the begin bound.
        mDpvDay.setDataList(mDayUnits);
        mDpvDay.setSelected(0);
        mDpvHour.setDataList(mHourUnits);
        mDpvHour.setSelected(0);
        mDpvMinute.setDataList(mMinuteUnits);
        mDpvMinute.setSelected(0);

        setCanScroll();
    }

    /**
     * 设置可滚动
     */
    private void setCanScroll() {
        // A wheel scrolls only when it holds more than one item and, for the hour and minute
        // wheels, only when its bit is set in mScrollUnits.
        mDpvDay.setCanScroll(mDayUnits.size() > 1);
        mDpvHour.setCanScroll(mHourUnits.size() > 1 && ((mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR));
        mDpvMinute.setCanScroll(mMinuteUnits.size() > 1 && ((mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE));
    }

    /**
     * 联动小时
     */
    private void linkageHourUnit(boolean isAnim, long delayMillis) {
        // With the hour bit cleared the hour list is left alone, but the minute rebuild below is
        // still posted.
        if ((mScrollUnits & SCROLL_UNIT_HOUR) == SCROLL_UNIT_HOUR) {
            int year = mSelectedTime.get(Calendar.YEAR);
            int month = mSelectedTime.get(Calendar.MONTH) + 1;
            int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
            int minHour = 0;
            int maxHour = MAX_HOUR_UNIT;
            // When begin and end fall on the same calendar day, hours are bounded on both sides.
            // Otherwise the begin day is floored at the begin hour, the end day is capped at the
            // end hour, and days in between get 00 to 23.
            boolean endOfYear = mBeginYear == mEndYear;
            boolean endOfMonth = mBeginMonth == mEndMonth;
            boolean endOfDay = mBeginDay == mEndDay;
            if (endOfYear && endOfMonth && endOfDay) {
                minHour = mBeginHour;
                maxHour = mEndHour;
            } else if (year == mBeginYear && month == mBeginMonth && day == mBeginDay) {
                minHour = mBeginHour;
            } else if (year == mEndYear && month == mEndMonth && day == mEndDay) {
                maxHour = mEndHour;
            }
            mHourUnits.clear();
            for (int i = minHour; i <= maxHour; i++) {
                mHourUnits.add(mDecimalFormat.format(i));
            }
            mDpvHour.setDataList(mHourUnits);
            int selectHour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
            // Clamping keeps the held hour if it is still allowed. For example, a held hour of 05
            // on a begin day starting at 08 becomes 08, at index 08 - 08 = 0, since the list
            // starts at minHour with no gaps.
            selectHour = getValueInRange(selectHour, minHour, maxHour);
            mSelectedTime.set(Calendar.HOUR_OF_DAY, selectHour);
            mDpvHour.setSelected(selectHour - minHour);
            if (isAnim) {
                mDpvHour.startAnim();
            }
        }
        // 联动分钟
        mDpvHour.postDelayed(() -> linkageMinuteUnit(isAnim), delayMillis);
    }

    /**
     * 联动分钟
     */
    private void linkageMinuteUnit(boolean isAnim) {
        if ((mScrollUnits & SCROLL_UNIT_MINUTE) == SCROLL_UNIT_MINUTE) {
            int year = mSelectedTime.get(Calendar.YEAR);
            int month = mSelectedTime.get(Calendar.MONTH) + 1;
            int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
            int hour = mSelectedTime.get(Calendar.HOUR_OF_DAY);
            int minMinute = 0;
            int maxMinute = MAX_MINUTE_UNIT;
            boolean endOfYear = mBeginYear == mEndYear;
            boolean endOfMonth = mBeginMonth == mEndMonth;
            boolean endOfDay = mBeginDay == mEndDay;
            boolean endOfHour = mBeginHour == mEndHour;
            // Minutes are bounded on both sides only when begin and end share the same hour of the
            // same day. Otherwise the begin hour is floored at the begin minute and the end hour
            // is capped at the end minute.
            if (endOfYear && endOfMonth && endOfDay && endOfHour) {
                minMinute = mBeginMinute;
                maxMinute = mEndMinute;
            } else if (year == mBeginYear && month == mBeginMonth && day == mBeginDay && hour == mBeginHour) {
                minMinute = mBeginMinute;
            } else if (year == mEndYear && month == mEndMonth && day == mEndDay && hour == mEndHour) {
                maxMinute = mEndMinute;
            }
            mMinuteUnits.clear();
            for (int i = minMinute; i <= maxMinute; i++) {
                mMinuteUnits.add(mDecimalFormat.format(i));
            }
            mDpvMinute.setDataList(mMinuteUnits);
            int selectMinute = mSelectedTime.get(Calendar.MINUTE);
            // For example, with the end at 17:40 and a held minute of 55 on the end hour, the
            // minute clamps to 40, which is index 40 - 0.
            selectMinute = getValueInRange(selectMinute, minMinute, maxMinute);
            mSelectedTime.set(Calendar.MINUTE, selectMinute);
            mDpvMinute.setSelected(selectMinute - minMinute);
            if (isAnim) {
                mDpvMinute.startAnim();
            }
        }
        // Runs even when the minute bit is cleared, so the scroll flags also follow the rebuilt
        // hour list.
        setCanScroll();
    }

    public void show(String defaultDateTime) {
        if (!canShow()) {
            return;
        }
        // The dialog opens only when a non-empty default is given and setSelectedTime accepts it;
        // an empty string shows nothing.
        if (!TextUtils.isEmpty(defaultDateTime) && setSelectedTime(defaultDateTime, false)) {
            mPickerDialog.show();
        }
    }

    /**
     * 判断是否可以显示时间控件
     */
    private boolean canShow() {
        // False after a rejected constructor, or after onDestroy has nulled the dialog.
        return mCanDialogShow && mPickerDialog != null;
    }

    /**
     * 设置选择双位时间
     */
    public boolean setSelectedTime(String defaultDateTime, boolean isAnim) {
        if (!canShow()) {
            return false;
        }
        if (!TextUtils.isEmpty(defaultDateTime)) {
            // Parsed with mCanShowPreciseTime as the str2Long flag; setCanShowPreciseTime sets
            // that flag.
            long defaultDateTimeMillis = DateFormatUtils.str2Long(defaultDateTime, mCanShowPreciseTime);
            return setSelectedTime(defaultDateTimeMillis, isAnim);
        }
        return false;
    }

    /**
     * 显示单位和时间
     *
     * @param defaultTimeInMillis 默认时间
     */
    public void show(long defaultTimeInMillis) {
        if (!canShow()) {
            return;
        }
        if (setSelectedTime(defaultTimeInMillis, false)) {
            mPickerDialog.show();
        }
    }

    /**
     * 设置选择双位时间
     */
    public boolean setSelectedTime(long defaultTimeInMillis, boolean isAnim) {
        if (!canShow()) {
            return false;
        }
        // The default is clamped into the range from begin to end before any wheel is positioned.
        if (defaultTimeInMillis < mBeginTime.getTimeInMillis()) {
            defaultTimeInMillis = mBeginTime.getTimeInMillis();
        } else if (defaultTimeInMillis > mEndTime.getTimeInMillis()) {
            defaultTimeInMillis = mEndTime.getTimeInMillis();
        }
        mSelectedTime.setTimeInMillis(defaultTimeInMillis);
        String selectedMonth;
        // Each field is zero-padded to two digits so it matches the strings held in the unit
        // lists.
        if (mSelectedTime.get(Calendar.MONTH) + 1 < 10) {
            selectedMonth = "0" + (mSelectedTime.get(Calendar.MONTH) + 1);
        } else {
            selectedMonth = "" + (mSelectedTime.get(Calendar.MONTH) + 1);
        }
        String selectedDay;
        if (mSelectedTime.get(Calendar.DAY_OF_MONTH) < 10) {
            selectedDay = "0" + mSelectedTime.get(Calendar.DAY_OF_MONTH);
        } else {
            selectedDay = "" + mSelectedTime.get(Calendar.DAY_OF_MONTH);
        }
        String defaultValue = mSelectedTime.get(Calendar.YEAR) + "-" + selectedMonth + "-" + selectedDay;
        // The lists are only searched, not rebuilt. A value missing from the current list leaves
        // that wheel where it was, while mSelectedTime still holds the clamped time.
        for (int i = 0; i < mDayUnits.size(); i++) {
            if (defaultValue.equals(mDayUnits.get(i))) {
                mDpvDay.setSelected(i);
            }
        }
        String selectedHour;
        if (mSelectedTime.get(Calendar.HOUR_OF_DAY) < 10) {
            selectedHour = "0" + mSelectedTime.get(Calendar.HOUR_OF_DAY);
        } else {
            selectedHour = "" + mSelectedTime.get(Calendar.HOUR_OF_DAY);
        }
        for (int i = 0; i < mHourUnits.size(); i++) {
            if (selectedHour.equals(mHourUnits.get(i))) {
                mDpvHour.setSelected(i);
            }
        }
        String selectedMinute;
        if (mSelectedTime.get(Calendar.MINUTE) < 10) {
            selectedMinute = "0" + mSelectedTime.get(Calendar.MINUTE);
        } else {
            selectedMinute = "" + mSelectedTime.get(Calendar.MINUTE);
        }
        for (int i = 0; i < mMinuteUnits.size(); i++) {
            if (selectedMinute.equals(mMinuteUnits.get(i))) {
                mDpvMinute.setSelected(i);
            }
        }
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
     * 控制后缀时间的显示
     */
    public CustomNewDatePicker setCanShowTips(boolean show) {
        if (!canShow()) {
            return this;
        }
        if (show) {
            dayUnit.setVisibility(View.VISIBLE);
            mTvHourUnit.setVisibility(View.VISIBLE);
            mTvMinuteUnit.setVisibility(View.VISIBLE);
        } else {
            dayUnit.setVisibility(View.GONE);
            mTvHourUnit.setVisibility(View.GONE);
            mTvMinuteUnit.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * 设置是否显示精确时间
     *
     * @param canShowPreciseTime 是/否
     */
    public CustomNewDatePicker setCanShowPreciseTime(boolean canShowPreciseTime) {
        if (!canShow()) {
            return this;
        }
        // True restores the full scroll mask. False toggles both bits, which clears them when the
        // mask is full, and hides the hour and minute wheels and their labels. The unit lists
        // built by the constructor are not rebuilt here.
        if (canShowPreciseTime) {
            initScrollUnit();
            mDpvHour.setVisibility(View.VISIBLE);
            mTvHourUnit.setVisibility(View.VISIBLE);
            mDpvMinute.setVisibility(View.VISIBLE);
            mTvMinuteUnit.setVisibility(View.VISIBLE);
        } else {
            initScrollUnit(SCROLL_UNIT_HOUR, SCROLL_UNIT_MINUTE);
            mDpvHour.setVisibility(View.GONE);
            mTvHourUnit.setVisibility(View.GONE);
            mDpvMinute.setVisibility(View.GONE);
            mTvMinuteUnit.setVisibility(View.GONE);
        }
        mCanShowPreciseTime = canShowPreciseTime;
        return this;
    }

    /**
     * 初始化滚动单位
     */
    private void initScrollUnit(Integer... units) {
        // With no arguments the mask is reset to both bits. Each given unit is XOR-ed in, so a bit
        // that is set gets cleared and a clear one gets set.
        if (null == units || units.length == 0) {
            mScrollUnits = SCROLL_UNITS_FULL;
        } else {
            for (Integer unit : units) {
                mScrollUnits ^= unit;
            }
        }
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
        mDpvDay.setCanScrollLoop(isLoop);
        mDpvHour.setCanScrollLoop(isLoop);
        mDpvMinute.setCanScrollLoop(isLoop);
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
        mDpvDay.setCanShowAnim(isAnim);
        mDpvHour.setCanShowAnim(isAnim);
        mDpvMinute.setCanShowAnim(isAnim);
    }

    /**
     * Nulling the dialog makes canShow false, so later calls on this picker return early.
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
            mDpvDay.onDestroy();
            mDpvHour.onDestroy();
            mDpvMinute.onDestroy();
        }
    }

    /**
     * Clamps value to the range from min to max. For example, 5 with min 8 and max 23 gives 8, and
     * 59 with min 0 and max 40 gives 40.
     */
    private int getValueInRange(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }
        return value;
    }

}

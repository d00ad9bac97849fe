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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog with year, month and day wheels between a first and a last date (both written
 * "yyyy年MM月dd日"); confirming hands the picked day to the ResultHandler.
 */
public class CustomDatePicker implements View.OnClickListener, PickerView.OnSelectListener {

    public interface ResultHandler {
        void handle(long time);
    }

    private static final String DATE_PATTERN = "yyyy年MM月dd日";

    private final ResultHandler mHandler;
    private final Calendar mBegin = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private final Calendar mSelected = Calendar.getInstance();
    private final DecimalFormat mFormat = new DecimalFormat("00");
    private Dialog mDialog;
    private PickerView mDpvYear, mDpvMonth, mDpvDay;
    private TextView mTitleTv, mTipsTv;
    private final List<TextView> mUnits = new ArrayList<>();

    public CustomDatePicker(Context context, String tips, ResultHandler handler, String beginDate, String endDate) {
        mHandler = handler;
        mBegin.setTimeInMillis(parse(beginDate));
        mEnd.setTimeInMillis(parse(endDate));
        mDialog = new Dialog(context, R.style.date_picker_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_date_picker);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mTitleTv = mDialog.findViewById(R.id.tv_title);
        mTipsTv = mDialog.findViewById(R.id.title_tv);
        mTipsTv.setText(tips);
        mTipsTv.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        mUnits.add(mDialog.findViewById(R.id.tv_year_unit));
        mUnits.add(mDialog.findViewById(R.id.tv_month_unit));
        mUnits.add(mDialog.findViewById(R.id.tv_day_unit));
        mDpvYear = mDialog.findViewById(R.id.dpv_year);
        mDpvMonth = mDialog.findViewById(R.id.dpv_month);
        mDpvDay = mDialog.findViewById(R.id.dpv_day);
        mDpvYear.setOnSelectListener(this);
        mDpvMonth.setOnSelectListener(this);
        mDpvDay.setOnSelectListener(this);
    }

    private static long parse(String date) {
        try {
            return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The day has no time of day here, so the wheels are for the date only either way.
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
    }

    /**
     * Shows or hides the unit labels beside the wheels.
     */
    public void setCanShowTips(boolean show) {
        for (TextView unit : mUnits) {
            unit.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitltShow(boolean show) {
        mTitleTv.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the dialog on the given day, kept inside the first and last date.
     */
    public void show(long timeInMillis) {
        long time = Math.max(mBegin.getTimeInMillis(), Math.min(mEnd.getTimeInMillis(), timeInMillis));
        mSelected.setTimeInMillis(time);
        refresh();
        mDialog.show();
    }

    private void refresh() {
        int year = mSelected.get(Calendar.YEAR);
        List<String> years = new ArrayList<>();
        for (int y = mBegin.get(Calendar.YEAR); y <= mEnd.get(Calendar.YEAR); y++) {
            years.add(String.valueOf(y));
        }
        int firstMonth = year == mBegin.get(Calendar.YEAR) ? mBegin.get(Calendar.MONTH) : 0;
        int lastMonth = year == mEnd.get(Calendar.YEAR) ? mEnd.get(Calendar.MONTH) : 11;
        int selectedDay = mSelected.get(Calendar.DAY_OF_MONTH);
        mSelected.set(Calendar.DAY_OF_MONTH, 1);
        mSelected.set(Calendar.MONTH, Math.max(firstMonth, Math.min(lastMonth, mSelected.get(Calendar.MONTH))));
        mSelected.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        List<String> months = new ArrayList<>();
        for (int m = firstMonth; m <= lastMonth; m++) {
            months.add(mFormat.format(m + 1));
        }
        int month = mSelected.get(Calendar.MONTH);
        boolean beginMonth = year == mBegin.get(Calendar.YEAR) && month == mBegin.get(Calendar.MONTH);
        boolean endMonth = year == mEnd.get(Calendar.YEAR) && month == mEnd.get(Calendar.MONTH);
        int firstDay = beginMonth ? mBegin.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = endMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : mSelected.getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelected.set(Calendar.DAY_OF_MONTH, Math.max(firstDay, Math.min(lastDay, mSelected.get(Calendar.DAY_OF_MONTH))));
        List<String> days = new ArrayList<>();
        for (int d = firstDay; d <= lastDay; d++) {
            days.add(mFormat.format(d));
        }
        mDpvYear.setDataList(years);
        mDpvYear.setSelected(String.valueOf(year));
        mDpvMonth.setDataList(months);
        mDpvMonth.setSelected(mFormat.format(month + 1));
        mDpvDay.setDataList(days);
        mDpvDay.setSelected(mFormat.format(mSelected.get(Calendar.DAY_OF_MONTH)));
        mDpvYear.setCanScroll(years.size() > 1);
        mDpvMonth.setCanScroll(months.size() > 1);
        mDpvDay.setCanScroll(days.size() > 1);
    }

    @Override
    public void onSelect(View view, String selected) {
        int value = Integer.parseInt(selected);
        if (view == mDpvYear || view == mDpvMonth) {
            int day = mSelected.get(Calendar.DAY_OF_MONTH);
            mSelected.set(Calendar.DAY_OF_MONTH, 1);
            mSelected.set(view == mDpvYear ? Calendar.YEAR : Calendar.MONTH, view == mDpvYear ? value : value - 1);
            mSelected.set(Calendar.DAY_OF_MONTH, Math.min(day, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            mSelected.set(Calendar.DAY_OF_MONTH, value);
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && mHandler != null) {
            mHandler.handle(mSelected.getTimeInMillis());
        }
        mDialog.dismiss();
    }
}

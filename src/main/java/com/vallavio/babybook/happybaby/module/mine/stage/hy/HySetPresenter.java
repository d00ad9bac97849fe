/*
 * Shows the date and cycle pickers for the stage setup screen and validates pregnancy dates before
 * opening IdentityActivity. Picker callbacks store the chosen value in a field and push formatted
 * text to the view, which the activity later copies into a BabyBean. onSave checks a due date
 * against today and a 281-day window; save1 checks a last-period date, a cycle length between 20
 * and 45 days and the derived pregnancy day. A failed check reports a string resource through
 * onError, and success forwards the bean and launch flags in a Bundle.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.hy;

import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNumberPicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.stage.identity.IdentityActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HySetPresenter extends BasePresenter<HySetContract.View> implements HySetContract.Presenter {
    /**
     * Inclusive cycle-length bounds, used both as the number picker limits and in the range check
     * in save1.
     */
    private static final int MIN_CYCLE = 20;
    private static final int MAX_CYCLE = 45;

    /**
     * Formats picked millis as yyyy-MM-dd for the view text, which the activity later parses back.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    long dueDate;
    HySetModel model = new HySetModel();
    private long lastMenses;
    /**
     * Shared Calendar, reset to today at the start of each save before days are added or
     * subtracted.
     */
    Calendar calendar = Calendar.getInstance();
    private int mensesCycle;
    /**
     * Computed once when the presenter is built, by formatting the current time as yyyy-MM-dd and
     * parsing it back, so it does not change while this presenter lives.
     */
    long today = DateFormatUtils.str2Long1(df.format(new Date(System.currentTimeMillis())));


    @Override
    public void showDateDialog(String str) {
        long currMillis;
        // Opens the picker at the date already shown, or at the current time when the field is
        // empty.
        if (!StringUtils.isEmpty(str)) {
            currMillis = DateFormatUtils.str2Long1(str);
        } else {
            currMillis = System.currentTimeMillis();
        }
        dueDate = currMillis;
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(mView.getCtx(),
                "",
                dueDate -> {
                    String dateStr = df.format(new Date(dueDate));
                    mView.setDateTv(dateStr);
                    // The lambda parameter shadows the field, so this.dueDate is needed to keep
                    // the picked value.
                    this.dueDate = dueDate;
                },
                "2010年01月01日",
                "2030年12月30日");
        mCustomDatePicker.setCanShowPreciseTime(false);
        mCustomDatePicker.setCanShowTips(false);
        mCustomDatePicker.show(currMillis);
    }



    @Override
    public void showDateDialog1(String str) {
        long currMillis;
        if (!StringUtils.isEmpty(str)) {
            currMillis = DateFormatUtils.str2Long1(str);
        } else {
            currMillis = System.currentTimeMillis();
        }
        lastMenses = currMillis;
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(mView.getCtx(),
                "若已忘记上次月经开始时间，可先靠回忆简单填写",
                lastMenses -> {
                    this.lastMenses = lastMenses;
                    String dateStr = df.format(new Date(lastMenses));
                    mView.setDateTv1(dateStr);
                },
                "2010年01月01日",
                "2030年12月30日");
        mCustomDatePicker.setCanShowPreciseTime(false);
        mCustomDatePicker.setCanShowTips(false);
        mCustomDatePicker.show(currMillis);
    }

    @Override
    public void showCircleDialog(String str) {
        // An empty field starts the picker at 28 days; otherwise the trailing unit character is
        // stripped, so "32天" gives 32.
        mensesCycle = StringUtils.isEmpty(str) ? 28 : Integer.parseInt(str.substring(0, str.length() - 1));
        CustomNumberPicker customNumberPicker = new CustomNumberPicker(mView.getCtx(), "若已忘记具体天数，可以先设定大概天数", "选择月经周期天数", mensesCycle -> {
            this.mensesCycle = mensesCycle;
            // The unit suffix appended here is what the activity and this method strip off again.
            mView.setCircleTv(mensesCycle + "天");
        }, MIN_CYCLE, MAX_CYCLE, mensesCycle);
        customNumberPicker.show();
    }

    @Override
    public void onSave(BabyBean babyBean, boolean isFromEdit, int fromInsert, boolean isLauncherIn, boolean isHomeIn) {
        // Validation uses the due date stored in the bean, not the value left by the picker.
        dueDate = babyBean.getBabyExpectedBirthday();
        calendar.setTimeInMillis(today);
        // maxDate is today plus 281 days, so a due date 282 days ahead fails the second check.
        calendar.add(Calendar.DAY_OF_YEAR, 280 + 1);
        Long maxDate = calendar.getTimeInMillis();
        // If calculateDaysLeft returns 270, the pregnancy day is 10 and the not-pregnant error
        // shows; a return of 200 gives day 80 and the save proceeds.
        int dayOfPregnancy = 280 - StageHelper.calculateDaysLeft(dueDate);
        LogUtils.d("280天中的第" + dayOfPregnancy + "天");
        if (dueDate < today) {
            mView.onError(mView.getCtx().getResources().getString(R.string.stage_reset_due_date_select_before));
        } else if (dueDate > maxDate) {
            mView.onError(mView.getCtx().getResources().getString(R.string.stage_reset_due_date_over_280));
        } else if (20 >= dayOfPregnancy) {
            mView.onError(mView.getCtx().getResources().getString(R.string.show_due_date_not_pregnant));
        } else {
            // On success the bean and flags go to IdentityActivity; isLauncherIn is not put into
            // this bundle.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", babyBean);
            bundle.putBoolean("from_edit", isFromEdit);
            bundle.putInt("key_insert", fromInsert);
            bundle.putBoolean("isHomeIn", isHomeIn);
            JumpUtils.startActivity(mView.getCtx(), IdentityActivity.class, bundle);

        }

    }

    @Override
    public void save1(BabyBean bean, boolean isFromEdit, int fromInsert, boolean isLaunchAdClick, boolean isHomeIn) {
        // Nonzero bean values win; a zero falls back to whatever the pickers last stored in the
        // fields.
        if (bean.getLastMensesDate() != 0) {
            lastMenses = bean.getLastMensesDate();
        }
        if (bean.getMensesCycleDay() != 0) {
            mensesCycle = bean.getMensesCycleDay();
        }
        calendar.setTimeInMillis(today);
        // The earliest allowed last-period date is 280 days before today.
        calendar.add(Calendar.DAY_OF_YEAR, -280);
        Long minlastDate = calendar.getTimeInMillis();
        int dayOfPregnancy = 280 - StageHelper.calculateDaysLeftByMenses(lastMenses, mensesCycle);
        LogUtils.d("280天中的第" + dayOfPregnancy + "天");
        // The future check compares against the current time rather than the stored today value.
        if (lastMenses > System.currentTimeMillis()) {
            mView.onError(mView.getCtx().getResources().getString(R.string.stage_reset_for_pregnant_select_future));
        } else if (lastMenses < minlastDate) {
            mView.onError(mView.getCtx().getResources().getString(R.string.stage_reset_menses_date_over_280));
        } else if (mensesCycle < MIN_CYCLE || mensesCycle > MAX_CYCLE) {
            mView.onError(mView.getCtx().getResources().getString(R.string.calendar_cycle_length_out_of_range));
        } else if (dayOfPregnancy <= 20) {
            mView.onError(mView.getCtx().getResources().getString(R.string.show_due_date_not_pregnant));
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putBoolean("from_edit", isFromEdit);
            bundle.putInt("key_insert", fromInsert);
            // The launch-ad flag is written back into the global EnvConfig before navigating.
            EnvConfig.isLaunchAdClick = isLaunchAdClick;
            bundle.putBoolean("isHomeIn", isHomeIn);
            JumpUtils.startActivity(mView.getCtx(), IdentityActivity.class, bundle);
        }

    }


}

/*
 * Drives the stage screen's pickers and validates the three values before moving on to
 * IdentityActivity. It keeps its own copies of the last period date, the period length and the
 * cycle length. Each picker opens at the current value and updates both the view and that copy.
 * Save then replaces the copies with any nonzero values from the bean and checks them in a fixed
 * order. On launch entry the pickers chain date, then day, then cycle.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.by;

import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNumberPicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.stage.identity.IdentityActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BySetPresenter extends BasePresenter<BySetContract.View> implements BySetContract.Presenter {
    /**
     * The cycle bounds serve both as the picker range and as the save check, so 20 through 45 is
     * inclusive.
     */
    private static final int MAX_CYCLE = 45;
    private static final int MIN_CYCLE = 20;
    private static final int MAX_LENGTH = 10;
    private static final int MIN_LENGTH = 2;

    private BySetModel model;

    /**
     * These three values start at their defaults and are overwritten both when a picker opens and
     * when a value is picked. On save, any nonzero bean values take precedence over them.
     */
    private long lastMenses = System.currentTimeMillis();
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private int cycle = 28;
    private int length = 4;

    public BySetPresenter() {
        model = new BySetModel();
    }

    @Override
    public void isCanSave(String date, String day, String circle) {
        if (StringUtils.isEmpty(date) || StringUtils.isEmpty(day) || StringUtils.isEmpty(circle)) {
            mView.notCanSave();
        } else {
            mView.canSave();
        }
    }

    @Override
    public void showDateDialog(String date, boolean isLaunchIn) {
        // An empty date text opens the picker at the current time instead of parsing.
        long stamp = StringUtils.isEmpty(date) ? System.currentTimeMillis() : DateFormatUtils.str2Long1(date);
        lastMenses = stamp;
        CustomDatePicker customDatePicker = new CustomDatePicker(mView.getCtx(),
                "若已忘记上次月经开始时间，可先靠回忆简单填写",
                timestamp -> {
                    mView.setDateData(timestamp);
                    lastMenses = timestamp;
                    // Chains to the day picker only on a first fill, meaning the date text was
                    // empty, and only when the launch flag is set.
                    if (StringUtils.isEmpty(date) && isLaunchIn) {
                        showDayDialog(null, isLaunchIn);
                    }
                }, "2010年01月01日", "2030年12月30日");
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setCanShowTips(false);
        customDatePicker.show(stamp);
    }

    @Override
    public void showDayDialog(String day, boolean isLaunchIn) {
        // the text ends with a one-character day unit, stripped before parsing
        int position = StringUtils.isEmpty(day) ? 6 : Integer.parseInt(day.substring(0, day.length() - 1));
        // An empty text defaults to 6 days, even though the field starts at 4. For example "5天"
        // opens the picker at 5. The picker limits the choice to 2 through 10.
        length = position;
        CustomNumberPicker customNumberPicker = new CustomNumberPicker(mView.getCtx(),
                "若已忘记具体天数，可以先设定大概天数",
                "选择月经持续天数",
                number -> {
                    mView.setDayData(number);
                    length = number;
                    // Always opens the cycle picker with null, so a chained cycle picker starts at
                    // 28.
                    if (isLaunchIn) {
                        showCircleDialog(null);
                    }
                }, MIN_LENGTH, MAX_LENGTH, position);
        customNumberPicker.show();
    }

    @Override
    public void showCircleDialog(String circle) {
        // An empty text defaults to 28. For example "30天" opens the picker at 30, bounded to 20
        // through 45.
        int position = StringUtils.isEmpty(circle) ? 28 : Integer.parseInt(circle.substring(0, circle.length() - 1));
        cycle = position;
        CustomNumberPicker customNumberPicker = new CustomNumberPicker(mView.getCtx(),
                "若已忘记具体天数，可以先设定大概天数",
                "选择月经周期天数",
                number -> {
                    mView.setCircleData(number);
                    cycle = number;
                }, MIN_CYCLE, MAX_CYCLE, position);
        customNumberPicker.show();
    }

    @Override
    public void save(BabyBean bean, boolean isFromEdit, int fromInsert, boolean isLaunchIn, boolean isHomeIn) {
        // A zero bean field keeps the presenter's value from the pickers or its default. For
        // example, a bean cycle of 0 leaves cycle at 28.
        if (bean.getLastMensesDate() != 0) lastMenses = bean.getLastMensesDate();
        if (bean.getMensesCycleDay() != 0) cycle = bean.getMensesCycleDay();
        if (bean.getMensesDurationDay() != 0) length = bean.getMensesDurationDay();
        // Formats now as yyyy-MM-dd and parses it back, so the future-date check compares against
        // today's date as str2Long1 reads it.
        long currentDate = DateFormatUtils.str2Long1(df.format(new Date(System.currentTimeMillis())));
        StringBuilder sb = new StringBuilder();
        // The checks run in order, and only the first failure is reported. For example, a future
        // date with a cycle of 50 reports only the future-date message.
        if (lastMenses > currentDate) {
            sb.append(mView.getCtx().getResources().getString(R.string.stage_reset_for_pregnant_select_future));
            mView.saveFailed(sb.toString());
        } else if (cycle < MIN_CYCLE || cycle > MAX_CYCLE) {
            sb.append(mView.getCtx().getResources().getString(R.string.calendar_cycle_length_out_of_range));
            mView.saveFailed(sb.toString());
        } else if (length < MIN_LENGTH || length > MAX_LENGTH) {
            sb.append(mView.getCtx().getResources().getString(R.string.calendar_menses_length_out_of_range));
            mView.saveFailed(sb.toString());
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putBoolean("from_edit", isFromEdit);
            bundle.putInt("key_insert", fromInsert);
            // Written to the global flag rather than the bundle, so the next screen reads the
            // launch state from EnvConfig.
            EnvConfig.isLaunchAdClick = isLaunchIn;
            bundle.putBoolean("isHomeIn", isHomeIn);
            JumpUtils.startActivity(mView.getCtx(), IdentityActivity.class, bundle);
        }
    }

}

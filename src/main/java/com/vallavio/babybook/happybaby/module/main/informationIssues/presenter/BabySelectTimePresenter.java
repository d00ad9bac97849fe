/*
 * Opens a date-only picker and hands the chosen day back to the view, both as a "yyyy-MM-dd"
 * string and as the raw millisecond value. The picker's range starts at the first day of 2010 and
 * ends at the value from TimeUtils.getSimpleNYR().
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomDatePicker;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabySelectTimeContract;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BabySelectTimePresenter extends BasePresenter<BabySelectTimeContract.View> implements BabySelectTimeContract.Presenter {

    /**
     * The pattern has only year, month and day, so the string drops the time of day that the long
     * still carries.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void showDateDialog(String nowDate) {
        CustomDatePicker customDatePicker = new CustomDatePicker(mView.getCtx(), "", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(long time) {
                // The view may have been detached while the picker was open.
                if (mView == null) {
                    return;
                }
                mView.setDate(df.format(new Date(time)), time);
            }
        }, "2010年01月01日", TimeUtils.getSimpleNYR());
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setTitltShow(false);
        customDatePicker.setCanShowTips(false);
        // The picker opens at the current moment.
        customDatePicker.show(System.currentTimeMillis());
    }
}

/*
 * Backs the birthday form. It opens a date-only picker seeded from the current text and sends the
 * picked day back as yyyy-MM-dd text. It also checks a filled BabyBean's birthday before opening
 * IdentityActivity. m1_2TaiBabyDate holds the last seeded, picked or checked birthday in millis,
 * and each call overwrites it. Failures reach the view only through onError with a string
 * resource.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.ye;

import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.stage.identity.IdentityActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YeSetPresenter extends BasePresenter<YeSetContract.View> implements YeSetContract.Presenter {

    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    private long m1_2TaiBabyDate;
    YeSetModel model = new YeSetModel();

    @Override
    public void showDateDialog(final String text) {
        long showTime = 0l;
        // Empty text seeds the picker with the current time; otherwise the shown text is parsed
        // back to millis.
        if (StringUtils.isEmpty(text)) {
            showTime = System.currentTimeMillis();
        } else {
            showTime = DateFormatUtils.str2Long1(text);
        }
        m1_2TaiBabyDate = showTime;
        CustomDatePicker customDatePicker1 = new CustomDatePicker(mView.getCtx(),
                "",
                time -> {
                    // The picked millis are kept and rendered as yyyy-MM-dd text in the view.
                    m1_2TaiBabyDate = time;
                    String str = df.format(new Date(time));
                    mView.setText(str);
                },
                "2010年01月01日",
                "2030年12月30日");
        // Only the day is picked, with no time of day and no tips.
        customDatePicker1.setCanShowPreciseTime(false);
        customDatePicker1.setCanShowTips(false);
        customDatePicker1.show(showTime);
    }

    @Override
    public void saveToServer(BabyBean bean, boolean isFromEdit,int fromInsert, boolean isLaunchAdClick, boolean isHomeIn) {
        // The check reads the millis already in the bean, not the picker's last value.
        m1_2TaiBabyDate = bean.getBabyBirthday();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -6);
        // The lower bound is six calendar years before now, passed through
        // TimeUtils.getTimeExclusiveHHMMSS.
        long sixYear = TimeUtils.getTimeExclusiveHHMMSS(c.getTimeInMillis());
        // 校验宝宝的生日不能是未来，不能早于6年前
        if (m1_2TaiBabyDate > System.currentTimeMillis()) {
            // Only a birthday later than the current instant is rejected here; a birthday equal to
            // now passes.
            mView.onError(mView.getCtx().getResources().getString(R.string.stage_reset_baby_birthday_over_now));
        } else if (m1_2TaiBabyDate < sixYear) {
            // The bound is strict, so a birthday exactly equal to sixYear is still accepted.
            mView.onError(mView.getCtx().getResources().getString(R.string.stage_reset_baby_birthday_over_6_year));
        } else {
            // Valid input opens IdentityActivity directly rather than calling the view's
            // onSuccess. This bundle carries isHomeIn but not id.
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", bean);
            bundle.putBoolean("from_edit", isFromEdit);
            bundle.putInt("key_insert",fromInsert);
            // Writes the flag back to the shared static before navigating.
            EnvConfig.isLaunchAdClick = isLaunchAdClick;
            bundle.putBoolean("isHomeIn", isHomeIn);
            JumpUtils.startActivity(mView.getCtx(), IdentityActivity.class, bundle);
        }
    }
}

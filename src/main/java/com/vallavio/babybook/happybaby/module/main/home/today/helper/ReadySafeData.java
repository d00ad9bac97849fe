/*
 * Builds the two rows for both safe stages, codes 2 and 5, and serves as the factory's fallback
 * for unknown stages. Row one is the shared chance row. Row two counts toward the next period, and
 * mensesStage chooses both its wording and its number.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.helper;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.ReadyConceiveBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ReadySafeData implements IReadyConceiveData {
    @Override
    public List<ReadyConceiveBean> listData(TodayBabyInfoBean todayBabyInfoBean) {
        boolean hasPermissionOperation = ReadyConceiveDataFactory.hasPermissionOperation();
        List<ReadyConceiveBean> dataList = new ArrayList<>();

        ReadyConceiveBean bean;
        SpannableStringBuilder tips;
        for (int i = 0; i < 2; i++) {
            tips = new SpannableStringBuilder();
            bean = new ReadyConceiveBean();

            if (i == 0) {
                String temp = BabyBookApplication.mContext.getString(R.string.conceive_chance_tips);
                tips.append(temp);
                tips.append(" ");
                tips.append(todayBabyInfoBean.pregnancyRates);
                tips.append("%");
                tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BabyBookApplication.mContext, R.color.color_ff5261)), temp.length(), tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                bean.menuTips = "";
                if (hasPermissionOperation) {
                    bean.menuTips = BabyBookApplication.mContext.getString(R.string.ready_i_conceive_tips);
                }

                bean.iconId = R.drawable.ic_ready_conceive_chance;
                bean.clickType = 258;
            } else {
                // Stage 2 formats beforeOvulation into its own string, while stage 5 and any other
                // stage routed here use nextMensesDay. For example, stage 2 with beforeOvulation 3
                // formats 3 into ready_next_menses_before_tips.
                if (todayBabyInfoBean.mensesStage == TYPE_MENSES_STAGE_SAFE) {
                    tips.append(BabyBookApplication.mContext.getString(R.string.ready_next_menses_before_tips, todayBabyInfoBean.beforeOvulation));
                } else {
                    tips.append(BabyBookApplication.mContext.getString(R.string.ready_next_menses_tips, todayBabyInfoBean.nextMensesDay));
                }

                // Both strings share the fixed start offset 5, so each resource must keep five
                // characters before the number and one after it.
                tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BabyBookApplication.mContext, R.color.color_ff5261)), 5, tips.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                bean.menuTips = "";
                if (hasPermissionOperation) {
                    bean.menuTips = BabyBookApplication.mContext.getString(R.string.ready_i_menses_tips);
                }

                bean.iconId = R.drawable.ic_ready_conceive_menses;
                // 259 is the click code for this next-period row, distinct from 258 for the chance
                // row and 260 for the period-end row.
                bean.clickType = 259;
            }

            bean.tips = tips;
            dataList.add(bean);
        }

        return dataList;
    }
}

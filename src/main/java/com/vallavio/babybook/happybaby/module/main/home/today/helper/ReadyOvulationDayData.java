/*
 * Produces the same two rows as ReadyOvulationData for the ovulation-day stage. That means the
 * chance row plus the numOfOvulation row, built with the same string and highlight offsets.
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

public class ReadyOvulationDayData implements IReadyConceiveData {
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

                // The conditional gives the same result as the if-form in the other builders: the
                // label only when permitted, otherwise empty.
                bean.menuTips = hasPermissionOperation ? BabyBookApplication.mContext.getString(R.string.ready_i_conceive_tips) : "";

                bean.iconId = R.drawable.ic_ready_conceive_chance;
                bean.clickType = 258;
            } else {
                tips.append(BabyBookApplication.mContext.getString(R.string.ready_ovulation_end_tips, todayBabyInfoBean.numOfOvulation));
                // Shares the fixed offset 4 with ReadyOvulationData, so both depend on the same
                // wording of ready_ovulation_end_tips.
                tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BabyBookApplication.mContext, R.color.color_ff5261)), 4, tips.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The second row has no label, and its clickType is left at 0.
                bean.menuTips = "";
                bean.iconId = R.drawable.ic_ready_conceive_ovulation;
            }

            bean.tips = tips;
            dataList.add(bean);
        }

        return dataList;
    }
}

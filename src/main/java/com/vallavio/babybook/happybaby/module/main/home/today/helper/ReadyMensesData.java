/*
 * Builds the two rows for the menstrual stage: a conception-chance row and a row counting down to
 * the end of the period. Each row gets a red-highlighted value, an icon and a click code. It gets
 * an action label only when hasPermissionOperation allows it.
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

public class ReadyMensesData implements IReadyConceiveData {
    @Override
    public List<ReadyConceiveBean> listData(TodayBabyInfoBean todayBabyInfoBean) {
        // Read once before the loop, so both rows agree on whether labels are shown.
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
                // The span starts right after the label, so the space, the rate and the % sign are
                // colored. For example, a 6-character label with rate "12" gives 10 characters,
                // colored from 6 to 10.
                tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BabyBookApplication.mContext, R.color.color_ff5261)), temp.length(), tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The label defaults to empty rather than null, so the row always has text.
                bean.menuTips = "";
                if (hasPermissionOperation) {
                    bean.menuTips = BabyBookApplication.mContext.getString(R.string.ready_i_conceive_tips);
                }

                bean.iconId = R.drawable.ic_ready_conceive_chance;
                // 258 is the chance-row code in all four builders. This builder's second row uses
                // 260.
                bean.clickType = 258;
            } else {
                tips.append(BabyBookApplication.mContext.getString(R.string.ready_menses_end_tips, todayBabyInfoBean.endMensesDay));
                // Fixed offsets color the text from index 9 up to, but not including, the last
                // character. The formatted resource must therefore keep at least nine characters
                // before the number and one after it, or setSpan fails. Rewording the string
                // resource moves the highlight.
                tips.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BabyBookApplication.mContext, R.color.color_ff5261)), 9, tips.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                bean.menuTips = "";
                if (hasPermissionOperation) {
                    bean.menuTips = BabyBookApplication.mContext.getString(R.string.ready_i_menses_end_tips);
                }

                bean.iconId = R.drawable.ic_ready_conceive_menses;
                bean.clickType = 260;
            }

            bean.tips = tips;
            dataList.add(bean);
        }

        return dataList;
    }
}

/*
 * Shows one chip per baby record with a status label derived from its phase. The chip looks
 * highlighted when the record is the current one and greyed out otherwise.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;

import java.util.List;

public class BabyReStatusAdapter extends BaseQuickAdapter<BabyBean, BaseViewHolder> {

    public BabyReStatusAdapter(List<BabyBean> data) {
        super(R.layout.layout_baby_record_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyBean item) {
        helper.setText(R.id.tvBaby, getStatus(item));
        Context context = helper.itemView.getContext();
        // Only 0 counts as not current. Any other value, such as 1 or 2, gets the white-on-blue
        // style.
        if (item.getCurrent() == 0) {
            helper.setTextColor(R.id.tvBaby, context.getColor(R.color.color_999999));
            helper.setBackgroundRes(R.id.tvBaby, R.drawable.app_bg_f5f5f5_16r_shape);
        } else {
            helper.setTextColor(R.id.tvBaby, context.getColor(R.color.white));
            helper.setBackgroundRes(R.id.tvBaby, R.drawable.app_bg_6797f5_16r_shape);
        }
    }

    /**
     * Phases 1 and 2 map to fixed labels. Phase 3 shows the baby's name, or a fixed label when the
     * name is null or empty. Any other phase leaves the chip text empty.
     */
    private String getStatus(BabyBean item) {
        String status = "";
        switch (item.getPhase()) {
            case 1:
                status = "备孕中";
                break;
            case 2:
                status = "怀孕中";
                break;
            case 3:
                status = item.getBabyName();
                if (TextUtils.isEmpty(status)) {
                    status = "育儿";
                }
                break;
        }
        return status;
    }
}

/*
 * Adapter that binds each MineTabBean into layout_mine_tab as an icon and a name, setting padding
 * by position.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.MineTabBean;

import java.util.List;

public class MineTabAdapter extends BaseQuickAdapter<MineTabBean, BaseViewHolder> {

    public MineTabAdapter(List<MineTabBean> data) {
        super(R.layout.layout_mine_tab, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTabBean item) {
        ConstraintLayout mContent = helper.getView(R.id.content);
        // The first item gets 16dp left and 20dp right, the last gets 16dp right, and the others
        // 20dp right; every item gets 16dp bottom. A single-item list matches position 0 first, so
        // it takes the first-item padding.
        if (helper.getAdapterPosition() == 0) {
            mContent.setPadding(DisplayUtils.dip2px(16), 0, DisplayUtils.dip2px(20), DisplayUtils.dip2px(16));
        } else if (getData().size() == helper.getAdapterPosition() + 1) {
            mContent.setPadding(0,0,DisplayUtils.dip2px(16),DisplayUtils.dip2px(16));
        } else {
            mContent.setPadding(0, 0, DisplayUtils.dip2px(20), DisplayUtils.dip2px(16));
        }
        helper.setImageResource(R.id.ivTab, item.getDrawableId());
        helper.setText(R.id.tvName, item.getTabName());
    }

}

/*
 * Binds timer choices into rows of a timed-close list, showing a recommended badge and a check
 * mark from each bean's flags. The unit label is hidden for the last row and for the row whose
 * time text equals a fixed literal label. One shared click listener reads the bean and its
 * position from view tags.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.TimedCloseBean;

import java.util.List;

public class TimedCloseAdapter extends BaseQuickAdapter<TimedCloseBean, BaseViewHolder> {
    /**
     * Refreshed from getData on every bind and read only for its size.
     */
    private List<TimedCloseBean> data;
    private View.OnClickListener itemListener;

    public TimedCloseAdapter(int layoutResId, List<TimedCloseBean> data) {
        super(R.layout.layout_timed_close_dialog_adapter, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TimedCloseBean item) {
        RelativeLayout closeItem = helper.getView(R.id.closeItem);
        TextView tv_close_time = helper.getView(R.id.tv_close_time);
        TextView tv_close_time_unit = helper.getView(R.id.tv_close_time_unit);
        TextView tv_best_close_time = helper.getView(R.id.tv_best_close_time);
        ImageView iv_check = helper.getView(R.id.iv_check);

        tv_close_time.setText(item.getTime());
        if (item.isBest()) {
            tv_best_close_time.setVisibility(View.VISIBLE);
        }else {
            tv_best_close_time.setVisibility(View.GONE);
        }
        if (item.isCheck()) {
            iv_check.setVisibility(View.VISIBLE);
        }else {
            iv_check.setVisibility(View.GONE);
        }
        data =getData();
        // Example: with five entries, position 4 gives 4 + 1 == 5 and hides the unit; the literal
        // comparison hides it wherever that entry sits.
        if (helper.getAdapterPosition()+1 == data.size() || "播完当前".equals(item.getTime())) {
            tv_close_time_unit.setVisibility(View.GONE);
        }else {
            tv_close_time_unit.setVisibility(View.VISIBLE);
        }

        // Tags carry the bean and position for the shared listener, which is attached only if it
        // was set before the row is bound.
        if (itemListener != null) {
            closeItem.setTag(R.id.close_item, item);
            closeItem.setTag(R.id.close_pos, helper.getAdapterPosition());
            closeItem.setOnClickListener(itemListener);
        }
    }

    public void setItemClickListener(View.OnClickListener listener) {
        this.itemListener = listener;
    }
}

/*
 * Shows a list of plain text options, with an icon only on the first row. A caller-set click
 * listener is attached to each row's text, and the item and position are stored in view tags.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;

import java.util.List;

public class BabyWhoLookAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BabyWhoLookAdapter(int layoutResId, List<String> data) {
        super(R.layout.layout_who_look, data);
    }

    public void onClick(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * It must be set through onClick before rows are bound. Rows bound while it is null get no
     * tags and no listener.
     */
    public View.OnClickListener clickListener;

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.itemView.getContext();
        TextView tvItem = helper.getView(R.id.tvItem);
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        tvItem.setText(item);
        int position = helper.getAdapterPosition();
        // The icon is tied to adapter position 0, not to any property of the item.
        ivIcon.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        if (clickListener != null) {
            // The string and its position go into tags so one shared listener can tell which row
            // was tapped.
            tvItem.setTag(R.id.who_look_item, item);
            tvItem.setTag(R.id.who_look_pos, position);
            tvItem.setOnClickListener(clickListener);
        }
    }
}

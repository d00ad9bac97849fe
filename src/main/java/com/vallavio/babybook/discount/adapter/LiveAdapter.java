package com.vallavio.babybook.discount.adapter;

import android.content.Context;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.discount.bean.DiscountHome;

import java.util.List;

/**
 * The live rows of the discount home: cover, title and a tag for a live (status 4) or ended
 * (status 3) broadcast, in the live list's row layout.
 */
public class LiveAdapter extends CommonAdapter<DiscountHome.LiveBean> {

    public LiveAdapter(Context context, List<DiscountHome.LiveBean> list) {
        super(context, R.layout.item_live_list, list);
    }

    @Override
    public void setData(ListViewHolder holder, int position, DiscountHome.LiveBean data) {
        holder.setImageUrl(R.id.iv_cover, data.getImage());
        holder.setTextView(R.id.tv_title, data.getTitle());
        TextView tag = (TextView) holder.getView(R.id.tv_live_state);
        if (data.getStatus() == 4) {
            tag.setText("视频中");
            tag.setBackgroundResource(R.drawable.shape_live_tag_ing);
        } else if (data.getStatus() == 3) {
            tag.setText("回放");
            tag.setBackgroundResource(R.drawable.shape_live_tag_end);
        }
    }
}

/*
 * Binds each row of a list that mixes life posts and private posts. Every row layout holds both a
 * life block and a private block, and setData shows the block that matches the bean's type and
 * hides the other. The title or message, the rounded image, the reply count and the view-count
 * text are filled through chained ListViewHolder setters. The size of the list kept in data
 * decides which row drops its bottom divider.
 */
package com.vallavio.babybook.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.model.LifePost;
import com.vallavio.babybook.common.model.PrivatePost;

import java.util.List;

public class IndexPostAdapter extends CommonAdapter{

    /**
     * The same list handed to the base adapter; it is read only for its size, to find the last
     * row.
     */
    private List data;

    public IndexPostAdapter(Context context, int layoutId, List data) {
        super(context, layoutId, data);
        this.data = data;
    }

    @Override
    public void setData(ListViewHolder holder, int position, Object bean) {
        LinearLayout lifePost = (LinearLayout) holder.getView(R.id.ll_yuer_index_topic_life);
        LinearLayout privatePost = (LinearLayout) holder.getView(R.id.ll_yuer_index_topic_private);

        if (bean instanceof LifePost){
            LifePost life = (LifePost) bean;
            // Both blocks are set on every bind because a row view can be reused for a bean of the
            // other type.
            lifePost.setVisibility(View.VISIBLE);
            privatePost.setVisibility(View.GONE);

            holder.setTextView(R.id.tv_yuer_index_topic_life_content, life.getTitle()).setRoundConnerImageUrl(R.id.iv_yuer_index_topic_life_img, life.getImage())
                    .setTextView(R.id.tv_index_life_reply_count, life.getReplyCount());
            holder.setTextView(R.id.tv_index_life_view_count, life.getViewCountStr());
            // Only the last row hides its divider. With 5 items that is position 4, and every
            // other row shows it again.
            if (position == data.size() - 1){
                holder.hide(R.id.view_life_list_line);
            } else {
                holder.getView(R.id.view_life_list_line).setVisibility(View.VISIBLE);
            }
        }else {
            // Any bean that is not a LifePost is treated as a PrivatePost, so a bean of any third
            // type would throw ClassCastException here.
            PrivatePost privateBean = (PrivatePost) bean;
            privatePost.setVisibility(View.VISIBLE);
            lifePost.setVisibility(View.GONE);

            holder.setTextView(R.id.tv_yuer_index_topic_private_content, privateBean.getMessage()).setRoundConnerImageUrl(R.id.iv_yuer_index_topic_private_img, privateBean.getImage())
                    .setTextView(R.id.tv_index_private_reply_count, privateBean.getReplyCount());
            holder.setTextView(R.id.tv_index_private_view_count, privateBean.getViewCountStr());
            // The private block follows the same last-row divider rule as the life branch, on its
            // own divider view.
            if (position == data.size() - 1){
                holder.hide(R.id.view_private_list_line);
            } else {
                holder.getView(R.id.view_private_list_line).setVisibility(View.VISIBLE);
            }
        }
    }
}

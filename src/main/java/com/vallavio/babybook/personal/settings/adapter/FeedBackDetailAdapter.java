/*
 * Binds each feedback entry to one row: the submit time, the reply text and the avatar from
 * getUserFace go into one group of views, and the reply time, the asker avatar, name and question
 * content go into another. The name view in the reply group is set blank for every non-null item.
 */
package com.vallavio.babybook.personal.settings.adapter;

import android.content.Context;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.personal.settings.bean.FeedBackBean;

import java.util.List;

/**
 * <dl>
 * <dt>FeedBackDetailAdapter.java</dt>
 * <dd>Description: 意见反馈详细信息适配器</dd>
 * </dl>
 */
public class FeedBackDetailAdapter extends CommonAdapter<FeedBackBean.Data> {

    /**
     * Kept because the Glide image loads in onViewHolder need a Context.
     */
    private Context context;

    public FeedBackDetailAdapter(Context context, List<FeedBackBean.Data> datas) {
        // The base class is given the row layout id, so every item is bound against
        // feedback_detail_item_layout.
        super(context, datas, R.layout.feedback_detail_item_layout);
        this.context = context;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, FeedBackBean.Data item) {
        // A null item returns before any view is set, so the row keeps whatever an earlier binding
        // left in it.
        if (item == null) {
            return;
        }
        //发布时间
        holder.setText(R.id.time_tv, item.getSubmitTime());
        //回复者的头像
        holder.loadImageWithGlide(context, R.id.user_iv1, item.getUserFace());
        //回复者姓名
        holder.setText(R.id.title_tv1, "");
        //回复内容
        holder.setText(R.id.content_tv, item.getReply());

        //回复时间
        holder.setText(R.id.ask_time_tv, item.getReplyTime());
        //提问者的头像
        holder.loadImageWithGlide(context, R.id.user_iv, item.getFace());
        //提问者的姓名
        holder.setText(R.id.title_tv, item.getName());
        //提问的内容
        holder.setText(R.id.content_tv1, item.getContent());
    }
}

package com.vallavio.babybook.pedia.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.pedia.bean.TopicDataBean;
import com.vallavio.babybook.pedia.topic.TopicDetailActivity;

import java.util.List;

/**
 * The rows of the hot-topic list: name, participant count and cover; a tap opens the topic's page
 * with the topic-list entrance (flag 3).
 */
public class TopicListAdapter extends CommonRecyclerAdapter<TopicDataBean.TopicBean> {

    public TopicListAdapter(Context context, List<TopicDataBean.TopicBean> list) {
        super(context, list, R.layout.pedia_topic_list_item_layout);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position, TopicDataBean.TopicBean data) {
        holder.setTextView(R.id.tv_topic_title, String.format("# %s", data.getName()))
                .setTextView(R.id.tv_topic_number, String.format("%s人参与", data.getHeat()))
                .setImageView(R.id.iv_topic_cover, data.getCover())
                .setOnItemClick(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", data.getId() + "");
                    bundle.putInt("flag", 3);
                    bundle.putString("key_title", data.getName() + "");
                    JumpUtils.startActivity((Activity) mContext, TopicDetailActivity.class, bundle);
                });
    }
}

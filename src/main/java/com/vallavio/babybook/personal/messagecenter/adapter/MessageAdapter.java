/*
 * Binds message-list rows in a RecyclerView from MessageBean.Data items. It shows the avatar,
 * title, text, time and an unread dot. A tap marks the item read on the spot, opens the message
 * detail screen with the title and id, and sends an analytics event.
 */
package com.vallavio.babybook.personal.messagecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.personal.messagecenter.MessageDetailActivity;
import com.vallavio.babybook.personal.messagecenter.bean.MessageBean;

import java.util.List;

public class MessageAdapter extends CommonAdapter<MessageBean.Data> {
    private Context context;

    public MessageAdapter(Context context, List<MessageBean.Data> datas) {
        // The context is kept because the click handler casts it to Activity, so the adapter must
        // be built with an Activity context.
        super(context, datas, R.layout.message_list_item_layout);
        this.context = context;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, MessageBean.Data bean) {
        if (bean == null) {
            return;
        }
        holder.loadImageWithGlide(context, R.id.message_iv, bean.getFace())
                .setText(R.id.title_tv, bean.getName())
                .setText(R.id.conetnt_tv, bean.getText())
                .setText(R.id.time_tv, bean.getCreateTime())
                .setVisibility(R.id.red_dot, !bean.isRead())
                .setOnItemClick(view -> {
                    // The read flag is changed only on the local bean and the dot is hidden at
                    // once, so the row stays read when it is rebound.
                    bean.setRead(true);
                    holder.setVisibility(R.id.red_dot, View.GONE);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", bean.getName());
                    bundle.putString("key_id", bean.getId());
                    JumpUtils.startActivity((Activity) context, MessageDetailActivity.class, bundle);
                    SensorsUtils.track("VallaVioSystemInfoPageClick");
                });
    }
}

/*
 * Fills each comment row with the commenter's nickname, the comment text, and an avatar loaded
 * from its picture URL.
 */
package com.vallavio.babybook.video.adapter;

import android.content.Context;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.video.bean.VideoCommentBean;

import java.util.List;

public class VideoCommentAdapter extends CommonAdapter<VideoCommentBean.Data> {

    public VideoCommentAdapter(Context context, List<VideoCommentBean.Data> datas) {
        super(context, datas, R.layout.video_comment_list_layout);
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, VideoCommentBean.Data data) {
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (data == null) {
            return;
        }
        holder.setText(R.id.name_tv, data.getNickName())
                .setText(R.id.content_tv, data.getContent())
                .loadImage(R.id.header_iv, data.getPicUrl());
    }
}

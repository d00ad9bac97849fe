/*
 * Binds each video entry to a list row. It fills the texts and a rounded cover image, and uses
 * broadcastStatus to pick a status badge and to choose whether the start-time line or the
 * viewer-count line is shown. Tapping a row opens the stream page with the entry's URL.
 * CommonAdapter supplies the row layout and view lookup, and calls onViewHolder for each position.
 */
package com.vallavio.babybook.video;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.VideoNowActivity;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class VideoListAdapter extends CommonAdapter<VideoBean.Data> {

    public VideoListAdapter(Context itemContext, List<VideoBean.Data> dataList) {
        super(itemContext, dataList, R.layout.video_list_item);
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, final VideoBean.Data data) {
        // A null entry leaves the row untouched.
        if (data == null) {
            return;
        }

        holder.setText(R.id.title_tv, data.getTitle())
                .setText(R.id.time_tv, "开播时间：" + data.getStartTime())
                .setText(R.id.name_tv, "主讲人：" + data.getAnchorName())
                .setText(R.id.name_title_tv, data.getAnchorIntro())
                .setText(R.id.study_num_tv, data.getBrowseNum() + "人正在观看")
                .loadImageWithCorner(R.id.cover_iv, data.getPic());
        TextView liveStatusTv = (TextView) holder.getView(R.id.live_status);
        TextView timeTv = (TextView) holder.getView(R.id.time_tv);
        TextView studyNumTv = (TextView) holder.getView(R.id.study_num_tv);

        // -1 shows the start time and hides the viewer count. 0 and 1 do the reverse and differ
        // only in label and background. Any other value skips all three branches.
        int broadcastStatus = data.getBroadcastStatus();
        //预告 视频中...   回放
        if (broadcastStatus == -1) {
            liveStatusTv.setText("预告");
            liveStatusTv.setBackground(context.getResources().getDrawable(R.drawable.live_type_bg2));
            timeTv.setVisibility(View.VISIBLE);
            studyNumTv.setVisibility(View.GONE);
        } else if (broadcastStatus == 0) {
            liveStatusTv.setText("视频中");
            liveStatusTv.setBackground(context.getResources().getDrawable(R.drawable.live_type_bg1));
            timeTv.setVisibility(View.GONE);
            studyNumTv.setVisibility(View.VISIBLE);
        } else if (broadcastStatus == 1) {
            liveStatusTv.setText("回放");
            liveStatusTv.setBackground(context.getResources().getDrawable(R.drawable.live_type_bg3));
            timeTv.setVisibility(View.GONE);
            studyNumTv.setVisibility(View.VISIBLE);
        }

        holder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports a numbered analytics event before navigating.
                EventConfig.onExtEvent(context,12873);

                Bundle bundle=new Bundle();
                bundle.putString("url",data.getLiveUrl());
                // The cast requires context to be an Activity, which VideoNowListActivity passes.
                // The stream URL goes under the key url.
                JumpUtils.startActivity((Activity) context, VideoNowActivity.class,bundle);
            }
        });
    }
}

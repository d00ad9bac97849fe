/*
 * Renders a mixed list of live shows and ad slots using two row layouts. A LiveBean whose liveAd
 * is null is view type 0 and gets a cover, title and status tag; any other bean is type 1, which
 * shows only the ad image and reports its exposure links.
 */
package com.vallavio.babybook.live.adapter;

import android.content.Context;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.live.model.LiveBean;

import java.util.List;

public class LiveListAdapter extends CommonAdapter<LiveBean> {

    public LiveListAdapter(Context context, List<LiveBean> list) {
        // Layout order matches the view types returned below: index 0 for live rows, 1 for ad
        // rows.
        super(context, new int[]{R.layout.item_live_list, R.layout.item_live_ad}, list);
    }

    @Override
    protected int getItemViewType(LiveBean data) {
        return data.liveAd == null ? 0 : 1;
    }

    @Override
    public void setData(ListViewHolder holder, int position, LiveBean data) {
        if (getItemViewType(position) == 0) {
            holder.setImageUrl(R.id.iv_cover, data.image);
            holder.setTextView(R.id.tv_title, data.title);
            TextView tag = (TextView) holder.getView(R.id.tv_live_state);
            // Status 1 shows the preview label LiveBean.parseTime built, 2 and 3 share the ended
            // background, and 4 uses the in-progress one; any other value leaves the tag
            // untouched.
            if (data.liveStatus == 1) {
                tag.setText(data.time);
                tag.setBackgroundResource(R.drawable.shape_live_tag_pre);
            } else if (data.liveStatus == 2) {
                tag.setText("已结束");
                tag.setBackgroundResource(R.drawable.shape_live_tag_end);
            } else if (data.liveStatus == 3) {
                tag.setText("回放");
                tag.setBackgroundResource(R.drawable.shape_live_tag_end);
            } else if (data.liveStatus == 4) {
                tag.setText("视频中");
                tag.setBackgroundResource(R.drawable.shape_live_tag_ing);
            }
        } else {
            // Every bind of an ad row fires both exposure requests, so binding the same ad again
            // reports it again.
            holder.setImageUrl(R.id.iv_cover, data.liveAd.image);
            //上报运营位的统计链接
            AsyncHttpRequest.get(data.liveAd.vcUri);
            AsyncHttpRequest.get(data.liveAd.vc3dUri);
        }
    }
}

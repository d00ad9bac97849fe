/*
 * Binds the message detail list. Each row shows a time, plus one block for each content entry,
 * added in order to a LinearLayout. Type 1 is text, type 2 an image and type 3 a detail button
 * with a separator. The button's click builds a jump from the message's own fields and hands it to
 * TerminalFullJumpUtils together with the message type.
 */
package com.vallavio.babybook.personal.messagecenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.personal.messagecenter.bean.MessageBean;

import java.util.List;

public class MessageDetailAdapter extends CommonAdapter<MessageBean.Data> {
    private Context context;

    public MessageDetailAdapter(Context context, List<MessageBean.Data> data) {
        super(context, data, R.layout.message_detail_layout);
        this.context = context;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, MessageBean.Data data) {
        if (data == null) {
            return;
        }
        holder.setText(R.id.time_tv, data.getCreateTime());
        LinearLayout mContentLl = (LinearLayout) holder.getView(R.id.content_ll);
        // Rows are recycled, so the previous message's blocks are removed before adding this
        // one's.
        mContentLl.removeAllViews();
        List<MessageBean.Content> content = data.getContent();
        if (content != null && content.size() > 0) {
            for (int i = 0; i < content.size(); i++) {
                // A fresh block view is inflated for each entry, and all four children start
                // hidden or shown by the type branches below.
                View view = View.inflate(context, R.layout.message_detail_item_layout, null);
                TextView mContentTv = view.findViewById(R.id.content_tv);
                ImageView mCoverIv = view.findViewById(R.id.cover_iv);
                TextView mDetailBtn = view.findViewById(R.id.detail_btn);
                View mLine = view.findViewById(R.id.line);
                int type = content.get(i).getType();
                if (type == 1) {
                    mContentTv.setVisibility(View.VISIBLE);
                    mCoverIv.setVisibility(View.GONE);
                    mDetailBtn.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                    mContentTv.setText(content.get(i).getInfo());
                } else if (type == 2) {
                    mContentTv.setVisibility(View.GONE);
                    mCoverIv.setVisibility(View.VISIBLE);
                    mDetailBtn.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                    String src = content.get(i).getInfo();
                    if (StringUtils.isEmpty(src)) {
                        mCoverIv.setVisibility(View.GONE);
                        // An image entry with no source is skipped before addView, so it takes no
                        // space in the row.
                        continue;
                    }
                    if (src.startsWith("http://")) {//设置https
                        src = src.replace("http://", "https://");
                    }
                    GlideManager.getInstance().display(src, mCoverIv);
                } else if (type == 3) {
                    mContentTv.setVisibility(View.GONE);
                    mCoverIv.setVisibility(View.GONE);
                    mDetailBtn.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                }
                // The jump reads the whole message's data rather than the content entry, so every
                // button in one row leads to the same target.
                mDetailBtn.setOnClickListener(v -> {
                    //跳转联动逻辑
                    String typeStr = data.getType();
                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setId(data.getId())
                            .setTitle(data.getText()).setUrl(data.getUrl())
                            .setOcId(data.getOcId()).setPrice(data.getPrice())
                            .setOcName(data.getOcName()).setOlCourseGroupTitle(data.getOlCourseGroupTitle())
                            .setOlCourseGroupId(data.getOlCourseGroupId());
                    TerminalFullJumpUtils.jumpToAll((Activity) context, typeStr, builder);
                });
                mContentLl.addView(view);
            }
        }
    }
}

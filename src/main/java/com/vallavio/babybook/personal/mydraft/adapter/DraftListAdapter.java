/*
 * Builds the draft list rows: title, formatted modify time, block name, a delete button and a
 * send-status area chosen by sendType (0 none, 1 sending, 2 failed). The row list is held by
 * reference and is the same object as the activity's datas, so deletions here change what the
 * activity sees. Delete buttons follow the static MyDraftListActivity.editState. A resend goes
 * through BbsPostAsyncService with the activity's sendPostCallback, so progress and results come
 * back to the activity.
 */
package com.vallavio.babybook.personal.mydraft.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.bean.PostSendBean;
import com.vallavio.babybook.common.bbs.service.BbsPostAsyncService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.garden.utils.TerminalUtils;
import com.vallavio.babybook.personal.mydraft.MyDraftListActivity;
import com.vallavio.babybook.personal.mydraft.database.SendPostDao;

import java.util.List;

public class DraftListAdapter extends BaseAdapter {
    private List<PostSendBean> data;

    private final MyDraftListActivity context;
    /**
     * Reassigned on every getView call, so the click listeners capture the local rowHolder instead
     * of this field.
     */
    private viewHolder holder = null;
    private final static int normal = 0;
    private final static int sending = 1;

    public DraftListAdapter(MyDraftListActivity context, List<PostSendBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<PostSendBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data == null ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data == null ? 0 : position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the first draft: when it is sending (1), every row reports type
        // sending, otherwise normal.
        if (data.size() > 0 && data.get(0).getSendType() == 1) {
            return sending;
        } else {
            return normal;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        // A row is inflated only when no view is recycled; its holder is kept as the view's tag
        // and reused afterwards.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.draft_list_item_layout, null);
            holder.blockName = (TextView) convertView.findViewById(R.id.block_name);
            holder.deleteLayout = (Button) convertView.findViewById(R.id.delete_layout);
            holder.modifyTime = (TextView) convertView.findViewById(R.id.modify_time);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.sendStateLayout = (RelativeLayout) convertView.findViewById(R.id.send_status);
            holder.sending = (TextView) convertView.findViewById(R.id.sending);
            holder.sendFailed = (TextView) convertView.findViewById(R.id.send_failed);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        if (data == null) {
            return convertView;
        }
        if (position <= data.size()) {
            final PostSendBean post = data.get(position);
            /**
             * 判断标题
             */
            String title;
            // Without topic segments the title is used, or the placeholder when it is empty
            // (getTitle must not be null). With segments, the first one's message is used only
            // when its cType is 5 and non-empty; otherwise the placeholder.
            if (post.getTopicText() == null || post.getTopicText().size() <= 0){
                if (!post.getTitle().equals("")) {
                    title = post.getTitle();
                } else {
                    title = "无标题";
                }
            } else {
                if (post.getTopicText().get(0).getcType() == 5) {
                    title = post.getTopicText().get(0).getMsg();
                    LogUtils.d("title111   :   " + title);
                    if (StringUtils.isEmpty(title)) {
                        title = "无标题";
                        LogUtils.d("title222   :   " + title);
                    }
                } else {
                    title = "无标题";
                }
            }

            holder.title.setText(title);
            // modifyTime must be a numeric string; parseLong throws on anything else.
            String formateTime = TimeUtils.getTimeFromStampWithHour(Long.parseLong(post.getModifyTime()));
            holder.modifyTime.setText(TimeUtils.formatDisplayTime(formateTime, "yyyy-MM-dd HH:mm"));
            holder.blockName.setText(post.getBlockName());
            if (!MyDraftListActivity.editState) {
                holder.deleteLayout.setVisibility(View.GONE);
            } else {
                holder.deleteLayout.setVisibility(View.VISIBLE);
            }
            holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row by the position it was bound with, then deletes the database
                    // record by its dustbinId.
                    data.remove(position);
                    notifyDataSetChanged();
                    int dustbinId = post.getDustbinId();
                    SendPostDao.getInstance(context).delete(dustbinId);
                }
            });
            final viewHolder rowHolder = holder;
            holder.sendFailed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Needs a network connection, and only one send may run at a time as tracked
                    // by Env.isSending.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(DraftListAdapter.this.context, "网络异常，请检查网络连接！");
                        return;
                    }
                    if (!Env.isSending) {
                        // The row switches to the sending label at once, before the service
                        // reports progress.
                        rowHolder.sending.setVisibility(View.VISIBLE);
                        rowHolder.sendFailed.setVisibility(View.GONE);
                        notifyDataSetChanged();
                        BbsPostAsyncService.pause = false;
                        // A nonzero tryId marks a trial report: state 1 (already submitted) or 2
                        // (already reviewed) stops the resend with a toast; any other state sends.
                        if (post.getTryId()!= 0) {
                            int reSendState = TerminalUtils.getReSendState(post.getTryId());
                            if (reSendState == 1) {
                                ToastUtils.show(DraftListAdapter.this.context, "提交失败，已经提交过试用报告");
                            } else if (reSendState == 2) {
                                ToastUtils.show(DraftListAdapter.this.context, "提交失败，试用报告已审核");
                            } else {
                                BbsPostAsyncService.sendPost(context, post);
                                // Passes the activity's callback so progress and results reach
                                // MyDraftListActivity.
                                BbsPostAsyncService.checkIsDraftBox(context.sendPostCallback);
                                EventConfig.onExtEvent(context, 9648);
                            }
                        } else {
                            BbsPostAsyncService.sendPost(context, post);
                            BbsPostAsyncService.checkIsDraftBox(context.sendPostCallback);
                            EventConfig.onExtEvent(context, 9648);
                        }
                    } else {
                        ToastUtils.show(DraftListAdapter.this.context, "已有内容发送中，请稍后再发");
                    }
                }
            });

            switch (post.getSendType()) {
                case 0:
                    holder.sendStateLayout.setVisibility(View.GONE);
                    break;
                // If no send is in progress, a row still marked as sending is switched to failed
                // (2) and saved, so it shows the retry label.
                case 1:
                    holder.sendStateLayout.setVisibility(View.VISIBLE);
                    holder.sending.setVisibility(View.VISIBLE);
                    holder.sendFailed.setVisibility(View.GONE);
                    holder.deleteLayout.setVisibility(View.GONE);
                    LogUtils.d("有正在发布的帖子    :" + Env.isSending);
                    if (!Env.isSending) {
                        post.setSendType(2);
                        SendPostDao.getInstance(context).updateSendType(post);
                        holder.sendStateLayout.setVisibility(View.VISIBLE);
                        holder.sending.setVisibility(View.GONE);
                        holder.sendFailed.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    holder.sendStateLayout.setVisibility(View.VISIBLE);
                    holder.sending.setVisibility(View.GONE);
                    holder.sendFailed.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    class viewHolder {
        private TextView blockName;
        private Button deleteLayout;
        private TextView modifyTime;
        private TextView title;
        private TextView sending;
        private TextView sendFailed;
        private RelativeLayout sendStateLayout;
    }
}

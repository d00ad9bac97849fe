/*
 * Binds circle-reply rows in a pull-to-refresh list. getViewHolder reuses a holder stored as the
 * row view's tag, or creates one that inflates the row layout lazily. setItem then fills the row
 * from a CircleReply. Private and public circles get different author display, avatar and layout
 * rules, and the isPost flag picks which text appears as the quoted post. Names and circle labels
 * go through a helper that parses HTML and strips all whitespace.
 */
package com.vallavio.babybook.personal.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.CircleReply;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * 圈子回复列表适配器
 */
public class CircleReplyAdapter extends PullListAdapter {

    /**
     * 圈子回复列表
     */
    public CircleReplyAdapter(Context context, List<? extends BeanInterface> list, int tabIndex) {
        super(context, list, tabIndex);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The new holder stores itself on its view, so a recycled convertView gives the same
            // holder back through getTag.
            holder.getView().setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }

    @Override
    protected void setItem(PullListViewViewHolder viewHolder, int position) {
        CircleReply item = (CircleReply) list.get(position);
        if (item == null || viewHolder == null) {
            return;
        }
        String circleName = null;
        // Compared as the strings "true" and "false". For any other value neither branch runs,
        // circleName stays null and the circle label is cleared.
        if (item.getIsPrivate().equals("true")) {//添加私密圈或公开圈标识
            setText(((ViewHolder) viewHolder).getUsernameTv(), "匿名用户");
            ((ViewHolder) viewHolder).getUserImg().setVisibility(View.GONE);
            // Layout parameters are rebuilt on every bind because rows are recycled between
            // private and public items, which need different rules.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, ((ViewHolder) viewHolder).getCircleNameTv().getId());
            layoutParams.topMargin = DisplayUtils.convertDIP2PX(context, 15f);
            // With the avatar hidden, the name is anchored to the parent's left edge with a 15dp
            // margin instead of sitting beside the image.
            layoutParams.leftMargin = DisplayUtils.convertDIP2PX(context, 15f);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ((ViewHolder) viewHolder).getUsernameTv().setLayoutParams(layoutParams);
            circleName = "私密圈";
        } else if (item.getIsPrivate().equals("false")) {
            setText(((ViewHolder) viewHolder).getUsernameTv(), item.getReplyAccountName());
            ((ViewHolder) viewHolder).getUserImg().setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.LEFT_OF, ((ViewHolder) viewHolder).getCircleNameTv().getId());
            // For a public circle the name sits to the right of the visible avatar, so a smaller
            // 5dp left margin is enough.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, ((ViewHolder) viewHolder).getUserImg().getId());
            layoutParams.topMargin = DisplayUtils.convertDIP2PX(context, 15f);
            layoutParams.leftMargin = DisplayUtils.convertDIP2PX(context, 5f);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

            ((ViewHolder) viewHolder).getUsernameTv().setLayoutParams(layoutParams);
            String img = item.getReplyAccountLogo();
            if (img != null && (!StringUtils.isBlank(img))) {
                ImageLoaderUtils.loadHeaderImageForceNetwork(img, ((ViewHolder) viewHolder).getUserImg());
            } else {
                ((ViewHolder) viewHolder).getUserImg().setImageDrawable(null);
            }
            circleName = "生活圈";
        }
        setText(((ViewHolder) viewHolder).getCircleNameTv(), circleName);
        // The reply time is given in the yyyy-MM-dd HH:mm:ss pattern for TimeUtils to turn into
        // display text.
        String time = TimeUtils.formatDisplayTime(item.getReplyTime(),
                "yyyy-MM-dd HH:mm:ss");
        ((ViewHolder) viewHolder).getTimeTv().setText(time);
        ((ViewHolder) viewHolder).getReplyContentTv().setText(StringUtils.toSpecial(item.getReplyDesc()));
        String isPost = item.getIsPost();
        if (isPost != null && (!StringUtils.isBlank(isPost))) {
            // "1" means the reply was on the user's own post, so the post text is quoted. "0"
            // means it was on the user's reply, so the reply text is quoted. Other values leave
            // both views unchanged.
            if ("1".equals(isPost)) {
                setText(((ViewHolder) viewHolder).getWhosPostTv(), "我的帖子");
                ((ViewHolder) viewHolder).getPostContentTv().setText(StringUtils.toSpecial(item.getPostDesc()));
            } else if ("0".equals(isPost)) {
                setText(((ViewHolder) viewHolder).getWhosPostTv(), "我的回帖");
                ((ViewHolder) viewHolder).getPostContentTv().setText(StringUtils.toSpecial(item.getReplyDesc()));
            }
        }
    }

    private void setText(TextView tv, String text) {
        if (tv != null) {
            if (text != null) {
                // The regex removes every whitespace run after HTML parsing, so a name such as
                // "Ann Lee" is shown as "AnnLee". null clears the view.
                tv.setText(ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", ""));
            } else {
                tv.setText("");
            }
        }
    }

    /**
     * Holds one row. Each getter finds its child view on first use and caches it, and getView
     * inflates the item layout once.
     */
    private class ViewHolder extends PullListViewViewHolder {
        private ImageView userImg;
        private TextView usernameTv;
        private TextView circleNameTv;
        private TextView timeTv;
        private TextView replyContentTv;
        private TextView postContentTv;
        private TextView whosPostTv;

        @Override
        public View getView() {
            if (view == null) {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.circle_reply_item_layout, null);

            }
            return view;
        }

        public ImageView getUserImg() {
            if (userImg == null) {
                userImg = (ImageView) getView().findViewById(
                        R.id.circle_reply_item_iv);
            }
            return userImg;
        }

        public TextView getUsernameTv() {
            if (usernameTv == null) {
                usernameTv = (TextView) getView().findViewById(
                        R.id.circle_reply_item_tv_reply_author_name);
            }
            return usernameTv;
        }

        public TextView getCircleNameTv() {
            if (circleNameTv == null) {
                circleNameTv = (TextView) getView().findViewById(
                        R.id.circle_reply_item_tv_circle_name);
            }
            return circleNameTv;
        }

        public TextView getTimeTv() {
            if (timeTv == null) {
                timeTv = (TextView) getView().findViewById(
                        R.id.circle_reply_item_tv_reply_time);
            }
            return timeTv;
        }

        public TextView getReplyContentTv() {
            if (replyContentTv == null) {
                replyContentTv = (TextView) getView().findViewById(
                        R.id.circle_reply_item_tv_reply_content);
            }
            return replyContentTv;
        }

        public TextView getPostContentTv() {
            if (postContentTv == null) {
                postContentTv = (TextView) getView().findViewById(
                        R.id.circle_reply_item_tv_author_content);
            }
            return postContentTv;
        }

        public TextView getWhosPostTv() {
            if (whosPostTv == null) {
                whosPostTv = (TextView) getView().findViewById(
                        R.id.circle_reply_item_tv_which_post);
            }
            return whosPostTv;
        }
    }
}

/*
 * Shows BestieTopic replies in a pull list: the replier's avatar, the original message, the reply
 * text, the replier's name, the reply time, and an icon marking the item's source. getViewHolder
 * creates or reuses a private ViewHolder tied to its row through the view tag. setItem then binds
 * one entry through private helpers that tolerate null views and null strings. Message and reply
 * text are cleaned of HTML, whitespace and full-width punctuation before display, while the name
 * is shown as given.
 */
package com.vallavio.babybook.circle.privatecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.BestieTopic;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class PrivateCircleBestieAdapter extends PullListAdapter {

    public PrivateCircleBestieAdapter(Context context, List<? extends BeanInterface> beanList, int displayIconId) {
        super(context, beanList, displayIconId);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder itemHolder;

        // A new holder's view is inflated on the first getView() call and tagged with the holder.
        // The else branch reads that holder back from a recycled row.
        if (convertView == null) {
            itemHolder = new ViewHolder();
            itemHolder.getView().setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }

        return itemHolder;
    }

    @Override
    protected void setItem(PullListViewViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Entries must be BestieTopic instances, and a null entry leaves the row unchanged.
        BestieTopic bestieTopic = (BestieTopic) list.get(position);
        if (bestieTopic != null) {
            ImageLoaderUtils.loadHeaderImageCacheFirst(bestieTopic.getReplyAuthorFace(), holder.getReplyUserHead());
            setText(holder.getAuthorContent(), bestieTopic.getMessage());
            setText(holder.getReplyContent(), bestieTopic.getReplyContent());
            setNorText(holder.getReplyUserName(), bestieTopic.getReplyAuthorName());
            // Whichever setTimeText overload matches the reply time's type formats it through
            // TimeUtils.
            setTimeText(holder.getReplyTime(), bestieTopic.getReplyTime());
            int fromType = bestieTopic.getSource();
            // Source 0 gets the whisper tag and source 1 gets the topic tag. Any other value
            // leaves the icon the recycled row last had.
            switch (fromType) {
                case 0:
                    setImageView(holder.getPostFrom(), R.drawable.ic_bestie_whisper_tag);
                    break;
                case 1:
                    setImageView(holder.getPostFrom(), R.drawable.ic_bestie_topic_tag);
                    break;
            }
        }
    }

    /**
     * Each getter finds its child in the inflated row once and caches it in a field. The row
     * layout itself is inflated lazily on the first getView() call.
     */
    private class ViewHolder extends PullListViewViewHolder {
        private ImageView replyUserHead;                  // 回复人头像
        private TextView replyTime;                       // 回复时间
        private TextView replyUserName;                   // 回复人昵称
        private TextView replyContent;                    // 回复内容
        private TextView authorContent;                   // 内容
        private ImageView postFrom;                       // 悄悄话话题来源
        @Override
        public View getView() {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.circle_private_circle_bestie_item_layout, null);
            }
            return view;
        }

        public ImageView getReplyUserHead() {
            if (replyUserHead == null) {
                replyUserHead = (ImageView) getView().findViewById(R.id.circle_private_circle_bestie_item_iv_reply_head);
            }
            return replyUserHead;
        }

        public TextView getReplyTime() {
            if (replyTime == null) {
                replyTime = (TextView) getView().findViewById(R.id.circle_private_circle_bestie_item_tv_reply_time);
            }
            return replyTime;
        }

        public TextView getReplyUserName() {
            if (replyUserName == null) {
                replyUserName = (TextView) getView().findViewById(R.id.circle_private_circle_bestie_item_tv_reply_user_name);
            }
            return replyUserName;
        }

        public TextView getReplyContent() {
            if (replyContent == null) {
                replyContent = (TextView) getView().findViewById(R.id.circle_private_circle_bestie_item_tv_reply_content);
            }
            return replyContent;
        }

        public TextView getAuthorContent() {
            if (authorContent == null) {
                authorContent = (TextView) getView().findViewById(R.id.circle_private_circle_bestie_item_tv_author_content);
            }
            return authorContent;
        }

        public ImageView getPostFrom() {
            if (postFrom == null) {
                postFrom = (ImageView) getView().findViewById(R.id.circle_private_circle_bestie_item_iv_from);
            }
            return postFrom;
        }
    }

    /**
     * A remote image is loaded only when both the view and the URL are present. The source icons
     * above pass a drawable id, so they go through a different setImageView overload.
     */
    @Override
    protected void setImageView(ImageView iv, String urlPath) {
        if (iv != null && !TextUtils.isEmpty(urlPath))
            ImageLoaderUtils.displayImage(urlPath, iv, null);
    }

    private void setTimeText(TextView tv, long time) {
        setText(tv, TimeUtils.formatDisplayTime(time));
    }

    private void setTimeText(TextView tv, String time) {
        // A null time string skips the update. Otherwise TimeUtils parses it with the pattern
        // yyyy-MM-dd HH:mm:ss and formats it for display.
        if (time != null) {
            setText(tv, TimeUtils.formatDisplayTime(time, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    /**
     * Counts above 999 show as "999+": for example, 1200 gives "999+" and 999 gives "999".
     */
    private void setNumberText(TextView tv, int number) {
        if (tv != null) {
            if (number > 999) {
                tv.setText("999+");
            } else {
                tv.setText(number + "");
            }
        }
    }

    private void setText(TextView tv, String text) {
        if (tv != null) {
            if (text != null) {
                // The result of ExtTextUtils.parseHtmlText has every whitespace character removed,
                // including line breaks, and full-width 【】！： mapped to ASCII [ ] ! :. For example,
                // parsed text "【问】 你好！" ends up as "[问]你好!".
                text = ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", "").replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
                tv.setText(text);
            } else {
                tv.setText("");
            }
        }
    }

    /**
     * Unlike setText, the text is set unchanged, so names keep their spaces and punctuation; null
     * becomes an empty string.
     */
    private void setNorText(TextView tv, String text) {
        if (tv != null) {
            if (text != null) {
                tv.setText(text);
            } else {
                tv.setText("");
            }
        }
    }
}

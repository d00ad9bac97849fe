/*
 * Binds PostTopic entries to rows of the list of latest posts. Each row shows the author name,
 * avatar, creation time, reply and view counts, a tag shown or hidden by the recommend value, and
 * the cleaned-up title as its content line. getViewHolder reuses the holder tagged on a recycled
 * row and setItem fills it. The holder finds each child view on first use and caches it, all from
 * one inflated item layout. No click handling is set up here.
 */
package com.vallavio.babybook.circle.lifecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * 最新的
 * @className com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleLatestAdapter
 */
public class LifeCircleLatestAdapter extends PullListAdapter {

    public LifeCircleLatestAdapter(Context context, List<? extends BeanInterface> list, int itemResId) {
        super(context, list, itemResId);
    }



    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.getView().setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return holder;
    }

    @Override
    protected void setItem(PullListViewViewHolder holder, int position) {
        PostTopic topic = (PostTopic) this.list.get(position);
        // A null entry returns early, so a recycled row keeps its previous content.
        if (topic == null || holder == null) {
            return;
        }
        ViewHolder h = (ViewHolder) holder;
        this.setNumberText(h.getCommentCounts(), topic.getReplyCount());
        this.setNumberText(h.getViewCounts(), topic.getViewCountStr());
        this.setNorText(h.getCreateTime(), TimeUtils.formatDisplayTime(topic.getCreateAt(), "yyyy-MM-dd HH:mm:ss"));
        this.setNorText(h.getUserName(), topic.getUserName());
        // A recommend that is null, empty or not numeric counts as 0. 0
        // hides the tag, and any other number shows it.
        int recommend = 0;
        try {
            recommend = Integer.parseInt(topic.getRecommend());
        } catch (NumberFormatException e) {
            recommend = 0;
        }
        this.showImage(h.getPopularizeView(), recommend);
        // The content line shows the topic's title, cleaned up by setText, not its message body.
        this.setText(h.getContent(), topic.getTitle());
        this.loadImage(h.getHeadImage(), topic.getUserFaceUrl());

    }


    /**
     * Example: 1500 replies shows "999+", and 42 shows "42".
     */
    private void setNumberText(TextView textView, int number) {
        if (textView != null) {
            if (number > 999) {

                textView.setText("999+");
            } else {
                textView.setText(number + "");
            }
        }
    }

    private void setNumberText(TextView textView, String number) {
        if (textView != null) {

                // Because of the string concatenation, a null count is shown as the word "null"
                // rather than being cleared.
                textView.setText("" + number);
        }
    }

    /**
     * Strips HTML, deletes all whitespace, and turns the full-width 【 】 ！ ： into [ ] ! :, then
     * applies toDBC. Example: "【Tip】 Day one！" becomes "[Tip]Dayone!" before toDBC. A null title
     * clears the view.
     */
    private void setText(TextView textView, String text) {
        if (textView != null) {
            if (text != null) {

                text = StringUtils.toDBC(ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", "").replaceAll("【","[").replaceAll("】","]").replaceAll("！","!").replaceAll("：",":"));
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    /**
     * 0 hides the tag and any other value shows it. INVISIBLE keeps the tag's space in the layout,
     * so the row does not shift.
     */
    private void showImage(TextView textView,int recommend) {

        if (textView != null) {
            if (recommend==0) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * A null becomes an empty string, so a reused row never keeps stale text.
     */
    private void setNorText(TextView textView, String text) {
        if (textView != null) {
            if (text != null) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    /**
     * Nothing is loaded when either argument is null. Avatars go through the cache-first header
     * loader.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        if (imageView != null && imgUrl != null) {
            ImageLoaderUtils.loadHeaderImageCacheFirst(imgUrl, imageView);
        }
    }

    /**
     * Each getter finds its view once and caches it. All lookups go through getView, which
     * inflates the item layout on first use.
     */
    private class ViewHolder extends PullListViewViewHolder {

        private ImageView headImage;
        private TextView userName;
        private TextView popularize;

        private TextView content;
        private TextView createTime;
        private TextView viewCounts;
        private TextView commentCounts;



        @Override
        public View getView() {
            if (this.view == null) {
                this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.circle_life_circle_latest_item_layout, null);
            }
            return this.view;
        }


        public ImageView getHeadImage() {
            if (this.headImage == null) {
                this.headImage = (ImageView) this.getView().findViewById(R.id.circle_life_circle_latest_item_iv_head);
            }
            return this.headImage;
        }

        public TextView getUserName() {
            if (this.userName == null) {
                this.userName = (TextView) this.getView().findViewById(R.id.circle_life_circle_latest_item_tv_username);
            }
            return this.userName;
        }

        public TextView getPopularizeView() {
            if (this.popularize == null) {
                this.popularize = (TextView) this.getView().findViewById(R.id.isPopularize);
            }
            return this.popularize;
        }

        public TextView getContent() {
            if (this.content == null) {
                this.content = (TextView) this.getView().findViewById(R.id.circle_life_circle_latest_item_tv_content);
            }
            return this.content;
        }

        public TextView getCreateTime() {
            if (this.createTime == null) {
                this.createTime = (TextView) this.getView().findViewById(R.id.circle_life_circle_latest_item_tv_time);
            }
            return this.createTime;
        }

        public TextView getViewCounts() {
            if (this.viewCounts == null) {
                this.viewCounts = (TextView) this.getView().findViewById(R.id.circle_life_circle_latest_item_tv_views);
            }
            return this.viewCounts;
        }

        public TextView getCommentCounts() {
            if (this.commentCounts == null) {
                this.commentCounts = (TextView) this.getView().findViewById(R.id.circle_life_circle_latest_item_tv_comments);
            }
            return this.commentCounts;
        }

    }

}

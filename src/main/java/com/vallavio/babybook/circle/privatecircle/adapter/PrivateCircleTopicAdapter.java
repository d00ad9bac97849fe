/*
 * Binds PostTopic entries into private-circle topic rows, choosing a plain or a recommended
 * presentation for each entry. setItem treats a recommend value of exactly "0" as plain and sends
 * any other value, including null, to setRecommendItem. setRecommendItem uses the recommend type
 * to show a recommended badge, an optional topic tag and an optional guest name, and falls back to
 * the plain binding for type 3 and unknown types. Both paths first hide the three recommendation
 * views, because the holder and its row are reused across entries. Content text goes through the
 * same HTML and punctuation cleanup as PrivateCircleBestieAdapter.
 */
package com.vallavio.babybook.circle.privatecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class PrivateCircleTopicAdapter extends PullListAdapter {

    public PrivateCircleTopicAdapter(Context context, List<? extends BeanInterface> beanList, int displayIconId) {
        super(context, beanList, displayIconId);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder itemHolder;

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
        PostTopic postTopic = (PostTopic) list.get(position);
        if (postTopic != null) {
            // Comparing from the literal means a null recommend value does not throw and is
            // treated as recommended.
            if ("0".equals(postTopic.getRecommend())) {
                //非推荐话题
                setNormalItem(holder, postTopic);
            } else {
                //推荐话题
                setRecommendItem(holder, postTopic);
            }

        }
    }

    private void setRecommendItem(ViewHolder holder, PostTopic postTopic) {
        int recommendType = postTopic.getRecommendType();
        switch (recommendType) {
            case 1:
            case 2:
                // All three recommendation views are hidden first, then the badge is shown again.
                // The tag and guest views reappear only when their text is non-empty, so a reused
                // row never keeps a previous entry's tag or guest.
                setRecommendViewVisibility(holder, false);
                setVisibility(holder.getRecommendTagTv(), true);
                String tagName = postTopic.getTagName();
                if (!TextUtils.isEmpty(tagName)) {
                    setVisibility(holder.getTagTv(), true);
                    // The tag text passes through setText, so its whitespace is stripped and its
                    // full-width punctuation converted like the content.
                    setText(holder.getTagTv(), tagName);
                }
                String guestName = postTopic.getGuestName();
                if (!TextUtils.isEmpty(guestName)) {
                    setVisibility(holder.getGuestLl(), true);
                    // The guest name goes into the inner TextView, while visibility is toggled on
                    // the enclosing LinearLayout.
                    setText(holder.getGuestTv(), guestName);
                }
                setText(holder.getTitle(), postTopic.getMessage());
                setTimeText(holder.getCreateTime(), postTopic.getCreateAt());
                // The view and reply counts use setNumberText. The String overload shows the value
                // as given, and the int overload caps values above 999.
                setNumberText(holder.getViewCount(), postTopic.getViewCountStr());
                setNumberText(holder.getComments(), postTopic.getReplyCount());
                break;
            case 3:
                // 类型 3 按普通话题显示
                setNormalItem(holder, postTopic);
                break;
            default:

                setNormalItem(holder, postTopic);
                break;
        }
    }

    private void setNormalItem(ViewHolder holder, PostTopic postTopic) {
        setRecommendViewVisibility(holder,false);
        String message = postTopic.getMessage();
        // An empty or null message falls back to the title. If the title is also null, setText
        // clears the content view.
        if (TextUtils.isEmpty(message)) message = postTopic.getTitle();
        setText(holder.getTitle(), message);
        setTimeText(holder.getCreateTime(), postTopic.getCreateAt());
        setNumberText(holder.getViewCount(), postTopic.getViewCountStr());
        setNumberText(holder.getComments(), postTopic.getReplyCount());
    }

    /**
     * The same visibility state is applied to the badge, tag and guest views, and every call in
     * this class passes false.
     */
    private void setRecommendViewVisibility(ViewHolder holder,boolean isShow){
        setVisibility(holder.getRecommendTagTv(), isShow);
        setVisibility(holder.getTagTv(), isShow);
        setVisibility(holder.getGuestLl(), isShow);

    }
    /**
     * Null views are ignored. Otherwise the view switches between VISIBLE and GONE, and GONE also
     * removes its space from the layout.
     */
    private void setVisibility(View v, boolean isShow) {
        if (v != null) {
            if (isShow) v.setVisibility(View.VISIBLE);
            else v.setVisibility(View.GONE);
        }
    }

    /**
     * Each getter fetches its child from the inflated row once and caches it in a field. The
     * layout is inflated lazily on the first getView() call.
     */
    private class ViewHolder extends PullListViewViewHolder {
        private TextView recommendTagTv;                  // 推荐标签
        private TextView viewCount;                       // 浏览数
        private TextView createTime;                      // 创建时间
        private TextView comments;                        // 评论数
        private TextView title;                           // 内容
        private TextView tagTv;                           // 话题标签
        private LinearLayout guestLl;
        private TextView guestTv;



        @Override
        public View getView() {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.circle_private_circle_topic_item_layout, null);
            }
            return view;
        }

        public TextView getCreateTime() {
            if (createTime == null) {
                createTime = (TextView) getView().findViewById(R.id.circle_private_circle_topic_item_tv_time);
            }
            return createTime;
        }

        public TextView getViewCount() {
            if (viewCount == null)
                viewCount = (TextView) getView().findViewById(R.id.circle_private_circle_topic_item_tv_views);
            return viewCount;
        }

        public TextView getComments() {
            if (comments == null)
                comments = (TextView) getView().findViewById(R.id.circle_private_circle_topic_item_tv_comments);
            return comments;
        }

        public TextView getTitle() {
            if (title == null)
                title = (TextView) getView().findViewById(R.id.circle_private_circle_topic_item_tv_content);
            return title;
        }

        public TextView getRecommendTagTv() {
            if (recommendTagTv == null)
                recommendTagTv = (TextView) getView().findViewById(R.id.circle_private_circle_topic_item_tv_recommend_tag);
            return recommendTagTv;
        }

        public TextView getTagTv(){
            if (tagTv==null)
                tagTv = (TextView)getView().findViewById(R.id.circle_private_circle_topic_item_tv_tag);
            return  tagTv;
        }
        public LinearLayout getGuestLl(){
            if (guestLl ==null)
                guestLl = (LinearLayout)getView().findViewById(R.id.circle_private_circle_topic_item_ll_guest);
            return guestLl;
        }

        public TextView getGuestTv() {
            if (guestTv == null)
                guestTv = (TextView) getView().findViewById(R.id.circle_private_circle_topic_item_tv_guest_name);
            return guestTv;
        }

    }

    private void setTimeText(TextView tv, long time) {
        setText(tv, TimeUtils.formatDisplayTime(time));
    }

    private void setTimeText(TextView tv, String time) {
        if (time != null) {
            // The raw value is logged before it is parsed with yyyy-MM-dd HH:mm:ss. A null time
            // skips both steps and leaves the view's text as it was.
            LogUtils.d("话题的时间：" + time);
            setText(tv, TimeUtils.formatDisplayTime(time, "yyyy-MM-dd HH:mm:ss"));
        }
    }

    private void setNumberText(TextView tv, int number) {
        if (tv != null) {
            // For example, 1500 displays "999+" and 999 displays "999"; negative values are shown
            // as they are.
            if (number > 999) {
                tv.setText("999+");
            } else {
                tv.setText(number + "");
            }
        }
    }

    private void setNumberText(TextView tv, String number) {
        if (tv != null) {
                // There is no capping here: the string is shown as given, and null becomes an
                // empty string.
                tv.setText(number == null ? "" : number);
        }
    }

    private void setText(TextView tv, String text) {
        if (tv != null) {
            if (text != null) {
                // All whitespace is removed and full-width 【】！： become [ ] ! :. For example,
                // parsed text "【荐】 新话题！" shows as "[荐]新话题!".
                text = ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", "").replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
                tv.setText(text);
            } else {
                tv.setText("");
            }
        }
    }

}

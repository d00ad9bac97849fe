/*
 * Binds a list of CircleSub entries into pull-list rows that show an avatar, a name, up to three
 * tag labels, and topic and comment counts. getViewHolder and setItem are the two PullListAdapter
 * overrides. getViewHolder creates a CircleSubHolder whose inflated view carries the holder as its
 * tag, so a recycled row maps back to the same holder. For a non-null entry, setItem writes every
 * child view each time, so nothing from the row's previous entry stays visible. The holder looks
 * up each child view once and keeps it in a field.
 */
package com.vallavio.babybook.circle.privatecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.AdapterItemClickListener;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.CircleSub;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class CircleSubAdapter extends PullListAdapter {

    /*********
     * 子圈
     **********/

    public CircleSubAdapter(Context context, List<? extends BeanInterface> beanList, int displayIconId) {
        super(context, beanList, displayIconId);
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        CircleSubHolder itemHolder;

        // A fresh row inflates the layout through getView() and stores the holder as the view's
        // tag. The else branch reads that tag back, so any convertView passed in must come from
        // this adapter or the cast fails.
        if (convertView == null) {
            itemHolder = new CircleSubHolder();
            itemHolder.getView().setTag(itemHolder);

        } else {
            itemHolder = (CircleSubHolder) convertView.getTag();
        }

        return itemHolder;
    }

    @Override
    protected void setItem(PullListViewViewHolder viewHolder, int position) {
        // The shared list entry is cast to CircleSub, so a list holding any other BeanInterface
        // type throws ClassCastException here.
        CircleSub circleSub = (CircleSub) list.get(position);

        // With a null holder or a null entry nothing is written, and a recycled row keeps the
        // previous entry's content.
        if (viewHolder != null && circleSub != null) {

            String imageUrl = circleSub.getImage();
            CircleSubHolder itemHolder = (CircleSubHolder) viewHolder;

            // 头像与标题
            ImageLoaderUtils.loadHeaderImageCacheFirst(imageUrl,itemHolder.getHeader());

            // An empty or null name still clears the title, so a recycled row does not keep the
            // old name.
            if (!TextUtils.isEmpty(circleSub.getName()))
                itemHolder.getTitle().setText(circleSub.getName());
            else
                itemHolder.getTitle().setText("");

            // 标签
            if (!TextUtils.isEmpty(circleSub.getTag1())) {
                // Each of the three tags follows the same rule: it is shown with its text when
                // non-empty.
                itemHolder.getTag1().setVisibility(View.VISIBLE);
                itemHolder.getTag1().setText(circleSub.getTag1());
            }else {
                // An empty tag becomes GONE, so its space collapses and no stale text from a
                // recycled row shows.
                itemHolder.getTag1().setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(circleSub.getTag2())) {
                itemHolder.getTag2().setVisibility(View.VISIBLE);
                itemHolder.getTag2().setText(circleSub.getTag2());
            }else {
                itemHolder.getTag2().setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(circleSub.getTag3())) {
                itemHolder.getTag3().setVisibility(View.VISIBLE);
                itemHolder.getTag3().setText(circleSub.getTag3());
            }else {
                itemHolder.getTag3().setVisibility(View.GONE);
            }

            // 评论数与话题数
            if (!TextUtils.isEmpty(circleSub.getTopicNumber())) {

                // The cap works on string length, not numeric value. Any count longer than eight
                // characters, such as "123456789", is shown as "99999999", while "12345678" passes
                // through unchanged. An empty or null count shows "0".
                String topicNumber =  (circleSub.getTopicNumber().length() > "99999999".length()) ? "99999999" : circleSub.getTopicNumber();
                itemHolder.getTopicNum().setText(topicNumber);
            }else {
                itemHolder.getTopicNum().setText("0");
            }

            if (!TextUtils.isEmpty(circleSub.getCommentNumber())) {

                // The comment count uses the same eight-character cap and "0" fallback as the
                // topic count.
                String commentNumber =  (circleSub.getCommentNumber().length() > "99999999".length()) ? "99999999" :circleSub.getCommentNumber();
                itemHolder.getCommentNum().setText(commentNumber);
            }else {
                itemHolder.getCommentNum().setText("0");
            }
        }
    }

    public void setOnWhisperPublishListener(AdapterItemClickListener onWhisperPublishListener) {
    }


    /**
     * Each getter finds its child in the inflated row once and caches it in a field, so later
     * binds of a recycled row skip the lookup.
     */
    class CircleSubHolder extends PullListViewViewHolder {

        ImageView header;
        TextView title;
        TextView tag1;
        TextView tag2;
        TextView tag3;
        TextView topicNum;                          // 话题数
        TextView commentNum;                        // 评论数


        public TextView getTopicNum(){
            if (topicNum==null){
                topicNum = (TextView) getView().findViewById(R.id.topicNum);
            }
            return topicNum;
        }

        public TextView getCommentNum(){
            if (commentNum==null){
                commentNum = (TextView) getView().findViewById(R.id.commentNum);
            }
            return commentNum;
        }

        public TextView getTag1(){
            if (tag1==null){
                tag1 = (TextView) getView().findViewById(R.id.tag1);
            }
            return tag1;
        }

        public TextView getTag2(){
            if (tag2==null){
                tag2 = (TextView) getView().findViewById(R.id.tag2);
            }
            return tag2;
        }

        public TextView getTag3(){
            if (tag3==null){
                tag3 = (TextView) getView().findViewById(R.id.tag3);
            }
            return tag3;
        }

        public TextView getTitle(){
            if (title==null){
                title = (TextView) getView().findViewById(R.id.title);
            }
            return title;
        }

        public ImageView getHeader(){
            if (header==null){
                header = (ImageView) getView().findViewById(R.id.headView);
            }
            return header;
        }

        @Override
        public View getView() {
            if (view == null) {
                // The layout is inflated lazily with no parent, so this method both creates the
                // row the first time and serves as the accessor every getter above relies on.
                view = LayoutInflater.from(context).inflate(R.layout.circle_life_circle_item_childitem_layout2, null);
            }
            return view;
        }
    }

}

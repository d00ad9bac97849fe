/*
 * Binds one row of a list that mixes LifePost and PrivatePost items into a single row layout with
 * text, reply count, a cropped image and a view count. Each item type fills the same views from
 * its own fields, and an item of any other type gets only the crop setting.
 */
package com.vallavio.babybook.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.CommonAdapter;
import com.vallavio.babybook.common.widget.ViewHolder;
import com.vallavio.babybook.happybaby.live.room.helper.NumberParse;
import com.vallavio.babybook.main.model.LifePost;
import com.vallavio.babybook.main.model.PrivatePost;

import java.util.List;

public class YuerIndexPostAdapter extends CommonAdapter
{
    public YuerIndexPostAdapter( Context context, int layoutId, List mData )
    {
        super( context, layoutId, mData );
    }

    @Override
    public void setData( ViewHolder holder, int position, List mData )
    {
        // 设置图片裁剪方式
        ImageView iv_yuer_topic_life_img = holder.getView( R.id.iv_yuer_index_topic_life_img );
        // Runs before the type check, so every row gets the crop mode, including rows whose item
        // matches neither branch.
        iv_yuer_topic_life_img.setScaleType( ImageView.ScaleType.CENTER_CROP );

        Object obj = mData.get( position );
        if( obj instanceof LifePost )
        {
            LifePost yuerTopicLifePostBean = ( LifePost ) obj;
            // Life posts put their title in this view, while private posts put their message in
            // the same view.
            holder.setTextView( R.id.tv_yuer_index_topic_life_content, yuerTopicLifePostBean.getTitle() );
            holder.setTextView( R.id.tv_index_life_reply_count, yuerTopicLifePostBean.getReplyCount() );

            holder.setImageUrl( R.id.iv_yuer_index_topic_life_img, yuerTopicLifePostBean.getImage() );
            String count = yuerTopicLifePostBean.getViewCount();
            // A null, empty or non-numeric view count is shown as sent, without the cap.
            int viewNum = NumberParse.stringToInt( count );

            // The cap is applied to the parsed number, but what is shown below is the original
            // string: a count of "42" shows "42", while "1500" parses to 1500 and shows "999+".
            if( viewNum <= 999 )
            {
                holder.setTextView( R.id.tv_index_life_view_count, yuerTopicLifePostBean.getViewCount() );
            } else
            {
                holder.setTextView( R.id.tv_index_life_view_count, "999+" );
            }
        } else if( obj instanceof PrivatePost )
        {
            PrivatePost yuerTopicPrivatePostBean = ( PrivatePost ) obj;

            // Same view as the life branch, filled from the message rather than the title.
            holder.setTextView( R.id.tv_yuer_index_topic_life_content, yuerTopicPrivatePostBean.getMessage() );
            holder.setTextView( R.id.tv_index_life_reply_count, yuerTopicPrivatePostBean.getReplyCount() );
            holder.setImageUrl( R.id.iv_yuer_index_topic_life_img, yuerTopicPrivatePostBean.getImage() );

            String count = yuerTopicPrivatePostBean.getViewCount();
            int viewNum = NumberParse.stringToInt( count );

            // Same three-digit cap as the life branch, tested on the parsed value of this post's
            // count.
            if( viewNum <= 999 )
            {
                holder.setTextView( R.id.tv_index_life_view_count, yuerTopicPrivatePostBean.getViewCount() );
            } else
            {
                holder.setTextView( R.id.tv_index_life_view_count, "999+" );
            }
        }
    }
}

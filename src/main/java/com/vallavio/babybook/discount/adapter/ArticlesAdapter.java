package com.vallavio.babybook.discount.adapter;

import android.content.Context;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.discount.bean.ArticleBean;

import java.util.List;

/**
 * The article rows of the discount home and columns: picture and title; in video mode (the video
 * column) the picture carries a play mark.
 */
public class ArticlesAdapter extends CommonAdapter<ArticleBean> {

    private boolean isVideo;

    public ArticlesAdapter(Context context, List<ArticleBean> list) {
        super(context, R.layout.discount_article_item, list);
    }

    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public void setData(ListViewHolder holder, int position, ArticleBean data) {
        holder.setImageUrl(R.id.iv_cover, data.getImage());
        holder.setTextView(R.id.tv_title, data.getTitle());
        if (isVideo) {
            holder.show(R.id.iv_play);
        } else {
            holder.hide(R.id.iv_play);
        }
    }
}

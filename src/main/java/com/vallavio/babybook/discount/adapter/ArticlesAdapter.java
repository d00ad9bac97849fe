package com.vallavio.babybook.discount.adapter;

import android.content.Context;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.discount.bean.ArticleBean;

import java.util.List;

/**
 * The article rows of the discount home and columns: picture and title.
 */
public class ArticlesAdapter extends CommonAdapter<ArticleBean> {

    public ArticlesAdapter(Context context, List<ArticleBean> list) {
        super(context, R.layout.discount_article_item, list);
    }

    @Override
    public void setData(ListViewHolder holder, int position, ArticleBean data) {
        holder.setImageUrl(R.id.iv_cover, data.getImage());
        holder.setTextView(R.id.tv_title, data.getTitle());
    }
}

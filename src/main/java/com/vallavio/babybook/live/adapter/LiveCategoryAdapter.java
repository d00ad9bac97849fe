package com.vallavio.babybook.live.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.live.LiveCategoryListActivity;
import com.vallavio.babybook.live.model.LiveCategory;

import java.util.List;

/**
 * The live home's row of categories: icon and title; a tap opens the category's live list.
 */
public class LiveCategoryAdapter extends CommonRecyclerAdapter<LiveCategory> {

    public LiveCategoryAdapter(Context context, List<LiveCategory> list) {
        super(context, list, R.layout.item_live_category);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position, final LiveCategory bean) {
        holder.setImageView(R.id.iv_icon, bean.categoryIcon);
        holder.setTextView(R.id.tv_title, bean.categoryTitle);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("categoryId", bean.categoryId);
                bundle.putString("categoryTitle", bean.categoryTitle);
                JumpUtils.startActivity((Activity) mContext, LiveCategoryListActivity.class, bundle);
            }
        });
    }
}

/*
 * Binds a list of image URLs into grid cells, loading each with an 8dp corner radius and a
 * placeholder. Every cell is tagged with the same feed item, a fixed type of 2 and the same
 * position. A single shared click listener can then read these tags to tell which feed entry was
 * tapped.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.List;

public class AttentionmgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private View.OnClickListener onClickListener;
    /**
     * The feed position and bean are set for the whole adapter, not per image. Call the setters
     * before binding, or the cells carry stale values.
     */
    private int position;
    private FindPageItemBean mFindPageItemBean;

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFindPageItemBean(FindPageItemBean findPageItemBean) {
        this.mFindPageItemBean = findPageItemBean;
    }

    public AttentionmgAdapter(List<String> data) {
        super(R.layout.layout_attention_sudoku, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.img);
        GlideManager.getInstance().display(item, imageView, R.drawable.default_logo_mid,
                DisplayUtils.dip2px(8));
        imageView.setTag(R.id.attention_click_item,mFindPageItemBean);
        imageView.setTag(R.id.attention_type,2);
        imageView.setTag(R.id.attention_pos,position);
        // If `setListener` has not been called yet, this passes null and the cell gets no click
        // handler.
        imageView.setOnClickListener(onClickListener);
    }

    public void setListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

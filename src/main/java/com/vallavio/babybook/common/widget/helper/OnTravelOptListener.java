package com.vallavio.babybook.common.widget.helper;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.common.bbs.bean.PostSendBean;

/**
 * Actions on the blocks of the post editor that its screen carries out.
 */
public interface OnTravelOptListener {

    boolean onItemEditTextTouched(RecyclerView.ViewHolder holder);

    void onItemAddClick(RecyclerView.ViewHolder holder, int type);

    void onImageRotateClick(RecyclerView.ViewHolder holder, PostSendBean.PostContentBean item);
}

package com.vallavio.babybook.common.bbs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView holding the text and image blocks of the post editor.
 */
public class BbsRecyclerView extends RecyclerView {

    public BbsRecyclerView(Context context) {
        super(context);
    }

    public BbsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Shows the bottom row of the comment list as either a loading indicator or an end-of-list text,
 * driven by CommentListView.LoadingState. setState ignores a repeat of the current state and makes
 * the whole footer visible on any change.
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class CommentFooterView extends FrameLayout {

    private TextView mEndTv;
    private LinearLayout mLoadingLayout;
    /**
     * Starts as Idle, so a first setState(Idle) does nothing.
     */
    private CommentListView.LoadingState mState = CommentListView.LoadingState.Idle;

    public CommentFooterView(Context context) {
        this(context, null);
    }

    public CommentFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_comment_footer, this);
        mEndTv = findViewById(R.id.layout_footer_end);
        mLoadingLayout = findViewById(R.id.layout_footer_loading);
    }

    public void setState(CommentListView.LoadingState state) {
        if (mState == state) {
            return;
        }
        mState = state;
        setVisibility(View.VISIBLE);
        // States other than Loading and End, such as Idle, still make the footer visible but leave
        // both child views as they were.
        if (state == CommentListView.LoadingState.Loading) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            mEndTv.setVisibility(View.GONE);
        } else if (state == CommentListView.LoadingState.End) {
            mLoadingLayout.setVisibility(View.GONE);
            mEndTv.setVisibility(View.VISIBLE);
        }
    }
}

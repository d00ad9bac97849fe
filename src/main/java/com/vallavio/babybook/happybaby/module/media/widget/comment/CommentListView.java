/*
 * Extends an expandable list with scroll-triggered paging, and a footer view shows the current
 * LoadingState. When the last item comes into view in the Idle state, the view switches to Loading
 * and calls the listener once. The owner must then call loadFinish to move to Idle (more pages) or
 * End (no more).
 */
package com.vallavio.babybook.happybaby.module.media.widget.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

public class CommentListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Loading blocks duplicate requests while one is pending; End blocks all requests until
     * loadFinish(false).
     */
    public enum LoadingState {
        Idle,
        End,
        Loading
    }

    public interface OnLoadNextPageListener {
        void onLoadNextPage();
    }


    private CommentFooterView mFooterView;
    private LoadingState mState = LoadingState.Idle;
    private OnLoadNextPageListener mListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CommentListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    private void init(Context context) {
        mFooterView = new CommentFooterView(context);
        this.addFooterView(mFooterView);
        mFooterView.setVisibility(GONE);
        this.setOnScrollListener(this);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (mState == LoadingState.Loading || mState == LoadingState.End) {
            return;
        }

        // totalItemCount includes the footer. An empty list has a total of 1, which equals the
        // footer count, so no page is requested.
        if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
            if (totalItemCount == 0) {
                return;
            }
            if (totalItemCount == this.getFooterViewsCount()) {
                return;
            }
            if (null == mListener) {
                return;
            }
            mState = LoadingState.Loading;
            mFooterView.setState(mState);
            mListener.onLoadNextPage();
        }
    }

    /**
     * A failed load should also end here with false, or the list stays in Loading and never
     * requests again.
     */
    public void loadFinish(boolean isEnd) {
        if (isEnd) {
            mState = LoadingState.End;
        } else {
            mState = LoadingState.Idle;
        }
        mFooterView.setState(mState);
    }

    public void setLoadNextPageListener(OnLoadNextPageListener listener) {
        mListener = listener;
    }


}

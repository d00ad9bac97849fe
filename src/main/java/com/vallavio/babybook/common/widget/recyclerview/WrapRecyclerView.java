/*
 * RecyclerView that installs a WrapRecyclerAdapter around any adapter it is given, so header and
 * footer views can sit around the data rows. Header, footer and refresh calls are forwarded to
 * that wrapper and do nothing before setAdapter has run. Data positions passed to the notify
 * helpers are shifted by the header count to reach adapter positions, and a no-more-data footer is
 * toggled through setNoMore.
 */
package com.vallavio.babybook.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;

/**
 * 重写 RecyclerView, 新增适配器包装类 WrapRecyclerAdapter ，注意api要指向 WrapRecyclerAdapter 而不是 Adapter
 */
public class WrapRecyclerView extends RecyclerView {

    private WrapRecyclerAdapter mWrapRecyclerAdapter;

    private View mFooterNoMore; //末尾加载视图
    private boolean mIsNoMore;  //是否加载完毕

    private Context context;

    public WrapRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private Adapter mAdapter;

    public void setAdapter(Adapter adapter) {
        this.mAdapter = adapter;
        // A new wrapper is built on each call from the adapter alone, so headers and footers must
        // be added after setAdapter.
        mWrapRecyclerAdapter = new WrapRecyclerAdapter(adapter);
        super.setAdapter(mWrapRecyclerAdapter);
        //初始化未更多视图
        mFooterNoMore = LayoutInflater.from(getContext()).inflate(R.layout.footer_view_no_more, null);
    }

    /**
     * 设置加载完毕
     */
    public void setNoMore(boolean noMore) {
        if (mIsNoMore == noMore) return;
        // Assigns the new flag and branches on it in one step; the early return above keeps the
        // footer from being added twice or removed when it is not there.
        if (mIsNoMore = noMore) {
            addFooterView(mFooterNoMore); //添加新视图并标记为加载完毕状态
        } else {
            removeFooterView(mFooterNoMore); //移除视图
        }
    }

    /**
     * 支持添加 HeaderView
     */
    public void addHeaderView(View headerView) {
        if (mWrapRecyclerAdapter != null) {
            mWrapRecyclerAdapter.addHeaderView(headerView);
        }
    }

    /**
     * 支持移除 HeaderView
     */
    public void removeHeaderView(View headerView) {
        if (mWrapRecyclerAdapter != null) {
            mWrapRecyclerAdapter.removeHeaderView(headerView);
        }
    }

    public void addFooterView(View footerView) {
        if (mWrapRecyclerAdapter != null) {
            mWrapRecyclerAdapter.addFooterView(footerView);
        }
    }

    public void addFooterView(int footerViewId) {
        // Inflated against this view for its layout params but not attached, since the wrapper
        // places it.
        View footerView = LayoutInflater.from(context).inflate(footerViewId, this, false);
        if (mWrapRecyclerAdapter != null && footerView != null) {
            mWrapRecyclerAdapter.addFooterView(footerView);
        }
    }

    public void removeFooterView(View footerView) {
        if (mWrapRecyclerAdapter != null) {
            mWrapRecyclerAdapter.removeFooterView(footerView);
        }
    }

    /**
     * 刷新适配器
     */
    public void notifyDataSetChanged() {
        if (mWrapRecyclerAdapter != null) {
            mWrapRecyclerAdapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged(int position) {
        if (mWrapRecyclerAdapter != null) {
            mWrapRecyclerAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 移除指定位置的元素
     */
    public void notifyItemRangeRemoved(int position) {
        if (mWrapRecyclerAdapter != null) {
            // Maps a data position to an adapter position; with 2 headers, data item 3 becomes
            // adapter position 5.
            position += mWrapRecyclerAdapter.getHeaderViewCount();
            mWrapRecyclerAdapter.notifyItemRemoved(position);
            if (position < mWrapRecyclerAdapter.getItemCount()) {
                // Rebinds every row after the removed one, since each of them now sits one
                // position lower.
                mWrapRecyclerAdapter.notifyItemRangeChanged(position, mWrapRecyclerAdapter.getItemCount() - position);
            }
        }
    }

    public void notifyItemRangeInserted(int position, int count) {
        if (mWrapRecyclerAdapter != null) {
            position += mWrapRecyclerAdapter.getHeaderViewCount();
            mWrapRecyclerAdapter.notifyItemRangeInserted(position, count);
            if (position < mWrapRecyclerAdapter.getItemCount()) {
                mWrapRecyclerAdapter.notifyItemRangeChanged(position, count + mWrapRecyclerAdapter.getHeaderViewCount());
            }
        }
    }

}

/*
 * Generic RecyclerView adapter: subclasses fill each row in bindData and can return a per-position
 * type from getItemType. That type picks a layout from mLayoutIds when CommonViewHolder creates
 * the view. Row clicks are passed to an optional ItemClickListener.
 */
package com.vallavio.babybook.common.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context mContext;
    protected int[] mLayoutIds;
    protected List<T> mDatas;

    /**
     * The returned value is used as an index into mLayoutIds, so it must stay in range; with the
     * single-layout constructor only 0 is valid.
     */
    public int getItemType(int position) {
        return 0;
    }

    public CommonRecyclerAdapter(Context mContext, List<T> mDatas, int layoutId) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mLayoutIds = new int[]{layoutId};
    }

    public CommonRecyclerAdapter(Context mContext, List<T> mDatas, int[] layoutIds) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        mLayoutIds = layoutIds;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with layoutIds {A, B} and getItemType returning 1, the row is inflated from
        // layout B.
        return CommonViewHolder.get(mContext, mLayoutIds[viewType], parent);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        if (mDatas != null) {
            final T bean = mDatas.get(position);
            // Null entries are skipped entirely, so no listener is set and bindData is not called
            // for them.
            if (bean != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mItemClickListener != null) {
                            // Passes the position captured at bind time.
                            mItemClickListener.onItemClick(holder, position);
                        }
                    }
                });
                bindData(holder, position, bean);
            }
        }
    }

    /**
     * Holder绑定数据
     *
     * @param holder   CommonViewHolder
     * @param position 位置
     * @param bean     数据实体类
     */
    public abstract void bindData(CommonViewHolder holder, int position, T bean);

    // Item Click Listener
    public interface ItemClickListener {
        void onItemClick(CommonViewHolder viewHolder, int position);
    }

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * A null list is ignored. Otherwise the list reference replaces the old one and every row is
     * redrawn.
     */
    public void notifyDataChanged(List<T> datas) {
        if (datas != null) {
            this.mDatas = datas;
            this.notifyDataSetChanged();
        }
    }

}

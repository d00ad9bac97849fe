/*
 * Binds a list of items to RecyclerView rows: each view type indexes an array of layout resources,
 * rows are inflated into CommonViewHolder, and binding goes to the subclass's onViewHolder with
 * the row's item.
 */
package com.vallavio.babybook.common.widget.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * Indexed by viewType; RecyclerView's default view type is 0, so without an override the first
     * layout is used, and any other types must stay within the array.
     */
    private int[] layoutArray;
    protected Context context;
    protected List<T> dataList;

    public CommonAdapter(Context context, List<T> dataList, int itemLayoutId) {
        this(context, dataList, new int[]{itemLayoutId});
    }

    public CommonAdapter(Context context, List<T> dataList, int[] itemLayoutArray) {
        this.context = context;
        this.dataList = dataList;
        this.layoutArray = itemLayoutArray;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommonViewHolder(LayoutInflater.from(context)
                .inflate(layoutArray[viewType], parent, false));
    }

    protected abstract void onViewHolder(CommonViewHolder holder, int position, T t);

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        onViewHolder(holder, position, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never reaches it.
        return dataList == null ? 0 : dataList.size();
    }

}

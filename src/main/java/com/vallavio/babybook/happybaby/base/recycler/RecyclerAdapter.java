/*
 * Holds a list of items for a RecyclerView, inflates one of several layout ids per view type, and
 * hands each item with its position to the subclass's bindView. Each mutator changes the list
 * while holding a private lock. Unless notification has been turned off, it then triggers a full
 * notifyDataSetChanged outside the lock. The list is either the caller's own list or a new
 * ArrayList.
 */
package com.vallavio.babybook.happybaby.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 抽象Adapter，用于刷新数据
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private List<T> mObjects;
    private LayoutInflater mInflater;

    /**
     * Layout ids indexed by view type, so view types must run from 0 to length minus 1.
     */
    private int[] mResources;

    private final Object mLock = new Object();

    /**
     * When false, mutators skip notifying, and the caller must call notifyAdapterDataSetChange
     * itself after a batch of changes.
     */
    private boolean mNotifyOnChange = true;

    public RecyclerAdapter(Context context, int... res) {
        this(context, new ArrayList<T>(), res);
    }

    public RecyclerAdapter(Context context, List<T> objects, int... res) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResources = res;//layoutId集合
        // The given list is kept as is, not copied, so outside changes to it reach the screen only
        // after a notify.
        mObjects = objects;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is used as the array index: with the default type 0 this inflates the
        // first layout id, and a type past the array's end throws ArrayIndexOutOfBoundsException.
        return new BaseViewHolder(mInflater.inflate(mResources[viewType], parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindView(holder.itemView, mObjects.get(position), position);
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    @Override
    public int getItemCount() {
        // A null list, which is possible through the list constructor, counts as zero rows.
        return null == mObjects ? 0 : mObjects.size();
    }

    public void addAll(Collection<? extends T> collection) {
        synchronized (mLock) {
            addAllIfNotEmpty(collection);
        }
        // Notifies even when the input was empty or null and nothing changed.
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * 添加加载更多的数据
     *
     * @param collection
     */
    public void addLoadMore(Collection<? extends T> collection) {
        synchronized (mLock) {
            mObjects.addAll(collection);
        }
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    public void addAll(T... items) {
        synchronized (mLock) {
            addAllIfNotEmpty(items);
        }
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    public void add(T object) {
        synchronized (mLock) {
            if (null != mObjects)
                mObjects.add(object);
        }
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    /**
     * 替换所有数据
     *
     * @param collection
     */
    public void replace(Collection<? extends T> collection) {
        synchronized (mLock) {
            // Clearing and adding under one lock hold keeps other locked mutators from seeing a
            // half-replaced list; an empty or null collection leaves the list empty.
            clearAllData();
            addAllIfNotEmpty(collection);
        }
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    public void remove(T object) {
        synchronized (mLock) {
            if (null != mObjects)
                mObjects.remove(object);
        }
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    public void clear() {
        synchronized (mLock) {
            clearAllData();
        }
        if (mNotifyOnChange) notifyAdapterDataSetChange();
    }

    private void clearAllData() {
        if (null != mObjects)
            mObjects.clear();
    }


    private void addAllIfNotEmpty(Collection<? extends T> collection) {
        // Null or empty input and a null backing list are all ignored without error.
        if (null == collection || 0 == collection.size()) return;
        if (null == mObjects) return;
        mObjects.addAll(collection);
    }

    private void addAllIfNotEmpty(T... items) {
        if (null == items || 0 == items.length) return;
        if (null == mObjects) return;
        Collections.addAll(mObjects, items);
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    public void notifyAdapterDataSetChange() {
        // Rebinds every visible row, since no item range is given.
        super.notifyDataSetChanged();
    }

    protected abstract void bindView(View view, T t, int position);
}

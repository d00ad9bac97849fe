package com.vallavio.babybook.common.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Extends ListAdapter with a header view and a header id for each item position. The positions
 * passed here are item positions, not header positions, and the id returned by getHeaderId decides
 * which header an item is shown under.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Same as {@link android.widget.BaseAdapter#getView(int, View, ViewGroup)} but for sticky
     * headers.
     * 
     * @param position
     *            the position of the header within the list.
     * @param convertView
     *            the old view to reuse, if possible. You should check that this view is non-null
     *            and of an appropriate type before using. If it is not possible to convert this
     *            view to display the correct data, this method can create a new view. It is not
     *            guaranteed that the convertView will have been previously created by
     *            {@link #getHeaderView(int, View, ViewGroup)}.
     * @param parent
     *            the parent that this view will eventually be attached to.
     * @return a {@link View} corresponding to the header at the specified position.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a unique header identifier for the specified position.
     * 
     * @param position
     *            the position of the item within the adapter whose header identifier is being
     *            requested.
     * @return A unique ID that represents the header at the specified position.
     */
    public long getHeaderId(int position);

}

package com.vallavio.babybook.common.widget.dynamicgrid;

/**
 * The minimum required interface for a DynamicGridView to wrap around an Adapter.
 */
interface DynamicGridAdapterInterface {

    /**
     * Will be called when the user moves an item inside of the
     * DynamicGridView. Start your serialization from
     * newPosition until originalPosition or vice versa. It is important to
     * reflect the correct UI in this method after the user moves an item. You
     * can call notifyDataSetChanged().
     */
    abstract void reorderItems(int originalPosition, int newPosition);

    /**
     * Returns true, if you want to lock the object at specified position.
     * 
     * @param position
     * @return if item has been locked at position
     */
    abstract boolean canReorder(int position);

    /**
     * Number of columns the grid shows, as given by the adapter. The interface is package-private,
     * so only types in this package can implement it.
     */
    abstract int getColumnCount();

}

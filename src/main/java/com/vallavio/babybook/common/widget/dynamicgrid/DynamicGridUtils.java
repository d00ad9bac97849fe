package com.vallavio.babybook.common.widget.dynamicgrid;

import java.util.List;

/**
 * List helpers of the dynamic grid.
 */
public class DynamicGridUtils {

    /**
     * Swaps the items at the two positions of list.
     */
    @SuppressWarnings("unchecked")
    public static void swap(List list, int firstIndex, int secondIndex) {
        Object firstObject = list.get(firstIndex);
        Object secondObject = list.get(secondIndex);
        list.set(firstIndex, secondObject);
        list.set(secondIndex, firstObject);
    }
}

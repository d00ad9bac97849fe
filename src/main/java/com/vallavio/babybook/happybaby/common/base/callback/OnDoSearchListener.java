package com.vallavio.babybook.happybaby.common.base.callback;

/**
 * The search key of a search box was pressed with this keyword.
 */
public interface OnDoSearchListener {
    void toSearch(String content);
}

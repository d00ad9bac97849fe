/*
 * Defines a callback that reports whether a window has become visible to the user.
 */
package com.vallavio.babybook.reactnative.component.swiperefreshlayout.swiperefreshlayout;

/**
 * 监听Window变化
 */

public interface OnEvChangeListener {

    void onWindowVisibilityChange(boolean isVisibleToUser);

}

package com.vallavio.babybook.common.listener;

import android.view.View;

/**
 * Adapter callback for a click on an item view or a view inside it.
 */
public interface AdapterItemClickListener {

    /**
     * Adapter点击相应的事件，即itemview
     * @param view
     *            被点击的View
     * @param params
     *            其他参数（可以是其他点击的View）
     */
    void onClick(View view, Object... params);

}

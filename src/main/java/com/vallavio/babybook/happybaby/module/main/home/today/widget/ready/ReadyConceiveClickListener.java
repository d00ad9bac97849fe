/*
 * Callback that receives the click type of a preparation item's menu button.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.ready;

public interface ReadyConceiveClickListener {

    /**
     * 备孕点击事件
     *
     * @param clickType
     */
    void onMenuClick(int clickType);
}

package com.vallavio.babybook.happybaby.live.widget.giftboard;

import java.util.List;

/**
 * 商品视图父接口
 */
public interface ItemFrame<T> {
    /**
     * 展示商品列表
     *
     * @param list 商品列表
     */
    void showItems(List<T> list);

    /**
     * 隐藏商品，一般都是错误的时候，需要在界面上展示错误的消息
     */
    void hideItems();
}

package com.vallavio.babybook.happybaby.live.widget.giftboard;

import com.vallavio.babybook.happybaby.live.bean.GiftInfoBean;

/**
 * 礼物视图接口
 */
public interface GiftItemFrame extends ItemFrame<GiftInfoBean> {

    /**
     * 设置礼物监听
     */
    void setOnGiftListener(OnGiftListener listener);

    /**
     * 礼物监听：
     */
    interface OnGiftListener {
        // 发送礼物
        void onSendGift(GiftInfoBean bean);

        // 刷新列表
        void onRefreshGiftList();
    }
}

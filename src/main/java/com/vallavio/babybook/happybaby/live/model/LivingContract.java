/*
 * Defines the contract between the live page's view, presenter and model: the presenter asks the
 * model for room info or the current question by play id and hands each outcome to the view as a
 * success flag plus data or message.
 */
package com.vallavio.babybook.happybaby.live.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.live.bean.AnsweringInfoBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public interface LivingContract {

    interface Model {
        void getRoomInfo(int playId, HttpCallBack<RoomInfoBean> callback);

        void getRoomAnswering(int playId, HttpCallBack<AnsweringInfoBean> callback);
    }

    interface View extends BaseView {
        void onRoomInfoResult(boolean success, String msg, RoomInfoBean result);

        void onSendGiftResult(boolean success, String msg);

        /**
         * Carries the requested play id back so the view can tell which play a result belongs to;
         * result is null on failure.
         */
        void onAnsweringResult(int playId, boolean success, AnsweringInfoBean result);
    }

    interface Presenter {

        void getRoomInfo(int playId);

        void sendGift(String roomId, int playId, int giftId);

        void getRoomAnswering(int playId);
    }

}

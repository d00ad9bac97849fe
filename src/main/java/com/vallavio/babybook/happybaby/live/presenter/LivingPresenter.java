/*
 * Presenter for the live page that forwards room-info and question requests to the shared
 * LivingModel and turns each result into a view call. It also posts gift messages through
 * HttpManager. Every view call is skipped while mView is null. Gift sending is throttled by
 * mLastSendGiftTime, which only the gift success callback updates.
 */
package com.vallavio.babybook.happybaby.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.live.bean.AnsweringInfoBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.live.model.LivingContract;
import com.vallavio.babybook.happybaby.live.model.LivingModel;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: LivingPresenter</p>
 * <p>Description: 直播页面 Presenter 层</p>
 */

public class LivingPresenter extends BasePresenter<LivingContract.View> implements LivingContract.Presenter {

    private final LivingModel mLivingModel;

    /**
     * Time in ms of the last gift post that succeeded; it starts at 0, so the first send passes
     * the 10-second check because the current epoch time is far larger.
     */
    private long mLastSendGiftTime;

    public LivingPresenter() {
        mLivingModel = LivingModel.getInstance();
    }

    @Override
    public void getRoomInfo(int playId) {
        mLivingModel.getRoomInfo(playId, new HttpCallBack<RoomInfoBean>() {
            @Override
            public void onSuccess(RoomInfoBean data) {
                if (mView != null) {
                    mView.onRoomInfoResult(true, null, data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.onRoomInfoResult(false, msg, null);
                }
            }
        });
    }

    @Override
    public void sendGift(String roomId, int playId, int giftId) {
        // A null room id ends the call silently, with no request and no view callback.
        if (roomId == null) {
            return;
        }
        long duration = System.currentTimeMillis() - mLastSendGiftTime;

        // Strictly more than 10 000 ms must have passed: with the last success at 50 000 and now
        // 59 000, duration is 9 000, so the too-fast tip is shown instead.
        if (duration > 10 * 1000) {
            // The gift id travels as a string inside the ext JSON object, under businessId.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("businessId", String.valueOf(giftId));

            Map<String, Object> params = new HashMap<>();
            params.put("roomIdentifier", roomId);
            params.put("playId", String.valueOf(playId));
            params.put("nickName", UserManager.getInstance().getLoginNickName(BabyBookApplication.mContext));
            params.put("userAvatar", UserManager.getInstance().getLoginPhotoUrl());
            // The command and play id are sent as strings, and msg is sent empty; the gift is
            // described only by ext.
            params.put("cmd", String.valueOf(24));
            params.put("msg", "");
            params.put("ext", jsonObject);

            HttpManager.getInstance().postMsg(params, new HttpCallBack<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean data) {
                    // Only a success restarts the throttle window, so a failed post can be retried
                    // at once; success sends no view callback.
                    mLastSendGiftTime = System.currentTimeMillis();
                }

                @Override
                public void onFail(int code, String msg) {
                    if (mView != null) {
                        mView.onSendGiftResult(false, BabyBookApplication.mContext.getString(R.string.send_im_error_tips));
                    }
                }
            });
        } else {
            if (mView != null) {
                mView.onSendGiftResult(false, BabyBookApplication.mContext.getString(R.string.send_push_im_fast_tips));
            }
        }
    }

    @Override
    public void getRoomAnswering(final int playId) {
        mLivingModel.getRoomAnswering(playId, new HttpCallBack<AnsweringInfoBean>() {
            @Override
            public void onSuccess(AnsweringInfoBean data) {
                if (mView != null) {
                    mView.onAnsweringResult(playId, true, data);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView != null) {
                    mView.onAnsweringResult(playId, false, null);
                }
            }
        });
    }

}

/*
 * Groups the presenter, model and view interfaces for toggling an item's collect and agree state.
 * The presenter takes a whole FindPageItemBean. The model takes biz, content type, content id and
 * source id as separate values plus an HttpCallBack. The view gets separate success and error
 * callbacks for each toggle.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public class AttentionContract {
    public interface Presenter {

        void addOrDeleteCollect(FindPageItemBean findPageItemBean);
        void addOrDeleteAgree(FindPageItemBean findPageItemBean);
        void openShareLayout(FindPageItemBean findPageItemBean);

    }
    public interface model{

        void addOrDeleteCollect(String biz, int contentType, String contentId,
                                String sourceId, HttpCallBack<Object> httpCallBack);

        void addOrDeleteAgree(String biz, int contentType, String contentId,
                              String sourceId, HttpCallBack<Object> httpCallBack);
    }

    public interface View extends BaseView {


        void addOrDeleteCollectSuccess();
        void addOrDeleteCollectError();
        void addOrDeleteAgreeSuccess();
        void addOrDeleteAgreeError();


    }


}

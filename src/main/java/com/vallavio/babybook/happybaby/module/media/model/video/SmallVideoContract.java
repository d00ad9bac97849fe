/*
 * Declares the MVP contract for the short-video detail screen: the Presenter takes plain
 * arguments, the Model performs the matching request and reports through an HttpCallBack, and the
 * View receives the more-videos list and the social info result. Follow and unfollow are keyed by
 * the friend id on both Presenter and Model.
 */
package com.vallavio.babybook.happybaby.module.media.model.video;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.comment.SocialInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.AddFansBean;
import com.vallavio.babybook.happybaby.module.media.bean.video.SmallVideoBean;

import java.util.List;

public interface SmallVideoContract {
    /**
     * Every method returns nothing; results arrive only through the callback, on whichever thread
     * the implementation chooses.
     */
    interface Model {
        /**
         * 获取更多短视频列表
         *
         * @param contentId   视频id
         * @param pageNo      页码
         * @param contentType 视频类型
         */
        void getMoreVideoDetail(String contentId, int pageNo, int contentType, String biz, HttpCallBack<List<SmallVideoBean>> callBack);

        /**
         * 添加关注
         *
         * @param friendId 被关注的id
         * @param callBack 回调
         */
        void addFocus(String friendId, HttpCallBack<AddFansBean> callBack);

        /**
         * 取消关注
         *
         * @param friendId 被取消关注的id
         */
        void deleteFocus(String friendId, HttpCallBack<Object> callBack);
    }

    interface View extends BaseView {
        //获取到更多短视频列表
        void onSmallVideoMoreResult(boolean refresh, List<SmallVideoBean> infoMore);

        //获取数据成功
        void onSocialInfoSuccess(SocialInfoBean infoBean);

        //获取数据失败
        void onSocialInfoFailed(int code, String message);
    }

    /**
     * getSocialInfo has no counterpart in Model, and its outcome reaches the View through
     * onSocialInfoSuccess or onSocialInfoFailed.
     */
    interface Presenter {
        //获取更多短视频列表
        void getMoreVideoDetail(String contentId, int pageNo, int contentType, String biz);

        //获取小视频详情页点赞收藏分享信息
        void getSocialInfo(String contentId, int videoType);

        /**
         * 添加关注
         *
         * @param friendId 被关注的id
         */
        void addFocus(String friendId);

        /**
         * 取消关注
         *
         * @param friendId 被取消关注的id
         */
        void deleteFocus(String friendId);
    }

}

/*
 * Declares the MVP contracts for the album and comment screens: a view calls Presenter methods
 * that take no callbacks, the presenter calls the matching model method with an HttpExtraCallBack,
 * and the outcome comes back through the View result methods. Comment behaviour lives in its own
 * CommentView, CommentPresenter and CommentModel, and the album View and Presenter extend the
 * first two.
 */
package com.vallavio.babybook.happybaby.module.media.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.media.bean.BabyAlbumBean;
import com.vallavio.babybook.happybaby.module.media.bean.CommentItemBean;
import com.vallavio.babybook.happybaby.module.media.bean.ListCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;

public interface AlbumContract {


    /**
     * Carries no methods; AlbumModel implements it alongside the comment model class it extends.
     */
    interface Model {
    }

    interface View extends CommentView {
        //获取宝宝相册详情结果回调
        void onGetAlbumDetailSuccess(BabyAlbumBean data);

        void onGetAlbumDetailFailed(int code, String message);

        //点赞结果回调
        void onAddOrDeleteAgreeResult(boolean aggree, String msg);
    }

    interface CommentView extends BaseView {
        //发表评论结果回调
        void onCommentResult(boolean isSuccess, WriteCommentBean info);

        //回复评论结果回调
        void onReplyResult(boolean isSuccess, WriteCommentBean info, CommentItemBean item);

        //获取链接下评论列表回调
        void onCommentListResult(boolean isSuccess, ListCommentBean info);
    }

    interface Presenter extends CommentPresenter {
        //获取宝宝相册详情
        void getBabyAlbumDetail(long playId, long userId);

        //点赞，取消点赞
        void addOrDeleteAgree(String dataId, int isAgree, String contentId, final String proBiz);

    }

    interface CommentPresenter {
        //发表评论
        void comment(String contentId, String text);

        //回复评论
        void reply(String cid, String prepId, String content, int replyFloor, CommentItemBean commentItemBean);

        //获取评论列表
        void getCommentList(String contentId, int pno, int pageSize);
    }

    interface CommentModel {
        //发表评论
        void comment(String contentId, String text, HttpExtraCallBack<WriteCommentBean> callBack);

        //回复评论
        void reply(String cid, String prepId, String content, int replyFloor, HttpExtraCallBack<WriteCommentBean> callBack);

        //获取评论列表
        void getCommentList(String contentId, int pno, int pageSize, HttpExtraCallBack<ListCommentBean> callBack);
    }
}

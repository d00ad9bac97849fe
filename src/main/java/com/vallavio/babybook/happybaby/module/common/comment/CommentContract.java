/*
 * Contract grouping the view and presenter interfaces of the comment screen; Model declares no
 * methods. The presenter loads first-level pages, loads more second-level replies and submits
 * comments. It reports back through paired success and failure callbacks on View.
 */
package com.vallavio.babybook.happybaby.module.common.comment;

import com.vallavio.babybook.happybaby.common.base.BaseView;

public interface CommentContract {


    interface Model {

    }


    interface View extends BaseView {
        void onLoadFirstCommentSuccess(CommentDataBean commentDataBean);

        void onLoadFirstCommentFailed(int code, String msg);

        void onLoadSecondCommentSuccess(CommentSubDataBean subDataBean);

        void onLoadSecondCommentFailed(int code, String msg);

        void loadCommentData(int page);

        /**
         * Same signature as the presenter method of the same name.
         */
        void setCommentParams(String commentId, String url, int replyFloor, String title, String toUserName);

        void submitCommentSuccess(SubmitCommentBean submitCommentBean);

        void submitCommentFailed(int code, String msg);

    }


    interface Presenter {

        void loadMoreLevel2Comment(int page, long commentId);

        void loadCommentData(int page);

        void setCommentParams(String commentId, String url, int replyFloor, String title, String toUserName);

        void addComment(String content, int replyFloor);
    }

}

/*
 * Turns album-screen actions into network requests and reports each outcome back to the attached
 * view. Comments, replies, comment pages and album details go through the AlbumModel instance, and
 * like toggles go through an AttentionModel. Every callback first checks mView and drops the
 * result when it is null, so a response that arrives with no view attached is ignored. A result
 * that carries a WriteCommentBean counts as a success only when its isSuccess() holds.
 */
package com.vallavio.babybook.happybaby.module.media.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.AttentionModel;
import com.vallavio.babybook.happybaby.module.media.bean.BabyAlbumBean;
import com.vallavio.babybook.happybaby.module.media.bean.CommentItemBean;
import com.vallavio.babybook.happybaby.module.media.bean.ListCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;
import com.vallavio.babybook.happybaby.module.media.model.AlbumContract;
import com.vallavio.babybook.happybaby.module.media.model.AlbumModel;

public class AlbumPresenter extends BasePresenter<AlbumContract.View> implements AlbumContract.Presenter {
    /**
     * Obtained from AlbumModel.getInstance(), so it may be shared with other callers; the
     * AttentionModel below is created new for each presenter.
     */
    private final AlbumModel mAlbumModel;
    private final AttentionModel attentionModel;

    public AlbumPresenter() {
        mAlbumModel=AlbumModel.getInstance();
        attentionModel = new AttentionModel();
    }

    @Override
    public void comment(String topicId, String content) {
        mAlbumModel.comment(topicId, content, new HttpExtraCallBack<WriteCommentBean>() {
            @Override
            public void onSuccess(WriteCommentBean writeCommentBean) {
                if (mView == null) {
                    return;
                }
                // A network success is reported as true only when the bean is non-null and
                // isSuccess() holds; otherwise false is passed along with the bean, which may be
                // null.
                if (writeCommentBean != null && writeCommentBean.isSuccess()) {
                    mView.onCommentResult(true, writeCommentBean);
                } else {
                    mView.onCommentResult(false, writeCommentBean);
                }
            }

            @Override
            public void onFail(String msg, WriteCommentBean errorData) {
                if (mView == null) {
                    return;
                }
                // On transport failure the view gets only false and null; msg and errorData are
                // not forwarded.
                mView.onCommentResult(false, null);
            }
        });
    }

    @Override
    public void reply(String id, String content, String parentId, int parentPos, CommentItemBean replyCommentBean) {
        // replyCommentBean is not sent to the model; the closure keeps it and hands it to the view
        // only when the reply succeeds, with null in every other case.
        mAlbumModel.reply(id, content, parentId, parentPos, new HttpExtraCallBack<WriteCommentBean>() {
            @Override
            public void onSuccess(WriteCommentBean writeCommentBean) {
                if (mView == null) {
                    return;
                }
                if (writeCommentBean != null && writeCommentBean.isSuccess()) {
                    mView.onReplyResult(true, writeCommentBean, replyCommentBean);
                } else {
                    mView.onReplyResult(false, writeCommentBean,null);
                }
            }

            @Override
            public void onFail(String msg, WriteCommentBean errorData) {
                if (mView == null) {
                    return;
                }
                mView.onReplyResult(false, null,null);
            }
        });
    }

    @Override
    public void getCommentList(String topicId, int pageNum, int pageSize) {
        mAlbumModel.getCommentList(topicId, pageNum, pageSize, new HttpExtraCallBack<ListCommentBean>() {
            @Override
            public void onSuccess(ListCommentBean listCommentBean) {
                if (mView == null) {
                    return;
                }
                // Reported as true even if listCommentBean is null, so the view must cope with a
                // missing result itself.
                mView.onCommentListResult(true, listCommentBean);
            }

            @Override
            public void onFail(String msg, ListCommentBean errorData) {
                if (mView == null) {
                    return;
                }
                mView.onCommentListResult(false,null);
            }
        });
    }

    @Override
    public void addOrDeleteAgree(String toUid, int targetType, String targetId, String mObjectId) {
        // toUid, targetType, targetId and mObjectId are forwarded unchanged to AttentionModel
        // rather than AlbumModel.
        attentionModel.addOrDeleteAgree(toUid, targetType, targetId, mObjectId, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (mView == null) {
                    return;
                }
                mView.onAddOrDeleteAgreeResult(true,null);
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView == null) {
                    return;
                }
                // Only the message reaches the view and the error code is dropped; on success the
                // message slot is null.
                mView.onAddOrDeleteAgreeResult(false,msg);
            }
        });
    }

    @Override
    public void getBabyAlbumDetail(long albumId,long albumTypeId) {
        // Unlike the comment calls, this uses HttpCallBack, so a failure carries a numeric code
        // that goes to onGetAlbumDetailFailed along with msg.
        mAlbumModel.getBabyAlbumDetail(albumId, albumTypeId, new HttpCallBack<BabyAlbumBean>() {
            @Override
            public void onSuccess(BabyAlbumBean result) {
                if (mView == null) {
                    return;
                }
                mView.onGetAlbumDetailSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.onGetAlbumDetailFailed(code, msg);
            }
        });
    }
}

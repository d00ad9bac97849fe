/*
 * Sends comment requests through a CommentHttpApi built from the shared Retrofit factory, running
 * each request on an IO scheduler and handing the result to the caller's HttpExtraCallBack on the
 * Android main thread. Posts and replies add the client source from Env and the fixed column id;
 * the list request sends only the content id and paging. It can be constructed directly and is
 * also the base class of AlbumModel.
 */
package com.vallavio.babybook.happybaby.module.media.model;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.media.bean.ListCommentBean;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CommentModel extends BaseModel implements AlbumContract.CommentModel {
    private final CommentHttpApi mCommentApi;
    private final String loginNickName;
    /**
     * Fixed column id sent with every post and reply.
     */
    public static final String COLUMN_ID = "100571";

    public CommentModel() {
        // The API service is created per instance; for the AlbumModel singleton that happens once.
        mCommentApi = BaseNetworkFactory.getOtherGlobalRetrofit(7).create(CommentHttpApi.class);
        loginNickName = UserManager.getInstance().getLoginNickName(BabyBookApplication.getContext());
    }

    @Override
    public void comment(String contentId, String text, HttpExtraCallBack<WriteCommentBean> callBack) {
        String url = contentId;
        String client = Env.POST_SOURCE;
        mCommentApi.comment(url, text, client, COLUMN_ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }


    @Override
    public void reply(String cid, String prepId, String content, int replyFloor, HttpExtraCallBack<WriteCommentBean> callBack) {
        String client = Env.POST_SOURCE;
        // cid goes into the url field, the same field that comment fills from contentId.
        mCommentApi.reply(cid, prepId, content, replyFloor, client, COLUMN_ID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    @Override
    public void getCommentList(String contentId, int pno, int pageSize, HttpExtraCallBack<ListCommentBean> callBack) {
        mCommentApi.getCommentList(contentId, pno, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }


}

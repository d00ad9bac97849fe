/*
 * Serves the small-video screen: it loads further videos for an id and sends addFocus and
 * deleteFocus requests for a uid through the SmallVideoModel instance, and fetches social info
 * through a CommentModel of its own. Results of the video-list and social-info calls reach the
 * view only after a null check on mView, so responses that arrive with no view attached are
 * dropped.
 */
package com.vallavio.babybook.happybaby.module.media.presenter.video;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.comment.CommentModel;
import com.vallavio.babybook.happybaby.module.common.comment.SocialInfoBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.AddFansBean;
import com.vallavio.babybook.happybaby.module.media.bean.video.SmallVideoBean;
import com.vallavio.babybook.happybaby.module.media.model.video.SmallVideoContract;
import com.vallavio.babybook.happybaby.module.media.model.video.SmallVideoModel;

import java.util.List;

public class SmallVideoPresenter extends BasePresenter<SmallVideoContract.View> implements SmallVideoContract.Presenter {
    private final SmallVideoModel mSmallVideoModel;
    private final CommentModel commentModel;

    public SmallVideoPresenter() {
        mSmallVideoModel = SmallVideoModel.getInstance();
        commentModel = new CommentModel();
    }

    @Override
    public void getMoreVideoDetail(String id, int current, int size, String sortType) {
        // All four arguments go to the model unchanged; on success the list, which may be null or
        // empty, is reported with true.
        mSmallVideoModel.getMoreVideoDetail(id, current, size, sortType, new HttpCallBack<List<SmallVideoBean>>() {
            @Override
            public void onSuccess(List<SmallVideoBean> result) {
                if(mView==null){
                    return;
                }
                mView.onSmallVideoMoreResult(true,result);
            }

            @Override
            public void onFail(int code, String msg) {
                if(mView==null){
                    return;
                }
                // The failure code and message are not passed on; the view sees only false and a
                // null list.
                mView.onSmallVideoMoreResult(false,null);
            }
        });

    }

    @Override
    public void addFocus(String uid) {
        mSmallVideoModel.addFocus(uid, new HttpCallBack<AddFansBean>() {
            @Override
            public void onSuccess(AddFansBean result) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });

    }

    @Override
    public void deleteFocus(String uid) {
        mSmallVideoModel.deleteFocus(uid, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void getSocialInfo(String type, int objectId) {
        // objectId is an int here, unlike the String ids of the other calls; on failure both code
        // and msg reach onSocialInfoFailed.
        commentModel.getSocialInfo(type, objectId, new HttpCallBack<SocialInfoBean>() {
            @Override
            public void onSuccess(SocialInfoBean result) {
                if (mView == null) {
                    return;
                }
                mView.onSocialInfoSuccess(result);
            }

            @Override
            public void onFail(int code, String msg) {
                if (mView == null) {
                    return;
                }
                mView.onSocialInfoFailed(code, msg);
            }
        });
    }
}

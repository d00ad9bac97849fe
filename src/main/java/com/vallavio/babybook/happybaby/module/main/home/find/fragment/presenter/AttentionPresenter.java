/*
 * Presenter for the followed-content feed that turns a FindPageItemBean into either share dialog
 * content or a like or collect toggle request. The like and collect methods both log an analytics
 * event, pick "add" or "del" from the item's current flag, send the request through the
 * AttentionModel singleton and then report success or failure to the attached view. The share
 * dialog is built from the view's context the first time it is needed and reused afterwards, so
 * the view must be attached before a share reaches that step.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.presenter;

import android.text.TextUtils;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.AttentionContract;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.AttentionModel;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

/**
 * 功能描述：关注presenter
 */
public class AttentionPresenter extends BasePresenter<AttentionContract.View> implements AttentionContract.Presenter {

    /**
     * Fetched once per presenter from the model singleton and used for both the like and the
     * collect requests.
     */
    private AttentionModel attentionModel = AttentionModel.getInstance();
    /**
     * Created on the first share that gets past validation; later shares only swap its content
     * entry.
     */
    private ShareDialog shareDialog;

    @Override
    public void openShareLayout(FindPageItemBean resultsBean) {
        // With no bean there is nothing to share, so the user sees a toast and no dialog is built.
        if (resultsBean == null) {
            ToastShowView.showCenterToast("获取分享数据失败");
            return;
        }
        ShareContentEntry shareCommontEntry = new ShareContentEntry();
        // Title and content are copied only when non-empty, so the entry keeps its own defaults
        // for blank fields.
        if (!TextUtils.isEmpty(resultsBean.getTitle())) {
            shareCommontEntry.setTitle(resultsBean.getTitle());
        }
        if (!TextUtils.isEmpty(resultsBean.getContent())) {
            shareCommontEntry.setContent(resultsBean.getContent());
        }
        shareCommontEntry.setShareType(0);
        shareCommontEntry.setWeChatAndMoments(true);
        // The author is copied as-is, even when it is empty or null.
        shareCommontEntry.setContentAuthor(resultsBean.getFromName());
        // A share link is required, so a missing URL stops here with a toast and leaves the entry
        // unused and the dialog untouched.
        if (TextUtils.isEmpty(resultsBean.getUrl())) {
            ToastShowView.showCenterToast("获取分享链接数据失败");
            return;
        } else {
            shareCommontEntry.setShareUrl(resultsBean.getUrl());
        }
        shareCommontEntry.setShareType(0);
        shareCommontEntry.setWeChatAndMoments(true);
        // The dialog keeps the context of the view that first opened it.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(mView.getCtx());
        }
        shareDialog.setShareContentEntry(shareCommontEntry);
        // If the dialog is already open, its entry is still replaced, but show is not called
        // again.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    @Override
    public void addOrDeleteAgree(FindPageItemBean resultsBean) {

        // A null bean is ignored silently, with no toast.
        if (resultsBean == null) {
            return;
        }

        // The content id keys both the analytics event and the request, so an item without one
        // cannot be liked.
        if (TextUtils.isEmpty(resultsBean.getContentId())) {
            ToastShowView.showCenterToast("此条不能点赞");
            return;
        }

        // 增加神策统计
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_content_id(resultsBean.getContentId());
        String act;
        // The action comes from the current state: an item already liked sends "del" and logs the
        // unlike event, otherwise it sends "add". The bean's flag is not changed here.
        if (resultsBean.isHadLike()) { // 已经赞过
            SensorsUtils.track("VallaVioUnlikeClick", builder);
            act = "del";
        } else {
            SensorsUtils.track("VallaVioLikeClick", builder);
            act = "add";
        }
        // The author id is sent as a string, and the content type is passed through unchanged.
        attentionModel.addOrDeleteAgree(resultsBean.getContentId(), resultsBean.getContentType(), String.valueOf(resultsBean.getFromId()), act, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // Success only notifies the view, which is left to update the item's like state
                // and count.
                mView.addOrDeleteAgreeSuccess();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the server message is shown to the user, then the view is told so it
                // can restore its state.
                ToastShowView.showCenterToast("失败：" + msg);
                mView.addOrDeleteAgreeError();
            }
        });
    }

    @Override
    public void addOrDeleteCollect(FindPageItemBean resultsBean) {
        if (resultsBean == null) {
            return;
        }
        if (TextUtils.isEmpty(resultsBean.getContentId())) {
            ToastShowView.showCenterToast("此条不能收藏");
            return;
        }
        // 增加神策统计
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_content_id(resultsBean.getContentId());
        String act;
        // Same rule as likes: a collected item sends "del" and the uncollect event, otherwise
        // "add".
        if (resultsBean.isHadCollect()) { // 已经收藏过
            SensorsUtils.track("VallaVioUncollectClick", builder);
            act = "del";
        } else {
            SensorsUtils.track("VallaVioCollectClick", builder);
            act = "add";
        }
        // Uses the same id, type and author fields as the like request, but through the collect
        // endpoint.
        attentionModel.addOrDeleteCollect(resultsBean.getContentId(), resultsBean.getContentType(), String.valueOf(resultsBean.getFromId()), act, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object o) {
                // As with likes, the bean's collect flag is left for the view to update.
                mView.addOrDeleteCollectSuccess();

            }

            @Override
            public void onFail(int code, String msg) {
                ToastShowView.showCenterToast("失败：" + msg);
                mView.addOrDeleteCollectError();
            }
        });
    }
}

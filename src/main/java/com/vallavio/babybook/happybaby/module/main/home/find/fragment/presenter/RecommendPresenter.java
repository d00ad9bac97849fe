/*
 * Presenter for the recommend feed that handles like toggles and item taps. A like toggle logs an
 * analytics event, sends "add" or "del" through the UserOptionManager singleton, and hands the
 * bean and its list position back to the view. Both callbacks skip a null view, so a reply that
 * arrives after detach is dropped. Taps are routed by content type: type 13 items go through their
 * ad protocol, type 10 opens the small-video page, and everything else opens a web page after
 * analytics are logged.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.presenter;

import android.text.TextUtils;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.URIUtils;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.business.useroption.UserOptionManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.RecommendContract;
import com.vallavio.babybook.mw.ProtocolParamsBean;

public class RecommendPresenter extends BasePresenter<RecommendContract.View> implements RecommendContract.presenter {


    @Override
    public void addOrCancelLike(FindPageItemBean bean, int pos) {
        if (bean == null) {
            return;
        }
        // The gate checks sourceId, while the analytics event and the request below both use
        // contentId.
        if (TextUtils.isEmpty(bean.getSourceId())) {
            ToastShowView.showCenterToast("此条不能收藏");
            return;
        }
        // 增加神策统计
        SensorBuilder builder = SensorBuilder.getBuilder()
                .setVallavio_content_id(bean.getContentId());
        String act;
        // An item already liked sends "del" with the unlike event; any other item sends "add" with
        // the like event.
        if (bean.isHadLike()) { // 已经赞过
            SensorsUtils.track("VallaVioUnlikeClick", builder);
            act = "del";
        } else {
            SensorsUtils.track("VallaVioLikeClick", builder);
            act = "add";
        }
        // The bean itself is not changed here; the view receives it on success and can update that
        // row.
        UserOptionManager.getInstance().addOrDeleteAgree(bean.getContentId(),
                bean.getContentType(), String.valueOf(bean.getFromId()), act, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The view may have been detached before the network reply arrives, so the
                        // callback does nothing in that case.
                        if (mView == null) return;
                        // Passing pos lets the view refresh only that row instead of the whole
                        // list.
                        mView.addOrCancelLikeSuccess(bean, pos);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (mView == null) return;
                        // Only the message reaches the view; the bean and position are not passed
                        // on failure.
                        mView.addOrCancelLikeError(msg);
                    }
                });
    }

    @Override
    public void jumpItemTarget(FindPageItemBean item, long tabId) {
        // Every branch below needs the view's context, so nothing happens without a view.
        if (mView == null) return;
        // Type 13 items carry their target in getAd() rather than in the item's own URL.
        if (item.getContentType() == 13) {
            FindPageItemBean.AdItemBean adInfo = item.getAd();
            if (adInfo == null) return;
            // The cc3d URI is reported only when it is present and not the literal "none".
            if (!TextUtils.isEmpty(adInfo.getCc3dUri()) &&
                    !"none".equals(adInfo.getCc3dUri())) {
                AdApiModel.getInstance().getVcOrCcUrl(adInfo.getCc3dUri());
            }
            ProtocolParamsBean protocol = adInfo.getProtocol();

            // Only fromType 2 logs the operation click; the title depends on tabId, where 0 gives
            // the first label and any other tab gives the second.
            if (adInfo.getFromType() == 2) {
                SensorBuilder builder = SensorBuilder.getBuilder();
                if (tabId == 0) {
                    builder.setVallavio_operation_title("首页精选瀑布流卡片");
                } else {
                    builder.setVallavio_operation_title("首页栏目瀑布流卡片");
                }
                SensorsUtils.track("VallaVioOperationClick", builder);
            }
            URIUtils.dispatch(mView.getCtx(), protocol);
        } else {
            // Non-ad items need a URL, including type 10, even though the video branch does not
            // use it.
            if (TextUtils.isEmpty(item.getUrl())) return;
            if (item.getContentType() == 10) {
                JumpUtils.jum2SmallVideoDetailActivity(mView.getCtx(), item.getContentId(), item.getContentType(), item.getBiz());
            } else {
                if (item.getContentType() == 5) {// 5是专题

                    SensorsUtils.onTopicTrack("瀑布流配置", "" + item.getSourceId(), item.getTitle());
                }
                // Every non-ad item except type 10 is tracked this way before the web page opens;
                // type 5 is tracked once more, as a topic, just above.
                SensorsUtils.onContentTrack(1, "瀑布流", item);
                JumpUtils.jump2WebCommon(mView.getCtx(), item.getUrl());
            }
        }
    }
}

/*
 * Turns list and like requests from ChildFragment into network calls and reports the outcome to
 * the attached view. Paging state lives here: pageNo is the page last requested, and totalPage is
 * the page count from the last successful response, with 0 meaning not yet known. A first-page
 * request resets pageNo to 1, while a load-more moves it forward and rolls it back if the request
 * fails. Likes go to UserOptionManager as add or del, according to the bean's current state. Each
 * callback checks that a view is still attached.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import android.text.TextUtils;

import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.business.useroption.UserOptionManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.HashMap;
import java.util.Map;

public class ChildPresenter extends BasePresenter<ChildContract.View> implements ChildContract.Presenter {
    private int pageNo = 1;
    private int pageSize = 10;
    private int totalPage = 0;
    ChildModel model = new ChildModel();

    @Override
    public void getDataList(boolean isLoadMore, int indexType, String friendIds) {
        if (mView == null) {
            return;
        }
        // Without a network the view gets onFail and the paging state stays untouched.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onFail();
            return;
        }
        if (isLoadMore) {
            // Stops before asking past the end. With totalPage 3 and pageNo 3, page 4 would exceed
            // the count, so the view is told there is no more data and no request is sent. While
            // totalPage is 0, load-more always proceeds.
            if (totalPage != 0 && (pageNo + 1) > totalPage) {// 加载没数据的页面，提示用户
                mView.onLoadMoreNoData();
                return;
            }
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, Object> dataMaps = new HashMap<>();
        // An empty friendIds requests the logged-in user's list, otherwise the given account's
        // list; type is the fragment's index plus one.
        dataMaps.put("accountId", StringUtils.isEmpty(friendIds)?AccountUtils.getLoginUserId(mView.getCtx()):friendIds);
        dataMaps.put("type", indexType);
        dataMaps.put("pageNo", pageNo);
        dataMaps.put("pageSize", pageSize);
        dataMaps.put("appId", 1);
        model.getDataList(dataMaps, new HttpCallBack<FindPageDataBean>() {
            @Override
            public void onSuccess(FindPageDataBean result) {
                if (result != null) {
                    // totalPage is updated even when the view has gone, so later paging still uses
                    // the latest count.
                    totalPage = result.getPages();
                }
                if (mView == null) {
                    return;
                }
                if (isLoadMore) {
                    mView.onLoadMoreSuccess(result);
                } else {
                    mView.onLoadSuccess(result);
                }
            }
            @Override
            public void onFail(int code, String message) {
                if (isLoadMore) {
                    // A failed next page is taken back, so the next load-more asks for the same
                    // page again.
                    pageNo--;
                }
                if (mView == null) {
                    return;
                }
                // First-page and load-more failures both reach the view.
                mView.onFail();
            }
        });
    }


    @Override
    public void addOrCancelLike(FindPageItemBean dataBeans, int position) {
        if (dataBeans == null) return;
        // Content without a source id cannot be liked, and the request is refused with a toast.
        if (TextUtils.isEmpty(dataBeans.getSourceId())) {
            ToastShowView.showCenterToast("此条不能收藏");
            return;
        }
        String type;
        SensorBuilder sensorBuilder = SensorBuilder
                .getBuilder().setVallavio_content_id(dataBeans.getContentId());

        // The current like state picks both the tracking event and the service action: content
        // already liked sends del, otherwise add.
        if (dataBeans.isHadLike()) {
            SensorsUtils.track("VallaVioUncollectClick", sensorBuilder);
            type = "del";
        } else {
            type = "add";
            SensorsUtils.track("VallaVioCollectClick", sensorBuilder);
        }
        UserOptionManager.getInstance().addOrDeleteAgree(dataBeans.getContentId(), dataBeans.getContentType(), String.valueOf(dataBeans.getFromId()), type
                , new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        if (mView == null) {
                            return;
                        }
                        mView.addOrCancelLikeSuccess(dataBeans, position);
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (mView == null) {
                            return;
                        }
                        mView.addOrCancelLikeError(message);
                    }
                });
    }

    @Override
    public void setOnTopicItemClick(FindPageItemBean dataBean, String friendIds) {
        // Topics without a URL are ignored. Otherwise the click is tracked with a label for the
        // own page or another person's page, and the URL opens in the attention web page.
        if (StringUtils.isEmpty(dataBean.getUrl())){
            return;
        }
        if (StringUtils.isEmpty(friendIds)){
            SensorsUtils.onTopicTrack("我的话题tab","" + dataBean.getSourceId(), dataBean.getTopicTitle());
        }else {
            SensorsUtils.onTopicTrack("个人主页话题tab","" + dataBean.getSourceId(), dataBean.getTopicTitle());
        }
        JumpUtils.jum2AttentionWebActivity(mView.getCtx(), dataBean.getUrl());
    }
}

/*
 * Loads one page of the topic list through the shared model singleton and sends the result to the
 * attached view. Every response is logged: a success as JSON, a failure with its code and message.
 * A failure also shows a center toast before the view is told, and the toast appears even when no
 * view is attached.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListContract;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareListModel;

public class TopicSquareListPresenter extends BasePresenter<TopicSquareListContract.View> implements TopicSquareListContract.Presenter {
    /**
     * TopicSquareListModel.getInstance() supplies the model, so every presenter instance makes its
     * requests through that shared model.
     */
    private TopicSquareListModel model = TopicSquareListModel.getInstance();

    @Override
    public void loadData(int page) {
        model.loadData(page, new HttpCallBack<TopicSquareListBean>() {
            @Override
            public void onSuccess(TopicSquareListBean bean) {
                LoggerUtils.e("话题列表成功：" + new Gson().toJson(bean));
                // The view may have been detached before the response arrived; in that case the
                // result is dropped after logging.
                if (mView == null) {
                    return;
                }
                mView.getTopicData(bean);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                LoggerUtils.e("话题列表失败：" + code + "==" + errorMsg);
                // The toast is shown before the mView check, so the user sees the error even if
                // the screen is already gone.
                ToastShowView.showCenterToast("话题列表失败：" + code + "==" + errorMsg);
                if (mView == null) {
                    return;
                }
                mView.getTopicDataError();
            }
        });
    }

}

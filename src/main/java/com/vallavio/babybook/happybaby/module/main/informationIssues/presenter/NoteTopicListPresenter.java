/*
 * Loads one page of note topics through the shared NoteTopicListModel and passes the bean to the
 * view. On failure it shows a centred toast with the server message and tells the view, so the
 * view can end its loading state.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListModel;

public class NoteTopicListPresenter extends BasePresenter<NoteTopicListContract.View> implements NoteTopicListContract.Presenter {

    /**
     * Shared model instance taken from getInstance(), not owned by this presenter.
     */
    private NoteTopicListModel model = NoteTopicListModel.getInstance();

    @Override
    public void loadData(int page) {
        model.loadData(page, new HttpCallBack<NoteTopicListBean>() {
            @Override
            public void onSuccess(NoteTopicListBean data) {
                // The request may finish after the view is gone, so the result is dropped.
                if (mView == null) {
                    return;
                }
                mView.getTopicData(data);
            }

            @Override
            public void onFail(int code, String errMsg) {
                // The toast is shown before the view check, so it still appears when the view is
                // already detached.
                ToastShowView.showCenterToast("话题列表失败：" + errMsg);
                if (mView == null) {
                    return;
                }
                mView.getTopicDataError();
            }
        });
    }
}

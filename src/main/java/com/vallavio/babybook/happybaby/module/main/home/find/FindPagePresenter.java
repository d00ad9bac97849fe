/*
 * Forwards find page requests from the view to the shared FindPageModel and routes each result to
 * the matching success or failure method of the attached view. The callbacks run on the main
 * thread and drop the result when no view is attached, so a response that arrives after detach
 * does nothing.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageHeaderBean;

public class FindPagePresenter extends BasePresenter<FindPageContract.View> implements FindPageContract.Presenter {

    private final FindPageModel mFindPageModel = FindPageModel.getInstance();

    @Override
    public void getFinPageHeaderData(int pregnancyStage) {
        mFindPageModel.getFinPageHeaderData(pregnancyStage, new HttpCallBack<FindPageHeaderBean>() {
            @Override
            public void onSuccess(FindPageHeaderBean o) {
                if (null == mView) return;
                mView.getFinPageHeaderSuccess(o);
            }

            @Override
            public void onFail(int code, String error) {
                if (null == mView) return;
                mView.getFinPageHeaderFailed(code, error);
            }
        });
    }

    @Override
    public void getFindPageTabData(int pregnancyStage, int pageNo, long columnId, long selectSubColumnId) {
        mFindPageModel.getFindPageTabData(pregnancyStage, pageNo, columnId, selectSubColumnId, new HttpCallBack<FindPageDataBean>() {
            @Override
            public void onSuccess(FindPageDataBean o) {
                if (null == mView) return;
                // The column ids are captured from the request and handed back with the data. This
                // lets the view tell which tab and sub-column the page belongs to, even when
                // several requests are in flight.
                mView.getFindPageDataSuccess(o, columnId, selectSubColumnId);
            }

            @Override
            public void onFail(int code, String error) {
                if (null == mView) return;
                mView.getFindPageDataFailed(code, error);
            }
        });
    }
}

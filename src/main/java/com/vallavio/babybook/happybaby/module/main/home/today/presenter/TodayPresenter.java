/*
 * Mediates between the today view and its data sources: each request method calls the shared
 * TodayModel singleton, or AppConfigManager for banners, with an anonymous callback that turns the
 * reply into a View callback with a success flag. Each callback checks mView first, so replies
 * that arrive while no view is attached are dropped. Failures pass on at most an error message;
 * error codes are never forwarded to the view.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.appUpdate.presenter.AppConfigManager;
import com.vallavio.babybook.happybaby.module.common.admodule.AdBannerBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.MensesOperationBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsResponseBean;
import com.vallavio.babybook.happybaby.module.main.home.today.model.TodayContract;
import com.vallavio.babybook.happybaby.module.main.home.today.model.TodayModel;

import java.util.List;

public class TodayPresenter extends BasePresenter<TodayContract.View> implements TodayContract.Presenter{

    private final TodayModel mTodayModel;

    /**
     * Every presenter shares the same TodayModel instance, so its Gson and Retrofit services are
     * reused.
     */
    public TodayPresenter() {
        this.mTodayModel = TodayModel.getInstance();
    }

    @Override
    public void getPhaseSummary(long showTimestamp) {
        mTodayModel.getPhaseSummary(showTimestamp, new HttpCallBack<TodayBabyInfoBean>() {
            @Override
            public void onSuccess(TodayBabyInfoBean bean) {
                if (mView != null) {
                    mView.onBabyInfoResult(true, null, bean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) {
                    // errorMsg is null when no stage is stored and the server's error text
                    // otherwise.
                    mView.onBabyInfoResult(false, errorMsg, null);
                }
            }
        });
    }

    @Override
    public void getNews() {
        mTodayModel.getNews(new HttpExtraCallBack<TodayNewsResponseBean>() {
            @Override
            public void onSuccess(TodayNewsResponseBean bean) {
                if (mView != null) {
                    // Only the youpinLive list is handed on; the rest of the response is not used
                    // here.
                    mView.onNewsResult(true, bean.youpinLive);
                }
            }

            @Override
            public void onFail(String error, TodayNewsResponseBean errorBean) {
                if (mView != null) {
                    // Failure carries no message, only a null list.
                    mView.onNewsResult(false, null);
                }
            }
        });
    }

    @Override
    public void mensesStart(long timestamps) {
        mTodayModel.mensesStart(timestamps, new HttpCallBack<MensesOperationBean>() {
            @Override
            public void onSuccess(MensesOperationBean bean) {
                if (mView != null) {
                    // 0 marks a menses start for the view; mensesEnd uses 1.
                    mView.onMensesResult(true, 0, null, bean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.onMensesResult(false, 0, errorMsg, null);
                }
            }
        });
    }

    @Override
    public void mensesEnd(long timestamps) {
        mTodayModel.mensesEnd(timestamps, new HttpCallBack<MensesOperationBean>() {
            @Override
            public void onSuccess(MensesOperationBean bean) {
                if (mView != null) {
                    mView.onMensesResult(true, 1, null, bean);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.onMensesResult(false, 1, errorMsg, null);
                }
            }
        });
    }

    @Override
    public void getBannerList(int bannerType) {
        // Banners come from AppConfigManager rather than TodayModel, with bannerType passed
        // through unchanged.
        AppConfigManager.getInstance().getBannerList(bannerType, new HttpCallBack<AdBannerBean>() {
            @Override
            public void onSuccess(AdBannerBean bean) {
                if (mView == null) {
                    return;
                }
                // A null wrapper counts as failure, but a non-null wrapper is reported as success
                // even when its banner list is null or empty.
                if (bean == null) {
                    mView.onBannerResult(false, null);
                    return;
                }

                List<BannerBean> bannerArr = bean.getBannerArr();
                mView.onBannerResult(true, bannerArr);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (mView != null) {
                    mView.onBannerResult(false, null);
                }
            }
        });
    }
}

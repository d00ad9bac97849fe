/*
 * Declares the model–view–presenter contract for the today screen: the view calls Presenter
 * methods, the presenter forwards them to a Model that answers through network callbacks, and the
 * presenter turns each reply into one View callback carrying a success flag.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.model;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.MensesOperationBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsResponseBean;

import java.util.List;

public interface TodayContract {

    interface Model{
        void getPhaseSummary(long showTimestamp, HttpCallBack<TodayBabyInfoBean> callBack);

        void getNews(HttpExtraCallBack<TodayNewsResponseBean> back);

        void mensesStart(long timestamps, HttpCallBack<MensesOperationBean> back);

        void mensesEnd(long timestamps, HttpCallBack<MensesOperationBean> back);
    }

    interface View extends BaseView{
        void onBabyInfoResult(boolean success, String msg, TodayBabyInfoBean bean);

        void onNewsResult(boolean success, List<TodayNewsBean> list);

        /**
         * type tells the two menses operations apart; TodayPresenter passes 0 for mensesStart and
         * 1 for mensesEnd, on both success and failure.
         */
        void onMensesResult(boolean success, int type, String msg, MensesOperationBean babyBean);

        void onBannerResult(boolean success, List<BannerBean> list);
    }

    interface Presenter{
        void getPhaseSummary(long showTimestamp);

        void getNews();

        void mensesStart(long timestamps);

        void mensesEnd(long timestamps);

        /**
         * Has no Model counterpart; TodayPresenter serves it through AppConfigManager instead.
         */
        void getBannerList(int bannerType);
    }
}

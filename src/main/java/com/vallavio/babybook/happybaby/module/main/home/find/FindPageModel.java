/*
 * Builds request parameters for the find page header and the tab lists, and sends them through one
 * shared Retrofit service. Callers reach it only through getInstance, which hands out a single
 * instance held by a nested class. Both requests run on an io thread and deliver to the supplied
 * callback on the Android main thread, so the callback can touch views directly.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.text.TextUtils;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindFragmentApi;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class FindPageModel extends BaseModel implements FindPageContract.Model {


    /**
     * Created once with the instance, so every request from this model shares the same service
     * proxy.
     */
    private final FindFragmentApi mFragmentApi = BaseNetworkFactory.getGlobalRetrofit(4).create(FindFragmentApi.class);

    private FindPageModel() {

    }

    /**
     * The JVM initialises the holder class on first access here, which creates exactly one
     * instance lazily and without explicit locking.
     */
    public static FindPageModel getInstance() {
        return FindPageModelHodler.instance;
    }

    @Override
    public void getFinPageHeaderData(int pregnancyStage, HttpCallBack<FindPageHeaderBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("pregnancyStage", pregnancyStage);
        params.put("privacyToken", Env.mofangDevId);
        mFragmentApi.getFinPageHeaderData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    @Override
    public void getFindPageTabData(int pregnancyStage, int pageNo, long columnId, long selectSubColumnId, HttpCallBack<FindPageDataBean> callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("columnId", columnId);
        params.put("secColumnId", selectSubColumnId);
        params.put("pageNo", pageNo);
        BabyBean babyBean = StageManager.getInstance().parseStageBean();
        // With no stage bean, or one without a timeline, the request falls back to stage 1, sends
        // no timeline and ignores the caller's pregnancyStage. For example, a user with no
        // timeline who asks for stage 3 is sent pregnancyStage=1. Otherwise both the timeline and
        // the caller's stage are sent.
        String timeline = babyBean != null ? babyBean.getTimeline() : "";
        if (TextUtils.isEmpty(timeline)) {
            params.put("pregnancyStage", 1);
        } else {
            params.put("timeline", timeline);
            params.put("pregnancyStage", pregnancyStage);
        }
        // The page size is fixed here, so callers control only which page is fetched, not how many
        // items it holds.
        params.put("pageSize", 10);
        params.put("privacyToken", Env.mofangDevId);
        mFragmentApi.getFindPageTabData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    private static class FindPageModelHodler {
        private static final FindPageModel instance = new FindPageModel();
    }
}

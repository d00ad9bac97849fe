/*
 * Builds and sends the today screen's network requests, first reading the current stage from
 * StageManager and failing early through the callback when none is stored. Phase summaries go out
 * as an AES-encrypted JSON string and come back as an encrypted string that is decrypted and
 * parsed with the shared Gson. News and menses calls pass the caller's callback straight in as the
 * Rx subscriber. Requests run on the io scheduler and deliver on the Android main thread, through
 * one lazily created instance that holds both Retrofit services.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.model;

import android.util.Log;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.MensesOperationBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayBabyInfoBean;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.TodayNewsResponseBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TodayModel extends BaseModel implements TodayContract.Model {

    /**
     * Holder idiom: instance is built on the first getInstance call, and JVM class initialisation
     * makes that creation happen once.
     */
    private static class TodayModelHolder {
        private static final TodayModel instance = new TodayModel();
    }

    public static TodayModel getInstance() {
        return TodayModelHolder.instance;
    }

    private final TodayHttpApi mApi;

    private final TodayNewsHttpApi mNewsApi;

    /**
     * Each service comes from a separately configured global Retrofit instance chosen by index.
     */
    private TodayModel() {
        mApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(TodayHttpApi.class);
        mNewsApi = BaseNetworkFactory.getOtherGlobalRetrofit(3).create(TodayNewsHttpApi.class);
    }

    private final Gson gson = new Gson();

    @Override
    public void getPhaseSummary(long showTimestamp, HttpCallBack<TodayBabyInfoBean> callBack) {
        BabyBean bean = StageManager.getInstance().parseStageBean();
        // With no stored stage no request is made; the caller gets onFail with code -1 and a null
        // message.
        if (bean == null) {
            if (callBack != null) {
                callBack.onFail(-1, null);
            }
            return;
        }

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("phase", bean.getPhase());

        // Only the fields of the current phase are sent; e.g. phase 2 sends phase,
        // babyExpectedBirthday and nowDate, while any other phase value sends just phase and
        // nowDate.
        if (bean.getPhase() == 1) {
            reqMap.put("lastMensesDate", bean.getLastMensesDate());
            reqMap.put("mensesDurationDay", bean.getMensesDurationDay());
            reqMap.put("mensesCycleDay", bean.getMensesCycleDay());
        } else if (bean.getPhase() == 2) {
            reqMap.put("babyExpectedBirthday", bean.getBabyExpectedBirthday());
        } else if (bean.getPhase() == 3) {
            reqMap.put("babyBirthday", bean.getBabyBirthday());
            reqMap.put("babyGender", bean.getBabyGender());
        }
        reqMap.put("nowDate", showTimestamp);

        // The request parameters are sent AES-encrypted as a single "reqData" field
        String encrypt = AESUtil.encrypt(gson.toJson(reqMap));
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("reqData", encrypt);

        mApi.getPhaseSummaryEncrypt(requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> response) {
                        // A null or empty data string leads to neither onSuccess nor onFail being
                        // called.
                        if (response.getData() != null && !response.getData().isEmpty()) {
                            String decrypt = AESUtil.decrypt(response.getData());
                            TodayBabyInfoBean bean = gson.fromJson(decrypt, TodayBabyInfoBean.class);
                            callBack.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFail(String error, BaseBean<String> errorBean) {
                        Log.d("xyc", "onSuccess: beerroran=" + error);
                        if (callBack != null) {
                            // Server errors are reported with code -1 and the error text; the
                            // error bean is not passed on.
                            callBack.onFail(-1, error);
                        }
                    }
                });
    }

    @Override
    public void getNews(HttpExtraCallBack<TodayNewsResponseBean> back) {
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean == null) {
            if (back != null) {
                // A missing stage is reported with an empty message and no bean.
                back.onFail("", null);
            }
            return;
        }

        Map<String, Object> request = new HashMap<>();
        // News query parameters: the stage's timeline id, a fixed platform and lemmaId, and the
        // app version code.
        request.put("timelineId", bean.getTimeline());
        request.put("platform", "android");
        request.put("lemmaId", 635);
        request.put("v", Env.versionCode);

        mNewsApi.getTodayNews(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back);
    }

    @Override
    public void mensesStart(long timestamps, HttpCallBack<MensesOperationBean> back) {
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean == null) {
            if (back != null) {
                back.onFail(-1,"");
            }
            return;
        }

        Map<String, Object> reqMap = new HashMap<>();
        // The chosen timestamp is sent as lastMensesDate together with the stage's id.
        reqMap.put("lastMensesDate", timestamps);
        reqMap.put("id", bean.getId());

        mApi.mensesStart(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back);
    }

    @Override
    public void mensesEnd(long timestamps, HttpCallBack<MensesOperationBean> back) {
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean == null) {
            if (back != null) {
                back.onFail(-1,"");
            }
            return;
        }

        Map<String, Object> reqMap = new HashMap<>();
        // Same shape as mensesStart, but the timestamp is sent as endMensesDate.
        reqMap.put("endMensesDate", timestamps);
        reqMap.put("id", bean.getId());

        mApi.mensesEnd(reqMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back);
    }
}

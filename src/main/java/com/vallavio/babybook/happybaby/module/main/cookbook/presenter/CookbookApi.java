/*
 * Fetches the keyword list for one category over Retrofit and reports the result through the
 * default EventBus, not through a return value. The request runs on the shared network scheduler,
 * and the callbacks run on the Android main thread, so subscribers get the event there. Each call
 * builds its own CookbookApi and its own SearchKeyEvent. Both callbacks change that same event
 * object before they post it.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook.presenter;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.cookbook.model.SearchKeyEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CookbookApi {

    /**
     * This is created once per instance, so each searchWordsOptions call, which builds a new
     * CookbookApi, creates its own service proxy.
     */
    public CookbookApiConfig api = BaseNetworkFactory.getOtherGlobalRetrofit(3).create(CookbookApiConfig.class);

    // what: 1 请求中，2 成功，3 失败
    public static void searchWordsOptions(int id) {
        Map<String, Object> map = new HashMap<>();
        // The category id is sent as the l1CateId query parameter through the QueryMap of the
        // service interface.
        map.put("l1CateId", id);
        CookbookApi cookbookApi = new CookbookApi();
        SearchKeyEvent event = new SearchKeyEvent();
        // Both callbacks capture this event, so the success and failure paths overwrite this first
        // state on the same object.
        event.setWhat(1);
        cookbookApi.api.searchWordsOptions(map)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> response) {
                        // A null body is handled as a failure (state 3) without setting code or
                        // msg, so subscribers cannot tell it apart from a server error by those
                        // fields.
                        if (response == null) {
                            event.setWhat(3);
                            EventBus.getDefault().post(event);
                            return;
                        }
                        // The keywords go into the third argument slot, where subscribers read
                        // them once the state is 2.
                        event.setArg3(response);
                        event.setWhat(2);
                        EventBus.getDefault().post(event);
                        LoggerUtils.e("获取大家都在搜关键词成功：", new Gson().toJson(response));

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // The error code and message are copied into the event so that subscribers
                        // can show or log them.
                        event.setMsg(msg);
                        event.setCode(code);
                        event.setWhat(3);
                        EventBus.getDefault().post(event);
                        LoggerUtils.e("获取大家都在搜关键词失败：", code + "--" + msg);
                    }
                });
    }
}

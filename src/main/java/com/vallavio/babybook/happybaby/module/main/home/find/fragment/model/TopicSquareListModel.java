/*
 * Acts as a singleton model for square topics: loadData builds the query, runs the request on the
 * io scheduler, and hands the result to the caller's HttpCallBack on the main thread.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TopicSquareListModel extends BaseModel implements TopicSquareListContract.Model {

    private TopicSquareListModel() {
    }

    public static TopicSquareListModel getInstance() {

        return NoteTopicListModelHodler.instance;
    }

    /**
     * Loading the holder on the first getInstance call builds the instance and its API client
     * once.
     */
    private static class NoteTopicListModelHodler {
        private static final TopicSquareListModel instance = new TopicSquareListModel();
    }

    private TopicSquareListApi topicSquareListApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(TopicSquareListApi.class);

    @Override
    public void loadData(int pageNo, HttpCallBack<TopicSquareListBean> loadHttpCallBack) {
        Map<String, Object> map = new HashMap<>();
        // The page size is fixed at 20, and pageNo is passed as given, with no range check.
        map.put("pageSize", 20);
        map.put("pageNo", pageNo);

        // The callback is the subscriber itself, so it receives both the emitted value and any
        // error.
        topicSquareListApi.topicSquarePage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loadHttpCallBack);

    }
}

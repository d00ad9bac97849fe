/*
 * Singleton model that loads one page of note topics through BabyRecordApi.getThemePage, sending a
 * fixed page size with the requested page number, subscribing on an IO thread and delivering to
 * the callback on the main thread.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NoteTopicListModel extends BaseModel implements NoteTopicListContract.Model {

    /**
     * Uses the Retrofit instance from getOtherGlobalRetrofit(6), the same one
     * PostDetailsEditorModel uses.
     */
    private BabyRecordApi babyRecordApi = BaseNetworkFactory.getOtherGlobalRetrofit(6).create(BabyRecordApi.class);

    private NoteTopicListModel() {
    }

    public static NoteTopicListModel getInstance() {
        return NoteTopicListModel.NoteTopicListModelHodler.instance;
    }

    private static class NoteTopicListModelHodler {
        private static final NoteTopicListModel instance = new NoteTopicListModel();
    }

    @Override
    public void loadData(int pageNo, HttpCallBack<NoteTopicListBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        // Page size is fixed, so each call asks for at most 20 topics and callers step pageNo to
        // get more.
        map.put("pageSize", 20);
        map.put("pageNo", pageNo);
        babyRecordApi.getThemePage(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }
}

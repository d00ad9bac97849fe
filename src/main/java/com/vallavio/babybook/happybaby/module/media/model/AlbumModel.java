/*
 * Singleton model that fetches album details on an IO thread and delivers them to the callback on
 * the main thread, and inherits comment posting, replying and listing from CommentModel.
 */
package com.vallavio.babybook.happybaby.module.media.model;

import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.media.bean.BabyAlbumBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlbumModel extends CommentModel implements AlbumContract.Model {
    public static AlbumModel getInstance() {
        return AlbumModelHolder.instance;
    }

    private final AlbumHttpApi albumHttpApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(AlbumHttpApi.class);

    private AlbumModel() {
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance and
     * its Retrofit service are built lazily and only once.
     */
    private static class AlbumModelHolder {
        private static final AlbumModel instance = new AlbumModel();
    }

    /**
     * 获取宝宝相册详情
     */
    public void getBabyAlbumDetail(long babyId, long playId, HttpCallBack<BabyAlbumBean> callBack) {
        albumHttpApi.getAlbumDetail(babyId, playId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }
}

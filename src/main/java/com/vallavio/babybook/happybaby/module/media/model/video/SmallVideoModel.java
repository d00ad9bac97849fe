/*
 * Singleton model for the short-video screen: it builds query maps for the video list and for
 * follow and unfollow, sends them through two Retrofit services made from the same factory index,
 * and runs each request on an IO thread with results delivered to the HttpCallBack on the main
 * thread.
 */
package com.vallavio.babybook.happybaby.module.media.model.video;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.AddFansBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFansAddApi;
import com.vallavio.babybook.happybaby.module.media.bean.video.SmallVideoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallVideoModel extends BaseModel implements SmallVideoContract.Model {
    private final SmallVideoHttpApi mApi;
    private final MyFansAddApi myFansAddApi;

    private SmallVideoModel() {
        mApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(SmallVideoHttpApi.class);
        myFansAddApi = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(MyFansAddApi.class);
    }

    public static SmallVideoModel getInstance() {
        return SmallVideoModelHolder.instance;
    }

    /**
     * Class initialization of the holder creates the one instance, and both of its services, on
     * the first getInstance call.
     */
    private static class SmallVideoModelHolder {
        private static final SmallVideoModel instance = new SmallVideoModel();
    }

    /**
     * 获取更多短视频列表
     */
    @Override
    public void getMoreVideoDetail(String contentId, int pageNo, int contentType, String biz, HttpCallBack<List<SmallVideoBean>> callBack) {
        // For contentId "v1", pageNo 2, contentType 1 and biz "b", the request carries pageNo=2,
        // contentType=1, site=VallaVio, biz=b and contentId=v1, in no fixed order because HashMap
        // order is unspecified. A null biz or contentId is rejected by Retrofit's QueryMap.
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", pageNo);
        map.put("contentType", contentType);
        map.put("site", "VallaVio");
        map.put("biz", biz);
        map.put("contentId", contentId);
        mApi.getMoreVideoDetail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    @Override
    public void addFocus(String friendId, HttpCallBack<AddFansBean> callBack) {
        // Same shape as deleteFocus except that act is add; appId is sent as the integer 1.
        Map<String, Object> map = new HashMap<>();
        map.put("act", "add");
        map.put("friendId", friendId);
        map.put("appId", 1);
        myFansAddApi.addFocus(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }

    @Override
    public void deleteFocus(String friendId, HttpCallBack<Object> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("act", "delete");
        map.put("friendId", friendId);
        map.put("appId", 1);
        myFansAddApi.deleteFocus(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callBack);
    }
}

/*
 * Issues the music network calls and reports their results through EventBus rather than return
 * values. Collection calls go through pccbabyApi, while track detail, play history and album
 * come-back go through mmbanApi. Each reporting method creates a fresh event, runs the request on
 * the shared network scheduler, and posts the event on the Android main thread. The event carries
 * code 2 with the bean on success and code 3 with the message on failure. Play history and album
 * come-back ignore their results.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.presenter.http;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.common.utils.TransBeanManager;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCheckCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCheckCollectionBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCollectionBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicUnCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicUnCollectionBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.PlayMusicBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.TrackDetailBeanEvent;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PlayMusicDetailModel {

    public MusicApiConfig mmbanApi;
    public MusicApiConfig pccbabyApi;//收藏

    /**
     * Both fields are proxies of the same interface built on different Retrofit instances, chosen
     * by the argument to getOtherGlobalRetrofit. Which methods each proxy serves is fixed by the
     * callers below.
     */
    public PlayMusicDetailModel() {
        mmbanApi = BaseNetworkFactory.getOtherGlobalRetrofit(1).create(MusicApiConfig.class);
        pccbabyApi = BaseNetworkFactory.getOtherGlobalRetrofit(2).create(MusicApiConfig.class);
    }

    /**
     * @des 收藏
     */
    public void musicCollection(Map<String, Object> userData) {
        MusicCollectionBeanEvent mEvent = new MusicCollectionBeanEvent();
        // Code 1 is set before the request but is never posted on its own. Each outcome overwrites
        // it before posting.
        mEvent.setWhat(1);
        // subscribeOn runs the request on the shared network scheduler, and observeOn delivers the
        // callbacks on the Android main thread, so every EventBus post here is made from the main
        // thread.
        pccbabyApi.musicCollection(userData)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<MusicCollectionBean>() {
                    @Override
                    public void onSuccess(MusicCollectionBean data) {
                        LoggerUtils.e("收藏成功：", new Gson().toJson(data));
                        // A null body still posts code 2, just with no payload. The uncollect and
                        // check methods put an empty bean in that case instead.
                        if (null == data) {
                            mEvent.setWhat(2);
                            EventBus.getDefault().post(mEvent);
                            return;
                        }
                        mEvent.setWhat(2);
                        mEvent.setArg3(data);
                        EventBus.getDefault().post(mEvent);
                    }

                    @Override
                    public void onFail(String httpMsg, MusicCollectionBean backCallBack) {
                        // Failures always carry a bean, an empty one when nothing came back, along
                        // with the HTTP message. This lets subscribers read arg3 without a null
                        // check.
                        if (null == backCallBack) {
                            backCallBack = new MusicCollectionBean();
                        } else {
                            LoggerUtils.e("收藏失败：", new Gson().toJson(backCallBack));
                        }
                        mEvent.setMsg(httpMsg);
                        mEvent.setWhat(3);
                        mEvent.setArg3(backCallBack);
                        EventBus.getDefault().post(mEvent);
                    }
                });
    }

    /**
     * @des 取消收藏
     */
    public void musicUnCollection(Map<String, Object> userData) {
        // The event is created per call and captured by the callback, so overlapping calls never
        // overwrite each other's event.
        MusicUnCollectionBeanEvent mEvent = new MusicUnCollectionBeanEvent();
        mEvent.setWhat(1);
        pccbabyApi.musicUnCollection(userData)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<MusicUnCollectionBean>() {
                    @Override
                    public void onSuccess(MusicUnCollectionBean data) {
                        LoggerUtils.e("取消收藏成功：", new Gson().toJson(data));
                        if (null == data) {
                            // A null body is replaced with an empty bean, so a success event
                            // always carries a payload.
                            data = new MusicUnCollectionBean();
                        }
                        mEvent.setWhat(2);
                        mEvent.setArg3(data);
                        EventBus.getDefault().post(mEvent);
                    }

                    @Override
                    public void onFail(String httpMsg, MusicUnCollectionBean backCallBack) {
                        if (null == backCallBack) {
                            backCallBack = new MusicUnCollectionBean();
                        } else {
                            LoggerUtils.e("取消收藏失败：", new Gson().toJson(backCallBack));
                        }
                        // The bare bean is posted before the wrapped event. Subscribers to the
                        // bean type therefore see failures as well, but they receive no success
                        // bean from this method.
                        EventBus.getDefault().post(backCallBack);
                        mEvent.setMsg(httpMsg);
                        mEvent.setWhat(3);
                        mEvent.setArg3(backCallBack);
                        EventBus.getDefault().post(mEvent);
                    }
                });
    }

    /**
     * Checks whether an item is collected, following the same scheme: code 2 with the result bean,
     * or code 3 with the message and a bean. On failure the bare bean is posted first.
     */
    public void musicCheckCollected(Map<String, Object> userData) {
        MusicCheckCollectionBeanEvent mEvent = new MusicCheckCollectionBeanEvent();
        mEvent.setWhat(1);
        pccbabyApi.musicCheckCollected(userData)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<MusicCheckCollectionBean>() {
                    @Override
                    public void onSuccess(MusicCheckCollectionBean data) {
                        LoggerUtils.e("检查是否收藏成功：", new Gson().toJson(data));
                        if (null == data) {
                            // As with uncollect, a null result becomes an empty bean rather than
                            // an empty event.
                            data = new MusicCheckCollectionBean();
                        }
                        mEvent.setWhat(2);
                        mEvent.setArg3(data);
                        EventBus.getDefault().post(mEvent);
                    }

                    @Override
                    public void onFail(String httpMsg, MusicCheckCollectionBean backCallBack) {
                        if (null == backCallBack) {
                            backCallBack = new MusicCheckCollectionBean();
                        } else {
                            LoggerUtils.e("检查是否收藏失败：", new Gson().toJson(backCallBack));
                        }
                        EventBus.getDefault().post(backCallBack);
                        mEvent.setMsg(httpMsg);
                        mEvent.setWhat(3);
                        mEvent.setArg3(backCallBack);
                        EventBus.getDefault().post(mEvent);
                    }
                });
    }


    /**
     * Fetches a single track through mmbanApi. HttpCallBack reports failures with a numeric code
     * and a message rather than a bean.
     */
    public void getTrackDetail(long trackID) {
        TrackDetailBeanEvent mEvent = new TrackDetailBeanEvent();
        mEvent.setWhat(1);
        mmbanApi.trackDetail(trackID)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<PlayMusicBean>() {
                    @Override
                    public void onSuccess(PlayMusicBean data) {
                        // A null body is reported as failure code 3 with no message or code, not
                        // as a success with no payload.
                        if (null == data ){
                            mEvent.setWhat(3);
                            EventBus.getDefault().post(mEvent);
                            return;
                        }
                        // The server bean is converted into the SDK's Track before it is posted,
                        // so subscribers always receive a Track for code 2.
                        Track track = TransBeanManager.getInstance().playMusicBeanToTrack(data);
                        mEvent.setArg3(track);
                        mEvent.setWhat(2);
                        EventBus.getDefault().post(mEvent);

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Both the message and the numeric code are copied onto the event, so
                        // subscribers can tell network failures apart.
                        mEvent.setMsg(msg);
                        mEvent.setCode(code);
                        mEvent.setWhat(3);
                        EventBus.getDefault().post(mEvent);
                        LoggerUtils.e("获取大家都在搜关键词失败：", code + "--" + msg);
                    }
                });
    }

    /**
     * Records play history: projectId carries albumId, and the map is sent as the request body
     * through the converter. Both callbacks are empty, so success or failure reaches no caller.
     */
    public void updatePlayHis(long albumId, int type) {
        Map<String, Object> userData = new HashMap<>();
        userData.put("projectId", albumId);
        userData.put("type", type);
        mmbanApi.updatePlayHis(userData)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(String httpMsg, Object backCallBack) {

                    }
                });
    }

    /**
     * Sends the album come-back report as form fields. browsedAt is the wall clock in milliseconds
     * when this method runs, not when the request is sent. As with play history, the result is
     * dropped.
     */
    public void sendAlbumComeBack(long albumId, long trackId) {
        Map<String, Object> userData = new HashMap<>();
        userData.put("albumId", albumId);
        userData.put("trackId", trackId);
        // deviceId is read from the shared Env field at call time, so it holds whatever value that
        // field has then.
        userData.put("deviceId", Env.mofangDevId);
        userData.put("browsedAt", System.currentTimeMillis());
        mmbanApi.sendAlbumComeBack(userData)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpExtraCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(String httpMsg, Object backCallBack) {

                    }
                });
    }


}

/*
 * Handles the "XMAudioPlayService" call from a web page by mapping its serviceAction onto
 * MusicPlayManager: play, pause, next, prev, update (report state) and openDetail. The params are
 * parsed with Gson into an XMWebProtocolBean. For play and openDetail, its play list is first
 * converted to SDK Track objects, saved as local history, and played from the requested track.
 * Each known branch writes "result" into the returned JSON; an unrecognised action returns an
 * empty object.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.bean.XMWebProtocolBean;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.TransBeanManager;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.main.audiosearch.model.XMWebProtocolBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.PlayMusicBean;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class XimalayaAudioPlayHandler extends JsHandler {

    private Gson mGson;

    @Override
    protected JSONObject onHandleJs(WebView view, JSONObject params, String callback) {
        // Gson is created lazily on the first call and reused afterwards.
        if (mGson == null) {
            mGson = new Gson();
        }
        XMWebProtocolBean bean = mGson.fromJson(params.toString(), XMWebProtocolBean.class);
        if (bean == null) {
            return null;
        }
        String serviceAction = bean.getServiceAction();
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        switch (serviceAction) {
            case "play": // 播放音乐
                playMusic(bean, json);
                break;
            case "pause": // 暂停播放
                pauseMusic(json);
                break;
            case "update": // 更新页面数据
                updateMusic(serviceAction, json, data);
                break;
            case "next": // 下一首
                MusicPlayManager.getInstance().playNextMusic();
                try {
                    json.put("result", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "prev": // 上一首
                MusicPlayManager.getInstance().playLastMusic();
                try {
                    json.put("result", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "openDetail": // 跳转播放详情
                openPlayDetail((Activity) view.getContext(), bean, json);
                break;
        }
        return json;
    }

    /**
     * Converts and saves the page's play list, then plays it from the requested track; it returns
     * quietly when there is no track or the converted list is empty.
     */
    private void updateLocalAndPlayList(XMWebProtocolBean bean) {
        List<PlayMusicBean> playList = bean.getPlayList();
        PlayMusicBean track = bean.getTrack();
        if (track == null) {
            return;
        }
        long trackId = track.getId();
        // 数据转换
        List<Track> trackList = TransBeanManager.getInstance().playListToTrackList(playList);
        if (trackList == null || trackList.size() == 0) {
            return;
        }
        // 本地保存
        MusicPlayManager.getInstance().savePlayHisListToLocal(trackList);
        // 播放
        int index = 0;
        // 遍历找到当前播放item
        for (int i = 0; i < trackList.size(); i++) {
            if (trackId == trackList.get(i).getDataId()) {
                index = i;
            }
        }
        MusicPlayManager.getInstance().playList(trackList, index);
    }

    /**
     * 刷新当前数据
     *
     * @param serviceAction 外部之前传递的参数 需要原数返回
     * @param json
     * @param data
     * @return
     */
    private JSONObject updateMusic(String serviceAction, JSONObject json, JSONObject data) {
        // Falling back to the last played music lets the page still get a track id when nothing is
        // current.
        Track currMusic = MusicPlayManager.getInstance().getCurrMusic();
        // 当前音乐为空取最后播放音乐
        if (currMusic == null) {
            currMusic = MusicPlayManager.getInstance().getLastPlayMusic();
        }
        Long trackId = null;
        if (currMusic != null) {
            trackId = currMusic.getDataId();
        }
        // State 1 means music is playing; 2 means it is not.
        int state = MusicPlayManager.getInstance().isPlayingMusic() ? 1 : 2;
        try {
            // With no known track, trackId is null, and org.json's put then removes the key, so
            // the reply has no trackId field.
            data.put("trackId", trackId);
            data.put("state", state);

            // The incoming serviceAction is echoed back inside data.
            data.put("serviceAction", serviceAction);
            json.put("result", "success");
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private JSONObject playMusic(XMWebProtocolBean bean, JSONObject json) {
        // 保存本地，更新数据
        updateLocalAndPlayList(bean);
        List<PlayMusicBean> playList = bean.getPlayList();

        PlayMusicBean infoBean = bean.getTrack();
        try {
            if (infoBean == null) {
                json.put("result", "failed");
                return json;
            }
            // 播放音乐
            long id = infoBean.getId();
            List<Track> xmTrackList = TransBeanManager.getInstance().playListToTrackList(playList);
            if (xmTrackList == null || xmTrackList.size() == 0) {
                json.put("result", "failed");
                return json;
            }
            // 本地保存
            MusicPlayManager.getInstance().savePlayHisListToLocal(xmTrackList);
            // 播放
            int index = 0;
            // 遍历找到当前播放item
            for (int i = 0; i < xmTrackList.size(); i++) {
                if (id == xmTrackList.get(i).getDataId()) {
                    index = i;
                }
            }
            MusicPlayManager.getInstance().playList(xmTrackList, index);
            // 发送当前播放状态
            XMWebProtocolBeanEvent xmWebProtocolBeanEvent = new XMWebProtocolBeanEvent();
            xmWebProtocolBeanEvent.setArg3(TransBeanManager.getInstance().playMusicBeanToTrack(infoBean));
            xmWebProtocolBeanEvent.setPlayIndex(index);
            EventBus.getDefault().post(xmWebProtocolBeanEvent);
            json.put("serviceAction", bean.getServiceAction());
            json.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 暂停播放
     *
     * @param json
     * @return
     */
    private JSONObject pauseMusic(JSONObject json) {
        MusicPlayManager.getInstance().pauseMusic();
        try {
            json.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 跳转音乐播放大页面
     *
     * @param activity
     * @param bean
     * @param json
     * @return
     */
    private JSONObject openPlayDetail(Activity activity, XMWebProtocolBean bean, JSONObject json) {
        // The list is saved and played before the jump; the detail page receives the track id as a
        // string.
        updateLocalAndPlayList(bean);
        PlayMusicBean infoBean = bean.getTrack();
        try {
            if (infoBean == null) {
                json.put("result", "failed");
                return json;
            }
            // 跳转大的播放页面
            JumpUtils.jum2PlayDetailActivity(activity, String.valueOf(infoBean.getId()), 1);
            json.put("result", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String action() {
        return "XMAudioPlayService";
    }
}

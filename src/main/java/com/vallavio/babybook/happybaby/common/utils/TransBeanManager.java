/*
 * Converts app beans to other bean types, including Ximalaya SDK Track objects. Gson writes the
 * source object to JSON and reads it back as the target type, so a field carries over when its
 * JSON name matches. One instance is created through a holder class on first getInstance call.
 * Album and data ids are set on top of that copy.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.SubColumnBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.PlayMusicBean;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Bean 转换管理类
 */
public class TransBeanManager {

    String TAG = TransBeanManager.class.getSimpleName();

    private TransBeanManager() {
    }

    public static TransBeanManager getInstance() {
        return SingleHolder.instance;
    }

    private static class SingleHolder {
        private static final TransBeanManager instance = new TransBeanManager();
    }


    private Gson mGson = new Gson();

    /**
     * Returns null when serialization or parsing throws; both log calls read model.getClass(), so
     * model must not be null.
     */
    private <A, B> B modelA2modelB(A model, Class<B> modelB) {
        B b = null;
        try {
            Gson gson = new Gson();
            String modelA = gson.toJson(model);
            b = gson.fromJson(modelA, modelB);
            Log.d(TAG, "modelA2B A=" + model.getClass() + " B=" + modelB + " 转换后=" + b);
        } catch (Exception e) {
            Log.e(TAG, "modelA2B Exception=" + model.getClass() + " " + modelB + " " + e.getMessage());
        }

        return b;
    }

    /**
     * PlayMusicBean 转 Track
     */
    public Track playMusicBeanToTrack(PlayMusicBean bean) {
        Track track = modelA2modelB(bean, Track.class);
        if (track == null) {
            return null;
        }
        // The album id and data id are set explicitly after the JSON copy, from the source bean's
        // getters.
        SubordinatedAlbum subordinatedAlbum = new SubordinatedAlbum();

        // 设置专辑id
        subordinatedAlbum.setAlbumId(bean.getAlbumId());
        track.setAlbum(subordinatedAlbum);

        // 设置节目id
        track.setDataId(bean.getId());

        return track;
    }

    public List<Track> playListToTrackList(List<PlayMusicBean> beans) {
        // Null or empty input returns null, not an empty list.
        if (beans == null || beans.size() == 0) {
            return null;
        }

        // Mutates the caller's beans so the JSON already carries dataId and album when it is read
        // back as Track objects.
        for (PlayMusicBean bean : beans) {
            bean.setDataId(bean.getId());
            SubordinatedAlbum subordinatedAlbum = new SubordinatedAlbum();
            subordinatedAlbum.setAlbumId(bean.getAlbumId());
            bean.setAlbum(subordinatedAlbum);
        }
        String json = mGson.toJson(beans);
        // The anonymous TypeToken subclass keeps the generic List<Track> type for Gson.
        Type type = new TypeToken<List<Track>>() {
        }.getType();

        List<Track> trackList = mGson.fromJson(json, type);

        return trackList;
    }


    public List<PageTabSlideBean> dataListToTabList(List<SubColumnBean> list) {
        // The same JSON round trip maps each SubColumnBean field onto the PageTabSlideBean field
        // with the same JSON name.
        String json = mGson.toJson(list);
        Type type = new TypeToken<List<PageTabSlideBean>>() {
        }.getType();

        List<PageTabSlideBean> trackList = mGson.fromJson(json, type);

        return trackList;
    }
}

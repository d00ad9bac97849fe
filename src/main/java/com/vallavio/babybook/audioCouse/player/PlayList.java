/*
 * Keeps the current track in a static field and moves it backward or forward by asking DBManager
 * for the previous, next or last stored track. getInstance builds the singleton lazily, but every
 * call also replaces the current track with the bean passed in, even when the instance already
 * exists. When a query returns null, the current track is kept, so past either end of the list the
 * same track comes back.
 */
package com.vallavio.babybook.audioCouse.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;

public class PlayList {
    private static MusicBean musicBean;
    private static PlayList instance;
    private final DBManager manager;
    int position;
    SharedPreferences sp;

    private PlayList(Context context) {
        manager = DBManager.getInstance(context);
    }

    public static PlayList getInstance(MusicBean bean, Context context) {
        musicBean = bean;
        if (instance == null) {
            synchronized (PlayList.class) {
                // Only the first call's context is used to reach DBManager.
                if (instance == null) {
                    instance = new PlayList(context);
                }
            }
        }
        return instance;
    }

    public MusicBean getPlayLast() {
        MusicBean bean = manager.quaryPreMusic(musicBean);
        if(bean!=null){
            musicBean=bean;
        }
        return musicBean;
    }

    public MusicBean getPlayNext() {
        MusicBean bean = manager.quaryNextMusic(musicBean);
        if(bean!=null){
            musicBean=bean;
        }
        return musicBean;
    }

    private MusicBean getPlaying() {
        return musicBean;
    }

    public MusicBean getLatsMusicID() {
        MusicBean bean = manager.selectLastNumData();
        if(bean!=null){
            musicBean=bean;
        }
        return musicBean;
    }

    public int getPlayingAudioID() {
        MusicBean bean = getPlaying();
        if(bean!=null){
            return bean.getId();
        }
        // Returns 0 when there is no current track.
        return 0;
    }

    public String getAudioTitle() {
        MusicBean bean = getPlaying();
        if(bean!=null){
            return bean.getTitle();
        }
        return null;
    }
}

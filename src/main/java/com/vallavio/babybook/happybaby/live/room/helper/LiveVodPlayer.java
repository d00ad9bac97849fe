package com.vallavio.babybook.happybaby.live.room.helper;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallavio.babybook.happybaby.live.room.IMLVBLiveRoomListener;

/**
 * Plays a recorded video (a replay or a short video) through the LiteAV VOD player and reports
 * its progress in seconds; player errors go to the room listener.
 */
public class LiveVodPlayer {

    public interface LiveVodPlayerListener {
        void onProgress(int cur, int total);

        void onEndPlay();

        void onPlayBegin();

        void onPlayLoading();

        void onIFrameReceive();

        void onDisconnect();
    }

    private final TXVodPlayer mPlayer;
    private LiveVodPlayerListener mListener;
    private IMLVBLiveRoomListener mErrorListener;
    private String mUrl;

    public LiveVodPlayer(Context context, TXCloudVideoView videoView) {
        mPlayer = new TXVodPlayer(context);
        mPlayer.setPlayerView(videoView);
        mPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                onEvent(event, param);
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }

    public void setListener(LiveVodPlayerListener listener) {
        mListener = listener;
    }

    public void setErrorListener(IMLVBLiveRoomListener listener) {
        mErrorListener = listener;
    }

    private void onEvent(int event, Bundle param) {
        if (event < 0) {
            if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT && mListener != null) {
                mListener.onDisconnect();
            }
            if (mErrorListener != null) {
                mErrorListener.onError(event, param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION), param);
            }
            return;
        }
        if (mListener == null) {
            return;
        }
        switch (event) {
            case TXLiveConstants.PLAY_EVT_PLAY_PROGRESS:
                mListener.onProgress(param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS), param.getInt(TXLiveConstants.EVT_PLAY_DURATION));
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_END:
                mListener.onEndPlay();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                mListener.onPlayBegin();
                break;
            case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                mListener.onPlayLoading();
                break;
            case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                mListener.onIFrameReceive();
                break;
            default:
                break;
        }
    }

    public void play(String url) {
        mUrl = url;
        mPlayer.stopPlay(true);
        mPlayer.startPlay(url);
    }

    /**
     * Plays the last video again from its start.
     */
    public void reload() {
        if (mUrl != null) {
            play(mUrl);
        }
    }

    public void seekTo(int second) {
        mPlayer.seek(second);
    }

    public void pause() {
        mPlayer.pause();
    }

    public void resume() {
        mPlayer.resume();
    }

    public void setRenderMode(int mode) {
        mPlayer.setRenderMode(mode);
    }

    public void stop() {
        mPlayer.stopPlay(true);
    }
}

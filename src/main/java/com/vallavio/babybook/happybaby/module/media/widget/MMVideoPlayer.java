/*
 * Wraps a TXCloudVideoView in a LiveManager to play a video URL, with a tap-to-pause layer, a
 * loading view and progress bar supplied by the host, and recovery from dropped streams. Playback
 * events from LiveVodPlayerListener drive the progress bar and loading animation, while
 * disconnects and stream errors with no network set mShouldRetry. The host must call initBar
 * before playback events arrive, call playUrl to start a video, and forward onResume, onPause,
 * onDestroy and netAvailable; a pending retry is then turned into a reload.
 */
package com.vallavio.babybook.happybaby.module.media.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.room.SimpleMLVBLiveRoomListener;
import com.vallavio.babybook.happybaby.live.room.helper.LiveManager;
import com.vallavio.babybook.happybaby.live.room.helper.LiveVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 描述	      小视频播放器
 */
public class MMVideoPlayer extends FrameLayout {

    //playerView
    private TXCloudVideoView mVideoView;
    private FrameLayout mLayoutPauseOrResume;
    private PlayerLoadingView mLoadingView;
    private ProgressBar mVideoProgressBar;
    /**
     * Flipped on each accepted tap and reset to true by onDestroy; it is also passed to
     * LiveManager on lifecycle pause and resume.
     */
    private boolean mIsVideoPlaying = true; //video play status
    private LiveManager mLiveManager;
    //暂停响应
    private ImageView mPauseIv;
    private MMVideoPlayListener mListener;
    /**
     * Set by onDisconnect, or by error -2301 with no network. Cleared by playUrl and by a reload
     * in onResume or netAvailable.
     */
    private boolean mShouldRetry = false; //是否应该重连
    /**
     * True between an onResume that is not blocked by the pause icon and the next onPause;
     * netAvailable reloads only while it is set.
     */
    private boolean mIsResume = false;

    public MMVideoPlayer(Context context) {
        this(context, null);
    }

    public MMVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mm_video_player, this);
        mLayoutPauseOrResume = findViewById(R.id.layout_pause_resume);
        mPauseIv = findViewById(R.id.iv_video_pause);
        mVideoView = findViewById(R.id.surface_container);

        // The context is cast to Activity, so creating this view from any other kind of context
        // throws ClassCastException.
        mLiveManager = new LiveManager((Activity) context, mVideoView);
        mLiveManager.setLiveVodPlayerListener(new LiveVodPlayer.LiveVodPlayerListener() {
            @Override
            public void onProgress(int pos, int duration) {
                // These callbacks use mVideoProgressBar and mLoadingView, which stay null until
                // initBar is called.
                mVideoProgressBar.setMax(duration);
                mVideoProgressBar.setProgress(pos);
            }

            @Override
            public void onEndPlay() {
                mVideoProgressBar.setProgress(0);
            }

            @Override
            public void onDisconnect() {
                mShouldRetry = true;
            }

            @Override
            public void onIFrameReceive() {
                if (null != mListener) {
                    mListener.onVideoBeginPlay();
                }
            }

            @Override
            public void onPlayBegin() {
                mLoadingView.stopAnimation();
                mVideoProgressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onPlayLoading() {
                mLoadingView.startAnimation();
                mVideoProgressBar.setVisibility(INVISIBLE);
            }
        });

        mLiveManager.setSimpleMLVBLiveRoomListener(new SimpleMLVBLiveRoomListener() {

            @Override
            public void onError(int errorCode, String errorMsg, Bundle extraInfo) {
                //拉流失败【-2301】：无网络时等待重连，否则重新拉流
                if (errorCode == -2301) {
                    if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
                        mShouldRetry = true;
                    } else {
                        // Error codes other than -2301 fall through with no action.
                        mLiveManager.reload(false);
                    }
                }
            }
        });
        initListener();

    }

    /**
     * 设置加载条和进度条
     */
    public void initBar(PlayerLoadingView playerLoading, ProgressBar videoProgressBar) {
        mLoadingView = playerLoading;
        mVideoProgressBar = videoProgressBar;
    }

    private void initListener() {
        mLayoutPauseOrResume.setOnClickListener(view -> onClickVideoStartOrPause());
    }

    public void onClickVideoStartOrPause() {
        // Taps rejected by ClickDetectionUtils.isFastClick are ignored, so a rapid double tap
        // cannot toggle twice.
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
        clickStartIcon();
    }

    private void clickStartIcon() {
        if (mIsVideoPlaying) {
            mLiveManager.onPause(true);
        } else {
            mLiveManager.onResume(true);
        }
        // The icon shows when the video was playing before this tap. Trace: playing true pauses,
        // shows the icon and becomes false; the next tap resumes, hides it and becomes true again.
        mPauseIv.setVisibility(mIsVideoPlaying ? VISIBLE : GONE);
        mIsVideoPlaying = !mIsVideoPlaying;
    }

    public void onResume() {
        // A visible pause icon means the user paused, so returning to the page keeps the video
        // paused; mIsResume also stays false, which keeps netAvailable from reloading.
        if (null != mPauseIv && mPauseIv.getVisibility() == VISIBLE) {
            return;
        }
        mIsResume = true;

        // A pending retry becomes a full reload only if the network is back; otherwise the manager
        // resumes with the current play state and mShouldRetry stays set.
        if (mShouldRetry && NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
            mShouldRetry = false;
            mLiveManager.reload(true);
        } else {
            mLiveManager.onResume(mIsVideoPlaying);
        }
    }

    public void onPause() {
        mIsResume = false;
        mLiveManager.onPause(mIsVideoPlaying);
    }

    public void onDestroy() {
        mLiveManager.onDestroy();
        mVideoProgressBar.setProgress(0);
        mVideoProgressBar.setMax(0);
        // Resetting to the playing state and hiding the icon lets the next video start unpaused
        // and keeps onResume from being blocked.
        mIsVideoPlaying = true;
        mPauseIv.setVisibility(GONE);
    }


    /**
     * set play url
     */
    public void playUrl(String playUrl) {
        // A new URL drops any retry left pending by the previous stream.
        mShouldRetry = false;
        RoomInfoBean roomInfoBean = new RoomInfoBean();
        roomInfoBean.replayUrl = playUrl;
        // Only replayUrl and playStatus are set on the bean before it is handed to onAdd.
        roomInfoBean.playStatus = 4;
        mLiveManager.onAdd(roomInfoBean);
    }

    /**
     * 当前页，播放失败之后，网络又恢复了，需要重新播放
     */
    public void netAvailable() {
        // Reloads only when a failure is pending and the page is in the foreground. mShouldRetry
        // is cleared, so a later onResume does not reload again.
        if (mShouldRetry && mIsResume) {
            mShouldRetry = false;
            mLiveManager.reload(true);
        }
    }

    public void setVideoPlayListener(MMVideoPlayListener l) {
        this.mListener = l;
    }

    public interface MMVideoPlayListener {

        public void onVideoBeginPlay();
    }
}

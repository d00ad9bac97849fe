/*
 * Embeds a video player that owns one MediaPlayer at a time, draws it on a TextureView surface,
 * and lays a control bar, progress bars, a retry panel and a loading panel over it. Playback
 * begins at the surface: onSurfaceTextureAvailable calls openVideoCheckNetwrok, which builds a new
 * player in openVideo and calls prepareAsync. onPrepared then reads the duration, starts a Timer
 * and calls play. Player callbacks, button clicks and seek-bar events all land in this one object
 * and coordinate through mCurrentState, which play, pause, seekTo and the time getters check
 * through isPlayState. The Timer thread only posts messages to a main-looper Handler, which
 * redraws time and progress and shows or hides the controls. When the surface is destroyed, the
 * player is released and its position saved, and the next onPrepared seeks there instead of
 * playing.
 */
package com.vallavio.babybook.garden.widget;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.pc.framwork.utils.network.NetworkUtils;

import com.imofan.android.develop.sns.MFSnsShare;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.ui.FixedTextureVideoView;
import com.vallavio.babybook.common.ui.VideoHorSeerBar;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements every player listener, the surface listener, and the click and seek listeners of its
 * own controls. Each callback therefore reads and writes the same fields, above all mCurrentState,
 * and the order in which those callbacks arrive decides what the user sees.
 */
@SuppressLint("NewApi")
public class VideoPlayerViewerNew extends RelativeLayout implements
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,  MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,MediaPlayer.OnSeekCompleteListener,
        TextureView.SurfaceTextureListener,View.OnClickListener,SeekBar.OnSeekBarChangeListener{


    /**
     * Values of mCurrentState, all set inside this class. openVideo moves IDLE, then INITIALIZED,
     * then PREPARING. onPrepared sets PREPARED, and play and playOrPause switch between PLAYING
     * and PAUSE. onCompletion sets COMPLETED, errors set ERROR, and stop, stopParam and release
     * set END.
     */
    public static final int STATE_PLAYING = 4;

    public static final int STATE_PAUSE = 5;

    private static final int STATE_ERROR = -1;

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARING = 2;

    private static final int STATE_PREPARED = 3;

    private static final int STATE_INITIALIZED = 1;

    private static final int STATE_COMPLETED = 6;

    private static final int STATE_END = 7;

    /**
     * Message codes for mHandler. SHOW_MSG and HIDE_MSG both go to showOrHidenController, which
     * tells them apart by comparing with SHOW_MSG. PROGRESS_MSG is also passed as the timer period
     * in resetUpdateTimer, so progress ticks every 222 ms.
     */
    private static final int SHOW_MSG = 0;

    private static final int HIDE_MSG = 111;

    private static final int PROGRESS_MSG = 222;

    /**
     * Made from the SurfaceTexture in onSurfaceTextureAvailable and handed to each new player in
     * openVideo. It is null before the first surface appears and after onSurfaceTextureDestroyed
     * releases it.
     */
    private Surface mSurface;
    /**
     * The Timer runs on its own thread and only posts PROGRESS_MSG, so the UI work it triggers
     * still happens on the main looper.
     */
    private Timer mUpdateTimer;
    private TimerTask mTimerTask;

    /**
     * Latest buffering percent, 0 to 100, from onBufferingUpdate. It feeds the secondary progress
     * and the no-network cut-off in offestNotNetControl.
     */
    private int mSecProgress;

    /**
     * One-shot flag read by play(): when it is set, play() starts the player, pauses it at once
     * through playOrPause and hides the cover, then clears the flag.
     */
    private boolean isStartPause = false;
    /**
     * Set to true when the surface is destroyed; within this class only the setter clears it.
     */
    private boolean isPlayViewDestory = false;
    /**
     * True while offestNotNetControl has paused playback for lack of network. While it is set,
     * taps on the video area do not toggle the controls.
     */
    private boolean isNotNetWorkPause = false;
    /**
     * While false, offestNotNetControl may pause playback near the end of the buffered data. stop
     * and offestNotNetToHaveNetControl set it back to true.
     */
    private boolean isNetWorkNet = true;
    /**
     * Becomes true once buffering reports 100%. The whole stream is then loaded, and the
     * no-network check is skipped.
     */
    private boolean isBufferEnd = false;

    private LinearLayout ll_try;

    private int mCurrentState = STATE_IDLE;

    private MediaPlayer mediaPlayer;
    private FixedTextureVideoView textureView;
    private ImageView pause,expand,mute,shrink;
    /**
     * mProgressSeekBar is the draggable bar inside controller_layout. mProgressSeekBar2 is the
     * disabled bar in hide_progress_layout, shown while the controls are hidden. setProgressBar
     * writes the same values to both.
     */
    private VideoHorSeerBar mProgressSeekBar;
    private SeekBar mProgressSeekBar2;
    private TextView media_current_time,media_totle_time;

    private Context context;
    private boolean isMute = false;
    private FrameLayout progress_bar_layout;
    private LinearLayout ll_ontouch_control_visible_hide;
    private RelativeLayout controller_layout, re_media_seekbar_parent;
    private String url;
    private FrameLayout hide_progress_layout;
    protected PowerManager pm;
    /**
     * The back, expand and shrink buttons call this without a null check, as do onCompletion in
     * landscape and onError before preparation finishes. It has to be set before any of those can
     * happen.
     */
    private MediaPlayerImpl mediaPlayerListenr;
    private MediaInforStartListener mediaInforStartListener;
    private ShareListener shareListener;
    private ImageView iv_cover;
    private ImageView iv_l_back;
    private ProgressBar progress;
    private LinearLayout network_tips;
    private String videoTitle;
    /**
     * Wake lock created anew by each keepscreenUp and released in releaseWakeLock. Pausing,
     * completion, errors, stop and surface loss release it.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * isSurfaceReact and surfaceReactProgress carry the playback position across a surface
     * destroy. onSurfaceTextureDestroyed fills them, and the next onPrepared seeks to
     * surfaceReactProgress instead of calling play(). setUrl zeroes the position so it never
     * applies to a different video.
     */
    private boolean isSurfaceReact = false;
    private int surfaceReactProgress = 0;
    /**
     * Set by onCompletion and cleared by pausing. While it is set, a start through playOrPause
     * records the replay event.
     */
    private boolean isCompleted = false;

    /*-------分享 开始---------*/
    private VideoShareListaner videoShareListaner;
    /**
     * Calls shareListener first, if one is set, then maps the clicked view id to a share constant
     * for videoShareListaner. That listener must be set when one of these four ids is clicked; any
     * other id gets only the first callback.
     */
    private View.OnClickListener onShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shareListener != null) {
                shareListener.shareCallBack();
            }
            switch (v.getId()) {
                case R.id.videoplay_share_ll_weixin_circle:
                    videoShareListaner.share(MFSnsShare.SHARE_WECHAT_FRIEND);
                    break;
                case R.id.videoplay_share_ll_weixin:
                    videoShareListaner.share(MFSnsShare.SHARE_WECHAT);
                    break;
                case R.id.videoplay_share_ll_qq:
                    videoShareListaner.share(MFSnsShare.SHARE_TENCENT);
                    break;
                case R.id.videoplay_share_ll_sina_weibo:
                    videoShareListaner.share(MFSnsShare.SHARE_SINA);
                    break;
            }
        }
    };
    /*---分享 结束----*/

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        // The Handler runs on the main looper, so Timer ticks posted from another thread can touch
        // views here. Show and hide messages also refresh the play button icon, because its image
        // depends on both playing state and orientation.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MSG:
                case HIDE_MSG:
                    showOrHidenController(msg.what);
                    setPlayBtn();
                    break;
                case PROGRESS_MSG:
                    updatePlayTime();
                    updateProgress();
                    break;
            }
        };
    };

    /**
     * Stays -1 until onPrepared calls getDuration. updateProgress treats any value of zero or less
     * as 0% progress.
     */
    private int videoDuration = -1;

    // 记录上次更新进度条
    private int lastProgress = -1;

    // 记录上次更新二级进度条的进度
    private int lastSecondProgress = -1;

    /**
     * Start offset in ms that play() seeks to and then clears. The retry button sets it from
     * errorCurrentPos so playback resumes where the error struck.
     */
    private int mSecStart;

    /**
     * Delay in ms before the controls hide themselves while playing.
     */
    private static final int SHOW_DELETE_TIME = 5000;

    /**
     * Tracks whether controller_layout is showing. Only showOrHidenController and the stop paths
     * change it.
     */
    private boolean isShow = false;
    private TextView tv_video_title;

    /**
     * All three constructors end in initView, so the layout and listeners exist however the view
     * is created.
     */
    public VideoPlayerViewerNew(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }
    /**
     * Private, yet errorControl and offestNotNetToHaveNetControl reach it on another instance,
     * since access is per class.
     */
    private MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }
    public boolean isNetWorkNet() {
        return isNetWorkNet;
    }
    private void setNetWorkNet(boolean isWifi) {
        this.isNetWorkNet = isWifi;
    }
    private void setNotNetWorkPause(boolean isNotNetWorkPause) {
        this.isNotNetWorkPause = isNotNetWorkPause;
    }

    public boolean isStartPause() {
        return isStartPause;
    }

    public void setStartPause(boolean isStartPause) {
        this.isStartPause = isStartPause;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
    private int getmSecProgress() {
        return mSecProgress;
    }

    public VideoPlayerViewerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerViewerNew(Context context) {
        super(context);
        initView(context);
    }

    public boolean isPlayViewDestory() {
        return isPlayViewDestory;
    }

    public void setPlayViewDestory(boolean isPlayViewDestory) {
        this.isPlayViewDestory = isPlayViewDestory;
    }

    public ImageView getPause() {
        return pause;
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    private String coverImage = "";
    public void setCoverImage(String coverImage){
        this.coverImage = coverImage;
    }
    /**
     * Does nothing while coverImage is empty, its default, so a cover shows only after
     * setCoverImage gives a non-empty address.
     */
    public void coverImageDisplay(){
        if(!TextUtils.isEmpty(coverImage) && iv_cover!=null){
            ImageLoaderUtils.displayImage(coverImage, iv_cover, null);
            iv_cover.setVisibility(View.VISIBLE);
        }
    }
    public void covetImageGone(){
        if(iv_cover!=null){
            iv_cover.setVisibility(View.GONE);
        }
    }
    public void setProgressVisible(){
        if(progress!=null){
            progress.setVisibility(View.VISIBLE);
        }
    }
    public void setProgressGone(){
        if(progress!=null){
            progress.setVisibility(View.GONE);
        }
    }
    public void setImgVisible(){
        if(pause!=null){
           pause.setVisibility(View.VISIBLE);
        }
    }


    public FrameLayout getProgress_bar_layout() {
        return progress_bar_layout;
    }

    public MediaPlayerImpl getMediaPlayerListenr() {
        return mediaPlayerListenr;
    }

    public ImageView getIv_l_back() {
        return iv_l_back;
    }

    public LinearLayout getLl_try() {
        return ll_try;
    }

    public void setLl_try(LinearLayout ll_try) {
        this.ll_try = ll_try;
    }

    public TextView getTv_video_title() {
        return tv_video_title;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // The layout has to be inflated into this view before any findViewById below can return
        // its children.
        this.mCurrentState = STATE_IDLE;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.play_and_controller_view_new, this);
        // 拦截本控件的点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        textureView = (FixedTextureVideoView) findViewById(R.id.play_view);
        RelativeLayout video_play_root = (RelativeLayout) findViewById(R.id.video_play_root);
        controller_layout = (RelativeLayout) findViewById(R.id.controller_layout);
        pause = (ImageView) findViewById(R.id.btn_pause);
        // The play button is visible from the start, so the user can tap it before any playback
        // state exists.
        pause.setVisibility(View.VISIBLE);
        media_current_time = (TextView) findViewById(R.id.media_currentTime);
        media_totle_time = (TextView) findViewById(R.id.durtain_text);
        expand = (ImageView) findViewById(R.id.btn_expand);
        mute = (ImageView) findViewById(R.id.btn_mute);
        shrink = (ImageView) findViewById(R.id.btn_shrink);
        re_media_seekbar_parent = (RelativeLayout) findViewById(R.id.re_media_seekbar_parent);
        // The listener installed here reads mProgressSeekBar only when a touch arrives. That works
        // because the next line assigns the field before any touch.
        enlargeSeekBar();
        mProgressSeekBar = (VideoHorSeerBar) findViewById(R.id.media_progress);
        mProgressSeekBar2 = (SeekBar) findViewById(R.id.media_progress_hide);
        // Disabled so the thin bar only displays progress and takes no drags.
        mProgressSeekBar2.setEnabled(false);
        hide_progress_layout = (FrameLayout) findViewById(R.id.hide_progress_layout);
        // Controls start hidden, so the thin progress layout is the one shown.
        hide_progress_layout.setVisibility(View.VISIBLE);
        progress_bar_layout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        network_tips = (LinearLayout) findViewById(R.id.network_tips);
        final TextView network = (TextView) findViewById(R.id.btn_network);
        progress = (ProgressBar) findViewById(R.id.progress);
        // Returns false, so the root only logs touches and lets them pass on to other handlers.
        video_play_root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
        LogUtils.i("cww","video_play_root_click");
                return false;
            }
        });
        ll_try = (LinearLayout) findViewById(R.id.ll_try);
        findViewById(R.id.btn_try).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the retry panel, stores the position saved in onError as the start offset,
                // and reopens. play() seeks there once the new player is prepared.
                ll_try.setVisibility(View.GONE);
                setStartMSec(errorCurrentPos);
                openVideoCheckNetWrokOut();

            }
        });
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_l_back = (ImageView) findViewById(R.id.iv_l_back);
        iv_l_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does the same as the shrink button: it tells the listener and
                // shows the expand button again.
                mediaPlayerListenr.onShrik();
                setExpendBtn(false);
            }
        });
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        textureView.setSurfaceTextureListener(this);
        ll_ontouch_control_visible_hide = (LinearLayout) findViewById(R.id.ll_ontouch_control_visible_hide);
        ll_ontouch_control_visible_hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mediaInforStartListener!=null){
                    mediaInforStartListener.onScreenClick();
                }
                // Toggles the controls only while playing, paused or prepared and not paused for
                // network loss. Visible controls hide at once; hidden ones show, with a 5 s
                // auto-hide if playing.
                if(!isNotNetWorkPause && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE|| mCurrentState== STATE_PREPARED)){
                    if(isShow){
                        sendHideLi();
                    }else {
                        sendShowOrHideMsg();
                    }
                }
            }
        });
        pause.setOnClickListener(this);
        shrink.setOnClickListener(this);
        expand.setOnClickListener(this);
        mute.setOnClickListener(this);
        network.setOnClickListener(this);
        // Only the visible bar gets the seek listener; the hidden thin bar is display only.
        mProgressSeekBar.setOnSeekBarChangeListener(this);

    }

    /**
     * 分享按钮监听
     * @param videoShareListaner
     */
    public void setVideoShareListaner(VideoShareListaner videoShareListaner) {
        this.videoShareListaner = videoShareListaner;
    }

    /**
     * 标题显示
     *
     * @param isPortrait 是否竖屏
     */
    public void setTittleViewForPortOrland(boolean isPortrait) {
        if(tv_video_title==null){
            return;
        }
        // Casts to RelativeLayout.LayoutParams, so the title's parent must be a RelativeLayout.
        // Landscape uses 19sp text with 40dp left and 20dp top margins; portrait uses 15sp with
        // 12dp and 10dp. setTextSize(float) takes scaled pixels.
        LayoutParams lp = (LayoutParams) tv_video_title.getLayoutParams();
        if(!isPortrait){
            tv_video_title.setTextSize(19);
            lp.leftMargin = DisplayUtils.convertDIP2PX(context, 40);
            lp.topMargin = DisplayUtils.convertDIP2PX(context, 20);
        }else{
            tv_video_title.setTextSize(15);
            lp.leftMargin = DisplayUtils.convertDIP2PX(context, 12);
            lp.topMargin = DisplayUtils.convertDIP2PX(context, 10);
        }
        tv_video_title.setLayoutParams(lp);
    }

    public void setUrl(String url) {
        // The url must be set before the surface becomes available, because
        // onSurfaceTextureAvailable opens whatever url holds and does nothing while it is empty.
        surfaceReactProgress = 0;
        this.url = url;
    }
    private String getUrl() {
        return url;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    //选择是否静音
    public void setMute(boolean isMute){
        // Only stores the choice; play() applies it through setMuteEnabled once the player is
        // running.
        this.isMute=isMute;
    }

    /*播放状态监听器*/
    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }
    /**
     * 当前状态是否为播放状态
     *
     * @return
     */
    private boolean isPlayState() {
        // Any other state counts as usable while a player exists. For example, STATE_COMPLETED
        // passes, which lets playOrPause restart a finished video. STATE_PREPARING does not, so
        // clicks during loading do nothing.
        if (mediaPlayer == null || mCurrentState == STATE_ERROR
                || mCurrentState == STATE_END
                || mCurrentState == STATE_PREPARING) {
            return false;
        }
        return true;
    }

    /**
     * 释放播放器
     */
    private void release() {
        // Resets before releasing, and sets STATE_END only when there was a player. With no player
        // the state stays as it was.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_END;
        }
    }

    public void sendShowOrHideMsg() {
        // Shows the controls at once and cancels any pending hide. It re-arms the 5 s hide only
        // while playing, so controls shown while paused stay up until tapped.
        mHandler.sendEmptyMessage(SHOW_MSG);
        mHandler.removeMessages(HIDE_MSG);
        if(mCurrentState == STATE_PLAYING){
            mHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
        }
    }
    private void removeHideMsg(){
        mHandler.removeMessages(HIDE_MSG);
    }

    public void sendHideLiOut() {
        sendHideLi();
    }
    /**
     * 发送隐藏控制界面的的Msg
     */
    private void sendHideLi(){
        mHandler.sendEmptyMessage(HIDE_MSG);
    }

    /**
     * 停止播放
     *
     */
    public void stop(boolean isDestroy) {
        // Clears the network and buffer flags and empties both bars before dealing with the
        // player, so nothing from the old video shows if playback restarts.
        isBufferEnd=false;
        isNotNetWorkPause = false;
        isNetWorkNet = true;
        ll_try.setVisibility(View.GONE);
        hide_progress_layout.setVisibility(View.GONE);
        mProgressSeekBar.setProgress(0);
        mProgressSeekBar2.setProgress(0);
        mProgressSeekBar.setSecondaryProgress(0);
        mProgressSeekBar2.setSecondaryProgress(0);
        // With isDestroy false the player is kept but reset, and the state becomes STATE_END, so
        // play, pause and seek do nothing until openVideo creates a new one.
        if(isDestroy){
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        mCurrentState = STATE_END;
        setPlayBtn();
        pause.setVisibility(View.GONE);
        controller_layout.setVisibility(View.GONE);
        // The timer stops before the Handler queue is cleared, so no new progress tick can be
        // queued after removeCallbacksAndMessages. Pending show, hide and progress messages are
        // then dropped.
        stopUpdateTimer();
        releaseWakeLock();
        mHandler.removeCallbacksAndMessages(null);
        isShow = false;
        Log.i("YY", "被停了");
    }
    /*停了，但有些东西没销毁*/
    private void stopParam(){
        // Same UI and flag reset as stop, minus the player handling and wake-lock release. It
        // serves onSurfaceTextureDestroyed, which has already released the player by then.
        isBufferEnd=false;
        isNotNetWorkPause = false;
        isNetWorkNet = true;
        ll_try.setVisibility(View.GONE);
        hide_progress_layout.setVisibility(View.GONE);
        mProgressSeekBar.setProgress(0);
        mProgressSeekBar2.setProgress(0);
        mProgressSeekBar.setSecondaryProgress(0);
        mProgressSeekBar2.setSecondaryProgress(0);
        setPlayBtn();
        pause.setVisibility(View.GONE);
        controller_layout.setVisibility(View.GONE);
        mCurrentState = STATE_END;
        stopUpdateTimer();
        mHandler.removeCallbacksAndMessages(null);
        isShow = false;
    }

    /**
     * 前后台切换时触发函数
     */
    public void qiehuanStop() {
        // Detaches the display and resets the player to its idle state; mCurrentState is left as
        // it was.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.reset();
        }
    }
    private void qiehuanStart(){
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.start();
        }
    }
    /**
     * 开始播放
     */
    public void play() {
        if (isPlayState()) {
            textureView.onStart();
            mediaPlayer.start();
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mCurrentState = STATE_PLAYING;
            // Seeks only after the state is PLAYING, so onSeekComplete calls start again. With
            // mSecStart at zero this seeks to the beginning, so play() starts from mSecStart
            // rather than resuming; playOrPause is the path that resumes in place.
            seekTo(mSecStart);
            mSecStart = 0;
            updatePlayTime();
            updateProgress();
            setMuteEnabled(isMute);
            // When isStartPause is set, playOrPause sees a playing player and pauses it, so the
            // video stops on its first frame with the cover hidden.
            if(isStartPause){
                if(iv_cover!=null){
                    iv_cover.setVisibility(GONE);
                }
                playOrPause();
                isStartPause=false;
            }
            keepscreenUp(context);

        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Unlike playOrPause, this keeps the wake lock and leaves the play button icon unchanged.
        if (isPlayState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            textureView.onPause();
            mCurrentState = STATE_PAUSE;
            removeHideMsg();
            Log.i("TAG", "stopped");
        }
    }

    /**
     * 暂停或播放
     */
    private void playOrPause() {
        // Pausing releases the wake lock and clears isCompleted. Starting takes audio focus and a
        // wake lock again; after completion, start begins the stream from its start and records
        // the replay event. The button icon is refreshed in every case, even when isPlayState
        // fails.
        if (isPlayState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                textureView.onPause();
                mCurrentState = STATE_PAUSE;
                removeHideMsg();
                releaseWakeLock();
                isCompleted = false;
            } else {
                mediaPlayer.start();
                textureView.onStart();
                ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                mCurrentState = STATE_PLAYING;
                keepscreenUp(context);
                if(isCompleted){
                    EventConfig.onExtEvent(context, 9314);//从播放完毕到再次播放
                }
            }
        }
        setPlayBtn();
    }

    /**
     * 获取视频总时长
     */
    private int getDuration() {
        // Also writes the total-time label. When the state is not usable it returns -1 and leaves
        // videoDuration and the label untouched.
        if (isPlayState()) {
            videoDuration = mediaPlayer.getDuration();
            media_totle_time.setText(formatPlayTime(videoDuration));
            return videoDuration;
        }
        return -1;
    }

    /**
     * 获取当前播放时间
     */
    private int getCuttentPosition() {
        if (isPlayState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 切换播放位置
     *
     * @param progress
     */
    private void seekTo(int progress) {
        if (isPlayState()) {
            mediaPlayer.seekTo(progress);
        }
    }

    private void setStartMSec(int mSec){
        mSecStart = mSec;
    }

    /**
     * 获取 播放是否播放
     */
    //true播放，false未播放
    private boolean isPlaying() {
        if (isPlayState() && mediaPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    public void setPlayBtn() {
        // Picks the pause or play icon by playing state, in a portrait or landscape variant. Both
        // branches make the button visible.
        if (isPlaying()) {
            if (isScreenOriatationPortrait(context)) {
                pause.setImageResource(R.drawable.video_pause);
            } else {
                pause.setImageResource(R.drawable.hengping_pause);
            }
            pause.setVisibility(View.VISIBLE);
        } else {
            if (isScreenOriatationPortrait(context)) {
                pause.setImageResource(R.drawable.video_play);
            } else {
                pause.setImageResource(R.drawable.hengping_play);
            }
            pause.setVisibility(View.VISIBLE);
        }
    }

    public void setExpendBtn(boolean isExpend) {
        // Expanded shows shrink and hides expand; collapsed does the reverse.
        if (isExpend) {
            Instrumentation inst  = new Instrumentation();
            inst.setInTouchMode(false);
            expand.setVisibility(View.GONE);
            shrink.setVisibility(View.VISIBLE);
        } else {
            expand.setVisibility(View.VISIBLE);
            shrink.setVisibility(View.GONE);
        }
    }
    public boolean getMuteState() {
        return isMute;
    }
    private void setMuteEnabled(boolean isMute) {
        // Both branches call start() only while playing, so toggling mute leaves a paused player
        // paused. mediaPlayer must not be null here.
        if (isMute) {
            mute.setImageResource(R.drawable.video_mute);
            this.isMute = isMute;
            mediaPlayer.setVolume(0.0f, 0.0f);
            if (mCurrentState == STATE_PLAYING) {
                mediaPlayer.start();
            }
        } else {
            mute.setImageResource(R.drawable.video_notmute);
            this.isMute = isMute;
            mediaPlayer.setVolume(1.0f, 1.0f);
            if (mCurrentState == STATE_PLAYING) {
                mediaPlayer.start();
            }
        }
    }

    private String formatPlayTime(long duration) {
        String strDuration = "";
        // "mm:ss" formats a Date, so minutes wrap each hour: 3725000 ms shows "02:05". The pattern
        // is resolved in UTC.
        SimpleDateFormat playTimeFormat = new SimpleDateFormat("mm:ss");
        playTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        strDuration = playTimeFormat.format(new Date(duration));
        return strDuration;
    }

    private void setProgressBar(int primaryProgress, int secondProgress) {
        // Clamps both values to 0 to 100. A bar is written only when the new value is larger than
        // the last one, yet the last value is always recorded. After a seek back from 60 to 30,
        // the bar stays at 60 for one tick and moves to 31 on the next.
        if (primaryProgress < 0) {
            primaryProgress = 0;
        }
        if (primaryProgress > 100) {
            primaryProgress = 100;
        }
        if (secondProgress < 0) {
            secondProgress = 0;
        }
        if (secondProgress > 100) {
            secondProgress = 100;
        }
        if (lastProgress < primaryProgress) {
            mProgressSeekBar.setProgress(primaryProgress);
            mProgressSeekBar2.setProgress(primaryProgress);
        }
        if (lastSecondProgress < secondProgress) {
            mProgressSeekBar.setSecondaryProgress(secondProgress);
            mProgressSeekBar2.setSecondaryProgress(secondProgress);
        }
        lastProgress = primaryProgress;
        lastSecondProgress = secondProgress;
    }

    private void updatePlayTime() {
        int cpos = getCuttentPosition();
        media_current_time.setText(formatPlayTime(cpos));
    }

    private void updateProgress() {
        // Uses the cached videoDuration rather than asking the player. For example, a position of
        // 30000 ms in a 120000 ms video gives 30000*100/120000 = 25. After drawing, it runs the
        // no-network check with the same numbers.
        int duration = videoDuration;
        int cpos = getCuttentPosition();
        int primaryProgress = 0;
        if (duration > 0) {
            primaryProgress = cpos * 100 / duration;
        }
        int secondProgress = mSecProgress;
        setProgressBar(primaryProgress, secondProgress);
        offestNotNetControl(duration, cpos);
    }
    private void offestNotNetControl(int duration, int cpos) {
        // Pauses once playback reaches 75% of the buffered part while the network is flagged down.
        // For example, a duration of 100000 ms at 40% buffered gives a buffered end of 40000 ms,
        // so the pause fires at a position of 30000 ms. With 0% buffered, the index stays 0 and
        // nothing pauses. The timer is stopped here, so offestNotNetToHaveNetControl must restart
        // it.
        if(isBufferEnd){
            return;
        }
        if(!isNetWorkNet){
            float endPlayPercent = (float) getmSecProgress()/(float)100;
            float millSecEndPlayPercent = duration*endPlayPercent;
            float controlEndIndex = 0;
            if(millSecEndPlayPercent > 0){
                controlEndIndex = (float) cpos/millSecEndPlayPercent;
            }
            if(controlEndIndex>=0.75){
                ToastUtils.show(context, "无网络连接");
                stopUpdateTimer();
                mediaPlayer.pause();
                mCurrentState = STATE_PAUSE;
                progress_bar_layout.setVisibility(View.VISIBLE);
                isNotNetWorkPause = true;
            }
        }else {
            isNotNetWorkPause = false;
        }
    }
    public void openVideoCheckNetWrokOut(){
        openVideoCheckNetwrok();
    }
    /**
     * Returns true for URLs starting with "http". Other URLs enter STATE_ERROR, report
     * STATE_NOT_PLAY_ERROR to the listener if one is set, and return false.
     */
    public boolean openVideoCheck() {
        // An empty url returns false without changing state or calling the listener. The prefix
        // test is case-insensitive and also matches "https".
        if (TextUtils.isEmpty(url)) {
            return false;
        }else {
            if(url.toLowerCase().startsWith("http")){
                return true;
            }else {
                mCurrentState = STATE_ERROR;
                if(mediaPlayerListenr !=null){
                    mediaPlayerListenr.onError(MediaPlayerImpl.STATE_NOT_PLAY_ERROR);
                }
                return false;
            }
        }
    }

    private void openVideoCheckNetwrok(){
        // The title is set even when nothing opens. Only a non-empty http url with a network
        // opens. A non-http url enters STATE_ERROR and reports it; an http url with no network
        // just hides the tips and controls and leaves the state alone.
        if(!TextUtils.isEmpty(videoTitle)){
            tv_video_title.setText(videoTitle);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }else {
            if (NetworkUtils.isNetworkAvailable(context) && url.toLowerCase().startsWith("http")) {
                openVideo();
            } else {
                network_tips.setVisibility(View.GONE);
                controller_layout.setVisibility(View.GONE);
                if(!(url.toLowerCase().startsWith("http"))){
                    mCurrentState = STATE_ERROR;
                    if(mediaPlayerListenr !=null){
                        mediaPlayerListenr.onError(MediaPlayerImpl.STATE_NOT_PLAY_ERROR);
                    }
                }
            }
        }
    }

    private void openVideo() {
        try {
            LogUtils.i("cww", "mediaPlayer=======" + mediaPlayer);
            // Any previous player is reset and released first, so each call starts from a fresh
            // player with this object as its only listener.
            release();
            network_tips.setVisibility(View.GONE);
            progress_bar_layout.setVisibility(View.VISIBLE);
            hide_progress_layout.setVisibility(View.VISIBLE);
            mediaPlayer = new MediaPlayer();
            mCurrentState = STATE_IDLE;
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setDataSource(url);
            mCurrentState = STATE_INITIALIZED;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // mSurface is whatever onSurfaceTextureAvailable last made. prepareAsync returns at
            // once, and the flow goes on in onPrepared or onError.
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException ex) {
            ex.printStackTrace();
            mCurrentState = STATE_ERROR;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            mCurrentState = STATE_ERROR;
        } catch (IllegalStateException ex){
            ex.printStackTrace();
            mCurrentState = STATE_ERROR;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    private void showOrHidenController(int msgControll) {
        // The tap area changes height with the controls. In portrait it is 170dp when shown and
        // 205dp when hidden; in landscape it is Env.screenWidth minus 43dp when shown and
        // Env.screenWidth when hidden. After completion the thin bar stays hidden too.
        ViewGroup.LayoutParams lp = ll_ontouch_control_visible_hide.getLayoutParams();
        if (msgControll == SHOW_MSG) {
            if(isScreenOriatationPortrait(context)){
                lp.height = DisplayUtils.convertDIP2PX(context, 170);
            }else {
                lp.height = Env.screenWidth - DisplayUtils.convertDIP2PX(context, 43);
            }
            controller_layout.setVisibility(View.VISIBLE);
            hide_progress_layout.setVisibility(View.GONE);
            isShow = true;
        } else {
            if(isScreenOriatationPortrait(context)){
                lp.height = DisplayUtils.convertDIP2PX(context, 205);
            }else {
                lp.height = Env.screenWidth ;
            }
            isShow = false;
            controller_layout.setVisibility(View.GONE);
            hide_progress_layout.setVisibility(View.VISIBLE);
            if(mCurrentState==STATE_COMPLETED){
                hide_progress_layout.setVisibility(View.GONE);
            }
        }
        ll_ontouch_control_visible_hide.setLayoutParams(lp);
    }

    //停掉定时器
    public void stopUpdateTimer() {
        // Cancels both the Timer and its task and nulls them, so repeated calls do nothing more.
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    private void resetUpdateTimer() {
        // Stops any earlier timer first, so only one ever posts. The first tick fires at once,
        // then every 222 ms.
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(PROGRESS_MSG);
            }
        };
        mUpdateTimer.schedule(mTimerTask, 0, PROGRESS_MSG);
    }

    /**
     * Error codes for onError: STATE_NOT_PLAY_ERROR for a url that does not start with http,
     * STATE_PLAY_ERROR for a player error before preparation completes. onShrik and onExpend come
     * from the buttons and from completion in landscape.
     */
    public static interface MediaPlayerImpl {
        /**地址不可播放*/
        public static final int STATE_NOT_PLAY_ERROR=1;
        /**准备阶段播放出错*/
        public static final int STATE_PLAY_ERROR=2;
        public void onShrik();
        public void onExpend();
        public void onError(int errorState);
    }

    /**
     * Optional; each call is null-checked. onCompletion fires at the end, mediaInforStart on the
     * first rendered frame, mediaInforError on MEDIA_INFO_UNKNOWN, and onScreenClick on taps on
     * the video area.
     */
    public static interface MediaInforStartListener{
        public void onCompletion();
        public void mediaInforStart();
        public void mediaInforError();
        public void onScreenClick();
    }

    public static interface ShareListener{
        public void shareCallBack();
    }

    public void errorControl(VideoPlayerViewerNew vpl){
        // Works on the given view, not necessarily this one, and only if it still holds a player.
        // It resets that player, sets it to idle, re-applies its url (which zeroes the saved
        // surface position) and reopens it through the network check.
        if(vpl!=null){
            MediaPlayer mp = vpl.getMediaPlayer();
            if(mp!=null){
                mp.reset();
                vpl.setmCurrentState(STATE_IDLE);
                vpl.setUrl(vpl.getUrl());
                vpl.openVideoCheckNetwrok();
            }
        }
    }

    public void offestNotNetToHaveNetControl(VideoPlayerViewerNew vpl){
        // Resumes a view paused by offestNotNetControl. It marks it playing, clears both network
        // flags, hides the loading panel, starts its player and restarts the timer that the pause
        // stopped. The view must still hold a player.
        if(vpl!=null){
            MediaPlayer mp = vpl.getMediaPlayer();
            vpl.setmCurrentState(STATE_PLAYING);
            vpl.setNetWorkNet(true);
            vpl.setNotNetWorkPause(false);
            vpl.getProgress_bar_layout().setVisibility(View.GONE);
            mp.start();
            vpl.resetUpdateTimer();
        }
    }

    /**
     * 让进度条的响应区域变大
     */
    private void enlargeSeekBar() {
        // Touches from 33dp above the bar's top to 20 px below its bottom go to the seek bar. y is
        // moved to the bar's vertical centre and x is made relative to the bar, clamped to its
        // width. For a bar at left 50 and 300 wide, a touch at x 20 becomes 0 and one at x 400
        // becomes 300. Touches outside the band return false.
        re_media_seekbar_parent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                mProgressSeekBar.getHitRect(rect);
                if (event.getY() >= (rect.top - DisplayUtils.convertDIP2PX(context,33)) && event.getY() <= rect.bottom+20) {
                    float y = rect.top + rect.height() / 2;
                    float x = event.getX() - rect.left;
                    if (x < 0) {
                        x = 0;
                    } else if (x > rect.width()) {
                        x = rect.width();
                    }
                    MotionEvent me = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(), x, y,
                            event.getMetaState());
                    return mProgressSeekBar.onTouchEvent(me);
                }
                return false;
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mCurrentState = STATE_PREPARED;
        if(isSurfaceReact){
            //在播放界面被销毁后恢复播放时（曾被销毁过）
            //必须先设定好播放点
            isSurfaceReact =false;
            progress_bar_layout.setVisibility(View.GONE);//关进度条
            mediaPlayer.seekTo(surfaceReactProgress);//先切换界面显示在进度处(已在destory设为当前播放进度）
            surfaceReactProgress = 0;//进度置零
            resetUpdateTimer();
            return;//设定后不继续执行
        }
        MusicPlayerService.musicPlayerService.conflictPlay();
        getDuration();
        resetUpdateTimer();
        play();
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.d("onCompletiononCompletiononCompletiononCompletiononCompletion");
        mCurrentState = STATE_COMPLETED;
        isCompleted = true;
        releaseWakeLock();
        if(mediaInforStartListener!=null){
            mediaInforStartListener.onCompletion();
        }
        if (mp != null) {
            mp.getCurrentPosition();
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            NetworkUtils.isNetworkAvailable(context);
        }
        removeHideMsg();
        if(isShow){
            sendHideLi();
        }
        hide_progress_layout.setVisibility(View.GONE);
        pause.setVisibility(View.GONE);
        if(!isScreenOriatationPortrait(context)){
            mediaPlayerListenr.onShrik();
            setExpendBtn(false);
        }
    }

    /**
     * Releases any earlier lock first, then takes a new one that is not reference counted, so one
     * release drops it however often acquire ran. Failures are only printed.
     */
    private void keepscreenUp(Context view) {
        try {
            if (view != null) {
                releaseWakeLock();
                mWakeLock = ((PowerManager) view.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Snake");
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void releaseWakeLock() {
        try {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mSecProgress = percent;
        isBufferEnd = mSecProgress >=100;
    }
    /**
     * Position captured when an error strikes during playback; the retry button hands it to play()
     * through mSecStart.
     */
    private int errorCurrentPos = 0;
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 准备前及准备阶段报错，直接回调播放出错
        if(mCurrentState == STATE_PREPARING || mCurrentState==STATE_IDLE || mCurrentState==STATE_INITIALIZED){
            mCurrentState = STATE_ERROR;
            mediaPlayerListenr.onError(MediaPlayerImpl.STATE_PLAY_ERROR);
        }else {
            mCurrentState = STATE_ERROR;
            ll_try.setVisibility(View.VISIBLE);
            if(mediaPlayer!=null){
                errorCurrentPos = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
            releaseWakeLock();
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.i("MEDIA", "what===" + what + "state==" + mCurrentState);
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START: // 开始渲染视频第一帧
                if(mediaInforStartListener!=null){
                    mediaInforStartListener.mediaInforStart();
                }
                if (progress_bar_layout.isShown()) {
                    progress_bar_layout.setVisibility(View.GONE);
                    textureView.setVisibility(View.VISIBLE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                if (!progress_bar_layout.isShown()) {
                    progress_bar_layout.setBackgroundResource(android.R.color.transparent);
                    progress_bar_layout.setVisibility(View.VISIBLE);
                }
                return true;
            }
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (progress_bar_layout.isShown()) {
                    progress_bar_layout.setVisibility(View.GONE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                Log.i("TAG", "未知错误");
                if(mediaInforStartListener!=null){
                    mediaInforStartListener.mediaInforError();
                }
                return true;
            default:
                break;
        }
        return false;
    }
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Relayout is requested only once the player reports non-zero dimensions.
        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            requestLayout();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        Log.i("TAG", "播放界面可见");
        openVideoCheckNetwrok();
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        isSurfaceReact=true;
        // The saved position comes from the bar's percent, so it is exact only to 1% of the
        // duration. For example, 37 on a 200000 ms video gives 74000 ms. It has to be read before
        // stopParam sets the bar to 0.
        float surfaceReactCurrentProgress = mProgressSeekBar.getProgress();
        surfaceReactProgress = (int) (videoDuration *(surfaceReactCurrentProgress/100));//备份播放进度
        if(mediaPlayer!=null){
            mediaPlayer.reset();
            Log.i("TAG", "界面被销毁====stop");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer=null;
        }
        isPlayViewDestory=true;
        stopParam();//已停，剩余销毁
        Log.i("TAG", "界面被销毁");
        releaseWakeLock();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if(mCurrentState==STATE_PLAYING){
            mp.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pause:
                if(iv_cover!=null){
                    iv_cover.setVisibility(GONE);
                }
                playOrPause();
                break;
            case R.id.btn_expand:
                mediaPlayerListenr.onExpend();
                setExpendBtn(true);
                break;
            case R.id.btn_shrink:
                mediaPlayerListenr.onShrik();
                setExpendBtn(false);
                break;
            case R.id.btn_mute:
                if (isMute) {
                    setMuteEnabled(false);
                } else {
                    setMuteEnabled(true);
                }
                break;
            case R.id.btn_network:
                openVideo();//直接打开即可
                break;
        }
        sendShowOrHideMsg();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        removeHideMsg();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.i("snake", "onStopTrackingTouch" + seekBar);
        float seekBarCurrent = seekBar.getProgress();
        float toSeekTo = (videoDuration
                * (seekBarCurrent / 100));
        if (mediaPlayer != null) {
            if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE) {
                mediaPlayer.seekTo((int) toSeekTo);
            }
        }
        if (isShow) {
            if (mCurrentState == STATE_PLAYING) {
                mHandler.sendEmptyMessageDelayed(HIDE_MSG, 5000);
            }
        }
    }

    public void setMediaInforStartListener(MediaInforStartListener mediaInforStartListener) {
        this.mediaInforStartListener = mediaInforStartListener;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Gives the view a rounded-rectangle outline of the given radius. Its size comes from the
     * view's global visible rect, so a partly clipped view gets a smaller outline, always anchored
     * at 0,0.
     */
    public static class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

        private final float mRadius;

        public TextureVideoViewOutlineProvider(float radius) {
            mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            Rect selfRect = new Rect(0, 0,  rect.right - rect.left - 0,
                    rect.bottom - rect.top - 0);
            outline.setRoundRect(selfRect, mRadius);
        }
    }

    /**
     * Receives the share constant that onShareClick chose for the clicked button.
     */
    public static interface VideoShareListaner {
        public void share(int sharePlateform);
    }
}

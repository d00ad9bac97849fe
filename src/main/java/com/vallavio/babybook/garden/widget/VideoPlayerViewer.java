/*
 * Plays one network video inside a layout that holds a texture view, a loading overlay, a retry
 * panel and a controller bar, and builds a fresh MediaPlayer each time playback opens. When the
 * texture's surface becomes available, the code checks the URL and the network, creates a player
 * on that surface and prepares it asynchronously. onPrepared then reads the duration and starts a
 * timer that posts ticks to a main-thread Handler, which refreshes the time label and both seek
 * bars. The same Handler shows and hides the controller, hiding it five seconds after a show while
 * playing. mCurrentState follows the player's lifecycle and gates play, pause, seek and position
 * reads through isPlayState. Host code hears about full-screen taps and errors through
 * MediaPlayerImpl, and about rendering, completion and screen taps through
 * MediaInforStartListener.
 */
package com.vallavio.babybook.garden.widget;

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

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.ui.FixedTextureVideoView;
import com.vallavio.babybook.common.ui.VideoHorSeerBar;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The view registers itself as every MediaPlayer callback, as the texture listener, as the click
 * handler for the control buttons and as the seek bar listener, so all playback events arrive on
 * this one instance.
 */
public class VideoPlayerViewer extends RelativeLayout implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer
        .OnBufferingUpdateListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer
        .OnSeekCompleteListener, TextureView.SurfaceTextureListener, View
        .OnClickListener, SeekBar.OnSeekBarChangeListener {
    private Context context;

    private FixedTextureVideoView textureView;
    /**
     * Created in onSurfaceTextureAvailable and released in onSurfaceTextureDestroyed; openVideo
     * hands it to the player, so a player opened with no surface available gets null here.
     */
    private Surface mSurface;

    /**
     * The timer and its task are always replaced or cancelled together through resetUpdateTimer
     * and stopUpdateTimer.
     */
    private Timer mUpdateTimer;
    private TimerTask mTimerTask;
    /**
     * Full-area tap target; showOrHidenController changes its height so it does not cover the
     * controller bar while that bar is shown.
     */
    private LinearLayout ll_ontouch_control_visible_hide;
    /**
     * Draggable bar inside the controller. Both bars take a percentage from 0 to 100, not
     * milliseconds.
     */
    private VideoHorSeerBar mProgressSeekBar;
    /**
     * Mirror bar shown in hide_progress_layout while the controller is hidden; it is disabled in
     * initView so only the main bar takes drags.
     */
    private SeekBar mProgressSeekBar2;
    private ImageView pause;
    private TextView media_current_time;
    private TextView media_totle_time;
    private ImageView expand;
    private ImageView mute;
    private ImageView shrink;
    private LinearLayout network_tips;
    private RelativeLayout controller_layout;
    private ProgressBar progress;
    private FrameLayout progress_bar_layout;
    private RelativeLayout re_media_seekbar_parent;
    private PowerManager.WakeLock mWakeLock;
    protected PowerManager pm;
    private String url;
    /**
     * When true, the next play() call starts the player and then pauses it at once through
     * playOrPause, after which the flag is cleared.
     */
    private boolean isStartPause = false;
    private FrameLayout hide_progress_layout;
    /**
     * Set to true when the surface is destroyed; the host reads it through the getter.
     */
    private boolean isPlayViewDestory = false;
    /**
     * True after the offline check paused playback near the end of the buffered data; while set,
     * taps on the screen do not toggle the controller.
     */
    private boolean isNotNetWorkPause = false;
    /**
     * When false, each progress tick runs the offline check in offestNotNetControl; stop,
     * stopParam and offestNotNetToHaveNetControl set it back to true.
     */
    private boolean isNetWorkNet = true;
    /**
     * True once buffering has reported 100 percent; the whole video is then loaded and the offline
     * check is skipped.
     */
    private boolean isBufferEnd = false;
    /**
     * Holds one of the STATE_ values; the literal -1 written in several places equals STATE_ERROR.
     */
    private int mCurrentState = STATE_IDLE;
    private boolean isMute = false;
    private String coverImage = "";
    private MediaPlayer mediaPlayer;
    private ImageView iv_cover;
    private LinearLayout ll_try;
    private String videoTitle;
    private TextView tv_video_title;
    /**
     * Set when the surface is destroyed so that the next onPrepared seeks to surfaceReactProgress
     * instead of running the normal first-prepare steps.
     */
    private boolean isSurfaceReact = false;
    /**
     * Position in milliseconds saved at surface destruction; setUrl clears it, so a new URL starts
     * from zero.
     */
    private int surfaceReactProgress = 0;
    /**
     * SHOW_MSG and HIDE_MSG share one Handler branch, which passes the code on to
     * showOrHidenController; PROGRESS_MSG is the timer tick.
     */
    private static final int SHOW_MSG = 0;
    private static final int HIDE_MSG = 111;
    private static final int PROGRESS_MSG = 222;
    public static final int STATE_PAUSE = 5;
    private static final int STATE_COMPLETED = 6;
    private static final int STATE_END = 7;
    private static final int STATE_ERROR = -1;
    /**
     * Position saved by onError during playback; the retry button feeds it to setStartMSec so the
     * next play() resumes there.
     */
    private int errorCurrentPos = 0;
    private static final int SHOW_DELETE_TIME = 5000;//5s

    /**
     * Writes the state field only and makes no player call; errorControl uses it to mark another
     * viewer idle before reopening it.
     */
    public void setmCurrentState(int mCurrentState) {
        this.mCurrentState = mCurrentState;
    }

    /**
     * States run from 0 to 7 in lifecycle order, with STATE_ERROR at -1.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_PLAYING = 4;

    /**
     * Private, yet errorControl and offestNotNetToHaveNetControl call it on the viewer passed to
     * them, which may be a different instance.
     */
    private MediaPlayer getMediaPlayer() {

        return mediaPlayer;

    }

    public void setMediaPlayer(MediaPlayer player) {
        this.mediaPlayer = player;

    }

    public boolean isNetWorkNet() {
        return isNetWorkNet;
    }

    private void setNetWorkNet(boolean isNetWorkNet) {
        this.isNetWorkNet = isNetWorkNet;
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

    /**
     * Stays -1 until onPrepared reads the duration through getDuration.
     */
    public int getVideoDuration() {
        return videoDuration;
    }

    private int getmSecProgress() {
        return mSecProgress;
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

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * Shows the cover only when a cover URL was set and the image view exists, loading it through
     * ImageLoaderUtils; playOrPause calls this on every pause.
     */
    public void coverImageDisplay() {
        if (!TextUtils.isEmpty(coverImage) && iv_cover != null) {
            ImageLoaderUtils.displayImage(coverImage, iv_cover, null);
            iv_cover.setVisibility(View.VISIBLE);
        }
    }

    public void covetImageGone() {
        if (iv_cover != null) {
            iv_cover.setVisibility(View.GONE);
        }
    }

    public void setProgressVisible() {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public void setProgressGone() {
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    public void setImgVisible() {
        if (pause != null) {
            pause.setVisibility(View.VISIBLE);
        }
    }

    public FrameLayout getProgress_bar_layout() {
        return progress_bar_layout;
    }

    public MediaPlayerImpl getMediaPlayerListenr() {
        return mediaPlayerListenr;
    }

    /**
     * Called without a null check on the back arrow, expand and shrink clicks, on completion in
     * landscape and on errors before preparation, so it must be set before any of these can
     * happen.
     */
    private MediaPlayerImpl mediaPlayerListenr;

    /**
     * Host callbacks: the two navigation methods follow the full-screen buttons, and onError
     * receives one of the two codes below.
     */
    public interface MediaPlayerImpl {
        /**
         * 点击全屏
         */
        void onExpend();

        /**
         * 点击返回
         */
        void onShrik();


        /**
         * STATE_NOT_PLAY_ERROR is reported when the URL does not start with http; STATE_PLAY_ERROR
         * is reported when the player fails before it is prepared.
         */
        int STATE_NOT_PLAY_ERROR = 1;
        int STATE_PLAY_ERROR = 2;


        void onError(int state);
    }


    /**
     * Every constructor ends in initView, so views and listeners exist however the view is
     * created.
     */
    public VideoPlayerViewer(Context context) {
        super(context);
        initView(context);
    }

    public VideoPlayerViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayerViewer(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view, binds the child views and wires the listeners. The empty
     * click listener below makes the view clickable, so taps on it are consumed instead of
     * reaching views behind it.
     */
    private void initView(Context context) {
        mCurrentState = STATE_IDLE;
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.play_and_controller_view_new, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        textureView = (FixedTextureVideoView) findViewById(R.id.play_view);
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.video_play_root);
        controller_layout = (RelativeLayout) findViewById(R.id.controller_layout);
        pause = (ImageView) findViewById(R.id.btn_pause);
        pause.setVisibility(View.VISIBLE);
        media_current_time = (TextView) findViewById(R.id.media_currentTime);
        media_totle_time = (TextView) findViewById(R.id.durtain_text);
        expand = (ImageView) findViewById(R.id.btn_expand);
        mute = (ImageView) findViewById(R.id.btn_mute);
        shrink = (ImageView) findViewById(R.id.btn_shrink);
        re_media_seekbar_parent = (RelativeLayout) findViewById(R.id.re_media_seekbar_parent);
        // Safe to call before mProgressSeekBar is assigned below, because the touch listener reads
        // that field only when a touch arrives.
        enlargeSeekBar();
        mProgressSeekBar = (VideoHorSeerBar) findViewById(R.id.media_progress);
        mProgressSeekBar2 = (SeekBar) findViewById(R.id.media_progress_hide);
        mProgressSeekBar2.setEnabled(false);
        hide_progress_layout = (FrameLayout) findViewById(R.id.hide_progress_layout);
        hide_progress_layout.setVisibility(View.VISIBLE);
        progress_bar_layout = (FrameLayout) findViewById(R.id.progress_bar_layout);
        network_tips = (LinearLayout) findViewById(R.id.network_tips);
        TextView btn_network = (TextView) findViewById(R.id.btn_network);
        progress = (ProgressBar) findViewById(R.id.progress);
        // Returning false lets root touches continue to the children and the click listeners.
        rl_root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        ll_try = (LinearLayout) findViewById(R.id.ll_try);
        ImageView btn_try = (ImageView) findViewById(R.id.btn_try);
        // Retry hides the panel, stores the saved error position for the next play() and reopens
        // through the network check; the player is recreated and prepared, but it only seeks there
        // once play() runs.
        btn_try.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_try.setVisibility(View.GONE);
                setStartMSec(errorCurrentPos);
                openVideoCheckNetWrokOut();
            }
        });


        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        ImageView iv_l_back = (ImageView) findViewById(R.id.iv_l_back);
        tv_video_title = (TextView) findViewById(R.id.tv_video_title);
        // Back arrow in full screen: asks the host to leave full screen, then puts the expand
        // button back.
        iv_l_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayerListenr.onShrik();
                setExpendBtn(false);
            }
        });
        // Playback first opens from onSurfaceTextureAvailable, so nothing plays until this texture
        // has a surface.
        textureView.setSurfaceTextureListener(this);
        ll_ontouch_control_visible_hide = (LinearLayout) findViewById(R.id.ll_ontouch_control_visible_hide);
        // The tap listener is notified on every tap. The controller toggles only while playing,
        // paused or prepared, and not while the offline check holds playback paused.
        ll_ontouch_control_visible_hide.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaInforStartListener != null) {
                    mediaInforStartListener.onScreenClick();
                }
                if (!isNotNetWorkPause && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE || mCurrentState ==
                        STATE_PREPARED)) {
                    if (isShow) {
                        sendHideLi();
                    } else {
                        sendShowOrHideMsg();
                    }


                }

            }
        });
        pause.setOnClickListener(this);
        shrink.setOnClickListener(this);
        expand.setOnClickListener(this);
        mute.setOnClickListener(this);
        btn_network.setOnClickListener(this);
        mProgressSeekBar.setOnSeekBarChangeListener(this);

    }

    /**
     * Only stores the URL and clears the saved surface position; opening happens when the surface
     * arrives or through the retry, network or error paths.
     */
    public void setUrl(String url) {
        surfaceReactProgress = 0;
        this.url = url;
    }

    private String getUrl() {

        return url;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
        this.mediaPlayerListenr = mediaPlayerListenr;
    }


    /**
     * True when a player exists and the state is not ERROR, END or PREPARING. IDLE, INITIALIZED
     * and COMPLETED pass, so play() can restart a finished video.
     */
    private boolean isPlayState() {
        return mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_END && mCurrentState
                != STATE_PREPARING;
    }

    /**
     * Resets, then releases, and marks the state END; does nothing when there is no player.
     */
    private void release() {
        if (mediaPlayer != null) {
            // 释放
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_END;
        }
    }


    /**
     * Always posts a show. Any pending hide is cancelled and a new one is queued only while
     * playing, so a paused video keeps its controls on screen.
     */
    private void sendShowOrHideMsg() {
        mHandler.sendEmptyMessage(SHOW_MSG);
        mHandler.removeMessages(HIDE_MSG);
        if (mCurrentState == STATE_PLAYING) {
            mHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
        }

    }

    private void removeHideMsg() {
        mHandler.removeMessages(HIDE_MSG);

    }

    public void sendHideLiOut() {
        sendHideLi();
    }

    private void sendHideLi() {
        mHandler.sendEmptyMessage(HIDE_MSG);

    }

    /**
     * Resets flags, bars and panels, and frees the player only when isRelease is true. Setting
     * STATE_END still blocks isPlayState when the player is kept, and clearing every Handler
     * message and the timer stops ticks from reading the player afterwards.
     */
    public void stop(boolean isRelease) {
        isBufferEnd = false;
        isNotNetWorkPause = false;
        isNetWorkNet = true;
        ll_try.setVisibility(View.GONE);
        hide_progress_layout.setVisibility(View.GONE);
        mProgressSeekBar.setProgress(0);
        mProgressSeekBar2.setProgress(0);
        mProgressSeekBar.setSecondaryProgress(0);
        mProgressSeekBar2.setSecondaryProgress(0);
        if (isRelease && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mCurrentState = STATE_END;
        setPlayBtn();
        pause.setVisibility(View.GONE);
        controller_layout.setVisibility(View.GONE);
        mHandler.removeCallbacksAndMessages(null);
        stopUpdateTimer();
        releaseWakeLock();
        isShow = false;
        Log.i("YY", "被停了");

    }

    /**
     * Same UI and flag reset as stop without touching the player or the wake lock;
     * onSurfaceTextureDestroyed calls it after the player has already been freed there.
     */
    private void stopParam() {
        isBufferEnd = false;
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
        mHandler.removeCallbacksAndMessages(null);
        stopUpdateTimer();
        isShow = false;

    }

    /**
     * Needs a prepared player, since onPrepared does not start playback. Audio focus is requested
     * with a null listener. mSecStart is applied right after start and then cleared, so a later
     * play() starts from 0; onSeekComplete restarts playback because the state is already PLAYING.
     * The stored mute flag is applied here.
     */
    public void play() {
        if (isPlayState()) {
            setProgressGone();
            textureView.onStart();
            mediaPlayer.start();
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mCurrentState = STATE_PLAYING;
            seekTo(mSecStart);
            mSecStart = 0;
            updatePlayTime();
            updateProgress();
            setMuteEnabled(isMute);
            if (isStartPause) {
                if (iv_cover != null) {
                    iv_cover.setVisibility(GONE);
                }
                // With a cover set, the pause branch of playOrPause shows the cover again right
                // after it was hidden above.
                playOrPause();
                isStartPause = false;
            }
            keepscreenUp(context);
        }
    }

    /**
     * Unlike playOrPause, this pause keeps the wake lock, leaves the cover alone and sets the icon
     * without calling setPlayBtn.
     */
    public void pause() {
        if (isPlayState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                textureView.onPause();
                mCurrentState = STATE_PAUSE;
                removeHideMsg();
                pause.setImageResource(R.drawable.video_pause);
            }
        }
    }

    /**
     * Toggles on the player's own isPlaying. Pausing releases the wake lock and shows the cover;
     * resuming requests audio focus and takes the wake lock again. setPlayBtn runs even outside a
     * play state so the icon always matches the player.
     */
    public void playOrPause() {
        if (isPlayState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                textureView.onPause();
                mCurrentState = STATE_PAUSE;
                pause.setImageResource(R.drawable.video_pause);
                removeHideMsg();
                releaseWakeLock();
                coverImageDisplay();
            } else {
                mediaPlayer.start();
                textureView.onStart();
                AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                mCurrentState = STATE_PLAYING;
                keepscreenUp(context);
            }
        }
        setPlayBtn();
    }


    /**
     * Caches the duration in videoDuration and writes the total-time label as a side effect;
     * returns -1 outside a play state and leaves the cache unchanged.
     */
    private int getDuration() {
        if (isPlayState()) {
            videoDuration = mediaPlayer.getDuration();
            media_totle_time.setText(formatPlayTime(videoDuration));
            return videoDuration;
        } else {
            return -1;
        }
    }

    /**
     * Returns 0 outside a play state, which updatePlayTime and updateProgress show as 00:00 and 0
     * percent.
     */
    private int getCuttentPosition() {
        if (isPlayState()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * Ignored outside a play state, including while the player is still preparing.
     */
    private void seekTo(int msec) {
        if (isPlayState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Milliseconds consumed and reset by the next play(); the retry button sets it.
     */
    private int mSecStart;

    private void setStartMSec(int mSec) {
        this.mSecStart = mSec;
    }

    /**
     * Last buffering percent, from 0 to 100, from onBufferingUpdate; used as the secondary
     * progress and by the offline check.
     */
    private int mSecProgress;

    public boolean isPlaying() {
        return isPlayState() && mediaPlayer.isPlaying();
    }

    /**
     * Picks the play or pause icon from the player's real state and the icon family from the
     * orientation, and leaves the button visible in both cases.
     */
    public void setPlayBtn() {
        if (isPlaying()) {
            if (isScreenOriatationPortrait(context)) {
                pause.setImageResource(R.drawable.video_pause);
            } else {
                pause.setImageResource(R.drawable.hengping_pause);
            }
            pause.setVisibility(VISIBLE);
        } else {
            if (isScreenOriatationPortrait(context)) {
                pause.setImageResource(R.drawable.video_play);
            } else {
                pause.setImageResource(R.drawable.hengping_play);
            }
            pause.setVisibility(VISIBLE);
        }
    }

    /**
     * Calls Instrumentation.setInTouchMode(false) before showing shrink and hiding expand; false
     * only swaps the two buttons back.
     */
    private void setExpendBtn(boolean isExpend) {
        if (isExpend) {
            new Instrumentation().setInTouchMode(false);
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

    /**
     * The flag and icon change even with no usable player, so play() can apply the stored flag
     * later. Volume scalars are 0 or 1 on both channels, and start is called again only when the
     * state is PLAYING.
     */
    private void setMuteEnabled(boolean enabled) {
        if (enabled) {
            mute.setImageResource(R.drawable.video_mute);
            isMute = enabled;
            if (isPlayState()) {
                mediaPlayer.setVolume(0, 0);
                if (mCurrentState == STATE_PLAYING) {
                    mediaPlayer.start();
                }
            }
        } else {
            mute.setImageResource(R.drawable.video_notmute);
            isMute = enabled;
            if (isPlayState()) {
                mediaPlayer.setVolume(1, 1);
                if (mCurrentState == STATE_PLAYING) {
                    mediaPlayer.start();
                }
            }
        }
    }

    /**
     * A value of -1 or 0 makes updateProgress report 0 percent and makes seek targets
     * non-positive.
     */
    private int videoDuration = -1;


    /**
     * Starting at -1 lets the first update write any value, including 0.
     */
    private int lastProgress = -1;
    private int lastSecondProgress = -1;


    /**
     * Integer division drops the milliseconds and minutes do not roll into hours: 125000 ms gives
     * "02:05" and 3725000 ms gives "62:05".
     */
    private String formatPlayTime(long timeMs) {
        long totalSec = timeMs / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSec / 60, totalSec % 60);
    }


    /**
     * Clamps both values to 0..100 and writes each to the bars only when it rises above the last
     * value seen. A lower value is still stored: after 40, a 30 is not drawn but becomes the
     * reference, so a following 31 is drawn.
     */
    private void setProgressBar(int progress, int secondProgress) {
        progress = progress >= 0 ? progress : 0;
        progress = progress <= 100 ? progress : 100;
        secondProgress = secondProgress >= 0 ? secondProgress : 0;
        secondProgress = secondProgress <= 100 ? secondProgress : 100;
        if (lastProgress < progress) {
            mProgressSeekBar.setProgress(progress);
            mProgressSeekBar2.setProgress(progress);
        }
        if (lastSecondProgress < secondProgress) {
            mProgressSeekBar.setSecondaryProgress(secondProgress);
            mProgressSeekBar2.setSecondaryProgress(secondProgress);
        }
        lastProgress = progress;
        lastSecondProgress = secondProgress;
    }


    /**
     * Writes the current position, not the duration, into the elapsed-time label.
     */
    private void updatePlayTime() {
        int duration = getCuttentPosition();

        media_current_time.setText(formatPlayTime(duration));
    }

    private boolean isShow = false;

    /**
     * Integer percent from the cached duration: position 45000 ms of 180000 ms gives 25. The
     * buffering percent becomes the secondary progress, and the offline check runs with the same
     * numbers.
     */
    private void updateProgress() {
        int duration = videoDuration;
        int position = getCuttentPosition();
        int progress = duration > 0 ? position
                * 100 / duration : 0;
        setProgressBar(progress, mSecProgress);
        offestNotNetControl(duration, position);
    }

    /**
     * The second argument is the playback position in milliseconds. Offline, the buffered time is
     * the buffer percent times the duration; with 200000 ms at 50 percent that is 100000 ms.
     * Position 80000 gives a ratio of 0.8, which is at least 0.75, so ticks stop and the player
     * pauses behind the loading overlay. A buffered time of 0 leaves the ratio at 0 and never
     * pauses.
     */
    private void offestNotNetControl(int duration, int progress) {
        if (isBufferEnd) {
            return;
        }
        if (!isNetWorkNet) {

            float time = getmSecProgress() / 100f * duration;
            float onMediaPercent = 0;
            if (time > 0) {
                onMediaPercent = (float) progress / time;
            }
            // 播放位置接近已缓冲的末尾时暂停，等待网络恢复
            if (onMediaPercent >= 0.75f) {
                ToastUtils.show(context, "无网络连接");
                stopUpdateTimer();
                mediaPlayer.pause();
                mCurrentState = STATE_PAUSE;
                progress_bar_layout.setVisibility(VISIBLE);
                isNotNetWorkPause = true;
            }

        } else {
            isNotNetWorkPause = false;
        }

    }


    public void openVideoCheckNetWrokOut() {
        openVideoCheckNetwrok();
    }

    /**
     * An empty URL returns false with no callback. Any other URL not starting with http after
     * lowercasing sets the error state and reports STATE_NOT_PLAY_ERROR; https passes because it
     * shares the prefix.
     */
    public boolean openVideoCheck() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!url.toLowerCase().startsWith("http")) {
            mCurrentState = -1;
            if (mediaPlayerListenr != null) {
                mediaPlayerListenr.onError(MediaPlayerImpl.STATE_NOT_PLAY_ERROR);
            }
            return false;
        }
        return true;

    }

    /**
     * The title is set before any check, so it shows even when nothing opens. An http URL with no
     * network only hides the tips and controller and reports nothing; a non-http URL also sets the
     * error state and calls the host.
     */
    private void openVideoCheckNetwrok() {

        if (!TextUtils.isEmpty(videoTitle)) {
            tv_video_title.setText(videoTitle);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 检测网络
        if (NetworkUtils.isNetworkAvailable(context) && url.toLowerCase().startsWith("http")) {
            openVideo();
        } else {
            network_tips.setVisibility(View.GONE);
            controller_layout.setVisibility(View.GONE);
            if (!url.toLowerCase().startsWith("http")) {
                mCurrentState = -1;
                if (mediaPlayerListenr != null) {
                    mediaPlayerListenr.onError(MediaPlayerImpl.STATE_NOT_PLAY_ERROR);
                }
            }
        }
    }

    /**
     * Releases any earlier player first, so each open starts from a new instance. Listeners are
     * attached before setDataSource so failures during prepareAsync reach onError, and the state
     * steps IDLE, INITIALIZED, PREPARING to match each call. On an exception the state becomes
     * ERROR while the loading overlay stays shown.
     */
    private void openVideo() {
        try {
            LogUtils.i("cww", "mediaPlayer=======" + mediaPlayer);
            release();
            network_tips.setVisibility(View.GONE);
            progress_bar_layout.setVisibility(VISIBLE);
            hide_progress_layout.setVisibility(VISIBLE);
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
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.setLooping(false);// 不循环
            mediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mCurrentState = STATE_ERROR;
        }
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Shown: the tap area stops above the controller, at 170dp in portrait or Env.screenWidth
     * minus 43dp otherwise, and the mini bar is hidden. Hidden: the tap area grows to 205dp or the
     * full Env.screenWidth and the mini bar returns, except after completion.
     */
    private void showOrHidenController(int msg) {
        ViewGroup.LayoutParams layoutParams = ll_ontouch_control_visible_hide.getLayoutParams();
        if (msg == SHOW_MSG) {
            if (isScreenOriatationPortrait(context)) {
                layoutParams.height = DisplayUtils.convertDIP2PX(context, 170);
            } else {
                layoutParams.height = Env.screenWidth - DisplayUtils.convertDIP2PX(context, 43);
            }
            controller_layout.setVisibility(View.VISIBLE);
            hide_progress_layout.setVisibility(View.GONE);
            isShow = true;
        } else {
            if (isScreenOriatationPortrait(context)) {
                layoutParams.height = DisplayUtils.convertDIP2PX(context, 205);
            } else {
                layoutParams.height = Env.screenWidth;
            }
            isShow = false;
            controller_layout.setVisibility(View.GONE);
            hide_progress_layout.setVisibility(View.VISIBLE);
            if (mCurrentState == STATE_COMPLETED) {
                hide_progress_layout.setVisibility(View.GONE);
            }
        }
        ll_ontouch_control_visible_hide.setLayoutParams(layoutParams);

    }

    /**
     * Each field is nulled after cancelling, so repeated calls do nothing.
     */
    public void stopUpdateTimer() {
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * The first tick fires at once and then every 222 ms. TimerTask runs on the Timer's own
     * thread, so it only posts PROGRESS_MSG and the view work happens on the main looper.
     */
    private void resetUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(PROGRESS_MSG);
            }
        };
        mUpdateTimer.schedule(mTimerTask, 0, 222);
    }

    /**
     * Bound to the main looper, so controller and progress updates run on the UI thread whichever
     * thread sends the message.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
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
        }
    };

    /**
     * Acts on the viewer passed in, not necessarily this one. It resets that viewer's player,
     * marks it idle, sets the same URL again, which clears the saved surface position, and reopens
     * through the network check. With no player it does nothing.
     */
    public void errorControl(VideoPlayerViewer videoPlayerViewer) {
        if (videoPlayerViewer != null) {
            MediaPlayer mediaPlayer = videoPlayerViewer.getMediaPlayer();
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                videoPlayerViewer.setmCurrentState(STATE_IDLE);
                videoPlayerViewer.setUrl(videoPlayerViewer.getUrl());
                videoPlayerViewer.openVideoCheckNetwrok();
            }

        }
    }

    /**
     * Resumes after the network returns: forces PLAYING, clears both offline flags, hides the
     * loading overlay, starts the player and restarts ticks. The passed viewer must already hold a
     * player, because start is called on it directly.
     */
    public void offestNotNetToHaveNetControl(VideoPlayerViewer videoPlayerViewer) {
        if (videoPlayerViewer != null) {
            MediaPlayer mediaPlayer = videoPlayerViewer.getMediaPlayer();
            videoPlayerViewer.setmCurrentState(STATE_PLAYING);
            videoPlayerViewer.setNetWorkNet(true);
            videoPlayerViewer.setNotNetWorkPause(false);
            videoPlayerViewer.getProgress_bar_layout().setVisibility(GONE);
            mediaPlayer.start();
            videoPlayerViewer.resetUpdateTimer();
        }
    }

    /**
     * Widens the seek bar's touch zone: parent touches from 33dp above the bar down to 20px below
     * it are forwarded with y pinned to the bar's middle and x clamped to its width. With left 40
     * and width 600, a touch at x 700 gives 660, which is clamped to 600.
     */
    private void enlargeSeekBar() {
        re_media_seekbar_parent.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect rect = new Rect();
                mProgressSeekBar.getHitRect(rect);
                if (event.getY() >= (rect.top - DisplayUtils
                        .convertDIP2PX(context, 33)) && event.getY() <= rect.bottom + 20) {
                    float y = rect.top + rect.height() / 2;
                    float x = 0;
                    if ((event.getX() - rect.left) < 0) {
                        x = 0;
                    } else x = event.getX() - rect.left > rect.width() ? rect.width() : event.getX() -
                                                                                        rect.left;
                    MotionEvent evevt2 = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(), x, y,
                            event.getMetaState());

                    return mProgressSeekBar.onTouchEvent(evevt2);
                }

                return false;
            }

        });
    }

    /**
     * After a surface rebuild, this only restores the saved position and restarts the progress
     * timer. It skips the music service call and the duration read.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        // PREPARED lets isPlayState pass, so play(), seeks and position reads work from here on.
        mCurrentState = STATE_PREPARED;
        if (isSurfaceReact) {
            isSurfaceReact = false;
            progress_bar_layout.setVisibility(GONE);
            // After the surface rebuild the state is PREPARED, not PLAYING, so onSeekComplete does
            // not start playback; videoDuration keeps its earlier value because only the normal
            // path calls getDuration.
            mediaPlayer.seekTo(surfaceReactProgress);
            surfaceReactProgress = 0;
            resetUpdateTimer();
            return;
        }
        MusicPlayerService.musicPlayerService.conflictPlay();
        // Fills videoDuration before the first tick, since updateProgress divides by the cached
        // value rather than asking the player.
        getDuration();
        resetUpdateTimer();
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {
        LogUtils.d("onCompletiononCompletiononCompletiononCompletiononCompletion");
        // COMPLETED still passes isPlayState, so playOrPause or play() can start the video again.
        mCurrentState = STATE_COMPLETED;
        if (mediaInforStartListener != null) {
            mediaInforStartListener.onCompletion();
        }
        if (mediaPlayer != null) {
            mediaPlayer.getCurrentPosition();
        }
        removeHideMsg();
        releaseWakeLock();
        // Hides the controller if it is showing; the HIDE_MSG handler then leaves the mini bar
        // hidden because the state is COMPLETED.
        if (isShow) {
            sendHideLi();
        }
        hide_progress_layout.setVisibility(GONE);
        pause.setVisibility(GONE);

        // In landscape the host is told to leave full screen and the expand button comes back.
        if (!isScreenOriatationPortrait(context)) {
            mediaPlayerListenr.onShrik();
            setExpendBtn(false);
        }

    }

    /**
     * Any earlier lock is released before the new one is taken. The lock is not reference-counted,
     * so one release ends it however many times it was acquired. SCREEN_DIM_WAKE_LOCK keeps the
     * screen on, possibly dimmed, and any failure is only printed.
     */
    private void keepscreenUp(Context context) {
        if (context != null) {
            try {
                releaseWakeLock();
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                mWakeLock = powerManager.newWakeLock(
                        PowerManager.SCREEN_DIM_WAKE_LOCK, "Snake");
                mWakeLock.setReferenceCounted(false);
                mWakeLock.acquire();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps the reference after releasing; exceptions from release are caught and printed.
     */
    private void releaseWakeLock() {
        try {
            if (mWakeLock != null) {
                mWakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Values of 100 or more mark the whole file buffered, and any lower report clears the mark
     * again.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        mSecProgress = percent;
        if (percent >= 100) {
            isBufferEnd = true;
        } else {
            isBufferEnd = false;
        }
    }


    /**
     * Before preparation finishes (IDLE, INITIALIZED, PREPARING) the host gets STATE_PLAY_ERROR.
     * Later errors show the retry panel and save the position for it. Returning true marks the
     * error handled, so MediaPlayer does not go on to call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int i1) {

        if (mCurrentState != STATE_PREPARING && mCurrentState != STATE_IDLE && mCurrentState != STATE_INITIALIZED) {
            // 播放出错
            mCurrentState = STATE_ERROR;
            ll_try.setVisibility(View.VISIBLE);
            if (mediaPlayer != null) {
                errorCurrentPos = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
            }
            releaseWakeLock();
        } else {
            mCurrentState = -1;
            mediaPlayerListenr.onError(MediaPlayerImpl.STATE_PLAY_ERROR);
        }
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        LogUtils.i("MEDIA", "what===" + what + "state==" + mCurrentState);
        // Returns true for the four handled codes and false otherwise; rendering start and
        // buffering start and end drive the loading overlay.
        switch (what) {

            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                // 未知错误
                Log.i("TAG", "未知错误");
                if (mediaInforStartListener != null) {
                    mediaInforStartListener.mediaInforError();

                }
                return true;

            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (mediaInforStartListener != null) {
                    mediaInforStartListener.mediaInforStart();
                }
                // 正常开始
                if (progress_bar_layout.isShown()) {
                    progress_bar_layout.setVisibility(GONE);
                    textureView.setVisibility(VISIBLE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // 缓冲开始
                if (!progress_bar_layout.isShown()) {
                    // The overlay's background is made transparent on buffering, so the paused
                    // frame stays visible under the spinner.
                    progress_bar_layout.setBackgroundResource(android.R.color.transparent);
                    progress_bar_layout.setVisibility(VISIBLE);
                }
                return true;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // 缓冲结束

                if (progress_bar_layout.isShown()) {

                    progress_bar_layout.setVisibility(GONE);
                }
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Reads the size from the player rather than the parameters and asks for a new layout only
        // when both sides are non-zero.
        int m_nVideoWidth = mp.getVideoWidth();
        int m_nVideoHeight = mp.getVideoHeight();
        if (m_nVideoWidth != 0 && m_nVideoHeight != 0 && textureView != null) {
            requestLayout();
        }

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Each new surface reopens playback, so a view that becomes visible again gets a fresh
        // player; onPrepared then sees isSurfaceReact and resumes from the saved position.
        mSurface = new Surface(surfaceTexture);
        Log.i("TAG", "播放界面可见");
        openVideoCheckNetwrok();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The resume point comes from the visible bar's percent: 40 percent of 150000 ms saves
        // 60000 ms.
        isSurfaceReact = true;
        float percent = (float) mProgressSeekBar.getProgress();
        float time = videoDuration * (percent / 100f);
        surfaceReactProgress = (int) time;
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            Log.i("TAG", "界面被销毁====stop");
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }


        isPlayViewDestory = true;
        stopParam();
        Log.i("TAG", "界面被销毁");
        releaseWakeLock();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the framework release the SurfaceTexture; only the Surface wrapper
        // is released here.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {
        // Seeks made while playing end with a fresh start call, which keeps playback going after
        // play() and after seek bar drags.
        if (mCurrentState == STATE_PLAYING) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The network button calls openVideo directly, skipping the URL and network checks that
        // openVideoCheckNetwrok makes.
        switch (v.getId()) {
            case R.id.btn_pause:
                if (iv_cover != null) {
                    iv_cover.setVisibility(GONE);
                }
                playOrPause();
                break;
            case R.id.btn_mute:
                if (isMute) {
                    setMuteEnabled(false);
                } else {
                    setMuteEnabled(true);
                }
                break;
            case R.id.btn_expand:
                mediaPlayerListenr.onExpend();
                setExpendBtn(true);
                break;

            case R.id.btn_shrink:
                mediaPlayerListenr.onShrik();
                setExpendBtn(false);
                break;
            case R.id.btn_network:
                openVideo();
                break;
            default:
                break;
        }
        // Every handled click, including an unknown id, shows the controller and restarts the
        // five-second hide timer while playing.
        sendShowOrHideMsg();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the controller from hiding while the user drags the bar.
        removeHideMsg();
    }

    /**
     * Converts the bar percent to milliseconds with the cached duration: 75 percent of 240000 ms
     * seeks to 180000 ms. Seeking happens only while playing or paused, and the hide is queued
     * again only while shown and playing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtils.i("snake", "onStopTrackingTouch" + seekBar);
        float percent = (float) seekBar.getProgress();
        float time = videoDuration * (percent / 100f);

        if (mediaPlayer != null && (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE)) {
            mediaPlayer.seekTo((int) time);
        }

        if (isShow && mCurrentState == STATE_PLAYING) {
            mHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
        }
    }

    /**
     * Optional; every call site checks it for null.
     */
    private MediaInforStartListener mediaInforStartListener;

    public void setMediaInforStartListener(MediaInforStartListener mediaInforStartListener) {
        this.mediaInforStartListener = mediaInforStartListener;
    }

    /**
     * Rendering start, the unknown info code, completion and taps on the screen area are forwarded
     * to this listener.
     */
    public interface MediaInforStartListener {
        void mediaInforStart();

        void mediaInforError();

        void onCompletion();

        void onScreenClick();
    }

    /**
     * Kept for the host and handed back through getShareListener.
     */
    private ShareListener shareListener;

    public interface ShareListener {
        void shareCallBack();
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setVideoShareListaner(VideoShareListaner listaner) {
    }

    /**
     * Builds a rounded outline from the view's visible size, placed at its own origin, so a view
     * partly off screen gets a smaller outline.
     */
    public static class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

        private final float mRadius;

        public TextureVideoViewOutlineProvider(float radius) {
            this.mRadius = radius;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int leftMargin = 0;
            int topMargin = 0;
            // Both margins are zero, so the outline runs from 0,0 to the visible width and height.
            Rect selfRect = new Rect(leftMargin, topMargin,
                    rect.right - rect.left - leftMargin, rect.bottom - rect.top
                    - topMargin);
            // mRadius is the corner radius in pixels, applied to all four corners.
            outline.setRoundRect(selfRect, mRadius);
        }
    }

    private interface VideoShareListaner {
        void share(int type);
    }

}

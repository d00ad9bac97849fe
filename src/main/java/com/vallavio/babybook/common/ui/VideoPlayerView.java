/*
 * Plays a network video URL through a MediaPlayer drawn onto a TextureView Surface, with an
 * overlay controller, a progress bar, loading, retry and end-of-play panels. When the TextureView
 * reports its surface, openVideoCheckNetwrok checks the network and URL, and openVideo builds a
 * fresh player and prepares it asynchronously. onPrepared then caches the duration, starts a timer
 * and calls play. Timer ticks go through a main-thread Handler that refreshes time, seek bars and
 * a buffered-versus-position check. mCurrentState tracks the player lifecycle, and play, pause,
 * seekTo and the getters act only when isPlayState accepts it. Surface destruction releases the
 * player and records the position, and the host hears about events through the nested listener
 * interfaces.
 */
package com.vallavio.babybook.common.ui;

import android.app.Instrumentation;
import android.content.Context;
import android.content.res.Configuration;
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
 * The view registers itself for every MediaPlayer callback, the SurfaceTexture callbacks, control
 * clicks and seek bar drags, so all events land on the main thread and share the same fields.
 */
public class VideoPlayerView extends RelativeLayout implements
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnSeekCompleteListener, TextureView.SurfaceTextureListener, View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	/**
	 * onShareClick calls this without a null check, so it must be set before the end panel's share
	 * buttons can be clicked.
	 */
	private VideoShareListaner videoShareListaner;// 分享

	/**
	 * Created anew by openVideo and set to null by release, stop(true) and
	 * onSurfaceTextureDestroyed; null makes isPlayState false.
	 */
	private MediaPlayer mediaPlayer;// 播放器

	/**
	 * Supplies the SurfaceTexture; its onStart and onPause are called alongside the player's start
	 * and pause.
	 */
	private FixedTextureVideoView textureView;// 播放vew

	/**
	 * Made visible by SHOW_MSG and hidden by HIDE_MSG in showOrHidenController.
	 */
	private RelativeLayout controller_layout;// 控制器布局

	/**
	 * Tap area that toggles the controller; showOrHidenController changes its height on each show
	 * or hide.
	 */
	private LinearLayout ll_ontouch_control_visible_hide;// 控制器显示隐藏布

	private LinearLayout network_tips;// 网络异常

	/**
	 * progress_bar_layout is the loading overlay shown while opening or buffering;
	 * hide_progress_layout holds the thin bar shown while the controller is hidden.
	 */
	private FrameLayout progress_bar_layout, hide_progress_layout;  //加载布局

	private RelativeLayout re_media_seekbar_parent;

	/**
	 * Draggable bar in percent, 0 to 100; releasing it seeks in onStopTrackingTouch.
	 */
	private VideoHorSeerBar mProgressSeekBar;// 显示播放的进度的

	/**
	 * Disabled in initView, so it only mirrors the values setProgressBar writes.
	 */
	private SeekBar mProgressSeekBar2;// 非操作时显示播放的进度的

	private TextView media_current_time, media_totle_time;// 播放时间

	private ProgressBar progress;// 缓冲条

	/**
	 * Retry overlay, shown by onError when an error arrives after preparation.
	 */
	private LinearLayout ll_try;// 点击重试布局

	private ImageView pause, iv_l_back, expand, shrink, mute;// 暂停、返回、全屏、全屏返回、静音

	private TextView tv_video_title;// 标题

	/**
	 * End-of-play panel holding the replay and share buttons.
	 */
	private RelativeLayout re_end;// 播放结束布局

	private ImageView iv_cover;// 封面

	/**
	 * All three constructors end in initView, so every field found there is set once construction
	 * returns.
	 */
	public VideoPlayerView(Context context) {
		super(context);
		initView(context);
	}

	public VideoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/** 播放的url地址 **/
	private String url;
	private String videoTitle;// 视频标题
	private Context context;

	/** 是否起始时是暂停状态 **/
	private boolean isStartPause = false;
	/** 播放器是否被销毁 **/
	private boolean isPlayViewDestory = false;
	/** 是否由于网络异常导致的暂停 **/
	private boolean isNotNetWorkPause = false;
	/** 是否有网络 **/
	private boolean isNetWorkNet = true;

	/**
	 * Set when the surface is destroyed and cleared when a new surface arrives or onPrepared takes
	 * its short path.
	 */
	private boolean isSurfaceReact = false;
	/** 视屏被销毁时记录进度 **/
	private int surfaceReactProgress = 0;

	/**
	 * True once buffering reports 100 percent; offestNotNetControl then skips its check, and
	 * onCompletion shows the end panel even without network.
	 */
	private boolean isBufferEnd = false;
	/** 播放到 缓冲到的进度 **/
	private int mSecProgress;
	/**
	 * Message codes for mHandler; resetUpdateTimer also passes PROGRESS_MSG as the timer period,
	 * so it is a value in milliseconds there too.
	 */
	private static final int SHOW_MSG = 0;
	private static final int HIDE_MSG = 111;
	private static final int PROGRESS_MSG = 222;
	/** 播放器当前状态 **/
	private int mCurrentState = STATE_IDLE;
	/** 起始播放时间 **/
	private int mSecStart;
	/**
	 * Lifecycle values kept in mCurrentState; isPlayState rejects ERROR, END and PREPARING and
	 * accepts the rest.
	 */
	public static final int STATE_ERROR = -1;
	public static final int STATE_IDLE = 0;
	public static final int STATE_INITIALIZED = 1;
	public static final int STATE_PREPARING = 2;
	public static final int STATE_PREPARED = 3;
	public static final int STATE_PLAYING = 4;
	public static final int STATE_PAUSE = 5;
	public static final int STATE_COMPLETED = 6;
	public static final int STATE_END = 7;
	/** 是否静音 **/
	private boolean isMute = false;
	/** 控制器是否显示 **/
	private boolean isShow = false;
	protected PowerManager pm;// 屏幕亮度
	/**
	 * Made non-reference-counted in keepscreenUp, so one release drops it however many times it
	 * was acquired.
	 */
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Built from the SurfaceTexture when it becomes available and handed to each new player in
	 * openVideo; released and set to null when the texture is destroyed.
	 */
	private Surface mSurface;
	/**
	 * An empty value makes coverImageDisplay do nothing.
	 */
	private String coverImage = "";

	/**
	 * Sets the state directly, with no transition check; errorControl and
	 * offestNotNetToHaveNetControl rely on this.
	 */
	public void setmCurrentState(int mCurrentState) {
		this.mCurrentState = mCurrentState;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}

	public boolean isNetWorkNet() {
		return isNetWorkNet;
	}

	public void setNetWorkNet(boolean isNetWorkNet) {
		this.isNetWorkNet = isNetWorkNet;
	}

	public void setNotNetWorkPause(boolean isNotNetWorkPause) {
		this.isNotNetWorkPause = isNotNetWorkPause;
	}

	public boolean isStartPause() {
		return isStartPause;
	}

	public void setStartPause(boolean isStartPause) {
		this.isStartPause = isStartPause;
	}

	/**
	 * Holds -1 until getDuration has run in onPrepared.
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
	 * Shows the cover only when an image address was set and the view was inflated.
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

	public void setRenEndGone() {
		if (re_end != null)
			re_end.setVisibility(View.GONE);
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

	public RelativeLayout getRe_end() {
		return re_end;
	}

	public void setRe_end(RelativeLayout re_end) {
		this.re_end = re_end;
	}

	public TextView getTv_video_title() {
		return tv_video_title;
	}

	/**
	 * 1.MediaPlayer.OnPreparedListener：否可以播放，当播放器已经准备好时会执行
	 * 2.MediaPlayer.OnCompletionListener：视频是否播放完毕
	 * 3.MediaPlayer.OnBufferingUpdateListener：播放缓冲的时候，onBufferingUpdate()回调会更新缓冲的百分比，以及同步更新SeekBar的二级进度
	 * 4.MediaPlayer.OnErrorListener：视频播放过程的错误监听
	 * 5.MediaPlayer.OnInfoListener：播放相关的信息，如buffering开始，结束等
	 * 6.MediaPlayer.OnVideoSizeChangedListener：视频播放大小的变化
	 * 7.MediaPlayer.OnSeekCompleteListener:视频滑动完成后的监听
	 * @param context
	 */
	private void initView(Context context) {
		// initView runs from each constructor, so mCurrentState starts at IDLE before any player
		// exists.
		mCurrentState = STATE_IDLE;
		this.context = context;
		// Inflating with a root returns that root, so view is this layout itself and the layout's
		// children become its children.
		View view = LayoutInflater.from(context).inflate(R.layout.play_and_controller_view, this);
		// The empty listener makes this view clickable, so taps that no child handles stop here.
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		/** 播放窗口 **/
		textureView = (FixedTextureVideoView) view.findViewById(R.id.play_view);
		RelativeLayout video_play_root = (RelativeLayout) view.findViewById(R.id.video_play_root);
		/** 控制器 **/
		controller_layout = (RelativeLayout) view.findViewById(R.id.controller_layout);
		pause = (ImageView) view.findViewById(R.id.btn_pause);
		pause.setVisibility(View.VISIBLE);
		media_current_time = (TextView) view.findViewById(R.id.media_currentTime);
		media_totle_time = (TextView) view.findViewById(R.id.durtain_text);
		expand = (ImageView) view.findViewById(R.id.btn_expand);
		mute = (ImageView) view.findViewById(R.id.btn_mute);
		shrink = (ImageView) view.findViewById(R.id.btn_shrink);
		re_media_seekbar_parent = (RelativeLayout) view.findViewById(R.id.re_media_seekbar_parent);
		// The touch listener reads mProgressSeekBar only when a touch arrives, and by then the
		// next line has assigned it.
		enlargeSeekBar();
		mProgressSeekBar = (VideoHorSeerBar) view.findViewById(R.id.media_progress);
		mProgressSeekBar2 = (SeekBar) view.findViewById(R.id.media_progress_hide);
		mProgressSeekBar2.setEnabled(false);
		hide_progress_layout = (FrameLayout) view.findViewById(R.id.hide_progress_layout);
		hide_progress_layout.setVisibility(View.VISIBLE);
		progress_bar_layout = (FrameLayout) view.findViewById(R.id.progress_bar_layout);
		network_tips = (LinearLayout) view.findViewById(R.id.network_tips);
		TextView btn_network = (TextView) view.findViewById(R.id.btn_network);
		re_end = (RelativeLayout) view.findViewById(R.id.re_end);
		progress = (ProgressBar) view.findViewById(R.id.progress);
		ImageView tv_replay = (ImageView) view.findViewById(R.id.tv_replay);
		LinearLayout share_ll_weixin = (LinearLayout) view.findViewById(R.id.videoplay_share_ll_weixin);
		LinearLayout share_ll_weixin_circle = (LinearLayout) view.findViewById(R.id.videoplay_share_ll_weixin_circle);
		LinearLayout share_ll_qq = (LinearLayout) view.findViewById(R.id.videoplay_share_ll_qq);
		LinearLayout share_ll_sina_weibo = (LinearLayout) view.findViewById(R.id.videoplay_share_ll_sina_weibo);
		share_ll_weixin.setOnClickListener(onShareClick);
		share_ll_weixin_circle.setOnClickListener(onShareClick);
		share_ll_qq.setOnClickListener(onShareClick);
		share_ll_sina_weibo.setOnClickListener(onShareClick);
		tv_replay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When the controller is hidden, a delayed hide is queued. playOrPause then starts
				// the player from COMPLETED, which MediaPlayer restarts from the beginning.
				if (!isShow) {
					mHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
				}
				playOrPause();
				re_end.setVisibility(View.GONE);
				covetImageGone();
			}
		});
		// Returning false lets the touch go on to normal dispatch; this listener only logs.
		video_play_root.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtils.i("cww", "video_play_root_click");
				return false;
			}
		});
		ll_try = (LinearLayout) view.findViewById(R.id.ll_try);
		ImageView btn_try = (ImageView) view.findViewById(R.id.btn_try);
		btn_try.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Resume where the error happened: play() seeks to mSecStart once the reopened
				// player is prepared.
				ll_try.setVisibility(View.GONE);
				setStartMSec(errorCurrentPos);
				openVideoCheckNetWrokOut();
			}
		});
		iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
		iv_l_back = (ImageView) view.findViewById(R.id.iv_l_back);
		tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
		iv_l_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through the host to leave fullscreen, so mediaPlayerListenr must be set.
				mediaPlayerListenr.onShrik();
				setExpendBtn(false);
			}
		});
		textureView.setSurfaceTextureListener(this);
		ll_ontouch_control_visible_hide = (LinearLayout) view.findViewById(R.id.ll_ontouch_control_visible_hide);
		ll_ontouch_control_visible_hide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mediaInforStartListener != null) {
					mediaInforStartListener.onScreenClick();
				}
				// While paused for lost network, taps only reach the host listener and do not
				// toggle the controller.
				if (isNotNetWorkPause) {
					return;
				}
				// The controller toggles only once the player is prepared and not in error,
				// completed or ended.
				if (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE || mCurrentState == STATE_PREPARED) {
					if (isShow) {
						sendHideLi();
					} else {
						sendShowOrHideMsg();
					}
				}
			}
		});
		// 点击播放或暂停
		pause.setOnClickListener(this);
		shrink.setOnClickListener(this);
		expand.setOnClickListener(this);
		mute.setOnClickListener(this);
		btn_network.setOnClickListener(this);
		mProgressSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Notifies shareListener first, then maps each share button id to its matching MFSnsShare
	 * target constant.
	 */
	private final OnClickListener onShareClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (shareListener != null) {
				shareListener.shareCallBack();
			}
			switch (v.getId()) {
			case R.id.videoplay_share_ll_qq:// QQ

				videoShareListaner.share(MFSnsShare.SHARE_TENCENT);

				break;

			case R.id.videoplay_share_ll_weixin:// 微信好友
				videoShareListaner.share(MFSnsShare.SHARE_WECHAT);
				break;

			case R.id.videoplay_share_ll_weixin_circle:// 微信朋友圈

				videoShareListaner.share(MFSnsShare.SHARE_WECHAT_FRIEND);
				break;

			case R.id.videoplay_share_ll_sina_weibo:// 新浪微博
				videoShareListaner.share(MFSnsShare.SHARE_SINA);
				break;

			}
		}
	};

	public void setVideoShareListaner(VideoShareListaner videoShareListaner) {
		this.videoShareListaner = videoShareListaner;
	}

	/**
	 * Portrait uses 15 sp text with 12 dp and 10 dp left and top margins; landscape uses 19 sp
	 * with 40 dp and 20 dp.
	 */
	public void setTittleViewForPortOrland(boolean isPort) {
		if (tv_video_title == null) {
			return;
		}
		RelativeLayout.LayoutParams params = (LayoutParams) tv_video_title.getLayoutParams();
		if (isPort) {
			tv_video_title.setTextSize(15);
			params.leftMargin = DisplayUtils.convertDIP2PX(context, 12);
			params.topMargin = DisplayUtils.convertDIP2PX(context, 10);
		} else {
			tv_video_title.setTextSize(19);
			params.leftMargin = DisplayUtils.convertDIP2PX(context, 40);
			params.topMargin = DisplayUtils.convertDIP2PX(context, 20);
		}
		tv_video_title.setLayoutParams(params);
	}

	/**
	 * 设置播放地址
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		// Clears any saved resume position, so a position saved for the previous URL is not
		// applied to the new one.
		surfaceReactProgress = 0;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public void setMute(boolean isMute) {
		this.isMute = isMute;
	}

	private MediaInforStartListener mediaInforStartListener;

	public void setMediaInforStartListener(MediaInforStartListener mediaInforStartListener) {
		this.mediaInforStartListener = mediaInforStartListener;
	}

	private MediaPlayerImpl mediaPlayerListenr;

	public void setMediaPlayerListenr(MediaPlayerImpl mediaPlayerListenr) {
		this.mediaPlayerListenr = mediaPlayerListenr;
	}

	/**
	 * Accepts IDLE, INITIALIZED, PREPARED, PLAYING, PAUSE and COMPLETED, but only while a player
	 * object exists.
	 */
	private boolean isPlayState() {
		return mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_END
				&& mCurrentState != STATE_PREPARING;
	}

	/**
	 * Afterwards the state is END until openVideo sets a new one; with no player the state is left
	 * unchanged.
	 */
	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			mCurrentState=STATE_END;
		}
	}

	// 发送消息，显示或者隐藏控制器
	private void sendShowOrHideMsg() {
		// SHOW_MSG is always sent, and pending hides are dropped. Auto-hide is rescheduled only
		// while playing, so a paused controller stays visible.
		mHandler.sendEmptyMessage(SHOW_MSG);
		mHandler.removeMessages(HIDE_MSG);
		if (mCurrentState == STATE_PLAYING) {
			mHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
		}
	}

	// 暂停播放的时候,移除延迟隐藏消息
	private void removeHideMsg() {
		// Called on pause and at the start of a drag so the controller is not hidden mid-action.
		mHandler.removeMessages(HIDE_MSG);
	}

	public void sendHideLiOut() {
		sendHideLi();
	}

	private void sendHideLi() {
		// An immediate hide; delayed hides already queued stay queued and only hide again later.
		mHandler.sendEmptyMessage(HIDE_MSG);
	}

	/**
	 * With isReleasePlayer false the player object is kept, but the END state makes isPlayState
	 * reject it until openVideo replaces it.
	 */
	public void stop(boolean isReleasePlayer) {
		isBufferEnd = false;
		isNotNetWorkPause = false;
		isNetWorkNet = true;
		re_end.setVisibility(View.GONE);
		ll_try.setVisibility(View.GONE);
		hide_progress_layout.setVisibility(View.GONE);
		mProgressSeekBar.setProgress(0);
		mProgressSeekBar2.setProgress(0);
		mProgressSeekBar.setSecondaryProgress(0);
		mProgressSeekBar2.setSecondaryProgress(0);
		if (isReleasePlayer) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		mCurrentState = STATE_END;
		// The timer is stopped before the Handler purge so new ticks do not refill the queue
		// straight away; the purge drops pending show, hide and progress messages.
		stopUpdateTimer();
		// The state is already END here, so the button gets the play icon before it is hidden.
		setPlayBtn();
		pause.setVisibility(View.GONE);
		controller_layout.setVisibility(View.GONE);
		mHandler.removeCallbacksAndMessages(null);
		isShow = false;
		Log.i("YY", "被停了");
	}

	/**
	 * Same view and flag reset as stop, but without touching the player; onSurfaceTextureDestroyed
	 * calls it after releasing the player itself.
	 */
	private void stopParam() {
		isBufferEnd = false;
		isNotNetWorkPause = false;
		isNetWorkNet = true;
		ll_try.setVisibility(View.GONE);
		re_end.setVisibility(View.GONE);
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
	 * Detaches the display and returns the player to its idle state, without changing
	 * mCurrentState.
	 */
	public void qiehuanStop() {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
			mediaPlayer.reset();
		}
	}

	private void qiehuanStart() {
		if (mediaPlayer != null) {
			mediaPlayer.setDisplay(null);
			mediaPlayer.start();
		}
	}

	/***
	 * 播放
	 */
	public void play() {
		// play() only acts on a usable player; audio focus is requested with no change listener.
		if (isPlayState()) {
			textureView.onStart();
			mediaPlayer.start();
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			mCurrentState = STATE_PLAYING;
			// Seeking just after start makes onSeekComplete call start again, because the state is
			// already PLAYING.
			seekTo(mSecStart);
			updatePlayTime();
			updateProgress();
			// Reapplies the stored mute choice to the new player.
			setMuteEnabled(isMute);
			Log.i("TAG", "PLAYING");
			// A start-paused request is met by starting, then pausing right away through
			// playOrPause, and is consumed once.
			if (isStartPause) {
				if (iv_cover != null) {
					iv_cover.setVisibility(View.GONE);
				}
				playOrPause();
				isStartPause = false;
			}
			keepscreenUp(context);
		}

	}

	/** 暂停 **/
	public void pause() {
		// Acts only if the player is actually playing, and cancels the auto-hide so the controller
		// stays visible.
		if (isPlayState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				textureView.onPause();
				mCurrentState = STATE_PAUSE;
				removeHideMsg();
				Log.i("TAG", "stopped");
			}
		}
	}

	/**
	 * Toggles by the player's own isPlaying, not by mCurrentState. Starting also pauses the music
	 * service when Env.isVideoCourseTerminal is set.
	 */
	private void playOrPause() {
		if (isPlayState()) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				textureView.onPause();
				mCurrentState = STATE_PAUSE;
				removeHideMsg();
				releaseWakeLock();
			} else {
				mediaPlayer.start();
				textureView.onStart();
				AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
				mCurrentState = STATE_PLAYING;
				keepscreenUp(context);
				if (Env.isVideoCourseTerminal && MusicPlayerService.musicPlayerService != null) {
					MusicPlayerService.musicPlayerService.pause();
				}
			}
		}
		// The icon is refreshed even when the player is unusable and nothing was toggled.
		setPlayBtn();
	}

	/**
	 * Starts and pauses at once, leaving the player paused while mCurrentState is unchanged.
	 */
	public void playAndPause() {
		if (isPlayState()) {
			mediaPlayer.start();
			mediaPlayer.pause();
		}
	}

	// 获取视频时长 毫秒
	private int videoDuration = -1;

	/** 获取视频的总时长 */
	private int getDuration() {
		// Caches the duration and writes the total-time label; returns -1 without touching the
		// cache when the player is unusable.
		if (isPlayState()) {
			videoDuration = mediaPlayer.getDuration();
			media_totle_time.setText(formatPlayTime(videoDuration));
			return videoDuration;
		}
		return -1;
	}

	/** 获取视频目前播放的进度 **/
	public int getCuttentPosition() {
		// Returns 0 when the player is unusable, which makes the progress 0 percent.
		if (isPlayState()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/** 设置视频播放的起始时间 **/
	private void seekTo(int msec) {
		if (isPlayState()) {
			mediaPlayer.seekTo(msec);
		}
	}

	/**
	 * Read by play(), which seeks there after each start.
	 */
	public void setStartMSec(int startMSec) {
		this.mSecStart = startMSec;
	}

	/** 是否播放中 **/
	private boolean isPlaying() {
		return isPlayState() && mediaPlayer.isPlaying();
	}

	/** 根据播放状态设置pause按钮图标 **/
	public void setPlayBtn() {
		// The icon depends on both play state and orientation; in both branches the button ends
		// visible.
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
			pause.setVisibility(VISIBLE);
		}
	}

	/** 用来显示全屏和全屏还原按钮 **/
	public void setExpendBtn(boolean expend) {
		// true hides the expand button and shows shrink; false does the reverse.
		if (expend) {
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

	/** 设置静音取消静音 **/
	private void setMuteEnabled(boolean isMute) {
		// Both branches call start() only while playing, so a paused player stays paused.
		// mediaPlayer must be non-null here.
		if (isMute) {
			mute.setImageResource(R.drawable.video_mute);
			this.isMute = isMute;
			// The volume arguments are left and right gains from 0 to 1, so (0, 0) silences
			// without pausing.
			mediaPlayer.setVolume(0, 0);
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

	/** 格式化时间显示格式 00:00 **/
	private String formatPlayTime(long time) {
		// The UTC zone makes a millisecond count print as elapsed time with no local offset; for
		// example, 125000 ms gives "02:05".
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
		simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		return simpleDateFormat.format(new Date(time));
	}

	/**
	 * Last clamped values written; starting at -1 lets a first value of 0 be applied.
	 */
	private int lastProgress = -1;

	private int lastSecondProgress = -1;

	/** 更新播放进度 **/
	private void setProgressBar(int progress, int secondProgress) {
		// Both values are clamped to 0..100. A bar moves only when the new value is above the
		// previous call's value, but the previous value is still updated. For example, after 40, a
		// value of 35 leaves the bar at 40, and a later 36 moves it to 36.
		progress = progress < 0 ? 0 : progress;
		progress = progress > 100 ? 100 : progress;
		secondProgress = secondProgress < 0 ? 0 : secondProgress;
		secondProgress = secondProgress > 100 ? 100 : secondProgress;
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

	/** 更新播放的时间 **/
	private void updatePlayTime() {
		int currentPosition = getCuttentPosition();
		media_current_time.setText(formatPlayTime(currentPosition));
	}

	/** 更新滚动条 **/
	private void updateProgress() {
		// Progress in whole percent from the duration cached by getDuration. For example, position
		// 30000 of 120000 ms gives 25; an unknown duration gives 0.
		int duration = videoDuration;
		int currentPosition = getCuttentPosition();
		int primaryProgress = duration > 0 ? (currentPosition * 100) / duration
				: 0;
		setProgressBar(primaryProgress, mSecProgress);
		offestNotNetControl(duration, currentPosition);// 假无网路处理
	}

	/** 假无网路处理 **/
	private void offestNotNetControl(int durtain, int currentProgress) {
		// Runs each tick unless buffering is complete, and acts only when the host has marked the
		// network as lost.
		if (isBufferEnd) {
			return;
		}
		if (!isNetWorkNet) {// 无网络
			// Buffered length in ms. For example, a duration of 200000 with 50 percent buffered
			// gives 100000, so the pause happens once the position reaches 75000. With nothing
			// buffered the ratio is 0 and no pause happens.
			float bufferSecond = durtain * (getmSecProgress() / 100.0f);
			float currentValue = bufferSecond > 0 ? (float) currentProgress
					/ bufferSecond : 0;
			if (currentValue >= 0.75f) {
				ToastUtils.show(context, "无网络连接");
				stopUpdateTimer();
				mediaPlayer.pause();
				mCurrentState = STATE_PAUSE;
				progress_bar_layout.setVisibility(View.VISIBLE);
				isNotNetWorkPause = true;
			}
		} else {// 有网路
			isNotNetWorkPause = false;
		}
	}

	/**
	 * Public entry point for openVideoCheckNetwrok.
	 */
	public void openVideoCheckNetWrokOut() {
		openVideoCheckNetwrok();
	}

	/***
	 * 检查播放地址是否可用
	 */
	public boolean openVideoCheck() {
		// An empty URL returns false with no state change. A URL not starting with "http"
		// (case-insensitive, so https passes) sets ERROR and reports STATE_NOT_PLAY_ERROR.
		if (TextUtils.isEmpty(url)) {
			return false;
		} else if (!url.toLowerCase().startsWith("http")) {
			mCurrentState = STATE_ERROR;
			if (mediaPlayerListenr != null) {
				mediaPlayerListenr
						.onError(MediaPlayerImpl.STATE_NOT_PLAY_ERROR);
			}
			return false;
		}
		return true;
	}

	/***
	 * 检查网络和播放地址，可用时去播放
	 */
	public void openVideoCheckNetwrok() {
		// The title is set before any check, so it shows even when playback cannot start.
		if (!TextUtils.isEmpty(videoTitle)) {
			tv_video_title.setText(videoTitle);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (NetworkUtils.isNetworkAvailable(context)&& url.toLowerCase().startsWith("http")) {
			openVideo();
		} else {
			// With no network and an http URL, this only hides the tips and controller; the state
			// and the host are left alone.
			network_tips.setVisibility(View.GONE);
			controller_layout.setVisibility(View.GONE);
			if (!url.toLowerCase().startsWith("http")) {
				mCurrentState = STATE_ERROR;
				if (mediaPlayerListenr != null) {
					mediaPlayerListenr.onError(MediaPlayerImpl.STATE_NOT_PLAY_ERROR);
				}
			}
		}
	}

	/**
	 * The old player is released first, so at most one player exists. prepareAsync returns at
	 * once, and the result arrives later in onPrepared or onError.
	 */
	private void openVideo() {
		try {
			LogUtils.i("cww", "mediaPlayer=======" + mediaPlayer);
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
			// mCurrentState follows the MediaPlayer lifecycle: IDLE after construction,
			// INITIALIZED after setDataSource, PREPARING after prepareAsync.
			mCurrentState = STATE_INITIALIZED;
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// Uses the Surface from onSurfaceTextureAvailable, so opening normally follows that
			// callback.
			mediaPlayer.setSurface(mSurface);
			mediaPlayer.setLooping(false);
			mediaPlayer.prepareAsync();
			mCurrentState = STATE_PREPARING;
		} catch (IOException ex) {
			ex.printStackTrace();
			mCurrentState = STATE_ERROR;
			notifyOpenError();
		} catch (IllegalArgumentException ex) {
			ex.printStackTrace();
			mCurrentState = STATE_ERROR;
			notifyOpenError();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			mCurrentState = STATE_ERROR;
			notifyOpenError();
		}
	}

	/**
	 * Hides the loading overlay opened by openVideo before reporting the failure.
	 */
	private void notifyOpenError() {
		progress_bar_layout.setVisibility(View.GONE);
		if (mediaPlayerListenr != null) {
			mediaPlayerListenr.onError(MediaPlayerImpl.STATE_PLAY_ERROR);
		}
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Shown and hidden heights of the tap area differ: 170 and 205 dp in portrait, and screen
	 * width minus 43 dp versus full screen width in landscape.
	 */
	private void showOrHidenController(int what) {
		ViewGroup.LayoutParams params = ll_ontouch_control_visible_hide.getLayoutParams();
		switch (what) {
		case SHOW_MSG:
			if (isScreenOriatationPortrait(context)) {
				params.height = DisplayUtils.convertDIP2PX(context, 170);
			} else {
				params.height = Env.screenWidth - DisplayUtils.convertDIP2PX(context, 43);
			}
			controller_layout.setVisibility(View.VISIBLE);
			hide_progress_layout.setVisibility(View.GONE);
			isShow = true;
			break;
		case HIDE_MSG:
			if (isScreenOriatationPortrait(context)) {
				params.height = DisplayUtils.convertDIP2PX(context, 205);
			} else {
				params.height = Env.screenWidth;
			}
			isShow = false;
			controller_layout.setVisibility(View.GONE);
			hide_progress_layout.setVisibility(View.VISIBLE);
			// After completion the thin bar stays hidden even though the controller is gone.
			if (mCurrentState==STATE_COMPLETED) {
				hide_progress_layout.setVisibility(View.GONE);
			}
			break;

		}
		ll_ontouch_control_visible_hide.setLayoutParams(params);
	}

	/**
	 * Bound to the main looper, so timer-thread ticks and delayed hides run their UI updates on
	 * the main thread.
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

	private Timer mUpdateTimer;

	private TimerTask mTimerTask;

	/**
	 * Auto-hide delay in milliseconds for the controller.
	 */
	private static final int SHOW_DELETE_TIME = 5000;

	/**
	 * Safe to call repeatedly; both fields are nulled so resetUpdateTimer starts fresh.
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
	 * Stops any earlier timer so only one ticks. The first tick is immediate and then repeats
	 * every 222 ms. The task runs off the main thread, so it only posts PROGRESS_MSG.
	 */
	public void resetUpdateTimer() {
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

	/** 此方法用来异常播放发生后重新使用播放器进行播放 */
	public void errorControl(VideoPlayerView videoPlayerView) {
		if (videoPlayerView != null) {
			MediaPlayer mediaPlayer = videoPlayerView.getMediaPlayer();
			if (mediaPlayer != null) {
				mediaPlayer.reset();
				videoPlayerView.setmCurrentState(STATE_IDLE);
				videoPlayerView.setUrl(videoPlayerView.getUrl());
				videoPlayerView.openVideoCheckNetwrok();
			}
		}
	}

	/**
	 * Resumes after offestNotNetControl paused for lost network. The passed view must have a
	 * non-null player, since start is called on it directly. The timer stopped at that pause is
	 * restarted.
	 */
	public void offestNotNetToHaveNetControl(VideoPlayerView videoPlayerView) {
		if (videoPlayerView != null) {
			MediaPlayer mediaPlayer = videoPlayerView.getMediaPlayer();
			videoPlayerView.setmCurrentState(STATE_PLAYING);
			videoPlayerView.setNetWorkNet(true);
			videoPlayerView.setNotNetWorkPause(false);
			videoPlayerView.getProgress_bar_layout().setVisibility(View.GONE);
			mediaPlayer.start();
			videoPlayerView.resetUpdateTimer();
		}
	}

	/**
	 * Widens the seek bar's touch zone from 33 dp above its top to 20 pixels below its bottom.
	 * Forwarded events are clamped to the bar's width and placed on its vertical centre; for
	 * example, a touch 30 pixels left of the bar lands at x = 0.
	 */
	private void enlargeSeekBar() {
		re_media_seekbar_parent.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				Rect seekRect = new Rect();

				mProgressSeekBar.getHitRect(seekRect);
				if (event.getY() >= (seekRect.top - DisplayUtils.convertDIP2PX(context, 33))
						&& event.getY() <= (seekRect.bottom + 20)) {
					float y = seekRect.top + (seekRect.height() / 2);
					float x = event.getX() - seekRect.left;
					if (x < 0) {
						x = 0;
					} else if (x > seekRect.width()) {
						x = seekRect.width();
					}
					MotionEvent event2 = MotionEvent.obtain(event.getDownTime(),
							event.getEventTime(), event.getAction(), x, y,
							event.getMetaState());
					return mProgressSeekBar.onTouchEvent(event2);
				}

				return false;
			}
		});
	}

	/**
	 * Left empty: seeking happens only when the drag ends.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int position, boolean arg2) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Keeps the controller visible for the whole drag.
		removeHideMsg();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		LogUtils.i("snake", "onStopTrackingTouch" + seekBar);
		float proress = seekBar.getProgress();

		// Converts percent to ms; for example, 40 percent of 150000 gives 60000. The position in
		// ms is as precise as one percent of the duration.
		float mCurrentPostion = (videoDuration * (proress / 100.0f));
		// Only a started or paused player is seeked; in other states the drag just moves the bar.
		if (mediaPlayer != null
				&& (mCurrentState == STATE_PLAYING || mCurrentState == STATE_PAUSE)) {
			mediaPlayer.seekTo((int) mCurrentPostion);
		}
		// Restores the auto-hide cancelled when the drag began.
		if (isShow && mCurrentState == STATE_PLAYING) {
			mHandler.sendEmptyMessageDelayed(HIDE_MSG, SHOW_DELETE_TIME);
		}
	}


	public void onPrepared(MediaPlayer arg0) {
		// The state must be set first: getDuration and play go through isPlayState, which rejects
		// PREPARING.
		mCurrentState = STATE_PREPARED;
        // Short path while isSurfaceReact is set: seek to the saved position and stop there, with
        // no timer and no start, leaving the player prepared but not playing.
        if (isSurfaceReact) {
			isSurfaceReact = false;
			progress_bar_layout.setVisibility(View.GONE);
			mediaPlayer.seekTo(surfaceReactProgress);
			surfaceReactProgress = 0;
			return;
		}
		if (MusicPlayerService.musicPlayerService != null) {
			MusicPlayerService.musicPlayerService.conflictPlay();
		}
		// getDuration runs before the timer and play so the first progress tick already has a
		// duration.
		getDuration();
		resetUpdateTimer();
		play();
	}
  

	@Override
	public void onCompletion(MediaPlayer arg0) {
		LogUtils.d("onCompletiononCompletiononCompletiononCompletiononCompletion");
        mCurrentState = STATE_COMPLETED;
        if (mediaInforStartListener != null) {
			mediaInforStartListener.onCompletion();
		}
		// Shows the end panel when the final position is within 10 ms of the cached duration.
		if ((arg0 != null && arg0.getCurrentPosition() >= videoDuration - 10)) {
			re_end.setVisibility(View.VISIBLE);
		}

		// Equivalent to "network available or fully buffered".
		if (NetworkUtils.isNetworkAvailable(context) ||
				(!NetworkUtils.isNetworkAvailable(context) && isBufferEnd)) {
			re_end.setVisibility(View.VISIBLE);
		}
		/**
		 * 播放结束后退出全屏设置
		 */
		removeHideMsg();
		if (isShow) {
			sendHideLi();
		}
		hide_progress_layout.setVisibility(View.GONE);
		pause.setVisibility(View.GONE);
		// In landscape this leaves fullscreen through the host, so mediaPlayerListenr must be set.
		if (!isScreenOriatationPortrait(context)) {
			mediaPlayerListenr.onShrik();
			setExpendBtn(false);
		}
	}

	/**
	 * Drops any held lock before taking a new one, so only one is held. SCREEN_DIM_WAKE_LOCK keeps
	 * the screen on, possibly dimmed. Failures are logged and ignored.
	 */
	private void keepscreenUp(Context context) {
		if (context != null) {
			try {
				PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				releaseWakeLock();
				mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Snake");
				mWakeLock.setReferenceCounted(false);
				mWakeLock.acquire();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * mWakeLock keeps its reference after release; keepscreenUp replaces it.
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
	 * Only stores the values; the next timer tick draws the percent as secondary progress.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		mSecProgress = percent;
		isBufferEnd = percent >= 100;

	}

	/**
	 * Set by onError from the player's last position; the retry button passes it to setStartMSec.
	 */
	private int errorCurrentPos = 0;

	@Override
	public boolean onError(MediaPlayer arg0, int what, int arg2) {
		// Errors before preparation completes go straight to the host as STATE_PLAY_ERROR. Later
		// errors show the retry overlay, save the position, stop the player and release the screen
		// lock.
		if (mCurrentState == STATE_PREPARING || mCurrentState == STATE_IDLE || mCurrentState == STATE_INITIALIZED) {
			mCurrentState = STATE_ERROR;
			mediaPlayerListenr.onError(MediaPlayerImpl.STATE_PLAY_ERROR);
		} else {
			mCurrentState = STATE_ERROR;
			ll_try.setVisibility(View.VISIBLE);
			re_end.setVisibility(View.GONE);
			if (mediaPlayer != null) {
				errorCurrentPos = mediaPlayer.getCurrentPosition();
				mediaPlayer.stop();
			}
			releaseWakeLock();
		}
		// Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer arg0, int what, int arg2) {
		LogUtils.i("MEDIA", "what===" + what + "state==" + mCurrentState);
		// Unknown info goes to the host. First-frame rendering hides the overlay and shows the
		// video. Buffering start and end show and hide a transparent overlay. Any other code
		// returns false as unhandled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_UNKNOWN:
			Log.i("TAG", "未知错误");
			if (mediaInforStartListener != null) {
				mediaInforStartListener.mediaInforError();
			}
			return true;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:// 第一帧视频已播出
			if (mediaInforStartListener != null) {
				mediaInforStartListener.mediaInforStart();
			}
			if (progress_bar_layout.isShown()) {
				progress_bar_layout.setVisibility(View.GONE);
				textureView.setVisibility(VISIBLE);
			}
			return true;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (!progress_bar_layout.isShown()) {
				progress_bar_layout.setBackgroundResource(android.R.color.transparent);
				progress_bar_layout.setVisibility(VISIBLE);
			}
			return true;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			if (progress_bar_layout.isShown()) {
				progress_bar_layout.setVisibility(View.GONE);
			}
			return true;
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int arg1, int arg2) {
		int vWidth = mp.getVideoWidth();
		int vHeight = mp.getVideoHeight();
		// Zero sizes are skipped. Otherwise the SurfaceTexture buffer is matched to the video's
		// pixel size and a relayout is requested.
		if (vWidth != 0 && vHeight != 0) {
			textureView.getSurfaceTexture().setDefaultBufferSize(vWidth, vHeight);
			requestLayout();
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		// Re-starts after a seek while playing; this covers the seek that play() issues right
		// after start.
		if (mCurrentState == STATE_PLAYING) {
			mp.start();
		}
	}

	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		// Wraps the texture in a Surface for openVideo and clears the resume flag before opening.
		mSurface = new Surface(surfaceTexture);
		isSurfaceReact = false;
		Log.i("TAG", "播放界面可见");
		openVideoCheckNetwrok();
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
	}

	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		isSurfaceReact = true;
		// Saves the position from the bar's percent; for example, 40 percent of 150000 ms gives
		// 60000.
		float proress = mProgressSeekBar.getProgress();
		int mCurrentPostion = (int) (videoDuration * (proress / 100.0f));
		surfaceReactProgress = mCurrentPostion;
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.reset();
			Log.i("TAG", "界面被销毁====stop");
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Player, flags, views, wake lock and Surface are all released here, so nothing tied to
		// the old texture outlives it.
		isPlayViewDestory = true;
		stopParam();
		Log.i("TAG", "界面被销毁");
		releaseWakeLock();
		if (mSurface != null) {
			mSurface.release();
			mSurface = null;
		}
		// Returning true lets the TextureView release the SurfaceTexture, as its contract states.
		return true;
	}

	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_expand:// 全屏播放
			mediaPlayerListenr.onExpend();
			setExpendBtn(true);
			break;
		case R.id.btn_shrink:
			mediaPlayerListenr.onShrik();
			setExpendBtn(false);
			break;
		case R.id.btn_pause:
			if (iv_cover != null) {
				iv_cover.setVisibility(View.GONE);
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
		case R.id.btn_network:
			openVideo();
			break;
		}
		// Every click, including clicks on unlisted ids, then shows the controller and reschedules
		// the auto-hide.
		sendShowOrHideMsg();
	}

	/**
	 * Called before any share target is dispatched in onShareClick.
	 */
	public static abstract interface ShareListener {
		/**
		 * 分享
		 */
		void shareCallBack();
	}

	/**
	 * Receives first-frame rendering, unknown info, completion and taps on the video area.
	 */
	public static abstract interface MediaInforStartListener {
		void mediaInforStart();

		void mediaInforError();

		void onCompletion();

		void onScreenClick();
	}

	/**
	 * 播放器
	 */
	public static abstract interface MediaPlayerImpl {

		/**
		 * STATE_PLAY_ERROR is sent for setup and early-playback failures.
		 */
		static final int STATE_PLAY_ERROR = 2;// 播放错误2

		/**
		 * STATE_NOT_PLAY_ERROR is sent when the URL does not start with "http".
		 */
		static final int STATE_NOT_PLAY_ERROR = 1;// 播放错误

		/**
		 * 点击全屏
		 */
		void onExpend();

		/**
		 * 点击收回
		 */
		void onShrik();

		/**
		 * Receives one of the two codes above.
		 */
		void onError(int error);

	}

	/**
	 * Receives the MFSnsShare target constant chosen in onShareClick.
	 */
	public static abstract interface VideoShareListaner {

		/**
		 * 分享视频
		 * 
		 * @param type
		 */
		public void share(int type);
	}

	/**
	 * Optional; onShareClick checks it for null before calling it.
	 */
	private ShareListener shareListener;

	public ShareListener getShareListener() {
		return shareListener;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}
}

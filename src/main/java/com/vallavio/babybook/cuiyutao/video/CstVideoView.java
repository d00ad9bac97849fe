/*
 * Plays one video inside a FrameLayout, optionally preceded by an ad clip, and draws its own
 * overlay of title bar, controller bar, image ad, replay button, volume and brightness sliders and
 * seek preview on top of it. setVideo picks the ad view or the real view, start() loads the url,
 * and onPrepared marks the view ready and starts a one-second Handler loop that refreshes the seek
 * bar and the time labels or the ad countdown. onCompletion of the ad switches to the real view
 * and starts the main url. Touch gestures, the seek bar and the buttons all act on one shared set
 * of flags (mShowing, isPause, isAdVideo, mVideoCompleted). The host must forward onPause,
 * onResume, onHomePress, onConfigurationChanged and the volume-key calls for that state to stay
 * consistent.
 */
package com.vallavio.babybook.cuiyutao.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.GetViewParamsUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.OrientationUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.AppProgressBar;

import java.util.Formatter;
import java.util.Locale;

import pl.droidsonroids.gif.GifImageView;

/**
 * The view is its own click, prepared, seek bar, completion and error listener, so each of these
 * callbacks reads and writes the same fields as the rest of the class.
 */
public class CstVideoView extends FrameLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * 视频View
     */
    private VideoView mVideoView;
    /**
     * 更新进度
     */
    private Handler mHandler;
    /**
     * Period of the progress loop in milliseconds. The ad countdown in setTimeCurrent subtracts
     * 1000 on each tick, so that countdown only matches real seconds while this stays at 1000.
     */
    private final int UPDATE_PROGRESS_TIME = 1000;
    /**
     * 广告时长
     */
    private int mWaitAdTime = 10;
    /**
     * 控制器显示的秒数
     */
    private Handler showControllerHandler;
    /**
     * Delay in milliseconds before the controller auto-hides. The sound and brightness panels
     * reuse the same delay when the controller is not shown.
     */
    private final int SHOW_CONTROLLER_TIME = 5 * 1000;
    //透明颜色
    private final String COLOR_TRANSPARENT = "#00000000";
    /**
     * 是否已准备好播放
     */
    private boolean mShowing = false;
    /**
     * 视频播放状态  1准备 2出错 3暂停
     */
    private int mCurrentState = 0;
    private final int STATE_PREPARED = 1;
    /**
     * 手机Home 时播放的   时间进度
     */
    private int mPositionHomePress = -1;
    /**
     * True only when onPause itself paused a playing video, so onResume resumes playback in that
     * case and leaves a user pause alone.
     */
    private boolean onPauseStatus;
    /**
     * 邻边距   限制屏幕滑动
     */
    private int mScaledEdgeSlop;
    /**
     * view 进出效果
     */
    private Animation topIn, topOut, controllerIn, controllerOut, soundIn, soundOut, brightIn, brightOut;
    private AdjustUtils mAdjustUtils;
    /**
     * 顶部View 控制器Vview 声音View 声音背景  speedLayout 播放状态
     */
    private View topLayout, controllerLayout, soundLayout, brightLayout,adMuteLayout, adImgLayout, topMid, topBackLayout, speedLayout;
    private AppProgressBar mProgressBar;
    private TextView timeCurrent, timeTotal, speedTime, countDown,videoTitle;
    private SeekBar mSeekBar;
    private VerticalSeekBar mSound,mBright;
    private VideoView mRealVideoView,mAdVideoView;
    private ImageButton play, sound, mute, adImgCancel, back,mRestart,adDetail;
    private GifImageView adImg;
    /**
     * 广告图片是否存在
     */
    private boolean hasImgAd;
    //视频是否播放完毕
    private boolean mVideoCompleted;
    private ImageView speedGo, speedBack;
    private int maxVolume,maxBright;
    /**
     * Measured width of the sound slider; initSoundLayout and initBrightLayout size the panel
     * backgrounds from it.
     */
    private int mVerticalBarWidth;
    /**
     * System volume read when the ad starts; onCompletion restores it after the ad, undoing any
     * muting done on the ad screen.
     */
    private int adComeInVolume;
    private boolean isAdVideo;
    private int mTopLayoutHeight;
    private int mControllerLayoutHeight;

    private Context mContext;
    /**
     * For the main video this is the length in milliseconds. For an ad, setTimeTotal adds 2000 and
     * setTimeCurrent then subtracts 1000 on each tick, so the value also serves as the remaining
     * countdown.
     */
    private int duration;
    /**
     * 控制器显示状态
     */
    private boolean controllerShow;
    /**
     * * 滑动音量的长度   手机音边界值15   滑动音量的长度缩小 屏幕宽度
     */
    private int perVolumeLength, perBrightLenght;
    /**
     * 滑动快进的长度
     */
    private int perSecondLength;
    /**
     * 音量改变 是否显示Seeckbar
     */
    private boolean soundShow;
    /**
     * 声音seekbar 改变
     */
    private boolean isMovingSound, isMovingBright;
    /**
     * comeInBright is the brightness when the view was created and is restored in onPause;
     * onPauseBright is read in onPause and reapplied in onResume.
     */
    private int comeInBright,onPauseBright;
    /**
     * 广告播放开始
     */
    private boolean adStart;
    /**
     * 视频数据源
     */
    private Video mVideo;
    /**
     * 播放的url
     */
    private String url;
    /**
     * 播放器宽高
     */
    private int mVideoWidth, mVideoHeight;
    /**
     * 暂停按钮状态
     */
    private boolean isPause;
    //是否正在调整音量
    private boolean isAdjustVolume;
    //亮度布局是否显示 是否调用过onPause
    private boolean brightShow,isUseOnPause;
    //视频播放进度
    private int beforePausePosition;
    /**
     * 点击的坐标 x
     */
    private float eventX;
    /**
     * 点击的坐标 y
     */
    private float eventY;
    /**
     * 移动的坐标 x
     */
    private float eventMoveX;
    /**
     * 移动的坐标 y
     */
    private float eventMoveY;
    /**
     * 手势快进的显示时间
     */
    private int movePosition;
    /**
     * 缓冲完成的时间点
     */
    private int afterVideoPos;
    /**
     * 是否显示loading
     */
    private boolean showProgress;
    /**
     * 快进的时间点
     */
    private int afterPosition;
    /**
     * 时间格式化
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Volume saved before the mute button sets it to 0, used to restore it on the next press. It
     * stays 0 until the button has muted once.
     */
    private int lastVolume;

    //点击广告图片 或者 顶部
    private OnClickAdListener onClickAdListener;
    //视频播放完毕
    private OnCompletedListener onCompletedListener;
    //视频播放错误
    private OnErrorListener onErrorListener;


    /**
     * Does not call init, so no layout is inflated. The Video constructor calls init itself after
     * this one.
     */
    public CstVideoView(Context context) {
        super(context);
    }

    public CstVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CstVideoView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CstVideoView(Context context, AttributeSet attrs,
                        int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * init runs before setVideo because setVideo shows, hides and loads into views that init
     * inflates. init casts the context to Activity, so the context must be an Activity.
     */
    public CstVideoView(Context context, Video video) {
        this(context);
        try {
            BaseActivity activity = (BaseActivity) context;
        } catch (ClassCastException e) {

        }
        init(context);
        setVideo(video);
    }

    /**
     * 视频数据源
     */
    private void setVideo(Video video) {
        // getMedia takes precedence: a non-empty media url selects the ad view, otherwise a
        // non-empty video url selects the real view. The url field is assigned inside each
        // condition, so it ends up holding whichever url was tested last.
        mVideo=video;
        if (mVideo!=null) {
            if (!TextUtils.isEmpty(url = video.getMedia())){
                isAdVideo = true;
                setViewVisible(mRealVideoView, GONE);
                setViewVisible(mAdVideoView, VISIBLE);
                mVideoView=mAdVideoView;
                // Only a positive ad time overrides the default wait; zero or a negative value
                // keeps the current mWaitAdTime.
                if (mVideo.getAdTime()>0){
                    mWaitAdTime=mVideo.getAdTime();
                }
            } else if (!TextUtils.isEmpty(url = video.getVideoUrl())) {
                isAdVideo=false;
                setViewVisible(mRealVideoView, VISIBLE);
                setViewVisible(mAdVideoView, GONE);
                mVideoView=mRealVideoView;
            }else {
                // With neither url the active view is left unchanged, which is null on first use,
                // and the hosting Activity is sent back.
                if (mContext!=null) {
                    ToastUtils.showWarningToast(mContext, "视频地址出错");
                    if (mContext instanceof Activity){
                        ((Activity) mContext).onBackPressed();
                    }
                }
            }
            // Without an ad image the whole layout is detached and its references are nulled, so
            // later calls to show or hide it do nothing because of the null checks in the helpers.
            if (TextUtils.isEmpty(mVideo.getAdImg())) {
                hasImgAd = false;
                if (adImgLayout!=null) {
                    removeView(adImgLayout);
                    adImgLayout=null;
                    adImg = null;
                    adImg = null;
                    setViewSrc(mRestart,R.drawable.cst_video_replay);
                }
            } else {
                hasImgAd = true;
                if (adImg!=null) {
                    ImageLoaderUtils.displayImage(mVideo.getAdImg(), adImg, null);
                }
            }

            // Runs after the active view has been chosen, because it reads isAdVideo and needs the
            // title view ready.
            onIsAdVideo();
        }

    }

    private void init(Context context) {
        this.mContext = context;
        if (this.mContext!=null){
            // Handlers are created here on the thread that constructs the view, so the posted
            // runnables run on that thread's looper.
            mAdjustUtils = new AdjustUtils((Activity) mContext);
            mHandler = new Handler();
            showControllerHandler=new Handler();
            // System edge slop, used in isMoveScroll as the smallest movement that counts as a
            // drag.
            mScaledEdgeSlop = ViewConfiguration.get(mContext).getScaledEdgeSlop();
            setBackgroundColor(this, "#000000");
            mFormatBuilder = new StringBuilder();
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

            topIn = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
            topOut = AnimationUtils.loadAnimation(mContext, R.anim.top_out);
            controllerIn = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
            controllerOut = AnimationUtils.loadAnimation(mContext, R.anim.bottom_out);
            soundIn = AnimationUtils.loadAnimation(mContext, R.anim.right_in);
            soundOut = AnimationUtils.loadAnimation(mContext, R.anim.right_out);
            brightIn = AnimationUtils.loadAnimation(mContext, R.anim.left_in);
            brightOut = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
            // Order matters: initViews must fill the fields before register attaches listeners to
            // them, and the slider width must be measured before initLayoutParams sizes the panel
            // backgrounds from it.
            initViews();
            register();
            //初始化声音Scrollbar 宽度
            mVerticalBarWidth = GetViewParamsUtils.getViewWidthOrHeight(mSound, true);
            //初始化布局
            initLayoutParams();
        }
    }

    private void initViews() {
        // Inflated without a parent and then added as this view's only child, so the overlay fills
        // the FrameLayout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cst_video_layout, null);
        setBackgroundColor(view, COLOR_TRANSPARENT);
        addView(view);
        mAdVideoView= (VideoView) view.findViewById(R.id.cst_video_ad_view);
        mRealVideoView= (VideoView) view.findViewById(R.id.cst_video_real_view);
        mProgressBar= (AppProgressBar) view.findViewById(R.id.cst_video_progressbar);
        mRestart= (ImageButton) view.findViewById(R.id.cst_video_restart);
        topLayout = view.findViewById(R.id.cst_video_top_layout);
        topMid = view.findViewById(R.id.cst_video_top_mid_layout);
        topBackLayout = view.findViewById(R.id.cst_video_top_back_title_layout);
        back = (ImageButton) view.findViewById(R.id.cst_video_top_back);
        videoTitle= (TextView) view.findViewById(R.id.cst_video_top_title);
        adMuteLayout = view.findViewById(R.id.cst_video_top_mute_layout);
        countDown = (TextView) view.findViewById(R.id.cst_video_top_countdown);
        mute = (ImageButton) view.findViewById(R.id.cst_video_top_mute);
        controllerLayout = view.findViewById(R.id.cst_video_controller_layout);
        play = (ImageButton) view.findViewById(R.id.cst_video_controller_play);
        sound = (ImageButton) view.findViewById(R.id.cst_video_controller_sound);
        mSeekBar= (SeekBar) view.findViewById(R.id.cst_video_controller_progress);
        timeCurrent = (TextView) view.findViewById(R.id.cst_video_controller_current_time);
        timeTotal = (TextView) view.findViewById(R.id.cst_video_controller_total_time);
        adImgLayout= view.findViewById(R.id.cst_video_ad_layout);
        adImg = (GifImageView) view.findViewById(R.id.cst_video_ad_img);
        adImgCancel = (ImageButton) view.findViewById(R.id.cst_video_ad_cancel);
        adDetail = (ImageButton) view.findViewById(R.id.cst_video_ad_detail);
        brightLayout = view.findViewById(R.id.cst_video_bright_layout);
        mBright = (VerticalSeekBar) view.findViewById(R.id.cst_video_bright);
        soundLayout = view.findViewById(R.id.cst_video_sound_layout);
        mSound = (VerticalSeekBar) view.findViewById(R.id.cst_video_sound);
        speedLayout = view.findViewById(R.id.cst_video_speed_layout);
        speedGo = (ImageView) view.findViewById(R.id.cst_video_speed_go);
        speedBack= (ImageView) view.findViewById(R.id.cst_video_speed_back);
        speedTime = (TextView) view.findViewById(R.id.cst_video_speed_time);
    }

    private void register() {
        // The seek bar works in thousandths of the duration: for a 90000 ms video at 45000 ms the
        // progress is 500.
        mSeekBar.setMax(1000);
        maxVolume=mAdjustUtils.getMaxVolume();
        // A reported maximum of 0 falls back to 15, so the division on the next step cannot be by
        // zero.
        if (0==maxVolume) {
            maxVolume =15;
        }
        perVolumeLength = Env.screenWidth / maxVolume;

        maxBright = mAdjustUtils.getMaxBright();
        // A reported maximum of 0 falls back to 255 for the same reason.
        if (0==maxBright) {
            maxBright = 255;
        }
        perBrightLenght= Env.screenWidth / maxBright;
       // The entry brightness is captured before the bar is set, so onPause can put the screen
       // back to it.
       comeInBright=mAdjustUtils.getCurrentBright();
        mSound.setMax(maxVolume);
        mBright.setMax(maxBright);
        mSound.setProgress(mAdjustUtils.getCurrerntVolume());
        mBright.setProgress(comeInBright);

        // Starting state: loading spinner visible, every overlay hidden at once without animation
        // until the video prepares.
        showProgress();
        hideController(false);
        hideBright(false);
        hideAdImg(false);
        hideSound(false);
        hideSpeed();

        mSeekBar.setOnSeekBarChangeListener(this);
        mSound.setOnSeekBarChangeListener(mSoundChangeListener);
        mBright.setOnSeekBarChangeListener(mBrightChangeListener);
        play.setOnClickListener(this);
        adImgLayout.setOnClickListener(this);
        sound.setOnClickListener(this);
        adImgCancel.setOnClickListener(this);
        back.setOnClickListener(this);
        mute.setOnClickListener(this);
        setOnClickListener(this);
        // Setting a null listener still makes these bars clickable, so taps on them are consumed
        // there and do not reach this view's click and touch handling.
        topLayout.setOnClickListener(null);
        controllerLayout.setOnClickListener(null);
        mRestart.setOnClickListener(this);
        adDetail.setOnClickListener(this);
        videoTitle.setOnClickListener(this);
        // Only the error listeners are set here; the prepared and completion listeners are
        // attached in start() on whichever view is active.
        mRealVideoView.setOnErrorListener(this);
        mAdVideoView.setOnErrorListener(this);

    }

    /**
     * Brightness and sound panels are always hidden and the title set. The ad-specific work (wait
     * timer, hidden top bar, volume snapshot) only happens when an ad is active and the wait is
     * positive.
     */
    private void onIsAdVideo() {
        hideBright(false);
        hideSound(false);
        setTitle();
        if (isAdVideo && mWaitAdTime>0) {
            onCheckAdStart();
            hideTop(false);
            if (mAdjustUtils != null) {
                adComeInVolume = mAdjustUtils.getCurrerntVolume();
                // Entering an ad with the volume already at 0 shows the no-sound icon on the mute
                // button.
                if (0==adComeInVolume) {
                    setViewSrc(mute, R.drawable.cst_video_ad_sound_no);
                }
            }
        }
    }

    //设置标题
    private void setTitle() {
        if (mVideoView!=null) {
            // setText ignores an empty title, so the previous title stays on screen in that case.
            setText(videoTitle, mVideo.getTitle());
        }
    }

    /**
     * Returns the currently active player, which is the ad view during an ad and the real view
     * after it. It is null when setVideo found no url.
     */
    public VideoView getVideView(){
        return mVideoView;
    }

    //框架控制在试图消失的时候停止广告
    public void onPause() {
        isUseOnPause=true;
        //视频播放完毕时,mVideoView无数据
        if (mVideoView!=null) {
            // Saved for every pause; onPrepared seeks back to it if the player prepares again
            // after the app returns.
            beforePausePosition = mVideoView.getCurrentPosition();
            // An ad is simply paused with its countdown loop stopped; a main video also records
            // brightness and tracks whether this pause was the user's.
            if (isAdVideo) {
                //广告界面点击Home键重新进入应用
                mVideoView.pause();
                stopUpdateProgress();
            } else {
                //非广告界面点击Home键重新进入应用
                if (null!=mAdjustUtils){
                    onPauseBright = mAdjustUtils.getCurrentBright();
                }
                // Before the main video has prepared there is nothing to pause, and the brightness
                // restore below is skipped too.
                if (!mShowing){
                    return;
                }
                //未点击暂停操作
                if (!isPause) {
                    onPauseStatus=true;
                    onPlay2Pause();
                } else {
                    onPauseStatus=false;
                }
                //亮度 音量 不显示
                hideBright(false);
                hideSound(false);
                // Restores the entry brightness while the app is in the background; this takes
                // effect only below Android 6.0.
                adjustBrightOnPause(comeInBright);
            }
        }

    }
    public void onResume() {
        // Acts only after onPause has run, and never after the main video finished, so a completed
        // video stays on its replay screen.
        if (isUseOnPause&&mVideoView!=null&&!mVideoCompleted) {
            //Home键退出时的时间进度
            if (-1!=mPositionHomePress){
                // A saved Home position takes precedence: the player seeks there, resumes only if
                // onPause paused it, shows the time immediately and clears the saved value.
                seekTo(mPositionHomePress);
                if (onPauseStatus){
                    onPause2Play();
                }
                setTimeCurrent();
                setText(timeCurrent, stringForTime(mPositionHomePress));
                mPositionHomePress=-1;
                return;
            }
            if (isAdVideo) {
                //广告重新进入播放自己统计次数
                mVideoView.start();
                startUpdateProgress();
                if (mVideoView.isPlaying()) {
                    AdCountExposureUtils.onExposure(CommonAdBean.parseBean(mVideo), null, null);
                }
            } else {
                if (onPauseStatus){
                    onPause2Play();
                }
                // Reapplies the brightness read in onPause, which is likewise limited to systems
                // below Android 6.0.
                adjustBrightOnPause(onPauseBright);
            }
        }
    }

    // 手机HOme键时保存播放的时间进度
    public void onHomePress() {
        if (mVideoView!=null) {
            // Stores the position so that onResume seeks back to it; without a call here the Home
            // branch in onResume is skipped.
            mPositionHomePress = mVideoView.getCurrentPosition();
        }
    }

    //设置播放完毕监听
    public void setOnCompletedListener(OnCompletedListener onCompletedListener) {
        this.onCompletedListener = onCompletedListener;
    }
    /**
     * 广告点击监听
     */
    public void setOnClickAdListener(OnClickAdListener onClickAdListener) {
        this.onClickAdListener = onClickAdListener;
    }


    //调整音量 快退快进 由于音量按钮是屏幕上下左右滑动调整音量
    private void adjustVolume(int progress) {
        if (mSound != null && mAdjustUtils != null) {
            if (progress<0) {
                progress=0;
            }
            mAdjustUtils.adjustVolum(progress>maxVolume? maxVolume:progress);
        }
    }

    /**
     * Moving the sound bar fires mSoundChangeListener, which applies the new volume, so the bar is
     * the way the change reaches the system. The flag set at the end lets adjustOver schedule
     * hiding the panel.
     */
    public void adjustRaise() {
        if (mSound != null && mShowing) {
            mSound.setProgress(mSound.getProgress() + 1);
        }
        if (isAdVideo && mAdjustUtils != null) {
            // On an ad, reaching volume 1 switches the mute button back to the sound icon.
            if (1==mAdjustUtils.getCurrerntVolume()) {
                setViewSrc(mute, R.drawable.cst_video_ad_sound);
            }
        }
        isAdjustVolume=true;
    }

    public void adjustLower() {
        if (mSound != null && mShowing) {
            mSound.setProgress(mSound.getProgress() - 1);
        }
        if (isAdVideo && mAdjustUtils != null) {
            if (0==mAdjustUtils.getCurrerntVolume()) {
                setViewSrc(mute, R.drawable.cst_video_ad_sound_no);
            }
        }
        isAdjustVolume=true;
    }

    /**
     * Schedules hiding the sound panel only when it is visible and a raise or lower happened since
     * the last call; the flag is cleared so repeated calls do nothing.
     */
    public void adjustOver() {
        //队列中没有Runnable对象   此时正在调整音量
        if (soundShow && isAdjustVolume) {
            isAdjustVolume=false;
            onSoundMoveoVer();
        }
    }

    public void adjustMute() {
        int currerntVolume=0;
        // Syncs the bar with the system volume only while playing. Otherwise the local value stays
        // 0, so on an ad the mute button shows the no-sound icon.
        if (mSound != null && mShowing&&mAdjustUtils!=null) {
            currerntVolume=mAdjustUtils.getCurrerntVolume();
            mSound.setProgress(currerntVolume);
        }
        if (isAdVideo) {
            if (0==currerntVolume) {
                setViewSrc(mute, R.drawable.cst_video_ad_sound_no);
            }else {
                setViewSrc(mute, R.drawable.cst_video_ad_sound);
            }
        }
    }
    //亮度调节 onPause下使用
    private void adjustBrightOnPause(int progress) {
        // Works only below Android 6.0; from 6.0 on, this method changes nothing. Negative values
        // are raised to 0 first.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M && mBright != null && mAdjustUtils != null) {
            if (progress<0) {
                progress=0;
            }
            mAdjustUtils.adjustBright(progress>maxBright? maxVolume:progress);
        }
    }
    //亮度调节
    private void adjustBright(int progress) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ) {
            //6.0 没有写系统设置的权限时 跳转系统界面手动授权
            if (!Settings.System.canWrite(getContext())){
                Intent intent=new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The context is cast to Activity here, so it must be one.
                if (getContext()!=null&&!((Activity)getContext()).isFinishing()) {
                    ((Activity) getContext()).startActivityForResult(intent , 10);
                }
                return;
            }
            if (mBright != null&&mAdjustUtils!=null) {
                if (progress<0) {
                    progress=0;
                }
                mAdjustUtils.adjustBright(progress>maxBright? maxVolume:progress);
            }
        }else {
            if (mBright != null&&mAdjustUtils!=null) {
                if (progress<0) {
                    progress=0;
                }
                mAdjustUtils.adjustBright(progress>maxBright? maxVolume:progress);
            }
        }
    }

    /**
     * 开始播放 静置
     */
    public void start() {
        if (mVideoView != null) {
            // Prepared and completion listeners are attached to the current view on every start,
            // so after the switch from ad to real view the real view also reports back to this
            // class.
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnCompletionListener(this);
            showProgress();
            // Stops any earlier playback before setting the new path. A null url leaves the path
            // unset and only calls start.
            mVideoView.stopPlayback();
            if (null!=url){
                mVideoView.setVideoPath(url);
            }
            try {
                // Failures while starting are only logged; errors reported by the player arrive
                // later through onError.
                mVideoView.start();
            } catch (Exception e) {
                LogUtils.d("播放失败错误信息:"+e.getMessage());
            }
        }
    }

    /**
     * 开始播放 非静置
     */
    private void start(String url) {
        // Used when the ad finishes: records the new url and runs the normal start sequence,
        // ignoring an empty url.
        if (mVideoView != null && !TextUtils.isEmpty(url)) {
            this.url = url;
            start();
        }
    }


    /**
     * 暂停播放
     */
    private void pause() {
        // Pausing only happens while playing, and it also stops the one-second update loop.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            stopUpdateProgress();
        }
    }

    /**
     * 显示控制 通过动画-还原状态
     */
    private void showController(boolean needAnim) {
        // Showing the controller also restarts the five-second auto-hide timer.
        onShowController();
        setViewVisible(controllerLayout, VISIBLE);
        startAnimation(controllerLayout, controllerIn, needAnim);
        showTop(needAnim);
        controllerShow = true;
    }

    //延迟隐藏控制器
    private void onShowController() {
        // Any pending hide is cancelled first, so each call pushes the hide back to a full five
        // seconds from now.
        onStillShowController();
        showControllerHandler.postDelayed(showControllerRunnable, SHOW_CONTROLLER_TIME);
    }
    private void onStillShowController() {
        // This handler is used only for the auto-hide, so clearing all of its messages removes
        // nothing else.
        showControllerHandler.removeCallbacks(showControllerRunnable);
        showControllerHandler.removeCallbacksAndMessages(null);
    }

    private final Runnable showControllerRunnable=new Runnable() {
        @Override
        public void run() {
            hideController(true);
        }
    };
    /**
     * 隐藏控制 通过动画-隐藏状态
     */
    private void hideController(boolean needAnim) {
        // In ad mode the top bar stays visible. The sound and brightness panels hide with the
        // controller unless the user is still dragging them.
        onStillShowController();

        startAnimation(controllerLayout, controllerOut, needAnim);
        setViewVisible(controllerLayout, GONE);
        controllerShow = false;
        //广告界面不隐藏顶部
        if (!isAdVideo) {
            hideTop(needAnim);
        }
        //没有在滑动声音View时隐藏
        if (!isMovingSound && soundShow) {
            hideSound(needAnim);
        }
        if (!isMovingBright && brightShow) {
            hideBright(needAnim);
        }
    }

    /**
     * 显示顶部View
     */
    private void showTop(boolean needAnim) {
        //广告顶部跟正常顶部不同
        if (isAdVideo) {
            // The ad top bar has no background, hides the title area and shows the mute control
            // with the ad back icon; the normal top bar is the reverse.
            setBackgroundColor(topBackLayout, COLOR_TRANSPARENT);
            setBackgroundColor(adMuteLayout, COLOR_TRANSPARENT);
            setViewVisible(topMid, GONE);
            setViewVisible(adMuteLayout, VISIBLE);
            setViewSrc(back, R.drawable.cst_video_ad_back);
        } else {
            setBackgroundColor(topBackLayout, "#CC000000");
            setBackgroundColor(adMuteLayout, "#CC000000");
            setViewVisible(topMid, VISIBLE);
            setViewVisible(adMuteLayout, GONE);
            setViewSrc(back, R.drawable.arrowhead_left);
        }
        setViewVisible(topLayout, VISIBLE);
        startAnimation(topLayout, topIn, needAnim);
    }

    /**
     * 隐藏顶部View
     */
    private void hideTop(boolean needAnim) {
        startAnimation(topLayout, topOut, needAnim);
        setViewVisible(topLayout, GONE);
    }

    /**
     * 显示图片
     */
    private void showAdImg(boolean needAnim) {
        // Does nothing when there is no ad image; the animation flag is accepted but not used.
        if (hasImgAd) {
            setViewVisible(adImgLayout, VISIBLE);
        }
    }

    /**
     * 隐藏图片
     */
    private void hideAdImg(boolean needAnim) {
        if (hasImgAd) {
            setViewVisible(adImgLayout, GONE);
        }
    }

    /**
     * 显示进度条
     */
    private void showProgress() {
        setViewVisible(mProgressBar, VISIBLE);
        showProgress=true;
    }

    /**
     * 隐藏进度条
     */
    private void hideProgress() {
        setViewVisible(mProgressBar, GONE);
        showProgress=false;
    }

    /**
     * 显示亮度View
     */
    private void showBright(boolean needAnim) {
        // While paused the brightness and sound panels cannot be shown or hidden, and their flags
        // keep their last values.
        if (!isPause) {
            setViewVisible(brightLayout, VISIBLE);
            startAnimation(brightLayout, brightIn, needAnim);
            brightShow = true;
        }
    }

    /**
     * 隐藏亮度View
     */
    private void hideBright(boolean needAnim) {
        if (!isPause) {
            startAnimation(brightLayout, brightOut, needAnim);
            setViewVisible(brightLayout, GONE);
            brightShow = false;
        }
    }

    /**
     * 显示声音View
     */
    private void showSound(boolean needAnim) {
        if (!isPause) {
            setViewVisible(soundLayout, VISIBLE);
            startAnimation(soundLayout, soundIn, needAnim);
            soundShow = true;
        }
    }

    /**
     * 隐藏声音View
     */
    private void hideSound(boolean needAnim) {
        if (!isPause) {
            startAnimation(soundLayout, soundOut, needAnim);
            setViewVisible(soundLayout, GONE);
            soundShow = false;
        }
    }

    /**
     * 显示快进或者快退View
     */
    private void showSpeed(boolean goSpeed, String speedValue) {
        // goSpeed true shows the forward arrow, false the backward one, with the target time
        // beside it.
        setViewVisible(speedLayout, VISIBLE);
        if (goSpeed) {
            setViewVisible(speedBack, GONE);
            setViewVisible(speedGo, VISIBLE);
        } else {
            setViewVisible(speedGo, GONE);
            setViewVisible(speedBack, VISIBLE);

        }
        setText(speedTime, speedValue);
    }

    /**
     * 隐藏快进或者快退View
     */
    private void hideSpeed() {
        setViewVisible(speedLayout, GONE);
    }
    /**
     * 图片-播放状态
     */
    private void showRestart(boolean needAnim) {
       // Pass true on completion for the restart icon and false on pause for the replay icon; the
       // button becomes visible in both cases.
       if (needAnim){
           setViewSrc(mRestart,R.drawable.cst_video_restart);
       }else {
           setViewSrc(mRestart,R.drawable.cst_video_replay);
       }

        setViewVisible(mRestart, VISIBLE);
    }
    /**
     * 隐藏Restart 播放状态
     */
    private void hideRestart() {
        setViewVisible(mRestart, GONE);
    }
    /**
     * 显示广告详情UrL
     */
    private void showAdDetail() {
        setViewVisible(adDetail, VISIBLE);
    }
    /**
     * 隐藏广告详情Url
     */
    private void hideAdDetail() {
        setViewVisible(adDetail, GONE);
    }



    /**
     * 横竖屏切换
     */
    public void onConfigurationChanged() {
        // Re-measures the player and resizes the image ad for the new orientation.
        initAdLayout();
    }

    private void startUpdateProgress() {
        // Refreshes immediately and then schedules mRunnable, which calls this method again,
        // forming a one-second loop that runs until stopUpdateProgress clears the handler.
        update();
        mHandler.postDelayed(mRunnable, UPDATE_PROGRESS_TIME);
    }
    private void stopUpdateProgress() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The handler is null when init never ran, for example with the one-argument constructor
        // alone.
        if (mHandler != null) {
            stopUpdateProgress();
        }
    }
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startUpdateProgress();
        }
    };
    private void update() {
        // The seek bar is only updated for the main video; setTimeCurrent drives both the time
        // label and the ad countdown.
        if (!isAdVideo) {
            setProgress();
        }
        setTimeCurrent();
    }

    /**
     * 处理点击事件，全部入口
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            //分发点击事件
            if (mShowing) {
                if (v.equals(this)) {
                    //点击屏幕由onTouchEvent处理
                }  else if (v.equals(play)) {
                    onClickPlay();
                } else if (v.equals(sound)) {
                    onClickSound();
                } else if (v.equals(adImgCancel)) {
                    onClickAdImgCancel();
                } else if (v.equals(adImgLayout)) {
                    onClickAdImgLayout();
                } else if (v.equals(back) || v.equals(videoTitle)) {
                    onClickBack();
                }else if (v.equals(mute)) {
                    onClickQuiet();
                }else if (v.equals(mRestart)) {
                    onClickReplay();
                }else if (v.equals(adDetail)) {
                    onClickAdVideoDetail();
                }
            }else if (mVideoCompleted){
                if (v.equals(mRestart)) {
                    onClickReplay();
                }
            }
        }
    }

    /**
     * 点击屏幕
     */
    private void onClickVideoView() {
        // On an ad, tapping the screen does nothing; otherwise it toggles the controller with
        // animation.
        if (!isAdVideo) {
            if (controllerShow) {
                //隐藏
                hideController(true);
            } else {
                //显示
                showController(true);
            }
        }
    }

    /**
     * 点击播放按钮
     */
    private void onClickPlay() {
        //防止多次点击
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
        if (mVideoView != null) {
            if (!isPause) {
                onPlay2Pause();
            } else {
                onPause2Play();
            }
        }
    }

    private void onPlay2Pause() {
        // 3 is the paused state. The controller is left showing by cancelling its auto-hide, and
        // the top bar is shown without animation.
        mCurrentState=3;
        showAdImg(true);
        showRestart(false);
        setViewSrc(play, R.drawable.ic_media_play);
        onStillShowController();
        //播放变暂停 隐藏标题 声音  只显示控制器
        showTop(false);
        // The panels are hidden before isPause becomes true, because the hide methods do nothing
        // once the view is paused.
        if (soundShow) {
            hideSound(false);
        }
        if (brightShow) {
            hideBright(false);
        }
        isPause = true;
        hideProgress();
        if (mVideoView!=null) {
            mVideoView.pause();
        }
    }

    //5s 请求视频超时
    private final  Handler loadHandler=new Handler();
    private final Runnable loadRunnable=new Runnable() {
        @Override
        public void run() {
            // Acts only if the spinner is still showing and the video has not prepared. Confirming
            // leaves the screen; cancelling rearms the timeout when offline, or asks the hosting
            // activity to initialise again when online.
            if (mProgressBar.getVisibility()==VISIBLE) {
                LogUtils.d("----------5s请求超时------------");
                if (mCurrentState==STATE_PREPARED) {
                    return;
                }
                showWaringDialog(new OnWaringDialogListener() {
                    @Override
                    public void onSure() {
                        onClickBack();
                    }

                    @Override
                    public void onCancel() {
                        if (!NetworkUtils.isNetwork(getContext())){
                            LogUtils.d("无网络->doOverTimeReload-onCancel");
                            doOverTimeReload();
                        }else {
                            if (mContext!=null) {
                                LogUtils.d("有网络，从新初始化");
                                // The context must be a VideoActivity here, otherwise the cast
                                // throws ClassCastException.
                                VideoActivity videoActivity= (VideoActivity) mContext;
                                if (!videoActivity.isFinishing()) {
                                    videoActivity.init();
                                }
                            }
                        }
                    }
                });
            }
        }
    };
    private void doOverTimeReload(){
        // The timeout is only armed while the spinner is visible.
        if (mProgressBar.getVisibility()==VISIBLE) {
            loadHandler.postDelayed(loadRunnable, 5 * 1000);
        }
    }
    private Dialog dialog=null;

    /**
     * 警告弹框
     */
    public void showWaringDialog(final OnWaringDialogListener listener){
        if (listener==null){
            return;
        }
        // The dialog and its button handlers are built once, on the first call, so later calls
        // reuse the listener passed first even if a different one is given.
        if (dialog==null){
            dialog=new Dialog(getContext(),R.style.DialogActivity);
            dialog.setContentView(R.layout.dialog_layout);
            Button sure= (Button) dialog.findViewById(R.id.btn_sure);
            Button cancel= (Button) dialog.findViewById(R.id.btn_cancel);
            sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    listener.onSure();
                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                    listener.onCancel();
                }
            });
            // Not cancelable: the back key and outside taps do not dismiss it, only the two
            // buttons do.
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    //视频没有卡顿 非第一次加载相应进度条
    //暂停变播放
    private void onPause2Play(){
        // Offline, playback is not resumed: the spinner shows, the five-second timeout is armed
        // and isPause stays true. Online, playback resumes, the pause icon shows and the spinner
        // is cleared if it was showing.
        onShowController();
        if (mVideoView!=null) {
            if (!NetworkUtils.isNetwork(getContext())) {
                LogUtils.d("onPause2Play->当前无网络");
                hideRestart();
                showProgress();
                doOverTimeReload();
            }else {
                LogUtils.d("onPause2Play->有网络，继续播放");
                mVideoView.start();
                hideAdImg(true);
                setViewSrc(play, R.drawable.ic_media_pause);
                hideRestart();
                isPause = false;
                onShowController();
                if (showProgress) {
                    hideProgress();
                }
            }
        }else {
            doOverTimeReload();
        }
    }

    /**
     * 点击声音按钮
     */
    private void onClickSound() {
        // The controller timer is restarted before the sound panel is toggled.
        onShowController();
        if (soundShow) {
            hideSound(true);
        } else {
            showSound(true);
        }
    }

    /**
     * 点击图片广告取消按钮
     */
    private void onClickAdImgCancel() {
        hideAdImg(true);
    }

    /**
     * 点击图片广告整个图片
     */
    private void onClickAdImgLayout() {
        // Both ad taps are passed to the host listener; nothing happens if none is set.
        if (onClickAdListener != null) {
            onClickAdListener.onClickImgAd();
        }
    }
    /**
     * 点击视频广告详情
     */
    private void onClickAdVideoDetail() {
        if (onClickAdListener != null) {
            onClickAdListener.onClickVideoAd();
        }
    }


    /**
     * 点击返回按钮
     */
    private void onClickBack() {
        // Home 键 界面退出或者滑动dialog取消Activity
        if (mContext != null&&mContext instanceof Activity) {
            ((Activity) mContext).onBackPressed();
            // Clearing the context makes a second press do nothing, and code that checks mContext
            // before using it skips its work afterwards.
            mContext=null;
        }
    }

    /**
     * 点击静音按钮
     */
    private void onClickQuiet() {
        // At volume 0 the last saved volume is restored, otherwise the current volume is saved and
        // set to 0. Because lastVolume starts at 0, unmuting a volume that was set to 0 outside
        // this button leaves it at 0.
        if (mAdjustUtils.getCurrerntVolume()==0){
            adjustVolume(lastVolume);
            setViewSrc(mute, R.drawable.cst_video_sound);
        }else {
            if (null!=mAdjustUtils){
                lastVolume=mAdjustUtils.getCurrerntVolume();
            }
            adjustVolume(0);
            setViewSrc(mute, R.drawable.cst_video_ad_sound_no);
        }
    }

    public void onClickReplay() {
        hideRestart();
        showProgress();
        // After completion the player is rewound, the update loop restarted and mShowing set
        // again. The restart button also appears on pause, and then only the resume below runs.
        if (mVideoCompleted) {
            seekTo(0);
            startUpdateProgress();
            mShowing=true;
        }
        onPause2Play();
        mVideoCompleted = false;
    }
    /**
     * 毫秒数 格式化HH:mm:ss
     *
     * @param timeMs 毫秒数
     */
    private String stringForTime(int timeMs) {
        // For example, 3725000 ms is 3725 s and formats as 1:02:05, while 65000 ms formats as
        // 01:05. The shared builder is cleared first so results do not accumulate.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    private int setProgress() {
        if (mVideoView == null) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        if (mSeekBar != null) {
            if (duration > 0) {
                // The long multiplier prevents overflow: with an int, 1000 times the position
                // would overflow past about 2147 seconds. For example, 45000 of 90000 ms gives
                // 500.
                mSeekBar.setProgress((int) (1000L * position / duration));
            }
            int buffpercent = mVideoView.getBufferPercentage();
            // The buffer percentage 0..100 is scaled to the bar's 0..1000 range.
            mSeekBar.setSecondaryProgress(buffpercent * 10);
        }
        return position;
    }
    private void setTimeTotal() {
        if (mVideoView != null) {
            duration = mVideoView.getDuration();
            //广告播放2s 缓冲时间
            if (isAdVideo){
                // An ad gets two extra seconds of countdown for buffering: a 15000 ms ad counts
                // down from 17.
                duration = duration+2000;
            }
            setText(timeTotal, stringForTime(duration));
            if (isAdVideo) {
                setText(countDown, stringForTime(duration));
            }
        }
    }
    /**
     * 设置 当前播放时间
     */
    private void setTimeCurrent() {
        if (mVideoView != null) {
            if (isAdVideo) {
                // Each tick shows the remaining whole seconds and then subtracts 1000. Starting
                // from 17000 the value reaches -1000 on the 19th tick, which forces completion
                // even if the player has not reported it.
                if (duration<=-1000){
                    onCompletion(null);
                }
                setText(countDown,""+duration/1000);
                duration=duration-1000;
            } else {
                int position = mVideoView.getCurrentPosition();
                setText(timeCurrent, stringForTime(position));
            }
        }
    }

    /**
     * 试图准备完毕监听
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        //关闭音乐播放器
        if (MusicPlayerService.musicPlayerService != null) {
            // Pauses the app's music service, if running, so its sound does not overlap the video.
            MusicPlayerService.musicPlayerService.pause();
        }
        //Home键操作
        if (mShowing&&mVideoView!=null) {
            mVideoView.seekTo(beforePausePosition);
            return;
        }
        mShowing=true;
        setTimeTotal();
        if (isAdVideo) {
           adStart=true;
            showAdDetail();
            showTop(false);
            // An ad exposure is counted once per first prepare; onResume counts again after a
            // background return.
            AdCountExposureUtils.onExposure(CommonAdBean.parseBean(mVideo), null, null);
        }
        startUpdateProgress();
        hideProgress();
        setBackgroundColor(mVideoView, COLOR_TRANSPARENT);
        mCurrentState=STATE_PREPARED;
    }

    /**
     * Seekbar  调整进度
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //视频播放完毕 拖动进度条
        if (mVideoCompleted && mVideoView != null) {
            // Dragging after the main video finished restarts playback and makes the controls
            // respond again.
            hideRestart();
            mVideoView.start();
            mShowing = true;
            mVideoCompleted = false;
        }
        //暂停时拖动进度条 恢复播放
        if (isPause) {
            // Dragging while paused resumes through onClickPlay, which the fast-click guard can
            // skip.
            onClickPlay();
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && seekBar != null) {
            // Progress is mapped back to milliseconds: with a 90000 ms duration, progress 250
            // seeks to 22500 ms. The long cast prevents overflow.
            seekTo((int) ((long) duration * progress / 1000L));
            if (!isPause) {
                onShowController();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // seekbar 拖动暂停播放
        if (isPause) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        }else {
            //更新afterPosition不是快速Move，拖动Seekbar
            onSpeedLoading();
        }
        //拖动seekbar 播放进度跳到正确的位置
        setProgress();
    }
    // 更新afterPosition不是快速Move，
    private void onSpeedLoading() {
        if (mSeekBar!=null&&mVideoView!=null) {
            int position =mSeekBar.getProgress();
            int speedOffset=(afterPosition-position);
            //1.不是手势滑动 2.不是正去loading状态
            if ((Math.abs(speedOffset)>1||Math.abs(speedOffset)==0)&&!showProgress){
                showProgress();
            } else {
                if (showProgress) {
                    hideProgress();
                }
            }
            // Remembers the bar value and the player position; the 100 ms poll hides the spinner
            // once the player position moves away from this position.
            afterPosition=position;
            afterVideoPos=mVideoView.getCurrentPosition();
            onStopTrack();
        }

    }

    private void onStopTrack(){
        if (mTrackHandler==null){
            mTrackHandler=new Handler();
        }
        // Polls every 100 ms through mTrackRunnable, which reposts itself until playback has
        // advanced.
        mTrackHandler.postDelayed(mTrackRunnable,100);
    }


    private Handler mTrackHandler =new Handler();
    private final Runnable mTrackRunnable=new Runnable() {
        @Override
        public void run() {
            if (mVideoView!=null&&mVideoView.getCurrentPosition()!=afterVideoPos){
                hideProgress();
                mTrackHandler.removeCallbacks(mTrackRunnable);
                mTrackHandler.removeCallbacksAndMessages(null);
            }else {
                onStopTrack();
            }
        }
    };

    /**
     * Updates the current time label at once, without waiting for the next tick of the progress
     * loop.
     */
    private synchronized void seekTo(int msec) {
        if (mSeekBar!=null&&mVideoView!=null) {
            mVideoView.seekTo(msec);
            setText(timeCurrent, stringForTime(msec));
        }
    }

    private void initLayoutParams() {
        initSoundLayout();
        initBrightLayout();
        initAdLayout();
    }

    private void initSoundLayout() {
        if (mSound != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSound.getLayoutParams();
            if (params != null) {
                // Each slider is half the screen width tall and centred, with its background 10 px
                // taller and 20 px wider than the slider.
                params.height = Env.screenWidth / 2;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                View layout = findViewById(R.id.cst_video_sound_bg);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.height = Env.screenWidth / 2 + 10;
                layoutParams.width = mVerticalBarWidth + 20;
            }
        }
    }

    private void initBrightLayout() {
        if (mBright != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mBright.getLayoutParams();
            if (params != null) {
                params.height = Env.screenWidth / 2;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                View layout = findViewById(R.id.cst_video_bright_bg);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                layoutParams.height = Env.screenWidth / 2 + 10;
                layoutParams.width = mVerticalBarWidth + 20;
            }
        }
    }

    //初始化图片高度
    private void initAdLayout() {
        if (mVideoView!=null) {
            mVideoWidth = mVideoView.getWidth();
            mVideoHeight = mVideoView.getHeight();
        }
        //视频界面初始化加载没有videoWidth videoHeight 但是方法onConfigurationChanged 重新获取数值
        if (mVideoWidth==0){
            mVideoWidth=Env.screenWidth;
        }
        if (mVideoHeight==0){
            mVideoHeight=Env.screenWidth;
        }

        if (adImgLayout!=null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adImgLayout.getLayoutParams();
            if (params!=null){
                if (mContext instanceof Activity&&OrientationUtils.isLandscape(mContext)){
                    // The bar heights are measured once and cached after the first non-zero
                    // result.
                    if (0==mTopLayoutHeight){
                        mTopLayoutHeight= GetViewParamsUtils.getViewWidthOrHeight(topLayout,false);
                    }
                    if (0==mControllerLayoutHeight){
                        mControllerLayoutHeight= GetViewParamsUtils.getViewWidthOrHeight(controllerLayout,false);
                    }
                    // In landscape the ad fills the height left over by the two bars less 50 px,
                    // at 16:9; with 1080, 120 and 110 that is 800 by 1422. In portrait the width
                    // is the screen width less 300: with 1080 that gives 780 by 438.
                    params.height=Env.screenWidth-mTopLayoutHeight-mControllerLayoutHeight-50;
                    params.width=params.height*16/9;
                }else {
                    params.width=Env.screenWidth-300;
                    params.height=params.width*9/16;
                }
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            }
        }
    }
    //-------手势实现快进/快退，控制音量、控制屏幕亮度-------------

    //滑动方向 0 不动 ~1 横向滑动 ~2 竖向滑动
    private final int TOUCH_NONE=0;
    private final int TOUCH_HORIZONTAL=1;
    private final int TOUCH_VERTICAL=2;
    /**
     * The first direction detected in a drag is kept until the finger lifts, so a drag cannot
     * switch between seeking and adjusting volume or brightness.
     */
    private int touchOritation = TOUCH_NONE;

    // move事件移动点与起始滑动点的距离 不断移动滑动
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No gestures on an ad, while paused or after completion; the default handling still runs.
        if (isAdVideo || isPause||mVideoCompleted) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //缓存文件没有获取到数据,duration=0
                if (0!=duration) {
                    eventX = event.getX();
                    eventY = event.getY();
                    eventMoveX = eventX;
                    eventMoveY = eventY;
                    perSecondLength = mVideoWidth * 1000 / duration / 2;
                    if (mSeekBar != null) {
                        mSeekBar.getProgress();
                    }
                    if (mSound != null) {
                        touchDownVolume = mSound.getProgress();
                    }
                    if (mBright != null) {
                        touchDownBright = mBright.getProgress();
                        }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                final int offsetX = (int) (event.getX() - eventMoveX);
                final boolean isbiggerX = isbigger(offsetX);
                final int offsetY = (int) (event.getY() - eventMoveY);
                final boolean isbiggerY = isbigger(offsetY);
                // Offsets passed on are the total displacement from the down point up to the
                // previous event, with Y inverted so an upward drag is positive. The direction
                // flags come from this event's own delta.
                onMove((int) (eventMoveX - eventX), isbiggerX, (int) (eventY - eventMoveY), isbiggerY);
                eventMoveX = event.getX();
                eventMoveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onMoveScrollOver();
                break;
        }
        // setOnClickListener made this view clickable, so the default handler keeps consuming the
        // gesture and this view continues to receive move and up events.
        return super.onTouchEvent(event);
    }

    private boolean isbigger(int inta) {
        return inta > 0;
    }

    private void onMove(int offSetX, boolean bInt, int offSetY, boolean mInt) {
        if (!mShowing) {
            return;
        }
        int absOffSetX = Math.abs(offSetX);
        int absOffSetY = Math.abs(offSetY);

        // A horizontal drag seeks once it passes perSecondLength. A vertical drag adjusts volume
        // when it started within 300 px of the left edge, or brightness within 300 px of the right
        // edge below Android 6.0, once it passes one step.
        if (isMoveScroll(absOffSetX, absOffSetY)) {
            if (absOffSetX > absOffSetY && TOUCH_HORIZONTAL == touchOritation) {
                if (absOffSetX > perSecondLength) {
                    moveSetVideo(offSetX, bInt);
                }
            } else if (absOffSetX < absOffSetY&&TOUCH_VERTICAL == touchOritation) {
                if (eventX < 300 && absOffSetY > perVolumeLength) {
                    moveSetSound(offSetY, mInt );
                } else if (eventX > mVideoWidth - 300 && absOffSetY > perBrightLenght
                        && Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                    moveSetBright(offSetY, mInt );
                }
            }
        }
    }

    private int touchDownVolume, touchDownBright;
    /**
     * 快进快退显示的是   视频总长度
     */
    private void moveSetVideo(float offSetx, boolean flag) {
        if (mVideoView == null) {
            return;
        }
        // Playback pauses on the first seek move and stays paused, so the current position acts as
        // a fixed anchor: with 120000 ms over 1080 px, a 270 px drag previews a point 30000 ms
        // later, clamped to 0..duration.
        pause();
        int position=mVideoView.getCurrentPosition();
        movePosition = position+ (int) (duration* offSetx / mVideoWidth);
        if (movePosition<0){
            movePosition=0;
        } else if (movePosition>duration){
            movePosition=duration;
        }
        showSpeed(flag, stringForTime(movePosition));
    }

    /**
     * 滑动调整音量
     */
    private void moveSetSound(int offSetY, boolean mInt) {
        isMovingSound=true;
        if (!soundShow) {
            showSound(true);
        }
        if (mSound != null) {
            // Steps are counted from the volume at touch down: with 72 px per step, a 200 px
            // upward drag adds 2. The result is clamped to 0..maxVolume.
            int progress=touchDownVolume  + offSetY / perVolumeLength;
            if (progress<0){
                progress=0;
            }else if (progress>maxVolume){
                progress=maxVolume;
            }
            mSound.setProgress(progress);
            adjustVolume(progress);
        }
    }
    private void moveSetBright(int offSetY, boolean mInt) {
        isMovingBright=true;
        if (!brightShow) {
            showBright(true);
        }
        if (mBright != null) {
            // Counted from the brightness at touch down and clamped to 0..maxBright, then applied
            // through the method that is limited to systems below Android 6.0.
            int progress=touchDownBright+offSetY/perBrightLenght;
            if (progress<0){
                progress=0;
            }else if (progress>maxBright){
                progress=maxBright;
            }
            mBright.setProgress(progress);
            adjustBrightOnPause(progress);
        }
    }


    /**
     * 滑动完毕还原
     */
    private void onMoveScrollOver() {
        if (!mShowing) {
            return;
        }
        //手势点击影藏或者显示控制，左边声音，中间快进，右边亮度
        if (!isMovingSound&&!isMovingBright){
            onClickVideoView();
        }
        //声音滑动完毕
        if (isMovingSound) {
            onSoundMoveoVer();
        }
        //亮度滑动完毕
        if (isMovingBright) {
            onBrightMoveOver();
        }
        // All gesture state is reset, so the next drag detects its direction again.
        isMovingSound=false;
        isMovingBright=false;
        touchOritation=TOUCH_NONE;

        // Whenever the player is not playing at finger-up, it restarts at movePosition, the last
        // seek target, and the loop and the spinner poll are started again.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            hideSpeed();
            mVideoView.start();
            seekTo(movePosition);
            startUpdateProgress();
            onSpeedLoading();
        }
    }

    private boolean isMoveScroll(int absOffSetX, int absOffsetY) {
        //移动的距离大于初始坐标的值 并且是 横或者竖向滑动
        if (absOffSetX > mScaledEdgeSlop || absOffsetY > mScaledEdgeSlop) {
            //判断是否是控制声音亮度，或者快进快退
            if (TOUCH_NONE==touchOritation){
                // Equal X and Y offsets leave the direction unset even though the move counts as a
                // drag.
                if (absOffSetX>absOffsetY&&TOUCH_NONE==touchOritation){
                    touchOritation=TOUCH_HORIZONTAL;
                }else if (absOffSetX<absOffsetY){
                    touchOritation=TOUCH_VERTICAL;
                }
            }
            return true;
        }
        return false;
    }

    private void onSoundMoveoVer() {
        //有控制器显示，控制器影藏把音量seekbar 影藏
        if (controllerShow) {
            // With the controller shown, its timer is restarted and hideController takes the panel
            // down with it; otherwise a separate five-second hide is scheduled.
            onShowController();
        } else {
            //无控制器去发送去掉
            soundHandler.postDelayed(soundRunnable, SHOW_CONTROLLER_TIME);
        }
    }
    private void onBrightMoveOver() {
        //有控制器显示，控制器影藏把音量seekbar 影藏
        if (controllerShow) {
            onShowController();
        } else {
            //无控制器去发送去掉
            brightHandler.postDelayed(brightRunnable, SHOW_CONTROLLER_TIME);
        }
    }
    private final Handler soundHandler =new Handler();
    private final Runnable soundRunnable = new Runnable() {
        @Override
        public void run() {
            // After hiding, any other pending hides on this handler are cleared.
            hideSound(true);
            soundHandler.removeCallbacksAndMessages(null);
        }
    };
    private final Handler brightHandler =new Handler();
    private final Runnable brightRunnable = new Runnable() {
        @Override
        public void run() {
            hideBright(true);
            brightHandler.removeCallbacksAndMessages(null);
        }
    };

    /**
     * Sound 拖动条监听
     */
    private final SeekBar.OnSeekBarChangeListener mSoundChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            onStillShowController();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            onSoundMoveoVer();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Any change applies the volume, whether from the user or from code, which is how
            // adjustRaise, adjustLower and moveSetSound reach the system volume.
            adjustVolume(progress);
        }
    };
    /**
     * BrightSeekbar拖动条
     */
    private final SeekBar.OnSeekBarChangeListener mBrightChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            onStillShowController();

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            onBrightMoveOver();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Brightness is applied through the method that does nothing from Android 6.0 on.
            adjustBrightOnPause(progress);
        }
    };

    /**
     * 视频播放完毕监听
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // After this the controls stop responding until the next prepare; the main video shows the
        // restart icon and sets mVideoCompleted.
        mShowing = false;
        if (!isAdVideo) {
            showRestart(true);
            mVideoCompleted = true;
        } else {
            // When the ad ends, the entry volume is restored, the ad view is dropped and the real
            // view becomes active; the main url then starts, and its prepare runs the normal
            // first-prepare path because mShowing is now false.
            adjustVolume(adComeInVolume);
            isAdVideo=false;
            setTitle();
            hideTop(false);
            hideAdDetail();
            setViewVisible(mAdVideoView,GONE);
            setViewVisible(mRealVideoView,VISIBLE);
            this.mAdVideoView=null;
            mVideoView=mRealVideoView;

            if (mVideo!=null) {
                String url = mVideo.getVideoUrl();
                if (!TextUtils.isEmpty(url)) {
                    start(url);
                }
            }
        }
        if (onCompletedListener!=null){
            onCompletedListener.onCompleted(isAdVideo);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // 2 is the error state. Returning true tells VideoView the error is handled, so it shows
        // no dialog of its own.
        mCurrentState=2;
        if (onErrorListener!=null){
            onErrorListener.onError();
        }
        return true;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener){
        this.onErrorListener=onErrorListener;
    }


    /**
     * 1s后检查广告是否开始播放，未开始则倒计时，到-1时跳转视频播放
     */
    private Handler checkAdHandler;
    private void onCheckAdStart(){
       if (checkAdHandler==null){
           checkAdHandler=new Handler();
       }
       // The first check runs after one second and each check schedules the next, until the ad has
       // started or the wait runs out.
       checkAdHandler.postDelayed(waitAdRunnable,1000);
    }
    private void stopCheckAdStart(){
        if (checkAdHandler!=null){
            checkAdHandler.removeCallbacks(waitAdRunnable);
            checkAdHandler.removeCallbacksAndMessages(null);
        }
    }

    private final  Runnable waitAdRunnable=new Runnable() {
        @Override
        public void run() {
            if (adStart){
                stopCheckAdStart();
            }else {
                // With a wait of 10, runs at values 10 down to 0 reschedule and the run at -1
                // completes the ad, about 12 seconds after the first post.
                if (-1==mWaitAdTime){
                    onCompletion(null);
                } else {
                    checkAdHandler.postDelayed(waitAdRunnable,1000);
                }
                mWaitAdTime--;
            }
        }
    };

    /**
     * These helpers silently skip null views, which keeps calls safe after the ad layout has been
     * removed.
     */
    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    private void startAnimation(View view, Animation animation, boolean needAnim) {
        if (needAnim && view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * An empty string is ignored, so the previous text stays visible.
     */
    private void setText(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    private void setViewSrc(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private void setBackgroundColor(View view, String color) {
        if (view != null && !TextUtils.isEmpty(color)) {
            view.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * onClickImgAd is called for a tap on the image ad, onClickVideoAd for the ad detail button.
     */
    public interface OnClickAdListener {
        void onClickImgAd();
        void onClickVideoAd();
    }
    public interface OnWaringDialogListener {
        void onSure();
        void onCancel();
    }

    public interface OnErrorListener {
        void onError();
    }

    /**
     * Called at the end of every onCompletion, both when the ad ends and when the main video ends.
     */
    public interface OnCompletedListener {
        void onCompleted(boolean isAdVideo);
    }
}

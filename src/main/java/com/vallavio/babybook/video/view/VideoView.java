/*
 * Shows one short video full width in a FrameLayout, with a tap-to-toggle controller (play button,
 * seek bar, time text), author and description panels in collapsed and expanded forms, and a
 * bottom bar for comments, collect, like and share. A view is built in this order: a constructor
 * runs init, which inflates the layout and registers this class as the listener for its widgets,
 * and then setVideo fills them from the data and sizes the player to the screen. The Activity
 * field must be set before setVideo. start() asks before playing off Wi-Fi, and play() loads the
 * URL. onPrepared hides the spinner, reads the duration and starts a one-second progress loop on
 * mHandler. The host calls onPause, onResume and onHomePress to save and restore the position. The
 * flags isPause, mShowing and mVideoCompleted are shared by the click, seek-bar and touch paths
 * and decide which branch each one takes.
 */
package com.vallavio.babybook.video.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppProgressBar;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.flowlayout.FlowLayout;
import com.vallavio.babybook.common.widget.flowlayout.TagAdapter;
import com.vallavio.babybook.common.widget.flowlayout.TagFlowLayout;
import com.vallavio.babybook.cuiyutao.video.VideoActivity;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.live.widget.MessageDialog;
import com.vallavio.babybook.video.bean.VideoTerminalBean;

import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, seek-bar, prepared, completion and error listener, so each callback below
 * tells events apart by comparing the view or reading the shared flags rather than by using
 * separate listener objects.
 */
public class VideoView extends FrameLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Player position recorded when a seek drag is released; mTrackRunnable keeps polling until
     * the live position differs from it and only then hides the spinner.
     */
    private int afterVideoPos;
    private boolean mVideoCompleted;
    /**
     * Set true only by onPlay2Pause and cleared by play and onPause2Play; onClickPlay, onPause,
     * the seek-bar callbacks and onTouchEvent all branch on it.
     */
    private boolean isPause;//是否已经暂停
    /**
     * Built lazily by the first showWaringDialog call and reused afterwards.
     */
    private Dialog dialog = null;
    /**
     * Once onPause sets this it is never cleared, so onResume has no effect before the first
     * onPause.
     */
    private boolean isUseOnPause; //是否执行了onPause
    private AlertDialog alertDialog;

    //=====================成员变量==============================//
    private Context mContext;
    /**
     * Carries only the progress loop (mRunnable), which is why stopUpdateProgress can clear every
     * message on it.
     */
    private Handler mHandler;
    /**
     * Comes from setVideo or start(String); play only calls setVideoPath when it is non-null.
     */
    private String url;
    /**
     * The four animations are loaded in init and run only when a show or hide call passes
     * animation as true.
     */
    private Animation topIn;
    private Animation topOut;
    private Animation controllerIn;
    private Animation controllerOut;
    /**
     * Length in milliseconds, read once by setTimeTotal on the first prepare. While it is 0 the
     * seek bar is not moved and touch seeking sets nothing up.
     */
    private int duration;
    private View topLayout;
    private ImageButton back;
    private View controllerLayout;
    private ImageButton play;
    private TextView timeCurrent;
    private TextView timeTotal;

    /**
     * The plain widgets belong to the collapsed info panel (mUserCl) and the ones ending in 1 to
     * the expanded panel (mUserCl1); setVideo writes the same data into both.
     */
    private CircleImageView mUserIv, mUserIv1;
    private TextView mNameTv, mNameTv1;
    private TextView mTitleTv, mTitleTv1;
    private TextView mContentTv;
    private TextView mContentTv1;
    private TextView mUpOrDownTv;
    private TextView mUpOrDownTv1;
    private ImageView mShareIv;
    private ConstraintLayout mUserCl, mUserCl1, mBottomCl;
    private EditText mCommentEt;
    private TextView mCollectTv, mLikeTv, mCommentTv;
    private ImageView mLikeIv;
    /**
     * Sized to the video by setVideo and used as the tap target that toggles the controller.
     */
    private View mVideoBg;
    private TagFlowLayout mTagLayout;
    private TagFlowLayout mTagLayout1;
    /**
     * The data that clicks act on (like, collect, share, comments); setVideo copies the same
     * object into mVideo, which display and onCompletion read.
     */
    private VideoTerminalBean.Data video;
    private VideoTerminalBean.Data mVideo;

    /**
     * mVideoView is the active player and is pointed at mRealVideoView by setVideo. onClickBack
     * nulls both, and most methods then return early on the null checks.
     */
    private MyVideoView mVideoView, mRealVideoView;
    private AppProgressBar mProgressBar;
    /**
     * stringForTime empties this builder before each format, because the Formatter writes into it
     * by appending.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private boolean controllerShow;//底部栏是否显示
    private boolean showProgress;//进度条是否显示

    private SeekBar mSeekBar;

    /**
     * The hosting Activity, used for resources, network checks, dialogs and requests. It is kept
     * apart from mContext, which onClickBack nulls.
     */
    private Activity context;


    //更新进度的时间
    private final int UPDATE_PROGRESS_TIME = 1000;

    //检测广告启动时间
    private int mWaitAdTime = 10;

    //显示讯控制器的时间
    private final int SHOW_CONTROLLER_TIME = 5000;

    /**
     * Fully transparent ARGB. It is applied to the inflated layout so this view's black background
     * shows through, and to the player after its first prepare.
     */
    private final String COLOR_TRANSPARENT = "#00000000";

    /**
     * Written as 1 (STATE_PREPARED) in onPrepared, 2 in onError and 3 in onPlay2Pause; the only
     * read is loadRunnable's check for STATE_PREPARED.
     */
    private int mCurrentState;
    private final int STATE_PREPARED = 1;

    //标识当前视频是否显示
    private boolean mShowing;
    /**
     * Saved by onPause so that a later re-prepare in onPrepared can seek back to it.
     */
    private int beforePausePosition;


    /**
     * 暂停时，是否正常不点击后变成开始播放的逻辑
     */
    private boolean onPauseStatus;

    //目前视频位置
    private int afterPosition;

    //是否是跳转到外链
    private boolean mLink = false;

    //粗略一秒的时间
    private int perSecondLength;

    //记录在详情页按下home键时的位置
    private int mPositionHomePress = -1;

    //===================== //成员变量==============================//

    //=====================创建视图的构造方法==============================//
    public VideoView(Context context) {
        // Runs only super, so no views exist after this call; the data constructor calls init
        // itself right after this.
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are built here, but the Activity field stays null until setVideoData sets it, and
        // setVideo needs that field.
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
    //===================== //创建视图的构造方法==============================//

    /**
     * 设置视频详情
     *
     * @param data
     */
    public VideoView(Context context, VideoTerminalBean.Data data) {
        this(context);
        try {
            // A context that is not an Activity leaves the field null; init casts mContext to
            // Activity in any case.
            this.context = (Activity) context;
        } catch (ClassCastException e) {
        }
        this.video = data;
        // init has to run before setVideo, because setVideo writes into the views that initViews
        // looks up.
        init(context);
        setVideo(data);
    }

    /**
     * Entry point for views inflated from XML. It sets the Activity field before setVideo, which
     * reads it. isLink makes the back button go to the app's home screen instead of calling
     * onBackPressed.
     */
    public void setVideoData(Context context, VideoTerminalBean.Data data, boolean isLink) {
        this.video = data;
        this.mLink = isLink;
        this.context = (Activity) context;
        setVideo(data);
    }

    private void setVideo(VideoTerminalBean.Data videoBean) {
        mVideo = videoBean;
        if (null != videoBean) {
            url = videoBean.getVideoUrl();
            // With no URL, the user sees a warning and the Activity is told to go back; the rest
            // of the method still runs and fills the text views.
            if (TextUtils.isEmpty(url)) {
                if (null != mContext) {
                    ToastUtils.showWarningToast(mContext, "视频地址出错");
                    if (mContext instanceof Activity) {
                        Activity activity = (Activity) mContext;
                        activity.onBackPressed();
                    }
                }
            } else {
                setViewVisible(mRealVideoView, View.VISIBLE);
                // From here the active player is the real view, so both setSize calls below reach
                // the same object.
                mVideoView = mRealVideoView;
                //设置视频大小
                int width = videoBean.getWidth();
                int height = videoBean.getHeight();
                int screenWidth = Env.screenWidth;
                // Screen width is also the reference width used to turn drag pixels into
                // milliseconds in moveSetVideo and onTouchEvent.
                mVideoWidth = screenWidth;
                Double show = Double.valueOf(screenWidth * height / width);
                int showHeight = new Double(show).intValue();
                mRealVideoView.setSize(screenWidth, showHeight);
                mVideoView.setSize(screenWidth, showHeight);

                // The tap background is sized to match the player, so taps anywhere over the
                // picture reach onClickVideoView.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mVideoBg.getLayoutParams();
                lp.height = showHeight;
                lp.width = screenWidth;
                mVideoBg.setLayoutParams(lp);
            }
        }

        ImageLoaderUtils.displayImage(mVideo.getFaceUrl(), mUserIv, null);
        mNameTv.setText(mVideo.getAuthorName());
        mTitleTv.setText(mVideo.getTitle());
        mContentTv.setText(mVideo.getVdesc());

        ImageLoaderUtils.displayImage(mVideo.getFaceUrl(), mUserIv1, null);
        mNameTv1.setText(mVideo.getAuthorName());
        mTitleTv1.setText(mVideo.getTitle());
        mContentTv1.setText(mVideo.getVdesc());

        mCollectTv.setText(mVideo.getStoreNum());

        mLikeTv.setText(mVideo.getLikeNumStr());

        mCommentTv.setText(mVideo.getCommentCount());

        // This uses the Activity field set by setVideoData() or the data constructor, not
        // mContext, so that field must be set before this method runs.
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_comment1);
        mCommentTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        //底部布局
        mCommentEt.setHint("一起讨论吧...");
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ic_comment);
        mCommentEt.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        // Tag adapters are set only for a non-empty label list; a null or empty list leaves any
        // adapter already on the layouts.
        List<String> list = videoBean.getLabelSet();
        if (null != list && list.size() > 0) {
            //1
            mTagLayout.setAdapter(new TagAdapter<String>(list) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // The tag view is inflated without a parent, so TagFlowLayout places it using
                    // its own layout params.
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_unlike_video, null);
                    TextView tv = view.findViewById(R.id.tag_tv);
                    tv.setText(list.get(position));
                    return view;
                }
            });

            //2
            mTagLayout1.setAdapter(new TagAdapter<String>(list) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(context).inflate(R.layout.layout_unlike_video, null);
                    TextView tv = view.findViewById(R.id.tag_tv);
                    tv.setText(list.get(position));
                    return view;
                }
            });
        }

        //底部栏收藏和点赞状态
        CollectUtils.checkCollectBg(context, mCollectIv, getCollectBean(), R.drawable.ic_collected, R.drawable.ic_uncollect);
        // Like status 0 shows the unliked icon; any other value shows the liked one.
        mLikeIv.setBackgroundResource(mVideo.getLikeStatus() == 0 ? R.drawable.ic_unlikeds : R.drawable.ic_liked);
        //向上箭头 单行
        mContentTv.setLines(1);
        mContentTv.setEllipsize(TextUtils.TruncateAt.END);
        mUpOrDownTv.setVisibility(View.VISIBLE);
        // Swaps to the expanded panel and records the choice in Env.isUp; the handler on
        // mUpOrDownTv1 below swaps back and clears it.
        mUpOrDownTv.setOnClickListener(view -> {
            mUserCl.setVisibility(View.GONE);
            mUserCl1.setVisibility(View.VISIBLE);
            mUpOrDownTv.setVisibility(View.GONE);
            mUpOrDownTv1.setVisibility(View.VISIBLE);
            Env.isUp = true;
        });
        mUpOrDownTv1.setOnClickListener(view -> {
            mUserCl1.setVisibility(View.GONE);
            mUserCl.setVisibility(View.VISIBLE);
            mUpOrDownTv1.setVisibility(View.GONE);
            mUpOrDownTv.setVisibility(View.VISIBLE);
            Env.isUp = false;
        });
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        // With a null context nothing is set up: handlers, views and listeners all stay null.
        mContext = context;
        if (null != mContext) {
            mHandler = new Handler();
            // A separate handler for the controller auto-hide. stopUpdateProgress clears every
            // message on mHandler, and that would also drop this timer if both shared one handler.
            showControllerHandler = new Handler();
            // The system edge slop is the smallest drag that isMoveScroll counts as a swipe.
            mScaledEdgeSlop = ViewConfiguration.get(mContext).getScaledEdgeSlop();

            // Black fills the space around a video that is shorter than the view.
            setBackgroundColor(this, "#000000");

            mFormatBuilder = new StringBuilder();
            mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

            topIn = AnimationUtils.loadAnimation(mContext, R.anim.top_in);
            topOut = AnimationUtils.loadAnimation(mContext, R.anim.top_out);

            controllerIn = AnimationUtils.loadAnimation(mContext, R.anim.bottom_in);
            controllerOut = AnimationUtils.loadAnimation(mContext, R.anim.bottom_out);

            // initViews must come before register, which attaches listeners to the views it finds.
            initViews();

            //注册监听
            register();
            // The Wi-Fi prompt is created once and reused by start(); the cast requires mContext
            // to be an Activity.
            mNetworkDialog = new MessageDialog((Activity) mContext, R.layout.dialog_audio_network, R.id.tv_left,
                    R.id.tv_right, false);
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Inflating with a null root ignores the layout's root layout params, so addView gives it
        // FrameLayout's default match-parent size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_layout, null);
        setBackgroundColor(view, COLOR_TRANSPARENT);
        addView(view);

        mRealVideoView = view.findViewById(R.id.cst_video_real_view);

        mProgressBar = view.findViewById(R.id.cst_video_progressbar);
        topLayout = view.findViewById(R.id.cst_video_top_layout);
        back = view.findViewById(R.id.cst_video_top_back);
        controllerLayout = view.findViewById(R.id.cst_video_controller_layout);
        play = view.findViewById(R.id.cst_video_controller_play);
        mSeekBar = view.findViewById(R.id.cst_video_controller_progress);
        timeCurrent = view.findViewById(R.id.cst_video_controller_current_time);
        timeTotal = view.findViewById(R.id.cst_video_controller_total_time);

        mShareIv = view.findViewById(R.id.share_iv);
        mUserCl = view.findViewById(R.id.user_view);
        mUserIv = view.findViewById(R.id.user_iv);
        mNameTv = view.findViewById(R.id.name_tv);
        mTitleTv = view.findViewById(R.id.title_tv);
        mContentTv = view.findViewById(R.id.content_tv);
        mUpOrDownTv = view.findViewById(R.id.up_down_tv);

        mUserCl1 = view.findViewById(R.id.user_view1);
        mUserIv1 = view.findViewById(R.id.user_iv1);
        mNameTv1 = view.findViewById(R.id.name_tv1);
        mTitleTv1 = view.findViewById(R.id.title_tv1);
        mContentTv1 = view.findViewById(R.id.content_tv1);
        mUpOrDownTv1 = view.findViewById(R.id.up_down_tv1);

        mBottomCl = view.findViewById(R.id.bottom_view);
        mCommentEt = view.findViewById(R.id.comment_et);
        mCommentTv = view.findViewById(R.id.comment_tv);
        mCollectTv = view.findViewById(R.id.collect_tv);
        mLikeTv = view.findViewById(R.id.like_tv);
        mCollectIv = view.findViewById(R.id.collect_iv);
        mLikeIv = view.findViewById(R.id.like_iv);
        // Lets the expanded description scroll inside its own TextView.
        mContentTv1.setMovementMethod(ScrollingMovementMethod.getInstance());
        mVideoBg = view.findViewById(R.id.video_bg);
        mTagLayout = view.findViewById(R.id.tag_layout);
        mTagLayout1 = view.findViewById(R.id.tag_layout1);

        mPauseIv = view.findViewById(R.id.ic_pause);
    }

    private void register() {
        // The seek bar runs from 0 to 1000, thousandths of the duration; setProgress and
        // onProgressChanged convert with that scale.
        mSeekBar.setMax(1000);

        // The spinner stays up until onPrepared hides it.
        showProgress();

        // Starts in the playing layout, with the controller hidden and the info panel and bottom
        // bar shown. No animation runs at construction.
        hideController(false);

        mSeekBar.setOnSeekBarChangeListener(this);

        play.setOnClickListener(this);
        back.setOnClickListener(this);
        mVideoBg.setOnClickListener(this);

        // setOnClickListener marks a view clickable even with a null listener, so taps on these
        // bars are consumed instead of falling through to the video background.
        topLayout.setOnClickListener(null);
        controllerLayout.setOnClickListener(null);

        mCommentEt.setOnClickListener(this);
        mRealVideoView.setOnErrorListener(this);
        mCollectIv.setOnClickListener(this);
        mLikeIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mCommentTv.setOnClickListener(this);

        back.setOnClickListener(this);
        mPauseIv.setOnClickListener(this);
    }

    /**
     * Saves the position. Playback that is running is paused, and onPauseStatus is set so onResume
     * restarts it. A video the user had already paused leaves onPauseStatus false, so it stays
     * paused after resume.
     */
    public void onPause() {
        isUseOnPause = true;
        if (mVideoView != null) {
            beforePausePosition = mVideoView.getCurrentPosition();
            if (!isPause) {
                onPauseStatus = true;
                onPlay2Pause();
            } else {
                onPauseStatus = false;
            }
        }
    }

    /**
     * This does nothing unless onPause() ran first, or once the video has completed. Either way,
     * playback resumes only if onPause() stopped it.
     */
    public void onResume() {
        if (isUseOnPause) {
            if (mVideoView != null && !mVideoCompleted) {
                // A position saved by onHomePress wins over plain resume. It is seeked to and then
                // cleared back to -1, so it is used once.
                if (-1 != mPositionHomePress) {
                    int position = mPositionHomePress;
                    seekTo(position);
                    mPositionHomePress = -1;
                    if (onPauseStatus) {
                        onPause2Play();
                    }
                    // setTimeCurrent reads the player, and the second setText overwrites its
                    // result with the seek target.
                    setTimeCurrent();
                    setText(timeCurrent, stringForTime(position) + " / ");
                } else if (onPauseStatus) {
                    // Clears the flag here as well, since onPause2Play leaves it set when there is
                    // no network.
                    isPause = false;
                    onPause2Play();
                }
            }
        }
    }

    private boolean adStart;

    /**
     * 视频完成监听
     */
    public interface OnCompletedListener {
        void onCompleted(boolean isCompleted);
    }

    private OnCompletedListener onCompletedListener;

    public void setOnCompletedListener(OnCompletedListener onCompletedListener) {
        this.onCompletedListener = onCompletedListener;
    }

    public interface OnClickAdListener {
        void onClickImgAd();

        void onClickVideoAd();
    }

    private OnClickAdListener onClickAdListener;

    /**
     * 开始播放
     */
    public void start() {
        // On Wi-Fi playback starts at once. Otherwise the dialog's left button opens Wi-Fi
        // settings and its right button plays over the current network.
        if (mVideoView != null) {
            if (NetworkUtils.isWifiNetwork(context)) {
                mNetworkDialog.dismiss();
                play();
            } else {
                // A call made while the prompt is already showing returns, so no second dialog is
                // stacked.
                if (mNetworkDialog.isShow()) {
                    return;
                }
                mNetworkDialog.show(new MessageDialog.Callback() {
                    @Override
                    public void onClickLeft() {
                        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    @Override
                    public void onClickRight() {
                        play();
                    }
                });
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        // The progress loop is stopped first so no tick reads a player that has been stopped.
        if (mVideoView != null) {
            stopUpdateProgress();
            mVideoView.stopPlayback();
        }
    }

    /**
     * Listeners are attached again on each play. stopPlayback resets the player before the path is
     * set, and the spinner stays up until onPrepared.
     */
    private void play() {
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnCompletionListener(this);

        showProgress();
        mVideoView.stopPlayback();
        if (url != null) {
            mVideoView.setVideoPath(url);
        }
        // If start throws, the error is only logged: the icon, isPause and the pause overlay stay
        // as they were.
        try {
            mVideoView.start();
            setViewSrc(play, R.drawable.ic_media_play1);
            isPause = false;
            mPauseIv.setVisibility(View.GONE);
        } catch (Exception e) {
            LogUtils.d("播放失败错误信息:" + e.getMessage());
        }
    }

    /**
     * Empty URLs are ignored; otherwise the URL is stored and start() applies the Wi-Fi check.
     */
    private void start(String url) {
        if (mVideoView != null && !TextUtils.isEmpty(url)) {
            this.url = url;
            start();
        }
    }

    /**
     * Pauses without touching isPause or the icons. Touch seeking uses it to hold the frame during
     * a drag.
     */
    private void pause() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            stopUpdateProgress();
        }
    }

    //=====================播放器的通用方法==============================//
    private void showController(boolean animation) {
        // Schedules the 5000 ms auto-hide and hides the collapsed panel and bottom bar while the
        // controller is up; the expanded panel is left as it is.
        onShowController();
        setViewVisible(controllerLayout, View.VISIBLE);
        startAnimation(controllerLayout, controllerIn, animation);
        setViewVisible(mUserCl, View.GONE);//暂停时底部布局隐藏
        mBottomCl.setVisibility(View.GONE);//暂停时底部布局隐藏
        mUserCl.setVisibility(View.GONE);//暂停时底部布局隐藏
        startAnimation(controllerLayout, controllerIn, animation);
        controllerShow = true;
    }

    /**
     * Cancels any pending auto-hide. The collapsed panel comes back only when the expanded one is
     * not visible, so the form the user chose survives.
     */
    private void hideController(boolean animation) {
        onStillShowController();
        startAnimation(controllerLayout, controllerOut, animation);
        setViewVisible(controllerLayout, View.GONE);
        setViewVisible(mUserCl, mUserCl1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);//播放状态时底部评论栏正常显示
        setViewVisible(mBottomCl, View.VISIBLE);//播放状态时底部评论栏正常显示
        controllerShow = false;
    }

    /**
     * Fires SHOW_CONTROLLER_TIME after the last onShowController and hides the controller with
     * animation.
     */
    private final Runnable showControllerRunnable = new Runnable() {
        @Override
        public void run() {
            hideController(true);
        }
    };

    /**
     * 在处理显示控制view时，用于自定计算合理的显示时长。
     */
    private Handler showControllerHandler;

    /**
     * Clearing first restarts the countdown instead of stacking timers. Taps at 0 s and 3 s hide
     * the controller at 8 s.
     */
    private void onShowController() {
        onStillShowController();
        showControllerHandler.postDelayed(showControllerRunnable, SHOW_CONTROLLER_TIME);
    }

    /**
     * Clearing all messages is harmless here because this handler carries nothing but
     * showControllerRunnable.
     */
    private void onStillShowController() {
        showControllerHandler.removeCallbacks(showControllerRunnable);
        showControllerHandler.removeCallbacksAndMessages(null);
    }

    private void showTop(boolean animation) {
        setViewSrc(back, R.drawable.arrowhead_left);
        setViewVisible(topLayout, View.VISIBLE);
        startAnimation(topLayout, topIn, animation);
    }

    private void hideTop(boolean animation) {
        startAnimation(topLayout, topOut, animation);
        setViewVisible(topLayout, View.GONE);
    }

    /**
     * showProgress mirrors the spinner's visibility so other methods can test it without reading
     * the view.
     */
    private void showProgress() {
        setViewVisible(mProgressBar, View.VISIBLE);
        showProgress = true;
    }

    private void hideProgress() {
        setViewVisible(mProgressBar, View.GONE);
        showProgress = false;
    }

    /**
     * Reposts itself through startUpdateProgress, which makes a loop that ticks every 1000 ms
     * until stopUpdateProgress.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startUpdateProgress();
        }
    };

    /**
     * Each call refreshes once and posts one more tick, so a call while the loop runs starts a
     * second chain; onPrepared stops the loop first for that reason.
     */
    private void startUpdateProgress() {
        update();
        setProgress();
        mHandler.postDelayed(mRunnable, UPDATE_PROGRESS_TIME);
    }

    private void stopUpdateProgress() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacksAndMessages(null);
    }

    private void update() {
        setTimeCurrent();
    }

    /**
     * mPauseIv is the centre overlay shown while paused; tapping it resumes through onPause2Play.
     */
    private ImageView mCollectIv, mPauseIv;
    private MessageDialog mNetworkDialog;

    @Override
    public void onClick(View view) {
        // All clicks are ignored until the first onPrepared sets mShowing, and again after
        // onCompletion clears it.
        if (view == null || !mShowing) return;
        if (view.equals(mVideoBg)) {
            onClickVideoView();
        } else if (view.equals(play)) {
            onClickPlay();
        } else if (view.equals(back)) {
            onClickBack();
        } else if (view.equals(mShareIv)) {
            onShare();
        } else if (view.equals(mLikeIv)) {
            onLike();
        } else if (view.equals(mCollectIv)) {
            // Analytics are sent only for a collect, not an un-collect, and before onCollect flips
            // the status.
            if (video.getStoreStatus() == 0) {
                trackCollectEvent();
            }
            onCollect();
        } else if (view.equals(mCommentTv)) {
            onComment();
        } else if (view.equals(mCommentEt)) {
            // A new input popup is created on each tap and anchored to the bottom bar.
            InputPopupWindow inputPopupWindow = new InputPopupWindow(context, video);
            inputPopupWindow.showAtLocation(mBottomCl, Gravity.BOTTOM, 0, 0);
        } else if (view.equals(mPauseIv)) {
            onPause2Play();
        }
    }

    /**
     * 分享内容
     */
    private void onShare() {
        // Title and text are both formatted as 【type name】title, and the link is the VIDEO_SHARE
        // base URL with the video id appended.
        MFSnsShareContent shareContent = new MFSnsShareContent();
        shareContent.setTitle("【" + video.getVideoTypeName() + "】" + video.getTitle());
        shareContent.setDescription(video.getVdesc());
        shareContent.setImage(video.getSharePic());
        shareContent.setWapUrl(InterfaceManager.getUrl("VIDEO_SHARE") + video.getId());
        shareContent.setContent("【" + video.getVideoTypeName() + "】" + video.getTitle());
        ShareUtils.share(context, shareContent, 30, "");
    }

    private void trackLikeEvent(VideoTerminalBean.Data data) {
        // Only a like is tracked; status 1 means the video is already liked, so an unlike returns
        // here.
        if (data.getLikeStatus() == 1) return;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("vallavio_videocenter_title", data.getTitle());
            mJSONObject.put("vallavio_videocenter_author", data.getAuthorName());
            mJSONObject.put("vallavio_videocenter_like_type", "详情页点赞");
            SensorsUtils.track("VallaVioVideoCenterLike", mJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞内容单独占数
     */
    private void onLike() {
        // Likes require login; otherwise the user is sent to the login screen and nothing is sent.
        if (!AccountUtils.isLogin(context)) {
            JumpUtils.toLoginActivity(context);
            return;
        }
        // The answer updates the video tapped, even if this view shows another one by then.
        final VideoTerminalBean.Data video = this.video;
        final int oldStatus = video.getLikeStatus();
        if (video.getLikeStatus() == 0) { //0未点赞，1已点赞
            trackLikeEvent(video);
        }
        String newUrl = InterfaceManager.getUrl("ARTICL_LIKE");
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
        params.put("labelContentId", "" + video.getId());
        // The type sent depends on the current status, which is flipped only after the server
        // answers.
        params.put("type", video.getLikeStatus() == 0 ? "1" : "0"); //类型：1-点赞 0-取消点赞
        AsyncHttpRequest.post(newUrl, headers, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // Both 0 and 200 count as success; any other status shows the server's msg as
                    // a toast.
                    if (status == 0 || status == 200) {
                        // A second tap sent before the first answer finds the status already flipped.
                        if (video.getLikeStatus() != oldStatus) return;
                        int num = video.getLikeNum();
                        String str = video.getLikeNumStr();
                        // Display rule for the count. Below 9999 a like increments the number and
                        // shows it, so 9998 becomes 9999. At 9999 num becomes 10000 and the text
                        // "1万". Above that the server string is kept. An unlike decrements
                        // only up to 10000.
                        if (video.getLikeStatus() == 0) {
                            if (num < 9999) {
                                num++;
                                str = num + "";
                            } else if (num == 9999) {
                                num++;
                                str = "1万";
                            }
                        } else {
                            // For an unlike, 10000 becomes 9999 with plain text, while 10001 keeps
                            // both the number and the server string.
                            if (num <= 10000) {
                                num--;
                                str = num + "";
                            }
                        }
                        video.setLikeNumStr(str);
                        video.setLikeNum(num);
                        // Widgets change only if this view still shows the video that was tapped.
                        if (video == VideoView.this.video) {
                            mLikeTv.setText(str);
                            // The icon is chosen from the status before the flip: 0, an unliked
                            // video that was just liked, shows the liked icon.
                            mLikeIv.setBackgroundResource(video.getLikeStatus() == 0 ? R.drawable.ic_liked : R.drawable.ic_unlikeds);
                        }
                        // The flip comes after the UI update because the icon choice above reads
                        // the old status.
                        video.setLikeStatus(video.getLikeStatus() == 0 ? 1 : 0);
                    } else {
                        ToastUtils.show(context, object.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A fresh key is built on each call from the short-video type, the title and the content id as
     * text.
     */
    private CollectUtils.Collectable getCollectBean() {
        return CollectUtils.parse(CollectUtils.CollectType.SHORTVIDEO
                , video.getTitle()
                , video.getContentId() + "");
    }

    private void trackCollectEvent() {
        if (video.getStoreStatus() == 1) return;
        try {
            JSONObject mJSONObject = new JSONObject();
            mJSONObject.put("vallavio_videocenter_title", video.getTitle());
            mJSONObject.put("vallavio_videocenter_author", video.getAuthorName());
            SensorsUtils.track("VallaVioVideoCenterCollect", mJSONObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏
     */
    private void onCollect() {
        // A network check comes first, then login; each failure ends with a toast or the login
        // screen.
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!AccountUtils.isLogin(context)) {
                JumpUtils.toLoginActivity(context);
                return;
            }
            if (getCollectBean() != null) {
                CollectUtils.onCollect(context, getCollectBean(), mCollectIv, new CollectUtils.OperatorListener() {
                    @Override
                    public void onSuccess(String value) {
                        // Reads the icon back from CollectUtils' record and flips storeStatus, so
                        // the next tap's analytics check sees the new state.
                        CollectUtils.checkCollectBg(context, mCollectIv, getCollectBean(), R.drawable.ic_collected, R.drawable.ic_uncollect);
                        video.setStoreStatus(video.getStoreStatus() == 0 ? 1 : 0);
                    }

                    @Override
                    public void onFailure(int statusCode, String message) {
                        CollectUtils.checkCollectBg(context, mCollectIv, getCollectBean(), R.drawable.ic_collected, R.drawable.ic_uncollect);
                        video.setStoreStatus(video.getStoreStatus() == 0 ? 1 : 0);
                    }
                });
            } else {
                ToastUtils.show(context, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
            }
        } else {
            ToastUtils.show(context, "网络异常");
        }
    }

    /**
     * 弹窗评论列表
     */
    private void onComment() {
        // The comment list popup gets the current video and sits over the bottom bar.
        VideoCommentPopwindow popwindow = new VideoCommentPopwindow(context, video);
        popwindow.showAtLocation(mBottomCl, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点击播放区域
     */
    private void onClickVideoView() {
        // Toggles on controllerShow, which showController and hideController keep in step with the
        // layout.
        if (controllerShow) {
            hideController(true);
        } else {
            showController(true);
        }
    }


    private void openSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(/* flags */
                    0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 点击播放/暂停按钮
     */
    private void onClickPlay() {
        // Taps that come too fast after the previous one are dropped by ClickDetectionUtils.
        if (ClickDetectionUtils.isFastClick()) {
            return;
        }
        if (null != mVideoView) {
            if (!isPause) {
                onPlay2Pause();
            } else {
                onPause2Play();
            }
        }
    }

    /**
     * 视频切换到暂停
     */
    private void onPlay2Pause() {
        // Also cancels the controller auto-hide, so the controller stays up while paused, and
        // hides the spinner before pausing.
        mCurrentState = 3;
        isPause = true;
        setViewSrc(play, R.drawable.ic_media_pause1);//播放按钮变为暂停图标
        onStillShowController();
        hideProgress();
        if (mVideoView != null) {
            mVideoView.pause();
        }
        mPauseIv.setVisibility(View.VISIBLE);
    }

    /**
     * 记录按下home键时的播放位置
     */
    public void onHomePress() {
        // onResume seeks back to this position once and then resets it to -1.
        if (mVideoView != null) {
            mPositionHomePress = mVideoView.getCurrentPosition();
        }
    }


    /**
     * 超时判断  5s超时
     */
    public void showWaringDialog(OnWaringDialogListener listener) {
        // A null listener shows nothing. The buttons keep the listener from the first call,
        // because the dialog is built only once and reused after that.
        if (listener == null) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), R.style.DialogActivity);
            dialog.setContentView(R.layout.dialog_layout);// 设置布局
            Button sure = dialog.findViewById(R.id.btn_sure);
            Button cancel = dialog.findViewById(R.id.btn_cancel);
            sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSure();
                }
            });
            cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel closes the dialog before calling back; Sure leaves it open and only
                    // calls the listener.
                    dialog.cancel();
                    listener.onCancel();
                }
            });
            // Not cancelable, so the back key cannot dismiss it; only the buttons act.
            dialog.setCancelable(false);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * error回调
     */
    public interface OnErrorListener {
        void onError();
    }

    /**
     * 异常时回调
     */
    private OnErrorListener onErrorListener;
    /**
     * 超时判断
     */
    private Handler loadHandler = new Handler();

    /**
     * Runs 5000 ms after doOverTimeReload and acts only if the spinner is still up and the player
     * has not reached STATE_PREPARED.
     */
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                LogUtils.d("----------5s请求超时------------");
                if (mCurrentState == STATE_PREPARED) {
                    return;
                }
                showWaringDialog(new OnWaringDialogListener() {
                    @Override
                    public void onSure() {
                        onClickBack();
                    }

                    @Override
                    public void onCancel() {
                        // With no network, Cancel schedules another 5 s check. With a network it
                        // calls init on the host, which requires mContext to be a VideoActivity.
                        if (!NetworkUtils.isNetwork(getContext())) {
                            LogUtils.d("无网络->doOverTimeReload-onCancel");
                            doOverTimeReload();
                        } else {
                            if (null != mContext) {
                                LogUtils.d("有网络，从新初始化");
                                VideoActivity videoActivity = (VideoActivity) mContext;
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

    public interface OnWaringDialogListener {
        void onSure();

        void onCancel();
    }

    /**
     * Starts the controller auto-hide. Without a network the spinner is shown, isPause stays true
     * and a timeout check is scheduled. With a network playback resumes and the flag, icon and
     * overlay are updated.
     */
    private void onPause2Play() {
        onShowController();
        if (mVideoView != null) {
            if (!NetworkUtils.isNetwork(getContext())) {
                LogUtils.d("onPause2Play->当前无网络");
                showProgress();
                doOverTimeReload();
            } else {
                LogUtils.d("onPause2Play->有网络，继续播放");
                mVideoView.start();
                setViewSrc(play, R.drawable.ic_media_play1);
                isPause = false;
                onShowController();
                if (showProgress) {
                    hideProgress();
                }
                mPauseIv.setVisibility(View.GONE);
            }
        } else {
            // With no player left, only the timeout path runs, and only if the spinner is already
            // showing.
            doOverTimeReload();
        }
    }

    /**
     * Each call posts another check without removing earlier ones.
     */
    private void doOverTimeReload() {
        //加载转圈判断逻辑
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            loadHandler.postDelayed(loadRunnable, 5000);
        }
    }

    /**
     * 点击返回按钮
     */
    private void onClickBack() {
        // Only works while mContext is an Activity; nulling it at the end makes a second call do
        // nothing.
        if (null != mContext && mContext instanceof Activity) {
            stopUpdateProgress();
            if (mVideoView != null && mRealVideoView != null) {
                // The player is released and its listeners cleared so no callback reaches this
                // view after leaving, then both references are dropped.
                mVideoView.suspend();
                mVideoView.setOnErrorListener(null);
                mVideoView.setOnPreparedListener(null);
                mVideoView.setOnCompletionListener(null);
                mVideoView = null;
                mRealVideoView = null;
            }
            if (mLink) {
                JumpUtils.enterHome((Activity) mContext);
            } else {
                ((Activity) mContext).onBackPressed();
            }
            mContext = null;
        }
    }

    /**
     * 用在用户点击"重播"时
     */
    public void onClickReplay() {
        // After completion it rewinds to 0, restarts the progress loop and reopens clicks by
        // setting mShowing, then resumes through onPause2Play.
        showProgress();
        if (mVideoCompleted) {
            seekTo(0);
            startUpdateProgress();
            mShowing = true;
        }

        onPause2Play();
        mVideoCompleted = false;
    }

    /**
     * Formats milliseconds as time text. For example, 65000 gives 01:05 and 3725000 gives 1:02:05;
     * the hours field appears only from one hour up.
     */
    private String stringForTime(int timeMs) {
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

    /**
     * Maps the position onto the 0-1000 bar: 30000 ms of 120000 gives 250. The long multiply keeps
     * position * 1000 from overflowing int past about 35 minutes.
     */
    private int setProgress() {
        if (mVideoView == null) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        if (mSeekBar != null) {
            if (duration > 0) {
                mSeekBar.setProgress((int) (position * 1000L / duration));
            }
            int percent = mVideoView.getBufferPercentage(); // 0-100
            // Buffer percent 0-100 is scaled by 10 to fit the 0-1000 bar, so 40 % shows as 400.
            mSeekBar.setSecondaryProgress(percent * 10); // 0-1000
        }
        return position;
    }

    /**
     * Stores the duration that the seek bar, drag seeking and onProgressChanged all depend on.
     */
    private void setTimeTotal() {
        if (mVideoView != null) {
            int total = mVideoView.getDuration();
            duration = total;
            setText(timeTotal, stringForTime(total));
        }
    }

    private void setTimeCurrent() {
        if (mVideoView != null) {
            int current = mVideoView.getCurrentPosition();
            setText(timeCurrent, stringForTime(current) + " / ");
        }
    }

    /**
     * OnPreparedListener
     *
     * @param mediaPlayer
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Pauses the app's music service, if one is running, so its audio does not overlap the
        // video.
        if (MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
        }
        hideProgress();
        // If mShowing is already true, this prepare follows an earlier one, so playback jumps back
        // to the position saved in onPause() and the progress loop restarts. Only the first
        // prepare reads the duration and sets STATE_PREPARED.
        if (mShowing && mVideoView != null) {
            //暂停引起的重新prepared
            mVideoView.seekTo(beforePausePosition);
            stopUpdateProgress();
            startUpdateProgress();
        } else {
            mShowing = true;

            setTimeTotal();
            startUpdateProgress();
            // The player's background is cleared only after the first prepare.
            setBackgroundColor(mVideoView, COLOR_TRANSPARENT);
            mCurrentState = STATE_PREPARED;
        }
    }

    //=====================Seekbar==============================//
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Touching the bar while paused resumes through onClickPlay, which is still subject to the
        // fast-click filter.
        if (mVideoCompleted) {
            if (mVideoView != null) {
                mVideoView.start();
            }
        }
        if (isPause) {
            onClickPlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek, and each step of a drag seeks: progress 250 of a 120000 ms
        // video goes to 30000 ms.
        if (fromUser && seekBar != null) {
            seekTo((int) ((long) duration * progress / 1000L));

            // While playing, each drag step restarts the controller's 5 s countdown.
            if (!isPause) {
                onShowController();
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // If the video is still paused at release, the player is paused again; otherwise the
        // spinner logic in onSpeedLoading runs.
        if (isPause) {
            if (mVideoView != null) {
                mVideoView.pause();
            }
        } else {
            onSpeedLoading();
        }

        setProgress();
    }

    /**
     * Compares the new bar value with the last release value. A change of exactly 1 thousandth, or
     * a spinner already showing, hides the spinner; any other change shows it. For example, 250 to
     * 251 hides it, while 250 to 400, or 250 to 250, shows it.
     */
    private void onSpeedLoading() {
        if (mSeekBar != null && mVideoView != null) {
            //新位置
            int newPosition = mSeekBar.getProgress();
            if ((Math.abs(afterPosition - newPosition) <= 1 && Math.abs(afterPosition - newPosition) != 0) || showProgress) {
                if (showProgress) {
                    hideProgress();
                }
            } else {
                showProgress();
            }
            afterPosition = newPosition;
            afterVideoPos = mVideoView.getCurrentPosition();
            // Starts polling every 100 ms so the spinner clears once playback moves past the
            // recorded position.
            onStopTrack();
        }
    }

    private Handler mTrackHandler = new Handler();
    /**
     * Hides the spinner and stops once the position differs from afterVideoPos; otherwise it
     * reposts itself through onStopTrack.
     */
    private final Runnable mTrackRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null && mVideoView.getCurrentPosition() != afterVideoPos) {
                hideProgress();
                mTrackHandler.removeCallbacks(mTrackRunnable);
                mTrackHandler.removeCallbacksAndMessages(null);
            } else {
                onStopTrack();
            }
        }
    };

    private void onStopTrack() {
        if (null == mTrackHandler) {
            mTrackHandler = new Handler();
        }
        mTrackHandler.postDelayed(mTrackRunnable, 100);
    }

    /**
     * seek为同步操作，设置个锁。seek未完成前，不执行新的
     *
     * @param msec
     */
    private synchronized void seekTo(int msec) {

        // The time text shows the requested target at once, without the " / " suffix that
        // setTimeCurrent adds.
        if (mSeekBar != null && mVideoView != null) {
            mVideoView.seekTo(msec);
            setText(timeCurrent, stringForTime(msec));
        }
    }
    //=====================Seekbar结束==============================//


    //=====================滑动调节==============================//
    private float eventX;

    private float eventY;

    private float eventMoveX;

    private float eventMoveY;

    /**
     * True for a positive step, meaning a move right or down.
     */
    private boolean isbigger(int movie) {
        return movie > 0;
    }

    /**
     * Set to the screen width in setVideo and used as the full-width reference for drag seeking.
     */
    private int mVideoWidth;

    private int mVideoHeight;

    private final int TOUCH_NONE = 0;

    private final int TOUCH_HORIZONTAL = 1;

    private final int TOUCH_VERTICAL = 2;

    private int touchDownVolume;

    private int touchDownBright;

    private int lastVolume;

    /**
     * Target in milliseconds computed during a horizontal drag and applied on release by
     * onMoveScrollOver.
     */
    private int movePosition;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures are handled only while the video is playing.
        if (!isPause && !mVideoCompleted) {
            int curVision = event.getAction();
            switch (curVision) {
                case MotionEvent.ACTION_DOWN: {
                    // Skipped while the duration is 0, which also avoids dividing by it.
                    if (0 != duration) {
                        //记录初始XY
                        eventX = eventMoveX = event.getX();
                        eventY = eventMoveY = event.getY();
                        //设定维时秒数量
                        perSecondLength = mVideoWidth * 1000 / duration / 2;
                        //记录开始滑动的位置
                        if (null != mSeekBar) {
                            mSeekBar.getProgress();
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    float currentEventMoveX = event.getX();
                    float currentEventMoveY = event.getY();

                    // calMoveLength is the total drag from the down point to the previous move
                    // point, and the isbigger flags use only this event's step; the stored point
                    // is updated after onMove.
                    int caldiffernece = (int) (currentEventMoveX - eventMoveX);
                    int calMoveLength = (int) (eventMoveX - eventX);

                    int calCalDiffernece = (int) (currentEventMoveY - eventMoveY);
                    int calMoveHeight = (int) (eventY - eventMoveY);
                    onMove(calMoveLength, isbigger(caldiffernece), calMoveHeight, isbigger(calCalDiffernece));
                    eventMoveX = currentEventMoveX;
                    eventMoveY = currentEventMoveY;

                    break;
                }

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    onMoveScrollOver();
                    break;
                }
            }
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    private int mScaledEdgeSlop;

    private void onMove(int touchMoveX, boolean isbigger, int touchMoveY, boolean isstraight) {
        // Ignored until the first prepare has set mShowing.
        if (!mShowing) return;
        int absTouchMoveX = Math.abs(touchMoveX);
        int absTouchMoveY = Math.abs(touchMoveY);
        //如果滑动区域判定为有效区域，判定滑动模式为横滑还是竖滑
        if (isMoveScroll(absTouchMoveX, absTouchMoveY) && absTouchMoveX > absTouchMoveY && TOUCH_HORIZONTAL == touchOritation && absTouchMoveX > perSecondLength) {
            moveSetVideo(touchMoveX, isbigger);
        }
    }

    /**
     * Holds playback while the drag moves the target. A 270 px drag on a 1080 px width of a 120000
     * ms video moves the target 30000 ms; the result is clamped between 0 and duration.
     */
    private void moveSetVideo(float touchMovePx, boolean rightOrLeft) {
        if (null == mVideoView) {
            return;
        }

        //先暂停播放：如果正在播放的话，暂停播放。
        pause();

        int curMillis = mVideoView.getCurrentPosition();
        int distanceTmp = (int) ((touchMovePx * duration) / mVideoWidth);
        //当前期望de进度
        movePosition = curMillis + distanceTmp;
        if (movePosition < 0) {
            movePosition = 0;
        } else if (movePosition > duration) {
            movePosition = duration;
        }

        stringForTime(movePosition);
    }

    /**
     * Resets the direction lock for the next gesture. A player paused by moveSetVideo is restarted
     * at the target, with the progress loop and spinner polling running again.
     */
    private void onMoveScrollOver() {
        if (!mShowing) return;
        touchOritation = 0;
        if (null != mVideoView && !mVideoView.isPlaying()) {
            mVideoView.start();
            seekTo(movePosition);
            startUpdateProgress();
            onSpeedLoading();
        }
    }

    private int touchOritation = TOUCH_NONE;

    /**
     * The direction is fixed by the first move past the slop and kept for the rest of the gesture;
     * equal x and y leave it at TOUCH_NONE.
     */
    private boolean isMoveScroll(int moveX, int moveY) {
        //滑动距离大于默认值才判定为滑动
        if (moveX > mScaledEdgeSlop || moveY > mScaledEdgeSlop) {
            if (touchOritation == TOUCH_NONE) {
                if (moveX > moveY) {
                    touchOritation = TOUCH_HORIZONTAL;
                } else if (moveX < moveY) {
                    touchOritation = TOUCH_VERTICAL;
                }
            }
            return true;
        }
        return false;
    }
    //=====================调节结束==============================//


    //========================视频完成、错误、广告启动检测逻辑

    /**
     * 视频完成逻辑
     *
     * @param mediaPlayer
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Clearing mShowing blocks clicks and makes the next onPrepared take the first-prepare
        // branch. The same URL is then started again through the Wi-Fi check, so the video loops.
        mShowing = false;
        setViewVisible(mRealVideoView, View.VISIBLE);
        mVideoView = mRealVideoView;
        if (mVideo != null) {
            String url = mVideo.getVideoUrl();
            //播放video查找接口videoUrl
            if (!TextUtils.isEmpty(url)) {
                start(url);
            }
        }
    }

    /**
     * 返回true，error会被吞掉。
     *
     * @param mp
     * @param what
     * @param extra
     * @return
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion and
        // no automatic restart follows.
        mCurrentState = 2;
        if (onErrorListener != null) {
            onErrorListener.onError();
        }

        return true;
    }

    /**
     * error回调
     *
     * @param onErrorListener
     */
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    private Handler checkAdHandler;
    private final Runnable waitAdRunnable = new Runnable() {
        @Override
        public void run() {
            //判断广告是否已经开始。
            if (adStart) {
                stopCheckAdStart();
            } else {
                //等待时间用完仍未检测到广告开始，切换到普通视频播放
                if (-1 == mWaitAdTime) {
                    onCompletion(null);
                }
                mWaitAdTime--;
            }
        }
    };

    private void onCheckAdStart() {
        if (null == checkAdHandler) {
            checkAdHandler = new Handler();
        }
        checkAdHandler.postDelayed(waitAdRunnable, 1000);
    }

    private void stopCheckAdStart() {
        if (null != checkAdHandler) {
            checkAdHandler.removeCallbacks(waitAdRunnable);
            checkAdHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * These helpers skip null views; setText also skips empty strings, so the old text stays.
     */
    private void setViewVisible(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void startAnimation(View view, Animation animation, boolean isAnimation) {
        if (isAnimation && view != null && animation != null) {
            view.startAnimation(animation);
        }
    }

    private void setText(TextView tv, String str) {
        if (tv != null && !TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    private void setViewSrc(ImageView btn, int res) {
        if (btn != null) {
            btn.setImageResource(res);
        }
    }

    private void setBackgroundColor(View view, String color) {
        if (view != null && !TextUtils.isEmpty(color)) {
            view.setBackgroundColor(Color.parseColor(color));
        }

    }


    /**
     * 屏幕旋转时调用
     */
    public void onConfigurationChanged() {
    }
}

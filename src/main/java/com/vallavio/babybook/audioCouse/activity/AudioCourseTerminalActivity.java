/*
 * Shows the detail and player screen for one audio course lesson, identified by the static Id, and
 * drives playback through the shared MusicPlayerService instance held in player. On create or
 * re-entry the screen first checks the network type, and then loadData fetches the lesson JSON.
 * From it the screen fills the header and either the description list or the tabbed study-record
 * views, hands the lesson to the service and sizes the seek bar in seconds. While the lesson
 * plays, progressRunnable reposts itself every second to move the seek bar; a drag, a pause or
 * onStop stops it. User actions arrive through onClick and player events through
 * PlayStatusChangedBroadcastReceiver, and both mirror play state to the floating widget with a
 * "FloatingMusic" broadcast whose type extra is 0 for playing and 1 for paused.
 */
package com.vallavio.babybook.audioCouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.audioCouse.bean.DescBean;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.happybaby.module.common.float_lib.service.FloatMonkService;
import com.vallavio.babybook.audioCouse.player.IPlayerCallBack;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.audioCouse.widget.BubbleTextView;
import com.vallavio.babybook.audioCouse.widget.PopupWindowLayout;
import com.vallavio.babybook.audioCouse.widget.TextViewDrawable;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.FloatingMusicUtil;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PCVerticalScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.garden.activity.ExpertPersonalHomePageActivity;
import com.vallavio.babybook.garden.bean.TerminalBean;
import com.vallavio.babybook.garden.utils.ScreenUtil;
import com.vallavio.babybook.garden.utils.TerminalUtils;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.live.receiver.NetworkConnectChangedReceiver;
import com.vallavio.babybook.live.widget.MessageDialog;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioCourseTerminalActivity extends BaseActivity implements View.OnClickListener, IPlayerCallBack.CallBack {


    public static final boolean isActivityVisible = true;
    /**
     * Lesson parsed from the latest loadData response; the playlist popup is built from it, and
     * skip broadcasts replace it with the service's current lesson.
     */
    private MusicBean musicBean;
    private String CourseUrl;
    private String title;
    /**
     * Lesson length in seconds from the response; loadData copies it into endTime and
     * totalSeconds.
     */
    private int time;
    private ImageView courseBack;
    private ImageView courseBack1;
    private ImageView courseShare;
    private ImageView courseShare1;
    private TextView courseTerminalTitle;
    private SeekBar seekBar;
    private ImageView fast_froaword_15s;
    private PopupWindowLayout popupWindow;
    private ImageView skip_to_last;
    private ImageView skip_to_next;
    private ImageView rewind_15s;
    private SharedPreferences sp;
    private LinearLayout audio_list;
    private LinearLayout audio_speed;
    private LinearLayout audio_time_limit;
    private LinearLayout ll;
    private RelativeLayout littleTop;
    private PCVerticalScrollView terminal_sc;
    private LoadView loadView;
    private BubbleTextView bubbleTextView;
    /**
     * Thumb drawable rebuilt by setThemeThumb on every progress change and installed on the seek
     * bar.
     */
    private TextViewDrawable drawable;
    private float step = 0.0F;
    /**
     * Lesson length in seconds and also the seek bar maximum, so one progress step is one second;
     * it stays 0 until a response arrives.
     */
    private int totalSeconds;
    private String startTimeStr = "";
    /**
     * Lesson length in seconds used for the end label and the progress maths; it is 300 until
     * loadData sets it from the response.
     */
    private int endTime = 300;
    /**
     * Zero-padded mm:ss form of endTime built by initCourseData; the default 300 gives "05:00".
     */
    private String endTimeStr = "";
    private ImageView play_pr_pause;
    private int lastPosition;
    private boolean isChanged = false;
    private boolean isPrepare;
    /**
     * Main-thread handler that runs progressRunnable and the delayed ad check; onDestroy drops
     * everything still queued on it.
     */
    private final Handler handler = new Handler();
    private ImageView courseCollection, courseCollection1;
    private TextView speedTv;
    private final int REQUEST_CODE_LOGIN_RATE = 1;
    private CircleImageView AudioTerminalHearderImg;
    private TerminalBean terminalBean;
    private TextView AudioTerminalName;
    private TextView AudioTerminalRole;
    private TextView AudioTerminalTitle;
    private TextView HasPlayNum;
    private TextView HasStudyNum;
    //文稿
    private TextView ManusScript;
    //学习进度
    private TextView LearnningRate;
    //底部的线条
    private View ManusLine;
    private View RateLine;
    private NoSlideViewPager viewPager;
    //文稿
    private TextView ManusScript1;
    //学习进度
    private TextView LearnningRate1;
    //底部的线条
    private View ManusLine1;
    private View RateLine1;
    //拖动的表示
    private boolean isThumbDrag = false;
    private int flag = 0;
    /**
     * Latch that lets checkAdvisible report the ad exposure once for each change from covered to
     * uncovered.
     */
    private boolean isAdVisible = false;
    private CommonAdBean commonAdBean;
    private int yPosition;
    private LinearLayout tabLayout1;
    private LinearLayout tabLayout;
    private int visibleY;
    /**
     * Largest value of the tab row's screen y minus visibleY seen while scrolling. The tab copies
     * in tabLayout1 scroll to it. If it was recorded at scroll position 0, scrolling by that
     * amount lifts the real tab row up to the pinned line.
     */
    private int maxY;
    private LinearLayout studyLl;
    private LinearLayout wengao;


    private static AudioCourseTerminalActivity audioCourseTerminalActivity;
    private LinearLayout terminalLl;
    String data;
    int height;
    private String desc;
    private View line;
    private String shareImg;
    private ImageView coverImgIv;

    private RelativeLayout expertLayout;
    /**
     * Measured height of total_title at setup; the scroll listener overwrites it with 102 dp
     * before computing the pinned line.
     */
    private int totalHeight = 0;
    private int courseStudyPeople;

    private String wapUrl;
    private LinearLayout descView;
    public static int progressStudyHeight;

    /**
     * Creates the cached instance with new on the first call and returns that same object on every
     * later call.
     */
    public static AudioCourseTerminalActivity newInstance() {
        if (null == audioCourseTerminalActivity) {
            audioCourseTerminalActivity = new AudioCourseTerminalActivity();
        }
        return audioCourseTerminalActivity;
    }

    /**
     * 隐藏顶部栏
     */
    @Override
    protected void setTopBanner(TopBannerView headBar) {
        headBar.setVisibility(View.GONE);
    }

    /**
     * 重新进入页面时刷新视图和数据
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
        initSchoolView();
        // Same network gate as init: with no connection nothing loads, and on mobile data the
        // dialog is shown unless playing without Wi-Fi was already allowed. Unlike init, both
        // loading branches first scroll back to the top and restart the progress loop if the
        // service is already playing.
        if (NetworkUtils.isNetworkAvailable(this)) {
            //访问网络
            if (!NetworkUtils.isWifiNetwork(this)) {
                if (!Env.canPlayNoWIFI) {
                    showChooseWifiDialog();

                } else {
                    onFloatingMusicClick();
                    loadData(false, Id);
                    if (player != null) {
                        if (player.isPlaying()) {
                            // Removing before posting keeps a single progress loop alive even when
                            // one was already queued; two loops would move the bar twice a second.
                            handler.removeCallbacks(progressRunnable);
                            handler.post(progressRunnable);
                        }
                    }
                }

            } else {
                onFloatingMusicClick();
                loadData(false, Id);
                if (player != null) {
                    if (player.isPlaying()) {
                        handler.removeCallbacks(progressRunnable);
                        handler.post(progressRunnable);
                    }
                }
            }


        }

    }

    /**
     * Dialog offering Wi-Fi settings on the left button or permission to play on mobile data on
     * the right.
     */
    private MessageDialog mNetworkDialog;

    /**
     * Set by loadData; tells the dialog's right button whether it still has to load the lesson or
     * only has to resume playback.
     */
    private boolean hasInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Recorded before anything else so that onKeyDown can leave a back press within the first
        // 1000 ms of the screen unhandled.
        timeFlag = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_course_terminal_layout);
        init();
    }

    private void init() {
        forceInvisible = true;
        mNetworkDialog = new MessageDialog(this, R.layout.dialog_audio_network, R.id.tv_left, R.id.tv_right, false);
        /**
         * 网络情况监听
         */
        registerReceiver(mNetworkReceiver, mNetworkReceiver.getIntentFilter());
        //网络状态变化监听
        final IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // A second connectivity listener that only toasts when the connection drops;
        // mNetworkReceiver, registered just above, handles Wi-Fi versus mobile data. Both are
        // unregistered in onDestroy together with the share and playback receivers.
        networkReceiver = new NetworkReceiver();
        registerReceiver(networkReceiver, intentFilter);
        // Receives share results sent with ACTION_AUDIO_SHARE so that ShareReceiver can report
        // them per shareType.
        final IntentFilter shareIntent = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        registerReceiver(shareReceiver, shareIntent);
        // Takes the service's static instance, which can be null if the service has not started
        // yet, so several callers check player for null before using it.
        player = MusicPlayerService.musicPlayerService;
        Bundle extras = getIntent().getExtras();

        // Bundle.getInt returns 0 when the id extra is missing or was stored as a String, so 0
        // falls back to parsing the String form; an extra of "1024" becomes 1024.
        Id = extras.getInt("id");
        if (Id == 0) {
            Id = Integer.parseInt(getIntent().getExtras().getString("id"));
        }
        // When true, the back button and the back key go to the home screen instead of only
        // finishing this one.
        mLink = getIntent().getBooleanExtra("mLink", false);
        initView();
        initSchoolView();
        // With no connection nothing is requested and the views stay empty; on mobile data the
        // Wi-Fi dialog is shown unless playing on mobile data was already allowed, and its right
        // button then loads the lesson.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!NetworkUtils.isWifiNetwork(this)) {
                if (!Env.canPlayNoWIFI) {
                    showChooseWifiDialog();
                } else {
                    loadData(false, Id);
                }

            } else {
                loadData(false, Id);
            }

        }

        // Listeners and the playback receiver are set up only after initView and initSchoolView
        // have bound the views they touch.
        initListener();
        registerReceiver();
        //界面初始化时隐藏音频浮窗
        if (null != floatingMusicUtil) {
            floatingMusicUtil.setVisible(false);
        }
        AppUtils.addDestoryActivity(this, "AudioCourseTerminalActivity");
    }

    /***
     * 初始化学校的视图
     */
    private void initSchoolView() {
        HasPlayNum = (TextView) findViewById(R.id.audio_terminal_play_num);
        HasStudyNum = (TextView) findViewById(R.id.audio_terminal_study_num);
        AudioTerminalHearderImg = (CircleImageView) findViewById(R.id.audio_terminal_circle_img);
        AudioTerminalName = (TextView) findViewById(R.id.audio_terminal_name);
        AudioTerminalRole = (TextView) findViewById(R.id.audio_terminal_role);
        AudioTerminalTitle = (TextView) findViewById(R.id.audio_terminal_title);
        //tab
        ManusScript = (TextView) findViewById(R.id.manus_script);
        LearnningRate = (TextView) findViewById(R.id.learn_rate);
        ManusLine = findViewById(R.id.manus_line);
        RateLine = findViewById(R.id.rate_line);
        ManusScript1 = (TextView) findViewById(R.id.manus_script1);
        LearnningRate1 = (TextView) findViewById(R.id.learn_rate1);
        ManusLine1 = findViewById(R.id.manus_line1);
        RateLine1 = findViewById(R.id.rate_line1);
        viewPager = (NoSlideViewPager) findViewById(R.id.view_pager);
        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        tabLayout1 = (LinearLayout) findViewById(R.id.tab_layout1);
        LinearLayout total_title = (LinearLayout) findViewById(R.id.total_title);
        terminalLl = (LinearLayout) findViewById(R.id.terminal_ll);
        expertLayout = (RelativeLayout) findViewById(R.id.expert_layout);
        studyLl = (LinearLayout) findViewById(R.id.study_ll);
        line = findViewById(R.id.line);
        LinearLayout schoolView = (LinearLayout) findViewById(R.id.school_view);
        // Measured once here; the scroll listener later replaces the value with 102 dp when it
        // computes the pinned line.
        totalHeight = ScreenUtil.getMeasureHeight(total_title);

        // Added to 102 dp to get the screen y at which the real tab row counts as pinned and the
        // copy row appears.
        statusBarHeight = ScreenUtil.getStatusBarHeight(this);

        viewPager.addOnPageChangeListener(new MyPageChangedListenner());
        // resetHeight is called with page 0 now and again with each selected position from
        // MyPageChangedListenner.
        viewPager.resetHeight(0);
        // An off-screen limit of 1 keeps the neighbour of the current page created, so the two tab
        // pages 0 and 1 both stay alive while switching.
        viewPager.setOffscreenPageLimit(1);

    }

    /**
     * 展示切换网络的dialog
     */
    private void showChooseWifiDialog() {
        // Does nothing once playing on mobile data has been allowed. Otherwise a playing lesson is
        // paused before the dialog appears, so nothing keeps playing while the user decides.
        if (!Env.canPlayNoWIFI) {
            if (player != null && player.isPlaying()) {
                playOrPause();
            }
            mNetworkDialog.show(new MessageDialog.Callback() {
                @Override
                public void onClickLeft() {
                    // REQUEST_WIFI lets onActivityResult run the network gate again when the
                    // settings screen closes.
                    AudioCourseTerminalActivity.this.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI);

                }

                @Override
                public void onClickRight() {
                    //设置下点击确定不再提醒的选项
                    Env.canPlayNoWIFI = true;
                    // Before any load the lesson is fetched now; after a load, only a paused
                    // player is resumed through playOrPause.
                    if (!hasInit) {
                        loadData(false, Id);

                    } else {
                        if (player != null && !player.isPlaying()) playOrPause();
                    }


                }
            });
        }
    }

    /**
     * Static handle on the service's player instance; every play, pause, seek, skip and speed
     * action on this screen goes through it.
     */
    private static IPlayerCallBack player;
    private PlayStatusChangedBroadcastReceiver playStatusChangedBroadcastReceiver;

    /**
     * 注册监听
     */
    private void registerReceiver() {
        playStatusChangedBroadcastReceiver = new PlayStatusChangedBroadcastReceiver();
        // Only actions added to this filter reach onReceive, so a new case in the receiver's
        // switch also needs its action added here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_NEXT);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_PLAY_PAUSE);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_PAUSE_STATE);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_PLAY_STATE);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_LAST);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_TIME);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_SPEED);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.CALL_OF_BAD);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.CALL_OF_RUNNING);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_COMPLETE);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_LISTCLICK);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_PREPARED);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_STOP);
        intentFilter.addAction(PlayStatusChangedBroadcastReceiver.ACTION_RATE_CLICKED);

        this.registerReceiver(playStatusChangedBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Restarts the progress loop that onStop removed, but only if the service is still
        // playing.
        if (player != null) {
            if (player.isPlaying()) {
                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Global flags shared with other screens; isAudioTerminalPage gates ShareReceiver and is
        // cleared again in onDestroy.
        Env.isAudioTerminalPage = true;
        Env.isFirstInTermina = true;
        forceInvisible = false;
        Env.isActivityVisible = true;
        Env.isMMXYhomePage = false;
        //Mofang bi
        Mofang.onResume(this, "音频终端页");


        // Speed kept in the audioState preferences under sp_key_speed, defaulting to 1.0. Exactly
        // 1.0 shows the plain speed label, any other value shows the number, so 1.5 shows "1.5x".
        SharedPreferences sharedPreferences = getSharedPreferences("audioState", Context.MODE_PRIVATE);
        float speed = sharedPreferences.getFloat("sp_key_speed", 1.0f);
        if (speed == 1.0f) {
            speedTv.setText("倍速");
        } else {
            speedTv.setText(speed + "x");

        }

        LogUtils.d("AudioCourseTerminalActivity onResume");

        // onKeyDown sets these flags for the home and power keys. When either is set and the
        // lesson belongs to the series equal to Env.mmxySeriesId, the study-time start is posted
        // again, to pair with the stop posted in onPause. Both flags are then negated.
        if (isHomeClicked || isClosedPhoneClicked) {
            if (seriesId != 0 && seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                TerminalUtils.postAudioTerminalStartStusyTime(Id);
            }
            isHomeClicked = !isHomeClicked;
            isClosedPhoneClicked = !isClosedPhoneClicked;

        }


    }


    @Override
    protected void onPause() {
        super.onPause();

        Mofang.onPause(this);

        LogUtils.d("AudioCourseTerminalActivity onPause");

        // Posts the study-time stop for lessons of that series; onResume and loadData post the
        // matching start.
        if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId)
            TerminalUtils.postAudioTerminalStopStusyTime(Id);
        Env.isFirstInTermina = false;
        Env.isClickedToNext = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the once-a-second bar updates while the screen is hidden; nothing here pauses the
        // player itself.
        handler.removeCallbacks(progressRunnable);
        LogUtils.d("AudioCourseTerminalActivity onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the four receivers registered in init and registerReceiver.
        // removeCallbacksAndMessages(null) then drops the progress loop and any pending two-second
        // ad check.
        unregisterReceiver(playStatusChangedBroadcastReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(mNetworkReceiver);
        unregisterReceiver(shareReceiver);
        handler.removeCallbacksAndMessages(null);
        LogUtils.d("AudioCourseTerminalActivity onDestroy");
        Env.isAudioTerminalPage = false;
        needStudyRecord = false;
        Env.isSharePaue = false;
    }

    /**
     * Id of the lesson on screen. It is static: the progress loop and receivers compare it with
     * the service's current lesson, and skip actions overwrite it before reloading.
     */
    public static int Id = 0;
    /**
     * Helper for the floating music widget, created anew on each successful load; init hides an
     * existing one while this screen is open.
     */
    public static FloatingMusicUtil floatingMusicUtil;

    private int currState;

    /**
     * Formats endTime as zero-padded minutes and seconds: 754 seconds gives 12 and 34, so "12:34",
     * and 65 gives "01:05". The start label is set to "0:0".
     */
    private void initCourseData() {
        //音频结束时间
        int min = endTime / 60;
        int sec = endTime % 60;
        String minStr = min < 10 ? ("0" + min) : (min + "");
        String secStr = sec < 10 ? ("0" + sec) : (sec + "");
        endTimeStr = minStr + ":" + secStr;
        startTimeStr = 0 + ":" + 0;

    }

    private void initView() {

        wengao = (LinearLayout) findViewById(R.id.wengao);
        //12.拖动条
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        bubbleTextView = (BubbleTextView) findViewById(R.id.bubble_text);

        //2.快进
        fast_froaword_15s = (ImageView) findViewById(R.id.fast_froaword_15s);
        //9.上一个
        skip_to_last = (ImageView) findViewById(R.id.skip_to_last);
        //10.暂停
        play_pr_pause = (ImageView) findViewById(R.id.play_pr_pause);
        // The pause icon is the default. The playing icon, and a bar position taken from the
        // player, are shown only when the service is playing the lesson whose id equals Id.
        play_pr_pause.setImageResource(R.drawable.course_pause_icon);
        if (player != null && player.isPlaying() && MusicPlayerService.musicBean != null && MusicPlayerService.musicBean.getId() == Id) {
            endTime = MusicPlayerService.musicBean.getTime();
            play_pr_pause.setImageResource(R.drawable.course_playing_icon);
            // Scales milliseconds to the bar's range: with max 300 and 90000 ms played of a
            // 300-second lesson, 300 * 90000 / 300000 = 90. Before loadData sets the maximum, the
            // SeekBar default of 100 applies.
            int duration = endTime * 1000;
            int current = player.getCurrent();
            int progress = seekBar.getMax() * current / duration;
            seekBar.setProgress(progress);

        } else {
            seekBar.setProgress(0);

        }
        //8.下一个
        skip_to_next = (ImageView) findViewById(R.id.skip_to_next);
        //5.后退
        rewind_15s = (ImageView) findViewById(R.id.rewind_15s);
        //3.列表
        ll = (LinearLayout) findViewById(R.id.ll);
        //4.音频列表
        audio_list = (LinearLayout) findViewById(R.id.audio_list);
        //6.播放速度
        audio_speed = (LinearLayout) findViewById(R.id.audio_speed);
        audio_time_limit = (LinearLayout) findViewById(R.id.audio_time_limit);
        terminal_sc = (PCVerticalScrollView) findViewById(R.id.terminal_sc);
        littleTop = (RelativeLayout) findViewById(R.id.littleTop);
        courseCollection = (ImageView) findViewById(R.id.courseCollection);
        courseCollection1 = (ImageView) findViewById(R.id.courseCollection1);
        courseShare1 = (ImageView) findViewById(R.id.courseShare1);
        courseShare = (ImageView) findViewById(R.id.courseShare);
        //1.退出
        courseBack = (ImageView) findViewById(R.id.courseBack);
        courseBack1 = (ImageView) findViewById(R.id.courseBack1);
        courseTerminalTitle = (TextView) findViewById(R.id.course_terminal_title);
        loadView = (LoadView) findViewById(R.id.loadView);
        speedTv = (TextView) findViewById(R.id.speed_tv);
        coverImgIv = (ImageView) findViewById(R.id.iv_cover);
        descView = (LinearLayout) findViewById(R.id.desc_view);
        seekBar.setPadding(60, 0, 60, 0);
        seekBar.bringToFront();

        getWindowManager().getDefaultDisplay().getWidth();
        final LinearLayout ll_sc = (LinearLayout) findViewById(R.id.ll_sc);

        // Installs the starting thumb label for progress 0, using the endTimeStr current at that
        // point.
        setThemeThumb(0);

    }

    /**
     * Forwards to LoadView only once it is bound. loadData uses three states: (true, false, false)
     * before a request, (false, true, false) on failure and (false, false, false) on success.
     */
    private void setLoadView(boolean visible, boolean error, boolean loading) {
        if (null != loadView) {
            loadView.setVisible(visible, error, loading);
        }
    }


    private void initListener() {
        //错误页面
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Retries the current Id with the same network-first request as the first load.
                loadData(false, Id);
            }
        });

        /**
         * 1.拖动条监听
         */
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            //拖动条回调
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Runs for playback ticks as well as drags, so the thumb label follows the elapsed
                // time either way.
                setThemeThumb(progress);
                int progress1 = seekBar.getProgress();
                float width = seekBar.getWidth();
                float x = seekBar.getX();
                // Maps progress in seconds to a pixel offset along the bar: with width 900,
                // progress 150 and 300 total seconds, mX is 450. The bubble is shifted 160 px left
                // of that point and, while dragging, kept between 0 and the bar width minus the
                // bubble width.
                float mX = progress1 * width / totalSeconds;
                float pointX = x + mX - 160;
                float maxWidth = (width - bubbleTextView.getWidth());
                int intrinsicWidth = drawable.getIntrinsicWidth();

                if (isThumbDrag) {
                    // Refreshes endTimeStr first so that the bubble shows the current lesson
                    // length.
                    initCourseData();
                    bubbleTextView.setText(PlayerTimeUtils.getCheckTimeBySeconds(progress, startTimeStr) + "/" + endTimeStr);
                    if (pointX > maxWidth) pointX = maxWidth;
                    if (pointX < 0) pointX = 0;
                    bubbleTextView.setX(pointX);
                }
                if (player != null) {
                    // Buffered share shown as secondary progress: with max 300 and 40 percent
                    // buffered, 300 * 40 / 100 = 120.
                    seekBar.setSecondaryProgress(seekBar.getMax() * player.getBufferPercentage() / 100);
                }
            }

            @Override
            /**
             * 开始滑动
             */
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Shows the bubble and stops the progress loop for the drag, so that ticks do not
                // move the thumb under the finger.
                isThumbDrag = true;
                bubbleTextView.setVisibility(View.VISIBLE);
                handler.removeCallbacks(progressRunnable);

            }

            @Override
            /**
             * 结束进度滑动
             */
            public void onStopTrackingTouch(SeekBar seekBar) {
                isThumbDrag = false;
                bubbleTextView.setVisibility(View.GONE);
                // Because the bar maximum equals totalSeconds, this works out to progress times
                // 1000 ms: releasing at 120 seeks to 120000 ms.
                player.seekTo(totalSeconds * 1000 * seekBar.getProgress() / seekBar.getMax());  // 目标位置
                //  如果正在播放  则重启开启播放进度更新任务
                if (player.isPlaying()) {
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                }
            }
        });

        terminal_sc.setOnScrollListener(new PCVerticalScrollView.ScrollListener() {
            /**
             * 滚动监听
             */
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Every scroll rechecks whether the ad has become uncovered so that its exposure
                // can be reported.
                checkAdvisible();
                final int ImageViewHeight = SizeUtils.dip2px(AudioCourseTerminalActivity.this, 160);
                int all = ImageViewHeight;
                if (t > ImageViewHeight)
                    t = ImageViewHeight;
                // The compact top bar fades in over the first 160 dp of scroll. At 3x density 160
                // dp is 480 px, so a scroll of 240 px gives alpha 0.5; anything past 480 px is
                // clamped to 1.
                float ab = t * 1.0f / all;
                littleTop.setAlpha(ab);

                // Only the study-record layout has the tab rows. The copy row tabLayout1 is shown
                // once the real tabLayout reaches the pinned line, 102 dp plus the status bar
                // height from the top of the screen, and hidden again below it.
                if (needStudyRecord) {
                    int[] location = new int[2];
                    tabLayout.getLocationOnScreen(location);
                    yPosition = location[1];
                    totalHeight = SizeUtils.dip2px(AudioCourseTerminalActivity.this, 102);
                    visibleY = totalHeight + statusBarHeight;
                    if (yPosition <= visibleY)
                        tabLayout1.setVisibility(View.VISIBLE);
                    else
                        tabLayout1.setVisibility(View.GONE);

                    /**
                     * 记录“学习进度”能够滚动到的最大高度的值
                     */
                    if ((yPosition - visibleY) > maxY) {
                        maxY = yPosition - visibleY;
                    }

                }


            }
        });
        //快进
        fast_froaword_15s.setOnClickListener(this);
        //上一个
        skip_to_last.setOnClickListener(this);
        //下一个
        skip_to_next.setOnClickListener(this);
        //暂停
        play_pr_pause.setOnClickListener(this);
        //后退
        rewind_15s.setOnClickListener(this);
        //音频列表
        audio_list.setOnClickListener(this);
        //播放倍速
        audio_speed.setOnClickListener(this);
        //音频时间
        audio_time_limit.setOnClickListener(this);
        //退出
        courseBack.setOnClickListener(this);
        courseBack1.setOnClickListener(this);
        //分享
        courseShare.setOnClickListener(this);
        courseShare1.setOnClickListener(this);
        // Both collect icons call setCollect with courseCollection, and setCollect refreshes both
        // icons afterwards.
        courseCollection.setOnClickListener(this);
        courseCollection1.setOnClickListener(this);

        // Both tab rows are clickable; the handlers for the copy row also scroll the page to maxY.
        ManusScript.setOnClickListener(this);
        LearnningRate.setOnClickListener(this);
        ManusScript1.setOnClickListener(this);
        LearnningRate1.setOnClickListener(this);

    }

    @Override
    public void onFloatingMusicClick() {
        // Returns the page to the top; onNewIntent calls it before reloading a lesson.
        terminal_sc.scrollTo(0, 0);
    }

    /**
     * 设置滑动条的样式
     */
    private void setThemeThumb(int progress) {


        // Builds a rounded rectangle with white text on black at alpha 125 and corner radius 20.
        // Its label is the elapsed time from PlayerTimeUtils and the total from endTimeStr, so
        // endTimeStr is refreshed first.
        initCourseData();
        drawable = TextViewDrawable.builder()
                .beginConfig()
                .textColor(Color.WHITE)
                .width(120)
                .height(40)
                .endConfig()
                .buildRoundRect(PlayerTimeUtils.getCheckTimeBySeconds(progress, startTimeStr) + "/" + endTimeStr, Color.argb(125, 0, 0, 0), 20);
        seekBar.setThumb(drawable);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();

        switch (v.getId()) {
            //快进
            case R.id.fast_froaword_15s:
                // Jumps are refused with a loading toast until the service has prepared the
                // lesson; a paused lesson is started before setFastForward runs.
                if (player.hasPrepared()) {
                    if (!player.isPlaying()) {
                        playOrPause();
                    }
                    player.setFastForward();
                } else {
                    ToastUtils.show(this, "数据加载中...");
                }

                break;
            //后退15s
            case R.id.rewind_15s:
                // Same rule as the forward jump: refused until prepared, and a paused lesson is
                // started before setRewind.
                if (player.hasPrepared()) {
                    if (!player.isPlaying()) {
                        playOrPause();
                    }
                    player.setRewind();
                } else {
                    ToastUtils.show(this, "数据加载中...");
                }
                break;
            //下一个
            case R.id.skip_to_next:
                // The study-time stop is posted for the current Id before Id changes to the next
                // lesson.
                if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId)
                    TerminalUtils.postAudioTerminalStopStusyTime(Id);
                // When playNext returns null, playback stops and the method returns without
                // marking a next click. A different id reloads the page, and the assignment inside
                // the call sets Id before the request is built.
                MusicBean next = player.playNext();
                if (next == null) {
                    player.stop();
                    return;
                } else {
                    if (Id != next.getId()) {

                        loadData(false, Id = next.getId());
                    }
                }
                Env.isClickedToNext = true;


                break;
            //上一个
            case R.id.skip_to_last:
                if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId)
                    TerminalUtils.postAudioTerminalStopStusyTime(Id);
                MusicBean last = player.playLast();
                // Reloads only when the service moved to another lesson; the same id keeps the
                // current page as it is.
                if (Id != last.getId()) {

                    loadData(false, Id = last.getId());
                }

                break;
            //暂停
            case R.id.play_pr_pause:
                //无网
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show(AudioCourseTerminalActivity.this, "无网络连接");
                }
                playOrPause();
                break;
            //音频列表
            case R.id.audio_list:
                // Playlist popup built from the current lesson and anchored at the bottom of ll;
                // the item callback set here is empty.
                popupWindow = new PopupWindowLayout(musicBean, this);
                popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
                popupWindow.setOnItemClick(new PopupWindowLayout.onItemClick() {
                    @Override
                    public void onClicked() {
                    }
                });
                break;
            //制定播放倍数
            case R.id.audio_speed:
                // Mode 1 opens the speed choices and mode 2 below opens the sleep timer, both
                // anchored at the bottom of ll.
                popupWindow = new PopupWindowLayout(this, 1);
                popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
                break;
            //播放器定时
            case R.id.audio_time_limit:
                popupWindow = new PopupWindowLayout(this, 2);
                // Remaining time in milliseconds handed to the timer popup; PlayerTimeUtils works
                // it out from the elapsed label and endTimeStr.
                popupWindow.lastTime = PlayerTimeUtils.totalSeconds(PlayerTimeUtils.getCheckTimeBySeconds(seekBar.getProgress(), startTimeStr), endTimeStr) * 1000;
                popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);
                break;


            //收藏
            case R.id.courseCollection:
            case R.id.courseCollection1:
                setCollect(courseCollection);
                break;
            case R.id.courseShare:
            case R.id.courseShare1:
                //分享
                share();

                break;
            case R.id.courseBack:
            case R.id.courseBack1:
                // Links opened from outside go to the home screen; otherwise the screen finishes
                // with the slide-out animation.
                if (mLink) {
                    JumpUtils.enterHome(AudioCourseTerminalActivity.this);
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }


                break;
            case R.id.manus_script:
                clickManus();
                break;
            case R.id.learn_rate:
                clickLearnningRate();
                break;
            case R.id.manus_script1:
                clickManus1();
                break;
            case R.id.learn_rate1:
                clickLearnningRate1();
                break;
        }
    }

    /**
     * 点击学习进度
     */
    private void clickLearnningRate() {
        // The study-progress tab needs a login: without one the login screen opens and the tabs
        // stay as they were.
        if (!AccountUtils.isLogin(this)) {
            JumpUtils.toLoginActivity(this);
        } else {
            clearColor();
            LearnningRate.setTextColor(getResources().getColor(R.color.color_ff738d));
            RateLine.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(1);
        }
        LogUtils.d("学习进度的高度  ：   " + progressStudyHeight);
    }

    /**
     * 点击学习进度
     */
    private void clickLearnningRate1() {
        if (!AccountUtils.isLogin(this)) {
            JumpUtils.toLoginActivity(this);
            return;
        }
        clearColor();
        // Scrolls so the real tab row reaches the pinned line before the page switches.
        terminal_sc.scrollTo(0, maxY);
        LearnningRate1.setTextColor(getResources().getColor(R.color.color_ff738d));
        RateLine1.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(1);

    }

    /**
     * 点击文稿
     */
    private void clickManus() {
        // Resets both rows and highlights only the main row. If the page actually changes,
        // onPageSelected then highlights both rows.
        clearColor();
        ManusScript.setTextColor(getResources().getColor(R.color.color_ff738d));
        ManusLine.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);
        LogUtils.d("文稿的高度  ：   " + viewPager.getHeight());
    }


    /**
     * 点击文稿
     */
    private void clickManus1() {
        clearColor();
        // Scrolls to maxY first so that the content stays aligned under the pinned tab row.
        terminal_sc.scrollTo(0, maxY);
        ManusScript1.setTextColor(getResources().getColor(R.color.color_ff738d));
        ManusLine1.setVisibility(View.VISIBLE);
        viewPager.setCurrentItem(0);

    }


    /**
     * Acts only once the service has prepared the lesson; otherwise it shows a loading toast.
     * Resuming seeks to the position saved at the last pause when that is non-zero, plays, starts
     * the progress loop and broadcasts type 0. Pausing saves the position, stops the loop and
     * broadcasts type 1. Env.isPauseByHand records which of the two happened last through this
     * path.
     */
    private void playOrPause() {
        if (player != null && player.hasPrepared()) {
            Intent intent = new Intent();
            intent.setAction("FloatingMusic");

            if (!player.isPlaying()) {
                // 0 means no saved position, so the player simply continues from where it stands.
                if (ClickPausePosition != 0){

                    player.seekTo(ClickPausePosition);
                }
                player.play();
                play_pr_pause.setImageResource(R.drawable.course_playing_icon);
                handler.post(progressRunnable);

                intent.putExtra("type", 0);
                Env.isPauseByHand = false;
            } else {
                Env.isPauseByHand = true;
                play_pr_pause.setImageResource(R.drawable.course_pause_icon);
                player.pause();
                ClickPausePosition = player.getCurrent();

                handler.removeCallbacks(progressRunnable);
                intent.putExtra("type", 1);
            }
            sendBroadcast(intent);
        } else {
            ToastUtils.show(this, "数据加载中...");
        }
    }

    /**
     * Removes the previous items first so a reload does not stack them. Each DescBean becomes one
     * inflated item inserted at its list index; an empty title or text hides that view, and an
     * empty image URL hides the image. The ad is appended after the items even when the list is
     * empty.
     */
    private void addDescView(JSONObject data) {
        List<DescBean> parseToList = DescBean.parseToList(data);
        descView.removeAllViews();

        if (parseToList != null && parseToList.size() != 0) {

            for (int i = 0; i < parseToList.size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.course_desc_item_layout, null);
                TextView title = (TextView) view.findViewById(R.id.desc_title);
                TextView titleTv = (TextView) view.findViewById(R.id.desc_tv);
                ImageView descImg = (ImageView) view.findViewById(R.id.desc_img);


                DescBean descBean = parseToList.get(i);
                if (TextUtils.isEmpty(descBean.getTitle())) {
                    title.setVisibility(View.GONE);

                } else {
                    title.setText(descBean.getTitle());
                }
                if (TextUtils.isEmpty(descBean.getText())) {
                    titleTv.setVisibility(View.GONE);
                } else {
                    titleTv.setText(descBean.getText());
                }

                if (!TextUtils.isEmpty(descBean.getImgUrl())) {
                    int w = descBean.getImgW();
                    int h = descBean.getImgH();
                    int imgW = Env.screenWidth - 80;
                    // The image height keeps the source aspect ratio at screen width minus 80: on
                    // a 1080 px screen an 800 x 600 image is shown at 1000 x 750.
                    int imgH = h * imgW / w;
                    ImageLoaderUtils.loadFixedSizePic(descBean.getImgUrl(), descImg, null, imgW, imgH);
                } else {
                    descImg.setVisibility(View.GONE);
                }


                descView.addView(view, i);


            }

        }
        loadAdView();


    }

    private View adLayout;

    private void loadAdView() {

        try {
            String stageByCurrentTime = "";
            // Stage values 1, 2 and 3 map to the codes sent with the ad slot key; any other stage
            // sends the empty string.
            int stage = StageHelper.getStage(this);
            if (stage == 2) {
                stageByCurrentTime = "hy";
            } else if (stage == 3) {
                stageByCurrentTime = "ye";
            } else if (stage == 1) {
                stageByCurrentTime = "by";
            }

            commonAdBean = CommonAdBean.parseBean(this, "ypkzdytw", stageByCurrentTime);
            if (commonAdBean != null) {

                adLayout = LayoutInflater.from(this).inflate(R.layout.ad_audio_course, null);
                ImageView adImage = (ImageView) adLayout.findViewById(R.id.adView);
                TextView adTitle = (TextView) adLayout.findViewById(R.id.adTitle);
                TextView adDes = (TextView) adLayout.findViewById(R.id.adDes);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
                // The ad image is sized from the screen width: on 1080 px it becomes 237 x 172
                // after truncation.
                layoutParams.width = (int) (Env.screenWidth * 0.22);
                layoutParams.height = (int) (Env.screenWidth * 0.16);
                adImage.setLayoutParams(layoutParams);
                adImage.invalidate();
                descView.addView(adLayout);
                adTitle.setText(commonAdBean.title);
                adDes.setText(commonAdBean.desc);
                ImageLoaderUtils.load(commonAdBean.imgUrl, adImage, null);

                adLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdCountExposureUtils.onClick(AudioCourseTerminalActivity.this, commonAdBean);
                    }
                });

                // A check two seconds after layout reports the exposure even if the user never
                // scrolls.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkAdvisible();
                    }
                }, 2000);


            }
        } catch (Exception e) {
            // Any failure while building the ad is printed, and the page is left without the ad.
            e.printStackTrace();


        }

    }

    private void checkAdvisible() {
        if (commonAdBean != null && adLayout != null) {
            // The ad image height, 16 percent of the screen width, is what DisplayUtils.isCover
            // measures the ad against.
            int heightgao = (int) (Env.screenWidth * 0.16);
            boolean isCover = DisplayUtils.isCover(adLayout, heightgao);
            if (!isCover) {
                // Exposure is reported on the first uncovered check and then only again after a
                // check has found the ad covered in between.
                if (!isAdVisible) {
                    isAdVisible = true;
                    AdCountExposureUtils.executeExposure(commonAdBean);
                }
            } else {
                isAdVisible = false;

            }
        }

    }

    /**
     * 请求数据
     *
     * @param status   是否强制从网络请求
     * @param courseId 课程id
     */
    private void loadData(boolean status, int courseId) {
        // Marks that a load was tried, which switches the Wi-Fi dialog's right button from loading
        // to resuming.
        hasInit = true;
        setLoadView(true, false, false);
        String url = InterfaceManager.getUrl("AUDIO_COURSE_DETAILS") + courseId;
        LogUtils.d("终端页 ：   " + url);

        // Every caller here passes false, which gives NETWORK_FIRST; true would select
        // FORCE_NETWORK.
        HttpManager.RequestType requestType = status ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.NETWORK_FIRST;

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                setLoadView(false, true, false);
                NetworkUtils.isNetworkAvailable(AudioCourseTerminalActivity.this);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                String response = pcResponse.getResponse();

                // Parsing runs in doInBackground; an empty body or invalid JSON returns null, and
                // onResponse treats that as a failure.
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        return jsonObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                int code = pcResponse.getCode();
                if (response != null && code == 200) {
                    setLoadView(false, false, false);
                    JSONObject responses = (JSONObject) response;

                    // A missing status reads as -1 and counts as an error: the error view is shown
                    // and the server's msg is toasted.
                    if (responses.optInt("status", -1) == -1) {
                        setLoadView(false, true, false);
                        onFailure(code, new Exception(pcResponse.getResponse()));

                        ToastUtils.show(AudioCourseTerminalActivity.this, responses.optString("msg"));
                        return;
                    }
                    // needStudyRecord selects one of two layouts: the tabbed pager with the study
                    // views, or the plain description list with the ad. The same flag is also
                    // handed to the service.
                    needStudyRecord = responses.optBoolean("needStudyRecord");
                    MusicPlayerService.isPlayingMumSchoolCourse = needStudyRecord;

                    if (!needStudyRecord) {
                        viewPager.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.GONE);
                        studyLl.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        terminalLl.setVisibility(View.GONE);
                        wengao.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);

                    } else {
                        viewPager.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        terminalLl.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        studyLl.setVisibility(View.VISIBLE);
                        wengao.setVisibility(View.GONE);
                        descView.setVisibility(View.GONE);


                    }

                    musicBean = MusicBean.parseTerminal(responses);
                    if (musicBean != null) {

                        seriesId = musicBean.getSeriesId();

                        shareImg = musicBean.getShareImage();
                        ImageLoaderUtils.displayImage(shareImg, coverImgIv, null);
                        CourseUrl = musicBean.getUrl();
                        title = musicBean.getTitle();
                        time = musicBean.getTime();
                        wapUrl = responses.optString("wapUrl");
                        courseTerminalTitle.setText(title);
                        addDescView(responses);
                        // A new floating widget helper is created for each lesson that loads.
                        floatingMusicUtil = new FloatingMusicUtil(AudioCourseTerminalActivity.this, false);


                        // When the service already holds this lesson prepared, the playing icon,
                        // progress loop and type 0 broadcast are restored at once. playUrl is
                        // called with the lesson in both cases; the whole block is skipped while
                        // Env.isMMXYhomePage is set.
                        if (player != null && !Env.isMMXYhomePage) {
                            if (MusicPlayerService.musicBean != null && musicBean.getId() == MusicPlayerService.musicBean.getId() && MusicPlayerService.musicPlayerService.hasPrepared()) {
                                play_pr_pause.setImageResource(R.drawable.course_playing_icon);
                                handler.post(progressRunnable);
                                Intent intent = new Intent();
                                intent.setAction("FloatingMusic");

                                intent.putExtra("type", 0);
                                sendBroadcast(intent);
                            }

                            player.playUrl(musicBean);

                            Env.isPauseByHand = false;
                        }
                        // endTime, totalSeconds and the bar maximum all take the lesson length in
                        // seconds, so one progress step is one second.
                        endTime = time;
                        initCourseData();
                        totalSeconds = endTime;

                        seekBar.setMax(totalSeconds);
                        //初始化
                        setCollectImg(courseCollection);
                        setCollectImg(courseCollection1);

                    }
                    // Study-time start for lessons of that series; stops are posted on pause, skip
                    // and completion.
                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        TerminalUtils.postAudioTerminalStartStusyTime(Id);

                    }
                    terminalBean = TerminalBean.parse(responses);
                    if (terminalBean != null) {
                        if (com.vallavio.babybook.common.config.Env.versionCode != 3700) {
                            String HasStudyNumStr = terminalBean.getLearnNum();
                            HasStudyNum.setText(HasStudyNumStr);
                        } else {
                            courseStudyPeople = terminalBean.getCourseStudyPeople();
                            HasStudyNum.setText(String.valueOf(courseStudyPeople));
                        }
                        String HasStudyNumStr = terminalBean.getLearnNum();
                        HasStudyNum.setText(HasStudyNumStr);
                        String playNum = terminalBean.getPlayNum();
                        HasPlayNum.setText(playNum);

                        String expertName = terminalBean.getExpertName();
                        // Without an expert name the whole expert block is hidden and gets no
                        // click handler.
                        if (!StringUtils.isEmpty(expertName)) {
                            ImageLoaderUtils.load(terminalBean.getExpertAvatar(), AudioTerminalHearderImg, null);
                            AudioTerminalName.setText(expertName);

                            if (StringUtils.isEmpty(terminalBean.getExpertIntro())) {
                                AudioTerminalRole.setVisibility(View.GONE);
                            } else {
                                AudioTerminalRole.setText(terminalBean.getExpertIntro());
                            }
                            AudioTerminalTitle.setText(terminalBean.getExpertTitle());
                            //添加监听
                            expertLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A playing lesson is paused before the expert page opens: the
                                    // position is saved, the loop stops and the floating widget
                                    // gets type 1.
                                    if (player.isPlaying()) {
                                        play_pr_pause.setImageResource(R.drawable.course_pause_icon);
                                        player.pause();
                                        ClickPausePosition = player.getCurrent();

                                        handler.removeCallbacks(progressRunnable);
                                        Intent intent = new Intent();
                                        intent.setAction("FloatingMusic");
                                        intent.putExtra("type", 1);
                                        sendBroadcast(intent);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("userId", terminalBean.getExpertId());
                                    bundle.putInt("seriesId", seriesId);
                                    JumpUtils.startActivity(AudioCourseTerminalActivity.this, ExpertPersonalHomePageActivity.class, bundle);


                                }
                            });
                        } else {
                            expertLayout.setVisibility(View.GONE);
                        }


                    }
                    if (needStudyRecord) {
                        if (null != terminalBean) {

                            // For study-record lessons the desc array is kept as a string and the
                            // outline image URL is saved.
                            desc = responses.optJSONArray("desc").toString();
                            if (null != terminalBean)

                                courseOutlineImg = terminalBean.getCourseOutlineImg();
                        }
                        // Sends the clock-in for the lesson's series after the study views are
                        // filled.
                        TerminalUtils.postClock(seriesId);
                    }
                } else {
                    setLoadView(false, true, false);
                    onFailure(code, new Exception(pcResponse.getResponse()));
                }

            }


        }, requestType, HttpManager.RequestMode.GET, "", null, null);


    }

    private String courseOutlineImg;

    private int seriesId;
    private boolean needStudyRecord = false;
    private NetworkReceiver networkReceiver;
    private boolean isHomeClicked = false;
    private boolean isClosedPhoneClicked = false;
    private final NetworkConnectChangedReceiver mNetworkReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.Callback() {
        @Override
        public void isAvailable(boolean wifi, boolean mobile, boolean available) {
            // On mobile data the Wi-Fi dialog is offered unless it is already showing. On Wi-Fi it
            // is dismissed, and with no connection at all a toast is shown.
            if (mobile) {
                if (!mNetworkDialog.isShow()) {
                    showChooseWifiDialog();
                }

            } else {
                if (wifi) {
                    mNetworkDialog.dismiss();
                }
                if (!available) {
                    ToastUtils.show(AudioCourseTerminalActivity.this, "无网络连接");
                }
            }
        }

    });

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 starts FloatMonkService. REQUEST_WIFI runs the same network gate as init once
        // the settings screen closes.
        if (requestCode == 0) {//浮窗权限
            startService(new Intent(this, FloatMonkService.class));
        }
        else if (requestCode == REQUEST_WIFI) {
            LogUtils.d("从设置wifi页面返回");
            if (NetworkUtils.isNetworkAvailable(this)) {
                //访问网络
                if (!NetworkUtils.isWifiNetwork(this)) {
                    if (!Env.canPlayNoWIFI) {
                        showChooseWifiDialog();

                    } else {
                        loadData(false, Id);
                    }

                } else {
                    loadData(false, Id);
                }
            }
        }
    }

    private List<MusicBean> list;
    private long timeFlag = 0;

    /**
     * 播放时定时更新进度条
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Keeps running only while the service plays the lesson whose id equals Id; any other
            // state ends the loop until something posts it again. With max 300 and 45000 ms played
            // of a 300-second lesson, progress becomes 45.
            if (player != null && player.isPlaying()) {
                if (MusicPlayerService.musicBean != null) {
                    if (MusicPlayerService.musicBean.getId() == Id) {
                        int duration = endTime * 1000;
                        int current = player.getCurrent();
                        int progress = seekBar.getMax() * current / duration;
                        seekBar.setProgress(progress);
                        //循环发送给自己
                        handler.postDelayed(progressRunnable, 1000);
                    }
                }
            }
        }
    };


    private void setCollectImg(ImageView image) {
        // Shows the collected or not-collected icon for this lesson, as CollectUtils reports for
        // the key built by getCollectBean.
        CollectUtils.checkCollectBg(this, image, getCollectBean(), R.drawable.course_collected_icon, R.drawable.course_not_collecting_icon);
    }

    private CollectUtils.Collectable getCollectBean() {
        // The collect key is built on every call from the course type, the current title and Id as
        // a string, so it follows the lesson on screen.
        return CollectUtils.parse(CollectUtils.CollectType.COURSE, title, "" + Id);
    }


    //收藏或取消收藏
    private void setCollect(final ImageView image) {
        // Needs a connection. Both icons are refreshed after the toggle whether it succeeded or
        // failed, so they show what CollectUtils then reports; a null key shows a try-later toast
        // instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (getCollectBean() != null) {
                CollectUtils.onCollect(this, getCollectBean(), image, new CollectUtils.OperatorListener() {
                    @Override
                    public void onSuccess(String result) {
                        setCollectImg(image);
                        setCollectImg(courseCollection1);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        setCollectImg(image);
                        setCollectImg(courseCollection1);
                    }
                });
            } else {
                ToastUtils.show(this, R.drawable.app_toast_failure, this.getResources().getString(R.string.app_later));
            }
        } else {

            ToastUtils.show(this, "网络异常");
        }
    }

    /**
     * Turns player broadcasts into screen updates and player calls. registerReceiver registers it
     * and onDestroy unregisters it, and it reads and writes the activity's own fields.
     */
    public class PlayStatusChangedBroadcastReceiver extends BroadcastReceiver {
        /**
         * 下一个广播
         */
        public static final String ACTION_NEXT = "com.vallavio.qzbd.ACTION_NEXT";
        /**
         * 播放暂停切换的广播
         */
        public static final String ACTION_PLAY_PAUSE = "com.vallavio.qzbd.ACTION_PLAY_PAUSE";
        /**
         * 暂停状态的广播
         */
        public static final String ACTION_PAUSE_STATE = "com.vallavio.qzbd.ACTION_PAUSE_STATE";
        /**
         * 播放状态的广播
         */
        public static final String ACTION_PLAY_STATE = "com.vallavio.qzbd.ACTION_PLAY_STATE";
        /**
         * 上一个广播
         */
        public static final String ACTION_LAST = "com.vallavio.qzbd.ACTION_LAST";
        /**
         * 定时器广播
         */
        public static final String ACTION_TIME = "com.vallavio.qzbd.ACTION_TIME";
        /**
         * 切换速度
         */
        public static final String ACTION_SPEED = "com.vallavio.qzbd.ACTION_SPEED";
        /**
         * 打电话时停止音乐
         */
        public static final String CALL_OF_BAD = "com.vallavio.qzbd.CALL_OF_BAD";
        /**
         * 继续播放音乐
         */
        public static final String CALL_OF_RUNNING = "com.vallavio.qzbd.CALL_OF_RUNNING";
        /**
         * 播放完成广播
         */
        public static final String ACTION_COMPLETE = "com.vallavio.qzbd.ACTION_COMPLETE";
        /**
         * 点击列表的广播
         */
        public static final String ACTION_LISTCLICK = "com.vallavio.qzbd.ACTION_LISTCLICK";
        /**
         * 准备就绪
         */
        public static final String ACTION_PREPARED = "com.vallavio.qzbd.ACTION_PREPARED";
        /**
         * 停止
         */
        public static final String ACTION_STOP = "com.vallavio.qzbd.ACTION_STOP";
        public static final String ACTION_RATE_CLICKED = "com.vallavio.qzbd.ACTION_RATE_CLICKED";
        /**
         * Sleep timer; each ACTION_TIME cancels the previous timer before possibly starting a new
         * one.
         */
        private CountDownTimer countDownTimer;
        /**
         * The same audioState preferences that onResume reads the speed from; the timer writes its
         * reset value there.
         */
        private final SharedPreferences sp = AudioCourseTerminalActivity.this.getSharedPreferences("audioState", Context.MODE_PRIVATE);


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Lesson ready: shows the playing state, starts the progress loop and sends type 0
                // to the floating widget.
                case ACTION_PREPARED:
                    play_pr_pause.setImageResource(R.drawable.course_playing_icon);
                    handler.post(progressRunnable);
                    Intent preparedIntent = new Intent();
                    preparedIntent.setAction("FloatingMusic");
                    preparedIntent.putExtra("type", 0);
                    sendBroadcast(preparedIntent);
                    break;
                case ACTION_LAST:
                    // Skip from outside this screen: the study-time stop is posted for the old
                    // lesson, then the service's current lesson is adopted and the page reloads.
                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        TerminalUtils.postAudioTerminalStopStusyTime(Id);
                    }

                    musicBean = MusicPlayerService.musicBean;
                    Id = musicBean.getId();

                    loadData(false, Id);
                    break;
                case ACTION_NEXT:
                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        TerminalUtils.postAudioTerminalStopStusyTime(Id);
                    }
                    musicBean = MusicPlayerService.musicBean;
                    Id = musicBean.getId();
                    loadData(false, Id);
                    break;
                case ACTION_PLAY_STATE:
                    // Resume request: nothing happens when already playing. Otherwise the player
                    // seeks to the saved pause position when it is non-zero and plays.
                    if (!player.isPlaying()) {
                        if (ClickPausePosition != 0){
                            player.seekTo(ClickPausePosition);
                        }
                        player.play();
                        play_pr_pause.setImageResource(R.drawable.course_playing_icon);
                        handler.post(progressRunnable);
                    }
                    break;
                case ACTION_PAUSE_STATE:
                    // Pause request: the position is saved for the next resume and the floating
                    // widget gets type 1.
                    if (player.isPlaying()) {
                        play_pr_pause.setImageResource(R.drawable.course_pause_icon);
                        player.pause();
                        ClickPausePosition = player.getCurrent();
                        handler.removeCallbacks(progressRunnable);
                        Intent intent2 = new Intent();
                        intent2.setAction("FloatingMusic");
                        intent2.putExtra("type", 1);
                        sendBroadcast(intent2);
                    }
                    break;
                case CALL_OF_BAD:
                    // Both call events go through playOrPause, so whether they pause or resume
                    // depends on the state at that moment.
                    playOrPause();

                    break;
                case CALL_OF_RUNNING:
                    playOrPause();
                    break;
                case ACTION_PLAY_PAUSE:

                    playOrPause();
                    break;
                case ACTION_LISTCLICK:
                    // A list choice carries the new lesson id; a missing extra gives 0.
                    Id = intent.getIntExtra("id", 0);
                    loadData(false, Id);
                    break;
                case ACTION_SPEED:
                    // A missing speed extra reads as 0.0. A playing lesson pauses, takes the new
                    // speed and resumes from the saved pause position. A paused (prepared) lesson
                    // takes the new speed and stays paused with its pause icon: the device
                    // MediaPlayer starts a paused track when given a non-zero speed, so it is
                    // paused again. An unprepared player is left to the stored speed.
                    float speed_number = intent.getFloatExtra("speed", 0.0f);
                    if (player.isPlaying()) {
                        play_pr_pause.setImageResource(R.drawable.course_pause_icon);
                        player.pause();
                        ClickPausePosition = player.getCurrent();
                        handler.removeCallbacks(progressRunnable);
                        player.setPlaySpeed(speed_number);
                        if (ClickPausePosition != 0){
                            player.seekTo(ClickPausePosition);
                        }
                        player.play();
                        play_pr_pause.setImageResource(R.drawable.course_playing_icon);
                        handler.post(progressRunnable);
                    } else if (player.hasPrepared()) {
                        player.setPlaySpeed(speed_number);
                        player.pause();
                    }
                    // Exactly 1 shows the plain speed label; 1.25 shows "1.25x".
                    if (speed_number == 1) {
                        speedTv.setText("倍速");

                    } else {
                        speedTv.setText(speed_number + "x");

                    }
                    break;
                case ACTION_COMPLETE:
                    // After completion the page reloads only if the service has already moved on
                    // to a different lesson.
                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        TerminalUtils.postAudioTerminalStopStusyTime(Id);
                    }
                    if (MusicPlayerService.musicBean != null && Id != MusicPlayerService.musicBean.getId()) {
                        Id = MusicPlayerService.musicBean.getId();
                        loadData(false, Id);
                    }

                    break;
                case ACTION_RATE_CLICKED:
                    LogUtils.d("收到广播");
                    // Pauses and saves the position if playing, then seeks to the saved position
                    // so the player stands there.
                    if (player.isPlaying()) {
                        play_pr_pause.setImageResource(R.drawable.course_pause_icon);
                        player.pause();
                        ClickPausePosition = player.getCurrent();
                        handler.removeCallbacks(progressRunnable);
                    }
                    if (ClickPausePosition != 0){
                        player.seekTo(ClickPausePosition);
                    }
                    break;
                case ACTION_STOP:
                    // Tells the floating widget type 1, resets the bar to 0 and shows the pause
                    // icon.
                    Intent stopIntent = new Intent();
                    stopIntent.setAction("FloatingMusic");
                    stopIntent.putExtra("type", 1);
                    sendBroadcast(stopIntent);
                    seekBar.setProgress(0);
                    play_pr_pause.setImageResource(R.drawable.course_pause_icon);
                    break;
                case ACTION_TIME:
                    //取消之前的定时器
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // A missing extra reads as 0. Only a positive value starts a new timer: 600000
                    // pauses playback after ten minutes and stores -1 under sp_key_timer. Zero or
                    // a negative value only cancels the previous timer.
                    long mMillisInFutur = intent.getLongExtra("time", 0);
                    int flag = (mMillisInFutur < -1) ? -1 : mMillisInFutur == -1 ? 0 : 1;
                    if (mMillisInFutur > 0) {
                        countDownTimer = new CountDownTimer(mMillisInFutur, 1000) {

                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                player.pause();
                                sp.edit().putInt("sp_key_timer", -1).apply();
                            }
                        };
                        countDownTimer.start();
                    }
                    break;
                default:
                    break;


            }

        }
    }

    /**
     * This and the next three IPlayerCallBack methods do nothing; play state reaches this screen
     * through the broadcasts instead.
     */
    @Override
    public void playerStateChanged(boolean isPlaying) {
    }

    @Override
    public void skipToLast() {

    }

    @Override
    public void skipToNext() {

    }

    @Override
    public void complteted() {

    }

    /**
     * Position in milliseconds saved at each pause; every resume path seeks to it when it is
     * non-zero.
     */
    private int ClickPausePosition = 0;
    private int statusBarHeight;
    private ShareReceiver shareReceiver;


    private boolean mLink = false;

    private void share() {
        String shareTitle = "";
        String socialTitle = "";
        // Study-record lessons get the series share titles and a wapUrl with needStudyRecord=true
        // added after & if the URL already has a query, else after ?; "page?id=5" becomes
        // "page?id=5&needStudyRecord=true".
        if (needStudyRecord) {
            shareTitle = "我在#" + Env.mmxySeriesTitle + "#学习了《" + title + "》课程，沉迷学习无法自拔";
            if (wapUrl.contains("?"))
                wapUrl = wapUrl + "&" + "needStudyRecord=true";
            else
                wapUrl = wapUrl + "?" + "needStudyRecord=true";

            socialTitle = "上" + Env.mmxySeriesTitle + "，做合格妈妈";

        } else {
            // Plain lessons keep an empty share title and get only the social description.
            socialTitle = "点击查看更多课程等着你";
        }

        String finalSharedTitle = shareTitle;
        String finalSocialTitle = socialTitle;
        // The preview, PC URL and name getters return null. The title is prefixed with the series
        // title and a bar for study-record lessons.
        HtmlShareInterface shareInterface = new HtmlShareInterface() {
            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getSinaName() {
                return null;
            }

            @Override
            public String getTitle() {
                if (needStudyRecord) {
                    return Env.mmxySeriesTitle + "|" + title;
                } else {
                    return title;
                }

            }

            @Override
            public String getDescription() {
                return finalSocialTitle;
            }

            @Override
            public String getShareTitle() {
                return finalSharedTitle;
            }

            @Override
            public String getShareImgUrl() {
                return shareImg;
            }

            @Override
            public String getShareWapUrl() {
                return wapUrl;
            }
        };


        //妈妈学苑的数据
        if (needStudyRecord) {
            ShareUtils.share(AudioCourseTerminalActivity.this, shareInterface, 27);
        } else {
            ShareUtils.share(AudioCourseTerminalActivity.this, shareInterface, 18);
        }

    }


    @Override
    public void onBackPressed() {
        // An open popup is closed first, and the next back press then leaves the screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Request code for the Wi-Fi settings screen opened from the network dialog.
     */
    private final int REQUEST_WIFI = 999;


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // Links opened from outside always go to the home screen. A back press within 1000 ms of
        // onCreate, say 400 ms, is not handled here and falls through to return false. Later
        // presses finish with the slide-out animation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mLink) {
                JumpUtils.enterHome(AudioCourseTerminalActivity.this);
                return true;
            }
            long currentTime = System.currentTimeMillis();
            if (currentTime - timeFlag >= 1000) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                return true;
            }

        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {

            // Volume keys are consumed and applied to the music stream with the system volume UI
            // shown.
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {

            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // Home and power only set the flags that onResume reads, and report the key as
            // handled.
            isHomeClicked = true;
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_POWER) {
            isClosedPhoneClicked = true;
            return true;

        }


        return false;
    }

    /**
     * 清除字体的颜色和底部的线条
     */
    private void clearColor() {
        // Resets both tab rows to grey with no underline; every caller highlights the chosen tab
        // afterwards.
        RateLine.setVisibility(View.GONE);
        ManusLine.setVisibility(View.GONE);
        RateLine1.setVisibility(View.GONE);
        ManusLine1.setVisibility(View.GONE);
        LearnningRate1.setTextColor(getResources().getColor(R.color.color_999999));
        ManusScript1.setTextColor(getResources().getColor(R.color.color_999999));
        LearnningRate.setTextColor(getResources().getColor(R.color.color_999999));
        ManusScript.setTextColor(getResources().getColor(R.color.color_999999));
    }

    /**
     * 是否在首页展示
     */
    @Override
    protected boolean isHomePage() {
        return false;
    }


    /**
     * Reports share results only while Env.isAudioTerminalPage marks this page as active. For
     * shareType 0, 1 or 2 it sends one event code, chosen by whether the lesson is in the series
     * equal to Env.mmxySeriesId, in series 1, or neither. Only the first case also saves a share
     * count for Id, and other types are ignored.
     */
    public class ShareReceiver extends BroadcastReceiver {
        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(" isAudioTerminalPage   " + Env.isAudioTerminalPage);
            if (!Env.isAudioTerminalPage) {
                return;
            }
            int shareType = intent.getIntExtra("shareType", 0);
            switch (shareType) {
                case 0:

                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        EventConfig.onExtEvent(context, 9331);
                        TerminalUtils.saveTerminalShareCount(Id);
                    } else if (seriesId == 1) {
                        EventConfig.onExtEvent(context, 8624);
                    } else {
                        EventConfig.onExtEvent(context, 8619);

                    }
                    break;
                case 1:
                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        EventConfig.onExtEvent(context, 9330);
                        TerminalUtils.saveTerminalShareCount(Id);
                    } else if (seriesId == 1) {
                        EventConfig.onExtEvent(context, 8622);
                    } else {
                        EventConfig.onExtEvent(context, 8617);

                    }
                    break;

                case 2:
                    if (seriesId == com.vallavio.babybook.common.config.Env.mmxySeriesId) {
                        EventConfig.onExtEvent(context, 9332);
                        TerminalUtils.saveTerminalShareCount(Id);
                    } else if (seriesId == 1) {
                        EventConfig.onExtEvent(context, 8625);
                    } else {
                        EventConfig.onExtEvent(context, 8620);

                    }
                    break;
            }


        }
    }

    /**
     * Keeps both tab rows in step with the pager: each selected page clears every highlight, calls
     * resetHeight with the position, and highlights that page's tab in both rows.
     */
    class MyPageChangedListenner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int position) {
            clearColor();
            viewPager.resetHeight(position);
            switch (position) {
                case 0:
                    ManusScript.setTextColor(getResources().getColor(R.color.color_ff738d));
                    ManusLine.setVisibility(View.VISIBLE);
                    ManusScript1.setTextColor(getResources().getColor(R.color.color_ff738d));
                    ManusLine1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    LearnningRate.setTextColor(getResources().getColor(R.color.color_ff738d));
                    RateLine.setVisibility(View.VISIBLE);
                    LearnningRate1.setTextColor(getResources().getColor(R.color.color_ff738d));
                    RateLine1.setVisibility(View.VISIBLE);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Only toasts when the connection is gone; Wi-Fi and mobile-data handling is in
     * mNetworkReceiver.
     */
    public class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, "无网络连接");
            }


        }
    }

}

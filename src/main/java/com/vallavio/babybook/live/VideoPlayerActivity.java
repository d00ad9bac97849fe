/*
 * Plays one MP4, taken from the intent, full screen in a VideoView, with a seek bar, a play/pause
 * button that hides itself two seconds after use, and a header with a category icon and title.
 * Playback is tracked in three fields: currState, lastPosition and shouldResume2Play. Pause paths
 * save the position, and resuming after preparation, a drag or the network dialog goes through a
 * seekTo whose completion listener decides whether to start or stay paused. On mobile-only data, a
 * network receiver and onResume pause playback and offer Wi-Fi settings or continuing; that choice
 * is kept in isClick4g. One Handler runs the 300 ms progress poll, the button hide timer and the
 * navigation-bar re-hide.
 */
package com.vallavio.babybook.live;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.live.receiver.NetworkConnectChangedReceiver;
import com.vallavio.babybook.live.widget.MessageDialog;

import java.net.CookieManager;

/**
 * Acts as the click listener for both the play/pause and close buttons.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener{
    private VideoView mVideoView;
    private TextView mCurrTimeTv;
    private TextView mDurationTv;
    private SeekBar mProgressSb;
    private ImageView mPlayPauseIv;
    private ImageView mCloseIv;
    private View mLoadView;
    private String mp4Url;
    private String categoryIcon;
    private String categoryTitle;
    /**
     * currState holds IDLE or PLAYING and picks the branch in switchPlayOrPause. It starts as IDLE
     * and changes only through updateCurrState.
     */
    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private int currState = 0;
    private final Handler mHandler = new Handler();
    /**
     * Read by onSeekComplete to choose between start and pause after a seek. start and resume set
     * it true. A button pause, the Wi-Fi dialog, a network error, or pausing the activity while
     * stopped set it false.
     */
    private boolean shouldResume2Play = true;
    /**
     * Playback position in milliseconds, and the target of the seekTo in prepared and resume.
     * Reads from the player only count while it is playing. A drag sets it directly.
     */
    private int lastPosition;
    private MessageDialog mNetworkDialog;
    /**
     * Mobile-only data pauses and shows the Wi-Fi dialog. Wi-Fi closes the dialog. No network at
     * all only shows a toast and leaves playback as it is.
     */
    private final NetworkConnectChangedReceiver mNetworkReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.Callback() {
        @Override
        public void isAvailable(boolean isWifi, boolean isMobileOnly, boolean hasNetwork) {
            if(isMobileOnly){
                Log.e("live","Receiver isMobileOnly");
                showChooseWifiDialog();
            }else{
                if(isWifi){
                    Log.e("live","Receiver isWifi");
                    mNetworkDialog.dismiss();
                }
                if(!hasNetwork){
                    Log.e("live","Receiver noNetwork");
                    ToastUtils.show(VideoPlayerActivity.this,"无网络连接");
                }
            }
        }
    });
    /**
     * Copies the position into lastPosition, the time label and the seek bar only while playing.
     * It reposts itself every 300 ms regardless, so it keeps running until
     * cancleUpdateVideoPosition or onDestroy removes it.
     */
    private final Runnable mVideoUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if(mVideoView.isPlaying()){
                lastPosition = mVideoView.getCurrentPosition();
                mCurrTimeTv.setText(StringUtils.formatMMSS(lastPosition));
                mProgressSb.setProgress(lastPosition);
                int bufferPercentage = mVideoView.getBufferPercentage();//缓冲百分比
                int totalDuration = mVideoView.getDuration();//视频总时长毫秒
            }
            mHandler.postDelayed(this,300);
        }
    };
    /**
     * Posted 2000 ms after a seek completes, a background tap or a button press. Each time any
     * earlier pending copy is removed first, so the timer restarts.
     */
    private final Runnable mHideUIDelay = new Runnable(){

        @Override
        public void run() {
            mPlayPauseIv.setVisibility(View.GONE);
        }
    };
    private final SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek here. Setting lastPosition immediately means a later prepare or
            // resume returns to the dragged point. The poll's setProgress calls arrive with
            // fromUser false and are ignored.
            if(fromUser){
                mLoadView.setVisibility(View.VISIBLE);
                lastPosition = progress;
                mVideoView.seekTo(progress);
                mProgressSb.setProgress(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Changes lastPosition only if the video is playing, so after dragging a paused video
            // the dragged value stays.
            updateCurrentPosition();
        }
    };
    private final MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            prepared();
            // Registered on the prepared MediaPlayer so that completed seeks on it reach
            // onSeekComplete, where every seek path ends.
            mediaPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        }
    };
    private final MediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            Log.e("live","onSeekComplete lastPosition:"+lastPosition+" shouldResume2Play:"+shouldResume2Play);
            // Example: the Wi-Fi dialog paused at 42000 ms with the flag false. The user taps
            // continue, resume() seeks to 42000 and sets the flag true, so playback starts here at
            // that point. The loading view is then hidden and the poll restarted.
            if(shouldResume2Play){
                start();
            }else{
                pause();
            }
            mHandler.removeCallbacks(mHideUIDelay);
            mHandler.postDelayed(mHideUIDelay,2000);
            mLoadView.setVisibility(View.GONE);
            updateVideoPosition();
        }
    };
    private final View.OnTouchListener mMp4BgTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Background taps show the button only after preparation. Returning false leaves the
            // touch unconsumed.
            if(isPrepare){
                mHandler.removeCallbacks(mHideUIDelay);
                mPlayPauseIv.setVisibility(View.VISIBLE);
                mHandler.postDelayed(mHideUIDelay,2000);
            }
            return false;
        }
    };
    private boolean isPrepare;
    /**
     * Raw screen coordinates saved at ACTION_DOWN and compared at ACTION_UP in onTouchEvent.
     */
    private int lastX,lastY;
    private final MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            Log.e("live","what:"+what+" extra:"+extra);
            // For what 1 or extra -1004, pause() runs first so the position is saved while the
            // player may still be playing. The same path is then reloaded so it prepares again and
            // prepared() seeks back to lastPosition. With shouldResume2Play false, onSeekComplete
            // keeps it paused there. Returning true marks the error handled.
            if (what == 1 || extra == -1004) {
                ToastUtils.show(VideoPlayerActivity.this,"无网络连接");
                pause();
                mVideoView.stopPlayback();
                mVideoView.setVideoPath(mp4Url);
                shouldResume2Play = false;
            } else {
                mLoadView.setVisibility(View.GONE);
                // Other errors are left unhandled, so VideoView shows its error dialog and calls the completion listener.
                return false;
            }
            return true;
        }
    };

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    private void showChooseWifiDialog() {
        // Does nothing once the user has chosen to continue on mobile data. Otherwise it pauses,
        // turns off auto-resume and shows the dialog. Left opens Wi-Fi settings. Right saves the
        // choice and resumes from lastPosition through a seek. Both re-hide the navigation bar
        // after 1500 ms.
        if(!isClick4g){
            pause();
            shouldResume2Play = false;
            Log.e("live","showChooseWifiDialog pause lastPosition:"+lastPosition);
            mNetworkDialog.show(new MessageDialog.Callback() {
                @Override
                public void onClickLeft() {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    hideNaviDelay();
                    Log.e("live","showChooseWifiDialog to setting");
                }

                @Override
                public void onClickRight() {
                    isClick4g = true;
                    resume();
                    hideNaviDelay();
                    Log.e("live","showChooseWifiDialog continue");
                }
            });
        }
    }
    /**
     * Set only to true and never reset, so once chosen, the Wi-Fi dialog does not appear again for
     * this activity instance.
     */
    private boolean isClick4g;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        // The window feature must be requested before setContentView, so the title and flag setup
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // initData must run before initView, which uses the URL, icon and title it reads.
        initData();
        initView();
        initListener();
        hideSystemNavigationBar();
        // Pauses the music player service only when it exists and has a track, so its audio stops
        // while the video plays.
        if(MusicPlayerService.musicPlayerService != null  && MusicPlayerService.musicBean!= null ){
            MusicPlayerService.musicPlayerService.pause();
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        mp4Url = bundle.getString("mp4Url");
        categoryIcon = bundle.getString("categoryIcon");
        categoryTitle = bundle.getString("categoryTitle");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mNetworkReceiver,mNetworkReceiver.getIntentFilter());
        hideSystemNavigationBar();
    }

    private void initView() {
        mVideoView = (VideoView) findViewById(R.id.videoView);
        mCurrTimeTv = (TextView) findViewById(R.id.tv_currentTime);
        mDurationTv = (TextView) findViewById(R.id.tv_videoDuration);
        mProgressSb = (SeekBar) findViewById(R.id.seekBar);
        mPlayPauseIv = (ImageView) findViewById(R.id.iv_start_pause);
        mLoadView = findViewById(R.id.pb_loading);
        mCloseIv = (ImageView) findViewById(R.id.iv_close);
        ImageView mHeaderIcon = (ImageView) findViewById(R.id.iv_header);
        TextView mHeaderTitle = (TextView) findViewById(R.id.tv_title);
        ImageLoaderUtils.disPlayWithCircle(categoryIcon,mHeaderIcon,R.drawable.default_34x34);
        mHeaderTitle.setText(categoryTitle);
        mNetworkDialog = new MessageDialog(this, R.layout.dialog_live_network, R.id.tv_left, R.id.tv_right, false);
        // With a null or empty URL no path is set, so nothing prepares and prepared() never runs.
        if(mp4Url != null && !mp4Url.equals("")){
            mVideoView.setVideoPath(mp4Url);
        }
    }

    private void initListener() {
        mPlayPauseIv.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        findViewById(R.id.rl_root).setOnTouchListener(mMp4BgTouchListener);
        mVideoView.setOnPreparedListener(mOnPreparedListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mProgressSb.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
        // The info listener that drives the buffering spinner is attached only on API 17 and
        // later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            mVideoView.setOnInfoListener(mOnInfoListener);
        }
    }

    private final MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // The button stays visible with the play icon and the bar fills to the duration.
            // currState goes IDLE, so the next button press calls start().
            mPlayPauseIv.setVisibility(View.VISIBLE);
            mPlayPauseIv.setImageResource(R.drawable.btn_live_play);
            mProgressSb.setProgress(mVideoView.getDuration());
            updateCurrState(IDLE);
        }
    };
    private final MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // lastPosition is refreshed on every info event. Buffering start shows the spinner and
            // stops the poll. Buffering end hides the spinner and restarts the poll. Returning
            // true marks every info event handled.
            updateCurrentPosition();
            Log.e("live","OnInfoListener lastPosition:"+lastPosition);
            switch (what) {
                // 开始缓冲
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    mLoadView.setVisibility(View.VISIBLE);
                    cancleUpdateVideoPosition();
                    break;
                // 缓冲结束
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    mLoadView.setVisibility(View.GONE);
                    updateVideoPosition();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private void updateCurrentPosition(){
        // Copies the position only while playing. Otherwise lastPosition keeps the value from the
        // last pause, drag or poll.
        if(mVideoView.isPlaying()){
            lastPosition = mVideoView.getCurrentPosition();
        }
    }

    private final Runnable mHideNavigatorRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("live","Runnable hideSystemNavigationBar");
            hideSystemNavigationBar();
        }
    };

    private void hideNaviDelay() {
        // Removing first means repeated calls within 1500 ms push the re-hide back instead of
        // queuing several.
        mHandler.removeCallbacks(mHideNavigatorRunnable);
        mHandler.postDelayed(mHideNavigatorRunnable,1500);
    }


    private void hideSystemNavigationBar() {
        // API 12 to 18 can only hide the navigation bar. API 19 and up also add fullscreen and
        // immersive flags, and API 21 and up also make the navigation bar colour transparent.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { //lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.full_transparent));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_start_pause:
                switchPlayOrPause();
                break;
            case R.id.iv_close:
                // The close button reuses the back action.
                onBackPressed();
                break;
        }
    }

    private void updateCurrState(int state) {
        currState = state;
    }

    private void switchPlayOrPause() {
        // The hide timer is removed first and reposted afterwards, so the button stays visible a
        // full 2000 ms after each press. Only the pause branch clears shouldResume2Play, because
        // start() sets it true itself.
        mHandler.removeCallbacks(mHideUIDelay);
        switch (currState){
            case IDLE:
                start();
                break;
            case PLAYING:
                pause();
                shouldResume2Play = false;
                break;
            default:
                break;
        }
        mHandler.postDelayed(mHideUIDelay,2000);
    }

    private void pause() {
        // The position is saved before the player pauses, since updateCurrentPosition reads it
        // only while isPlaying is still true.
        updateCurrentPosition();
        updateCurrState(IDLE);
        mVideoView.pause();
        mPlayPauseIv.setImageResource(R.drawable.btn_live_play);
        Log.e("live","pause lastPosition:"+lastPosition);
    }

    private void start(){
        // Plays from the player's current position without seeking. With no network it only shows
        // a toast, leaving state, icon and flag unchanged.
        if(NetworkUtils.isNetwork(this)){
            mVideoView.start();
            updateCurrState(PLAYING);
            mPlayPauseIv.setImageResource(R.drawable.btn_live_pause);
            shouldResume2Play = true;
        }else{
            ToastUtils.show(this,"无网络连接");
        }
        Log.e("live","start lastPosition:"+lastPosition);
    }

    /**
     * Unlike start, this does not begin playback. It seeks to lastPosition and sets
     * shouldResume2Play, and onSeekComplete then starts the player.
     */
    private void resume() {
        if(NetworkUtils.isNetwork(this)){
            mVideoView.seekTo(lastPosition);
            mPlayPauseIv.setImageResource(R.drawable.btn_live_pause);
            shouldResume2Play = true;
        }else{
            ToastUtils.show(this,"无网络连接");
        }
        Log.e("live","resume lastPosition:"+lastPosition);
    }

    private void prepared() {
        // Runs on every preparation, including the reload after a network error. It seeks to
        // lastPosition, which is 0 on first load. The seek bar's max is set to the duration in
        // milliseconds so bar progress and player position share one scale, e.g. max 185000 for a
        // 3:05 video.
        isPrepare = true;
        mVideoView.seekTo(lastPosition);
        mPlayPauseIv.setVisibility(View.VISIBLE);
        mProgressSb.setMax(mVideoView.getDuration());
        mDurationTv.setText(StringUtils.formatMMSS(mVideoView.getDuration()));
        Log.e("live","prepared lastPosition:"+lastPosition);
    }

    private void updateVideoPosition() {
        // Removing before posting keeps only one poll loop running at a time.
        cancleUpdateVideoPosition();
        mHandler.post(mVideoUpdateRunnable);
    }

    private void cancleUpdateVideoPosition() {
        mHandler.removeCallbacks(mVideoUpdateRunnable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On mobile-only data the dialog pauses playback and asks first. Otherwise the loading
        // view shows until a seek completion or buffering end hides it.
        if(NetworkUtils.isMobileOnly(this) && !isClick4g){
            showChooseWifiDialog();
        }else{
            mLoadView.setVisibility(View.VISIBLE);
        }
        Log.e("live","onResume lastPosition:"+lastPosition);
        Mofang.onResume(this, "视频终端页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves whether to continue after returning: if playing, pause now and resume later; if
        // already paused, stay paused.
        if(mVideoView.isPlaying()){
            shouldResume2Play = true;
            pause();
        }else{
            shouldResume2Play = false;
        }
        Log.e("live","onPause lastPosition:"+lastPosition);
        Mofang.onPause(this);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.e("live","onWindowFocusChanged");
        // Regaining focus, e.g. after the dialog or Wi-Fi settings, re-hides the navigation bar
        // after 1500 ms.
        if (hasFocus) {
            hideNaviDelay();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops playback and unregisters the receiver from initData. It also clears every pending
        // Handler callback, including the poll, and sets the JVM-wide default cookie handler to
        // null.
        super.onDestroy();
        mVideoView.pause();
        mVideoView.stopPlayback();
        unregisterReceiver(mNetworkReceiver);
        mHandler.removeCallbacksAndMessages(null);
        isPrepare = false;
        CookieManager.setDefault(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch cancels a pending re-hide. Example: down at (100, 900) and up at (120, 300)
        // give dx 20 and dy 600, so the re-hide is posted again.
        mHandler.removeCallbacks(mHideNavigatorRunnable);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int dx = Math.abs((int)(event.getRawX() - lastX));
            int dy = Math.abs((int)(event.getRawY() - lastY));
            // a mostly vertical swipe re-hides the navigation bar after a delay
            if (dy > dx) {
                mHandler.postDelayed(mHideNavigatorRunnable,1500);
            }
        }
        return super.onTouchEvent(event);
    }


}

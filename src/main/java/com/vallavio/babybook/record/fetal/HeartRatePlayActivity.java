/*
 * Plays back one stored heart-rate recording: it looks up a WAV file and a database record by the
 * timestamp passed in the intent, draws the stored beat series in a scrollable wave view, and
 * plays the audio through a MediaPlayer. A small state machine (idle, playing, stopped, paused,
 * quick) decides which of the play, stop and restart buttons is shown. While playing, a repeating
 * runnable scrolls the wave to match the player position. Dragging the wave re-seeks playback, and
 * every displayed time and heart value is derived from the scroll offset. A title-bar menu adds a
 * remark, deletes the record or shares it, and a remote request fills a recommendation list.
 */
package com.vallavio.babybook.record.fetal;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.model.ComonShareBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DateUtil;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.AppBottomDialogFragment;
import com.vallavio.babybook.common.widget.TitleBar;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.heartrate.PlayWaveView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadUtils;
import com.vallavio.babybook.record.utils.ActivateUtil;
import com.vallavio.babybook.record.utils.BluetoothUtils;
import com.vallavio.babybook.record.utils.FetalDBHelper;
import com.vallavio.babybook.record.utils.HeartRateUtils;
import com.vallavio.babybook.record.utils.MaxLenWatcher;
import com.vallavio.babybook.record.utils.UploadFetalAudioUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 听胎仪播放录制文件
 */
public class HeartRatePlayActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * Created lazily by initMediaPlay and released and set to null by stopPlayer and onCompletion,
     * so any later start builds a new prepared player; pause keeps the same instance.
     */
    private MediaPlayer mPlayer = null;//播放类

    private static final String TAG = "HeartRatePlayActivity";

    private TextView durationTv, playTotal, heartRate, mNoteTv, mRangeTv, mRecordDateTv;
    /**
     * 文件存储路径
     */
    private String audioPath;

    /**
     * The state drives showBtn: IDLE and PAUSE show play, PLAYING shows stop, STOP shows restart,
     * and QUICK matches none of these, so the buttons keep whatever they showed before.
     */
    private final int STATE_IDLE = 0;   //空闲
    private final int STATE_PLAYING = 1;    //播放中
    private final int STATE_STOP = 2;       //播放结束
    private final int STATE_PAUSE = 3;      //暂停
    /**
     * Set only by the touch listener after it stops playback on a finger-down, so that the
     * finger-up restarts playback at the new scroll position.
     */
    private final int STATE_QUICK = 4;      //播放中按下滚轴,松开后继续播放

    /**
     * Written by startPlay, stopPlayer, pause, onCompletion, the restart click and the touch
     * listener; updateUi reads it to decide whether to follow the player.
     */
    private int mCurrentState = STATE_IDLE;

    private PlayWaveView mShowView;

    /**
     * 播放按钮
     */
    private ImageView mPlayRecord;

    /**
     * 停止按钮
     */
    private ImageView mStopRecord;

    /**
     * 重播按钮
     */
    private ImageView mRestartRecord;

    private String timestamp;

    private boolean isFromMyRecord;//是否从我的记录进来

    /**
     * Created with the no-argument constructor while the activity is built, so scrollUi runs on
     * the UI thread and may touch views directly.
     */
    private final Handler mHandler = new Handler();

    /**
     * Posts itself again every 100 ms, so it keeps running until stopPlayer, pause or onCompletion
     * removes it from mHandler.
     */
    private final Runnable scrollUi = new Runnable() {
        @Override
        public void run() {
            updateUi();
            mHandler.postDelayed(scrollUi, 100);
        }
    };

    /**
     * 更新UI
     */
    private void updateUi() {

        // Only while playing does the scroll follow the player; in any other state the scroll
        // offset the user set is what gets displayed.
        if (mCurrentState == STATE_PLAYING) {
            int currentPosition = mPlayer.getCurrentPosition();

            // Converts milliseconds to pixels: at 2500 ms and a unit of 20 pixels per second the
            // view scrolls to 50.
            int ceilX = (int) ((currentPosition / 1000f) * mShowView.getUnitX());

            long minute = currentPosition / 1000 / 60;
            long second = currentPosition / 1000 % 60;
            String duration = String.format(getString(R.string.global_audio_time_format), df.format(minute), df.format(second));
            //播放中滚轴跟着滑动
            mScroll.scrollTo(ceilX, 0);
        }


        // Turns the scroll offset back into whole seconds, so dragging and playback feed the same
        // display path; with a scroll of 60 pixels and a unit of 20 this is 3.
        int currentX = Math.round(mScroll.getScrollX() / mShowView.getUnitX());
        //持续时间UI显示
        String time = String.format(getString(R.string.global_audio_time_format), df.format(currentX / 60), df.format(currentX % 60));
        durationTv.setText(time);

        // At second zero the stored average is shown instead of a sample value.
        if (currentX == 0) {
            heartRate.setText("" + avgRate_fetalBeat);
        } else {
            showBeatValue(currentX);
        }


    }


    /**
     * 展示当前位置的心率值
     *
     * @param currentX 当前滚动位置对应的秒数
     */
    private void showBeatValue(int currentX) {
        // Maps second n to sample 2n-3 once n is at least 2, and second 1 to sample 0: second 2
        // gives index 1, second 3 gives 3, second 5 gives 7.
        int index;
        if (currentX > 0) {
            index = 2 * (currentX - 1);
        } else {
            index = currentX;
        }
        if (index > 0) {
            index--;
        }
        Log.i(TAG, "index==" + index);

        // If the index is past the end of the series the heart-rate text is left as it was; a
        // stored zero is shown as "000".
        if (index < beatValue.size()) {
            int newBeatVale = beatValue.get(index);
            if (newBeatVale == 0) {
                heartRate.setText("000");
            } else {
                heartRate.setText("" + newBeatVale);
            }
        }

    }

    private TitleBar mTitleBar;

    /**
     * Filled from the database record in initRecWaveView and handed together to the wave view;
     * beatTime must not be empty, since its last element gives the total length.
     */
    private ArrayList<Integer> beatValue = new ArrayList<>();// 心率值
    private ArrayList<Float> beatTime = new ArrayList<>();// 心率值对应的时间(秒)
    private ArrayList<Float> tagTime = new ArrayList<>();// 波纹图对应的标注时间值

    private String mRemarkStr;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this,
                "胎语分析页");
    }

    /**
     * initView also loads the record and sets isAdult and recTime, so it must run before
     * initTitleBar and initData, which read them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the base onCreate runs and cleared again in onDestroy.
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        initView();
        initTitleBar();
        initData();
    }

    @Override
    protected void onDestroy() {
        forceInvisible = false;
        super.onDestroy();
    }

    /**
     * The centre title depends on isAdult, which initRecWaveView has already set from the record's
     * category.
     */
    private void initTitleBar() {
        mTitleBar.setLeft(R.drawable.back_white, "", this);
        mTitleBar.setRightIcon1(R.drawable.ic_more_white, this);
        mTitleBar.setRightIcon2(R.drawable.ic_share_white, this);

        if (isAdult) {
            mTitleBar.setCenterTv("成人模式");
        } else {
            mTitleBar.setCenterTv("胎语记录");
        }
    }

    /**
     * 初始化所有控件
     */
    private void initView() {
        // Inflates the playback layout into the base container, binds the views and click
        // listeners, installs the drag listener on the scroll view, then loads the recording.
        View layout = View.inflate(this, R.layout.play_record, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(layout);
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);

        findViewById(R.id.tv_find_heart).setVisibility(View.GONE);//找心跳

        durationTv = (TextView) findViewById(R.id.tv_heart_duration);
        heartRate = (TextView) findViewById(R.id.tv_heart_rate);
        mNoteTv = (TextView) findViewById(R.id.tv_note);
        mRangeTv = (TextView) findViewById(R.id.heart_rate_range);
        mRecordDateTv = (TextView) findViewById(R.id.tv_heart_date);

        TextView bmpTv = (TextView) findViewById(R.id.tv_bmp);
        bmpTv.setText("平均心率");

        playTotal = (TextView) findViewById(R.id.tv_play_total);//音频持续总行时间

        recommend_layout = (LinearLayout) findViewById(R.id.recommend_layout);
        mShowView = (PlayWaveView) findViewById(R.id.rec_wave_view);

        mPlayRecord = (ImageView) findViewById(R.id.iv_play_record);
        mPlayRecord.setOnClickListener(this);

        mStopRecord = (ImageView) findViewById(R.id.iv_stop_record);
        mStopRecord.setOnClickListener(this);

        mRestartRecord = (ImageView) findViewById(R.id.iv_restart_record);
        mRestartRecord.setOnClickListener(this);

        mScroll = (HorizontalScrollView) findViewById(R.id.play_record_hsv);
        // Dragging the wave pauses playback and re-seeks it: a finger-down stops the player, the
        // move updates the display, and a finger-up starts again from the new position.
        mScroll.setOnTouchListener(new View.OnTouchListener() {
            private int lastY = 0;
            private final int touchEventId = 1;
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scrollView = (View) msg.obj;

                    if (msg.what == touchEventId) {
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
                        int scrollY = scrollView.getScrollX();
                        lastY = scrollY;
                    } else {
                        scrollView.scrollTo(Math.round(mShowView.getWaveWidth()), 0);
                    }
                    updateUi();
                }
            };
            float downX = 0;
            float downY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    // 按下触发这个，停止播放
                    case MotionEvent.ACTION_DOWN:
                        // The touch coordinates are recorded here but are not used by any branch
                        // of this listener.
                        downX = ev.getRawX();
                        downY = ev.getRawY();
                        // stopPlayer releases the player and sets STOP, and the state is then
                        // overwritten with QUICK so that ACTION_UP knows to resume.
                        if (mCurrentState == STATE_PLAYING) {
                            stopPlayer();
                            mCurrentState = STATE_QUICK;
                        }
                        break;
                    // Refreshes the time and heart value on every move so they track the finger.
                    case MotionEvent.ACTION_MOVE:
                        updateUi();
                        int height = mScroll.getChildAt(0).getMeasuredWidth();
                        int scroll = mScroll.getScrollX() + mScroll.getWidth();
                        // The buttons are switched only when no playback is active or pending;
                        // during a quick drag they stay as they were until playback resumes.
                        if (mCurrentState != STATE_PLAYING && mCurrentState != STATE_QUICK) {
                            // The child width equals scroll plus viewport width only at the right
                            // edge, so a drag to the very end shows restart and any other position
                            // shows play.
                            if (height == scroll) {
                                mCurrentState = STATE_STOP;
                            } else {
                                mCurrentState = STATE_PAUSE;
                            }
                            showBtn();
                        }
                        break;
                    //松开触发此方法，继续播放
                    case MotionEvent.ACTION_UP:
                        // startPlay builds a fresh player, because stopPlayer nulled it, and seeks
                        // it to the second under the current scroll.
                        if (mCurrentState == STATE_QUICK) {
                            startPlay();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the HorizontalScrollView still handle the gesture itself,
                // so the wave actually scrolls.
                return false;
            }
        });


        // Called from initView, so the record is loaded before the title bar and the
        // recommendation request use its values.
        initRecWaveView();
    }

    private HorizontalScrollView mScroll;

    /**
     * 平均心率
     */
    private int avgRate_fetalBeat;


    private boolean isAdult;


    /**
     * 是否是从蓝牙设备进来的管理模式
     */
    private boolean isBluetoothMode;

    /**
     * 数据库的数据JSON
     */
    private String recordJson;

    /**
     * Defaults to 1 when the record lacks the key, so such records are read with the fetal field
     * names.
     */
    private int upload_category;// 上传胎心数据分类 1:孕妇检测 其他:成人检测

    /**
     * Stored in seconds; initData multiplies it by 1000 for Calendar, and it is also sent with
     * remark updates.
     */
    private long recTime;

    private LinearLayout recommend_layout;

    /**
     * Requests recommendations for the record's day of month and fills recommend_layout, which
     * stays hidden unless the reply has status 0 and a non-empty data array.
     */
    private void initData() {
        isBluetoothMode = getIntent().getBooleanExtra("bluetooth_type", false);
        recommend_layout.setVisibility(View.GONE);
        Calendar calendar = Calendar.getInstance();
        // recTime is zero if initRecWaveView returned early or the key was absent, which gives the
        // epoch's day of month.
        calendar.setTimeInMillis(recTime * 1000);
        AsyncHttpRequest.get(InterfaceManager.getUrl("RECORD_RECOMMEND") + "?day=" + calendar.get(Calendar.DAY_OF_MONTH) + "&v=" + Env.versionCode, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
                super.onFailure(e);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtils.d("jsonObject>>>>" + jsonObject);
                if (jsonObject == null) {
                    return;
                }
                int status = jsonObject.optInt("status");
                if (status != 0) {
                    return;
                }
                JSONArray data = jsonObject.optJSONArray("data");
                if (data == null || data.length() <= 0) {
                    return;

                }
                recommend_layout.setVisibility(View.VISIBLE);
                // Existing children are removed before one view per item is added, so the list
                // shows only the latest reply.
                recommend_layout.removeAllViews();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    View showWonderful = HeartRateUtils.showWonderful(item, HeartRatePlayActivity.this);
                    recommend_layout.addView(showWonderful);
                }
            }
        });
    }

    /**
     * 初始化展示音频
     */
    private void initRecWaveView() {
        // The timestamp is the shared key for the audio file name, the database row, deletion and
        // sharing.
        timestamp = getIntent().getStringExtra("key_time");//时间戳
        isFromMyRecord = getIntent().getBooleanExtra("key_tag", false);//是否从我的记录进来

        AudioFileDownloadUtils.checkDir();
        // For a timestamp value of 12345 the file read is 12345.wav inside the download directory.
        audioPath = AudioFileDownloadUtils.mTyyDir + "/" + timestamp + ".wav";

        File f = new File(audioPath);
        // A missing file or an empty record finishes the activity and returns before the player is
        // set up.
        if (!f.exists()) {
            Log.i(TAG, "file.exists()==" + f.exists() + "   audioPath==" + audioPath);
            ToastUtils.show(HeartRatePlayActivity.this, "文件不存在!");
            finish();
            return;
        }

        recordJson = FetalDBHelper.getDataByTime(timestamp);
        Log.i(TAG, ">>>>>>  timestamp==" + timestamp);
        Log.i(TAG, ">>    " + recordJson);
        if (StringUtils.isEmpty(recordJson)) {
            ToastUtils.show(HeartRatePlayActivity.this, "数据异常,请稍后再试!");
            finish();
            return;
        }

        try {

            final JSONObject json = new JSONObject(recordJson);
            // The category selects which of two sets of keys is read: the _fetalBeat keys for 1
            // and the _adultBeat keys for any other value.
            upload_category = json.optInt("upload_category", 1);
            recTime = json.optLong("recTime");
            String occurTime = json.optString("occurTime");
            // Appending three zeros turns a seconds string into milliseconds, so "12" becomes
            // "12000" before formatting.
            String data_time = DateUtil.timeStamp2Date(occurTime + "000", "yyyy-MM-dd HH:mm");
            mRecordDateTv.setText(data_time);

            String b_s = "";
            String at_s = "";
            String tt_s = "";

            String duration = "";
            // avgRate_fetalBeat holds the average in both branches, and the range check runs only
            // after it has been assigned.
            if (upload_category == 1) {//孕妇胎心数据
                isAdult = false;
                avgRate_fetalBeat = json.optInt("avgRate_fetalBeat", 0);

                mRangeTv.setVisibility(View.VISIBLE);
                figureOutBabyHeartState();
                b_s = json.optString("beatValue_fetalBeat", "");
                at_s = json.optString("beatTime_fetalBeat", "");
                tt_s = json.optString("tagTime_fetalBeat", "");

                duration = json.optString("duration_fetalBeat", "");
            } else {
                isAdult = true;
                avgRate_fetalBeat = json.optInt("avgRate_adultBeat", 0);
                // Made visible here, then hidden again by figureOutAdultHeartState, so adult
                // records show no range text.
                mRangeTv.setVisibility(View.VISIBLE);
                figureOutAdultHeartState();
                b_s = json.optString("beatValue_adultBeat", "");
                at_s = json.optString("beatTime_adultBeat", "");
                tt_s = json.optString("tagTime_adultBeat", "");
                duration = json.optString("duration_adultBeat", "");
            }

            // The average is shown first and stays until a drag or playback moves past second
            // zero.
            heartRate.setText("" + avgRate_fetalBeat);//平均心率

            if (!json.optString("comments", "").isEmpty()) {
                mNoteTv.setVisibility(View.VISIBLE);
                mNoteTv.setText("" + json.optString("comments"));
                mRemarkStr = json.optString("comments");
            } else {
                mNoteTv.setVisibility(View.INVISIBLE);
            }
            Gson gson = new Gson();
            // Stored series may lack brackets, so "130,131" becomes "[130,131]" and Gson can parse
            // it as a list; an empty string becomes "[]", an empty list.
            if (!b_s.startsWith("[")) {
                b_s = "[" + b_s + "]";
            }
            if (!at_s.startsWith("[")) {
                at_s = "[" + at_s + "]";
            }
            if (!tt_s.startsWith("[")) {
                tt_s = "[" + tt_s + "]";
            }
            beatValue = gson.fromJson(b_s, new TypeToken<ArrayList<Integer>>() {
            }.getType());
            beatTime = gson.fromJson(at_s, new TypeToken<ArrayList<Float>>() {
            }.getType());
            tagTime = gson.fromJson(tt_s, new TypeToken<ArrayList<Float>>() {
            }.getType());

            // An empty beat series ends the activity here, because the wave view and the heart
            // value lookup need samples.
            if (beatValue.isEmpty()) {
                ToastUtils.show(HeartRatePlayActivity.this, "胎心数据为空!");
                finish();
                return;
            }


            Log.i(TAG, ">>    beatValueStr==" + b_s);
            Log.i(TAG, ">>    beatTimeStr==" + at_s);
            Log.i(TAG, ">>    tagTimeStr==" + tt_s);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any exception inside the parse block is only printed, so these calls run with whatever
        // lists were assigned by that point.
        mShowView.setDataList(beatValue, beatTime, tagTime);
        mShowView.invalidate();
        initMediaPlay();

        // The total length is the last beat time cut down to whole seconds: 125.6 becomes 125,
        // shown as "02" and "05".
        int second = (int) (0f + beatTime.get(beatTime.size() - 1));
        String time = String.format(getString(R.string.global_audio_time_format), df.format(second / 60), df.format(second % 60));
        playTotal.setText(time);

    }

    private void figureOutAdultHeartState() {//成人模式不显示心率范围
        mRangeTv.setVisibility(View.INVISIBLE);
    }

    private void figureOutBabyHeartState() {//宝宝胎心计算
        // The bounds are inclusive: an average of 120 or 160 counts as normal, 118 as low and 165
        // as high.
        int low = 120;
        int high = 160;

        if (avgRate_fetalBeat < low) {
            mRangeTv.setText(getResources().getString(R.string.heart_rate_low));
        } else if (avgRate_fetalBeat > high) {
            mRangeTv.setText(getResources().getString(R.string.heart_rate_high));
        } else {
            mRangeTv.setText(getResources().getString(R.string.heart_rate_normal));
        }

    }

    /**
     * Shows exactly one of play, stop and restart; any state other than IDLE, PAUSE, PLAYING or
     * STOP leaves the visibility unchanged.
     */
    private void showBtn() {
        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_PAUSE) {

            mPlayRecord.setVisibility(View.VISIBLE);
            mStopRecord.setVisibility(View.GONE);
            mRestartRecord.setVisibility(View.GONE);
        } else if (mCurrentState == STATE_PLAYING) {
            mPlayRecord.setVisibility(View.GONE);
            mStopRecord.setVisibility(View.VISIBLE);
            mRestartRecord.setVisibility(View.GONE);
        } else if (mCurrentState == STATE_STOP) {
            mPlayRecord.setVisibility(View.GONE);
            mStopRecord.setVisibility(View.GONE);
            mRestartRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pads each minute and second value to two digits: 5 becomes "05" and 75 stays "75".
     */
    private final DecimalFormat df = new DecimalFormat("00");

    /**
     * 初始化播放器
     */
    private void initMediaPlay() {
        // Only builds a player when none exists, so resuming after pause reuses the paused one,
        // while a start after a stop or completion gets a new one.
        if (mPlayer == null) {
            try {
                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(audioPath);
                mPlayer.setOnCompletionListener(this);
                // prepare is synchronous, so the player can be started as soon as this returns; a
                // failure is only logged.
                mPlayer.prepare();
            } catch (Exception e) {
                Log.i(TAG, e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        // Any audio from the shared music service is paused first so the two do not play at once.
        if (MusicPlayerService.musicPlayerService != null) {
            MusicPlayerService.musicPlayerService.pause();
        }
        initMediaPlay();
        mCurrentState = STATE_PLAYING;
        mPlayer.start();

        // The seek is rounded to whole seconds from the scroll: a scroll of 60 pixels at 20 pixels
        // per second seeks to 3000 ms.
        int scrollX = Math.round(mScroll.getScrollX() / mShowView.getUnitX());
        int ceilSec = scrollX * 1000;

        mPlayer.seekTo(ceilSec);
        // The first UI update comes 50 ms after the start, and scrollUi then repeats every 100 ms.
        mHandler.postDelayed(scrollUi, 50);
        showBtn();
        MFEventUtils.tyyRecordEvent(HeartRatePlayActivity.this, "播放");
    }

    /**
     * Releases the player entirely, sets STOP and stops the scroll updates; used when a drag
     * begins during playback.
     */
    private void stopPlayer() {
        mCurrentState = STATE_STOP;
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacks(scrollUi);/*停止更新时间进度*/
        showBtn();
    }

    private void pause() {
        if (mScroll != null && mHandler != null) {
            // Acts only when the player is actually playing, so calling this from onPause or the
            // stop button while idle just refreshes the buttons.
            if (mPlayer != null && mPlayer.isPlaying()) {
                mHandler.removeCallbacks(scrollUi);/*停止更新时间进度*/
                mPlayer.pause();
                mCurrentState = STATE_PAUSE;
            }
        }
        showBtn();

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_play_record://播放
                startPlay();
                break;
            // Restart only rewinds: it scrolls to zero and shows the play button, and the user
            // taps play to start from the beginning.
            case R.id.iv_restart_record:
                mScroll.scrollTo(0, 0);
                mCurrentState = STATE_PAUSE;
                showBtn();
                heartRate.setText("" + avgRate_fetalBeat);
                break;
            case R.id.iv_stop_record:
                pause();
                break;
            case R.id.ib_right_icon1:
                // The four entries map by position to the dialog's view list: 0 opens the about
                // page, 1 edits the remark, 2 deletes the record, 3 cancels.
                final String[] items = {"关于胎语仪", "备注", "删除", "取消"};
                final AppBottomDialogFragment dialog = new AppBottomDialogFragment();
                dialog.setItems(this, items);
                dialog.show(getSupportFragmentManager(), HeartRatePlayActivity.class.getSimpleName());
                List<View> viewList = dialog.getViewList();
                if (viewList != null && !viewList.isEmpty()) {
                    viewList.get(0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.toAboutTaiYuYiActivity(HeartRatePlayActivity.this);
                            dialog.dismiss();
                        }
                    });
                    //备注
                    viewList.get(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AccountUtils.isLogin(HeartRatePlayActivity.this)) {
                                JumpUtils.toLoginActivity(HeartRatePlayActivity.this);
                            } else {
                                // Editing a remark needs a logged-in account with a bound phone;
                                // otherwise the user is sent to login or to phone binding instead.
                                if (!AccountUtils.getLoginAccount(HeartRatePlayActivity.this).hasBindPhone()) {
                                    JumpUtils.startActivity(HeartRatePlayActivity.this, PhoneBindActivity.class, null);
                                    return;
                                }
                                // The dialog's item rows are replaced in place by the remark
                                // editor, which is prefilled with the current remark if there is
                                // one.
                                dialog.mainLl.removeAllViews();
                                final View remarkView = LayoutInflater.from(HeartRatePlayActivity.this).inflate(R.layout.remark_item, null);
                                final EditText editText = (EditText) remarkView.findViewById(R.id.remark_item_et);
                                editText.setHint("请填写你的备注(10个字以内)");
                                editText.addTextChangedListener(new MaxLenWatcher(20, editText, HeartRatePlayActivity.this));
                                editText.setLines(1);
                                editText.setMaxLines(1);
                                if (!StringUtils.isAllEmpty(mRemarkStr))
                                    editText.setText(mRemarkStr);
                                final TextView tv_remark = (TextView) remarkView.findViewById(R.id.tv_remark);
                                remarkView.setBackgroundResource(R.drawable.app_listview_item_bg);
                                dialog.mainLl.addView(remarkView);

                                editText.setFocusable(true);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                                InputMethodManager imm =
                                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                                tv_remark.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        final String remarks = editText.getText().toString();
                                        // An empty remark shows a message and returns without
                                        // dismissing, so the user can keep typing.
                                        if (StringUtils.isEmpty(remarks)) {
                                            ToastUtils.show(HeartRatePlayActivity.this, "请输入备注信息");
                                            return;
                                        } else {
                                            // Category 1 is passed as 1 and every other category
                                            // as 2; the note text and mRemarkStr change only in
                                            // the success callback.
                                            UploadFetalAudioUtils.updateBeatRecord(HeartRatePlayActivity.this, upload_category == 1 ? 1 : 2, recTime, remarks, recordJson, new Callback() {
                                                @Override
                                                public void onSuccess(String e) {
                                                    MFEventUtils.tyyRecordEvent(HeartRatePlayActivity.this, "添加备注");
                                                    mNoteTv.setVisibility(View.VISIBLE);
                                                    mNoteTv.setText("" + remarks);

                                                    mRemarkStr = remarks;
                                                }

                                                @Override
                                                public void onFailure(String e) {
                                                    ToastUtils.show(HeartRatePlayActivity.this, "网络异常，请稍后再试");
                                                }
                                            });
                                        }
                                        // The dialog closes as soon as the request is sent,
                                        // without waiting for its result.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }
                    });
                    //删除
                    viewList.get(2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Everything local is removed only after the remote delete succeeds;
                            // on failure a message is shown and the file and row stay.
                            ActivateUtil.deleteTYYRecord(HeartRatePlayActivity.this, "" + timestamp, new Callback() {
                                @Override
                                public void onSuccess(String e) {
                                    Log.e(TAG, e);
                                    // Stores a true flag under key_item in the sp_record
                                    // preferences after a successful delete.
                                    PreferencesUtils.setPreferences(HeartRatePlayActivity.this, "sp_record", "key_item", true);//删除成功，存一个标记
                                    File file = new File(audioPath);
                                    if (file.exists() && file.isFile()) {
                                        file.delete();
                                    }
                                    MFEventUtils.tyyRecordEvent(HeartRatePlayActivity.this, "删除");
                                    FetalDBHelper.deleteWithTime(timestamp);
                                    ToastUtils.show(HeartRatePlayActivity.this, "删除成功");
                                    // When opened from the record list this screen just closes;
                                    // otherwise it first opens the recording flow again, picking
                                    // the screen from the Bluetooth mode and connection state.
                                    if (!isFromMyRecord) {//从录制页面来的
                                        if (isBluetoothMode) {
                                            // With a connected headset, the device-name check
                                            // decides between the recording screen and the bonding
                                            // screen; without one, the Bluetooth-open screen is
                                            // shown.
                                            if (BluetoothUtils.checkHeadsetLinked()) { // 检测是否已经连接上设备
                                                new TaiYuYiNameCheck().setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
                                                    @Override
                                                    public void onTaiYuYiRight(BluetoothDevice device) {
                                                        Intent mIntent = new Intent(HeartRatePlayActivity.this, HeartRateRecordActivity.class);
                                                        mIntent.putExtra("bluetooth_type", isBluetoothMode);
                                                        JumpUtils.toActivity(HeartRatePlayActivity.this, mIntent);
                                                    }

                                                    @Override
                                                    public void onTaiYuYiFault() {
                                                        JumpUtils.startActivity(HeartRatePlayActivity.this, HeartRateBluetoothBondActivity.class, null);
                                                    }
                                                });
                                            } else {
                                                JumpUtils.startActivity(HeartRatePlayActivity.this, HeartRateBluetoothOpenActivity.class, null);
                                            }
                                        } else {
                                            JumpUtils.startActivity(HeartRatePlayActivity.this, HeartRateHomeActivity.class, null);
                                        }
                                    }
                                    finish();
                                }

                                @Override
                                public void onFailure(String e) {
                                    Log.e(TAG, e);
                                    ToastUtils.show(HeartRatePlayActivity.this, "网络异常，请稍后再试!");
                                }
                            });
                            dialog.dismiss();
                        }
                    });
                }
                // The cancel entry is greyed and only closes the dialog.
                final TextView tv = (TextView) viewList.get(3);
                tv.setTextColor(getResources().getColor(R.color.color_999999));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
            // Sharing needs the record to be marked as backed up in the database; otherwise a
            // message is shown and nothing is shared.
            case R.id.ib_right_icon2:// 分享点击

                //判断记录是否已备份
                if (!FetalDBHelper.queryBackupByTime(timestamp)) {
                    ToastUtils.show(this, "分享被堵在路上了，请稍后重试");
                    return;
                }
                ComonShareBean share = new ComonShareBean();
                MFEventUtils.tyyRecordEvent(HeartRatePlayActivity.this, "分享");

                MFSnsShareContent content = new MFSnsShareContent();
                // The title, text and link depend on the category, and the last argument of the
                // link builder is true only for adult records.
                if (upload_category != 1) {//成人胎心数据
                    content.setTitle("成人心跳-我的心跳");
                    content.setContent("成人心跳-我的心跳~");
                    content.setWapUrl(HeartRateUtils.getShareHeartRateURL(HeartRatePlayActivity.this, timestamp, avgRate_fetalBeat, true));
                } else {//孕妇胎心数据
                    content.setTitle("宝宝在动啦~~好激动~快来一起听听咱家宝宝的声音");
                    content.setContent("宝宝在动啦~~好激动~快来一起听听咱家宝宝的声音");
                    content.setWapUrl(HeartRateUtils.getShareHeartRateURL(HeartRatePlayActivity.this, timestamp, avgRate_fetalBeat, false));
                }
                ShareUtils.share(HeartRatePlayActivity.this, content, 15, "");

                break;
            case R.id.ib_left:
                HeartRatePlayActivity.this.onBackPressed();
                break;
        }
    }

    /**
     * Runs when the audio reaches its end: it releases the player, moves the wave to its right end
     * and shows the restart button.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.i(TAG, "音频播放结束事件!");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        mCurrentState = STATE_STOP;
        // Rounding the wave width up makes sure the scroll reaches the last pixel of the wave.
        mScroll.scrollTo((int) Math.ceil(mShowView.getWaveWidth()), 0);
        mHandler.removeCallbacks(scrollUi);
        // One last update after the runnable is removed shows the final second and its heart
        // value.
        updateUi();
        showBtn();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Leaving the screen pauses playback, so it can resume from the same player and the same
     * scroll position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        pause();
    }

}

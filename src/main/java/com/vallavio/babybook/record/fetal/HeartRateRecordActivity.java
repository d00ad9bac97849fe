/*
 * Captures audio from a fetal or adult heart-rate listening device, wired or over Bluetooth, shows
 * its live waveform and beats per minute, and on request saves a recording with its heart-rate
 * series. A background AudioRecordThread reads PCM, feeds it to WaveFormData and
 * AnalysisHeartRate, and their callbacks are turned into messages that DoResultHandler runs on the
 * main thread. showBmp does most of the work there: it fixes the start time and opens the PCM file
 * at the first stable reading, collects rates and time offsets, and stops at a 60-second no-signal
 * limit or a 10-minute cap. A save converts the PCM file to WAV, stores a JSON record in the local
 * database, uploads both, and then opens the playback screen. Call order matters: init builds the
 * AudioRecord and registers the disconnect receiver, onResume builds the analyzer before
 * startRecord, and onStop ends the thread and waits for it.
 */
package com.vallavio.babybook.record.fetal;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Fetal;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.common.widget.dialog.ImageDialog;
import com.vallavio.babybook.common.widget.heartrate.RecordWaveView;
import com.vallavio.babybook.common.widget.heartrate.TagView;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.AboutTaiYuYiActivity;
import com.vallavio.babybook.record.analysis.AnalysisHeartRate;
import com.vallavio.babybook.record.analysis.AudioConverter;
import com.vallavio.babybook.record.analysis.WaveFormData;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadUtils;
import com.vallavio.babybook.record.terminal.EqCommonTerminalActivity;
import com.vallavio.babybook.record.utils.BluetoothUtils;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.utils.FetalDBHelper;
import com.vallavio.babybook.record.utils.HeartRateUtils;
import com.vallavio.babybook.record.utils.SDCardUtil;
import com.vallavio.babybook.record.utils.UploadFetalAudioUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The waveform and heart-rate callbacks are fed from the record thread, so both overrides only
 * package their data into messages and leave all view and list updates to the handler.
 */
public class HeartRateRecordActivity extends BaseActivity implements View.OnClickListener, WaveFormData.OnWaveFormDataListener, AnalysisHeartRate.onAnalysisDataListener {

    /**
     * Message codes for DoResultHandler: one carries waveform and tag arrays, the other a BPM
     * reading.
     */
    private static final int WAVE_FROM_DATA = 1;
    private static final int BPM_DATA = 2;
    private TextView mHeartRateTv;
    private TextView mFindTv;
    private RecordWaveView mRecWaveView;

    private Button mFetalMoveBtn;
    private Button mRecordStartBtn;
    private TagView mTagView;

    private AudioRecord mAudioRecord;
    private Thread mRecordThread;

    /**
     * Loop condition of AudioRecordThread; startRecord sets it true, and onStop sets it false and
     * then joins the thread.
     */
    private volatile boolean isRecording = true;
    /**
     * True from a start press until any stop path. The record thread appends PCM to the file only
     * while this and isDataValid are both true, and it clears this flag when its loop ends.
     */
    private volatile boolean isRecordToFile = false;
    /**
     * Stays true until the first stable BPM of a recording fixes mStartRecordTime and opens
     * mRecordFile; it is cleared at that point.
     */
    private boolean mRecordTimeAndFileInitFlag = true;
    private File mRecordFile;
    private FileOutputStream mRecordFileOutputStream;


    private WaveFormData mWaveFormData;
    private TextView mRecordDurationTv;
    private TextView mRecordDateTv;
    /**
     * Epoch milliseconds of the first stable BPM. Every time offset is measured from it, and its
     * value in seconds keys the file name, the database row, the upload and the playback intent.
     */
    private long mStartRecordTime;
    private ImageDialog dialog;

    private int mScreenWidth;

    /**
     * Length of the saved recording in whole seconds, stored through EquipmentConfig before each
     * save.
     */
    private long mRecordTime;
    private boolean isBluetoothMode;

    private TopBannerView topBannerView;

    /**
     * Why recording ended. onStop saves only when the type is NONE or BACKGROUND, and
     * processDisconnection uses the two disconnect types to choose the next screen.
     */
    private static final int STOP_TYPE_NONE = 0;
    private static final int STOP_TYPE_TIME_OUT = 1;
    private static final int STOP_TYPE_BACKGROUND = 2;
    private static final int STOP_TYPE_BUTTON_STOP = 3;
    private static final int STOP_TYPE_WIRED_DISCONNECT = 4;
    private static final int STOP_TYPE_BLUTTOOTH_DISCONNECT = 5;


    private SmallPermissionDialog mSmallPermissionDialog;

    private static final int MSG_SMART_KEY_UNPLAGED = 0;
    private AnalysisHeartRate mAnalysisHeartRate;
    /**
     * Size of the scratch output buffer handed to AnalysisHeartRate.process; it is read from the
     * analyzer, so the analyzer must exist before the thread starts.
     */
    private int outputPcmMinBufferSize;

    private TextView mStateTv;
    /**
     * Set true by any stable BPM and false by an unstable one that arrives before the start time
     * is fixed. It gates PCM writes in the thread and decides whether a stop path saves anything.
     */
    private boolean isDataValid;

    private int mStopRecordType;

    /**
     * Wall-clock time of the start press, the origin of the 60-second search limit in showBmp.
     */
    private long mClickRecordTime;
    private boolean isAdult;

    /**
     * The title reflects the adult or fetal mode, and both banner buttons refuse to leave with a
     * toast while a recording is being written.
     */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        this.topBannerView = topBannerView;
        isAdult = EquipmentConfig.getTYYModel(this);
        if (isAdult) {
            topBannerView.setCentre(null, "成人模式", null);
        } else {
            topBannerView.setCentre(null, "胎语记录", null);
        }
        topBannerView.setLeft(R.drawable.back_white, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecordToFile) {
                    ToastUtils.show(HeartRateRecordActivity.this, "录音还在记录，暂时不可离开哦");
                } else {
                    onBackPressed();
                }
            }
        });
        topBannerView.setCenterTextColor(getResources().getColor(R.color.white));
        topBannerView.setBackColor(getResources().getColor(R.color.color_fe95a6));
        topBannerView.setRightTextColor(getResources().getColor(R.color.white));
        topBannerView.setRight(null, "关于胎语仪    ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isRecordToFile) {
                    ToastUtils.show(HeartRateRecordActivity.this, "录音还在记录，暂时不可离开哦");
                } else {
                    JumpUtils.toActivity(HeartRateRecordActivity.this, new Intent(HeartRateRecordActivity.this, AboutTaiYuYiActivity.class));
                }

            }
        });
        topBannerView.showDownLine(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs once from onCreate. It picks the audio source for the mode, registers the receiver that
     * onDestroy unregisters, and builds the first AudioRecord from that source.
     */
    private void init() {
        CountUtils.count(this, 3304);
        String type = "";
        // The caller passes the connection mode in the "bluetooth_type" extra; it defaults to
        // wired when the extra is absent.
        isBluetoothMode = getIntent().getBooleanExtra("bluetooth_type", false);
        if (isBluetoothMode) {
            type = "无线";
        } else {
            type = "有线";
        }
        if (!StringUtils.isEmpty(type)) {
            Mofang.onEvent(this, "ty_line", type);
        }
        IntentFilter intentFilter = new IntentFilter();
        if (isBluetoothMode) {
            // The source is written to the shared static Fetal.AUDIO_SOURCE so that startRecord
            // rebuilds later AudioRecords with the same source.
            Fetal.AUDIO_SOURCE = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
            // Bluetooth mode listens for adapter state and connection changes, and wired mode
            // listens for headset plug events; both lead to processDisconnection.
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        } else {
            Fetal.AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
            intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        }
        registerReceiver(broadcastReceiver, intentFilter);

        // 8000 Hz, mono, 16-bit PCM
        mAudioRecord = new AudioRecord(Fetal.AUDIO_SOURCE, 8000,
                2, 2, Fetal.BUFFER_SIZE_IN_BYTES);
        // In wired mode with airplane mode off, a toast advises switching airplane mode on with
        // wifi for better recording quality.
        if (!isBluetoothMode && Settings.System.getInt(getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 1) {
            ToastUtils.show(this, "为保证录音质量\n请用飞行模式的同时打开wifi网络哟~");
        }
        // init view
        initView();
        initListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while a recording is being written, so the user cannot leave it
        // that way.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRecordToFile) {
            ToastUtils.show(this, "录音还在记录，暂时不可离开哦");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The record layout is inflated into the base layout's contentLL container. mScreenWidth is
     * cached here for the drag limits of the fetal-move button.
     */
    private void initView() {
        View contentView = getLayoutInflater().inflate(R.layout.heart_rate_record, null);
        ViewGroup container = (ViewGroup) findViewById(R.id.contentLL);
        container.addView(contentView);


        View fetalHeadView = findViewById(R.id.fetal_head_layout);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mHeartRateTv = (TextView) fetalHeadView.findViewById(R.id.tv_heart_rate);
        mFindTv = (TextView) fetalHeadView.findViewById(R.id.tv_find_heart);
        mStateTv = (TextView) findViewById(R.id.heart_rate_state);
        TextView fetalNoteTv = (TextView) fetalHeadView.findViewById(R.id.tv_note);
        fetalNoteTv.setVisibility(View.INVISIBLE);
        mRecordDurationTv = (TextView) fetalHeadView.findViewById(R.id.tv_heart_duration);
        mRecordDateTv = (TextView) fetalHeadView.findViewById(R.id.tv_heart_date);

        mRecWaveView = (RecordWaveView) findViewById(R.id.rwv_record_wave);
        mTagView = (TagView) findViewById(R.id.tag_view);

        mRecordStartBtn = (Button) findViewById(R.id.btn_record);
        mFetalMoveBtn = (Button) findViewById(R.id.btn_fetal_move);

    }

    /**
     * Called on every resume so the analyzer matches the current mode. Adult mode hides the
     * fetal-move button and the find-heart link, and the two analyzer setups differ only in their
     * third and fourth arguments.
     */
    private void initHeartRateAnalysis() {
        if (isAdult) {
            mFetalMoveBtn.setVisibility(View.INVISIBLE);
            mFindTv.setVisibility(View.INVISIBLE);
            mAnalysisHeartRate = new AnalysisHeartRate(10, 6, 130, 50, getApplicationContext());
        } else {
            mFetalMoveBtn.setVisibility(View.VISIBLE);
            mFindTv.setVisibility(View.VISIBLE);
            mAnalysisHeartRate = new AnalysisHeartRate(10, 6, 180, 100, getApplicationContext());
        }
        // Each new analyzer can report its own buffer size, so this value is refreshed along with
        // it.
        outputPcmMinBufferSize = mAnalysisHeartRate.getOutputPcmMinBufferSize();
        // Six decimals with US symbols, so the string always uses a dot and Float.valueOf can
        // parse it whatever the device locale; 12.3456789 is written as "12.345679".
        df = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
    }

    /**
     * Heart-rate values and their offsets in seconds from mStartRecordTime, plus fetal-move tag
     * offsets in seconds; a start press clears all three.
     */
    private final ArrayList<Integer> mHeartRateList = new ArrayList<>();
    private final ArrayList<Float> mBpmTimeList = new ArrayList<>();
    private final ArrayList<Float> mTagTimeList = new ArrayList<>();

    /**
     * Created with the activity on the main thread, so it is bound to the main looper and runs its
     * messages there.
     */
    private final DoResultHandler myHandler = new DoResultHandler(this);

    /**
     * Static and holding only a weak reference, so queued messages do not keep a finished activity
     * alive; messages that arrive after the activity is collected are dropped.
     */
    private static class DoResultHandler extends Handler {
        final WeakReference<HeartRateRecordActivity> weakReference;

        public DoResultHandler(HeartRateRecordActivity heartRateRecordActivity) {
            weakReference = new WeakReference<>(heartRateRecordActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HeartRateRecordActivity heartRateRecordActivity = weakReference.get();
            if (heartRateRecordActivity == null) {
                return;
            }
            switch (msg.what) {
                case WAVE_FROM_DATA:
                    heartRateRecordActivity.showWaveAndTag(msg.getData());
                    break;
                case BPM_DATA:
                    heartRateRecordActivity.showBmp(msg.getData());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The fetal-move button can be dragged and also works as a tap that adds a tag. Returning
     * false lets the touch events also reach the view's own handling.
     */
    private void initListener() {
        mFindTv.setOnClickListener(this);
        mRecordStartBtn.setOnClickListener(this);
        mFetalMoveBtn.setOnTouchListener(new View.OnTouchListener() {
            int startX, startY;

            int lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = startX = (int) event.getRawX();
                        lastY = startY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Movement is the change since the previous event, so the button follows
                        // the finger even when the view's edges have been clamped.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // The button is kept inside the screen width and the vertical span of the
                        // wave view; for example, left -15 with width 120 becomes left 0 and right
                        // 120.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > mScreenWidth) {
                            right = mScreenWidth;
                            left = right - v.getWidth();
                        }

                        if (top < mRecWaveView.getTop()) {
                            top = mRecWaveView.getTop();
                            bottom = top + v.getHeight();
                        }

                        if (bottom > mRecWaveView.getBottom()) {
                            bottom = mRecWaveView.getBottom();
                            top = bottom - v.getHeight();
                        }

                        v.layout(left, top, right, bottom);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP:
                        int endX, endY;
                        endX = (int) event.getRawX();
                        endY = (int) event.getRawY();
                        // A touch counts as a tap when the finger ends under 10 px from where it
                        // went down: from (100,200) to (106,208) the distance is exactly 10, so no
                        // tag is added.
                        double distance = Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
                        if (distance < 10) {
                            Log.e("on touch", "add tag event");
                            addTagEvent();
                        }
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Listeners are attached before the thread starts feeding data. This is called from onResume,
     * so each resume builds a new WaveFormData, and a new thread only when none is running.
     */
    private void startRecord() {
        // A new WaveFormData is built on every resume, and a thread that is still running picks it
        // up because it reads the field on each loop pass.
        mWaveFormData = new WaveFormData(this);
        mWaveFormData.setWaveFormDataListener(this);
        mAnalysisHeartRate.setAnalysisDataListener(this);

        // A live thread already feeds the current analyzer and buffers, so no second reader is
        // started.
        if (mRecordThread != null && mRecordThread.isAlive()) {
            return;
        }
        // AudioRecordThread releases and nulls the AudioRecord when its loop ends, so a restart
        // after onStop needs a new one.
        if (mAudioRecord == null) {
            mAudioRecord = new AudioRecord(Fetal.AUDIO_SOURCE, 8000,
                    2, 2, Fetal.BUFFER_SIZE_IN_BYTES);
        }
        isRecording = true;
        mRecordThread = new AudioRecordThread();
        mRecordThread.start();
    }

    /**
     * Called from the broadcast receiver when the device goes away. A valid recording in progress
     * is saved and the playback screen opens. Any other case sends the user to the Bluetooth setup
     * screen or the home screen, by stop type.
     */
    private void processDisconnection() {
        if (isRecordToFile) {
            isRecordToFile = false;
            mRecordStartBtn.setBackground(getResources().getDrawable(R.drawable.start_record));
            boolean validResult = checkData();
            if (validResult && isDataValid) {
                // Duration is measured up to now in whole seconds; 95,400 ms gives 95.
                mRecordTime = System.currentTimeMillis() - mStartRecordTime;
                mRecordTime = mRecordTime / 1000;
                EquipmentConfig.setRecordTime(HeartRateRecordActivity.this, (int) mRecordTime);
                int averageFrequence = getAverageFrequence();
                EquipmentConfig.setAverageFrequence(HeartRateRecordActivity.this, averageFrequence);
                saveAudioFileAndData();

                // The 300 ms delay runs the jump through the main handler after the save has
                // started.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent;
                        intent = new Intent(HeartRateRecordActivity.this, HeartRatePlayActivity.class);
                        intent.putExtra("key_time", "" + mStartRecordTime / 1000);
                        intent.putExtra("bluetooth_type", isBluetoothMode);
                        JumpUtils.toActivity(HeartRateRecordActivity.this, intent);
                        HeartRateRecordActivity.this.finish();
                    }
                }, 300);
            } else {
                if (mStopRecordType == STOP_TYPE_BLUTTOOTH_DISCONNECT) {
                    JumpUtils.startActivity(HeartRateRecordActivity.this, HeartRateBluetoothOpenActivity.class, null);
                    HeartRateRecordActivity.this.finish();
                } else if (mStopRecordType == STOP_TYPE_WIRED_DISCONNECT) {
                    JumpUtils.startActivity(HeartRateRecordActivity.this, HeartRateHomeActivity.class, null);
                    HeartRateRecordActivity.this.finish();
                }
            }
        } else {
            if (mStopRecordType == STOP_TYPE_BLUTTOOTH_DISCONNECT) {
                JumpUtils.startActivity(HeartRateRecordActivity.this, HeartRateBluetoothOpenActivity.class, null);
                HeartRateRecordActivity.this.finish();
            } else if (mStopRecordType == STOP_TYPE_WIRED_DISCONNECT) {
                JumpUtils.startActivity(HeartRateRecordActivity.this, HeartRateHomeActivity.class, null);
                HeartRateRecordActivity.this.finish();
            }
        }
    }


    /**
     * Shows the date and minute of the start press in the default locale.
     */
    private void showDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = format.format(date);
        mRecordDateTv.setText(dateString);
    }

    /**
     * Formats time since mStartRecordTime as minutes and seconds, each padded to two digits:
     * 125,700 ms gives 125 s and "02:05". Minutes are total minutes and are not wrapped at 60.
     */
    private void updateTime(long timeStamp) {
        long time = timeStamp - mStartRecordTime;
        time = time / 1000;
        long sec = time % 60;
        String secString;
        if (sec < 10) {
            secString = "0" + sec + "";
        } else {
            secString = sec + "";
        }
        long min = time / 60;
        String minString;
        if (min < 10) {
            minString = "0" + min + "";
        } else {
            minString = min + "";
        }
        String showTime = minString + ":" + secString;
        mRecordDurationTv.setText(showTime);
    }


    /**
     * Set by onStop when it saved a recording in the background; onResume then goes straight to
     * the playback screen.
     */
    private boolean outCome;

    /**
     * Main-thread side of onBpmAnalyze. The reading is shown only when stable and as "000"
     * otherwise. While recording, this method applies the 60-second search limit and the 10-minute
     * cap, and it starts the file at the first stable reading.
     */
    private void showBmp(Bundle bundle) {
        int heartRate = bundle.getInt("BPM");
        boolean stable = bundle.getBoolean("STABLE");
        long bpmTimeStamp = bundle.getLong("BPM_TIME");

        if (stable) {
            mHeartRateTv.setText(heartRate + "");
        } else {
            mHeartRateTv.setText("000");
        }

        if (isRecordToFile) {
            // No stable reading within 60 s of the press ends the recording with the find-heart
            // dialog. Integer division means 60,999 ms gives 60, which does not pass; 61,000 ms
            // gives 61, which does.
            if ((bpmTimeStamp - mClickRecordTime) / 1000 > (60) && !isDataValid) {
                showFindHeartDialog();
                isRecordToFile = false;
                mRecordStartBtn.setBackground(getResources().getDrawable(R.drawable.start_record));
                isDataValid = false;
            }

            // The cap is 600 s from the first stable reading, and this stop uses the reading's own
            // timestamp for the duration; 601,000 ms after the start gives 601 and stops.
            if ((bpmTimeStamp - mStartRecordTime) / 1000 > (10 * 60) && !mRecordTimeAndFileInitFlag) {
                mStopRecordType = STOP_TYPE_TIME_OUT;
                isRecordToFile = false;//停止录音
                mRecordTime = bpmTimeStamp - mStartRecordTime;
                mRecordTime = mRecordTime / 1000;
                EquipmentConfig.setRecordTime(this, (int) mRecordTime);
                int averageFrequence = getAverageFrequence();
                EquipmentConfig.setAverageFrequence(this, averageFrequence);

                saveAudioFileAndData();
                // The dialog is built once and reused. Confirming opens playback after 300 ms, and
                // cancelling finishes the activity with the data already saved.
                if (dialog == null) {
                    dialog = new ImageDialog(this, getResources().getString(R.string.max_record_time), new CustomDialogListener() {

                        @Override
                        public void onSure() {
                            myHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent;
                                    intent = new Intent(HeartRateRecordActivity.this, HeartRatePlayActivity.class);
                                    intent.putExtra("key_time", "" + mStartRecordTime / 1000);
                                    intent.putExtra("bluetooth_type", isBluetoothMode);
                                    JumpUtils.toActivity(HeartRateRecordActivity.this, intent);
                                    HeartRateRecordActivity.this.finish();
                                }
                            }, 300);
                        }

                        @Override
                        public void onCancle() {
                            dialog.dismiss();
                            HeartRateRecordActivity.this.finish();
                        }
                    });
                    dialog.setmDialogImage(R.drawable.fetal_record_time);
                    dialog.setmButtonText("查看结果");
                }
                dialog.show();
            }

            if (stable) {
                // At the first stable reading the start time becomes this timestamp, so the search
                // period before it is not part of the recording. The PCM file is then named from
                // the start time in seconds, and the state hint is hidden after 5 s.
                if (mRecordTimeAndFileInitFlag) {
                    mStartRecordTime = bpmTimeStamp;

                    AudioFileDownloadUtils.checkDir();
                    mRecordFile = new File(AudioFileDownloadUtils.mTyyDir, HeartRateUtils.setFileName(mStartRecordTime / 1000));
                    String recordFilePath = mRecordFile.getPath();
                    mStateTv.setText(getResources().getString(R.string.heart_rate_state));
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mStateTv.setVisibility(View.INVISIBLE);
                        }
                    }, 5000);

                    Log.i("wucb", "FilePath===" + recordFilePath);
                    try {
                        mRecordFileOutputStream = new FileOutputStream(mRecordFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mRecordTimeAndFileInitFlag = false;
                }

                updateTime(bpmTimeStamp);
                // From here on the record thread writes PCM to the file.
                isDataValid = true;
                // The offset is rounded through df to six decimals; a reading 12,345 ms after the
                // start becomes "12.345000" and then 12.345f. A negative offset is not added to
                // the time list.
                float time = Float.valueOf(df.format((bpmTimeStamp - mStartRecordTime) / 1000F));
                if (time >= 0) {
                    mBpmTimeList.add(time);
                    Log.e("time",time+"");
                }
                mHeartRateList.add(heartRate);
            } else {
                // Once the start is fixed, unstable readings are still logged with their offsets;
                // before that they mark the data invalid.
                if (!mRecordTimeAndFileInitFlag) {
                    updateTime(bpmTimeStamp);
                    float time = Float.valueOf(df.format((bpmTimeStamp - mStartRecordTime) / 1000F));
                    if (time >= 0) {
                        mBpmTimeList.add(time);
                        Log.e("time",time+"");
                    }
                    mHeartRateList.add(heartRate);
                } else {
                    isDataValid = false;
                }
            }
        }
    }

    /**
     * Pushes the waveform samples and tag marks from WaveFormData into their views.
     */
    private void showWaveAndTag(Bundle bundle) {
        mRecWaveView.updateVisualizer(bundle.getFloatArray("ARRAY"));
        mTagView.updateTag(bundle.getBooleanArray("BOOLEAN"));
    }

    /**
     * Integer mean of the non-zero rates: [140, 0, 150, 145] gives sum 435 over 3 values, so 145.
     * An empty list or one with only zeros gives 0.
     */
    private int getAverageFrequence() {
        if (mHeartRateList.size() == 0) {
            return 0;
        }
        int sum = 0, count = 0;
        for (float fre : mHeartRateList) {
            sum += (int) fre != 0 ? fre : 0;
            count += fre != 0 ? 1 : 0;
        }
        return count != 0 ? (sum / count) : 0;
    }

    /**
     * A tag time is stored only while recording to file once the start time is fixed, but the
     * wave view is tagged either way.
     * mWaveFormData must already exist, which startRecord ensures.
     */
    private void addTagEvent() {
        // The offset is stored in seconds; 12,500 ms after the start is kept as 12.5.
        long addTagTime = System.currentTimeMillis() - mStartRecordTime;
        if (isRecordToFile && !mRecordTimeAndFileInitFlag) {
            mTagTimeList.add((float) addTagTime / 1000);
        } else {
            Log.e("Add tag Event", "add tag without start record");
        }
        mWaveFormData.setTag();
        MFEventUtils.tyyRecordEvent(this, "胎动");
    }

    /**
     * Re-reads the mode in case it changed while away, then rebuilds the analyzer before
     * startRecord, because startRecord attaches its listener and the thread reads its buffer size.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mRecordDurationTv.setText("00:00");
        isAdult = EquipmentConfig.getTYYModel(this);
        if (isAdult) {
            topBannerView.setCentre(null, "成人模式", null);
            mStateTv.setVisibility(View.INVISIBLE);
        } else {
            topBannerView.setCentre(null, "胎语记录", null);
            mStateTv.setVisibility(View.VISIBLE);
        }
        initHeartRateAnalysis();
        startRecord();
        // A recording saved by onStop in the background is shown on return instead of staying on
        // this screen.
        if (outCome) {
            Intent intent = new Intent(HeartRateRecordActivity.this, HeartRatePlayActivity.class);
            intent.putExtra("key_time", "" + mStartRecordTime / 1000);
            intent.putExtra("bluetooth_type", isBluetoothMode);
            JumpUtils.toActivity(HeartRateRecordActivity.this, intent);
            HeartRateRecordActivity.this.finish();
        }
        Mofang.onResume(this, "胎语仪录制页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);

    }

    /**
     * Data is usable when there is at least one rate, at least one time offset, and a non-zero
     * mean rate.
     */
    private boolean checkData() {
        boolean nullDate;
        nullDate = mHeartRateList.size() == 0
                || mBpmTimeList.size() == 0
                || mHeartRateList == null
                || mBpmTimeList == null
                || this.getAverageFrequence() == 0;

        return !nullDate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                // A start press clears the previous series and timestamps the press. Recording
                // begins only if the free space, shifted right by 20 bits, is at least 10;
                // 15,728,640 gives 15, which is enough.
                if (!isRecordToFile) {
                    showDate();
                    isClickRecord = true;
                    mClickRecordTime = System.currentTimeMillis();
                    mHeartRateList.clear();
                    mBpmTimeList.clear();
                    mTagTimeList.clear();
                    long availableSize = SDCardUtil.getSDCardAvailableSize();
                    if (availableSize >> 20 < 10) {
                        ToastUtils.show(this, "内存不足");
                    } else {
                        mRecordStartBtn.setBackground(getResources().getDrawable(R.drawable.stop_record));
                        isRecordToFile = true;
                        mStopRecordType = STOP_TYPE_NONE;
                        MFEventUtils.tyyRecordEvent(this, "记录次数");
                    }
                } else {
                    // A stop press with no usable or valid data shows the find-heart dialog.
                    // Otherwise the recording is saved and playback opens after 300 ms.
                    mStopRecordType = STOP_TYPE_BUTTON_STOP;
                    CountUtils.count(this, 3302);
                    isRecordToFile = false;
                    isClickRecord = false;
                    mRecordStartBtn.setBackground(getResources().getDrawable(R.drawable.start_record));

                    if (!checkData() || !isDataValid) {
                        showFindHeartDialog();
                    } else {
                        mRecordTime = System.currentTimeMillis() - mStartRecordTime;
                        mRecordTime = mRecordTime / 1000;
                        EquipmentConfig.setRecordTime(HeartRateRecordActivity.this, (int) mRecordTime);
                        int averageFrequence = getAverageFrequence();
                        EquipmentConfig.setAverageFrequence(HeartRateRecordActivity.this, averageFrequence);
                        saveAudioFileAndData();

                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent;
                                intent = new Intent(HeartRateRecordActivity.this, HeartRatePlayActivity.class);
                                intent.putExtra("key_time", "" + mStartRecordTime / 1000);
                                intent.putExtra("bluetooth_type", isBluetoothMode);
                                JumpUtils.toActivity(HeartRateRecordActivity.this, intent);
                                HeartRateRecordActivity.this.finish();
                            }
                        }, 300);
                    }
                }
                break;
            // The guide on finding the heartbeat opens in a web page screen and is blocked while
            // recording.
            case R.id.tv_find_heart:
                if (isRecordToFile) {
                    ToastUtils.show(this, "录音还在记录，暂时不可离开哦");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", "如何寻找胎心");
                    bundle.putString("key_url", InterfaceManager.getUrl("TYY_FIND_FETAL"));
                    JumpUtils.startActivity(HeartRateRecordActivity.this, EqCommonTerminalActivity.class, bundle);
                }
                break;
        }
    }

    /**
     * Converts the PCM file to WAV, then builds the record JSON, which also inserts the local
     * database row, before starting the upload. On a response with retCode 0, the row's upload
     * field is set to "2" and the JSON record is uploaded. optInt gives 0 when the key is missing,
     * so a body without retCode takes that same branch.
     */
    private void saveAudioFileAndData() {
        AudioConverter.pcmToWav(mRecordFile);
        File wavFile = AudioConverter.getWavFile(mRecordFile);
        // 直接去上传
        String bloodJson = splitUrl();
        UploadFetalAudioUtils.uploadAudio(this, wavFile, mStartRecordTime / 1000, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.d("上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                LogUtils.d("上传成功   " + json);
                // A preference flag is set on any response, before its body is checked.
                PreferencesUtils.setPreferences(HeartRateRecordActivity.this, "sp_record", "key_item", true);
                if (!StringUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        int retCode = jsonObject.optInt("retCode");
                        if (retCode == 0) {
                            // 只有在上传成功后才更新数据库的上传字段
                            LogUtils.d("数据库更新成功");
                            FetalDBHelper.update("upload", "2", "" + mStartRecordTime / 1000);

                            // 上传blood表里的业务信息
                            UploadFetalAudioUtils.uploadBeatRecord(HeartRateRecordActivity.this, bloodJson);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Trims the series to the 10-minute cap, builds the WAV download URL from the year path, the
     * start seconds, the schema and the user id, and writes the record as JSON. The fields carry a
     * fetal or adult suffix by mode, and the row is inserted locally. It returns null if building
     * or inserting throws.
     */
    private String splitUrl() {
        String json = null;
        // 十分钟以后的数据
        for (int i = mBpmTimeList.size() - 1; i >= 0 && mBpmTimeList.get(i) >= 60 * 10 + 1; i--) {
            mBpmTimeList.remove(i);
            mHeartRateList.remove(i);
        }
        String audioUrl = InterfaceManager.getUrl("DOWNLOAD_WAV") + "/" + TimeUtils.getTimeFromYYYY(mStartRecordTime) + "/" + mStartRecordTime / 1000 + "-" + Env.schema + "-"
                + AccountUtils.getLoginUserId(this) + "-1.wav";

        boolean adultFlag = EquipmentConfig.getTYYModel(this);
        // The category number differs for the adult and fetal modes.
        int upload_category = adultFlag ? 23 : 1;
        try {
            JSONObject jsonObject = new JSONObject();   //上传的录音信息
            jsonObject.put("upload_category", upload_category);
            jsonObject.put("recTime", mStartRecordTime / 1000);
            jsonObject.put("occurTime", mStartRecordTime / 1000);
            jsonObject.put("recType", 1);
            jsonObject.put("comments", "");


            // Duration is the last kept offset, truncated to an int, or 0 when there are no
            // offsets.
            float duration = 0.f;
            if (mBpmTimeList != null && mBpmTimeList.size() > 0) {
                duration = mBpmTimeList.get(mBpmTimeList.size() - 1);
            }

            if (!adultFlag) {
                jsonObject.put("avgRate_fetalBeat", getAverageFrequence());
                jsonObject.put("duration_fetalBeat", (int) duration);
                jsonObject.put("beatValue_fetalBeat", listToString(mHeartRateList));
                jsonObject.put("beatTime_fetalBeat", listToString(mBpmTimeList));
                jsonObject.put("tagTime_fetalBeat", listToString(mTagTimeList));
            } else {
                jsonObject.put("avgRate_adultBeat", getAverageFrequence());
                jsonObject.put("duration_adultBeat", (int) duration);
                jsonObject.put("beatValue_adultBeat", listToString(mHeartRateList));
                jsonObject.put("beatTime_adultBeat", listToString(mBpmTimeList));
                jsonObject.put("tagTime_adultBeat", listToString(mTagTimeList));
            }
            jsonObject.put("file_url", audioUrl);

            json = jsonObject.toString();
            LogUtils.d("拼接json数据>>>" + json);

            FetalDBHelper.insert(json, "" + mStartRecordTime / 1000, false, adultFlag, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Joins the elements' string forms with commas: [140, 150] gives "140,150". An empty list
     * gives an empty string and a null list gives null.
     */
    private String listToString(List list) {
        if (list == null) {
            return null;
        }
        StringBuilder resultJson = new StringBuilder();
        boolean first = true;
        for (Object temp : list) {
            if (first) {
                first = false;
            } else {
                resultJson.append(",");
            }
            resultJson.append(temp);
        }
        return resultJson.toString();
    }

    /**
     * In fetal mode the dialog's button opens the heartbeat-finding guide. In adult mode it shows
     * a data-not-found image with its button hidden.
     */
    private void showFindHeartDialog() {
        ImageDialog dialog1;
        if (!EquipmentConfig.getTYYModel(this)) {
            dialog1 = new ImageDialog(HeartRateRecordActivity.this, "", new CustomDialogListener() {

                @Override
                public void onCancle() {
                }

                @Override
                public void onSure() {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", getResources().getString(R.string.how_to_find_heart));
                    bundle.putString("key_url", InterfaceManager.getUrl("TYY_FIND_FETAL"));
                    JumpUtils.startActivity(HeartRateRecordActivity.this, EqCommonTerminalActivity.class, bundle);
                }
            });
        } else {
            dialog1 = new ImageDialog(HeartRateRecordActivity.this, getResources().getString(R.string.data_not_find), new CustomDialogListener() {

                @Override
                public void onCancle() {
                }

                @Override
                public void onSure() {
                }
            });
            dialog1.setmDialogImage(R.drawable.fetal_adult);
            dialog1.hideButton();
        }
        dialog1.show();
    }

    /**
     * Marks a start press that has not been stopped, so onRestart can show the find-heart dialog
     * once after the user returns.
     */
    private boolean isClickRecord = false;

    @Override
    public void onWaveFromDatas(float[] tmpArray, boolean[] tmpBooleanArray) {
        Message message = Message.obtain();
        message.what = WAVE_FROM_DATA;

        Bundle bundle = new Bundle();
        bundle.putFloatArray("ARRAY", tmpArray);
        bundle.putBooleanArray("BOOLEAN", tmpBooleanArray);
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    private DecimalFormat df;

    /**
     * The reading is stamped with the time the callback runs; showBmp uses that stamp for all of
     * its offsets and limits.
     */
    @Override
    public void onBpmAnalyze(boolean lock, int bpmValue) {
        Message message = Message.obtain();
        message.what = BPM_DATA;
        Bundle bundle = new Bundle();
        bundle.putInt("BPM", bpmValue);
        bundle.putBoolean("STABLE", lock);
        bundle.putLong("BPM_TIME", System.currentTimeMillis());
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen with a press still pending and no usable data shows the
        // find-heart dialog once.
        if (!checkData() || !isDataValid) {
            if (isClickRecord) {
                showFindHeartDialog();
                isClickRecord = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Leaving the screen during a valid recording saves it and sets outCome, unless a stop type
     * other than NONE or BACKGROUND is already recorded. The thread is then stopped in every case.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mWaveFormData.cleanData();
        if (mStopRecordType == STOP_TYPE_NONE || mStopRecordType == STOP_TYPE_BACKGROUND) {
            if (isRecordToFile) {
                isRecordToFile = false;
                mRecordStartBtn.setBackground(getResources().getDrawable(R.drawable.start_record));
                boolean checkResult = checkData();

                if (checkResult && isDataValid) {
                    mRecordTime = System.currentTimeMillis() - mStartRecordTime;
                    mRecordTime = mRecordTime / 1000;
                    EquipmentConfig.setRecordTime(HeartRateRecordActivity.this, (int) mRecordTime);
                    int averageFrequence = getAverageFrequence();
                    EquipmentConfig.setAverageFrequence(HeartRateRecordActivity.this, averageFrequence);
                    saveAudioFileAndData();

                    outCome = true;
                }
            }
        }
        isRecording = false;
        try {
            // Blocks the main thread until the current read returns and the loop exits, so the
            // AudioRecord is released and the file closed before onStop returns.
            mRecordThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        forceInvisible = false;
        super.onDestroy();
        // Interrupts a thread that is still alive and drops the reference. The receiver registered
        // in init is unregistered here.
        if (mRecordThread.isAlive()) {
            mRecordThread.interrupt();
        }
        mRecordThread = null;
        if (isRecording) {
            isRecording = false;
        }
        unregisterReceiver(broadcastReceiver);
    }


    /**
     * Turns device loss into a stop type and a call to processDisconnection; each action is
     * registered only for its own mode in init.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                    int state = bluetoothAdapter.getState();
                    // Only the turning-off state triggers a stop; any other adapter state is
                    // ignored.
                    if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        mStopRecordType = STOP_TYPE_BLUTTOOTH_DISCONNECT;
                        processDisconnection();
                    }
                    break;
                case BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED:// 连接状态改变的广播
                    // Any connection change re-checks whether a headset is still linked.
                    boolean flag = BluetoothUtils.checkHeadsetLinked();
                    if (!flag) {
                        mStopRecordType = STOP_TYPE_BLUTTOOTH_DISCONNECT;
                        processDisconnection();
                    }

                    break;
                case Intent.ACTION_HEADSET_PLUG:// 有线耳机
                    // The plug broadcast gives state 0 for unplugged. A missing extra reads as -1
                    // and is ignored, like a plug-in.
                    int isPlugGed = intent.getIntExtra("state", -1);
                    if (isPlugGed == 0) {
                        mStopRecordType = STOP_TYPE_WIRED_DISCONNECT;
                        processDisconnection();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The read loop runs until isRecording is cleared or the free space, shifted right by 20 bits,
     * drops below 10. Each buffer is written to the file while a valid recording is active, then
     * passed to the waveform and the analyzer. When the loop ends, the AudioRecord is stopped,
     * released and nulled, and the file stream is closed.
     */
    public class AudioRecordThread extends Thread {
        @Override
        public void run() {
            try {
                byte[] readData = new byte[Fetal.BUFFER_SIZE_IN_BYTES];
                byte[] tmpPCMData = new byte[outputPcmMinBufferSize];
                mAudioRecord.startRecording();

                while (isRecording && SDCardUtil.getSDCardAvailableSize() >> 20 >= 10) {
                    int result = mAudioRecord.read(readData, 0, Fetal.BUFFER_SIZE_IN_BYTES);

                    if (isRecordToFile && isDataValid) {
                        mRecordFileOutputStream.write(readData, 0, result);
                    }
                    // read may return fewer bytes than the buffer holds, so the consumers get a
                    // copy exactly as long as what was read.
                    byte[] tmpData = new byte[result];
                    System.arraycopy(readData, 0, tmpData, 0, result);
                    mWaveFormData.inputData(tmpData);
                    mAnalysisHeartRate.process(tmpData, tmpPCMData);
                }

                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                // Recording to file ends with the thread, so a later resume starts with no
                // recording in progress.
                isRecordToFile = false;
                if (mRecordFileOutputStream != null) {
                    mRecordFileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

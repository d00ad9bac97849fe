/*
 * Walks the user from turning Bluetooth on to a confirmed link with the paired device matched by
 * "ICNL", then opens the recording page. onStart registers a receiver for adapter state changes
 * and, if Bluetooth is already on, runs checkBonded. The receiver runs checkBonded again 500 ms
 * after the adapter turns on, and returns to the ready view when it turns off. checkBonded either
 * shows the linking view and starts polling with checkLinkRunnable, or hands over to the bonding
 * page. The receiver, the polling and updateState share mCheckLinkCount, mCurrState and one
 * Handler, while a looping hint video plays in the background.
 */
package com.vallavio.babybook.record.fetal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.AboutTaiYuYiActivity;
import com.vallavio.babybook.record.utils.BluetoothUtils;

public class HeartRateBluetoothOpenActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HeartRateBluetoothOpenActivity";
    private TextView mOpenBluetoothTextView;
    private LinearLayout mLinkingLayout;
    private LinearLayout mLinkingFailureLayout;
    private TextView mRebondTextView;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothReceiver mBluetoothReceiver;

    /**
     * Created with the no-arg constructor while the activity is built, so every posted runnable
     * runs on that thread's looper. onDestroy clears them all.
     */
    private final Handler myHandler = new Handler();
    /**
     * Counts polls made by checkLinkRunnable. It is reset only when the adapter turns off, not by
     * waitLinkTyy, so a later checkBonded continues from the old count.
     */
    private int mCheckLinkCount = 0;// 检测次数
    /**
     * Starts at STATE_READY, which updateState skips as unchanged. The first visible layout
     * therefore comes from the XML until a different state is set.
     */
    private int mCurrState = STATE_READY;
    private VideoView mVideoView;
    private ImageView mMaskView;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "胎语记录", null);
        topBannerView.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBannerView.setRightTextColor(getResources().getColor(R.color.color_fe95a6));
        topBannerView.setRight(null, "关于胎语仪    ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toActivity(HeartRateBluetoothOpenActivity.this, new Intent(HeartRateBluetoothOpenActivity.this, AboutTaiYuYiActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);

        // Order matters here: initData needs mVideoView from initView, and initListener needs
        // mRebondTextView and mVideoView.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Registered here and unregistered in onStop, so adapter changes are handled only while
        // the page is visible.
        registerReceiver(mBluetoothReceiver, intentFilter);

        // 蓝牙开启了再检测
        if (mBluetoothAdapter.isEnabled()) {
            checkBonded();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the video paused in onStop. The very first start happens in the prepared
        // listener, not here.
        mVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBluetoothReceiver);
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "无线胎语仪连接页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void initView() {
        View contentView = View.inflate(this, R.layout.activity_fetal_blue_open, null);
        ViewGroup contentLayout = findViewById(R.id.contentLL);
        contentLayout.addView(contentView);
        mOpenBluetoothTextView = findViewById(R.id.tv_open_bluetooth);
        mLinkingLayout = findViewById(R.id.ll_bluetooth_linking);
        mLinkingFailureLayout = findViewById(R.id.ll_bluetooth_link_failure);
        // The re-bond button is looked up inside the failure layout, so it is only reachable while
        // that layout is visible.
        mRebondTextView = mLinkingFailureLayout.findViewById(R.id.btn_goto_rebond);
        mVideoView = findViewById(R.id.vv_bluetooth_open_hint);
        mMaskView = findViewById(R.id.iv_bluetooth_open_mask);
    }

    private void initData() {
        mBluetoothReceiver = new BluetoothReceiver();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Loads the hint clip from a raw resource through an android.resource URI. Playback waits
        // for onPrepared.
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.taiyuyi_bluetooth_open));
    }

    private void initListener() {
        mRebondTextView.setOnClickListener(this);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Pauses the static music service instance, if one is set. It then loops the clip
                // and hides the mask image that covered the view until the video was prepared.
                if (MusicPlayerService.musicPlayerService != null) {
                    MusicPlayerService.musicPlayerService.pause();
                }
                mp.setLooping(true);
                mp.start();
                mMaskView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Re-bond closes HeartRateChooseActivity through its static reference and clears that
        // reference. It then opens the bonding page with RE_BOND true and finishes this page.
        if (v.getId() == R.id.btn_goto_rebond) {
            if (HeartRateChooseActivity.mInstance != null) {
                HeartRateChooseActivity.mInstance.finish();
                HeartRateChooseActivity.mInstance = null;
            }
            Intent intent = new Intent(this, HeartRateBluetoothBondActivity.class);
            intent.putExtra("RE_BOND", true);
            JumpUtils.toActivity(this, intent);
            finish();
        }
    }

    /**
     * When the device is not paired, an intent extra "type" equal to STATE_FAILURE (2) keeps this
     * page on the failure view. Any other value, including the default -1, opens the bonding page
     * and finishes this one.
     */
    private void checkBonded() {
        // 检查配对
        if (BluetoothUtils.checkBonded("ICNL")) {
            // 已配对
            LogUtils.e(TAG, "已配对蓝牙胎语仪");

            updateState(STATE_LINKING);

            // 检查连接
            waitLinkTyy();

        }else {
            // 未配对
            LogUtils.e(TAG, "未配对蓝牙胎语仪");
            // 重连则停留在连接失败页面
            int type = getIntent().getIntExtra("type", -1);
            if(type == STATE_FAILURE) {
                updateState(type);
                return;
            }
            JumpUtils.startActivity(this, HeartRateBluetoothBondActivity.class, null);
            finish();
        }

    }

    private void waitLinkTyy() {
        // Removing before posting keeps a single poll chain queued, even when checkBonded runs
        // again after the adapter turns back on.
        myHandler.removeCallbacks(checkLinkRunnable);
        myHandler.post(checkLinkRunnable);
    }

    private final Runnable checkLinkRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run counts one attempt; the first run is posted with no delay.
            mCheckLinkCount++;
            LogUtils.e(TAG, "第" + mCheckLinkCount + "次检测连接");

            // 检测蓝牙连接
            if (BluetoothUtils.checkHeadsetLinked()) {
                // With a link present, TaiYuYiNameCheck reports through this listener whether the
                // linked device is the right one. Only the listener is set here.
                TaiYuYiNameCheck taiYuYiNameCheck = new TaiYuYiNameCheck();
                taiYuYiNameCheck.setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {

                    @Override
                    public void onTaiYuYiRight(BluetoothDevice desBluetoothDevice) {
                        // For the right device, the SCO connection is attempted 2500 ms later on
                        // the same Handler. Success closes the chooser page and opens the record
                        // page with bluetooth_type true.
                        final BluetoothLinkHelper bluetoothLinkHelper = new BluetoothLinkHelper(getApplicationContext());
                        bluetoothLinkHelper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
                            @Override
                            public void onSuccess() {
                                //完全配对成功后，finish先前页面 并跳转到记录页
                                if (HeartRateChooseActivity.mInstance != null) {
                                    HeartRateChooseActivity.mInstance.finish();
                                    HeartRateChooseActivity.mInstance = null;
                                }
                                Intent intent = new Intent(HeartRateBluetoothOpenActivity.this, HeartRateRecordActivity.class);
                                intent.putExtra("bluetooth_type", true);
                                JumpUtils.toActivity(HeartRateBluetoothOpenActivity.this, intent);
                                finish();
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bluetoothLinkHelper.connectSco();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onTaiYuYiFault() {
                        LogUtils.e(TAG, "蓝牙胎语仪连接失败");
                        updateState(STATE_FAILURE);
                    }
                });
            }else {
                // Reposts every 2000 ms. Run n happens at 2·(n−1) s, so run 15 at 28 s finds the
                // count no longer below 15 and shows the failure view.
                if(mCheckLinkCount < 15) {
                    myHandler.postDelayed(this, 2000);
                }else {
                    LogUtils.e(TAG, "蓝牙胎语仪连接失败");
                    updateState(STATE_FAILURE);
                }
            }
        }
    };

    /**
     * These values serve both as view states and as the "type" extra read in checkBonded.
     * updateState rejects anything outside 0..2.
     */
    private static final int STATE_READY = 0;
    private static final int STATE_LINKING = 1;
    private static final int STATE_FAILURE = 2;

    /**
     * Ignores a repeat or out-of-range state, hides all three views, then shows the one for the
     * new state. For example, updateState(1) from 0 hides the open-Bluetooth hint and shows the
     * linking layout.
     */
    private void updateState(int state) {
        if (mCurrState == state) {
            return;
        } else if (state < 0 || state > 2) {
            return;
        }

        mCurrState = state;

        mOpenBluetoothTextView.setVisibility(View.GONE);
        mLinkingLayout.setVisibility(View.GONE);
        mLinkingFailureLayout.setVisibility(View.GONE);
        if (state == STATE_READY) {
            mOpenBluetoothTextView.setVisibility(View.VISIBLE);
        } else if (state == STATE_LINKING) {
            mLinkingLayout.setVisibility(View.VISIBLE);
        } else if (state == STATE_FAILURE) {
            mLinkingFailureLayout.setVisibility(View.VISIBLE);
        }
    }


    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_STATE_CHANGED is registered in onStart, so that is the only case
            // handled.
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Reads the current state from the adapter rather than from the intent's
                    // extras.
                    int state = mBluetoothAdapter.getState();
                    if (state == BluetoothAdapter.STATE_ON) {
                        // 耳机刚开启 系统需要时间检测耳机连接情况
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkBonded();
                            }
                        }, 500);

                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // Turning Bluetooth off returns to the ready view, drops any queued poll
                        // and resets the count. The next STATE_ON then gets a fresh 15 attempts.
                        updateState(STATE_READY);

                        // 重置
                        myHandler.removeCallbacks(checkLinkRunnable);
                        mCheckLinkCount = 0;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Lowered here to mirror onCreate, which raises it before super.onCreate.
        forceInvisible = false;
        super.onDestroy();
        mVideoView.stopPlayback();
        System.gc();

        // Passing null drops every pending runnable and message on this Handler, including queued
        // polls, the delayed SCO connect and the delayed checkBonded.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected boolean isHomePage(){
        return false;
    }

}

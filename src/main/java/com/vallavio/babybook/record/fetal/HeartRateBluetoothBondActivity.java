/*
 * Guides the user through pairing a device in the system Bluetooth settings, then waits for it to
 * connect. onCreate builds the view with a looping hint video and registers a receiver that leaves
 * for the open-Bluetooth screen when the adapter turns off. With RE_BOND set, it opens the
 * settings screen at once. When settings returns and Bluetooth is on or turning on,
 * checkLinkRunnable polls on the main-thread handler every 2 s, up to 15 times. Once a headset
 * link is seen, a TaiYuYiNameCheck listener routes either to an SCO connection and the recording
 * screen, or to the open screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.AboutTaiYuYiActivity;
import com.vallavio.babybook.record.utils.BluetoothUtils;

/**
 * @Description 胎语仪通过系统蓝牙设置连接
 */

public class HeartRateBluetoothBondActivity extends BaseActivity {
    private final String TAG = "HeartRateBluetoothBondActivity";
    private VideoView mVideoView;
    private ImageView mMaskView;
    private Button mGotoBondButton;
    /**
     * Created during field initialisation on the main thread, so every posted runnable runs there;
     * onDestroy removes all of its pending callbacks.
     */
    private final Handler myHandler = new Handler();
    private LinearLayout mLinkingLayout;
    /**
     * Counts polls made by checkLinkRunnable; it is never reset, so a later return from settings
     * continues from the earlier count.
     */
    private int mCheckLinkCount = 0;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothReceiver mBluetoothReceiver;//蓝牙广播
    //进入系统蓝牙设置界面请求码
    private final int SYS_BLUETOOTH_SETTING_CODE = 100;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "配对胎语仪", null);
        topBanner.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setRightTextColor(getResources().getColor(R.color.color_fe95a6));
        topBanner.setRight(null, "关于胎语仪    ", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toActivity(HeartRateBluetoothBondActivity.this,
                        new Intent(HeartRateBluetoothBondActivity.this, AboutTaiYuYiActivity.class));
            }
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        forceInvisible = true;
        super.onCreate(savedInstanceState);
        initView();
        initListener();
        // initView must run before initListener, because the listeners attach to views found in
        // initView.
        initData();

        //RE_BOND时直接显示系统蓝牙连接设置界面
        if (getIntent().getBooleanExtra("RE_BOND", false)) {
            JumpUtils.toActivityForResult(this, new Intent("android.settings.BLUETOOTH_SETTINGS"), SYS_BLUETOOTH_SETTING_CODE);
        }
    }

    private void initData() {
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        mBluetoothReceiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The filter holds only ACTION_STATE_CHANGED, so the receiver's switch sees just that
        // action; onDestroy unregisters it.
        registerReceiver(mBluetoothReceiver, filter);
    }

    private void initView() {
        View view = View.inflate(this, R.layout.activity_fetal_bond, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(view);
        mGotoBondButton = (Button) findViewById(R.id.btn_goto_bond);
        mLinkingLayout = (LinearLayout) findViewById(R.id.ll_bluetooth_linking);
        mMaskView = (ImageView) findViewById(R.id.iv_bluetooth_bond_mask);
        mVideoView = (VideoView) findViewById(R.id.vv_bluetooth_bond_hint);
        // The android.resource URI addresses the raw hint video by package name and resource id.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.bluetooth_bond_hint);
        mVideoView.setVideoURI(uri);
    }

    private void initListener() {
        mGotoBondButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到手机系统蓝牙界面
                Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
                JumpUtils.toActivityForResult(HeartRateBluetoothBondActivity.this, intent, SYS_BLUETOOTH_SETTING_CODE);
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                //视频开始播放前将后台音频暂停
                if (MusicPlayerService.musicPlayerService != null) {
                    MusicPlayerService.musicPlayerService.pause();
                }
                mp.setLooping(true);
                mp.start();
                // The mask image covers the video until playback has actually started.
                mMaskView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is paused on stop and restarted in onRestart, so the video resumes when the
        // user comes back from settings.
        if (mVideoView.canPause()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mVideoView.start();
    }

    /**
     * 等待连接胎语仪
     */
    private void waitLinkTyy() {
        // post runs the first check on the next pass of the main loop rather than after the 2 s
        // poll interval.
        myHandler.post(checkLinkRunnable);
    }

    private class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    //蓝牙正在关闭时跳转到打开蓝牙界面
                    if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
                        Intent intent1 = new Intent(HeartRateBluetoothBondActivity.this, HeartRateBluetoothOpenActivity.class);
                        JumpUtils.toActivity(HeartRateBluetoothBondActivity.this, intent1);
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SYS_BLUETOOTH_SETTING_CODE) {
            LogUtils.e(TAG, "从系统蓝牙界面跳转回来");
            //蓝牙已打开或正在打开时检测连接胎语仪
            if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
                waitLinkTyy();
                mGotoBondButton.setVisibility(View.GONE);
                mLinkingLayout.setVisibility(View.VISIBLE);
            }

            // When Bluetooth is off or turning off, the user is sent to the screen that turns
            // Bluetooth on, and this screen closes.
            if (mBluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF || mBluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
                JumpUtils.toActivity(this, new Intent(this, HeartRateBluetoothOpenActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        forceInvisible = false;
        super.onDestroy();
        mVideoView.stopPlayback();
        System.gc();
        // This clears pending polls and any delayed connectSco run, so neither fires after the
        // activity is destroyed.
        myHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mBluetoothReceiver);
    }

    //轮询检测蓝牙连接任务
    private final Runnable checkLinkRunnable = new Runnable() {

        @Override
        public void run() {
            mCheckLinkCount++;
            LogUtils.e(TAG, "第" + mCheckLinkCount + "次检测连接");
            // Once a headset is linked, polling stops, and from then on only the TaiYuYiNameCheck
            // callbacks decide the next screen.
            if (BluetoothUtils.checkHeadsetLinked()) {
                new TaiYuYiNameCheck().setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
                    @Override
                    public void onTaiYuYiRight(BluetoothDevice device) {
                        // Built with the application context, so the helper's SCO receiver is
                        // registered on that context rather than on this activity.
                        final BluetoothLinkHelper helper = new BluetoothLinkHelper(getApplicationContext());
                        helper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(HeartRateBluetoothBondActivity.this, HeartRateRecordActivity.class);
                                //标记当前的模式为胎语仪模式
                                intent.putExtra("bluetooth_type", true);
                                JumpUtils.toActivity(HeartRateBluetoothBondActivity.this, intent);
                                finish();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        // connectSco runs 2.5 s after the check succeeds; because it is posted on
                        // myHandler, onDestroy cancels it if the activity closes first.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helper.connectSco();
                            }
                        }, 2500);
                    }

                    @Override
                    public void onTaiYuYiFault() {
                        LogUtils.e(TAG, "蓝牙胎语仪连接失败");
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        JumpUtils.startActivity(HeartRateBluetoothBondActivity.this, HeartRateBluetoothOpenActivity.class, bundle);
                        finish();
                    }
                });

            } else {
                // Check 1 runs at once and checks 2 to 14 reschedule every 2 s. If no link has
                // appeared, check 15, about 28 s after the first, opens the failure screen.
                if (mCheckLinkCount < 15) {
                    myHandler.postDelayed(this, 2000);
                } else {
                    LogUtils.e(TAG, "蓝牙胎语仪连接失败");
                    JumpUtils.startActivity(HeartRateBluetoothBondActivity.this, HeartRateBondFailureActivity.class, null);
                    finish();
                }
            }
        }
    };
}

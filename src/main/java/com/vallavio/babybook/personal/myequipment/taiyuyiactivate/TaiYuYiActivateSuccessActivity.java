/*
 * Shows the screen that follows a successful device activation: a bundled raw video with a cover
 * image, and a measure button that leads to the next heart-rate screen. Tapping the cover plays
 * the video and completion hides it again, while onPause and onResume save and restore the
 * playback position through mPositionWhenPaused. The measure button stops playback and picks the
 * next screen from Env.tyyType; for type 2 it walks the Bluetooth state in chooseBluetoothLink,
 * finishing this activity whenever it launches another.
 */
package com.vallavio.babybook.personal.myequipment.taiyuyiactivate;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.VideoView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.record.fetal.BluetoothLinkHelper;
import com.vallavio.babybook.record.fetal.HeartRateBluetoothBondActivity;
import com.vallavio.babybook.record.fetal.HeartRateBluetoothOpenActivity;
import com.vallavio.babybook.record.fetal.HeartRateChooseActivity;
import com.vallavio.babybook.record.fetal.HeartRateHomeActivity;
import com.vallavio.babybook.record.fetal.HeartRateRecordActivity;
import com.vallavio.babybook.record.fetal.TaiYuYiNameCheck;
import com.vallavio.babybook.record.utils.BluetoothUtils;

public class TaiYuYiActivateSuccessActivity extends BaseActivity implements View.OnClickListener {

    private Button measureBtn;
    private VideoView mVideoView;
    private ImageView mVideoCoverIv;
    /**
     * Playback position in milliseconds saved by onPause, with -1 marking a finished video so
     * onResume does not restart it; because it starts at 0, the first onResume seeks to 0 and
     * starts playback.
     */
    private int mPositionWhenPaused = 0;

    /**
     * 自定义标题栏
     *
     * @param topBanner
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "激活胎语仪", null);
        topBanner.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        measureBtn.setOnClickListener(this);
        mVideoCoverIv.setOnClickListener(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Setting -1 makes onPause keep the value instead of overwriting it with the
                // current position, and onResume then skips restarting; a replay started from the
                // cover leaves it at -1, so a later resume does not restart that replay either.
                mPositionWhenPaused = -1;
                mVideoView.setVisibility(View.GONE);
                mVideoCoverIv.setVisibility(View.VISIBLE);
            }
        });
    }
    private void initView() {
        // The layout is inflated into the base activity's contentLL container, and the views below
        // are looked up only after addView, since findViewById searches the activity's view tree.
        View view = View.inflate(this, R.layout.activity_tyy_activated, null);
        ViewGroup container = (ViewGroup) findViewById(R.id.contentLL);
        container.addView(view);
        mVideoView = (VideoView) findViewById(R.id.heart_rate_vedio);
        android.widget.MediaController mediacontroller = new android.widget.MediaController(
                this);
        mVideoView.setMediaController(mediacontroller);
        // The video is read from the app's own raw resource through an android.resource URI built
        // from the package name and the resource id.
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName()
                + "/" + R.raw.tyy_video));
        measureBtn = (Button) findViewById(R.id.btn_measure);
        mVideoCoverIv = (ImageView) findViewById(R.id.tyy_activate_success_image);
    }

    @Override
    protected void onPause() {
        if (mPositionWhenPaused != -1) {
            // The position is read before stopPlayback, which releases the player.
            mPositionWhenPaused = mVideoView.getCurrentPosition();
        }
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
        super.onPause();
    }

    // 播放视频
    @Override
    public void onResume() {
        // Any non-negative saved position, including the initial 0, resumes playback from that
        // point; -1 leaves the video stopped.
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mVideoView.start();
            mVideoView.requestFocus();
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_measure:
                if (mVideoView.isPlaying()) {
                    mVideoView.stopPlayback();
                }
                // Types 0 and 3 open the choose screen, 1 the heart-rate home and 2 the Bluetooth
                // check; any other value only stops the video and stays on this screen.
                switch (Env.tyyType) {
                    case 0:
                    case 3:
                        intent = new Intent(this, HeartRateChooseActivity.class);
                        JumpUtils.toActivity(this, intent);
                        TaiYuYiActivateSuccessActivity.this.finish();
                        break;
                    case 1:
                        intent = new Intent(this, HeartRateHomeActivity.class);
                        JumpUtils.toActivity(this, intent);
                        TaiYuYiActivateSuccessActivity.this.finish();
                        break;
                    case 2:
                        chooseBluetoothLink();
                        break;
                }
                break;
            case R.id.tyy_activate_success_image:
                mVideoCoverIv.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                mVideoView.start();
                mVideoView.requestFocus();
                break;
        }
    }

    private void chooseBluetoothLink() {
        Intent intent;
        // With no default adapter, which getDefaultAdapter reports as null on devices without
        // Bluetooth, none of the branches run and this screen stays open.
        BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothLinkHelper bluetoothLinkHelper = new BluetoothLinkHelper(getApplicationContext());
        //如果蓝牙可用
        if (mAdapter != null) {
            // The same open-Bluetooth intent serves both the disabled case and the bonded "ICNL"
            // case below.
            intent = new Intent(this, HeartRateBluetoothOpenActivity.class);
            //判断蓝牙是否打开
            if (!mAdapter.isEnabled()) {
                JumpUtils.toActivity(this, intent);
                finish();
            } else if (BluetoothUtils.checkHeadsetLinked()) {//如果已连接耳机类蓝牙设备
                new TaiYuYiNameCheck().setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
                    @Override
                    public void onTaiYuYiRight(BluetoothDevice device) {
                        // On SCO success the record screen opens with bluetooth_type set to true;
                        // onFail is empty, so a failed link leaves the user on this screen.
                        bluetoothLinkHelper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
                            @Override
                            public void onSuccess() {
                                Intent intent = new Intent(TaiYuYiActivateSuccessActivity.this, HeartRateRecordActivity.class);
                                intent.putExtra("bluetooth_type", true);
                                JumpUtils.toActivity(TaiYuYiActivateSuccessActivity.this, intent);
                                finish();
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                        bluetoothLinkHelper.connectSco();
                    }

                    @Override
                    public void onTaiYuYiFault() {
                        // A headset that fails the name check falls back to the choose screen.
                        JumpUtils.toActivity(TaiYuYiActivateSuccessActivity.this, new Intent(TaiYuYiActivateSuccessActivity.this, HeartRateChooseActivity.class));
                        finish();
                    }
                });
                //如果传入名字的设备已经配对
            } else if (BluetoothUtils.checkBonded("ICNL")) {
                JumpUtils.toActivity(this, intent);
                finish();
            } else {//否则未配对
                JumpUtils.toActivity(this, new Intent(this, HeartRateBluetoothBondActivity.class));
                finish();
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

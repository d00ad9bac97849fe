/*
 * Lets the user choose between a wired and a Bluetooth device and sends them to the next screen
 * according to the current Bluetooth state. A wired choice opens HeartRateHomeActivity. A
 * Bluetooth choice checks the adapter, any connected headset and any bond, then opens the
 * Bluetooth-open or bond screen. If TaiYuYiNameCheck accepts the connected headset instead,
 * BluetoothLinkHelper opens an SCO link and HeartRateRecordActivity follows on success.
 * AudioReceiver, registered in initListener and unregistered in onDestroy, applies the same flow
 * to headset plugs and Bluetooth connection changes, so connecting a device while this screen is
 * open also moves things on.
 */
package com.vallavio.babybook.record.fetal;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.record.utils.BluetoothUtils;

public class HeartRateChooseActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "HeartRateChooseActivity";
	
	private ImageView mWiredLinkButton;
	private ImageView mBluetoothLinkButton;
	private AudioReceiver mAudioReceiver;
	private BluetoothLinkHelper bluetoothLinkHelper;
	
	/**
	 * Set in onCreate so that HeartRateHomeActivity can finish this screen and reset the field to
	 * null when a wired headset is plugged in.
	 */
	public static Activity mInstance;
	
	@Override
	protected boolean isHomePage() {
		return false;
	}
	
	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		topBanner.setCentre(null, "胎语记录", null);
		topBanner.setLeft(null, "", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs so the base class already sees true during creation;
		// onDestroy clears it again before super.onDestroy.
		forceInvisible = true;
		super.onCreate(savedInstanceState);
		mInstance = this;
		initView();
		initListener();
		// Built from the application context, not the activity, after the receiver has been
		// registered in initListener.
		this.bluetoothLinkHelper = new BluetoothLinkHelper(this.getApplicationContext());
		
	}
	
	private void initView() {
		View view = View.inflate(this, R.layout.activity_fetal_choose, null);
		((ViewGroup) findViewById(R.id.contentLL)).addView(view);
		// The buttons are looked up on the activity only after the inflated layout has been added
		// to contentLL, because findViewById searches the attached view hierarchy.
		mWiredLinkButton = (ImageView) findViewById(R.id.iv_wired_link);
		mBluetoothLinkButton = (ImageView) findViewById(R.id.iv_bluetooth_link);
	}
	
	private void initListener() {
		mWiredLinkButton.setOnClickListener(this);
		mBluetoothLinkButton.setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
		mAudioReceiver = new AudioReceiver();
		// Registering for the headset-plug broadcast, which is sticky, delivers the current plug
		// state straight away, so a headset that is already plugged in can trigger AudioReceiver
		// at once.
		registerReceiver(mAudioReceiver, filter);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Every time the screen returns to the foreground, any SCO link held by the helper is
		// dropped, so a later connectSco from this screen starts from a disconnected state.
		this.bluetoothLinkHelper.disconnectSco();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bluetooth_link:
			LogUtils.e(TAG, "用户选择--蓝牙胎语仪");
			chooseBluetoothLink();
			break;
		case R.id.iv_wired_link:
			LogUtils.e(TAG, "用户选择--有线胎语仪");
			chooseWiredLink();
			break;
		}
	}
	
	/*选择了有线*/
	private void chooseWiredLink() {
		JumpUtils.startActivity(this, HeartRateHomeActivity.class, null);
	}
	
	/*选择了蓝牙*/
	private void chooseBluetoothLink() {
		// Without an adapter the method only logs; the other three cases are a disabled adapter, a
		// connected headset, or no headset, split further by bond.
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if(bluetoothAdapter == null) {
			LogUtils.e(TAG, "蓝牙模块获取失败");
		} else {
			// 连接蓝牙设备界面的intent
			Intent intent = new Intent(HeartRateChooseActivity.this,
					HeartRateBluetoothOpenActivity.class);
			// A disabled adapter goes to HeartRateBluetoothOpenActivity, and this screen stays in
			// the back stack.
			if(!bluetoothAdapter.isEnabled()) {
				LogUtils.e(TAG, "蓝牙已关闭");
				JumpUtils.toActivity(this, intent);
			}else if(BluetoothUtils.checkHeadsetLinked()) {
				LogUtils.e(TAG, "已连接上蓝牙音频设备");
				// The name check is asynchronous: one of the two callbacks runs later, once the
				// headset profile proxy connects.
				TaiYuYiNameCheck taiYuYiNameCheck = new TaiYuYiNameCheck();
				taiYuYiNameCheck.setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
					
					@Override
					public void onTaiYuYiRight(BluetoothDevice bluetoothDevice) {
						// The listener is installed before connectSco so that the SCO result
						// reaches this screen's callbacks.
						bluetoothLinkHelper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
							
							@Override
							public void onSuccess() {
								Intent intent = new Intent(HeartRateChooseActivity.this, HeartRateRecordActivity.class);
								intent.putExtra("bluetooth_type", true);
								JumpUtils.toActivity(HeartRateChooseActivity.this, intent);
								// Finishing after the jump means Back from the record screen does
								// not return here.
								HeartRateChooseActivity.this.finish();
							}
							
							@Override
							public void onFail() {
								
							}
						});
						bluetoothLinkHelper.connectSco();
					}
					
					@Override
					public void onTaiYuYiFault() {
						LogUtils.e(TAG, "连接到的不是蓝牙胎语仪");
						Intent intent = new Intent(HeartRateChooseActivity.this,
								HeartRateBluetoothBondActivity.class);
						JumpUtils.toActivity(HeartRateChooseActivity.this, intent);
						HeartRateChooseActivity.this.finish();
					}
				});
			}else {
				LogUtils.e(TAG, "未连接上268A");
				// Reached with Bluetooth on but no headset connected; a bonded "ICNL" device
				// reuses the Bluetooth-open intent and keeps this screen open, while an unbonded
				// one goes to the bond screen and closes it.
				if(BluetoothUtils.checkBonded("ICNL")) {
					LogUtils.e(TAG, "已配对了蓝牙胎语仪");
					JumpUtils.toActivity(this, intent);
				}else {
					// 重新定义intent
					LogUtils.e(TAG, "未配对蓝牙胎语仪");
					intent = new Intent(HeartRateChooseActivity.this,
							HeartRateBluetoothBondActivity.class);
					JumpUtils.toActivity(this, intent);
					finish();
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "选择胎语仪类型页");
	}
	
	@Override
	protected void onDestroy() {
		forceInvisible = false;
		super.onDestroy();
		// Pairs with the registerReceiver call in initListener.
		unregisterReceiver(mAudioReceiver);
	}
	
	private class AudioReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				// The plug state is 1 when plugged and 0 when unplugged; -1 is the fallback when
				// the extra is missing.
				int state = intent.getIntExtra("state", -1);
				// For example, state 1 with Env.tyyType 1 opens the wired home screen, while state
				// 1 with tyyType 2 or 3, or any state 0, does nothing.
				if(state == 1 && Env.tyyType != 3 &&
						Env.tyyType != 2)
					JumpUtils.startActivity(HeartRateChooseActivity.this, HeartRateHomeActivity.class, null);
			} else if(intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)){
				// Every connection-state change re-checks whether a headset is connected rather
				// than reading the broadcast's own extras.
				if(BluetoothUtils.checkHeadsetLinked()) {
					Log.e(TAG, "蓝牙耳机已连接，Env.tyyType：" + Env.tyyType);
					TaiYuYiNameCheck taiYuYiNameCheck = new TaiYuYiNameCheck();
					taiYuYiNameCheck.setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
						@Override
						public void onTaiYuYiRight(final BluetoothDevice bluetoothDevice) {
							// 延迟后再建立SCO连接
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
									// Runs 2500 ms after the name check succeeds, on the thread
									// that created the Handler; it then follows the same SCO flow
									// as a button click.
									bluetoothLinkHelper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
										@Override
										public void onSuccess() {
											Intent intent = new Intent(HeartRateChooseActivity.this, HeartRateRecordActivity.class);
											intent.putExtra("bluetooth_type", true);
											JumpUtils.toActivity(HeartRateChooseActivity.this, intent);
											HeartRateChooseActivity.this.finish();
										}
										
										@Override
										public void onFail() {
										}
									});
									bluetoothLinkHelper.connectSco();
								}
							}, 2500);
						}
						
						// A headset whose name does not match is ignored here, whereas the click
						// path sends the user to the bond screen.
						@Override
						public void onTaiYuYiFault() {
						}
					});
				} else {
					// A disconnect is only logged; the screen stays where it is.
					Log.e(TAG, "蓝牙耳机已断开，Env.tyyType：" + Env.tyyType);
				}
			}
		}
	}
	
	
}

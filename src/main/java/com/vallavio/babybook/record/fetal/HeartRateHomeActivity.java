/*
 * Shows the wired-device screen and waits for a wired headset to be plugged in, then opens
 * HeartRateRecordActivity and closes itself. The top banner's right button opens
 * AboutTaiYuYiActivity. AudioReceiver is registered in initView and unregistered in onDestroy, and
 * it listens only for ACTION_HEADSET_PLUG. On a plug it also finishes HeartRateChooseActivity
 * through that class's static mInstance, so Back from the record screen skips both selection
 * screens.
 */
package com.vallavio.babybook.record.fetal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.myequipment.taiyuyiactivate.AboutTaiYuYiActivity;

public class HeartRateHomeActivity extends BaseActivity {
	
	private final static int MSG_SMART_KEY_PLAGED = 1;

	private AudioReceiver receiver;
	private Button btn_what;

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
		
		topBanner.setRightTextColor(getResources().getColor(R.color.color_fe95a6));
		topBanner.setRight(null, "关于胎语仪    ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HeartRateHomeActivity.this,
						AboutTaiYuYiActivity.class);
				JumpUtils.toActivity(HeartRateHomeActivity.this, intent);
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Same ordering as the choose screen: set before super.onCreate and cleared before
		// super.onDestroy.
		forceInvisible = true;
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		View view = View.inflate(this, R.layout.fetal_language, null);
		((ViewGroup) findViewById(R.id.contentLL)).addView(view);

		receiver = new AudioReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
		// Because the headset-plug broadcast is sticky, a headset already plugged in when this
		// screen opens produces state 1 immediately, and the screen jumps straight to recording.
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "有线胎语仪连接页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	protected void onDestroy() {
		forceInvisible = false;
		super.onDestroy();
		// Pairs with the registration in initView.
		unregisterReceiver(receiver);
	}

	private class AudioReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
				int state = intent.getIntExtra("state", -1);
				// Only a plug (state 1) acts; an unplug (0) or a missing extra (-1) leaves the
				// screen as it is.
				if (state == 1) {
					// The check guards against the choose screen never having been created or
					// already being cleared; resetting to null stops a second plug event from
					// finishing it twice.
					if(HeartRateChooseActivity.mInstance != null) {
						HeartRateChooseActivity.mInstance.finish();
						HeartRateChooseActivity.mInstance = null;
					}
					// Unlike the Bluetooth path, no bluetooth_type extra is put on this intent.
					JumpUtils.toActivity(HeartRateHomeActivity.this, new Intent(HeartRateHomeActivity.this, HeartRateRecordActivity.class));
					HeartRateHomeActivity.this.finish();
				}
			}
		}
	}

}

/*
 * Lets the user choose between recording weight with a Bluetooth scale or by hand. The scale
 * choice first checks the Android version and the BLE system feature; if either is missing, a
 * dialog offers manual recording instead. Otherwise it stores that the last record was made by
 * machine, then opens the scale screen when the scale is activated, or the serial number entry
 * screen when it is not. The manual choice stores the opposite flag and opens the manual screen.
 * Every path that navigates away also finishes this activity, so pressing back does not return
 * here.
 */
package com.vallavio.babybook.record.weight;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialog;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.personal.myequipment.weightscaleactivate.WeightScaleSerialNumEnterActivity;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.EquipmentConfig;

public class WeightChoiceActivity extends BaseActivity implements
		View.OnClickListener {

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		topBannerView.setCentre(null, "体重记录", null);
		topBannerView.setLeft(null, "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View contentview = View
				.inflate(this, R.layout.activity_weight_choice, null);
		((ViewGroup) findViewById(R.id.contentLL)).addView(contentview);

		TextView mChoiceBalanceTv = (TextView) findViewById(R.id.choice_balance);
		TextView mRecordByHandTv = (TextView) findViewById(R.id.record_by_hand);

		mChoiceBalanceTv.setOnClickListener(this);
		mRecordByHandTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choice_balance:

			Log.e("api version:", Build.VERSION.SDK_INT + "");
			// 体重秤需要低功耗蓝牙（API 18 及以上）
			if (Build.VERSION.SDK_INT < 18
					|| !getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_BLUETOOTH_LE)) {

				// onSure opens the manual screen and closes this chooser; onCancle does nothing,
				// so the user stays here and can pick again.
				CustomDialogListener listener = new CustomDialogListener() {
					@Override
					public void onSure() {
						Intent intent = new Intent(WeightChoiceActivity.this,
								WeightManualActivity.class);
						JumpUtils.toActivity(WeightChoiceActivity.this, intent);
						finish();
					}

					@Override
					public void onCancle() {

					}
				};
				CustomDialog dialog = new CustomDialog(this, "手机设备不满足系统要求",
						"", listener);
				dialog.setSureText("手动记录");
				dialog.show();
			} else {
				boolean activate = EquipmentConfig
						.getBalanceActivate(WeightChoiceActivity.this);
				Intent intent;
				// The machine flag is saved before activation is known, so it is true even when
				// the user is sent to serial number entry.
				RecordConfig.saveLastMachineRecord(this, true);
				if (activate) {
					Log.e("record by machine", "is Activate" + activate + "");
					intent = new Intent(this, WeightMachineActivity.class);
					JumpUtils.toActivity(this, intent);
				} else {
					Log.e("record by machine", "is Activate" + activate + "");
					intent = new Intent(this,
							WeightScaleSerialNumEnterActivity.class);
					JumpUtils.toActivity(this, intent);
				}
				// Finishing after either jump removes this chooser from the back stack.
				finish();
			}

			break;
		case R.id.record_by_hand:
			// Storing false makes the manual choice the remembered last way of recording.
			RecordConfig.saveLastMachineRecord(this, false);
			JumpUtils.toWeightManualActivity(this, null);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
}

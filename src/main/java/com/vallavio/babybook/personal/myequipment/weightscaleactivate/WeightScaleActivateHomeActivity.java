/*
 * Entry screen for scale weight recording that offers two paths and finishes itself on either one.
 * Activating a scale opens WeightScaleSerialNumEnterActivity; recording by hand opens the manual
 * weight screen and stores false as the last machine-record flag. The banner's right action opens
 * AboutWeightScaleActivity without finishing this screen.
 */
package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.record.RecordConfig;

public class WeightScaleActivateHomeActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_savebyhand, btn_activated;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		topBanner.setCentre(null, "体重记录", null);
		topBanner.setLeft(null, "", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
		topBanner.setRightTextColor(getResources().getColor(R.color.color_fe95a6));
		topBanner.setRight(null, "关于安全秤    ", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.toActivity(WeightScaleActivateHomeActivity.this, new Intent(WeightScaleActivateHomeActivity.this, AboutWeightScaleActivity.class));
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
	}

	private void initView() {
		View contentView = View.inflate(this, R.layout.activity_weight_scale_activate_home, null);
		ViewGroup contentLinearLayout = (ViewGroup) findViewById(R.id.contentLL);
		contentLinearLayout.addView(contentView);
		btn_savebyhand = (Button) findViewById(R.id.btn_switch_hand2);
		btn_activated = (Button) findViewById(R.id.btn_weight_machine_activate);
	}

	private void initListener() {
		btn_activated.setOnClickListener(this);
		btn_savebyhand.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Both branches finish this screen, so going back from the next screen does not return
		// here.
		int i = view.getId();
		if (i == R.id.btn_weight_machine_activate) {
			JumpUtils.toActivity(WeightScaleActivateHomeActivity.this, new Intent(WeightScaleActivateHomeActivity.this,WeightScaleSerialNumEnterActivity.class));
			finish();
		} else if (i == R.id.btn_switch_hand2) {
			JumpUtils.toWeightManualActivity(WeightScaleActivateHomeActivity.this, null);
			// Stores false in RecordConfig's last-machine-record setting whenever manual entry is
			// chosen.
			RecordConfig.saveLastMachineRecord(this, false);
			finish();
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
}

/*
 * Shows whether two devices have been activated and sends taps to their pages. onCreate inflates
 * the page body into the base container and wires the listener. onResume rereads both activation
 * flags from EquipmentConfig each time the screen comes back. onClick logs an MFEventUtils event,
 * then opens the weight scale page, the TaiYuYi page or the record list.
 */
package com.vallavio.babybook.personal.myequipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.myequipment.weightscaleactivate.AboutWeightScaleActivity;
import com.vallavio.babybook.personal.myrecord.MyRecordActivity;
import com.vallavio.babybook.record.utils.EquipmentConfig;

/**
 * 我的设备
 */
public class EquipmentActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Row for the "体重秤" device: tapping it opens AboutWeightScaleActivity, and it is tinted
	 * color_55d9f5 once the balance flag is set.
	 */
	private LinearLayout equip_layout1;
	/**
	 * Row for the "胎语仪" device, tinted color_62dabf once the TYY flag is set.
	 */
	private LinearLayout equip_layout2;
	private TextView tv_if_activated;
	private TextView tv_baby_activated;
	private TextView mTvRecord;

	@Override
	protected void setTopBanner(TopBannerView banner) {
		if (banner != null) {
			banner.setLeft(null, "", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			banner.setCentre(null, "我的设备", null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Flags are read on every resume, not only in onCreate, so returning from another page
		// shows the new state. The code only ever switches a row to activated, so a row keeps that
		// look for the life of this activity.
		boolean balanceActivate = EquipmentConfig.getBalanceActivate(this);
		boolean tYYActivate = EquipmentConfig.getTYYActivate(this);
		if (tYYActivate) {
			tv_baby_activated.setText("已激活");
			equip_layout2.setBackgroundColor(getResources().getColor(R.color.color_62dabf));
		}
		if (balanceActivate) {
			tv_if_activated.setText("已激活");
			equip_layout1.setBackgroundColor(getResources().getColor(R.color.color_55d9f5));
		}

		// Paired with Mofang.onPause in onPause; this page is reported under the name "智能硬件".
		Mofang.onResume(this, "智能硬件");

	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	private void initListener() {
		equip_layout1.setOnClickListener(this);
		equip_layout2.setOnClickListener(this);

		mTvRecord.setOnClickListener(this);
	}

	private void initView() {
		View view = getLayoutInflater().inflate(R.layout.activity_my_equipment, null);
		ViewGroup llContent = (ViewGroup) findViewById(R.id.contentLL);
		// The lookups below use the activity's findViewById, which finds these ids only after the
		// inflated layout has been added to contentLL here.
		llContent.addView(view);

		tv_if_activated = (TextView) this.findViewById(R.id.tv_if_activate);
		tv_baby_activated = (TextView) this.findViewById(R.id.tv_if_activate2);
		equip_layout1 = (LinearLayout) this.findViewById(R.id.equip_layout1);
		equip_layout2 = (LinearLayout) this.findViewById(R.id.equip_layout2);
		mTvRecord = (TextView) findViewById(R.id.record_tv);
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.equip_layout1:
				MFEventUtils.myEqOpenEvent(EquipmentActivity.this, "体重秤");
				Intent intent = new Intent(this, AboutWeightScaleActivity.class);
				// Passes the boolean extra key_tag as true to the weight scale page.
				intent.putExtra("key_tag", true);
				startActivity(intent);
				break;
			case R.id.equip_layout2:
				MFEventUtils.myEqOpenEvent(EquipmentActivity.this, "胎语仪");
				JumpUtils.toAboutTaiYuYiActivity(this);
				break;
			case R.id.record_tv:
				MFEventUtils.recordEnterEvent(EquipmentActivity.this, "我的记录");
				JumpUtils.startActivity(this, MyRecordActivity.class, null);
				break;
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
}

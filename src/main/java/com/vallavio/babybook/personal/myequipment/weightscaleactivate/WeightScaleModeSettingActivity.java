/*
 * Lets the user choose between two scale modes, stored in EquipmentConfig as one boolean: true for
 * normal mode and false for baby-holding mode. onCreate reads the stored value and applies the
 * matching mode. setNormalMode and setBabyMode each highlight one label, show one check image and
 * write the value back. Tapping a row acts only when it changes the stored mode, and it shows a
 * toast first.
 */
package com.vallavio.babybook.personal.myequipment.weightscaleactivate;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.record.utils.EquipmentConfig;

/**
 * @Title: 安全秤 模式设置
 */
public class WeightScaleModeSettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout layout_mode1, layout_mode2;
	private ImageView iv_setmode1, iv_setmode2;
	private TextView tv_normal, tv_baby;

	@Override
	protected void setTopBanner(TopBannerView topBanner) {
		topBanner.setCentre(null, "安全秤模式", null);
		topBanner.setLeft(null, "", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		// Applying the stored mode also writes the same value back, so opening the screen leaves
		// the setting as it was.
		if (EquipmentConfig.getBalanceMode(this))//true,正常
			setNormalMode();
		else
			setBabyMode();

	}

	private void initListener() {
		layout_mode1.setOnClickListener(this);
		layout_mode2.setOnClickListener(this);
	}

	private void initView() {
		View contentView = View.inflate(this, R.layout.activity_weight_scale_mode, null);
		ViewGroup contentLinearLayout = (ViewGroup) findViewById(R.id.contentLL);
		contentLinearLayout.addView(contentView);

		layout_mode1 = (RelativeLayout) findViewById(R.id.balance_mode1);
		layout_mode2 = (RelativeLayout) findViewById(R.id.balance_mode2);
		iv_setmode1 = (ImageView) findViewById(R.id.iv_setmode1);
		iv_setmode2 = (ImageView) findViewById(R.id.iv_setmode2);
		// textView3 is the normal-mode label and tv_text is the baby-mode label, as shown by how
		// setNormalMode and setBabyMode color them.
		tv_normal = (TextView) findViewById(R.id.textView3);
		tv_baby = (TextView) findViewById(R.id.tv_text);

	}

	private void setBabyMode() {
		tv_baby.setTextColor(getResources().getColor(R.color.color_ff808b));
		tv_normal.setTextColor(Color.BLACK);
		// The choice is saved immediately; there is no separate save step, so leaving the screen
		// keeps the last choice.
		EquipmentConfig.setBalanceMode(this, false);
		iv_setmode2.setVisibility(View.VISIBLE);
		iv_setmode1.setVisibility(View.GONE);
	}

	private void setNormalMode() {
		tv_normal.setTextColor(getResources().getColor(R.color.color_ff808b));
		tv_baby.setTextColor(Color.BLACK);
		EquipmentConfig.setBalanceMode(this, true);
		iv_setmode1.setVisibility(View.VISIBLE);
		iv_setmode2.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.balance_mode1:
				Log.e("Set Mode Activity", "普通模式");
				// Switches only when the stored mode is baby mode, so tapping the row that is
				// already selected does nothing; the baby-mode case below works the same way in
				// reverse.
				if (!EquipmentConfig.getBalanceMode(this)) {
					Toast.makeText(this, "选择了普通模式", Toast.LENGTH_SHORT).show();
					setNormalMode();
				}
				break;
			case R.id.balance_mode2:
				if (EquipmentConfig.getBalanceMode(this)) {
					Toast.makeText(this, "选择了抱婴模式", Toast.LENGTH_SHORT).show();
					setBabyMode();
				}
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

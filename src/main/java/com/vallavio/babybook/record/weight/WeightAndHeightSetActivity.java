/*
 * Collects the mother's height and, when a pregnancy stage title is passed in, her pre-pregnancy
 * weight, before a weight record is saved. onCreate reads the current weight and stage title from
 * the launching intent and the stored height, then builds the views. Tapping the height or weight
 * text opens a picker activity for a result, and onActivityResult writes the returned value back
 * into that text with its unit. The start button checks the texts, stores the height (and, in
 * stage 2, the pre-pregnancy weight) through RecordConfig, then calls WeightUtil.saveWeightRecord
 * and closes only on success.
 */
package com.vallavio.babybook.record.weight;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.WeightUtil;

public class WeightAndHeightSetActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Request codes tell onActivityResult which picker returned, so the value goes into the
	 * matching text view.
	 */
	private static final int REQ_HEIGHT_RECORD = 0;
	private static final int REQ_WEIGHT_RECORD = 1;
	private TextView mPregnantHeightTv;
	private TextView mPregnantWeightTv;
	private Button mStartBtn;
	private String mStageTitle;// 怀孕阶段提示文字标题
	private String mCurrWeight;// 当前体重
	/**
	 * 0 means no height has been stored yet; initView then shows 160 as the default.
	 */
	private float mPreHeight;// 历史记录的怀孕期间身高

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "补充资料");
	};

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	};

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
		// initData must run first because initView reads mPreHeight, mStageTitle and mCurrWeight,
		// and initListener needs the views that initView assigns.
		initData();
		initView();
		initListener();
	}

	/** 初始化变量数据 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			mCurrWeight = intent.getStringExtra("key_string");
			mStageTitle = intent.getStringExtra("key_title");
		}

		mPreHeight = RecordConfig.getPregnancyHeight(this);

	}

	/** 初始化布局 */
	private void initView() {
		View contentview = View.inflate(this,
				R.layout.activity_weight_height_record, null);
		((ViewGroup) findViewById(R.id.contentLL)).addView(contentview);

		TextView tipTv = (TextView) findViewById(R.id.tv_tip);
		TextView stageTv = (TextView) findViewById(R.id.tv_pregnant_stage);
		mPregnantHeightTv = (TextView) findViewById(R.id.tv_pregnant_height);
		// The text always carries a "cm" suffix, which the click handler and the save step strip
		// again; for example, a stored 165.5f shows as "165.5cm" and is read back as "165.5".
		mPregnantHeightTv.setText(String.valueOf(mPreHeight == 0f ? "160"
				: mPreHeight) + "cm");
		mPregnantWeightTv = (TextView) findViewById(R.id.tv_pregnant_weight);
		TextView currWeightTv = (TextView) findViewById(R.id.tv_curr_weight);
		mStartBtn = (Button) findViewById(R.id.btn_start);
		// A non-null stage title switches to the pregnancy layout, which shows the stage line and
		// the pre-pregnancy weight field; otherwise both are hidden and only height is asked for.
		if (mStageTitle != null) {
			stageTv.setVisibility(View.VISIBLE);
			mPregnantWeightTv.setVisibility(View.VISIBLE);
			stageTv.setText(Html.fromHtml("目前您已怀孕<font "
					+ "color='#ff808b' font-size:'18px'>"
					+ mStageTitle.replace("怀孕", "第")
					+ "<font color='#ff808b' font-size:'18px'>"));
			tipTv.setText("记录身高和孕前体重后，快乐妈咪才能判断你的孕期体重是否标准哦！");
		} else {
			stageTv.setVisibility(View.GONE);
			mPregnantWeightTv.setVisibility(View.GONE);
			tipTv.setText("记录身高后，快乐妈咪才能更好地判断你的体重是否标准哦！\n");
		}
		currWeightTv.setText(mCurrWeight + "kg");
	}

	private void initListener() {
		mPregnantHeightTv.setOnClickListener(this);
		mPregnantWeightTv.setOnClickListener(this);
		mStartBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pregnant_height:
			// 孕期身高
			Intent heightIntent = new Intent(this, HeightRecordActivity.class);
			// The picker gets the displayed value without its unit as its starting default.
			heightIntent.putExtra("height_default", mPregnantHeightTv.getText()
					.toString().replaceAll("cm", ""));
			JumpUtils.toActivityForResult(this, heightIntent, REQ_HEIGHT_RECORD);
			break;
		case R.id.tv_pregnant_weight:
			// 孕前体重
			Intent weightIntent = new Intent(this, WeightRecordActivity.class);
			weightIntent.putExtra("weight_default", mPregnantWeightTv.getText()
					.toString().replaceAll("kg", ""));
			JumpUtils.toActivityForResult(this, weightIntent,
					REQ_WEIGHT_RECORD);
			break;
		case R.id.btn_start:
			// 开始记录
			saveDaraToServer();
			break;
		default:
			break;
		}

	}

	/** 将数据上传到服务器 */
	private void saveDaraToServer() {
		// 检查身高是否为空
		String height = mPregnantHeightTv.getText().toString()
				.replaceAll("cm", "");
		// Height is checked only after "cm" is removed; because initView always fills the text,
		// this fails only if the picker returned a blank value.
		if (StringUtils.isEmpty(height)) {
			ToastUtils.show(this, "亲，身高不能为空哦!");
			return;
		}

		// 检查孕前体重是否为空（阶段 2 为孕期）
		if (StageHelper.getStageById(Env.lemmaId) == 2) {
			String weightPre = mPregnantWeightTv.getText().toString()
					.replaceAll("kg", "");
			if (StringUtils.isEmpty(weightPre)) {
				ToastUtils.show(this, "亲，孕前体重不能为空哦!");
				return;
			}
			// Float.valueOf throws NumberFormatException if the text is not a number once "kg" is
			// removed.
			RecordConfig.savePreWeight(this,
					Float.valueOf(mPregnantWeightTv.getText().toString()
							.replaceAll("kg", "")));
		}

		// Height is stored locally before the network call, so it is kept even if the upload
		// fails.
		RecordConfig.savePregnancyHeight(this, Float.valueOf(mPregnantHeightTv
				.getText().toString().replaceAll("cm", "").trim()));
		// On success the screen closes; on failure it stays open with a toast, so the user can
		// press start again.
		WeightUtil.saveWeightRecord(this, new Callback() {

			@Override
			public void onSuccess(String result) {
				WeightAndHeightSetActivity.this.finish();
			}

			@Override
			public void onFailure(String error) {
				ToastUtils.show(WeightAndHeightSetActivity.this, "网络异常，请稍后再试!");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the texts unchanged; on OK, the picker's "key_string" extra is
		// trimmed and given back its unit.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQ_HEIGHT_RECORD:
				mPregnantHeightTv.setText(data.getStringExtra("key_string")
						.trim() + "cm");
				break;
			case REQ_WEIGHT_RECORD:
				mPregnantWeightTv.setText(data.getStringExtra("key_string")
						.trim() + "kg");
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

}

/*
 * The first-use screen of the weight tool. It gathers height, pre-pregnancy weight and current
 * weight, saves them to the server and then opens the analysis screen. Each button starts a
 * recorder activity with its own request code, and onActivityResult stores the returned value in a
 * field and on that button. The count button needs all three values to be nonzero. It then posts
 * them with the session cookie. When the reply has code 0, it reads the same url again and stores
 * that reply in Env.weightJSONObj before switching to WeightAnalyzeActivity. Network and JSON
 * failures show a failure toast.
 */
package com.vallavio.babybook.tools.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pcgroup.android.framework.http.client.AsyncHttpClient;
import cn.com.pcgroup.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.pcgroup.android.framework.http.client.CacheParams;
import cn.com.pcgroup.android.framework.http.client.RequestParams;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.utils.WeightHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightLogin extends BaseActivity implements View.OnClickListener {

	private Button mHightBtn, mWightNowBtn, mWightBeforeBtn, mCountBtn;
	private TextView mHuaiYunTitle;
	/**
	 * These stay 0.0 until a recorder returns a value, and the count button treats 0.0 as "not
	 * entered".
	 */
	public float currHeight, weightNow, weightBefor;
	/**
	 * Holds the "chooseDate" extra returned with the current weight. It stays 0 if no date came
	 * back, and it is used to work out the lemmaId that is sent.
	 */
	public  long timeNow;
	
	/**
	 * Both weight codes open WeightRecorderActivity, so the request code alone decides whether the
	 * returned weight counts as pre-pregnancy or current.
	 */
	public static final int REQUET_CODE_HEIGHT = 17;// 记录身高Activity回调
	public static final int REQUET_CODE_WEIGHT_BEFORE = 18;// 计算孕前体重Activity 回调
	public static final int REQUET_CODE_WEIGHT_NOW = 19;// 计算当前体重Activity 回调

	/**
	 * The app version is built into the url. The same address serves both the save request and the
	 * follow-up read of the full record.
	 */
	private String url = "http://data.example/app/user/weightHeight.jsp?act=once&v="
			+ Env.versionCode + "&req-enc=utf-8&resp-enc=utf-8";
	@Override
	protected boolean isHomePage() {
		return false;
	}
	@Override
	protected void setTopBanner(TopBannerView v) {
		v.setVisibility(View.VISIBLE);
		v.setCentre(null, "孕妇体重",null);
		v.getCentreText().setTextColor(Color.WHITE);
		v.setLeft(R.drawable.ic_back_white,null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeightLogin.this.finish();
				WeightLogin.this.overridePendingTransition(R.anim.left_in,R.anim.right_out);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "体重工具");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = View.inflate(WeightLogin.this,R.layout.tools_weight_login_activity,null);
		((ViewGroup)findViewById(R.id.contentLL)).addView(rootView);
		initView();
		initListener();
	}

	private void initListener() {
		mHightBtn.setOnClickListener(this);
		mWightNowBtn.setOnClickListener(this);
		mWightBeforeBtn.setOnClickListener(this);
		mCountBtn.setOnClickListener(this);
	}

	private void initView() {
		LogUtils.d("进来几次");
		mHightBtn = (Button) findViewById(R.id.btn_weightlogin_hight);
		mWightNowBtn = (Button) findViewById(R.id.btn_weightlogin_weight_now);
		mWightBeforeBtn = (Button) findViewById(R.id.btn_weightlogin_weight_before);
		mCountBtn = (Button) findViewById(R.id.btn_weightlogin_count);
		// 初始化怀孕时间
		mHuaiYunTitle = (TextView) findViewById(R.id.tv_weight_login_time);
		// For example, week 12 with day 0 shows "第12周", and week 12 with day 3 shows "第12周+3天".
		if (Env.dayOfHuaiYun == 0) {
			mHuaiYunTitle.setText("第" + Env.weekOfHuaiYun + "周");
		} else {
			mHuaiYunTitle.setText("第" + Env.weekOfHuaiYun + "周+"
					+ Env.dayOfHuaiYun + "天");
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// 记录身高

		case R.id.btn_weightlogin_hight:
			Intent intent1 = new Intent(this, HeightRecorderActivity.class);
			JumpUtils.toActivityForResult(this, intent1, REQUET_CODE_HEIGHT);
			break;
		// 计算孕前体重
		case R.id.btn_weightlogin_weight_before:
			Intent intent2 = new Intent(this, WeightRecorderActivity.class);
			startActivityForResult(intent2, REQUET_CODE_WEIGHT_BEFORE);
			break;
		// 计算当前体重
		case R.id.btn_weightlogin_weight_now:
			Intent intent3 = new Intent(this, WeightRecorderActivity.class);
			JumpUtils.toActivityForResult(this, intent3, REQUET_CODE_WEIGHT_NOW);
			break;
		// 计算结果
		case R.id.btn_weightlogin_count:
			
			// 校验数据
			if (0.0F == this.currHeight) {
				// The checks run in the order height, pre-pregnancy weight, current weight, so
				// only the first missing value is reported.
				ToastUtils.show(this, "亲,身高不能为空哦!");
			} else if (0.0F == this.weightBefor) {
				ToastUtils.show(this, "亲,孕前体重不能为空哦!");
			} else if (0.0F == this.weightNow) {
				ToastUtils.show(this, "亲,当前体重不能为空哦!");
			} else {
				
				LogUtils.d("首次使用体重计算页url:" + url);
				 // The due date goes out as eight digits: year, month, day.
				 SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			
				// 保存全局变量孕前体重
				Env.preWeight = this.weightBefor;
				// 初始化Header参数
				Map<String, String> header = new HashMap<String, String>();
				// The session cookie ties the request to the signed-in account. It is built again
				// for the follow-up read.
				header.put("Cookie", "common_session_id="
						+ AccountUtils.getSessionId(this));

				// 初始化请求参数
				RequestParams params = new RequestParams();
				// The BMI category is worked out on the device from pre-pregnancy weight and
				// height. The server's reply echoes it back as BMIType, and WeightAnalyzeActivity
				// reads it from there.
				params.put("BMIType",
						String.valueOf(WeightHelper.getBMIType(this.weightBefor,
								this.currHeight)));
				params.put("preWeight", String.valueOf(this.weightBefor));
				params.put("weight", String.valueOf(this.weightNow));
				params.put("height", String.valueOf(this.currHeight));
				// The lemmaId comes from the date chosen with the current weight, so that weight
				// is filed under that stage.
				params.put("lemmaId",
						String.valueOf(StageHelper.calcuteLemmaIdByDate(this,
								this.timeNow)));
				params.put("dueDate",
						df.format(StageHelper.getDueDate(this)));
				// 保存孕妇体重数据
				AsyncHttpClient.getHttpClientInstance().post(this, url,
						header, params, null,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, String content) {
								// An empty body does nothing at all: no toast appears and no read
								// follows.
								if (!TextUtils.isEmpty(content)) {
									try {
										int state = new JSONObject(content)
												.optInt("code");
										// Only code 0 leads to the follow-up read. Any other code
										// is just logged and leaves the user on this screen.
										if (state == 0) {
											// 保存数据成功,刷新数据
											LogUtils.d("weightLogin保存数据成功->content:"
													+ content);
											// 刷新缓存
											CacheParams cacheParams = new CacheParams(
													1, true);
											// 初始化Header参数
											Map<String, String> header = new HashMap<String, String>();
											header.put(
													"Cookie",
													"common_session_id="
															+ AccountUtils
																	.getSessionId(WeightLogin.this));
											// Fetches the user's whole stored record, including
											// the entry just saved, which the analysis screen then
											// draws.
											AsyncDownloadUtils
													.getJson(WeightLogin.this,
															url,
															header,
															null,
															cacheParams,
															new AsyncDownloadUtils.JsonHttpHandler() {

																@Override
																public void onSuccess(
																		int statusCode,
																		JSONObject jsonObject) {

																	int code = jsonObject
																			.optInt("code");
																	String msg = jsonObject
																			.optString("msg");
																	LogUtils.d("weightLogin获取数据成功:"
																			+ jsonObject
																					.toString());
																	// Shared state changes only for code 0.
																	// WeightAnalyzeActivity reads Env.weightJSONObj on
																	// resume and draws from it.
																	if (code == 0) {
																		Env.weightJSONObj = jsonObject;
																		Env.isWeightToolUsed = true;
																		JumpUtils
																				.toActivity(
																						WeightLogin.this,
																						new Intent(
																								WeightLogin.this,
																								WeightAnalyzeActivity.class));
																		// Finishing here keeps this form off the back stack,
																		// so pressing back from the analysis screen does not
																		// return to it.
																		WeightLogin.this
																				.finish();
																	}

																}

																@Override
																public void onFailure(
																		Context context,
																		Throwable error,
																		String content) {
																	super.onFailure(
																			context,
																			error,
																			content);
																	LogUtils.d("weightLogin获取数据失败:error:"
																			+ error
																			+ "content:"
																			+ content);
																	ToastUtils
																			.show(WeightLogin.this,
																					R.drawable.app_toast_failure,
																					getString(R.string.app_network_failure));
																}

															});

										} else {
											LogUtils.d("weightLogin保存数据失败->content:"
													+ content);
										}
									} catch (JSONException e) {
										// A save reply that is not valid JSON shows the same
										// network-failure toast as a failed request.
										e.printStackTrace();
										ToastUtils
												.show(WeightLogin.this,
														R.drawable.app_toast_failure,
														getString(R.string.app_network_failure));
									}
								}
							}

							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								LogUtils.d("weightLogin保存数据失败weightLogin->error:"
										+ error + "content" + content);
								ToastUtils
										.show(WeightLogin.this,
												R.drawable.app_toast_failure,
												getString(R.string.app_network_failure));

							}

						});

			}
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 记录身高
		if (Activity.RESULT_OK == resultCode && requestCode == REQUET_CODE_HEIGHT) {
			// A missing extra gives 0, which leaves the height check in the count button failing.
			currHeight = data.getFloatExtra("currHeight", 0F);
			mHightBtn.setText(String.valueOf(currHeight));
			mHightBtn.setTextColor(getResources().getColor(
					R.color.weight_login_button_back));

		}
		// 记录孕前体重
		else if (Activity.RESULT_OK == resultCode && requestCode == REQUET_CODE_WEIGHT_BEFORE) {
			weightBefor = data.getFloatExtra("weight", 0F);
			mWightBeforeBtn.setText(String.valueOf(weightBefor));
			mWightBeforeBtn
					.setTextColor(getResources().getColor(R.color.weight_login_button_back));
			// Only a nonzero weight replaces the shared pre-pregnancy weight, so a zero result
			// cannot clear a value set earlier.
			if (0F != weightBefor) {
				// 存入全局变量
				Env.preWeight = weightBefor;
			}
		}
		// 记录当天体重
		else if (Activity.RESULT_OK == resultCode && requestCode == REQUET_CODE_WEIGHT_NOW) {
			weightNow = data.getFloatExtra("weight", 0F);
			mWightNowBtn.setText(String.valueOf(weightNow));
			mWightNowBtn.setTextColor(getResources().getColor(
					R.color.weight_login_button_back));
			
			// The date comes back as a long extra. It defaults to 0 when the recorder does not
			// send one.
			timeNow = data.getLongExtra("chooseDate", 0);

		}
		// The base class still gets every result, including those this screen does not handle.
		super.onActivityResult(requestCode, resultCode, data);
	}
}

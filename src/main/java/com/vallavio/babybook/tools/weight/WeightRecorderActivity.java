/*
 * Lets the user pick a weight on a scroll widget and a date, then either hands the value back to
 * the screen that started it or saves it to a server. onCreate builds the layout, then runs
 * initView before initListener, because the listeners use dateDialog and weightTime, which
 * initView creates or finds. The chosen date is kept in chooseDate and checked by the dialog's
 * confirm listener against currentDate. Env.isWeightToolUsed picks the path on save: false returns
 * the weight and date through setResult, and true posts them with the session cookie, then fetches
 * a summary into Env.weightJSONObj before closing.
 */
package com.vallavio.babybook.tools.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.main.utils.SyncDueDateUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;
import com.vallavio.babybook.tools.widget.WeightScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WeightRecorderActivity extends BaseActivity {
	private RelativeLayout weightTimeTopBar;//选择时间的topbar
	private ChooseDateDialog dateDialog;
	private TextView weightTime;//时间
	private WeightScrollView weightScrollView;
	/**
	 * Only year, month and day are in this pattern, so formatting and then parsing a time drops
	 * its time of day. The confirm listener also parses the weightTime label back with it, so the
	 * label must be written with this same pattern.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * Epoch milliseconds; it starts at the current moment and, after a confirmed pick, holds the
	 * start of the chosen day.
	 */
	private long chooseDate;//选择日期
	private long currentDate;//当前日期
	private Calendar calendar;
	/**
	 * Env.versionCode is read once, when the activity is constructed, and baked into both URLs.
	 */
	private String dailyWeightUrl = "http://mdata.example/app/user/weightHeight.jsp?act=add&v="+Env.versionCode+"&req-enc=utf-8&resp-enc=utf-8";//保存到服务器的url
	private String weightInfourl = "http://mdata.example/app/user/weightHeight.jsp?act=once&v="+Env.versionCode+"&req-enc=utf-8&resp-enc=utf-8";//获取孕统计集合的URL
	
	
	
	@Override
	protected boolean isHomePage() {
		return false;
	}
	@Override
	protected void setTopBanner(TopBannerView v) {
		// Both the back arrow and a hand-back save close with the same left_in/right_out
		// transition.
		v.setLeft(Integer.valueOf(R.drawable.ic_back_white), null, new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.left_in,R.anim.right_out);
			}
		});
		v.setCentre(null, "记录体重", null);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "体重工具");
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = View.inflate(this, R.layout.tools_weight_recorder_activity,null);
		((ViewGroup)findViewById(R.id.contentLL)).addView(rootView);
		// The constructor is called and the instance is not kept.
		new SyncDueDateUtils(this);
		initView();
		initListener();
		
	}
	private void initListener() {
		//保存体重
		findViewById(R.id.btn_weight_save).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Mofang.onEvent(WeightRecorderActivity.this, "pregnancy_weight", "记录体重");
						LogUtils.d("Env.isWeightToolUsed的值:"+Env.isWeightToolUsed);
						float currWeight = weightScrollView.getWeightNum();
						// A preWeight of 0 skips the check; otherwise the range is preWeight-15 to
						// preWeight+25 inclusive, so with preWeight 55 only 40 to 80 is saved.
						if(Env.preWeight != 0 && (!(currWeight >= Env.preWeight - 15) || !(currWeight <= Env.preWeight + 25))){
							ToastUtils.show(WeightRecorderActivity.this, R.drawable.app_toast_failure,getString(R.string.show_weight_no_normal));
							return;
						}
						// Hand-back path: weight goes on the starting intent as a float and
						// chooseDate as a long, with RESULT_OK and no network call.
						if(!Env.isWeightToolUsed){
							Intent intent = getIntent();
							intent.putExtra("weight", currWeight);
							intent.putExtra("chooseDate", chooseDate);
							setResult(Activity.RESULT_OK,intent);
							finish();
							overridePendingTransition(R.anim.left_in,R.anim.right_out);
						}else{
							Map<String, String> header = new HashMap<String, String>();
							header.put("Cookie", "common_session_id="+ AccountUtils.getSessionId(WeightRecorderActivity.this));
							RequestParams params = new RequestParams();
							params.put("weight", String.valueOf(currWeight));//本次的值
							// lemmaId comes from the chosen date, not from today.
							int lemmanId = StageHelper.calcuteLemmaIdByDate(WeightRecorderActivity.this, chooseDate);
							params.put("lemmaId", String.valueOf(lemmanId));//生成lemmaID传给服务器
							LogUtils.d("保存的数据->weight:"+currWeight+" lemanId:"+lemmanId+" chooseDate:"+df.format(chooseDate));
							
							// The handler runs later; the screen stays open until the follow-up
							// fetch succeeds, so any failure leaves the user here to retry.
							AsyncHttpClient.getHttpClientInstance().post(WeightRecorderActivity.this, dailyWeightUrl,header,params,null,
									new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(String content) {
									LogUtils.d("weightRecorder保存体重后返回的结果:"+content);
									// An empty body shows no message and leaves the screen open.
									if (!TextUtils.isEmpty(content)) {
										// Starting at -1 makes an unparseable body count as a
										// failure; a body without a "code" key gives 0 through
										// optInt and goes on as a success.
										int code = -1;
										try {
											code = new JSONObject(content).optInt("code");
										} catch (JSONException e) {
											e.printStackTrace();
										}
										if (code != 0) {
											ToastUtils.show(WeightRecorderActivity.this, R.drawable.app_toast_failure, "保存失败，请稍后再试!");
											return;
										}
										CacheParams cacheParams = new CacheParams(1, true);
										Map<String, String> header = new HashMap<String, String>();
										header.put("Cookie","common_session_id=" + AccountUtils.getSessionId(WeightRecorderActivity.this));
										AsyncDownloadUtils.getJson(WeightRecorderActivity.this,weightInfourl,header,null,cacheParams,
												new AsyncDownloadUtils.JsonHttpHandler(){
											
											@Override
											public void onSuccess(int statusCode, JSONObject jsonObject) {
												LogUtils.d("weightRecorder获取数据成功"+jsonObject.toString());
												
												// The fresh summary replaces Env.weightJSONObj
												// before the activity finishes.
												Env.weightJSONObj = jsonObject;
												WeightRecorderActivity.this.finish();
											}
											@Override
											public void onFailure(Context context,Throwable error, String content) {
												super.onFailure(context, error, content);
												LogUtils.d("weightRecorder获取数据失败:error:"+error+"content:"+content);
												ToastUtils.show(WeightRecorderActivity.this, R.drawable.app_toast_failure,getString(R.string.app_network_failure));
											}
										});
									}
								}
								@Override
								public void onFailure(Throwable error,String content) {
									super.onFailure(error, content);
									ToastUtils.show(WeightRecorderActivity.this, R.drawable.app_toast_failure,getString(R.string.app_network_failure));
									LogUtils.d("weightRecorder保存体重失败:error:"+error+"content:"+content);
								}
							});
						}
					}
				});

		//选择日期
		weightTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Repeated taps while the dialog is open do nothing.
				if(!dateDialog.isShowing()){
					dateDialog.show();
				}
			}
		});
	
		//校验日期
		dateDialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
			@Override
			public void onClick(long time) {
				try {
					String chooseTimeStr = df.format(time);
					String currTimeStr = df.format(currentDate);
					// Both values go through df so they compare by day: a pick at 15:30 and a
					// currentDate at 09:00 on the same day both become that day's midnight and are
					// equal.
					chooseDate = df.parse(chooseTimeStr).getTime();//选择日期
					currentDate = df.parse(currTimeStr).getTime();//当前日期
					// A future day is refused and chooseDate is read back from the label, so it
					// returns to the last accepted date.
					if(chooseDate > currentDate){
						ToastUtils.show(WeightRecorderActivity.this, getString(R.string.tools_weight_time_overflow));
						String timeShowNowStr = weightTime.getText().toString().trim();
						// The "今天 :" prefix is removed first because df cannot parse it.
						if(timeShowNowStr.contains("今天 :")){
							timeShowNowStr = timeShowNowStr.replace("今天 :", "");
							chooseDate = df.parse(timeShowNowStr).getTime();
						}else{
							chooseDate = df.parse(timeShowNowStr).getTime();
						}
						
						LogUtils.d("选择的日期:"+df.format(chooseDate)+"当前日期:"+df.format(currentDate));
					}else if(StageHelper.getPregnantByDate(WeightRecorderActivity.this, chooseDate) <= 20){
						ToastUtils.show(WeightRecorderActivity.this,getString(R.string.show_due_date_not_pregnant));
						String timeShowNowStr = weightTime.getText().toString().trim();
						if(timeShowNowStr.contains("今天 :")){
							timeShowNowStr = timeShowNowStr.replace("今天 :", "");
							chooseDate = df.parse(timeShowNowStr).getTime();
						}else{
							chooseDate = df.parse(timeShowNowStr).getTime();
						}
						
						LogUtils.d("选择的日期:"+df.format(chooseDate)+"当前日期:"+df.format(currentDate));
					}else {
						// The "今天 :" prefix added here is the one the refusal branches strip
						// before parsing.
						if(isToday(chooseDate)){
							String text = df.format(new Date(chooseDate));
							weightTime.setText(text == null?"":"今天 :"+text);
						}else{
							String text = df.format(new Date(chooseDate));
							weightTime.setText(text == null?"":text);
						}
						LogUtils.d("选择的日期:"+df.format(chooseDate)+"当前日期:"+df.format(currentDate));
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initView() {
		dateDialog = new ChooseDateDialog(this);
		calendar = Calendar.getInstance();
		// Until the first confirmed pick, currentDate and chooseDate keep the time of day, not
		// midnight.
		currentDate = calendar.getTimeInMillis();
		chooseDate = currentDate;//这里默认没有选择日期就是当前日期
		weightScrollView = (WeightScrollView)findViewById(R.id.weight_scrollview);
		weightTime = (TextView) findViewById(R.id.tv_tools_weight_time);
		weightTimeTopBar = (RelativeLayout) findViewById(R.id.rl_tools_time_top);
		// The date bar is visible only when saving to the server; in hand-back mode it is hidden.
		if(Env.isWeightToolUsed){//显示选择时间的topbar
			LogUtils.d("显示时间:"+Env.isWeightToolUsed);
			weightTimeTopBar.setVisibility(View.VISIBLE);
			weightTime.setText("今天 :"+df.format(chooseDate));
		}else{
			weightTimeTopBar.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 判断指定时间和当前日期相比较（chooseDate是否和当前日期同一天）
	 * @param chooseDate
	 * @return
	 */
	public boolean isToday(long chooseDate){
		// Comparing formatted day strings ignores the hour, so any two times on the same calendar
		// day in the default time zone match. The parameter hides the chooseDate field.
		String currentDateStr = df.format(currentDate);
		String chooseTimeStr = df.format(chooseDate);
		return currentDateStr.equals(chooseTimeStr);
	}


	
}

/*
 * Full-screen page that shows one remote image and then moves to the home screen, either when the
 * close button is pressed or after 15 seconds. The static ifStart and saveCurrentTime share a
 * preferences file: onCreate stores the current time, and ifStart compares that stored time with
 * today's calendar date. Back needs two presses within two seconds and then ends the whole
 * process.
 */
package com.vallavio.babybook.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.pcgroup.common.android.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.Calendar;

public class DailyJokeActivity extends BaseActivity {

	private Button closeBtn;
	private ImageView imageView;
	/**
	 * Time of the last back press that showed the exit toast; 0 until the first one.
	 */
	private long exitTime;
	private static final String DAILY_JOKE_PREFERENCE = "daily_joke_preference";
	private static final String KEY_IF_LOOKED = "if_looked";
	private static final String KEY_LAST_TIME_MILLIS = "last_time_millis";
	
	
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {
		if(v!=null){
			v.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "每日一笑");
	}
	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		enableCustomStatusBar(false);
		View mainView = LayoutInflater.from(this).inflate(R.layout.daily_joke_activity, null);
		// contentLL must already be in the content view at this point; otherwise findViewById
		// gives null and addView throws.
		ViewGroup contentView = (ViewGroup) this.findViewById(R.id.contentLL);
		contentView.addView(mainView);
		initView();
		initListener();
		// With no image URL set, the image view is left as it is in the layout.
		if(!TextUtils.isEmpty(Env.DAILY_JOKE_IMG)){
			// The image is cached in memory and on disk, decoded as RGB_565 and faded in over 500
			// ms.
			DisplayImageOptions options_small = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(500, false, true, true))
					.build();
			Config.imageLoader.displayImage(Env.DAILY_JOKE_IMG, imageView,options_small);
		}
		
		// Storing the time here makes ifStart return false for the rest of this calendar day.
		saveCurrentTime(this);
		autoToMainActivity();
		
	}

	private void initListener() {
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				JumpUtils.startHomePageActivity(DailyJokeActivity.this, MainActivity.class, null);
			}
		});
	}

	private void autoToMainActivity() {
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			public void run() {
				// Skips the jump once the activity is finishing, such as after finish() on the
				// second back press.
				if(!isFinishing()){
					JumpUtils.startHomePageActivity(DailyJokeActivity.this, MainActivity.class, null);
				}
				
			}
		};
		handler.postDelayed(runnable, 15000);
	}
	
	private void initView() {
		closeBtn = (Button) findViewById(R.id.daily_joke_btn_close);
		imageView = (ImageView) findViewById(R.id.daily_joke_iv);
	}
	
	/**
	 * True when no time is stored (the 0 default) or when the stored time falls on a different
	 * year, month or day in the device's current time zone. For example, a stored time of 23:50
	 * yesterday and a current time of 00:10 today gives true.
	 */
	public static boolean ifStart(Context context){

		boolean result = false;
		long last_time = getLastTime(context);
		if(last_time==0l){
			result = true;
		}else{
			Calendar oldCalendar = Calendar.getInstance();
			oldCalendar.setTimeInMillis(last_time);
			int oldYear = oldCalendar.get(Calendar.YEAR);
			int oldMonth = oldCalendar.get(Calendar.MONTH);
			int oldDay = oldCalendar.get(Calendar.DATE);
			
			Calendar newCalendar = Calendar.getInstance();
			int newYear = newCalendar.get(Calendar.YEAR);
			int newMonth = newCalendar.get(Calendar.MONTH);
			int newDay = newCalendar.get(Calendar.DATE);
			LogUtils.d("yanshi", "每日一笑--->上次时间："+oldYear+"年"+(oldMonth+1)+"月"+oldDay+"日");
			LogUtils.d("yanshi", "每日一笑--->这次时间："+newYear+"年"+(newMonth+1)+"月"+newDay+"日");
			if(oldYear==newYear&&oldMonth==newMonth&&oldDay==newDay){
				result = false;
			}else{
				result = true;
			}
		}
		return result;
	}
	
	private static long getLastTime(Context context){
		// 0 is the default when nothing is stored yet, which ifStart treats as never shown.
		return PreferencesUtils.getPreference(context, DAILY_JOKE_PREFERENCE, KEY_LAST_TIME_MILLIS, 0l);
	}
	
	public static void saveCurrentTime(Context context){
		PreferencesUtils.setPreferences(context, DAILY_JOKE_PREFERENCE, KEY_IF_LOOKED, true);
		PreferencesUtils.setPreferences(context, DAILY_JOKE_PREFERENCE, KEY_LAST_TIME_MILLIS, System.currentTimeMillis());
	}
	
	@Override
	public void onBackPressed() {
		// The first press, or any press more than 2000 ms after the last toast, shows the exit
		// toast and restarts the window. For example, presses at 10,000 and 11,500 ms differ by
		// 1,500, so the second one exits.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			// 单击两秒后无任何回应，计时器清零
			exitTime = System.currentTimeMillis();
			ToastUtils.show(getApplicationContext(),
					R.drawable.app_toast_failure,
					getString(R.string.app_exit));
		} else {
			// The global running flag is cleared before finish and System.exit end the process.
			Env.appRunning = false;
			finish();
			overridePendingTransition(0, 0);
			System.exit(0);
		}
	}
	
}

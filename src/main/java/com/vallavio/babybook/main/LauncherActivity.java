/*
 * Splash screen that shows an ad or a default image and then opens the home screen. If the launch
 * only brought an existing task forward, it closes at once. Otherwise it inflates the layout and
 * calls init, on API 23 and above only once the phone-state permission dialog has been answered.
 * init runs app setup and reads the ad config: a configured ad image starts a skip countdown that
 * enters home at zero, and without one the default image is shown and home opens after a fixed
 * delay. All timed jumps go through mHandler, which is cleared on destroy so no delayed jump fires
 * after the activity is gone.
 */
package com.vallavio.babybook.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.LauncherAd;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AppUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.InitUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.utils.GetExpertChannelUtils;

import org.json.JSONObject;

/**
 * 启动页
 *
 */
public class LauncherActivity extends BaseActivity {

	/**
	 * The key includes the version code, so each app version has its own guide key.
	 */
	public final static String KEY_APP_GUIDE = "app_guide_" + Env.versionCode;

	private TextView tvTag;
	private TextView tvJumpTime;
	/**
	 * Milliseconds to stay on the splash screen. The default is 3000, and a positive ad age (in
	 * seconds) replaces it.
	 */
	private int STAY = 3000;

	private Handler mHandler = new Handler();

	@Override
	protected boolean isHomePage() {
		return true;
	}

	@Override
	protected void setTopBanner(TopBannerView v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "启动图");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A launch that only brings the task forward closes the splash, so an app already running
		// is not restarted.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		}else {
			initView();// 初始化
			// On API 23 and above, init() waits until the READ_PHONE_STATE request is answered.
			if (Build.VERSION.SDK_INT >= 23) {
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.READ_PHONE_STATE},1);
				}else{
					init();
				}
			}else{
				init();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Setup continues whether or not the permission was granted. When it was granted, Mofang's
		// init flag is cleared and Mofang is set up again before init.
		if (requestCode==1){
			if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				Mofang.init = false;
				Mofang.init(this);
				init();
			}else{
				init();
			}
		}
	}

	/**
	 * Runs after initView, because initListener and initAd use the views it finds.
	 */
	private void init(){
		InitUtils.init(LauncherActivity.this);
		initListener();
		initAd();
		Mofang.enableCrashCollector(LauncherActivity.this);

		GetExpertChannelUtils.getExpertChannelJson(this, null);
	}

	private void initListener() {

		tvJumpTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.enterHome(LauncherActivity.this);
			}
		});

	}

	private void initView() {
		topBannerView.setVisibility(View.GONE);

		enableCustomStatusBar(false);
		setContentView(R.layout.app_launcher);

		tvTag = (TextView) findViewById(R.id.tv_ad_tag);
		tvJumpTime = (TextView) findViewById(R.id.tv_jump_time);
	}

	/**
	 * The ad branch needs a parsed ad with a non-empty image. Any other case, including a missing
	 * config file, shows the bundled image.
	 */
	private void initAd() {
		Env.isFirstIn = AppUtils.isFirstIn(getApplicationContext());

		final ImageView adImg = (ImageView) findViewById(R.id.launcher_ad_img);
		final JSONObject adJSONObj = InternalConfigUtils.getJsonObjectByFile(this, "ad.config");
		if (adJSONObj != null) {
			Env.adJSONObj = adJSONObj;
			final LauncherAd launcherAd = LauncherAd.parse(adJSONObj);
			if (launcherAd != null && !TextUtils.isEmpty(launcherAd.getImg())) {
				if (launcherAd.getAge() > 0) {
					STAY = launcherAd.getAge() * 1000;
				}
				displayAd(adImg, launcherAd);
			} else {
				displayLocal(adImg, null);
			}
		} else {
			displayLocal(adImg, null);
		}
	}

	private void displayLocal(final ImageView adImg, LauncherAd launcherAd) {
		// 先显示
		if (launcherAd == null) {
			adImg.setImageResource(R.drawable.launcher_ad_img);
		} else {
			ImageLoaderUtils.load(launcherAd.getImg(), adImg, R.drawable.launcher_ad_img, R.drawable.launcher_ad_img, null);
		}
		// The unchanged default of 3000 ms is cut to 2000 ms, while an ad-set time is used in
		// full.
		int i = STAY == 3000 ? 2000 : STAY;   //默认停留时间时只停留2秒
		// 判断跳转
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				JumpUtils.enterHome(LauncherActivity.this);
			}
		}, i);
	}

	/**
	 * The countdown starts before the image loads. Exposure is reported only after the image loads
	 * successfully.
	 */
	private void displayAd(final ImageView adImg, final LauncherAd launcherAd) {
		tvTag.setVisibility(View.VISIBLE);
		tvJumpTime.setVisibility(View.VISIBLE);
		startCount();
		final CommonAdBean adBean = CommonAdBean.parseBean(launcherAd);
		adBean.jumpAd = false;
		ImageLoaderUtils.load(launcherAd.getImg(), adImg, R.drawable.launcher_ad_img, R.drawable.launcher_ad_img, new ImageLoadingListener() {
			@Override
			public void onSuccess() {
				AdCountExposureUtils.executeExposure(adBean);
			}

			@Override
			public void onError() {
			}
		});
		adImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 执行点击上报接口
				if (!StringUtils.isEmpty(adBean.cc3dUri)) {
					AsyncHttpRequest.get(adBean.cc3dUri);
				}
				if (!StringUtils.isEmpty(adBean.toUri)) {// 判断是否有跳转链接
					Bundle b = new Bundle();
					b.putBoolean("key_from_launch", true);
					if (URLUtil.isNetworkUrl(adBean.toUri)) {
						b.putString("key_url", adBean.toUri);
						JumpUtils.startActivity(LauncherActivity.this, AdFullActivity.class, b);
						//先去掉handler中的所有回调
						mHandler.removeCallbacksAndMessages(null);
					} else {
						JumpUtils.toProtocolPage(LauncherActivity.this, adBean.toUri, b);
					}
					// Finishing leads to onDestroy, which clears any handler callbacks still
					// pending in the protocol-page case too.
					finish();
				}
			}
		});
	}

	/**
	 * Shows the seconds left and takes 1000 ms off every second, then enters home at zero. For
	 * example, STAY = 5000 shows 5, 4, 3, 2, 1 and then 0, and opens home about 5 s in.
	 */
	private void startCount() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (STAY != 0) {
					tvJumpTime.setText("跳过" + STAY / 1000);
					STAY -= 1000;
					mHandler.postDelayed(this, 1000);
				} else {
					tvJumpTime.setText("跳过0");
					JumpUtils.enterHome(LauncherActivity.this);
				}
			}
		});
	}

	/**
	 * Back is ignored so the splash cannot be left except by a jump.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeCallbacksAndMessages(null);
	}


}

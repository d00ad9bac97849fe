/*
 * Full-screen video player that builds a CstVideoView from the Video in the intent and forwards
 * lifecycle, configuration and volume keys to it. Playback starts at once only on Wi-Fi, or after
 * the user has accepted mobile data in the network dialog. isStart records whether start was
 * already called, so later paths call onResume instead. A connectivity receiver compares each
 * broadcast with the previous Wi-Fi and mobile states, pausing and asking again on a drop to
 * mobile data and warning when both are down.
 */
package com.vallavio.babybook.cuiyutao.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.play.AudioCoursePlayerPersenter;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.HomeWatcher;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.live.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

public class VideoActivity extends BaseActivity {

	private HomeWatcher homeWatcher;

	public static boolean isWriteSetting;
	public static final int REQUEST_CODE_WRITE_SETTINGS = 10;
	private final int REQ_CODE_SETTING = 459;
	private boolean isStart;
	/**
	 * Static, so accepted mobile data stays accepted for later instances of this screen in the
	 * same process.
	 */
	private static boolean isClick4g;

	private CstVideoView mVideoView;

	private MessageDialog dialog;

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if (topBannerView != null) {
			topBannerView.setVisibility(View.GONE);
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}
	
	private Video video;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		forceInvisible = true;
		// Any audio-course playback is paused before the base class sets the screen up.
		if (AudioCoursePlayerPersenter.playerCallBack != null) {
			AudioCoursePlayerPersenter.playerCallBack.pause();
		}
		super.onCreate(savedInstanceState);
		Log.e("VideoActivity", "isClick4g=" + isClick4g);
		enableCustomStatusBar(false);
		dialog = new MessageDialog(VideoActivity.this, R.layout.dialog_live_network, R.id.tv_left, R.id.tv_right, false);
		// The dialog is created before the receiver is registered, since onReceive shows it.
		IntentFilter filter = new IntentFilter(NetworkReceiver.ACTION);
		networkReceiver = new NetworkReceiver();
		registerReceiver(networkReceiver, filter);
		homeWatcher = new HomeWatcher(VideoActivity.this);
		homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

			@Override
			public void onHomePressed() {
				if (mVideoView != null) {
					mVideoView.onHomePress();
				}
			}

			@Override
			public void onHomeLongPressed() {

			}
		});
		init();
		// Must follow init, which reads video from the intent; called earlier, it would find video
		// null and skip the server counter.
		count();
	}

	private void count() {
		// The article id is posted only when present, and the response is ignored; the local count
		// event runs in every case.
		if (video != null && video.getArticleId() != null) {
			Map<String, String> params = new HashMap<>();
			params.put("video", video.getArticleId());
			params.put("v", "220");
			AsyncHttpRequest.post("http://v.vallavio.com.cn/__counter.jsp", params, new AsyncHttpResponseImpl() {
				@Override
				public void onSuccess(String content) {
					
				}
				
			});

		}

		CountUtils.count(VideoActivity.this, 497);
	}

	public void init(){
		// Also run from the error dialog, which replaces the content with a fresh player for the
		// same extra and applies the same Wi-Fi or accepted-mobile check.
		video = (Video) getIntent().getSerializableExtra("key_bean");
		mVideoView = new CstVideoView(VideoActivity.this, video);
		mVideoView.setOnCompletedListener(mOnCompletedListener);
		mVideoView.setOnClickAdListener(mOnClickAdListener);
		mVideoView.setOnErrorListener(mOnErrorListener);
		setContentView(mVideoView);
		if (NetworkUtils.isWifiNetwork(VideoActivity.this) || isClick4g) {
			isStart = true;
			mVideoView.start();
		} else {
			isStart = false;
		}
	}
	

	private final MessageDialog.Callback dialogCallback = new MessageDialog.Callback() {
		@Override
		public void onClickLeft() {
			// Opened for a result so that onActivityResult re-checks the network when the user
			// returns.
			startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQ_CODE_SETTING);
		}
		
		@Override
		public void onClickRight() {
			// Accepting mobile data resumes a player that was already started, or starts it for
			// the first time.
			isClick4g = true;
			if (isStart) {
				mVideoView.onResume();
			} else {
				mVideoView.start();
				isStart = true;
			}
		}
	};

	/**
	 * 播放完成回调
	 */
	private final CstVideoView.OnCompletedListener mOnCompletedListener = new CstVideoView.OnCompletedListener() {
		@Override
		public void onCompleted(boolean hasNext) {
		}
	};
	private NetworkReceiver networkReceiver;

	private final CstVideoView.OnClickAdListener mOnClickAdListener = new CstVideoView.OnClickAdListener() {

		@Override
		public void onClickImgAd() {
			if (video == null) {
				return;
			}
			String url = video.getAdImgDetailUrl();
			if (!TextUtils.isEmpty(url)) { // 图广页点击跳转广告专用页
				JumpUtils.toAdFullActivity(VideoActivity.this, url);
			}
		}

		@Override
		public void onClickVideoAd() {
			if (video == null) {
				return;
			}
			CommonAdBean bean = CommonAdBean.parseBean(video);
			AdCountExposureUtils.onClick(VideoActivity.this, bean); // 点击视频广告上报
		}
	};

	private final CstVideoView.OnErrorListener mOnErrorListener = new CstVideoView.OnErrorListener() {
		@Override
		public void onError() {
			// Confirming the warning leaves the screen. Cancelling replays when there is no
			// network at all, or rebuilds the player through init when there is one.
			mVideoView.showWaringDialog(new CstVideoView.OnWaringDialogListener() {
				@Override
				public void onSure() {
					onBackPressed();
				}

				@Override
				public void onCancel() {
					if (!NetworkUtils.isNetwork(VideoActivity.this)) {
						mVideoView.onClickReplay();
					} else {
						init();
					}
				}
			});
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
		if (mVideoView != null) {
			mVideoView.onPause();
		}
		// Home-key watching runs only while the screen is in front; onResume starts it again.
		homeWatcher.stopWatch();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "播放器");
		if (mVideoView != null) {
			mVideoView.onResume();
		}
		homeWatcher.startWatch();
		// A running music service is paused while video plays, and a FloatingMusic broadcast with
		// type 1 is sent.
		if (MusicPlayerService.musicPlayerService != null) {
			MusicPlayerService.musicPlayerService.pause();
			Intent intent = new Intent();
			intent.setAction("FloatingMusic");
			intent.putExtra("type", 1);
			sendBroadcast(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mVideoView != null){
			mVideoView.onConfigurationChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: {
				// Volume keys drive the player instead of the system. Tracking volume-up lets a
				// held key reach onKeyLongPress. Menu and search are swallowed.
				event.startTracking();
				mVideoView.adjustRaise();
				return true;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				mVideoView.adjustLower();
				return true;
			}
			case KeyEvent.KEYCODE_MUTE: {
				mVideoView.adjustMute();
				return true;
			}
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH: {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The release of the same keys is consumed as well.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
			case KeyEvent.KEYCODE_MUTE:
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_SEARCH: {
				return true;
			}
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP: {
				// Only a tracked, uncancelled volume-up raises the volume again. Every long press
				// is reported as handled.
				if (event.isTracking() && !event.isCanceled()) {
					mVideoView.adjustRaise();
				}
				return true;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN: {
				mVideoView.adjustLower();
				return true;
			}
			case KeyEvent.KEYCODE_MUTE: {
				mVideoView.adjustMute();
				return true;
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SETTING:
				// On return from Wi-Fi settings: if the device is still off Wi-Fi and mobile data
				// is not accepted, the dialog is shown unless already visible. Otherwise playback
				// resumes or starts according to isStart.
				if (!NetworkUtils.isWifiNetwork(VideoActivity.this) && !dialog.isShow() && !isClick4g){
					dialog.show(dialogCallback);
				} else {
					if (mVideoView != null) {
						if (isStart) {
							mVideoView.onResume();
						} else {
							mVideoView.start();
							isStart = true;
						}
					}
				}
				break;
		}
	}

	public class NetworkReceiver extends BroadcastReceiver {

		public static final String ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

		/**
		 * States from the previous broadcast, so each branch fires only on a change. Both start
		 * null, so the first broadcast counts as a change; for example, starting on mobile data
		 * shows the dialog at once.
		 */
		private NetworkInfo.State wifiNetWork;
		private NetworkInfo.State mobileNetWork;

		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo.State wifi = null;
			NetworkInfo.State mobile = null;
			if (null != context) {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (null != connectivityManager) {
					NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
							ConnectivityManager.TYPE_WIFI);
					NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
							ConnectivityManager.TYPE_MOBILE);
					wifi = wifiInfo != null ? wifiInfo.getState() : null;
					mobile = mobileInfo != null ? mobileInfo.getState() : null;
				}
			}
			// Mobile has newly connected while Wi-Fi is not connected: pause and ask, unless
			// mobile data was already accepted.
			if (wifi != null && mobile != null && mobile != mobileNetWork
					&& NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
				if (!isClick4g) {
					mVideoView.onPause();
					if (!dialog.isShow()) {
						dialog.show(dialogCallback);
					}
				}
			} else if (wifi != null && mobile != null
					&& (mobile != mobileNetWork || wifi != wifiNetWork)
					&& NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {
				// Reached when both networks are down and either state changed, so the warning
				// shows once per change.
				ToastUtils.showWarningToast(getApplicationContext(), "您的网络已中断");
			} else if (wifi != null && wifi != wifiNetWork
					&& NetworkInfo.State.CONNECTED == wifi) {

			}

			// Saved after every broadcast, including one where a state could not be read and is
			// null.
			wifiNetWork = wifi;
			mobileNetWork = mobile;
		}

	}

}

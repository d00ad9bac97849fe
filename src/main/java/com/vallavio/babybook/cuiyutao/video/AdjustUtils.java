/*
 * Wraps the music audio stream and the system screen brightness for one Activity, clamping
 * requested values before applying them. A null Activity leaves every handle null, so the setters
 * do nothing and the getters return fixed fallbacks (10, 5 and 127).
 */
package com.vallavio.babybook.cuiyutao.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

@SuppressWarnings("unused")
class AdjustUtils {
	private AudioManager mAudioManager;
	private ContentResolver mContentResolver;
	private Window mWindow;

	public AdjustUtils(Activity activity) {
		if (activity != null) {
			mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			mContentResolver = activity.getContentResolver();
			mWindow = activity.getWindow();
		}
	}

	public void adjustVolum(int getprogress) {
		if (mAudioManager == null) {
			return;
		}
		int progress = getprogress;
		// Clamps the request to 0..max: with a maximum of 15, a request of 20 sets 15 and -3 sets
		// 0. Flag 0 changes the volume without showing system UI.
		if (progress > getMaxVolume()) {
			progress = getMaxVolume();
		}
		if (progress < 0) {
			progress = 0;
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
	}

	public void adjustRaise() {
		if (mAudioManager == null) {
			return;
		}
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
	}

	public void adjustLower() {
		if (mAudioManager == null) {
			return;
		}
		mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
				AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
	}

	public int getMaxVolume() {
		if (mAudioManager == null) {
			return 10;
		} else {
			return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
	}

	public int getCurrerntVolume() {
		if (mAudioManager == null) {
			return 5;
		} else {
			return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
	}

	/**
	 * Reads the system-wide setting, not this window's brightness. A missing setting prints the
	 * error and returns 127.
	 */
	public int getCurrentBright() {
		if (mContentResolver == null) {
			return 127;
		} else {
			try {
				return Settings.System.getInt(mContentResolver,
						Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
		return 127;
	}

	public void adjustBright(int value) {
		if (mContentResolver == null || mWindow == null) {
			return;
		}
		int progress = value;
		// Values below 20 are raised to 20. The result is written to the system setting and also
		// to this window as a 0..1 fraction, so 51 becomes 0.2.
		if (progress < 20) {
			progress = 20;
		}
		Settings.System.putInt(mContentResolver,
				Settings.System.SCREEN_BRIGHTNESS, progress);
		WindowManager.LayoutParams params = mWindow.getAttributes();
		params.screenBrightness = progress / 255f;
		mWindow.setAttributes(params);
	}

	public int getMaxBright() {
		return 255;
	}

}

/*
 * Shows a full-window image once for each tag. A true/false flag per tag in the "index_guide_sp"
 * preferences records whether the image has been seen. Open checks the flag and starts the screen
 * with the image resource and tag. The first touch-down marks the tag as seen and closes the
 * screen with a fade. Leaving without a touch, for example with the back button, leaves the flag
 * unset, so the next Open shows the image again.
 */
package com.vallavio.babybook.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.com.pcgroup.common.android.utils.PreferencesUtils;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;

/**
 * 图片样式的引导Activity
 * 
 * 每个tag只显示一次，可用作引导页面
 * 
 * 需要使用Open方法启动才可以使用，如果想要第二次再显示此页面，需要删除share文件
 */
public class ImgGuideActivity extends Activity {
	
	private static final String KEY_ID = "key_id";
	private static final String KEY_TAG = "key_tag";
	
	private String tag;
	
	
	/**
	 * 启动此Activity的方法
	 * 
	 * @param activity 当前的Activity
	 * @param id       要显示的图片资源的id
	 * @param tag      判断是否是第一次的唯一标志，为空则不显示；本页面对同一个tag只会显示一次
	 */
	public static void Open(Activity activity, int id, String tag) {
		//判断标志不为空，而且是第一次弹出页面，则显示
		if(TextUtils.isEmpty(tag) || !isThisVersionFirstIn(BabyBookApplication.mContext, tag)) {
			// An empty tag, or a tag already marked as seen, opens nothing.
			return;
		}
		
		// With a null activity nothing starts and the flag stays unset.
		if(activity != null) {
			Intent intent = new Intent(activity, ImgGuideActivity.class);
			intent.putExtra(KEY_ID, id);
			intent.putExtra(KEY_TAG, tag);
			activity.startActivity(intent);
			
			activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		
		if(intent != null) {
			int id = intent.getIntExtra(KEY_ID, 0);
			tag = intent.getStringExtra(KEY_TAG);
			// An id of 0 means no image was passed, so the window background is left unchanged.
			if(id != 0) {
				getWindow().setBackgroundDrawableResource(id);
			}
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The tag is only marked as seen here, on a touch-down.
		if(event.getAction() == MotionEvent.ACTION_DOWN && !TextUtils.isEmpty(tag)) {
			setThisVersionIsIn(this, tag);
			this.finish();
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
			return true;
		}
		
		return super.onTouchEvent(event);
	}
	

	/** 设置默认的SharedPreferences名称 */
	private static final String SHARED_PREFERENCES_TAG = "index_guide_sp";

	/**
	 * 检测该tag是否第一次进入
	 * 
	 * @param context 上下文环境
	 * @param key 标志
	 * @return true：第一次   false：不是第一次
	 */
	private static boolean isThisVersionFirstIn(Context context, String key) {
		// Defaults to true when the tag has never been stored, which means first time.
		return PreferencesUtils.getPreference(context,
				SHARED_PREFERENCES_TAG, key, true);
	}

	/**
	 * 设置该tag已经进入过了
	 * 
	 * @param context 上下文环境
	 * @param key 标志
	 */
	private static void setThisVersionIsIn(Context context, String key) {
		PreferencesUtils.setPreferences(context, SHARED_PREFERENCES_TAG, key,
				false);
	}
}

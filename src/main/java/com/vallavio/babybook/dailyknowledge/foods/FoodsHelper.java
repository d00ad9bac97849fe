/*
 * Computes the sizes of the top preview strip from the screen width, converts sp to pixels, and
 * opens the album detail screen for the other item of a pair in place of the current screen.
 */
package com.vallavio.babybook.dailyknowledge.foods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;

/**
 * 
 *         食谱页面Helper
 * 
 */
public class FoodsHelper {
	public static final int FOODS_TOP_LIST_SIZE = 2;// 顶部图集一行的列表数

	private static final int BUTTON_WIDTH = 20;// 两个按钮的总宽度
	public static final int NO_MSG_SHOW = 2;// 没有数据时

	public static final int FOODS_TERMIANL_FIRST = 0;
	public static final int FOODS_TERMIANL_SECOND = 1;

	/**
	 * 获取顶部滚动食谱预览图宽度
	 */
	public static int getFoodsListWidth() {
		// Integer division: on a screen 1080 px wide this is (1080 - 20) / 3 = 353, and the height
		// below is 1060 / 4 = 265.
		return (Env.screenWidth - BUTTON_WIDTH) / 3;
	}

	/**
	 * 获取按钮总宽度
	 */
	public static int getFoodsBtnWidth() {
		return BUTTON_WIDTH;
	}

	/**
	 * 获取顶部滚动食谱预览图高度
	 */
	public static int getFoodsListHeight() {
		return (Env.screenWidth - BUTTON_WIDTH) / 4;
	}

	public static void toNextFoodsTerminalActivity(Activity activity, String id, String nextId) {
		if (null != activity) {
			Intent intent = new Intent(activity, FoodsTermianlActivity.class);
			intent.putExtra("key_id", id);
			intent.putExtra("key_other", nextId);
			intent.putExtra("key_position", FoodsHelper.FOODS_TERMIANL_SECOND);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
			// Finishing the caller makes the new screen replace it instead of stacking on top of
			// it.
			activity.finish();
		}
	}

	public static void toLastFoodsTerminalActivity(Activity activity, String id, String nextId) {
		if (null != activity) {
			Intent intent = new Intent(activity, FoodsTermianlActivity.class);
			// Unlike the next-item route, this one sets key_boolean and marks the target as the
			// first page of its pair.
			intent.putExtra("key_boolean", true);
			intent.putExtra("key_id", id);
			intent.putExtra("key_other", nextId);
			intent.putExtra("key_position", FoodsHelper.FOODS_TERMIANL_FIRST);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			activity.finish();
		}
	}

	public static int sp2px(Context context, float spValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Adding 0.5 before truncation rounds the result; 15 sp at scale 1.5 gives 22.5 + 0.5 = 23
		// px.
		return (int) (spValue * scale + 0.5f);
	}
}

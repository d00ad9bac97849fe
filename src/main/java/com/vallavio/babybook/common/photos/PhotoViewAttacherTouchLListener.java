/*
 * Callbacks a photo view sends to its host for touch events and page-turn gestures, plus queries
 * about which gestures are enabled.
 */
package com.vallavio.babybook.common.photos;

public interface PhotoViewAttacherTouchLListener {
	void onUp();

	void onDown();

	// 向左翻页
	void onLeft();

	// 向右翻页
	void onRight();

	void onSingleTap();

	// 是否允许切换图片
	boolean isGuest();

	// 是否允许双击放大缩小
	boolean isDoubleZoom();

	boolean isScale();
}

/*
 * Loads an image from a URL into an ImageView asynchronously, showing a placeholder drawable first
 * and a fallback drawable if the request fails or the body cannot be decoded as a bitmap. The
 * public overloads all funnel into the five-argument method, with the same app logo drawable as
 * both placeholder and fallback. Decoding runs in the HTTP callback's doInBackground step, and the
 * bitmap reaches the view and the image cache in onResponse. The optional listener fires after a
 * failure or a response.
 */
package com.vallavio.babybook.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;

class NetImageUtils {
	
	public static void show(final ImageView view, final String url) {
		show(view, url, R.drawable.app_logo_1_1, R.drawable.app_logo_1_1);
	}
	
	public static void show(final ImageView view, final String url, OnCompleteListener callback) {
		show(view, url, R.drawable.app_logo_1_1, R.drawable.app_logo_1_1, callback);
	}

	private static void show(final ImageView view, final String url, final Integer fallbackResource, final Integer placeholderResource) {
		show(view, url, fallbackResource, placeholderResource, null);
	}
	
	/**
	 * Throws IllegalArgumentException on a null view; an empty URL sets the logo drawable directly
	 * and returns without a request or a listener call.
	 */
	private static void show(final ImageView view, final String url, final Integer fallbackResource, final Integer placeholderResource, final OnCompleteListener completeListener) {
		if (view == null) {
			throw new IllegalArgumentException("ImageView is not be allow null");
		}
		if (StringUtils.isEmpty(url)) {
			view.setImageResource(R.drawable.app_logo_1_1);
			return;
		}

		if (placeholderResource != null) {// show the placeholder while loading
			view.setImageResource(placeholderResource);
		}

		HttpManager httpManager = HttpManager.getInstance();
		httpManager.asyncRequestForInputStream(url, new RequestCallBackHandler() {

					@Override
					public void onFailure(int errorCode, Exception error) {
						if (fallbackResource != null) {
							view.setImageResource(fallbackResource);
						}
						if(completeListener != null){
							completeListener.onComplete();
						}
					}

					@Override
					public Object doInBackground(HttpManager.PCResponse response) {
						InputStream stream = response.getInputStream();
						return BitmapFactory.decodeStream(stream);
					}

					@Override
					public void onResponse(Object result, HttpManager.PCResponse response) {
						// BitmapFactory.decodeStream yields null when the stream cannot be
						// decoded, which sends this path to the fallback branch.
						Bitmap bitmap = (Bitmap) result;
						if (bitmap != null) {
							view.setImageBitmap(bitmap);
							// Only successfully decoded bitmaps are cached, keyed by the URL.
							ImgCacheUtils.saveCache(url, bitmap);
							LogUtils.d("NetImageUtils->\u52a0\u8f7d\u5934\u50cf\u6210\u529f");
						} else {// decoding failed, show the fallback image
							if (fallbackResource != null) {
								view.setImageResource(fallbackResource);
							}
						}
						if(completeListener != null){
							completeListener.onComplete();
						}
					}
				}, HttpManager.RequestMode.GET, url, null, null);
	}
	
	public interface OnCompleteListener{
		void onComplete();
	}
}

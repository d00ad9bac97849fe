/*
 * Clears and measures the app's caches: WebView, image, HTTP and CacheManager stores, downloaded
 * audio files and post thumbnails.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.imageloader.ImageLoader;

import com.vallavio.babybook.circle.lifecircle.post.AsyncImageLoader;
import com.vallavio.babybook.common.base.CacheManager;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadUtils;

import java.io.IOException;

class CacheUtils {

	/**
	 * 系统cache,imagecache,requestcache,fetalmusicfile,audiofile
	 */
	public static void clearAllCache(Context context, final Handler ccHandler) {

		// The WebView and image caches are cleared on the calling thread; the file deletions below
		// run on a new thread.
		new WebView(context).clearCache(true);

		ImageLoaderUtils.clearAll(context);

		new Thread(new Runnable() {

			@Override
			public void run() {
				FileUtils.deleteDirectory(AudioFileDownloadUtils.mTyyDir, false);
				HttpManager.getInstance().deleteCache();
				// 贴子
				if (AsyncImageLoader.thumbnailFilePath.exists() && AsyncImageLoader.thumbnailFilePath.isDirectory()) {
					FileUtils.deleteDirectory(AsyncImageLoader.thumbnailFilePath, false);
				}
				CacheManager.clearAllCache();
				// Message 0 is sent only after every deletion has finished, so ccHandler must be
				// non-null.
				ccHandler.sendEmptyMessage(0);

			}

		}).start();
	}

	/**
	 * 系统cache,imagecache,requestcache,fetalmusicfile,otherfloder
	 */
	public static String getAllCacheSize(Context context) {
		long requestCacheSize = CacheManager.getUsedCacheSize(1);
		long objectCacheSize = CacheManager.getUsedCacheSize(2);
		long okHttpClientCache = 0;
		long downFileSize = 0;
		try {
			if (HttpManager.getInstance().getOkHttpClient().getCache() != null) {
				okHttpClientCache = HttpManager.getInstance().getOkHttpClient().getCache().size();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		downFileSize = FileUtils.getDirSize(AudioFileDownloadUtils.mTyyDir);
		long origSize = ImageLoader.getCacheSize(context);
		long thumbSize = FileUtils.getDirSize(AsyncImageLoader.thumbnailFilePath);
		// Every part is a byte count; the float sum is then converted to megabytes of 1024 × 1024
		// bytes.
		float allCacheSize = requestCacheSize + objectCacheSize + okHttpClientCache + downFileSize + origSize + thumbSize;
		float mb = 1024 * 1024;
		float gCacheSize = allCacheSize / mb;
		// Rounds to one decimal: 1,258,291 bytes is about 1.19999 MB, times 10 gives 11.9999,
		// which rounds to 12, returning "1.2".
		gCacheSize = Math.round(gCacheSize * 10.0f) / 10.0f;
		return gCacheSize + "";
	}
}

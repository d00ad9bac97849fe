// Stand-in for the maker's image-loading listener cn.com.pc.framwork.module.imageloader.BitmapLoadingListener, written from its callers.
package cn.com.pc.framwork.module.imageloader;

import android.graphics.Bitmap;

/** Receives a loaded bitmap, or onError when there is none. */
public interface BitmapLoadingListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}

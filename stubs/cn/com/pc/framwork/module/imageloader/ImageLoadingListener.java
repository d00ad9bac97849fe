// Stand-in for the maker's image-loading listener cn.com.pc.framwork.module.imageloader.ImageLoadingListener, written from its callers.
package cn.com.pc.framwork.module.imageloader;

/** Told on the main thread whether ImageLoader could show the image. */
public interface ImageLoadingListener {
    void onSuccess();

    void onError();
}

// Stand-in for the maker's image loader cn.com.pc.framwork.module.imageloader.ImageLoader, written from its callers; images are loaded by Glide.
package cn.com.pc.framwork.module.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import okhttp3.HttpUrl;

/** Shows an image from an address, a resource, a Uri or a file in an ImageView, as the config says. */
public class ImageLoader {

    public static void load(String url, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener listener) {
        into(target(url), imageView, config, listener);
    }

    public static void load(int drawableRes, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener listener) {
        into(drawableRes, imageView, config, listener);
    }

    public static void load(Uri uri, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener listener) {
        into(uri, imageView, config, listener);
    }

    public static void load(File file, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener listener) {
        into(file, imageView, config, listener);
    }

    public static void load(String url, ImageView imageView, int defaultRes, int failRes, ImageLoadingListener listener) {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder().setImageDefault(defaultRes).setImageOnFail(failRes).build();
        into(target(url), imageView, config, listener);
    }

    /** Empties the memory cache; the disk cache is emptied off the main thread. */
    public static void clearCache(final Context context) {
        final Glide glide = Glide.get(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            glide.clearMemory();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    glide.clearDiskCache();
                }
            }, "ImageLoader").start();
        } else {
            glide.clearDiskCache();
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    glide.clearMemory();
                }
            });
        }
    }

    /** Glide keeps no per-address entries that can be dropped, so the memory cache is emptied; the next load of url then asks again. */
    public static void clearCache(Context context, String url) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /** Bytes held in Glide's disk cache. */
    public static long getCacheSize(Context context) {
        return size(Glide.getPhotoCacheDir(context));
    }

    private static long size(File f) {
        if (f == null || !f.exists()) {
            return 0;
        }
        if (f.isFile()) {
            return f.length();
        }
        long total = 0;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                total += size(c);
            }
        }
        return total;
    }

    /**
     * The one place image loading reads the server setting: where babybook.server is set, an
     * http(s) address goes to that server's scheme, host and port, keeping path and query.
     */
    private static String target(String url) {
        String server = System.getProperty("babybook.server");
        if (server == null || url == null) {
            return url;
        }
        HttpUrl u = HttpUrl.parse(url.trim());
        HttpUrl s = HttpUrl.parse(server.trim());
        if (u == null || s == null) {
            return url;
        }
        return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
    }

    private static void into(Object model, ImageView imageView, ImageLoaderConfig config, final ImageLoadingListener listener) {
        if (imageView == null) {
            return;
        }
        if (config == null) {
            config = new ImageLoaderConfig.Builder().build();
        }
        RequestOptions options = new RequestOptions();
        if (config.defResId != 0) {
            options = options.placeholder(config.defResId);
        }
        if (config.failResId != 0) {
            options = options.error(config.failResId);
        } else if (config.defResId != 0) {
            options = options.error(config.defResId);
        }
        if (config.loadPriority == ImageLoaderConfig.LoadPriority.HIGH) {
            options = options.priority(Priority.HIGH);
        }
        if (config.noFade) {
            options = options.dontAnimate();
        }
        if (config.bitmapConfig == android.graphics.Bitmap.Config.RGB_565) {
            options = options.format(DecodeFormat.PREFER_RGB_565);
        }
        if (config.memoryPolicies.length > 0) {
            options = options.skipMemoryCache(true);
        }
        if (config.networkPolicies.length > 0) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (config.imageSize != null) {
            options = options.override(config.imageSize.width, config.imageSize.height);
        }
        if (config.rounded != null) {
            options = options.transform(config.rounded.transformation());
        } else if (config.fixType == 1) {
            options = options.transform(new FitCenter());
        } else if (config.fixType == 2) {
            options = options.transform(new CenterCrop());
        }
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(model).apply(options);
        if (listener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object m, Target<Drawable> target, boolean isFirstResource) {
                    listener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object m, Target<Drawable> target, DataSource dataSource,
                                               boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        request.into(imageView);
    }
}

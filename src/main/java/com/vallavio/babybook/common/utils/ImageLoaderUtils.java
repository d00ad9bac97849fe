/*
 * Wraps an external image loader and an HTTP client so screens can show images from urls, files or
 * Uris with preset placeholders, rounding, target sizes and cache policies. Most url entry points
 * first rewrite the address with changeUrl, then either reuse the shared default config or build
 * an ImageLoaderConfig for the call, and hand off to ImageLoader. The header methods paint a
 * circle-cropped placeholder straight away, before any load starts. loadBitmap and
 * loadHeaderImageNetworkFirst fetch the bytes through HttpManager themselves, so that they can
 * save a copy with ImgCacheUtils and show that copy when the request or the decode fails.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.widget.ImageView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;
import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;
import cn.com.pc.framwork.module.imageloader.ImageTargetSize;
import cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;

import java.io.File;
import java.io.InputStream;

public class ImageLoaderUtils {

    /**
     * Shared settings for the plain load and displayImage calls: app_logo_4_3 as both the
     * placeholder and the failure image, high priority and no fade. It is built once in the static
     * block, so methods that need other settings build their own config.
     */
    private static final ImageLoaderConfig glideConfig;

    static {
        glideConfig = new ImageLoaderConfig.Builder()
                .setImageDefault(R.drawable.app_logo_4_3)
                .setImageOnFail(R.drawable.app_logo_4_3)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setNoFade(true)
                .build();
    }

    /**
     * Uses the shared config; the private overload it calls rewrites the address with changeUrl
     * first.
     */
    public static void load(String url, ImageView imageView, ImageLoadingListener imageLoaderLister) {
        load(url, imageView, glideConfig, imageLoaderLister);
    }

    private static void load(String url, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener imageLoaderLister) {
        url = changeUrl(url);
        ImageLoader.load(url, imageView, config, imageLoaderLister);
    }

    /**
     * The placeholder and failure drawables go straight to ImageLoader rather than through a
     * config, so none of the shared config's other settings apply.
     */
    public static void load(String url, ImageView imageView, int defaultImage, int defaultImageFail, ImageLoadingListener imageLoaderLister) {
        url = changeUrl(url);
        ImageLoader.load(url, imageView, defaultImage, defaultImageFail, imageLoaderLister);
    }

    /**
     * Fetches and decodes a bitmap outside ImageLoader so the result can be saved to and recovered
     * from the ImgCacheUtils disk cache. The request goes to the rewritten address, but the cache
     * is keyed by the url as given, so a save and a later fallback lookup for the same argument
     * find each other. The listener may be null, in which case it gets no callbacks.
     */
    public static void loadBitmap(final String url, final BitmapLoadingListener listener) {
        HttpManager.getInstance().asyncRequestForInputStream(changeUrl(url), new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int statusCode, Exception error) {
                        // When the request fails, this falls back to the last decoded copy on
                        // disk; onError is reported only when no cached file decodes.
                        Bitmap cacheBitmap = ImgCacheUtils.getCache(url);
                        if (cacheBitmap != null) {
                            if (listener != null) {
                                listener.onSuccess(cacheBitmap);
                            }
                        } else {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        InputStream is = pcResponse.getInputStream();
                        // decodeStream returns null when the body is not a decodable image, and
                        // only real bitmaps are cached, so a bad response never overwrites a good
                        // cached copy.
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        if (bitmap != null) {
                            ImgCacheUtils.saveCache(url, bitmap);
                        }
                        return bitmap;
                    }

                    @Override
                    public void onResponse(Object bitmap, HttpManager.PCResponse message) {
                        // A null result means the decode failed; sending it through onFailure with
                        // status -1 gives the same cache fallback as a network error.
                        if (bitmap == null) {
                            onFailure(-1, null);
                        } else {
                            if (listener != null) {
                                listener.onSuccess((Bitmap) bitmap);
                            }
                        }
                    }
                }
                , HttpManager.RequestMode.GET, url, null, null);
    }


    /**
     * Downloads an image and shrinks it by a whole-number factor taken from the screen size,
     * without touching the disk cache; failures go straight to onError. Env.screenWidth and
     * Env.screenHeight must be non-zero, or the integer divisions throw.
     */
    public static void compressBitmap(final String url, final BitmapLoadingListener listener) {
        HttpManager.getInstance().asyncRequestForInputStream(changeUrl(url), new RequestCallBackHandler() {
                    @Override
                    public void onFailure(int statusCode, Exception error) {
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        Bitmap bitmap = BitmapFactory.decodeStream(pcResponse.getInputStream());
                        if (bitmap == null) {
                            return null;
                        } else {
                            // Both ratios use integer division, so a side smaller than the screen
                            // gives 0 and a side under twice the screen gives 1.
                            int heightScale        = bitmap.getWidth() / Env.screenWidth;
                            int widthScale         = bitmap.getHeight() / Env.screenHeight;
                            int outWidthAndHeight  = 1;
                            // The divisor stays 1 unless one ratio is strictly larger than the
                            // other and the smaller ratio exceeds 1, so equal ratios keep full
                            // size. With a 1080x1920 screen, a 4320x3840 bitmap gives 4 and 2, the
                            // second test picks 4, and the output is 1080x960. A 2160x3840 bitmap
                            // gives 2 and 2 and stays 2160x3840.
                            if (widthScale > heightScale && heightScale > 1) {
                                outWidthAndHeight = widthScale;
                            }
                            if (heightScale > widthScale && widthScale > 1) {
                                outWidthAndHeight = heightScale;
                            }
                            // Both sides are divided by the same factor, so extractThumbnail
                            // mostly scales, and any cropping comes only from rounding.
                            return ThumbnailUtils.extractThumbnail(bitmap,
                                    bitmap.getWidth() / outWidthAndHeight,
                                    bitmap.getHeight() / outWidthAndHeight);
                        }
                    }

                    @Override
                    public void onResponse(Object bitmap, HttpManager.PCResponse message) {
                        // As in loadBitmap, a failed decode is reported through onFailure, which
                        // here means onError with no cache lookup.
                        if (bitmap == null) {
                            onFailure(-1, null);
                        } else {
                            if (listener != null) {
                                listener.onSuccess((Bitmap) bitmap);
                            }
                        }
                    }
                }
                , HttpManager.RequestMode.GET, url, null, null);
    }


    /**
     * Delegates to ImageLoader; the url is passed as given, without changeUrl.
     */
    public static void delTargetCacheByUrl(Context context, String url) {
        ImageLoader.clearCache(context, url);
    }

    /**
     * This method itself does not touch the ImgCacheUtils directory.
     */
    public static void clearAll(Context context) {
        ImageLoader.clearCache(context);
    }

    /**
     * Same as the three-argument load: the shared config plus changeUrl.
     */
    public static void displayImage(String url, ImageView imageView, ImageLoadingListener imageLoaderLister) {
        load(url, imageView, imageLoaderLister);
    }

    /**
     * Uri sources skip changeUrl and go straight to ImageLoader with the shared config.
     */
    public static void displayImage(Uri uri, ImageView imageView, ImageLoadingListener imageLoaderLister) {
        ImageLoader.load(uri, imageView, glideConfig, imageLoaderLister);
    }

    /**
     * Rewrites the address here because the private overload it calls does not.
     */
    public static void loadHeaderImageForceNetwork(String url, ImageView imageView) {
        url = changeUrl(url);
        loadHeaderImageForceNetwork(url, imageView, R.drawable.app_logo_1_1);
    }

    /**
     * Shows a circle-cropped placeholder at once, then loads the local file as a circle with the
     * loader's memory and network policies set to NO_CACHE. defaultImage is unboxed for
     * decodeResource, so passing null throws before anything is shown.
     */
    public static void loadHeaderImageForceNetwork(File file, ImageView imageView, Integer defaultImage) {
        //设置默认的图片
        Bitmap defaultLogo = BitmapFactory.decodeResource(imageView.getResources(), defaultImage);
        defaultLogo = BitmapUtils.cropCircle(defaultLogo);
        imageView.setImageBitmap(defaultLogo);
        //判断文件是否存在
        if (file == null || !file.exists()) {
            // A null or missing file leaves the placeholder as the final image.
            return;
        }
        // Any exception while building the config or starting the load is swallowed, and the
        // placeholder stays in place.
        try {
            ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                    .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).circle(true))
                    .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                    .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                    .setNoFade(true)
                    .build();
            ImageLoader.load(file, imageView, imageLoaderConfig, null);
        } catch (Exception e) {
        }
    }

    /**
     * Expects a url that has already been rewritten. It follows the same steps as the file
     * overload: placeholder first, then an uncached circular load. An empty url stops after the
     * placeholder.
     */
    private static void loadHeaderImageForceNetwork(String url, ImageView imageView, Integer defaultImage) {
        //设置默认的图片
        Bitmap defaultLogo = BitmapFactory.decodeResource(imageView.getResources(), defaultImage);
        defaultLogo = BitmapUtils.cropCircle(defaultLogo);
        imageView.setImageBitmap(defaultLogo);
        //判断地址是否为空
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                    .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).circle(true))
                    .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                    .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                    .setNoFade(true)
                    .build();
            ImageLoader.load(url, imageView, imageLoaderConfig, null);
        } catch (Exception e) {
        }
    }


    /**
     * Loads a circular header image through HttpManager so it can be stored with ImgCacheUtils,
     * and falls back to that stored copy when the network fails. Unlike the other header methods,
     * a null view returns at once and a null defaultImage becomes app_logo_1_1. The cache key is
     * the rewritten url, so a stored copy is found only by callers that pass an address rewriting
     * to the same string.
     */
    public static void loadHeaderImageNetworkFirst(String url, ImageView imageView, Integer defaultImage) {
        final String finalUrl   = changeUrl(url);
        final ImageView finalIV = imageView;
        boolean isImageNull = (finalIV == null);
        if (isImageNull) {
            return;
        }
        // A failure to decode or crop the placeholder is ignored, so the network request still
        // starts.
        try {
            //设置默认的图片
            if (defaultImage == null) {
                defaultImage = R.drawable.app_logo_1_1;
            }
            Bitmap defaultLogo = BitmapFactory.decodeResource(imageView.getContext().getResources(), defaultImage);
            defaultLogo = BitmapUtils.cropCircle(defaultLogo);
            imageView.setImageBitmap(defaultLogo);
        } catch (Exception e) {
        }
        HttpManager.getInstance().asyncRequestForInputStream(finalUrl, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                // On failure only a cached copy is shown; when there is none, the placeholder
                // stays. The stored bitmap was already cropped before saving and goes through
                // cropCircle again here.
                Bitmap bitmap = ImgCacheUtils.getCache(finalUrl);
                if (bitmap != null) {
                    BitmapUtils.fadeIn(finalIV, BitmapUtils.cropCircle(bitmap));
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Cropping happens before saving, so the cache file holds the circular version.
                Bitmap bitmap = BitmapUtils.cropCircle(BitmapFactory.decodeStream(pcResponse.getInputStream()));
                // load success and to cache to local.
                if (bitmap != null) {
                    ImgCacheUtils.saveCache(finalUrl, bitmap);
                }
                return bitmap;
            }

            @Override
            public void onResponse(Object bitmap, HttpManager.PCResponse message) {
                if (bitmap != null) {
                    BitmapUtils.fadeIn(finalIV, (Bitmap) bitmap);
                } else {
                    // A null decode is handled like a network failure, with a NullPointerException
                    // as the error argument, so the cached copy is still tried.
                    onFailure(-1, new NullPointerException());
                }
            }
        }, HttpManager.RequestMode.GET, finalUrl, null, null);
    }


    /**
     * Rewrites the address; the three-argument public overload does not, so its direct callers
     * pass the url unchanged.
     */
    public static void loadHeaderImageCacheFirst(String url, ImageView imageView) {
        url = changeUrl(url);
        loadHeaderImageCacheFirst(url, imageView, R.drawable.app_logo_1_1);
    }


    /**
     * Same steps as the private loadHeaderImageForceNetwork, but without the NO_CACHE policies, so
     * the loader's usual caching applies. defaultImage must be non-null because it is unboxed.
     */
    public static void loadHeaderImageCacheFirst(String url, ImageView imageView, Integer defaultImage) {
        //设置默认的图片
        Bitmap defaultLogo = BitmapFactory.decodeResource(imageView.getResources(), defaultImage);
        defaultLogo = BitmapUtils.cropCircle(defaultLogo);
        imageView.setImageBitmap(defaultLogo);
        //判断地址是否为空
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig.Builder()
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                    .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).circle(true))
                    .setNoFade(true)
                    .build();
            ImageLoader.load(url, imageView, imageLoaderConfig, null);
        } catch (Exception e) {
        }
    }

    public static String changeUrl(String url) {
        if (url == null) {
            return url;
        }
        if (url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        } else if (url.startsWith("//")) {
            url = "https:" + url;
        }
        return url;
    }

    /**
     * Uri load with the shared config and no listener; Uris get no address rewrite.
     */
    public static void load(Uri uri, ImageView imageView) {
        ImageLoader.load(uri, imageView, glideConfig, null);
    }

    /**
     * Rounds the corners by a dp radius over the app_thumb_default_80_60 placeholder. The url is
     * not passed through changeUrl, and the listener only writes log lines.
     */
    public static void disPlayWithCorner(String url, ImageView imageView, int cornerRadiusDp) {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .setImageDefault(R.drawable.app_thumb_default_80_60)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).cornerRadiusDp(cornerRadiusDp))
                .build();
        ImageLoader.load(url, imageView, config, new ImageLoadingListener() {
            @Override public void onSuccess() {
                LogUtils.d("onSuccess");
            }
            @Override public void onError() {
                LogUtils.d("onError");
            }
        });
    }

    /**
     * File version of the url method, with the same placeholder and the same logging-only
     * listener.
     */
    public static void disPlayWithCorner(File file, ImageView imageView, int cornerRadiusDp) {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .setImageDefault(R.drawable.app_thumb_default_80_60)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).cornerRadiusDp(cornerRadiusDp))
                .build();
        ImageLoader.load(file, imageView, config, new ImageLoadingListener() {
            @Override public void onSuccess() {
                LogUtils.d("onSuccess");
            }
            @Override public void onError() {
                LogUtils.d("onError");
            }
        });
    }

    /**
     * Passing -1 as defaultDrawableRes selects app_logo_1_1; any other value is used as the
     * placeholder resource. The image is drawn as a circle with coverColor 0xFFFFFFFF.
     */
    public static void disPlayWithCircle(String url, ImageView imageView, int defaultDrawableRes) {
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .setImageDefault(defaultDrawableRes == -1 ? R.drawable.app_logo_1_1 : defaultDrawableRes)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).circle(true).coverColor(0xFFFFFFFF))
                .build();
        ImageLoader.load(changeUrl(url), imageView, config, null);
    }

    /**
     * Goes through the private load, so the url is rewritten by changeUrl. The caching policies
     * are NO_CACHE, and default_90x60 covers both loading and failure.
     */
    public static void loadHomeAD(String url, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        ImageLoaderConfig defaultConfig = new ImageLoaderConfig.Builder()
                .setImageDefault(R.drawable.default_90x60)
                .setImageOnFail(R.drawable.default_90x60)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).cornerRadius(10))
                .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                .setNoFade(true)
                .build();
        ImageLoaderUtils.load(url, imageView, defaultConfig, imageLoadingListener);
    }


    /**
     * Calls ImageLoader directly, so unlike loadHomeAD the url is not rewritten and no NO_CACHE
     * policies are set.
     */
    public static void loadRoundConnerItem(String url, ImageView imageView, ImageLoadingListener imageLoadingListener) {
        ImageLoaderConfig defaultItem = new ImageLoaderConfig.Builder()
                .setImageDefault(R.drawable.default_90x60)
                .setImageOnFail(R.drawable.default_90x60)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).cornerRadius(20))
                .setNoFade(true)
                .build();
        ImageLoader.load(url, imageView, defaultItem, imageLoadingListener);
    }

    /**
     * Requests the image at width by height through ImageTargetSize. changeUrl runs here and again
     * in the private load, and the second pass leaves the address as the first pass made it.
     */
    public static void loadFixedSizePic(String url, ImageView imageView, ImageLoadingListener imageLoadingListener, int width, int height) {
        ImageLoaderConfig defaultPic = new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setImageSize(new ImageTargetSize(width, height))
                .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                .setNoFade(true)
                .build();
        ImageLoaderUtils.load(changeUrl(url), imageView, defaultPic, imageLoadingListener);
    }


    /**
     * Same as loadFixedSizePic, with a 5 dp corner radius added.
     */
    public static void loadFixedSizePicWithRound(String url, ImageView imageView, ImageLoadingListener imageLoadingListener, int width, int height) {
        ImageLoaderConfig defaultPic = new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setImageSize(new ImageTargetSize(width, height))
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).cornerRadiusDp(5))
                .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                .setNoFade(true)
                .build();
        ImageLoaderUtils.load(changeUrl(url), imageView, defaultPic, imageLoadingListener);
    }



    /**
     * Lets the caller choose the placeholder and failure drawables; the url is rewritten only
     * once, by the private load.
     */
    public static void loadFixedSizePic(String url, ImageView imageView, ImageLoadingListener imageLoadingListener,
                                        int width, int height, int defaultImage, int failedImage) {
        ImageLoaderConfig defaultPic = new ImageLoaderConfig.Builder()
                .setImageDefault(defaultImage)
                .setImageOnFail(failedImage)
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setImageSize(new ImageTargetSize(width, height))
                .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                .setNoFade(true)
                .build();
        ImageLoaderUtils.load(url, imageView, defaultPic, imageLoadingListener);
    }

    /**
     * Builds the same settings as loadFixedSizePicWithRound; only the order of the builder calls
     * differs.
     */
    public static void loadFixedSizePicWithCorner(String url, ImageView imageView, ImageLoadingListener imageLoadingListener, int width, int height) {
        ImageLoaderConfig defaultPic = new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setImageSize(new ImageTargetSize(width, height))
                .setNetworkPolicies(ImageLoaderConfig.NetworkPolicy.NO_CACHE)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(imageView.getContext()).cornerRadiusDp(5))
                .setMemoryPolicies(ImageLoaderConfig.MemoryPolicy.NO_CACHE)
                .setNoFade(true)
                .build();
        ImageLoaderUtils.load(changeUrl(url), imageView, defaultPic, imageLoadingListener);
    }

    /**
     * 获取圆角图片的函数
     * @param bitmap 原位图对象
     * @param roundPx 圆角
     * @param w 宽度
     * @param h 高度
     * @return 圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx, int w,
                                                int h) {
        // The output is ARGB_8888 whatever the source config, so the area outside the rounded
        // rectangle can stay transparent.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Only the alpha of this mask colour matters, because the later SRC_IN draw keeps source
        // pixels where the mask is opaque.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the new canvas to fully transparent, so only the area the rounded mask covers
        // becomes visible.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination, the rounded rectangle, is opaque,
        // which cuts the bitmap to the rounded shape. The mode is set after the mask is drawn;
        // setting it before would clip the mask itself against the empty canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect serves as source and destination, so the top-left w by h region of the
        // bitmap is copied without scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }


}

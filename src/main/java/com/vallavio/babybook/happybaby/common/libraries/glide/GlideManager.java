/*
 * Loads images into views through Glide. Most requests are bound to the application context from
 * BabyBookApplication; setViewBg uses the context it is given. Each public method picks a set of
 * RequestOptions. Some use shared static ones (options, optionsRound, coverOption,
 * uploadCoverOption), and others build their own per call with circle crop, rounded corners or a
 * video frame. String URLs are wrapped by resetGlideUrl so those requests carry a fixed referer
 * header. Several methods reassign the shared static options, so a placeholder or corner transform
 * set by one call stays in place for the next call that uses the same field. The bounds methods
 * first load a bitmap to measure it, resize the view, then load again into it.
 */
package com.vallavio.babybook.happybaby.common.libraries.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlideManager {

    /**
     * Default options for the plain display overloads. The three-argument overloads replace its
     * placeholder and error drawables, and the replacement stays for later calls.
     */
    static RequestOptions options = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.default_logo_mid)
            .error(R.drawable.default_logo_mid);

    /**
     * Center-crop base for displayBounds and displayImgWithBounds. Each of those calls adds a
     * GlideRoundTransform and stores the result back into this field.
     */
    static RequestOptions optionsRound = new RequestOptions().centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.default_logo_mid)
            .error(R.drawable.default_logo_mid);

    /**
     * 小视频封面展示
     */
    static RequestOptions coverOption = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .fitCenter();

    /**
     * 视频上传封面展示
     */
    static RequestOptions uploadCoverOption = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.default_logo_small)
            .error(R.drawable.default_logo_small)
            .fitCenter();


    /**
     * Created lazily on the first getInstance call. All request options live in static fields, so
     * the instance itself holds no state.
     */
    private static GlideManager instance;

    public static GlideManager getInstance() {
        if (instance == null) {
            instance = new GlideManager();
        }
        return instance;
    }

    /**
     * Falls back to the medium default logo as both placeholder and error image. An empty URL
     * loads nothing and leaves the view as it is.
     */
    public void display(String url, ImageView target) {
        display(url, target, R.drawable.default_logo_mid);
    }

    /**
     * Passes 0 so the shared options keep whatever placeholder they last had, because the File and
     * int overloads only replace it when defImgRes is positive.
     */
    public void display(File url, ImageView target) {
        display(url, target, 0);
    }

    public void display(int url, ImageView target) {
        display(url, target, 0);
    }

    /**
     * 展示小视频封面
     *
     * @param url
     * @param target
     */
    public void displaySmallVideoCover(String url, ImageView target) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(coverOption).into(target);
    }

    /**
     * 拍小视频展示封面
     *
     * @param url
     * @param target
     */
    public void displayUploadCover(File url, ImageView target) {
        if (url == null) {
            return;
        }
        Glide.with(BabyBookApplication.getContext()).load(url).apply(uploadCoverOption).into(target);
    }

    /**
     * Unlike the File and int overloads, this one replaces the placeholder even when defImgRes is
     * 0, and the new value then stays on the shared options.
     */
    public void display(String url, ImageView target, int defImgRes) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        options = options.placeholder(defImgRes);
        options = options.error(defImgRes);
        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(options).into(target);
    }

    /**
     * 补充referer
     *
     * @param url
     * @return
     */
    private GlideUrl resetGlideUrl(String url) {
        // Returns null for an empty URL. Callers such as displayBounds and setViewBg pass that
        // null to Glide's load unchanged.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> refHeadMap = new HashMap<>();
        refHeadMap.put("referer", "https://www.babyapp.example");
        // The header map is built once per call, and the lambda returns that same map each time
        // GlideUrl asks for headers.
        return new GlideUrl(url, () -> refHeadMap);

    }

    public void display(File url, ImageView target, int defImgRes) {
        // A zero or negative resource id keeps the placeholder and error drawables already on the
        // shared options.
        if (defImgRes > 0) {
            options = options.placeholder(defImgRes);
            options = options.error(defImgRes);
        }

        Glide.with(BabyBookApplication.getContext()).load(url).apply(options).into(target);
    }
    /**
     * Applies the shared options as they stand, including any placeholder left by an earlier
     * overload.
     */
    public void display(Uri url, ImageView target) {

        Glide.with(BabyBookApplication.getContext()).load(url).apply(options).into(target);
    }

    public void display(int url, ImageView target, int defImgRes) {
        if (defImgRes > 0) {
            options = options.placeholder(defImgRes);
            options = options.error(defImgRes);
        }

        Glide.with(BabyBookApplication.getContext()).load(url).apply(options).into(target);
    }

    /**
     * @param url
     * @param target
     * @param defImgRes 占位图
     * @param radius    圆角角度
     */
    public void display(String url, ImageView target, int defImgRes, int radius, boolean canCache) {
        RequestOptions options;
        // Builds fresh options per call, so the shared static fields are untouched. With a
        // positive radius, CenterCrop runs before RoundedCorners, so the corners are cut from the
        // cropped bitmap; for example, radius 12 rounds each corner of the crop by 12 pixels.
        if (radius > 0) {
            List<Transformation<Bitmap>> transformationList = new ArrayList<>();
            transformationList.add(new CenterCrop());
            transformationList.add(new RoundedCorners(radius));
            options = RequestOptions.bitmapTransform(new MultiTransformation<>(transformationList)).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        options = options.placeholder(defImgRes).error(defImgRes);
        // Applied last so it overrides the RESOURCE disk strategy chosen above, and it also skips
        // the memory cache.
        if (!canCache) {
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }

        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(options).into(target);
    }

    /**
     * Same as the five-argument form with caching allowed.
     */
    public void display(String url, ImageView target, int defImgRes, int radius) {
        display(url, target, defImgRes, radius, true);
    }


    public void displayHeaderImg(String url, ImageView target) {
        if (TextUtils.isEmpty(url) || target == null) {
            return;
        }
        // Circle crop with the default header drawable. The options are rebuilt per call, the same
        // way in all three header overloads.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_header)
                .error(R.drawable.default_header);

        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(options).into(target);
    }

    public void displayHeaderImg(File file, ImageView target) {
        if (file == null || target == null) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_header)
                .error(R.drawable.default_header);

        Glide.with(BabyBookApplication.getContext()).load(file).apply(options).into(target);
    }

    /**
     * Per-call options. frame(10) sets the frame time, in microseconds, that Glide's video decoder
     * extracts from the file, and the frame is center-cropped to the view.
     */
    public void displayVideoCover(File path, ImageView coverView) {
        RequestOptions options = new RequestOptions()
                .frame(10)
                .centerCrop()
                .error(R.drawable.default_logo_mid)
                .placeholder(R.drawable.default_logo_mid);
        Glide.with(BabyBookApplication.getContext()).load(path).apply(options).into(coverView);
    }

    /**
     * A uid of 0 is treated as no value and loads nothing. Any other uid goes to load as an int,
     * which Glide handles as a resource id.
     */
    public void displayHeaderImg(int uid, ImageView target) {
        if (uid == 0) {
            return;
        }
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).
                diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_header)
                .error(R.drawable.default_header);

        Glide.with(BabyBookApplication.getContext()).load(uid).apply(options).into(target);
    }

    /**
     * Loads into a SimpleTarget rather than an ImageView so the drawable can be set as the view's
     * background. The options skip the disk cache and round the corners with GlideRoundTransform.
     */
    public void setViewBg(Context context, View contentView, String url, int roundCorners) {
        SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                //给控件设置背景
                contentView.setBackground(resource);
            }
        };
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(roundCorners));

        // Unlike most methods here, the request is tied to the given context, so Glide's lifecycle
        // for that context governs it.
        Glide.with(context).load(resetGlideUrl(url)).apply(options).into(simpleTarget);

    }

    public void displayBounds(String url, ImageView target, int roundCorners) {
        // Each call stores a new transform on the shared optionsRound, so the options carry the
        // corner size from the latest call.
        optionsRound = optionsRound.transform(new GlideRoundTransform(roundCorners));
        // The CENTER scale type shows the transformed bitmap unscaled within the view.
        target.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(optionsRound).into(target);
    }

    public void displayBounds(File file, ImageView target, int roundCorners) {
        optionsRound = optionsRound.transform(new GlideRoundTransform(roundCorners));
        target.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(BabyBookApplication.getContext()).load(file).apply(optionsRound).into(target);
    }

    public void displayBounds(Integer res, ImageView target, int roundCorners) {
        optionsRound = optionsRound.transform(new GlideRoundTransform(roundCorners));
        target.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(BabyBookApplication.getContext()).load(res).apply(optionsRound).into(target);
    }

    /**
     * 展示带边框的长图
     *
     * @param url
     * @param targetImg
     * @param width       宽度
     * @param minHeight
     * @param corners     圆角
     */
    public void displayImgWithBounds(String url, ImageView targetImg, int width, int minHeight, int corners) {
        // Puts the corner transform on the shared optionsRound, which only the second load inside
        // the callback uses.
        optionsRound = optionsRound.transform(new GlideRoundTransform(corners));
        targetImg.setScaleType(ImageView.ScaleType.CENTER);

        // The first pass loads the bitmap only to read its pixel height, and no options are
        // applied to this request.
        Glide.with(BabyBookApplication.getContext())
                .asBitmap()
                .load(resetGlideUrl(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        //最终显示的高度
                        int imgHeight = resource.getHeight();
                        ViewGroup.LayoutParams lParams = targetImg.getLayoutParams();
                        // The width comes from the width argument in dp, converted to pixels.
                        lParams.width = DisplayUtils.dip2px(width);
                        // Non-GIF images shorter than minHeight are raised to it; for example, if
                        // dip2px(100) gives 300 and the bitmap is 200 pixels tall, the view
                        // becomes 300. Non-GIF images taller than 289 dp are capped at that
                        // height. GIFs keep their own height plus 20 pixels. A minHeight of 0 or
                        // less skips the lower bound. GIFs are detected only by a case-sensitive
                        // ".gif" URL suffix.
                        if (!url.endsWith(".gif") && (minHeight > 0 && imgHeight < DisplayUtils.dip2px(minHeight))) {
                            //小于最小高度时取最小高度
                            imgHeight = DisplayUtils.dip2px(minHeight);
                        } else if (!url.endsWith(".gif") && imgHeight > DisplayUtils.dip2px(289.0F)) {
                            imgHeight = DisplayUtils.dip2px(289.0F);
                        } else if (url.endsWith(".gif")) {
                            imgHeight = imgHeight + 20;
                        }
                        lParams.height = imgHeight;
                        targetImg.setLayoutParams(lParams);
                        // The second pass loads the same URL into the resized view with the shared
                        // rounded options.
                        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(optionsRound).into(targetImg);
                    }
                });
    }

    /**
     * @param url
     * @param targetImg
     * @param width       宽度
     * @param minHeight
     * @param corners     圆角
     */
    public void displayImgVideoBounds(String url, ImageView targetImg, int width, int minHeight, int corners) {
        // Per-call options, so unlike displayImgWithBounds this method leaves optionsRound alone.
        RequestOptions options = new RequestOptions().centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(corners))
                .placeholder(R.drawable.default_logo_mid)
                .error(R.drawable.default_logo_mid);

        // A width of -1 equals ViewGroup.LayoutParams.MATCH_PARENT. The view then fills its
        // parent's width and the image is cropped to fill it.
        if (width == -1) {
            targetImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            targetImg.setScaleType(ImageView.ScaleType.CENTER);
        }

        Glide.with(BabyBookApplication.getContext())
                .asBitmap()
                .load(resetGlideUrl(url))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        //最终显示的高度
                        int imgHeight = resource.getHeight();
                        ViewGroup.LayoutParams lParams = targetImg.getLayoutParams();

                        if (width == -1) {
                            // -1 is written as is, so the view matches its parent's width instead
                            // of taking a dp size.
                            lParams.width = width;
                        } else {
                            lParams.width = DisplayUtils.dip2px(width);
                        }
                        // Same height rules as displayImgWithBounds, but the cap for non-GIF
                        // images is 303 dp.
                        if (!url.endsWith(".gif") && (minHeight > 0 && imgHeight < DisplayUtils.dip2px(minHeight))) {
                            //小于最小高度时取最小高度
                            imgHeight = DisplayUtils.dip2px(minHeight);
                        } else if (!url.endsWith(".gif") && imgHeight > DisplayUtils.dip2px(303.0F)) {
                            imgHeight = DisplayUtils.dip2px(303.0F);
                        } else if (url.endsWith(".gif")) {
                            imgHeight = imgHeight + 20;
                        }
                        lParams.height = imgHeight;
                        targetImg.setLayoutParams(lParams);
                        // The second load uses these per-call options with the placeholder and
                        // rounded corners.
                        Glide.with(BabyBookApplication.getContext()).load(resetGlideUrl(url)).apply(options).into(targetImg);
                    }
                });
    }


}

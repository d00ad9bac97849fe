/*
 * Exposes a Fresco SimpleDraweeView to JavaScript as "PCImage". Each view starts with no fade and
 * center-crop scaling. Props then set placeholder and failure drawables by resource name, the
 * image URI, a corner radius in dp, and the scale mode. clearCaches empties Fresco's image
 * pipeline for the whole app, not just these views.
 */
package com.vallavio.babybook.reactnative.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PCImage extends SimpleViewManager<SimpleDraweeView> {
    /**
     * Application context from the latest createViewInstance. The prop setters use it for
     * resources, so it is shared by all views this manager made.
     */
    private Context context;
    private static final String REGEX = "//v\\d";//正则表达式，匹配到的图片地址不转换为https。
    private static final String REGEX2 = "//dev\\d";//正则表达式，匹配到的图片地址不转换为https。
    @Override
    public String getName() {
        return "PCImage";
    }


    @Override
    protected SimpleDraweeView createViewInstance(ThemedReactContext reactContext) {
        context = reactContext.getApplicationContext();
        SimpleDraweeView draweeView = new SimpleDraweeView(context);
        draweeView.setHierarchy(getDefaultHierarchy(context));
        return draweeView;
    }
    @ReactProp(name = "defaultSource")
    public void setDefaultSource(SimpleDraweeView view, @Nullable String defaultSource) {
        int placeholderId = getResId(defaultSource, context);
        // getResId gives 0 for a null or empty name or an unknown drawable, so the check leaves
        // the current placeholder in place.
        if (placeholderId > 0) {
            view.getHierarchy().setPlaceholderImage(placeholderId);
        }
    }

    @ReactProp(name = "failedSource")
    public void setFailedSource(SimpleDraweeView view, @Nullable String failedSource) {
        int failureId = getResId(failedSource,context);
        if (failureId > 0) {
            view.getHierarchy().setFailureImage(failureId);
        }
    }

    @ReactProp(name = "source")
    public void setSource(SimpleDraweeView view, @Nullable ReadableMap source) {
        // A null map or one without "uri" keeps whatever image is already set.
        if (source == null || !source.hasKey("uri")) {
            return;
        }
        String imgUrl = source.getString("uri");
        Pattern p=Pattern.compile(REGEX);
        Pattern p2=Pattern.compile(REGEX2);
        Matcher m=p.matcher(imgUrl);
        Matcher m2=p2.matcher(imgUrl);
        if (!m.find()) {
            if (!m2.find()) {
                imgUrl = HttpManager.checkHttps(imgUrl,true);
            }
        }
        view.setImageURI(imgUrl);
    }

    @ReactProp(name = "borderRadius", defaultFloat = 0f)
    public void setBorderRadius(SimpleDraweeView view, float borderRadius) {
        // The prop arrives in dp and is scaled to pixels; for example, 8 at density 3.0 gives 24
        // px on every corner. The default of 0 gives square corners.
        float density = context.getResources().getDisplayMetrics().density;
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(borderRadius * density));
    }

    @ReactProp(name = "resizeMode")
    public void setResizeMode(SimpleDraweeView view, @Nullable String resizeMode) {
        // A null value keeps the current scale type, since a switch on null would throw. Unknown
        // strings fall back to center-crop, the same as "cover".
        if (resizeMode != null) {
            switch (resizeMode) {
                case "cover":
                    view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    break;
                case "contain":
                    view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                    break;
                case "stretch":
                    view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
                    break;
                case "center":
                    view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER);
                    break;
                default:
                    view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
        }
    }

    private GenericDraweeHierarchy getDefaultHierarchy(Context context) {
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(0)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
    }

    private int getResId(String resName, Context context) {
        if (TextUtils.isEmpty(resName)) {
            return 0;
        }
        // Looks the name up among drawables of the app's own package and returns 0 when none
        // exists.
        return context.getResources().getIdentifier(resName,
                "drawable", context.getApplicationInfo().packageName);
    }

    public static void clearCaches() {
        // Clears Fresco's memory and disk caches for every image in the process.
        Fresco.getImagePipeline().clearCaches();
    }
}

/*
 * Opens the picture-selector library's camera or gallery screen as soon as a TakePhotoHelper is
 * constructed; there is no separate start call. Builder gathers options with defaults, the
 * constructor copies them into fields, and initOptions turns those fields into one
 * PictureSelectionModel and launches it. If a listener is set, the picked LocalMedia list goes to
 * OnSelectCallbackListener and a derived File list goes to OnSelectFileCallBackListener. Without a
 * listener, the result comes back through the activity's onActivityResult under
 * PictureConfig.CHOOSE_REQUEST.
 */
package com.vallavio.babybook.happybaby.common.libraries.photo;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.ui.GlideEngine;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance exists only to launch one picker session; its fields are read once, in
 * initOptions, during construction.
 */
public class TakePhotoHelper {
    /**
     * 是否支持裁减
     */
    private boolean isSupportCrop = false;

    /**
     * 是否开启圆形裁切
     */
    private boolean isShowCircleCrop = false;

    /**
     * 图片或者视频
     */
    private int galleryType;

    /**
     * 最大图片数量
     */
    private int maxSelectNum;

    /**
     * 是否多选
     */
    private boolean isSelectionMultiple;

    /**
     * 最大视频数量
     */
    private int maxVideoSelectNum;

    /**
     * 是否同时显示图片和视频
     */
    private boolean isWithVideoImage;

    /**
     * 视频最大时长
     */
    private int videoMaxSecond;

    /**
     * 是否预览视频
     */
    private boolean isPreviewVideo;

    /**
     * 是否显示相机
     */
    private boolean isShowCamera;

    /**
     * 是否压缩
     */
    private boolean isCompress;

    /**
     * 是否显示gif
     */
    private boolean isShowGif;

    /**
     * Crop output quality passed to cutOutQuality; the Builder defaults it to 100, and
     * TakePhotoUtils.takeHeaderPhoto lowers it to 50.
     */
    private int cutOutQuality;

    /**
     * 是否直接到相机模式
     */
    private boolean isToCamera;

    /**
     * 裁剪比例的宽
     */
    private int aspectRatioX;
    /**
     * 裁剪比例的高
     */
    private int aspectRatioY;

    //剪切输出的图片宽
    private int cropWidth;
    //剪切输出的图片高
    private int cropHeight;

    /**
     * All fields must be copied before initOptions runs, because initOptions reads the fields
     * rather than the builder; reordering would launch the picker with zero and false values.
     */
    public TakePhotoHelper(Builder builder) {
        galleryType = builder.galleryType;
        maxSelectNum = builder.maxSelectNum;
        isSelectionMultiple = builder.isSelectionMultiple;
        maxVideoSelectNum = builder.maxVideoSelectNum;
        isWithVideoImage = builder.isWithVideoImage;
        videoMaxSecond = builder.videoMaxSecond;
        isPreviewVideo = builder.isPreviewVideo;
        isShowCamera = builder.isShowCamera;
        isCompress = builder.isCompress;
        isShowGif = builder.isShowGif;
        cutOutQuality = builder.cutOutQuality;
        isSupportCrop = builder.isSupportCrop;
        isShowCircleCrop = builder.isShowCircleCrop;

        isToCamera = builder.isToCamera;
        aspectRatioX = builder.aspectRatioX;
        aspectRatioY = builder.aspectRatioY;
        cropWidth = builder.cropWidth;
        cropHeight = builder.cropHeight;
        // The weak reference is read only here. If it was never set, or its target is already
        // gone, the file listener is treated as absent. From then on the anonymous result callback
        // holds the listener as a captured local.
        initOptions(builder.mActivity, builder.callbackListener,
                builder.fileCallbackListener != null ? builder.fileCallbackListener.get() : null);
    }

    private void initOptions(Activity mActivity, OnSelectCallbackListener callbackListener, OnSelectFileCallBackListener fileCallbackListener) {

        // The same fade in and fade out animation pair is used for every launch, whatever the
        // mode.
        PictureWindowAnimationStyle windowAnimationStyle = PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_alpha_in, R.anim.picture_anim_alpha_out);
        PictureSelectionModel selectionModel;
        // isToCamera picks camera capture or gallery browsing. galleryType is passed to both, so a
        // camera launch also honours image or video type.
        if (isToCamera) {
            selectionModel = PictureSelector.create(mActivity).openCamera(galleryType);
        } else {
            selectionModel = PictureSelector.create(mActivity).openGallery(galleryType);
        }
        // Only the values copied from Builder vary per launch. Fixed here are 3 columns, compress
        // quality 80, 59-second recording and the 1024 minimum compress size. The crop frame and
        // grid are shown exactly when circle crop is off.
        selectionModel.imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(windowAnimationStyle)// 自定义相册启动退出动画
                .isWithVideoImage(isWithVideoImage)
                .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                .loadCacheResourcesCallback(GlideCacheEngine.createCacheEngine())// 获取图片资源缓存，主要是解决相机录制裁剪后拿不到的问题
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .maxVideoSelectNum(maxVideoSelectNum) // 视频最大选择数量
                .imageSpanCount(3)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高,默认为true 图片黑边等问题
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高,默认为false
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对compress(false); && enableCrop(false);有效,默认处理
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向，不设置默认使用系统
                .isOriginalImageControl(true)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩，裁剪功能将会失效
                .selectionMode(isSelectionMultiple ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)// 多选 or 单选
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(isPreviewVideo)// 是否可预览视频
                .isCamera(isShowCamera)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .isEnableCrop(isSupportCrop)// 是否裁剪
                .isCompress(isCompress)// 是否压缩
                .compressQuality(80)// 图片压缩后输出质量 0~ 100
                .synOrAsy(false)//同步true或异步false 压缩 默认同步
                .withAspectRatio(aspectRatioX, aspectRatioY)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示
                .isGif(isShowGif)// 是否显示gif图片
                .isWebp(false)// 是否显示webp图片
                .isBmp(false)// 是否显示bmp图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .circleDimmedLayer(isShowCircleCrop)// 是否圆形裁剪
                .cropImageWideHigh(cropWidth, cropHeight)// 裁剪输出的图片宽高
                .showCropFrame(!isShowCircleCrop)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!isShowCircleCrop)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isOpenClickSound(false)// 是否开启点击声音
                .isDragFrame(true)//是否可拖动裁剪框(固定)
                .videoMaxSecond(videoMaxSecond)// 显示多少秒以内的视频or音频也可适用
                .recordVideoSecond(59)// 录制视频秒数 默认60s
                .isPreviewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cutOutQuality(cutOutQuality)// 裁剪输出质量 默认100
                .minimumCompressSize(1024);// 小于1M的图片是否压缩

        // A listener selects the callback style. With none, the caller's activity must pass the
        // result to TakePhotoUtils.OnSelectPhotoActivityResult or handle CHOOSE_REQUEST itself.
        if (callbackListener != null || fileCallbackListener != null) {


            selectionModel.forResult(new OnResultCallbackListener<LocalMedia>() {
                // A null or empty selection returns early, so neither listener is told, unlike
                // onCancel, which reports null.
                @Override
                public void onResult(List<LocalMedia> result) {
                    // 结果回调
                    if (result == null || result.size() == 0)
                        return;

                    // The raw LocalMedia list is delivered first, then the derived file list, when
                    // both listeners are set.
                    if (callbackListener != null)
                        callbackListener.onResult(result);

                    if (fileCallbackListener != null) {

                        // The isCompress field is passed so that the compressed path is preferred
                        // only when compression was enabled for this launch.
                        List<File> files = OnSelectPhotoResult(result, isCompress);
                        fileCallbackListener.onSelectResult(files);
                    }

                }

                // Cancelling sends null to each listener that is set, so listeners must read null
                // as "nothing picked".
                @Override
                public void onCancel() {
                    // 取消
                    if (callbackListener != null)
                        callbackListener.onResult(null);
                    if (fileCallbackListener != null)
                        fileCallbackListener.onSelectResult(null);
                }
            });
        } else {
            // Relies on the activity result mechanism with the library's CHOOSE_REQUEST code.
            selectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
        }

    }

    /**
     * Defaults: image gallery, multiple selection up to 9 images and 1 video, 60-second video
     * limit, compression on, camera button shown, crop off, 3:4 ratio, 500x500 crop output and
     * quality 100. Setters return this for chaining.
     */
    public static class Builder {
        public Builder() {
        }

        /**
         * 是否直接到相机模式
         */
        private boolean isToCamera;

        public Builder setToCamera(boolean toCamera) {
            isToCamera = toCamera;
            return this;
        }

        /**
         * 本次激活的的activity
         */
        private Activity mActivity;

        /**
         * 正在选择图片或者拍照的Listener
         */
        private OnSelectCallbackListener callbackListener;
        /**
         * Held weakly, unlike callbackListener. If nothing else keeps the listener reachable until
         * build(), the file result is not delivered.
         */
        private WeakReference<OnSelectFileCallBackListener> fileCallbackListener;

        /**
         * 是否支持裁减
         */
        private boolean isSupportCrop = false;
        /**
         * 是否开启圆形裁切
         */
        private boolean isShowCircleCrop = false;

        /**
         * 图片或者视频
         */
        private int galleryType = PictureMimeType.ofImage();

        /**
         * 最大图片数量
         */
        private int maxSelectNum = 9;

        /**
         * 是否多选
         */
        private boolean isSelectionMultiple = true;

        /**
         * 最大视频数量
         */
        private int maxVideoSelectNum = 1;

        /**
         * 是否同时显示图片和视频
         */
        private boolean isWithVideoImage = false;

        /**
         * 视频最大时长(秒)
         */
        private int videoMaxSecond = 60;

        /**
         * 是否预览视频
         */
        private boolean isPreviewVideo = true;

        /**
         * 是否显示相机
         */
        private boolean isShowCamera = true;

        /**
         * 是否压缩
         */
        private boolean isCompress = true;

        /**
         * 是否显示gif
         */
        private boolean isShowGif = false;

        /**
         * 剪切输出质量
         */
        private int cutOutQuality = 100;

        /**
         * 裁剪比例的宽
         */
        private int aspectRatioX = 3;
        /**
         * 裁剪比例的高
         */
        private int aspectRatioY = 4;

        //剪切输出的图片宽
        private int cropWidth = 500;
        //剪切输出的图片高
        private int cropHeight = 500;

        public Builder setCropWidth(int width) {
            cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            cropHeight = height;
            return this;
        }

        /**
         * Both parts of the ratio are set together; for example (1, 1) gives a square crop box.
         */
        public Builder setAspectRatioXY(int x, int y) {
            aspectRatioX = x;
            aspectRatioY = y;
            return this;
        }

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setCallbackListener(OnSelectCallbackListener listener) {
            callbackListener = listener;
            return this;
        }

        /**
         * Passing null still creates a WeakReference, whose get() returns null, so it counts as no
         * file listener.
         */
        public Builder setFileCallbackListener(OnSelectFileCallBackListener listener) {
            fileCallbackListener = new WeakReference<>(listener);
            return this;
        }

        public Builder setShowCircleCrop(boolean isCircle) {
            isShowCircleCrop = isCircle;
            return this;
        }

        public Builder setSupportCrop(boolean isSupport) {
            isSupportCrop = isSupport;
            return this;
        }

        public Builder setGalleryType(int galleryType) {
            this.galleryType = galleryType;
            return this;
        }

        public Builder setMaxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public Builder setSelectionMultiple(boolean selectionMultiple) {
            isSelectionMultiple = selectionMultiple;
            return this;
        }

        public Builder setMaxVideoSelectNum(int maxVideoSelectNum) {
            this.maxVideoSelectNum = maxVideoSelectNum;
            return this;
        }

        public Builder setWithVideoImage(boolean withVideoImage) {
            isWithVideoImage = withVideoImage;
            return this;
        }

        public Builder setVideoMaxSecond(int videoMaxSecond) {
            this.videoMaxSecond = videoMaxSecond;
            return this;
        }

        public Builder setPreviewVideo(boolean previewVideo) {
            isPreviewVideo = previewVideo;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            isShowCamera = showCamera;
            return this;
        }

        public Builder setCompress(boolean compress) {
            isCompress = compress;
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            isShowGif = showGif;
            return this;
        }

        public Builder setCutOutQuality(int cutOutQuality) {
            this.cutOutQuality = cutOutQuality;
            return this;
        }

        /**
         * Construction itself launches the picker; the callers in TakePhotoUtils discard the
         * returned object.
         */
        public TakePhotoHelper build() {
            return new TakePhotoHelper(this);
        }
    }

    /**
     * Receives null on cancel and never an empty list.
     */
    public interface OnSelectCallbackListener {
        void onResult(List<LocalMedia> list);
    }

    /**
     * Receives null on cancel, and an empty list when every picked path was dropped, for example a
     * selection made up only of .webp files.
     */
    public interface OnSelectFileCallBackListener {
        void onSelectResult(List<File> list);
    }

    /**
     * Path priority per item is the compressed path (only when isCompress), then the real path,
     * the Android Q sandbox copy, and the original path. Items with no path are skipped silently.
     * Paths ending in ".webp" or ".WEBP" are dropped, with one toast per call. For example, 3 picks
     * with one .webp give a list of 2 and one toast. The result can be empty, and null only when
     * result is null.
     */
    private List<File> OnSelectPhotoResult(List<LocalMedia> result, boolean isCompress) {
        List<File> list = new ArrayList<>();
        File file;
        // The result list is allocated before this check, but a null input still returns null, not
        // an empty list.
        if (result == null)
            return null;
        boolean isContainWebp = false;

        for (LocalMedia media : result) {
            String path = null;
            // Without compression, the compressed path is never consulted, even if the media has
            // one.
            if (isCompress)
                path = media.getCompressPath();
            if (path == null)
                path = media.getRealPath();
            if (path == null)
                path = media.getAndroidQToPath();
            if (path == null)
                path = media.getPath();
            if (path != null) {
                // Only the all-lowercase and all-uppercase suffixes are matched; "a.Webp" is kept
                // as a file.
                if (path.endsWith(".webp") || path.endsWith(".WEBP")) {
                    isContainWebp = true;
                } else {
                    file = new File(path);
                    list.add(file);
                }
            }
        }
        // Shown after the loop, so a selection with three .webp images still produces one toast.
        if (isContainWebp)
            ToastShowView.showCenterToast("当前还不支持上传WEBP格式的图片哦~");
        return list;
    }


}

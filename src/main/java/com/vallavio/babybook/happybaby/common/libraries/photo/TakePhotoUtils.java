/*
 * Static shortcuts that set up TakePhotoHelper.Builder for common cases: camera shot, album pick,
 * media-type pick and avatar pick. Each call launches the picker at once. The camera, album and
 * avatar methods use one shared static file listener, so addOnSelectFileCallBackListener must be
 * called before them; a later registration replaces the earlier one. The media-type methods take
 * their listener directly. Separate helpers parse activity results, list the newest MediaStore
 * images and open video playback.
 */
package com.vallavio.babybook.happybaby.common.libraries.photo;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoUtils {

    /**
     * 设置最大图片的选择数量
     */
    public static int MAX_SELECT_PHOTO = 9;
    /**
     * A single shared slot. Each launch reads its current value, and this static field keeps the
     * listener strongly reachable even though the Builder wraps it weakly.
     */
    private static TakePhotoHelper.OnSelectFileCallBackListener mCallBackListener;

    /**
     * Other options keep Builder defaults, so compression is on and a compressed path is preferred
     * in the result.
     */
    public static void toTakePhotoByCamera(Activity activity) {

        new TakePhotoHelper.Builder()
                .setActivity(activity)
                .setToCamera(true)
                .setGalleryType(PictureMimeType.ofImage())
                .setFileCallbackListener(mCallBackListener)
                .build();
    }

    /**
     * Passing null clears the slot. Later launches then get a null weak target and fall back to
     * the CHOOSE_REQUEST activity result.
     */
    public static void addOnSelectFileCallBackListener(TakePhotoHelper.OnSelectFileCallBackListener listener) {
        mCallBackListener = listener;
    }


    /**
     * 打开相册拍照 9图
     *
     * @param showCamera 是否显示拍照按钮
     */
    public static void takeAlbumPhoto(Activity activity, boolean showCamera) {

        // Builder defaults apply: multiple selection up to 9 images, compression on, crop off.
        new TakePhotoHelper.Builder()
                .setActivity(activity)
                .setShowCamera(showCamera)
                .setFileCallbackListener(mCallBackListener)
                .build();
    }

    /**
     * 打开相册拍照
     *
     * @param showCamera 是否显示拍照按钮
     */
    public static void takeAlbumPhoto(Activity activity, boolean showCamera, int maxPhoto) {

        // maxPhoto replaces the default of 9; for example, 1 still uses multiple-selection mode
        // but stops at one image.
        new TakePhotoHelper.Builder()
                .setActivity(activity)
                .setMaxSelectNum(maxPhoto)
                .setShowCamera(showCamera)
                .setFileCallbackListener(mCallBackListener)
                .build();
    }

    /**
     * 打开相册选择视频
     */
    public static void takeAlbumPhotoByType(Activity activity, int galleryType, int maxVideoSelectNum, TakePhotoHelper.OnSelectFileCallBackListener listener) {
        // Compression is off, so result files come from the real or original paths. The image
        // limit stays at the default 9, while video picks are capped by maxVideoSelectNum.
        TakePhotoHelper.Builder builder = new TakePhotoHelper.Builder()
                .setActivity(activity)
                .setCompress(false)
                .setWithVideoImage(true)
                .setMaxVideoSelectNum(maxVideoSelectNum)
                .setGalleryType(galleryType)
                .setFileCallbackListener(listener);
        // Calling the constructor directly has the same effect as build().
        new TakePhotoHelper(builder);
    }

    /**
     * 打开相册选择视频
     */
    public static void takeAlbumPhotoByType(Activity activity, int galleryType, boolean isWithVideoImage, TakePhotoHelper.OnSelectFileCallBackListener listener) {
        // Same as the overload above, but the video cap stays at the default of 1 and mixing is
        // chosen by the caller.
        TakePhotoHelper.Builder builder = new TakePhotoHelper.Builder()
                .setActivity(activity)
                .setCompress(false)
                .setWithVideoImage(isWithVideoImage)
                .setGalleryType(galleryType)
                .setFileCallbackListener(listener);
        new TakePhotoHelper(builder);
    }

    /**
     * 设置头像
     */
    public static void takeHeaderPhoto(Activity activity, boolean showCrop) {
        // Limits the pick to one image, compressed. The 1:1 ratio and quality of 50 apply only to
        // cropping, which showCrop turns on.
        TakePhotoHelper.Builder builder = new TakePhotoHelper.Builder()
                .setActivity(activity)
                .setGalleryType(PictureMimeType.ofImage())
                .setSupportCrop(showCrop)
                .setCompress(true)
                .setMaxSelectNum(1)
                .setCutOutQuality(50)
                .setAspectRatioXY(1, 1)
                .setFileCallbackListener(mCallBackListener);
        new TakePhotoHelper(builder);
    }

    /**
     * Always passes false, so results handled through the activity never prefer the compressed
     * path, even when compression was on for that launch.
     */
    private static List<File> OnSelectPhotoResult(int requestCode, int resultCode, Intent data) {
        return TakePhotoUtils.OnSelectPhotoResult(requestCode, resultCode, data, false);
    }

    /**
     * Returns null for null data, a request code other than CHOOSE_REQUEST, a result other than
     * RESULT_OK, or a null selection. Otherwise it applies the same path order and .webp filtering
     * as TakePhotoHelper.
     */
    private static List<File> OnSelectPhotoResult(int requestCode, int resultCode, Intent data, boolean isCompress) {
        if (data == null)
            return null;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                // LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                if (resultCode == Activity.RESULT_OK) {
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    List<File> files = new ArrayList<>();

                    File file;
                    // break leaves the switch and reaches the final return null.
                    if (selectList == null)
                        break;
                    boolean isContainWebp = false;
                    for (LocalMedia media : selectList) {

                        String path = null;
                        if (isCompress)
                            path = media.getCompressPath();
                        if (path == null)
                            path = media.getRealPath();
                        if (path == null)
                            path = media.getAndroidQToPath();
                        if (path == null)
                            path = media.getPath();
                        if (path != null) {
                            if (path.endsWith(".webp") || path.endsWith(".WEBP")) {
                                //当前多选过程中包含webp格式，则单独提示，然后把非webp保存上传，就是当前不支持上报webp
                                isContainWebp = true;
                            } else {
                                file = new File(path);
                                files.add(file);
                            }
                        }
                    }
                    if (isContainWebp)
                        ToastShowView.showCenterToast("当前还不支持上传WEBP格式的图片哦~");
                    return files;
                }
                break;
        }
        return null;
    }


    /**
     * 获取本机最新的若干张照片
     */
    public static List<File> getLastPhotos(int maxNumber) {

        List<File> files = new ArrayList<>();

        String imagePath;

        String columns[] = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        //获得内容解析者
        ContentResolver resolver = BabyBookApplication.getContext().getContentResolver();
        //按添加时间倒序查询外部存储中的照片
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");

        if (cursor == null) {
            return null;
        }

        try {
            for (int i = 0; i < cursor.getCount(); i++) {
                // Stops at the smaller of the row count and maxNumber.
                if (i >= maxNumber)
                    break;
                cursor.moveToPosition(i);
                // Reads the file path from the DATA column; the column index is looked up on each
                // row.
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                files.add(new File(imagePath));
                Log.i("filePath", "filePath=" + imagePath);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return files;
    }

    /**
     * Public entry for onActivityResult when the picker was launched without a listener.
     */
    public static List<File> OnSelectPhotoActivityResult(int requestCode, int resultCode, Intent data) {
        return OnSelectPhotoResult(requestCode, resultCode, data);
    }


    /**
     * 视频播放
     *
     * @param activity
     * @param path
     */
    public static void toPreViewVideo(Activity activity, String path) {
        // A null path is ignored rather than passed on to the library.
        if (path == null)
            return;
        PictureSelector.create(activity)
                .externalPictureVideo(path);
    }
}

/*
 * Static helpers for a take-photo, pick-from-gallery and crop flow, plus bitmap loading and an
 * upload-size check. getOutputMediaFileUri prepares an empty .jpg target in a directory and stores
 * that directory and base name in static fields, so getPhotoFileDir and getPhotoFileName reflect
 * only the most recent call. preCrop resolves the source image path, either the one given or one
 * looked up from its Uri, re-saves its EXIF orientation when that marks a 90, 180 or 270 degree
 * rotation, and returns a Uri for a sibling path with "_duplicate" before the extension. getBitmap
 * decodes a file or content Uri into a Bitmap.
 */
package com.vallavio.babybook.common.widget.cropphoto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.vallavio.babybook.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropPhotoUtils {

    public static final String ACTION_CROP_IMAGE = "cn.com.pcgroup.babybook.CROP";

    public static final String IMAGE_URI = "image_uri";
    public static final String CROP_IMAGE_URI = "crop_image_uri";

    public static final String CROP_RECT_KEY = "crop_rect_key";

    /**
     * Resolved once at class load to the public DCIM directory plus a Camera subfolder, ending
     * with a separator so a file name can be appended directly.
     */
    public static final String CAMERA_PATH =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            .getAbsolutePath()
            + File.separator
            + "Camera"
            + File.separator;

    public static final String CROP_PHOTO_DIR_PATH = "path";
    public static final String CROP_PHOTO_NAME = "name";

    /**
     * Activity.startActivityForResult请求码对应的常量
     */
    public static final int PHTOTO_REQUEST_TAKEPHOTO = 100;// 拍照
    public static final int PHOTO_REQUEST_GALLERY = 200;// 相册
    public static final int PIC_REQUEST_CROP = 2;// 裁切

    private static final int ONE_K = 1 * 1024;
    private static final int ONE_M = 1024 * ONE_K;
    private static final int MAX_AVATAR_SIZE = 2 * ONE_M;

    /**
     * Written only by getOutputMediaFileUri; until it runs, getPhotoFileName falls back to
     * photo.jpg and getPhotoFileDir returns null.
     */
    private static String name;

    private static File dir;

    /**
     * 获取裁切后的图片
     *
     * @param filePath
     * @return
     */
    public static File getCropPhoto(File filePath, String fileName) {
        // A null path, a missing path or a plain file all give null; otherwise "avatar" gives
        // dir/avatar.jpg and a null or empty name gives dir/crop_photo.jpg. The file itself is not
        // created.
        if (filePath != null && filePath.isDirectory()) {
            return new File(filePath.getPath() + File.separator + getCropPhotoFileName(fileName));
        }
        return null;
    }

    /**
     * 获取照片文件名
     */
    public static String getPhotoFileName() {
        if (name == null || "".equals(name)) {
            return "photo.jpg";
        }
        return name + ".jpg";
    }

    /**
     * 获取照片文件路径
     */
    public static File getPhotoFileDir() {
        // Re-checked on each call, so this yields null if the directory was removed after it was
        // recorded.
        if (dir != null && dir.isDirectory()) {
            return dir;
        }
        return null;
    }

    static String getCropPhotoFileName(String name) {
        if (name == null || "".equals(name)) {
            return "crop_photo.jpg";
        }
        return name + ".jpg";
    }

    /**
     * 获取照片的Uri
     *
     * @param filePath
     * @return
     */
    public static Uri getOutputMediaFileUri(File filePath, String fileName) {
        // The static fields change before the directory is checked, so they are updated even when
        // this returns null.
        dir = filePath;
        name = fileName;
        File mediaFile = getOutputMediaFile(dir, fileName);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * 获取照片
     *
     * @return
     */
    private static File getOutputMediaFile(File filePath, String fileName) {
        // A failed mkdirs is the only case that returns null.
        if (!filePath.exists()) {
            if (!filePath.mkdirs()) {
                Log.e("CropPhotoUtils", "failed to create directory");
                return null;
            }
        }

        File mediaFile;
        mediaFile = new File(filePath.getPath() + File.separator + fileName + ".jpg");

        // An existing file with the target name is deleted so the caller starts from an empty
        // slot; the delete result is ignored.
        if (mediaFile.isFile()) {
            mediaFile.delete();
        }
        return mediaFile;
    }

    /**
     * 旋转照片 ExifInterface
     *
     * @param imgpath
     */
    private static void rotateImage(String imgpath) {
        try {
            ExifInterface exifInterface = new ExifInterface(imgpath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);

            // Normal, absent (read as normal), flipped and transposed orientations leave the file
            // untouched; an IOException is printed and swallowed.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_180
                    || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                // 写回当前的orientation属性
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
                // 保存文件
                exifInterface.saveAttributes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Uri getDuplicateUri(Uri uri, String oldPath) {
        // The last "." of the file name is replaced. For example "/sdcard/a.jpg" becomes "/sdcard/a_duplicate.jpg". No
        // file is created at the new path here. Only the old file's EXIF data is touched.
        int dot = oldPath.lastIndexOf('.');
        // For "/sdcard/dir.v2/img" the last dot comes before the last separator, so newPath stays
        // equal to oldPath.
        String newPath = dot > oldPath.lastIndexOf(File.separatorChar)
            ? oldPath.substring(0, dot) + "_duplicate" + oldPath.substring(dot) : oldPath;
        rotateImage(oldPath);
        return Uri.fromFile(new File(newPath));
    }

    private static Uri getDuplicateUri(Context mContext, Uri uri) {
        return getDuplicateUri(uri, getUriString(mContext, uri));
    }

    /**
     * With a null oldPath the path comes from getUriString, which can itself return null.
     */
    public static Uri preCrop(Context mContext, Uri uri, String oldPath) {
        if (oldPath == null) {
            return getDuplicateUri(mContext, uri);
        } else {
            return getDuplicateUri(uri, oldPath);
        }
    }

    /**
     * 根据将图片 Uri 转换为 InputStream
     *
     * @param context
     * @param uri
     * @return
     * @throws IOException
     */
    private static InputStream getInputStream(Context context, Uri uri) throws IOException {
        InputStream aInputStream = null;

        try {
            // File Uris are opened directly and every other scheme goes through the
            // ContentResolver; a missing file gives a null stream instead of an exception.
            if (uri.getScheme().equals("file")) {
                aInputStream = new FileInputStream(uri.getPath());
            } else {
                aInputStream = context.getContentResolver().openInputStream(uri);
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
        return aInputStream;
    }

    /**
     * 获取 BitMap对象
     *
     * @param bitmapUri
     * @return
     */
    public static Bitmap getBitmap(Context context, Uri bitmapUri) {
        InputStream inputStream = null;
        Bitmap bitmap = null;
        // The stream is closed in finally either way, a close failure is ignored, and bitmap stays
        // null when opening throws IOException.
        try {
            inputStream = getInputStream(context, bitmapUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {

                }
            }
        }
        return bitmap;
    }

    private static String getUriString(Context mContext, Uri photoUri) {
        String imgPath = null;
        if (photoUri != null) {
            String uriStr = photoUri.toString();
            if (uriStr.startsWith("file")) {
                imgPath = uriStr.substring(7, uriStr.length());
            } else {
                // Reads the second column of the first row; a null cursor or an empty result
                // leaves imgPath null.
                Cursor cursor = mContext.getContentResolver().query(photoUri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            imgPath = cursor.getString(1); // 图片文件路径
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
        LogUtils.d("imgPath:" + imgPath);
        return imgPath;
    }

    /**
     * 检查数据是否为空或超出头像大小上限
     *
     * @param datas
     * @return
     */
    public static boolean datasException(byte[] datas) {
        // MAX_AVATAR_SIZE is 2 * 1024 * 1024 = 2,097,152 bytes, so a length of 2,097,152 passes,
        // 2,097,153 fails, and null or empty arrays fail too.
        return (datas == null || datas.length <= 0 || datas.length > MAX_AVATAR_SIZE);
    }

}

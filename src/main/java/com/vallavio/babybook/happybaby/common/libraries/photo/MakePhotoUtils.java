/*
 * Turns WebViews into bitmaps and reads metadata from photo and video files into ImageExtraModel
 * records, then adds location data to those records and filters them by it. Images are read
 * through EXIF, and their GPS values are converted for the map SDK. Videos go through
 * FFmpegMediaMetadataRetriever, which also extracts and saves a cover frame.
 * getLocationByImageList reverse-geocodes the records asynchronously and tracks progress in the
 * static successCount. getNoRepeatList and removeDuplicateGood drop records by address name, so
 * they expect records that have already been geocoded.
 */
package com.vallavio.babybook.happybaby.common.libraries.photo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.FileUtils;
import com.vallavio.babybook.happybaby.common.utils.GpsUtil;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.LocationUtils;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.OnReverseGeoCodeResult;
import com.vallavio.babybook.happybaby.module.baiduLocation.model.OnReverseResult;
import com.vallavio.babybook.happybaby.module.common.utils.BitmapUitl;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class MakePhotoUtils {

    /**
     * webview截屏
     *
     * @param mWebView
     */
    public static Bitmap createScreenPhoto(WebView mWebView, int width, int height) {
        // RGB_565 uses two bytes per pixel and has no alpha. The size comes from the caller, not
        // from the view.
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        canvas.drawBitmap(bmp, width, height, paint);
        mWebView.draw(canvas);
        return bmp;//生成图片
    }

    public static Bitmap captureWebView(WebView webView) {
        // capturePicture records the whole page, so the bitmap has the full content size, not just
        // the visible area. An empty page gives a zero width or height, which createBitmap rejects
        // with an exception.
        Picture snapShot = webView.capturePicture();

        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(), snapShot.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmp);
        snapShot.draw(canvas);
        return bmp;
    }

    /**
     * 长截屏
     *
     * @param mWebView
     */
    public static Bitmap createLongPhoto(WebView mWebView) {
        //网页长截屏
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED on both axes lets the view report its full content size
        // instead of being held to the screen, which is what makes the capture long.
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mWebView.measure(w, h);
        int height = mWebView.getMeasuredHeight();
        int width = mWebView.getMeasuredWidth();
        // The view has to be laid out at its measured size so that draw() renders all of it, not
        // only the on-screen part.
        mWebView.layout(0, 0, width, height);
        //开启这个View的DrawingCache
        mWebView.setDrawingCacheEnabled(true);
        mWebView.buildDrawingCache();

        //按视图测量的宽高创建绘制截图的图片容器
        Bitmap bmp = Bitmap.createBitmap(mWebView.getMeasuredWidth(),
                mWebView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        //canvas 画布，相当于画图时候的画布，写字时候的桌子
        Canvas canvas = new Canvas(bmp);
        //在画布上绘制，第一个参数表示绘制的背景图，第二第三表示背景图绘制的坐标，第四个参数表示如何画。
        Paint paint = new Paint();
        canvas.drawBitmap(bmp, 0, mWebView.getMeasuredHeight(), paint);
        mWebView.draw(canvas);
        // The drawing cache is released after drawing so the view goes back to its normal state.
        mWebView.destroyDrawingCache();
        mWebView.setDrawingCacheEnabled(false);
        return bmp;//生成图片
    }

    /**
     * Builds one record per readable image, in input order. A file whose EXIF cannot be read is
     * skipped, so the result can be shorter than the input. Null or empty input gives an empty
     * list, not null.
     */
    public static List<ImageExtraModel> getImageExtraInfo(List<File> files) {
        List<ImageExtraModel> imageExtraInfoList = new ArrayList<>();
        if (files == null || files.size() == 0) {
            return imageExtraInfoList;
        }
        try {
            for (File file : files) {
                ImageExtraModel imageExtraInfo = new ImageExtraModel();
                try {
                    imageExtraInfo.setVideo(false);
                    ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
                    // EXIF writes dates with colons in the date part as well, which is why the
                    // pattern uses colons.
                    imageExtraInfo.setDateTime(DateFormatUtils.str2Long(exifInterface.getAttribute(ExifInterface.TAG_DATETIME), "yyyy:MM:dd HH:mm:ss"));
                    String GPSLatitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String GPSLongitude = exifInterface.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    // Coordinates are set only when both latitude and longitude exist; otherwise
                    // the model's own values are left as they are.
                    if ((GPSLatitude != null) && (GPSLongitude != null)) {
                        // 这里拿到的是一个第三方标准经度，需要转成百度使用的
                        double[] doubles = GpsUtil.wgs2bd(DisplayUtils.score2dimensionality(GPSLatitude),
                                DisplayUtils.score2dimensionality(GPSLongitude));
                        imageExtraInfo.setGpsLatitude(doubles[0]);
                        imageExtraInfo.setGpsLongitude(doubles[1]);
                    }

                    imageExtraInfo.setImageLength(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
                    imageExtraInfo.setImageWidth(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
                    imageExtraInfo.setMake(exifInterface.getAttribute(ExifInterface.TAG_MAKE));
                    imageExtraInfo.setFile(file);
                    imageExtraInfo.setPath(file.toString());
                    imageExtraInfoList.add(imageExtraInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            // A non-IO exception ends the whole loop. Records built before it are returned, and
            // the remaining files are not read.
            Log.e("Error", "getImageExtraInfo: e=" + e.getMessage());
        }

        return imageExtraInfoList;

    }


    /**
     * Returns a record marked as a video with the source file set, even on failure. If extraction
     * stops partway, only the fields set before the failing step are filled. The retriever is
     * released in finally either way.
     */
    public static ImageExtraModel getVideoExtraInfo(File file) {
        ImageExtraModel imageExtraInfo = new ImageExtraModel();
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        imageExtraInfo.setVideo(true);
        imageExtraInfo.setVideoFile(file);
        imageExtraInfo.setVideoPath(file.getAbsolutePath());

        try {
            retriever.setDataSource(file.getAbsolutePath());//设置本地视频的路径

            // Video metadata uses dashes in the date, unlike the EXIF pattern above.
            imageExtraInfo.setDateTime(DateFormatUtils.str2Long(retriever.extractMetadata("creation_time"), "yyyy-MM-dd HH:mm:ss"));

            String visibleDuration = retriever.extractMetadata("duration");//时长，毫秒
            // Duration metadata is in milliseconds, and integer division turns it into whole
            // seconds. Example: "95500" becomes 95. A missing value gives 0.
            imageExtraInfo.setVideoDurationValue(visibleDuration != null ? Integer.parseInt(visibleDuration) / 1000 : 0);
            imageExtraInfo.setVideoDuration(DateFormatUtils.formatSecondDate(visibleDuration));

            // 取第一帧作为封面
            Bitmap frameAtTime = retriever.getFrameAtTime(0L);

            // 有旋转角度时按角度旋转封面
            String rotation = retriever.extractMetadata("rotate");
            // A rotation in degrees turns the cover upright; with no rotation tag the frame is
            // used as it is.
            Bitmap bitmap = !TextUtils.isEmpty(rotation) ? BitmapUitl.rotateBitmap(Integer.parseInt(rotation), frameAtTime)
                    : frameAtTime;
            // 保存到本地
            File newFile = FileUtils.saveImageToPath(System.currentTimeMillis() + "_km", bitmap);
            if (newFile != null && newFile.exists()) {
                // file and path point at the saved cover image; the video itself is held in
                // videoFile and videoPath.
                imageExtraInfo.setFile(newFile);
                imageExtraInfo.setPath(newFile.getAbsolutePath());
            }

            String width = retriever.extractMetadata("video_width");
            String height = retriever.extractMetadata("video_height");
            imageExtraInfo.setVideoWidth(width);
            imageExtraInfo.setVideoHeight(height);

        } catch (Exception ex) {
            Log.e("xyc", "FFmpegMediaMetadataRetriever.exception:" + ex.toString());
        } finally {
            retriever.release();
        }
        return imageExtraInfo;


    }

    /**
     * Processes the files one at a time, synchronously and in order. getVideoExtraInfo returns a
     * record even when extraction fails, so the output has one entry per input file.
     */
    public static List<ImageExtraModel> getVideosListExtraInfo(List<File> files) {
        List<ImageExtraModel> imageExtraInfoList = new ArrayList<>();
        if (files == null || files.size() == 0) {
            return imageExtraInfoList;
        }
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            ImageExtraModel videoExtraInfo = getVideoExtraInfo(file);
            imageExtraInfoList.add(videoExtraInfo);
        }

        return imageExtraInfoList;

    }


    /**
     * Static progress counter for getLocationByImageList, reset at the start of each call and
     * raised by each non-null callback.
     */
    static int successCount = 0;

    /**
     * 图片集合{必须含有经纬度信息} 获取逆地址编码信息，添加到图片集合中
     *
     * @param imageExtraInfoList 图片集合 必须先获取到图片的经纬度
     * @param result             回执
     */
    public static void getLocationByImageList(List<ImageExtraModel> imageExtraInfoList, OnReverseResult result) {
        // For null or empty input it returns without calling the callback.
        if (imageExtraInfoList == null || imageExtraInfoList.size() == 0) {
            return;
        }


        List<ImageExtraModel> useList = new ArrayList<>();
        successCount = 0;
        for (ImageExtraModel imageExtraInfo : imageExtraInfoList) {
            // A record at exactly 0,0 is treated as having no coordinates. It is left out of
            // geocoding and out of the list that is reported.
            if (imageExtraInfo.getGpsLatitude() == 0 && imageExtraInfo.getGpsLongitude() == 0) {
                continue;
            }
            useList.add(imageExtraInfo);
        }

        // If no record has coordinates, nothing is looked up and the callback is not called.
        for (ImageExtraModel imageExtraInfo : useList) {
            LatLng latLng = new LatLng(imageExtraInfo.getGpsLatitude(), imageExtraInfo.getGpsLongitude());
            // Each lookup is asynchronous, so completion is detected by counting callbacks rather
            // than by their order.
            LocationUtils.getGeoCoderLocationInfo(latLng, new OnReverseGeoCodeResult() {
                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // A null result reports null at once and is not counted. Example: with 3
                    // records and one null result, the count reaches 2 of 3 and the list is not
                    // reported.
                    if (reverseGeoCodeResult == null) {
                        result.onGetReverseResult(null);
                        return;
                    }
                    successCount++;

                    List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();

                    if (poiList == null || poiList.size() == 0) {
                        //imageExtraInfo 只设置当前地址相关的
                        imageExtraInfo.setUid("0");
                        imageExtraInfo.setAddress(reverseGeoCodeResult.getAddress());
                        imageExtraInfo.setAddressName(reverseGeoCodeResult.getSematicDescription());
                    } else {
                        //imageExtraInfo设置
                        String uid = poiList.get(0).getUid();
                        imageExtraInfo.setUid(uid);
                        imageExtraInfo.setAddress(poiList.get(0).getAddress());
                        imageExtraInfo.setAddressName(poiList.get(0).getName());
                    }

                    // Example: with 3 usable records, the list goes to the callback on the third
                    // successful result. The records inside it have been updated in place.
                    if (successCount == useList.size()) {
                        result.onGetReverseResult(useList);
                    }
                }
            });
        }

    }

    public interface OnGetVideoExtraInfoListener {
        void onResult(List<ImageExtraModel> videoExtraInfoList);
    }

    /**
     * 使用此方法，必须两个集合配合使用，一次是经纬度集合，一次是图片集合
     *
     * @param imageExtraInfoList    带逆地址编码的集合
     * @param compareImageExtraList 无逆地址编码 ，带经纬度的集合
     * @return 与带逆地址编码去重相同的集合
     */
    public static List<ImageExtraModel> getNoRepeatList(List<ImageExtraModel> imageExtraInfoList, List<ImageExtraModel> compareImageExtraList) {
        // Returns null, not an empty list, when the first list is null or empty.
        if (imageExtraInfoList == null || imageExtraInfoList.size() == 0) {
            return null;
        }
        // Without a comparison list, it instead removes duplicate address names within the first
        // list.
        if (compareImageExtraList == null || compareImageExtraList.size() == 0) {
            return removeDuplicateGood(imageExtraInfoList);
        }

        // Works on a copy, so the caller's list is not changed. Records whose address name also
        // appears in the comparison list are removed. Example: names [A, B] compared with [B] give
        // [A].
        List<ImageExtraModel> noRepeatLists = new ArrayList<>(imageExtraInfoList);
        Iterator<ImageExtraModel> imageExtraModelIterator = noRepeatLists.iterator();
        while (imageExtraModelIterator.hasNext()) {
            ImageExtraModel next = imageExtraModelIterator.next();
            // Skips an entry with no address name. It is kept without being checked.
            if (next.getAddressName() == null) {
                continue;
            }
            for (ImageExtraModel compareImageExtraModel : compareImageExtraList) {
                if (next.getAddressName().equals(compareImageExtraModel.getAddressName())) {
                    imageExtraModelIterator.remove();
                    break;
                }
            }
        }
        return noRepeatLists;

    }

    /**
     * Returns a new list and leaves the input unchanged.
     */
    private static ArrayList<ImageExtraModel> removeDuplicateGood(List<ImageExtraModel> imageExtraModels) {
        // Entries are treated as equal only when their address names match. A null address name
        // throws.
        // The first entry of each name is kept, in input order.
        Set<String> treeSet = new TreeSet<>();
        ArrayList<ImageExtraModel> noRepeatList = new ArrayList<>();
        for (ImageExtraModel imageExtraModel : imageExtraModels) {
            if (treeSet.add(imageExtraModel.getAddressName())) {
                noRepeatList.add(imageExtraModel);
            }
        }
        return noRepeatList;
    }


}

// Stand-in for CompressHelper's FileUtil: shrinks a photo with Android's Bitmap APIs into a JPEG in the cache folder, keeping its EXIF details.
package com.lixuan.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;
    private static final int QUALITY = 80;
    /** What the app reads from a photo after compressing it (date, place, maker), and how to show it. */
    private static final String[] KEPT_TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_ORIENTATION, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP};

    /**
     * Scales the image down to fit 720 x 960 (either way round, never up) and writes it as a JPEG
     * of quality 80. A file that can't be decoded as an image, or written, comes back unchanged.
     */
    public static File compressImgFile(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return file;
        }
        int maxW = width > height ? MAX_HEIGHT : MAX_WIDTH;
        int maxH = width > height ? MAX_WIDTH : MAX_HEIGHT;
        int sample = 1;
        while (width / (sample * 2) >= maxW && height / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return file;
        }
        float scale = Math.min(1f, Math.min(maxW / (float) bitmap.getWidth(), maxH / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return file;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            File out = File.createTempFile((dot > 0 ? name.substring(0, dot) : name) + "_", ".jpg", dir);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
            }
            copyExif(file, out, bitmap.getWidth(), bitmap.getHeight());
            return out;
        } catch (IOException e) {
            return file;
        } finally {
            bitmap.recycle();
        }
    }

    private static void copyExif(File from, File to, int width, int height) {
        try {
            ExifInterface source = new ExifInterface(from.getAbsolutePath());
            ExifInterface target = new ExifInterface(to.getAbsolutePath());
            for (String tag : KEPT_TAGS) {
                String value = source.getAttribute(tag);
                if (value != null) {
                    target.setAttribute(tag, value);
                }
            }
            target.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(width));
            target.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(height));
            target.saveAttributes();
        } catch (IOException e) {
            // the source has no readable EXIF (a PNG, say): the compressed copy goes without
        }
    }
}

package com.vallavio.babybook.happybaby.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.vallavio.babybook.BabyBookApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the new front: saved images (under the app's cache, folder "image"), bytes and Base64.
 */
public class FileUtils {

    private static File imageDir() {
        Context context = BabyBookApplication.getContext();
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * The file of that name in the image folder; it may not exist yet.
     */
    public static File getSaveFile(String fileName) {
        return new File(imageDir(), fileName);
    }

    /**
     * Saves the bitmap as JPEG to name + ".jpg" in the image folder; null when it fails.
     */
    public static File saveImageToPath(String name, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = getSaveFile(name + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The content of the file; null when it can't be read.
     */
    public static byte[] getBytes(String filePath) {
        if (filePath == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    public static String fileToBase64(File file) {
        byte[] data = file == null ? null : getBytes(file.getAbsolutePath());
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * A Base64 image, with or without a "data:image/...;base64," head; null when it is no image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        String data = comma >= 0 ? base64.substring(comma + 7) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

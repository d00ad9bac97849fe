package com.vallavio.babybook.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The older screens' file helper: happybaby's FileUtils plus text reading, folder sizes and
 * clean-up, and new image files for crops.
 */
public class FileUtils extends com.vallavio.babybook.happybaby.common.utils.FileUtils {

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String readTextInputStream(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    public static String readTextFile(File file) throws IOException {
        return readTextInputStream(new FileInputStream(file));
    }

    /**
     * Bytes of all files under the folder (or of the file itself).
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getDirSize(f);
            }
        }
        return size;
    }

    /**
     * Deletes what the folder holds, and the folder itself when deleteSelf is true.
     */
    public static void deleteDirectory(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDirectory(f, true);
                } else {
                    f.delete();
                }
            }
        }
        if (deleteSelf) {
            dir.delete();
        }
    }

    /**
     * A new, empty .jpg file in the app's external (else internal) cache folder.
     */
    public static File createImageFile(Context context, boolean external) {
        File dir = external && context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}

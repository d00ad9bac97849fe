package com.vallavio.babybook.common.bbs.utils;

import android.graphics.BitmapFactory;

/**
 * Bitmap helpers of the post screens.
 */
public class BitmapUtil {

    /**
     * Width and height in pixels of the image file at path, read without decoding its pixels;
     * {0, 0} when it is not an image.
     */
    public static int[] getImageWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(0, options.outWidth), Math.max(0, options.outHeight)};
    }
}

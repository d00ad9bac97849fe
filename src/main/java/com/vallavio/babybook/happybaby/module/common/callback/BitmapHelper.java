/*
 * Keeps a single Bitmap in a static field for other code to share.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

import android.graphics.Bitmap;

public class BitmapHelper {

    public static Bitmap temBitmap;//长期静态持有  可能造成内存泄露
}

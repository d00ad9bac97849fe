/*
 * Puts a drawable resource into a TextView as an inline image, followed by the given text.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * SpannableString使用类
 */
class SpannableStringUtils {

    /**
     * Appends rather than replaces, so any existing text stays before the image; bitmap is a
     * drawable resource id.
     */
    public static void setSpannableTextView(Context context,int bitmap, TextView text, String content) {
        Bitmap addBitmap = BitmapFactory.decodeResource(context.getResources(), bitmap);
        Drawable d = new BitmapDrawable(addBitmap);
        int left = 0;
        int right = d.getIntrinsicWidth();
        int bottom = d.getMinimumHeight();
        // Bounds come from the bitmap's own width and minimum height; without them the span would
        // draw nothing.
        d.setBounds(left, 0, right, bottom);

        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        SpannableStringBuilder ssb = new SpannableStringBuilder(" ");
        // The single space is the placeholder that the ImageSpan draws over, aligned to the text
        // baseline.
        ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(ssb);
        // The content follows nine carriage-return characters placed after the image.
        String answer = "\r\r\r\r\r\r\r\r\r" + content;
        text.append(answer);
    }

}

package com.vallavio.babybook.common.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A rounded transform crops the largest centred region of the output's shape from the image.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideCircleTransformTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSquareOutputOfAPortraitImageIsASquareAsWideAsTheImage() {
        GlideCircleTransform transform = new GlideCircleTransform(context, Color.WHITE, 4);
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        Bitmap portrait = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);

        Bitmap result = transform.transform(BitmapResource.obtain(portrait, pool), 100, 100).get();

        assertEquals(50, result.getWidth());
        assertEquals(50, result.getHeight());
    }
}

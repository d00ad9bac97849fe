/*
 * A Glide bitmap transformation that crops the source around its centre and draws it into a pooled
 * ARGB_8888 bitmap. With radius 0 it crops the largest centred square and draws it as a circle.
 * With a positive radius it crops a region with the output's aspect ratio and draws a rounded
 * rectangle, optionally keeping chosen corners square. A cover colour may be painted over the
 * shape. The disk cache key is built from a fixed ID and the radius.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;
import com.vallavio.babybook.common.utils.UIUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideCircleTransform implements Transformation<Bitmap> {

    private BitmapPool mBitmapPool;

    private int coverColor = Color.WHITE;
    private float radius = 0;
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBotoom;
    /**
     * Corners set true are painted back as square patches, radius by radius in size; this only
     * applies when radius > 0.
     */
    public void setExceptCorner(boolean leftTop,boolean rightTop,boolean leftBottom,boolean rightBotoom){
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBotoom = rightBotoom;
    }
    public GlideCircleTransform(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    public GlideCircleTransform(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GlideCircleTransform(Context context, int coverColor) {
        this(Glide.get(context).getBitmapPool());
        this.coverColor = coverColor;
    }

    /**
     * The radius goes through UIUtils.dip2px before it is stored.
     */
    public GlideCircleTransform(Context context, int coverColor, float radius) {
        this(Glide.get(context).getBitmapPool());
        this.radius = UIUtils.dip2px(radius);
        this.coverColor = coverColor;
    }

    /**
     * The crop keeps the output's aspect ratio inside the source. E.g. source 1000x800, output
     * 300x100: width 1000, height 1000*100/300 = 333, offset y = 233. For output 100x300: width
     * 800/3 = 266, height 800, offset x = 367.
     */
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap result;
        //是否裁剪成圆形
        if (radius > 0) {
            int width;
            int height;
            if (outWidth > outHeight) {
                width = source.getWidth();
                height = (int)(source.getWidth() * ((float) outHeight / (float) outWidth));
                // If the scaled side overflows, the other side is fitted instead, e.g. source
                // 400x100 with output 200x100: height 200 > 100, so the crop becomes 200x100.
                if (height > source.getHeight()){
                    height = source.getHeight();
                    width = (int)(source.getHeight() * ((float) outWidth / (float) outHeight));
                }
            }else if (outWidth < outHeight){
                width = (int)(source.getHeight() * ((float) outWidth / (float) outHeight));
                height = source.getHeight();
                if (width > source.getWidth()){
                    width = source.getWidth();
                    height = (int)(source.getWidth() * ((float) outHeight / (float) outWidth));
                }
            } else {
                // A square output uses the source's shorter side as its side.
                width = size;
                height = width;
            }
            // Centres the crop; each offset is 0 when that side uses the full source.
            int x = (source.getWidth() - width) / 2;
            int y = (source.getHeight() - height) / 2;

            // Converts the radius from output px to crop px, e.g. crop height 200 with output
            // height 100 doubles it. The field keeps its value for later calls, hashCode and
            // updateDiskCacheKey.
            float radius = this.radius * (float) height / outHeight;

            result = mBitmapPool.get(width, height, Bitmap.Config.ARGB_8888);

            // Falls back to a new bitmap when the pool returns null.
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The shader is shifted so the crop's top-left maps to the result's origin; without an
            // offset no matrix is needed.
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                paint.getShader().setLocalMatrix(matrix);
            }
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            //画圆形背景，可以用于与背景的融合。
            Paint p = new Paint();
            p.setAntiAlias(true);
            p.setColor(coverColor);
            // Colour ints with full alpha are negative (Color.WHITE is -1), so this only paints
            // colours with alpha below 0x80, e.g. Color.TRANSPARENT (0). The default WHITE paints
            // nothing.
            if (coverColor > -1){
                canvas.drawRoundRect(rectF, radius, radius, p);
            }
            if (exceptLeftTop){
                // Uses the image paint, so the corner clipped by the rounding is filled again with
                // image pixels.
                canvas.drawRect(0, 0, radius, radius, paint);
                if (coverColor > -1){
                    canvas.drawRect(0, 0, radius, radius, p);
                }
            }
            if (exceptRightTop){
                canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
                if (coverColor > -1) {
                    canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, p);
                }
            }
            if (exceptLeftBottom) {
                canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
                if (coverColor > -1) {
                    canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), p);
                }
            }
            if (exceptRightBotoom){
                canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
                if (coverColor > -1) {
                    canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), p);
                }
            }
        } else {
            // Centred square of the shorter side, e.g. 1000x800 gives 800x800 at x = 100, y = 0.
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;

            result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);

            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            if (x != 0 || y != 0) {
                Matrix matrix = new Matrix();
                matrix.setTranslate(-x, -y);
                paint.getShader().setLocalMatrix(matrix);
            }
            paint.setAntiAlias(true);
            // The circle is inscribed in the square result.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            //画圆形背景，可以用于与背景的融合。
            if (coverColor != Color.WHITE) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                p.setColor(coverColor);
                canvas.drawCircle(r, r, r, p);
            }
        }
        // Wrapped with the pool so Glide can return the bitmap to it.
        return BitmapResource.obtain(result, mBitmapPool);
    }

    /**
     * Built from the class name only, so it is the same for every radius, colour and corner
     * setting.
     */
    public String getId() {
        return getClass().getName();
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        return transform(resource, outWidth, outHeight);
    }

    /**
     * Fixed bytes at the start of the disk cache key.
     */
    private static final String ID = "com.bumptech.glide.transformations.FillSpace";


    @Override
    public int hashCode() {
        // Only the radius affects the hash; instances differing in colour or corners share it.
        return Util.hashCode(722809441, Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
        // The radius is truncated to an int and written as 4 big-endian bytes, e.g. 10.7 becomes
        // 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt((int) (radius)).array());
    }
}

// Stand-in for the maker's image-loading class cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder, written from its callers; the shape is drawn by a Glide transformation.
package cn.com.pc.framwork.module.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Shape of an image: a circle or rounded corners (radius in pixels, or in dp), an optional border,
 * and a cover colour painted outside the shape (transparent when not set).
 */
public class RoundedTransformationBuilder {

    private final float density;
    private boolean circle;
    private float cornerRadius;
    private float borderWidth;
    private int borderColor;
    private int coverColor;

    public RoundedTransformationBuilder(Context context) {
        this.density = context.getResources().getDisplayMetrics().density;
    }

    public RoundedTransformationBuilder circle(boolean circle) {
        this.circle = circle;
        return this;
    }

    public RoundedTransformationBuilder cornerRadiusDp(float radiusDp) {
        this.cornerRadius = radiusDp * density;
        return this;
    }

    public RoundedTransformationBuilder cornerRadius(float radiusPx) {
        this.cornerRadius = radiusPx;
        return this;
    }

    public RoundedTransformationBuilder borderWidth(float widthPx) {
        this.borderWidth = widthPx;
        return this;
    }

    public RoundedTransformationBuilder borderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public RoundedTransformationBuilder coverColor(int color) {
        this.coverColor = color;
        return this;
    }

    BitmapTransformation transformation() {
        return new Shape(circle, cornerRadius, borderWidth, borderColor, coverColor);
    }

    private static final class Shape extends BitmapTransformation {
        private final boolean circle;
        private final float radius;
        private final float border;
        private final int borderColor;
        private final int coverColor;
        private final String id;

        Shape(boolean circle, float radius, float border, int borderColor, int coverColor) {
            this.circle = circle;
            this.radius = radius;
            this.border = border;
            this.borderColor = borderColor;
            this.coverColor = coverColor;
            this.id = "RoundedTransformationBuilder:" + circle + ":" + radius + ":" + border + ":" + borderColor + ":" + coverColor;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = outWidth;
            int h = outHeight;
            if (circle) {
                w = h = Math.min(outWidth, outHeight);
            }
            Bitmap src = TransformationUtils.centerCrop(pool, toTransform, w, h);
            Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
            out.setHasAlpha(true);
            Canvas canvas = new Canvas(out);
            canvas.drawColor(coverColor, android.graphics.PorterDuff.Mode.SRC);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, w, h);
            float r = circle ? w / 2f : radius;
            canvas.drawRoundRect(rect, r, r, paint);
            if (border > 0) {
                Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(border);
                stroke.setColor(borderColor);
                rect.inset(border / 2f, border / 2f);
                float br = Math.max(0, r - border / 2f);
                canvas.drawRoundRect(rect, br, br, stroke);
            }
            if (src != toTransform) {
                pool.put(src);
            }
            return out;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Shape && ((Shape) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            messageDigest.update(id.getBytes(Charset.forName("UTF-8")));
        }
    }
}

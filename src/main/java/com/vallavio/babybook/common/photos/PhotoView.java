package com.vallavio.babybook.common.photos;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Zoomable image of the photo pager: pinch (when the listener's isScale) and double tap (when
 * isDoubleZoom) zoom between 1x and 3x, a drag moves a zoomed image, and a swipe of the unzoomed
 * image is reported as onLeft (towards the next photo) or onRight (towards the previous one).
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private PhotoViewAttacherTouchLListener touchListener;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float downX;
    private float scale = MIN_SCALE;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener == null || touchListener.isDoubleZoom()) {
                    setScale(scale > MIN_SCALE ? MIN_SCALE : MID_SCALE);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > MIN_SCALE) {
                    float maxX = getWidth() * (scale - 1) / 2;
                    float maxY = getHeight() * (scale - 1) / 2;
                    setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() - distanceX)));
                    setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() - distanceY)));
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (touchListener == null || touchListener.isScale()) {
                    setScale(scale * detector.getScaleFactor());
                }
                return true;
            }
        });
    }

    public void setPhotoViewAttacherTouchLListener(PhotoViewAttacherTouchLListener listener) {
        touchListener = listener;
    }

    public float getScale() {
        return scale;
    }

    private void setScale(float newScale) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale));
        setScaleX(scale);
        setScaleY(scale);
        if (scale == MIN_SCALE) {
            setTranslationX(0);
            setTranslationY(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // A zoomed image keeps its drags from the pager, as does an image whose page may not change.
        boolean keep = scale > MIN_SCALE || event.getPointerCount() > 1
                || (touchListener != null && !touchListener.isGuest());
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(keep);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                if (touchListener != null) {
                    touchListener.onDown();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) {
                    float dx = event.getX() - downX;
                    if (scale == MIN_SCALE && touchListener.isGuest() && Math.abs(dx) > touchSlop) {
                        if (dx < 0) {
                            touchListener.onLeft();
                        } else {
                            touchListener.onRight();
                        }
                    }
                    touchListener.onUp();
                }
                break;
            default:
                break;
        }
        return true;
    }
}

package com.vallavio.babybook.common.widget.pcwebview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns flings on a web page into up, down, left and right swipes.
 */
public class GestureListenerHelper {

    public interface GestureOrientationListener {
        void onUp();

        void onDown();

        void onLeft();

        void onRight();
    }

    /**
     * A fling counts when it travels at least 100dp along its main axis: right means the finger
     * moved to the right, down means it moved down.
     */
    public static GestureDetector.OnGestureListener getGestureListener(Context context, final GestureOrientationListener listener) {
        final float minDistance = 100 * context.getResources().getDisplayMetrics().density;
        return new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || e2 == null || listener == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (Math.abs(dx) < minDistance) {
                        return false;
                    }
                    if (dx > 0) {
                        listener.onRight();
                    } else {
                        listener.onLeft();
                    }
                } else {
                    if (Math.abs(dy) < minDistance) {
                        return false;
                    }
                    if (dy > 0) {
                        listener.onDown();
                    } else {
                        listener.onUp();
                    }
                }
                return true;
            }
        };
    }
}

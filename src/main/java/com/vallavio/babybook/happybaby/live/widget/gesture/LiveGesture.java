/*
 * Wraps a GestureDetector that receives touch events from one registered view, and passes double
 * taps on to a HeartActionEvent.
 */
package com.vallavio.babybook.happybaby.live.widget.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听的包装类实现，
 * 只处理了双击事件，并为其添加一个监听事件：
 * {@link HeartActionEvent}。
 */
public class LiveGesture extends GestureDetector.SimpleOnGestureListener {
    private GestureDetector mDetector;

    public LiveGesture(Context context) {
        mDetector = new GestureDetector(context, this);
    }

    private HeartActionEvent mHeartActionEvent;

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (null != mHeartActionEvent) {
            // The resId argument is always 0 here.
            mHeartActionEvent.onHeartClick(0, e.getX(), e.getY());
        }
        return false;
    }

    public void registerView(View view) {
        view.setOnTouchListener((v, event) -> {
            mDetector.onTouchEvent(event);
            // Returning true consumes every touch on the view, so the detector receives the whole
            // event sequence it needs to recognise a second tap.
            return true;
        });
    }

    public void setHeartActionEvent(HeartActionEvent event) {
        this.mHeartActionEvent = event;
    }

    public interface HeartActionEvent {
        void onHeartClick(int resId, float x, float y);
    }

}

/*
 * Turns touches on a registered view into tap and vertical-swipe callbacks via a GestureDetector
 * fed by that view's touch listener. The listener sees each event first: on up or cancel it
 * reports the release distance from the stored down Y if a direction was locked, clears state,
 * then passes the event to the detector. onDown stores the down Y, onScroll locks a direction once
 * horizontal travel is no more than vertical travel and streams it, and a single tap fires the
 * click callback.
 */
package com.vallavio.babybook.happybaby.module.media.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SmallVideoGesture extends GestureDetector.SimpleOnGestureListener {

    private GestureDetector mDetector;

    private VerticalScrollEvent mVerticalScrollEvent;
    private OnClickEvent mOnClickEvent;

    // 滑动方向
    private ScrollDirection mScrollDirection = ScrollDirection.INVALID;

    public enum ScrollDirection {
        INVALID(-1),
        VERTICAL_UP(1),
        VERTICAL_DOWN(2);

        int value;
        ScrollDirection(int value){
            this.value = value;
        }
    }

    // down点的Y坐标
    private float mDownY = 0;

        public interface VerticalScrollEvent {

            void onVerticalScroll(MotionEvent e1, MotionEvent e2, boolean nextPage);

            void onStopVerticalScroll(float distance, boolean nextPage);
        }

        public interface OnClickEvent  {
            void onClickEvent();
        }


    public SmallVideoGesture(Context context) {
        mDetector = new GestureDetector(context, this);
    }

    public void setVerticalScrollEvent(VerticalScrollEvent event) {
        mVerticalScrollEvent = event;
    }

    public void setOnClickEvent(OnClickEvent event) {
        mOnClickEvent = event;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mScrollDirection = ScrollDirection.INVALID;
        mDownY = e.getRawY();
        // Returning true lets the touch listener consume ACTION_DOWN, so the view keeps receiving
        // the rest of the gesture.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        resetDownPoint(false);
        if (null != mOnClickEvent) {
            mOnClickEvent.onClickEvent();
        }
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 如果方向属性是无效 并且水平距离 小于等于 垂直距离，就按竖直方向的移动确定当前滑动方向
        if (mScrollDirection == ScrollDirection.INVALID && Math.abs(e1.getRawX() - e2.getRawX()) <= Math.abs(e1.getRawY() - e2.getRawY())) {
            setScrollDirection(e1.getRawY(), e2.getRawY());
        }
        // Once a direction is locked it is recomputed on every scroll from the down Y and current
        // Y, so reversing mid-swipe flips nextPage, which is true when the finger is at or below
        // the down point.
        if (mVerticalScrollEvent != null && mScrollDirection != ScrollDirection.INVALID) {
            setScrollDirection(e1.getRawY(), e2.getRawY());
            mVerticalScrollEvent.onVerticalScroll(e1, e2, mScrollDirection.value == ScrollDirection.VERTICAL_DOWN.value);
        }
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    private void setScrollDirection(float downY, float currentY) {
        if (downY > currentY) {
            mScrollDirection = ScrollDirection.VERTICAL_UP;
        } else {
            mScrollDirection = ScrollDirection.VERTICAL_DOWN;
        }
    }

    private void resetDownPoint(boolean resetDirection){
        mDownY = 0;
        if(resetDirection){
            mScrollDirection = ScrollDirection.INVALID;
        }
    }


    /**
     * 注册View的手势监听，因为view的手势会消耗事件，所以需要把view注册进来，才能收到事件
     * @param view
     */
    public void registerView(View view){
        if(view == null){
            return;
        }
        view.setOnTouchListener((v, event) -> {
            if(mDetector == null){
                return false;
            }

            if(MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()){
                if( mScrollDirection != ScrollDirection.INVALID && mVerticalScrollEvent != null){
                    // The distance is positive when the finger ends below the down point; e.g.
                    // down at 300 and up at 420 gives 120 with nextPage true. This runs before the
                    // detector sees the event and before the reset, so mDownY still holds the
                    // value onDown stored.
                    mVerticalScrollEvent.onStopVerticalScroll(event.getRawY() - mDownY, mScrollDirection.value == ScrollDirection.VERTICAL_DOWN.value ? true :false);
                }
                resetDownPoint(true);
            }
            return mDetector.onTouchEvent(event);
        });
    }



}

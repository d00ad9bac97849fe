/*
 * Animates a vertical page swipe by translating a container view and two neighbour images parked
 * one full height above and below it. initValue must run before scrolling so the height offsets
 * and trigger threshold are known. verticalScroll moves the container with the finger and drags
 * the matching neighbour into view, while stopVerticalScroll either animates to that neighbour,
 * calling back when the container animation ends, or springs everything back.
 */
package com.vallavio.babybook.happybaby.module.media.gesture;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class TranslationHelper {

    /**
     * Quintic ease-out, (t-1)^5+1: input 0.5 gives 1-0.03125 = 0.96875, so most of the travel
     * happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float input) {
            float t = input - 1.0F;
            return t * t * t * t * t + 1;
        }
    };

    public interface TranslationEnd {
        void end();
    }

    private static final int ANIM_DURATION = 250;
    private ObjectAnimator anim;

    public TranslationHelper(FrameLayout mVerticalScrollView, ImageView imageView, ImageView imageView2) {
        this.mVerticalScrollView = mVerticalScrollView;
        // Weak references keep the helper from holding the neighbour images alive; verticalScroll
        // skips neighbour moves once either is cleared.
        mPreImageView = new WeakReference<>(imageView);
        mNextImageView = new WeakReference<>(imageView2);
    }

    private FrameLayout mVerticalScrollView;
    // 当前view的高度
    private float mVerticalScrollViewHeight = 0;
    // 移动最小距离
    private float mMinVerticalScrollDistance = 0;

    // 滑动页面，上一页Image对象的弱引用
    private WeakReference<ImageView> mPreImageView;
    // 滑动页面，下一页Image对象的弱引用
    private WeakReference<ImageView> mNextImageView;

    /**
     * Parks the previous image one full height above, e.g. height 1920 gives translationY -1920.
     */
    public void resetPreViewY(){
        if(mPreImageView.get() != null){
            mPreImageView.get().setTranslationY(mVerticalScrollViewHeight * -1);
        }
    }

    public void resetNextViewY(){
        if(mNextImageView.get() != null){
            mNextImageView.get().setTranslationY(mVerticalScrollViewHeight );
        }
    }


    /**
     * 初始化相关数据
     *
     * @param viewHeight          当前页面的高度，pager的高度
     * @param minScrollOffset 大于此距离，触发跳转
     */
    public void initValue(float viewHeight, float minScrollOffset) {
        this.mVerticalScrollViewHeight = viewHeight;
        this.mMinVerticalScrollDistance = minScrollOffset;
        // Only the next image is parked here; the previous image keeps its translation until
        // resetPreViewY runs.
        resetNextViewY();
    }

    /**
     * 上下滑动效果
     *
     * @param down
     * @param currentMotionEvent
     * @param nextPage
     */
    private int mLastDirection = 0;
    public void verticalScroll(MotionEvent down, MotionEvent currentMotionEvent, boolean nextPage) {
        // The container follows the finger even when a neighbour image is missing.
        mVerticalScrollView.setTranslationY(currentMotionEvent.getRawY() - down.getRawY());
        // 如果上一个或下一个页面不存在，就不进行移动
        if(mPreImageView.get() == null || mNextImageView.get() == null) {
            return;
        }


        // Dragging down pulls the previous image in from above: with height 1920 and the finger
        // 300 px below the down point it sits at 300-1920 = -1620. Coming from the other side
        // first re-parks the next image.
        if (nextPage) {
            if(mLastDirection == 1){
                resetNextViewY();
            }
            if (currentMotionEvent.getRawY() >= down.getRawY()) {
                mPreImageView.get().setTranslationY((currentMotionEvent.getRawY() - down.getRawY()) - mVerticalScrollViewHeight);
            } else {
                resetPreViewY();
            }
            mLastDirection = -1;

        } else {

            // Mirror case: the finger 300 px above the down point puts the next image at 1920-300
            // = 1620, and the previous image is re-parked if the last move went the other way.
            if(mLastDirection == -1){
                resetPreViewY();
            }
            if (currentMotionEvent.getRawY() <= down.getRawY()) {
                mNextImageView.get().setTranslationY(mVerticalScrollViewHeight - (down.getRawY() - currentMotionEvent.getRawY()));
            } else {
                resetNextViewY();
            }
            mLastDirection = 1;
        }
    }

    /**
     * 停止上下滑动效果
     *
     */
    public void stopVerticalScroll(float yDistance , TranslationEnd end) {
        // distance > 0 => nextPage; distance < 0 => previousPage
        if (yDistance >= 0) {
            // With threshold 200, a release 250 px down animates the container to +height and the
            // previous image to 0, then fires end; 150 px springs both back.
            if (yDistance >= mMinVerticalScrollDistance) {
                // next
                stopAnotherPage(mVerticalScrollViewHeight, mPreImageView, end);
            } else {
                resetCurrentPage(-1 * mVerticalScrollViewHeight, mPreImageView);
            }
        } else {
            // Upward releases compare against the negated threshold, so -250 with threshold 200
            // sends the container to -height and the next image to 0.
            if (yDistance <= -1 * mMinVerticalScrollDistance) {
                // previous
                stopAnotherPage((-1) * mVerticalScrollViewHeight, mNextImageView, end);
            } else {
                resetCurrentPage(mVerticalScrollViewHeight, mNextImageView);
            }
        }
        mLastDirection = 0;
    }

    private void resetCurrentPage(float anotherPageEndY, WeakReference<ImageView> anotherPage ) {
        translationView(mVerticalScrollView, mVerticalScrollView.getTranslationY(), 0, "translationY", null);
        translationView(anotherPage.get(), anotherPage.get().getTranslationY(), anotherPageEndY, "translationY", null);

    }

    private void stopAnotherPage(float anotherPageEndY, WeakReference<ImageView> anotherPage, TranslationEnd translationEnd) {
        // Only the container animation carries the callback, so end fires when the container
        // reaches its target; both animations run the same 250 ms.
        translationView(mVerticalScrollView, mVerticalScrollView.getTranslationY(), anotherPageEndY, "translationY", new TranslationEnd() {
            @Override
            public void end() {
                if(translationEnd != null){
                    translationEnd.end();
                }
            }
        });
        translationView(anotherPage.get(), anotherPage.get().getTranslationY(), 0, "translationY", null);
    }

    /**
     * Starts from a given offset rather than the current one: prePage with height 1920 and
     * yDistance 300 animates the previous image from -1620 back to -1920.
     */
    public void backToPosition(boolean prePage , float yDistance){

        translationView(mVerticalScrollView, mVerticalScrollView.getTranslationY(), 0, "translationY", null);
        if(prePage){
            translationView(mPreImageView.get(), (-1) * mVerticalScrollViewHeight + yDistance, (-1) * mVerticalScrollViewHeight, "translationY", null);

        }else{
            translationView(mNextImageView.get(), mVerticalScrollViewHeight - yDistance, mVerticalScrollViewHeight, "translationY", null);
        }
    }
    public void resetPosition(){
        mVerticalScrollView.setTranslationY(0);
    }


    /**
     * @param view
     * @param from
     * @param to
     * @param property View的属性 scalY translationX
     */
    private void translationView(View view, float from, float to, String property, TranslationEnd translationEnd) {
        anim = ObjectAnimator.ofFloat(view, property, from, to);
        anim.setInterpolator(sInterpolator);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if(translationEnd != null){
                    translationEnd.end();
                }
                anim.removeListener(this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.setDuration(ANIM_DURATION);

        anim.start();
    }












}

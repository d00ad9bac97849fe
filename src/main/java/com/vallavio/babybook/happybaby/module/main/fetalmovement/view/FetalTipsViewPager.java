/*
 * ViewPager subclass that shows pages sliding vertically and can advance itself on a timer. A page
 * transformer cancels the horizontal slide and translates pages on Y instead. Touch coordinates
 * are swapped so vertical drags drive the horizontal paging logic. A reflected Scroller forces a
 * fixed slide duration. The switchEnable flag gates both user swiping and the timer. The timer
 * loop is a self-reposting Runnable on mHandler; each tick sends a message that moves to the next
 * page.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class FetalTipsViewPager extends ViewPager {
    private final Context context;
    private int autoSwitchTime = 5000;// 切换的时间
    /**
     * Every message moves exactly one page forward with animation. The no-arg Handler binds to the
     * looper of the thread that builds this view.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setCurrentItem(getCurrentItem() + 1, true);
        }
    };
    private ViewPagerScroller scroller;
    /**
     * Defaults to false, so the pager neither swipes nor auto-advances until
     * setSwitchEnable(true).
     */
    private boolean switchEnable;

    public FetalTipsViewPager(Context context) {
        this(context, null);
    }

    public FetalTipsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public void setSwitchEnable(boolean isEnable) {
        this.switchEnable = isEnable;
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        scroller = new ViewPagerScroller(context);
        scroller.initViewPagerScroll(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A finger going down stops the timer, and lifting or cancelling restarts it, so a page
        // does not switch while the user is holding it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onPause();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            onResume();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            onResume();
        }

        // During a drag, each child gets a cancelled copy of the event so that pressed states and
        // clicks inside pages do not fire. Each copy is recycled after use.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < getChildCount(); i++) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                getChildAt(i).dispatchTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void onPause() {
        mHandler.removeCallbacks(mScrollRunable);
    }

    /**
     * Removing before posting keeps at most one pending timer callback. With switching disabled
     * this does nothing.
     */
    public void onResume() {
        if (switchEnable) {
            mHandler.removeCallbacks(mScrollRunable);
            mHandler.postDelayed(mScrollRunable, autoSwitchTime);
        }
    }

    public void onDestroy() {
        // Passing null removes both the queued Runnable and any already-sent advance messages.
        mHandler.removeCallbacksAndMessages(null);
    }

    private class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {

            // Position is the page's offset in page widths. Pages fully off-screen on either side
            // are hidden.
            if (position < -1) {    // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // For position 0.5 on a page 300 px wide and 100 px tall, translationX is -150,
                // which cancels the slide, and translationY is 50. The page therefore sits half a
                // page below.
                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //set Y position to swipe in from top
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else {
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Calling onResume first queues the next tick, and only then is the page advanced. This
     * repeats every autoSwitchTime ms until paused, destroyed or disabled.
     */
    private final Runnable mScrollRunable = new Runnable() {
        @Override
        public void run() {
            onResume();
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    };

    /**
     * Maps each axis proportionally onto the other by changing the event in place. With a 400×200
     * view, a touch at (200, 50) becomes (100, 100). A vertical drag therefore looks horizontal to
     * ViewPager.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When switching is disabled, false is returned without calling super, so the pager
        // ignores swipes entirely.
        return switchEnable && super.onInterceptTouchEvent(swapXY(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return switchEnable && super.onTouchEvent(swapXY(event));
    }

    public int getAutoSwitchTime() {
        return autoSwitchTime;
    }

    public void setAutoSwitchTime(int autoSwitchTime) {
        this.autoSwitchTime = autoSwitchTime;
    }

    /**
     * Scroller that ignores the duration ViewPager asks for and always animates over
     * mScrollDuration, which is 1000 ms by default.
     */
    private class ViewPagerScroller extends Scroller {

        private int mScrollDuration = 1000;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator,
                                 boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setScrollDuration(int scrollDuration) {
            this.mScrollDuration = scrollDuration;
        }

        @Override
        public void startScroll(int startX, int startY,
                                int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int x, int y, int dx, int dy) {
            super.startScroll(x, y, dx, dy, mScrollDuration);
        }

        /**
         * Swaps in this scroller by writing ViewPager's private mScroller field through
         * reflection. If that fails, the trace is printed and the default scroller and its timing
         * stay.
         */
        public void initViewPagerScroll(ViewPager viewPager) {
            try {
                Field mScroller = ViewPager.class.getDeclaredField("mScroller");
                mScroller.setAccessible(true);
                mScroller.set(viewPager, this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setScrollDuration(int scrollDuration) {
        // scroller is set in init, so in practice the check always passes.
        if (scroller != null)
            scroller.setScrollDuration(scrollDuration);
    }
}

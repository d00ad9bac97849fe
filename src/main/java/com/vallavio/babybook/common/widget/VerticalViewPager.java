/*
 * Turns ViewPager into a vertically paging pager that can also advance on its own. Touch
 * coordinates are swapped before ViewPager sees them, and a page transformer cancels the
 * horizontal shift and moves pages along Y, so a vertical drag pages the view. A Handler and
 * Runnable pair advances one page every autoSwitchTime ms while switchEnable is true. Touches
 * pause that loop on down and restart it on up or cancel, and onDestroy drops it. A Scroller
 * subclass injected by reflection fixes the length of the paging animation.
 */
package com.vallavio.babybook.common.widget;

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

public class VerticalViewPager extends ViewPager {

    private final Context context;
    /**
     * Gates both touch paging and autoplay; while it is false the pager ignores touches and
     * onResume does nothing.
     */
    private boolean switchEnable;//自动轮播
    /**
     * Delay between automatic page changes, in milliseconds.
     */
    private int autoSwitchTime = 5 * 1000;//默认轮播时间5s
    private ViewPagerScroller scroller;

    public void setSwitchEnable(boolean switchEnable) {
        this.switchEnable = switchEnable;
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        // The true argument makes ViewPager draw pages in reverse order.
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
        scroller = new ViewPagerScroller(context);
        scroller.initViewPagerScroll(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down pauses autoplay; up or cancel restarts the countdown from a full autoSwitchTime.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            onPause();
        } else if(ev.getAction() == MotionEvent.ACTION_UP){
            onResume();
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL){
            onResume();
        }

        // On each move every child gets a cancelled copy of the event, so it drops press state and
        // pending clicks. The copy is recycled after dispatch, and the original still reaches
        // super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < getChildCount(); i++) {
                MotionEvent obtain = MotionEvent.obtain(ev);
                obtain.setAction(MotionEvent.ACTION_CANCEL);
                View child = getChildAt(i);
                child.dispatchTouchEvent(obtain);
                obtain.recycle();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /*
     * 轮播管理
     */
    public void onPause() {
        mHandler.removeCallbacks(mScrollRunable);
    }

    public void onResume() {
        if (switchEnable) {
            mHandler.removeCallbacks(mScrollRunable);
            mHandler.postDelayed(mScrollRunable, autoSwitchTime);
        }
    }

    /**
     * Each message advances one page with a smooth scroll.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            int cur = getCurrentItem();
            setCurrentItem(cur + 1, true);
        }
    };
    /**
     * Reschedules itself through onResume before posting the page change. Autoplay therefore
     * repeats every autoSwitchTime until onPause or onDestroy runs, or switchEnable turns false.
     */
    private final Runnable mScrollRunable = new Runnable() {
        @Override
        public void run() {
            onResume();
            mHandler.sendMessage(mHandler.obtainMessage());
        }
    };

    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 将触摸事件的x和y取出来并交换实现坐标轴翻转
     */
    private MotionEvent swapXY(MotionEvent ev) {
        // Maps the Y fraction onto the width and the X fraction onto the height; on a 400 x 800
        // view a touch at (100, 400) becomes (200, 200). The event is changed in place and the
        // same object is returned.
        float width = getWidth();
        float height = getHeight();
        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;
        ev.setLocation(swappedX, swappedY);
        return ev;
    }

    /**
     * 交换事件的x和y，模拟横向的触摸事件传递给ViewPager
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns false without reading the event when switchEnable is false, so child views get
        // every touch.
        return switchEnable && super.onInterceptTouchEvent(swapXY(ev));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return switchEnable && super.onTouchEvent(swapXY(ev));
    }

    /**
     * 自动切换时间
     */
    public int getAutoSwitchTime() { return autoSwitchTime; }
    public void setAutoSwitchTime(int autoSwitchTime) { this.autoSwitchTime = autoSwitchTime; }


    private class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away are hidden. For position 0.5 on an 800 px page,
            // translationY is 400, moving it half a page down while translationX cancels
            // ViewPager's horizontal shift.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);
                // 抵消正常的滚动
                view.setTranslationX(view.getWidth() * -position);
                // 向上滚动
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);
            } else {
                view.setAlpha(0);
            }
        }

    }

    public void setScrollDuration(int duration) {
        if (null != scroller) {
            scroller.setScrollDuration(duration);
        }
    }

    private class ViewPagerScroller extends Scroller {
        /**
         * Duration in ms used by both startScroll overloads, whatever duration the caller passes.
         */
        private int mScrollDuration = 1000;             // 滚动速度

        public ViewPagerScroller(Context context) {
            super(context);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public ViewPagerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }


        /**
         * 设置速度速度
         *
         * @param duration
         */
        public void setScrollDuration(int duration) {
            this.mScrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mScrollDuration);
        }

        /**
         * Replaces ViewPager's private mScroller field with this instance. If that fails, the
         * stack trace is printed and the default scroller stays, so setScrollDuration then has no
         * effect.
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
        /**
         * banner点击监听
         *
         * @param position 第几个banner被点击
         */
        void onItemClick(int position);
    }
}

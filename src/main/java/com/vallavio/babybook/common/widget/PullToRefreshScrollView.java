/*
 * Adds a pull-down refresh header to a ScrollView. Views given to addView(View, LayoutParams) go
 * into an internal vertical LinearLayout whose first child is the header, so the header sits above
 * the content and scrolls with it. At scroll position 0, downward moves change the header's
 * visible height and reach ScrollView as cancel events. On release it notifies
 * OnPullToReFreshListener if pulled far enough and keeps the header open until stopRefresh(); the
 * shared Scroller animates the height through computeScroll(). onInterceptTouchEvent passes mostly
 * horizontal gestures to children and claims vertical ones after 50 px.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;

import java.text.SimpleDateFormat;

public class PullToRefreshScrollView extends ScrollView {

    private final String TAG = "PullToRefreshScrollView";
    private static final int SCROLL_DURATION = 400;                 // 滑动时间
    /**
     * Finger movement is divided by this, so a 90 px drag changes the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;   				// 偏移比例
    /**
     * Minimum time in ms the header stays open after a refresh starts.
     */
    private static final int LAST_REFRESH_TIME = 1000;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Receives each scroll change forwarded from onScrollChanged.
     */
    private ScrollViewListener scrollViewListener = null;           // 滚动监听器
    private float mLastY = -1;                                      // 存储纵轴上刷新时，Y轴方向上的坐标点
    private long refreshTime = 0;

    private Context context = null;
    private Scroller mScroller;

    //上下左右滑动设置
    private float xLast,yLast,xDistance,yDistance;                  // 记录上一次的位置、上下左右移动的距离

    /**
     * The ScrollView's single child; it holds the header followed by every added view.
     */
    private LinearLayout mContent;
    private PullListViewHeaderNew mHeaderView;
    private RelativeLayout mHeaderViewContent;
    private TextView mHeaderTimeView;
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh;
    /**
     * Set only when a refresh starts, not during a drag; stopRefresh clears it.
     */
    private boolean mPullRefreshing;

    private LinearLayout mFooterViewContent;
    private int mFooterViewHeight;
    private OnPullToReFreshListener onPullToReFreshListener;

    private String timeTag = "";    // 记录刷新时间所用的tag

    public PullToRefreshScrollView(Context context) {
        super(context);
        initViewWithContext(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewWithContext(context);
    }

    public String getTimeTag() {
        return timeTag;
    }

    /**
     * 设置记录刷新时间所用的tag
     */
    public void setTimeTag(String timeTag) {
        this.timeTag = timeTag;
        getLastRefreshTime();
    }

    public void setOnPullToReFreshListener(OnPullToReFreshListener l) {
        onPullToReFreshListener = l;
    }

    /**
     * 设置滚动接口
     */
    public void setScrollViewListener(ScrollViewListener l) {
        scrollViewListener = l;
    }

    /**
     * 滚动监听事件
     */
    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public OnPullToReFreshListener getOnPullToReFreshListener() {
        return onPullToReFreshListener;
    }

    /**
     * 停止刷新，刷新不足1秒时延迟到1秒后再收起HeaderView
     *
     * @param success    success为true则刷新时间改变，否则不改变
     */
    public void stopRefresh(final boolean success) {
        // Returns unless a refresh is active, so a second call does nothing.
        if (!mPullRefreshing) return;

        mPullRefreshing = false;

        long curTime = System.currentTimeMillis();
        // Example: a refresh 400 ms old closes after 600 ms more; at 1500 ms it closes at once.
        long intervalTime = curTime - refreshTime;
        if (intervalTime >= LAST_REFRESH_TIME) {
            resetHeaderHeight();
            if (success) {
                changeRefreshTime();
            }
        } else {
            // The Handler binds to the calling thread's Looper, so stopRefresh needs a Looper
            // thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetHeaderHeight();

                    if (success) {
                        changeRefreshTime();
                    }
                }
            }, LAST_REFRESH_TIME - intervalTime);
        }
    }

    /**
     * 初始化View
     */
    private void initViewWithContext(Context context) {
        this.context = context;
        mScroller = new Scroller(context, new DecelerateInterpolator());

        mHeaderView = new PullListViewHeaderNew(context);
        mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.pull_listview_header_content);

        // 获取HeaderView的高度
        ViewTreeObserver vto = mHeaderView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // mHeaderViewHeight stays 0 until the header content is first laid out visible, so
                // before that any pull reaches the refresh threshold.
                mHeaderViewHeight = mHeaderViewContent.getHeight();
                // The listener stays attached until a non-zero height is read, so a hidden header
                // keeps being measured until shown.
                if (mHeaderViewHeight > 0) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        PullListViewFooter mFooterView = new PullListViewFooter(context);
        mFooterViewContent = (LinearLayout) mFooterView.findViewById(R.id.pull_listview_footer_content);

        // 获取FooterView的高度

        ViewTreeObserver vfto = mFooterView.getViewTreeObserver();
        vfto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFooterViewHeight = mFooterViewContent.getHeight();
                ViewTreeObserver obs = getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
            }
        });

        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header is added first, so every view added later appears below it.
        mContent.addView(mHeaderView, lp2);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContent.setLayoutParams(layoutParams);
    }

    /**
     * 记录本次刷新时间
     */
    private void changeRefreshTime() {
        setRefreshTime();
    }

    /**
     * 是否支持下拉刷新：决定HeaderView的内容是否显示
     *
     */
    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.mEnablePullRefresh = enablePullRefresh;

        if(!mEnablePullRefresh){
            mHeaderViewContent.setVisibility(View.GONE);
        }else{
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在内部添加View
     */
    @Override
    public void addView(View view, ViewGroup.LayoutParams layoutParams) {
        // Each call adds the view to mContent, detaches mContent from any parent and re-adds it,
        // so the ScrollView keeps one child.
        mContent.addView(view, layoutParams);
        ViewGroup parent = ((ViewGroup) mContent.getParent());
        if (parent != null) {
            parent.removeView(mContent);
        }
        // Removing mContent from its old parent first avoids the exception Android throws when a
        // view that still has a parent is added.
        super.addView(mContent);
    }

    /**
     * 更新头部高度
     */
    private void updateHeaderHeight(float delta) {
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());

        // Statuses change only while no refresh runs, so dragging during a refresh keeps status 2.
        if (mEnablePullRefresh && !mPullRefreshing) {    // 未处于刷新状态，更新箭头
            if (mHeaderView.getVisibleHeight() >= mHeaderViewHeight) {
                mHeaderView.setStatus(1);
            } else {
                mHeaderView.setStatus(0);
            }
        }
    }

    /**
     * 打开刷新： 不显示HeaderView的时候调用, 结束刷新请调用stopRefresh()方法
     */
    public void showHeaderAndRefresh() {
        getLastRefreshTime();

        // The flag is set before the listener runs, so a stopRefresh called from inside onReFresh
        // works.
        mPullRefreshing = true;
        mHeaderView.setStatus(2);

        if(onPullToReFreshListener != null){
            refreshTime = System.currentTimeMillis();
            onPullToReFreshListener.onReFresh();
        }

        // Opens the header in 1 ms; before the header is measured the height is 0 and nothing
        // opens.
        mScroller.startScroll(0, 0, 0, mHeaderViewHeight, 1);
        invalidate();
    }

    /**
     * 刷新数据接口
     */
    public void refresh() {
        // Only timestamps and notifies; it does not set mPullRefreshing or the header status, so
        // stopRefresh returns early after it.
        if (onPullToReFreshListener != null) {
            refreshTime = System.currentTimeMillis();
            onPullToReFreshListener.onReFresh();
        }
    }

    /**
     * 刷新接口
     */
    public interface OnPullToReFreshListener {
        void onReFresh();
    }

    /**
     * 滚动监听接口
     */
    public interface ScrollViewListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    @Override
    public void computeScroll() {
        // Each frame, the header height follows the Scroller until it finishes.
        if (mScroller.computeScrollOffset()) {
            mHeaderView.setVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 设置刷新时间
     */
    private void setRefreshTime() {
        final long now = System.currentTimeMillis();
        PreferencesUtils.setPreferences(context, "PullToRefresh", timeTag, now);
    }

    /**
     * 获取最后一次刷新的时间文案
     */
    private String getLastRefreshTime() {
        // The current time is the default when the tag has no stored value.
        long lastRefreshTime = PreferencesUtils.getPreference(context, "PullToRefresh", timeTag, System.currentTimeMillis());
        return dateFormat.format(lastRefreshTime);
    }

    /**
     * 重置头部高度
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();

        int finalHeight = 0;
        if (mPullRefreshing) {                       // 是刷新状态
            // Example with header 120: height 150 goes to 120 and 60 goes to 0; when not
            // refreshing, the target is 0.
            finalHeight = height < mHeaderViewHeight ? 0 : mHeaderViewHeight;
        }

        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }

        // The masked action lets pointer up and down events fall through to the default branch,
        // which handles them like a release.
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            mLastY = ev.getRawY();
            break;

        case MotionEvent.ACTION_MOVE:
            final float dy = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Only when enabled and scrolled to the very top. Once the header shows, upward moves
            // shrink it.
            if (mEnablePullRefresh && getScrollY() == 0 && mHeaderView != null) {
                if (mHeaderView.getVisibleHeight() > 0 || dy > 0) {
                    updateHeaderHeight(dy / OFFSET_RADIO);

                    // The event is changed in place to a cancel at (-1,-1), so ScrollView does not
                    // scroll on this move while the header grows.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    ev.setLocation(-1, -1);
                }
            }

            break;

        default:
            // UP, CANCEL and every other action end the gesture. Within 5 px of the top, the
            // header is settled.
            mLastY = -1;
            if (getScrollY() < 5 && mHeaderView != null) {
                // mPullRefreshing is set before resetHeaderHeight, so the header animates to full
                // height and stays open.
                if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisibleHeight() >= mHeaderViewHeight) {
                    mPullRefreshing = true;
                    mHeaderView.setStatus(2);

                    if (onPullToReFreshListener != null) {
                        refreshTime = System.currentTimeMillis();
                        onPullToReFreshListener.onReFresh();
                    }
                }

                resetHeaderHeight();
            }
            break;
        }

        // Any exception from ScrollView's handling is printed and the event is reported as not
        // handled.
        try {
            return super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            //每次DOWN的时候记录用户点下的X,Y坐标，这样就能判断方向了
            yDistance = xDistance = 0f;
            xLast = ev.getX();
            yLast = ev.getY();
            break;

        case MotionEvent.ACTION_MOVE:
            final float curX = ev.getX();
            final float curY = ev.getY();
            xDistance += Math.abs(curX - xLast);
            yDistance += Math.abs(curY - yLast);
            xLast = curX;
            yLast = curY;

            // Example: x 60, y 30 returns false and children keep the gesture; y 70, x 20 returns
            // true and ScrollView takes it. Other cases use ScrollView's own decision.
            if (xDistance > yDistance && yDistance <= 50) {  // 左右滑动，不拦截
                return false;
            }
            if (yDistance > xDistance && yDistance > 50) {   // 上下滑动距离足够大，拦截
                return true;
            }
            break;
        }

        return super.onInterceptTouchEvent(ev);
    }
}

/*
 * Adds a pull-down refresh header and a load-more footer to PinnedHeaderListView. At the top of
 * the list, touch moves change the header's visible height. Releasing at or past the measured
 * header height calls refresh(), which notifies OnPullToReFreshListener. The host then calls
 * stopRefresh(), and the header animates back through the shared Scroller that computeScroll()
 * drives. Load-more starts from scroll-state changes or a footer click, calls the listener after
 * 500 ms and expects stopLoadMore() afterwards. The flags mPullRefreshing, mRefreshRunning,
 * moreLoading and beDrag are shared by touch, scroll and the stop methods, so the two operations
 * block each other.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;

import java.text.SimpleDateFormat;

/**
 * 下拉刷新、加载更多的头部悬停listview
 */
public class PullToRefreshPinnedHeaderListView extends PinnedHeaderListView implements AbsListView.OnScrollListener {
    /**
     * getTag() returns this constant, so any tag set through View.setTag is never returned by
     * getTag().
     */
    private static final String TAG = "PullToRefreshPinnedHeaderListView";

    /**
     * Length in ms of the header animation started by resetHeaderHeight.
     */
    private static final int SCROLL_DURATION = 400;                 // 滚动屏幕的时间
    /**
     * onTouchEvent divides finger movement by this, so a 90 px drag changes the header by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;                 // 偏移比例
    /**
     * Minimum time in ms the refresh header stays open; stopRefresh waits out whatever part of it
     * is left.
     */
    private static final int LAST_REFRESH_TIME = 1000;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * -1 means there is no previous touch point. onTouchEvent seeds it from the first event and
     * resets it on UP or CANCEL.
     */
    private float mLastY = -1;                                      // 存储纵轴上刷新时，Y轴方向上的坐标点
    /**
     * Set in refresh() only when a listener exists; stopRefresh measures elapsed time from it.
     */
    private long refreshTime = 0;

    private Context context = null;
    private Scroller mScroller;
    private OnScrollListener onScrollListener;

    private PullListViewHeaderNew mHeaderView;
    private RelativeLayout mHeaderViewContent;
    private PullListViewFooter mFooterView;
    /**
     * Header content height read after layout. It is the pull threshold and the open height, and
     * it is 0 until the first layout.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh;
    /**
     * True during a pull drag as well as during a real refresh; startLoadMore and the footer logic
     * check it.
     */
    private boolean mPullRefreshing;
    /**
     * True only from refresh() until stopRefresh(), so releasing a drag while a refresh runs does
     * not refresh again.
     */
    private boolean mRefreshRunning;
    private OnPullToReFreshListener onPullToReFreshListener;

    private boolean mEnableLoadMore;
    /**
     * True from startLoadMore until stopLoadMore; it blocks repeat loads and blocks pull dragging.
     */
    private boolean moreLoading;
    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Preference key for the stored last refresh time. Instances left with the default share one
     * key.
     */
    private String timeTag = "";
    private int firstVisibleItem;
    private int visibleItemCount;
    private int totalCount;
    /**
     * True while a finger drag is moving the header; it suppresses footer status changes in
     * onScrollStateChanged.
     */
    private boolean beDrag;

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // initialize class param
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

    public OnPullToReFreshListener getOnPullToReFreshListener() {
        return onPullToReFreshListener;
    }

    /**
     * 停止刷新，刷新不足1秒时延迟到1秒后再收起HeaderView
     *
     * @param success    success为true则刷新时间改变，否则不改变
     */
    public void stopRefresh(final boolean success) {
        // Returns unless a refresh or drag is active, so a second call does nothing.
        if (!mPullRefreshing) return;

        mPullRefreshing = false;
        mRefreshRunning = false;

        long mCurTime = System.currentTimeMillis();
        // Example: refresh began 300 ms ago, so the header closes after a further 700 ms; at 1200
        // ms it closes at once.
        long mIntervalTime = mCurTime - refreshTime;
        if (mIntervalTime >= LAST_REFRESH_TIME) {
            // mPullRefreshing is already false, so resetHeaderHeight targets 0 and the header
            // closes fully.
            resetHeaderHeight();
            if (success) {
                changeRefreshTime();
            }
        } else {
            // new Handler() binds to the calling thread's Looper, so this must be called on a
            // Looper thread, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetHeaderHeight();

                    if (success) {
                        changeRefreshTime();
                    }
                }
            }, LAST_REFRESH_TIME - mIntervalTime);
        }
    }

    /**
     * 数据加载后调用
     *
     * @param success 为true则恢复为可加载下一页的状态，否则显示加载失败状态
     */
    public void stopLoadMore(boolean success) {
        if (success) {
            // Status 0 is what onScrollStateChanged turns into 4 when scrolling starts, which arms
            // the next load.
            mFooterView.setStatus(0);
        } else {
            mFooterView.setStatus(2);
        }
        // Clearing this lets startLoadMore and header dragging work again.
        moreLoading = false;
    }

    /**
     * 记录本次刷新时间
     */
    private void changeRefreshTime() {
        setRefreshTime();
        getLastRefreshTime();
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
        // Height is only known after layout, so it is captured on the first global layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeaderViewHeight = mHeaderViewContent.getHeight();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        addHeaderView(mHeaderView);

        mFooterView = new PullListViewFooter(context);
        // The header starts in status 3 and the footer in status 0, the state that scrolling arms.
        mHeaderView.setStatus(3);
        mFooterView.setStatus(0);
        mFooterView.setErrorHint("点击加载更多");
        // The click goes on the footer's first child, and it acts only in status 3, which
        // setClickLoadMore sets.
        View errorView = mFooterView.getChildAt(0);
        if (errorView != null) {
            errorView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 处于点击加载更多状态时才响应
                    if (mFooterView.getStatus() == 3) {
                        startLoadMore();
                    }
                }
            });
        }

        // The base class gets this object as its listener; the public override below only stores
        // the client listener, which onScroll and onScrollStateChanged forward to.
        super.setOnScrollListener(this);

        addFooterView(mFooterView);
    }

    /**
     * 设置是否支持下拉刷新
     */
    public void setEnablePullRefresh(boolean enablePullRefresh){
        mEnablePullRefresh = enablePullRefresh;
        if(!mEnablePullRefresh){
            // Only the content is hidden. Drags still change the header height, but statuses are
            // not updated and release never refreshes.
            mHeaderViewContent.setVisibility(View.GONE);
        }else{
            mHeaderViewContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否支持加载更多
     *
     */
    public void setEnableLoadMore(boolean enableLoadMore) {
        mEnableLoadMore = enableLoadMore;
        if (mEnableLoadMore) {
            mFooterView.setStatus(0);
            mFooterView.show();
        } else {
            // Status 4 with a hidden footer; loading still cannot start because
            // onScrollStateChanged also checks mEnableLoadMore.
            mFooterView.setStatus(4);
            mFooterView.hide();
        }
    }

    /**
     * 设置加载更多listener
     */
    public void setOnLoadMoreListener(OnLoadMoreListener l){
        onLoadMoreListener = l;
    }

    /**
     * setOnScrollListener
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Not passed to AbsListView; this view stays the real listener and forwards each callback.
        onScrollListener = l;
    }

    public OnScrollListener getOnScrollListener(){
        return onScrollListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(onScrollListener != null){
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        // Kept for the bottom check in onScrollStateChanged.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(onScrollListener != null){
            onScrollListener.onScrollStateChanged(view, scrollState);
        }

        if (scrollState == SCROLL_STATE_IDLE) {

            if(!beDrag && !mPullRefreshing){         // 不是拖动 && 不是刷新加载中
                if(mFooterView.getStatus() == 4 && mEnableLoadMore){
                    // Counts include header and footer. Example: total 22, first visible 15,
                    // visible 7 means the last row is shown, so loading starts.
                    if(totalCount == firstVisibleItem + visibleItemCount){      // 滚动到最底下
                        startLoadMore();
                    }
                }
            }

        } else {

            // When scrolling begins, the footer moves from status 0 to 4; only status 4 can
            // trigger a load at the next idle.
            if(!beDrag && !mPullRefreshing) {
                if (mFooterView.getStatus() == 0 && mEnableLoadMore) {
                    mFooterView.setStatus(4);
                }
            }
        }
    }

    /**
     * 开始加载更多
     */
    private void startLoadMore() {
        // Needs a listener, no drag or refresh in progress, and no load already running.
        if (!mPullRefreshing && onLoadMoreListener != null && !moreLoading) {
            moreLoading = true;
            mFooterView.setStatus(1);
            // The footer shows status 1 for 500 ms before loadMore is called; moreLoading stays
            // true until stopLoadMore.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onLoadMoreListener.loadMore();            // 开始加载
                }
            }, 500);
        }
    }

    /**
     * 设置为点击加载更多状态
     */
    public void setClickLoadMore(){
        if(mFooterView != null){
            mFooterView.setStatus(3);
        }
    }

    /**
     * 打开刷新： 不显示HeaderView的时候调用, 结束刷新请调用stopRefresh()方法
     */
    public void showHeaderAndRefresh() {
        getLastRefreshTime();
        refresh();

        // Opens the header in 1 ms through computeScroll. If the height was not measured yet, it
        // is 0 and nothing opens.
        mScroller.startScroll(0, 0, 0, mHeaderViewHeight, 1);
        invalidate();
    }

    /**
     * 刷新数据接口
     */
    private void refresh() {
        mPullRefreshing = true;
        mRefreshRunning = true;
        mHeaderView.setStatus(2);
        // The footer goes back to status 0 so load-more can arm again after the refresh.
        mFooterView.setStatus(0);

        if(onPullToReFreshListener != null){
            refreshTime = System.currentTimeMillis();
            onPullToReFreshListener.onReFresh();
        }
    }

    @Override
    public void computeScroll() {
        // On each frame while the Scroller runs, the header height follows getCurrY;
        // postInvalidate requests the next frame.
        if (mScroller.computeScrollOffset()) {
            mHeaderView.setVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 更新头部高度
     */
    private void updateHeaderHeight(float delta) {
        // Adds delta to the current height, so a negative delta (upward move) shrinks the header.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());

        if(mEnablePullRefresh){
            // Status 1 above the threshold and 0 at or below it, shown only when pull refresh is
            // enabled.
            if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
                mHeaderView.setStatus(1);
            } else {
                mHeaderView.setStatus(0);
            }
        }
        // Keeps the list at its first row while the header grows.
        setSelection(0);
    }

    /**
     * 记录刷新的时间
     */
    private void setRefreshTime() {
        final long now = System.currentTimeMillis();
        PreferencesUtils.setPreferences(context, "PullToRefresh", timeTag, now);
    }

    /**
     * 获取最后一次刷新的时间的文案
     */
    private String getLastRefreshTime() {
        // When nothing is stored under the tag, the current time is the default, so it formats as
        // now.
        long lastRefreshTime = PreferencesUtils.getPreference(context,
                "PullToRefresh", timeTag, System.currentTimeMillis());
        return dateFormat.format(lastRefreshTime);
    }

    /**
     * 重置HeaderView的高度
     */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();

        int finalHeight = 0;
        if (mPullRefreshing) {
            // Example with header 120: height 150 animates by -30 to 120; height 80 animates by
            // -80 to 0. When not refreshing, the target is always 0.
            finalHeight = height < mHeaderViewHeight ? 0 : mHeaderViewHeight;
        }

        // Stops any running animation so the new one starts from the current height.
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

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Raw screen Y, positive for downward moves; DOWN gives 0 because mLastY was just
            // seeded.
            final float dy = ev.getRawY() - mLastY;
            mLastY = ev.getRawY();
            // Only at the top and with no load running. Once the header is visible, upward moves
            // also shrink it.
            if (!moreLoading && getFirstVisiblePosition() == 0 && mHeaderView != null) {
                if (mHeaderView.getVisibleHeight() > 0 || dy > 0) {
                    beDrag = true;
                    // From here on, startLoadMore() and the footer logic in onScrollStateChanged
                    // are blocked until the pull is released without a refresh or stopRefresh()
                    // clears the flag.
                    mPullRefreshing = true;
                    updateHeaderHeight(dy / OFFSET_RADIO);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mLastY = -1;
            beDrag = false;
            if (getFirstVisiblePosition() == 0 && mHeaderView != null) {
                // Refreshes only when enabled, not already running, and pulled to at least the
                // full header height. Otherwise, if no refresh runs, the drag flag is cleared.
                if (mEnablePullRefresh && !mRefreshRunning && mHeaderView.getVisibleHeight() >= mHeaderViewHeight) {
                    refresh();
                } else if (!mRefreshRunning) {
                    mPullRefreshing = false;
                }
                // Animates to 0 or to full height, depending on mPullRefreshing after the branch
                // above.
                resetHeaderHeight();
            }
            break;
        default:
            break;
        }

        // Each event still reaches the list, so normal scrolling continues during the pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public String getTag() {
        return TAG;
    }

    public interface OnPullToReFreshListener{
        void onReFresh();
    }

    public interface OnLoadMoreListener{
        void loadMore();
    }
}

/*
 * Adds a header view above its content and lets the user pull it into view to trigger a refresh.
 * The header is added as child 0 with a negative top margin equal to its height, so it starts
 * hidden and the content must be child 1. onInterceptTouchEvent takes over a downward move only
 * when that content is at its top. onTouchEvent then drags the header's topMargin and, on release,
 * either starts REFRESHING (notifying the listener) or animates back. The Scroller drives every
 * margin animation through computeScroll. The owner must call finishRefresh to save the refresh
 * time, hide the header and return to NORMAL.
 */
package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonPullRefreshView extends LinearLayout {

    private static final String TAG = "pulldev";
    // 刷新图标
    private ImageView mTopIndicator;
    // 刷新进度条
    private ProgressBar mTopProgressBar;
    // 刷新信息
    private TextView mTopInfoTip;
    // 刷新时间标签
    private TextView mTopRefreshTime;
    // 刷新headerview
    private View mTopView;
    private final Context mContext;
    /**
     * One format serves both the shown label and the string saved to preferences, so a stored
     * value is displayed as is.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Preferences file "sp_refresh_view", which keeps the last refresh time under "time_refresh".
     */
    private SharedPreferences mTimeRefreshSp;
    private static final String REFRESH_RELEASE_TEXT = "松手后刷新";
    private static final String REFRESH_DOWN_TEXT = "下拉刷新";
    // topView 顶头
    private int topViewHeight = -50;
    /**
     * A move must go more than 5 px downward between two events before the content is taken over.
     */
    private static final float MIN_MOVE_DISTANCE = 5.0f;

    /**
     * Animates only the header's topMargin; computeScroll copies its current Y into the margin on
     * each frame.
     */
    private Scroller mScroller;

    enum Status {
        /**
         * 正常状态
         */
        NORMAL,
        /**
         * 拉动状态
         */
        DRAGGING,
        /**
         * 刷新状态
         */
        REFRESHING
    }

    private Status status = Status.NORMAL;

    public CommonPullRefreshView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Raw screen Y of the previous event, shared by both touch handlers so each delta is measured
     * from the last event.
     */
    private int lastY;

    public CommonPullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Rounds to the nearest pixel, e.g. 70dp at density 2.75 gives 192.5 + 0.5, so 193.
     */
    private static int convertDp2Px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) ((float) dp * density + 0.5f);
    }

    private void initView() {
        // 初始化topView顶头
        topViewHeight = -convertDp2Px(mContext, 70);
        mScroller = new Scroller(mContext);
        // Inflated without a parent; the layout params built below give its size.
        mTopView = LayoutInflater.from(mContext).inflate(R.layout.common_refresh_header, null);
        mTopIndicator = (ImageView) mTopView.findViewById(R.id.iv_top_icon);
        mTopProgressBar = (ProgressBar) mTopView.findViewById(R.id.pb_top);
        mTopInfoTip = (TextView) mTopView.findViewById(R.id.tv_top_info_tip);
        mTopRefreshTime = (TextView) mTopView.findViewById(R.id.tv_top_time_tip);

        // Height equals the header size and the top margin is its negative, e.g. 193 px tall at
        // margin -193, so the header sits just above this view's top. Being added first keeps the
        // content at index 1 for canScroll.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                -topViewHeight);
        lp.topMargin = topViewHeight;
        lp.gravity = Gravity.CENTER;
        addView(mTopView, lp);

        // 刷新时间轴，默认为当前时间
        SharedPreferences pref = mContext.getSharedPreferences("sp_refresh_view", Context.MODE_PRIVATE);
        mTimeRefreshSp = pref;
        // With nothing saved yet, the label shows the current time.
        String refreshTime = pref.getString("time_refresh", dateFormat.format(new Date()));
        mTopRefreshTime.setText(refreshTime);


    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (status == Status.REFRESHING) {
            // While refreshing, drags are not handled, so the header stays in place until
            // finishRefresh.
            return false;
        }
        // Raw screen coordinates keep deltas independent of this view's own position.
        int currY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i(TAG, "MotionEvent.ACTION_DOWN");
                lastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i(TAG, "MotionEvent.ACTION_MOVE");
                // The delta is between consecutive events, not from ACTION_DOWN, so each move adds
                // only its own step.
                int dy = currY - lastY;
                lastY = currY;
                doMovement(dy);
                break;
            case MotionEvent.ACTION_UP:
                Log.i(TAG, "MotionEvent.ACTION_UP");
                fling();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always animates the header back, even if it was pulled past
                // the threshold.
                status = Status.NORMAL;
                returnInitState();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int currY = (int) ev.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recording the start here matters because after interception onTouchEvent never
                // receives this DOWN.
                lastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dY = currY - lastY;
                lastY = currY;
                // Only a downward step above 5 px while the content is at its top is intercepted;
                // any other move reaches the children.
                if (dY > MIN_MOVE_DISTANCE && canScroll()) {
                    Log.i(TAG, "canScroll");
                    return true;
                }
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return false;
    }

    /**
     * The header counts as fully shown once its margin is above 0. E.g. header 193 px and a 700 px
     * drag: -193 + 210 = 17 > 0, so the refresh starts.
     */
    private void fling() {
        LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
        if (lp.topMargin > 0) {
            status = Status.REFRESHING;
            Log.i(TAG, "fling ----->REFRESHING");
            refresh();
        } else {
            Log.i(TAG, "fling ----->NORMAL");
            status = Status.NORMAL;
            returnInitState();
        }
    }

    private void returnInitState() {
        // 复位
        LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
        int i = lp.topMargin;
        Log.i(TAG, "returnInitState top = " + i);
        // The delta is the fixed topViewHeight, not the distance to it, so the end is i +
        // topViewHeight. From any margin at or below 0 this lands at or past the hidden position,
        // and computeScroll clamps it, e.g. -60 + -193 = -253, shown as -193.
        mScroller.startScroll(0, i, 0, topViewHeight);
        // The invalidate leads to computeScroll, which runs the animation.
        invalidate();
    }

    private void refresh() {
        Log.i(TAG, " ---> refresh()");
        if (refreshListener != null) {
            // The listener is told before the header settles; the animation below runs regardless.
            refreshListener.onRefresh(this);
        }
        LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
        int top = lp.topMargin;
        mTopIndicator.setVisibility(VISIBLE);
        mTopIndicator.setImageResource(R.drawable.pull_refresh3);
        mTopProgressBar.setVisibility(VISIBLE);
        mTopInfoTip.setVisibility(GONE);
        // Ends at margin 0, keeping the whole header visible with the progress bar while
        // refreshing.
        mScroller.startScroll(0, top, 0, 0 - top);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the animation runs; postInvalidate requests the next
        // frame until it ends.
        if (mScroller.computeScrollOffset()) {
            Log.i(TAG, "----->computeScroll()");

            int currY = mScroller.getCurrY();
            LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
            // The margin never goes above the header's height, i.e. never below topViewHeight.
            int topMargin = Math.max(currY, topViewHeight);
            lp.topMargin = topMargin;
            mTopView.setLayoutParams(lp);
            postInvalidate();
        }
    }

    private void doMovement(int moveY) {
        status = Status.DRAGGING;
        LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
        // Only 30% of the finger movement is applied. The int += float result is truncated toward
        // zero: a 10 px step adds 3, a 3 px step adds 0.
        lp.topMargin += moveY * 0.3f;
        mTopView.setLayoutParams(lp);
        mTopView.invalidate();
        invalidate();
        mTopRefreshTime.setVisibility(VISIBLE);
        mTopInfoTip.setVisibility(VISIBLE);
        mTopIndicator.setVisibility(VISIBLE);
        mTopProgressBar.setVisibility(GONE);
        // Same threshold as fling: above 0 shows the release hint, otherwise the pull hint.
        if (lp.topMargin > 0) {
            mTopInfoTip.setText(REFRESH_RELEASE_TEXT);
            mTopIndicator.setImageResource(R.drawable.pull_refresh1);
        } else {
            mTopInfoTip.setText(REFRESH_DOWN_TEXT);
            mTopIndicator.setImageResource(R.drawable.pull_refresh2);

        }
    }

    /**
     * May stay null; refresh checks before calling it.
     */
    private RefreshListener refreshListener;

    public interface RefreshListener {
        void onRefresh(CommonPullRefreshView view);
    }


    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    private void refreshTimeByRefresh() {
        SharedPreferences.Editor editor = mTimeRefreshSp.edit();
        String timeRefresh = dateFormat.format(new Date());
        mTopRefreshTime.setText(timeRefresh);
        editor.putString("time_refresh", timeRefresh);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Hides the header from its current margin by topViewHeight, e.g. 0 to -193. Status is NORMAL
     * at once, so new drags are accepted while the hide animation runs.
     */
    public void finishRefresh() {
        Log.i(TAG, "------->finishRefresh()");
        LayoutParams lp = (LayoutParams) mTopView.getLayoutParams();
        int top = lp.topMargin;
        mTopIndicator.setVisibility(VISIBLE);
        mTopRefreshTime.setVisibility(VISIBLE);
        mTopInfoTip.setVisibility(VISIBLE);
        refreshTimeByRefresh();
        mTopProgressBar.setVisibility(GONE);
        mScroller.startScroll(0, top, 0, topViewHeight);
        invalidate();
        status = Status.NORMAL;

    }


    /**
     * Looks only at child 1, the view after the header. Any type other than ListView or ScrollView
     * returns false, so pulling never starts.
     */
    private boolean canScroll() {
        View childView;
        if (getChildCount() > 1) {
            childView = this.getChildAt(1);
            if (childView instanceof ListView) {
                View firstChild = ((ListView) childView).getChildAt(0);
                if (firstChild == null) {
                    // 空列表视为已在顶部
                    return true;
                }
                int top = firstChild.getTop();
                int pad = ((ListView) childView).getListPaddingTop();
                // At the top means the first visible row is position 0 and its top is within 3 px
                // of the list's top padding.
                return (Math.abs(top - pad) < 3 && ((ListView) childView).getFirstVisiblePosition() == 0);
            } else if (childView instanceof ScrollView) {
                return ((ScrollView) childView).getScrollY() == 0;
            }
        }
        return false;
    }



}

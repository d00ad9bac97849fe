package com.vallavio.babybook.common.widget.pullwebview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical layout of a header, a refreshable view and a footer. Pulling past the header at the
 * view's start (or past the footer at its end) and releasing starts a refresh that the
 * OnRefreshListener handles; onRefreshComplete folds the header or footer away again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public enum AnimationStyle {
        ROTATE, FLIP
    }

    public enum Orientation {
        VERTICAL, HORIZONTAL
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
    }

    private static final float FRICTION = 2.0f;

    protected T mRefreshableView;
    protected LoadingLayout mHeaderLayout;
    protected LoadingLayout mFooterLayout;

    private Mode mode = Mode.BOTH;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private boolean fromStart;
    private float initialY;
    private final int touchSlop;
    private final int loadingHeight;

    public PullToRefreshBase(Context context) {
        this(context, (AttributeSet) null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        loadingHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        this(context, (AttributeSet) null);
        this.mode = mode;
    }

    public PullToRefreshBase(Context context, Mode mode, AnimationStyle animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight));
    }

    public abstract Orientation getPullToRefreshScrollDirection();

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * True when there is nothing before the content, so a pull from the start does nothing.
     */
    public boolean isFirst() {
        return false;
    }

    /**
     * True when there is nothing after the content, so a pull from the end does nothing.
     */
    public boolean isLast() {
        return false;
    }

    @SuppressWarnings("unchecked")
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
    }

    public void onRefreshComplete() {
        refreshing = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        scrollTo(0, loadingHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && !dragging && !refreshing) {
            scrollTo(0, loadingHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The refreshable view fills the layout; header and footer lie outside it until pulled.
        LayoutParams lp = (LayoutParams) mRefreshableView.getLayoutParams();
        if (lp.height != h) {
            lp.height = h;
            lp.weight = 0;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private boolean canPullStart() {
        return (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && !isFirst() && isReadyForPullStart();
    }

    private boolean canPullEnd() {
        return (mode == Mode.BOTH || mode == Mode.PULL_FROM_END) && !isLast() && isReadyForPullEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (dy > touchSlop && canPullStart()) {
                    dragging = true;
                    fromStart = true;
                } else if (dy < -touchSlop && canPullEnd()) {
                    dragging = true;
                    fromStart = false;
                }
                break;
            default:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int offset = Math.round((event.getY() - initialY) / FRICTION);
                    offset = fromStart ? Math.max(0, offset) : Math.min(0, offset);
                    scrollTo(0, loadingHeight - offset);
                    LoadingLayout layout = fromStart ? mHeaderLayout : mFooterLayout;
                    if (Math.abs(offset) >= loadingHeight) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int offset = Math.abs(getScrollY() - loadingHeight);
                    if (offset >= loadingHeight && onRefreshListener != null) {
                        refreshing = true;
                        if (fromStart) {
                            scrollTo(0, 0);
                            mHeaderLayout.refreshing();
                            onRefreshListener.onPullDownToRefresh(this);
                        } else {
                            scrollTo(0, 2 * loadingHeight);
                            mFooterLayout.refreshing();
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
    }

    protected void onPtrSaveInstanceState(Bundle saveState) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("super", super.onSaveInstanceState());
        onPtrSaveInstanceState(bundle);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            onPtrRestoreInstanceState(bundle);
            super.onRestoreInstanceState(bundle.getParcelable("super"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Header or footer: a label that says what pulling does, or the text the page gives it.
     */
    protected static class LoadingLayout extends LinearLayout implements LoadintLayoutInterface {

        private final ImageView imageView;
        private final TextView textView;
        private CharSequence pullLabel = "下拉刷新";
        private CharSequence refreshingLabel = "正在加载...";
        private CharSequence releaseLabel = "松开加载";
        private String downText;

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            imageView = new ImageView(context);
            addView(imageView);
            textView = new TextView(context);
            addView(textView);
            reset();
        }

        /**
         * The text shown while pulling; isEnd hides the layout (no page before or after).
         */
        public void setDownTextView(String str, boolean isEnd) {
            downText = str;
            setVisibility(isEnd ? INVISIBLE : VISIBLE);
            reset();
        }

        void reset() {
            textView.setText(downText != null ? downText : pullLabel);
        }

        void pullToRefresh() {
            textView.setText(downText != null ? downText : pullLabel);
        }

        void releaseToRefresh() {
            textView.setText(releaseLabel);
        }

        void refreshing() {
            textView.setText(refreshingLabel);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            imageView.setImageDrawable(drawable);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            this.pullLabel = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            this.refreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            this.releaseLabel = releaseLabel;
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            textView.setTypeface(tf);
        }
    }
}

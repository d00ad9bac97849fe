/*
 * Shows the replies to a comment as a stack of nested "floors" inside a vertical LinearLayout.
 * setSubData clears the children and rebuilds them through the FloorFactory, so the factory must
 * be set before data with two or more replies arrives. Short lists are shown in full; longer ones
 * show the first two floors, a collapsed placeholder and a last floor until the placeholder is
 * tapped. reLayoutChildren then gives each child margins that shrink with its position, and
 * dispatchDraw paints a background behind every child so the floors look nested. Floor clicks and
 * expansion are reported through OnFloorViewClickListener.
 */
package com.vallavio.babybook.common.widget.comments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Comment;
import com.vallavio.babybook.common.model.CommentsSubData;

import java.util.List;

/**
 * 评论回复的“楼层”视图
 */
public class CommentsFloorView extends LinearLayout {
    private static final String TAG = "CommentsFloorView";
    private OnFloorViewClickListener onFloorViewClickListener;
    /**
     * 每一次间隙
     */
    private int density;
    private CommentsSubData subData;
    /**
     * 楼层视图工厂
     */
    private FloorFactory floorFactory;

    /**
     * 隐藏的楼层样式
     */
    private View hideView;


    public CommentsFloorView(Context context) {
        super(context);
        // 初始化一些数据
        initViewWithContext(context);
    }

    public CommentsFloorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化一些数据
        initViewWithContext(context);
    }

    /**
     * 初始化一些数据
     *
     * @param context
     */
    private void initViewWithContext(Context context) {
        // 设置方向为垂直方向
        setOrientation(LinearLayout.VERTICAL);
        // 获取当前的分辨率之间的密度
        density = (int) (3 * context.getResources().getDisplayMetrics().density);
    }


    public FloorFactory getFloorFactory() {
        return floorFactory;
    }

    public void setFloorFactory(FloorFactory floorFactory) {
        this.floorFactory = floorFactory;
    }

    public void setSubData(CommentsSubData subData) {
        this.subData = subData;
        initFloors();
    }

    public Drawable getDrawer() {
        return drawer;
    }

    public void setDrawer(Drawable drawer) {
        this.drawer = drawer;
    }


    private View buildShowView(Comment reply, int floor) {
        return floorFactory.buildSubShowFloor(reply, floor, this);
    }

    /**
     * 进行初始化评论回复的楼层信息
     */
    private void initFloors() {
        removeAllViews(); // 清空所有评论
        // Fewer than two replies means no children, so the view measures to zero.
        if (subData == null || subData.getCommentsSize() < 2) {
            return;
        }
        final List<Comment> comments = this.subData.getComments();
        int len = 0;
        // The loop stops one short of the list size: list entries 0 through size - 2 become floors
        // numbered 1 through size - 1.
        if (this.subData.getCommentsSize() < 5) {//小于5条全部显示
            len = comments.size() - 1;
            for (int i = 0; i < len; i++) {
                Comment comment = comments.get(i);
                View view = buildShowView(comment, i + 1);
                // A null view from the factory is skipped by both setViewClick and addView.
                setViewClick(view, new FloorClick(comment, view));
                addView(view);
            }
        } else {
            // 添加前两个楼层
            View firstView = buildShowView(comments.get(0), 1);
            addView(firstView);
            View secondView = buildShowView(comments.get(1), 2);
            addView(secondView);

            if (hideView == null) {
                hideView = floorFactory.buildSubHideFloor(this);
            }
            // A view that still has a parent cannot be added again, so the reused placeholder is
            // first detached from any other container.
            ViewGroup parent = (ViewGroup) hideView.getParent();
            if (parent != null) {
                parent.removeView(hideView);
            }
            addView(hideView);
            // 隐藏的楼层
            hideView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the expanded state on the data object, then rebuilds every floor
                    // over the same range as the short-list branch.
                    subData.setExpand(true);
                    // 移除所有的评论回复
                    removeAllViews();
                    // 添加所有的评论回复
                    int len = comments.size() - 1;
                    for (int i = 0; i < len; i++) {
                        Comment comment = comments.get(i);
                        View view = buildShowView(comment, i + 1);
                        FloorClick floorClick = new FloorClick(comment, view);
                        setViewClick(view, floorClick);
                        addView(view);
                    }
                    // 重新协调布局
                    reLayoutChildren();
                    // The listener hears onExpand only after the floors have been rebuilt and
                    // their margins reset.
                    if (null != onFloorViewClickListener) {
                        onFloorViewClickListener.onExpand();
                    }
                }
            });
            // 添加当前楼层的最后一条
            View lastView = buildShowView(comments.get(comments.size() - 2), comments.size() - 1);
            addView(lastView);
            // Click handlers are attached once all children are added; each carries its own
            // comment and view.
            FloorClick firstClick = new FloorClick(comments.get(0), firstView);
            FloorClick secondClick = new FloorClick(comments.get(1), secondView);
            FloorClick lastClick = new FloorClick(
                    comments.get(comments.size() - 2), lastView);
            setViewClick(firstView, firstClick);
            setViewClick(secondView, secondClick);
            setViewClick(lastView, lastClick);
        }
        // Margins depend on the child count, so they are recalculated after every rebuild.
        reLayoutChildren();
    }

    @Override
    public void addView(View child) {
        // The factory returns null for a null reply or container, so such children are dropped
        // here instead of reaching LinearLayout.
        if (null == child) {
            return;
        }
        super.addView(child);
    }

    private void setViewClick(View v, FloorClick click) {
        if (null != v) {
            v.setOnClickListener(click);
        }
    }

    /**
     * Captures one reply and its floor view so the listener receives both on click.
     */
    class FloorClick implements OnClickListener {

        private final Comment reply;
        private final View view;

        FloorClick(Comment reply, View view) {
            this.reply = reply;
            this.view = view;
        }

        @Override
        public void onClick(View arg0) {
            if (null != onFloorViewClickListener) {
                onFloorViewClickListener.onClick(reply, view);
            }
        }
    }


    /**
     * 协调所有距离
     */
    private void reLayoutChildren() {

        int len = getChildCount();

        for (int i = 0; i < len; i++) {
            View view = getChildAt(i);
            // Fresh params replace whatever the inflated floor carried.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            // Side margins shrink toward the bottom: with four children and a 3 px step, child 0
            // gets 12, child 1 gets 9, child 2 gets 6 and child 3 gets 3.
            params.leftMargin = density * (len - i);
            params.rightMargin = density * (len - i);
            // 底部外边距
            params.bottomMargin = 0;
            // The last child gets no top margin, the first gets count times the step (12 px in
            // that example), and the others one step.
            if (i == len - 1) {
                // 顶部外边距
                params.topMargin = 0;
            } else if (i == 0) {
                // 顶部外边距
                params.topMargin = len * density;
            } else {
                params.topMargin = density;
            }
            view.setLayoutParams(params);
        }
    }

    private Drawable drawer = null;

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = getChildCount();

        // The background drawable is loaded on first draw unless setDrawer supplied one.
        if (null == drawer) {
            drawer = getResources().getDrawable(
                    R.drawable.comments_item_reply_bg);
        }
        if (count > 0) {
            // Backgrounds are painted from the last child back to the first and before
            // super.dispatchDraw, so the children are drawn on top of them.
            for (int i = count - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (null != child) {
                    drawer.setBounds(child.getLeft(), child.getLeft(),
                            child.getRight(), child.getBottom());
                    drawer.draw(canvas);
                }
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An empty floor list measures to zero so it leaves no gap in its parent.
        if (getChildCount() <= 0) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 获取楼层点击监听器
     *
     * @return
     */
    public OnFloorViewClickListener getOnFloorViewClickListener() {
        return onFloorViewClickListener;
    }

    /**
     * 设置楼层点击监听器
     *
     * @param onFloorViewClickListener
     */
    public void setOnFloorViewClickListener(OnFloorViewClickListener onFloorViewClickListener) {
        this.onFloorViewClickListener = onFloorViewClickListener;
    }

    /**
     * 楼层点击事件
     */
    public interface OnFloorViewClickListener {
        void onClick(Comment reply, View view);

        void onExpand();
    }
}

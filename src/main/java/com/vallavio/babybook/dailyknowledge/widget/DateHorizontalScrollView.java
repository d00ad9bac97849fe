/*
 * A horizontal strip of day cells, held in the single LinearLayout child, with one cell per day
 * built by the adapter. initFirstScreenChildren picks a start day relative to now, mStartDay and
 * mLastDay, then fills count cells from MonthAndDate's shared static day cursor. While the user
 * drags, a cell is moved from one end to the other so the window shifts by a day, but not past
 * those bounds. list mirrors the container's child order, and mViewTime maps each cell to its day
 * time. A click records the cell's day in onClickTime, notifies the listener and highlights it.
 * Each scroll colours the cells in fading bands by position, highlights the chosen day again, and
 * passes the scroll to the nested listener interface.
 */
package com.vallavio.babybook.dailyknowledge.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.MonthAndDate;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.dailyknowledge.adapter.DateHorizontalScrollAdapter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class DateHorizontalScrollView extends android.widget.HorizontalScrollView implements View.OnClickListener {

    private LinearLayout mContainer;
    /**
     * Kept in the same order as mContainer's children; the load methods change both together, and
     * several methods look cells up by index.
     */
    private final LinkedList<View> list = new LinkedList<>();
    private final Map<View, Long> mViewTime = new HashMap<>();
    private DateHorizontalScrollAdapter mAdapter;
    private HorizontalScrollView scrollViewListener;
    /**
     * Width of the first cell, read again on each measure. It is the drag threshold for shifting a
     * day and the scroll offset after a shift, and it stays 0 until a measure runs with cells
     * present.
     */
    private int mChildWidth;
    private Drawable selector, unselector;

    private OnItemClickListener mOnClickListener;
    /**
     * Time of the chosen day; 0 after a refill means no cell is highlighted by onScrollChanged.
     */
    private long onClickTime;
    private int scrollX;
    private long mLastDay, mStartDay;

    public DateHorizontalScrollView(Context context) {
        super(context);
        selector = getResources().getDrawable(R.drawable.knowledge_selector);
        unselector = getResources().getDrawable(R.drawable.knowledge_un_selector);
    }

    public DateHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int screenWidth = Env.screenWidth;
        selector = getResources().getDrawable(R.drawable.knowledge_selector);
        unselector = getResources().getDrawable(R.drawable.knowledge_un_selector);
    }

    public DateHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selector = getResources().getDrawable(R.drawable.knowledge_selector);
        unselector = getResources().getDrawable(R.drawable.knowledge_un_selector);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child must be a LinearLayout, or the cast throws.
        mContainer = (LinearLayout) getChildAt(0);
        if (mContainer != null && mContainer.getChildCount() > 0) {
            mChildWidth = mContainer.getChildAt(0).getMeasuredWidth();
        }
    }


    private void initFirstScreenChildren(int count) {

        mContainer = (LinearLayout) getChildAt(0);
        mContainer.removeAllViews();
        list.clear();

        long now = System.currentTimeMillis();
        // 7 days is 604,800,000 ms. Near the last day, the window starts count days before it.
        // Near the start day, it starts one day before it. Otherwise it starts 4 days (345,600,000
        // ms) before now.
        if (mLastDay - now < 7 * 24 * 60 * 60 * 1000L) {
            MonthAndDate.setStartNextday(mLastDay - (count * 24L * 60 * 60 * 1000));
        } else if ((now - mStartDay) < 7 * 24 * 60 * 60 * 1000L) {
            MonthAndDate.setStartNextday(mStartDay - 24 * 60 * 60 * 1000);
        } else {
            MonthAndDate.setStartNextday(now - 4 * 24 * 60 * 60 * 1000L);
        }

        // Colour bands by index: 0, 6 and 7 at 40% white, 1 and 5 at 70%, and 2 to 4 at full
        // white. Today's cell then takes the primary colour and the selected background.
        for (int i = 0; i < count; i++) {
            long time = MonthAndDate.getNextdayTime();
            View view = mAdapter.getView(time, null, mContainer);

            if (i == 1 || i == 5) {
                changeTextColor(view, R.color.color_70White);
            }

            if (i == 2 || i == 3 || i == 4) {
                changeTextColor(view, R.color.color_100White);
            }

            if (i == 0 || i == 6 || i == 7) {
                changeTextColor(view, R.color.color_40White);
            }

            if (TimeUtils.isSameDate(time, now)) {
                changeTextColor(view, R.color.app_primary_color);
                view.findViewById(R.id.item_ll).setBackgroundResource(R.drawable.knowledge_selector);
            }

            view.setOnClickListener(this);
            mContainer.addView(view);
            // The key is the cursor's static nextDay after getNextdayTime, and this is the value
            // read back later as the cell's day.
            mViewTime.put(view, MonthAndDate.nextDay);


            list.add(view);

        }


        //滑动到比较靠近的时间
        if (mLastDay - now < 7 * 24 * 60 * 60 * 1000L) {
            // Posted rather than run at once, so the scroll happens after the cells added above
            // have been laid out. If both conditions hold, the left scroll is posted second and so
            // runs last.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullScroll(View.FOCUS_RIGHT);
                }
            }, 50);
        }
        if ((now - mStartDay) < 7 * 24 * 60 * 60 * 1000L) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fullScroll(View.FOCUS_LEFT);
                }
            }, 50);
        }

        onClickTime = 0L;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Only drag moves can shift the window, and only once cells exist.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !list.isEmpty()) {
            scrollX = getScrollX();

            // A drag of a full cell width to the right adds a day at the end. Reaching the left
            // edge (scrollX 0) adds a day at the front.
            if (scrollX >= mChildWidth) {
                loadNextDay();
            }

            if (scrollX == 0) {
                loadPreDay();
            }
        }

        return super.onTouchEvent(ev);
    }


    /**
     * 向前加载一天
     */
    private void loadNextDay() {
        View nextview = list.getLast();
        long date = mViewTime.get(nextview);
        // The cursor is set before the bound check. The shift stops once the last cell is within
        // one day of mLastDay; for example, a last cell 12 hours before mLastDay returns here.
        MonthAndDate.setStartNextday(date);
        if (date > mLastDay - 24 * 60 * 60 * 1000) {
            return;
        }

        // Removing the first cell moves every remaining cell one cell width to the left, so the
        // scroll is reset to 0 instead of keeping the old offset.
        scrollTo(0, 0);
        list.removeFirst();
        mContainer.removeViewAt(0);
        long time = MonthAndDate.getNextdayTime();
        View view = mAdapter.getView(time, null, mContainer);
        view.setOnClickListener(this);
        mContainer.addView(view);
        mViewTime.put(view, MonthAndDate.nextDay);
        list.add(view);
    }


    /**
     * 向后加载一天
     */
    private void loadPreDay() {
        View yesdayView = list.getFirst();
        long date = mViewTime.get(yesdayView);
        MonthAndDate.setStartYesterday(date);
        // This mirrors loadNextDay: there is no shift once the first cell is within one day after
        // mStartDay.
        if (date < mStartDay + 24 * 60 * 60 * 1000) {
            return;
        }

        list.removeLast();
        mContainer.removeViewAt(mContainer.getChildCount() - 1);
        long time = MonthAndDate.getYesterdayTime();
        View view = mAdapter.getView(time, null, mContainer);
        view.setOnClickListener(this);
        mViewTime.put(view, MonthAndDate.yesDay);
        mContainer.addView(view, 0);
        list.addFirst(view);

        // This keeps the cells that were already on screen in place, and it moves scrollX off 0 so
        // the next drag event does not add another day at once.
        scrollTo(mChildWidth, 0);
    }

    @Override
    public void onClick(View v) {
        // List must hold at least 8 cells here, or list.get(7) throws.
        if (scrollX < mChildWidth) {
            View firstView = list.getFirst();
            if (v.equals(firstView)) {
                scrollTo(-mChildWidth, 0);
            }

            View seventhView = list.get(7);
            if (v.equals(seventhView)) {
                scrollTo(mChildWidth, 0);
            }
        }

        // Every cell is first reset to its band colour and the unselected background, so only the
        // clicked cell ends up highlighted. Here index 8 also falls in the 40% band.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View view = mContainer.getChildAt(i);
            if (i == 1 || i == 5) {
                changeTextColor(view, R.color.color_70White);
            }

            if (i == 2 || i == 3 || i == 4) {
                changeTextColor(view, R.color.color_100White);
            }

            if (i == 0 || i == 6 || i == 7 || i == 8) {
                changeTextColor(view, R.color.color_40White);
            }
            view.findViewById(R.id.item_ll).setBackground(unselector);
        }

        // v must be a cell registered in mViewTime; a missing key gives null, and unboxing it
        // throws.
        onClickTime = mViewTime.get(v);

        if (mOnClickListener != null) {
            mOnClickListener.onItemClick(onClickTime);
        }

        changeTextColor(v, R.color.app_primary_color);
        v.findViewById(R.id.item_ll).setBackground(selector);

    }


    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setScrollViewListener(HorizontalScrollView scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Past a third of a cell (for example 50 px when mChildWidth is 150), the bands shift
        // right by one: 1 and 6 at 70%, 2 to 5 at full white.
        if (l > mChildWidth / 3) {
            for (int i = 0; i < list.size(); i++) {
                View view = list.get(i);
                //获取每个view对应的时间
                long time = mViewTime.get(view);

                if (i == 0 || i == 7 || i == 8) {
                    changeTextColor(view, R.color.color_40White);
                }
                if (i == 1 || i == 6) {
                    changeTextColor(view, R.color.color_70White);
                }
                if (i == 2 || i == 3 || i == 4 || i == 5) {
                    changeTextColor(view, R.color.color_100White);
                }

                // This runs after the band colours, so the chosen day keeps the primary colour and
                // the selected background while scrolling.
                if (TimeUtils.isSameDate(time, onClickTime)) {
                    changeTextColor(view, R.color.app_primary_color);
                    view.findViewById(R.id.item_ll).setBackground(selector);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                View view = list.get(i);
                //获取每个view对应的时间
                long time = mViewTime.get(view);

                if (i == 0 || i == 6 || i == 7 || i == 8) {
                    changeTextColor(view, R.color.color_40White);
                }
                if (i == 1 || i == 5) {
                    changeTextColor(view, R.color.color_70White);
                }
                if (i == 2 || i == 3 || i == 4) {
                    changeTextColor(view, R.color.color_100White);
                }

                if (TimeUtils.isSameDate(time, onClickTime)) {
                    changeTextColor(view, R.color.app_primary_color);
                    view.findViewById(R.id.item_ll).setBackground(selector);
                }
            }
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(l, t, oldl, oldt);
        }


    }

    /**
     * Each cell's layout must contain the item_month and item_day TextViews, since both are
     * recoloured.
     */
    private void changeTextColor(View view, int color) {
        TextView textMonthView = (TextView) view.findViewById(R.id.item_month);

        textMonthView.setTextColor(getResources().getColor(color));

        TextView textDayView = (TextView) view.findViewById(R.id.item_day);

        textDayView.setTextColor(getResources().getColor(color));
    }


    public interface OnItemClickListener {
        void onItemClick(long date);

    }

    /**
     * Inside this class the simple name HorizontalScrollView means this nested interface, which is
     * why the superclass is written with its full package name.
     */
    public interface HorizontalScrollView {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

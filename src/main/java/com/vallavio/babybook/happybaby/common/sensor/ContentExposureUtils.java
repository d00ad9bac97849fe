/*
 * Reports "view" analytics events for feed items that scroll into sight in a RecyclerView, so each
 * item is sent about once per scroll direction instead of on every measurement. A single shared
 * instance keeps the first and last visible positions from the previous pass (first, last) and
 * compares them with the current pass (tempFirst, tempLast). Only the newly exposed gap between
 * the two ranges is reported. Each reported position goes through onContentTrack, which clamps the
 * index, skips items of content type 13, and hands the item to SensorsUtils.onContentTrack as a
 * non-click event. Both staggered and linear layout managers are handled, and a reset zeroes the
 * stored range before a delayed re-measure.
 */
package com.vallavio.babybook.happybaby.common.sensor;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.List;

/***************
 * <p>
 * 为神策检测内容露出做处理
 * </p>
 **********/
public class ContentExposureUtils {

    /**
     * Created lazily by getInstance and then shared by every caller, so the remembered range
     * belongs to whichever list was measured last.
     */
    public static ContentExposureUtils utils;
    /**
     * Range measured in the current pass. It is copied into first/last at the end of
     * getVisibleViews.
     */
    private int tempFirst, tempLast;

    public static ContentExposureUtils getInstance() {
        if (utils == null) {
            utils = new ContentExposureUtils();
        }
        return utils;
    }

    /**
     * Range from the previous pass. Positions inside it count as already reported.
     */
    int first = 0, last = 0;

    /**
     * Zeroes the remembered range, sleeps one second on a new thread, then measures on the main thread. The
     * first pass after a reset therefore counts as a downward scroll from position 0.
     */
    public void resetAndgetVisibleViews(RecyclerView recyclerView, List<FindPageItemBean> itemBeanList, String entrance) {
        first = 0;
        last = 0;
        // The one-second wait runs off the main thread so the UI is not blocked. The measurement
        // itself is posted back to the main looper because it reads the RecyclerView's layout
        // state.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //延时一秒后再统计可见条目
                    Thread.sleep(1000);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            getVisibleViews(recyclerView, itemBeanList, entrance);
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, nothing is posted, so this reset produces no
                    // measurement at all.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    // 获得当前屏幕显示的所有条目
    public void getVisibleViews(RecyclerView recyclerView, List<FindPageItemBean> itemBeanList, String entrance) {
        // With no RecyclerView, first and last are left as they were.
        if (recyclerView == null) return;

        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // StaggeredGridLayoutManager类型
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // Staggered layouts report one position per span, so each array holds one slot per
            // span.
            final int firstVisibleItemArray[] = new int[staggeredGridLayoutManager.getSpanCount()];// 存储第一个可见item的位置
            final int lastVisibleItemArray[] = new int[staggeredGridLayoutManager.getSpanCount()];// 存储最后一个可见item的位置

            staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItemArray); // 存储第一个可见item的位置
            staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItemArray); // 存储最后一个可见item的位置

            // Takes the smallest first position across spans. For example, spans with firsts [3,
            // 4] and lasts [9, 10] give first 3 and last 10.
            final int firstVisibleItemPosition = findRange(firstVisibleItemArray, lastVisibleItemArray)[0];
            int lastVisibleItemPosition = findRange(firstVisibleItemArray, lastVisibleItemArray)[1];


            tempFirst = firstVisibleItemPosition;
            tempLast = lastVisibleItemPosition;
            //向上滑动
            if (tempLast < last) {
                //遍历上一个屏幕今次能看到的item 区别上次已经发送过的item
                for (int i = tempFirst; i < first; i++) {
                    onContentTrack(itemBeanList, i, entrance);
                }
            }
            // 向下滑动
            else if (tempLast > last) {
                //遍历当前能看到的item 区别上次已经发送过的item
                for (int i = last; i < tempLast; i++) {
                    // Example: previous last 10, new last 15 reports 10 through 14.
                    onContentTrack(itemBeanList, i, entrance);
                }
            }
        }
        // LinearLayoutManager
        else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The first position is recorded before the empty checks. On those early returns,
            // first and last are not updated.
            tempFirst = linearLayoutManager.findFirstVisibleItemPosition();
            if (layoutManager.getChildCount() == 0) {
                return;
            }
            if (layoutManager.getChildAt(0) == null) {
                return;
            }
            // Uses the last completely visible position, not the last partly visible one. If no
            // item is fully shown, this is RecyclerView.NO_POSITION (-1), which takes the upward
            // branch.
            int lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();

            tempLast = lastVisibleItemPosition;
            //向上滑动
            if (tempLast < last) {
                //遍历上一个屏幕今次能看到的item 区别上次已经发送过的item
                for (int i = tempFirst; i < first; i++) {
                    onContentTrack(itemBeanList, i, entrance);
                }
            }
            // 向下滑动
            else if (tempLast > last) {
                //遍历当前能看到的item 区别上次已经发送过的item
                for (int i = last; i < tempLast; i++) {
                    // The end is exclusive, so the item at tempLast itself is reported only once a
                    // later pass moves past it.
                    onContentTrack(itemBeanList, i, entrance);
                }
            }
        }

        // If the layout manager is neither kind, tempFirst and tempLast still hold values from an
        // earlier pass and are stored unchanged.
        first = tempFirst;
        last = tempLast;
    }

    /**
     * Negative positions, a null or empty list, null items and content type 13 are silently
     * skipped. A position past the end of the list is clamped to the last element, so that element
     * can be sent several times.
     */
    private void onContentTrack(List<FindPageItemBean> itemBeanList, int i, String entrance) {
        if (i < 0) {
            return;
        }
        if (itemBeanList == null || itemBeanList.size() == 0) {
            return;
        }
        FindPageItemBean itemBean = itemBeanList.get(i > itemBeanList.size() - 1 ? itemBeanList.size() - 1 : i);
        if (itemBean == null || itemBean.getContentType() == 13) {
            return;
        }
        // Passing 2 makes SensorsUtils.onContentTrack send the view event rather than the click
        // event.
        SensorsUtils.onContentTrack(2, entrance, itemBean);
    }

    /**
     * 获取集合中的最小值和最大值
     */
    private int[] findRange(int[] firstVisibleItemArray, int[] lastVisibleItemArray) {
        // Requires both arrays to be non-empty, which holds because their length is the span
        // count.
        int firstVisibleItemPosition = firstVisibleItemArray[0];
        int lastVisibleItemPosition = lastVisibleItemArray[0];
        //遍历找到最小的firstVisibleItemPosition 最大的lastVisibleItemPosition
        for (int i = 1; i < firstVisibleItemArray.length; i++) {
            if (firstVisibleItemPosition > firstVisibleItemArray[i]) {
                firstVisibleItemPosition = firstVisibleItemArray[i];
            }
        }
        for (int i = 1; i < lastVisibleItemArray.length; i++) {
            if (lastVisibleItemPosition < lastVisibleItemArray[i]) {
                lastVisibleItemPosition = lastVisibleItemArray[i];
            }
        }
        return new int[]{firstVisibleItemPosition, lastVisibleItemPosition};
    }
}

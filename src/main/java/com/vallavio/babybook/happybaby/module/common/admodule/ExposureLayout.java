/*
 * A RecyclerView that reports ad impressions. When scrolling settles, or 500 ms after
 * setUpdateCurrentScreentShowView, it walks the visible positions of a StaggeredGridLayoutManager
 * and reads each FindPageItemBean tag. For a newly seen ad it fires GETs to vcUri and vc3dUri
 * through AdApiModel. Two maps keyed by ad location hold state: mCurrentAdList collects the
 * current pass and mLastAdList holds the previous one. An ad is reported when its location is
 * missing from the previous pass. The scroll listener is attached only in onFinishInflate.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 记录广告是否展示了
 */
public class ExposureLayout extends RecyclerView {
    /**
     * Snapshot of the previous pass, keyed by location. Ads that share a location collapse into
     * one entry.
     */
    private Map<String, FindPageItemBean.AdItemBean> mLastAdList = new HashMap<>();//缓存的遍历记录
    private Map<String, FindPageItemBean.AdItemBean> mCurrentAdList = new HashMap<>();

    public ExposureLayout(Context context) {
        super(context);
    }

    public ExposureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE, so a pass runs only after a scroll
                // comes to rest, not on every scroll frame.
                if (newState == 0) {
                    ExposureLayout.this.updateCurrentScreentShowView();
                }

            }
        });
    }

    /**
     * 更新上次和这次遍历的列表
     */
    private void updateCurrentScreentShowView() {
        LayoutManager layoutManager = getLayoutManager();
        // With any other layout manager, nothing is recorded and the maps are left as they were.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] range = this.findRangeStaggeredGrid(staggeredGridLayoutManager);

            // The range is inclusive. findViewByPosition may return null for positions without a
            // laid-out view, and recordViewCount ignores null.
            for (int i = range[0]; i <= range[1]; ++i) {
                View findViewByPosition = staggeredGridLayoutManager.findViewByPosition(i);
                this.recordViewCount(findViewByPosition);
            }

            // Rotates the state: this pass becomes the previous pass, and the current map is
            // emptied for the next one.
            this.mLastAdList.clear();
            this.mLastAdList.putAll(this.mCurrentAdList);
            this.mCurrentAdList.clear();
        }

    }

    /**
     * 遍历找出,展示了的广告
     *
     * @param view
     */
    private void recordViewCount(View view) {
        // The view must be visible and have some part on screen, and isShown() requires all its
        // ancestors to be visible.
        if (view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(new Rect())) {
            if (!view.isShown()) {
                return;
            }

            Object tag = view.getTag();
            if (tag == null) {
                return;
            }

            if (!(tag instanceof FindPageItemBean)) {
                return;
            }

            FindPageItemBean.AdItemBean itemAd = ((FindPageItemBean) tag).getAd();
            if (itemAd == null) {
                return;
            }

            // The first ad found in a pass seeds the current map.
            if (this.mCurrentAdList.size() == 0) {
                this.mCurrentAdList.put(itemAd.getLocation(), itemAd);
            }

            Iterator iterator;
            // With no previous snapshot (first pass or after a reset), the ad is reported at once.
            // Trace: ad A arrives with both maps empty; current becomes {A}, last becomes {A}, and
            // A is reported. Next, ad B in the same pass is added to current, is absent from last,
            // and is reported by the loop below.
            if (this.mLastAdList.size() == 0) {
                this.mLastAdList.putAll(this.mCurrentAdList);
                this.setShowView(itemAd);
                return;
            } else if (this.mCurrentAdList.get(itemAd.getLocation()) == null) {
                this.mCurrentAdList.put(itemAd.getLocation(), itemAd);
            }

            // Only the key equal to this ad's location can match, so each call reports at most
            // once.
            iterator = this.mCurrentAdList.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                FindPageItemBean.AdItemBean oldItemAd = this.mLastAdList.get(key);
                if (oldItemAd == null && TextUtils.equals(key, itemAd.getLocation())) {
                    this.setShowView(itemAd);
                }
            }
        }

    }

    /**
     * 设置曝光
     *
     * @param itemAd FindPageItemBean.AdItemBean
     */
    private void setShowView(FindPageItemBean.AdItemBean itemAd) {
        if (!TextUtils.isEmpty(itemAd.getVcUri())) {
            AdApiModel.getInstance().getVcOrCcUrl(itemAd.getVcUri());
        }
        // The 3D link is also skipped when it is the literal "none"; vcUri has only the empty
        // check.
        if (!TextUtils.isEmpty(itemAd.getVc3dUri()) && !TextUtils.equals("none", itemAd.getVc3dUri())) {
            AdApiModel.getInstance().getVcOrCcUrl(itemAd.getVc3dUri());
        }
    }

    /**
     * Each span reports its own first and last visible positions, and these are merged into one
     * overall range.
     */
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager layoutManager) {
        int[] startPositions = new int[layoutManager.getSpanCount()];
        int[] endPositions = new int[layoutManager.getSpanCount()];
        layoutManager.findFirstVisibleItemPositions(startPositions);
        layoutManager.findLastVisibleItemPositions(endPositions);
        return this.findRange(startPositions, endPositions);
    }

    /**
     * Takes the smallest start and the largest end. For example, starts {4,2} and ends {7,9} give
     * {2,9}. Both arrays need at least one element.
     */
    private int[] findRange(int[] startPositions, int[] endPositions) {
        int min = startPositions[0];
        int max = endPositions[0];

        int i;
        for (i = 1; i < startPositions.length; ++i) {
            if (min > startPositions[i]) {
                min = startPositions[i];
            }
        }

        for (i = 1; i < endPositions.length; ++i) {
            if (max < endPositions[i]) {
                max = endPositions[i];
            }
        }

        return new int[]{min, max};
    }

    /**
     * Clears both maps, so the delayed pass treats every visible ad as new and reports it again.
     * The 500 ms delay gives the list time to lay out before the views are read.
     */
    public void setUpdateCurrentScreentShowView() {
        ThreadPoolManager.getInstance().postUIDelay(new Runnable() {
            @Override
            public void run() {
                ExposureLayout.this.mLastAdList.clear();
                ExposureLayout.this.mCurrentAdList.clear();
                ExposureLayout.this.updateCurrentScreentShowView();
            }
        }, 500L);
    }
}

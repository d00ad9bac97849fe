/*
 * Pages a flat list of hot items four to a page for the ViewPager, reusing three IndexHotPage
 * views in rotation by position % 3. instantiateItem slices the shared list, binds the slot's view
 * and records which position that view holds. destroyItem checks that record, so a view already
 * rebound to a newer position is not pulled out. The list is owned by the fragment and read live
 * on each call.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.common.model.CuiyutaoHotItem;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

class HotAdapter extends PagerAdapter {

    private final List<CuiyutaoHotItem> hotItems;
    private final List<IndexHotPage> indexHotPages = new ArrayList<>();
    // Position each reused page view currently shows, by slot.
    private final int[] boundPositions = new int[3];
    private final Context context;

    public HotAdapter(List<CuiyutaoHotItem> hotItems, Context context) {
        this.hotItems = hotItems;
        this.context = context;
        // Slots start empty; instantiateItem creates each view on first use.
        for (int i = 0; i < 3; i++) {
            indexHotPages.add(null);
        }
    }

    @Override
    public int getCount() {
        int count = hotItems == null ? 0 : hotItems.size();
        // Rounds up so a partial page counts: 9 items give ceil(2.25) = 3 pages, and 0 items give
        // 0.
        return (int) Math.ceil(count / 4f);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final List<CuiyutaoHotItem> childItems = new ArrayList<>();
        // Page p covers items 4p to 4p+3, cut at the list end; with 9 items, page 2 gets only item
        // 8.
        int start = position * 4;
        int end = (position + 1) * 4;
        for (int i = start; i < end; i++) {
            if (i < hotItems.size()) {
                if (i < hotItems.size()) {
                    childItems.add(hotItems.get(i));
                }
            } else {
                break;
            }
        }

        // Positions 0, 3 and 6 share slot 0; positions 1 and 4 share slot 1, and so on.
        IndexHotPage hotPage = indexHotPages.get(position % indexHotPages.size());
        if (hotPage == null) {
            hotPage = new IndexHotPage(context);
            indexHotPages.set(position % indexHotPages.size(), hotPage);
        }
        boundPositions[position % indexHotPages.size()] = position;

        // The reused view may still sit in the container from its previous position, and addView
        // needs it detached first.
        ViewGroup parent = ((ViewGroup) hotPage.getParent());
        if (parent != null) {
            parent.removeView(hotPage);
        }
        hotPage.setup(childItems, new IndexHotPage.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position here is the index within this page's childItems, not within the whole
                // list.
                CuiyutaoHotItem hotItem = childItems.get(position);
                LogUtils.d("devuser", "click hot item " + position + ",item is " + hotItem);
                if (context != null && hotItem != null) {
                    Mofang.onEvent(context, "doctor_cui", "育儿热点");
                    // The cast needs the context given to the constructor to be an Activity; the
                    // fragment passes getActivity().
                    JumpUtils.toCuiyutaoYuerHotDetail((Activity) context, hotItem.getTitle(), hotItem.getCategoryId());
                }
            }
        });
        container.addView(hotPage);
        return hotPage;
    }

    /**
     * A page is removed only while its view still shows this position. A reused view is detached
     * in instantiateItem before it is added again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Example: after position 4 takes slot 1, destroying position 1 finds 4 recorded there and
        // leaves the view in place.
        if (boundPositions[position % indexHotPages.size()] == position) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so new data
        // reaches views already shown.
        return POSITION_NONE;
    }

}

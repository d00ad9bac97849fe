/*
 * Shows a headline strip: an image on the left and a vertically paging ticker that switches items
 * on its own, fed from a list of headline beans. The adapter is built once over a list this view
 * owns, and setContent refills that same list in place before notifying, so the adapter is never
 * replaced. The lifecycle methods forward to the pager, so the host must call onPause, onResume
 * and onDestroy from its own lifecycle.
 */
package com.vallavio.babybook.discount.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.VerticalViewPager;
import com.vallavio.babybook.discount.adapter.HotAdapter;
import com.vallavio.babybook.discount.bean.DiscountHome;

import java.util.ArrayList;
import java.util.List;

public class HeadLineView extends FrameLayout {
    private VerticalViewPager pager;
    private HotAdapter adapter;

    public HeadLineView(Context context) {
        this(context, null);
    }

    public HeadLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by reference with the adapter; assigning a new list here instead of mutating this one
     * would leave the adapter showing old items.
     */
    private final List<DiscountHome.HeadlineBean> dataList = new ArrayList<>();
    private ImageView image;

    /**
     * The layout must be inflated before the lookups, and the adapter must exist before it is
     * attached, so these steps keep their order.
     */
    private void init(Context context) {
        inflate(context, R.layout.hot_view_layout, this);
        pager = (VerticalViewPager) findViewById(R.id.vertical_pager);
        image = (ImageView) findViewById(R.id.left_image);
        pager.setAutoSwitchTime(2000);
        pager.setScrollDuration(1000);
        adapter = new HotAdapter(context, dataList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void displayImage(String path) {
        ImageLoaderUtils.displayImage(path, image, null);
    }

    public void setOnItemClickListener(VerticalViewPager.OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    public void setContent(List<DiscountHome.HeadlineBean> content) {
        dataList.clear();
        // A null content makes addAll throw after the list has already been cleared.
        dataList.addAll(content);
        adapter.notifyDataSetChanged();
    }

    public void setSwitchEnable(boolean enable) {
        if (pager != null) {
            pager.setSwitchEnable(enable);
        }
    }

    public void onPause() {
        if (pager != null) {
            pager.onPause();
        }
    }

    public void onResume() {
        if (pager != null) {
            pager.onResume();
        }
    }

    public void onDestroy() {
        if (pager != null) {
            pager.onDestroy();
        }
    }
}

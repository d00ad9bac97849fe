/*
 * Tips banner that pairs an image with a vertically sliding pager of text tips. On inflation it
 * fills a list from a string-array resource and hands that list to a FetalTipsAdapter. The pager
 * is set to advance every 5 seconds with a 1-second slide. The host must forward onPause, onResume
 * and onDestroy and enable switching, or the tips never rotate.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.VerticalViewPager;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.adapter.FetalTipsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FetalTipsView extends FrameLayout {
    private FetalTipsViewPager pager;
    private ImageView image;
    private final List<String> dataList = new ArrayList<>();
    /**
     * Created once in init, so after construction it is never null.
     */
    private FetalTipsAdapter adapter;

    public FetalTipsView(Context context) {
        this(context, null);
    }

    public FetalTipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetalTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.layout_fetal_tips, this);
        pager = (FetalTipsViewPager) findViewById(R.id.vertical_pager);
        image = (ImageView) findViewById(R.id.ivTips);
        // These values are in milliseconds: a new page every 5000 ms, each slide animating over
        // 1000 ms.
        pager.setAutoSwitchTime(5000);
        pager.setScrollDuration(1000);
        String[] tips = getResources().getStringArray(R.array.fetal_movement_tips);
        // The default tips come from R.array.fetal_movement_tips, copied into dataList before the
        // adapter is created.
        dataList.clear();
        dataList.addAll(Arrays.asList(tips));
        adapter = new FetalTipsAdapter(context, dataList);
        pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void displayImage(String url) {
        ImageLoaderUtils.displayImage(url, image,null);
    }

    /**
     * The null check never fails after construction, because init always creates the adapter.
     */
    public void setOnItemClickListener(VerticalViewPager.OnItemClickListener listener) {
        if (adapter != null) {
            adapter.setOnItemClickListener(listener);
        }
    }

    /**
     * Refills the same list instance that was given to the adapter, then notifies it. An empty
     * list clears all tips, and a null list throws.
     */
    public void setContent(List<String> tips) {
        dataList.clear();
        dataList.addAll(tips);
        adapter.notifyDataSetChanged();
    }

    /**
     * The pager starts with switching off, so both auto-advance and swiping stay disabled until
     * this is called with true.
     */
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

    /**
     * Clears all pending switch callbacks and messages on the pager's handler, which stops further
     * automatic advances.
     */
    public void onDestroy() {
        if (pager != null) {
            pager.onDestroy();
        }

    }
}

/*
 * Builds a horizontal row of hot-question cells from a list. setup stores the list and listener,
 * clears old children and rebuilds the row. Each item is inflated into an IndexHotItem with equal
 * weight, and blank TextViews pad the row up to four slots. Clicks report the item's list position
 * to the stored listener.
 */
package com.vallavio.babybook.cuiyutao.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.CuiyutaoHotItem;

import java.util.List;

/**
 * 首页-热点提问
 */
public class IndexHotPage extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View clickView, int position);
    }

    private OnItemClickListener onItemClickListener;

    public IndexHotPage(Context context) {
        super(context);
    }

    public IndexHotPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every call discards the previous children, so calling it again refreshes the row rather than
     * appending to it.
     */
    public void setup(List<CuiyutaoHotItem> datas, OnItemClickListener listener) {
        this.onItemClickListener = listener;
        this.hotItems = datas;
        this.removeAllViews();
        setupChild();
    }

    private List<CuiyutaoHotItem> hotItems;

    private void setupChild() {
        // A null or empty list leaves the row with no children at all, not even padding cells.
        int size = hotItems == null ? 0 : hotItems.size();
        if (size == 0) {
            return;
        }
        int emptySize = 0;
        // Padding is added only below four items. For example, 3 items give 1 blank cell, while 4
        // or more items give none and all of them are shown.
        if (size < 4) {
            emptySize = 4 - size;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        IndexHotItem child;
        LayoutParams param;
        for (int i = 0; i < size; i++) {
            // Copied into a final local so each click listener captures its own index.
            final int finalI = i;
            child = (IndexHotItem) inflater.inflate(R.layout.cuiyutao_index_hot_item, null);
            // Zero width with weight 1 splits the row's width evenly among all cells, real and
            // blank alike.
            param = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            param.weight = 1;
            param.gravity = Gravity.CENTER_VERTICAL;
            child.setLayoutParams(param);
            addView(child);
            child.setup(hotItems.get(i));
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener, clicks are ignored.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, finalI);
                    }
                }
            });
        }
        setupEmpty(emptySize);
    }

    private void setupEmpty(int emptySize) {
        if (emptySize > 0) {
            TextView child;
            LayoutParams param;
            for (int i = 0; i < emptySize; i++) {
                child = new TextView(getContext());
                param = new LayoutParams(0, LayoutParams.MATCH_PARENT);
                param.weight = 1;
                param.gravity = Gravity.CENTER_VERTICAL;
                child.setLayoutParams(param);
                addView(child);
            }
        }
    }
}

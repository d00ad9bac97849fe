/*
 * Supplies a ViewPager with an endless cycle of text tips. When the list is non-empty, getCount
 * reports Integer.MAX_VALUE and each page wraps its position modulo the list size to pick its
 * string. Each inflated page stores that wrapped index as its tag and sends clicks to the adapter,
 * which passes the index to the registered listener.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.VerticalViewPager;

import java.util.List;

public class FetalTipsAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context context;
    private final List<String> dataList;

    public void setOnItemClickListener(VerticalViewPager.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private VerticalViewPager.OnItemClickListener onItemClickListener;

    public FetalTipsAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.fetal_tips_item, null);
        TextView tvQuestion = view.findViewById(R.id.tvTips);
        // The position wraps, so with 3 tips position 7 shows tip 1 (7 % 3 = 1), and the tag gets
        // the same index.
        tvQuestion.setText(dataList.get(position % dataList.size()));
        view.setTag(position % dataList.size());
        view.setOnClickListener(this);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private int getDataCount() {
        return dataList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (getDataCount() > 0) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged rebuild all pages,
            // so changed text is shown.
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // An empty list gives zero pages, so instantiateItem is never asked to take a position
        // modulo zero.
        return dataList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The tag was set to an Integer in instantiateItem, so the listener gets an index
            // within dataList.
            onItemClickListener.onItemClick((Integer) v.getTag());
        }
    }
}

package com.vallavio.babybook.dailyknowledge.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;

import java.util.List;

/**
 * The days of the knowledge list's date strip: one cell a day (a time stamp), a seventh of the
 * screen wide, drawn as DateHorizontalScrollAdapter draws a day; the chosen day has the selected
 * background.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private final List<Long> list;
    /** width of a cell */
    public int mChildWidth;
    /** width of a cell's text */
    public int mTextWidth;
    private long selectTime;
    private final DateHorizontalScrollAdapter dateAdapter;

    public HorizontalListViewAdapter(Context context, List<Long> list) {
        this.list = list;
        mChildWidth = Env.screenWidth / 7;
        mTextWidth = mChildWidth * 2 / 3;
        dateAdapter = new DateHorizontalScrollAdapter(context);
    }

    /**
     * Marks the day of selectTime as chosen; moveX and firstItem tell where the strip stands.
     */
    public void setSelectIndex(long selectTime, int moveX, int firstItem) {
        if (this.selectTime != selectTime) {
            this.selectTime = selectTime;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Long getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        long time = getItem(position);
        View view = dateAdapter.getView(time, convertView, parent);
        boolean selected = TimeUtils.isSameDate(time, selectTime);
        view.findViewById(R.id.item_ll).setBackgroundResource(
                selected ? R.drawable.knowledge_selector : R.drawable.knowledge_un_selector);
        return view;
    }
}

package com.vallavio.babybook.dailyknowledge.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;

/**
 * The days of the knowledge list's date strip: one cell a day (a time stamp), a seventh of the
 * screen wide, showing its day of the month; the chosen day stands out.
 */
public class HorizontalListViewAdapter extends BaseAdapter {
    private final Context context;
    private final List<Long> list;
    /** width of a cell */
    public int mChildWidth;
    /** width of a cell's text */
    public int mTextWidth;
    private long selectTime;

    public HorizontalListViewAdapter(Context context, List<Long> list) {
        this.context = context;
        this.list = list;
        mChildWidth = Env.screenWidth / 7;
        mTextWidth = mChildWidth * 2 / 3;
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
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(mChildWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        long time = getItem(position);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        textView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        boolean selected = TimeUtils.isSameDate(time, selectTime);
        textView.setSelected(selected);
        textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        return textView;
    }
}

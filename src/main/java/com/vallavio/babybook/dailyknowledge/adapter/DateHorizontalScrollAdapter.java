/*
 * Builds the cells for a row of dates that scrolls sideways. Each call to getView turns a
 * millisecond timestamp into a square cell with a Chinese month name above a two-digit day. A cell
 * is inflated once and sized to one seventh of Env.screenWidth, so seven fit across the screen.
 * Its text views are cached in a ViewHolder kept as the view tag, so a reused view passed back in
 * only has its text replaced.
 */
package com.vallavio.babybook.dailyknowledge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;

import java.text.SimpleDateFormat;

/**
 * 左右滚动日期列表适配器
 */
public class DateHorizontalScrollAdapter {

    private final LayoutInflater inflater;
    /**
     * Both formatters use the default locale and time zone. "MM" always gives two digits, such as
     * "03", and parse relies on that.
     */
    private final SimpleDateFormat formatMonth;
    private final SimpleDateFormat formatDay;

    public DateHorizontalScrollAdapter(Context context) {
        formatMonth = new SimpleDateFormat("MM");
        formatDay = new SimpleDateFormat("dd");
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * When contentView is non-null it is assumed to have been built here, so its tag is cast to
     * ViewHolder without a check.
     */
    public View getView(long date, View contentView, ViewGroup parent) {
        ViewHolder holder;
        if (contentView == null) {
            holder = new ViewHolder();
            // Inflating against parent with attachToRoot false lets the item's layout params
            // resolve without adding the view to parent.
            contentView = inflater.inflate(R.layout.date_scroll_item, parent,
                    false);
            ((LinearLayout)contentView.findViewById(R.id.item_ll)).setLayoutParams(new LinearLayout.LayoutParams(Env.screenWidth/7,Env.screenWidth/7));
            holder.mMonth = (TextView) contentView.findViewById(R.id.item_month);
            holder.mDay = (TextView) contentView.findViewById(R.id.item_day);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        String month = formatMonth.format(date);
        // For example, a date in March formats as "03" and becomes the Chinese name of the third
        // month.
        month = parse(month);
        holder.mMonth.setText(month);
        holder.mDay.setText(formatDay.format(date));
        return contentView;
    }

    private class ViewHolder {
        TextView mMonth;
        TextView mDay;
    }


    /**
     * Maps "01" through "12" to the Chinese month name by a suffix check. Any other string,
     * including an empty one, gives "".
     */
    private String parse(String month) {

        if (month.endsWith("01")) {
            return "一月";
        }
        if (month.endsWith("02")) {
            return "二月";
        }
        if (month.endsWith("03")) {
            return "三月";
        }
        if (month.endsWith("04")) {
            return "四月";
        }
        if (month.endsWith("05")) {
            return "五月";
        }
        if (month.endsWith("06")) {
            return "六月";
        }
        if (month.endsWith("07")) {
            return "七月";
        }
        if (month.endsWith("08")) {
            return "八月";
        }
        if (month.endsWith("09")) {
            return "九月";
        }
        if (month.endsWith("10")) {
            return "十月";
        }
        if (month.endsWith("11")) {
            return "十一月";
        }
        if (month.endsWith("12")) {
            return "十二月";
        }
        return "";
    }

}

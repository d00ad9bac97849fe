/*
 * Supplies a list view with five fixed sleep-timer options and shows a tick on the row whose index
 * was last set. It uses the same row layout and holder as the speed list. The options are built
 * once in the constructor. The selected index is read only in getView, so the list must be
 * refreshed after setSelsetedPosition.
 */
package com.vallavio.babybook.audioCouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.util.ArrayList;
import java.util.List;

public class ListTimeAdapter extends BaseAdapter {

    private final Context context;

    public ListTimeAdapter(Context context) {
        this.context = context;
        // initList fills the field directly and returns that same list.
        list = initList();
    }

    private List<String> list;
    /**
     * -1 keeps every tick hidden until a selection is made.
     */
    private int selsetedPosition2 = -1;

    private List<String> initList() {
        list = new ArrayList<>();
        list.add("30分钟");
        list.add("60分钟");
        list.add("90分钟");
        list.add("播完当前音频再关闭");
        list.add("关闭倒计时");
        return list;
    }

    /**
     * Index 3 selects finishing the current audio and index 4 selects turning the countdown off,
     * following the order set in initList.
     */
    public void setSelsetedPosition(int position) {
        this.selsetedPosition2 = position;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return list != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When a recycled view is passed in, this holder is replaced by the one in the view's tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.terminal_item_layout, null);
            holder.list_item_text = (TextView) convertView.findViewById(R.id.list_item_text);
            holder.courseTick = (ImageView) convertView.findViewById(R.id.courseTick);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.list_item_text.setText(list.get(position));
        // Resetting the tick before the check stops a reused row from keeping a tick meant for
        // another position.
        holder.courseTick.setVisibility(View.GONE);
        if (selsetedPosition2 == position) {
            holder.courseTick.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView list_item_text;
        ImageView courseTick;
    }
}

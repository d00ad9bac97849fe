/*
 * Supplies a list view with a fixed list of six playback-speed labels and shows a tick on the row
 * whose index was last set. The labels are built once in the constructor. The selected index is
 * read only when rows are drawn, so the caller must refresh the list after changing it.
 */
package com.vallavio.babybook.audioCouse.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.util.ArrayList;
import java.util.List;

public class ListTerminalAdapter extends BaseAdapter {

    private final Context context;

    public ListTerminalAdapter(Context context) {
        this.context = context;
        // initList assigns the field itself and returns that same list, so this assignment does
        // not change anything.
        list = initList();
    }

    private List<String> list;
    /**
     * -1 hides every tick until a position is set.
     */
    private int selsetedPosition1 = -1;

    private List<String> initList() {
        list = new ArrayList<>();
        list.add("0.7倍速");
        list.add("正常倍速");
        list.add("1.25倍速");
        list.add("1.5倍速");
        list.add("2.0倍速");
        list.add("3.0倍速");
        return list;
    }

    /**
     * Positions follow list order, so 1 selects the normal-speed label and 0 selects the 0.7x
     * label.
     */
    public void setSelsetedPosition(int position) {
        this.selsetedPosition1 = position;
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
        // The holder made here is dropped when a recycled view already carries one in its tag.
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
        // The tick is hidden first and shown again only for the selected index, so a recycled row
        // never keeps a tick from its earlier position.
        holder.courseTick.setVisibility(View.GONE);
        if (selsetedPosition1 == position) {
            Log.d("msg", "得到数据 1   ：   " + selsetedPosition1);
            holder.courseTick.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView list_item_text;
        ImageView courseTick;
    }
}

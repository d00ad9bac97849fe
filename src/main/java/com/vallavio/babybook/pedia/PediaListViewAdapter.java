package com.vallavio.babybook.pedia;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Pedia;

import java.util.List;

/**
 * The encyclopedia's two-level list: each first-level entry by name, its children (getLists) by
 * name under it.
 */
public class PediaListViewAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<Pedia> lists;

    public PediaListViewAdapter(Context context, List<Pedia> lists) {
        this.context = context;
        this.lists = lists;
    }

    private List<Pedia> children(int groupPosition) {
        Pedia group = lists.get(groupPosition);
        return group == null ? null : group.getLists();
    }

    @Override
    public int getGroupCount() {
        return lists == null ? 0 : lists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<Pedia> children = children(groupPosition);
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return lists.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bind(convertView, parent, (Pedia) getGroup(groupPosition));
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bind(convertView, parent, (Pedia) getChild(groupPosition, childPosition));
    }

    private View bind(View convertView, ViewGroup parent, Pedia pedia) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pedia_listview_sec_new_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.pedia_listview_group_item_name);
        name.setText(pedia == null ? "" : pedia.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

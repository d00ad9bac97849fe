package com.vallavio.babybook.personal.myaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.personal.myaction.bean.ActionBean;

import java.util.List;

/**
 * The activities the user has joined, one picture a row.
 */
public class ActionListAdapter extends BaseAdapter {
	private Context context;
	private List<ActionBean> list;

	public ActionListAdapter(Context context, List<ActionBean> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.action_list_item_layout, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.action_img);
		ImageLoaderUtils.load(list.get(position).getImg(), img, null);
		return convertView;
	}
}

/*
 * Binds ExpertListBean items to expert rows, recycling views through a ViewHolder kept in the view
 * tag. The row at position 0 has its own view type and its two divider views hidden. The intro and
 * the honorary icon are shown only when their strings are non-empty, and both the avatar and the
 * icon are loaded through ImageLoaderUtils.
 */
package com.vallavio.babybook.garden.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.garden.bean.ExpertListBean;

import java.util.List;

public class ExpertsListAdapter extends BaseAdapter {
	
	/**
	 * View type ids returned by getItemViewType; the list recycles views only among rows of the
	 * same type, so a first-row view with hidden dividers is never reused at another position, and
	 * the dividers never need to be shown again.
	 */
	private static final int COMMON = 1;
	private static final int FIRST_ITEM = 2;
	
	private final Context context;
	private final List<ExpertListBean> expertsBeans;
	
	public ExpertsListAdapter (List<ExpertListBean> expertsBeans, Context ctx) {
		this.context = ctx;
		this.expertsBeans = expertsBeans;
	}

	@Override
	public int getCount() {
		return expertsBeans == null ? 0 : expertsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return expertsBeans == null ? null : expertsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return FIRST_ITEM;
		} else {
			return COMMON;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Type values must lie below this count, so 3 covers the ids 1 and 2.
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();
		int itemViewType = getItemViewType(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expert_list_item_layout, null);
			vh.expert_img = (CircleImageView) convertView.findViewById(R.id.expert_img);
			vh.expert_name = (TextView) convertView.findViewById(R.id.expert_name);
			vh.expert_title = (TextView) convertView.findViewById(R.id.expert_title);
			vh.expert_desc = (TextView) convertView.findViewById(R.id.expert_desc);
			vh.line1 = (TextView) convertView.findViewById(R.id.line1);
			vh.line2 = (TextView) convertView.findViewById(R.id.line2);
			vh.honorary_expert_image = (ImageView) convertView.findViewById(R.id.honorary_expert_image);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		if (itemViewType == FIRST_ITEM) {
			vh.line1.setVisibility(View.GONE);
			vh.line2.setVisibility(View.GONE);
		}
		ExpertListBean bean = expertsBeans.get(position);
		if (bean != null) {
			// The intro text goes into expert_title and the bean's title into expert_desc, and an
			// empty intro hides expert_title so that it takes no space.
			if (!StringUtils.isEmpty(bean.getIntro())) {
				vh.expert_title.setVisibility(View.VISIBLE);
				vh.expert_title.setText(bean.getIntro());
			} else {
				vh.expert_title.setVisibility(View.GONE);
			}
			vh.expert_name.setText(bean.getName());
			vh.expert_desc.setText(bean.getTitle());
			ImageLoaderUtils.load(bean.getImage(), vh.expert_img, null);
			
			// getUrl holds the "icon" value from the parsed JSON; when it is empty, a recycled row
			// has its icon hidden again, so no earlier icon stays on screen.
			String iconUrl = bean.getUrl();
			if (!StringUtils.isEmpty(iconUrl)) {
				vh.honorary_expert_image.setVisibility(View.VISIBLE);
				ImageLoaderUtils.load(iconUrl, vh.honorary_expert_image, null);
			} else {
				vh.honorary_expert_image.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder{ 
		private CircleImageView expert_img;
		private TextView expert_name;
		private TextView expert_title;
		private TextView expert_desc;
		private TextView line1;
		private TextView line2;
		private ImageView honorary_expert_image;
		
	}
	
}

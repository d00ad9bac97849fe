/*
 * Shows a list of RewardBean entries as rows, one per position, with the user name, time, award
 * text and a granted or not-granted label. getView inflates a row once and caches its child views
 * in a ViewHolder set as the view's tag. When a view is recycled, it reads the holder back instead
 * of searching the layout again. The rounded top-corner images are hidden only on the last row.
 */
package com.vallavio.babybook.personal.myaction.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.personal.myaction.bean.RewardBean;

import java.util.List;

public class RewardListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list itself is stored, not a copy, and getCount and getView read it on each
	 * call.
	 */
	private List<RewardBean> list;

	public RewardListAdapter(Context context, List<RewardBean> list) {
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
		// The position doubles as the id, so an id stays stable only while the list order is
		// unchanged.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			// The row is inflated without a parent, and the holder is attached as its tag so later
			// reuse of this view can skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.reward_list_item_layout, null);
			holder.award = (TextView) convertView.findViewById(R.id.award);
			holder.granted= (TextView) convertView.findViewById(R.id.granted);
			holder.notGranted = (TextView) convertView.findViewById(R.id.not_granted);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.userName = (TextView) convertView.findViewById(R.id.userName);
			holder.line = convertView.findViewById(R.id.line);
			holder.action_top_lift_fillet=(ImageView)convertView.findViewById(R.id.action_top_lift_fillet);
			holder.action_top_right_fillet=(ImageView)convertView.findViewById(R.id.action_top_right_fillet);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RewardBean rewardBean = list.get(position);
		// A null entry leaves the recycled row's old texts in place, but the corner images below
		// are still set.
		if (rewardBean != null) {
			holder.userName.setText(rewardBean.getUserName());
			holder.time.setText(rewardBean.getTime());
			holder.award.setText(rewardBean.getAward());
			// Status 1 shows the granted label and 0 shows not granted; any other value keeps
			// whatever visibility the recycled row already had.
			if(rewardBean.getPrizeRecordStatus()==1) {
                holder.granted.setVisibility(View.VISIBLE);
				holder.notGranted.setVisibility(View.GONE);
			}else if(rewardBean.getPrizeRecordStatus()==0) {
				holder.granted.setVisibility(View.GONE);
				holder.notGranted.setVisibility(View.VISIBLE);
			}
		}
		// With three items, positions 0 and 1 show both corner images and position 2 hides them;
		// both branches set visibility because rows are reused.
		if(position==list.size()-1) {
			holder.action_top_lift_fillet.setVisibility(View.GONE);
			holder.action_top_right_fillet.setVisibility(View.GONE);
		}else  {
			holder.action_top_lift_fillet.setVisibility(View.VISIBLE);
			holder.action_top_right_fillet.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the looked-up child views of one row so getView can bind data without searching the
	 * layout each time.
	 */
	public class ViewHolder {
		private TextView userName;//用户名
		private TextView time;
		private TextView award;
		private TextView granted;//已发放
		private TextView notGranted;// 未发放
		private View line;//分割线
		private ImageView action_top_lift_fillet;//顶部左圆角
		private ImageView action_top_right_fillet;//顶部右圆角
	}
}

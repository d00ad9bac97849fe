/*
 * Binds Forum items into a pull-to-refresh list. Each row shows the title, the creation time and
 * the value of getView() followed by "楼". The title is grey if the topic id is recorded as read
 * and black otherwise. The inner holder inflates the row layout on its first getView call and
 * looks up each child TextView only once.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.Forum;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class PolicyNoImpListAdapter extends PullListAdapter {


	public PolicyNoImpListAdapter(Context context, List<? extends BeanInterface> items, int itemResId) {
		super(context, items, itemResId);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View conertView) {
		ViewHolder holder = null;
		if (conertView == null) {
			holder = new ViewHolder();
			holder.getView().setTag(holder);
		} else {
			holder = (ViewHolder) conertView.getTag();
		}
		return holder;
	}

	@Override
	protected void setItem(PullListViewViewHolder holder, int position) {

		// Both casts assume the holder came from getViewHolder above and that the list holds Forum
		// items; a null of either leaves the row unbound.
		ViewHolder children = (ViewHolder) holder;
		Forum forum = (Forum) getItem(position);
		if (children == null || forum == null)
			return;
		// 2: read-history type of the policy topics
		if(ReadHistoryUtils.isRead(2, ""+forum.getTopicId())){
			setText(children.getTitle(), forum.getTitle(), context.getResources().getColor(R.color.color_858585));
		} else {
			setText(children.getTitle(), forum.getTitle(), context.getResources().getColor(R.color.black));
		}
		setTextView(children.getTitle(), forum.getTitle());
		setTime(children.getTime(),forum.getCreateAt());
		setTextView(children.getFloor(),forum.getView() + "楼");
	}

	/**
	 * When the view is missing or the text is null or empty, nothing changes, colour included;
	 * otherwise the colour is set, then the text after StringUtils.toDBC.
	 */
	private void setText(TextView tv, String text, int color) {
		if (tv == null || TextUtils.isEmpty(text))
			return;
		tv.setTextColor(color);
		tv.setText(StringUtils.toDBC(text));
	}

	private class ViewHolder extends PullListViewViewHolder {
		private TextView title;
		private TextView time, floor;

		@Override
		public View getView() {
			if (view == null && context != null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.policy_imp_hot_list_view_item, null);
			}
			return view;
		}

		/**
		 * Returns null while the row view is not yet inflated, and retries the lookup on the next
		 * call; getTime and getFloor work the same way.
		 */
		public TextView getTitle() {
			if (title == null && view != null) {
				title = (TextView) view
						.findViewById(R.id.policy_imp_hot_listview_item_title);
			}
			return title;
		}
		
		public TextView getTime() {
			if (time == null && view != null) {
				time = (TextView) view
						.findViewById(R.id.policy_imp_hot_listview_item_time);
			}
			return time;
		}
		public TextView getFloor() {
			if (floor == null && view != null) {
				floor = (TextView) view
						.findViewById(R.id.policy_imp_hot_listview_item_floor);
			}
			return floor;
		}
		}

}

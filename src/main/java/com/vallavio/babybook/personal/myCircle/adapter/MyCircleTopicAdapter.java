/*
 * Draws each MyCircleTopic row for the topic and pick lists. getViewHolder inflates a row once and
 * tags it with a ViewHolder that caches its TextViews on first use. setItem fills the comment and
 * view counts through setNumberText, which caps them at 999+. The time, the title and a circle
 * label go through setText, which removes whitespace and filters the text.
 */
package com.vallavio.babybook.personal.myCircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.model.MyCircleTopic;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class MyCircleTopicAdapter extends PullListAdapter {
	public MyCircleTopicAdapter(Context context, List<? extends BeanInterface> list,int fragmentPosition) {
		super(context, list,fragmentPosition);
	}
	
	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		// A new holder is created and set as its row's tag only when no view is recycled. A
		// recycled convertView gives the holder back from its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			holder.getView().setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		return holder;
	}

	@Override
	protected void setItem(PullListViewViewHolder viewHolder, int position) {
		// Null topics are skipped, and a null holder stops the method before any cast.
		MyCircleTopic topic = (MyCircleTopic) list.get(position);
		if (topic != null) {
			if (viewHolder == null) {
				return;
			}
			setNumberText(((ViewHolder)viewHolder).getCommentCounts(), topic.getReplyCount());
			setNumberText(((ViewHolder)viewHolder).getViewCounts(), topic.getViews());
			// The raw creation time is passed to TimeUtils.formatDisplayTime together with the
			// pattern yyyy-MM-dd HH:mm:ss.
			setText(((ViewHolder)viewHolder).getCreateTime(), TimeUtils.formatDisplayTime(topic.getCreateAt(), "yyyy-MM-dd HH:mm:ss"));
			setText(((ViewHolder)viewHolder).getTopicTitle(), topic.getTitle());
			// The circle label depends only on isSecretForum. It picks one of two fixed strings.
			if (topic.isSecretForum()) {
				setText(((ViewHolder)viewHolder).getCircleName(), "私密圈");
			} else {
				setText(((ViewHolder)viewHolder).getCircleName(), "生活圈");
			}
		}
	}



	/**
	 * Each getter finds its TextView in the inflated row once, then returns the cached field.
	 */
	private class ViewHolder extends PullListViewViewHolder {

		private TextView topicTitle;
		private TextView circleName;
		private TextView createTime;
		private TextView viewCounts;
		private TextView commentCounts;
		
		@Override
		public View getView() {
			if(view == null){
				// The row is inflated with no parent and then kept, so every getter searches the
				// same view.
				view = LayoutInflater.from(context).inflate(R.layout.my_circle_topic_item_layout, null);
			}
			return view;
		}


		public TextView getTopicTitle() {
			if (topicTitle == null) {
				topicTitle = (TextView) getView().findViewById(R.id.my_circle_topic_item_title);
			}
			return topicTitle;
		}

		public TextView getCircleName() {
			if (circleName == null) {
				circleName = (TextView) getView().findViewById(R.id.my_circle_topic_item_tv_circle_name);
			}
			return circleName;
		}

		public TextView getCreateTime() {
			if (createTime == null) {
				createTime = (TextView) getView().findViewById(R.id.my_circle_topic_item_tv_time);
			}
			return createTime;
		}

		public TextView getViewCounts() {
			if (viewCounts == null) {
				viewCounts = (TextView) getView().findViewById(R.id.my_circle_topic_item_tv_views);
			}
			return viewCounts;
		}

		public TextView getCommentCounts() {
			if (commentCounts == null) {
				commentCounts = (TextView) getView().findViewById(R.id.my_circle_topic_item_tv_comments);
			}
			return commentCounts;
		}

	}
	
	/**
	 * A null text sets "" so a recycled row does not keep the previous topic's text.
	 */
	private void setText(TextView textView, String text) {
		if (textView != null ) {
			if (text != null) {
				// \s* strips all whitespace, including spaces inside the title. For example "My
				// day" becomes "Myday" before stringFilter.
				text = StringUtils.stringFilter(ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", ""));
				textView.setText(text);
			} else {
				textView.setText("");
			}
		}
	}
	
	/**
	 * Counts above 999 show as "999+". For example 1000 shows "999+" and 999 shows "999", while
	 * lower values, including negatives, are printed as they are.
	 */
	private void setNumberText(TextView textView, int number) {
		if (textView != null) {
			if (number > 999) {
				textView.setText("999+");
			} else {
				textView.setText(number+"");
			}
		}
	}
	
	
}

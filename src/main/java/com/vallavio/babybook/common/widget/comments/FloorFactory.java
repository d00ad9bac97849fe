/*
 * Builds the views for reply floors from one layout that contains both a visible-floor section and
 * a collapsed-placeholder section; each build inflates a fresh copy and shows only one of the two.
 * buildSubShowFloor fills in the name, the absolute floor, the relative floor and the content,
 * while buildSubHideFloor only switches sections. A null container, or a null reply, yields null
 * instead of a view.
 */
package com.vallavio.babybook.common.widget.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Comment;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 楼层创建工厂
 *
 */
public class FloorFactory {

	public FloorFactory() {
	}
	
	/**
	 * 构建回复楼层视图
	 *
	 * @param reply
	 * @param floor
	 * @param container
	 * @return
	 */
	public  View buildSubShowFloor(Comment reply, int floor,
			ViewGroup container) {
		// Returning null here is what CommentsFloorView's addView and setViewClick guard against.
		if(null==container||null==reply){
			return null;
		}
		LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// A new holder per call, so every floor owns its own inflated view; the holder only caches
		// lookups within that one view.
		ViewHolder viewHolder = new ViewHolder(inflater);
		View view = viewHolder.getView();

		TextView userNameTextView = viewHolder.getUserNameText();
		TextView floorTextView = viewHolder.getFloorText();
		TextView relativeFloorTextView = viewHolder.getRelativeFloorText();
		TextView commentTextView = viewHolder.getCommentText();

		setNorText(reply.getName(), userNameTextView);
		// The comment's own floor number gets the 楼 suffix, while the floor argument is the
		// 1-based position within this list, e.g. "12楼" beside "3".
		setNorText(reply.getFloor() + "楼", floorTextView);
		// Content goes through setText, which cleans it; the other fields only get null handling.
		setText(reply.getContent(), commentTextView);
		setNorText(floor + "", relativeFloorTextView);

		LinearLayout hideFloorView = viewHolder.getHideFloorView();
		LinearLayout showFloorView = viewHolder.getShowFloorView();
		hideFloorView.setVisibility(View.GONE);
		showFloorView.setVisibility(View.VISIBLE);
		return view;
	}
	
	public  View buildSubHideFloor(ViewGroup container) {
		if(null==container){
			return null;
		}
		LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder viewHolder = new ViewHolder(inflater);
		View view =viewHolder.getView();
		LinearLayout hideFloorView = viewHolder.getHideFloorView();

		LinearLayout showFloorView = viewHolder.getShowFloorView();
		hideFloorView.setVisibility(View.VISIBLE);
		showFloorView.setVisibility(View.GONE);
		return view;
	}

	/**
	 * Inflates the floor layout on first use and caches each child lookup, so every getter runs
	 * findViewById at most once.
	 */
	class ViewHolder {
		final LayoutInflater inflater;

		private View view;
		private LinearLayout showFloorView;
		private LinearLayout hideFloorView;
		private TextView userNameText;
		private TextView floorText;
		private TextView relativeFloorText;
		private TextView commentText;
		private TextView createTimeText;

		ViewHolder(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		public View getView() {
			if (view == null) {
				// Inflated without a parent, so the layout root's own params are not applied;
				// CommentsFloorView sets params afterwards.
				view = inflater.inflate(R.layout.comments_child_item_sub_layout,null);
			}
			return view;
		}

		public LinearLayout getShowFloorView() {
			if (showFloorView == null) {
				showFloorView = (LinearLayout) getView().findViewById(R.id.comments_item_sub_show_floor);
			}
			return showFloorView;
		}

		public LinearLayout getHideFloorView() {
			if (hideFloorView == null) {
				hideFloorView = (LinearLayout) getView().findViewById(R.id.comments_item_sub_hide_floor);
			}
			return hideFloorView;
		}

		public TextView getUserNameText() {
			if (userNameText == null) {
				userNameText = (TextView) getView().findViewById(R.id.comments_item_sub_tv_username);
			}
			return userNameText;
		}

		public TextView getFloorText() {
			if (floorText == null) {
				floorText = (TextView) getView().findViewById(R.id.comments_item_sub_tv_floor);
			}
			return floorText;
		}

		public TextView getRelativeFloorText() {
			if (relativeFloorText == null) {
				relativeFloorText = (TextView) getView().findViewById(R.id.comments_item_sub_tv_relative_floor);
			}
			return relativeFloorText;
		}

		public TextView getCommentText() {
			if (commentText == null) {
				commentText = (TextView) getView().findViewById(R.id.comments_item_sub_tv_content);
			}
			return commentText;
		}

	}

	/**
	 * 获取内容 View
	 * @param view
	 * @return
	 */
	public TextView getContentTextView(View view) {
		// Looks up the content text in a floor built by this factory; a null view gives null.
		if(null!=view){
			return (TextView) view.findViewById(R.id.comments_item_sub_tv_content);
		}
		return null;
	}

	/**
	 * A null string clears the field instead of leaving earlier text in place.
	 */
	private void setNorText(String text, TextView tv) {
		if (null != tv) {
			if (null != text) {
				tv.setText(text);
			} else {
				tv.setText("");
			}
		}
	}

	private void setText(String text, TextView tv) {

		if (null != tv) {
			if (null != text) {
				CharSequence charSequence = ExtTextUtils.parseHtmlText(text);
				// Every whitespace character is removed from the parsed text, line breaks
				// included.
				text = charSequence.toString().replaceAll("\\s*", "");
				//去掉多余的格式化数据
				text = text.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!")
						.replaceAll("：", ":");
				// Full-width brackets, exclamation mark and colon have been swapped for ASCII just
				// above; for the plain text "a b：c" the string passed to toDBC is "ab:c".
				tv.setText(StringUtils.toDBC(text));
			} else {
				tv.setText("");
			}
		}
	}

}

/*
 * Draws each MyCircleReply row of the reply list. getViewHolder creates or reuses a ViewHolder
 * that inflates the row layout once and caches each TextView on first use. setItem then fills
 * those views. Every string goes through setText, which removes whitespace and filters the text.
 * When the reply answers another post, handleReplyContent joins the user's reply with the quoted
 * author and text.
 */
package com.vallavio.babybook.personal.myCircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.BeanInterface;
import com.vallavio.babybook.common.model.MyCircleReply;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class MyCircleReplyAdapter extends PullListAdapter{
	public MyCircleReplyAdapter(Context context, List<? extends BeanInterface> list,int fragmentPosition) {
		super(context, list,fragmentPosition);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		// A new holder inflates its row and is stored as the view's tag. A recycled convertView
		// gives that holder back, so the cast is valid only for views this adapter made.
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
		// A null element is skipped without touching the row. A null holder stops the method
		// before any cast.
		MyCircleReply reply = (MyCircleReply) list.get(position);
		if (reply != null) {
			if (viewHolder == null) {
				return;
			}
			// Replies in a secret circle show fixed labels in place of the author's name and
			// circle.
			if (reply.isSecretForum()) {
				setText(((ViewHolder)viewHolder).getAuthorName(), "回复匿名用户");
				setText(((ViewHolder)viewHolder).getCircleName(), "私密圈");
			} else {
				setText(((ViewHolder)viewHolder).getAuthorName(), "回复"+reply.getAuthorName());
				setText(((ViewHolder)viewHolder).getCircleName(), "生活圈");
			}
			// The raw reply time is passed to TimeUtils.formatDisplayTime with the pattern
			// yyyy-MM-dd HH:mm:ss.
			setText(((ViewHolder)viewHolder).getReplyTime(), TimeUtils.formatDisplayTime(reply.getReplyTime(), "yyyy-MM-dd HH:mm:ss"));
			setText(((ViewHolder)viewHolder).getAuthorContent(), reply.getTitle());
			
			String toReplyContent = reply.getToReplyContent();
			// The quoted form is used only when toReplyContent is non-null and non-empty.
			// Otherwise only the user's own reply is shown.
			if (!TextUtils.isEmpty(toReplyContent)) {
				setText(((ViewHolder)viewHolder).getReplyContent(), handleReplyContent(reply.getReplyContent(), toReplyContent));
			} else {
				setText(((ViewHolder)viewHolder).getReplyContent(), reply.getReplyContent());
			}
		}
	}

	/**
	 * Each getter looks up its TextView inside the inflated row on the first call and returns the
	 * cached one after that.
	 */
	private class ViewHolder extends PullListViewViewHolder {
		private TextView authorName;
		private TextView circleName;
		private TextView replyTime;
		private TextView replyContent;
		private TextView authorContent;
		
		@Override
		public View getView() {
			if(view == null){
				// The layout is inflated with a null parent and kept in view, so later calls
				// return the same row.
				view = LayoutInflater.from(context).inflate(R.layout.my_circle_reply_item_layout, null);
			}
			return view;
		}

		public TextView getAuthorName() {
			if (authorName == null) {
				authorName = (TextView) getView().findViewById(R.id.my_circle_reply_item_tv_reply_author_name);
			}
			return authorName;
		}

		public TextView getCircleName() {
			if (circleName == null) {
				circleName = (TextView) getView().findViewById(R.id.my_circle_reply_item_tv_circle_name);
			}
			return circleName;
		}

		public TextView getReplyTime() {
			if (replyTime == null) {
				replyTime = (TextView) getView().findViewById(R.id.my_circle_reply_item_tv_reply_time);
			}
			return replyTime;
		}

		public TextView getReplyContent() {
			if (replyContent == null) {
				replyContent = (TextView) getView().findViewById(R.id.my_circle_reply_item_tv_reply_content);
			}
			return replyContent;
		}

		public TextView getAuthorContent() {
			if (authorContent == null) {
				authorContent = (TextView) getView().findViewById(R.id.my_circle_reply_item_tv_author_content);
			}
			return authorContent;
		}

	}
	
	/**
	 * A null text clears the view, so a reused row shows no text from an earlier item.
	 */
	private void setText(TextView textView, String text) {
		if (textView != null ) {
			if (text != null) {
				// The pattern \s* removes every whitespace run, so "a b\nc" becomes "abc" before
				// StringUtils.stringFilter runs.
				text = StringUtils.stringFilter(ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", ""));
				textView.setText(text);
			} else {
				textView.setText("");
			}
		}
	}
	
	
	/**
	 * 拼接我的回复与被回复内容，格式为：我的回复//@被回复用户：被回复内容
	 * @param myReplay  我的回复内容
	 * @param toReplay  被回复内容
	 */
	private String handleReplyContent(String myReplay, String toReplay) {
		// If either argument is null, the result stays "".
		String result = "";
		if ( myReplay != null && toReplay != null) {
			String secondLabelContent = "";
			// The quoted name is everything before the first space, or "" if there is no space.
			int nameEndIndex = toReplay.indexOf(" ");
			String firstLableContent = nameEndIndex >= 0 ? toReplay.substring(0, nameEndIndex) : "";
			
			// If "楼\n" is missing, lastIndexOf gives -1 and the start becomes 0, so the whole text
			// is kept. Example: "Amy 3楼\nhi" has 楼 at index 5, so the start is 6 and the text kept
			// is "\nhi". Its leading newline is later removed by setText.
			int replyToTxtStartIndex = toReplay.lastIndexOf("楼\n") + 1;
			secondLabelContent = toReplay.substring(replyToTxtStartIndex);
			// Example: myReplay "ok" with the string above gives "ok//@Amy：\nhi".
			result = myReplay + "//@" + firstLableContent + "：" + secondLabelContent;
		}
		return result;
	}
	
}

/*
 * Binds question-reply records into pull-list rows, one row per record, showing the replier's
 * avatar, name, hospital, department, reply time, reply text and question title. getViewHolder
 * either reuses the holder stored as a recycled row's tag or builds a new one, and setItem then
 * fills that holder from the record at the given position. The holder inflates its row layout and
 * looks up each child view only on first access, then caches it so later binds skip findViewById.
 * Most text fields pass through setText before display.
 */
package com.vallavio.babybook.personal.messagecenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.QuestionReply;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class QuestionReplyAdapter extends PullListAdapter {

	public QuestionReplyAdapter(Context context, List<? extends BeanInterface> list, int layoutResId) {
		super(context, list, layoutResId);
	}

	/**
	 * A null view means there is no row to recycle, so a new holder is made and tagged onto its
	 * own inflated view. A non-null view must be one that came from this method, because its tag
	 * is cast straight to ViewHolder.
	 */
	@Override
	protected PullListViewViewHolder getViewHolder(View view) {
		ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			viewHolder.getView().setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		return viewHolder;
	}

	@Override
	protected void setItem(PullListViewViewHolder holder, int position) {
		// Every item is cast to QuestionReply, so the list given to the constructor must hold only
		// that type. A null item or null holder leaves the row's earlier content in place.
		QuestionReply temp = (QuestionReply) list.get(position);
		if (temp != null && holder != null) {
			String imgUrl = temp.getAuthorFace();
			// A null or blank avatar URL sends no image request, and the image view is cleared.
			if (imgUrl != null && !StringUtils.isBlank(imgUrl)) {
				ImageLoaderUtils.loadHeaderImageCacheFirst(imgUrl, ((ViewHolder) holder).getReplyerHeadIv());
			} else {
				((ViewHolder) holder).getReplyerHeadIv().setImageDrawable(null);
			}
			
			setText(((ViewHolder) holder).getReplyerNameTv(), temp.getAuthorName());
			setText(((ViewHolder) holder).getReplyerHospitalTv(), temp.getHospital());
			setText(((ViewHolder) holder).getReplyerDepartmentTv(), temp.getDepartment());
			((ViewHolder) holder).getReplyTimeTv().setText(TimeUtils.formatDisplayTime(temp.getTime(),"yyyy-MM-dd HH:mm:ss"));
			setText(((ViewHolder) holder).getReplyContentTv(), temp.getAnswer());
			setText(((ViewHolder) holder).getMyQuestionTv(), temp.getTitle());
		}
	}
	
	/**
	 * A null view is skipped and null text clears the field. Otherwise the text goes through
	 * ExtTextUtils.parseHtmlText, is turned into a string and loses every whitespace character, so
	 * "Good morning" shows as "Goodmorning".
	 */
	private void setText(TextView view, String text) {
		if (view != null) {
			if (text != null) {
				view.setText(ExtTextUtils.parseHtmlText(text).toString().replaceAll("\\s*", ""));
			} else {
				view.setText("");
			}
		}
	}

	private class ViewHolder extends PullListViewViewHolder {

		private ImageView	replyerHeadIv;

		private TextView	replyerNameTv, replyerHospitalTv, replyerDepartmentTv, replyTimeTv, replyContentTv, myQuestionTv;

		/**
		 * Inflates the row layout once with no parent and keeps it in the view field, so every
		 * getter below searches the same row.
		 */
		@Override
		public View getView() {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(R.layout.question_reply_item_layout, null);
			}

			return view;
		}

		/**
		 * Each getter looks up its child only while its cached field is still null. Each id must
		 * exist in question_reply_item_layout, or the getter returns null.
		 */
		public ImageView getReplyerHeadIv() {
			if (replyerHeadIv == null) {
				replyerHeadIv = (ImageView) getView().findViewById(R.id.question_reply_item_iv);
			}

			return replyerHeadIv;
		}

		public TextView getReplyerNameTv() {
			if (replyerNameTv == null) {
				replyerNameTv = (TextView) getView().findViewById(R.id.question_reply_item_tv_reply_author_name);
			}
			
			return replyerNameTv;
		}

		public TextView getReplyerHospitalTv() {
			if (replyerHospitalTv == null) {
				replyerHospitalTv = (TextView) getView().findViewById(R.id.question_reply_item_tv_hospital);
			}
			
			return replyerHospitalTv;
		}

		public TextView getReplyerDepartmentTv() {
			if (replyerDepartmentTv == null) {
				replyerDepartmentTv = (TextView) getView().findViewById(R.id.question_reply_item_tv_department);
			}
			
			return replyerDepartmentTv;
		}

		public TextView getReplyTimeTv() {
			if (replyTimeTv == null) {
				replyTimeTv = (TextView) getView().findViewById(R.id.question_reply_item_tv_reply_time);
			}
			
			return replyTimeTv;
		}

		public TextView getReplyContentTv() {
			if (replyContentTv == null) {
				replyContentTv = (TextView) getView().findViewById(R.id.question_reply_item_tv_reply_content);
			}
			
			return replyContentTv;
		}

		public TextView getMyQuestionTv() {
			if (myQuestionTv == null) {
				myQuestionTv = (TextView) getView().findViewById(R.id.question_reply_item_tv_my_question_content);
			}
			
			return myQuestionTv;
		}

	}
}

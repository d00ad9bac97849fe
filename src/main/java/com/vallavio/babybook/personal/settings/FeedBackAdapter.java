/*
 * Feeds a ListView with feedback entries, drawing each one with one of two row layouts picked by
 * the entry's user type. One layout shows the user's own message with their avatar and an optional
 * attached picture; the other shows a reply with the app icon. getViewTypeCount and
 * getItemViewType let the list recycle rows per layout, and getView reuses the view holder stored
 * in each row's tag.
 */
package com.vallavio.babybook.personal.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;

import com.imofan.android.basic.feedback.MFFeedback;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.cropphoto.CircularImage;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private Context context;
	private List<MFFeedback> feedbacks;
	private LayoutInflater inflater;
	/**
	 * Shared by all rows, and its default image is changed in place, so it must be set right
	 * before each load that uses it.
	 */
	private ImageLoaderConfig config;

	public FeedBackAdapter(Context context, List<MFFeedback> feedbacks) {
		super();
		this.context = context;
		this.feedbacks = feedbacks;
		inflater = LayoutInflater.from(context);
		config = new ImageLoaderConfig.Builder()
				.build();
	}

	/**
	 * Only replaces the reference; the caller must still call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setFeedbacks(List<MFFeedback> feedbacks) {
		this.feedbacks = feedbacks;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the count of distinct values getItemViewType returns (0 and 1), or the list
		// could hand over a recycled row of the other layout whose tag would not cast.
		return 2;
	}
	
	@Override
	public int getCount() {
		return feedbacks != null ? feedbacks.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return feedbacks == null ? null : feedbacks.get(position);
	}
	
	@Override
	public int getItemViewType(int position) {
		// User type 0 selects the user-message layout; any other value, such as 1 or 2, selects
		// the reply layout.
		return feedbacks.get(position).getUserType() == 0 ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserFeedback userFeedback = null;
		DevelopFeedback developFeedback = null;
		MFFeedback feedback = feedbacks.get(position);
		switch (getItemViewType(position)) {
		case 0: // 用户反馈
			// A new row looks up its views once and caches them in a holder on its tag; a recycled
			// row is always of the same view type, so its tag is the matching holder.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.autobbs_feed_back_item_no_reply, parent, false);
				userFeedback = new UserFeedback();
				userFeedback.head = (CircularImage) convertView.findViewById(R.id.feedback_head);
				userFeedback.text = (TextView) convertView.findViewById(R.id.feedback_text);
				userFeedback.pic = (ImageView) convertView.findViewById(R.id.feedback_pic_img);
				convertView.setTag(userFeedback);
			} else {
				userFeedback = (UserFeedback) convertView.getTag();
			}
			// When logged in, the account photo is loaded with the logout avatar as fallback; when
			// logged out, that avatar is shown directly.
			if (AccountUtils.isLogin(context)) {
				Account account =  AccountUtils.getLoginAccount(context);
				config.setDefResId(R.drawable.ic_header_logout);
				ImageLoaderUtils.loadHeaderImageNetworkFirst(account.getPhotoUrl(), userFeedback.head,R.drawable.ic_header_logout);
			} else {
				userFeedback.head.setImageResource(R.drawable.ic_header_logout);
			}
			// The picture must be hidden explicitly when there is no URL, because a recycled row
			// may still show one from an earlier entry.
			if (!TextUtils.isEmpty(feedback.getPhotoUrl())) {
				userFeedback.pic.setVisibility(View.VISIBLE);
				config.setDefResId(R.drawable.app_thumb_default_80_60);
				ImageLoader.load(feedback.getPhotoUrl(), userFeedback.pic, config, null);
			} else {
				userFeedback.pic.setVisibility(View.GONE);
			}
			userFeedback.text.setText(feedback.getFeedback());
			break;
		case 1: // 开发人员回复
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.autobbs_feed_back_item_reply, parent, false);
				developFeedback = new DevelopFeedback();
				developFeedback.head_pcgroup = (CircularImage) convertView.findViewById(R.id.feedback_head_pcgroup);
				developFeedback.text_pcgroup = (TextView) convertView.findViewById(R.id.feedback_text_pcgroup);
				convertView.setTag(developFeedback);
			} else {
				developFeedback = (DevelopFeedback) convertView.getTag();
			}
			developFeedback.head_pcgroup.setImageResource(R.drawable.app_icon);
			developFeedback.text_pcgroup.setText(feedback.getFeedback());
			break;
		default:
			break;
		}
		return convertView;
	}
	
	/**
	 * 用户反馈
	 */
	class UserFeedback {
		CircularImage head;
		ImageView pic;
		TextView text;
	}
	
	/**
	 * 开发人员回复
	 */
	class DevelopFeedback {
		CircularImage head_pcgroup;
		TextView text_pcgroup;
	}

}

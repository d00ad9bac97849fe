/*
 * Renders rows of the user's published main posts from MyPublishTopic items for
 * MyPublishTopicFragment. getViewHolder creates a ViewHolder that inflates its row layout once and
 * finds child views lazily, or recovers it from a recycled row's tag. setItem fills the holder
 * with the creation time, a pick tag shown only for picked posts, the title with smileys replaced,
 * and a circle label chosen by whether the forum is secret.
 */
package com.vallavio.babybook.personal.mypublish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.utils.SmileyParser;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.MyPublishTopic;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

public class MyPublishTopicAdapter extends PullListAdapter {


	public MyPublishTopicAdapter(Context context, List<? extends BeanInterface> list, int headersize) {
		super(context, list,headersize);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder holder=null;
		// A null convertView means a fresh row, so the holder inflates its layout and is stored as
		// the tag for later reuse.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView=holder.getView();
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		
		return holder;
	}

	@Override
	protected void setItem(PullListViewViewHolder holder, int position) {
		final MyPublishTopic item = (MyPublishTopic) list.get(position);
		if (item == null ||  holder==null ) {
			return;
		}

		// The creation time is formatted by TimeUtils from a value in the "yyyy-MM-dd HH:mm:ss"
		// pattern.
		String updateTime = TimeUtils.formatDisplayTime(item.getCreateAt(),"yyyy-MM-dd HH:mm:ss");
		ViewHolder _holder=(ViewHolder)holder;
		// The pick tag is hidden first because rows are recycled; without this, a recycled row
		// would keep showing the tag of an earlier picked post.
		_holder.getRecommend().setVisibility(View.INVISIBLE);
		if(item.isPick()){
			_holder.getRecommend().setVisibility(View.VISIBLE);
		}
		_holder.getCreateTime().setText(updateTime);
		// Titles go through toSpecial and SmileyParser and keep their spaces, unlike the circle
		// label, which setText strips of whitespace.
		String mainTitle = StringUtils.toSpecial(item.getTitle());
		_holder.getTopicTitle().setText(SmileyParser.replace(context, mainTitle));
		// The circle label is chosen only by the secret-forum flag: private circle if set, life
		// circle otherwise.
		if(item.isSecretForum()){
			setText(_holder.getCircleName(), "私密圈");
		}else{
			setText(_holder.getCircleName(), "生活圈");
		}

		
	}

	/**
	 * INVISIBLE on the pick tag keeps its space in this layout, so titles line up whether or not a
	 * post is picked.
	 */
	private class ViewHolder extends PullListViewViewHolder{

        private TextView topicTitle; // 主帖的标题
        private TextView circleName; // 主帖的圈子名称
        private TextView createTime; 
        private TextView mTvrecommend;

        @Override
        public View getView() {
        	if (view==null) {
				view = LayoutInflater.from(context).inflate(R.layout.my_publish_topic_item_layout, null);
			}
            return view;
        }
        
		public TextView getTopicTitle() {
			if (topicTitle == null) {
				topicTitle = (TextView) getView().findViewById(R.id.my_publish_topic_item_title);
			}
			return topicTitle;
		}
        
		public TextView getCircleName() {
			if (circleName == null) {
				circleName = (TextView) getView().findViewById(R.id.my_publish_topic_item_tv_circle_name);
			}
			return circleName;
		}
		
		public TextView getCreateTime() {
			if (createTime == null) {
				createTime = (TextView) getView().findViewById(R.id.my_publish_topic_item_tv_time);
			}
			return createTime;
		}
		
		public TextView getRecommend() {
			if (mTvrecommend == null) {
				mTvrecommend = (TextView) getView().findViewById(R.id.my_publish_topic_item_pick_tag);
			}
			return mTvrecommend;
		}
    }

	/**
	 * Counts above 999 are capped as text, so 1000 shows "999+" and 999 shows "999".
	 */
	private void setNumberText(TextView tv, int number) {
		if (tv != null) {
			if (number > 999) {
				tv.setText("999+");
			} else {
				tv.setText(number + "");
			}

		}

	}

	/**
	 * Converts HTML to plain text, removes all whitespace and filters the result; null text shows
	 * an empty label.
	 */
	private void setText(TextView tv, String text) {
		if (tv != null) {
			if (text != null) {
				tv.setText(StringUtils.stringFilter(ExtTextUtils
						.parseHtmlText(text).toString().replaceAll("\\s*", "")));
			} else {
				tv.setText("");
			}
		}

	}

}

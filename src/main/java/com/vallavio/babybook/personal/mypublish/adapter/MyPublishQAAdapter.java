/*
 * Renders rows of the user's published questions from MyPublishQaBean items. getViewHolder either
 * builds a ViewHolder, whose view is inflated on first use and stored as the row's tag, or takes
 * the holder back from a recycled row's tag. setItem then fills that holder: a tag shown only for
 * type 0, a date-only creation time, and a title that setText turns from HTML into plain text with
 * all whitespace removed.
 */
package com.vallavio.babybook.personal.mypublish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.personal.mypublish.MyPublishQaBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyPublishQAAdapter extends PullListAdapter {

	/**
	 * Each adapter owns one formatter with a day-only pattern, so the time of day is dropped from
	 * the shown date.
	 */
	private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	public MyPublishQAAdapter(Context context, List<? extends BeanInterface> list, int headersize) {
		super(context, list,headersize);
		
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder holder=null;
		// A new row inflates its layout and keeps the holder as its tag; a recycled row gets that
		// same holder back.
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
		MyPublishQaBean item = (MyPublishQaBean)list.get(position);
		if (item == null || holder==null ) {
			return;
		}

		ViewHolder _holder=(ViewHolder)holder;
		// Visibility is reset before the type check because rows are reused; otherwise a recycled
		// row would keep the previous item's tag.
		_holder.getHandler().setVisibility(View.INVISIBLE);
		if(item.type==0){
			_holder.getHandler().setVisibility(View.VISIBLE);
		}
		_holder.getCreateTime().setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.date)) {
			Date d1;
			// The date string is read as epoch milliseconds; "86400000" formats as 1970-01-02 in
			// UTC, and non-numeric text throws NumberFormatException.
			d1 = new Date(Long.parseLong(item.date));
			String dateTime = df.format(d1);

			_holder.getCreateTime().setVisibility(View.VISIBLE);
			_holder.getCreateTime().setText(dateTime);
		}
		// An empty title collapses the view with GONE so it takes no space in the row.
		_holder.getTopicTitle().setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.title)) {
			_holder.getTopicTitle().setVisibility(View.VISIBLE);
			setText(_holder.getTopicTitle(), item.title);
		}

	}
	private class ViewHolder extends PullListViewViewHolder{

        private TextView topicTitle; 
        private TextView topicTime;  
        private TextView handler;  


        @Override
        public View getView() {
        	if (view==null) {
				view = LayoutInflater.from(context).inflate(R.layout.mypublish_ask_item_layout, null);
			}
            return view;
        }
        
		public TextView getTopicTitle() {
			if (topicTitle == null) {
				topicTitle = (TextView) getView().findViewById(R.id.my_publish_qa_item_title);
			}
			return topicTitle;
		}
		public TextView getCreateTime() {
			if (topicTime == null) {
				topicTime = (TextView) getView().findViewById(R.id.my_publish_qa_item_time);
			}
			return topicTime;
		}
		
		public TextView getHandler() {
			if (handler == null) {
				handler = (TextView) getView().findViewById(R.id.my_publish_qa_item_tag);
			}
			return handler;
		}

    }

	/**
	 * Text is parsed as HTML, every whitespace character is removed, and the result is filtered by
	 * StringUtils; null text clears the view.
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

/*
 * Binds Forum beans to rows of the hot-topic list. getViewHolder inflates a new row and stores its
 * ViewHolder in the view's tag, or takes the holder back from a recycled view. setItem then fills
 * in the title, creation time and reply count. The title turns grey when ReadHistoryUtils reports
 * the topic as read under category 2 and is black otherwise, so redrawing a row after it was
 * opened can change its colour.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * PolicyImpHotListAdapter（热门话题ListAdapter）
 */
public class PolicyImpHotListAdapter extends PullListAdapter{
	/**
	 * Holds one row's view and caches each child TextView after its first successful findViewById.
	 */
	private class ViewHolder extends PullListViewViewHolder {
	    private TextView title;
	    private TextView time;
	    private TextView floor;

		@Override
		public View getView() {
			if (view == null && context != null) {
	        	// Inflated without a parent, so the item layout's root layout params are not
	        	// resolved against the list.
	        	view = LayoutInflater.from(context).inflate(R.layout.policy_imp_hot_list_view_item, null);
	        }
			return view;
		}
		
	    public TextView getTitle(){
	    	if (title == null && view != null) {
	    		title = (TextView) view.findViewById(R.id.policy_imp_hot_listview_item_title);
	    	}
	    	return title;
	    }
	    
	    public TextView getTime(){
	    	if (time == null && view != null) {
	    		time = (TextView) view.findViewById(R.id.policy_imp_hot_listview_item_time);
	    	}
	    	return time;
	    }
	    
	    public TextView getFloor(){
	    	if (floor == null && view != null) {
	    		floor = (TextView) view.findViewById(R.id.policy_imp_hot_listview_item_floor);
	    	}
	    	return floor;
	    }
	}

	public PolicyImpHotListAdapter(Context context, List<? extends BeanInterface> list, int lookForType) {
		super(context, list, lookForType);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder vh;
        // A fresh holder is tagged onto its view so a recycled convertView hands back the same
        // holder; if context is null the view is null and nothing is tagged.
        if (convertView == null) {
            vh = new ViewHolder();
            View view = vh.getView();
            if (view != null) {
				view.setTag(vh);
			}
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
	    return vh;
	}

	@Override
	protected void setItem(PullListViewViewHolder viewHolder, int position) {
		ViewHolder vh = (ViewHolder)viewHolder;
		Forum Data = (Forum) this.getItem(position);
		// If either the holder or the item is null, the row is left as it was.
		if (vh != null && Data != null) {
			// The numeric topic id is turned into a string to serve as the read-history key.
			if (ReadHistoryUtils.isRead(2, Data.getTopicId()+"")) {
				setText(vh.getTitle(), Data.getTitle(), context.getResources().getColor(R.color.color_858585));
			} else {
				setText(vh.getTitle(), Data.getTitle(), context.getResources().getColor(R.color.black));
			}
			setTime(vh.getTime(), Data.getCreateAt());
			Log.d("msg", getTimeFromMillisecond(1522488716000L));
			// The reply count gets the 楼 (floor) suffix, so 12 replies shows "12楼".
			setTextView(vh.getFloor(), Data.getReplyCount() + "楼");
		}
	}
	
	/**
	 * 把毫秒转化成日期（yyyy-MM-dd）
	 * @param millSec:毫秒数
	 */
	private static String getTimeFromMillisecond(Long millSec) {
		// A new SimpleDateFormat on each call uses the default time zone and locale, so the same
		// millisecond value can give different dates in different zones.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(millSec);
		return sdf.format(date);
	}

	private void setText(TextView tv, String text, int color) {
		// Null or empty text leaves the view untouched, keeping whatever a recycled row showed
		// before; otherwise the text goes through StringUtils.toDBC first.
		if (tv != null && !TextUtils.isEmpty(text)) {
		    tv.setTextColor(color);
			tv.setText(StringUtils.toDBC(text));
		}
	}
}

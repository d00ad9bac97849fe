/*
 * Builds the menu rows for the policy section from PolicyIpm beans, whose type picks the icon, the
 * description and the screen opened on tap. Types 1, 2 and 3 map to the notice web page, the
 * recommended list and the hot-topic list. Any other type gets the notice icon and a generic
 * "click for details" text, and tapping it opens nothing. Rows reuse their ViewHolder through the
 * view tag. Each bind sets a new click listener that passes the bean to the opened activity under
 * "key_bean".
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

/**
 * PolicyImpListAdapter（看点adapter）
 */
public class PolicyImpListAdapter extends PullListAdapter{
	/**
	 * Caches the row's image and two text views after the first lookup, and attaches click
	 * handling to an inner layout.
	 */
	private class ViewHolder extends PullListViewViewHolder {
	    private ImageView img;
	    private TextView title;
	    private TextView desp;

		@Override
		public View getView() {
			if (view == null && context != null) {
	        	view = LayoutInflater.from(context).inflate(R.layout.policy_imp_listview_item, null);
	        }
			return view;
		}
		
		public ImageView getImg(){
	    	if (img == null && view != null) {
	    		img = (ImageView) view.findViewById(R.id.policy_imp_listview_item_img);
	    	}
	    	return img;
	    }
		
	    public TextView getTitle(){
	    	if (title == null && view != null) {
	    		title = (TextView) view.findViewById(R.id.policy_imp_listview_item_title);
	    	}
	    	return title;
	    }
	    
	    public TextView getDesp(){
	    	if (desp == null && view != null) {
	    		desp = (TextView) view.findViewById(R.id.policy_imp_listview_item_desp);
	    	}
	    	return desp;
	    }
	    
		public void setOnClickListener(View.OnClickListener clickListener) {
			if (clickListener != null && view != null) {
				// A null listener or a holder without a view is ignored; the listener goes on the
				// item layout, not on the list row itself.
				view.findViewById(R.id.policy_imp_listview_item_layout).setOnClickListener(clickListener);
			}
		}
	}

	public PolicyImpListAdapter(Context context, List<? extends BeanInterface> list, int lookForType) {
		super(context, list, lookForType);
	}

	@Override
	protected PullListViewViewHolder getViewHolder(View convertView) {
		ViewHolder vh;
        // The holder is reused the same way as in the hot-topic adapter: new holders are tagged
        // onto their view, and recycled views give back the tagged holder.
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
		// Declared final so the click listener below can capture this row's bean.
		final PolicyIpm policyIpm = (PolicyIpm) this.getItem(position);
		if (vh != null && policyIpm != null) {
			setImageView(vh.getImg(), getImgResId(policyIpm.getType()));
			setTextView(vh.getTitle(), policyIpm.getTitle());
			setTextView(vh.getDesp(), getDespString(policyIpm.getType()));
			
			// A fresh listener on each bind replaces the one left from the view's previous item,
			// so a recycled row opens its current bean.
			vh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onClickItem(policyIpm);
				}
			});
		}
	}
	
	// 跳转
	private void onClickItem(PolicyIpm policyIpm) {
		if (policyIpm != null) {
			int type = policyIpm.getType();
			// Negative types are skipped here; 0 and values above 3 pass this check but fall to
			// the default branch, so they also open nothing.
			if (type > -1) {
				Intent intent = new Intent();
				switch (type) {
				case 1:
					//政策通知
					intent.setClass(context, PolicyImpNoticeActivity.class);
					intent.putExtra("key_bean", policyIpm);
					// The cast requires that the adapter was built with an Activity context; any
					// other Context throws ClassCastException here.
					JumpUtils.toActivity((Activity)context, intent);
					break;
				case 2:
					//精品推荐
					intent.setClass(context, PolicyImpRecommenedActivity.class);
					intent.putExtra("key_bean", policyIpm);
					JumpUtils.toActivity((Activity)context, intent);
					break;
				case 3:
					//热门话题
					intent.setClass(context, PolicyImpHotActivity.class);
					intent.putExtra("key_bean", policyIpm);
					JumpUtils.toActivity((Activity)context, intent);
					break;
				default:
					break;
				}
			}
		}
	}
	
	private String getDespString(int type) {
		switch (type) {
		case 1:
			return "猛击查看当地计生办权威的官方公告";
		case 2:
			return "为您提供实用贴心的二胎孕育资讯";
		case 3:
			return "步入二胎时代，这里是二宝妈聚集地";
		// Any unknown type, including negatives, gets the generic prompt.
		default:
			return "点击查看详情";
		}
	}
	
	private int getImgResId(int type) {
		switch (type) {
		case 1:
			return R.drawable.policy_imp_notice;
		case 2:
			return R.drawable.policy_imp_recommened;
		case 3:
			return R.drawable.policy_imp_hot;
		default:
			// Unknown types reuse the notice icon, so only the description marks them apart.
			return R.drawable.policy_imp_notice;
		}
	}
}

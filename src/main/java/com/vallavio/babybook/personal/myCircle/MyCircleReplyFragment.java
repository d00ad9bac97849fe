/*
 * Shows the logged-in user's replies as a list that can be pulled down to refresh and pulled up
 * for more pages, by filling in the hooks of PullListSaveFragment. getUrl asks the circle topic
 * endpoint for type=reply, one page of 20 at a time, and the rows are read as MyCircleReply and
 * drawn by MyCircleReplyAdapter. A tap on a row passes that reply to
 * JumpUtils.toAppTerminalActivity.
 */
package com.vallavio.babybook.personal.myCircle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.MyCircleReply;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.myCircle.adapter.MyCircleReplyAdapter;

import org.json.JSONObject;

public class MyCircleReplyFragment extends PullListSaveFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The empty-list text changes only when the base class has already set a non-null one, and
		// only before super.onCreateView builds the view.
		if (noDataStr != null) {
			noDataStr = "你介么酷，家人知道么~\n赶紧多发言，留下足迹";
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected PullListAdapter getAdapter() {
		
		// Passes 1 as the fragment position, between the 0 of the topic list and the 2 of the pick
		// list.
		return new MyCircleReplyAdapter(getActivity(), list,1);
	}

	@Override
	protected void init() {
		listView.setDividerHeight(0);

	}

	@Override
	protected void afteronSuccessed(JSONObject successJson) {


	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Header views take up the first list view positions, so they are removed before
				// indexing list.
				int position = pos - listView.getHeaderViewsCount();
				if (list != null) {
					// Each element is cast to MyCircleReply, which matches the class that
					// getBeanName returns.
					MyCircleReply replay =  (MyCircleReply) list.get(position);
					JumpUtils.toAppTerminalActivity(getActivity(), 	replay);
				}
			}
		};
	}

	@Override
	protected String getBeanName() {
		
		return MyCircleReply.class.getName();
	}

	@Override
	protected String getUrl() {
		// If nobody is logged in the uid is left empty, and the request still goes out without a
		// user id.
		String uid = "";
		Account account = AccountUtils.getLoginAccount(getActivity());
		if (account != null) {
			uid = account.getUserId();
		}
		
		// This uses the same endpoint as the topic lists, with only type=reply differing. Example:
		// page 1 for user 7 gives "?uid=7&type=reply&pageNo=1&pageSize=20&maxLength=240&ie=UTF-8".
		String url = Interface.MY_CIRCLE_TOPIC+"?uid="+uid+"&type=reply&pageNo="+listView.getPageNo()+"&pageSize=20&maxLength=240&ie=UTF-8";
		LogUtils.d("yanshi", "我的圈子_回帖："+url);
		return url;
	}
	@Override
	protected boolean isSavePagerStatus() {
		
		return true;
	}
	@Override
	protected boolean isPullDown() {
		
		return true;
	}
	@Override
	protected boolean isPullUp() {
		
		return true;
	}
	@Override
	protected String getPullDownTimeTag() {
		
		// The class's simple name keeps this tag apart from the pick and topic lists.
		return MyCircleReplyFragment.class.getSimpleName();
	}
	@Override
	protected String getJsonArrayName() {
		
		// Replies also come from the "topics" array of the response, not a separate key.
		return "topics";
	}
	@Override
	protected boolean isSaveTabStatus() {
		return true;
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject json) {
	}
}

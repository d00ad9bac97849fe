/*
 * Shows the topics the logged-in user started as a list that can be pulled down to refresh and
 * pulled up for more pages, by filling in the hooks of PullListSaveFragment. getUrl requests
 * type=topic from the circle topic endpoint at 20 rows per page. MyCircleTopicAdapter draws the
 * MyCircleTopic rows, and a tap opens the chosen topic through JumpUtils.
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
import com.vallavio.babybook.common.model.MyCircleTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.myCircle.adapter.MyCircleTopicAdapter;

import org.json.JSONObject;

public class MyCircleTopicFragment extends PullListSaveFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The empty-list message is overwritten only if the base class left it non-null, and the
		// change comes before super.onCreateView.
		if (noDataStr != null) {
			noDataStr = "你介么酷，家人知道么~\n赶紧多发言，留下足迹";
		}
        return super.onCreateView(inflater, container, savedInstanceState);
    }
	@Override
	protected PullListAdapter getAdapter() {
		// Passes 0 as the fragment position; the pick list reuses this adapter class with 2.
		return new MyCircleTopicAdapter(getActivity(), list,0);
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
				// List view positions include header views, so subtracting their count maps a tap
				// onto the matching element of list.
				int position = pos - listView.getHeaderViewsCount();
				if (list != null) {
					MyCircleTopic topic = (MyCircleTopic) list.get(position);
					JumpUtils.toAppTerminalActivity(getActivity(), 	topic);
				}
			}
		};
	}

	@Override
	protected String getBeanName() {
		return MyCircleTopic.class.getName();
	}

	@Override
	protected String getUrl() {
		// An empty uid is sent when no account is logged in.
		String uid = "";
		Account account = AccountUtils.getLoginAccount(getActivity());
		if (account != null) {
			uid = account.getUserId();
		}
		
		// Example: on page 2 for user 5 this yields
		// "?uid=5&type=topic&pageNo=2&pageSize=20&maxLength=240&ie=UTF-8".
		String url = Interface.MY_CIRCLE_TOPIC+"?uid="+uid+"&type=topic&pageNo="+listView.getPageNo()+"&pageSize=20&maxLength=240&ie=UTF-8";
		LogUtils.d("yanshi", "我的圈子_主贴："+url);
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
		// Each of the three lists returns its own class name, so their tags never collide.
		return MyCircleTopicFragment.class.getSimpleName();
	}
	@Override
	protected String getJsonArrayName() {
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

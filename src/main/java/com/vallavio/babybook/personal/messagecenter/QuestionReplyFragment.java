/*
 * Configures the shared pull-to-refresh list base for question replies. It supplies the adapter,
 * the request URL for each page, the JSON array name and the bean class that the base class uses
 * to parse items. Pull-down and pull-up are both on, and pager and tab state are not saved.
 * Tapping a row opens the question's detail screen using its question id.
 */
package com.vallavio.babybook.personal.messagecenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.QuestionReply;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.messagecenter.adapter.QuestionReplyAdapter;
import com.vallavio.babybook.personal.myquestions.MyQuestionsTerminalActivity;

import org.json.JSONObject;

/**
 * 问答回复
 * @see com.vallavio.babybook.common.base.PullListSaveFragment
 *
 */
public class QuestionReplyFragment extends PullListSaveFragment{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(noDataStr!=null){
			// Replaces the base class's empty-list text before the base view is built, which is
			// why the check comes before super.onCreateView.
			noDataStr = "问答有点不给力哦~\n快去多和专家交流吧";
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected PullListAdapter getAdapter() {
		return new QuestionReplyAdapter(getActivity(),list,0);
	}

	@Override
	protected void init() {
		if(listView!=null){
			// Removes the list's dividers. The footer and root backgrounds are then set to match
			// the secondary background color.
			listView.setDivider(null);
		}
		setFooterViewBgColor(getResources().getColor(R.color.app_secondary_bg));
		setRootViewBgColor(getResources().getColor(R.color.app_secondary_bg));
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// ListView positions count header rows, so they are subtracted to get a list
				// index. With one header, a tap at position 3 reads list.get(2).
				position = position - listView.getHeaderViewsCount();
				if (list != null) {
					QuestionReply item = (QuestionReply) list.get(position);
					if (item != null) {
						Bundle bundle = new Bundle();
						// The detail screen reads the question id under "key_id".
						bundle.putString("key_id", item.getQuestionID());
						JumpUtils.startActivity(getActivity(), MyQuestionsTerminalActivity.class, bundle);
					}
				}
			}
		};
	}
	
	@Override
	protected String getBeanName() {
		// Fully qualified class name, which the base class uses to build QuestionReply items from
		// each element of the "datas" array.
		return QuestionReply.class.getName();
	}
	/**
	 * 问答回复列表地址
	 * <pre>
	 *数据为UTF-8编码：?req_enc=utf-8&resp_enc=utf-8
	 * </pre>
	 */
	@Override
	protected String getUrl() {
		Account loginAccount = AccountUtils.getLoginAccount(getActivity());
		if(loginAccount!=null){
			loginAccount.getSessionId();
		}
		// The cookie string from getLoginCookieByEnv is appended directly as query text, and the
		// page comes from the list view. Page 2 yields
		// ...?req_enc=utf-8&resp_enc=utf-8&<cookie>&pageNo=2&pageSize=20.
		String url=InterfaceManager.getUrl("QUSTIONS_REPLY_LIST")
			+"?req_enc=utf-8&resp_enc=utf-8&"
			+AccountUtils.getLoginCookieByEnv()
			+"&pageNo="+listView.getPageNo()+"&pageSize="+20;
		LogUtils.d("问答回复url："+url);
		return url;
	}
	@Override
	protected boolean isSavePagerStatus() {
		return false;
	}
	@Override
	protected boolean isSaveTabStatus() {
		return false;
	}
	@Override
	protected String getPullDownTimeTag() {
		return QuestionReplyFragment.class.getSimpleName();
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject data) {}

	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected String getJsonArrayName() {
		// Name of the array in the response JSON that holds the list items.
		return "datas";
	}

}

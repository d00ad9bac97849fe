/*
 * Shows the invitation activities the logged-in user has joined, fetched from the
 * ACTION_RECORD_LIST endpoint. initView binds the views and calls getActionRecordData when the
 * network is available; otherwise it shows the load view's network-error state. The load view's
 * reload callback runs initView again. onResponse switches between the list, the no-data layout
 * and the error state, and it stores the fetched beans in the list field that the item-click
 * handler reads.
 */
package com.vallavio.babybook.personal.myaction;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.personal.myaction.activity.ActionTerminalActivity;
import com.vallavio.babybook.personal.myaction.adapter.ActionListAdapter;
import com.vallavio.babybook.personal.myaction.bean.ActionBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请活动记录
 * */
public class ActionRecordActivity extends BaseActivity implements View.OnClickListener {

	private ListView actionList;
	private ActionListAdapter actionListAdapter;
	private LinearLayout noDataLayout;
	/**
	 * Holds the beans from the latest successful response. The click handler indexes this field by
	 * row position at click time.
	 */
	private List<ActionBean> list;
	private Button joinBtn;
	private LoadView loadView;

	@Override
	protected void setTopBanner(TopBannerView top) {
		top.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionRecordActivity.this.onBackPressed();
			}
		});
		top.setCentre(null, "已参加的邀请活动", null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.action_record_layout);
		initView();
	}

	/**
	 * Also runs again from the reload callback. Each run looks up the same views again, retries
	 * the fetch and registers both listeners again, replacing the earlier ones.
	 */
	private void initView() {
		actionList = (ListView) findViewById(R.id.action_list);
		actionList.setDividerHeight(0);
		noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);

		joinBtn = (Button) findViewById(R.id.join_btn);

		loadView = (LoadView) findViewById(R.id.loadView);

		// 网络判断
		if (NetworkUtils.isNetworkAvailable(this)) {
			getActionRecordData();

		} else {
			ToastUtils.show(this, "网络异常");
			// The arguments are (visible, network error, no data): the loading state is hidden and
			// the network-error state is shown.
			setLoadView(false, true, false);
		}

		joinBtn.setOnClickListener(this);

		loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				initView();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the join button is handled; it opens EventActivity with no extras.
		switch (v.getId()) {
			case R.id.join_btn:
				JumpUtils.startActivity(this, EventActivity.class, null);
				break;
		}
	}

	private void setLoadView(boolean isVisible, boolean isNetError, boolean isNodata) {

		if (loadView != null) {
			loadView.setVisible(isVisible, isNetError, isNodata);
		}
	}

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reports this page to the Mofang analytics library under its page label on every resume.
		Mofang.onResume(this, "邀请活动记录");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void getActionRecordData() {

		// Shows the loading state first; each outcome later replaces it with the list, the no-data
		// layout or the network-error state. The GET is sent with FORCE_NETWORK and a Cookie
		// header holding the login cookie for the current environment.
		setLoadView(true, false, false);

		Map<String, String> headers = new HashMap<String, String>();

		headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

		HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("ACTION_RECORD_LIST"), new RequestCallBackHandler() {

			@Override
			public void onFailure(int reason, Exception ex) {

				setLoadView(false, true, false);
			}

			@Override
			public void onResponse(Object response, HttpManager.PCResponse resp) {
				int code = resp.getCode();

				// A null response or a non-200 HTTP code both end in the network-error state;
				// onFailure is called directly so both paths share one handler.
				if (response == null || code != 200) {
					setLoadView(false, true, false);
					onFailure(code, new Exception(resp.getResponse()));

					return;
				}

				try {
					setLoadView(false, false, false);

					JSONObject jsonObject = new JSONObject(response.toString());

					// The JSON status is separate from the HTTP code, so HTTP 200 carrying status
					// 500 still ends in the no-data layout with the server's msg as a toast.
					// optInt gives 0 when status is missing, which also counts as failure.
					int status = jsonObject.optInt("status");

					if (status == 200) {
						list = ActionBean.parse(jsonObject);

						// A null or empty result shows the no-data layout and sets no new adapter.
						if (list == null || list.size() == 0) {
							actionList.setVisibility(View.GONE);
							noDataLayout.setVisibility(View.VISIBLE);
						} else {
							actionList.setVisibility(View.VISIBLE);
							noDataLayout.setVisibility(View.GONE);
							actionListAdapter = new ActionListAdapter(ActionRecordActivity.this, list);
							actionList.setAdapter(actionListAdapter);
						}

						// The listener is attached after any status-200 response, even when the
						// list is empty.
						actionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								Bundle bundle_right = new Bundle();
								bundle_right.putString("img", list.get(position).getImg());
								bundle_right.putString("wapUrl", list.get(position).getWapUrl());
								// These three keys are the extras that ActionTerminalActivity is
								// started with.
								bundle_right.putInt("inviteActivityId", list.get(position).getId());

								JumpUtils.startActivity(ActionRecordActivity.this, ActionTerminalActivity.class, bundle_right);

								EventConfig.onExtEvent(ActionRecordActivity.this, 10419);

								// Env.msg is shared static state: a non-empty value is shown once
								// as a toast and then cleared, so the next click does not repeat
								// it.
								if (!StringUtils.isEmpty(Env.msg)) {
									ToastUtils.show(ActionRecordActivity.this, Env.msg);
									Env.msg = "";
								}
							}
						});

					} else {
						actionList.setVisibility(View.GONE);
						noDataLayout.setVisibility(View.VISIBLE);

						ToastUtils.show(ActionRecordActivity.this, jsonObject.optString("msg"));
					}

				} catch (JSONException e) {
					// A body that fails to parse at this point falls back to the no-data layout
					// with no toast.
					e.printStackTrace();
					actionList.setVisibility(View.GONE);
					noDataLayout.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public Object doInBackground(HttpManager.PCResponse resp) {
				try {
					return new JSONObject(resp.getResponse());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
			}
		}, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headers, null);

	}

}

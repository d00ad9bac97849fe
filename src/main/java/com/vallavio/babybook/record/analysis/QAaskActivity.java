/*
 * Shows an expert question page in a web view once the user is logged in, and a login button
 * otherwise. onCreate inflates the layout into the base activity's contentLL container, then calls
 * loadData, which picks the visible view from the login state. Coming back from any started
 * activity, including login, reloads the page if a logged-in account with a session id exists.
 * Links tapped inside the page are routed through JumpUtils.
 */
package com.vallavio.babybook.record.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.qa.QASearchActivity;

public class QAaskActivity extends BaseActivity {
	/*1.先登录
	 *2让webView里面加载界面
	 * 
	 */
	private static final int RED_CODE_LOGIN_QA = 0;
	private PcgroupWebView pcgroupWebView;
	private LinearLayout layout;
	private Button login;
	@Override
	protected void setTopBanner(TopBannerView topbanner) {
		// The right banner button opens the question search screen, and the left one acts as back.
		topbanner.setRight(R.drawable.search_icon_red, null,new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// 点击搜索按钮搜索内容
				MFEventUtils.appSearchQaEvent(QAaskActivity.this);
				gotoSearchPage();
			}
		
		});
		topbanner.setLeft(null, "", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		topbanner.setCentre(null, "专家问答", null);
	}
	
	private void initView(){
		View contentView = View.inflate(this, 
		        R.layout.activity_qa_ask, null);
		// The web view, login panel and button are looked up only after the inflated content has
		// been added under contentLL.
		ViewGroup mainlayout = (ViewGroup)this.findViewById(R.id.contentLL);
		mainlayout.addView(contentView);
		pcgroupWebView = (PcgroupWebView)findViewById(R.id.ask_qa_webview);
		layout = (LinearLayout) findViewById(R.id.ask_qa_layout);
		login = (Button) findViewById(R.id.ask_qa_login);
		// webClient is a field initialiser, so it already exists when onCreate calls initView.
		pcgroupWebView.setPcgroupWebClient(webClient);
	}
	private final PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every URL the page tries to open goes to JumpUtils.dispatchByUrl, and its answer is
			// returned unchanged.
			return JumpUtils.dispatchByUrl(QAaskActivity.this, view, url);
		}
	};
	
	private void gotoSearchPage(){
		JumpUtils.startActivity(this, QASearchActivity.class,null);
	}
	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		loadData();
	}

	/**
	 * 判断用户是否登录，如果登录过，则显示提问页面
	 * 如果没有登录，则显示登录按钮
	 */
	private void loadData(){
		if(AccountUtils.isLogin(this)){
			final Account loginAccount = AccountUtils.getLoginAccount(this);
			// The query string is the user id, display name and version code joined by '&', with
			// no parameter names or encoding, for example "?123&name&45".
			final String url = InterfaceManager.getUrl("LIVE800_ANSWER")+"?"+loginAccount.getUserId()
									+"&"+loginAccount.getDisplayName()+"&"+Env.versionCode;
			pcgroupWebView.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
			layout.setVisibility(View.INVISIBLE);
			pcgroupWebView.loadUrl(url);
		}else{
			pcgroupWebView.setVisibility(View.INVISIBLE);
			layout.setVisibility(View.VISIBLE);
			login.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JumpUtils.toLoginActivity(QAaskActivity.this);
				}
			});
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the call in onPause; this call also passes the screen label.
		Mofang.onResume(this, "提问");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}
	
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		// requestCode and resultCode are not checked. Any return rebuilds the same URL as loadData
		// and shows the web view, provided the account has a non-empty session id and the web view
		// exists.
		super.onActivityResult(requestCode, resultCode, data);
		final Account loginAccount = AccountUtils.getLoginAccount(this);
		if (loginAccount != null) {
			String sessionId = loginAccount.getSessionId();
			if (!TextUtils.isEmpty(sessionId) && pcgroupWebView != null && pcgroupWebView.getWebView() != null) {
				LogUtils.d("app端调用js成功----sessionId:" + sessionId);
				final String url = InterfaceManager.getUrl("LIVE800_ANSWER")+"?"+loginAccount.getUserId()
						+"&"+loginAccount.getDisplayName()+"&"+Env.versionCode;
				pcgroupWebView.setVisibility(View.VISIBLE);
				layout.setVisibility(View.INVISIBLE);
				pcgroupWebView.loadUrl(url);
			}
		}
	}
	
}

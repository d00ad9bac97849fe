/*
 * Shows a web page in a web view, with an optional bottom bar for back, forward and reload and a
 * top-right share icon, and connects page actions to native login and sharing. onCreate reads the
 * title and URL from the Intent before calling super.onCreate, so both are already set if the base
 * setup calls setTopBanner. It then builds the bottom bar, loads the page, creates the share
 * content, wires the buttons and registers a share-result receiver. BaseWebViewClient turns
 * custom-scheme links into login or share actions. After each page load it refreshes the history
 * icons and the top-right views from the page's metadata. Login results and share broadcasts are
 * passed back to the page by calling its JavaScript functions appCallback and appShareCallback.
 */
package com.vallavio.babybook.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.WebChromeClientUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;

import org.json.JSONObject;

/**
 * 携带底部导航条的webview加载页面
 * 
 */
public class BaseTerminalActivity extends BaseActivity {

	/**
	 * URL from the Intent; initWebView changes it in place by adding the fromapp query parameter.
	 */
	protected String url;
	protected PcgroupWebView mWebView;
	private ImageButton mBackIv;
	private ImageButton mForwardIv;
	private ImageButton mReloadIv;
	/**
	 * When true the banner shows its default centre; subclasses set it false to show the page
	 * title instead.
	 */
	protected boolean isShowDefaultCenter = true;
	private ShareReceiver shareReceiver;
	private String title;
	/**
	 * Created in initData, then changed in place by wrapShareContent and BaseWebChromeClient as
	 * pages load, so sharing uses the latest page's data.
	 */
	protected MFSnsShareContent mShareContent;
	private String image;
	private String description;
	/**
	 * Set from the page's metadata by wrapShareContent and passed to ShareUtils.share.
	 */
	private String sinaName;
	/**
	 * Page-driven share flag, true only when the metadata field showShare is exactly "1"; read in
	 * initTopRightView.
	 */
	private boolean showShare;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if (isShowDefaultCenter) {
			topBannerView.setCenterDefault();
		} else {
			topBannerView.setCentre(null, title, null);
		}
		topBannerView.setLeft(null,"", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mLink is set only when the page came through the fallback "url" extra; such
				// screens go to the home screen instead of going back.
				if(mLink) {
					JumpUtils.enterHome(BaseTerminalActivity.this);
				} else {
					onBackPressed();
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run first: initWebView and initData read url, title, image and description from the
		// fields it fills.
		setTitleAndUrl();
		super.onCreate(savedInstanceState);
		initBottom();
		initWebView();
		initData();
		initListener();
        // Registered here and unregistered in onDestroy; the two calls must stay paired or the
        // receiver leaks or unregister throws.
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter(shareReceiver.ACTION_AUDIO_SHARE);
        registerReceiver(shareReceiver, filter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	    unregisterReceiver(shareReceiver);
	}

	private void initData() {
		// Runs after initWebView, so the shared URL already carries the fromapp parameter.
		mShareContent = new MFSnsShareContent();
		mShareContent.setTitle(title);
		mShareContent.setUrl(url);
		mShareContent.setWapUrl(url);
		mShareContent.setImage(image);
		mShareContent.setDescription(description);
	}

	private void initWebView() {
		mWebView = (PcgroupWebView) findViewById(R.id.ad_full_activity_webview);
		mWebView.setOpenHistroy(openHistory());
		if(url.contains("?")){
			url = url + "&fromapp=1";
		} else {
			url = url + "?fromapp=1";
		}
		// The URL now always contains "?", so "&" is the right separator for the login cookie
		// string; calling this again after login sends the new cookie.
		mWebView.loadUrl(url + "&" + AccountUtils.getLoginCookieByEnv());
		mWebView.setWebChromeClient(this.getWebChromeClient());
		mWebView.setPcgroupWebClient(this.getWebViewClient());
	}

	private boolean openHistory() {
		return true;
	}

	private void initBottom() {
		// The bar is added to contentLL, so the base layout must contain that container.
		View view = getLayoutInflater().inflate(R.layout.base_terminal_layout,
				null);
		ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
		contentLL.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		mBackIv = (ImageButton) findViewById(R.id.iv_goBack);
		mForwardIv = (ImageButton) findViewById(R.id.iv_goForward);
		mReloadIv = (ImageButton) findViewById(R.id.iv_reload);
		
		LinearLayout llBottom = (LinearLayout) findViewById(R.id.ll_navigation);
		// The bar is hidden by default; subclasses override showBottom to show it.
		if (showBottom()) {
			llBottom.setVisibility(View.VISIBLE);
		} else {
			llBottom.setVisibility(View.GONE);
		}

	}

	private void initListener() {
		mBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
			}
		});

		mForwardIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebView.canGoForward()) {
					mWebView.goForward();
				}
			}
		});

		mReloadIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.reload();
			}
		});
	}

	
	/**
	 * Share type passed to ShareUtils.share; subclasses override it.
	 */
	protected int getShareType() {
		return 8;
	}

	private void setTitleAndUrl() {
		Intent intent = getIntent();
		title = intent.getStringExtra("key_title");
		// An empty or missing title extra falls back to a fixed app title.
		if (StringUtils.isEmpty(title)) {
			title = "PCbaby太平洋亲子网";
		}
		// The Env.isTestEventAd switch replaces the Intent URL with a fixed test page.
		if(Env.isTestEventAd) {
			url = "http://www1.example/test/sample/20160819/index.html";
		} else {
			url = getIntent().getStringExtra("key_url");
		}
		// If key_url is empty, the "url" extra is used instead, and the mLink flag is read only in
		// this case.
		if(TextUtils.isEmpty(url)) {
			url = intent.getStringExtra("url");
			mLink = intent.getBooleanExtra("mLink",false);
		}
		image = intent.getStringExtra("key_img");
		description = intent.getStringExtra("key_string");
	}

	private boolean mLink = false;

	/**
	 * Runs after every page finishes loading. The right layout is cleared first so the icons are
	 * not added twice.
	 */
	private void initTopRightView() {
		final View view = View.inflate(this, R.layout.layout_top_share_collection,
				null);
		topBannerView.setRightVisible(true);
		topBannerView.getRightLayout().removeAllViews();
		topBannerView.getRightLayout().addView(view);
		final ImageView shareIv = (ImageView) topBannerView
				.findViewById(R.id.iv_share);
		final ImageView collectIv = (ImageView) topBannerView
				.findViewById(R.id.iv_collection);
		// Both icons start hidden. The subclass hook showShare can show the share icon, but if the
		// page has meta info, the page's own showShare flag (set just above by wrapShareContent)
		// decides instead. Example: the hook returns false and the metadata has showShare "1", so
		// the icon is visible.
		shareIv.setVisibility(View.GONE);
		collectIv.setVisibility(View.GONE);


		if (showShare()) {
			shareIv.setVisibility(View.VISIBLE);
		}
		mShareContent = wrapShareContent(mWebView.getMetaData());
		
		if (!StringUtils.isEmpty(mWebView.getMetaInfo())) {
			shareIv.setVisibility(showShare ? View.VISIBLE : View.GONE);
		}

		// A click listener is attached only when the icon ends up visible.
		if (shareIv.getVisibility() == View.VISIBLE) {
			shareIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doShare(mShareContent);
				}
			});
		}

		// A non-null bean shows the collect icon. Both success and failure redraw its background
		// from the current collect state.
		final CollectUtils.Collectable collectBean = getCollectBean();
		if (collectBean != null) {
			collectIv.setVisibility(View.VISIBLE);
			collectIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (NetworkUtils.isNetworkAvailable(BaseTerminalActivity.this)) {
						CollectUtils.onCollect(BaseTerminalActivity.this,
								collectBean, collectIv,
								new CollectUtils.OperatorListener() {
									@Override
									public void onSuccess(String response) {
										// Reports RESULT_OK to the calling screen so it knows the
										// collect state changed.
										setResult(RESULT_OK, getIntent());
										CollectUtils.checkCollectBg(
												BaseTerminalActivity.this, collectIv, collectBean);
									}

									@Override
									public void onFailure(int statusCode,
											String msg) {
										CollectUtils.checkCollectBg(
												BaseTerminalActivity.this, collectIv, collectBean);
									}
								});
					} else {
						// When there is no network, nothing is sent and a failure toast is shown.
						ToastUtils.show(BaseTerminalActivity.this,
								R.drawable.app_toast_failure, getResources()
										.getString(R.string.app_later));
					}
				}
			});
		}
	}

	/**
	 * 获取收藏实体类，返回 null 时不展示收藏图标
	 * 
	 * @return
	 */
	private CollectUtils.Collectable getCollectBean() {
		return null;
	}

	protected boolean showShare() {
		return false;
	}

	protected boolean showBottom() {
		return false;
	}

	/**
	 * 是否从页面获取标题
	 * 
	 * @return
	 */
	private boolean showTitleByWebPage() {
		return false;
	}

	/**
	 * Swaps the back and forward icons between enabled and disabled images to match the web view's
	 * history.
	 */
	private void checkHistory() {
		if (mWebView.canGoBack()) {
			mBackIv.setImageResource(R.drawable.app_full_screen_pre);
		} else {
			mBackIv.setImageResource(R.drawable.app_full_screen_pre_no);
		}

		if (mWebView.canGoForward()) {
			mForwardIv.setImageResource(R.drawable.app_full_screen_next);
		} else {
			mForwardIv.setImageResource(R.drawable.app_full_screen_next_no);
		}

	}

	/**
	 * A null share content gives a failure toast instead of a share.
	 */
	protected void doShare(MFSnsShareContent mShareContent) {
		if (mShareContent != null) {
			ShareUtils.share(this, mShareContent, getShareType(),sinaName);
		} else {
			ToastUtils.show(this, R.drawable.app_toast_failure, getResources()
					.getString(R.string.app_later));
		}
	}

	

	public class BaseWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page title is shown only when the subclass takes its title from the page and has
			// turned off the default centre.
			if (showTitleByWebPage() && !isShowDefaultCenter) {
				topBannerView.setCentre(null, title, null);
			}
			if (mShareContent != null) {
				mShareContent.setTitle(title);
				// Keeps the share title and link in step with the page actually showing, which may
				// differ from the first URL after navigation.
				mShareContent.setWapUrl(view.getUrl());
			}
		}
	}

	public class BaseWebViewClient extends PcgroupRealWebView.PcgroupWebClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Custom-scheme links are handled here and return true so the web view does not try to
			// load them. The preview variant passes the link itself to getMetaData.
			if (url != null && url.contains("pcbabybrowser://user-login/")) {
				JumpUtils.toLoginActivity(BaseTerminalActivity.this);
				return true;
			} else if (url != null && url.contains("pcbabybrowser://activity-share")) {
				doShare(wrapShareContent(mWebView.getMetaData()));
				return true;
			} else if(url !=null &&url.contains("pcbabybrowser://changePreView/")){
				doShare(wrapShareContent(mWebView.getMetaData(url,true)));
				return true;
			}
			// Any other URL is handed to JumpUtils.dispatchByUrl, whose result decides whether the
			// web view loads it.
			return JumpUtils.dispatchByUrl(BaseTerminalActivity.this,view, url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// History icons are updated only for http or https pages.
			if (URLUtil.isNetworkUrl(url)) {
				checkHistory();
			}
			initTopRightView();
		}

	}

	/**
	 * Merges page metadata into the existing mShareContent: only non-empty fields replace the old
	 * values, and the same object is returned. It also updates sinaName and showShare. A missing
	 * showShare gives "", which makes the flag false. With null data it returns mShareContent
	 * unchanged.
	 */
	private MFSnsShareContent wrapShareContent(JSONObject mData) {
		if (mData != null) {
			String itemTitle = mData.optString("title") ;
			String wapUrl = mData.optString("wap_url");
			String desc = mData.optString("description") ;
			String preView = mData.optString("preView") ;
			String itemPic = mData.optString("firstPic") ;
			sinaName = mData.optString("sinaName") ;
			showShare = mData.optString("showShare").equals("1");
			if (!StringUtils.isEmpty(itemTitle)) {
				mShareContent.setTitle(itemTitle);
			}
			if (!StringUtils.isEmpty(wapUrl)) {
				mShareContent.setWapUrl(wapUrl);
			}
			if (!StringUtils.isEmpty(preView)) {
				mShareContent.setContent(preView);
			}
			if (!StringUtils.isEmpty(itemPic)) {
				mShareContent.setImage(itemPic);
			}
			if (!StringUtils.isEmpty(desc)) {
				mShareContent.setDescription(desc);
			}

			int needAppInfo = mData.optInt("needAppInfo",0);
			// The page asks for app info by setting needAppInfo to 1; the default is 0.
			if (needAppInfo == 1) {
				mWebView.needAppInfo();
			}
		}

		return mShareContent;
	}
	

	/**
	 * Subclasses override this to supply their own client, usually a subclass of
	 * BaseWebViewClient.
	 */
	protected PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
		return new BaseWebViewClient();
	}

	protected boolean supportFileUpload() {
		return false;
	}

	private WebChromeClient getWebChromeClient() {
		// With file upload on, the helper's client is used instead of BaseWebChromeClient, so page
		// titles no longer update the banner or the share content.
		if (supportFileUpload()) {
			return WebChromeClientUtils.getFileChromeClient(this);
		}
		return new BaseWebChromeClient();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 4 is the login result. The page is reloaded with the new cookie and then
		// told the session id. An empty session id or a missing web view skips both steps.
		if (requestCode == 4 && RESULT_OK == resultCode){// 登录成功
			Account account = AccountUtils.getLoginAccount(this);
			if (account!=null){
				String sessionid = account.getSessionId();
				if (TextUtils.isEmpty(sessionid)){
					return;
				}
				if(mWebView!=null&&mWebView.getWebView()!=null)
				{
					initWebView();
					mWebView.loadJs("javascript:appCallback('"+sessionid+"')");
				}

			}
		}else if (supportFileUpload()) {
			// Other results go to the file-upload helper, but only when upload is enabled.
			WebChromeClientUtils.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	/**
	 * 监听后退按钮是否被点击
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event, both down and up, is consumed here. The action runs once, on the first
		// down that is not a repeat.
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				if(mLink) {
					JumpUtils.enterHome(BaseTerminalActivity.this);
				} else {
					onBackPressed();
				}
			}
			return true;
		}
		// 执行父类方法
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back either goes to the home screen or closes this screen with a slide-out animation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mLink) {
				JumpUtils.enterHome(this);
			} else {
				finish();
				this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Receives share results and passes them to the page's appShareCallback as a JSON object.
	 */
	public class ShareReceiver extends BroadcastReceiver {
		public final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

		@Override
		public void onReceive(Context context, Intent intent) {
			// The default 4 falls to the default branch, which leaves result empty, so
			// appShareCallback is called with no argument. Types 0 to 2 each send succeed "1" with
			// their own type name.
			int shareType = intent.getIntExtra("shareType", 4);
			String result = "";
			if (ACTION_AUDIO_SHARE.equals(intent.getAction())) {
				switch (shareType) {
				case 0:
					result = "{\"succeed\":\"1\",\"type\":\"qq\"}";
					break;
				case 1:
					result = "{\"succeed\":\"1\",\"type\":\"weixin\"}";
					break;
				case 2:
					result = "{\"succeed\":\"1\",\"type\":\"sina\"}";
					break;
				default:
					break;
				}
				mWebView.loadJs("javascript:appShareCallback(" + result + ")");
			}
		}
	}

}

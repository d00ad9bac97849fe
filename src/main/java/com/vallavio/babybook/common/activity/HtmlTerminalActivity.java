package com.vallavio.babybook.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.pcgroup.common.android.utils.DisplayUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlTerminalActivity extends BaseActivity {
	/**
	 * Banner title; also the share title when the page gives none.
	 */
	private String title;
	/**
	 * Page that is loaded; also the share link when the page gives no wap_url.
	 */
	private String url;
	/**
	 * Mofang onResume and onPause are only called when this is non-empty.
	 */
	private String mofanPageTitle;
	private PcgroupWebView webView;
	
	private HtmlShareInterface shareInterface;
	private String shareTitle;//分享标题
	private String shareFirstPic;//分享头图
	private String sharePreView;
	private String shareWapUrl;//分享链接
	private String shareSinaName;//分享微博带的内容
	/**
	 * 1 shows the share button and 0 clears the banner's right side. It starts from the intent and
	 * can be replaced by the page's "showShare" value.
	 */
	private int showShare = 1;//显示分享
	
	/**
	 * Value of key_count_type that records an Env.COUNTER_EVENT_TERMINAL count for the URL.
	 */
	public static final int COUNT_FOR_EVENT = 0;
	
	
	ExecutorService pool = Executors.newFixedThreadPool(5);
	
	/**
	 * -1 means no count is recorded.
	 */
	private int countType = -1;

	@Override
	protected boolean isHomePage() {
		return false;
	}
	
	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if(topBannerView != null) {
			topBannerView.setCentre(null, title, null);
			topBannerView.setLeft(null, null, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Guarded the same way as onPause, so the two Mofang calls stay paired.
		if(!TextUtils.isEmpty(mofanPageTitle)) {
			Mofang.onResume(this, mofanPageTitle);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(!TextUtils.isEmpty(mofanPageTitle)) {
			Mofang.onPause(this);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Extras are read before super.onCreate, so title is already set if the base class builds
		// the banner during that call.
		title = getIntent().getStringExtra("key_title");
		url = getIntent().getStringExtra("key_url");
		mofanPageTitle = getIntent().getStringExtra("key_mofang_router");
		countType = getIntent().getIntExtra("key_count_type", -1);
		// A missing key_boolean defaults to true, which gives 1.
		showShare = getIntent().getBooleanExtra("key_boolean", true) ? 1 : 0;
		
		LogUtils.d("title=" + title + " url=" + url + " mofanPageTitle=" + mofanPageTitle + " countType=" + countType);
		
		super.onCreate(savedInstanceState);
		
		webView = new PcgroupWebView(this);
		
		// Only a right swipe acts, and it behaves like the back button.
		webView.setOnGestureListener(GestureListenerHelper.getGestureListener(this, new GestureListenerHelper.GestureOrientationListener() {
			@Override
			public void onUp() {
				
			}
			
			@Override
			public void onRight() {
				onBackPressed();
			}
			
			@Override
			public void onLeft() {
				
			}
			
			@Override
			public void onDown() {
			}
		}));
		
		((ViewGroup) findViewById(R.id.contentLL)).addView(webView);
		webView.setPcgroupWebClient(webClient);
		
		WebSettings ws = webView.getWebView().getSettings();
		ws.setJavaScriptEnabled(true);
		
		// loadWebView does nothing for a null or empty URL.
		loadWebView(url);
		
		if(countType != -1) {
			switch (countType) {
				case COUNT_FOR_EVENT:
					CountUtils.count(this, Env.COUNTER_EVENT_TERMINAL, url);
					break;
	
				default:
					break;
			}
		}
		
		// Each successful load hands the page content to parseHtml, which rebuilds the share
		// button from it.
		webView.getWebView().setOnWebViewLoadListener(new PcgroupRealWebView.OnWebViewLoadListener() {
			@Override
			public void onLoadSuccess(String content) {
				parseHtml(content);
			}
		});
	}
	
	private void loadWebView(String url) {
		if(webView != null && !TextUtils.isEmpty(url)) {
			webView.loadcomplexUrl(url);
		}
	}
	
	/**
	 * Hides the progress bar, then picks one of three cases. A non-empty shareWapUrl with
	 * showShare 1 builds the button. showShare 0 clears the right layout. Any other case, such as
	 * an empty wap_url with showShare 1, leaves the banner as it is.
	 */
	private void setTopBanner() {
		webView.setProgressBarVisible(false);
		if(topBannerView != null) {
			LogUtils.d("显示分享："+showShare+" shareWapUrl:"+shareWapUrl);
			if( ! TextUtils.isEmpty(shareWapUrl) && 1==showShare){
				ViewGroup rightLayout = topBannerView.getRightLayout();
				rightLayout.setVisibility(View.VISIBLE);
				rightLayout.setPadding(0, 0, 0, 0);
				// Clears first so that repeated parses from page loads and changePreView links do
				// not stack several buttons.
				rightLayout.removeAllViews();
				ImageView shareIv = new ImageView(getApplicationContext());
				shareIv.setImageResource(R.drawable.terminal_share);
				
				LinearLayout layout = new LinearLayout(getApplicationContext());
				layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT));
				layout.setOrientation(LinearLayout.HORIZONTAL);
			
				// The button is 50dp wide and fills the banner height.
				LinearLayout.LayoutParams lp =new LinearLayout.LayoutParams(DisplayUtils.convertDIP2PX(this, 50), ViewGroup.LayoutParams.FILL_PARENT);
				shareIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				shareIv.setBackgroundResource(R.drawable.app_top_banner_btn_selector);
				layout.addView(shareIv,lp);
				
				rightLayout.addView(layout);
				
				shareIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Share data is read at click time, so it reflects the latest parse.
						shareInterface = getShareInterface();
						LogUtils.d("webtrace", "getShareInterface:title :"+shareInterface.getShareTitle()+" shareFirstPic :"+shareInterface.getShareImgUrl()+" shareWapUrl :"+shareInterface.getShareWapUrl()+" sharePreView :"+shareInterface.getPreView()+" shareSinaName :"+shareInterface.getSinaName()+" showShare :"+showShare);
						if(shareInterface!=null){
						    ShareUtils.share(HtmlTerminalActivity.this, getShareInterface(), 8);
						}else{
						    ToastUtils.show(HtmlTerminalActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
						}
					}
				});
			}else if(showShare==0){
				ViewGroup rightLayout = topBannerView.getRightLayout();
				rightLayout.removeAllViews();
			}
		}
	}
	
	private PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    LogUtils.d("-------------------------shouldOverrideUrlLoading-------------------");
			// Matches the prefix anywhere in the URL. Returning true keeps the WebView from
			// loading the custom scheme.
			if(url != null && url.contains("pcbabybrowser://activity-share")) {//如果拦截到的url包含分享的关键字，则进行分享操作
			    shareInterface = getShareInterface();
                
                LogUtils.d("getShareInterface:title :"+shareInterface.getShareTitle()+" shareFirstPic :"+shareInterface.getShareImgUrl()+" shareWapUrl :"+shareInterface.getShareWapUrl()+" sharePreView :"+shareInterface.getPreView()+" shareSinaName :"+shareInterface.getSinaName()+" showShare :"+showShare);
				if(shareInterface!=null){
				    
				    ShareUtils.share(HtmlTerminalActivity.this, getShareInterface(), 8);
				}else{
				    ToastUtils.show(HtmlTerminalActivity.this, R.drawable.app_toast_failure, getResources().getString(R.string.app_later));
				}
				return true;
			}else if(url != null && url.contains("pcbabybrowser://changePreView/")) {//如果拦截到的url包含changePreView的关键字，则从中重新解析分享信息

				// The rest of the URL must itself hold the start and end markers around encoded
				// JSON. Otherwise parseHtml resets the share fields to the page defaults.
				String html = url.replace("pcbabybrowser://changePreView/", "");
				
				parseHtml(html);
				
				return true;
			} else if(url != null && url.contains("pcbabybrowser://encyclopedia/")) {//跳转资讯终端
			    
			    String id = url.replace("pcbabybrowser://encyclopedia/", "");
			    TerminalJumpUtils.jumpToTerminal(HtmlTerminalActivity.this, "9", "", id, "", "", 0);
			    
			    LogUtils.d("资讯文章的url:"+Interface.INFO_ARTICLE + id + "?size=18&picRule=2&pageNo=1");
			    return true;
			} else if(url != null && url.contains("pcbabybrowser://cookBook/")) {//跳转食谱
			    
			    String id = url.replace("pcbabybrowser://cookBook/?", "");
			    String[] arr = id.split("&");
			    id = arr[0].replace("id=", "");
			    
			    JumpUtils.toFoodsTerminalActivity(HtmlTerminalActivity.this, id, id, 0);
			    return true;
			} else if(url != null && url.contains("pcbabybrowser://question/")) {//跳转问答终端
	            
			    String row = url.replace("pcbabybrowser://question/", "");
			    int index = row.lastIndexOf("&");
			    String id = row.substring(index + 1).replace("?", "").replace("questionId=", "");
			    JumpUtils.toQATerminalActivity(HtmlTerminalActivity.this, id);
			        
			    return true;
			} else {
				
				// Any other URL is delegated, and its boolean result decides whether the WebView
				// loads it.
				return JumpUtils.dispatchByUrl(HtmlTerminalActivity.this, webView.getWebView(), url);
			}
			
		}
	};
	
	/**
	 * Created once and cached in shareInterface. Its getters read the fields on every call instead
	 * of copying them.
	 */
	private HtmlShareInterface getShareInterface() {
		if(shareInterface == null) {
			shareInterface = new HtmlShareInterface() {
				
				@Override
				public String getSinaName() {
					return TextUtils.isEmpty(shareSinaName)?"":shareSinaName;
				}
				
				@Override
				public String getPreView() {
					return TextUtils.isEmpty(sharePreView)?"":sharePreView;
				}

				@Override
				public String getDescription() {
					return getPreView();
				}
				
				@Override
				public String getTitle() {
					// Falls back to the banner title when the page gave no title.
					return TextUtils.isEmpty(shareTitle)?title:shareTitle;
				}
				
				@Override
				public String getShareTitle() {
				    return TextUtils.isEmpty(shareTitle)?title:shareTitle;
				}
				
				@Override
				public String getShareImgUrl() {
					return shareFirstPic;
				}
				
				@Override
				public String getSharePcUrl() {
					// The PC and WAP links return the same value.
					return TextUtils.isEmpty(shareWapUrl)?url:shareWapUrl;
				}
				
				@Override
				public String getShareWapUrl() {
					return TextUtils.isEmpty(shareWapUrl)?url:shareWapUrl;
				}
			};
		}
		return shareInterface;
	}
	
	private void parseHtml(String html) {
		Log.d("webtrace", "HtmlTerminalActivity->startIndex: "+html.indexOf("/*@_HTML_META_START_")+" endIndex:"+html.indexOf("_HTML_META_END_@*/"));
		if( ! TextUtils.isEmpty(html) && html.indexOf("/*@_HTML_META_START_") >= 0 && html.indexOf("_HTML_META_END_@*/") > 0) {//解析页面中嵌入的分享信息
			try {
				// The +20 skips the 20-character start marker.
				html = html.substring(html.indexOf("/*@_HTML_META_START_") + 20, html.indexOf("_HTML_META_END_@*/"));
				
				// Malformed percent escapes throw IllegalArgumentException, which is caught below.
				// In that case the share fields keep their earlier values.
				html = URLDecoder.decode(html.trim(), "utf-8");
				
				if(JsonTypeUtils.isJsonObject(html)) {
					JSONObject json = new JSONObject(html);
					shareTitle = json.optString("title");
					shareFirstPic = json.optString("firstPic");
					sharePreView = json.optString("preView");
					shareWapUrl = json.optString("wap_url");
					shareSinaName = json.optString("sinaName");
					showShare = json.optInt("showShare",1);
				} else {
					shareFirstPic = null;
					sharePreView = null;
					shareWapUrl = url;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} else {
			shareFirstPic = null;
			sharePreView = null;
			shareWapUrl = url;
		}
		// Runs after every parse, including one that ended in a caught exception.
		setTopBanner();
	}
}

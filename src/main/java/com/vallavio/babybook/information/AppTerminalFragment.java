/*
 * Shows one content page (an article, pedia entry, video or post, chosen by an integer terminal
 * type) in a paged pull WebView, with a bottom bar for comments or replies and a popup page
 * picker. onCreate takes the id and type from the host AppTerminalActivity's terminal, or from
 * push-intent extras; onViewCreated builds the page URL with getUrl, starts the WebView and may
 * fetch the comment count. The WebView reports paging through the PullOnPageListener callbacks:
 * onPageMsg fills the page list, comment URL, share fields and video data, and onPageSuccess and
 * onSelectSuccess keep the page label in step. The web client sends custom-scheme and http links
 * to other screens. After a pedia page loads, it may fetch JD ad items and hand them to the page's
 * loadData script function as JSON.
 */
package com.vallavio.babybook.information;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pcgroup.android.framework.http.client.CacheParams;
import cn.com.pcgroup.common.android.utils.DisplayUtils;
import cn.com.pcgroup.common.android.utils.StringUtils;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.CommonColumnAdBean;
import com.vallavio.babybook.common.model.Information;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GetViewParamsUtils;
import com.vallavio.babybook.common.utils.JSUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pullwebview.PullOnPageListener;
import com.vallavio.babybook.common.widget.pullwebview.PullWebView;
import com.vallavio.babybook.jdad.JDAdUtils;
import com.vallavio.babybook.jdad.JDParamsHelper;
import com.vallavio.babybook.jdad.model.JDRspBean;
import com.sina.weibo.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppTerminalFragment extends BaseFragment implements PullOnPageListener {

	/**
	 * Comment-count and share URL. It comes from the terminal, or onPageMsg fills it from the page
	 * JSON while it is still empty: "url" for types 1 and 6, "cmtUrl" for 5, "webUrl" for the
	 * rest.
	 */
	private String pcUrl;
	/**
	 * Content or topic id. For a terminal id like "123_45" only "123" is kept. onPageMsg replaces
	 * it with a non-empty "id" from the page JSON.
	 */
	private String id;
	private String title;
	private String imageUrl;
	private String wapUrl;
	protected String sinaName;
	/**
	 * Starts at 1. onPageMsg overwrites it with optInt, which gives 0 when the key is absent.
	 */
	protected int showShare = 1;
	/**
	 * Used as the share id instead of id when the page is a pedia entry (type 5).
	 */
	private String entryId;
	/**
	 * Second part of an underscore-split terminal id, later copied into the Video bean.
	 */
	private String videoId;
	/**
	 * 1 is article, 5 pedia, 6 video. Every other value takes the post path; 2 and 3 open one
	 * reply screen, 4 another.
	 */
	private int terminalType;
	private TerminalInterface terminal;
	/**
	 * Rebuilt on every onPageMsg with JSON and null before that; the baby-video link passes it as
	 * is.
	 */
	private Video video;
	/**
	 * 页数
	 */
	private int pageCount = 1;

	/**
	 * 当前页
	 */
	private int currentPageNo = 1;

	/**
	 * 主布局
	 */
	private LinearLayout mainLl;
	/**
	 * Null until the comment-count request succeeds and parses. Its id goes to the comments
	 * screen.
	 */
	private InfoComment infoComment;
	private InfoArticlePagesAdapter pagesAdapter;

	private PopupWindow pageWindow;
	private ViewGroup bottom;
	private ImageView leftBottomImg;
	private TextView commentTv, pageTv;
	private PullWebView pullWebView;
	private RelativeLayout pageWindowLayout;
	private ListView pagesListView;
	private View commentLayout;
	/**
	 * False while a comment-count request may be pending. Success, failure, or skipping the
	 * request sets it true, and toComment refuses to jump while it is false.
	 */
	private boolean cmtSwitch;
	/**
	 * onActivityResult only reacts to results carrying this code together with RESULT_OK.
	 */
	private static final int REQUEST_CODE = 100;
	/**
	 * Non-null with showJDAd equal to 1 enables the ad request after a pedia page finishes
	 * loading.
	 */
	private CommonColumnAdBean commonColumnAdBean;
	/**
	 * Pedia column id from the intent. It picks the cached ad config and is passed into the ad
	 * request parameters.
	 */
	private String adCategoryId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Id and type must be resolved here, before initView, because getUrl and initBottomLeft
		// depend on them.
		super.onCreate(savedInstanceState);

		// The cast requires the host to be an AppTerminalActivity; any other activity throws
		// ClassCastException.
		terminal = ((AppTerminalActivity) getActivity()).terminal;
		if (null != terminal) {
			String tempId = terminal.getTerminalId();
			// String.split drops trailing empty parts. So "123_" yields one element and id keeps
			// the whole "123_", while "123_45" gives id "123" and videoId "45".
			if (tempId.contains("_")) {
				String[] strings = tempId.split("_");
				if (strings.length > 1) {
					this.id = strings[0];
					this.videoId = strings[1];
				} else {
					this.id = terminal.getTerminalId();
				}
			} else {
				this.id = terminal.getTerminalId();
			}
			LogUtils.d("终端页id:" + id);
			terminalType = terminal.getTerminalType();
			pcUrl = terminal.getTerminalPcUrl();
			title = terminal.getTerminalTitle();
			LogUtils.d("--AppTerminalFragment--终端类型：" + terminalType + "评论url：" + pcUrl + "title：" + title);

		} else {
			// 推送过来的终端页，参数是类型和id
			Intent intent = getActivity().getIntent();
			// Push path: without a "key_position" extra the type defaults to 1, the article page.
			id = intent.getStringExtra("key_id");
			terminalType = intent.getIntExtra("key_position", 1);
			LogUtils.d("--AppTerminalFragment--推送过来的终端页，终端类型：" + terminalType + "id:"
					+ id);
		}

		// Only pedia pages read the ad config. parseBean looks up cached ad data under the given
		// key prefix plus the category id; a null result leaves the ad off.
		if (5 == terminalType) {
			adCategoryId = getActivity().getIntent().getStringExtra("key_category_id");
			if (!TextUtils.isEmpty(adCategoryId)) {
				commonColumnAdBean = CommonColumnAdBean.parseBean(getActivity(), "pckids.app.qzbd.baikeAd.", adCategoryId);
				if (null != commonColumnAdBean) {
					LogUtils.d("百科终端页收到的栏目adCategoryId->"
							+ adCategoryId + "是否要显示京东广告:" + commonColumnAdBean.getShowJDAd());
				} else {
					LogUtils.d("AppTerminalFragment->ad接口缓存文件解析失败.");
				}
			} else {
				LogUtils.d("百科栏目adCategoryId为空,不显示京东广告");
			}
		}

		// Test flag: replaces any config with one that enables the ad. The request still only
		// happens for type 5, as onPageFinished checks.
		if (Env.isTestJDAd) {
			commonColumnAdBean = new CommonColumnAdBean();
			commonColumnAdBean.setShowJDAd(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.info_article_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView must run first, since initListener reads the pullWebView it assigns.
		initView(view);

		initListener();
	}

	private void initView(View view) {

		// A null view leaves every view field null; the later null checks on pageTv and
		// pullWebView cover this.
		if (null == view) {
			return;
		}

		mainLl = (LinearLayout) view.findViewById(R.id.info_article_ll);
		commentLayout = view.findViewById(R.id.terminal_comment_layout);
		commentLayout.setOnClickListener(onClickListener);
		view.findViewById(R.id.terminal_page_layout).setOnClickListener(
				onClickListener);
		commentTv = (TextView) view.findViewById(R.id.terminal_comment_text);
		pageTv = (TextView) view.findViewById(R.id.terminal_page_text);
		bottom = (ViewGroup) view
				.findViewById(R.id.terminal_bottom_layout_layout);
		pullWebView = (PullWebView) view
				.findViewById(R.id.info_article_pullwebview);
		leftBottomImg = (ImageView) view
				.findViewById(R.id.terminal_comment_btn);

		LogUtils.d("文章/百科/帖子/视频终端页url "
				+ "：" + getUrl());
		
		// Only type 1 renders through the local template. onPageMsg downloads a newer template
		// when the page reports a higher androidResVer.
		if(terminalType == 1){
			pullWebView.getWebView().setIsUseLocalTemplet(true);
		}else{
			pullWebView.getWebView().setIsUseLocalTemplet(false);
		}

		//初始化WebView
		pullWebView.initPageWebView(webClient, this, getOnGestureListener(), getUrl());

		// Inflated with no parent, so the root's layout params are ignored; the PopupWindow
		// constructor below sets its size instead.
		View pageWindowView = getActivity().getLayoutInflater().inflate(
				R.layout.app_terminal_page_window_layout, null);
		pageWindowLayout = (RelativeLayout) pageWindowView
				.findViewById(R.id.app_terminal_page_window_ll);
		pageWindowLayout.setOnClickListener(onClickListener);
		pagesListView = (ListView) pageWindowView
				.findViewById(R.id.app_terminal_page_window_lv);
		pagesListView.setOnItemClickListener(onItemClickListener);

		// 文章分页弹出框
		// 弹出框的宽度
		int pageWindowW = ViewGroup.LayoutParams.MATCH_PARENT;
		// The popup fills the screen above the bottom bar. For example, screen 1920 px minus a 120
		// px bar gives 1800; with a smart bar, 48 dp (144 px at density 3) more is removed, giving
		// 1656.
		int bottomH = GetViewParamsUtils.getViewWidthOrHeight(bottom, false);

		int pageWindowH = Env.screenHeight - bottomH;
		if (Env.hasSmartBar()) {
			pageWindowH -= DisplayUtils.convertDIP2PX(getActivity(), 48);
		}

		pageWindow = new PopupWindow(pageWindowView, pageWindowW, pageWindowH);
		// 设置让popupwindow外部可点击
		pageWindow.setOutsideTouchable(true);
		pageWindow.setFocusable(true);
		pageWindow.setAnimationStyle(R.style.terminal_bottom_popwindow);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// A background drawable lets outside touches dismiss the popup on older platform versions.
		// A transparent one keeps the look unchanged.
		pageWindow.setBackgroundDrawable(dw);
		// 更改指定view的状态（可以通过它更新popupWindow）
		pageWindow.update();

		// 初始化'回帖' '评论'显示
		initBottomLeft();

		// The count is fetched now only for types 1, 5 and 6 with a known pcUrl. Otherwise
		// cmtSwitch opens at once so taps are not blocked, and onPageMsg may still fetch the count
		// once the page JSON supplies a URL.
		if (!TextUtils.isEmpty(pcUrl)
				&& (1 == terminalType || 5 == terminalType || 6 == terminalType)) {
			loadCommentNum(pcUrl);
		} else {
			cmtSwitch = true;
		}

	}
	
	/**
	 * After a reload from the error page succeeds, this fetches the comment count again, since the
	 * first attempt may have been skipped or may have failed.
	 */
	private void initListener() {
		if (this.pullWebView != null) {
			final PcgroupRealWebView webView = this.pullWebView.getWebView();
			if (webView != null) {
				webView.setOnWebViewLoadListener(new PcgroupRealWebView.OnWebViewLoadListener() {
					
					@Override
					public void onReloadSuccess() {
						LogUtils.d("AppTerminalFragment->404页面点击重新加载了成功了");
						// isShowWebSuccess guards against fetching the count while the page is
						// still in its error state.
						if (webView.isShowWebSuccess() && !TextUtils.isEmpty(pcUrl)) {
							if (1 == terminalType || 5 == terminalType || 6 == terminalType) {
								loadCommentNum(pcUrl);
							}
						}
					}
				});
			}
		}
	}

	/**
	 * 得到终端页地址
	 */
	protected String getUrl() {

		// Every branch returns a base URL that ends in an open "pageNo=" parameter. For example,
		// type 6 with id "123" gives INFO_ARTICLE + "123?size=18&picRule=2&pageNo=".
		LogUtils.d("终端页type:" + terminalType);
		// The article URL also carries the app version code and the local template version.
		if (terminalType == 1) {
			// 文章终端页
			return Interface.INFO_ARTICLE + id
					+ "?platform=android&v=" + Env.versionCode + "&resVer="
					+ JSUtils.getVerstion(BabyBookApplication.mContext)
					+ "&size=18&picRule=2&pageNo=";
		} else if (terminalType == 6) {
			// 视频终端页
			return Interface.INFO_ARTICLE + id
					+ "?size=18&picRule=2&pageNo=";
		} else if (terminalType == 5) {
			// 百科终端页
			if (terminal == null) {
				// 推送过来的
				if (!TextUtils.isEmpty(id)) {
					// A push with an id builds the pedia address from PEDIA_TERMINAL; without an
					// id, the "key_url" intent extra is used instead.
					return Interface.PEDIA_TERMINAL + id
							+ ".html?pageNo=";
				} else {
					// 用intent传递过来的url
					String intendUrl = getActivity().getIntent().getStringExtra("key_url");
					return intendUrl + "?pageNo=";
				}

			} else {
				// When opened from a terminal, the pedia page uses that terminal's wap URL
				// directly.
				return terminal.getTerminalWapUrl() + "?pageNo=";
			}
		} else {
			// 帖子终端页
			return  Interface.TERMINAL_TOPIC + id + "?v="
					+ Env.versionCode
					+ "&desc=true&newQuote=true&pageSize=19&picRule=2&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=";
		}
	}

	/**
	 * 初始化'回帖' 或者 '评论' 总数
	 */
	private void initBottomLeft() {
		// Runs only when opened from a terminal, not from a push. Types 1, 5 and 6 get the comment
		// icon with "-" until the count arrives; the rest get the reply style labelled "回帖".
		if (terminal != null && pageTv != null && leftBottomImg != null) {
			switch (terminalType) {
			case 1:
			case 5:
			case 6:
				commentLayout
						.setBackgroundResource(R.color.full_transparent);
				leftBottomImg
						.setImageResource(R.drawable.info_terminal_comment);
				commentTv.setText("-");
				commentTv.setTextColor(getResources().getColor(
						R.color.tv_primary_color));
				break;
			default:
				commentLayout
						.setBackgroundResource(R.drawable.terminal_bottom_write_comment_bg);
				leftBottomImg
						.setImageResource(R.drawable.post_terminal_comment);
				commentTv.setText("回帖");
				commentTv.setTextColor(getResources().getColor(
						R.color.tv_secondary_color));
				break;
			}
		}
	}

	/**
	 * 加载'回帖' 或者 '评论' 总数
	 */
	private void loadCommentNum(String pcUrl) {

		if (!TextUtils.isEmpty(pcUrl)) {

			LogUtils.d("AppTerminalFragment->加载评论url:"
					+ Interface.INFO_COMMENT_NUM + pcUrl);
			CacheParams cacheParams = new CacheParams(
					1, true);
			AsyncDownloadUtils
					.getJson(getActivity(), Interface.INFO_COMMENT_NUM
							+ Uri.encode(pcUrl, ":/"), cacheParams, jsonHandler);
		}
	}

	/**
	 * Success opens cmtSwitch and shows "抢沙发" for a null parse or a total of 0, and otherwise the
	 * total. Failure only opens the switch, so the label stays "-".
	 */
	private AsyncDownloadUtils.JsonHttpHandler jsonHandler = new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject json) {
			LogUtils.i(AppTerminalFragment.this, "加载评论成功", json.toString());
			cmtSwitch = true;
			infoComment = InfoComment.parse(json);
			if (commentTv != null) {
				if (null == infoComment) {
					LogUtils.d("评论数量为空");
					commentTv.setText("抢沙发");
				} else {
					LogUtils.d("评论数量很多哦！" + infoComment.getTotal());
					commentTv.setText(infoComment.getTotal() == 0 ? "抢沙发"
							: infoComment.getTotal() + "");
				}
			}
		}

		@Override
		public void onFailure(Context context, Throwable error, String content) {
			cmtSwitch = true;
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			// Both the switch and the equals check below run for every click. The page button
			// shows the popup only when there is more than one page, and a tap on the popup's
			// backdrop dismisses it.
			switch (v.getId()) {
			case R.id.terminal_comment_layout:
				LogUtils.d("------------打开评论页-----------");
				toCommentOrReply();
				break;
			case R.id.terminal_page_layout:
				if (bottom != null && 1 != pageCount) {
					LogUtils.d("------------打开右侧分页layout-----------");
					pageWindow.showAsDropDown(bottom);
				}
				break;
			}

			if (v.equals(pageWindowLayout)) {
				if (pageWindow != null && pageWindow.isShowing()) {
					pageWindow.dismiss();
				}
			}
		}
	};

	private PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
		};

		// Branches are tried in order and the first match wins; returning true stops the WebView
		// from loading the URL itself. The ".apk" test sits before the general http test, so such
		// links go to the system viewer rather than the in-app browser. A reply link with no
		// parsed bundle or no terminal skips the whole chain and falls to dispatchByUrl.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			LogUtils.d("终端页shouldOverrideUrlLoading-->" + url);
			if (!TextUtils.isEmpty(url)) {
				if (url.contains("pcaction://reply")) {
					// 从js跳转的布码
					Bundle bundle = ParseUrlUtils.getUrlParamsBundle(url);
					if ((bundle != null) && terminal != null) {
						toReplyPost(bundle.getString("pid"), id);
						return true;
					}
				} else if (url.startsWith("http://baike.vendor.example/app/zsd/")) {
					Pedia pedia=new Pedia();
					pedia.setUrl(url);
					JumpUtils.toAppTerminalActivity(getActivity(),pedia);
					getActivity().finish();
					return true;
				}
				else if (url.contains("pcbabybrowser://information-article/")) {
					String id = url.substring(0, url.length()).replace("pcbabybrowser://information-article/", "");
					if(!TextUtils.isEmpty(id)){
						Information data = new Information();
						data.setId(id);
						JumpUtils.toAppTerminalActivity(getActivity(),data);
						getActivity().finish();
						return true;
					}
				}else if(url.contains("topic:")){//图册跳转
					// Every "topic:" occurrence is removed, and the rest is passed to the image
					// gallery screen.
					JumpUtils.toPediaImgsActivity(getActivity(),url.replace("topic:", ""));
					return true;
				}
				else if (url.contains("pcbabybrowser://baby-video/")) {
						// The link's own text is not read; the Video built by onPageMsg is passed.
						JumpUtils.toVideoActivity(getActivity(),video);
						return true;
				}else if((url.startsWith("http://")||url.startsWith("https://")) && url.endsWith(".apk")){
					Uri uri = Uri.parse(url);       
					Intent it = new Intent(Intent.ACTION_VIEW,uri);
					getActivity().startActivity(it); 
					return true;
				}else if(url.startsWith("http://") || url.startsWith("https://")){
					JumpUtils.toAdFullActivity(getActivity(), url);
					return true;
				}else if(url.contains("pcbabybrowser://activity-share")){
					// Shares through perfectTerminal, which stays null until onPageMsg has run
					// with page JSON.
					ShareUtils.share(getActivity(),getPerfectTerminal(), null, null, sinaName, 5);
					return true; 
				}else if(url.contains("pcbabybrowser://jd_ad_shopping/url=")){
					// The remainder is the link processJDData built, toUri + "&@=" + the click
					// URL, opened with the false flag.
					String urlNew = url.replace("pcbabybrowser://jd_ad_shopping/url=", "");
					JumpUtils.toAdFullActivity(getActivity(), urlNew, false);
					return true;
				}
			}
			return JumpUtils.dispatchByUrl(getActivity(), view, url);
		};
		
		// Read state and history are recorded for types 1 and 2 only. The ad check runs on every
		// finished load that meets the conditions, so each such load issues a new request.
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if((1 == terminalType
					|| 2 == terminalType) 
					&& getActivity() != null){
				((AppTerminalActivity)getActivity()).setIsRead(true);
				ReadHistoryUtils.onRead(terminal);
			}
			
			//判断请求京东广告
			if (null != commonColumnAdBean && 1 == commonColumnAdBean.getShowJDAd() 
					&& 5 == terminalType
					&& pullWebView.getWebView().isShowWebSuccess()){ //webview是否加载成功
				processJDData();
			}
			
		};
	};

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions start at 0 and pages at 1, so tapping position 2 selects page 3.
			if ((pullWebView != null)) {
				pageWindow.dismiss();
				pullWebView.onSelectPage(position + 1);
			}
		}
	};

	/**
	 * A left swipe opens comments or a reply, and a right swipe logs a gesture event and acts as
	 * Back; up and down do nothing.
	 */
	private GestureDetector.OnGestureListener getOnGestureListener() {
		return GestureListenerHelper.getGestureListener(getActivity(),
				new GestureListenerHelper.GestureOrientationListener() {

					@Override
					public void onUp() {
					}

					@Override
					public void onDown() {

					}

					@Override
					public void onLeft() {
						// 向左滑动，评论或回帖
						toCommentOrReply();
					}

					@Override
					public void onRight() {
						// 向右滑动
						Mofang.onEvent(getActivity(), "gesture",
								"返回上一页的手势");
						getActivity().onBackPressed();

					}

				});
	}

	/**
	 * 评论或者回复
	 */
	private void toCommentOrReply() {

		// Types 1, 5 and 6 comment on the page; every other type replies to the post with no
		// quoted content.
		switch (terminalType) {
		case 1:
		case 5:
		case 6:
			// 文章终端页、百科、视频评论
			toComment();
			break;
		default:
			// 帖子回帖
			toReplyPost(null, id);
			break;
		}
	}

	/**
	 * 评论对象为当前终端
	 */
	private void toComment() {
		// Needs both pcUrl and id. pageType is 2 for articles and videos and 1 for pedia. The jump
		// waits for cmtSwitch, and a missing infoComment sends a null comment id.
		if (TextUtils.isEmpty(pcUrl) || TextUtils.isEmpty(id)) {
			LogUtils.d("------评论url为空或者id为空-----------pcUrl：" + pcUrl + "\nid:" + id);
			return;
		}

		// 发表评论的跳转
		int pageType = 1;
		if (terminalType == 1 || terminalType == 6) {
			pageType = 2;
		}
		if (cmtSwitch) {// cmtSwitch表示看评论的请求是否完成,如果未完成,则点击无效
			LogUtils.d("-------评论信息加载完毕,跳到评论页----------");
			JumpUtils
					.toCommentsActivity(
							pageType,
							getActivity(),
							infoComment == null ? null : infoComment.getId(),
							id, pcUrl);
		} else {
			LogUtils.d("-------评论信息没有加载完,请稍后操作----------");
			ToastUtils
					.show(getActivity(),
							R.drawable.app_toast_failure,
							getActivity().getResources().getString(
									R.string.app_later));
		}

	}

	/**
	 * 发表帖子
	 */
	private void toReplyPost(String contentId, String topicId) {
		// Types 2 and 3 open the life-circle reply screen and 4 the private one; any other type
		// does nothing. contentId is null for a plain reply, or the "pid" from a script link to
		// quote a post.
		if (!TextUtils.isEmpty(topicId)) {
			switch (terminalType) {
			case 2:
			case 3:
				JumpUtils.toLifecircleSendPostsActivity(
						getActivity(), contentId, null, topicId,
						1,
						null);
				break;
			case 4:
				JumpUtils.toPrivateSendPostsActivity(
						getActivity(), contentId, null, topicId,
						1, null);
				break;
			}
		}
	}

	/**
	 * 请求京东广告，成功后交给页面显示
	 */
	private void processJDData() {
		// The result is used only when exactly 3 items are parsed; each kept item gets ids 1 to 3
		// in order. Null items are skipped, so the list may hold fewer than 3 entries. Failures
		// are ignored, so no ad shows.
		final String vcUri = commonColumnAdBean.getVcUri();
		final String toUri = commonColumnAdBean.getToUri();
		String[] reqParams = JDParamsHelper.getPediaTerminalJDReqParams(adCategoryId);
		JDAdUtils.processJDData(reqParams, 187, 187, 3, new JDAdUtils.JDDataHandler() {
			
			@Override
			public void onSuccessHandler(String data) {
				List<JDRspBean.Seatbid.Bid.Adm.Item> listItems = JDRspBean.parseBean(data);
				if (null != listItems && 3 == listItems.size()) {
					List<PediaJDAd> list = new ArrayList<PediaJDAd>();
					Gson gson = new Gson();
					for (int i = 0; i < listItems.size(); i++) {
						PediaJDAd adBean = new PediaJDAd();
						JDRspBean.Seatbid.Bid.Adm.Item item = listItems.get(i);
						if(null != item){
							String imgUrl = item.img;
							String adUrl = "pcbabybrowser://jd_ad_shopping/url=" + toUri  + "&@=" + item.click_url;
							if (Env.isTestJDAd) {
								adUrl = "pcbabybrowser://jd_ad_shopping/url=" + item.click_url;
							}
							int adId = i + 1;
							String extendJD = item.exposal_url;
							String extendPC = vcUri;
							String title = item.desc;
							adBean.setId(adId);
							adBean.setAdLink(adUrl);
							adBean.setImgSrc(imgUrl);
							adBean.setExtendJD(extendJD);
							adBean.setExtendPC(extendPC);
							adBean.setTitle(title);
							list.add(adBean);
						}
					}
					// 页面中已有js函数loadData,此处把广告列表转成json传给它
					String json = gson.toJson(list);
					showJDAd(json);
				}
			}

			@Override
			public void onFailureHandler() {
			}
		});
	}
	
	/**
	 * 京东广告
	 */
	private class PediaJDAd{
		/**
		 * Gson writes these fields under their own names, so renaming one changes the JSON keys
		 * loadData receives.
		 */
		private int id;
		private String adLink;
		private String imgSrc;
		private String extendJD;
		private String extendPC;
		private String title;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getAdLink() {
			return adLink;
		}
		public void setAdLink(String adLink) {
			this.adLink = adLink;
		}
		public String getImgSrc() {
			return imgSrc;
		}
		public void setImgSrc(String imgSrc) {
			this.imgSrc = imgSrc;
		}
		public String getExtendJD() {
			return extendJD;
		}
		public void setExtendJD(String extendJD) {
			this.extendJD = extendJD;
		}
		public String getExtendPC() {
			return extendPC;
		}
		public void setExtendPC(String extendPC) {
			this.extendPC = extendPC;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		@Override
		public String toString() {
			return "PediaJDAd{id=" + id + ", adLink='" + adLink + "', imgSrc='"
					+ imgSrc + "', extendJD='" + extendJD + "', extendPC='"
					+ extendPC + "', title='" + title + "'}";
		}
		
	}
	
	/**
	 * 把广告json交给页面js函数显示
	 */
	private void showJDAd(String json) {
		LogUtils.d("百科终端传递给页面js函数的json数据:"+json);
		// The JSON is placed raw as the argument, so the page evaluates it as an object literal
		// rather than a string.
		pullWebView.getWebView().loadJs("javascript:loadData("+json+")");
	}

	private void setPageTv(String str) {
		// An empty string leaves the previous label in place.
		if ((pageTv != null) && !TextUtils.isEmpty(str)) {
			pageTv.setText(str);
		}
	}

	@Override
	public void onPageMsg(JSONObject responseJon, List<String> list, int totalPage) {
		// Called with the first page's metadata. The label becomes "1/N" and the picker list is
		// rebuilt from the page titles.
		LogUtils.d("AppTerminalFragment->onPageMsg执行了.");
		pageCount = totalPage;
		setPageTv("1/" + totalPage);

		// adapter 填充页弹出框数据
		if ((list != null) && (pagesListView != null)) {
			// 填充adapter
			pagesAdapter = new InfoArticlePagesAdapter(getActivity(), list);
			pagesListView.setAdapter(pagesAdapter);
		}
		if (null != responseJon) {
			// pcUrl is filled only while empty, so a URL from the terminal always wins over the
			// page JSON.
			if (TextUtils.isEmpty(pcUrl)) {
				if (1 == terminalType || 6 == terminalType) {
					pcUrl = responseJon.optString("url");
					LogUtil.d("devlog", "资讯,视频评论的url->" + pcUrl);
					// 首次加载评论数量
					loadCommentNum(pcUrl);
				} else if (5 == terminalType) {
					pcUrl = responseJon.optString("cmtUrl");
					LogUtil.d("devlog", "百科评论的url->" + pcUrl);
					loadCommentNum(pcUrl);
				} else {
					pcUrl = responseJon.optString("webUrl");
				}
			}
			// idStr存储数据也是为了分享
			String idStr = responseJon.optString("id");
			String titleStr = responseJon.optString("title");
			String imageUrlStr = responseJon.optString("firstPic");// 图片地址
			String wapUrlStr = responseJon.optString("wap_url");
			String sinaNameStr = responseJon.optString("sinaName");
			showShare = responseJon.optInt("showShare");
			entryId = responseJon.optString("entryId");


			if (!TextUtils.isEmpty(idStr)) {
				id = idStr;
			}
			if (!TextUtils.isEmpty(titleStr)) {
				title = titleStr;
			}
			if (!TextUtils.isEmpty(imageUrlStr)) {
				imageUrl = imageUrlStr;
			}
			if (!TextUtils.isEmpty(wapUrlStr)) {
				wapUrl = wapUrlStr;
			}
			if (!TextUtils.isEmpty(sinaNameStr)) {
				sinaName = sinaNameStr;
			}

			// Videos prefer guidePic, then videoCoverImg; if both are empty, any firstPic already
			// stored stays.
			if (6 == terminalType) {
				// 视频分享，没有firstPic，用另外两个解析一下存入imageUrl
				String guidePic = responseJon.optString("guidePic");
				String videoCoverImg = responseJon.optString("videoCoverImg");

				if (!TextUtils.isEmpty(guidePic)) {
					imageUrl = guidePic;
				} else if (!TextUtils.isEmpty(videoCoverImg)) {
					imageUrl = videoCoverImg;
				}
			}

			if (1 == terminalType) {
				// 接口的模板版本比本地新就更新
				int resVersion = responseJon.optInt("androidResVer");
				// A higher template version in the page JSON triggers a download of the template
				// update config.
				if (resVersion > JSUtils.getVerstion(BabyBookApplication.mContext.getApplicationContext())) {
					JSUtils.downLoadTemplet(BabyBookApplication.mContext,"http://mrobot.vendor.example/configs/app_android_auto_update.json");
				}
			}

			// 设置分享内容
			setPerfectTerminal();
			// 设置分享
			AppTerminalActivity appTerminalActivity = (AppTerminalActivity) getActivity();
			if (appTerminalActivity != null) {
				appTerminalActivity.setRight(appTerminalActivity.topBannerView.getRightLayout());
			}
			// 设置视频广告参数
			video = new Video();
			video.setArticleId(id);
			video.setVideoId(videoId);
			video.setTitle(responseJon.optString("title"));
			video.setAdTime(responseJon.optInt("adTime"));
			video.setFirstPic(responseJon.optString("firstPic"));
			video.setGuidePic(responseJon.optString("guidePic"));
			video.setPreView(responseJon.optString("preView"));
			video.setThumbPic(responseJon.optString("thumbPic"));
			video.setUrl(responseJon.optString("url"));
			video.setVideoCoverImg(responseJon.optString("videoCoverImg"));
			video.setVideoUrl(responseJon.optString("videoUrl"));
			video.setWap_url(responseJon.optString("wap_url"));
			video.setAdImg(responseJon.optString("adImg"));
			video.setAdImgDetailUrl(responseJon.optString("adImgDetailUrl"));
			if (isVideo() && null != Env.adJSONObj) {
				video = Video.parse(video, Env.adJSONObj, videoId);
				LogUtils.d("yanshi", "视频终端广告bean："+video.toString());
			}
		}
	}

	@Override
	public void onContent(String content) {

	}

	@Override
	public void onPageSuccess(String url, int pageNo) {
		// For example, pageNo 3 of 5 highlights list position 2 and shows "3/5". A page past the
		// list's end still updates the label.
		int currentItem = pageNo - 1;
		if ((pagesAdapter != null) && (pagesAdapter.getCount() > currentItem)) {
			pagesAdapter.setCurrentPosition(currentItem).notifyDataSetChanged();
		}
		setPageTv((pageNo)+ "/" + pageCount);
		currentPageNo = pageNo;
	}

	@Override
	public void onPageFailure(String url, int pageNo) {
		// Same display update as a success, but currentPageNo keeps its old value.
		int currentItem = pageNo - 1;
		if ((pagesAdapter != null) && (pagesAdapter.getCount() > currentItem)) {
			pagesAdapter.setCurrentPosition(currentItem).notifyDataSetChanged();
		}
		setPageTv((pageNo) + "/" + pageCount);
	}

	@Override
	public void onSelectSuccess(int pageNo) {
		int currentItem = pageNo - 1;
		// The pageNo > 0 check keeps a zero page from setting position -1.
		if ((pagesAdapter != null) && (pagesAdapter.getCount() > currentItem) && (pageNo > 0)) {
			pagesAdapter.setCurrentPosition(pageNo - 1).notifyDataSetChanged();
		}
		setPageTv(pageNo + "/" + pageCount);
		currentPageNo = pageNo;

	}

	@Override
	public void onSelectFailure(int pageNo) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Acts only when the user is on the last page, reloading it and scrolling down. For
		// example, pageCount 4 and currentPageNo 4 reload page 4.
		if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
			if(currentPageNo == pageCount && pullWebView  != null){
				pullWebView.onSelectPage(pageCount);
				pullWebView.getWebView().pageDown(true);
			}
		}
		
	}

	/**
	 * 是否是视频
	 */
	public boolean isVideo() {
		// True only after onPageMsg has built a Video with a non-blank videoUrl.
		if (video != null && !StringUtils.isBlank(video.getVideoUrl())) {
			return true;
		}
		return false;
	}

	// 分享所用
	private TerminalInterface perfectTerminal;

	/**
	 * 完善终端页参数
	 */
	private void setPerfectTerminal() {
		// Created once. The anonymous getters read the fragment's fields at call time, so values
		// changed by later onPageMsg calls are returned. The read-history getters and the comment
		// count return fixed empty values.
		if (perfectTerminal == null) {
			perfectTerminal = new TerminalInterface() {
				@Override
				public String getTerminalTitle() {
					return title;
				}

				@Override
				public String getTerminalId() {
					// Pedia entries are shared and identified by entryId, everything else by id.
					return (5 == terminalType) ? entryId
							: id;
				}

				@Override
				public String getTerminalWapUrl() {
					return wapUrl;
				}

				@Override
				public String getTerminalPcUrl() {
					return pcUrl;
				}

				@Override
				public int getTerminalType() {
					return terminalType;
				}

				@Override
				public String getMofangRoute() {
					return null;
				}

				@Override
				public int getCommentCount() {
					return 0;
				}

				@Override
				public CollectUtils.CollectType getCollectType() {
					// Prefers the original terminal's collect type and falls back to the type
					// mapping.
					CollectUtils.CollectType collectType = null;
					if (null != terminal) {
						collectType = terminal.getCollectType();
					}
					if (collectType == null) {
						collectType = getCollectTypeFromTerminalType(terminalType);
					}
					return collectType;
				}

				@Override
				public String getCollectTitle() {
					return title;
				}

				@Override
				public String getCollectId() {
					return id;
				}

				@Override
				public int getReadType() {
					return 0;
				}

				@Override
				public String getReadTitle() {
					return null;
				}

				@Override
				public String getReadUrl() {
					return null;
				}

				@Override
				public String getReadId() {
					return null;
				}

				@Override
				public long getReadTime() {
					return 0;
				}

				@Override
				public String getShareTitle() {
					return title;
				}

				@Override
				public String getShareImgUrl() {
					return imageUrl;
				}

				@Override
				public String getSharePcUrl() {
					return pcUrl;
				}

				@Override
				public String getShareWapUrl() {
					return wapUrl;
				}

			};
		}
	}

	/**
	 * Null until onPageMsg first receives non-null page JSON.
	 */
	protected TerminalInterface getPerfectTerminal() {
		return perfectTerminal;
	}

	/**
	 * 根据终端类型得到对应的收藏类型
	 */
	private CollectUtils.CollectType getCollectTypeFromTerminalType(int terminalType) {
		// Types 1 and 6 map to ARTICLE, 2 to 4 to POST and 5 to WIKI; any other type gives null.
		CollectUtils.CollectType collectType = null;
		switch (terminalType) {
		case 1:
		case 6:
			collectType = CollectUtils.CollectType.ARTICLE;
			break;
		case 2:
		case 3:
		case 4:
			collectType = CollectUtils.CollectType.POST;
			break;
		case 5:
			collectType = CollectUtils.CollectType.WIKI;
			break;
		}
		return collectType;
	}

}

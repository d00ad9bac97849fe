/*
 * Shows one content page (article, encyclopedia entry, post or video) in a paged pull web view and
 * drives its bottom bar for comments and page picking. onCreate takes the id and numeric terminal
 * type from a TerminalInterface or, failing that, from the host activity's intent extras.
 * onViewCreated then builds the load URL for that type in getUrl, starts the web view and asks for
 * the comment count. The web view reports back through PullOnPageListener. onPageMsg delivers page
 * metadata that overwrites the shared fields (id, title, image, wap and comment URLs) and builds
 * the share object, while the page and select callbacks keep the "n/N" counter and page list in
 * step. cmtSwitch blocks opening the comment screen until the count request has ended.
 */
package com.vallavio.babybook.information.terminal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Information;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.model.Video;
import com.vallavio.babybook.common.readhistory.ReadHistoryUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GetViewParamsUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JSUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.OnWebViewLoadListenerImpl;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pullwebview.PullOnPageListener;
import com.vallavio.babybook.common.widget.pullwebview.PullWebView;
import com.vallavio.babybook.information.InfoArticlePagesAdapter;
import com.vallavio.babybook.information.InfoComment;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.sina.weibo.sdk.utils.LogUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 文章/百科/帖子/视频终端页
 */
public class AppTerminalFragment extends BaseFragment implements PullOnPageListener {
    /**
     * Content id. After onCreate it holds the part before "_" when the source id is compound, and
     * onPageMsg replaces it with any non-empty metadata "id".
     */
    private String id;
    /**
     * Chooses URL shape, bottom-bar style, comment flow, ads and tracking codes. Per the branch
     * comments, 1 and 7 are articles, 5 and 8 encyclopedia, 6 video and 2 to 4 posts.
     */
    private int terminalType;// 终端类型
    /**
     * URL sent with the comment-count request and to the comment screen. When it is still empty at
     * onPageMsg it is filled from the metadata key "url", "cmtUrl" or "webUrl", depending on the
     * type.
     */
    private String pcUrl;// 评论展示的url
    private String imageUrl;
    private String wapUrl;
    /**
     * Filled from the metadata "sinaName" when non-empty and passed to the share call made for the
     * in-page share link.
     */
    public String sinaName;
    private String title;
    private LinearLayout mainLl;
    private PullWebView pullWebView;
    private PopupWindow pageWindow;
    private RelativeLayout pageWindowLayout;
    private ListView pagesListView;

    private InfoArticlePagesAdapter pagesAdapter;
    private TerminalInterface terminal;

    private ImageView leftBottomImg;// 底部左侧图标（视频/评论盒子）
    private TextView commentTv;// （文章/视频:评论数；贴子:回帖）
    private TextView pageTv;// 右侧显示分页的
    private ViewGroup bottom;// 底部view，popupwindow位置依赖的view
    private View commentLayout;// 评论控件报错在这里，方便点击事件
    /**
     * Total pages, set by onPageMsg. The page popup opens only when this is not 1.
     */
    private int pageCount = 1;// 总页数
    /**
     * 1-based page last shown, updated by onPageSuccess and onSelectSuccess. onActivityResult
     * compares it with pageCount.
     */
    private int currentPageNo = 1;// 当前页码
    private InfoComment infoComment;
    private String videoId;// 视频ID
    private Video video;
    private int stage;
    /**
     * Overwritten in onPageMsg with the metadata "showShare" integer; org.json optInt yields 0
     * when the key is absent.
     */
    public int showShare = 1;// 是否需要显示分享角标

    /**
     * Metadata "entryId". The share object returns it as the terminal id for types 5 and 8 instead
     * of id.
     */
    private String entryId;// 新词条id
    /**
     * Built once by setPerfectTerminal. Its getters read this fragment's fields at call time, so
     * later metadata updates show through.
     */
    private TerminalInterface perfectTerminal;
    /**
     * Read from the intent only for types 5 and 8. Whether it is empty picks between the two
     * encyclopedia codes in addUUID.
     */
    private String adCategoryId;// 百科广告专区id
    /**
     * False until the comment-count request finishes, whether it succeeds or fails, or set true at
     * once when no count is requested. toComment only shows a "try later" toast while it is false.
     */
    private boolean cmtSwitch;// 评论开关,页面加载完后再获取评论接口

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showTermialAD maps only stages 1, 2 and 3 to an ad tag; any other stage shows no ads.
        stage = StageHelper.getStageById(Env.lemmaId);

        if (terminal != null) {// 详情页传递过来的终端页数据
            String tempId = terminal.getTerminalId();
            //videoId是视频id,id是文章id  文章id_视频id格式
            if(tempId.contains("_")) {
                String[] strings = tempId.split("_");
               if (strings.length>1){
                   id = strings[0];
                   videoId = strings[1];
               }else {
                   id = terminal.getTerminalId();
               }
            } else {
                id = terminal.getTerminalId();
            }
            LogUtils.d("终端页id:" + id);
            terminalType = terminal.getTerminalType();
            pcUrl = terminal.getTerminalPcUrl();
            title = terminal.getTerminalTitle();
            LogUtils.d("AppTerminalFragment-onCreate>终端类型：" + terminalType + "评论url,getTerminalPcUrl()：" + pcUrl + "title：" + title);
        } else {// 推送过来的终端页，只有终端类型和id
            // Without a TerminalInterface only the intent extras are read; the type falls back to
            // 1 when "key_position" is missing.
            Intent intent = getActivity().getIntent();
            id = intent.getStringExtra("key_id");
            terminalType = intent.getIntExtra("key_position", 1);
            LogUtils.d("AppTerminalFragment--推送过来的终端页，终端类型：" + terminalType + "id:" + id);
        }
        // Runs after either branch, so ids from both sources are trimmed before getUrl uses them.
        if (!StringUtils.isEmpty(id)) {
            id = id.trim();// 去掉id的前后空格
        }
        if (2 == terminalType || 3 == terminalType || 4 == terminalType) {
            MFEventUtils.appTopicRead(getActivity());
        }

        // The category id is read from the intent even when the type came from a
        // TerminalInterface.
        if (5 == terminalType || 8 == terminalType) {
            adCategoryId = getActivity().getIntent().getStringExtra("key_category_id");
        } else if (1 == terminalType || 7 == terminalType) {
            MFEventUtils.readTypeEvent(getActivity(), "普通文章");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println(("onCreateView"));
        return inflater.inflate(R.layout.info_article_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        System.out.println(("onViewCreated"));
        // initView must come first: it assigns pullWebView, which every following line
        // dereferences.
        initView(view); // 初始化view
        initListener();// 初始化监听器

        LogUtils.d("文章/百科/帖子/视频终端页url ：" + getUrl());
        // Cookies are synced for the same URL that the following initPageWebView call loads.
        pullWebView.getWebView().syncCookie(getUrl());

        // Only types 1, 5, 6, 8 and 2 to 4 start a load here; other type values reach neither
        // call. Type 1 switches to the local template before the web view is set up.
        if (terminalType == 1 || terminalType == 5
                || terminalType == 6 || terminalType == 8) {// 文章/百科/视频
            if (terminalType == 1) {
                pullWebView.getWebView().setIsUseLocalTemplet(true);
            }
            pullWebView.initPageWebView(webClient, this, getOnGestureListener(), getUrl());
        } else if (terminalType == 2 || terminalType == 3
                || terminalType == 4) {// 帖子
            // Posts use the overload with an extra false argument and log a post-read event.
            pullWebView.initPageWebView(webClient, this, getOnGestureListener(), getUrl(), false);
            MFEventUtils.readTypeEvent(getActivity(), "帖子");
        }

        // 获取评论数
        if (!TextUtils.isEmpty(pcUrl) && (1 == terminalType
                || 5 == terminalType || 6 == terminalType
                || terminalType == 8)) {
            LogUtils.d("AppTerminalFragment->onViewCreated:评论url,getTerminalPcUrl()" + pcUrl);
            loadCommentNum(pcUrl);
        } else {// 帖子，无需获取评论数直接可以用
            cmtSwitch = true;
        }

        // 百科文章
        if(terminalType == 5){
            MFEventUtils.readTypeEvent(getActivity(), "百科文章");
        }
    }


    /**
     * Finds the bottom-bar views and builds the page-picker popup. Its height is the screen height
     * minus the measured bottom bar, minus 48dp more when a smart bar exists. For example, with a
     * 1920px screen and a 144px bar the height is 1776; with a smart bar at density 3 it drops by
     * 144px more, to 1632.
     */
    private void initView(View view) {
        if (view != null) {
            mainLl = (LinearLayout) view.findViewById(R.id.info_article_ll);
            commentLayout = view.findViewById(R.id.terminal_comment_layout);
            commentLayout.setOnClickListener(onClickListener);
            view.findViewById(R.id.terminal_page_layout).setOnClickListener(onClickListener);
            commentTv = (TextView) view.findViewById(R.id.terminal_comment_text);
            pageTv = (TextView) view.findViewById(R.id.terminal_page_text);
            bottom = (ViewGroup) view.findViewById(R.id.terminal_bottom_layout_layout);
            pullWebView = (PullWebView) view.findViewById(R.id.info_article_pullwebview);

            leftBottomImg = (ImageView) view.findViewById(R.id.terminal_comment_btn);

            View pageWindowView = getActivity().getLayoutInflater().inflate(R.layout.app_terminal_page_window_layout,
                    null);
            pageWindowLayout = (RelativeLayout) pageWindowView.findViewById(R.id.app_terminal_page_window_ll);
            // The popup's root layout uses the shared click listener, whose equals check after the
            // switch dismisses the popup.
            pageWindowLayout.setOnClickListener(onClickListener);

            pagesListView = (ListView) pageWindowView.findViewById(R.id.app_terminal_page_window_lv);
            pagesListView.setOnItemClickListener(onItemClickListener);

            int bottomH = GetViewParamsUtils.getViewWidthOrHeight(bottom, false);
            int pagewindowH = Env.screenHeight - bottomH;
            if (Env.hasSmartBar()) {
                pagewindowH = pagewindowH - DisplayUtils.convertDIP2PX(getActivity(), 48.0F);
            }
            pageWindow = new PopupWindow(pageWindowView, ViewGroup.LayoutParams.MATCH_PARENT, pagewindowH);
            // Outside-touchable, focusable and a background drawable together let a tap outside
            // the popup dismiss it. The transparent drawable supplies the background without
            // showing anything.
            pageWindow.setOutsideTouchable(true);
            pageWindow.setFocusable(true);
            pageWindow.setAnimationStyle(R.style.terminal_bottom_popwindow);
            pageWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            pageWindow.update();

            // Runs last because it styles commentLayout and commentTv, which were only found
            // above.
            initBottomLeft();
        }
    }

    /**
     * On a successful reload, the comment count is fetched again for the same types and pcUrl rule
     * as in onViewCreated, but only when the web view reports the page shown.
     */
    private void initListener() {
        if (null != pullWebView) {
            final PcgroupRealWebView webView = pullWebView.getWebView();
            if (null != webView) {
                webView.setOnWebViewLoadListener(new OnWebViewLoadListenerImpl() {
                    @Override
                    public void onReloadSuccess() {
                        if (webView.isShowWebSuccess()) {
                            // 只有文章/百科/视频终端页才显示评论数
                            if (!TextUtils.isEmpty(pcUrl) && (1 == terminalType
                                    || 5 == terminalType
                                    || 6 == terminalType
                                    || terminalType == 8)) {
                                loadCommentNum(pcUrl);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the first load URL for the current type. Every variant ends with an open "pageNo="
     * parameter. Types outside 1, 5, 6, 7 and 8 all get the post URL.
     */
    public String getUrl() {
        LogUtils.d("终端页type:" + terminalType);
        String url = "";
        if (1 == terminalType || 7 == terminalType) {
            url = InterfaceManager.getUrl("INFO_ARTICLE") + id
                    + "?platform=android&v=" + Env.versionCode + "&resVer=" + JSUtils.getVerstion(BabyBookApplication.mContext)
                    + "&size=18&picRule=2&pageNo=";
        } else if (6 == terminalType) {
            url = InterfaceManager.getUrl("INFO_ARTICLE") + id + "?size=18&picRule=2&pageNo=";
        } else if (5 == terminalType || 8 == terminalType) {
            if (!TextUtils.isEmpty(id)) {
                // The encyclopedia page URL is URL-encoded before it is appended to the prefix.
                // For id "42", the "?" and "=" in "42.html?pageNo=" become %3F and %3D. If
                // encoding throws, the raw string is appended instead.
                String id_url = InterfaceManager.getUrl("PEDIA_TERMINAL") + id + ".html?pageNo=";
                try {
                    url = InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX") + URLEncoder.encode(id_url, "utf-8");
                } catch (Exception e) {
                    url = InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX") + id_url;
                }
            } else {
                // With an empty id this branch needs terminal to be non-null. The wap URL is
                // wrapped in the prefix only when it does not already start with it.
                url = terminal.getTerminalWapUrl();// 百科终端页兼容wap_url
                if (!url.startsWith(InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX"))) {
                    try {
                        url = InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX") + URLEncoder.encode(url, "utf-8");
                    } catch (Exception e) {
                        url = InterfaceManager.getUrl("PEDIA_TERMINAL_PREFIX") + url;
                    }
                }
            }
        } else {// 帖子
            url = InterfaceManager.getUrl("TERMINAL_TOPIC") + id +
                    "?v=" + Env.versionCode + "&agent=3&desc=true&newQuote=true&pageSize=19&picRule=2&authorId=0" +
                    "&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=";
        }
        return url;
    }

    /**
     * 底部左侧设置显示
     */
    private void initBottomLeft() {
        // Styles the bar only when a TerminalInterface was supplied. Comment types get a
        // transparent background, the comment icon and a "-" placeholder until loadCommentNum sets
        // the count. Posts get the write-reply background and the "回帖" label.
        if (null != terminal) {
            if (null != pageTv && null != leftBottomImg) {
                switch (terminalType) {
                    case 1:
                    case 5:
                    case 6:
                    case 8:
                        commentLayout.setBackgroundResource(R.color.full_transparent);
                        leftBottomImg.setImageResource(R.drawable.info_terminal_comment);
                        commentTv.setText("-");
                        commentTv.setTextColor(getResources().getColor(R.color.tv_primary_color));
                        break;
                    default:
                        commentLayout.setBackgroundResource(R.drawable.terminal_bottom_write_comment_bg);
                        leftBottomImg.setImageResource(R.drawable.post_terminal_comment);
                        commentTv.setText("回帖");
                        commentTv.setTextColor(getResources().getColor(R.color.tv_secondary_color));
                        break;
                }
            }
        }
    }

    /**
     * 获取评论数
     */
    private void loadCommentNum(String pc_url) {
        // An empty URL does nothing and leaves cmtSwitch unchanged. The URL is appended to the
        // request as given.
        if (!TextUtils.isEmpty(pc_url)) {
            LogUtils.d("AppTerminalFragment->loadCommentNum,获取评论数拼接的url:https://comments.example/v3/cmt/get_newest_floor?url=" + pc_url);
            AsyncHttpRequest.get("https://comments.example/v3/cmt/get_newest_floor?url=" + pc_url,
                    new AsyncHttpResponseImpl() {
                        @Override
                        public void onSuccess(final JSONObject response) {
                            // Both callbacks set cmtSwitch, so the comment button unlocks whatever
                            // the request's outcome.
                            cmtSwitch = true;
                            infoComment = InfoComment.parse(response);
                            if (null != commentTv) {
                                if (null == infoComment) {
                                    LogUtils.d("AppTerminalFragment->loadCommentNum,评论数量为空,显示抢沙发");
                                    commentTv.setText("抢沙发");
                                } else {
                                    LogUtils.d("AppTerminalFragment->loadCommentNum,评论数量很多哦！" + infoComment.getTotal());
                                    // A null parse result and a total of 0 both show "抢沙发";
                                    // otherwise the number is shown, so a total of 12 shows "12".
                                    commentTv.setText(infoComment.getTotal() == 0 ? "抢沙发" : (infoComment.getTotal() + ""));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Exception error) {
                            LogUtils.d("AppTerminalFragment->loadCommentNum,加载评论信息失败" + error.getMessage());
                            cmtSwitch = true;
                        }
                    });
        }
    }

    /**
     * Horizontal swipes on the web view act as shortcuts. Left opens comments or a reply, exactly
     * like the bottom button. Right records a gesture event and triggers the activity's back
     * handling. Up and down do nothing.
     */
    private GestureDetector.OnGestureListener getOnGestureListener() {
        return GestureListenerHelper.getGestureListener(getActivity(), new GestureListenerHelper.GestureOrientationListener() {

            @Override
            public void onUp() {

            }

            @Override
            public void onDown() {

            }

            @Override
            public void onLeft() {
                toCommentOrReply();
            }

            @Override
            public void onRight() {

                // 统计滑动返回
                Mofang.onEvent(getActivity(), "gesture", "返回上一页的手势");
                getActivity().onBackPressed();
            }

        });
    }

    /**
     * Uses the same type split as initBottomLeft: 1, 5, 6 and 8 open comments, and every other
     * type opens a topic reply with no reply id.
     */
    private void toCommentOrReply() {
        switch (terminalType) {
            case 1:
            case 5:
            case 6:
            case 8:
                toComment();
                break;
            default:
                toReplyPost(null, id);
                break;
        }
    }

    /**
     * Needs both pcUrl and id; otherwise it only logs. Types 1 and 6 open the comment screen with
     * page type 2, and all others with 1. The parsed comment id is passed when the count response
     * carried one, and null otherwise.
     */
    private void toComment() {
        if (!TextUtils.isEmpty(pcUrl) && !TextUtils.isEmpty(id)) {// pc_url是文章url
            final int PAGE_TYPE;
            if (terminalType == 1 || terminalType == 6) {
                PAGE_TYPE = 2;
            } else {
                PAGE_TYPE = 1;
            }
            if (cmtSwitch) {
                LogUtils.d("-------评论信息加载完毕,跳到评论页----------");
                if(infoComment!=null&&infoComment.getId()!=null) {
                    LogUtils.d("AppTerminalFragment->toComment-评论id:" + infoComment.getId() + " 终端页id:" + id +
                            " 评论的页面类型:" + (PAGE_TYPE == 1 ? "百科" : "资讯"));
                    JumpUtils.toCommentsActivity(PAGE_TYPE, getActivity(), infoComment.getId(), id, pcUrl);
                }else {
                    JumpUtils.toCommentsActivity(PAGE_TYPE, getActivity(), null, id, pcUrl);
                }
            } else {
                LogUtils.d("-------评论信息没有加载完,请稍后操作----------");
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_later));
            }
        } else {
            LogUtils.d("------评论url为空或者id为空-----------pcUrl：" + pcUrl + "\nid:" + id);
        }
    }

    /**
     * 帖子：发布回帖
     */
    private void toReplyPost(String replyId, String topicId) {
        // 终端页id是整个话题的 不可以为空
        if (!TextUtils.isEmpty(topicId)) {
            switch (terminalType) {
                // 生活圈帖子
                case 2:
                case 3:
                    JumpUtils.toLifecircleSendPostsActivity(getActivity(), replyId, null, topicId, 1, null);
                    break;
                case 4:
                    JumpUtils.toPrivateSendPostsActivity(getActivity(), replyId, null, topicId, 1, null);
                    break;
                default:
                    break;
            }
        }
    }

    // 应用推荐的透传id
    private void addUUID(String url) {
        switch (terminalType) {
            case 1:  //文章 2753
                pullWebView.getWebView().addUUID(getActivity(), url, 2753, 0, "1");
                break;
            case 2: // 帖子  2756
            case 3:
            case 4:
                pullWebView.getWebView().addUUID(getActivity(), url, 2756, 0, "7");
                break;
            case 5: // 百科  2754,如果有广告专区id则是 2755
            case 8:
                if (!TextUtils.isEmpty(adCategoryId)) {
                    pullWebView.getWebView().addUUID(getActivity(), url, 2755, 0, "6");
                } else {
                    pullWebView.getWebView().addUUID(getActivity(), url, 2754, 0, "6");
                }
                break;
            case 6:  // 视频 2762
                Log.i("addUUID", ">>>>>>>>>> TerminalType.TERMINAL_VIDEO   ==6");
                pullWebView.getWebView().addUUID(getActivity(), url, 2762, 0, "3");
                break;
            default:
                break;
        }
    }

    /**
     * Routes link taps and finished loads for the page. In shouldOverrideUrlLoading the checks run
     * in order and the first match wins. For example, an http link that contains "topic:" goes to
     * the topic branch before the general http check.
     */
    private PcgroupRealWebView.PcgroupWebClient webClient = new PcgroupRealWebView.PcgroupWebClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("AppTerminalFragment->shouldOverrideUrlLoading:" + url);
            if (TextUtils.isEmpty(url)) {
                // An empty URL skips every pattern check and goes straight to the shared
                // dispatcher.
                return JumpUtils.dispatchByUrl(getActivity(), view, url);
            }
            if (url.contains("pcbabybrowser://personalCenter?uid=")) {// 跳转到个人中心
                // The uid is whatever follows the scheme prefix, so any trailing parameters stay
                // part of it.
                String uid = url.replace("pcbabybrowser://personalCenter?uid=", "");
                Intent intent = new Intent(getActivity(), OthersActivity.class);
                intent.putExtra("key_id", uid);
                JumpUtils.toActivity(getActivity(), intent);
                LogUtils.d("终端页跳转 key_id:" + uid);
                return true;
            } else if (url.contains("pcaction://reply")) {// 回帖
                Bundle urlParams = ParseUrlUtils.getUrlParamsBundle(url);
                // If the reply link has no parsable parameters or no TerminalInterface was
                // supplied, control falls through to the final dispatchByUrl call.
                if (null != urlParams && null != terminal) {
                    LogUtils.d("AppTerminalFragment->shouldOverrideUrlLoading:点击了回帖协议,去到帖子回帖页");
                    toReplyPost(urlParams.getString("pid"), id);
                    return true;
                }
            } else if (url.startsWith("http://wiki.example/app/zsd/")) {
                Pedia pedia = new Pedia();
                pedia.setUrl(url);
                JumpUtils.toAppTerminalActivity(getActivity(), pedia);
                return true;
            } else if (url.contains("pcbabybrowser://information-article/")) {// 文章
                // substring(0, length) copies the whole URL, so the article id is the text after
                // the scheme prefix. An empty id falls through to dispatchByUrl.
                String article_id = url.substring(0, url.length())
                        .replace("pcbabybrowser://information-article/", "");
                if (!TextUtils.isEmpty(article_id)) {
                    Information information = new Information();
                    information.setId(article_id);
                    JumpUtils.toAppTerminalActivity(getActivity(), information);
                    return true;
                }
            } else if (url.contains("topic:")) {// 话题
                JumpUtils.toPediaImgsActivity(getActivity(), url.replace("topic:", ""));
                return true;
            }else if (url.contains("pcbabybrowser://baby-video/")) {// 视频地址
                // Ignores the link's contents and opens the Video built in onPageMsg, which is
                // null until metadata has arrived.
                JumpUtils.toVideoActivity(getActivity(), video);
                return true;
            } else if (( url.startsWith("http://") || url.startsWith("https://") ) && url.endsWith(".apk")) {// 下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                JumpUtils.toAdFullActivity(getActivity(), url);
                return true;
            } else if (url.contains("pcbabybrowser://activity-share")) {// 分享
                ShareUtils.share(getActivity(), perfectTerminal, null, null, sinaName, 5);
                return true;
            } else if (url.contains("pcbabybrowser://")) {
                // The leftover text after the custom scheme is URL-decoded with the one-argument
                // decode. It opens full-screen only when the result is a network URL; otherwise
                // false lets the web view handle the link.
                url = URLDecoder.decode(url.replace("pcbabybrowser://", ""));
                if (URLUtil.isNetworkUrl(url)) {
                    JumpUtils.toAdFullActivity(getActivity(), url);
                    return true;
                }
                return false;
            }

            return JumpUtils.dispatchByUrl(getActivity(), view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // 增加阅读历史 - 文章和帖子才增加阅读历史
            if (1 == terminalType || 2 == terminalType) {
                if (getActivity() != null) {
                    ReadHistoryUtils.onRead(terminal);
                }
            }
            boolean isPick = false;
            if (pullWebView.getMetaData() != null) {
                // A post counts as picked when the page metadata has "isPick" equal to 1; missing
                // metadata leaves it false.
                isPick = pullWebView.getMetaData().optInt("isPick") == 1;
            }
            LogUtils.d("当前开的帖子是否是精华帖:" + isPick);
            // Ads are injected only on page 1 after a successful display, for articles,
            // encyclopedia pages and picked posts. addUUID runs on every finished load.
            if (pullWebView.getCurrentPageNo() == 1 && pullWebView.isShowWebSuccess()) {
                if (terminalType == 1 || terminalType == 5
                        || terminalType == 8 || isPick) {// 文章/百科/精华帖显示广告
                    showTermialAD();
                }
            }
            addUUID(url);
        }
    };

    /**
     * 设置底部获取到的页数
     */
    private void setPageTv(String page) {
        // Null views and empty text are ignored, keeping the previous counter.
        if (pageTv != null && !TextUtils.isEmpty(page)) {
            pageTv.setText(page);
        }
    }

    /**
     * Shared by the comment button, the page button and the popup root. The root check sits after
     * the switch because it compares the view object, not its id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @TargetApi(16)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.terminal_comment_layout: // 评论按钮
                    LogUtils.d("------------点击事件,打开评论页-----------");
                    toCommentOrReply();
                    break;
                case R.id.terminal_page_layout:
                    if (bottom != null) {
                        // With a single page the popup never opens.
                        if (1 != pageCount) {
                            LogUtils.d("------------点击事件,打开右侧分页layout-----------");
                            pageWindow.showAsDropDown(bottom);
                        }
                    }
                    break;
                default:
                    break;
            }

            if (v.equals(pageWindowLayout)) {
                if (pageWindow != null && pageWindow.isShowing()) {
                    pageWindow.dismiss();
                }
            }
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long itemId) {
            if (pullWebView != null) {
                pageWindow.dismiss();
                // List positions are 0-based and pages 1-based, so the third row (position 2)
                // selects page 3.
                pullWebView.onSelectPage(position + 1);
            }
        }
    };

    @Override
    public void onPageMsg(JSONObject jsonObject, List<String> pages, int pageCount) {
        LogUtils.d("AppTerminalFragment->onPageMsg执行了.");
        AppTerminalFragment.this.pageCount = pageCount;
        setPageTv("1/" + pageCount);
        if (pages != null && pagesListView != null) {
            pagesAdapter = new InfoArticlePagesAdapter(getActivity(), pages);
            pagesListView.setAdapter(pagesAdapter);
        }
        if (jsonObject != null) {
            // 资讯文章评论要重新获取url
            if (StringUtils.isEmpty(pcUrl)) {
                // 文章和视频获取pcUrl
                if (1 == terminalType || 6 == terminalType) {
                    pcUrl = jsonObject.optString("url");
                    LogUtil.d("chenys", "资讯,视频评论的url->" + pcUrl);
                    // 加载评论数
                    loadCommentNum(pcUrl);
                } else if (5 == terminalType || 8 == terminalType) {// 百科
                    pcUrl = jsonObject.optString("cmtUrl");
                    LogUtils.d("AppTerminalFragment->文章url获取为空,从onPageMsg获取cmtUrl" + pcUrl);
                    // 加载评论数
                    loadCommentNum(pcUrl);
                } else {
                    pcUrl = jsonObject.optString("webUrl");
                }
            } else {
                LogUtils.d("AppTerminalFragment->onPageMsg:文章url(pcUrl)不为空,无需从元数据获取评论cmtUrl");
            }

            String metaId = jsonObject.optString("id");
            String metaTitle = jsonObject.optString("title");
            String metaFirstPic = jsonObject.optString("firstPic");
            String metaWapUrl = jsonObject.optString("wap_url");
            String metaSinaName = jsonObject.optString("sinaName");

            showShare = jsonObject.optInt("showShare");// 分享角标
            entryId = jsonObject.optString("entryId");// 新词条id,用于收藏需要

            // Each metadata value replaces the field only when non-empty, so missing keys keep the
            // values set in onCreate.
            if (!TextUtils.isEmpty(metaId)) {
                id = metaId;
            }
            if (!TextUtils.isEmpty(metaTitle)) {
                title = metaTitle;
            }
            if (!TextUtils.isEmpty(metaFirstPic)) {
                imageUrl = metaFirstPic;
            }
            if (!TextUtils.isEmpty(metaWapUrl)) {
                wapUrl = metaWapUrl;
            }
            if (!TextUtils.isEmpty(metaSinaName)) {
                sinaName = metaSinaName;
            }
            // 视频icon用guidePic
            if (6 == terminalType) {
                String guidePic = jsonObject.optString("guidePic");
                String videoCoverImg = jsonObject.optString("videoCoverImg");
                if (!TextUtils.isEmpty(guidePic)) {
                    imageUrl = guidePic;
                } else if (!TextUtils.isEmpty(videoCoverImg)) {
                    imageUrl = videoCoverImg;
                }
            }
            //文章模板资源下载
            if (1 == terminalType) {
                // The article template is refreshed only when the metadata's "androidResVer" is
                // greater than the local version. A missing key gives 0, which never triggers a
                // download.
                int version = jsonObject.optInt("androidResVer");
                if (version > JSUtils.getVerstion(BabyBookApplication.mContext.getApplicationContext())) {
                    JSUtils.downLoadTemplet(BabyBookApplication.mContext, "http://config.example/configs/android_auto_update.json");
                }
            }

            // 分享信息以元数据为准
            setPerfectTerminal();
            // The cast requires the host to be AppTerminalActivity; any other host activity throws
            // ClassCastException here.
            AppTerminalActivity appTerminalActivity = (AppTerminalActivity) getActivity();

            /**
             * 封装广告信息
             */
            video = new Video();
            // A new Video is built on every metadata message. It uses id after any override from
            // "id", and videoId from the compound id split in onCreate.
            video.setArticleId(id);
            video.setVideoId(videoId);
            video.setTitle(jsonObject.optString("title"));
            video.setAdTime(jsonObject.optInt("adTime"));
            video.setFirstPic(jsonObject.optString("firstPic"));
            video.setGuidePic(jsonObject.optString("guidePic"));
            video.setPreView(jsonObject.optString("preView"));
            video.setThumbPic(jsonObject.optString("thumbPic"));
            video.setUrl(jsonObject.optString("url"));
            video.setVideoCoverImg(jsonObject.optString("videoCoverImg"));
            video.setVideoUrl(jsonObject.optString("videoUrl"));
            video.setWap_url(jsonObject.optString("wap_url"));
            video.setAdImg(jsonObject.optString("adImg"));
            video.setAdImgDetailUrl(jsonObject.optString("adImgDetailUrl"));
            // The local "ad.config" file is merged in only when the metadata carried a non-blank
            // "videoUrl".
            if (isVideo()) {
                JSONObject jsonObjectByFile = InternalConfigUtils.getJsonObjectByFile(getActivity(), "ad.config");
                if (null != jsonObjectByFile) {
                    // 解析本地配置的视频广告
                    video = Video.parse(video, jsonObjectByFile, videoId);
                    LogUtils.d("yanshi", "视频终端广告bean：" + video.toString());
                }
            }

        }
    }

    @Override
    public void onContent(String content) {

    }

    @Override
    public void onPageSuccess(String url, int index) {
        int position = index - 1;
        if (pagesAdapter != null && pagesAdapter.getCount() > position) {
            pagesAdapter.setCurrentPosition(position).notifyDataSetChanged();
        }
        setPageTv(index + "/" + pageCount);
        currentPageNo = index;
    }

    @Override
    public void onPageFailure(String url, int index) {
        // Same as onPageSuccess, but currentPageNo keeps its previous value after a failed load.
        int position = index - 1;
        if (pagesAdapter != null && pagesAdapter.getCount() > position) {
            pagesAdapter.setCurrentPosition(position).notifyDataSetChanged();
        }
        setPageTv(index + "/" + pageCount);
    }

    @Override
    public void onSelectSuccess(int toIndex) {
        // Adds a lower bound, so toIndex 0 or below never moves the highlight; the counter text is
        // still set.
        if (pagesAdapter != null && pagesAdapter.getCount() > toIndex - 1 && toIndex > 0) {
            pagesAdapter.setCurrentPosition(toIndex - 1).notifyDataSetChanged();
        }
        setPageTv(toIndex + "/" + pageCount);
        currentPageNo = toIndex;
    }

    @Override
    public void onSelectFailure(int toIndex) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result for request 100, a reader already on the last page has that page
        // selected again and then paged down. On any other page nothing changes.
        if (requestCode == 100) {
            // 终端页评论发送成功
            if (resultCode == Activity.RESULT_OK) {
                if (currentPageNo == pageCount && pullWebView != null) {
                    pullWebView.onSelectPage(pageCount);
                    pullWebView.getWebView().pageDown(true);
                }
            }
        }
    }

    /**
     * Plain holder for an ad entry's id, link, image, title and two extension strings, with
     * getters, setters and a toString that lists every field.
     */
    private class PediaJDAd {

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
            return "PediaJDAd{" +
                    "id=" + id +
                    ", adLink='" + adLink + '\'' +
                    ", imgSrc='" + imgSrc + '\'' +
                    ", extendJD='" + extendJD + '\'' +
                    ", extendPC='" + extendPC + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }

    /**
     * 是否视频
     *
     * @return
     */
    public boolean isVideo() {
        // False until onPageMsg has built a Video with a non-blank video URL.
        return video != null && !StringUtils.isBlank(video.getVideoUrl());
    }

    private void showAd(String s) {
        LogUtils.d("终端传递给页面js函数的json数据:" + s);
        // The string is inlined into the JavaScript call, so it must already be a valid JS
        // expression such as a JSON object.
        pullWebView.getWebView().loadJs("javascript:loadData(" + s + ")");
    }

    private void showAd2(String s) {
        LogUtils.d("终端传递给页面js函数的json数据:" + s);
        // Same as showAd but calls loadData on the page's addIVY object.
        pullWebView.getWebView().loadJs("javascript:addIVY.loadData(" + s + ")");
    }

    /**
     * Injects configured ads for the current stage and type. Articles (1) and encyclopedia pages
     * (5, 8) each send a JSON object with optional "tw" and "wz" members. Type 3 sends its single
     * configured string as is.
     */
    private void showTermialAD() {
        LogUtils.i("showTermialAD", "stage===1    terminalType==" + terminalType);

        String adTag = "";
        if (stage == 1) {
            adTag = "by";
        }
        if (stage == 2) {
            adTag = "hy";
        }
        if (stage == 3) {
            adTag = "ye";
        }

        if (!StringUtils.isEmpty(adTag)) {
            if (terminalType == 1) {
                // With both values it builds {"tw":A,"wz":B}, and with only the second it builds
                // {"wz":B}. With neither the result is "{}", whose length of 2 fails the check and
                // sends nothing.
                StringBuilder result = new StringBuilder("{");
                String wzzdytw = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.wzzdytw.", adTag);
                if (!StringUtils.isEmpty(wzzdytw)) {
                    result.append("\"tw\":" + wzzdytw);
                }
                String wzzdywz = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.wzzdywz.", adTag);
                if (!StringUtils.isEmpty(wzzdywz)) {
                    if (!StringUtils.isEmpty(wzzdytw)) {
                        result.append(",");
                    }
                    result.append("\"wz\":" + wzzdywz);
                }
                result.append("}");
                if (result.length() > 2) {
                    showAd2(result.toString());
                    LogUtils.i("wucb", result.toString());
                }
            }
            if (terminalType == 5 || terminalType == 8) {
                StringBuilder result = new StringBuilder("{");
                String wzzdytw = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.bkzdytw.", adTag);
                if (!StringUtils.isEmpty(wzzdytw)) {
                    result.append("\"tw\":" + wzzdytw);
                }
                String wzzdywz = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.bkzdywz.", adTag);
                if (!StringUtils.isEmpty(wzzdywz)) {
                    if (!StringUtils.isEmpty(wzzdytw)) {
                        result.append(",");
                    }
                    result.append("\"wz\":" + wzzdywz);
                }
                result.append("}");
                if (result.length() > 2) {
                    showAd2(result.toString());
                    LogUtils.i("wucb", result.toString());
                }
            }
            // onPageFinished only calls this method for a post when isPick is true.
            if (terminalType == 3) {
                String shqjhttl = CommonAdBean.parseString(getActivity(), "pckids.app.qzbd.shqjhttl.", adTag);
                if (!StringUtils.isEmpty(shqjhttl)) {
                    showAd2(shqjhttl);
                }
            }
        }
    }


    /**
     * 以元数据生成分享/收藏用的终端信息
     */
    private void setPerfectTerminal() {
        if (null == perfectTerminal) {
            perfectTerminal = new TerminalInterface() {
                @Override
                public String getTerminalTitle() {
                    return title;
                }

                @Override
                public String getTerminalId() {
                    // Encyclopedia types report entryId, every other type reports id.
                    return (5 == terminalType
                            || 8 == terminalType) ? entryId : id;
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
                    CollectUtils.CollectType type = null;
                    if (terminal != null) {
                        type = terminal.getCollectType();
                    }
                    // A collect type supplied by the original TerminalInterface wins; otherwise it
                    // is mapped from the numeric type.
                    return type == null ? getCollectTypeFromTerminalType(terminalType) : type;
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

    public TerminalInterface getPerfectTerminal() {
        return perfectTerminal;
    }


    /**
     * Maps 1 and 6 to ARTICLE, 5 and 8 to WIKI and 2 to 4 to POST. Any other value, 7 included,
     * returns null.
     */
    private CollectUtils.CollectType getCollectTypeFromTerminalType(int mTerminalType) {
        CollectUtils.CollectType collectType = null;
        switch (mTerminalType) {
            case 1:
            case 6:
                collectType = CollectUtils.CollectType.ARTICLE;
                break;
            case 5:
            case 8:
                collectType = CollectUtils.CollectType.WIKI;
                break;
            case 2:
            case 3:
            case 4:
                collectType = CollectUtils.CollectType.POST;
                break;
            default:
                break;
        }
        return collectType;
    }
}

/*
 * Runs an abstract detail screen that shows an article or post in a paged pull web view. It reads
 * id and title from the fragment arguments, or from the host activity's intent when the arguments
 * carry no id. It builds a title bar with share and collect icons, a bottom bar with a comment
 * button and a page indicator, and a popup list of pages. The web view reports back through the
 * PullOnPageListener callbacks: onPageMsg sets the page count, fills the page list, loads the
 * comment count, refreshes share data and reveals the icons, and the page callbacks keep the
 * indicator and highlight in step with currentPageNo. Subclasses supply URLs and feature flags
 * through the abstract methods, and BaseWebViewClient handles reply and share links, ads and
 * analytics.
 */
package com.vallavio.babybook.information.terminal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GetViewParamsUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ParseUrlUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TitleBar;
import com.vallavio.babybook.common.widget.pcwebview.GestureListenerHelper;
import com.vallavio.babybook.common.widget.pcwebview.OnWebViewLoadListenerImpl;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pullwebview.PullOnPageListener;
import com.vallavio.babybook.common.widget.pullwebview.PullWebView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.information.InfoArticlePagesAdapter;
import com.vallavio.babybook.information.InfoComment;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppBaseTerminalFragment extends BaseFragment implements PullOnPageListener {
    /**
     * Used as the key for the comment count request and passed on to the comments screen; an empty
     * value disables both.
     */
    protected abstract String getPcUrl();

    /**
     * Passed to initPageWebView and also gates loadCommentNum, so a false value means no comment
     * count request is made.
     */
    protected abstract boolean isArticle();

    /**
     * Fallback share wap URL, used in onPageFinished only when the page data supplied no wap_url.
     */
    protected abstract String getWapUrl();

    /**
     * 获取终端的url
     */
    protected abstract String getUrl();

    /**
     * 是否是生命圈
     */
    protected abstract boolean isLifeCircle();

    /**
     * 是否有评论
     */
    protected abstract boolean hasComment();

    /**
     * 评论类型
     */
    protected abstract int getCommentType();

    /**
     * 是否需要本地模版
     */
    protected abstract boolean needLocalTemplet();

    /**
     * 是否需要显示分享按钮
     */
    protected abstract boolean needShare();

    /**
     * Called from the first right title bar icon just before ShareUtils.share opens the share flow
     * with shareContent.
     */
    protected abstract void onShareClick();

    /**
     * 获取当前对象对于的对象bean，必须要实现Collectable，用于收藏
     */
    protected abstract CollectUtils.Collectable getCollectBean();

    /**
     * 获取分享类别
     */
    protected abstract int getShareType();

    /**
     * Starts at 1 and is replaced by onPageMsg; the page popup only opens while it is not 1.
     */
    private int pageCount = 1;
    PullWebView mPullWebView;
    private InfoArticlePagesAdapter pagesAdapter;
    private PopupWindow pageWindow;
    private RelativeLayout mBottomLL;
    TitleBar titleBarView;
    private View mPageLayout;
    private LinearLayout mCommentLayout;
    private ImageView mCommentIv;
    private TextView mPageTv;
    private TextView mCommentTv;
    private RelativeLayout pageWindowLayout;
    private ListView pagesListView;
    /**
     * id and title come from the arguments or the intent in initData and can later be overwritten
     * by wrapShareContent with values from the page data.
     */
    String imageUrl, title, entryId, id, videoId;
    private MFSnsShareContent shareContent;
    private int stage;
    private String description;
    /**
     * Stays false until the comment count request answers, with success or failure; until then
     * toComment only shows a "try later" toast.
     */
    private boolean cmtSwitch;
    /**
     * Null when the request failed or the response could not be parsed; toComment then opens the
     * comments screen with an empty comment id.
     */
    private InfoComment infoComment;
    /**
     * One-based page number; the stage ad and the refresh in onActivityResult only happen on page
     * 1.
     */
    private int currentPageNo = 1;
    int showShare = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that shareContent and stage exist before onViewCreated, where
        // initWebView fills shareContent.
        initData();
    }

    private void initData() {
        Bundle mBundle = getArguments();
        // With no arguments nothing is read and id and title stay null.
        if (mBundle != null) {
            id = mBundle.getString("key_id");
            title = mBundle.getString("key_title");

            // An empty key_id makes the activity intent the source of id and title, and only that
            // path reads mLink.
            if (!StringUtils.isEmpty(id)) {
                id = id.trim();
            } else {
                Intent mIntent = getActivity().getIntent();
                id = mIntent.getStringExtra("id");
                title = mIntent.getStringExtra("title");
                if (title != null) {
                    try {
                        // The intent title is URL-decoded, so "a%20b" or "a+b" becomes "a b"; on
                        // an encoding failure the raw title is kept.
                        title = URLDecoder.decode(title, "utf-8");
                    }catch (UnsupportedEncodingException e){
                        e.printStackTrace();
                    }
                }
                mLink = mIntent.getBooleanExtra("mLink", false);
            }
            imageUrl = mBundle.getString("key_img");
            description = mBundle.getString("key_string");
            // type defaults to -1 and pageInTag to 0; a pageInTag of 0 suppresses the analytics
            // event in onPageFinished.
            type = mBundle.getInt("key_position", -1);
            pageInTag = mBundle.getInt("key_page", 0);

            LogUtils.d("pageInTag=" + Env.pageInTag);

        }
        shareContent = new MFSnsShareContent();
        // stage selects the ad position in showTerminalAd; only stages 1, 2 and 3 map to a
        // position.
        stage = StageHelper.getStageById(Env.lemmaId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.info_article_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initPopWindow measures mBottomLL from initBottomLayout, and initListener
        // needs the views bound by all of the earlier steps.
        initTitleBar(view);
        initWebView(view);
        initBottomLayout(view);
        initPopWindow();
        initListener();
    }

    private void initListener() {
        mCommentLayout.setOnClickListener(onClickListener);
        pageWindowLayout.setOnClickListener(onClickListener);
        titleBarView.setLeft(R.drawable.back_red, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When mLink is true, back goes to the home screen instead of the previous screen.
                if (mLink) {
                    JumpUtils.enterHome(getActivity());
                } else {
                    getActivity().onBackPressed();
                }
            }
        });
        // This icon stays hidden until onPageMsg makes it visible based on needShare.
        titleBarView.setRightIcon1(null, v -> {
                    onShareClick();
                    ShareUtils.share(getActivity(), shareContent, getShareType(), sinaName);
                }
        );
        titleBarView.setRightIcon2(null, v -> {
            // A null collect bean shows a "later" toast, and having no network shows a network
            // error toast. Otherwise the collect call runs, and both the success and failure
            // callbacks redraw the icon from the stored collect state.
            if (getCollectBean() != null) {
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    CollectUtils.onCollect(getActivity(), getCollectBean(), titleBarView.getRightIcon2(), new CollectUtils
                            .OperatorListener() {

                        @Override
                        public void onSuccess(String msg) {
                            CollectUtils.checkCollectBg(getActivity(), titleBarView.getRightIcon2(),
                                    getCollectBean(), R.drawable.terminal_collect_yes, R.drawable.terminal_collect_no);
                        }

                        @Override
                        public void onFailure(int errCode, String msg) {
                            CollectUtils.checkCollectBg(getActivity(), titleBarView.getRightIcon2(),
                                    getCollectBean(), R.drawable.terminal_collect_yes, R.drawable.terminal_collect_no);
                        }
                    });
                } else {
                    ToastUtils.show(getActivity(), "网络异常");
                }
            } else {
                ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                        getResources().getString(R.string.app_later));
            }
        });
        mPageLayout.setOnClickListener(onClickListener);
        pagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPullWebView != null) {
                    pageWindow.dismiss();
                    // List positions start at 0, so tapping position 2 selects page 3.
                    currentPageNo = position + 1;
                    mPullWebView.onSelectPage(currentPageNo);
                }
            }
        });

        // After a reload succeeds, the comment count is requested again, but only when the web
        // view shows its success state and the PC URL is not empty.
        PcgroupRealWebView webView = mPullWebView.getWebView();
        if (webView != null) {
            webView.setOnWebViewLoadListener(new OnWebViewLoadListenerImpl() {

                @Override
                public void onReloadSuccess() {
                    if (webView.isShowWebSuccess() && !TextUtils.isEmpty(getPcUrl())) {
                        loadCommentNum(getPcUrl());
                    }
                }

            });
        }
    }

    /**
     * One shared listener for the bottom bar and popup views, switching on the clicked view's id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.terminal_page_layout:
                    // The page popup drops below the bottom bar only when there is more than one
                    // page.
                    if (mBottomLL != null && 1 != pageCount) {
                        pageWindow.showAsDropDown(mBottomLL);
                    }
                    break;
                case R.id.terminal_comment_layout:
                    // When comments are enabled this opens the comments screen. Otherwise it
                    // checks login first, then phone binding, and only then opens the reply screen
                    // for thread id.
                    if (hasComment()) {
                        toComment();
                    } else {
                        if (AccountUtils.isLogin(getActivity())) {
                            if (!AccountUtils.getLoginAccount(getActivity()).hasBindPhone()) {
                                JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                            } else {
                                toReplyPost(null, id);
                            }
                        } else {
                            JumpUtils.toLoginActivity(AppBaseTerminalFragment.this.getActivity());
                        }
                    }
                    break;
                case R.id.app_terminal_page_window_ll:
                    if (pageWindow != null && pageWindow.isShowing()) {
                        pageWindow.dismiss();
                    }
                    break;
            }
        }
    };

    private void initWebView(View view) {
        mPullWebView = view.findViewById(R.id.info_article_pullwebview);
        // The local template flag must be set before initPageWebView starts loading the URL.
        if (needLocalTemplet()) {
            mPullWebView.getWebView().setIsUseLocalTemplet(true);
        }
        mPullWebView.initPageWebView(getWebViewClient(), this, getOnGestureListener(), getUrl(),isArticle());

        // When no title came from the arguments or the intent, the web view's title is used
        // instead.
        if (StringUtils.isEmpty(title)) {
            title = mPullWebView.getWebView().getTitle();
        }
        // Seeds the share content with the argument values; wrapShareContent later overrides them
        // with values from the page data.
        shareContent.setTitle(title);
        shareContent.setUrl(getUrl());
        shareContent.setImage(imageUrl);
        shareContent.setDescription(description);
    }

    private void initTitleBar(View view) {
        titleBarView = view.findViewById(R.id.titleBar);
        titleBarView.setRightIcon1Visiable(false);
        titleBarView.setRightIcon2Visiable(false);
        titleBarView.setCenterTv(getString(R.string.app_title));
        titleBarView.setCenterTvColor(Color.parseColor("#ff808b"));
    }

    private void initBottomLayout(View view) {
        mCommentLayout = view.findViewById(R.id.terminal_comment_layout);
        mPageLayout = view.findViewById(R.id.terminal_page_layout);
        mCommentTv = view.findViewById(R.id.terminal_comment_text);
        mPageTv = view.findViewById(R.id.terminal_page_text);// 当前页/总页数

        mBottomLL = view.findViewById(R.id.terminal_bottom_layout_layout);
        mCommentIv = view.findViewById(R.id.terminal_comment_btn);
        // With comments, the left button shows a comment count that starts as "-"; without them,
        // it becomes a "回帖" reply button.
        if (hasComment()) {
            setBottomLeftComment();
        } else {
            setBottomLeftResponse();
        }
    }

    private void initPopWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.app_terminal_page_window_layout, null);
        pageWindowLayout = view.findViewById(R.id.app_terminal_page_window_ll);
        pagesListView = view.findViewById(R.id.app_terminal_page_window_lv);
        // The popup height is the screen height minus the measured bottom bar. For example, screen
        // 1920 minus 150 gives 1770. On devices with a smart bar, 48dp converted to pixels is
        // taken off as well.
        int mViewWidth = GetViewParamsUtils.getViewWidthOrHeight(mBottomLL, false);
        int mHeight = Env.screenHeight - mViewWidth;
        if (Env.hasSmartBar()) {
            mHeight = mHeight - DisplayUtils.convertDIP2PX(getActivity(), 48);
        }
        pageWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mHeight);
        // Outside touches and focus let the popup take taps and key events, and the transparent
        // background keeps the popup layout's own appearance.
        pageWindow.setOutsideTouchable(true);
        pageWindow.setFocusable(true);
        pageWindow.setAnimationStyle(R.style.terminal_bottom_popwindow);
        pageWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pageWindow.update();
    }

    int type;
    private boolean mLink = false;
    private int pageInTag = 0;

    /**
     * Merges page data into shareContent: id, title, image and sinaName change only when the data
     * holds a non-empty value, and the URL is refreshed from getUrl. wapUrlStr is always
     * overwritten, even with an empty string, which later makes onPageFinished fall back to
     * getWapUrl. The returned object is the same shareContent instance.
     */
    private MFSnsShareContent wrapShareContent(JSONObject data) {
        if (data != null) {
            String localId = data.optString("id");
            String localTitle = data.optString("title");
            String localImg = data.optString("firstPic");
            wapUrlStr = data.optString("wap_url");
            String localSinaName = data.optString("sinaName");

            if (!TextUtils.isEmpty(localId))
                this.id = localId;
            if (!TextUtils.isEmpty(localTitle))
                this.title = localTitle;

            // The title is set every time, either from the data or as the previous title.
            shareContent.setTitle(title);// 分享标题

            if (!TextUtils.isEmpty(localImg)) {
                shareContent.setImage(localImg);
            }
            if (!TextUtils.isEmpty(wapUrlStr)) {
                shareContent.setWapUrl(wapUrlStr);
            }
            if (!StringUtils.isEmpty(getUrl())) {
                shareContent.setUrl(this.getUrl());
            }
            if (!TextUtils.isEmpty(localSinaName)) {
                sinaName = localSinaName;
            }
        }
        return shareContent;
    }

    private void setBottomLeftComment() {
        // Returns early when the bottom views are not bound yet, so the bar keeps its layout
        // defaults.
        if (mPageTv == null || mCommentIv == null) {
            return;
        }
        mCommentLayout.setBackgroundResource(R.color.full_transparent);
        mCommentIv.setImageResource(R.drawable.info_terminal_comment);
        mCommentTv.setText("-");
        mCommentTv.setTextColor(getResources().getColor(R.color.tv_primary_color));
    }

    private void setBottomLeftResponse() {
        if (mPageTv == null || mCommentIv == null) {
            return;
        }
        mCommentLayout.setBackgroundResource(R.drawable.terminal_bottom_write_comment_bg);
        mCommentIv.setImageResource(R.drawable.post_terminal_comment);
        mCommentTv.setText("回帖");
        mCommentTv.setTextColor(getResources().getColor(R.color.tv_secondary_color));
    }

    private void toComment() {
        // Both the PC URL and the id are required; without them the tap does nothing.
        if (TextUtils.isEmpty(getPcUrl()) || TextUtils.isEmpty(id)) {
            return;
        }
        if (cmtSwitch) {
            // If infoComment exists but has a null id, nothing opens. If infoComment is null after
            // a failed load, an empty comment id is passed.
            if (infoComment != null) {
                if (infoComment.getId() != null) {
                    JumpUtils.toCommentsActivity(getCommentType(), getActivity(), infoComment.getId(), id,
                            getPcUrl());
                }
            } else {
                JumpUtils.toCommentsActivity(getCommentType(), getActivity(), "",
                        id, getPcUrl());
            }
        } else {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
                    getActivity().getResources().getString(R.string.app_later));
        }
    }

    /**
     * A null replyId replies to the thread itself; isLifeCircle picks which post-sending screen
     * opens.
     */
    private void toReplyPost(String replyId, String threadId) {
        if (isLifeCircle()) {
            JumpUtils.toLifecircleSendPostsActivity(getActivity(), replyId, null, threadId,
                    1, null);
        } else {
            JumpUtils.toPrivateSendPostsActivity(getActivity(), replyId, null, threadId,
                    1, null);
        }
    }

    /**
     * 加载评论数
     */
    private void loadCommentNum(String pcURL) {
        // Only articles load a comment count, and an empty PC URL skips the request.
        if (!isArticle()) {
            return;
        }
        LogUtils.d("评论的url   " + InterfaceManager.getUrl("INFO_COMMENT_NUM") + pcURL);
        if (TextUtils.isEmpty(pcURL))
            return;
        AsyncHttpRequest.get(InterfaceManager.getUrl("INFO_COMMENT_NUM") + Uri.encode(pcURL, ":/"), new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject root) {
                // Success and failure both set cmtSwitch, so the comment button works after any
                // response. A total of 12 shows "12", while a total of 0 or unparsable data shows
                // "抢沙发".
                cmtSwitch = true;
                infoComment = InfoComment.parse(root);
                if (mCommentTv != null) {
                    if (infoComment == null) {
                        mCommentTv.setText("抢沙发");
                    } else {
                        mCommentTv.setText(infoComment.getTotal() != 0
                                ? infoComment.getTotal() + "" : "抢沙发");
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                LogUtils.d("AppTerminalFragment->loadCommentNum,加载评论信息失败" + error.getMessage());
                cmtSwitch = true;
                infoComment = null;
                mCommentTv.setText("抢沙发");
            }
        });
    }

    @Override
    public void onPageMsg(JSONObject data, List<String> contents, int pageCount) {
        this.pageCount = pageCount;
        setPageTv("1/" + pageCount);
        if (contents != null && pagesListView != null) {
            pagesAdapter = new InfoArticlePagesAdapter(getActivity(), contents);
            pagesListView.setAdapter(pagesAdapter);
        }
        if (data != null) {
            loadCommentNum(getPcUrl());

            wrapShareContent(data);
            if (StringUtils.isEmpty(data.toString())) {
                return;
            }
            titleBarView.setRightIcon1Visiable(needShare());

            // The collect icon appears only when a collect bean exists, and its image is set from
            // the current collect state.
            if (getCollectBean() != null) {
                titleBarView.setRightIcon2Visiable(true);
                CollectUtils.checkCollectBg(getActivity(), titleBarView.getRightIcon2(), getCollectBean(),
                        R.drawable.terminal_collect_yes, R.drawable.terminal_collect_no);
            }
        }
    }

    @Override
    public void onContent(String content) {

    }

    @Override
    public void onPageSuccess(String content, int pageNo) {
        // Page numbers start at 1 and adapter positions at 0. Page 4 with only 3 list items skips
        // the highlight, but the text still becomes "4/N".
        int pos = pageNo - 1;
        if (pagesAdapter != null && pagesAdapter.getCount() > pos) {
            pagesAdapter.setCurrentPosition(pos).notifyDataSetChanged();
        }
        setPageTv(pageNo + "/" + pageCount);

        currentPageNo = pageNo;
    }

    @Override
    public void onSelectSuccess(int pageNo) {
        // Unlike onPageSuccess, this also rejects page numbers below 1 before moving the
        // highlight.
        if (pagesAdapter != null && pagesAdapter.getCount() > pageNo - 1 && pageNo > 0) {
            pagesAdapter.setCurrentPosition(pageNo - 1).notifyDataSetChanged();
        }
        setPageTv(pageNo + "/" + pageCount);
        currentPageNo = pageNo;
    }

    @Override
    public void onSelectFailure(int pageNo) {

    }

    @Override
    public void onPageFailure(String content, int pageNo) {
        // On failure the highlight and text still move to the requested page, but currentPageNo is
        // not updated.
        int pos = pageNo - 1;
        if (pagesAdapter != null && pagesAdapter.getCount() > pos) {
            pagesAdapter.setCurrentPosition(pos).notifyDataSetChanged();
        }
        setPageTv(pageNo + "/" + pageCount);
    }

    private void setPageTv(String s) {
        // Empty strings are ignored, and nothing happens before the page text view is bound.
        if (mPageTv != null && !TextUtils.isEmpty(s)) {
            mPageTv.setText(s);
        }
    }

    private GestureDetector.OnGestureListener getOnGestureListener() {
        return GestureListenerHelper.getGestureListener(getActivity(), new GestureListenerHelper.GestureOrientationListener() {

            @Override
            public void onUp() {
            }

            @Override
            public void onRight() {
                // A right swipe records an analytics event and then goes back.
                Mofang.onEvent(getActivity(), "gesture", "返回上一页的手势");
                getActivity().onBackPressed();
            }

            @Override
            public void onLeft() {
                // A left swipe follows the same route as the comment button: comments when
                // enabled, otherwise login, then phone binding, then reply.
                if (hasComment()) {
                    toComment();
                } else if (!AccountUtils.isLogin(getActivity())) {
                    JumpUtils.toLoginActivity(AppBaseTerminalFragment.this.getActivity());
                } else if (!AccountUtils.getLoginAccount(getActivity()).hasBindPhone()) {
                    JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                } else {
                    toReplyPost(null, id);
                }
            }

            @Override
            public void onDown() {
            }
        });
    }

    /**
     * Stays null until wrapShareContent runs with page data; onPageFinished checks it to pick the
     * share wap URL.
     */
    private String wapUrlStr = null;
    private String sinaName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 with RESULT_OK while on page 1 reselects page 1 and scrolls the web
        // view back to the top.
        if (requestCode == 5 && resultCode == Activity.RESULT_OK
                && currentPageNo == 1) {
            if (mPullWebView != null) {
                mPullWebView.onSelectPage(1);
                mPullWebView.getWebView().pageUp(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showTerminalAd() {
        String adJson = null;// 广告数据
        String adPos = null;// 广告位置
        // Stages 1, 2 and 3 map to the position codes "by", "hy" and "ye"; any other stage leaves
        // adPos null and shows no ad.
        if (stage == 1) {
            adPos = "by";
        }
        if (stage == 2) {
            adPos = ("hy");
        }
        if (stage == 3) {
            adPos = ("ye");
        }

        if (!StringUtils.isEmpty(adPos)) {
            // In this class getAdContent returns an empty string, so the script call only runs
            // when an override returns data.
            adJson = getAdContent(adPos);
            if (!StringUtils.isEmpty(adJson)) {
                LogUtils.d("终端传递给页面js函数的json数据:" + adJson);
                // The ad JSON is placed as the argument of the page's addIVY.loadData script call.
                mPullWebView.getWebView().loadJs("javascript:addIVY.loadData(" + adJson + ")");
            }
        }
    }

    /**
     * 返回广告数据
     */
    String getAdContent(String adPos) {
        return "";
    }

    /**
     * Overridable hook; subclasses can return their own client, and this default keeps the reply,
     * share, ad and analytics handling.
     */
    PcgroupRealWebView.PcgroupWebClient getWebViewClient() {
        return new BaseWebViewClient();
    }

    /**
     * Empty hook called from onPageFinished with the web view and the loaded URL.
     */
    void addUUID(PcgroupRealWebView webView, String url) {
    }

    /**
     * Inner, non-static client, so it reads and updates the fragment's fields (id, shareContent,
     * wapUrlStr, currentPageNo) directly.
     */
    public class BaseWebViewClient extends PcgroupRealWebView.PcgroupWebClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // For a reply link, login is checked first and phone binding second, each ending
                // the handling. The pid query parameter is then replied to within thread id; if no
                // parameters can be parsed, the URL falls through to dispatchByUrl.
                if (url.contains("pcaction://reply")) {
                    if (!AccountUtils.isLogin(getActivity())) {
                        JumpUtils.toLoginActivity(AppBaseTerminalFragment.this.getActivity());
                        return true;
                    } else if (!AccountUtils.getLoginAccount(getActivity()).hasBindPhone()) {
                        JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                        return true;
                    }
                    Bundle mBundle = ParseUrlUtils.getUrlParamsBundle(url);

                    if (mBundle != null) {
                        String pid = mBundle.getString("pid");
                        toReplyPost(pid, id);
                        return true;
                    }
                } else if (url.contains("pcbabybrowser://activity-share")) {
                    ShareUtils.share(getActivity(), shareContent, getShareType(), sinaName);
                    return true;
                }
            }
            // Any other URL goes to JumpUtils.dispatchByUrl, whose result decides whether the web
            // view loads the URL itself.
            return JumpUtils.dispatchByUrl(getActivity(), view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The stage ad is only injected while on the first page.
            if (currentPageNo == 1) {
                showTerminalAd();
            }

            if (mPullWebView.getWebView() != null) {
                addUUID(mPullWebView.getWebView(), url);
            }

            // The wap URL from page data wins; when it is null or empty, the subclass's getWapUrl
            // is used.
            if (!cn.com.pc.framwork.utils.operation.StringUtils.isEmpty(wapUrlStr)) {
                shareContent.setWapUrl(wapUrlStr);
            } else {
                shareContent.setWapUrl(getWapUrl());
            }

            try {
                JSONObject metaData = mPullWebView.getMetaData();
                if (metaData == null)
                    return;
                // A pageInTag of 0 sends no event. Values 1 to 7 map to fixed type and entrance
                // labels, and any other non-zero value sends empty type and entrance.
                if (pageInTag == 0) {
                    return;
                }

                String type = "";
                String entrance = "";
                if (pageInTag == 1) {
                    type = "百科";
                    entrance = "首页孕育变化";
                } else if (pageInTag == 2) {
                    type = "文章";
                    entrance = "最新资讯";
                } else if (pageInTag == 3) {
                    type = "内容库";
                    entrance = "今日知识";
                } else if (pageInTag == 4) {
                    type = "文章";
                    entrance = "专家团文章";
                } else if (pageInTag == 5) {
                    type = "论坛";
                    entrance = "首页-热门话题";
                } else if (pageInTag == 6) {
                    type = "论坛";
                    entrance = "圈子-热门话题";
                } else if (pageInTag == 7) {
                    type = "论坛";
                    entrance = "圈子-话题列表";
                } else {
                    type = "";
                }

                // Title and author come from the page meta data, and the id comes from the
                // fragment.
                JSONObject json = new JSONObject();
                json.put("vallavio_article_title", metaData.optString("title"));
                json.put("vallavio_article_id", id);
                json.put("vallavio_article_type", type);
                json.put("vallavio_article_entrance", entrance);
                json.put("vallavio_article_author", metaData.optString("author"));

                SensorsUtils.track("VallaVioArticleClick", json);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.d("e=" + e.toString());
            }

        }
    }

}

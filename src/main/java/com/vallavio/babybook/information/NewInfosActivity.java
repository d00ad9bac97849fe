/*
 * Runs the info home screen: a pull-to-refresh list of general articles (tb=0) under a header with
 * five category buttons and a focus-image carousel. loadData takes the page number from listView,
 * fetches through HttpManager, and parses the body to JSON off the main thread. The response
 * handler then rebuilds the carousel on page 1, dedups articles through infoBeans and swaps in a
 * new adapter. Pull-down reloads page 1 and replaces the list, pull-up appends, and the scroll
 * listener stops or restarts carousel autoplay as the carousel leaves or re-enters the screen.
 * Category buttons open NewInfoActivity with a matching type.
 */
package com.vallavio.babybook.information;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;
import com.vallavio.babybook.information.adapter.NewInfoAdapter;
import com.vallavio.babybook.information.model.InfoBean;
import com.vallavio.babybook.personal.account.base.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯首页
 *
 */

public class NewInfosActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Last page number reported by the server; the reload listener restores it to listView.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Read from the first response that carries a non-zero "total", then used to set the list's
     * page count; later responses leave it alone.
     */
    private int total;
    private int type = 0;
    /**
     * Last known carousel visibility, so onScroll only toggles autoplay when visibility actually
     * changes, not on every scroll event.
     */
    private boolean isFocusVisibie = true;
    /**
     * Reused by getLocalVisibleRect on each scroll event rather than allocating a new rectangle.
     */
    private final Rect rect = new Rect();

    private List<InfoBean.FocusBean> focusData;
    /**
     * Merged server and ad items fed to the carousel; it stays null until a page-1 response
     * arrives, and the scroll listener does nothing while it is null.
     */
    private List<Focus> focusLists;

    private NewInfoAdapter mNewInfoAdapter;
    private PullListView listView;
    private Activity mContext;
    private LoadView loadView;
    private final List<InfoBean> mData = new ArrayList<>();
    /**
     * Companion to mData used only to reject articles already shown, based on InfoBean's equality;
     * the two are cleared together on a full refresh.
     */
    private final Set<InfoBean> infoBeans = new HashSet<>();
    /**
     * Chooses whether a response replaces mData (false) or appends to it (true).
     */
    private boolean isLoadMore;//是否加载更多

    //焦点图
    private LinearLayout focusView;
    private FocusView mFocus;
    /**
     * Taken from the "key_page" extra and passed on to category and article screens.
     */
    private int pageInTag = 0;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "资讯", null);
        topBannerView.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewInfosActivity.this.finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "资讯首页");
        // mFocus is created in onCreate, so it exists by the time onResume runs.
        mFocus.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        if (mFocus != null) {
            mFocus.stopAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped header button to a category 1 to 5; any other view keeps the type from
        // the previous tap, which starts at 0.
        switch (v.getId()) {
            case R.id.ll_hy:
                this.type = 1;
                break;
            case R.id.ll_yr:
                this.type = 2;
                break;
            case R.id.ll_yy:
                this.type = 3;
                break;
            case R.id.ll_yp:
                this.type = 4;
                break;
            case R.id.ll_pc:
                this.type = 5;
                break;
        }
        // The type indexes NewInfoActivity's title list, so for example ll_pc gives 5 and that
        // screen's "有品评测室" title.
        Intent intent = new Intent(this, NewInfoActivity.class);
        intent.putExtra("type", this.type);
        intent.putExtra("pageInTag", pageInTag);
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);

        // initView must run before loadData, because loadData reads the page number from listView
        // and the response handler uses mFocus and focusView.
        initBundle();
        initView();
        loadData(false);
    }

    private void initBundle() {
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras; when "key_page" is absent it reads as 0.
        pageInTag = bundle.getInt("key_page");
    }

    private void initView() {
        this.mContext = this;
        listView = (PullListView) findViewById(R.id.listview);
        loadView = (LoadView) findViewById(R.id.loadview);
        listView.setTimeTag(this.getClass().getSimpleName());
        listView.setPullListener(pullListViewPullListener);
        loadView.setClickReLoadListener(reloadListener);
        loadView.setNoDataContent("暂无数据");
        // Shows the loading state and hides the list until the first response decides between
        // data, no-data and error.
        setLoadViewVisible(true, false, false);
        setFooterViewBgColor(getResources().getColor(R.color.white));

        // type is still 0 here, because only a later button tap changes it, so the header and
        // carousel are always built.
        if (type == 0) {
            View view = View.inflate(this, R.layout.layout_info_list_header, null);
            view.findViewById(R.id.ll_hy).setOnClickListener(this);
            view.findViewById(R.id.ll_yr).setOnClickListener(this);
            view.findViewById(R.id.ll_yy).setOnClickListener(this);
            view.findViewById(R.id.ll_yp).setOnClickListener(this);
            view.findViewById(R.id.ll_pc).setOnClickListener(this);
            focusView = (LinearLayout) view.findViewById(R.id.info_focus_view);

            // The header occupies a list row, so the click handler indexes by row id rather than
            // position.
            listView.addHeaderView(view);
            initFocusView();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((id >= 0) && (id < mData.size())) {
                    InfoBean item = mData.get((int) id);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_title", item.title);
                        bundle.putString("key_id", item.articleId);
                        bundle.putInt("key_position", 1);
                        bundle.putInt("key_page", pageInTag);
                        JumpUtils.toAppTerminalActivity(NewInfosActivity.this, bundle);
                    }
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Nothing happens until the carousel has data. When any part of the carousel is on
                // screen after being hidden, autoplay restarts through onResume, but only when row
                // 1 is the first visible row. A single-item carousel also has its ad exposure
                // re-sent then.
                if (focusLists != null) {
                    if (mFocus.getLocalVisibleRect(rect)) {
                        if (!isFocusVisibie) {

                            if (firstVisibleItem == 1) {
                                onResume();
                                if (focusLists.size() == 1) {
                                    exposureAd(focusLists.get(0));
                                }
                            }
                            isFocusVisibie = true;
                        }
                    } else if (firstVisibleItem > 0 && isFocusVisibie) {
                        isFocusVisibie = false;
                        onPause();
                    }
                }
            }
        });
    }

    private void initFocusView() {
        mFocus = new FocusView(this);
        int width = Env.screenWidth;
        // Keeps a 750:360 aspect from the screen width, with integer division; for example width
        // 1080 gives 1080*360/750 = 518.
        int height = width * 360 / 750;

        mFocus.setFocusImageParams(width, height);
        mFocus.setIsAutoPlay(true);
        // Slides advance every 5000 ms.
        mFocus.setAutoPlayTime(5 * 1000);
        mFocus.setIsDescribe(true);
        mFocus.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        mFocus.setIndicatorGravity(FocusView.XGravity.RIGHT);
        mFocus.setAdPositive(222);
        mFocus.setDescBackground(getResources().getDrawable(R.drawable.text_gradient_bg_black));
        // Each loaded slide goes to exposureAd, which only reports slides of type "10".
        mFocus.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
            @Override
            public void onSuccess(int position, Focus data) {
                exposureAd(data);
            }

            @Override
            public void onFailure() {

            }
        });

        mFocus.setOnClickItemListener(new FocusView.OnFocusClickListener() {
            @Override
            public void onClickItem(int position, Focus data) {

                // Type "10" marks ad slides. In the Env.isTestEventAd mode, a web URL opens in the
                // terminal screen and anything else is treated as a protocol link; otherwise
                // AdCountExposureUtils handles the click. Other slides open an article when they
                // carry an id and a full-screen page when they carry a URL, and a slide with both
                // does both.
                if (data != null && "10".equals(data.getType())) {
                    if (Env.isTestEventAd) {
                        if (URLUtil.isNetworkUrl(data.getUrl())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_url", data.getUrl());
                            JumpUtils.toAppTerminalActivity(NewInfosActivity.this, bundle);
                        } else {
                            JumpUtils.toProtocolPage(NewInfosActivity.this, data.getUrl());
                        }
                    } else {
                        AdCountExposureUtils.onClick(NewInfosActivity.this, CommonAdBean.parseBean(data));
                    }
                } else {
                    if (!TextUtils.isEmpty(data.getId())) {
                        JumpUtils.toArticleActivity(NewInfosActivity.this, data.getId());
                    }
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        JumpUtils.toAdFullActivity(NewInfosActivity.this, data.getUrl());
                    }
                }
            }
        });
        // The carousel lives inside the header's focus container, so hiding that container hides
        // the carousel.
        focusView.addView(mFocus);
    }

    /**
     * Starts again from page 1 and replaces mData rather than appending.
     */
    protected void refresh() {
        listView.setPageNo(1);
        isLoadMore = false;
        loadData(false);
    }

    private final PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {

        @Override
        public void onPullDown() {
            // The toast only warns of a missing network; the page-1 request is still sent.
            if (!NetworkUtils.isNetworkAvailable(NewInfosActivity.this)) {
                ToastUtils.show(mContext, R.drawable.app_toast_failure, getResources().getString(R.string.app_network_failure));
            }
            listView.setPageNo(1);
            isLoadMore = false;
            loadData(false);
        }

        @Override
        public void onPullUp() {
            isLoadMore = true;
            // Pull-up loads with FORCE_NETWORK and appends to mData.
            loadData(true);
        }
    };

    private final LoadView.LoadViewReloadListener reloadListener = new LoadView.LoadViewReloadListener() {
        @Override
        public void reLoad() {
            setLoadViewVisible(true, false, false);
            // Goes back to the last server-reported page and keeps isLoadMore from the last pull,
            // so the retry appends or replaces as that pull did.
            listView.setPageNo(pageNo);
            loadData(true);
        }
    };

    /**
     * Empty hook called before each successful response is parsed.
     */
    private void beforeRefreshData(JSONObject data, boolean isLoadMore) {
    }

    /**
     * Empty hook called after mData has been updated.
     */
    private void afterRefreshData(List<InfoBean> data, boolean isLoadMore) {
    }

    /**
     * 设置界面加载状态，全部为false时显示列表
     *
     * @param isLoading    是否显示正在加载状态
     */
    private void setLoadViewVisible(boolean isLoading, boolean isHasNoData, boolean isOnNetError) {
        if (loadView != null) {
            loadView.setVisible(isLoading, isHasNoData, isOnNetError);
        }
        if (listView != null) {
            // The list is hidden whenever any state flag is set, so it shows only when all three
            // are false.
            if (isLoading || isHasNoData || isOnNetError) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置footer背景色
     */
    private void setFooterViewBgColor(int color) {
        if (listView != null) {
            PullListViewFooter pullListViewFooter = listView.getFooterView();
            if (pullListViewFooter != null) {
                pullListViewFooter.setFooterViewBgColor(color);
            }
        }
    }

    /**
     * 设置根视图背景色
     */
    public void setRootViewBgColor(int color) {
        listView.setBackgroundColor(color);
    }

    private List<InfoBean> parseList(JSONObject data) {
        JSONArray dataArray = data.optJSONArray("data");
        return InfoBean.parseList(dataArray);
    }

    /**
     * Turns the response's "focus" array into the carousel's raw items.
     */
    private List<InfoBean.FocusBean> paresFocus(JSONArray data) {
        return InfoBean.FocusBean.parseFocusList(data);
    }

    private Req onCreateReq() {
        Map<String, String> headers = new HashMap<>();
        String loginCookie = AccountUtils.getLoginCookieByEnv();
        headers.put("Cookie", loginCookie);
        // Unlike the category screen, the column is fixed at tb=0.
        return new Req(Urls.INFO_LIST + "?tb=0&v=" + Env.versionCode, headers, null);
    }


    /**
     * Only ad slides (type "10") are reported; each non-empty exposure URL, vcUri and then
     * vc3dUri, gets a fire-and-forget GET.
     */
    private void exposureAd(Focus data) {
        if (data != null && "10".equals(data.getType())) {
            CommonAdBean currentAdBean = CommonAdBean.parseBean(data);
            if (!TextUtils.isEmpty(currentAdBean.vcUri)) {
                AsyncHttpRequest.get(currentAdBean.vcUri);
            }
            if (!TextUtils.isEmpty(currentAdBean.vc3dUri)) {
                AsyncHttpRequest.get(currentAdBean.vc3dUri);
            }
        }
    }

    /**
     * Bundles the URL, headers and body that loadData hands to HttpManager; the body is null for
     * the GET used here.
     */
    public class Req {
        public final String url;
        public final Map<String, String> headersMap;
        public final Map<String, String> bodyMap;

        public Req(String url, Map<String, String> headersMap, Map<String, String> bodyMap) {
            this.url = url;
            this.headersMap = headersMap;
            this.bodyMap = bodyMap;
        }
    }

    /**
     * Builds ad slides from the stored "infoFocusAds" array, keyed by the seq that
     * parseADFocusBean reads. A later item with the same seq overwrites an earlier one. A
     * JSONException ends the loop but keeps the ads already added.
     */
    private SparseArray<Focus> getADListData() {
        JSONArray mAdArray = CommonAdBean.parseStartArrayString(this, "infoFocusAds");
        SparseArray<Focus> mAdList = new SparseArray<>();
        if (mAdArray != null && mAdArray.length() != 0) {
            try {
                for (int i = 0; i < mAdArray.length(); i++) {
                    JSONObject adItem = mAdArray.getJSONObject(i);
                    if (adItem != null) {
                        InfoBean.FocusBean focusBean = InfoBean.FocusBean.parseADFocusBean(adItem);
                        Focus focusAd = new Focus();
                        focusAd.setType("10");
                        focusAd.setImage(adItem.optString("image"));
                        focusAd.setTitle(adItem.optString("title"));
                        focusAd.setUrl(adItem.optString("to_uri"));
                        focusAd.setJSONObject(adItem);
                        mAdList.put(focusBean.getSeq(), focusAd);
                    }
                }
            } catch (JSONException e) {
                Log.e("msg", e.toString());
            }
        }
        return mAdList;
    }

    /**
     * Ad slides take carousel slots by 1-based seq, so seq k lands at index k-1. When there are
     * more ads than items, seqs 1 to adSize are checked, and a seq past the end is appended. For
     * example, 2 items with ads at seq 1, 3 and 4 give: seq 1 replaces index 0, seq 3 is appended
     * at index 2, and seq 4 is never checked. Otherwise only seqs 1 to lists.size() replace
     * existing slots and nothing is appended.
     */
    private List<Focus> initFocusList(List<Focus> lists, SparseArray<Focus> adFocusList) {

        int adSize = 0;
        if (adFocusList != null) {
            adSize = adFocusList.size();
        }
        if (adSize != 0) {
            if (adSize > lists.size()) {
                for (int i = 0; i < adSize; i++) {
                    if (adFocusList.get(i + 1) != null) {
                        if (lists.size() > i)
                            lists.set(i, adFocusList.get(i + 1));
                        else
                            lists.add(adFocusList.get(i + 1));
                    }
                }
            } else {
                for (int i = 0; i < lists.size(); i++) {
                    if (adFocusList.get(i + 1) != null) {
                        lists.set(i, adFocusList.get(i + 1));
                    }
                }
            }
        }
        return lists;
    }

    private void loadData(final boolean isOnPullUp) {

        Req req = onCreateReq();
        if (req != null) {
            String url = req.url;
            // The request URL already has a query string, so the page number is joined with "&".
            if (url.contains("?")) {
                url = url.concat("&pageNo=").concat(String.valueOf(listView.getPageNo()));
            } else {
                url = url.concat("&pageNo=").concat(String.valueOf(listView.getPageNo()));
            }
            LogUtils.d("url :   " + url);
            // Pull-up requests skip straight to the network; other loads use NETWORK_FIRST.
            HttpManager.RequestType mType = isOnPullUp ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.NETWORK_FIRST;
            HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
                @Override
                public void onFailure(int code, Exception e) {
                    listView.onFaliured();
                    // An empty list with no network, or any code from 404 up, shows the no-data
                    // state. A 404 or above hides the list even when it already has rows.
                    // Otherwise an empty list shows the error state, and a non-empty list stays as
                    // it is.
                    if (mData.isEmpty() && !NetworkUtils.isNetworkAvailable(mContext) || code >= 404) {
                        setLoadViewVisible(false, true, false);
                    } else if (mData.isEmpty()) {
                        setLoadViewVisible(false, false, true);
                    }
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    // Runs off the main thread; an empty or non-JSON body yields null, which
                    // onResponse treats as a failure.
                    String responseString = response.getResponse();
                    JSONObject data = null;
                    if (!StringUtils.isEmpty(responseString)) {
                        try {
                            data = new JSONObject(responseString);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return data;
                }

                @Override
                public void onResponse(Object object, HttpManager.PCResponse response) {
                    int code = response.getCode();
                    // A null parse or any status other than 200 is handled as a failure, with the
                    // response text in the exception.
                    if (object == null || code != 200) {
                        onFailure(code, new Exception(response.getResponse()));
                    } else {
                        JSONObject data = (JSONObject) object;
                        if (total == 0) {
                            total = data.optInt("total");
                            listView.onCalculatePageCount(total, pageSize);
                        }
                        pageNo = data.optInt("pageNo");
                        // Only page-1 responses rebuild the carousel, and only when the app
                        // version code is at least 3340.
                        if (pageNo == 1 && Env.versionCode >= 3340) {
                            focusData = paresFocus(data.optJSONArray("focus"));
                            IntegrationData();
                        }
                        try {
                            beforeRefreshData(data, isLoadMore);
                            List<InfoBean> list = parseList(data);
                            // On a full refresh both collections are cleared, so dedup starts
                            // fresh instead of rejecting the reloaded articles.
                            if (!isLoadMore) {
                                mData.clear();
                                infoBeans.clear();
                            }//用于区别焦点、置顶、原有数据是否重复，如果重复就去除
                            List<InfoBean> newList = new ArrayList<>();
                            if (list != null && !list.isEmpty()) {
                                for (InfoBean item : list) {
                                    // add returns false for an article already held, so duplicates
                                    // across pages are dropped.
                                    if (infoBeans.add(item)) {
                                        newList.add(item);
                                    }
                                }
                            }
                            mData.addAll(newList);
                            // A new adapter is built on every response. It is set on the list only
                            // when mData has rows, and on pull-up it is also notified of the
                            // change.
                            mNewInfoAdapter = new NewInfoAdapter(NewInfosActivity.this, mData);
                            afterRefreshData(mData, isLoadMore);
                            if (isOnPullUp) {
                                mNewInfoAdapter.notifyDataSetChanged();
                            }
                            //判断页面是否显示数据
                            if (mData.isEmpty()) {
                                // An empty result shows the error state rather than the no-data
                                // state.
                                setLoadViewVisible(false, false, true);
                            } else {
                                listView.setAdapter(mNewInfoAdapter);
                                setLoadViewVisible(false, false, false);
                            }
                            listView.onSuccessed();
                        } catch (Exception e) {
                            // Any exception while parsing or updating the list becomes a failure
                            // with code -1.
                            this.onFailure(-1, e);
                        }
                    }
                }
            }, mType, HttpManager.RequestMode.GET, "", req.headersMap, req.bodyMap);
        }
    }

    /**
     * Copies each server focus item into a Focus object, with the article id as its id, then lays
     * stored ads over those slots by seq. The carousel is started with the merged list, or its
     * container is hidden when the list is empty. initFocusList returns the list it was given, so
     * focusLists is never null afterwards.
     */
    private void IntegrationData() {
        focusLists = new ArrayList<>();
        if (focusData != null && focusData.size() != 0) {
            for (int i = 0; i < focusData.size(); i++) {
                Focus focusBean = new Focus();
                InfoBean.FocusBean mFocusBean = focusData.get(i);
                focusBean.setType(mFocusBean.getType());
                focusBean.setUrl(mFocusBean.getUrl());
                focusBean.setTitle(mFocusBean.getTitle());
                focusBean.setImage(mFocusBean.getImage());
                focusBean.setId(mFocusBean.getArticleId());
                focusLists.add(focusBean);
            }
        }
        focusLists = initFocusList(focusLists, getADListData());
        if (focusLists != null && focusLists.size() != 0) {
            mFocus.initFocus(focusLists);
            mFocus.notifyDataSetChanged();
            mFocus.startAutoPlay();
        } else {
            focusView.setVisibility(View.GONE);
        }
    }
}

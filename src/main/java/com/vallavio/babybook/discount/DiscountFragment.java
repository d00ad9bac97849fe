/*
 * Builds and drives the shopping home screen: a focus carousel, four column buttons, a rotating
 * headline strip, three recommendation tiles, and lists of brand discounts, live items and
 * articles. onCreateView inflates the layout once, loads local carousel ads, wires every section,
 * then asks FetchHelper for the home data. onResponse parses that data into DiscountHome and
 * refills each section, hiding most sections when their list comes back empty. Click handlers read
 * the same lists by position to open an article page, a full-screen web page, a protocol page, a
 * video player or a column activity. Pull-to-refresh, the reload button and a returning
 * REQ_CODE_LIVE result all fetch again from the same url.
 */
package com.vallavio.babybook.discount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.FetchHelper;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.VerticalViewPager;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.discount.adapter.ArticlesAdapter;
import com.vallavio.babybook.discount.adapter.DiscountAdapter;
import com.vallavio.babybook.discount.adapter.LiveAdapter;
import com.vallavio.babybook.discount.bean.ArticleBean;
import com.vallavio.babybook.discount.bean.DiscountBean;
import com.vallavio.babybook.discount.bean.DiscountHome;
import com.vallavio.babybook.discount.bean.DsFocusAdsBean;
import com.vallavio.babybook.garden.widget.CustomListView;
import com.vallavio.babybook.discount.widget.HeadLineView;
import com.vallavio.babybook.discount.widget.RecommendLayout;
import com.vallavio.babybook.main.widget.IndexBtnLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscountFragment extends BaseFragment implements View.OnClickListener, FetchHelper.CallBack, LoadView.LoadViewReloadListener {
    
    /**
     * Request code checked in onActivityResult; a result with this code triggers a silent refetch
     * that keeps the scroll position.
     */
    private static final int REQ_CODE_LIVE = 303;

    private View rootView;
    private FetchHelper fetchHelper;
    private PullToRefreshScrollView scrollView;

    /**
     * Home data endpoint, set once in initFetch and reused by refresh, reload and the
     * activity-result refetch.
     */
    private String url;
    private LoadView loadView;
    private FocusView focusView;
    /**
     * Null until the first response with at least one headline; the headline click handler indexes
     * into it by pager position.
     */
    private List<DiscountHome.HeadlineBean> headlineBeanList;
    /**
     * Null until a response brings a non-empty recommend list; onClick checks both null and size
     * before indexing by view tag.
     */
    private List<DiscountHome.RecommendBean> recommendBeanList;

    private View brandLayout, liveLayout, articleLayout;

    private DiscountAdapter discountAdapter;
    private LiveAdapter liveAdapter;
    private ArticlesAdapter articlesAdapter;

    // 轮播图
    private final List<DsFocusAdsBean> adsList = new ArrayList<>();
    /**
     * Kept index-aligned with the carousel slides, so a slide position from FocusView picks the
     * matching bean. transferData marks ad slots on these beans, and the focus listeners read
     * those marks.
     */
    private final List<DiscountHome.FocusBean> focusBeanList = new ArrayList<>();
    /**
     * These lists are final and refilled in place with clear and addAll, and the adapter built on
     * each is then notified.
     */
    private final List<DiscountBean> discountBeanList = new ArrayList<>();
    private final List<DiscountHome.LiveBean> liveBeanList = new ArrayList<>();
    private final List<ArticleBean> articleBeanList = new ArrayList<>();

    // 热门头条
    private HeadLineView headLineView;

    // 好物精选
    private RecommendLayout recommendLeft, recommendTop, recommendBottom;

    /**
     * When false, the next response skips the smooth scroll to the top; onResponse sets it back to
     * true after a full pass.
     */
    private boolean scrollToTop = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is cached, so later onCreateView calls return the existing tree without
        // refetching. getAd runs before initFetch so adsList is filled before the first response
        // merges ads into the carousel. initView must come before setListener and initFetch,
        // because both use loadView and scrollView.
        if (rootView == null) {
            rootView = View.inflate(getContext(), R.layout.activity_discount, null);
            getAd();
            initView();
            setListener();
            initFetch();
        }

        return rootView;
    }

    private void initView() {
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.discount_scrollview);
        scrollView.setEnablePullRefresh(true);
        loadView = rootView.findViewById(R.id.app_loading);
        // Shows the loading state until FetchHelper, linked to this view in initFetch, reports a
        // result.
        loadView.setVisible(true, false, false);

        initFocus();
        initClassification();
        initHeadLine();
        initRecommend();
        initBrandDiscount();
        initLive();
        initArticle();
    }

    private void setListener() {
        loadView.setClickReLoadListener(this);
        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // Pull-to-refresh passes false as the last argument, while the first load and
                // reLoad pass true. The refresh uses the same url, and onResponse handles its
                // reply.
                fetchHelper.fetchData(url, false, false);
            }
        });
    }

    private void initFetch() {
        url = InterfaceManager.getUrl("BUY_HOME");
        fetchHelper = new FetchHelper(getContext());
        // Request mode 0, this fragment as callback, and the load and scroll views linked so the
        // helper can switch between them; the fetch then starts at once.
        fetchHelper.setRequestMode(0).setCallBack(this).setLinkView(loadView, scrollView).fetchData(url, false, true);
    }

    private void initFocus() {
        focusView = rootView.findViewById(R.id.focus_view);
        focusView.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        focusView.setIsDescribe(true);
        focusView.setDescBackground(getResources().getDrawable(R.drawable.text_gradient_bg_black));
        focusView.setIndicatorGravity(FocusView.XGravity.RIGHT);
        // 222 is passed through unchanged to FocusView.
        focusView.setAdPositive(222);
        focusView.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {

            @Override
            public void onSuccess(int position, Focus mData) {
                DiscountHome.FocusBean focusBean = focusBeanList.get(position);
                if (focusBean.isAds()) {
                    if (!TextUtils.isEmpty(focusBean.getVcUri())) {
                        AsyncHttpRequest.get(focusBean.getVcUri());
                    }
                    if (!TextUtils.isEmpty(focusBean.getVc3dUri())) {
                        AsyncHttpRequest.get(focusBean.getVc3dUri());
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
        focusView.setOnClickItemListener(new FocusView.OnFocusClickListener() {
            @Override
            public void onClickItem(int position, Focus mData) {

                DiscountHome.FocusBean focusBean = focusBeanList.get(position);
                // Ad slots go to the full-screen page when toUri is an http or https url, and to
                // the protocol handler otherwise. The cc tracking urls are then fired, and return
                // keeps the ad from also taking the article or url branch below.
                if (focusBean.isAds()) {
                    if (URLUtil.isNetworkUrl(focusBean.getToUri())) {
                        JumpUtils.toAdFullActivity(getActivity(), focusBean.getToUri());
                    } else {
                        JumpUtils.toProtocolPage(getActivity(), focusBean.getToUri(), null);
                    }
                    if (!TextUtils.isEmpty(focusBean.getCcUri())) {
                        AsyncHttpRequest.get(focusBean.getCcUri());
                    }
                    if (!TextUtils.isEmpty(focusBean.getCc3dUri())) {
                        AsyncHttpRequest.get(focusBean.getCc3dUri());
                    }
                    return;
                }

                // Non-ad slides branch on the server type: "16" opens the article by id and "12"
                // opens the full-screen page for its url. Any other type does nothing.
                if ("16".equals(focusBean.getType())) { // 文章
                    JumpUtils.toArticleActivity(getActivity(), focusBean.getArticleId());
                } else if ("12".equals(focusBean.getType())) {
                    JumpUtils.toAdFullActivity(getActivity(), focusBean.getUrl());
                }
            }
        });
    }

    // 领券，分类
    private void initClassification() {
        IndexBtnLayout receiveCouponsBtn = (IndexBtnLayout) rootView.findViewById(R.id.receive_coupons);
        IndexBtnLayout parentingGoodsBtn = (IndexBtnLayout) rootView.findViewById(R.id.parenting_goods);
        IndexBtnLayout testGoodsBtn = (IndexBtnLayout) rootView.findViewById(R.id.test_goods);
        IndexBtnLayout shortVideoBtn = (IndexBtnLayout) rootView.findViewById(R.id.short_video);
        receiveCouponsBtn.setTextTv("领券");
        receiveCouponsBtn.setImgIvByRes(R.drawable.e_business_coupon_icon);
        parentingGoodsBtn.setTextTv("育儿百货");
        parentingGoodsBtn.setImgIvByRes(R.drawable.e_business_kidsstore_icon);
        testGoodsBtn.setTextTv("好货亲测");
        testGoodsBtn.setImgIvByRes(R.drawable.e_business_evaluating_icon);
        shortVideoBtn.setTextTv("短视频");
        shortVideoBtn.setImgIvByRes(R.drawable.e_business_shortvideo_icon);

        // All four buttons share onClick, which tells them apart by view id.
        receiveCouponsBtn.setOnClickListener(this);
        parentingGoodsBtn.setOnClickListener(this);
        testGoodsBtn.setOnClickListener(this);
        shortVideoBtn.setOnClickListener(this);
    }

    // 热点头条
    private void initHeadLine() {
        headLineView = rootView.findViewById(R.id.hot_headlines);
        headLineView.setOnItemClickListener(new VerticalViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The pager position indexes the list stored by onResponse. A null entry is
                // ignored, and types other than "16" and "12" do nothing.
                DiscountHome.HeadlineBean headlineBean = headlineBeanList.get(position);

                if (headlineBean == null) {
                    return;
                }

                if ("16".equals(headlineBean.getType())) { // 文章
                    JumpUtils.toArticleActivity(getActivity(), headlineBean.getArticleId());
                    return;
                }
                if ("12".equals(headlineBean.getType())) { // Url
                    JumpUtils.toAdFullActivity(getActivity(), headlineBean.getUrl());
                }
            }
        });
    }

    // 好物精选
    private void initRecommend() {
        recommendLeft = rootView.findViewById(R.id.recommend_left);
        // The tags 0, 1 and 2 are the indexes into recommendBeanList that onClick reads back, so
        // each tile maps to one list slot.
        recommendLeft.setTag(0);
        recommendTop = rootView.findViewById(R.id.recommend_top);
        recommendTop.setTag(1);
        recommendBottom = rootView.findViewById(R.id.recommend_bottom);
        recommendBottom.setTag(2);
        recommendLeft.setOnClickListener(this);
        recommendTop.setOnClickListener(this);
        recommendBottom.setOnClickListener(this);
    }

    // 品牌特卖
    private void initBrandDiscount() {
        brandLayout = rootView.findViewById(R.id.brand_layout);

        CustomListView recommendListView = rootView.findViewById(R.id.brand_discount);
        // The empty header and footer stubs shift adapter positions by one, so the click handler
        // subtracts 1. For example, tapping the first discount row gives position 1, which reads
        // discountBeanList.get(0).
        recommendListView.addHeaderView(new ViewStub(getContext()));
        recommendListView.addFooterView(new ViewStub(getContext()));
        discountAdapter = new DiscountAdapter(getContext(), discountBeanList);
        recommendListView.setAdapter(discountAdapter);
        recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DiscountBean discountBean = discountBeanList.get(position - 1);
                JumpUtils.toDiscountTerminalActivity(getActivity(), discountBean.getId(), discountBean.getTitle(), discountBean.getImage());
            }
        });
    }

    // 精选直播
    private void initLive() {
        liveLayout = rootView.findViewById(R.id.live_layout);

        // Unlike the discount and article lists, this list has no header stub, so click positions
        // index liveBeanList directly.
        CustomListView liveListView = rootView.findViewById(R.id.live_list);
        liveAdapter = new LiveAdapter(getContext(), liveBeanList);
        liveListView.setAdapter(liveAdapter);
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DiscountHome.LiveBean liveBean = liveBeanList.get(position);
                Bundle params = new Bundle();
                params.putString("categoryIcon", liveBean.getCategoryIcon());
                params.putString("categoryTitle", liveBean.getCategoryTitle());
                // Status 4 shows a toast pointing the user to a PC. Status 3 adds the video url to
                // the bundle with the category icon and title and opens the player. Any other
                // status does nothing.
                if (liveBean.getStatus() == 4) {
                    ToastUtils.show(getContext(), "正在视频，请前往PC端观看");
                } else if (liveBean.getStatus() == 3) {
                    params.putString("mp4Url", liveBean.getVideoUrl());
                    JumpUtils.toVideoPlayerActivity(getActivity(), params);
                }
            }
        });
    }

    // 文章
    private void initArticle() {
        articleLayout = rootView.findViewById(R.id.article_layout);

        CustomListView articleListView = rootView.findViewById(R.id.article_list);
        // Same header and footer stubs as the brand list; the click handler subtracts 1 for the
        // header row.
        articleListView.addHeaderView(new ViewStub(getContext()));
        articleListView.addFooterView(new ViewStub(getContext()));
        articlesAdapter = new ArticlesAdapter(getContext(), articleBeanList);
        articleListView.setAdapter(articlesAdapter);
        articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long position) {
                ArticleBean articleBean = articleBeanList.get(positon - 1);
                if (articleBean == null) {
                    return;
                }

                if ("16".equals(articleBean.getType())) { // 文章
                    JumpUtils.toArticleActivity(getActivity(), articleBean.getArticleId());
                    return;
                }
                if ("12".equals(articleBean.getType())) { // Url
                    JumpUtils.toAdFullActivity(getActivity(), articleBean.getUrl());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receive_coupons: // 领券
                Intent mCouponIntent = new Intent(getContext(), ColumnActivity.class);
                mCouponIntent.putExtra("type", 0);
                startActivity(mCouponIntent);
                break;
            case R.id.parenting_goods: // 育儿百货
                Intent mGoodsIntent = new Intent(getContext(), ColumnActivity.class);
                mGoodsIntent.putExtra("type", 1);
                startActivity(mGoodsIntent);
                break;
            case R.id.test_goods:
                Intent mTestIntent = new Intent(getContext(), ColumnActivity.class);
                mTestIntent.putExtra("type", 2);
                startActivity(mTestIntent);
                break;
            case R.id.short_video:
                Intent mVideoIntent = new Intent(getContext(), ColumnActivity.class);
                mVideoIntent.putExtra("type", 3);
                startActivity(mVideoIntent);
                break;
            case R.id.recommend_left:
            case R.id.recommend_top:
            case R.id.recommend_bottom:
                // A tile tap reads its tag as the list index. With only two recommend items, for
                // example, tapping the bottom tile (tag 2) hits the size check and returns without
                // navigating.
                int viewTag = (int) v.getTag();

                if (recommendBeanList == null || viewTag >= recommendBeanList.size()) {
                    return;
                }

                DiscountHome.RecommendBean recommendBean = recommendBeanList.get(viewTag);

                if ("16".equals(recommendBean.getType())) { // 文章
                    JumpUtils.toArticleActivity(getActivity(), recommendBean.getArticleId());
                    return;
                }
                if ("12".equals(recommendBean.getType())) { // Url
                    JumpUtils.toAdFullActivity(getActivity(), recommendBean.getUrl());
                }
                // A recommend item whose type is neither "16" nor "12" falls through here without
                // navigating.
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These guards skip views that are not yet found. The headline strip is paused and
        // carousel autoplay stops while the fragment is off screen.
        if (headLineView != null) {
            headLineView.onPause();
        }
        if (focusView != null) {
            focusView.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page to the Mofang analytics library under a fixed page label, then
        // restarts headline switching and carousel autoplay.
        Mofang.onResume(getActivity(), "电商首页");
        if (headLineView != null) {
            headLineView.onResume();
        }
        if (focusView != null) {
            focusView.startAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (headLineView != null) {
            headLineView.onDestroy();
        }
        if (focusView != null) {
            focusView.stopAutoPlay();
        }
    }

    /**
     * Precondition: the focusBeanList field must already hold the same beans, in the same order,
     * as goodsFocus, because ad slots are marked through the field at the same index. onResponse
     * copies the list into the field before calling this.
     */
    private List<Focus> transferData(List<DiscountHome.FocusBean> goodsFocus) {

        List<Focus> focusList = new ArrayList<Focus>();

        // 初始化轮播图
        for (int i = 0; i < goodsFocus.size(); i++) {
            Focus focus = new Focus();
            DiscountHome.FocusBean elem = goodsFocus.get(i);
            focus.setId(elem.getArticleId());
            focus.setUrl(elem.getUrl());
            focus.setImage(elem.getImage());
            focus.setTitle(elem.getTitle());
            focusList.add(focus);
        }

        // Each local ad replaces one slide by its 1-based seq. For example, with three slides an
        // ad with seq 2 gives index 1, so the second slide gets the ad image, type "ad" and an
        // empty title. Seq 0 or 4 falls outside the list and is skipped. If two ads share a seq,
        // the later one overwrites the earlier.
        for (int index = 0; index < adsList.size(); index++) {
            DsFocusAdsBean adBean = adsList.get(index);
            if (adBean != null) {
                int adPosition = adBean.getSeq() - 1;
                // skip ads whose slot does not exist in the current focus list
                if (adPosition < 0 || adPosition >= focusList.size()) {
                    continue;
                }
                Focus focus = focusList.get(adPosition);
                focus.setImage(adBean.getImage());
                focus.setType("ad");
                focus.setTitle("");

                // The ad's target and tracking urls are written onto the matching server bean,
                // where the carousel load and click listeners read them.
                DiscountHome.FocusBean serverFocus = focusBeanList.get(adPosition);
                serverFocus.setAds(true);
                serverFocus.setToUri(adBean.getTouri());
                serverFocus.setCcUri(adBean.getCcuri());
                serverFocus.setVcUri(adBean.getVcuri());
                serverFocus.setCc3dUri(adBean.getCc3duri());
                serverFocus.setVc3dUri(adBean.getVc3duri());
            }
        }
        return focusList;
    }

    @Override
    public void onResponse(boolean onFailure, String content) {
        try {
            DiscountHome discountHome = GsonParser.getParser().fromJson(content, DiscountHome.class);

            // 轮播图
            List<DiscountHome.FocusBean> focusBeanList = discountHome.getFocus();
            // A null focus list leaves the current carousel and its beans as they are. Otherwise
            // the field is refilled before transferData, which depends on index alignment with it.
            if (focusBeanList != null) {
                this.focusBeanList.clear();
                this.focusBeanList.addAll(focusBeanList);
                focusView.initFocus(transferData(focusBeanList));
                focusView.notifyDataSetChanged();
                focusView.startAutoPlay();
            }

            List<DiscountHome.HeadlineBean> headlineBeanList = discountHome.getHeadline();
            if (headlineBeanList != null && headlineBeanList.size() > 0) {
                this.headlineBeanList = headlineBeanList;
                headLineView.setContent(headlineBeanList);
                headLineView.setVisibility(View.VISIBLE);
                // Switching between headlines is enabled only when there is more than one.
                headLineView.setSwitchEnable(headlineBeanList.size() > 1);
                headLineView.onResume();
            } else {
                headLineView.setVisibility(View.GONE);
            }

            List<DiscountHome.RecommendBean> recommendBeanList = discountHome.getRecommend();
            // An empty or missing recommend list keeps the previous list and tiles. The loop fills
            // at most the first three tiles and ignores any further items.
            if (recommendBeanList != null && recommendBeanList.size() > 0) {
                this.recommendBeanList = recommendBeanList;
                for (int i = 0; i < recommendBeanList.size(); i++) {
                    if (i == 0) {
                        recommendLeft.setData(recommendBeanList.get(0).getTitle(), recommendBeanList.get(0).getImage());
                    }
                    if (i == 1) {
                        recommendTop.setData(recommendBeanList.get(1).getTitle(), recommendBeanList.get(1).getImage());
                    }
                    if (i == 2) {
                        recommendBottom.setData(recommendBeanList.get(2).getTitle(), recommendBeanList.get(2).getImage());
                    }
                }
            }

            List<DiscountBean> discountBeanList = discountHome.getDiscount();
            if (discountBeanList != null && discountBeanList.size() > 0) {
                brandLayout.setVisibility(View.VISIBLE);
                this.discountBeanList.clear();
                this.discountBeanList.addAll(discountBeanList);
                discountAdapter.notifyDataSetChanged();
            } else {
                brandLayout.setVisibility(View.GONE);
            }

            List<DiscountHome.LiveBean> liveBeanList = discountHome.getLive();
            if (liveBeanList != null && liveBeanList.size() > 0) {
                liveLayout.setVisibility(View.VISIBLE);
                this.liveBeanList.clear();
                this.liveBeanList.addAll(liveBeanList);
                liveAdapter.notifyDataSetChanged();
            } else {
                liveLayout.setVisibility(View.GONE);
            }

            List<ArticleBean> articleBeanList = discountHome.getArticle();
            if (articleBeanList != null && articleBeanList.size() > 0) {
                articleLayout.setVisibility(View.VISIBLE);
                this.articleBeanList.clear();
                this.articleBeanList.addAll(articleBeanList);
                articlesAdapter.notifyDataSetChanged();
                // The scroll to the top happens only in this branch, so a response with no
                // articles never scrolls. onActivityResult clears scrollToTop beforehand to keep
                // the current position.
                if (scrollToTop) {
                    scrollView.smoothScrollTo(0, 0);
                }
            } else {
                articleLayout.setVisibility(View.GONE);
            }

            // Resets the flag so later refreshes scroll to the top again. An exception thrown
            // earlier in this method skips the reset.
            scrollToTop = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String content) {
        // Network failures only show a toast; the screen keeps whatever it last showed.
        ToastUtils.show(getActivity(), "网络异常");
    }

    @Override
    public void reLoad() {
        // Called from the load view's reload control. It shows the loading state again and
        // refetches with the same arguments as the first load.
        loadView.setVisible(true, false, false);
        fetchHelper.fetchData(url, false, true);
    }

    /**
     * Reads the dsFocusAds array from the internal ad.config file and parses each element with
     * Gson into adsList. Any exception, such as a missing key or file, is caught and printed,
     * leaving the ads parsed so far. It runs only once, from the first onCreateView, so adsList
     * never holds duplicates from a second load.
     */
    private void getAd() {
        JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(getContext(), "ad.config");
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("dsFocusAds");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DsFocusAdsBean bean = GsonParser.getParser().fromJson(jsonArray.getJSONObject(i).toString(), DsFocusAdsBean.class);
                    adsList.add(bean);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 回到首页刷新
        if (requestCode == REQ_CODE_LIVE) {
            // Clearing the flag makes the response to this refetch skip the scroll to the top.
            // Passing false as the last argument matches pull-to-refresh.
            this.scrollToTop = false;
            fetchHelper.fetchData(url, false, false);
        }
    }
}

/*
 * Builds a discount home screen from one JSON response and sends taps on its sections to article,
 * link, column, live or video screens. onCreate loads local focus ads from ad.config, binds each
 * section's views and listeners, then starts the first fetch. FetchHelper calls onResponse, which
 * parses a DiscountHome and refills the focus carousel, headline ticker, three recommend tiles and
 * the brand, live and article lists. Each section's bean list is the shared state that both its
 * view and its click handler index into. Pull-to-refresh, the reload button and returning from a
 * live room all run the same fetch again.
 */
package com.vallavio.babybook.discount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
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
import com.vallavio.babybook.common.widget.TopBannerView;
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
import com.vallavio.babybook.live.LiveTerminalActivity;
import com.vallavio.babybook.main.widget.IndexBtnLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠百科
 */
public class DiscountActivity extends BaseActivity implements View.OnClickListener, FetchHelper.CallBack, LoadView.LoadViewReloadListener {

    /**
     * Request code for LiveTerminalActivity; only this code triggers the refetch in
     * onActivityResult.
     */
    private static final int REQ_CODE_LIVE = 303;

    private PullToRefreshScrollView scrollView;
    private String url;
    /**
     * When false, the next onResponse does not scroll back to the top; onResponse sets it back to
     * true when it finishes.
     */
    private boolean scrollToTop=true;


    private LoadView loadView;
    private FetchHelper fetchHelper;
    private FocusView focusView;
    /**
     * Filled once by getAd before the first fetch, then laid over every focus response by
     * transferData.
     */
    private List<DsFocusAdsBean> adsList = new ArrayList<>();//焦点图广告集合
    /**
     * Indexed by focus page position, so it must line up item for item with the Focus list given
     * to focusView.
     */
    private List<DiscountHome.FocusBean> focusBeanList = new ArrayList<>();
    private HeadLineView headLineView;
    /**
     * Null until a response carries at least one headline; a later response that hides the ticker
     * does not clear it.
     */
    private List<DiscountHome.HeadlineBean> headlineBeanList;
    private RecommendLayout recommendLeft;
    private RecommendLayout recommendTop;
    private RecommendLayout recommendBottom;
    /**
     * Indices 0, 1 and 2 belong to the left, top and bottom tiles through their view tags.
     */
    private List<DiscountHome.RecommendBean> recommendBeanList;
    private View brandLayout;
    private DiscountAdapter discountAdapter;
    /**
     * This same instance is handed to DiscountAdapter, so responses refill it with clear and
     * addAll rather than reassigning it; liveBeanList and articleBeanList follow the same rule.
     */
    private List<DiscountBean> discountBeanList = new ArrayList<>();
    private View liveLayout;
    private LiveAdapter liveAdapter;
    private List<DiscountHome.LiveBean> liveBeanList = new ArrayList<>();
    private View articleLayout;
    private ArticlesAdapter articlesAdapter;
    private List<ArticleBean> articleBeanList = new ArrayList<>();

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * The back arrow behaves like the system back key, and the title is fixed.
     */
    @Override
    protected void setTopBanner(TopBannerView v) {
        if (v != null) {
            v.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            v.setCentre(null, "好物优惠", null);
        }
    }

    /**
     * Order matters here: getAd fills adsList before any response can reach transferData, initView
     * finds the views that setListener attaches to, and initFetch assigns fetchHelper, which the
     * pull-refresh listener reads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(this, R.layout.activity_discount, null);
        // contentLL must already exist once super.onCreate returns; this screen's layout is
        // appended to it.
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(v);
        getAd();
        initView();
        setListener();
        initFetch();
    }

    //初始化view
    private void initView() {
        scrollView = (PullToRefreshScrollView) findViewById(R.id.discount_scrollview);
        scrollView.setEnablePullRefresh(true);
        loadView = (LoadView) findViewById(R.id.app_loading);
        // The loading state shows from the start until the first fetch settles.
        loadView.setVisible(true, false, false);

        initFocus();
        initClassification();
        initHeadLine();
        initRecommend();
        initBrandDiscount();
        initLive();
        initArticle();
    }

    //给view添加监听
    private void setListener() {
        loadView.setClickReLoadListener(this);

        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // Refresh passes false as the last fetchData argument, while the first load and
                // reLoad pass true.
                fetchHelper.fetchData(url, false, false);
            }
        });

    }

    //初始化数据
    private void initFetch() {
        // Kept in a field so refresh, reload and the return from a live room fetch the same
        // endpoint.
        url = InterfaceManager.getUrl("BUY_HOME");
        fetchHelper = new FetchHelper(this);
        fetchHelper.setRequestMode(0)
                .setCallBack(this)
                .setLinkView(loadView, scrollView)
                .fetchData(url, false, true);
    }

    /**
     * Configures the carousel once; its pages arrive later through onResponse.
     */
    private void initFocus() {
        focusView = (FocusView) findViewById(R.id.focus_view);
        //设置指示标
        focusView.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        //设置焦点图显示简介
        focusView.setIsDescribe(true);
        //焦点图简介背景图
        focusView.setDescBackground(getResources().getDrawable(R.drawable.text_gradient_bg_black));
        //焦点图指示标显示的位置
        focusView.setIndicatorGravity(FocusView.XGravity.RIGHT);

        focusView.setAdPositive(222);

        // 加载完成监听
        focusView.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
            @Override
            public void onSuccess(int position, Focus focus) {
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

            // Page load failures are ignored.
            @Override
            public void onFailure() {

            }
        });

        // 点击事件监听
        focusView.setOnClickItemListener(new FocusView.OnFocusClickListener() {
            @Override
            public void onClickItem(int position, Focus focus) {
                DiscountHome.FocusBean focusBean = focusBeanList.get(position);
                if (focusBean.isAds()) {
                    if (URLUtil.isNetworkUrl(focusBean.getToUri())) {
                        JumpUtils.toAdFullActivity(DiscountActivity.this, focusBean.getToUri());
                    } else {
                        JumpUtils.toProtocolPage(DiscountActivity.this, focusBean.getToUri(), null);
                    }
                    if (!TextUtils.isEmpty(focusBean.getCcUri())) {
                        AsyncHttpRequest.get(focusBean.getCcUri());
                    }
                    if (!TextUtils.isEmpty(focusBean.getCc3dUri())) {
                        AsyncHttpRequest.get(focusBean.getCc3dUri());
                    }
                } else {
                    //跳转文章或者外部连接
                    if ("16".equals(focusBean.getType())) {
                        //文章
                        JumpUtils.toArticleActivity(DiscountActivity.this, focusBean.getArticleId());
                    } else if ("12".equals(focusBean.getType())) {
                        //外部连接
                        JumpUtils.toAdFullActivity(DiscountActivity.this, focusBean.getUrl());
                    }
                }
            }

        });
    }

    /**
     * The four shortcut buttons get fixed labels and icons and share onClick, which tells them
     * apart by view id.
     */
    private void initClassification() {
        IndexBtnLayout receiveCoupons = (IndexBtnLayout) findViewById(R.id.receive_coupons);
        IndexBtnLayout parentingGoods = (IndexBtnLayout) findViewById(R.id.parenting_goods);
        IndexBtnLayout testGoods = (IndexBtnLayout) findViewById(R.id.test_goods);
        IndexBtnLayout shortVideo = (IndexBtnLayout) findViewById(R.id.short_video);

        receiveCoupons.setTextTv("领券");
        receiveCoupons.setImgIvByRes(R.drawable.e_business_coupon_icon);
        parentingGoods.setTextTv("育儿百货");
        parentingGoods.setImgIvByRes(R.drawable.e_business_kidsstore_icon);
        testGoods.setTextTv("好货亲测");
        testGoods.setImgIvByRes(R.drawable.e_business_evaluating_icon);
        shortVideo.setTextTv("短视频");
        shortVideo.setImgIvByRes(R.drawable.e_business_shortvideo_icon);

        receiveCoupons.setOnClickListener(this);
        parentingGoods.setOnClickListener(this);
        testGoods.setOnClickListener(this);
        shortVideo.setOnClickListener(this);
    }

    private void initHeadLine() {
        headLineView = (HeadLineView) findViewById(R.id.hot_headlines);
        headLineView.setOnItemClickListener(new VerticalViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes headlineBeanList directly; a null bean is skipped, and types
                // other than 16 and 12 do nothing.
                DiscountHome.HeadlineBean headlineBean = headlineBeanList.get(position);
                if (headlineBean != null) {
                    //跳转文章或者外部连接
                    if ("16".equals(headlineBean.getType())) {
                        //文章
                        JumpUtils.toArticleActivity(DiscountActivity.this, headlineBean.getArticleId());
                    } else if ("12".equals(headlineBean.getType())) {
                        //外部连接
                        JumpUtils.toAdFullActivity(DiscountActivity.this, headlineBean.getUrl());
                    }
                }
            }
        });
    }

    private void initRecommend() {
        recommendLeft = (RecommendLayout) findViewById(R.id.recommend_left);
        // The tag holds the index into recommendBeanList that onClick reads back.
        recommendLeft.setTag(0);
        recommendTop = (RecommendLayout) findViewById(R.id.recommend_top);
        recommendTop.setTag(1);
        recommendBottom = (RecommendLayout) findViewById(R.id.recommend_bottom);
        recommendBottom.setTag(2);

        recommendLeft.setOnClickListener(this);
        recommendTop.setOnClickListener(this);
        recommendBottom.setOnClickListener(this);
    }

    private void initBrandDiscount() {
        brandLayout = findViewById(R.id.brand_layout);
        CustomListView brandDiscount = (CustomListView) findViewById(R.id.brand_discount);
        // The empty header makes each row's position one higher than its index in
        // discountBeanList, hence position - 1 in the click handler; the footer adds no offset.
        brandDiscount.addHeaderView(new ViewStub(this));
        brandDiscount.addFooterView(new ViewStub(this));
        discountAdapter = new DiscountAdapter(this, discountBeanList);
        brandDiscount.setAdapter(discountAdapter);
        brandDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, the first brand row arrives as position 1 and maps to
                // discountBeanList index 0.
                DiscountBean discountBean = discountBeanList.get(position - 1);
                JumpUtils.toDiscountTerminalActivity(DiscountActivity.this, discountBean.getUrl(),discountBean.getTitle(),discountBean.getImage());
            }
        });
    }

    private void initLive() {
        liveLayout = findViewById(R.id.live_layout);
        // No header is added here, so click positions index liveBeanList directly.
        CustomListView liveListView = (CustomListView) findViewById(R.id.live_list);
        liveAdapter = new LiveAdapter(this, liveBeanList);
        liveListView.setAdapter(liveAdapter);
        liveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DiscountHome.LiveBean liveBean = liveBeanList.get(position);
                Bundle b = new Bundle();
                b.putString("categoryIcon", liveBean.getCategoryIcon());
                b.putString("categoryTitle", liveBean.getCategoryTitle());
                // Status 4 opens the live room for a result so the page can refresh on return;
                // status 3 plays the recorded video; any other status does nothing. Room and live
                // ids are passed as strings.
                if (liveBean.getStatus() == 4) { // 4--直播中    3--已结束
                    b.putInt("supportCount", liveBean.getPraiseCount());
                    b.putString("rtmpPlayUrl", liveBean.getRtmpPlayUrl());
                    b.putString("roomid", String.valueOf(liveBean.getRoomid()));
                    b.putLong("time", liveBean.getTime());
                    b.putString("liveid", String.valueOf(liveBean.getLiveid()));
                    JumpUtils.startActivityForResult(DiscountActivity.this, LiveTerminalActivity.class, b, REQ_CODE_LIVE);

                } else if (liveBean.getStatus() == 3) {
                    b.putString("mp4Url", liveBean.getVideoUrl());
                    JumpUtils.toVideoPlayerActivity(DiscountActivity.this, b);
                }
            }
        });
    }

    private void initArticle() {
        articleLayout = findViewById(R.id.article_layout);
        CustomListView articleList = (CustomListView) findViewById(R.id.article_list);
        // Same header offset as the brand list: position 1 is articleBeanList index 0.
        articleList.addHeaderView(new ViewStub(this));
        articleList.addFooterView(new ViewStub(this));
        articlesAdapter = new ArticlesAdapter(this, articleBeanList);
        articleList.setAdapter(articlesAdapter);
        articleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleBean articleBean = articleBeanList.get(position-1);
                //跳转文章或者外部连接
                if (articleBean != null) {
                    if ("16".equals(articleBean.getType())) {
                        //文章
                        JumpUtils.toArticleActivity(DiscountActivity.this, articleBean.getArticleId());
                    } else if ("12".equals(articleBean.getType())) {
                        //外部连接
                        JumpUtils.toAdFullActivity(DiscountActivity.this, articleBean.getUrl());
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The column buttons open ColumnActivity with type 0 for coupons, 1 for parenting goods, 2
        // for tested goods and 3 for short video.
        switch (v.getId()) {
            case R.id.parenting_goods:
                Intent parentingGoodsIntent = new Intent(this, ColumnActivity.class);
                parentingGoodsIntent.putExtra("type", 1);
                startActivity(parentingGoodsIntent);
                break;
            case R.id.receive_coupons:
                Intent receiveCouponsIntent = new Intent(this, ColumnActivity.class);
                receiveCouponsIntent.putExtra("type", 0);
                startActivity(receiveCouponsIntent);
                break;
            case R.id.recommend_left:
            case R.id.recommend_top:
            case R.id.recommend_bottom:
                int tag = (int) v.getTag();
                // Skips tiles the last response gave no bean for. For example, with two
                // recommends, a tap on the bottom tile (tag 2) does nothing, as does any tile
                // before the first response.
                if (recommendBeanList != null && tag < recommendBeanList.size()) {
                    DiscountHome.RecommendBean recommendBean = recommendBeanList.get(tag);
                    //跳转文章或者外部连接
                    if ("16".equals(recommendBean.getType())) {
                        //文章
                        JumpUtils.toArticleActivity(this, recommendBean.getArticleId());
                    } else if ("12".equals(recommendBean.getType())) {
                        //外部连接
                        JumpUtils.toAdFullActivity(this, recommendBean.getUrl());
                    }
                }

                break;
            case R.id.test_goods:
                Intent testGoodsIntent = new Intent(this, ColumnActivity.class);
                testGoodsIntent.putExtra("type", 2);
                startActivity(testGoodsIntent);
                break;
            case R.id.short_video:
                Intent shortVideoIntent = new Intent(this, ColumnActivity.class);
                shortVideoIntent.putExtra("type", 3);
                startActivity(shortVideoIntent);
                break;
        }
    }

    /**
     * Pausing halts the headline ticker and focus autoplay; onResume restarts both, so they run
     * only while the page is visible.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (headLineView != null) {
            headLineView.onPause();
        }

        if (focusView != null) {
            focusView.stopAutoPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mofang gets this page's label on each resume.
        Mofang.onResume(this, "电商首页");

        if (headLineView != null) {
            headLineView.onResume();
        }

        if (focusView != null) {
            focusView.startAutoPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (headLineView != null) {
            headLineView.onDestroy();
        }
        // Autoplay is stopped again here in case the page is destroyed without passing through
        // onPause's path cleanly.
        if (focusView != null) {
            focusView.stopAutoPlay();
        }
    }

    /**
     * Builds one Focus per bean in df order. Each ad whose seq lies between 1 and the list size
     * then takes over that slot: the Focus gets the ad image, type "ad" and an empty title, and
     * the matching bean in focusBeanList is marked as an ad with its target and request URIs. For
     * example, with five beans and ads with seq 2 and 7, only the second page is replaced; seq 7
     * and seq 0 fall outside the range and are skipped.
     */
    private List<Focus> transferData(List<DiscountHome.FocusBean> df) {
        List<Focus> focusList = new ArrayList<>();
        for (int i = 0; i < df.size(); i++) {
            Focus focus = new Focus();
            DiscountHome.FocusBean bean = df.get(i);
            focus.setId(bean.getArticleId());
            focus.setUrl(bean.getUrl());
            focus.setImage(bean.getImage());
            focus.setTitle(bean.getTitle());
            focusList.add(focus);
        }
        // 按广告的 seq（从1开始）替换对应位置的焦点图
        for (int i = 0; i < adsList.size(); i++) {
            DsFocusAdsBean adBean = adsList.get(i);
            if (adBean != null) {
                int seq = adBean.getSeq();
                if (seq > 0 && seq <= focusList.size()) {
                    Focus focus = focusList.get(seq - 1);
                    focus.setImage(adBean.getImage());
                    focus.setType("ad");
                    focus.setTitle("");
                    // focusBeanList must already hold df when this runs, since both lists are
                    // indexed by seq - 1.
                    DiscountHome.FocusBean focusBean = focusBeanList.get(seq - 1);
                    focusBean.setAds(true);
                    focusBean.setToUri(adBean.getTouri());
                    focusBean.setCcUri(adBean.getCcuri());
                    focusBean.setVcUri(adBean.getVcuri());
                    focusBean.setCc3dUri(adBean.getCc3duri());
                    focusBean.setVc3dUri(adBean.getVc3duri());
                }
            }
        }
        return focusList;
    }

    @Override
    public void onResponse(boolean isLoadMore, String json) {
        try {
            DiscountHome di = GsonParser.getParser().fromJson(json, DiscountHome.class);
            List<DiscountHome.FocusBean> df = di.getFocus();
            if (df != null) {
                // Refilled before transferData because transferData marks ads in focusBeanList by
                // position.
                focusBeanList.clear();
                focusBeanList.addAll(df);
                focusView.initFocus(transferData(df));
                focusView.notifyDataSetChanged();
                focusView.startAutoPlay();
            }
            List<DiscountHome.HeadlineBean> dh = di.getHeadline();
            if (dh != null && dh.size() > 0) {
                headlineBeanList = dh;
                headLineView.setContent(dh);
                headLineView.setVisibility(View.VISIBLE);
                // A single headline disables switching; onResume restarts the ticker with the new
                // content.
                headLineView.setSwitchEnable(dh.size() > 1);
                headLineView.onResume();
            } else {
                headLineView.setVisibility(View.GONE);
            }
            List<DiscountHome.RecommendBean> dr = di.getRecommend();
            if (dr != null && dr.size() > 0) {
                recommendBeanList = dr;
                // Only the first three beans are shown; with fewer, the remaining tiles keep their
                // previous content.
                for (int i = 0; i < dr.size(); i++) {
                    if (i == 0) {
                        recommendLeft.setData(dr.get(0).getTitle(), dr.get(0).getImage());
                    }
                    if (i == 1) {
                        recommendTop.setData(dr.get(1).getTitle(), dr.get(1).getImage());
                    }
                    if (i == 2) {
                        recommendBottom.setData(dr.get(2).getTitle(), dr.get(2).getImage());
                    }
                }
            }
            List<DiscountBean> db = di.getDiscount();
            if (db != null && db.size() > 0) {
                brandLayout.setVisibility(View.VISIBLE);
                discountBeanList.clear();
                discountBeanList.addAll(db);
                discountAdapter.notifyDataSetChanged();
            } else {
                brandLayout.setVisibility(View.GONE);
            }
            List<DiscountHome.LiveBean> dl = di.getLive();
            if (dl != null && dl.size() > 0) {
                liveLayout.setVisibility(View.VISIBLE);
                liveBeanList.clear();
                liveBeanList.addAll(dl);
                liveAdapter.notifyDataSetChanged();
            } else {
                liveLayout.setVisibility(View.GONE);
            }
            List<ArticleBean> da = di.getArticle();
            if (da != null && da.size() > 0) {
                articleLayout.setVisibility(View.VISIBLE);
                articleBeanList.clear();
                articleBeanList.addAll(da);
                articlesAdapter.notifyDataSetChanged();
                // The page scrolls to the top only when articles are present; returning from a
                // live room clears the flag so that refresh keeps the scroll position.
                if(scrollToTop){
                    scrollView.smoothScrollTo(0,0);
                }
            } else {
                articleLayout.setVisibility(View.GONE);
            }
            scrollToTop = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg) {
        // Every fetch failure shows the same network error toast.
        ToastUtils.show(this, "网络异常");
    }

    @Override
    public void reLoad() {
        // Shows the loading state again, then fetches with the same arguments as the first load.
        loadView.setVisible(true, false, false);
        fetchHelper.fetchData(url, false, true);
    }

    private void getAd() {
        // Reads the dsFocusAds array from the bundled ad.config file and appends each parsed
        // DsFocusAdsBean to adsList. A missing key or a bad element throws into the catch, which
        // keeps the ads already parsed.
        JSONObject jsonObjectByFile = InternalConfigUtils.getJsonObjectByFile(this, "ad.config");
        try {
            JSONArray array = jsonObjectByFile.getJSONArray("dsFocusAds");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    DsFocusAdsBean adBean = GsonParser.getParser().fromJson(array.getJSONObject(i).toString(), DsFocusAdsBean.class);
                    adsList.add(adBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any result for REQ_CODE_LIVE, whatever its resultCode, fetches the page again without the
     * loading flag and without scrolling back to the top.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_LIVE:
                scrollToTop = false;
                fetchHelper.fetchData(url, false, false);
                break;
        }
    }
}

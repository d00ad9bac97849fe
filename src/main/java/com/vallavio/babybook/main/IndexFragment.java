/*
 * Builds the app's home tab from one JSON feed. It chooses both the layout and the feed URL from
 * the stage that StageHelper derives from Env.lemmaId. onCreate fixes stage and url. onCreateView
 * inflates the layout once, looks up its views, wires reload and pull-to-refresh, shows the
 * loading view and starts one of two loaders. Each loader fetches the feed through
 * AsyncDownloadUtils and parses its sections into fields, then hands each section to a fill or
 * show method that binds views and click handlers. The fields isRefresh, inited and isFirstInit
 * are shared by the listeners, the loaders and callBack, and initView must run before any loader
 * because the loaders dereference the views it finds.
 */
package com.vallavio.babybook.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pcgroup.android.framework.http.client.CacheParams;
import cn.com.pcgroup.common.android.utils.DisplayUtils;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.FragmentInterface;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.AdFocus;
import com.vallavio.babybook.common.model.DailyAd;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.model.Recommend;
import com.vallavio.babybook.common.model.RecommendChannel;
import com.vallavio.babybook.common.model.Weeks;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.FixedListView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.focusimg.FocusImage;
import com.vallavio.babybook.cuiyutao.index.CytSpecialActivity;
import com.vallavio.babybook.dailyknowledge.AdFullActivity;
import com.vallavio.babybook.dailyknowledge.foods.FoodsActivity;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTermianlActivity;
import com.vallavio.babybook.event.EventActivity;
import com.vallavio.babybook.event.EventDetailActivity;
import com.vallavio.babybook.information.InfoActivity;
import com.vallavio.babybook.main.adapter.IndexPostAdapter;
import com.vallavio.babybook.main.model.IndexKnowledge;
import com.vallavio.babybook.common.model.LifePost;
import com.vallavio.babybook.common.model.PrivatePost;
import com.vallavio.babybook.main.model.RecommendContent;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.main.widget.ImgTextLayout;
import com.vallavio.babybook.main.widget.IndexBtnLayout;
import com.vallavio.babybook.main.widget.IndexTopBanner;
import com.vallavio.babybook.pedia.PediaActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.ToolsActivity;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;
import com.vallavio.babybook.tools.weight.WeightLogin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home tab fragment. The layout depends on stage (StageHelper's STAGE_*) and Env.isBabyOneAge.
 * Pre-pregnancy, or parenting without isBabyOneAge, uses index_fragment_beiyun_yuer and is filled
 * by loadData. Pregnancy, or parenting with isBabyOneAge, uses index_fragment_for_huaiyun_yuer and
 * is filled by loadDataForHuaiyunOrYuer. Any other stage inflates nothing, so onCreateView returns
 * null.
 */
public class IndexFragment extends BaseFragment implements FragmentInterface {
    public final static int WEIGHT_TOOLS_REQUEST_CODE = 0x11;

    protected static PopupWindow popupWindow;//弹出工具栏
    /**
     * Cache of the entries read from the bundled week-list config. setHasBabyTip clears and
     * refills it on each call, then scans it for the current lemmaId.
     */
    private List<Weeks> weeksList = new ArrayList<>();

    private PullToRefreshScrollView scrollView;
    private LoadView loadView;
    private FocusImage focusImage;
    private IndexTopBanner indexTopBanner;
    private LinearLayout knowledgeLayout, pointLayout1, pointLayout2;
    private ImageView babyImg;
    // 帖子
    private LinearLayout morePost;// 更多帖子

    //内容维护区
    private LinearLayout atlsLayout, videoLayout, expertLayout, eventLayout, articleLayout,
            lifeLayout, privateLayout, htmlLayout;
    private TextView hotLanmu, // 首页推荐模块
            babyTitle, babyDesc, knowledgePoint1, knowledgePoint2, knowledgeDesc1, knowledgeDesc2,
            topicText, fayuText;// 发育指标
    private List<DailyAd> huaiyunAdList;
    /**
     * One of StageHelper's STAGE_* values, taken from Env.lemmaId in onCreate and recomputed in
     * onResume after a due-date sync. Every layout choice, loader choice and analytics key in this
     * class branches on it, so it must be set before onCreateView runs.
     */
    private int stage;
    private String title;
    /**
     * Feed address for the current stage, built in onCreate and rebuilt in onResume. Both loaders
     * read it only when they start, so a change takes effect on the next load.
     */
    private String url;
    /**
     * Raised in onResume once a due-date resync has started a reload. Because it is public and
     * static, there is one value for the whole process rather than one per fragment instance.
     */
    public static boolean isIndexFragmentSync = false;
    /**
     * Ads from topFocus, keyed by their seq value, which initFocusList treats as a 1-based
     * carousel slot: seq 1 replaces the first focus item and seq 2 the second. Each response
     * creates a new SparseArray, and when seq repeats, the ad put last is kept.
     */
    private SparseArray<Focus> adList;// 可参与推送的焦点图
    /**
     * Carousel items. Both loaders clear and refill this same list object instead of replacing it,
     * so the list handed to focusImage.initFocusImg on the first fill is the one that later
     * refreshes change before calling notifyDataSetChanged.
     */
    private List<Focus> focusList = new ArrayList<>();
    private List<Recommend> recommendsList = new ArrayList<>();
    /**
     * The four channel buttons, filled by initView for both layouts. fillRecommendChannelData
     * indexes it from 0 to 3 in step with recommendChannelList.
     */
    private List<IndexBtnLayout> hotItemBtnList;//首页推荐频道（轮播图下方）
    /**
     * Built only for the pre-pregnancy and older-parenting layout, where loadData fills it through
     * fillRecommendItemData. It stays null for the other layout, whose loader never touches it.
     */
    private List<ImgTextLayout> indexRecommendItemList;//备孕、育儿1-6岁首页  推荐更新区域
    private List<RecommendChannel> recommendChannelList = new ArrayList<>();//推荐频道数据
    private FixedListView postListView;
    /**
     * True only while a pull-to-refresh load is in flight. The loaders' success and failure
     * handlers read it to stop the refresh header instead of switching the loading view, then
     * reset it to false.
     */
    private boolean isRefresh = false;//是否点击了刷新view或者下拉刷新操作
    /**
     * Lets fillFocusData call focusImage.initFocusImg once per fragment and use
     * notifyDataSetChanged for every later fill.
     */
    private boolean isFirstInit = true;
    /**
     * Set once a non-null response arrives while the fragment is attached, even if parsing then
     * throws. callBack schedules a load only while this is still false.
     */
    private boolean inited = false;
    private LinearLayout adLayout;
    private TextView adText;
    /**
     * Raw list that holds LifePost and PrivatePost items side by side, in feed order. showPostList
     * hands it to the adapter, and its click handler tells the two types apart with instanceof.
     */
    private List postDate = new ArrayList();// 帖子列表
    private MainActivity activity;
    private View rootView;
    /**
     * Timeline section of the latest pregnancy-layout response. It is replaced by each response
     * whose timeline has a point or index entry, and showKnowledge reads it.
     */
    private IndexKnowledge knowledgeData;// 知识点
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. callBack uses it for its delayed load.
     */
    Handler handler = new Handler();

    /**
     * Resumes the carousel and refreshes the pre-pregnancy subtitle. It then reports the page to
     * analytics under a name for the stage. When the due date changed while the user is pregnant,
     * it also rebuilds the title and url and reloads.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != focusImage) {
            focusImage.startAutoPlay();
        }
        // The subtitle is recomputed from MensesHelper on each resume rather than once at
        // creation, so it reflects the data at the time the tab is shown.
        if (indexTopBanner != null && stage == StageHelper.STAGE_BEIYUN) {
            indexTopBanner.setSubTitleTv(new MensesHelper(getActivity()).getShowMessage());
        }
        // Only the three known stages report a page name; any other stage reports nothing here,
        // although onPause still reports.
        switch (stage) {
            case StageHelper.STAGE_BEIYUN:
                Mofang.onResume(getActivity(), "备孕首页");
                break;
            case StageHelper.STAGE_HUAIYUN:
                Mofang.onResume(getActivity(), "怀孕首页");
                break;
            case StageHelper.STAGE_YUER:
                Mofang.onResume(getActivity(), "育儿首页");
                break;
        }
        // Runs only while the current stage is pregnancy. rootView is already inflated, so
        // initTitleView rewrites the existing banner in place and the loading view covers the old
        // content until the new response arrives.
        if (Env.isDueDateSync && stage == StageHelper.STAGE_HUAIYUN) {
            stage = StageHelper.getStageById(Env.lemmaId);
            title = StageHelper.getStageTimeStrById(Env.lemmaId);
            initTitleView(rootView);
            url = Interface.INDEX_IS_PREGNANT + "&agent=3&lemmaId=" + Env.lemmaId;
            setLoadingVisible();
            loadDataForHuaiyunOrYuer(false);
            // Cleared only after the reload has started, so later resumes do not repeat it until
            // another sync sets the flag again.
            Env.isDueDateSync = false;
            isIndexFragmentSync = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAutoPlay in onResume, so the carousel does not page while the fragment
        // is paused.
        if (null != focusImage) {
            focusImage.stopAutoPlay();
        }
        // Pairs with the Mofang.onResume calls in onResume. That call is made only for the three
        // stages, and this one is made for every stage.
        Mofang.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The window is static, so it would outlive this instance. Dismissing and nulling it here
        // makes the next showToolPopWin build a new window whose handlers belong to the fragment
        // that builds it.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Resolves the host activity, stage, banner title and feed url before any view exists, because
     * onCreateView and the loaders rely on all four. The cast to MainActivity throws
     * ClassCastException if another activity hosts the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        stage = StageHelper.getStageById(Env.lemmaId);
        title = StageHelper.getStageTimeStrById(Env.lemmaId);
        huaiyunAdList = new ArrayList<DailyAd>();
        // Example: for STAGE_HUAIYUN with versionCode 50 and lemmaId 20, the url becomes
        // INDEX_IS_PREGNANT + "?v=50&agent=3&lemmaId=20". Parenting adds the lemmaId part only
        // when Env.isBabyOneAge is set.
        switch (stage) {
            case StageHelper.STAGE_BEIYUN:
                url = Interface.INDEX_FOR_PREGNANT + "?v=" + Env.versionCode;
                break;
            case StageHelper.STAGE_HUAIYUN:
                url = Interface.INDEX_IS_PREGNANT + "?v=" + Env.versionCode + "&agent=3&lemmaId=" + Env.lemmaId;
                break;
            case StageHelper.STAGE_YUER:
                if (Env.isBabyOneAge) {
                    url = Interface.INDEX_PARENTING + "?v=" + Env.versionCode + "&agent=3&lemmaId=" + Env.lemmaId;
                } else {
                    url = Interface.INDEX_PARENTING + "?v=" + Env.versionCode;
                }
                break;
            // Unknown stages still get a url, but onCreateView inflates no layout for them, so
            // nothing loads it.
            default:
                url = Interface.INDEX_FOR_PREGNANT;
                break;
        }
    }

    /**
     * Reuses rootView when the view is re-created, so the feed is fetched only when the view is
     * first built. On a later call the cached view is first detached from its old parent, because
     * a View that still has a parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            // The same pair of conditions appears again in initView, initListener and callBack,
            // and Env.isBabyOneAge splits parenting between the two layouts. A stage that matches
            // neither condition leaves rootView null, so null is returned.
            if (stage == StageHelper.STAGE_BEIYUN || (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge)) {// 备孕、育儿1-6岁的视图
                LogUtils.d("---当前是备孕阶段或者育儿1-6岁----");
                rootView = inflater.inflate(R.layout.index_fragment_beiyun_yuer, container, false);
                initTitleView(rootView);
                initView(rootView);
                initListener();
                // The loading view must be shown before the loader starts, because
                // doOverTimeReload arms its five-second check only while loadView is visible.
                setLoadingVisible();
                loadData(false);
            } else if (stage == StageHelper.STAGE_HUAIYUN || (stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {// 怀孕、育儿1岁前的视图
                LogUtils.d("---当前是育儿1岁前阶段或者怀孕----");
                rootView = inflater.inflate(R.layout.index_fragment_for_huaiyun_yuer, container, false);
                // 读取数据，初始化控件
                initTitleView(rootView);
                initView(rootView);
                // 创建监听事件
                initListener();
                setLoadingVisible();
                loadDataForHuaiyunOrYuer(false);
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            LogUtils.d("IndexFragment---removeView(rootView);--");
        }
        return rootView;
    }

    /**
     * 加载怀孕及育儿1岁前首页数据
     *
     * @param refresh 是否刷新
     */
    private void loadDataForHuaiyunOrYuer(boolean refresh) {
        // Loads the pregnancy or under-one parenting feed. refresh is true from the reload button
        // and pull-to-refresh, and false on first load, from callBack and on the due-date resync.
        // It is passed straight to CacheParams.
        LogUtils.d("0--1岁育儿首页或者怀孕首页url：" + url);
        CacheParams cacheParams = new CacheParams(1, 3600, refresh);
        AsyncDownloadUtils.getJson(getActivity(), url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, final JSONObject jsonObject) {
                if (jsonObject != null) {
                    // A response can arrive after the user has left the tab. Routing it to
                    // onFailure keeps the parsers away from a detached fragment whose getActivity
                    // may be null.
                    if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                        this.onFailure(getActivity(), null, "not attached to Activity");
                        return;
                    }
                    // Set before parsing, so a response that throws later still stops callBack
                    // from scheduling another load.
                    inited = true;
                    // 设置视图显示
                    setVisible(true, false);
                    try {
                        // 软广推送
                        JSONArray extend = jsonObject.optJSONArray("extend");
                        fillAdLink(extend);
                        // 广告焦点图
                        adList = new SparseArray<Focus>();
                        JSONArray topFocusArray = jsonObject.optJSONArray("topFocus");
                        if (topFocusArray != null) {
                            LogUtils.d("广告焦点图-----------3");
                            int length = topFocusArray.length();
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject topFocusObj = topFocusArray.optJSONObject(i);
                                    AdFocus adFocusObj = AdFocus.parse(topFocusObj);
                                    if (adFocusObj != null) {
                                        LogUtils.d("广告图片不为空");
                                        Focus focus = new Focus();
                                        focus.setType("ad");
                                        focus.setImage(adFocusObj.getImage());
                                        focus.setTitle(adFocusObj.getTitle());
                                        focus.setUrl(adFocusObj.getToUri());
                                        adList.put(adFocusObj.getSeq(), focus);
                                    }
                                }
                            }
                        }
                        // 普通焦点图
                        focusList.clear();// 每次刷新后要进行初始化
                        PageBean focus = PageBean.parse(jsonObject.toString(), "focus", Focus.class.getName());
                        LogUtils.d("普通焦点图");
                        List<Focus> tempFocus = focus.getList();
                        // fillFocusData, and with it the merge of topFocus ads, runs only when the
                        // ordinary focus list is non-empty, so ads alone do not reach the
                        // carousel.
                        if (tempFocus != null && !tempFocus.isEmpty()) {// 不为空
                            focusList.addAll(tempFocus);
                            fillFocusData();
                        }
                        // 推荐频道
                        recommendChannelList.clear();
                        PageBean recommendChannel = PageBean.parse(jsonObject.toString(), "recommendChannel", RecommendChannel.class.getName());
                        List<RecommendChannel> list = recommendChannel.getList();
                        // With an empty channel list the buttons are not reset and keep whatever
                        // the previous response put on them.
                        if (null != list && !list.isEmpty()) {
                            recommendChannelList.addAll(list);
                            LogUtils.d("顶部推荐频道-----填充数据前");
                            fillRecommendChannelData();
                        }
                        setVisible(true, false);
                        // 帖子
                        JSONArray topics = jsonObject.optJSONArray("topics");
                        // Cleared before the topics check, so an empty topics array leaves
                        // postDate empty as well as hiding the list and its header.
                        postDate.clear();

                        if (topics != null && topics.length() > 0) {
                            // 填充数据,组装数据
                            postListView.setVisibility(View.VISIBLE);
                            int topicsLength = topics.length();
                            // Caps the list at five posts. Example: eight topics give posts 0 to
                            // 4. The five position cases in showPostList's analytics match this
                            // cap.
                            if (topicsLength > 5) {
                                topicsLength = 5;
                            }
                            for (int i = 0; i < topicsLength; i++) {
                                //判断帖子是普通帖子还是私密帖子
                                String isSecret = topics.optJSONObject(i).optString("isSecret");
                                // Only the exact string "false" makes a public post. A missing
                                // isSecret gives an empty string from optString, so that topic is
                                // parsed as a PrivatePost.
                                if ("false".equals(isSecret)) {
                                    LifePost topicBean = LifePost.parserBean(topics.optJSONObject(i).toString());
                                    postDate.add(topicBean);
                                } else {
                                    PrivatePost topicBean = PrivatePost.parserBean(topics.optJSONObject(i).toString());
                                    postDate.add(topicBean);
                                }
                            }
                            // 显示帖子列表
                            showPostList();
                        } else {
                            // 若topics为空，隐藏头部控件
                            postListView.setVisibility(View.GONE);
                            topicText.setVisibility(View.GONE);
                        }
                        // 首页发育指标数据
                        JSONObject jsonObject1 = jsonObject.optJSONObject("timeline");
                        // isNull is true for a missing key as well as for a JSON null, so the
                        // section is shown when either point or index carries a value.
                        if (jsonObject1 != null && (!jsonObject1.isNull("point") || !jsonObject1.isNull("index"))) {
                            LogUtils.d("timeline不为空");
                            knowledgeData = IndexKnowledge.parserBean(jsonObject1.toString());
                            showKnowledge();
                        } else {
                            LogUtils.d("timeline为空");
                            knowledgeLayout.setVisibility(View.GONE);
                            pointLayout1.setVisibility(View.GONE);
                            pointLayout2.setVisibility(View.GONE);
                            fayuText.setVisibility(View.GONE);
                        }
                        //内容维护区填充
                        JSONArray recommendContentArr = jsonObject.optJSONArray("recommendContent");
                        //先隐藏维护区所有布局
                        setMaintainLayoutVisiable(false, atlsLayout, videoLayout, expertLayout, eventLayout, articleLayout, lifeLayout, privateLayout, htmlLayout);
                        // All eight maintenance layouts were hidden just above. When the content
                        // type changes between refreshes, only the new type's layout becomes
                        // visible again.
                        if (recommendContentArr != null && recommendContentArr.length() != 0) {
                            LogUtils.d("内容维护区不为空");
                            //维护区只显示第0个的数据
                            if (recommendContentArr.length() > 0) {
                                LogUtils.d("内容维护区长度>0");
                                JSONObject jsonObj = recommendContentArr.optJSONObject(0);
                                LogUtils.d("内容维护区有数据->" + jsonObj.toString());
                                ShowMaintainViewByJson(jsonObj);
                            }
                        }
                        // 设置视图显示
                        setVisible(true, false);
                    } catch (Exception e) {
                        // Any exception from parsing or binding lands here, including a
                        // NumberFormatException from ShowMaintainViewByJson. When no refresh is in
                        // progress, the failure view then replaces content that was already bound
                        // above.
                        e.printStackTrace();
                        this.onFailure(getActivity(), null, e.toString());
                    }
                    // If the catch already ran onFailure, isRefresh is false by now and this block
                    // is skipped, so stopRefresh is called once per load.
                    if (isRefresh) {
                        scrollView.stopRefresh(true);
                        IndexFragment.this.isRefresh = false;
                    }
                } else {
                    this.onFailure(getActivity(), null, "jsonObject is null");
                }
            }

            // When a pull-to-refresh fails, the existing content stays and only the header reports
            // the failure. Otherwise the failure view replaces the content.
            @Override
            public void onFailure(Context context, Throwable error, String content) {
                LogUtils.d("怀孕,育儿1岁前首页加载失败------");
                if (isRefresh) {
                    scrollView.stopRefresh(false);
                    isRefresh = false;
                } else {
                    setFailureVisible();
                }
            }
        });
        //5s超时
        doOverTimeReload();
    }

    /**
     * Wires the reload button and pull-to-refresh to the loader for the current layout. For the
     * pregnancy layout it also sends the more-posts row to MainActivity tab 2.
     */
    private void initListener() {
        // 刷新监听
        LogUtils.d("初始化监听：loadview");
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

            @Override
            public void reLoad() {
                // reLoad shows the loading view before loading, so its result is reported through
                // loadView and isRefresh stays false.
                if (stage == StageHelper.STAGE_BEIYUN || (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge)) {
                    setLoadingVisible();
                    loadData(true);
                } else if (stage == StageHelper.STAGE_HUAIYUN || (stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {
                    setLoadingVisible();
                    loadDataForHuaiyunOrYuer(true);
                }
            }
        });
        LogUtils.d("初始化监听：scrollView");
        // Pull-to-refresh keeps the current content on screen and shows no loading view. It sets
        // isRefresh so the loaders' handlers stop the header instead of switching views.
        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {

            @Override
            public void onReFresh() {
                if (stage == StageHelper.STAGE_BEIYUN || (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge)) {
                    isRefresh = true;
                    loadData(true);
                } else if (stage == StageHelper.STAGE_HUAIYUN || (stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {
                    isRefresh = true;
                    loadDataForHuaiyunOrYuer(true);
                }
                LogUtils.d("scrollView下拉刷新执行了吗.....");
            }

        });

        // && binds tighter than ||, so this reads (parenting and under one) or pregnancy, the same
        // layout test used elsewhere. morePost is looked up only in that layout and is null in the
        // other.
        if (StageHelper.STAGE_YUER == stage && Env.isBabyOneAge || StageHelper.STAGE_HUAIYUN == stage) {// 育儿和怀孕情况统一监听
            morePost.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtils.d("更多精彩帖子,点击事件...");
                    //cast to MainActivity then jump to Circle-fragment
                    ((MainActivity) (getActivity())).onMainFgTabChange(2);
                }
            });

        }

    }

    /**
     * 填充广告数据
     *
     * @param jsonArray
     */
    private void fillAdLink(JSONArray jsonArray) {
        // Binds the soft-ad row from the first extend entry. An absent or empty array, or a null
        // first entry, hides the row.
        if (jsonArray != null && jsonArray.length() > 0) {
            LogUtils.d("软广推送不为空------");
            adLayout.setVisibility(View.VISIBLE);
            JSONObject jsonObject = jsonArray.optJSONObject(0);
            if (jsonObject != null) {
                final DailyAd ad = DailyAd.parse(jsonObject);
                if (ad != null) {
                    // These locals shadow the fragment's title and url fields, which stay
                    // unchanged. url is final so the click listener below can capture it.
                    String title = ad.getTitle();
                    final String url = ad.getUrl();
                    if (title != null && !TextUtils.isEmpty(title)) {
                        adText.setText(title);
                    }
                    if (url != null && !TextUtils.isEmpty(url)) {
                        // Clicks open AdFullActivity with the ad url under key_url. When the url
                        // is empty, no listener is attached here.
                        adLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_url", url);
                                JumpUtils.startActivity(getActivity(), AdFullActivity.class, bundle);
                            }
                        });
                    }
                }
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载备孕及育儿1-6岁首页数据
     *
     * @param refresh
     */
    private void loadData(boolean refresh) {
        // Loads the pre-pregnancy or older-parenting feed. Only topFocus, focus, recommend and
        // recommendChannel are read, because initView looks up the views for the other sections
        // only in the pregnancy layout.
        LogUtils.d("首页url：" + url);
        CacheParams cacheParams = new CacheParams(1, 3600, refresh);
        AsyncDownloadUtils.getJson(getActivity(), url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject jsonObject) {
                LogUtils.d("首页获取到的数据" + jsonObject);
                if (null != jsonObject) {
                    if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                        this.onFailure(getActivity(), null, "not attached to Activity");
                        return;
                    }
                    inited = true;
                    setVisible(true, false);
                    try {
                        // The response is serialized once here and reused by the three
                        // PageBean.parse calls below.
                        String str = jsonObject.toString();
                        adList = new SparseArray<Focus>();
                        JSONArray topFocusArray = jsonObject.optJSONArray("topFocus");
                        if (topFocusArray != null) {
                            int length = topFocusArray.length();
                            if (length > 0) {
                                for (int i = 0; i < length; i++) {
                                    JSONObject topFocusObj = topFocusArray.optJSONObject(i);
                                    AdFocus adFocusObj = AdFocus.parse(topFocusObj);
                                    if (adFocusObj != null) {
                                        Focus focus = new Focus();
                                        focus.setType("ad");
                                        focus.setImage(adFocusObj.getImage());
                                        focus.setTitle(adFocusObj.getTitle());
                                        focus.setUrl(adFocusObj.getToUri());
                                        adList.put(adFocusObj.getSeq(), focus);
                                    }
                                }
                            }
                        }
                        // 普通焦点图
                        focusList.clear();
                        PageBean focus = PageBean.parse(str, "focus", Focus.class.getName());
                        List<Focus> tempFocus = focus.getList();
                        if (null != tempFocus && !tempFocus.isEmpty()) {// 不为空
                            focusList.addAll(tempFocus);
                            fillFocusData();
                        }
                        // 推荐更新模块
                        recommendsList.clear();
                        // The recommend section feeds the four update tiles, which exist only in
                        // this layout.
                        PageBean recommends = PageBean.parse(str, "recommend", Recommend.class.getName());
                        List<Recommend> recommendList = recommends.getList();
                        if (null != recommendList && !recommendList.isEmpty()) {
                            recommendsList.addAll(recommendList);
                            fillRecommendItemData();
                        }
                        // 推荐频道
                        recommendChannelList.clear();// 每次刷新后要进行初始化，
                        PageBean recommendChannel = PageBean.parse(str, "recommendChannel", RecommendChannel.class.getName());
                        List<RecommendChannel> recommendChannelList1 = recommendChannel.getList();
                        if (null != recommendChannelList1 && !recommendChannelList1.isEmpty()) {
                            recommendChannelList.addAll(recommendChannelList1);
                            fillRecommendChannelData();
                        }
                        setVisible(true, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.onFailure(getActivity(), null, e.toString());
                    }
                    if (isRefresh) {
                        scrollView.stopRefresh(true);
                        IndexFragment.this.isRefresh = false;
                    }
                } else {
                    this.onFailure(getActivity(), null, "jsonObject is null");
                }
            }

            @Override
            public void onFailure(Context context, Throwable error, String content) {
                LogUtils.e("indexload", content);
                if (isRefresh) {
                    scrollView.stopRefresh(false);
                    isRefresh = false;
                } else {
                    setFailureVisible();
                }
            }
        });
        //5s超时
        doOverTimeReload();
    }

    /**
     * 设置加载超时Loadview重新加载的时间
     */
    private void doOverTimeReload() {
        // Arms a one-shot five-second check, and only while the loading view is up, which excludes
        // pull-to-refresh. If loadView is still visible when the check runs, the failure view
        // replaces it. The request itself is not cancelled, so a success that arrives later still
        // shows the content. Each call posts its own check.
        if (loadView.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadView.getVisibility() == View.VISIBLE) {
                        LogUtils.d("----------5s请求超时------------");
                        setFailureVisible();
                    }
                }
            }, 1000 * 5);
        }
    }

    /**
     * 根据json展示内容维护区
     *
     * @param jsonObj
     */
    private void ShowMaintainViewByJson(JSONObject jsonObj) {
        // Shows the maintenance block that matches the numeric type of one recommendContent entry.
        // optString returns an empty string for a missing type, and Integer.parseInt then throws
        // NumberFormatException. That exception propagates to the loader's catch and becomes
        // onFailure.
        if (jsonObj != null) {
            //知识区类型
            String typeStr = jsonObj.optString("type");
            //知识区类型转int
            int typeInt = Integer.parseInt(typeStr);
            //知识区json内容转str
            String jsonStr = jsonObj.toString();
            Log.d("maintainer", "内容维护区当前类别:" + typeInt);

            // Types 1, 2, 3, 5, 6, 7, 8, 9 and 10 each show one layout and bind a click. The click
            // records an analytics event, timeline_1 for pregnancy and timeline_2 for parenting,
            // and then opens the item. 4 and any other value fall to default, so every block stays
            // hidden.
            switch (typeInt) {
                case 1://图集
                    //解析内容
                    final RecommendContent.Atlas atlas = RecommendContent.Atlas.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, atlsLayout);
                    //解析组件
                    ImageView atsImageView = (ImageView) atlsLayout.findViewById(R.id.iv_index_maintain_atlas_img);
                    TextView atsTitle = (TextView) atlsLayout.findViewById(R.id.tv_index_maintain_atlas_title);
                    TextView atsCount = (TextView) atlsLayout.findViewById(R.id.tv_index_maintain_atlas_count);
                    TextView atsLabel = (TextView) atlsLayout.findViewById(R.id.tv_index_maintain_atlas_label);
                    //填充数据
                    setImageView(atsImageView, atlas.getImage());
                    // setTextView ignores null or empty text, so an empty title leaves the text
                    // the view already had.
                    setTextView(atsTitle, atlas.getTitle());
                    //处理可能为null的Label标签
                    if (atlas.getLabel() != null) {
                        // Only a null label hides the tag. An empty label makes the view visible
                        // without setting new text.
                        atsLabel.setVisibility(View.VISIBLE);
                        setTextView(atsLabel, atlas.getLabel());
                    } else {//隐藏不用的控件
                        atsLabel.setVisibility(View.GONE);
                    }
                    // Example: an image count of 12 is shown as "12张".
                    setTextView(atsCount, atlas.getImageCount() + "张");

                    //设置Layout的点击事件
                    atlsLayout.setOnClickListener(new View.OnClickListener() {
                        // stage is read when the click happens, not when the block is bound, so a
                        // stage change in onResume affects the events recorded by later clicks.
                        @Override
                        public void onClick(View v) {
                            // 图集点击统计
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "图集");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "图集");
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("key_id", atlas.getAlbumsId());
                            bundle.putString("key_title", atlas.getTitle());
                            bundle.putInt("key_position", 2);
                            JumpUtils.startActivity(activity, FoodsTermianlActivity.class, bundle);
                        }
                    });
                    break;
                case 2://视频
                    //解析内容
                    final RecommendContent.Video video = RecommendContent.Video.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, videoLayout);
                    //解析组件
                    ImageView videoImageView = (ImageView) videoLayout.findViewById(R.id.iv_index_maintain_video_img);
                    TextView videoTitle = (TextView) videoLayout.findViewById(R.id.tv_index_maintain_video_title);
                    TextView videoDesc = (TextView) videoLayout.findViewById(R.id.tv_index_maintain_video_desc);
                    //填充数据
                    setImageView(videoImageView, video.getImage());
                    setTextView(videoTitle, video.getTitle());
                    setTextView(videoDesc, video.getPreview());
                    //设置点击事件
                    videoLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击视频文章)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "视频文章");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "视频文章");
                            }
                            JumpUtils.toVideoTerminalActivity(getActivity(), video);
                        }
                    });
                    break;
                case 3://专家视点
                    //解析内容
                    final RecommendContent.Expert expert = RecommendContent.Expert.parserBean(jsonStr);
                    Log.d("maintainer", "内容维护区图片url:" + expert.toString());
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, expertLayout);
                    //解析组件
                    ImageView expertImageView = (ImageView) expertLayout.findViewById(R.id.iv_index_maintain_expert_img);
                    TextView expertTitle = (TextView) expertLayout.findViewById(R.id.tv_index_maintain_expert_title);
                    TextView expertName = (TextView) expertLayout.findViewById(R.id.tv_index_maintain_guset_name);
                    TextView expertJob = (TextView) expertLayout.findViewById(R.id.tv_index_maintain_expert_job);
                    TextView expertDept = (TextView) expertLayout.findViewById(R.id.tv_index_maintain_expert_depart);
                    //填充数据
                    setImageView(expertImageView, expert.getImage());
                    setTextView(expertTitle, expert.getTitle());//标题
                    setTextView(expertName, expert.getExpertName());//专家名称
                    setTextView(expertJob, expert.getPosition());//专家职位
                    setTextView(expertDept, expert.getDepartment());//科室
                    //设置数据item点击事件
                    expertLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击专家视点)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "专家视点");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "专家视点");
                            }
                            JumpUtils.toHtmlTerminalActivity(getActivity(), expert.getTitle(), expert.getUrl(), "专家视点", -1);
                        }
                    });
                    break;
                // The event block shows only an image. Its click sends the event url and a fixed
                // title to EventDetailActivity.
                case 5://活动
                    //解析内容
                    final RecommendContent.Event event = RecommendContent.Event.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, eventLayout);
                    ImageView eventImageView = (ImageView) eventLayout.findViewById(R.id.iv_index_maintain_event_image);
                    //填充数据
                    setImageView(eventImageView, event.getImage());
                    eventLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtils.d("---------点击了精彩活动------------");
                            // 统计，首页（点击活动)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "活动");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "活动");
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("key_url", event.getUrl());
                            bundle.putString("key_title", "精彩活动");
                            JumpUtils.startActivity(activity, EventDetailActivity.class, bundle);
                        }
                    });
                    break;
                // Information articles here and encyclopedia articles in case 7 share
                // articleLayout and its views. Whichever type arrives last sets the layout's
                // content and its single click listener.
                case 6://资讯
                    //解析内容
                    final RecommendContent.Info info = RecommendContent.Info.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, articleLayout);
                    //解析组件
                    ImageView infoImageView = (ImageView) articleLayout.findViewById(R.id.iv_index_maintain_article_img);
                    TextView infoTitle = (TextView) articleLayout.findViewById(R.id.tv_index_maintain_article_title);
                    TextView infoDesc = (TextView) articleLayout.findViewById(R.id.tv_index_maintain_article_desc);
                    //填充数据
                    setImageView(infoImageView, info.getImage());
                    setTextView(infoTitle, info.getTitle());
                    setTextView(infoDesc, info.getPreview());
                    articleLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击普通文章)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "普通文章");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "普通文章");
                            }
                            JumpUtils.toAppTerminalActivity(getActivity(), info);
                        }
                    });
                    break;
                case 7://百科
                    //解析内容
                    final RecommendContent.Pedia pedia = RecommendContent.Pedia.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, articleLayout);
                    //解析组件
                    ImageView pediaImageView = (ImageView) articleLayout.findViewById(R.id.iv_index_maintain_article_img);
                    TextView pediaTitle = (TextView) articleLayout.findViewById(R.id.tv_index_maintain_article_title);
                    TextView pediaDesc = (TextView) articleLayout.findViewById(R.id.tv_index_maintain_article_desc);
                    //填充数据
                    setImageView(pediaImageView, pedia.getImage());
                    setTextView(pediaTitle, pedia.getTitle());
                    setTextView(pediaDesc, pedia.getPreview());
                    articleLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击百科文章)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "百科文章");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "百科文章");
                            }
                            JumpUtils.toAppTerminalActivity(getActivity(), pedia);
                        }
                    });
                    break;
                case 8://生活贴
                    //解析内容
                    final RecommendContent.LifeCircle lifeCircle = RecommendContent.LifeCircle.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, lifeLayout);
                    //解析组件
                    ImageView lifeImageView = (ImageView) lifeLayout.findViewById(R.id.iv_index_maintain_life_image);
                    TextView lifeTitle = (TextView) lifeLayout.findViewById(R.id.tv_index_maintain_life_title);
                    TextView lifeDesc = (TextView) lifeLayout.findViewById(R.id.tv_index_maintain_life_desc);
                    //填充数据
                    setImageView(lifeImageView, lifeCircle.getImage());
                    setTextView(lifeTitle, lifeCircle.getTitle());
                    setTextView(lifeDesc, lifeCircle.getPreview());
                    lifeLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击生活贴)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "生活贴");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "生活贴");
                            }
                            JumpUtils.toAppTerminalActivity(getActivity(), lifeCircle);
                        }
                    });

                    break;
                // Private posts need an account. A signed-out user is sent to login with the post
                // under key_bean. For a signed-in user, terminal params are set on the post before
                // it opens.
                case 9://私密贴
                    //解析内容
                    final RecommendContent.PrivateCircle privateCircle = RecommendContent.PrivateCircle.parserBean(jsonStr);
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, privateLayout);
                    //解析组件
                    ImageView privateImageView = (ImageView) privateLayout.findViewById(R.id.iv_index_maintain_private_img);
                    TextView privateDesc = (TextView) privateLayout.findViewById(R.id.tv_index_maintain_private_desc);
                    //填充数据
                    setImageView(privateImageView, privateCircle.getImage());
                    setTextView(privateDesc, privateCircle.getPreview());
                    LogUtils.d("私密贴：" + privateCircle.getPreview());
                    privateLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击私密贴)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "私密贴");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "私密贴");
                            }
                            if (!AccountUtils.isLogin(getActivity())) {// 未登录
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("key_bean", privateCircle);
                                JumpUtils.toLoginActivity(getActivity(), null, bundle, 0);
                            } else {// 已登录
                                privateCircle.setTerminalParams(4, "私密圈帖子终端页");
                                JumpUtils.toAppTerminalActivity(getActivity(), privateCircle);
                            }
                        }
                    });
                    break;
                case 10://html页面
                    //解析内容
                    final RecommendContent.Html html = RecommendContent.Html.parserBean(jsonStr);
                    LogUtils.d("html页面:" + html.toString());
                    //设置该维护区块为visiable状态
                    setMaintainLayoutVisiable(true, htmlLayout);
                    //解析组件
                    ImageView htmlImageView = (ImageView) htmlLayout.findViewById(R.id.image_index_maintain_html);
                    TextView htmlTitle = (TextView) htmlLayout.findViewById(R.id.tv_index_maintain_html_title);
                    TextView htmlDesc = (TextView) htmlLayout.findViewById(R.id.tv_index_maintain_html_desc);
                    //填充数据
                    setImageView(htmlImageView, html.getImage());
                    setTextView(htmlTitle, html.getTitle());
                    setTextView(htmlDesc, html.getPreview());
                    htmlLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 统计，首页（点击html页面)
                            if (stage == StageHelper.STAGE_HUAIYUN) {
                                Mofang.onEvent(getActivity(), "timeline_1_content", "html类型");
                            } else if (stage == StageHelper.STAGE_YUER) {
                                Mofang.onEvent(getActivity(), "timeline_2_content", "html类型");
                            }
                            JumpUtils.toHtmlTerminalActivity(getActivity(), html.getTitle(), html.getUrl());
                        }
                    });
                    break;
                // Unhandled types show nothing, because the caller hid all blocks before calling
                // this method.
                default:
                    break;
            }
        }


    }

    /**
     * 显示帖子列表
     */
    private void showPostList() {
        // Builds a new adapter over postDate on each response and rebinds the click listener. The
        // list holds at most five items because of the cap in loadDataForHuaiyunOrYuer.
        LogUtils.d("育儿阶段、怀孕阶段---------帖子");

        IndexPostAdapter adapter = new IndexPostAdapter(getActivity(), R.layout.huaiyun_yuer_index_topic_list_item, postDate);
        postListView.setAdapter(adapter);
        // 点击事件监听
        postListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 统计，首页（帖子)

                if (stage == StageHelper.STAGE_YUER) {// 育儿
                    // position is 0-based and is reported as 位置1 to 位置5, and positions past 4
                    // report nothing. Pre-pregnancy never reaches here, because its layout has no
                    // post list.
                    switch (position) {
                        case 0:
                            Mofang.onEvent(getActivity(), "timeline_2_topic", "位置1");
                            break;
                        case 1:
                            Mofang.onEvent(getActivity(), "timeline_2_topic", "位置2");
                            break;
                        case 2:
                            Mofang.onEvent(getActivity(), "timeline_2_topic", "位置3");
                            break;
                        case 3:
                            Mofang.onEvent(getActivity(), "timeline_2_topic", "位置4");
                            break;
                        case 4:
                            Mofang.onEvent(getActivity(), "timeline_2_topic", "位置5");
                            break;
                    }
                } else if (stage == StageHelper.STAGE_HUAIYUN) {// 怀孕
                    switch (position) {
                        case 0:
                            Mofang.onEvent(getActivity(), "timeline_1_topic", "位置1");
                            break;
                        case 1:
                            Mofang.onEvent(getActivity(), "timeline_1_topic", "位置2");
                            break;
                        case 2:
                            Mofang.onEvent(getActivity(), "timeline_1_topic", "位置3");
                            break;
                        case 3:
                            Mofang.onEvent(getActivity(), "timeline_1_topic", "位置4");
                            break;
                        case 4:
                            Mofang.onEvent(getActivity(), "timeline_1_topic", "位置5");
                            break;
                    }
                }
                // Any item that is not a LifePost is cast to PrivatePost, which matches the two
                // types the loader puts in postDate.
                Object obj = postListView.getAdapter().getItem(position);
                if (obj instanceof LifePost) {
                    LifePost topic = ((LifePost) obj);
                    JumpUtils.toAppTerminalActivity(getActivity(), topic);
                } else {
                    // As with the private block in ShowMaintainViewByJson, a signed-out user goes
                    // to login with the post in key_bean. The result is handled only by the toast
                    // in onActivityResult.
                    PrivatePost topic = ((PrivatePost) obj);
                    if (!AccountUtils.isLogin(getActivity())) {// 未登录
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_bean", topic);
                        JumpUtils.toLoginActivity(getActivity(), null, bundle, 0);
                    } else {// 已登录
                        topic.setTerminalParams(4, "私密圈帖子终端页");
                        JumpUtils.toAppTerminalActivity(getActivity(), topic);
                    }
                }
            }
        });
    }

    /**
     * 显示发育指标和温馨提示
     */
    private void showKnowledge() {
        // Fills the development card from the first index entry and the tip rows from the point
        // entries. It is called only after knowledgeData has been parsed from a timeline that has
        // point or index.
        if (null != knowledgeData && !TextUtils.isEmpty(knowledgeData.toString())) {
            fayuText.setVisibility(View.VISIBLE);
            // 发育指标
            List<IndexKnowledge.Index> listIndex = knowledgeData.getIndex();
            if (null != listIndex && !listIndex.isEmpty()) {
                LogUtils.d("发育指标不空");
                // Only the first index entry is shown; later entries are ignored.
                final IndexKnowledge.Index index = listIndex.get(0);
                if (null != index && !TextUtils.isEmpty(index.toString())) {
                    knowledgeLayout.setVisibility(View.VISIBLE);
                    fillTextView(babyTitle, index.getTitle());
                    fillTextView(babyDesc, StringUtils.filter(index.getContent()));
                    if (babyDesc.getLineCount() > 3) {
                        LogUtils.d("首页-------index的行数大于3");
                        // 截取到第三行末尾并加省略号
                        int len = Math.min(babyDesc.getLayout().getLineEnd(2), babyDesc.getText().length());
                        // getLineEnd(2) is the offset just past the third line. The last character
                        // of that span is dropped and "..." is appended. Example: a third line
                        // ending at offset 60 keeps characters 0 to 58, followed by "...".
                        String str0 = babyDesc.getText().subSequence(0, len - 1) + "...";
                        fillTextView(babyDesc, str0);
                    }
                    // The image goes to the shared loader even when its url is empty, unlike
                    // setImageView, which skips empty urls.
                    Config.imageLoader.displayImage(index.getImage(), babyImg, Config.imageOptions);
                    knowledgeLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtils.d("首页发育指标index知识点点击跳转前的终端页url：" + index.getTerminalPcUrl());
                            JumpUtils.toAppTerminalActivity(getActivity(), index);
                        }
                    });
                } else {
                    knowledgeLayout.setVisibility(View.GONE);
                }
            } else {
                LogUtils.d("发育指标为空");
                knowledgeLayout.setVisibility(View.GONE);
            }
            // 温馨提示
            List<IndexKnowledge.Point> pointList = knowledgeData.getPointList();
            LogUtils.d("判断知识点");
            if (pointList != null && !pointList.isEmpty()) {
                int size = pointList.size();
                // With exactly two points, both rows are filled, each only if its content is
                // non-null. A single point fills the first row without that check. Three or more
                // points hide both rows.
                if (size == 2) {
                    final IndexKnowledge.Point point1 = pointList.get(0);
                    final IndexKnowledge.Point point2 = pointList.get(1);
                    if (null != point1.getContent()) {
                        pointLayout1.setVisibility(View.VISIBLE);
                        fillTextView(knowledgePoint1, point1.getTitle());
                        fillTextView(knowledgeDesc1, point1.getContent());
                        pointLayout1.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                JumpUtils.toAppTerminalActivity(getActivity(), point1);
                            }
                        });
                    } else {
                        pointLayout1.setVisibility(View.GONE);
                    }
                    if (null != point2.getContent()) {
                        pointLayout2.setVisibility(View.VISIBLE);
                        fillTextView(knowledgePoint2, point2.getTitle());
                        fillTextView(knowledgeDesc2, point2.getContent());
                        pointLayout2.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                JumpUtils.toAppTerminalActivity(getActivity(), point2);
                            }
                        });
                    } else {
                        pointLayout2.setVisibility(View.GONE);
                    }
                } else if (size == 1) {
                    pointLayout2.setVisibility(View.GONE);
                    pointLayout1.setVisibility(View.VISIBLE);
                    final IndexKnowledge.Point point1 = pointList.get(0);
                    fillTextView(knowledgePoint1, point1.getTitle());
                    fillTextView(knowledgeDesc1, point1.getContent());
                    pointLayout1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpUtils.toAppTerminalActivity(getActivity(), point1);
                        }
                    });
                } else {
                    pointLayout2.setVisibility(View.GONE);
                    pointLayout1.setVisibility(View.GONE);
                }
            } else {
                pointLayout1.setVisibility(View.GONE);
                pointLayout2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * txt不为空时加载数据
     *
     * @param tv
     * @param str
     */
    private void fillTextView(TextView tv, String str) {
        // Null or empty text leaves the view's current text in place, so a value from an earlier
        // response can remain on screen.
        if (tv != null && !TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    /**
     * 初始化焦点图列表
     */
    private void initFocusList() {
        // Overlays topFocus ads onto focusList by 1-based seq. With more ads than focus items, seq
        // 1 to adCount are placed and any slot past the end is appended; otherwise seq 1 to
        // focusList.size() replace items in place. Example: focus [A,B,C] with ads {1:X, 4:Y}
        // gives [X,B,C] and drops Y; focus [A] with {1:X, 2:Y} gives [X,Y]; focus [] with {1:X,
        // 3:Z} gives [X], since only seq 1 and 2 are tried.
        if (focusList != null && adList != null) {
            int adCount = adList.size();
            if (adCount > 0) {
                if (adCount > focusList.size()) {
                    for (int j = 0; j < adCount; j++) {
                        if (adList.get(j + 1) != null) {
                            if (focusList.size() > j) { // 焦点图已大于最初
                                focusList.set(j, adList.get(j + 1));
                            } else {
                                focusList.add(adList.get(j + 1));
                            }
                        }
                    }
                } else {
                    for (int j = 0; j < focusList.size(); j++) {
                        if (adList.get(j + 1) != null) {
                            focusList.set(j, adList.get(j + 1));
                        }
                    }
                }
            }
        }
    }

    /**
     * 焦点图数据填充
     */
    private void fillFocusData() {
        // Merges the ads into focusList, then builds the carousel on the first call and only
        // notifies it afterwards. The click listener is replaced on every call.
        if (null != focusImage) {
            initFocusList();
            if (isFirstInit) {
                focusImage.initFocusImg(focusList);
                isFirstInit = false;
            } else {
                focusImage.notifyDataSetChanged();
            }
            // 为焦点图设置事件
            focusImage.setOnClickItemListener(new FocusImage.OnClickFocusImageItemListener() {

                @Override
                public void onClickItem(int position, Focus f) {
                    LogUtils.d("首页焦点图position->" + position + " 点击的类型:" + f.getType());
                    if (f != null) {
                        // Ad items open AdFullActivity without an analytics event. Other items
                        // record their position for the current stage, for positions 0 to 2 only,
                        // and then open by type through TerminalJumpUtils.
                        if (f.getType().equals("ad")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("key_url", f.getUrl());
                            JumpUtils.startActivity(getActivity(), AdFullActivity.class, bundle);
                        } else {
                            // 点击统计，首页（点击焦点图-位置)
                            switch (stage) {
                                case StageHelper.STAGE_BEIYUN:// 备孕期
                                    switch (position) {
                                        case 0:
                                            Mofang.onEvent(getActivity(), "timeline_0_focus", "焦点图1");
                                            break;
                                        case 1:
                                            Mofang.onEvent(getActivity(), "timeline_0_focus", "焦点图2");
                                            break;
                                        case 2:
                                            Mofang.onEvent(getActivity(), "timeline_0_focus", "焦点图3");
                                            break;
                                    }
                                    break;
                                case StageHelper.STAGE_HUAIYUN:// 怀孕期
                                    switch (position) {
                                        case 0:
                                            Mofang.onEvent(getActivity(), "timeline_1_focus", "焦点图1");
                                            break;
                                        case 1:
                                            Mofang.onEvent(getActivity(), "timeline_1_focus", "焦点图2");
                                            break;
                                        case 2:
                                            Mofang.onEvent(getActivity(), "timeline_1_focus", "焦点图3");
                                            break;
                                    }
                                    break;
                                case StageHelper.STAGE_YUER:// 育儿期
                                    switch (position) {
                                        case 0:
                                            Mofang.onEvent(getActivity(), "timeline_2_focus", "焦点图1");
                                            break;
                                        case 1:
                                            Mofang.onEvent(getActivity(), "timeline_2_focus", "焦点图2");
                                            break;
                                        case 2:
                                            Mofang.onEvent(getActivity(), "timeline_2_focus", "焦点图3");
                                            break;
                                    }
                                    break;
                            }

                            TerminalJumpUtils.jumpToTerminal(getActivity(), f.getType(),
                                    f.getTitle(), f.getId(), f.getUrl(), f.getImage());
                        }
                    }
                }
            });
        }
    }

    /**
     * 填充推荐频道
     */
    private void fillRecommendChannelData() {
        // Both branches fill min(list size, 4) buttons. Example: three channels fill buttons 1 to
        // 3 and leave the fourth as it was. The listener gets i + 1, so analytics reports 栏目1 to
        // 栏目4.
        if (recommendChannelList.size() >= 4) {// 不少于4个的时候
            LogUtils.d("返回的数据>=4时");
            for (int i = 0; i < 4; i++) {
                RecommendChannel recommendChannelObj = recommendChannelList.get(i);
                IndexBtnLayout hotItemBtn = hotItemBtnList.get(i);
                if (recommendChannelObj != null && hotItemBtn != null) {
                    hotItemBtn.setTextTv(recommendChannelObj.getTitle());
                    hotItemBtn.setImgIvByUrl(recommendChannelObj.getImgUrl());
                    hotItemBtn.setOnClickListener(new RecommendChannelClickListener(recommendChannelObj.getType(), i + 1));
                }
            }
        } else {// 小于4个的时候
            LogUtils.d("返回的数据<4时");
            for (int i = 0; i < recommendChannelList.size(); i++) {
                RecommendChannel recommendChannelObj = recommendChannelList.get(i);
                IndexBtnLayout hotItemBtn = hotItemBtnList.get(i);
                if (recommendChannelObj != null && hotItemBtn != null) {
                    hotItemBtn.setTextTv(recommendChannelObj.getTitle());
                    hotItemBtn.setImgIvByUrl(recommendChannelObj.getImgUrl());
                    hotItemBtn.setOnClickListener(new RecommendChannelClickListener(recommendChannelObj.getType(), i + 1));
                }
            }
        }

    }

    /**
     * 填充备孕1-6岁推荐更新数据
     */
    private void fillRecommendItemData() {
        // Fills min(tiles, items) tiles, up to four. RecommendItemClickListener turns index i into
        // position i + 1.
        int size1 = indexRecommendItemList.size();
        int size2 = recommendsList.size();
        if (size1 >= 4 && size2 >= 4) {
            for (int i = 0; i < 4; i++) {
                ImgTextLayout itemLayout = indexRecommendItemList.get(i);
                Recommend itemObj = recommendsList.get(i);

                if (itemObj != null && itemLayout != null) {
                    itemLayout.setTextTv(itemObj.getTitle());
                    itemLayout.setImgIv(itemObj.getImage());
                    itemLayout.setOnClickListener(new RecommendItemClickListener(itemObj, i));
                }
            }
        } else {
            int min = Math.min(size1, size2);
            for (int i = 0; i < min; i++) {
                ImgTextLayout itemLayout = indexRecommendItemList.get(i);
                Recommend itemObj = recommendsList.get(i);

                if (itemObj != null && itemLayout != null) {
                    itemLayout.setTextTv(itemObj.getTitle());
                    itemLayout.setImgIv(itemObj.getImage());
                    itemLayout.setOnClickListener(new RecommendItemClickListener(itemObj, i));
                }
            }
        }

    }

    /**
     * Looks up the banner in the given rootView and sets its title, subtitle, progress and right
     * icon for the stage. It is called from onCreateView and again from onResume after a due-date
     * resync.
     */
    private void initTitleView(View rootView) {
        indexTopBanner = (IndexTopBanner) rootView.findViewById(R.id.index_top_banner);
        if (stage == StageHelper.STAGE_BEIYUN) {
            indexTopBanner.setTitleTv("您目前处于备孕期");
            indexTopBanner.setRightIconIv(R.drawable.ic_week_list, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toPrePregnancyCalendarActivity(getActivity());
                    getActivity().overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
                }
            });
        } else if (stage == StageHelper.STAGE_HUAIYUN) {
            indexTopBanner.setTitleTv(title);
            // Shows Env.weekOfHuaiYun on a scale whose full value is 40.
            indexTopBanner.setProgressBar(Env.weekOfHuaiYun, 40);
            indexTopBanner.setRightIconIv(null, null);
        } else if (stage == StageHelper.STAGE_YUER) {
            // Under-one parenting hides the subtitle. Older parenting shows the tip from the
            // week-list config and a week-list button.
            if (Env.isBabyOneAge) {
                indexTopBanner.setTitleTv(title);
                indexTopBanner.setSubTitleVisible(false);
            } else {
                indexTopBanner.setTitleTv(title);
                // 出生超过2555天的显示不一样的文案
                if (Env.lemmaId == 64) {
                    // When lemmaId is 64 and more than 2555 days have passed since the stored
                    // birth date, the title set just above is replaced.
                    long days = StageHelper.calculateDaysPassed(StageHelper.getBabyBirthLong(getActivity()));
                    if (days > 2555) {
                        indexTopBanner.setTitleTv("超过6岁了");
                    }
                }
                indexTopBanner.setSubTitleVisible(true);
                setHasBabyTip(indexTopBanner);
                indexTopBanner.setRightIconIv(R.drawable.ic_week_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toWeekListActivity(getActivity(), 4096, Env.lemmaId, false);
                    }
                });

            }
        }
    }

    /**
     * 设置孕育分期的温馨字样
     *
     * @param indexTopBanner
     */
    private void setHasBabyTip(IndexTopBanner indexTopBanner) {
        // Reads the bundled week list into weeksList and sets the subtitle from the entry whose
        // lemmaId equals Env.lemmaId. If several entries match, the last one wins. A null config
        // or any exception leaves the subtitle unchanged.
        try {
            JSONObject json = InternalConfigUtils.getJsonObjectByFile(getActivity(),
                    "daily_knowledge_week_list.config");
            if (null != json) {
                weeksList.clear();
                PageBean babyWeeks = PageBean.parse(json.toString(), "babyweeks",
                        Weeks.class.getName());
                weeksList.addAll(babyWeeks.getList());
                if (weeksList != null && !weeksList.isEmpty()) {
                    for (Weeks item : weeksList) {
                        if (item.getLemmaId() == Env.lemmaId) {
                            indexTopBanner.setSubTitleTv(item.getTips());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     *
     * @param rootView
     */
    private void initView(View rootView) {
        //备孕和育儿1-6岁页面
        if (stage == StageHelper.STAGE_BEIYUN || (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge)) {
            // The pre-pregnancy and older-parenting layout needs only the scroll view, loading
            // view, carousel, four update tiles and four channel buttons. Every other view field
            // stays null, and loadData touches none of them.
            scrollView = (PullToRefreshScrollView) rootView
                    .findViewById(R.id.index_sv);
            scrollView.setEnablePullRefresh(true);
            scrollView.setTimeTag(IndexFragment.class.getSimpleName());
            loadView = (LoadView) rootView.findViewById(R.id.index_loadView);
            focusImage = (FocusImage) rootView.findViewById(R.id.index_focus_image);
            int width = Env.screenWidth;
            // Carousel height keeps a 640:266 ratio to screen width, using integer division.
            // Example: a width of 1080 gives 1080 * 266 / 640 = 448.
            int height = width * 266 / 640;
            focusImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            ImgTextLayout recommendItem1 = (ImgTextLayout) rootView.findViewById(R.id.index_recommend_item1);
            ImgTextLayout recommendItem2 = (ImgTextLayout) rootView.findViewById(R.id.index_recommend_item2);
            ImgTextLayout recommendItem3 = (ImgTextLayout) rootView.findViewById(R.id.index_recommend_item3);
            ImgTextLayout recommendItem4 = (ImgTextLayout) rootView.findViewById(R.id.index_recommend_item4);
            indexRecommendItemList = new ArrayList<>();
            indexRecommendItemList.add(recommendItem1);
            indexRecommendItemList.add(recommendItem2);
            indexRecommendItemList.add(recommendItem3);
            indexRecommendItemList.add(recommendItem4);
            IndexBtnLayout hotItemBtn1 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_1);
            IndexBtnLayout hotItemBtn2 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_2);
            IndexBtnLayout hotItemBtn3 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_3);
            IndexBtnLayout hotItemBtn4 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_4);
            hotItemBtnList = new ArrayList<>();
            hotItemBtnList.add(hotItemBtn1);
            hotItemBtnList.add(hotItemBtn2);
            hotItemBtnList.add(hotItemBtn3);
            hotItemBtnList.add(hotItemBtn4);
            //怀孕和育儿1岁前页面
        } else if (stage == StageHelper.STAGE_HUAIYUN || (stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {
            // The pregnancy and under-one layout also binds the development card, tips, ad row,
            // post list and maintenance blocks that loadDataForHuaiyunOrYuer and its helpers use.
            IndexBtnLayout hotItemBtn1 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_1);
            IndexBtnLayout hotItemBtn2 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_2);
            IndexBtnLayout hotItemBtn3 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_3);
            IndexBtnLayout hotItemBtn4 = (IndexBtnLayout) rootView
                    .findViewById(R.id.index_hot_channel_4);
            hotItemBtnList = new ArrayList<>();
            hotItemBtnList.add(hotItemBtn1);
            hotItemBtnList.add(hotItemBtn2);
            hotItemBtnList.add(hotItemBtn3);
            hotItemBtnList.add(hotItemBtn4);
            focusImage = (FocusImage) rootView.findViewById(R.id.index_focus_image);
            int width = Env.screenWidth;
            int height = width * 266 / 640;
            focusImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height));
            scrollView = (PullToRefreshScrollView) rootView
                    .findViewById(R.id.index_sv);
            scrollView.setEnablePullRefresh(true);
            scrollView.setTimeTag(IndexFragment.class.getSimpleName());
            loadView = (LoadView) rootView.findViewById(R.id.index_loadView);// 加载视图
            knowledgeLayout = (LinearLayout) rootView
                    .findViewById(R.id.ll_huaiyun_yuer_index_index);// 宝宝指标
            pointLayout1 = (LinearLayout) rootView
                    .findViewById(R.id.ll_huaiyun_yuer_index_knowledge1);// 温馨提示1
            pointLayout2 = (LinearLayout) rootView
                    .findViewById(R.id.ll_huaiyun_yuer_index_knowledge2);// 温馨提示2
            babyImg = (ImageView) rootView
                    .findViewById(R.id.iv_huaiyun_yuer_index_index_image);// 宝宝指标图片
            ViewGroup.LayoutParams layoutParams = babyImg.getLayoutParams();
            int height1 = layoutParams.height;
            // Makes the image 4:3 from the height declared in the layout. Example: 90 px high
            // gives 120 px wide. The declared height must be a fixed pixel size for this to hold.
            layoutParams.width = height1 * 4 / 3;
            babyImg.setLayoutParams(layoutParams);
            fayuText = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_index_text);// 宝宝发育标题
            hotLanmu = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_hotlanmu);// 热点栏目标题
            adText = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_ad_tv);// 广告标题
            adLayout = (LinearLayout) rootView
                    .findViewById(R.id.ll_index_yuer_ad);// 广告
            int width0 = Env.screenWidth;
            int height0 = width0 * 266 / 640;
            focusImage.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height0));

            babyDesc = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_index_desc);// 宝宝发育内容
            knowledgePoint1 = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_knowledge_title1);// 宝宝发育标题1
            knowledgePoint2 = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_knowledge_title2);// 宝宝发育标题2
            knowledgeDesc1 = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_knowledge_content1);// 宝宝发育内容1
            knowledgeDesc2 = (TextView) rootView
                    .findViewById(R.id.tv_huaiyun_yuer_index_knowledge_content2);// 宝宝发育内容
            postListView = (FixedListView) rootView
                    .findViewById(R.id.index_top_list);// 论坛精华帖列表
            scrollView.smoothScrollTo(0, 0);// 滚到指定位置
            morePost = (LinearLayout) rootView
                    .findViewById(R.id.ll_index_more);// 论坛更多精帖
            topicText = (TextView) rootView
                    .findViewById(R.id.tv_index_topic_text);// 推荐话题名称

            //内容维护区布局
            atlsLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_atlas);
            // All eight maintenance layouts must be found here, because setMaintainLayoutVisiable
            // calls setVisibility on each one without a null check.
            videoLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_video);
            expertLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_expert);
            eventLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_event);
            articleLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_article);
            lifeLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_life);
            privateLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_private);
            htmlLayout = (LinearLayout) rootView.findViewById(R.id.ll_index_maintain_html);


        }
    }


    /**
     * 设置维护区布局是否处于显示状态
     */
    public void setMaintainLayoutVisiable(boolean isVisiable, View... layoutViews) {

        // Sets each given view to VISIBLE or GONE. With no views the loops do nothing; a null
        // element throws NullPointerException.
        if (layoutViews != null && layoutViews.length >= 0) {

            //设置为显示状态
            if (isVisiable) {
                for (View layoutView : layoutViews) {
                    layoutView.setVisibility(View.VISIBLE);
                }
                return;
            }

            //设置为不显示状态
            for (View layoutView : layoutViews) {
                layoutView.setVisibility(View.GONE);
            }

        }

    }


    /**
     * TextView赋值示例：
     * setTextView(pediaTitle, pedia.getTitle());
     *
     * @param textView
     * @param text
     */
    public void setTextView(TextView textView, String text) {
        // A null view or empty text leaves the view untouched, so text from an earlier response
        // can remain.
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    /**
     * 使用ImageLoader为UI图片赋值
     *
     * @param imageView 图片控件
     * @param imageUrl  图片URL
     */
    public void setImageView(ImageView imageView, String imageUrl) {
        // An empty url skips the loader, so the ImageView keeps whatever image it already showed.
        if (imageView != null && !TextUtils.isEmpty(imageUrl)) {
            Config.imageLoader.displayImage(imageUrl, imageView, Config.imageOptions);
        }
    }

    /**
     * 加载时显示的视图
     */
    private void setLoadingVisible() {
        // loadView.setVisible takes three flags, which these helpers use as loading, failure and
        // no-data in that order. Exactly one flag is true in each call.
        setVisible(false, true);
        loadView.setVisible(true, false, false);
    }

    /**
     * 无结果时显示的视图
     */
    private void setNoDataVisible() {
        setVisible(false, true);
        loadView.setVisible(false, false, true);
        loadView.setNoDataContent("暂无数据");
    }

    /**
     * 加载失败时显示的视图
     */
    private void setFailureVisible() {
        setVisible(false, true);
        loadView.setVisible(false, true, false);
    }

    /**
     * 设置内容视图和加载视图的显示状态
     *
     * @param isSuccess 是否显示内容视图
     * @param isVisible 是否显示加载视图
     */
    private void setVisible(boolean isSuccess, boolean isVisible) {
        // Does nothing before initView has found both views, for example for a stage that matched
        // neither layout. INVISIBLE keeps the scroll view's space in the layout, where GONE would
        // remove it.
        if (null != scrollView && null != loadView) {
            if (isSuccess) {
                scrollView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.INVISIBLE);
            }
            if (isVisible) {
                loadView.setVisibility(View.VISIBLE);
            } else {
                loadView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called through FragmentInterface. If no response has been received yet, a load for the
     * current layout starts 300 ms later behind the loading view. Once inited is true, this does
     * nothing.
     */
    @Override
    public void callBack(Object args) {
        if (!inited) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingVisible();
                    if (stage == StageHelper.STAGE_BEIYUN || (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge)) {
                        loadData(false);
                    } else if (stage == StageHelper.STAGE_HUAIYUN || (stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {
                        loadDataForHuaiyunOrYuer(false);
                    }
                }
            }, 300);
            LogUtils.i("indexinit", "Index fragment call back,do data init....");
        }
    }

    /**
     * 右上角加号的点击事件，展示popWin
     *
     * @param v
     */
    public void showToolPopWin(View v) {
        Log.d("maintainer", "点击了吗");
        // popupWindow is static. It is built on the first call and released in onDestroy. Between
        // those, calls only toggle it between shown and dismissed. Its click handlers therefore
        // belong to the fragment instance that built it.
        if (popupWindow == null) {
            View view = View.inflate(getActivity(), R.layout.index_popwin_tool_bar, null);
            TextView tvWeight = (TextView) view.findViewById(R.id.tv_weight_count);
            TextView tvFood = (TextView) view.findViewById(R.id.tv_food);
            TextView tvAlarm = (TextView) view.findViewById(R.id.tv_alarm);
            View popBg = view.findViewById(R.id.pop_bg);
            //全屏幕宽度
            int popwidth = getResources().getDisplayMetrics().widthPixels;
            int screamHeight = getResources().getDisplayMetrics().heightPixels;
            //全屏幕高度-indexTopBanner的高度-statusBar的高度
            int popHeigth = screamHeight - DisplayUtils.convertDIP2PX(getActivity(), 50.0F) - Env.statusBarHeight;
            popupWindow = new PopupWindow(view, popwidth, popHeigth);
            //背景
            popBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
            //监听
            tvWeight.setOnClickListener(new View.OnClickListener() {

                // Each tool item shows a toast and dismisses the window; only the weight item also
                // starts WeightLogin.
                @Override
                public void onClick(View v) {
                    ToastUtils.show(getActivity(), "点击了体重记录");
                    JumpUtils.toActivity(getActivity(), new Intent(getActivity(), WeightLogin.class));
                    popupWindow.dismiss();
                }
            });
            tvFood.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtils.show(getActivity(), "点击了饮食禁忌");
                    popupWindow.dismiss();
                }
            });
            tvAlarm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ToastUtils.show(getActivity(), "点击了产检闹钟");
                    popupWindow.dismiss();
                }
            });

            // The first call shows the window right after building it. Later calls toggle between
            // shown and dismissed.
            popupWindow.showAsDropDown(v);
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(v);
            }
        }
    }

    /**
     * Shows the toast for every requestCode and resultCode, including cancelled results, before
     * passing them to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ToastUtils.show(getActivity(), "IndexFragment 登录成功");
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps a channel type code from "1" to "9" to its label, using the same codes
     * RecommendChannelClickListener switches on. Other codes give an empty string, and a null code
     * throws NullPointerException from the String switch.
     */
    private String getBtnTitle(String companyType) {
        String title = "";
        switch (companyType) {
            case "1":
                title = "悦读";
                break;
            case "2":
                title = "百科";
                break;
            case "3":
                title = "交流圈";
                break;
            case "4":
                title = "每日知识";
                break;
            case "5":
                title = "家庭育儿";
                break;
            case "6":
                title = "问答";
                break;
            case "7":
                title = "活动";
                break;
            case "8":
                title = "工具";
                break;
            case "9":
                title = "每日菜谱";
                break;
            default:
                title = "";
                break;
        }
        return title;
    }

    /**
     * Maps the same codes to drawable ids and returns 0 for unknown codes. A null code throws as
     * it does in getBtnTitle.
     */
    private int getBtnResId(String companyType) {
        int resId = 0;
        switch (companyType) {
            case "1":
                resId = R.drawable.ic_menu_information;
                break;
            case "2":
                resId = R.drawable.ic_menu_wiki;
                break;
            case "3":
                resId = R.drawable.ic_menu_circle;
                break;
            case "4":
                resId = R.drawable.ic_menu_daily_knoledge;
                break;
            case "5":
                resId = R.drawable.ic_menu_cyt;
                break;
            case "6":
                resId = R.drawable.ic_menu_qa;
                break;
            case "7":
                resId = R.drawable.ic_menu_activity;
                break;
            case "8":
                resId = R.drawable.ic_menu_tools;
                break;
            case "9":
                resId = R.drawable.ic_menu_daily_cook_book;
                break;
            default:
                resId = 0;
                break;
        }
        return resId;
    }

    /**
     * 孕育推荐频道按钮点击事件
     */
    private class RecommendChannelClickListener implements View.OnClickListener {
        /**
         * Channel type code from the feed; onClick switches on it, and a null value throws
         * NullPointerException there.
         */
        private String type;
        /**
         * 1-based button position, used only in the analytics label.
         */
        private int no;

        private RecommendChannelClickListener(String type, int no) {
            this.type = type;
            this.no = no;
        }

        /**
         * Records the button position, then either starts an activity (types 1, 2, 5, 7, 8, 9) or
         * switches MainActivity's tab (3 to tab 2, 4 to tab 1, 6 to tab 3). An unknown type only
         * records the event.
         */
        @Override
        public void onClick(View v) {
            Mofang.onEvent(getActivity(), "hot_click", "栏目" + no);
            Class goToActivity = null;
            int position = -1;
            switch (type) {
                case "1":
                    // 资讯频道
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_INFO);
                    goToActivity = InfoActivity.class;
                    break;
                case "2":
                    // 百科
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_PEDIA);
                    goToActivity = PediaActivity.class;
                    break;
                case "3":
                    // 交流圈
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_CIRCLE);
                    position = 2;
                    break;
                case "4":
                    position = 1;
                    break;
                case "5":
                    // 家庭育儿推荐频道
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_CYT);
                    goToActivity = CytSpecialActivity.class;
                    break;
                case "6":
                    // 问答
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_QA);
                    position = 3;
                    break;
                case "7":
                    // 活动
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_ACTIVITY);
                    goToActivity = EventActivity.class;
                    break;
                case "8":
                    // 工具
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_TOOLS);
                    goToActivity = ToolsActivity.class;
                    break;
                case "9":
                    // 备孕 每日菜谱
                    CountUtils.count(activity, Env.COUNTER_MENU_FOODS);
                    goToActivity = FoodsActivity.class;
                    break;
            }
            if (null != goToActivity) {
                JumpUtils.startActivity(activity, goToActivity, null);
            } else if (position != -1) {
                activity.onMainFgTabChange(position);
            }
        }
    }

    /**
     * 备孕及育儿1-6岁推荐更新数据点击事件
     */
    private class RecommendItemClickListener implements View.OnClickListener {
        /**
         * Holds the Recommend bound at fill time, so a click opens that item even if
         * recommendsList is refilled later.
         */
        private Recommend item;
        private int no;

        private RecommendItemClickListener(Recommend item, int no) {
            this.item = item;
            // Stores the index plus one, so the tile at index 0 reports 位置1.
            this.no = no + 1;
        }

        @Override
        public void onClick(View v) {
            // 统计，首页（点击推荐更新模块-位置)
            Mofang.onEvent(getActivity(), "update_click", "位置" + no);
            TerminalJumpUtils.jumpToTerminal(getActivity(), item.getType(),
                    item.getTitle(), item.getId(), item.getUrl(), item.getImage());
        }
    }
}

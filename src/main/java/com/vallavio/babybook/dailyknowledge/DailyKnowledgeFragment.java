/*
 * Shows the daily knowledge page for one stage and keeps it up to date. onCreate takes lemmaId
 * from the "key_id" argument or Env.lemmaId and derives stage and title from it. onCreateView
 * inflates one of three layouts, binds its views and starts a JSON request to DAILY_KNOWLEDGE for
 * that lemmaId. Pregnancy and under-one-year parenting use loadHuaiyunOrYuerData, which parses a
 * DailyKnowledge bean and hands it to showView. The other two stages use loadData, which fills the
 * tips, ad, cookbook and timeline lists and binds them into DailyKnowledgeItem slots whose collect
 * icons come from CollectUtils. The isRefresh field is shared between the pull listener and both
 * loaders, and cookbook autoplay follows onResume and onPause.
 */
package com.vallavio.babybook.dailyknowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pcgroup.android.framework.http.client.CacheParams;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Config;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.DailyAd;
import com.vallavio.babybook.common.model.DailyCookBook;
import com.vallavio.babybook.common.model.DailyCookBookDetail;
import com.vallavio.babybook.common.model.DailySection;
import com.vallavio.babybook.common.model.DailyTimeline;
import com.vallavio.babybook.common.model.DailyTips;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.dailyknowledge.foods.FoodsActivity;
import com.vallavio.babybook.dailyknowledge.model.DailyKnowledge;
import com.vallavio.babybook.dailyknowledge.widget.CookieBookLayoutWithAutoPlay;
import com.vallavio.babybook.dailyknowledge.widget.DailyKnowledgeItem;
import com.vallavio.babybook.information.InfoActivity;
import com.vallavio.babybook.main.IndexFragment;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.pedia.PediaActivity;
import com.vallavio.babybook.personal.LoginActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Daily knowledge page. The stage from StageHelper (its STAGE_* values) picks one of three layouts
 * (pre-pregnancy; pregnancy or parenting under one year; parenting after one year) and one of two
 * loaders. Which view fields are non-null depends on the layout chosen.
 */
public class DailyKnowledgeFragment extends BaseFragment {
    /**
     * Built once on the first onCreateView and reused on later calls, so the bound views and
     * loaded data survive when the view is recreated.
     */
    private View rootView;
    /**
     * Set by initPublicView; until then setVisible returns early because this or loadView is null.
     */
    private PullToRefreshScrollView scrollView;
    /**
     * Shows the loading, failure or no-data state; its reload listener picks the loader again by
     * stage.
     */
    private LoadView loadView;

    //各阶段都有的
    private LinearLayout cookBookRoot;
    /**
     * Found in every layout by initPublicView; autoplay is started in onResume and stopped in
     * onPause only when this is non-null.
     */
    private CookieBookLayoutWithAutoPlay cookBookLayout;
    /**
     * Shows the content of the first ad only; hidden when the ad list is empty.
     */
    private TextView adTv;

    //备孕和一岁后育儿
    private TextView dailyTipTv;
    /**
     * Receives the expert name and title of the tip whose day matches Env.day.
     */
    private TextView expertInfo;
    /**
     * Non-null only in the pre-pregnancy and after-one-year layouts, so its click listener is
     * attached under the same stage condition.
     */
    private TextView cookBookMoreTv;

    /**
     * Opens InfoActivity; bound in every layout.
     */
    private LinearLayout yueduBtn;
    /**
     * Opens PediaActivity; bound in every layout.
     */
    private LinearLayout baikeBtn;

    /**
     * Null in the pregnancy and under-one-year layout. In the other two layouts, its order defines
     * the slot indexes the fill methods write to.
     */
    private List<DailyKnowledgeItem> dailyKnowledgeItemList;

    /**
     * Every section bound to an item by the fill methods. loadData clears it just before the
     * timeline is refilled, so onResume matches items only against sections from the latest load.
     */
    private List<DailySection> realDailySectionList = new ArrayList<>();

    /**
     * One of StageHelper's STAGE_* values derived from lemmaId; it picks the layout, the loader
     * and the event labels.
     */
    private int stage;
    /**
     * Shown in the top banner centre and passed as the "title" extra to WeekKnowledgeActivity.
     */
    private String title;

    /**
     * Allocated in onCreate before any load. Each loader clears and refills it, so the fill
     * methods only ever see the latest response.
     */
    private List<DailyCookBook> cookBookList;
    /**
     * Filled by both loaders; only its first entry is displayed.
     */
    private List<DailyAd> dailyAdList;
    /**
     * Parsed from the "timeline" key by loadData; its titles select which item slots each section
     * goes to.
     */
    private List<DailyTimeline> dailyTimelineList;
    /**
     * Parsed from the "tips" key by loadData and searched for the entry whose day matches Env.day.
     */
    private List<DailyTips> dailyTipsList;

    /**
     * Set to true only by the pull listener. Either loader's callback reads it to decide between
     * stopping the pull indicator and showing the failure view, and then resets it.
     */
    private boolean isRefresh = false;
    /**
     * Default used when no arguments are given; onCreate replaces it with "key_id" and the
     * onResume sync path takes it again from Env.lemmaId.
     */
    private int lemmaId = Env.lemmaId;
    /**
     * This and the views down to mWeekknowledgeLl are found only by initHuaiyunOrYuerView, so they
     * are non-null only in the pregnancy and under-one-year layout that showView writes to.
     */
    private ImageView bigImage;
    /**
     * Trimmed to three lines plus "..." by setIndexData when the text runs longer.
     */
    private TextView bigImageDesc;
    private TextView knowledgeTitle1;
    private TextView knowledgeContent1;
    private TextView knowledgeTitle2;
    private TextView knowledgeContent2;
    //要点1和要点2
    private LinearLayout knowledgePoint1;
    private LinearLayout knowledgePoint2;
    /**
     * Development block; shown only when a timeline entry with the stage's development title has
     * at least one section.
     */
    private LinearLayout baby_fayu;
    private LinearLayout mWeekknowledgeLl;//怀孕每周知识

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(getActivity(), "每日知识");
        // On every resume, each item's collect icon is re-queried for the section whose id it
        // holds. Items and sections exist only for the pre-pregnancy and after-one-year parenting
        // layouts, hence the null and empty checks.
        if (null != dailyKnowledgeItemList && !dailyKnowledgeItemList.isEmpty() && null != realDailySectionList && !realDailySectionList.isEmpty()) {
            // Nested match of every item against every stored section. A section that was added
            // twice with the same id causes more than one query for that item, and each query
            // result is applied to the icon.
            for (DailyKnowledgeItem itemView : dailyKnowledgeItemList) {
                for (DailySection dailySection : realDailySectionList) {
                    if (dailySection.getId().equals(itemView.getDailySectionId())) {
                        // The handler holds this item, so the query result updates the icon of the
                        // view that shows the section.
                        CollectUtils.isCollect(getActivity(), dailySection, new MyResultHandler(itemView));
                    }
                }
            }
        }
        // When the index screen has flagged a sync and this fragment shows pregnancy, lemmaId,
        // stage and title are taken again from Env.lemmaId and the data is reloaded. The flag is
        // then cleared, so this runs once per sync.
        if (IndexFragment.isIndexFragmentSync && stage == StageHelper.STAGE_HUAIYUN) {
            lemmaId = Env.lemmaId;
            stage = StageHelper.getStageById(Env.lemmaId);
            title = StageHelper.getStageTimeStrById(Env.lemmaId);
            // Re-running initTitleView puts the new title on the banner and re-evaluates the
            // right-hand button for the new stage.
            initTitleView(rootView);
            String url = Interface.DAILY_KNOWLEDGE + "?lemmaId=" + Env.lemmaId;
            // Shows the loading state first, so the old content is hidden while the new request
            // runs.
            setLoadingVisible();
            // Passes false as the refresh flag, as the first load in onCreateView does; the reload
            // and pull listeners pass true.
            loadHuaiyunOrYuerData(false);
            IndexFragment.isIndexFragmentSync = false;
        }
        // Autoplay starts on every resume, including the first one after onCreateView, and stops
        // again in onPause.
        if (cookBookLayout != null) {
            cookBookLayout.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check matters because the view may never have been inflated, for example when
        // onCreateView took the failure branch.
        if (cookBookLayout != null) {
            cookBookLayout.stopAutoPlay();
        }
        // Pairs with the Mofang.onResume call at the start of onResume.
        Mofang.onPause(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, lemmaId keeps its Env.lemmaId default; with arguments but no
        // "key_id", getInt also falls back to Env.lemmaId.
        Bundle bundle = getArguments();
        if (bundle != null) {
            lemmaId = bundle.getInt("key_id", Env.lemmaId);

            LogUtils.d("怀孕阶段每日知识获得的lemmaId:" + lemmaId);
        }
        // Stage and title are fixed here for the fragment's life; only the sync branch in onResume
        // sets them again.
        stage = StageHelper.getStageById(lemmaId);
        title = StageHelper.getStageTimeStrById(lemmaId);
        // These lists must exist before onCreateView starts a load, because the loader callbacks
        // call clear() on them.
        cookBookList = new ArrayList<>();
        dailyTimelineList = new ArrayList<>();
        dailyTipsList = new ArrayList<>();
        dailyAdList = new ArrayList<>();
        // Counts one visit per known stage, using the same URL the loaders request; other stage
        // values are not counted.
        switch (stage) {
            case StageHelper.STAGE_BEIYUN:
                CountUtils.count(getActivity(), Env.COUNTER_FOR_PREGNANCY, Interface.DAILY_KNOWLEDGE + "?lemmaId=" + lemmaId);
                break;
            case StageHelper.STAGE_HUAIYUN:
                CountUtils.count(getActivity(), Env.COUNTER_PREGNANCY, Interface.DAILY_KNOWLEDGE + "?lemmaId=" + lemmaId);
                break;
            case StageHelper.STAGE_YUER:
                CountUtils.count(getActivity(), Env.COUNTER_PARENTING, Interface.DAILY_KNOWLEDGE + "?lemmaId=" + lemmaId);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and starts a load; later calls return the cached view.
        if (rootView == null) {
            if (stage == StageHelper.STAGE_BEIYUN) {
                //备孕期的布局
                rootView = inflater.inflate(R.layout.daily_knowledge_for_pregnant_fragment, container, false);
                // Order matters: the layout-specific init comes first, then the title, then
                // initPublicView, which sets the scroll view, load view and buttons that
                // initListener dereferences, and only then the loading state and the request.
                initForPregnantView(rootView);
                initTitleView(rootView);
                initPublicView(rootView);
                initListener();
                setLoadingVisible();
                loadData(false);
            } else if (stage == StageHelper.STAGE_HUAIYUN || stage == StageHelper.STAGE_YUER && Env.isBabyOneAge) {
                //怀孕及一岁前育儿的布局
                rootView = inflater.inflate(R.layout.daily_knowledge_huaiyun_yuer_fragment, container, false);
                // Because && binds tighter than ||, this branch covers pregnancy at any age, plus
                // parenting while Env.isBabyOneAge is true.
                initHuaiyunOrYuerView(rootView);
                initTitleView(rootView);
                initPublicView(rootView);
                initListener();
                setLoadingVisible();
                loadHuaiyunOrYuerData(false);
                LogUtils.d("每日知识时间轴id:" + Env.lemmaId);
            } else if (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge) {
                //育儿期的布局
                rootView = inflater.inflate(R.layout.daily_knowledge_parenting_fragment, container, false);
                // After-one-year parenting: five item slots filled by fillPPdata through loadData.
                initParentingView(rootView);
                initTitleView(rootView);
                initPublicView(rootView);
                initListener();
                setLoadingVisible();
                loadData(false);

            } else {
                setFailureVisible();
            }
        } else {
            // Android does not allow adding a view that already has a parent, so the cached root
            // is detached from its old container before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            LogUtils.d("---DailyKnowledgeFragment---removeView(rootView);--");
        }
        return rootView;
    }

    private void initListener() {
        // The loader is chosen with the same test onCreateView uses, evaluated when the reload is
        // clicked, and the request is forced with refresh set to true.
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                if (stage != StageHelper.STAGE_HUAIYUN && !(stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {
                    setLoadingVisible();
                    loadData(true);
                } else {
                    setLoadingVisible();
                    loadHuaiyunOrYuerData(true);
                }
            }
        });

        // Pull refresh sets isRefresh before loading, so the callbacks stop the pull indicator and
        // keep the current content if the request fails.
        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                if (stage != StageHelper.STAGE_HUAIYUN && !(stage == StageHelper.STAGE_YUER && Env.isBabyOneAge)) {
                    isRefresh = true;
                    loadData(true);
                } else {
                    isRefresh = true;
                    loadHuaiyunOrYuerData(true);
                }
            }
        });

        // Same stage test initPublicView uses before it looks up cookBookMoreTv; in the other
        // layout that field stays null.
        if (stage == StageHelper.STAGE_BEIYUN || StageHelper.STAGE_YUER == stage && !Env.isBabyOneAge) {
            cookBookMoreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (stage) {
                        case StageHelper.STAGE_BEIYUN:
                            Mofang.onEvent(getActivity(), "day_0_click", "今日食谱");
                            break;
                        case StageHelper.STAGE_HUAIYUN:
                            Mofang.onEvent(getActivity(), "day_1_click", "今日食谱");
                            break;
                        case StageHelper.STAGE_YUER:
                            Mofang.onEvent(getActivity(), "day_2_click", "今日食谱");
                            break;
                    }
                    // Sends lemmaId under "key_id", the same key this fragment reads in onCreate.
                    CountUtils.count(getActivity(), Env.COUNTER_MENU_FOODS);
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_id", lemmaId);
                    JumpUtils.startActivity(getActivity(), FoodsActivity.class, bundle);
                }
            });
        }

        // Each button records a count and a stage-specific event before opening its page with no
        // extras.
        baikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountUtils.count(getActivity(), Env.COUNTER_MENU_PEDIA);
                switch (stage) {
                    case StageHelper.STAGE_BEIYUN:
                        Mofang.onEvent(getActivity(), "day_0_click", "百科");
                        break;
                    case StageHelper.STAGE_HUAIYUN:
                        Mofang.onEvent(getActivity(), "day_1_click", "百科");
                        break;
                    case StageHelper.STAGE_YUER:
                        Mofang.onEvent(getActivity(), "day_2_click", "百科");
                        break;
                }
                JumpUtils.startActivity(getActivity(), PediaActivity.class, null);
            }
        });
        yueduBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountUtils.count(getActivity(), Env.COUNTER_MENU_INFO);
                switch (stage) {
                    case StageHelper.STAGE_BEIYUN:
                        Mofang.onEvent(getActivity(), "day_0_click", "悦读");
                        break;
                    case StageHelper.STAGE_HUAIYUN:
                        Mofang.onEvent(getActivity(), "day_1_click", "悦读");
                        break;
                    case StageHelper.STAGE_YUER:
                        Mofang.onEvent(getActivity(), "day_2_click", "悦读");
                        break;
                }
                JumpUtils.startActivity(getActivity(), InfoActivity.class, null);
            }
        });
    }

    /**
     * 请求怀孕及一岁前育儿数据
     */
    private void loadHuaiyunOrYuerData(boolean refresh) {
        // The URL carries the current lemmaId; for example, lemmaId 12 gives DAILY_KNOWLEDGE +
        // "?lemmaId=12".
        String url = Interface.DAILY_KNOWLEDGE + "?lemmaId=" + lemmaId;
        Log.d("daily_debug", "每日知识页怀孕阶段的url:" + url);
        // The refresh argument is passed through as CacheParams' third value; the reload and pull
        // paths pass true.
        CacheParams cacheParams = new CacheParams(1, 3600, refresh);
        // The response arrives later, when the fragment may already be detached, so the success
        // path checks attachment before it touches views.
        AsyncDownloadUtils.getJson(getActivity(), url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseJson) {
                super.onSuccess(statusCode, responseJson);
                Log.d("daily_debug", "每日知识请求数据成功->" + responseJson.toString());
                // A non-empty "error-desc" field is routed through this handler's own onFailure,
                // so it behaves like a network failure.
                String error = responseJson.optString("error-desc");
                if (!TextUtils.isEmpty(error)) {
                    onFailure(getActivity(), null, "json is error");
                } else {
                    if (responseJson != null) {
                        // If the fragment is no longer attached, the failure path runs instead of
                        // touching the views.
                        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                            onFailure(getActivity(), null, " not attached to Activity");
                        } else {
                            // Shows the scroll view and hides the load view before the content is
                            // filled.
                            setVisible(true, false);
                            String s = responseJson.toString();
                            if (s != null) {
                                // Parses the whole response for showView; ads are parsed
                                // separately from the same JSON.
                                DailyKnowledge dailyKnowledge = DailyKnowledge.parseBean(s);
                                // An exception while parsing ads is only logged, so the cookbook
                                // and timeline are still shown.
                                try {
                                    //对广告进行解析
                                    PageBean pageBean_ad = PageBean.parse(responseJson, "ad",
                                            DailyAd.class.getName());
                                    dailyAdList.clear();
                                    dailyAdList.addAll(pageBean_ad.getList());
                                    fillDailyAdData();
                                } catch (Exception e) {
                                    Log.d("daily_debug", "广告异常了");
                                    e.printStackTrace();
                                }
                                // Stops the pull indicator as a success and clears the flag set by
                                // the pull listener.
                                if (isRefresh) {
                                    scrollView.stopRefresh(true);
                                    isRefresh = false;
                                }
                                // Draws the cookbook, image block and knowledge points from the
                                // parsed bean.
                                showView(dailyKnowledge);
                            }
                        }
                    } else {
                        onFailure(getActivity(), null, "json is null");
                    }
                }
            }

            @Override
            public void onFailure(Context context, Throwable t, String strContent) {
                // During a pull refresh the indicator stops as failed and the current content
                // stays; otherwise the failure view is shown, and its reload listener retries.
                if (isRefresh) {
                    Log.d("daily_debug", "a");
                    scrollView.stopRefresh(false);
                    isRefresh = false;
                } else {
                    Log.d("daily_debug", "b");
                    setFailureVisible();
                }
            }
        });
    }


    /**
     * The parameter shadows the isRefresh field, so the callbacks below reach the field through
     * DailyKnowledgeFragment.this.
     */
    private void loadData(boolean isRefresh) {
        String url = Interface.DAILY_KNOWLEDGE + "?lemmaId=" + lemmaId;
        LogUtils.d("育儿阶段每日知识url：" + url);
        CacheParams cacheParams = new CacheParams(1, 3600, isRefresh);
        AsyncDownloadUtils.getJson(getActivity(), url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject responseJson) {
                // The success path runs tips, ads, cookbook and then timeline, each of which
                // clears its list, refills it and calls its fill method.
                LogUtils.d("每日知识请求数据成功->" + responseJson.toString());
                if (responseJson != null) {
                    if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                        onFailure(getActivity(), null, "not attached to Activity");
                    } else {
                        setVisible(true, false);
                        // One try covers every parse step. An exception skips the steps after it,
                        // keeps what the earlier steps already drew, and calls onFailure.
                        try {
                            String s = responseJson.toString();
                            //1.解析tip
                            PageBean pageBean_tips = PageBean.parse(responseJson, "tips",
                                    DailyTips.class.getName());
                            dailyTipsList.clear();
                            // PageBean.parse gives the entries stored under the "tips" key.
                            dailyTipsList.addAll(pageBean_tips.getList());
                            fillDailyTipsData();

                            //对广告进行解析
                            PageBean pageBean_ad = PageBean.parse(responseJson, "ad",
                                    DailyAd.class.getName());
                            dailyAdList.clear();
                            dailyAdList.addAll(pageBean_ad.getList());

                            LogUtils.d("一岁以上的育儿广告：" + dailyAdList.toString());

                            fillDailyAdData();
                            //2.解析cookBook
                            PageBean pageBean_cookbook = PageBean.parse(responseJson,
                                    "cookbook", DailyCookBook.class.getName());

                            cookBookList.clear();
                            cookBookList.addAll(pageBean_cookbook.getList());

                            LogUtils.d("育儿1岁后食谱的数据:" + cookBookList);

                            // Binds the cookbook entry for the current day, if there is one.
                            fillCookBookData();
                            //3.解析timeline（包含知识要点等数据）
                            PageBean pageBean_timeline = PageBean.parse(responseJson,
                                    "timeline", DailyTimeline.class.getName());
                            dailyTimelineList.clear();
                            //重新填充之前先把数据重置
                            realDailySectionList.clear();
                            // realDailySectionList has just been cleared, so fillTimelineData
                            // rebuilds it from this response only.
                            dailyTimelineList.addAll(pageBean_timeline.getList());
                            // May switch to the no-data view when the timeline list is empty.
                            fillTimelineData();
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(getActivity(), null, e.toString());
                        }
                        // If the catch block already called onFailure during a refresh, the flag
                        // is false by now, so the indicator is not stopped twice.
                        if (DailyKnowledgeFragment.this.isRefresh) {
                            scrollView.stopRefresh(true);
                            DailyKnowledgeFragment.this.isRefresh = false;
                        }
                    }
                } else {
                    onFailure(getActivity(), null, "json is null");
                }
            }

            @Override
            public void onFailure(Context context, Throwable t, String strContent) {
                LogUtils.d(strContent);
                // Same rule as the other loader: a failed pull stops the indicator and keeps
                // content, and a failed first load shows the failure view.
                if (DailyKnowledgeFragment.this.isRefresh) {
                    scrollView.stopRefresh(false);
                    DailyKnowledgeFragment.this.isRefresh = false;
                } else {
                    setFailureVisible();
                }
            }
        });
    }

    private void showView(DailyKnowledge dailyKnowledge) {
        // Writes only to the views of the pregnancy and under-one-year layout.
        if (dailyKnowledge != null) {
            //解析食谱数据
            List<DailyKnowledge.CookBook> cookBookList = dailyKnowledge.getCookbook();
            if (cookBookList != null && !cookBookList.isEmpty()) {
                LogUtils.d("食谱有数据：" + cookBookList.toString());
                DailyKnowledge.CookBook cookBook = cookBookList.get(0);
                List<DailyKnowledge.CookBook.CookDetail> cookBookDetailList = cookBook.getDetail();
                // At least two details are needed. With fewer, neither branch below runs and
                // cookBookRoot keeps its current visibility.
                if (cookBookDetailList != null && !cookBookDetailList.isEmpty() && cookBookDetailList.size() >= 2) {
                    DailyKnowledge.CookBook.CookDetail detail1 = cookBookDetailList.get(0);
                    DailyKnowledge.CookBook.CookDetail detail2 = cookBookDetailList.get(1);
                    if (detail1 != null && detail2 != null) {
                        //显示布局并给cookbooklayout初始化
                        cookBookRoot.setVisibility(View.VISIBLE);
                        // Converts the bean's details into the model type that
                        // setCookieBookeLayout and fillCookBookData share.
                        DailyCookBookDetail d1 = new DailyCookBookDetail(detail1.getId(), detail1.getImage(), detail1.getTitle(), detail1.getDes());
                        DailyCookBookDetail d2 = new DailyCookBookDetail(detail2.getId(), detail2.getImage(), detail2.getTitle(), detail2.getDes());
                        setCookieBookeLayout(d1, d2);
                    } else {
                        Log.d("daily_debug", "detail为空，隐藏食谱的布局");
                        //不显示食谱的布局
                        cookBookRoot.setVisibility(View.GONE);
                    }
                }
            } else {
                Log.d("daily_debug", "食谱为空,隐藏食谱的布局");
                //隐藏食谱的布局
                cookBookRoot.setVisibility(View.GONE);
            }
            // The big image is sized to three quarters of the screen width; for example, a 1080 px
            // wide screen gives a height of 1080 * 3 / 4 = 810 px.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            //图片高度为屏幕宽度的3/4
            screenWidth = screenWidth * 3 / 4;
            bigImage.getLayoutParams().height = screenWidth;
            LogUtils.d("对知识区和发育指标进行判断");
            // The timeline holds the blocks matched by title below.
            List<DailyKnowledge.TimeLine> timeLineList = dailyKnowledge.getTimelineList();
            if (timeLineList != null && !timeLineList.isEmpty()) {
                // All three blocks are hidden first; the loop shows only those whose title matches
                // and that have sections.
                baby_fayu.setVisibility(View.GONE);
                knowledgePoint1.setVisibility(View.GONE);
                knowledgePoint2.setVisibility(View.GONE);
                // The titles to match depend on the stage. Pregnancy uses the defaults, while
                // parenting matches "宝宝发育" for the development block.
                String convert_indexTitle = "发育指标";
                String convert_pointTitle = "每日知识";
                if (stage == StageHelper.STAGE_HUAIYUN) {
                    convert_indexTitle = "发育指标";
                    convert_pointTitle = "每日知识";
                } else if (stage == StageHelper.STAGE_YUER) {
                    convert_indexTitle = "宝宝发育";
                    convert_pointTitle = "每日知识";
                }
                // Every entry is tested against both titles, so when two entries share a title the
                // later one's data is the one left on screen.
                for (int index = 0; index < timeLineList.size(); index++) {
                    DailyKnowledge.TimeLine timeLine = timeLineList.get(index);
                    String title = timeLine.getTitle();
                    if (title != null && !TextUtils.isEmpty(title)) {
                        if (convert_indexTitle.equals(title)) {
                            baby_fayu.setVisibility(View.VISIBLE);
                            // Only the first section feeds the image, description and click
                            // target.
                            List<DailyKnowledge.TimeLine.Section> sectionList = timeLine.getSectionList();
                            if (sectionList != null && !sectionList.isEmpty()) {
                                setIndexData(sectionList.get(0));
                            } else {
                                baby_fayu.setVisibility(View.GONE);
                            }
                        }

                        // setPointData shows one or two points, depending on the section count.
                        if (convert_pointTitle.equals(title)) {
                            List<DailyKnowledge.TimeLine.Section> sectionList = timeLine.getSectionList();
                            if (sectionList != null && !sectionList.isEmpty()) {
                                setPointData(sectionList);
                            } else {
                                knowledgePoint1.setVisibility(View.GONE);
                                knowledgePoint2.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // With no timeline, the image block and both points stay hidden.
                LogUtils.d("timelist为空----------");
                //隐藏要点总结
                baby_fayu.setVisibility(View.GONE);
                knowledgePoint1.setVisibility(View.GONE);
                knowledgePoint2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from both showView and fillCookBookData on every load; the layout is given exactly
     * two details.
     */
    private void setCookieBookeLayout(final DailyCookBookDetail d1, final DailyCookBookDetail d2) {
        List<DailyCookBookDetail> cookBookDetailList = new ArrayList<>();
        cookBookDetailList.add(d1);
        cookBookDetailList.add(d2);
        cookBookLayout.initCookieBook(cookBookDetailList, getActivity());
        cookBookLayout.setOnCookieBookLayoutClickListener(new CookieBookLayoutWithAutoPlay.CookieBookLayoutLinstener() {

            @Override
            public void onClick(int position, View view) {
                // The event stage is derived from Env.lemmaId at click time, not from the stage
                // field, so it follows Env even when "key_id" pointed elsewhere.
                switch (StageHelper.getStageById(Env.lemmaId)) {
                    case StageHelper.STAGE_BEIYUN:
                        Mofang.onEvent(getActivity(), "day_0_click", "今日食谱");
                        break;
                    case StageHelper.STAGE_HUAIYUN:
                        Mofang.onEvent(getActivity(), "day_1_click", "今日食谱");
                        break;
                    case StageHelper.STAGE_YUER:
                        Mofang.onEvent(getActivity(), "day_2_click", "今日食谱");
                        break;
                }
                // The tapped item's id goes first and the other second, with the tapped position;
                // tapping position 1 passes (d2, d1, 1).
                if (position == 0) {
                    LogUtils.d("CookieBookLayout被点击了,当前position=0");
                    JumpUtils.toFoodsTerminalActivity(getActivity(), d1.getId(), d2.getId(), 0);
                } else {
                    LogUtils.d("CookieBookLayout被点击了,当前position=1");
                    JumpUtils.toFoodsTerminalActivity(getActivity(), d2.getId(), d1.getId(), 1);
                }
            }
        });
    }

    /**
     * Size 2 shows both points and size 1 shows only the first. Any other size changes nothing, so
     * both stay as showView left them (GONE).
     */
    private void setPointData(List<DailyKnowledge.TimeLine.Section> pointSession) {
        final int size = pointSession.size();
        if (size == 2) {
            knowledgePoint1.setVisibility(View.VISIBLE);
            knowledgePoint2.setVisibility(View.VISIBLE);
            final DailyKnowledge.TimeLine.Section point1 = pointSession.get(0);
            final DailyKnowledge.TimeLine.Section point2 = pointSession.get(1);
            // Titles and contents are set directly; a null from the section is passed to setText
            // as is.
            knowledgeTitle1.setText(point1.getTitle());
            knowledgeTitle2.setText(point2.getTitle());
            knowledgeContent1.setText(point1.getContent());
            knowledgeContent2.setText(point2.getContent());
            // The listener captures this section, so each load replaces the click target with the
            // newest data.
            knowledgePoint1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toAppTerminalActivity(getActivity(), point1);
                }
            });
            knowledgePoint2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toAppTerminalActivity(getActivity(), point2);
                }
            });
        } else if (size == 1) {
            knowledgePoint1.setVisibility(View.VISIBLE);
            knowledgePoint2.setVisibility(View.GONE);
            final DailyKnowledge.TimeLine.Section point1 = pointSession.get(0);
            knowledgeTitle1.setText(point1.getTitle());
            knowledgeContent1.setText(point1.getContent());
            knowledgePoint1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toAppTerminalActivity(getActivity(), point1);
                }
            });
        }
    }


    private void setIndexData(final DailyKnowledge.TimeLine.Section section) {
        LogUtils.d("育儿阶段-----------index的取值");
        // Loads the image through the shared loader and options from Config.
        Config.imageLoader.displayImage(section.getImage(), bigImage, Config.imageOptions);
        // The filtered description is set first, so the line count below is measured on that text.
        bigImageDesc.setText(StringUtils.filter(section.getDescription()));
        // getLineCount returns 0 while the TextView has no layout yet, so the trim only happens
        // once it has been laid out.
        if (bigImageDesc.getLineCount() > 3) {
            LogUtils.d("行数大于3，则发生改变");
            //超出3行时截断到第3行末尾并加省略号
            int endPadding = bigImageDesc.getLayout().getLineEnd(2);
            String newStr = section.getDescription().subSequence(0, endPadding) + "...";
            bigImageDesc.setText(newStr);
        }
        // The click target is replaced on every load and logs a pregnancy or baby event depending
        // on stage.
        baby_fayu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stage == StageHelper.STAGE_HUAIYUN) {
                    Mofang.onEvent(getActivity(), "day_1_click", "胎儿发育图");
                } else if (stage == StageHelper.STAGE_YUER) {
                    Mofang.onEvent(getActivity(), "day_2_click", "宝宝发育图");
                }
                JumpUtils.toAppTerminalActivity(getActivity(), section);

            }
        });


    }


    private void fillDailyAdData() {
        // An empty or null list hides the ad view; otherwise it is made visible and only index 0
        // is used.
        if (dailyAdList != null && !dailyAdList.isEmpty()) {
            adTv.setVisibility(View.VISIBLE);
            //只显示第一条广告
            LogUtils.d("广告有数据");
            DailyAd dailyAd = dailyAdList.get(0);
            if (dailyAd != null) {
                LogUtils.d("广告有数据：" + dailyAd.toString());
                final String content = dailyAd.getContent();
                final String url = dailyAd.getUrl();
                // An empty content leaves the text as it was, while the view is still made
                // visible.
                if (!TextUtils.isEmpty(content)) {
                    LogUtils.d("广告的内容content：" + content);
                    adTv.setText(content);
                }
                // The click listener is set only when a URL exists; AdFullActivity gets it under
                // "key_url".
                if (!TextUtils.isEmpty(url)) {
                    adTv.setOnClickListener(new View.OnClickListener() {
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
            LogUtils.d("广告无数据");
            adTv.setVisibility(View.GONE);
        }
    }

    private void fillDailyTipsData() {
        // Matches each tip's day against "第" + Env.day + "天"; Env.day 5 gives "第5天".
        if (dailyTipsList != null && !dailyTipsList.isEmpty()) {
            for (DailyTips dailyTips : dailyTipsList) {
                String day = dailyTips.getDay();
                if (day.equals("第" + Env.day + "天")) {
                    //找到了与env中第几天的字段相同了
                    LogUtils.d("育儿的第几天：" + day + ";env中的天数：" + Env.day);
                    // Every matching entry overwrites the text, so the last match wins; with no
                    // match the tip views keep their previous text.
                    dailyTipTv.setText(dailyTips.getTip());
                    // Expert name and title are joined with a tab.
                    expertInfo.setText(dailyTips.getExpertname() + "\t" + dailyTips.getExperttitle());
                }
            }
        }
    }


    private void fillCookBookData() {
        // An empty list changes nothing, not even the cookbook's visibility.
        if (cookBookList != null && !cookBookList.isEmpty()) {
            DailyCookBookDetail detail_left = null;
            DailyCookBookDetail detail_right = null;
            for (DailyCookBook cookBook : cookBookList) {
                String day = cookBook.getDay();
                //找到当前是第几天的食谱
                if (day.equals("第" + Env.day + "天")) {
                    List<DailyCookBookDetail> details = cookBook.getDetail();
                    if (details != null && details.size() >= 2) {
                        detail_left = details.get(0);
                        detail_right = details.get(1);
                    }
                }
            }
            //设置cookbooklayout上的内容
            if (detail_left != null && detail_right != null) {
                // Shown only when a full pair was found; otherwise the cookbook block is hidden.
                cookBookRoot.setVisibility(View.VISIBLE);
                setCookieBookeLayout(detail_left, detail_right);
            } else {
                //不显示食谱的布局
                cookBookRoot.setVisibility(View.GONE);
            }
        }
    }


    private void fillTimelineData() {
        if (dailyTimelineList == null || dailyTimelineList.isEmpty()) {
            //如果是timeline没有数据，则显示没有数据的情况
            setNoDataVisible();
            // Returns after the no-data view replaces the content that loadData had just made
            // visible.
            return;
        }
        // This is reached only through loadData, which runs for pre-pregnancy and for parenting
        // after the first year. Pregnancy content is drawn by showView, so there is nothing to do
        // here.
        switch (stage) {
            case StageHelper.STAGE_HUAIYUN:
                break;
            case StageHelper.STAGE_YUER:
                // Parenting here matches "发育指标" for the first slot, whereas showView's parenting
                // path matches "宝宝发育".
                fillPPdata("发育指标", "爸妈必读", "早教小课堂");
                break;
            case StageHelper.STAGE_BEIYUN:
                // Fills three columns of three slots each.
                fillForPregnantData();
                break;
        }
    }

    //备孕的数据
    private void fillForPregnantData() {
        //优生优育
        fillForPregnantColumnData("优生优育", 0);
        //生男生女
        fillForPregnantColumnData("生男生女", 3);
        //生育政策
        fillForPregnantColumnData("生育政策", 6);
    }

    private void fillForPregnantColumnData(String timeline, int start_offset) {
        // Every timeline whose title equals the column name is written to the same slots, so a
        // later duplicate overwrites an earlier one.
        for (DailyTimeline dailyTimeline : dailyTimelineList) {
            String title = dailyTimeline.getTitle();
            if (timeline.equals(title)) {
                //找到了对应的timeline
                List<DailySection> dailySectionList = dailyTimeline.getSection();
                // At least three sections are needed and only the first three are used; with
                // fewer, the column's slots keep their previous data.
                if (dailySectionList != null && dailySectionList.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        DailySection dailySection = dailySectionList.get(i);
                        // The offsets 0, 3 and 6 point into the nine items from
                        // initForPregnantView; for "生男生女" with offset 3, sections 0-2 go to slots
                        // 3-5.
                        DailyKnowledgeItem itemView = dailyKnowledgeItemList.get(start_offset + i);
                        if (dailySection != null && itemView != null) {
                            // The id is stored on the item so that onResume can match it against
                            // realDailySectionList.
                            itemView.setDailySectionId(dailySection.getId());
                            itemView.setCollectType(DailySection.transferCollectType(dailySection.getType()));
                            // Recorded so the next onResume can re-query this section's collect
                            // state.
                            realDailySectionList.add(dailySection);
                            // The collect query runs right away, and again on every resume.
                            CollectUtils.isCollect(getActivity(), dailySection, new MyResultHandler(itemView));
                            itemView.setTitleAndContent(dailySection.getTitle(), dailySection.getDescription());
                            itemView.setOnClickListener(new DailySectionListener(dailySection));
                            itemView.setOnCollectListener(new DailySectionCollectListener(itemView, dailySection));
                        }
                    }
                }
            }
        }
    }


    /**
     * Slot map over the five parenting items: index 0 is the development item, 1-3 are the
     * must-read items, and the last index is the early education item.
     */
    private void fillPPdata(String deveIndic, String dadmomup, String diy) {
        for (DailyTimeline dailyTimeline : dailyTimelineList) {
            String title = dailyTimeline.getTitle();
            if (deveIndic.equals(title)) {
                //找到了对应的timeline
                List<DailySection> dailySectionList = dailyTimeline.getSection();
                // Only the first section, or null when there is none; a null leaves slot 0
                // untouched.
                DailySection dailySection = dailySectionList != null && !dailySectionList.isEmpty() ? dailySectionList.get(0) : null;
                int newIndex = 0;
                DailyKnowledgeItem itemView = dailyKnowledgeItemList.get(newIndex);
                if (dailySection != null && itemView != null) {
                    itemView.setDailySectionId(dailySection.getId());
                    itemView.setCollectType(DailySection.transferCollectType(dailySection.getType()));
                    realDailySectionList.add(dailySection);
                    CollectUtils.isCollect(getActivity(), dailySection, new MyResultHandler(itemView));
                    itemView.setTitleAndContent(dailySection.getTitle(), dailySection.getDescription());
                    // Only the development slot shows an image.
                    itemView.setContentIv(dailySection.getImage());
                    itemView.setOnClickListener(new DailySectionListener(dailySection));
                    itemView.setOnCollectListener(new DailySectionCollectListener(itemView, dailySection));
                }
            }
            if (dadmomup.equals(title)) {
                //找到了对应的timeline
                List<DailySection> dailySectionList = dailyTimeline.getSection();
                // Needs at least three sections and uses the first three; sections 0-2 go to slots
                // 1-3 through i + 1.
                if (dailySectionList != null && dailySectionList.size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        DailySection dailySection = dailySectionList.get(i);
                        int newIndex = i + 1;
                        DailyKnowledgeItem itemView = dailyKnowledgeItemList.get(newIndex);
                        if (dailySection != null && itemView != null) {
                            itemView.setDailySectionId(dailySection.getId());
                            itemView.setCollectType(DailySection.transferCollectType(dailySection.getType()));
                            realDailySectionList.add(dailySection);
                            CollectUtils.isCollect(getActivity(), dailySection, new MyResultHandler(itemView));
                            itemView.setTitleAndContent(dailySection.getTitle(), dailySection.getDescription());
                            itemView.setOnClickListener(new DailySectionListener(dailySection));
                            itemView.setOnCollectListener(new DailySectionCollectListener(itemView, dailySection));
                        }
                    }
                }
            }
            if (diy.equals(title)) {
                //找到了对应的timeline
                List<DailySection> dailySectionList = dailyTimeline.getSection();
                DailySection dailySection = dailySectionList != null && !dailySectionList.isEmpty() ? dailySectionList.get(0) : null;
                // With the five items from initParentingView this is index 4.
                int newIndex = dailyKnowledgeItemList.size() - 1;

                DailyKnowledgeItem itemView = dailyKnowledgeItemList.get(newIndex);
                if (dailySection != null && itemView != null) {
                    itemView.setDailySectionId(dailySection.getId());
                    itemView.setCollectType(DailySection.transferCollectType(dailySection.getType()));
                    realDailySectionList.add(dailySection);
                    CollectUtils.isCollect(getActivity(), dailySection, new MyResultHandler(itemView));
                    itemView.setTitleAndContent(dailySection.getTitle(), dailySection.getDescription());
                    itemView.setOnClickListener(new DailySectionListener(dailySection));
                    itemView.setOnCollectListener(new DailySectionCollectListener(itemView, dailySection));
                }
            }
        }
    }

    /**
     * Sets one item's collect icon from a CollectUtils query; a failed query shows it as not
     * collected.
     */
    private class MyResultHandler implements CollectUtils.ResultHandler {
        private DailyKnowledgeItem itemView;

        public MyResultHandler(DailyKnowledgeItem itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onSuccess(CollectUtils.Collectable collectable, boolean isCollect) {
            if (isCollect) {
                itemView.setCollectIv(true);
            } else {
                itemView.setCollectIv(false);
            }
        }

        @Override
        public void onFailure() {
            itemView.setCollectIv(false);
        }
    }

    /**
     * Each state helper hides the scroll view, shows the load view and passes a different single
     * true flag to loadView.setVisible.
     */
    private void setLoadingVisible() {
        setVisible(false, true);
        loadView.setVisible(true, false, false);
    }

    private void setNoDataVisible() {
        setVisible(false, true);
        loadView.setVisible(false, false, true);
        // The no-data state also sets its message text.
        loadView.setNoDataContent("暂无数据");
    }

    private void setFailureVisible() {
        setVisible(false, true);
        loadView.setVisible(false, true, false);
    }

    /**
     * Uses INVISIBLE rather than GONE, so both views keep their layout space. Returns early before
     * initPublicView has run.
     */
    private void setVisible(boolean show_scrollview, boolean show_loadview) {
        if (null == scrollView || null == loadView) {
            return;
        }
        if (show_scrollview) {
            scrollView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.INVISIBLE);
        }
        if (show_loadview) {
            loadView.setVisibility(View.VISIBLE);
        } else {
            loadView.setVisibility(View.INVISIBLE);
        }
    }

    private void initTitleView(View rootView) {
        // Every layout has a top_banner_view, which this method looks up without a null check.
        TopBannerView topBannerView = (TopBannerView) rootView.findViewById(R.id.top_banner_view);
        // Only after-one-year parenting gets the right-hand button, which opens the week list for
        // this lemmaId.
        if (stage == StageHelper.STAGE_BEIYUN || stage == StageHelper.STAGE_HUAIYUN) {
            topBannerView.setRightVisible(false);
            LogUtils.d("----initTitleView------备孕,怀孕,去掉右边标题");
        } else {
            if (Env.isBabyOneAge) {
                topBannerView.setRightVisible(false);
                LogUtils.d("----initTitleView------育儿1岁前,去掉右边标题");
            } else {
                LogUtils.d("----initTitleView------育儿1岁后,设置右边标题");
                topBannerView.setRightVisible(true);
                topBannerView.setRight(R.drawable.ic_week_list, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toWeekListActivity(getActivity(), 4096, lemmaId, false);
                    }
                });
            }
        }
        LogUtils.d("--initTitleView---知识页title:" + title);
        // Shows the title derived from lemmaId in the banner centre.
        topBannerView.setCentre(null, title, null);
    }

    private void initPublicView(View rootView) {
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.daily_knowledge_sv);
        // Pull refresh is enabled in every layout; its listener is attached in initListener.
        scrollView.setEnablePullRefresh(true);
        // The class's simple name is passed as the scroll view's time tag.
        scrollView.setTimeTag(DailyKnowledgeFragment.class.getSimpleName());
        loadView = (LoadView) rootView.findViewById(R.id.daily_knowledge_loadView);
        // These three views exist only in the pre-pregnancy and after-one-year parenting layouts. This
        // matches the condition in initListener that attaches the cookbook "more" listener.
        if (stage == StageHelper.STAGE_BEIYUN || StageHelper.STAGE_YUER == stage && !Env.isBabyOneAge) {
            //备孕和一岁后育儿需要显示的views的初始化
            dailyTipTv = (TextView) rootView.findViewById(R.id.daily_knowledge_daily_tip_tv);
            expertInfo = (TextView) rootView.findViewById(R.id.daily_knowledge_daily_tip_doc_tv);
            cookBookMoreTv = (TextView) rootView.findViewById(R.id.daily_knowledge_cookbook_more_tv);
        }
        //各阶段都有的
        adTv = (TextView) rootView.findViewById(R.id.daily_knowledge_ad_tv);
        cookBookRoot = (LinearLayout) rootView.findViewById(R.id.ll_daily_knowledge_cook);
        cookBookLayout = (CookieBookLayoutWithAutoPlay) rootView.findViewById(R.id.daily_knowledge_cookbook_layout);
        baikeBtn = (LinearLayout) rootView.findViewById(R.id.daily_knowledge_baike_ll);
        yueduBtn = (LinearLayout) rootView.findViewById(R.id.daily_knowledge_yuedu_ll);
    }

    private void initForPregnantView(View rootView) {
        // The list order defines slots 0-8: three eugenics, three boy-or-girl and three policy
        // items, matching offsets 0, 3 and 6.
        dailyKnowledgeItemList = new ArrayList<>();
        //优生优育
        DailyKnowledgeItem eugenicsItem1 = (DailyKnowledgeItem) rootView.findViewById(R.id.eugenics_item1);
        DailyKnowledgeItem eugenicsItem2 = (DailyKnowledgeItem) rootView.findViewById(R.id.eugenics_item2);
        DailyKnowledgeItem eugenicsItem3 = (DailyKnowledgeItem) rootView.findViewById(R.id.eugenics_item3);
        //生男生女
        DailyKnowledgeItem boyOrGirlItem1 = (DailyKnowledgeItem) rootView.findViewById(R.id.boy_or_girl_item1);
        DailyKnowledgeItem boyOrGirlItem2 = (DailyKnowledgeItem) rootView.findViewById(R.id.boy_or_girl_item2);
        DailyKnowledgeItem boyOrGirlItem3 = (DailyKnowledgeItem) rootView.findViewById(R.id.boy_or_girl_item3);
        //生育政策
        DailyKnowledgeItem policyItem1 = (DailyKnowledgeItem) rootView.findViewById(R.id.policy_item1);
        DailyKnowledgeItem policyItem2 = (DailyKnowledgeItem) rootView.findViewById(R.id.policy_item2);
        DailyKnowledgeItem policyItem3 = (DailyKnowledgeItem) rootView.findViewById(R.id.policy_item3);
        dailyKnowledgeItemList.add(eugenicsItem1);
        dailyKnowledgeItemList.add(eugenicsItem2);
        dailyKnowledgeItemList.add(eugenicsItem3);
        dailyKnowledgeItemList.add(boyOrGirlItem1);
        dailyKnowledgeItemList.add(boyOrGirlItem2);
        dailyKnowledgeItemList.add(boyOrGirlItem3);
        dailyKnowledgeItemList.add(policyItem1);
        dailyKnowledgeItemList.add(policyItem2);
        dailyKnowledgeItemList.add(policyItem3);
    }

    private void initHuaiyunOrYuerView(View rootView) {
        // Every view that showView, setIndexData and setPointData use is found here.
        bigImage = (ImageView) rootView.findViewById(R.id.iv_daily_knowledge_img_big);
        bigImageDesc = (TextView) rootView.findViewById(R.id.tv_daily_knowledge_image_desc);
        knowledgeTitle1 = (TextView) rootView.findViewById(R.id.tv_daily_knowledge_sumary_title1);
        knowledgeTitle2 = (TextView) rootView.findViewById(R.id.tv_daily_knowledge_sumary_title2);
        knowledgeContent1 = (TextView) rootView.findViewById(R.id.tv_daily_knowledge_sumary_content1);
        knowledgeContent2 = (TextView) rootView.findViewById(R.id.tv_daily_knowledge_sumary_content2);
        knowledgePoint1 = (LinearLayout) rootView.findViewById(R.id.ll_daily_knowledge_sumary1);
        knowledgePoint2 = (LinearLayout) rootView.findViewById(R.id.ll_daily_knowledge_sumary2);
        baby_fayu = (LinearLayout) rootView.findViewById(R.id.ll_daily_knowledge_fayu);
        //怀孕每周知识
        mWeekknowledgeLl = (LinearLayout) rootView.findViewById(R.id.ll_daily_knowledge_weekknowledge);
        // Weekly knowledge is offered only in pregnancy.
        if (stage == StageHelper.STAGE_HUAIYUN) {
            // In week 40 the weekly block is hidden; in any other pregnancy week it is shown.
            if (Env.weekOfHuaiYun == 40) {
                //第40周不显示每周知识
                mWeekknowledgeLl.setVisibility(View.GONE);
            } else {
                mWeekknowledgeLl.setVisibility(View.VISIBLE);
            }
            // The listener is attached even in week 40, while the block is hidden.
            mWeekknowledgeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), WeekKnowledgeActivity.class);
                    intent.putExtra("title", title);
                    JumpUtils.toActivity(getActivity(), intent);
                    Mofang.onEvent(getActivity(), "day_1_click", "每周知识");
                }
            });
        } else {
            // For parenting under one year, the weekly block stays hidden.
            mWeekknowledgeLl.setVisibility(View.GONE);
        }
    }

    private void initParentingView(View rootView) {
        // Five items in the order that fillPPdata indexes: development, three must-read and early
        // education.
        dailyKnowledgeItemList = new ArrayList<>();
        DailyKnowledgeItem findingItem = (DailyKnowledgeItem) rootView.findViewById(R.id.development_indicators_item);
        DailyKnowledgeItem readItem1 = (DailyKnowledgeItem) rootView.findViewById(R.id.must_read_item1);
        DailyKnowledgeItem readItem2 = (DailyKnowledgeItem) rootView.findViewById(R.id.must_read_item2);
        DailyKnowledgeItem readItem3 = (DailyKnowledgeItem) rootView.findViewById(R.id.must_read_item3);
        DailyKnowledgeItem courseItem = (DailyKnowledgeItem) rootView.findViewById(R.id.early_education_item);
        dailyKnowledgeItemList.add(findingItem);
        dailyKnowledgeItemList.add(readItem1);
        dailyKnowledgeItemList.add(readItem2);
        dailyKnowledgeItemList.add(readItem3);
        dailyKnowledgeItemList.add(courseItem);
    }


    /**
     * Opens a section's terminal page, passing the section's type, title, id and image, after a
     * stage-specific event.
     */
    private class DailySectionListener implements DailyKnowledgeItem.OnViewClickListener {
        private DailySection item;

        public DailySectionListener(DailySection item) {
            this.item = item;
        }

        @Override
        public void onClick() {
            switch (stage) {
                case StageHelper.STAGE_BEIYUN:
                    Mofang.onEvent(getActivity(), "day_0_click", "百科文章");
                    break;
                case StageHelper.STAGE_HUAIYUN:
                    Mofang.onEvent(getActivity(), "day_1_click", "百科文章");
                    break;
                case StageHelper.STAGE_YUER:
                    Mofang.onEvent(getActivity(), "day_2_click", "百科文章");
                    break;
            }
            TerminalJumpUtils.jumpToTerminal(getActivity(), item.getType(), item.getTitle(), item.getId(), null, item.getImage(), 0);
        }
    }

    /**
     * Toggles a section's collect state. Users who are not logged in are sent to LoginActivity,
     * otherwise the state is changed and then re-queried.
     */
    private class DailySectionCollectListener implements DailyKnowledgeItem.OnCollectListener {

        private DailySection dailySection;
        private DailyKnowledgeItem dailyKnowledgeItem;

        public DailySectionCollectListener(DailyKnowledgeItem dailyKnowledgeItem, DailySection dailySection) {
            this.dailySection = dailySection;
            this.dailyKnowledgeItem = dailyKnowledgeItem;
        }

        @Override
        public void onClick() {
            if (!AccountUtils.isLogin(getActivity())) {
                JumpUtils.startActivity(getActivity(), LoginActivity.class, null);
            } else {
                CollectUtils.onCollect(getActivity(), dailySection, new CollectUtils.OperatorListener() {
                    @Override
                    public void onSuccess(String msg) {
                        // After a successful toggle, the state is queried again and both the icon
                        // and the item's collect flag are set from the answer.
                        CollectUtils.isCollect(getActivity(), dailySection, new CollectUtils.ResultHandler() {
                            @Override
                            public void onSuccess(CollectUtils.Collectable collectable, boolean isCollect) {
                                dailyKnowledgeItem.setCollectIv(isCollect);
                                dailyKnowledgeItem.setCollect(isCollect);
                            }

                            @Override
                            public void onFailure() {
                                dailyKnowledgeItem.setCollectIv(false);
                                dailyKnowledgeItem.setCollect(false);
                            }
                        });
                        dailyKnowledgeItem.setCollect(false);
                    }

                    // If the toggle fails, the item is left as it was.
                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        }
    }
}

/*
 * Runs the home screen: a header view with a stage-dependent date pager, tool grids, a focus
 * banner mixed with ads, expert teams, a knowledge list with a text-link ad, courses, image cards
 * and hot topics sits above a paged feed. loadHomeData fetches a feed page and, on each success,
 * triggers loadData for most header sections, LoadListData to store audio lists in SQLite and
 * loadHead for the head text and knowledge list. Picking a date posts a delayed message to
 * AudioHandler, which reloads the head for that date. The init methods must find all header views
 * before any response arrives.
 */
package com.vallavio.babybook.index.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;
import com.vallavio.babybook.circle.lifecircle.fragments.HotTopic;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.HeadBean;
import com.vallavio.babybook.common.model.NewToolBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.FixedGridView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.dailyknowledge.KnowledgeListActivity;
import com.vallavio.babybook.dailyknowledge.KnowledgeUtils;
import com.vallavio.babybook.event.EveryDaySignActivity;
import com.vallavio.babybook.expert.ExpertHomeActivity;
import com.vallavio.babybook.expertgroup.ExpertGroupHomeActivity;
import com.vallavio.babybook.expertgroup.RealExpertGroupActivity;
import com.vallavio.babybook.expertonline.widget.TimerView;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.index.home.bean.CourseBean;
import com.vallavio.babybook.index.home.bean.ExpertGroupBean;
import com.vallavio.babybook.index.home.bean.FocusBean;
import com.vallavio.babybook.index.home.bean.HomeBean;
import com.vallavio.babybook.index.home.bean.HotTopicsBean;
import com.vallavio.babybook.index.home.bean.KnowledgeBean;
import com.vallavio.babybook.index.home.bean.MmxyBean;
import com.vallavio.babybook.index.module.tool.ToolMoreActivity;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.index.view.DateTextView;
import com.vallavio.babybook.index.view.DateViewPager;
import com.vallavio.babybook.index.view.RoundAngleImageView;
import com.vallavio.babybook.information.NewInfosActivity;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.motion.MotionActivity;
import com.vallavio.babybook.pedia.topic.TopicDetailActivity;
import com.vallavio.babybook.pedia.topic.TopicListActivity;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.photoShopping.PhotoShoppingActivity;
import com.vallavio.babybook.search.SearchMainActivity;
import com.vallavio.babybook.search.model.HotSearchWord;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页fragment
 *
 */
public class HomeFragment extends BaseFragment {

    /**
     * Formats a date as month and day without padding, for example "3月5日", for the pager labels;
     * df1 below adds the year and is compared with the string today so the pager can tell which
     * page is the current day.
     */
    private final static SimpleDateFormat df = new SimpleDateFormat("M月d日");
    private final static SimpleDateFormat df1 = new SimpleDateFormat("yyyy年M月d日");
    private View view;
    private ImageView mHeaderIcon,mScanIv,mSignBtn,mTodayIcon, mScrollBtn,mSignRedDot;
    private TextView mStageTv, mStageDesc, mByStageTv,mSearchView;
    private DateViewPager mDateViewPager;
    private LinearLayout mByBtn, mHyBtn,mContentLl;
    private RoundAngleImageView mImg1,mImg2;
    private TextView mTitleTv1,mTitleTv2,mTitleTv3,mTitleTv4,mTitleTv5,mTitleTv6,mJoinTv1,mJoinTv2;
    private ImageView mHeaderIcon1,mHeaderIcon2,mHeaderIcon3,mHeaderIcon4;
    private FixedGridView mToolGrid;
    private RecyclerView mToolRv;
    /**
    文字链广告item*/
    private View aditemView;
    /**
     * The text-link ad currently placed in the knowledge list; checkExposure reports exposure for
     * this bean when aditemView scrolls into view.
     */
    private CommonAdBean commonAdBean;
    /**
     * Whether aditemView was inside the visible band at the last scroll check; exposure is sent
     * only when this goes from false to true, so one pass into view counts once.
     */
    private boolean isVisible = false;

    private View bg1,bg2,bg3,bg4;
    private Context mContext;
    private RoundAngleImageView  img1,img2,img3;
    private List<MmxyBean> mmxyList = new ArrayList<>();
    //课程
    private LinearLayout mCourseLl;
    List<CourseBean> mCourseList = new ArrayList<>();

    /**
     * Labels for the date pager, one per page; the first and last entries start with "#" and
     * render blank so the first and last real dates can sit in the middle of the three visible
     * slots.
     */
    private List<String> dates;
    private MyPagerAdater adapter;
    /**
     * One Date per pager page plus two placeholder dates at each end, so it runs one index ahead
     * of dates: yuerBeans[k + 1] is the date shown by dates[k]. Its times also key the adapter's
     * view map.
     */
    private List<Date> yuerBeans;
    private MensesHelper mensesHelper;
    /**
     * Stage read once in onCreateView; the avatar click and showLoginOrLogout use this copy, while
     * bindData, the tool grids and the pager listener read StageHelper again.
     */
    private int stage;
    private String today;
    /**
     * Public and static, so the value is shared by every instance; bindData and onPageSelected
     * overwrite it with the id for the date in the middle of the pager.
     */
    public static String timeId = "";

    private RecyclerView mExpertGroupRv;
    private View headerView;
    private HeadBean headBean;
    private HomeBean homeBean;
    private WrapRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Feed page last requested: set to 1 on refresh, raised by one on load more and lowered again
     * when that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private LoadView mLoadView;
    private List<HomeBean.HomeListBean> dataList = new ArrayList<>();
    private HomeInfoAdapter mHomeInfoAdapter;
    private List<FocusBean> focusData;
    private List<Focus> focusLists;
    private View mLineView;
    private TextView mTitleFlagTv;
    /**
     * The offsets in bindData, the today button and onPScroll use 2 when per is 3 and 1 otherwise,
     * while getPageWidth stays at one third.
     */
    private int per = 3;//每屏显示的日期个数
    /**
     * Moves the date pager to the page given in msg.what when a message is handled.
     */
    private final MyHandler myHandler = new MyHandler();
    private long donwTime = 0;
    private float downX = 0;
    /**
     * Debounces head reloads from date selection: each selection clears pending messages and posts
     * a new one delayed by 500 ms.
     */
    private final AudioHandler audioHandler = new AudioHandler();
    private ImageView mExpertGroupIv;
    private ConstraintLayout mTopCl;
    private List<MusicBean> musicBeans;
    private SmallPermissionDialog smallPermissionDialog;
    private FocusView focusView;
    private LinearLayout mFocusView;
    private List<NewToolBean> toolList = new ArrayList<>();
    /**
     * True until loadData's first successful response; while true the full-screen load view shows
     * its loading or retry state.
     */
    private boolean isFirstIn = true;
    /**
     * Audio course database; onCreateView sets it before LoadListData can query row counts or
     * insert parsed lists.
     */
    private DBManager manager = null;
    /**
     * 热门话题
     */
    private List<HotTopicsBean> hotTopicsBeans = new ArrayList<>();
    private ExpertGroupBean expertGroupBeans = null;
    /**
     * Gate for the scroll-to-top button: 0 lets onScrolled show it, the button's click sets 1 to
     * hide it, and refresh or load more reset it to 0.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mContext and stage must be set before initView, because initTopView calls bindData and
        // showLoginOrLogout, which read both.
        view = inflater.inflate(R.layout.home_index_layout, null);
        mContext = getContext();
        stage = StageHelper.getStage(getContext());
        manager = DBManager.getInstance(getContext());
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The header is inflated on its own, filled by the init methods below and attached to the
        // feed only in loadHomeData's response, after the feed adapter exists.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.home_header_view_layout, null);
        smartRefreshLayout = view.findViewById(R.id.index_sv);
        recyclerView = view.findViewById(R.id.home_rl);
        mSearchView = view.findViewById(R.id.search_view);
        mScanIv = view.findViewById(R.id.scan_iv);
        mSignBtn = view.findViewById(R.id.sign_iv);
        mSignRedDot = view.findViewById(R.id.sign_red_dot);
        mScrollBtn = view.findViewById(R.id.scroll_btn);
        mLoadView = view.findViewById(R.id.loadView);
        // All three states off; loadHomeData shows loading on the first call, and a failed first
        // load switches to the retry state.
        mLoadView.setVisible(false, false, false);
        mTopCl = view.findViewById(R.id.top_cl);
        // The top bar stays hidden until loadData receives its first valid JSON response.
        mTopCl.setVisibility(View.GONE);
        // Every header section is looked up here before loadHomeData runs, since the response
        // callbacks write straight into these views without null checks.
        initTopView(headerView);
        initToolView(headerView);
        initExpertGroupView(headerView);
        initFocusView(headerView);
        initKnowledgeView(headerView);
        initCourseView(headerView);
        initMmxy(headerView);
        initTopicView(headerView);
        initYEToolView(headerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts the first page as a refresh, so pageNo becomes 1 and the refresh-only sections
        // are filled when it succeeds.
        loadHomeData(true);
        // Pull to refresh reloads page 1 and load more asks for the next page; both reset
        // pageIndex so the scroll-to-top button can appear again.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadHomeData(false);
                pageIndex = 0;
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadHomeData(true);
                pageIndex = 0;
            }
        });
        // The hint comes from HotSearchWord's default word; the click opens search with result
        // type 0 and tracks the home page as the entrance.
        mSearchView.setHint(HotSearchWord.getDefaultWord(getActivity()));
        mSearchView.setOnClickListener(v->{
            Intent intent = new Intent(getContext(), SearchMainActivity.class);
            intent.putExtra("key_result_type", 0);
            startActivity(intent);
            try {
                JSONObject object = new JSONObject();
                object.put("vallavio_search_entrance","首页");
                SensorsUtils.track("VallaVioSearchEntranceClick",object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // Signing needs a network; a logged-in user goes to the sign page with request code 8,
        // which onActivityResult uses to refresh the sign icon and avatar, and others go to login.
        mSignBtn.setOnClickListener(v -> {
            if (!NetworkUtils.isNetwork(mContext)) {
                ToastUtils.show(mContext, "没有网络");
                return;
            }
            if (AccountUtils.isLogin(mContext)) {
                Bundle bd = new Bundle();
                bd.putInt("flag", 0);
                JumpUtils.startActivityForResult((Activity)mContext, EveryDaySignActivity.class, bd, 8);
            } else {
                JumpUtils.toLoginActivity((Activity)mContext);
            }
        });

        mScanIv.setOnClickListener(v->{
            // Both the camera and storage permission must be granted to open PhotoShoppingActivity
            // directly; if either is missing, the tips dialog is shown instead.
            int permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            int permission2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED){
                EventConfig.onExtEvent(getContext(), 12285);
                SensorsUtils.track("VallaVioTopAIClick");
                JumpUtils.startActivity(getActivity(), PhotoShoppingActivity.class, null);
            }else{
                // The dialog is created once and reused, also by the tool item of type "230",
                // which sets its own confirm listener on the same instance.
                if(smallPermissionDialog == null){
                    smallPermissionDialog = new SmallPermissionDialog(getActivity());
                }
                smallPermissionDialog.addCameraAndStoragePermissionTips();
                smallPermissionDialog.setClickSureListener(s-> {
                    // Requests both permissions under request code 11; onRequestPermissionsResult
                    // opens the photo page only if every result is granted.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 11);
                });
                // Avoids calling show again on a dialog that is already up after repeated taps.
                if(!smallPermissionDialog.isShowing()){
                    smallPermissionDialog.show();
                }
            }
        });


        showLoginOrLogout();
        // Every scroll event updates the scroll-to-top button and re-checks whether the text-link
        // ad is in view.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: after one successful load more, pageNo is 2 and pageIndex is 0, so the
                // button shows until the user taps it.
                if (pageNo >= 2 && pageIndex == 0) {
                    mScrollBtn.setVisibility(View.VISIBLE);
                } else {
                    mScrollBtn.setVisibility(View.GONE);
                }
                checkExposure();
            }
        });
        // Sets pageIndex after starting the smooth scroll, so the scroll events it produces hide
        // the button instead of showing it.
        mScrollBtn.setOnClickListener(v -> {
            recyclerView.smoothScrollToPosition(0);
            pageIndex = 1;
        });
        // The retry button reloads page 1 and also sends the main page refresh event.
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadHomeData(true);
                EventBusUtils.sendMainPageRefreshEvent();
            }
        });
    }

    /**
     * Four-column tool grid shown only when the stage is 3; setYEToolData fills it.
     */
    private void initYEToolView(View view) {
        mToolRv = view.findViewById(R.id.tool_rv);
        if (StageHelper.getStage(getContext()) == 3){
            mToolRv.setVisibility(View.VISIBLE);
        }else{
            mToolRv.setVisibility(View.GONE);
        }
        mToolRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * Parses "yuerTools" and sets a fresh adapter each call; it runs from both loadData and the
     * refresh branch of loadHomeData, and returns at once on null data.
     */
    private void setYEToolData(JSONObject data) {
        if (data == null) return;
        try {
            List<NewToolBean> infos = NewToolBean.parse(data, "yuerTools", NewToolBean.class.getName());
            mToolRv.setAdapter(new CommonRecyclerAdapter<NewToolBean>(getContext(), infos, R.layout.tool_ye_item_layout) {
                @Override
                public void bindData(CommonViewHolder holder, int position, NewToolBean bean) {
                    holder.setImageView(R.id.tool_ic, bean.getImage())
                            .setTextView(R.id.tool_tv, bean.getTitle())
                            .setOnItemClick(v -> {
                                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                builder.setUrl(bean.getTo_url())
                                        .setImage(bean.getImage())
                                        .setProtocol(bean.getTo_url())
                                        .setId(bean.getId())
                                        .setTitle(bean.getTitle());
                                // Types "238", "239" and "240" send a logged-out user to login
                                // instead of the target; every other type jumps directly.
                                if (bean.getType().equals("238") || bean.getType().equals("239") || bean.getType().equals("240")) {
                                    if (!AccountUtils.isLogin(HomeFragment.this.getContext())) {
                                        JumpUtils.toLoginActivity(HomeFragment.this.getActivity());
                                    } else {
                                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, bean.getType(), builder);
                                    }
                                } else {
                                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, bean.getType(), builder);
                                }
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the hot topic slots: two large image cards with title and join count, four small rows
     * with icon and title, and a "more" link to the topic list.
     */
    private void initTopicView(View view) {
        mImg1 = view.findViewById(R.id.img1);
        mImg2 = view.findViewById(R.id.img2);

        mHeaderIcon1 = view.findViewById(R.id.header_icon1);
        mHeaderIcon2 = view.findViewById(R.id.header_icon2);
        mHeaderIcon3 = view.findViewById(R.id.header_icon3);
        mHeaderIcon4 = view.findViewById(R.id.header_icon4);

        mTitleTv1 = view.findViewById(R.id.title_tv1);
        mTitleTv2 = view.findViewById(R.id.title_tv2);
        mTitleTv3 = view.findViewById(R.id.topic_title_tv1);
        mTitleTv4 = view.findViewById(R.id.topic_title_tv2);
        mTitleTv5 = view.findViewById(R.id.topic_title_tv3);
        mTitleTv6 = view.findViewById(R.id.topic_title_tv4);
        mJoinTv1 = view.findViewById(R.id.join_tv1);
        mJoinTv2 = view.findViewById(R.id.join_tv2);

        bg1 = view.findViewById(R.id.bg1);
        bg2 = view.findViewById(R.id.bg2);
        bg3 = view.findViewById(R.id.bg3);
        bg4 = view.findViewById(R.id.bg4);
        view.findViewById(R.id.tv_more_topic).setOnClickListener(v->{
            JumpUtils.startActivity(getActivity(), TopicListActivity.class, null);
        });
    }

    /**
     * Fills the six topic slots from "hotTopics"; nothing is written unless at least six topics
     * arrive, so an earlier result stays visible.
     */
    private void setTopicData(JSONObject object){
        try {
            List<HotTopic> hotTopicList = HotTopic.parseList(object.optJSONArray("hotTopics"));
            // Extra topics past the sixth are dropped, since there are exactly six slots.
            if (hotTopicList != null && hotTopicList.size() > 6){
                hotTopicList = hotTopicList.subList(0, 6);
            }

            if (hotTopicList == null || hotTopicList.size() < 6) return;

            for (int i = 0 ; i < hotTopicList.size(); i++){
                HotTopic hotTopic = hotTopicList.get(i);
                // Indexes 0 and 1 fill the large cards and their clickable images; indexes 2 to 5
                // fill the small rows, whose click area is bg1 to bg4.
                if (i == 0){
                    ImageLoaderUtils.load(hotTopic.getCover(), mImg1, null);
                    mTitleTv1.setText("# "+hotTopic.getName());
                    // The heat value is shown as the number of people taking part.
                    mJoinTv1.setText(hotTopic.getHeat()+"人参与");
                    mImg1.setOnClickListener(v->{
                        Jump2Terminal(hotTopic);
                    });
                }else if (i == 1){
                    ImageLoaderUtils.load(hotTopic.getCover(), mImg2, null);
                    mTitleTv2.setText("# "+hotTopic.getName());
                    mJoinTv2.setText(hotTopic.getHeat()+"人参与");
                    mImg2.setOnClickListener(v->{
                        Jump2Terminal(hotTopic);
                    });
                }else if (i == 2){
                    ImageLoaderUtils.load(hotTopic.getCover(), mHeaderIcon1, null);
                    mTitleTv3.setText("# "+hotTopic.getName());
                    bg1.setOnClickListener(v->{
                        Jump2Terminal(hotTopic);
                    });
                }else if (i == 3){
                    ImageLoaderUtils.load(hotTopic.getCover(), mHeaderIcon2, null);
                    mTitleTv4.setText("# "+hotTopic.getName());
                    bg2.setOnClickListener(v->{
                        Jump2Terminal(hotTopic);
                    });
                }else if (i == 4){
                    ImageLoaderUtils.load(hotTopic.getCover(), mHeaderIcon3, null);
                    mTitleTv5.setText("# "+hotTopic.getName());
                    bg3.setOnClickListener(v->{
                        Jump2Terminal(hotTopic);
                    });
                }else if (i == 5){
                    ImageLoaderUtils.load(hotTopic.getCover(), mHeaderIcon4, null);
                    mTitleTv6.setText("# "+hotTopic.getName());
                    bg4.setOnClickListener(v->{
                        Jump2Terminal(hotTopic);
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //跳转话题详情
    private void Jump2Terminal(HotTopic hotTopic){
        Bundle bundle = new Bundle();
        bundle.putString("key_id", "" + hotTopic.getId());
        bundle.putInt("flag", 2);
        bundle.putString("key_title", "" + hotTopic.getName());
        JumpUtils.startActivity(getActivity(), TopicDetailActivity.class, bundle);
    }

    /**
     * Three image slots filled by setMmxyData.
     */
    private void initMmxy(View view){
        img1 = view.findViewById(R.id.mmxy_img1);
        img2 = view.findViewById(R.id.mmxy_img2);
        img3 = view.findViewById(R.id.mmxy_img3);

    }

    /**
     * Binds up to the first three "mmxyCmsData" items to img1 to img3; further items are parsed
     * but not shown, and every click jumps with type "2" using the item's URL as both URL and
     * protocol.
     */
    protected void setMmxyData(JSONObject data) {
        try {
            mmxyList = MmxyBean.parse(data, "mmxyCmsData", MmxyBean.class.getName());
            if (mmxyList != null) {
                for (int i = 0; i < mmxyList.size(); i++) {
                    MmxyBean bean = mmxyList.get(i);
                    // A builder is made per item and captured by that slot's click listener, so
                    // each image opens its own link.
                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setUrl(bean.getUrl()).setImage(bean.getPic()).setProtocol(bean.getUrl());
                    switch (i) {
                        case 0:
                            ImageLoaderUtils.load(bean.getPic(), img1, null);
                            img1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, "2", builder);
                                }
                            });
                            break;
                        case 1:
                            ImageLoaderUtils.load(mmxyList.get(i).getPic(), img2, null);
                            img2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, "2", builder);

                                }
                            });
                            break;
                        case 2:
                            ImageLoaderUtils.load(mmxyList.get(i).getPic(), img3, null);
                            img3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, "2", builder);

                                }
                            });
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCourseView(View view) {
        mCourseLl = view.findViewById(R.id.course_ll);
    }

    /**
     * Rebuilds the course rows from "expertCmsData": old rows are cleared first, and a null list
     * leaves the section empty.
     */
    protected void setCourseData(JSONObject data) {
        try {
            mCourseLl.removeAllViews();
            mCourseList = CourseBean.parse(data, "expertCmsData", CourseBean.class.getName());
            if (mCourseList == null) {
                return;
            }

            for (int i = 0; i < mCourseList.size(); i++) {
                CourseBean courseBean = mCourseList.get(i);
                View coverView = LayoutInflater.from(mContext).inflate(R.layout.home_course_item_layout, null);
                ImageView headerIv = coverView.findViewById(R.id.header_iv);
                ImageLoaderUtils.load(courseBean.getImage(), headerIv, null);
                TextView nameTv = coverView.findViewById(R.id.name_tv);
                nameTv.setText(courseBean.getName());
                TextView titleTv = coverView.findViewById(R.id.title_tv);
                titleTv.setText(courseBean.getTitle());
                TextView tv1 = coverView.findViewById(R.id.course_tv1);
                // Each course bean needs at least three course titles; fewer makes get throw, the
                // catch prints it and only the rows added before stay.
                tv1.setText((CharSequence) courseBean.getCourses().get(0));
                TextView tv2 = coverView.findViewById(R.id.course_tv2);
                tv2.setText((CharSequence) courseBean.getCourses().get(1));
                TextView tv3 = coverView.findViewById(R.id.course_tv3);
                tv3.setText((CharSequence) courseBean.getCourses().get(2));
                // A row click opens the expert home page with the bean's id.
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ExpertHomeActivity.class);
                        intent.putExtra("id", courseBean.getId());
                        startActivity(intent);
                    }
                });
                mCourseLl.addView(coverView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initKnowledgeView(View view){
        mContentLl = view.findViewById(R.id.knowledge_ll);
    }

    /**
     * Rebuilds the knowledge list from "youpinLive"; it runs with loadData's JSON and again with
     * the head JSON in setHead, and both calls clear the old rows first.
     */
    protected  void setKnowledgeData(JSONObject data) {
        try {
            mContentLl.removeAllViews();
            mKnowledgelist = KnowledgeBean.parse(data, "youpinLive", KnowledgeBean.class.getName());
            // A null or empty list leaves the section empty and skips checkAd, so no ad row is
            // inserted.
            if (mKnowledgelist == null || mKnowledgelist.size() <= 0) return;

            for (int i = 0; i < mKnowledgelist.size(); i++) {
                KnowledgeBean bean = mKnowledgelist.get(i);
                View coverView = LayoutInflater.from(mContext).inflate(R.layout.home_knowledge_item_layout, null);
                ImageView knowledge_img = coverView.findViewById(R.id.knowledge_img);
                ImageLoaderUtils.load(bean.getImage().trim(), knowledge_img, null);
                TextView titleTv = coverView.findViewById(R.id.title_tv);
                TextView audioTimeTv = coverView.findViewById(R.id.audio_time_tv);
                titleTv.setText(bean.getTitle());
                TextView mTag = coverView.findViewById(R.id.knowledge_tag);
                mTag.setText(bean.getTagName());
                View bottomLine = coverView.findViewById(R.id.bottom_line);
                // Copies the loop index into a final local so the click listener can report the
                // row number.
                int position = i;
                coverView.setOnClickListener(v -> {
                    // Rows without a series id jump through TerminalFullJumpUtils with page tag 3;
                    // rows with one open the audio course page with the series id as course id.
                    if (StringUtils.isEmpty(bean.getSeriesId())) {
                        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                        builder.setUrl(bean.getUrl())
                                .setImage(bean.getImage())
                                .setTitle(bean.getTitle())
                                .setId(bean.getId()).setPageInTag(3);
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, bean.getType(), builder);
                    } else {
                        Intent intent = new Intent(mContext, AudioCourseTerminalActivity.class);
                        intent.putExtra("courseId", bean.getSeriesId());
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("isChanged", true);
                        mContext.startActivity(intent);
                    }
                    trackKnowledge(bean.getTitle(), position);
                });
                // Rows 0 to 3 each get their own tag background and text color; rows from the
                // fifth on keep the layout's default style.
                switch (i) {
                    case 0:
                        mTag.setBackgroundResource(R.drawable.app_btn_youpin_2);
                        mTag.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag2));
                        break;
                    case 1:
                        mTag.setBackgroundResource(R.drawable.app_btn_youpin_3);
                        mTag.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag3));
                        break;
                    case 2:
                        mTag.setBackgroundResource(R.drawable.app_btn_youpin_4);
                        mTag.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag4));
                        break;
                    case 3:
                        mTag.setBackgroundResource(R.drawable.app_btn_youpin_1);
                        mTag.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag1));
                        break;
                    default:
                        break;
                }

                // 判断是否为音频课
                if (StringUtils.isEmpty(bean.getSeriesId())) {
                    audioTimeTv.setVisibility(View.GONE);
                } else {
                    audioTimeTv.setVisibility(View.VISIBLE);
                    // The duration is shown only for audio rows; videoTime must be an integer
                    // string, otherwise parseInt throws and the catch ends the rebuild at this
                    // row.
                    audioTimeTv.setText(PlayerTimeUtils.parseintToString(Integer.parseInt(bean.getVideoTime())));
                }

                // The divider is hidden under the last row only.
                if (i == mKnowledgelist.size() - 1) {
                    bottomLine.setVisibility(View.GONE);
                } else {
                    bottomLine.setVisibility(View.VISIBLE);
                }
                // Adding at index i keeps the rows in list order, so checkAd can address the third
                // row by index 2.
                mContentLl.addView(coverView, i);
            }
            // Runs after all rows are added, because the ad replaces the row at index 2.
            checkAd();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("Exception=" + e.toString());
        }
    }

    /**
     * Tracks a knowledge click with a 1-based row number, so the first row is reported as 1.
     */
    private void trackKnowledge(String contentTitle,int position){
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_dailyknowledge_No",position+1);
            object.put("vallavio_dailyknowledge_title",contentTitle);
            SensorsUtils.track("VallaVioDailyKnowledgeClick",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private List<KnowledgeBean> mKnowledgelist = new ArrayList();

    /**
     * Chooses the ad type from the stage ("hy" for 2, "ye" for 3, empty otherwise), builds an ad
     * row from the first "indexWordLinkAds" bean and swaps it in as the third knowledge row.
     */
    private void checkAd() {
        int stage = StageHelper.getStage(mContext);
        String adType = "";
        if (stage == 2) {
            adType = "hy";
        } else if (stage == 3) {
            adType = "ye";
        }
        ArrayList <CommonAdBean> mCommonAdBeaList = CommonAdBean.parseTextBean(mContext, "indexWordLinkAds", adType);
        // Cleared first so that, when no usable ad exists, checkExposure returns early instead of
        // measuring an old row.
        aditemView = null;

        // An ad row is built only if the first bean has both a title and a target URI.
        if (mCommonAdBeaList != null && mCommonAdBeaList.size() > 0 && !TextUtils.isEmpty(mCommonAdBeaList.get(0).title) && !TextUtils.isEmpty(mCommonAdBeaList.get(0).toUri)) {
            commonAdBean = mCommonAdBeaList.get(0);
            aditemView=LayoutInflater.from(mContext).inflate(R.layout.home_knowledge_item_layout, null);
            ImageView knowledge_img = aditemView.findViewById(R.id.knowledge_img);
            ImageLoaderUtils.load(mCommonAdBeaList.get(0).imgUrl, knowledge_img, null);
            TextView titleTv = aditemView.findViewById(R.id.title_tv);
            TextView mTag = aditemView.findViewById(R.id.knowledge_tag);
            titleTv.setText(mCommonAdBeaList.get(0).title);
            mTag.setText("广告");
            mTag.setBackgroundResource(R.drawable.app_btn_youpin_4);
            mTag.setTextColor(mContext.getResources().getColor(R.color.color_youpin_tag4));
            aditemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported without navigating; navigation follows here: a network
                    // URL opens the web page with type "10", anything else goes to the protocol
                    // handler.
                    AdCountExposureUtils.onClickWithoutJump((FragmentActivity)mContext,mCommonAdBeaList.get(0));
                    String toUri = mCommonAdBeaList.get(0).toUri;
                    if(URLUtil.isNetworkUrl(toUri)) {
                        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                        builder.setUrl(toUri).setTitle(mCommonAdBeaList.get(0).title);
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, "10", builder);
                    }else {
                        JumpUtils.toProtocolPage((Activity) mContext,toUri);
                    }
                }
            });
        }
        if(aditemView!=null){
            // Needs at least three rows in mContentLl; with fewer, removeViewAt throws and
            // setKnowledgeData's catch stops the rest.
            mContentLl.removeViewAt(2);
            mContentLl.addView(aditemView, 2);
        }
    }
    /**
     * Reports an ad exposure when the ad row's top or bottom edge lies between 25 dp from the
     * window top and 50 dp above the screen bottom. Example at density 3 with a 1920 px screen:
     * the band is 75 to 1770 px, so a 200 px row at y 1800 is out, and at y 1700 it is in.
     */
    public void checkExposure() {
        if(aditemView == null) {
            return;
        }
        int topMargin = DisplayUtils.convertDIP2PX(mContext,25);
        int bottomMargin = Env.screenHeight - DisplayUtils.convertDIP2PX(mContext,50);
        int height = aditemView.getBottom() - aditemView.getTop();
        int[] location = new int[2];
        aditemView.getLocationInWindow(location);
        // Either edge inside the band counts, so a partly visible row is counted too.
        if((location[1] > topMargin && location[1] < bottomMargin) || (location[1] + height > topMargin && location[1] + height < bottomMargin)) {
            if(!isVisible) {
                if (commonAdBean != null) {
                    AdCountExposureUtils.executeExposure(commonAdBean);
                }
            }
            isVisible = true;
        } else {
            isVisible = false;
        }
    }


    /**
     * Builds the banner in code and adds it to focus_ll: it autoplays every 5000 ms, with no
     * description and centered indicators.
     */
    private void initFocusView(View view) {
        mFocusView = view.findViewById(R.id.focus_ll);
        focusView = new FocusView(getContext());
        // Width is the screen minus 40 dp and height keeps a 670:270 ratio; at density 3 on a 1080
        // px screen that is 960 px by 960 * 270 / 670 = 386 px after integer division.
        focusView.setFocusImageParams(Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 40), (Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 40)) * 270/670);
        focusView.setIsAutoPlay(true);
        focusView.setAutoPlayTime(5000);
        focusView.setIsDescribe(false);
        focusView.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        focusView.setIndicatorGravity(FocusView.XGravity.CENTER);
        focusView.setAdPositive(111);
        focusView.setDescBackground(getResources().getDrawable(R.drawable.text_gradient_bg_black));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clips the banner to a rectangle with 20 px corners, as wide as its visible rect and
            // as high as the banner height above.
            focusView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    Rect selfRect = new Rect(0 - 0, 0 , rect.right - rect.left - 0, (Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 40)) * 270/670);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        outline.setRoundRect(selfRect, 20);
                    }
                }
            });
            focusView.setClipToOutline(true);
        }

        // When a page loads, ad pages fire their tracking URLs through exposureAd.
        focusView.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
            @Override
            public void onSuccess(int position, Focus item) {
                exposureAd(item);
            }
            @Override
            public void onFailure() {
            }
        });
        // Ad items of type "10" are either opened directly in test mode (web page or protocol) or
        // handed to AdCountExposureUtils; other items jump by type with all course fields, and
        // type "244" also tracks a service entrance. Every click tracks the 1-based banner
        // position.
        focusView.setOnClickItemListener((position, item) -> {
            if(item != null && item.getType().equals("10")) {
                if(Env.isTestEventAd) {
                    String url = item.getUrl();
                    if (URLUtil.isNetworkUrl(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_url", url);
                        JumpUtils.toAppTerminalActivity(getActivity(), bundle);
                    } else {
                        JumpUtils.toProtocolPage(getActivity(), url);
                    }
                } else {
                    AdCountExposureUtils.onClick(getActivity(), CommonAdBean.parseBean(item));
                }
            } else {
                String type = item.getType();
                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                builder.setId(item.getId()).setImage(item.getImage()).setTitle(item.getTitle()).setUrl(item.getUrl())
                        .setOcId(item.getOcId()).setPrice(item.getPrice()).setOcName(item.getOcName())
                        .setOlCourseGroupId(item.getOlCourseGroupId()).setOlCourseGroupTitle(item.getOlCourseGroupTitle());
                TerminalFullJumpUtils.jumpToAll(getActivity(), type, builder);
                if(type.equals("244")){
                    trackIMEvent("首页焦点图");
                }
            }
            trackFocusEvent(position);
        });
        mFocusView.addView(focusView);
    }

    /**
     * Tracks which entrance opened the service page, such as the focus banner or the tool grid.
     */
    private void trackIMEvent(String contentTitle){
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_service_entrance",contentTitle);
            SensorsUtils.track("VallaVioServiceEntranceClick",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracks a banner click; the position is sent 1-based.
     */
    private void trackFocusEvent(int position){
        try {
            JSONObject object = new JSONObject();
            object.put("vallavio_banner_No",position+1);
            SensorsUtils.track("VallaVioBannerClick",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the "focus" array and merges it with the stage's ads through IntegrationData.
     */
    private void setFocusData(JSONObject data) {
        JSONArray array = data.optJSONArray("focus");
        focusData =FocusBean.parseFocusList(array);
        IntegrationData();
    }

    /**
     * Only ad items of type "10" report exposure, by sending GET requests to the bean's vcUri and
     * vc3dUri when they are non-empty.
     */
    private void exposureAd(Focus item){
        if(item == null || !item.getType().equals("10")) {
            return;
        }
        CommonAdBean bean = CommonAdBean.parseBean(item);
        if (!TextUtils.isEmpty(bean.vcUri)) {
            AsyncHttpRequest.get(bean.vcUri);
        }
        if (!TextUtils.isEmpty(bean.vc3dUri)) {
            AsyncHttpRequest.get(bean.vc3dUri);
        }
    }

    /**
     * Reads the "by" focus ads and turns each into a type "10" Focus item keyed by its "seq"
     * value; bad JSON is logged and returns whatever was collected.
     */
    private SparseArray<Focus> getBYADListData() {
        SparseArray<Focus> focusSparseArray = new SparseArray<>();
        String mJsonDataString = CommonAdBean.parseString(mContext, "indexFocusAds", "by");
        if (!StringUtils.isEmpty(mJsonDataString)) {
            try {
                JSONArray mJsonArray = new JSONArray(mJsonDataString);

                if (mJsonArray.length() == 0)
                    return focusSparseArray;

                for (int i = 0; i < mJsonArray.length(); i++) {
                    JSONObject jsonObject = mJsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        FocusBean.parseADFocusBean(jsonObject);
                        //焦点图实体
                        Focus satusFocus = new Focus();
                        satusFocus.setType("10");
                        satusFocus.setImage(jsonObject.optString("image"));
                        satusFocus.setTitle(jsonObject.optString("title"));
                        satusFocus.setUrl(jsonObject.optString("to_uri"));
                        satusFocus.setJSONObject(jsonObject);
                        // Keyed by seq, so two ads with the same seq leave only the later one.
                        focusSparseArray.put(jsonObject.optInt("seq"), satusFocus);
                    }
                }
            } catch (JSONException e) {
                Log.e("msg", e.toString());
            }
        }
        return focusSparseArray;
    }

    /**
     * Reads focus ads for stage 3 ("ye") or stage 2 ("hy"), judged from Env.lemmaId, turns each
     * into a type "10" Focus and keeps at most the first three.
     */
    private List<Focus> getHYAdFocusDatas(){
        List<Focus> adFocusList = new ArrayList<>();
        String adType = null;
        if(3 == (StageHelper.getStageById(Env.lemmaId))){
            adType = "ye";
        }else if(2 == (StageHelper.getStageById(Env.lemmaId))){
            adType = "hy";
        }
        String jsonData = CommonAdBean.parseString(mContext, "indexFocusAds", adType);
        if(!StringUtils.isEmpty(jsonData)){
            try {
                JSONArray adArray = new JSONArray(jsonData);
                int len = adArray.length();
                if(len > 0){
                    for(int i = 0; i < len; i++){
                        JSONObject jsonObject = adArray.optJSONObject(i);
                        if(jsonObject != null){
                            //焦点图实体
                            Focus satusFocus = new Focus();
                            satusFocus.setType("10");
                            satusFocus.setImage(jsonObject.optString("image"));
                            satusFocus.setTitle(jsonObject.optString("title"));
                            satusFocus.setUrl(jsonObject.optString("to_uri"));
                            satusFocus.setJSONObject(jsonObject);
                            adFocusList.add(i,satusFocus);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adFocusList.size() > 3)
            adFocusList = adFocusList.subList(0,3);
        return  adFocusList;
    }

    /**
     * Overwrites banner slots with ads by 1-based seq. Example: four items and ads with seq 2 and
     * 5: only slot 1 is replaced, because seq is checked up to the larger of the list size and the
     * ad count. With one item and ads with seq 1 and 2, slot 0 is replaced and the second ad is
     * appended.
     */
    private List<Focus> initbyFocusList(List<Focus> focusList, SparseArray<Focus> ads){
        //广告按seq位置（从1开始）覆盖原数据，超出原数据的部分追加到后面
        int adLen = 0;
        if(ads != null){
            adLen = ads.size();
        }
        if(adLen == 0){//无广告
            return focusList;
        }else{
            if(adLen > focusList.size()){
                // When there are more ads than items, seq 1 to adLen is checked; ads past the list
                // end are appended in seq order without gaps.
                for(int i = 0; i < adLen; i++){
                    int realPos = i + 1;
                    if(ads.get(realPos) != null){
                        if(focusList.size() > i){
                            focusList.set(i,ads.get(realPos));
                        }else{
                            focusList.add(ads.get(realPos));
                        }
                    }
                }
            }else{
                for(int j = 0; j < focusList.size(); j++){
                    int realPos = j + 1;
                    if(ads.get(realPos) != null){
                        focusList.set(j,ads.get(realPos));
                    }
                }
            }
            return focusList;
        }
    }

    /**
     * Puts the focus items first and the ads last, with at most 8 items in all when there are 8 or
     * fewer ads. Example: 7 items and 3 ads give the first 5 items followed by the 3 ads.
     */
    private List<Focus> initHYFocusList(List<Focus> focusList, List<Focus> adList){
        //焦点图与广告总数不超过8个，广告放在最后
        List<Focus> retData = new ArrayList<>();
        int adLen = 0;
        if(adList != null){
            adLen = adList.size();
        }
        if (focusList != null){
            int max = focusList.size();
            // Takes the smaller of the item count and 8 minus the ad count.
            max = 8 - adLen > max ? max : (8 - adLen);
            for(int k = 0; k < max; k++){
                retData.add(focusList.get(k));
            }
        }
        if(adList != null){
            retData.addAll(adList);
        }
        return retData;
    }

    /**
     * Converts the parsed FocusBean list into Focus items, mixes in the stage's ads, then hides
     * the banner when nothing is left or starts it with the merged list.
     */
    private void IntegrationData() {
        focusLists = new ArrayList<>();
        if (focusData == null || focusData.size() == 0) {

        } else {
            for (int i = 0; i < focusData.size(); i++) {
                Focus focus = new Focus();
                FocusBean bean = focusData.get(i);
                focus.setType(bean.getTyep());
                focus.setUrl(bean.getUrl());
                focus.setTitle(bean.getTitle());
                focus.setImage(bean.getImage());
                focus.setId(bean.getId());
                focus.setOcId(bean.getOcId());
                focus.setOcName(bean.getOcName());
                focus.setPrice(bean.getPrice());

                focus.setOlCourseGroupId(bean.getOlCourseGroupId());
                focus.setOlCourseGroupTitle(bean.getOlCourseGroupTitle());
                focusLists.add(focus);
            }
        }

        // Stages 2 and 3 put ads after the items, stage 1 places ads by seq, and any other stage
        // shows the items without ads.
        if(3 == (StageHelper.getStageById(Env.lemmaId)) ||
                2 == (StageHelper.getStageById(Env.lemmaId))){
            focusLists = initHYFocusList(focusLists, getHYAdFocusDatas());
        }else if(1 == (StageHelper.getStageById(Env.lemmaId))){
            focusLists = initbyFocusList(focusLists, getBYADListData());
        }
        if (focusLists == null || focusLists.size() == 0) {
            focusView.setVisibility(View.GONE);
        } else {
            focusView.initFocus(focusLists);
            focusView.notifyDataSetChanged();
            focusView.startAutoPlay();
        }
    }

    /**
     * Two-column expert team grid under a banner image; the banner click opens the expert group
     * page and tracks the click.
     */
    private void initExpertGroupView(View view){
        mExpertGroupIv = view.findViewById(R.id.expert_group_iv);
        mExpertGroupRv = view.findViewById(R.id.expert_group_rv);
        mLineView = view.findViewById(R.id.line);
        mTitleFlagTv = view.findViewById(R.id.title_tv);

        mExpertGroupRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mExpertGroupIv.setOnClickListener(v->{
            startActivity(new Intent(getActivity(), RealExpertGroupActivity.class));
            SensorsUtils.track("VallaVioExpertPanelHomepageClick");
        });
    }

    /**
     * Reads "teamData"; a null bean leaves the section as it was, and an empty team list hides the
     * banner, line and title.
     */
    private void setExpertGroupData(JSONObject jsonObject){
        try {
            expertGroupBeans = ExpertGroupBean.parseBean(jsonObject, "teamData", ExpertGroupBean.class.getName());
            if(expertGroupBeans == null)
                return;
            List<ExpertGroupBean.TeamList> teamLists = expertGroupBeans.getTeamList();
            if(teamLists == null || teamLists.size() == 0){
                mLineView.setVisibility(View.GONE);
                mExpertGroupIv.setVisibility(View.GONE);
                mTitleFlagTv.setVisibility(View.GONE);
                return;
            }
            ImageLoaderUtils.loadRoundConnerItem(expertGroupBeans.getBannerUrl(), mExpertGroupIv, null);

            mExpertGroupRv.setAdapter(new CommonRecyclerAdapter<ExpertGroupBean.TeamList>(getContext(),teamLists,R.layout.item_doctor_team) {
                @Override
                public void bindData(CommonViewHolder holder, int position, ExpertGroupBean.TeamList item) {
                    // Each cell is half of the screen width minus 38 dp, with 3 dp on each side;
                    // at density 3 on a 1080 px screen that is (1080 - 114) / 2 = 483 px.
                    ConstraintLayout.LayoutParams mainParsm = new ConstraintLayout.LayoutParams((Env.screenWidth - DisplayUtils.convertDIP2PX(HomeFragment.this.getContext(),38))/2,ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    mainParsm.leftMargin = DisplayUtils.convertDIP2PX(HomeFragment.this.getActivity(),3);
                    mainParsm.rightMargin = DisplayUtils.convertDIP2PX(HomeFragment.this.getActivity(),3);
                    holder.itemView.setLayoutParams(mainParsm);

                    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                    TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);
                    // Names longer than 5 characters become one line of at most 4 ems with an
                    // ellipsis; intros longer than 9 become one line of at most 8 ems.
                    if(item.getTeamName().length() > 5){
                        tv_name.setMaxEms(4);
                        tv_name.setSingleLine();
                        tv_name.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    tv_name.setText(item.getTeamName());

                    if(item.getTeamIntro().length() > 9){
                        tv_desc.setMaxEms(8);
                        tv_desc.setSingleLine();
                        tv_desc.setEllipsize(TextUtils.TruncateAt.END);
                    }
                    tv_desc.setText(item.getTeamIntro());

                    holder.setImageView(R.id.iv_doctor,item.getTeamLogo());
                    // A cell click opens the team page with its id and flag 1, then tracks the
                    // team name, id and home page entrance.
                    holder.setOnItemClick(v->{
                        Intent intent = new Intent(HomeFragment.this.getContext(), ExpertGroupHomeActivity.class);
                        intent.putExtra("teamId",item.getTeamId());
                        intent.putExtra("flag",1);
                        HomeFragment.this.startActivity(intent);
                        try {
                            JSONObject object = new JSONObject();
                            object.put("vallavio_expert_panel_name",item.getTeamName());
                            object.put("vallavio_expert_panel_id",item.getTeamId());
                            object.put("vallavio_expert_panel_entrance","首页");
                            SensorsUtils.track("VallaVioExpertPanelIn",object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The tool grid's adapter reads toolList directly, so replacing the list and calling
     * notifyDataSetChanged is enough to refresh it.
     */
    private void initToolView(View view) {
        mToolGrid = view.findViewById(R.id.tool_grid);
        toolsAdapter = new ToolsAdapter();
        mToolGrid.setAdapter(toolsAdapter);
    }

    /**
     * Only replaces toolList; loadData notifies the adapter afterwards, and a parse failure keeps
     * the previous list.
     */
    private void setToolData(JSONObject data) {
        try {
            toolList = NewToolBean.parse(data, "tools", NewToolBean.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the login cookie to the sign info endpoint; code 1 shows the signed icon and hides the
     * red dot, any other code shows the unsigned icon with the dot, and a null response changes
     * nothing.
     */
    private void checkSign(){
        Map<String,String> map = new HashMap<>();
        map.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("SING_INFO"), map, null, new AsyncHttpResponseImpl(){
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject != null && !StringUtils.isEmpty(jsonObject.toString())) {
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        mSignBtn.setImageResource(R.drawable.home_sign_in);
                        mSignRedDot.setVisibility(View.GONE);
                    } else{
                        mSignBtn.setImageResource(R.drawable.home_no_sign_in);
                        mSignRedDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Refreshes the sign state, then the avatar: logged-in users in stage 1 get their photo,
     * loaded network first with the logout image as fallback, and logged-out users get the local
     * logout image, circled with a 10 px white border.
     */
    private void showLoginOrLogout() {
        checkSign();
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(mContext)
                        .circle(true)
                        .borderWidth(10)
                        .borderColor(Color.WHITE))
                .setNoFade(true).build();

        if (AccountUtils.isLogin(mContext)) {
            Account account = AccountUtils.getLoginAccount(mContext);
            // Logged-in users in stages other than 1 keep whatever image is set, such as the one
            // setHead loads.
            if (stage == 1) {
                ImageLoaderUtils.loadHeaderImageNetworkFirst(account.getPhotoUrl(), mHeaderIcon,R.drawable.ic_header_logout);
            }
        } else {
            ImageLoader.load(R.drawable.ic_header_logout, mHeaderIcon, config, null);
        }
    }

    /**
     * Finds the top area views and wires its buttons, then calls bindData last, because bindData
     * needs these views to fill the date pager and stage text.
     */
    public void initTopView(View view) {
        mHeaderIcon = view.findViewById(R.id.tv_header_icon);
        mDateViewPager = view.findViewById(R.id.dateViewPager);
        mTodayIcon = view.findViewById(R.id.today_btn);
        mStageTv = view.findViewById(R.id.stage_tv);
        mStageDesc = view.findViewById(R.id.stage_desc);
        mByStageTv = view.findViewById(R.id.by_stage_tv);
        mByBtn = view.findViewById(R.id.by_btn);
        mHyBtn = view.findViewById(R.id.hy_btn);
        mHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In stage 1 the avatar opens the user's info page (request code 111) or login; in
                // other stages it opens the knowledge list.
                if (stage == 1) {
                    if (AccountUtils.isLogin(mContext)) {
                        CountUtils.count(mContext, 3271);
                        JumpUtils.startActivityForResult(((Activity) mContext), MyInfosActivity.class, null, 111);
                    } else {
                        JumpUtils.toLoginActivity((Activity) mContext);
                    }
                } else {
                    JumpUtils.startActivity((Activity) mContext, KnowledgeListActivity.class, null);
                }
            }
        });
        // Opens the pre-pregnancy calendar with argument 6 and a slide-in animation, then tracks
        // the state click.
        mByBtn.setOnClickListener(v -> {
            EventConfig.onExtEvent(mContext, 8457);
            JumpUtils.toPrePregnancyCalendarActivity((Activity) mContext, 6);
            ((Activity) mContext).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            trackEvent("备孕日历");
        });

        mHyBtn.setOnClickListener(v -> {
            EventConfig.onExtEvent(mContext, 8458);
            MFEventUtils.appPersonalAttentionEvent(mContext, "我怀孕了");
            JumpUtils.startActivity((Activity) mContext, HySetActivity.class, null);
            trackEvent("我怀孕了");
        });

        mStageDesc.setOnClickListener(v -> {
            JumpUtils.startActivity((Activity)mContext,KnowledgeListActivity.class,null);
            trackEvent("内容");
        });

        bindData();
    }

    //首页状态切换埋点
    private void trackEvent(String s) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vallavio_state_click_type", s);
            SensorsUtils.track("VallaVioStateClick", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the date pager for the current stage: stage 1 shows only placeholders and the
     * calendar buttons, stage 2 lists pregnancy days and stage 3 lists days from birth up to six
     * years. index ends as the yuerBeans index of today, and the pager starts with that date in
     * the middle slot.
     */
    public void bindData() {
        dates = new ArrayList<>();
        yuerBeans = new ArrayList<>();
        // Leading placeholders: one blank label and two dates, keeping yuerBeans one index ahead
        // of dates.
        dates.add("#1");
        yuerBeans.add(new Date(1));
        yuerBeans.add(new Date(2));
        long birthday = StageHelper.getBabyBirthLong(mContext);
        Date date1 = new Date(birthday);
        today = df1.format(new Date());
        int index = 2;
        boolean flag = false;
        int stage = StageHelper.getStage(mContext);
        setViewVisiable(stage);
        if (stage == 1) {
            mensesHelper = new MensesHelper(mContext);
            mByStageTv.setText(mensesHelper.getShowMessage());
            index = 2;
            mStageDesc.setVisibility(View.GONE);
        } else if (stage == 2) {
            // left is the number of days remaining, so day is the days already passed. Example:
            // week 10, day 3 gives left = 29 * 7 + 4 = 207 and day = 280 - 207 = 73.
            int left = (39 - Env.weekOfHuaiYun) * 7 + (7 - Env.dayOfHuaiYun);
            mStageTv.setText("怀孕" + Env.weekOfHuaiYun + "周" + (Env.dayOfHuaiYun == 0 ? "" : "+" + Env.dayOfHuaiYun + "天"));
            Date date = new Date();
            long time = date.getTime();
            int day = 280 - left;
            // The first 20 days are not listed, so today's yuerBeans index is day + 1 - 20; for
            // day 73 it is 54.
            index = day + 1 - 20;
            // The 1000l literal makes the multiplication long, so the millisecond offset cannot
            // overflow int.
            time = time - day * 24 * 60 * 60 * 1000l;
            date.setTime(time);
            // Walks day by day from the first day after the start; days with i above 19 are added,
            // so day 21 onward is shown, with i = 72 landing on today at yuerBeans index 54.
            for (int i = 0; i < 280; i++) {
                time += 24 * 60 * 60 * 1000l;
                date.setTime(time);
                if (i > 19) {
                    String datestr = df.format(date);
                    dates.add(datestr);
                    yuerBeans.add(new Date(time));
                }

            }
            mStageDesc.setVisibility(View.VISIBLE);
        }
        else if (stage == 3) {//婴儿期
            // Stage 3: the list starts at the birth date and runs day by day up to six years after
            // it.
            mStageDesc.setVisibility(View.VISIBLE);
            Date date = new Date(birthday);
            long time = birthday;
            // 日期最多显示到出生后6年
            Date date2 = new Date(birthday);
            date2.setYear(date2.getYear() + 6);
            dates.add(df.format(date));
            yuerBeans.add(new Date(birthday));
            // If the birth date is today, its yuerBeans index 2 is used as today's index.
            if (df1.format(date).equals(today)) {
                flag = true;
                if (per == 3) {
                    index = 2;
                } else {
                    index = 2 - 1;
                }
            } else {
                index = 2;
            }
            // The date2 check ends the loop before 2570 days, since six years hold fewer days.
            for (int i = 0; i < 2570; i++) {
                time += 24 * 60 * 60 * 1000l;
                if (time > date2.getTime())
                    break;
                date.setTime(time);
                String datestr = df.format(date);
                String datestr1 = df1.format(date);
                dates.add(datestr);
                if (!flag && datestr1.equals(today)) {
                    flag = true;
                    // Loop day i is stored at yuerBeans index i + 3, so with per 3 the index
                    // becomes i + 3.
                    index = (per == 3 ? 2 : 1) + i + 1;
                }
                yuerBeans.add(new Date(time));
            }
            if (flag == false) {
                // If today is not in range, the last listed day is used instead.
                index = yuerBeans.size() - 1;
            }
            // Moves date36 one year at a time, at most six times, while it is not after the chosen
            // day.
            Date date36 = new Date(birthday);
            date36.setYear(date36.getYear() + 1);
            Date now = yuerBeans.get(index);
            for (int i = 0; i < 6; i++) {
                if (date36.getTime() <= now.getTime()) {
                    date36.setYear(date36.getYear() + 1);
                }
            }
            // The stage text and timeId are computed from the birth date and the chosen day.
            String yueerStr = StageHelper.setNewYuerInfoByBirth(date1, now);
            mStageTv.setText(yueerStr);
            timeId = StageHelper.setNewYuerIDByBirth(date1, now);
            SharedPreferences spf = mContext.getSharedPreferences("yuer", Context.MODE_PRIVATE);
            // After the sixth birthday has passed by more than one day, a non-cancelable dialog is
            // shown until its button stores the "sp_ye_6_dialog" flag.
            if(!spf.getBoolean("sp_ye_6_dialog",false) && System.currentTimeMillis() - date2.getTime() > 24 * 60 * 60 * 1000) {
                Dialog dialog = new Dialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_ye_6);
                dialog.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spf.edit().putBoolean("sp_ye_6_dialog",true).commit();
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        // Trailing placeholders, mirroring the start so the last date can be centered.
        dates.add("#3");
        yuerBeans.add(new Date(3));
        yuerBeans.add(new Date(4));
        adapter = new MyPagerAdater();
        mDateViewPager.setAdapter(adapter);
        // A final copy of index for the listener below, since index is reassigned earlier.
        int tempIndex = index;
        mTodayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows today in the middle slot: with three pages per screen the current item is
                // the left one, so it is set two below today's index.
                mDateViewPager.setCurrentItem(tempIndex - (per == 3 ? 2 : 1), true);
            }
        });
        mDateViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The middle page's date is at position + 2 in yuerBeans, because the current item
                // is the left slot and yuerBeans runs one ahead.
                Date now = yuerBeans.get(position + 2);
                Date realNow = new Date();
                // Dates outside the current calendar year leave the text, today button and head
                // data unchanged.
                if(now.getYear() != realNow.getYear()) {
                    return;
                }
                String yueerStr = "";
                // The today button shows whenever the middle date is not today.
                if (df1.format(now).equals(today)) {
                    mTodayIcon.setVisibility(View.GONE);
                } else {
                    mTodayIcon.setVisibility(View.VISIBLE);
                }
                int cutime = 0;
                if (StageHelper.getStage(mContext)  == 2) {
                    // Converts the page into weeks and days; position 52 gives 73 days, so tweek
                    // 10 and tday 3 show "怀孕10周+3天".
                    int tweek = (position + 20 + 1) / 7;
                    int tday = (position + 20 + 1) % 7;
                    String pstr = (tweek == 0 ? "" : tweek + "周") + (tday == 0 ? "" : ("+" + tday + "天"));
                    // Anything past 40 weeks is shown as "40周".
                    if (tweek == 40 && tday > 0) {
                        pstr = "40周";
                    }
                    mStageTv.setText("怀孕" + pstr);
                    // Builds the id from the week with two digits and the day: a whole week gives
                    // "20000" + week + "07", otherwise the next week and the day, so 10 weeks 3
                    // days gives "200001103".
                    if (tday == 0)
                        yueerStr = "20000" + (tweek < 10 ? ("0" + tweek) : tweek) + "07";
                    else
                        yueerStr = "20000" + (++tweek < 10 ? ("0" + tweek) : tweek) + "0" + tday;

                    cutime =  StageHelper.calcuteLemmaIdByDate(getActivity(), yuerBeans.get(position + 2).getTime());
                    // The lemma id from the date is capped at 13942.
                    if(cutime > 13942){
                        cutime = 13942;
                    }
                } else if(StageHelper.getStage(mContext) == 3){
                    // Stage 3 takes the id and stage text from the birth date and the middle date,
                    // and the lemma id from KnowledgeUtils.
                    Date date36 = new Date(birthday);
                    date36.setYear(date36.getYear() + 1);
                    Date now36 = yuerBeans.get(position + 2);
                    for (int i = 0; i < 6; i++) {
                        if (date36.getTime() <= now36.getTime()) {
                            date36.setYear(date36.getYear() + 1);
                        }
                    }
                    yueerStr = StageHelper.setNewYuerIDByBirth(date1, now36);
                    String yueerStrr = StageHelper.setNewYuerInfoByBirth(date1, now36);
                    mStageTv.setText(yueerStrr);

                    long haixiuTimeLong = StageHelper.getBabyBirthLong(getActivity());
                    Date date = now36;
                    long nowLong = date.getTime();
                    int time =  KnowledgeUtils.changeToLemmaId(nowLong,haixiuTimeLong);
                    cutime = time;
                }
                timeId = yueerStr;
                // Drops any pending head load so only the last page settled within 500 ms is
                // fetched.
                audioHandler.removeCallbacksAndMessages(null);
                Bundle bundle = new Bundle();
                bundle.putString("id", yueerStr);
                bundle.putInt("lemmaId",cutime);
                Message message = new Message();
                message.setData(bundle);
                audioHandler.sendMessageDelayed(message, 500);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to today without animation, using the same two-slot offset as the today button.
        mDateViewPager.setCurrentItem(index - (per == 3 ? 2 : 1), false);
        // While dragging, darkens the label nearest the middle slot and greys its neighbours;
        // getView(p) returns page p - 1, so getView(position + 2) is the middle page.
        mDateViewPager.setOnPageScrolledInterface(new DateViewPager.OnPageScrolledInterface() {
            @Override
            public void onPScroll(int position, float pageOffset, int pageOffsetPixels) {
                int pp = 1;
                if (per == 3) {
                    pp = 2;
                }
                // Past half a page, the next page is nearest the middle, so the highlight moves
                // one to the right.
                if (pageOffset > 0.5) {
                    TextView now = (TextView) adapter.getView(position + pp + 1);
                    TextView next = (TextView) adapter.getView(position + pp + 2);
                    TextView pre = (TextView) adapter.getView(position + pp);
                    if (now != null) {
                        now.setTextColor(Color.parseColor("#333333"));
                    }
                    if (next != null) {
                        next.setTextColor(Color.parseColor("#999999"));
                    }
                    if (pre != null) {
                        pre.setTextColor(Color.parseColor("#999999"));
                    }
                } else {
                    TextView now = (TextView) adapter.getView(position + pp);
                    TextView next = (TextView) adapter.getView(position + pp + 1);
                    TextView pre = (TextView) adapter.getView(position + pp - 1);
                    if (now != null) {
                        now.setTextColor(Color.parseColor("#333333"));
                    }
                    if (next != null) {
                        next.setTextColor(Color.parseColor("#999999"));
                    }
                    if (pre != null) {
                        pre.setTextColor(Color.parseColor("#999999"));
                    }
                }
            }
        });

    }

    /**
     * Stage 1 shows the status text and the two calendar buttons and hides the pager, today button
     * and stage text; stages 2 and 3 do the opposite. Other values change nothing.
     */
    private void setViewVisiable(int stage) {
        switch (stage){
            case 1:
                mByStageTv.setVisibility(View.VISIBLE);
                mByBtn.setVisibility(View.VISIBLE);
                mHyBtn.setVisibility(View.VISIBLE);

                mDateViewPager.setVisibility(View.GONE);
                mTodayIcon.setVisibility(View.GONE);
                mStageTv.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                mByStageTv.setVisibility(View.GONE);
                mByBtn.setVisibility(View.GONE);
                mHyBtn.setVisibility(View.GONE);

                mDateViewPager.setVisibility(View.VISIBLE);
                mTodayIcon.setVisibility(View.GONE);
                mStageTv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Applies the head response: the stage description, a circle crop of the head image on the
     * avatar, then the knowledge list from the same JSON.
     */
    private void setHead(JSONObject json) {
        try {
            headBean = HeadBean.parse(json, "head", HeadBean.class.getName());
            if (headBean != null) {
                mStageDesc.setText(headBean.getContent());
                if (headBean.getImage() != null) {
                    ImageLoaderUtils.disPlayWithCircle(headBean.getImage().trim(), mHeaderIcon, 0);
                }
            }
            setKnowledgeData(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends lemmaId, platform and timeline id to the head URL and loads it cache first; the body
     * is parsed in the background and only a JSON object reaches setHead.
     */
    private void loadHead(String timeLine, int lemmaId) {
        String url = InterfaceManager.getUrl("INDEX_HEAD");
        String param = "";
        param += "&lemmaId=" + lemmaId;
        param += "&platform=android";
        param += "&timelineId=" + timeLine;
        url += param;
        LogUtils.d("url :   " + url);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(mContext) {
            @Override
            public void onFailure(int code, Exception e) {
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                String result = response.getResponse();
                JSONObject json = null;
                if (!StringUtils.isEmpty(result) && JsonTypeUtils.isJsonObject(result)) {
                    try {
                        json = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return json;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                if (data != null) {
                    setHead((JSONObject) data);
                }
            }
        }, HttpManager.RequestType.CACHE_FIRST, HttpManager.RequestMode.GET, "IndexBaseView", null,null);
    }

    /**
     * 加载首页列表接口
     */
    private void loadHomeData(boolean isRefresh){
        if(isRefresh) {
            pageNo = 1;
        } else {
            pageNo ++;
        }
        if(isFirstIn){
            mLoadView.setVisible(true, false, false);
        }
        Map<String, String> headers = new HashMap<>();
        if(AccountUtils.isLogin(getContext())){
            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }
        Map<String, String> parames = new HashMap<>();
        parames.put("from","2");
        parames.put("pageNo", pageNo+"");
        parames.put("stage",StageHelper.getStage(getContext()) + "");
        parames.put("platform","android");
        parames.put("v", Env.versionCode + "");
        parames.put("pageSize", "6");

        // The token is "A" followed by the device's ANDROID_ID, and the read is recorded through
        // PrivacyCollection.
        String token = "A" + Settings.Secure.getString(getContext().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        parames.put("token", token);
        PrivacyCollection.collect(PrivacyCollection.TYPE.DEVICE_ANDROID_ID, "android_id");
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("HOME_LIST"), new RequestCallBackHandler(getContext()) {
            @Override
            public void onFailure(int code, Exception e) {
                LogUtils.d("信息流接口请求失败:" + e);
                // Ends the matching spinner; a failed load more also lowers pageNo so the next
                // attempt asks for the same page.
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    pageNo--;
                }
                // 加载首页列表失败，请点击重试
                if (isFirstIn) {
                    mLoadView.setVisible(false, true, false);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                String body = response.getResponse();
                LogUtils.d("信息流接口请求成功:" + body);
                if (StringUtils.isEmpty(body) || !JsonTypeUtils.isJsonObject(body) ) return null;
                try {
                    return new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                if (data != null) {
                    LogUtils.d("首页信息流接口请求成功:" + data);
                    try {
                        // 加载数据
                        loadData(isRefresh);
                        // 音频播放列表数据
                        LoadListData(isRefresh);
                        // 更新head数据
                        loadHead(IndexUtils.getTimeLineId(mContext), Env.lemmaId);
                        Gson gson = new Gson();
                        homeBean = gson.fromJson(data.toString(),HomeBean.class);
                        // Removes the header before changing the adapter and adds it back at the
                        // end, so it is attached once and after the adapter exists.
                        recyclerView.removeHeaderView(headerView);

                        // Refresh fills the refresh-only header sections and replaces the feed;
                        // load more appends the new page to dataList.
                        if(isRefresh) {
                            setMmxyData((JSONObject) data);
                            setCourseData((JSONObject) data);
                            setTopicData((JSONObject) data);
                            setYEToolData((JSONObject) data);
                            smartRefreshLayout.finishRefresh();
                            dataList.clear();
                            dataList.addAll(homeBean.getData());
                        } else {
                            smartRefreshLayout.finishLoadMore();
                            dataList.addAll(homeBean.getData());
                        }

                        // The adapter is created once around dataList; later pages only notify it,
                        // since it shares the same list.
                        if (mHomeInfoAdapter == null) {
                            mHomeInfoAdapter = new HomeInfoAdapter(HomeFragment.this.getContext(), dataList, () -> JumpUtils.toLoginActivity(((Activity) mContext)),
                                    position -> new UnlikeDialog(HomeFragment.this.getContext(), () -> {
                                        dataList.remove(position);
                                        recyclerView.notifyItemRangeRemoved(position);
                                        ToastUtils.show(HomeFragment.this.getContext(), R.drawable.app_toast_delete, "将减少此类内容");
                                    }).show());
                            recyclerView.setAdapter(mHomeInfoAdapter);
                        } else {
                            mHomeInfoAdapter.notifyDataSetChanged();
                        }
                        recyclerView.addHeaderView(headerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK,
                HttpManager.RequestMode.GET, "HomeFragment", headers, parames);
    }

    /**
     * Loads the index data that fills the knowledge list, tools, banner, expert teams and the
     * stage 3 tools; refresh forces the network, other calls read cache first.
     */
    public void loadData(boolean isRefresh) {
        HttpManager.RequestType type;
        if (isRefresh) {
            type = HttpManager.RequestType.FORCE_NETWORK;
        } else {
            type = HttpManager.RequestType.CACHE_FIRST;
        }
        String url = IndexUtils.getIndexUrl(getContext());
        LogUtils.d("首页的url： " + url);
        Map<String, String> header = new HashMap<>();
        if (AccountUtils.isLogin(getContext())) {
            header.put("cookie", AccountUtils.getLoginCookieByEnv());
        }
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(getContext()) {

            @Override
            public void onFailure(int code, Exception e) {
                LogUtils.d("首页接口请求失败:" + e);
                // 加载首页数据失败，请点击重试
                if (isFirstIn) {
                    mLoadView.setVisible(false, true, false);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                String body = response.getResponse();
                LogUtils.d("首页接口请求成功:" + body);
                if (StringUtils.isEmpty(body) || !JsonTypeUtils.isJsonObject(body) ) return null;
                try {
                    return new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                if (data != null) {
                    LogUtils.d("首页接口请求成功:" + data);
                    // The first valid response hides the load view and clears isFirstIn for good.
                    if (isFirstIn) {
                        mLoadView.setVisible(false, false, false);
                        isFirstIn = false;
                    }
                    mTopCl.setVisibility(View.VISIBLE);
                    FragmentActivity activity = (FragmentActivity) HomeFragment.this.getContext();
                    // Stops before touching views when the host activity is gone or finishing.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    setKnowledgeData((JSONObject) data);
                    setToolData((JSONObject) data);
                    setFocusData((JSONObject) data);
                    setExpertGroupData((JSONObject) data);
                    setYEToolData((JSONObject) data);
                    // setToolData only swaps the list, so the grid is notified here.
                    toolsAdapter.notifyDataSetChanged();
                }
            }
        }, type, HttpManager.RequestMode.GET, "IndexBaseView", header, null);
    }

    /**
     * Tracks a tool grid click; the caller passes a 1-based position.
     */
    private void trackToolEvent(int position){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vallavio_vajra_No",position);
            SensorsUtils.track("VallaVioVajraClick",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (3 == requestCode && Activity.RESULT_OK == resultCode) {
            if (AccountUtils.isLogin(mContext)) {
                showLoginOrLogout();
            }
        }else if (8 == requestCode && Activity.RESULT_OK == resultCode){
            checkSign();
            showLoginOrLogout();
        }
    }

    /**
     * Adapter for the tool grid, reading toolList on each call and reusing item views through the
     * ViewHolder stored in the tag.
     */
    class ToolsAdapter extends BaseAdapter {
        final HomeFragment fragment = HomeFragment.this;

        @Override
        public int getCount() {
            return toolList.size();
        }

        @Override
        public Object getItem(int position) {
            return toolList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout
                        .newtool_item, null);
                viewHolder.mToolImg = (ImageView) convertView.findViewById(R.id
                        .tool_image);
                viewHolder.mToolTv = (TextView) convertView.findViewById(R.id
                        .tool_title);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            NewToolBean bean = toolList.get(position);
            viewHolder.mToolTv.setText(bean.getTitle());
            ImageLoaderUtils.load(bean.getImage(), viewHolder.mToolImg, null);
            // The listener is set on each bind, so a reused view always opens the tool at its
            // current position.
            convertView.setOnClickListener(v -> {
                trackToolEvent(position+1);
                TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                builder.setUrl(bean.getTo_url())
                        .setImage(bean.getImage())
                        .setProtocol(bean.getTo_url())
                        .setId(bean.getId())
                        .setTitle(bean.getTitle());
                // Type "230" needs both camera and storage; when one is missing, the dialog's
                // confirm requests the camera if it is denied, otherwise storage, under code 123.
                if ("230".equals(bean.getType())){
                    int permission1 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    int permission2 = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED){
                        EventConfig.onExtEvent(getContext(), 12285);
                        JumpUtils.startActivity(getActivity(), PhotoShoppingActivity.class, null);
                    }else{
                        if(smallPermissionDialog == null){
                            smallPermissionDialog = new SmallPermissionDialog(getActivity());
                        }
                        smallPermissionDialog.addCameraAndStoragePermissionTips();
                        smallPermissionDialog.setClickSureListener(s-> {
                            if (permission1 == PackageManager.PERMISSION_DENIED){
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 123);
                            }else{
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                            }
                        });
                        if(!smallPermissionDialog.isShowing()){
                            smallPermissionDialog.show();
                        }
                    }
                } else  if ("232".equals(bean.getType())) {
                    if (AccountUtils.isLogin(getContext())) {
                        JumpUtils.startActivity(getActivity(), MotionActivity.class, null);
                    } else {
                        JumpUtils.toLoginActivity((Activity) mContext);
                        EventConfig.onExtEvent(getContext(), 12299);
                    }
                } else if ("231".equals(bean.getType())) {
                    JumpUtils.startActivity((Activity) mContext, ToolMoreActivity.class, null);
                    EventConfig.onExtEvent(getContext(), 12311);
                }else if("206".equals(bean.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_page", 2);
                    JumpUtils.startActivity((Activity) mContext, NewInfosActivity.class, bundle);
                }else if ("247".equals(bean.getType())){
                    // Type "247" opens the cooking web page with the user's cook title type
                    // appended to its base URL; "248" opens the music main page.
                    int id = UserManager.getInstance().getCookTitleType();
                    String cookLocalUrl = H5UrlConfig.KMSP_MAIN_PAGE + id;
                    com.vallavio.babybook.happybaby.common.utils.JumpUtils.jum2CookWebActivity(getActivity(), cookLocalUrl);
                }else if ("248".equals(bean.getType())){
                    String url = H5UrlConfig.KMYP_MIAN_PAGE;
                    com.vallavio.babybook.happybaby.common.utils.JumpUtils.jum2MusicMainPageActivity(getActivity(), url);
                }else if ("kmDaiChanBaoHome".equals(bean.getType())){
                    String url = H5UrlConfig.KLMM_KMDCB;
                    com.vallavio.babybook.happybaby.common.utils.JumpUtils.jump2WebCommon(getActivity(), url);
                }else if ("kmChanJianZhuShouHome".equals(bean.getType())){
                    if (UserManager.getInstance().isLogin(getActivity())){
                        String url = H5UrlConfig.KLMM_KMCJZS;
                        com.vallavio.babybook.happybaby.common.utils.JumpUtils.jump2WebCommon(getActivity(), url);
                    }else{
                        JumpUtils.toLoginActivity((Activity) mContext);
                    }
                }else if ("kmShuTaiDongHome".equals(bean.getType())){
                    com.vallavio.babybook.happybaby.common.utils.JumpUtils.jum2FetalMovementActivity(getActivity());
                }else if ("kmWeiYangZhuShouHome".equals(bean.getType())){
                    String url = H5UrlConfig.KLMM_KMWYZS;
                    com.vallavio.babybook.happybaby.common.utils.JumpUtils.jump2WebCommon(getActivity(), url);
                }else{
                    // Any other type goes through TerminalFullJumpUtils; type "244" also tracks
                    // the tool grid as the service entrance.
                    if("244".equals(bean.getType())){
                        trackIMEvent("金刚区");
                    }
                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, bean.getType(), builder);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            ImageView mToolImg;
            TextView mToolTv;
        }
    }

    private ToolsAdapter toolsAdapter;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11){
            boolean allow = false;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    allow = true;
                } else {
                    allow = false;
                    break;
                }
            }
            if (allow){
                EventConfig.onExtEvent(getContext(), 12285);
                SensorsUtils.track("VallaVioTopAIClick");
                JumpUtils.startActivity(getActivity(), PhotoShoppingActivity.class, null);
            }
        }
    }

    /**
     * Pager adapter for the date strip: each page is a DateTextView, three pages fit on screen,
     * and views are kept in a map keyed by yuerBeans times so the drag handler can recolor them.
     */
    public class MyPagerAdater extends PagerAdapter {
        final HashMap<Long, View> hashMap = new HashMap<>();

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Returns the view created for page position - 1, or null if it is not instantiated. It
         * tags that view with the page one before it, so a click makes it the middle page;
         * placeholders get no click listener.
         */
        public View getView(int position) {
            View view = hashMap.get(yuerBeans.get(position - 1).getTime());
            if (view != null) {
                view.setTag((position - 2));
                if(!dates.get(position - 1).startsWith("#")) {
                    view.setOnClickListener(dateClickListener);
                }
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(hashMap.get(yuerBeans.get(position).getTime()));
            hashMap.remove(yuerBeans.get(position).getTime());
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            DateTextView dateView = new DateTextView(mContext);
            String datestr = dates.get(position);
            dateView.setText(datestr.startsWith("#") ? " " : datestr);
            dateView.setGravity(Gravity.CENTER);
            dateView.setTextColor(Color.parseColor("#333333"));
            dateView.setTextSize(14);
            int hei = 200;
            dateView.setHeight(hei);
            // A fixed height of 200 px, with the width set to a third of the screen width minus
            // that height.
            dateView.setWidth((Env.screenWidth - hei) / 3);
            dateView.getPaint().setFakeBoldText(true);
            hashMap.put(yuerBeans.get(position).getTime(), dateView);
            container.addView(dateView);
            return dateView;
        }

        @Override
        public float getPageWidth(int position) {
            return 1.0f / 3;
        }
    }


    /**
     * Moves the pager to the index stored in the tag, which getView sets so the tapped date lands
     * in the middle.
     */
    private View.OnClickListener dateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("HomeFragment", v.getTag() + "");
            mDateViewPager.setCurrentItem((int) v.getTag());
        }
    };

    /**
     * Receives the delayed selection messages from onPageSelected and loads the head with the date
     * id and lemma id in the bundle.
     */
    public class AudioHandler extends Handler {
        private WeakReference<TimerView> reference;

        @Override
        public void handleMessage(@NonNull Message msg) {
            String id = msg.getData().getString("id");
            int lemmaId = msg.getData().getInt("lemmaId");
            loadHead(id,lemmaId);
        }
    }

    /**
     * Moves the date pager to msg.what when a message arrives.
     */
    public class MyHandler extends Handler {
        private WeakReference<TimerView> reference;

        @Override
        public void handleMessage(@NonNull Message msg) {
            mDateViewPager.setCurrentItem(msg.what);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(smallPermissionDialog != null){
            smallPermissionDialog.cancel();
            smallPermissionDialog = null;
        }
    }

    /**
     * Synchronized because up to four response threads may insert at once; this serializes their
     * inserts into the database.
     */
    private synchronized void addDataToSqlite(List<MusicBean> audioBeans) {
        manager.insertData(audioBeans);
    }
    /**
     * Requests audio course lists 1 to 4 by appending the number to the URL; refresh forces the
     * network, other calls try the network first.
     */
    private void LoadListData(boolean isrefresh) {
        for (int i = 1; i < 5; i++) {
            String url = InterfaceManager.getUrl("AUDIO_COURSE_LIST") + i;
            HttpManager.RequestType requestType;
            if (isrefresh) {
                requestType = HttpManager.RequestType.FORCE_NETWORK;
            } else {
                requestType = HttpManager.RequestType.NETWORK_FIRST;
            }
            if(i == 2 || i == 3 || i == 4){
                // Lists 2 to 4 are skipped when the database already holds rows for them, unless
                // the list number is the stage plus one; for stage 2, list 3 is always fetched,
                // and lists 2 and 4 only while they are empty.
                if(manager.allCaseNumById(i) > 0 && StageHelper.getStage(getContext()) != (i - 1))
                    continue;
            }
            HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    JSONObject data = null;
                    String body = response.getResponse();
                    if (body != null) {
                        try {
                            data = new JSONObject(body);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return data;
                }

                @Override
                public void onResponse(Object data, HttpManager.PCResponse response) {
                    // Only a parsed body with HTTP 200 is stored; anything else goes to onFailure,
                    // which does nothing.
                    if (data != null && response.getCode() == 200) {
                        JSONObject jsonObject = (JSONObject) data;
                        musicBeans = MusicBean.parseMusic(jsonObject);
                        // Takes a local copy, because musicBeans is overwritten by each list's
                        // response and the insert thread must keep its own list.
                        final List<MusicBean> beans = musicBeans;
                        if (beans != null && beans.size() != 0) {
                            // Inserts on a new thread to keep the database write off the callback
                            // thread; empty or null lists are not inserted.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    addDataToSqlite(beans);
                                }
                            }).start();
                        }
                    } else {
                        onFailure(response.getCode(), new Exception(response.getResponse()));
                    }
                }
                @Override
                public void onFailure(int code, Exception e) {
                }
            }, requestType, HttpManager.RequestMode.GET, "", null, null);
        }
    }
}

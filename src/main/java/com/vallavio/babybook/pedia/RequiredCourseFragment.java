/*
 * Shows a searchable, paged list of required courses filtered by a timeline type, under a header
 * that holds stage tabs, an ad or focus image, a horizontal learning-result list and a two-column
 * doctor-team grid. onCreateView builds the views once and then calls loadData, which checks the
 * network and asks the refresh layout to refresh. The refresh listener resets pageNo, runs showAd,
 * then starts the top-data and first-page course requests. The tab clicks, the load-more listener
 * and the course callback share pageNo, timelineType, hasNext and isComplete, and the callback
 * checks them to drop late responses. A second tab row in the root layout mirrors the header tabs
 * and appears once the header's title tag scrolls near the top of the window.
 */
package com.vallavio.babybook.pedia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.SoftinputEnterKeyListener;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.expert.ExpertOnlineVideoActivity;
import com.vallavio.babybook.expertgroup.ExpertGroupHomeActivity;
import com.vallavio.babybook.expertonline.ExpertOnlineActivity;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.pedia.adapter.CourseAdapter;
import com.vallavio.babybook.pedia.adapter.LearnningResultAdapter;
import com.vallavio.babybook.pedia.bean.CourseBean;
import com.vallavio.babybook.pedia.bean.IndexBean;
import com.vallavio.babybook.pedia.consula.activity.ConsulaHomeActivity;
import com.vallavio.babybook.pedia.course.CourseListActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.search.SearchMainActivity;
import com.vallavio.babybook.search.model.HotSearchWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 必修课
 */
public class RequiredCourseFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Cached across onCreateView calls so that the view tree and its listeners are built only once
     * per fragment instance.
     */
    private View rootView;
    private EditText mSearchEdt;
    private ImageView mClearIv;
    private WrapRecyclerView mCourseRv;
    private CourseAdapter adapter;
    /**
     * Backing list shared by reference with the CourseAdapter. A page-1 response clears and
     * refills it, and later pages are appended to it.
     */
    private List<CourseBean.CourseArray> dataList = new ArrayList<>();
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 1-based page of the course request. onLoadMore increments it before checking hasNext,
     * onRefresh and changeTab reset it to 1, and a failed later page decrements it only if no
     * newer request has moved it.
     */
    private int pageNo = 1;
    /**
     * Sent as pageSize with every course request.
     */
    private int pageSize = 20;
    private boolean isRefresh = true;
    /**
     * While true, the list's touch listener consumes every touch, so the list cannot be scrolled.
     * changeTab sets it, and a page-1 response or any failed or empty course response clears it.
     */
    private boolean isComplete = false;
    private LoadView mLoadView;
    /**
     * Floating tab row in the root layout. The scroll listener shows or hides it, and its tabs
     * stay in sync with the header tabs through changeTab.
     */
    private ConstraintLayout mTabview;
    /**
     * Floating tabs, mapped in onClick as mTab11 to type 0, mTab22 to 1, mTab33 to 2 and mTab44 to
     * 3.
     */
    private TextView mTab11;
    private TextView mTab22;
    private TextView mTab33;
    private TextView mTab44;
    /**
     * Selected course filter: 0 for all, or 1, 2 or 3. It is sent as timelineType and compared in
     * the course callback to reject responses for a tab that is no longer selected. It starts at
     * 0, which matches the tabs selected in initListener.
     */
    private int timelineType;
    /**
     * Header tabs, mapped in onClick as tab_all to 0, tab_hy to 1, tab_ch to 2 and tab_ye to 3.
     */
    private TextView mTabAllTv;
    private TextView mTabCHTv;
    private TextView mTabHYTv;
    private TextView mTabYETv;
    /**
     * Taken from the last accepted course response. It starts false, so a load-more before any
     * response only shows the no-more state.
     */
    private boolean hasNext;

    //广告信息
    private CommonAdBean adBean;
    /**
     * Ad views inside the header. showAd shows them when an ad exists and hides them otherwise.
     */
    private ImageView mAdImageIv;
    private TextView mAdTagTv;
    /**
     * Set synchronously by showAd before loadTopData's response arrives. While it is true, the
     * focus image from the top data is not shown.
     */
    private boolean hasAd = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view tree is inflated and set up only once. Later calls reuse it, and only loadData
        // runs again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_required_course, container, false);
            initView();
            initListener();
        }


        // Runs on every onCreateView, including when the cached view is reused, so recreating the
        // fragment's view always starts a new refresh when the network is up.
        loadData();

        return rootView;
    }

    /**
     * Header of the course list. It is inflated with mCourseRv as the layout parent but not
     * attached to it, and initView then adds it through addHeaderView.
     */
    private View headerView;
    private TextView mTitleTagTv;
    private RecyclerView mTopCourseRv;
    private RecyclerView mDoctorTeamRv;
    private LearnningResultAdapter learnningResultAdapter;
    private ImageView mFocusIv;
    private TextView mStudyingTv;
    private View line;
    private View line1;


    /**
     * Must run after initView has found mCourseRv, because mCourseRv is used as the inflation
     * parent.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.required_header_layout, mCourseRv, false);
        mTabAllTv = headerView.findViewById(R.id.tab_all);
        mTabCHTv = headerView.findViewById(R.id.tab_ch);
        mTabYETv = headerView.findViewById(R.id.tab_ye);
        mTabHYTv = headerView.findViewById(R.id.tab_hy);
        mFocusIv = headerView.findViewById(R.id.focus_iv);
        mTitleTagTv = headerView.findViewById(R.id.flag_tv);
        mStudyingTv = headerView.findViewById(R.id.studying_tv);
        line = headerView.findViewById(R.id.line);
        line1 = headerView.findViewById(R.id.line1);
        mTopCourseRv = headerView.findViewById(R.id.top_course_rv);
        // The learning results scroll sideways in one row.
        mTopCourseRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mDoctorTeamRv = headerView.findViewById(R.id.doctor_team_rv);
        // Doctor teams are laid out two per row. bindData sizes each cell to half the screen
        // width.
        mDoctorTeamRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    /**
     * The order is required: the list must exist before the header is inflated, and the header
     * must exist before its ad views are looked up and it is added to the list.
     */
    private void initView() {

        mLoadView = rootView.findViewById(R.id.load_view);
        mSearchEdt = rootView.findViewById(R.id.edt_search);
        mClearIv = rootView.findViewById(R.id.iv_clear);
        mCourseRv = rootView.findViewById(R.id.rv_index_data);
        mCourseRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        smartRefreshLayout = rootView.findViewById(R.id.smart_rl);
        mTabview = rootView.findViewById(R.id.tab_view);
        mTab11 = rootView.findViewById(R.id.tab11);
        mTab22 = rootView.findViewById(R.id.tab22);
        mTab33 = rootView.findViewById(R.id.tab33);
        mTab44 = rootView.findViewById(R.id.tab44);

        /* 根布局获取焦点 */
        rootView.requestFocus();
        /* 搜索框热词 */
        mSearchEdt.setHint(HotSearchWord.getDefaultWord(getActivity()));

        // initHeaderView must come first, because the ad views and the header added below live in
        // headerView.
        initHeaderView();
        mAdImageIv = headerView.findViewById(R.id.iv_ad_image);
        mAdTagTv = headerView.findViewById(R.id.tv_ad_tag);

        // Passing dataList shares the list, so the course callback only has to change dataList and
        // notify.
        adapter = new CourseAdapter(getContext(), dataList);
        mCourseRv.setAdapter(adapter);
        mCourseRv.addHeaderView(headerView);
        // location[1] is the title tag's y position in the window, in pixels. At 300 the floating
        // tab row is hidden. At 250 or less, including negative values after the tag has scrolled
        // above the window, it is shown.
        mCourseRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] location = new int[2];
                mTitleTagTv.getLocationInWindow(location);
                if (location[1] > 250) {
                    mTabview.setVisibility(View.GONE);
                } else {
                    mTabview.setVisibility(View.VISIBLE);
                }
            }
        });

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is incremented even when no request follows. For example, pageNo 3 with
                // hasNext false becomes 4 and no request is sent. The next refresh or tab change
                // resets it.
                pageNo++;
                if (hasNext) {
                    loadCourseData(timelineType);
                } else {
                    // With no next page, the list and the refresh layout both move to their
                    // no-more state, and the load-more spinner is ended.
                    mCourseRv.setNoMore(true);
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }


            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // showAd runs before loadTopData so that hasAd is already set when the top-data
                // response decides whether to show the focus image. Page 1 is then requested for
                // the current tab.
                pageNo = 1;
                showAd();
                loadTopData();
                loadCourseData(timelineType);

            }
        });

        // Returning isComplete from onTouch consumes touches while a tab switch waits for its
        // first page. Otherwise the list would scroll freely.
        mCourseRv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isComplete;
            }
        });

        adapter.setOnItemClickListener(new CourseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, CourseBean.CourseArray courseArray, int position) {
                // Logged-out users are sent to login, and no course is opened or tracked.
                if (AccountUtils.isLogin(getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", courseArray.getId());
                    // getContext() is cast to Activity, so this assumes the fragment is attached
                    // to an Activity.
                    JumpUtils.startActivity((Activity) getContext(), CourseListActivity.class, bundle);

                    String stageText;

                    try {
                        // Timeline type 1 maps to the 怀孕 label and 2 to 产后. Every other value,
                        // including 3 and 0, maps to 育儿.
                        if (courseArray.getTimelineType() == 1) {
                            stageText = "怀孕";
                        } else if (courseArray.getTimelineType() == 2) {
                            stageText = "产后";
                        } else {
                            stageText = "育儿";
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("vallavio_course_title", courseArray.getTitle());
                        jsonObject.put("vallavio_course_id", courseArray.getId());
                        jsonObject.put("vallavio_course_entrance", "必修课");
                        jsonObject.put("vallavio_course_type", stageText);
                        // The payment flag is always sent as true for this entrance.
                        jsonObject.put("vallavio_article_payment", true);
                        SensorsUtils.track("VallaVioCourseClick", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    JumpUtils.toLoginActivity((Activity) getContext());
                }

            }
        });
    }

    /**
     * Must run after initView, since it attaches listeners to headerView and to the tab views that
     * initView and initHeaderView find.
     */
    private void initListener() {

        mSearchEdt.setOnClickListener(view -> {

            // Clicking the search box opens the search screen with key_result_type 0, then tracks
            // the entrance. Text is entered through the keyboard path below.
            Intent intent = new Intent(getContext(), SearchMainActivity.class);
            intent.putExtra("key_result_type", 0);
            startActivity(intent);


            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("vallavio_search_entrance", "必修课");
                SensorsUtils.track("VallaVioSearchEntranceClick", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });

        mSearchEdt.setOnKeyListener(new SoftinputEnterKeyListener() {
            @Override
            public void excute() {
                // The keyboard's enter action reads the trimmed text. Empty text gets the same
                // failure toast as onClickSearchSure; any other text goes on to onClickSearchSure.
                String keyWords = mSearchEdt.getText().toString().trim();
                if (TextUtils.isEmpty(keyWords)) {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));
                } else {
                    onClickSearchSure(keyWords);
                }
            }
        });

        /* 搜索框 内容改变 显示或隐藏清除按钮 */
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds at least one character.
                mClearIv.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The fragment itself handles these clicks, and onClick dispatches them by view id.
        mClearIv.setOnClickListener(this);
        headerView.findViewById(R.id.tv_ask_doctor).setOnClickListener(this);
        headerView.findViewById(R.id.tv_pregnancy_encyclopedia).setOnClickListener(this);
        headerView.findViewById(R.id.tv_expert_online).setOnClickListener(this);
        headerView.findViewById(R.id.tv_expert_video).setOnClickListener(this);
        headerView.findViewById(R.id.tv_ask_doctor).setOnClickListener(this);

        // The load view's reload action repeats the network check and refresh of loadData.
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });

        mTabAllTv.setOnClickListener(this);
        mTabCHTv.setOnClickListener(this);
        mTabYETv.setOnClickListener(this);
        mTabHYTv.setOnClickListener(this);
        mTab11.setOnClickListener(this);
        mTab22.setOnClickListener(this);
        mTab33.setOnClickListener(this);
        mTab44.setOnClickListener(this);

        // The starting selection marks the all tab in both rows, which matches the default
        // timelineType of 0.
        mTabAllTv.setSelected(true);
        mTabAllTv.setTextColor(getResources().getColor(R.color.white));
        mTab11.setSelected(true);
        mTab11.setTextColor(getResources().getColor(R.color.white));


    }


    /**
     * 请求数据
     */
    private void loadData() {

        // Without a network, the load view is put in the same state the course request uses on
        // failure, and no request is made.
        if (!NetworkUtils.isNetwork(getContext())) {
            mLoadView.setVisible(false, true, false);
        } else {
            // With a network, the load view takes its pre-request state before the refresh starts.
            // The course response later sets all three flags to false.
            mLoadView.setVisible(true, false, false);
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Reads the ads stored under "baikeFstPicAd" and uses only the first one. Each call with an ad
     * counts an exposure again and replaces the image click listener. With no ads, hasAd becomes
     * false, but adBean keeps its earlier value.
     */
    private void showAd() {
        List<CommonAdBean> adBeans = CommonAdBean.parseBeanArray(getActivity(), "baikeFstPicAd");
        if (adBeans != null && adBeans.size() > 0) {
            hasAd = true;
            adBean = adBeans.get(0);
            AdCountExposureUtils.executeExposure(adBean);
            // Shows the ad image from imgUrl. A click opens the ad's toUri and records the ad
            // click.
            ImageLoaderUtils.displayImage(adBean.imgUrl, mAdImageIv, null);
            mAdImageIv.setVisibility(View.VISIBLE);
            mAdTagTv.setVisibility(View.VISIBLE);
            mAdImageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.dispatchByUrl(getActivity(), null, adBean.toUri, null);
                    AdCountExposureUtils.onClick(getActivity(), adBean);
                }
            });
        } else {
            hasAd = false;
            mAdImageIv.setVisibility(View.GONE);
            mAdTagTv.setVisibility(View.GONE);
        }
    }


    /**
     * 搜索弹出输入法 的确定
     */
    private void onClickSearchSure(String contentString) {

        // The soft keyboard is closed first on every path, so it does not stay open behind a toast
        // or the next screen.
        SoftInputUtils.closedSoftInput(getActivity());

        if (!TextUtils.isEmpty(contentString)) {
            contentString = contentString.trim();
            if (!TextUtils.isEmpty(contentString)) {
                // Only one keyword is allowed. For example, "早教 音乐" contains a space, so it gets
                // the multi-keyword toast and no search runs. The check looks only for the ASCII
                // space character.
                if (!contentString.contains(" ")) {
                    JumpUtils.toPediaSearchResultActivity(getActivity(), contentString);
                } else {
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂不支持多关键字搜索哦~");
                }
                // Returning here keeps the generic empty-input toast from showing as well.
                return;
            }
        }

        // Reached only when the text is null, empty, or empty after trimming.
        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getActivity().getResources().getString(R.string.app_search));


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing beyond the superclass handling is done with results.
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts Mofang page tracking under the page name 必修课. onPause ends it through the
        // matching Mofang.onPause call.
        Mofang.onResume(getActivity(), "必修课");
    }

    @Override
    public void onPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Header tabs and floating tabs share cases, so a tap on either row sets the same
        // timelineType and calls changeTab.
        switch (v.getId()) {
            case R.id.iv_clear:
                mSearchEdt.setText("");
                break;

            case R.id.tv_ask_doctor:
                // Asking a doctor requires login. Logged-in users get an ext event, the
                // consultation home screen and a tracked click.
                if (!AccountUtils.isLogin(getContext())) {
                    JumpUtils.toLoginActivity(getActivity());
                } else {
                    EventConfig.onExtEvent(getContext(), 12297);
                    startActivity(new Intent(getActivity(), ConsulaHomeActivity.class));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("vallavio_doctor_entrance", "必修课");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SensorsUtils.track("VallaVioDoctorClick", jsonObject);
                }
                break;

            case R.id.tv_pregnancy_encyclopedia:
                startActivity(new Intent(getActivity(), PediaActivity.class));
                break;

            case R.id.tv_expert_online:
                startActivity(new Intent(getActivity(), ExpertOnlineActivity.class));
                break;

            case R.id.tv_expert_video:
                startActivity(new Intent(getActivity(), ExpertOnlineVideoActivity.class));
                break;

            case R.id.tab_all:
            case R.id.tab11:

                timelineType = 0;
                changeTab(timelineType);

                break;

            case R.id.tab_ch:
            case R.id.tab33:

                timelineType = 2;
                changeTab(timelineType);

                break;

            case R.id.tab_hy:
            case R.id.tab22:

                timelineType = 1;
                changeTab(timelineType);

                break;

            case R.id.tab_ye:
            case R.id.tab44:

                timelineType = 3;
                changeTab(timelineType);

                break;
        }
    }

    /**
     * pageNo is reset before the scroll check. While the list is moving, the scroll is stopped
     * before the new tab is loaded.
     */
    private void changeTab(int timelineType) {
        pageNo = 1;
        if (mCourseRv.getScrollState() != 0) {//滚动冲突
            mCourseRv.stopScroll();
        }

        // Touches on the list stay blocked until this tab's page-1 response or its failure clears
        // isComplete.
        isComplete = true;

        // Each branch selects exactly one header tab and one floating tab, colours the selected
        // ones white and the rest color_333333, and requests page 1 for that type. A value other
        // than 0 to 3 would only reset pageNo and block touches, but onClick passes only 0 to 3.
        if (timelineType == 0) {
            mTabAllTv.setSelected(true);
            mTabCHTv.setSelected(false);
            mTabHYTv.setSelected(false);
            mTabYETv.setSelected(false);

            loadCourseData(0);
            mTabAllTv.setTextColor(getResources().getColor(R.color.white));
            mTabCHTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabHYTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabYETv.setTextColor(getResources().getColor(R.color.color_333333));
            mTab11.setSelected(true);
            mTab22.setSelected(false);
            mTab33.setSelected(false);
            mTab44.setSelected(false);
            mTab11.setTextColor(getResources().getColor(R.color.white));
            mTab22.setTextColor(getResources().getColor(R.color.color_333333));
            mTab33.setTextColor(getResources().getColor(R.color.color_333333));
            mTab44.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (timelineType == 1) {
            mTabAllTv.setSelected(false);
            mTabCHTv.setSelected(false);
            mTabHYTv.setSelected(true);
            mTabYETv.setSelected(false);

            loadCourseData(1);
            mTabAllTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabHYTv.setTextColor(getResources().getColor(R.color.white));
            mTabCHTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabYETv.setTextColor(getResources().getColor(R.color.color_333333));
            mTab11.setSelected(false);
            mTab22.setSelected(true);
            mTab33.setSelected(false);
            mTab44.setSelected(false);
            mTab11.setTextColor(getResources().getColor(R.color.color_333333));
            mTab22.setTextColor(getResources().getColor(R.color.white));
            mTab33.setTextColor(getResources().getColor(R.color.color_333333));
            mTab44.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (timelineType == 2) {
            mTabAllTv.setSelected(false);
            mTabCHTv.setSelected(true);
            mTabHYTv.setSelected(false);
            mTabYETv.setSelected(false);

            loadCourseData(2);
            mTabAllTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabCHTv.setTextColor(getResources().getColor(R.color.white));
            mTabHYTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabYETv.setTextColor(getResources().getColor(R.color.color_333333));
            mTab11.setSelected(false);
            mTab22.setSelected(false);
            mTab33.setSelected(true);
            mTab44.setSelected(false);
            mTab11.setTextColor(getResources().getColor(R.color.color_333333));
            mTab22.setTextColor(getResources().getColor(R.color.color_333333));
            mTab33.setTextColor(getResources().getColor(R.color.white));
            mTab44.setTextColor(getResources().getColor(R.color.color_333333));
        } else if (timelineType == 3) {
            mTabAllTv.setSelected(false);
            mTabCHTv.setSelected(false);
            mTabHYTv.setSelected(false);
            mTabYETv.setSelected(true);

            loadCourseData(3);
            mTabAllTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabYETv.setTextColor(getResources().getColor(R.color.white));
            mTabHYTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTabCHTv.setTextColor(getResources().getColor(R.color.color_333333));
            mTab11.setSelected(false);
            mTab22.setSelected(false);
            mTab33.setSelected(false);
            mTab44.setSelected(true);
            mTab11.setTextColor(getResources().getColor(R.color.color_333333));
            mTab22.setTextColor(getResources().getColor(R.color.color_333333));
            mTab33.setTextColor(getResources().getColor(R.color.color_333333));
            mTab44.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again with an ad loaded, another exposure is
        // counted. This uses the last adBean even if a later showAd found no ad.
        if (!hidden) {
            if (adBean != null) {
                AdCountExposureUtils.executeExposure(adBean);
            }
        }
    }

    /**
     * Requests the header data for the user's stage, the app's version code and the android
     * platform, with the login cookie, as a network-first GET. A failure is ignored and the header
     * keeps whatever it showed before.
     */
    private void loadTopData() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        Map<String, String> parma = new HashMap<>();
        parma.put("stage", "" + StageHelper.getStage(getContext()));
        parma.put("v", "" + Env.versionCode);
        parma.put("platform", "android");

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("PEDIA_TOP"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {

                LogUtils.d("接口返回數據" + data);

                IndexBean mIndexBean = GsonParser.getParser().fromJson(data + "", IndexBean.class);
                if (mIndexBean != null) {
                    // The focus image is shown only when focus data exists and no ad is showing.
                    // If the focus list is present but empty, the image's visibility is left as it
                    // was.
                    if (mIndexBean.getFocus() != null && !hasAd) {
                        // 顯示焦點圖
                        if (mIndexBean.getFocus().size() > 0) {
                            mFocusIv.setVisibility(View.VISIBLE);
                            // Only the first focus entry is used. Its click opens the entry's url
                            // and title through TerminalFullJumpUtils, using its type as a string.
                            final IndexBean.Focus focus = mIndexBean.getFocus().get(0);
                            ImageLoaderUtils.disPlayWithCorner(focus.getImage(), mFocusIv, 5);
                            mFocusIv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                                    builder.setUrl(focus.getUrl()).setTitle(focus.getTitle());
                                    TerminalFullJumpUtils.jumpToAll(getActivity(), "" + focus.getType(), builder);
                                }
                            });
                        }
                    } else {
                        mFocusIv.setVisibility(View.GONE);
                    }


                    // The learning row, its two divider lines and the studying label are shown or
                    // hidden together. A new adapter is built on each response.
                    if (mIndexBean.getLearningResult() != null && mIndexBean.getLearningResult().size() > 0) {
                        mTopCourseRv.setVisibility(View.VISIBLE);
                        line.setVisibility(View.VISIBLE);
                        line1.setVisibility(View.VISIBLE);
                        mStudyingTv.setVisibility(View.VISIBLE);

                        learnningResultAdapter = new LearnningResultAdapter(getContext(), mIndexBean.getLearningResult());
                        mTopCourseRv.setAdapter(learnningResultAdapter);
                    } else {
                        mTopCourseRv.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        line1.setVisibility(View.GONE);
                        mStudyingTv.setVisibility(View.GONE);
                    }

                    // Without team data, the grid keeps its previous adapter and items.
                    if (mIndexBean.getTeamData() != null) {
                        CommonRecyclerAdapter tagAdapter = new CommonRecyclerAdapter<IndexBean.TeamData.TeamList>(getContext(), mIndexBean.getTeamData().getTeamList(), R.layout.item_doctor_team) {
                            @Override
                            public void bindData(CommonViewHolder holder, int position, IndexBean.TeamData.TeamList data) {

                                // Each cell is (screen width − 38dp) / 2 wide, with 3dp margins on
                                // the left and right. For example, if the screen is 1080 px and
                                // convertDIP2PX gives 114 for 38, each cell is (1080 − 114) / 2 =
                                // 483 px.
                                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams((Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 38)) / 2, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                                layoutParams.leftMargin = DisplayUtils.convertDIP2PX(getActivity(), 3);
                                layoutParams.rightMargin = DisplayUtils.convertDIP2PX(getActivity(), 3);

                                holder.itemView.setLayoutParams(layoutParams);
                                holder.setImageView(R.id.iv_doctor, data.getTeamLogo());
                                TextView name_tv = (TextView) holder.getView(R.id.tv_name);
                                TextView desc_tv = (TextView) holder.getView(R.id.tv_desc);
                                // A team name longer than 5 characters is limited to 4 ems on one
                                // line and ends with an ellipsis. An intro longer than 9
                                // characters is likewise limited to 8 ems.
                                if (data.getTeamName().length() > 5) {
                                    name_tv.setMaxEms(4);
                                    name_tv.setSingleLine();
                                    name_tv.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                name_tv.setText(data.getTeamName());

                                if (data.getTeamIntro().length() > 9) {
                                    desc_tv.setMaxEms(8);
                                    desc_tv.setSingleLine();
                                    desc_tv.setEllipsize(TextUtils.TruncateAt.END);
                                }
                                desc_tv.setText(data.getTeamIntro());

                                /***  设置ViewHolder点击的事件  */
                                holder.setOnItemClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Opens the team's home screen with its teamId and flag 2,
                                        // then tracks the entrance.
                                        Intent intent = new Intent(getContext(), ExpertGroupHomeActivity.class);
                                        intent.putExtra("teamId", data.getTeamId());
                                        intent.putExtra("flag", 2);
                                        startActivity(intent);

                                        try {
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("vallavio_expert_panel_name", data.getTeamName());
                                            jsonObject.put("vallavio_expert_panel_id", data.getTeamId());
                                            jsonObject.put("vallavio_expert_panel_entrance", "必修课首页");
                                            SensorsUtils.track("VallaVioExpertPanelIn", jsonObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                            }
                        };
                        // Each response replaces the grid adapter with one built on the new team
                        // list.
                        mDoctorTeamRv.setAdapter(tagAdapter);
                    }


                }


            }

            // A failure leaves the header unchanged, and nothing is retried.
            @Override
            public void onFailure(int status, Exception error) {

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, parma);

    }


    /**
     * The timelineType parameter shadows the field. Together with requestPage, it records the tab
     * and page at send time so that the callback can tell whether the response is still current.
     */
    private void loadCourseData(int timelineType) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        Map<String, String> parma = new HashMap<>();
        parma.put("timelineType", timelineType + "");
        // The page is captured now because pageNo may change before the response arrives, through
        // another load-more, a refresh or a tab switch.
        final int requestPage = pageNo;
        parma.put("pageNo", pageNo + "");
        parma.put("pageSize", pageSize + "");
        parma.put("timeline", IndexUtils.getTimeLineId(getContext()));

        LogUtils.d("接口傳入參數" + parma);

        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("HOME_COURSE"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int status, Exception error) {
                // A failure clears the touch block and ends the matching spinner. A failed later
                // page rolls pageNo back only if it is still current. For example, pageNo 3 fails,
                // becomes 2, and the next load-more asks for page 3 again.
                mLoadView.setVisible(false, true, false);
                isComplete = false;
                if (requestPage == 1) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    if (requestPage == pageNo && timelineType == RequiredCourseFragment.this.timelineType) {
                        pageNo--;
                    }
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                mLoadView.setVisible(false, false, false);
                LogUtils.d("接口返回数据" + data);
                // A late page for an older tab or page is dropped.
                if (requestPage != pageNo || timelineType != RequiredCourseFragment.this.timelineType) {
                    // A stale later page must still end the load-more spinner. For a stale page 1,
                    // ending the refresh is left to the current request.
                    if (requestPage != 1) {
                        smartRefreshLayout.finishLoadMore();
                    }
                    return;
                }
                CourseBean mCourseBean = GsonParser.getParser().fromJson(data + "", CourseBean.class);
                // A response that cannot be parsed, or that has no course array, only ends the
                // loading state. The list and hasNext stay as they were.
                if (mCourseBean != null && mCourseBean.getData() != null && mCourseBean.getData().getCourseArray() != null) {

                    // hasNext is updated only from a current, parsed response, and the next
                    // onLoadMore reads it.
                    hasNext = mCourseBean.getData().isHasNext();

                    // Page 1 replaces the list and ends the refresh, and clearing no-more lets
                    // load-more work again after a tab switch or refresh.
                    if (pageNo == 1) {
                        mCourseRv.setNoMore(false);
                        smartRefreshLayout.finishRefresh();
                        dataList.clear();
                        dataList.addAll(mCourseBean.getData().getCourseArray());
                        // On page 1 any scroll is stopped first, so the list is always told about
                        // the change.
                        mCourseRv.stopScroll();
                        if (mCourseRv.getScrollState() == 0) {//滚动冲突
                            mCourseRv.notifyDataSetChanged();
                        }
                        // A page-1 response clears the tab-switch touch block.
                        isComplete = false;
                    } else {
                        // A later page appends to the list and ends the load-more spinner. The
                        // list wrapper is notified directly.
                        mCourseRv.setNoMore(false);
                        smartRefreshLayout.finishLoadMore();
                        dataList.addAll(mCourseBean.getData().getCourseArray());
                        mCourseRv.notifyDataSetChanged();
                    }

                    if (adapter == null) {
                        adapter = new CourseAdapter(getContext(), dataList);
                        mCourseRv.setAdapter(adapter);
                    }


                } else {
                    // An empty or unparsable response still clears the touch block and ends the
                    // matching spinner, so neither stays stuck.
                    isComplete = false;
                    if (requestPage == 1) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        smartRefreshLayout.finishLoadMore();
                    }
                }

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, parma);
    }
}

/*
 * Drives the find tab. A header request returns banners, shortcut icons and the top-level columns,
 * which become one child fragment per column in a ViewPager under a slide tab. A second request
 * per column loads the feed into the child on screen. Paging is kept per tab position in
 * pageNoList, keyed by the position as a string. pageNo, isRefresh, selectColumnId and
 * selectSubColumnId describe the request in flight and are read again when its reply arrives. Pull
 * to refresh and the stage, login, logout and recommend-switch events restart from the header
 * request; load-more and sub-tab taps request only column data.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.callback.OnSmartPageChangeListener;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideBean;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.DataUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.common.event.MainTabChangeEvent;
import com.vallavio.babybook.happybaby.module.common.event.NotifyAppUpdateEvent;
import com.vallavio.babybook.happybaby.module.common.widght.SubTabView;
import com.vallavio.babybook.happybaby.module.main.home.PagerFragAdapter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.AttentionFragment;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.RecommendFragment;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageHeaderBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.ColumnBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.KingKongBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.SubColumnBean;
import com.vallavio.babybook.happybaby.module.main.home.find.view.FindPageHeaderView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LoginEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LogoutEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.StageSelectEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.SwitchRecommendEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 发现页面Tab
 */
public class FindPageFragment extends BaseFragment<FindPagePresenter> implements FindPageContract.View{

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.pageSlideTab)
    PageTabSlideView pageSlideTab;
    @BindView(R.id.appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.coordLayout)
    CoordinatorLayout coordLayout;
    @BindView(R.id.subTabView)
    SubTabView subTabView;
    @BindView(R.id.pageHeaderView)
    FindPageHeaderView mHeaderView;
    @BindView(R.id.loadView)
    ItemLoadView loadView;
    @BindView(R.id.topLayout)
    FrameLayout topLayout;

    private FragmentManager mFragmentManager;
    private PagerFragAdapter fragAdapter;

    /**
     * Starts at 1 and is replaced by the stored stage bean's phase before each header or feed
     * request, when that bean exists.
     */
    private int pregnancyStage = 1;
    /**
     * Page of the request last sent, shared by all tabs; load-more refills it from pageNoList for
     * the current position.
     */
    private int pageNo = 1;
    private long selectColumnId = 0L;//一级栏目
    /**
     * Starts at 0 and survives top-level tab switches; addSubColumnData keeps it only if the new
     * column has a sub-column with the same id.
     */
    private long selectSubColumnId;//二级栏目
    /**
     * Set by the slide tab listener; feed replies are applied only while the pager's current item
     * equals this position.
     */
    private int currentSelectPosition;
    //广告
    private List<BannerBean> bannerBeans = new ArrayList<>();
    //一级fragment
    private List<Fragment> mFragments = new ArrayList<>();
    //金刚区
    private List<KingKongBean> kongBeanList = new ArrayList<>();
    //一级分类
    List<PageTabSlideBean> tabSlideBeans = new ArrayList<>();

    /**
     * Read when a feed reply arrives and passed to the child fragment, so it must be set before
     * the matching request is sent.
     */
    private boolean isRefresh = true;
    private List<ColumnBean> columnArrList = new ArrayList<>();
    /**
     * Column of the last selected tab, set by the tab listener and read by the sub-tab listener
     * for tracking.
     */
    private ColumnBean columnBean;

    private ViewGroup.LayoutParams layoutParams;
    // 每个一级栏目下一页标记
    private Map<String, Integer> pageNoList = new HashMap<>();

    // 第一次initView
    private boolean isFirstOnCreate = true;

    //判断是否web收藏通道
    private boolean isWebNotify = false;

    //标识是否切换状态
    private boolean isStateSelectChange = false;

    /**
     * Position of the last tapped sub-tab; a tap on the same position is ignored.
     */
    private int currentSubTab;

    //页面切换初始加载
    private boolean isPageNoPrepare = true;


    @Override
    protected Integer getLayoutResID() {
        return R.layout.find_fragment_layout;
    }

    @Override
    protected void setPresenter() {
        presenter = new FindPagePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        int statusBarHeight = AppUtils.getStatusBarHeight(BabyBookApplication.getContext());
        statusBarHeight = DisplayUtils.convertPX2DIP(BabyBookApplication.getContext(), statusBarHeight);
        int top = statusBarHeight + DisplayUtils.dip2px(80);
        topLayout.setPadding(0, top, 0, 0);
        // 触发加载
        loadView.showMatchParent();
        // 初始化viewpager
        mFragmentManager = getChildFragmentManager();
        // The adapter shares the mFragments list, so changes made to that list reach the pager
        // once notifyDataSetChanged is called.
        fragAdapter = new PagerFragAdapter(mFragmentManager, mFragments);
        mViewPager.setAdapter(fragAdapter);
        pageSlideTab.setViewPager(mViewPager);

        //头部轮播图与金刚区
        addHeaderBannerData(null);
        addKingKongData(null);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Position 0 starts on page 1; other positions fall back to 1 when absent from the map.
        pageNoList.put("0", 1);
        loadFindHeaderData();
    }

    /**
     * Reply goes to getFinPageHeaderSuccess, which either rebuilds the column tabs or reloads the
     * current column.
     */
    private void loadFindHeaderData(){
        BabyBean babyBean = StageManager.getInstance().parseStageBean();
        if (babyBean != null) {
            pregnancyStage = babyBean.getPhase();
        }
        presenter.getFinPageHeaderData(pregnancyStage);
    }

    /**
     * Sends the current pageNo and both column ids; the reply is matched against the selected tab
     * in getFindPageDataSuccess.
     */
    private void loadFindPageData(){
        BabyBean babyBean = StageManager.getInstance().parseStageBean();
        if (babyBean != null) {
            pregnancyStage = babyBean.getPhase();
        }
        presenter.getFindPageTabData(pregnancyStage, pageNo,selectColumnId,selectSubColumnId);
    }


///////////////登陆 / pcbaby协同/状态切换 通知监听/////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStageSelectEvent(StageSelectEvent stageSelectEvent){
        // The flag stays set until a header reply with a changed column list arrives; that reply
        // tears down the old child fragments before adding new ones.
        isStateSelectChange = true;
        notifyStateChangeAndLoginOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyAppUpdateEvent(NotifyAppUpdateEvent event){
        // Reloads page 1 of the selected column using the last known stage, and marks isWebNotify
        // so the next switch to a tab that already has data also reloads it.
        pageNo = 1;
        isRefresh = true;
        isWebNotify = true;
        presenter.getFindPageTabData(pregnancyStage, pageNo,selectColumnId,selectSubColumnId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent logoutEvent){
        notifyStateChangeAndLoginOut();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent){
        notifyStateChangeAndLoginOut();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchRecommendEvent(SwitchRecommendEvent event){
        Log.d("tester", "onSwitchRecommendEvent: 切换 推荐开关");
        loadFindHeaderData();
    }

    /**
     * Login, logout and stage changes all just request the header again.
     */
    private void notifyStateChangeAndLoginOut(){
        loadFindHeaderData();
    }

    /**
     * Removes every fragment the child FragmentManager holds, then installs a fresh adapter over
     * the emptied mFragments list and resets all paging.
     */
    private void clearView(){
        isRefresh = true;

        fragAdapter = null;
        if (mFragmentManager == null || mViewPager == null) return;
        List<Fragment> fragments = mFragmentManager.getFragments();
        // The transaction is skipped when either list is empty.
        if (mFragments.size() > 0 && fragments.size() > 0) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                fragmentTransaction.remove(fragment);
            }
            // Runs at once, so the old fragments are gone before the new adapter is set.
            fragmentTransaction.commitNowAllowingStateLoss();
        }

        mViewPager.removeAllViews();
        // Removes every page-change listener on the pager, including the one registered in
        // initListener.
        mViewPager.clearOnPageChangeListeners();
        mFragments.clear();
        // A new adapter is built because the old one was dropped above; the slide tab is bound to
        // the pager again.
        fragAdapter = new PagerFragAdapter(mFragmentManager, mFragments);
        mViewPager.setAdapter(fragAdapter);
        pageSlideTab.setViewPager(mViewPager);
        pageNo = 1;
        pageNoList.clear();
        isRefresh = true;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void initListener() {
        super.initListener();
        // Pull to refresh is possible only while the app bar is fully expanded (offset 0); once it
        // starts collapsing, any running refresh or load-more is finished and refresh is disabled.
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (verticalOffset == 0){
                smartRefresh.setEnableRefresh(true);
            }else {
                smartRefresh.finishLoadMore();
                smartRefresh.finishRefresh();
                smartRefresh.setEnableRefresh(false);
            }
        });

        mViewPager.addOnPageChangeListener(new OnSmartPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting a page expands the app bar so the header shows again.
                appbarLayout.setExpanded(true,true);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Load-more is allowed only while the pager rests on a page; mid-swipe (offset
                // above 0) it is stopped and disabled.
                if (positionOffset == 0) {
                    smartRefresh.setEnableLoadMore(true);
                } else {
                    smartRefresh.finishLoadMore();
                    smartRefresh.finishRefresh();
                    smartRefresh.setEnableLoadMore(false);
                }
            }
        });

        //刷新监听
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            // Resets the current tab to page 1 and reloads the header, whose success path then
            // requests the feed.
            pageNo = 1;
            isRefresh = true;
            pageNoList.put(String.valueOf(currentSelectPosition), pageNo);
            loadFindHeaderData();
        });

        //加载更多
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // Reads the tab's last page, falling back to 1, and asks for the next; a stored 3
            // sends page 4. The map is written as soon as the request is sent, before any reply.
            isRefresh = false;
            Integer pNo = pageNoList.get(String.valueOf(currentSelectPosition));
            pageNo = pNo == null ? 1 : pNo;
            pageNo += 1;
            loadFindPageData();
            pageNoList.put(String.valueOf(currentSelectPosition), pageNo);
        });

        //一级排序
        pageSlideTab.setPageTabSelectListener((bean, position) -> {
            // The tab's page is restored from the map first; the rest needs the column list from
            // the header.
            if (bean == null) return;

            selectColumnId = bean.getId();
            currentSelectPosition = position;
            Integer pNo = pageNoList.get(String.valueOf(position));
            pageNo = pNo == null ? 1 : pNo;

            if (columnArrList == null || columnArrList.size() == 0) return;

            // addColumnData builds columnArrList and mFragments in the same order, so one position
            // indexes both.
            columnBean = columnArrList.get(position);
            addSubColumnData(columnBean.getSubColumnArr());
            boolean onHasLoadData = ((BaseFragment) mFragments.get(currentSelectPosition)).onHasLoadData();

            // 栏目上一次没有数据，就去请求
            if(!onHasLoadData && !isFirstOnCreate){
                pageNo = 1;
                presenter.getFindPageTabData(pregnancyStage, pageNo,selectColumnId,selectSubColumnId);
            }

            // web通道收藏 刷新
            if (onHasLoadData && isWebNotify){
                isRefresh = true;
                pageNo = 1;
                presenter.getFindPageTabData(pregnancyStage, pageNo,selectColumnId,selectSubColumnId);
                isWebNotify = false;
            }

            // 栏目已有数据 刷新当前页面并埋点
            if (onHasLoadData){
                updateCurrentScreentShowView();
                SensorsUtils.onFindTabTrack(columnBean.getName(), "");
            }

            isFirstOnCreate = false;
            // Stores 1 when a request was just sent, otherwise the page restored above.
            pageNoList.put(String.valueOf(currentSelectPosition), pageNo);
        });

        //二级tab切换
        subTabView.setItemSelectListener(view -> {
            // Position and bean come from view tags on the tapped item.
            int position = (int) view.getTag(R.id.find_tab_slide_pos);
            if (currentSubTab == position) return;
            currentSubTab = position;

            Object tag = view.getTag(R.id.find_tab_slide_bean);
            if (!(tag instanceof SubColumnBean)) return;

            //请求数据
            SubColumnBean bean = (SubColumnBean) tag;
            selectSubColumnId = bean.getId();
            // A new sub-column restarts the tab at page 1 and replaces its content.
            isRefresh = true;
            pageNo = 1;
            pageNoList.put(String.valueOf(currentSelectPosition), pageNo);
            loadFindPageData();

            // 切换二级栏目回顶部
            ((BaseFragment) mFragments.get(currentSelectPosition)).onColumnChange();
            SensorsUtils.onFindTabTrack(columnBean.getName(),bean.getName());

        });

        //加载重试
        loadView.setOnReLoadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry resets position 0 to page 1 and requests the header again.
                loadData();
            }
        });
    }


    /////////////请求结果返回//////////////

    @Override
    public void getFinPageHeaderSuccess(FindPageHeaderBean headerBean) {
        // The loading view and both indicators are cleared even if the bean is null.
        loadView.setVisibility(View.GONE);
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        if (headerBean == null) return;

        // header
        addHeaderBannerData(headerBean.getBannerArr());
        addKingKongData(headerBean.getKingKongArr());

        // 一级栏目列表
        List<ColumnBean> columnArr = headerBean.getColumnArr();
        if (columnArr == null || columnArr.size() == 0) return;
        // When DataUtils.compareList returns true, the tabs are kept and only the current column
        // is reloaded from page 1; otherwise the tabs are rebuilt.
        if (DataUtils.compareList(columnArrList, columnArr)){
            pageNo = 1;
            isRefresh = true;
            pageNoList.put(String.valueOf(currentSelectPosition), pageNo);
            loadFindPageData();
            return;
        }

        // 处理状态切换问题
        if (isStateSelectChange){
            clearView();
            isStateSelectChange = false;
        }

        // 添加新的
        addColumnData(columnArr);

    }

    @Override
    public void getFinPageHeaderFailed(int errorCode, String reqId) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Shows the loading view again so its reload click can retry.
        loadView.setVisibility(View.VISIBLE);
        // Cleared so that later tab selections may request data.
        isFirstOnCreate = false;
    }

    // 添加 切换 一级栏目
    private void addColumnData(List<ColumnBean> columnArr) {
            if (columnArr == null || columnArr.size() == 0) return;
            columnArrList.clear();
            columnArrList.addAll(columnArr);

            // Tab beans and fragments are rebuilt in column order, one of each per column.
            tabSlideBeans.clear();
            mFragments.clear();

            boolean isContainAttention = false;
            for (ColumnBean bean : columnArrList) {
                PageTabSlideBean slideBean = new PageTabSlideBean();
                slideBean.setName(bean.getName());
                slideBean.setId(bean.getId());
                tabSlideBeans.add(slideBean);

                // Id -1 gets an AttentionFragment and any other id a RecommendFragment; id 0 is
                // marked selected and the tab scrolls to 0. selectColumnId ends as whichever of -1
                // or 0 comes later, or keeps its old value if neither is present. Example: ids
                // [-1, 0, 5] give [Attention, Recommend(0), Recommend(5)] with selectColumnId 0.
                if (bean.getId() == -1) {
                    selectColumnId = -1;
                    mFragments.add(AttentionFragment.newInstance(-1));
                    isContainAttention = true;

                } else {
                    if (bean.getId() == 0) {
                        selectColumnId = 0;
                        slideBean.setSelect(true);
                        pageSlideTab.setScrollPosition(0);
                    }
                    mFragments.add(RecommendFragment.newInstance(bean.getId()));
                }
            }

            // 添加一级栏目tab标签
            pageSlideTab.addTabData(tabSlideBeans, false);
            fragAdapter.notifyDataSetChanged();
            // 设置viewpage缓存数量
            mViewPager.setOffscreenPageLimit(mFragments.size());

            // 请求页面数据
            loadFindPageData();

            // With one fragment or none, the pager shows position 0.
            if (mFragments.size() <= 1){
                mViewPager.setCurrentItem(0);
                return;
            }

            // With an attention column the pager opens on position 1 and currentSelectPosition is
            // left to the tab listener; otherwise it opens on 0 and the position is set here.
            if (isContainAttention) {
                mViewPager.setCurrentItem(1);
            }else {
                currentSelectPosition = 0;
                mViewPager.setCurrentItem(0);
            }

    }

    private void addSubColumnData(List<SubColumnBean> subColumnArr){
        // No sub-columns hides the sub-tab row and leaves selectSubColumnId unchanged.
        if (subColumnArr == null || subColumnArr.size() == 0) {
            subTabView.setVisibility(View.GONE);
            return;
        }

        //标识是否有选中
        boolean isSelect = false;
        // Marks the bean whose id matches selectSubColumnId and clears the rest; these beans
        // belong to columnArrList, so the marks persist.
        for (int i = 0; i < subColumnArr.size(); i++) {
            SubColumnBean bean = subColumnArr.get(i);
            if (bean.getId() == selectSubColumnId){
                bean.setSelect(true);
                isSelect = true;
            }else {
                bean.setSelect(false);
            }
        }

        // If none matched, the first becomes selected; ids [7, 8] with 9 selected give 7.
        if (!isSelect){
            SubColumnBean bean = subColumnArr.get(0);
            selectSubColumnId = bean.getId();
            bean.setSelect(true);
        }

        subTabView.setVisibility(View.VISIBLE);
        subTabView.addData(subColumnArr);
    }

    private void addKingKongData(List<KingKongBean> kingKongArr){
        if (kingKongArr == null || kingKongArr.size() == 0){
            mHeaderView.setKingKongVisibility(View.GONE);
            return;
        }

        mHeaderView.setKingKongVisibility(View.VISIBLE);
        kongBeanList.clear();
        // 移除 问医生
        for (KingKongBean kongBean : kingKongArr){
            // Removes the first entry with this name and breaks at once, since a for-each that
            // goes on after remove throws ConcurrentModificationException; the header bean's own
            // list is changed.
            if (kongBean.getName().equals("问医生")){
                kingKongArr.remove(kongBean);
                break;
            }
        }

        // kongBeanList was cleared above, so the header view receives only this reply's entries.
        kongBeanList.addAll(kingKongArr);
        mHeaderView.setKingKongData(kongBeanList);
    }

    private void addHeaderBannerData(List<BannerBean> bannerArr){
        if (bannerArr == null || bannerArr.size() == 0){
            mHeaderView.setBannerVisibility(View.GONE);
            return;
        }

        // The banner list is replaced, not appended to.
        bannerBeans.clear();
        mHeaderView.setBannerVisibility(View.VISIBLE);
        bannerBeans.addAll(bannerArr);
        mHeaderView.setBannerData(bannerBeans);
    }


    @Override
    public void getFindPageDataSuccess(FindPageDataBean pageDataBean,long columnId,long subColumnId) {
        loadView.setVisibility(View.GONE);
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        isFirstOnCreate = false;
        // The reply is dropped if there are no fragments, the pager has moved off the selected
        // tab, or the current child's column id differs from the reply's, so a late reply for an
        // earlier column is ignored.
        if (mFragments == null || mFragments.size() == 0) return;
        if (mViewPager.getCurrentItem() != currentSelectPosition) return;

        BaseFragment fragment = (BaseFragment) mFragments.get(currentSelectPosition);
        if (fragment == null) return;
        if (fragment.getColumnId() != columnId) return;
        // Only the first success after an onResume that found no fragments refreshes the visible
        // items here.
        if (isPageNoPrepare) {
            // viewPage 处理pageNo
            updateCurrentScreentShowView();
            isPageNoPrepare = false;
        }

        // The child gets the bean with isRefresh as it was when the request was sent, unless
        // another request changed it since.
        fragment.onsSwitchPageLoadData(pageDataBean,isRefresh);
    }

    @Override
    public void getFindPageDataFailed(int errorCode, String reqId) {
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();

        // Also guards against a position beyond the list, for example after the tabs were rebuilt
        // shorter.
        if (mFragments == null || mFragments.size() == 0 || currentSelectPosition > mFragments.size() - 1)
            return;
        if (mViewPager.getCurrentItem() != currentSelectPosition) return;

        BaseFragment fragment = (BaseFragment) mFragments.get(currentSelectPosition);
        if (fragment == null) return;
        // No column id comes with a failure, so the child is checked against the currently
        // selected column.
        if (fragment.getColumnId() != selectColumnId) return;
        // The child is sent null together with isRefresh.
        fragment.onsSwitchPageLoadData(null,isRefresh);
    }

//////////事件监听/////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabChangeEvent(MainTabChangeEvent event){
        updateCurrentScreentShowView();
        onContentViewTrack();
    }

    // viewpage滑动时加载当前页面
    private void updateCurrentScreentShowView(){
        if (mViewPager == null ||
                mFragments == null || mFragments.size() == 0)
            return;
        int currentItem = mViewPager.getCurrentItem();
        Fragment fragment = mFragments.get(currentItem);
        if (fragment == null) return;
        if (!(fragment instanceof RecommendFragment)) return;
        RecommendFragment fragment1 = (RecommendFragment) fragment;
        fragment1.setUpdateCurrentScreentShowView();
    }

    // 神策
    private void onContentViewTrack(){
        if (mViewPager == null ||
                mFragments == null || mFragments.size() == 0)
            return;
        int currentItem = mViewPager.getCurrentItem();
        Fragment fragment = mFragments.get(currentItem);
        if (fragment == null) return;
        if (fragment instanceof RecommendFragment){
            RecommendFragment fragment1 = (RecommendFragment) fragment;
            fragment1.onPageChanged();
        }else if (fragment instanceof AttentionFragment){
            AttentionFragment fragment1 = (AttentionFragment) fragment;
            fragment1.onPageChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // True only when resumed before any column fragments exist, so the first feed success
        // refreshes the visible items.
        if (mFragments == null || mFragments.size() == 0){
            isPageNoPrepare = true;
        }else {
            isPageNoPrepare = false;
        }
    }
}

/*
 * Shows one content tab of a personal page as a two-column staggered grid, either for the
 * logged-in user (empty friendIds) or for another account. The fragment owns the list that
 * RecommendAdapter draws. ChildPresenter fetches pages and calls back into onLoadSuccess,
 * onLoadMoreSuccess, onLoadMoreNoData or onFail, which replace or extend that list. Login,
 * note-publishing, app-update and tab-click events all reload the first page through getData. A
 * like tap goes to the presenter and returns through addOrCancelLikeSuccess, which either patches
 * one row or reloads the list.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.event.NotifyAppUpdateEvent;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.RecommendAdapter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.StaggerItemDecoration;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyNotePublishBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LoginEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.MineTabClickEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 功能介绍：我的 相关的iTem fragment
 */

public class ChildFragment extends BaseFragment<ChildPresenter> implements ChildContract.View {

    @BindView(R.id.mSmartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.mChildRv)
    RecyclerView mChildRv;
    @BindView(R.id.mLoadView)
    ItemLoadView mLoadView;


    private List<FindPageItemBean> dataBeanList = new ArrayList<>();
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    private StaggerItemDecoration staggerItemDecoration;
    private RecommendAdapter adapter;
    /**
     * Also decides in addOrCancelLikeSuccess whether a like is patched in place (0 or 2) or the
     * list is reloaded.
     */
    private int index;//列表类型索引，请求时传 index + 1
    private int pageNo = 1;
    private String friendIds;//为空时表示当前登录用户

    @Override
    protected Integer getLayoutResID() {
        return R.layout.mine_child_fragment_layout;
    }

    @Override
    protected void setPresenter() {
        presenter = new ChildPresenter();
        presenter.attachView(this);
    }

    /***
     * 支持带参数启动
     * @param index
     * @return
     */
    public static ChildFragment newInstance(int index,String friendIds) {
        // Both values are read back in initView; a null friendIds is stored as is and counts as
        // the own page.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putString("friendIds", friendIds);
        ChildFragment fragment = new ChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            index = bundle.getInt("index");
            friendIds = bundle.getString("friendIds");

        }
        // Pull-to-refresh is turned off, so the first page is reloaded only through getData or the
        // tip view's click.
        mSmartLayout.setEnableRefresh(false);
        mSmartLayout.setNestedScrollingEnabled(false);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mChildRv.setLayoutManager(staggeredGridLayoutManager);
        staggerItemDecoration = new StaggerItemDecoration(getContext(), 5);
        mChildRv.addItemDecoration(staggerItemDecoration);
        // Adapter type 1 is used for the own page and 2 for another account's page, following
        // whether friendIds is empty.
        int type;
        if (StringUtils.isEmpty(friendIds)){
            type = 1;
        }else {
            type = 2;
        }
        adapter = new RecommendAdapter(dataBeanList, type);
        mChildRv.setAdapter(adapter);
        initAdapterListener();//item click
        mLoadView.setTipsContent("哎哟，暂时没有内容哦");
        /***
         * 加载更多
         */
        mSmartLayout.setOnLoadMoreListener(refreshLayout ->
                presenter.getDataList(true, index + 1,friendIds));

        /***
         * 点击页面重新加载Data
         */
        mLoadView.setOnReLoadClickListener(v -> presenter.getDataList(false, index + 1,friendIds));

        // Without a network the first request is skipped, and the tip view offers a reload by
        // click instead.
        if (NetworkUtils.isNetworkAvailable(getCtx())){
            getData();
        }else {
            mLoadView.setTipsContent("网络开小差啦，点我刷新~~");
            mLoadView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {
        // The like listener needs the adapter built in initView; if it does not exist yet, no
        // listener is set.
        if (adapter == null) return;
        adapter.setLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view carries its bean and position as tags; a view without a bean tag is
                // ignored, and the position is passed on so the result can patch that row.
                if (v.getTag(R.id.item_bean) == null) return;
                FindPageItemBean dataBean = (FindPageItemBean) v.getTag(R.id.item_bean);
                int pos = (int) v.getTag(R.id.item_pos);
                presenter.addOrCancelLike(dataBean, pos);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is checked on every resume. When logged out on the own page, the list is
        // cleared, load-more is disabled and the tip view is shown.
        showLoginUi();
    }

    /***
     * 登录后刷新列表数据
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        getData();
    }

    /***
     * 订阅：笔记发布成功后刷新列表
     *
     * @param publishBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotePublishSuccess(BabyNotePublishBean publishBean) {
        getData();
    }

    /***
     * 订阅：应用更新通知时刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyAppUpdateEvent(NotifyAppUpdateEvent event) {
        getData();
    }

    /**
     * A tab click reloads the first page the same way as the other events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMineTabClick(MineTabClickEvent event){
        getData();
    }

    /**
     * Reloads the first page: it resets the no-more-data footer and empties the list before asking
     * for page 1, so rows from an earlier load do not remain. On the own page this happens only
     * when logged in; otherwise the tip view is just hidden and no request is made.
     */
    protected void getData() {
        super.loadData();
        if (StringUtils.isEmpty(friendIds)){
            if (AccountUtils.isLogin(getCtx())){
                mSmartLayout.resetNoMoreData();//重置footer
                dataBeanList.clear();
                adapter.notifyDataSetChanged();
                presenter.getDataList(false, index + 1,friendIds);
            }else {
                mLoadView.setVisibility(View.GONE);
            }
        }else {
            mSmartLayout.resetNoMoreData();//重置footer
            dataBeanList.clear();
            adapter.notifyDataSetChanged();
            presenter.getDataList(false, index + 1,friendIds);
        }
    }

    /***
     * 是否显示登陆的ui
     */
    private void showLoginUi() {
        // Another account's page does not depend on login, so it is left as it is.
        if (!StringUtils.isEmpty(friendIds)) {
            return;
        }
        if (UserManager.getInstance().isLogin(getCtx())) {
            mSmartLayout.setEnableLoadMore(true);
            mLoadView.setVisibility(View.GONE);
        } else {//没有登陆
            mSmartLayout.setEnableLoadMore(false);
            mLoadView.setVisibility(View.VISIBLE);
            dataBeanList.clear();
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onLoadSuccess(FindPageDataBean bean) {
        // A missing or empty page clears the list and shows the tip view.
        if (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0) {//没数据
            mLoadView.setVisibility(View.VISIBLE);
            dataBeanList.clear();
            adapter.notifyDataSetChanged();
            return;

        }
        // A successful first page replaces the whole list rather than appending to it.
        mLoadView.setVisibility(View.GONE);
        dataBeanList.clear();
        adapter.notifyDataSetChanged();
        dataBeanList.addAll(bean.getRsList());
        adapter.notifyDataSetChanged();
    }

    private void initAdapterListener() {
        if (adapter == null) {
            return;
        }
        // Rows tag their view with the bean; clicks on views without a bean or without a URL do
        // nothing.
        adapter.setItemAdapterClickListener(v -> {
            Object tag = v.getTag();
            if (!(tag instanceof FindPageItemBean)) {
                return;
            }
            FindPageItemBean dataBean = (FindPageItemBean) tag;
            if (TextUtils.isEmpty(dataBean.getUrl())) {
                return;
            }
            // Tracking labels the source as the own page or another person's page, depending on
            // whether friendIds is empty.
            if (StringUtils.isEmpty(friendIds)){
                SensorsUtils.onContentTrack(1, "我的",dataBean);
            }else {
                SensorsUtils.onContentTrack(1, "个人主页",dataBean);
            }
            // Content type 10 goes to the video detail path; every other type opens its URL in a
            // common web page.
            if (dataBean.getContentType() == 10) {//小视频
                jump2ItemDetail(dataBean);
                return;
            }
            JumpUtils.jump2WebCommon(getActivity(), dataBean.getUrl());
        });
    }

    /***
     * 跳转到对应详情，小视频进入视频详情，其他进入网页
     *
     * @param dataBean
     */
    private void jump2ItemDetail(FindPageItemBean dataBean) {
        if (dataBean == null) {
            return;
        }
        if (dataBean.getContentType() == 10) {//小视频
            // An audit status of 0 stops the jump and shows a toast instead.
            if (dataBean.getAuditStatus() == 0) {
                //未审核成功的  “小视频”
                ToastUtils.showShort("内容正在审核中");
                return;
            }
            JumpUtils.jum2SmallVideoDetailActivity(getActivity(), dataBean.getContentId(), dataBean.getContentType(), dataBean.getBiz());
            return;
        }
        JumpUtils.jum2AttentionWebActivity(mContext, dataBean.getUrl());
    }

    @Override
    public void onLoadMoreSuccess(FindPageDataBean bean) {
        // An empty next page is handled as the end of the list.
        if (bean == null || bean.getRsList() == null || bean.getRsList().size() == 0) {//没数据
            onLoadMoreNoData();
            return;
        }
        // Next-page rows are appended after the current ones.
        mSmartLayout.finishLoadMore();
        dataBeanList.addAll(bean.getRsList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoData() {
        // Only shows the tip view; the list keeps its rows.
        mLoadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreNoData() {
        // Closes the running load and marks the footer as having no more data until getData calls
        // resetNoMoreData.
        mSmartLayout.finishLoadMore();
        mSmartLayout.setWillNotDraw(true);
        //结束全部加载
        mSmartLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onFail() {
        // Ends a failed load-more, so the footer can load again.
        mSmartLayout.finishLoadMore();
        // The tip view is also shown, and its click asks again for the first page.
        mLoadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void addOrCancelLikeSuccess(FindPageItemBean dataBeans, int position) {
        // For list types 0 and 2 the like is applied to the local row; for any other type the
        // first page is requested again.
        if (index == 0 || index == 2){
            if (dataBeanList == null || adapter == null) {
                return;
            }
            // A position past the end of the list only triggers a full redraw.
            if (position >= dataBeanList.size()) {
                Log.d("xyc","addOrCancelLikeSuccess:数组越界");
                adapter.notifyDataSetChanged();
                return;
            }
            FindPageItemBean dataBean = dataBeanList.get(position);
            boolean hadLike = dataBean.isHadLike();
            long likeCount = dataBean.getLikeCountNum();
            // Flips the like and adjusts the count by one, then redraws only that row. For
            // example, liked with 5 becomes not liked with 4, and not liked with 5 becomes liked
            // with 6.
            dataBean.setLikeCountNum(hadLike ? (likeCount - 1) : (likeCount + 1));
            dataBean.setHadLike(!dataBean.isHadLike());
            adapter.notifyItemChanged(position);
        }else {
            presenter.getDataList(false, index + 1,friendIds);
        }

    }

    @Override
    public void addOrCancelLikeError(String message) {
        ToastShowView.showCenterToast("失败：" + message);
    }
}

/*
 * Shows a paged list of collected videos in a two-column staggered grid, requested with the
 * integer given to newInstance as contentVideoType. onViewCreated reads that value before initView
 * builds the grid and adapter, so both the adapter and every request see it. The first load,
 * pull-to-refresh and the reload button all call loadData(false), which restarts at page 1 and
 * replaces dataList; load-more calls loadData(true), which appends the next page. dataList is
 * shared with the adapter, so every change to it is followed by a notify call on the list.
 */
package com.vallavio.babybook.personal.mycollection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.video.fragment.adapter.VideoAdapter;
import com.vallavio.babybook.video.fragment.bean.VideoListBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.StaggerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 宝宝发现-我的-我的收藏-视频
 * */
public class MyVideoCollectFragment extends BaseFragment {
    /**
     * Video type read from the arguments, sent as contentVideoType and handed to the adapter;
     * stays 0 if no arguments were set.
     */
    private int id;
    /**
     * Page last requested, starting at 1; loadData raises it before a load-more request and lowers
     * it back if that request fails, so a retry asks for the same page.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private LoadView mLoadView;
    private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView mVideoRv;

    private VideoAdapter adapter;
    /**
     * Owned here and passed to the adapter by reference, so it must only be changed together with
     * a matching notify call.
     */
    private List<VideoListBean.Data> dataList = new ArrayList<>();

    /**
     * Stores id in the arguments bundle so it is available again when the system recreates the
     * fragment; onViewCreated reads it back.
     */
    public static MyVideoCollectFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        MyVideoCollectFragment fragment = new MyVideoCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_list_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which passes id to the adapter and starts the first request.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
        LogUtils.d("VideoCurrentFragment  onViewCreated ");
        initView(view);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        mVideoRv = view.findViewById(R.id.video_rv);
        mLoadView = view.findViewById(R.id.load_view);
        // Retrying from the load view restarts at page 1.
        mLoadView.setClickReLoadListener(() -> loadData(false));
        mLoadView.setNoDataContent("暂无数据",R.drawable.icon_circle_empty);
        // Two columns; the scroll listener below sizes its position array to this count.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mVideoRv.setLayoutManager(layoutManager);
        // With gap handling off, items keep their columns while scrolling; the listener below
        // re-balances the columns itself once the list is back at the top.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mVideoRv.setItemAnimator(null);
        mVideoRv.addItemDecoration(new StaggerItemDecoration(getContext(), 5));
        adapter = new VideoAdapter(getContext(), dataList,id);
        mVideoRv.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        //滚动停止且第二项完全可见时重新分配瀑布流的列
        mVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // One slot per column, matching the span count of 2.
                int[] mFirstVisibleItemPositions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(mFirstVisibleItemPositions);
                boolean b1 = newState == RecyclerView.SCROLL_STATE_IDLE;
                // True when item 1 is fully visible in either column, that is, the list has
                // scrolled back to its top.
                boolean b2 = (mFirstVisibleItemPositions[0] == 1 || mFirstVisibleItemPositions[1] == 1);
                if (b1 && b2) {
                    layoutManager.invalidateSpanAssignments();//通知重新布局item
                }
            }
        });
        // Sets the first flag before the first request; later paths set the second flag on
        // failure, the third for an empty first page, or all three false once rows arrive.
        mLoadView.setVisible(true, false, false);
        loadData(false);
    }

    /**
     * isLoadMore chooses between appending the next page and reloading from page 1. For example,
     * after pages 1 and 2, load-more sets pageNo to 3, and a failure puts it back to 2.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // The stage is read on every call, so a refresh picks up any stage change made since the
        // last request.
        int stage = StageManager.getInstance().getStage();
        String url = InterfaceManager.getUrl("VIDEO_LISTS");
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", pageNo + "");
        param.put("pageSize", pageSize + "");
        param.put("contentVideoType", id + "");
        param.put("stage", stage + "");
        param.put("token", Env.pushId);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // A failed load-more keeps the rows already shown and only closes the footer; a
                // failed refresh shows the error view.
                if (isLoadMore) {
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                smartRefreshLayout.finishRefresh();
                mLoadView.setVisible(false, true, false);
            }
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object result, HttpManager.PCResponse pcResponse) {
                VideoListBean videoListBean = GsonParser.getParser().fromJson(pcResponse.getResponse(), VideoListBean.class);
                // A body that does not parse or has no data list is treated like a failure in both
                // modes, including showing the error view.
                if (videoListBean == null || videoListBean.getData() == null) {
                    if (isLoadMore) {
                        pageNo--;
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        smartRefreshLayout.finishRefresh();
                    }
                    mLoadView.setVisible(false, true, false);
                    return;
                }
                if (isLoadMore) {
                    // An empty extra page marks the list as finished, so load-more is no longer
                    // offered.
                    if(videoListBean.getData() == null || videoListBean.getData().size() == 0) {
                        mVideoRv.setNoMore(true);
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMore(2000, true, true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        mVideoRv.setNoMore(false);
                        smartRefreshLayout.setNoMoreData(false);
                        smartRefreshLayout.finishLoadMore();
                        // The inserted range starts at the old size; for example, 10 rows plus 10
                        // new ones notifies positions 10 to 19.
                        int position = dataList.size();
                        dataList.addAll(videoListBean.getData());
                        mVideoRv.notifyItemRangeInserted(position, videoListBean.getData().size());
                    }
                } else {
                    // An empty first page shows the empty view; dataList is not touched here.
                    if (videoListBean.getData().size() == 0) {
                        smartRefreshLayout.finishRefresh();
                        mLoadView.setVisible(false,false,true);
                    } else {
                        mLoadView.setVisible(false, false, false);
                        if (dataList != null) {
                            smartRefreshLayout.finishRefresh();
                            // Cleared and refilled in place, because the adapter holds this same
                            // list instance.
                            dataList.clear();
                            dataList.addAll(videoListBean.getData());
                            mVideoRv.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, param);
    }

}

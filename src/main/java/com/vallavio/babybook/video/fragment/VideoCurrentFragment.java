/*
 * Shows one video category as a two-column staggered grid and pages through a list endpoint for
 * it. `newInstance` stores the category id and a push flag in the fragment arguments.
 * `onViewCreated` reads them before `initView` builds the adapter with them. Pull-to-refresh and
 * the load view's retry call `loadData(false)`, which restarts at page one; pulling up calls
 * `loadData(true)`, which asks for the next page. The request callbacks change `dataList` in
 * place. That list is the one handed to the adapter, so each change is followed by a notify call
 * to redraw the grid.
 */
package com.vallavio.babybook.video.fragment;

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
import com.vallavio.babybook.common.utils.account.AccountUtils;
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

public class VideoCurrentFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView mVideoRv;
    private VideoAdapter adapter;
    private LoadView mLoadView;
    /**
     * Page number of the latest request, starting at 1: `loadData` sets it before sending, and a
     * failed load-more steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int id;
    /**
     * Created once and passed to the adapter, so later loads clear and fill this same list instead
     * of assigning a new one.
     */
    private List<VideoListBean.Data> dataList = new ArrayList<>();
    private int isPushIn = 0;

    /**
     * The values go into the argument Bundle rather than fields, so they are still there when
     * Android re-creates the fragment through its no-argument constructor.
     */
    public static VideoCurrentFragment newInstance(int id, int isPushIn) {
        Bundle args = new Bundle();

        args.putInt("id", id);
        args.putInt("isPushIn", isPushIn);


        VideoCurrentFragment fragment = new VideoCurrentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before `initView` runs, because the adapter is constructed with `id` and
        // `isPushIn`; without arguments both stay at their defaults of 0.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            isPushIn = getArguments().getInt("isPushIn");
        }
        LogUtils.d("VideoCurrentFragment  onViewCreated ");

        initView(view);

    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        mVideoRv = view.findViewById(R.id.video_rv);
        mLoadView = view.findViewById(R.id.load_view);
        // Retry always reloads from page one, not the page that failed.
        mLoadView.setClickReLoadListener(() -> loadData(false));
        mLoadView.setNoDataContent("暂无数据", R.drawable.icon_circle_empty);


        // `GAP_HANDLING_NONE` keeps items in the span they were first laid out in instead of
        // letting the layout manager move them to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mVideoRv.setLayoutManager(layoutManager);
        mVideoRv.setItemAnimator(null);
        mVideoRv.addItemDecoration(new StaggerItemDecoration(getContext(), 5));

        adapter = new VideoAdapter(getContext(), dataList, id, 0, isPushIn);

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

        mVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }
        });
        // Puts the load view in its first state (the one used while the initial request runs)
        // before the first page is requested.
        mLoadView.setVisible(true, false, false);
        loadData(false);
    }





    /**
     * Picks the page first: a refresh resets to 1, a load-more increments. Example: with pages 1
     * and 2 shown, `pageNo` is 2, a load-more requests 3, and if that fails `onFailure` returns it
     * to 2 so the next pull asks for 3 again.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, String> header = new HashMap<>();
        // The login cookie is attached only for a logged-in user; otherwise the request goes
        // without headers.
        if (AccountUtils.isLogin(getContext()))
            header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        int stage = StageManager.getInstance().getStage();
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        // The category id from the arguments is sent as `contentVideoType`, next to the stage read
        // from `StageManager` at call time.
        params.put("contentVideoType", "" + id);
        params.put("stage", "" + stage);
        params.put("token", Env.pushId);
        String url = InterfaceManager.getUrl("VIDEO_LISTS");

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                // Each branch ends the spinner that started the request, so the refresh layout
                // does not stay in its loading state.
                if (isLoadMore) {
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
                // The error state appears only when nothing is on screen; a failure with items
                // already listed leaves them visible.
                if (dataList.isEmpty()) {
                    mLoadView.setVisible(false, true, false);
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {

                VideoListBean videoListBean = GsonParser.getParser().fromJson(response.getResponse(), VideoListBean.class);

                // A body that does not parse, or has no data list, counts as a failed request.
                if (videoListBean == null || null == videoListBean.getData()) {
                    onFailure(-1, null);
                    return;
                }
                if (isLoadMore) {
                    // An empty page during load-more marks the end of the list on both the grid
                    // and the refresh layout, and returns without rolling back `pageNo`.
                    if (null == videoListBean.getData() || videoListBean.getData().size() == 0) {
                        mVideoRv.setNoMore(true);
                        smartRefreshLayout.setNoMoreData(true);
                        smartRefreshLayout.finishLoadMore(2000, true, true);
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    mVideoRv.setNoMore(false);
                    smartRefreshLayout.setNoMoreData(false);
                    smartRefreshLayout.finishLoadMore();
                    // The old size is taken before `addAll` so the insert range covers just the
                    // new rows: 10 items shown plus 10 received inserts 10 rows at position 10.
                    int positionStart = dataList.size();
                    dataList.addAll(videoListBean.getData());
                    mVideoRv.notifyItemRangeInserted(positionStart, videoListBean.getData().size());

                } else  {
                    // An empty first page shows the no-data state and returns before `dataList` is
                    // cleared, so items from an earlier load stay in the list.
                    if (videoListBean.getData().size()==0) {
                        smartRefreshLayout.finishRefresh();
                        mLoadView.setVisible(false, false, true);
                        return;
                    }
                    mLoadView.setVisible(false, false, false);
                    if (null != dataList) {
                        // A refresh replaces the whole list, so a full `notifyDataSetChanged` is
                        // used rather than a range insert.
                        smartRefreshLayout.finishRefresh();
                        dataList.clear();
                        dataList.addAll(videoListBean.getData());
                        mVideoRv.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", header, params);
    }
}

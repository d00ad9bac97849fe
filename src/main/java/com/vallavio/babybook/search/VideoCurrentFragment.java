/*
 * Lists videos matching a search keyword in a two-column staggered grid, loading pages of
 * SEARCH_VIDEO_LIST through pull-to-refresh and load-more. The keyword starts out as a fragment
 * argument; a receiver registered on the host activity for ACTION_RESEARCH replaces it and reloads
 * from page 1 whenever the search page broadcasts a new word. loadData keeps pageNo in step with
 * the kind of request: a refresh resets it to 1, while a load-more raises it and lowers it again
 * on failure. dataList is the list handed to the adapter, so responses change it in place and then
 * notify the RecyclerView.
 */
package com.vallavio.babybook.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.video.fragment.adapter.VideoAdapter;
import com.vallavio.babybook.video.fragment.bean.VideoListBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.StaggerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCurrentFragment extends BaseFragment {

    private WrapRecyclerView mVideoRv;
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private BroadcastReceiver receiver;
    private String keyword;
    private View view;
    private LoadView mLoadView;
    private SmartRefreshLayout smartRefreshLayout;
    private VideoAdapter adapter;
    /**
     * One-based page counter, changed only by loadData and by a failed load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Handed to VideoAdapter in initView and never reassigned, so clears and additions here reach
     * the grid once the view is notified.
     */
    private List<VideoListBean.Data> dataList = new ArrayList<>();

    public static VideoCurrentFragment newInstance(String keyword) {

        Bundle args = new Bundle();
        // Uses the same extra key that the ACTION_RESEARCH broadcast carries, so both paths fill
        // keyword the same way.
        args.putString("key_search_word", keyword);
        VideoCurrentFragment fragment = new VideoCurrentFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("com.vallavio.babybook.ACTION_RESEARCH");
        if(getActivity()!=null){
            // The receiver is stored while registering, so onDestroy can later unregister this
            // exact instance.
            getActivity().registerReceiver(receiver = new ResearchBroadcastReceiver(), intentFilter);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video_list_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Read here rather than in onCreate, just before the first load uses it.
            keyword = getArguments().getString("key_search_word");
        }
        initView(view);
        // The first load is a refresh, which starts at page 1.
        loadData(false);
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        mVideoRv = view.findViewById(R.id.video_rv);
        mLoadView = view.findViewById(R.id.load_view);
        mLoadView.setClickReLoadListener(() -> loadData(false));
        mLoadView.setNoDataContent("暂无数据", R.drawable.icon_circle_empty);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mVideoRv.setLayoutManager(layoutManager);
        // GAP_HANDLING_NONE stops the layout from moving items between columns to close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mVideoRv.setItemAnimator(null);
        StaggerItemDecoration itemDecoration = new StaggerItemDecoration(getContext() ,5);
        mVideoRv.addItemDecoration(itemDecoration);

        adapter = new VideoAdapter(getContext(), dataList,1);
        mVideoRv.setAdapter(adapter);
        // Load-more requests the next page and refresh starts over at page 1.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);

            }
        });
        mLoadView.setVisible(true, false, false);
    }

    private void loadData(boolean isLoadMore) {
        // initView runs once per view, in onViewCreated. Each load sets the load view state again
        // before its request.
        mLoadView.setVisible(true, false, false);
        // Example: starting from page 1, two load-mores request pages 2 and 3, and a
        // pull-to-refresh drops back to 1.
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, String> headers = new HashMap<String, String>();
        if (AccountUtils.isLogin(getContext())) {
            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("keyword", keyword + "");
        params.put("token", Env.pushId);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("SEARCH_VIDEO_LIST"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int status, Exception e) {
                if (isLoadMore) {
                    // A failed load-more undoes its increment, so the next attempt asks for the
                    // same page again; with pages 1 and 2 loaded and page 3 failing, pageNo
                    // returns to 2.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                } else {
                    smartRefreshLayout.finishRefresh();
                }
                // Items already shown stay visible; the error state only replaces an empty list.
                mLoadView.setVisible(false, dataList.isEmpty(), false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return response.getResponse();
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse headers) {
                VideoListBean videoListBean = GsonParser.getParser().fromJson(headers.getResponse(), VideoListBean.class);
                // Either indicator may be the one still running, so both are finished when the
                // body cannot be parsed into data.
                if (videoListBean == null || videoListBean.getData() == null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    mLoadView.setVisible(false, true, true);
                } else {
                    if (isLoadMore) {
                        // An empty page marks the end of the results, so both the list and the
                        // refresh layout stop asking for more.
                        if (videoListBean.getData() == null || videoListBean.getData().size() == 0) {
                            mVideoRv.setNoMore(true);
                            smartRefreshLayout.finishLoadMore();
                            smartRefreshLayout.setNoMoreData(true);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            mVideoRv.setNoMore(false);
                            smartRefreshLayout.finishLoadMore();
                            // Example: with 10 items shown and 10 more received, positionStart is
                            // 10 and ten new rows are announced from index 10.
                            int positionStart = dataList.size();
                            dataList.addAll(videoListBean.getData());
                            mVideoRv.notifyItemRangeInserted(positionStart, dataList.size() - positionStart);
                        }
                        mLoadView.setVisible(false, false, false);
                    } else {
                        if (videoListBean.getData().size() == 0) {
                            // An empty first page clears results left from an earlier keyword
                            // before showing the empty state, and returns so nothing else runs.
                            dataList.clear();
                            smartRefreshLayout.finishRefresh();
                            mVideoRv.notifyDataSetChanged();
                            mLoadView.setVisible(false, false, true);
                            return;
                        } else {
                            mLoadView.setVisible(false, false, false);
                        }

                        if (dataList != null) {
                            smartRefreshLayout.finishRefresh();
                            // A refresh replaces the whole list instead of appending, then redraws
                            // it all.
                            dataList.clear();
                            dataList.addAll(videoListBean.getData());
                            mVideoRv.notifyDataSetChanged();
                        }
                    }
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, params);
    }

    /**
     * An inner class, so it can change the fragment's keyword and call loadData directly.
     */
    public class ResearchBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                keyword = intent.getStringExtra("key_search_word");
                // A new keyword always starts again from page 1.
                loadData(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(receiver!=null&&getActivity()!=null){
            // Unregisters from the same activity the receiver was registered on in onCreate.
            getActivity().unregisterReceiver(receiver);
        }
    }
}

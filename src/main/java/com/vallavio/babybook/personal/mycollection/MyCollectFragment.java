/*
 * Loads pages of the user's collected items of one type and shows them in a list or a two-column
 * staggered grid. newInstance stores flag and title as arguments. onViewCreated reads them back,
 * maps the title to a CollectType and then calls initView; this order matters because both the
 * adapter and the request use collectType. initView wires the pull-to-refresh and load-more
 * callbacks and triggers the first load. loadData keeps pageNo across calls, appending on
 * load-more and replacing on refresh, and onLoadFailed rolls the page number back after a failed
 * load-more.
 */
package com.vallavio.babybook.personal.mycollection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.personal.mycollection.adapter.CollectAdapter;
import com.vallavio.babybook.personal.mycollection.bean.MyCollectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView mVideoRv;
    /**
     * loadData changes this list in place rather than replacing it, then notifies the
     * RecyclerView.
     */
    private List<MyCollectBean.CollectionList> dataList = new ArrayList<>();
    private CollectAdapter adapter;
    private LoadView mLoadView;

    /**
     * A 1-based page index sent as pageNo. It is reset to 1 on refresh, incremented on load-more,
     * and decremented again if that load-more fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private String title;
    private int flag = 0;//标志：0：列表    1：视频中心（瀑布流）

    private CollectUtils.CollectType collectType;

    /**
     * The arguments go into a Bundle rather than fields, so they survive when the system recreates
     * the fragment.
     */
    public static MyCollectFragment newInstance(int flag,String title){
        Bundle bundel = new Bundle();
        bundel.putInt("flag",flag);
        bundel.putString("title", title);
        MyCollectFragment myCollectFragment = new MyCollectFragment();
        myCollectFragment.setArguments(bundel);
        return myCollectFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        View v = inflater.inflate(R.layout.collect_fragment_layout, null);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments, flag stays 0 and title and collectType stay null.
        if (getArguments() != null) {
            flag = getArguments().getInt("flag", 0);
            title = getArguments().getString("title","");

            // These are separate ifs run in sequence, so when a title matches more than one the
            // last match wins: "音频课" is set to COLLEGE here and then overwritten with COURSE
            // further down.
            if("文章".equals(title))
            {
                collectType = CollectUtils.CollectType.ARTICLE;
            }

            if("帖子".equals(title))
            {
                collectType = CollectUtils.CollectType.POST;
            }

            if("百科".equals(title))
            {
                collectType = CollectUtils.CollectType.WIKI;
            }

            if("问答".equals(title))
            {
                collectType = CollectUtils.CollectType.QA;
            }

            if("音频课".equals(title))
            {
                collectType = CollectUtils.CollectType.COLLEGE;
            }

            if("图集".equals(title))
            {
                collectType = CollectUtils.CollectType.COOK_BOOK;
            }

            if("视频".equals(title))
            {
                collectType = CollectUtils.CollectType.VIDEO;
            }

            if("音频课".equals(title))
            {
                collectType = CollectUtils.CollectType.COURSE;
            }

            if("试用".equals(title))
            {
                collectType = CollectUtils.CollectType.TRIAL;
            }

            if("视频课".equals(title))
            {
                collectType = CollectUtils.CollectType.VIDEOCOURSE;
            }

            // This is the only title for which MyCollectActivity passes flag 1, so SHORTVIDEO
            // pages use the staggered grid.
            if("视频中心".equals(title))
            {
                collectType = CollectUtils.CollectType.SHORTVIDEO;
            }
        }
        initView(view);
    }

    private void initView(View v) {
        // s and smartRefreshLayout point to the same view; the field is what loadData's callbacks
        // and onLoadFailed use later.
        SmartRefreshLayout s = smartRefreshLayout = (SmartRefreshLayout)v.findViewById(R.id.smart_rl);

        mVideoRv = (WrapRecyclerView) v.findViewById(R.id.video_rv);
        // Flag 0 gives a single-column list; any other value gives a two-column vertical staggered
        // grid.
        if(flag == 0)
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    // An IndexOutOfBoundsException thrown during layout is printed and swallowed
                    // here, so it does not propagate out of the layout pass.
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            };
            mVideoRv.setLayoutManager(layoutManager);
        }else{
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            };
            // With GAP_HANDLING_NONE, the grid does not move items between columns to close gaps.
            layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mVideoRv.setLayoutManager(layoutManager);
        }

        // collectType must already be set by this point, because the adapter receives it here.
        adapter = new CollectAdapter(getContext(), dataList, collectType);
        mVideoRv.setAdapter(adapter);

        mLoadView = (LoadView) v.findViewById(R.id.load_view);
        // Retrying from the load view does a full refresh, which starts again at page 1.
        mLoadView.setClickReLoadListener(() -> loadData(false));

        mLoadView.setNoDataContent("好东西记得“藏”起来...");
        s.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        // The first load is a refresh, so pageNo becomes 1.
        loadData(false);
    }

    private void loadData( boolean isLoadMore ) {
        // Example: after a refresh pageNo is 1, and two load-mores then request pages 2 and 3. If
        // page 3 fails, onLoadFailed puts pageNo back to 2, so the next load-more asks for page 3
        // again.
        if (isLoadMore) {
            pageNo += 1;
        } else {
            pageNo = 1;
        }

        Map<String, String> header = new HashMap<>();
        // The login cookie is sent only for a signed-in user; otherwise the request goes out with
        // an empty header map.
        if (AccountUtils.isLogin(getContext())) {
            String cookies = AccountUtils.getLoginCookieByEnv();
            header.put("Cookie", cookies);
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        params.put("type", collectType.getValue());
        params.put("v", Env.versionCode + "");
        // refresh=true is appended to the URL itself, while the paging and type values are passed
        // in params with NETWORK_FIRST and GET at the end of the call.
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("MY_COLLECTION_LIST")+"?refresh=true", new RequestCallBackHandler() {

            @Override
            public void onFailure( int statusCode, Exception error ) {
                mLoadView.setVisible(false, true, false);
                onLoadFailed(isLoadMore);
            }

            @Override
            public Object doInBackground( HttpManager.PCResponse rep ) {
                // Returns the raw response unparsed; onResponse reads rep.getResponse() again
                // instead of using this result.
                return rep.getResponse();
            }

            @Override
            public void onResponse( Object result, HttpManager.PCResponse rep ) {
                // A null body, a failed parse and a missing collection list all take the same path
                // as a network failure: the same load-view state plus onLoadFailed.
                if (rep.getResponse() == null) {
                    mLoadView.setVisible(false, true, false);
                    onLoadFailed(isLoadMore);
                    return;
                }
                MyCollectBean bean = GsonParser.getParser().fromJson(rep.getResponse(),
                        MyCollectBean.class);

                if (bean == null || bean.getCollectionLists() == null) {
                    mLoadView.setVisible(false, true, false);
                    onLoadFailed(isLoadMore);
                } else {
                    if (isLoadMore) {
                        // An empty page on load-more marks the end of the data: both the list and
                        // the refresh layout are told there is no more, and load-more is closed
                        // with that state.
                        if (bean.getCollectionLists() == null || bean.getCollectionLists().size() == 0) {
                            //无更多数据展示
                            mVideoRv.setNoMore(true);
                            smartRefreshLayout.setNoMoreData(true);
                            smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            //加载更多
                            mVideoRv.setNoMore(false);
                            smartRefreshLayout.setNoMoreData(false);
                            smartRefreshLayout.finishLoadMore();
                            int size = dataList.size();
                            // New items are appended after the existing ones and the whole list is
                            // redrawn.
                            dataList.addAll(bean.getCollectionLists());
                            mVideoRv.notifyDataSetChanged();
                        }
                    } else {
                        //刷新
                        if (bean.getCollectionLists().size() == 0) {
                            //无数据
                            mLoadView.setVisible(false, false, true);
                            // On an empty refresh, the refresh indicator is still finished before
                            // the early return.
                            smartRefreshLayout.finishRefresh();
                            return;
                        } else {
                            mLoadView.setVisible(false, false, false);
                        }
                        if (dataList != null) {
                            smartRefreshLayout.finishRefresh();
                            // A refresh replaces the whole list with the items of page 1.
                            dataList.clear();
                            dataList.addAll(bean.getCollectionLists());
                            mVideoRv.notifyDataSetChanged();
                        }
                    }
                }

            }

        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", header, params);
    }

    /**
     * Closes whichever indicator the failed request opened; for load-more it also undoes the
     * pageNo increment made in loadData.
     */
    private void onLoadFailed(boolean isLoadMore) {
        if (isLoadMore) {
            pageNo -= 1;
            smartRefreshLayout.finishLoadMore();
        } else {
            smartRefreshLayout.finishRefresh();
        }
    }


}

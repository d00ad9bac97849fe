/*
 * Shows a vertical list of videos fetched page by page from the VIDEO_TERMINALS endpoint; each
 * item snaps into place, and the item at the top starts playing. initView wires up the list, the
 * load-more listener, the scroll listener and a home-key watcher, then calls loadData for the
 * first page. initParams supplies the id, tag, contentVideoType and mLink values that loadData and
 * the adapter read. loadData's callback replaces mData on page 1 and appends to it on later pages;
 * pageNo is the shared counter that load-more raises and finishFailedLoadMore lowers. Lifecycle
 * and home-key events are passed on to VideoTerminalAdapter, which owns playback.
 */
package com.vallavio.babybook.video.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.HomeWatcher;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.video.adapter.VideoTerminalAdapter;
import com.vallavio.babybook.video.bean.VideoTerminalBean;
import com.vallavio.babybook.common.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTerminalActivity extends BaseActivity {

    private VerticalViewPager mViewPager;
    private VideoTerminalAdapter adapter;
    private List<VideoTerminalBean.Data> mData = new ArrayList<>();
    private LoadView mLoadView;
    private int id, tag, contentVideoType;
    private int position = 0;
    /**
     * One-based page counter sent with each request; page 1 replaces mData and any higher page
     * appends to it.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    private SmartRefreshLayout mVideosl;
    private WrapRecyclerView mVideoRv;
    /**
     * The position last handed to startVideo by the scroll listener. It starts at 0, so a scroll
     * that leaves item 0 on top does not restart the video the adapter already started.
     */
    private int firstPos;

    private boolean mLink = false;
    private HomeWatcher homeWatcher;
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_terminal_layout);
        initView();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle data = getIntent().getExtras();
        // Without extras every field keeps its default, 0 for the ints and false for mLink, so the
        // request goes out with id 0 and tag 0. These values must be set before initView, because
        // it passes mLink to the adapter and calls loadData.
        if (data == null) {
            return;
        }
        id = data.getInt("id", 0);
        tag = data.getInt("tag", 0);
        contentVideoType = data.getInt("contentVideoType", 0);
        mLink = data.getBoolean("mLink", false);
    }

    private void initView() {
        mVideosl = findViewById(R.id.smart_rl);
        mVideoRv = findViewById(R.id.video_rl);
        // Pull-to-refresh is off and onRefresh is empty, so the layout is used only for load-more.
        mVideosl.setEnableRefresh(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The scroll listener below acts only when the manager is a LinearLayoutManager, which
        // this vertical one is.
        mVideoRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoTerminalAdapter(this, mData, mLink);
        mVideoRv.setAdapter(adapter);
        mViewPager = findViewById(R.id.view_pager);
        mLoadView = findViewById(R.id.load_view);
        // Reload repeats the request with the current pageNo, which is still 1 after a failed
        // first page because finishFailedLoadMore never lowers it below 1.
        mLoadView.setClickReLoadListener(() -> loadData());
        mVideosl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo is raised before the request and lowered again if the request fails, so
                // the next load-more asks for the same page.
                pageNo++;
                loadData();
            }
        });
        mVideoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // This runs on every scroll-state change, not only when the list comes to
                    // rest. It reads the first visible item, even if only part of that item is on
                    // screen.
                    int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    // Playback moves only when the top position changes. For example, with
                    // firstPos 0, a fling to item 1 calls startVideo(1) and sets firstPos to 1,
                    // and settling back on item 1 then does nothing.
                    if (firstPos != firstCompletelyVisibleItemPosition) {
                        adapter.startVideo(firstCompletelyVisibleItemPosition);
                        firstPos = firstCompletelyVisibleItemPosition;
                    }
                }
            }
        });

        // Snaps each fling to a single item, so the list pages one video at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mVideoRv);

        // The first setVisible flag is set here before the first request; failure paths set the
        // second flag and an empty first page sets the third.
        mLoadView.setVisible(true, false, false);
        loadData();
        homeWatcher = new HomeWatcher(this);
        // Home presses reach the adapter only while the watcher runs, between onResume and
        // onPause.
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {

            @Override
            public void onHomePressed() {
                if (adapter != null) {
                    adapter.onVieoHomePress();
                }
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeWatcher.startWatch();
        if (adapter != null) {
            adapter.onVideoResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeWatcher.stopWatch();
        if (adapter != null) {
            adapter.onVideoPause();
        }
    }

    /**
     * Returns false on page 1 so that the caller shows the failure state of mLoadView instead. On
     * a later page it undoes the increment from onLoadMore and ends the load-more, so a failed
     * request for page 3 leaves pageNo at 2.
     */
    private boolean finishFailedLoadMore() {
        if (pageNo == 1) {
            return false;
        }
        pageNo--;
        mVideosl.finishLoadMore();
        return true;
    }

    private void loadData() {
        Map<String, String> headers = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // The Cookie header is added only for a logged-in user; otherwise the request carries no
        // cookie.
        if (AccountUtils.isLogin(this)) {
            headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }
        params.put("id", "" + id);
        params.put("tag", "" + tag);
        params.put("pageSize", "" + pageSize);
        params.put("pageNo", "" + pageNo);
        params.put("token", "" + Env.pushId);
        // Only tag 0 adds contentVideoType and the current stage from StageManager; any other tag
        // sends just id, tag, paging and token.
        if (tag == 0) {
            params.put("contentVideoType", "" + contentVideoType);
            params.put("stage", "" + StageManager.getInstance().getStage());
        }
        HttpManager.getInstance()
                .asyncRequest(InterfaceManager.getUrl("VIDEO_TERMINALS"), new RequestCallBackHandler() {

                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return response.getResponse();
                    }

                    @Override
                    public void onFailure(final int errorCode, final Exception error) {

                        // A network failure on page 1 shows the failure state, while on a later
                        // page it only ends the load-more.
                        if (!finishFailedLoadMore()) {
                            mLoadView.setVisible(false, true, false);
                        }
                    }

                    @Override
                    public void onResponse(Object tag, HttpManager.PCResponse response) {
                        // An empty body counts as a failure.
                        if (response.getResponse() == null) {
                            if (!finishFailedLoadMore()) {
                                mLoadView.setVisible(false, true, false);
                            }
                            return;
                        }
                        VideoTerminalBean bean = GsonParser.getParser().fromJson(response.getResponse(), VideoTerminalBean.class);
                        // A body that parses to null, or a status other than 0, is handled like a
                        // failure, and when a bean exists its message is shown as a toast.
                        if (bean == null || bean.getStatus() != 0) {
                            if (!finishFailedLoadMore()) {
                                mLoadView.setVisible(false, true, false);
                            }
                            if (bean != null) {
                                ToastUtils.show(VideoTerminalActivity.this, bean.getMessage());
                            }
                            return;
                        }
                        if (pageNo != 1) {
                            // An empty later page ends paging: the list is flagged as having no
                            // more items and the refresh layout is told there is no more data.
                            // pageNo is not lowered here, so it keeps the empty page's number.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                mVideoRv.setNoMore(true);
                                mVideosl.finishLoadMore();
                                mVideosl.finishLoadMore(2000, true,true);
                                mVideosl.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            mVideoRv.setNoMore(false);
                            mVideosl.finishLoadMore();
                            mData.addAll(bean.getData());
                            mVideoRv.notifyDataSetChanged();

                        } else {
                            // An empty first page shows the third state of mLoadView and leaves
                            // mData untouched.
                            if (bean.getData() == null || bean.getData().size() == 0) {
                                mLoadView.setVisible(false, false, true);
                                return;
                            }
                            mLoadView.setVisible(false, false, false);
                            // Clearing before adding means a reload of page 1 after an earlier
                            // success does not duplicate items.
                            mData.clear();
                            mData.addAll(bean.getData());
                            mVideoRv.notifyDataSetChanged();
                        }
                    }

                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, params);
    }
}

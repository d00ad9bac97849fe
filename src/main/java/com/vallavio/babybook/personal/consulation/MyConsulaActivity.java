/*
 * Lists consultations from the CONSULA_LIST endpoint in pages of six, with pull-to-refresh and
 * load-more. loadData is the single entry point. A refresh resets pageNo to 1 and replaces
 * dataList, while a load-more advances pageNo and appends. Both end by finishing the refresh
 * layout's matching animation. dataList is shared with the adapter, which is created on the first
 * non-empty response and afterwards only notified. The login cookie is sent only when AccountUtils
 * reports a login.
 */
package com.vallavio.babybook.personal.consulation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.personal.consulation.adapter.ConsulaAdapter;
import com.vallavio.babybook.personal.consulation.bean.ConsulaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyConsulaActivity  extends BaseActivity {

    private Activity activity;
    private ConsulaAdapter adapter;
    private WrapRecyclerView mConsulaRv;
    private SmartRefreshLayout smartRefreshLayout;
    private LoadView mLoadView;
    /**
     * 1-based page last requested. Load-more increments it before the request and a failed
     * load-more decrements it again, so after a failure it points back at the last page shown.
     */
    private int pageNo;
    //每页最大的条数
    private int pageSize;
    /**
     * Page count from the last non-empty response. It stays 0 until then, so a load-more before
     * any data arrives goes to the no-more branch (1 < 0 is false).
     */
    private int totalPage;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ConsulaBean.Items> dataList = new ArrayList<>();

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", backView -> onBackPressed());
        topBannerView.setCentre(null, "我的问诊", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.consulat_list_layout);
        initView();
        // The first page is requested only after initView has bound the views, because the
        // callbacks use smartRefreshLayout and mLoadView.
        loadData(true);
    }

    private void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh);
        mConsulaRv = findViewById(R.id.consulat_rv);
        mLoadView = findViewById(R.id.load_view);
        mLoadView.setNoDataContent("暂时没哟问诊记录哦");
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData(true);
            }
        });
        // Starts in the loading state (first flag) until the first response or failure replaces
        // it.
        mLoadView.setVisible(true, false, false);
        mConsulaRv.setLayoutManager(new LinearLayoutManager(this));

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3, two load-mores request pages 2 and 3. At pageNo 3 the
                // third load-more takes the else branch, which stops the footer and marks both the
                // list and the layout as having no more data.
                if (pageNo < totalPage) {
                    loadData(false);
                } else {
                    mConsulaRv.setNoMore(true);
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    //查询数据
    private void loadData(boolean isRefresh) {
        // A refresh always restarts from page 1; a load-more asks for the next page.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }

        Map<String, String> cookieMap = new HashMap<>();
        if (AccountUtils.isLogin(this)) {
            cookieMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }

        Map<String, String> params = new HashMap<>();
        params.put("page_index", pageNo + "");
        // Page size is sent as a fixed six.
        params.put("items_per_page", "6");
        String url = InterfaceManager.getUrl("CONSULA_LIST");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int requestId, Exception error) {
                if (isRefresh) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Undo the increment so the next load-more retries the same page.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }
                // Consultations already shown stay visible; the error state only replaces an
                // empty list.
                mLoadView.setVisible(false, dataList.isEmpty(), false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object response, HttpManager.PCResponse pcResponse) {
                ConsulaBean obj = GsonParser.getParser().fromJson(pcResponse.getResponse(), ConsulaBean.class);
                // A null body, missing data or zero items ends the refresh or load-more, shows the
                // no-data view and leaves dataList and totalPage unchanged.
                if (obj == null || obj.getData() == null || obj.getData().getItems() == null || obj.getData().getItems().size() == 0) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                    mLoadView.setVisible(false, false, true);
                } else {
                    mLoadView.setVisible(false, false, false);

                    // Updated on every non-empty page so the load-more check uses the server's
                    // latest count.
                    totalPage = obj.getData().getTotal_pages();

                    if (!isRefresh) {
                        mConsulaRv.setNoMore(false);
                        smartRefreshLayout.finishLoadMore();
                        dataList.addAll(obj.getData().getItems());
                        mConsulaRv.notifyDataSetChanged();
                    } else {  //首次加载或下拉刷新
                        // Page 1 comes back, so the later pages can be loaded again.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.setNoMoreData(false);
                        mConsulaRv.setNoMore(false);
                        mLoadView.setVisible(false, false, false);
                        // Clearing only after a page-1 response arrives keeps the old list on
                        // screen while the refresh runs.
                        dataList.clear();
                        dataList.addAll(obj.getData().getItems());
                    }

                    // The adapter is built once over dataList. Later responses only need a notify
                    // because the list is mutated in place.
                    if (adapter == null) {
                        adapter = new ConsulaAdapter(MyConsulaActivity.this, dataList);
                        mConsulaRv.setAdapter(adapter);
                    } else {
                        mConsulaRv.notifyDataSetChanged();
                    }
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", cookieMap, params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK scrolls to the top and starts a refresh, whose listener
        // reloads page 1. The detail screen sets RESULT_OK whenever it is left by back.
        if(requestCode == 101 && resultCode == Activity.RESULT_OK){
            mConsulaRv.smoothScrollToPosition(0);
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


}

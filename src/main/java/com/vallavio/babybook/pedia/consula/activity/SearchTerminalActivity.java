/*
 * Search result screen that lists doctors matching a keyword, page by page, through the
 * CONSULA_SEARCH_RESULT endpoint. The keyword comes from the "word" extra, and initView fires the
 * first page request right after building the views. A new search from the IME key or the search
 * button saves the word, resets pageNo to 1 and reloads. Pulling up loads the next page while
 * pageNo stays within totalPage. A fresh load replaces the list, while a load-more appends to it.
 * A tracking event reports whether the first page had results.
 */
package com.vallavio.babybook.pedia.consula.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.pedia.consula.adapter.DoctorAdapter;
import com.vallavio.babybook.pedia.consula.bean.DoctorBean;
import com.vallavio.babybook.search.SearchHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述: 问诊搜索结果端界面
 */

public class SearchTerminalActivity extends BaseActivity {
    private ImageView mBackIv,mClearIv;
    private EditText mSearchEt;
    private TextView mSearchTv;
    private WrapRecyclerView mDoctorRv;
    private SmartRefreshLayout mSmart;
    private LoadView mLoadView;
    private String keyword;
    /**
     * pageNo is the 1-based page the next request asks for, and pageSize is sent as items_per_page
     * on every request.
     */
    private int pageNo = 1, pageSize = 10;
    private List<DoctorBean.Items> dataList = new ArrayList<>();
    /**
     * Taken from total_pages of each successful response; it stays 0 until then.
     */
    private int totalPage;
    private DoctorAdapter adapter;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_terminal_layout);
        initView();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        if (getIntent().getExtras() != null)
            keyword = getIntent().getExtras().getString("word");
    }

    private void initView() {
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // Only load-more is enabled; onRefresh is an empty stub.
        mSmart.setEnableRefresh(false);
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mClearIv = (ImageView) findViewById(R.id.iv_clear_content);
        mSearchTv = (TextView) findViewById(R.id.tv_search);
        mSearchEt = (EditText) findViewById(R.id.edt_search);
        mSearchEt.setText(keyword);
        // Puts the cursor after the prefilled keyword.
        mSearchEt.setSelection(keyword.length());
        mDoctorRv = (WrapRecyclerView) findViewById(R.id.rv_content);
        mLoadView = (LoadView) findViewById(R.id.load_view);
        // The reload tap repeats a fresh load using the current pageNo and keyword.
        mLoadView.setClickReLoadListener(() -> loadData(false));
        mDoctorRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new DoctorAdapter(this, dataList, "搜索结果");
        mDoctorRv.setAdapter(adapter);
        /**
         * 加载更多
         */
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is incremented before the check. For example, with totalPage 2 the
                // first pull asks for page 2, and the second pull makes pageNo 3, which exceeds 2
                // and takes the no-more branch without a request.
                pageNo++;
                if (pageNo <= totalPage) {
                    loadData(true);
                } else {
                    // Both the recycler footer and the refresh layout are marked as having no more
                    // data. A later fresh load clears both flags.
                    mDoctorRv.setNoMore(true);
                    mSmart.finishLoadMore();
                    mSmart.setNoMoreData(true);
                    mSmart.finishLoadMoreWithNoMoreData();
                }
            }
        });

        mBackIv.setOnClickListener(v -> backPress());

        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The field keyword is overwritten before validation, so even a rejected blank
                // entry replaces the value used by reload and load-more.
                keyword = v.getText().toString().trim();
                if (StringUtils.isEmpty(keyword)) {
                    ToastUtils.show(this, "请输入内容");
                    return false;
                }
                SearchHelper.saveWord(this, keyword);
                // Resetting to page 1 makes the load both start from the top and send the
                // first-page tracking event.
                pageNo = 1;
                loadData(false);     //请求数据
            }
            return false;
        });
        mSearchTv.setOnClickListener(v -> {
                    // Same flow as the IME search action, triggered by the search button.
                    keyword = mSearchEt.getText().toString().trim();
                    if (StringUtils.isEmpty(keyword)) {
                        ToastUtils.show(this, "请输入内容");
                        return;
                    }
                    SearchHelper.saveWord(this, keyword);
                    pageNo = 1;
                    loadData(false);     //请求数据
                }
        );
        mClearIv.setOnClickListener(view -> mSearchEt.setText(""));
        /**
         * 进入页面时默认请求
         */
        // The loading state shows before the request starts and is cleared when a response
        // arrives, or replaced by the error state.
        mLoadView.setVisible(true,false,false);
        loadData(false);
    }

    /**
     * isLoadMore,是否就行加载更多  如果是就加载更多   如果不是左边的刷新一样的处理
     */
    private void loadData(boolean isLoadMore) {
        // Without a network the error state is shown and no request is built.
        if (!NetworkUtils.isNetworkAvailable(this)){
            mLoadView.setVisible(false,true,false);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Values are sent as strings in a POST form: page number, page size and the keyword under
        // q.
        params.put("page_index", "" + pageNo);
        params.put("items_per_page", "" + pageSize);
        params.put("q", keyword);
        String url = InterfaceManager.getUrl("CONSULA_SEARCH_RESULT");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {
                // A failed load-more steps pageNo back, so the next pull asks for the same page
                // again. A failed fresh load shows the error state instead.
                if (isLoadMore) {
                    pageNo--;
                    mSmart.finishLoadMore();
                    return;
                }
                mLoadView.setVisible(false,true,false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // The raw body is passed through, but onResponse parses response.getResponse()
                // directly.
                return response.getResponse();
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                DoctorBean data = GsonParser.getParser().fromJson(response.getResponse(), DoctorBean.class);
                //判断数据是否有数据
                if (data == null ||data.getData()==null|| data.getData().getItems() == null) {
                    // A missing bean, data or items list counts as no result, and is tracked only
                    // when it happens on page 1.
                    if (pageNo == 1) {///如果是第一次的话需要把搜索不到消息的埋点上报
                        track(true);
                    }
                    if (isLoadMore) {
                        mSmart.finishLoadMore();
                    } else {
                        mLoadView.setVisible(false, false, false);
                    }
                    return;
                }
                // totalPage is refreshed on every successful page, so load-more limits follow the
                // latest response.
                totalPage = data.getData().getTotal_pages();
                if (isLoadMore) {
                    mDoctorRv.setNoMore(false);
                    mSmart.finishLoadMore();       // 结束加载更多
                } else {
                    mLoadView.setVisible(false, false, false);
                    // Only a fresh load clears the list, and it does so after a valid response
                    // arrives, so old results stay visible during the request.
                    dataList.clear();
                    mDoctorRv.setNoMore(false);
                    mSmart.setNoMoreData(false);
                    mSmart.finishRefresh();     //结束刷新
                }
                // New items are appended in both modes; after the clear above this replaces the
                // contents on a fresh load.
                dataList.addAll(data.getData().getItems());
                mDoctorRv.notifyDataSetChanged();
                // Only the first page reports the event, with false meaning results were found.
                if (pageNo == 1)    //页数为第一页的时候  就上报埋点
                    track(false);
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", null, params);
    }

    //搜索结果埋点
    private void track(boolean isNoResult) {
        // The search-result event carries one boolean property; a JSONException from building it
        // is caught and printed, and the event is then not sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vallavio_doctor_search_result", isNoResult);
            SensorsUtils.track("VallaVioDoctorSearchResult", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

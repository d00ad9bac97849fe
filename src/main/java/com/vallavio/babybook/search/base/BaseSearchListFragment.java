/*
 * Runs a paged keyword search and shows the results in a PullListView. The URL, the adapter and
 * the parsing come from the subclass. research, fired by the search broadcast, stores the keyword,
 * clears the list and loads page 1. Each pull-up raises pageNo and loads the next page, whose
 * items are appended to dataList, the list the adapter shows. A failed or rejected request lowers
 * pageNo again, so the next pull-up asks for the same page. loadView switches between its states
 * around each request.
 */
package com.vallavio.babybook.search.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * listfragment公共类
 * @param <T>
 */
public abstract class BaseSearchListFragment<T> extends BaseSearchResultFragment {

    private LoadView loadView;
    private View rootView;
    protected PullListView mListView;
    protected BaseAdapter adapter;
    protected List<T> dataList = new ArrayList<>();
    /**
     * 1-based page index sent with each request.
     */
    protected int pageNo = 1;
    protected int pageSize = 20;

    /**
     * Stays null until research sets it, and loadData sends nothing while it is empty.
     */
    protected String keyword;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once and kept. initView and initListener still run on
        // every onCreateView; loadData runs only while no items are loaded.
        if (rootView == null) {
            // Inflating with a null parent ignores the root's XML layout params; the pager that
            // hosts the fragment sizes the view.
            rootView = inflater.inflate(R.layout.fragment_search_tab, null);
        }
        initView();
        initListener();
        if (dataList.isEmpty()) {
            loadData();
        }
        return rootView;
    }

    protected void initView() {
        loadView = (LoadView) rootView.findViewById(R.id.load_view);
        loadView.setNoDataContent("暂无数据");
        TextView tvNoData = loadView.getNoData();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_circle_empty);
        tvNoData.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        // The padding is given in raw pixels, not dip.
        tvNoData.setCompoundDrawablePadding(50);
        mListView = (PullListView) rootView.findViewById(R.id.pull_list_view);
        // Paging works only by pulling up at the end of the list; pull-down refresh is off.
        mListView.setPullDownEnable(false);
        mListView.setPullUpEnable(true);
        adapter = getAdapter();
        if (adapter != null) {
            mListView.setAdapter(adapter);
        }
    }

    protected void initListener() {

        mListView.setPullListener(new PullListView.PullListViewPullListener() {
            @Override
            public void onPullUp() {
                // The page is raised before loading and is lowered again in the failure paths.
                pageNo++;
                loadData();
            }

            @Override
            public void onPullDown() {
            }
        });
    }

    protected void loadData() {
        String url = getUrl();
        // With no url or no keyword the method returns without touching the list or loadView.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(keyword)) {

            return;
        }

        loadView.setVisible(true, false, false);
        // The paging parameters are joined with "&", so getUrl must return a URL that already has
        // a query string; for example, page 3 adds "&pageNo=3&pageSize=20".
        url += "&pageNo=" + pageNo + "&pageSize=" + pageSize;
        final String publicUrl = url;
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Nothing is parsed in the background; all parsing happens in onResponse.
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                // Ends the list's pull-up state first, whether or not the response is usable.
                mListView.onSuccessed();
                if (pcResponse != null && pcResponse.getCode() == 200) {
                    loadView.setVisible(false, false, false);
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        // optInt makes a missing "total" come out as 0.
                        int total = parseTotal(jsonObject);
                        // parseList runs twice on the same JSON, once for the null check and once
                        // for the items.
                        if (parseList(jsonObject) != null) {
                            // Items are appended, not replaced, so pages build up until research
                            // clears the list.
                            dataList.addAll(parseList(jsonObject));
                            adapter.notifyDataSetChanged();
                            mListView.onCalculatePageCount(total, pageSize);
                        }
                        // The no-data state is shown only when nothing has been loaded on any
                        // page.
                        if (dataList.size() == 0) {//没有数据
                            loadView.setVisible(false, false, true);
                        }
                    } catch (JSONException e) {
                        loadView.setVisible(false, true, false);
                        e.printStackTrace();
                    }
                } else {
                    // The page number is undone only past page 1, so it never drops below 1.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                    loadView.setVisible(false, true, false);
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                mListView.onFaliured();
                if (pageNo > 1) {
                    pageNo--;
                }
                loadView.setVisible(false, true, false);
            }
        }, HttpManager.RequestType.FORCE_NETWORK, publicUrl);
    }

    protected abstract BaseAdapter getAdapter();

    protected abstract String getUrl();

    /**
     * May return null, in which case nothing is added and the page count is not recalculated.
     */
    protected abstract List<T> parseList(JSONObject jsonObject) throws JSONException;

    @Override
    protected void research(String keyword) {
        this.keyword = keyword;
        pageNo = 1;
        dataList.clear();
        mListView.smoothScrollToPosition(0);
        loadData();
    }

    public int parseTotal(JSONObject jsonObject) {
        // A missing "total" gives 0.
        return jsonObject.optInt("total");
    }
}

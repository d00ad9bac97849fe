/*
 * Runs circle searches and shows the paged results in a PullListView that it adds to the given
 * root layout. requestSearch builds a GET URL from the keyword and the list's current page number.
 * On success it parses the topics page, replacing resultList for a new search or appending to it
 * for a pull-up load. resultList is shared with SearchResultAdapter, so each change is followed by
 * notifyDataSetChanged. The LoadView switches between loading, error and no-result states, and the
 * list is hidden while the no-result state shows.
 */
package com.vallavio.babybook.circle.search;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CircleSearchResult;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索结果辅助类
 */
class SearchHelper {

    /** 结果列表. */
    private PullListView listView;

    /** 搜索结果集合. */
    private final List<CircleSearchResult> resultList = new ArrayList<CircleSearchResult>();

    /** 期望结果显示的View. */
    private final LoadView loadView;

    /** 上下文. */
    private BaseActivity activity;

    /** 搜索的关键字. */
    private String inputWord;

    /** 结果Adapter. */
    private SearchResultAdapter adapter;

    /**
     * The fields are set before initView, which uses activity for resources and for the adapter.
     */
    public SearchHelper(BaseActivity baseActivity, LinearLayout rootView, LoadView loadView) {
        this.activity = baseActivity;
        this.loadView = loadView;
        initView(rootView);
    }

    /**
     * 搜索.
     */
    private void requestSearch(boolean isLoadMore) {
        // Reuses the keyword stored by the last public call; pull-up loading depends on this.
        requestSearch(inputWord, isLoadMore);
    }

    /**
     * 搜索.
     * 
     * @param inputWord 关键字.
     */
    public void requestSearch(String inputWord, final boolean isLoadMore) {
        // The keyword is stored before getUrl runs, because the URL reads this field.
        this.inputWord = inputWord;
        // 如果不是翻页加载更多，则先显示loading
        if (!isLoadMore) {
            loadView.setVisible(true, false, false);
            // A new search restarts at page 1, so getUrl requests the first page.
            listView.setPageNo(1);
        }
        LogUtils.d("search url ->> " + getUrl());
        AsyncHttpRequest.get(getUrl(), true, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject response) {
                listView.onSuccessed();
                loadView.setVisible(false, false, false);
                if (response != null) {
                    List<CircleSearchResult> newData = parseResult(response);
                    if (!isLoadMore) {
                        resultList.clear();
                        // For a new search, an empty result still notifies the adapter, so rows
                        // from the previous keyword are cleared before the no-result view shows.
                        if (newData != null && newData.size() > 0) {
                            resultList.addAll(newData);
                            updateAdapter();
                        } else {
                            adapter.notifyDataSetChanged();
                            showNoSearchResult();
                        }
                    } else {
                        // A load-more page is appended. A null page, from a parse failure or a
                        // missing list, leaves the current rows unchanged.
                        if (newData != null) {
                            resultList.addAll(newData);
                            updateAdapter();
                        }
                    }
                } else if (!isLoadMore) {
                    // A null response on a first page shows the no-result view; on a load-more,
                    // only listView.onSuccessed has run.
                    showNoSearchResult();
                }
            }

            @Override
            public void onFailure(Exception error) {
                ToastUtils.showNoNetworkToast(activity);
                listView.onFaliured();
                // The error view appears only for a first page; a failed load-more keeps the rows
                // already shown.
                if (!isLoadMore) {
                    showExceptionView();
                }
            }
        });

    }

    private void updateAdapter() {
        listView.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 解析结果.
     * 
     * @param response JSONObject.
     * @return List.
     */
    private List<CircleSearchResult> parseResult(JSONObject response) {
        // Returns null when the response is null, has no parsable page, or throws while parsing.
        // Callers treat null as no new rows.
        if (response == null) {
            return null;
        }
        try {
            // 解析数据
            PageBean resultBean =
                    PageBean.parse(response, "topics", CircleSearchResult.class.getName());
            if (resultBean == null) {
                return null;
            }
            // The 20 here must match the pageSize sent in getUrl, so the page count fits the
            // request.
            if (resultBean.getTotal() != 0) {
                listView.onCalculatePageCount(resultBean.getTotal(), 20);
            }
            return resultBean.getList();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Get url.
     * 
     * @return url.
     */
    private String getUrl() {
        // Parameter order in the query follows the HashMap's iteration and is not fixed. Only
        // searchWord is URL-encoded, because the other values are plain ASCII.
        Map<String, String> map = new HashMap<String, String>();
        map.put("maxLength", "240");
        map.put("ie", "utf-8");
        map.put("searchScope", "1");
        map.put("pageSize", "20");
        map.put("req_enc", "utf-8");
        map.put("resp_enc", "utf-8");
        map.put("pageNo", listView.getPageNo() + "");
        // 编码搜索的关键字
        String inputWordUtf8 = inputWord;
        try {
            inputWordUtf8 = URLEncoder.encode(inputWord, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("searchWord", inputWordUtf8);
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : map.entrySet()) {
            // Joins the pairs as key=value with & between them, for example pageSize=20&pageNo=1,
            // in map order.
            query.append(query.length() == 0 ? "" : "&").append(param.getKey()).append('=').append(param.getValue());
        }
        return InterfaceManager.getUrl("CIRCLE_SEARCH") + "?" + query;
    }

    /**
     * 搜索不到数据时显示
     */
    private void showNoSearchResult() {
        // INVISIBLE rather than GONE keeps the list's space in the layout while the no-result view
        // shows.
        listView.setVisibility(View.INVISIBLE);
        loadView.setVisible(false, false, true);
    }

    /**
     * Description： 显示异常
     */
    private void showExceptionView() {
        loadView.setVisible(false, true, false);
    }

    private void initView(LinearLayout rootView) {
        // The list is made fully transparent with no dividers and added to fill the root layout.
        // Only pull-up is enabled, and it drives load-more.
        listView = new PullListView(activity);
        listView.setBackgroundColor(activity.getResources().getColor(R.color.full_transparent));
        listView.setDivider(new ColorDrawable(activity.getResources().getColor(
                R.color.full_transparent)));
        listView.setCacheColorHint(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.color.full_transparent);
        listView.setDividerHeight(0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        rootView.addView(listView);

        // 设置adapter
        adapter = new SearchResultAdapter(activity, resultList);
        listView.setAdapter(adapter);
        listView.setPullDownEnable(false);
        listView.setPullUpEnable(true);

        addListener();
    }

    private void addListener() {
        // 点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入详情; the position counts the list's header row.
                CircleSearchResult searchResult = resultList.get(position - listView.getHeaderViewsCount());
                if (searchResult != null) {
                    JumpUtils.toAppTerminalActivity(activity, searchResult);
                }
            }
        });
        // 上拉加载更多
        listView.setPullListener(new PullListView.PullListViewPullListener() {

            @Override
            public void onPullUp() {
                // Loads the next page with the stored keyword; getUrl takes the page number from
                // the list.
                requestSearch(true);
            }

            @Override
            public void onPullDown() {
            }
        });
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}

/*
 * Base fragment for a pull-to-refresh list of beans that loads JSON pages over HTTP. Subclasses
 * supply the URL, adapter, JSON array and bean names, pull flags and click listener. onCreateView
 * inflates the layout, runs the subclass init, wires the list and starts the first load. Each
 * response is parsed off the main thread into a JSONObject, checked for error markers, turned into
 * beans by PageBean, and then either appended to or replacing the shared list, depending on
 * isLoadMore. The pull, reload and failure paths all go through loadData, onSuccessed and
 * onFailured, which also switch the LoadView between its loading, failed, empty and content
 * states.
 */
package com.vallavio.babybook.products.laboratory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带下拉刷新控件的fragment
 */
public abstract class PullListBaseFragment<T extends BeanInterface> extends BaseFragment {

    /**
     * Kept between onCreateView calls when isSavePagerStatus is true, so a returning page reuses
     * its view and data instead of loading again.
     */
    private View rootView;
    private LoadView loadView;
    private PullListView listView;
    private PullListAdapter adapter;
    /**
     * Created in onCreate, before any view exists. It holds every loaded page and is handed to the
     * adapter after each successful load.
     */
    private List<T> list;

    /**
     * Set to true by pull-up and false by pull-down. onSuccessed uses it to decide whether new
     * items are appended or replace the list.
     */
    private boolean isLoadMore;
    /**
     * Stays 0 until a response supplies a total, so the page count is calculated once per
     * fragment, not on every page.
     */
    private int total;

    protected abstract String getUrl();

    protected abstract PullListAdapter getAdapter();

    protected abstract String getPullDownTimeTag();

    protected abstract String getBeanName();

    protected abstract String getJsonArrayName();

    protected abstract boolean isPullDown();

    protected abstract boolean isPullUp();

    protected abstract boolean isSaveTabStatus();

    protected abstract boolean isSavePagerStatus();

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    protected abstract void init();

    protected abstract void afteronRefreshSuccessed(JSONObject jsonObj);

    /**
     * Rebinds one row in place instead of refreshing the whole adapter. Example: first visible
     * position 5 with 1 header gives firstVisibleItem 4, so position 7 maps to child index 3. That
     * existing child view is passed to getView to be refilled.
     */
    protected void updateSingleRow(int position) {
        if (adapter != null && listView != null) {
            int count = listView.getCount();
            int firstVisibleItem = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
            int lastVisiblePosition = position - firstVisibleItem;
            if (count > lastVisiblePosition) {
                View container = listView.getChildAt(lastVisiblePosition);
                adapter.getView(position, container, listView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<>();

    }

    /**
     * 加载xml布局
     *
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Re-inflating happens only when status is not saved or no view exists yet. A reused
        // rootView skips init and the first load.
        if (isSavePagerStatus()) {
            if (rootView == null) {
                onInit(inflater);
                LogUtils.d(getClass().getSimpleName() + "->mFavorClickRl==null");
            } else {
                LogUtils.d(getClass().getSimpleName() + "->mFavorClickRl!=null");
            }
        } else {
            onInit(inflater);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching from the old parent lets the same rootView be returned again from
        // onCreateView; otherwise Android rejects a child that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    /**
     * Remembers the last flag passed to loadData. The first load uses false, while pulls and
     * reload pass true.
     */
    private boolean isForceNetwork = false;
    /**
     * Must be set before onCreateView runs, because initListView reads it only once.
     */
    private boolean isNeedSetListViewOnScrollListener = false;
    /**
     * The list's own scroll listener, installed while the flag above is false; none is set, so
     * the list keeps only its own scroll handling.
     */
    private final AbsListView.OnScrollListener onScrollListener = null;

    public void setNeedSetListViewOnScrollListener(boolean isNeedSetListViewOnScrollListener) {
        this.isNeedSetListViewOnScrollListener = isNeedSetListViewOnScrollListener;
    }

    //初始化
    private void onInit(LayoutInflater inflater) {
        LogUtils.d("PullListBaseFragment->onInit");
        if (inflater != null) {

            // Order matters: views are found first, then the subclass init runs with them
            // available, and only then does initListView install the adapter and start loading. A
            // null inflater leaves rootView null.
            rootView = inflater.inflate(R.layout.app_pull_listview_fragment, null);
            initView(rootView);

            init();

            initListView();

            setTopBanner();
        }
    }

    private void setTopBanner() {
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {

        if (view != null) {
            LinearLayout layout = view.findViewById(R.id.app_pull_listview_fragment_top_layout);
            // The header and footer hooks run only after listView is found.
            listView = view.findViewById(R.id.app_pull_listview_fragment_listview);
            addHeaderView();
            addFooterView();
            loadView = view.findViewById(R.id.app_pull_listview_fragment_loadview);
        }
    }

    private void addFooterView() {

    }

    private void addHeaderView() {

    }

    /**
     * 列表
     */
    private void initListView() {

        // If getAdapter returns null, no reload listener is set and no load starts, so the list
        // stays empty.
        if (listView != null) {
            //设置刷新时间标识
            listView.setTimeTag(getPullDownTimeTag());
            //设置条目点击监听
            listView.setOnItemClickListener(getOnItemClickListener());
            //设置滚动监听
            if (!isNeedSetListViewOnScrollListener) {
                // The scroll listener is installed only when the flag is false.
                listView.setOnScrollListener(onScrollListener);
            }
            //设置下拉刷新、上拉加载更多监听
            listView.setPullListener(pullListViewPullListener);

            // The adapter reference is kept for setAdapter, updateSingleRow and setDataList.
            adapter = getAdapter();
            if (adapter != null) {
                listView.setAdapter(adapter);
                loadView.setClickReLoadListener(reloadListener);
                loadView.setNoDataContent("暂无数据");
                initEnable();
                // The first load passes isForceNetwork as false.
                loadData(isForceNetwork);
            }
        }

    }

    /**
     * 设置footer_view背景色
     *
     * @param color
     */
    public void setFooterViewBgColor(int color) {
        // Does nothing before the view is created, or when the list has no footer.
        if (listView != null) {
            PullListViewFooter footerView = listView.getFooterView();
            if (footerView != null) {
                footerView.setFooterViewBgColor(color);
            }
        }
    }

    public void setRootViewBgColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    /**
     * 给列表重新设置适配器
     */
    protected void setAdapter() {
        // Reattaches the adapter that was stored at init; it does not call getAdapter again.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    /**
     * 初始化上拉、下拉属性
     */
    private void initEnable() {
        if (listView != null) {
            // The subclass flags are applied before the first load.
            listView.setPullUpEnable(isPullUp());
            listView.setPullDownEnable(isPullDown());
        }
    }

    /**
     * 加载数据
     */
    private void loadData(final boolean isForceNetwork) {
        // Recorded so that onSuccessed can tell forced loads from unforced ones when it
        // acknowledges the list.
        this.isForceNetwork = isForceNetwork;
        String url = getUrl();
        HttpManager.getInstance().removeRequested(url);
        // An empty URL sends no request, so no success or failure callback follows and the view
        // stays in its current state.
        if (!TextUtils.isEmpty(url)) {
            if (!AccountUtils.isLogin(getActivity())) {
                // Logged-in users get their login cookie sent as a Cookie header; anonymous
                // requests carry no extra headers.
                AsyncHttpRequest.get(url, isForceNetwork, mAsyncHttpResponse);
            } else {
                Map<String, String> headers = new HashMap<>();
                headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
                AsyncHttpRequest.get(url, isForceNetwork, headers, null, mAsyncHttpResponse);
            }
        }
    }

    private final AsyncHttpRequest.AsyncHttpResponse mAsyncHttpResponse = new AsyncHttpResponseImpl() {

        @Override
        public Object doInBackground(HttpManager.PCResponse response) {
            // Runs off the main thread. A non-empty body that parses is returned as a JSONObject
            // for onSuccess to use.
            String result = response.getResponse();
            if (!StringUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    return jsonObj;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached when the body is empty or fails to parse. The raw string is returned only if
            // JsonTypeUtils treats it as a JSON object; otherwise the result is null.
            return JsonTypeUtils.isJsonObject(result) ? result : null;
        }

        @Override
        public void onSuccess(HttpManager.PCResponse response, Object result, boolean isFromCache, int statuCode) {
            // A null result goes through onFailure with an exception whose message is null.
            if (result != null) {
                JSONObject jsonObj = (JSONObject) result;
                {
                    // beforeonSuccessed currently returns null, so the original object is used; a
                    // non-null return would replace it.
                    JSONObject jsonObj1 = beforeonSuccessed(jsonObj);
                    if (jsonObj1 != null) {
                        jsonObj = jsonObj1;
                    }
                }
                LogUtils.d("jsonObject  :   " + jsonObj);
                onSuccessed(jsonObj, statuCode);
                LogUtils.d("PullListBaseFragment->isFromCache:" + isFromCache + " jsonObject:" + jsonObj);
            } else {
                onFailure(new Exception((String) result));
            }
        }

        @Override
        public void onFailure(Exception e) {
            // Always resets the list state through onFailured. The network-error toast appears
            // only when the fragment still has a context and no network is available.
            LogUtils.d("PullListBaseFragment" + e);
            if (e != null) {
                e.printStackTrace();
            }
            onFailured();
            if (getContext() != null) {
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext());
                if (!isNetworkAvailable) {
                    ToastUtils.show(getContext(), "网络异常");
                }
            }
        }
    };

    private JSONObject beforeonSuccessed(JSONObject jsonObj) {
        return null;
    }

    private void afteronSuccessed(JSONObject jsonObject) {
    }

    /**
     * 解析数据成功
     *
     * @param jsonObj
     * @param statuCode
     */
    void onSuccessed(JSONObject jsonObj, int statuCode) {
        if (jsonObj != null) {
            int status_code = jsonObj.optInt("RESPONSE_STATUS");
            int status = jsonObj.optInt("status");
            int ret = jsonObj.optInt("ret");
            // Any one of these markers counts as failure. Missing keys read as 0 through optInt,
            // so a response without them passes.
            if (status_code == 500 || status == 2 || ret == -1) {
                onFailured();
                return;
            }

            // Example: total 45 with no pageSize key gives onCalculatePageCount(45, 20).
            if (total == 0) {
                total = jsonObj.optInt("total");
                int pageSize = jsonObj.optInt("pageSize", 20);
                listView.onCalculatePageCount(total, pageSize);
            }

            /**解析json数据 并 生成列表数据*/
            String text = ExtTextUtils.parseHtmlText(jsonObj.toString()).toString();

            try {
                // The HTML-unescaped text is parsed again; if that fails, the earlier object is
                // kept and parsed as it is.
                jsonObj = new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<T> newList = parse(jsonObj, getJsonArrayName(), getBeanName());
            if (newList != null && !newList.isEmpty()) {
                // The list is cleared either when the list view asks for it or when this is a
                // refresh rather than a load-more.
                if (listView.isClearList()) {
                    list.clear();
                }
                if (!isLoadMore) {
                    list.clear();
                }
                list.addAll(newList);
                afteronSuccessed(jsonObj);

                if (!isLoadMore) {
                    // The refresh hook runs only for non-load-more pages that produced items.
                    afteronRefreshSuccessed(jsonObj);
                }
            } else {
                // An empty page on refresh empties the list; on load-more the existing items are
                // kept.
                if (!isLoadMore) {
                    list.clear();
                }
            }

            // The list is acknowledged for every forced load, but for an unforced load only when
            // statuCode is 1. Example: the first load with statuCode 0 skips listView.onSuccessed.
            if (!isForceNetwork && statuCode == 1) {
                listView.onSuccessed();
            } else if (isForceNetwork) {
                listView.onSuccessed();
            }

        } else {
            LogUtils.d("json数据为空");
            onFailured();
            return;
        }
        // An empty list shows the no-data state; otherwise the list is shown and the whole
        // accumulated list is passed to the adapter.
        if (list.isEmpty()) {
            setLoadViewVisible(false, false, true);
        } else {
            setLoadViewVisible(false, false, false);
            setDataList(list);
        }
    }

    /**
     * 解析数据失败
     */
    void onFailured() {
        // The failure view appears only when nothing has been loaded, so a failed pull keeps the
        // existing items on screen.
        listView.onFaliured();
        if (list.isEmpty()) {
            setLoadViewVisible(false, true, false);
        }
    }

    /**
     * 将json解析成list<T>
     *
     * @param jsonObject
     * @param jsonArrayName
     * @param cls
     * @return
     */
    private List<T> parse(JSONObject jsonObject, String jsonArrayName, String cls) {

        // Returns null for null input, for a null PageBean, or when parsing throws; onSuccessed
        // treats all three like an empty page.
        if (jsonObject != null) {
            try {
                PageBean pageBean = PageBean.parse(jsonObject, jsonArrayName, cls);
                if (pageBean != null) {
                    return pageBean.getList();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 监听
     */

    public interface OutPullListViewPullListener {
        /**
         * Only onPullDown is called by this class, from the pull-down path.
         */
        public void onPullUp();
        public void onPullDown();
    }

    private OutPullListViewPullListener outListViewPullListener;
    public void setOutListViewPullListener(OutPullListViewPullListener outListViewPullListener) {
        this.outListViewPullListener = outListViewPullListener;
    }

    //列表加载监听
    private final PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {

        @Override
        public void onPullUp() {
            // Load-more always goes to the network and appends to the existing items.
            isLoadMore = true;
            loadData(true);
        }

        @Override
        public void onPullDown() {
            // A refresh resets the list to page 1 and notifies the outer listener before the
            // request goes out.
            listView.setPageNo(1);
            isLoadMore = false;
            if (outListViewPullListener != null) outListViewPullListener.onPullDown();
            loadData(true);
        }
    };

    private final LoadView.LoadViewReloadListener reloadListener = new LoadView.LoadViewReloadListener() {

        @Override
        public void reLoad() {
            // Shows the loading state, which also hides the list, then fetches from the network.
            setLoadViewVisible(true, false, false);
            loadData(true);
        }
    };

    /**
     * 设置loadView及列表的可见性
     *
     * @param isLoading      加载中
     * @param isLoadFailured 加载失败
     * @param isLoadNotData  无数据
     */
    private void setLoadViewVisible(boolean isLoading, boolean isLoadFailured, boolean isLoadNotData) {
        // The list is hidden whenever any state flag is set and shown only when all three are
        // false.
        if (loadView != null) {
            loadView.setVisible(isLoading, isLoadFailured, isLoadNotData);
            if (isLoadNotData || isLoading || isLoadFailured) {
                noDataCallback();
            } else {
                if (!(isLoading || isLoadFailured || isLoadNotData)) {
                    hasDataCallback();
                }
            }
        }
        if (listView != null) {
            if (isLoading || isLoadFailured || isLoadNotData) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void noDataCallback() {
    }

    private void hasDataCallback() {
    }

    /**
     * 更新列表数据
     */
    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置列表数据
     *
     * @param list
     */
    protected void setDataList(List<? extends BeanInterface> list) {
        if (adapter != null) {
            // The adapter receives the fragment's own list reference, then redraws.
            adapter.setList(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取ListView
     */
    public PullListView getListView() {
        return listView;
    }

    /**
     * 列表滚动到顶部
     */
    public void toTheTopPosition() {
        // Position 0 includes any header views, so this scrolls to the very top.
        if (listView != null)
            listView.setSelection(0);
    }

    private void onFragmentResume() {

    }

    private void onFragmentPause() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes go to onFragmentResume or onFragmentPause, and both are empty here.
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onFragmentResume();
        } else {
            onFragmentPause();
        }

    }

}

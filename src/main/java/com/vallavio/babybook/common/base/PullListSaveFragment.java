/*
 * Shows a paged list that is loaded as JSON over HTTP, with pull-down to refresh and pull-up to
 * load more. onCreateView inflates the layout and finds its widgets. It then runs the subclass's
 * init(), asks the subclass for the adapter and starts loadData. The response handler turns the
 * body into a JSONObject, and onSuccessed checks it for error flags and parses its items through
 * PageBean into the shared list. That list is replaced on a refresh and appended to on a
 * load-more, and setLoadViewVisible switches between the list and the loading, error or no-data
 * views. Subclasses supply the URL, the JSON array and bean names, the adapter and whether each
 * pull direction is enabled.
 */
package com.vallavio.babybook.common.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.R;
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
import com.vallavio.babybook.common.utils.fgsave.FragmentSaveInterface;
import com.vallavio.babybook.common.utils.fgsave.FragmentSaveStatusItem;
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
 * T is the item type kept in list; parsed items are added to list as T, so it must match what
 * PageBean builds for getBeanName().
 */
public abstract class PullListSaveFragment<T extends BeanInterface> extends BaseFragment implements FragmentSaveInterface {

    protected PullListAdapter adapter;

    /**
     * Holds the flag from the latest loadData call; refresh, load-more and reload always pass
     * true, and onSuccessed reads it to decide whether to notify the list view.
     */
    protected boolean isForceNetwork = false;

    /**
     * When false, initListView does not attach the adapter, and a subclass can attach it later
     * through setAdapter().
     */
    protected boolean isSetAdapter = true;

    /**
     * When true, onSuccessed reads the items from the RESPONSE_INFO sub-object and fails if that
     * object is missing.
     */
    protected boolean isPediaSearch;

    protected LoadView loadView;

    /**
     * Created in onCreate; it is cleared when a refresh succeeds and appended to when a load-more
     * succeeds.
     */
    protected List<T> list;

    /**
     * Set to true by loadMore and to false by refresh; it starts false, so the first load replaces
     * the list.
     */
    private boolean isLoadMore;

    /**
     * Replaced by the pageSize of the first response that reports a total, falling back to 20.
     */
    protected int pageCount = 20;

    protected String noDataStr = "暂无数据";

    /**
     * Kept across onDestroyView so that, with pager status saved, onCreateView can return the same
     * view again.
     */
    private View rootView;

    /**
     * While false (the default), initListView installs the internal scroll listener; set it to
     * true before the view is created to leave that listener off.
     */
    private boolean isNeedSetListViewOnScrollListener = false;
    /**
     * Read from a response only while it is still zero, so the page count is computed once; a
     * response reporting total 0 leaves it zero, and the next response is read again.
     */
    private int total;
    protected LinearLayout topAddLayout;
    protected TextView titleTv;
    protected ImageView floatButton;
    protected PullListView listView;

    protected abstract void init();

    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }

    public void addHeaderView() {
    }

    protected abstract String getBeanName();

    protected abstract String getJsonArrayName();

    protected abstract String getPullDownTimeTag();

    protected abstract PullListAdapter getAdapter();

    protected abstract String getUrl();

    protected abstract boolean isSaveTabStatus();

    protected abstract boolean isSavePagerStatus();

    /**
     * Called after a successful first-page or refresh response that has items, at most once every
     * 2 seconds.
     */
    protected abstract void afteronRefreshSuccessed(JSONObject json);

    protected void afteronSuccessed(JSONObject json) {
    }

    /**
     * Lets a subclass return a replacement for the response JSON; returning null keeps the
     * original.
     */
    protected JSONObject beforeonSuccessed(JSONObject json) {
        return null;
    }

    protected abstract boolean isPullUp();

    protected abstract boolean isPullDown();

    protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

    /**
     * Redraws one row by passing its current child view to adapter.getView, without notifying the
     * whole list. Example: index 5, first visible position 3, one header gives child 3, so
     * getView(5, getChildAt(3), listView) refreshes that row in place.
     */
    protected void updateSingleRow(int index) {
        if (adapter != null && listView != null) {


            int totleCount = listView.getCount();

            if (totleCount > listView.getHeaderViewsCount() + index - listView.getFirstVisiblePosition()) {
                int firstVisiblePos = listView.getFirstVisiblePosition();
                int pos = index - firstVisiblePos + listView.getHeaderViewsCount();
                adapter.getView(index, listView.getChildAt(pos), listView);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ArrayList<T>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // With pager status saved, the view is built only once, and later calls return the kept
        // rootView.
        if (isSavePagerStatus()) {
            if (rootView == null) {
                onInit(inflater);
                LogUtils.d(this.getClass().getSimpleName() + "->mFavorClickRl==null");
            } else {
                LogUtils.d(this.getClass().getSimpleName() + "->mFavorClickRl!=null");
            }
        } else {
            onInit(inflater);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept view is detached from its old parent because onCreateView may return it again,
        // and a view that still has a parent cannot be added to another one.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    protected void setNeedSetListViewOnScrollListener(boolean isNeedSetListViewOnScrollListener) {
        this.isNeedSetListViewOnScrollListener = isNeedSetListViewOnScrollListener;
    }

    /**
     * The order matters: the widgets are found first, then the subclass's init() runs, then
     * initListView calls getAdapter and starts the first request.
     */
    private void onInit(LayoutInflater inflater) {
        LogUtils.d("PullListSaveFragment->onInit");
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.app_pull_listview_fragment, null);
            initView(rootView);
            init();
            initListView();
            setTopBanner();
        }
    }

    private void initView(View rootView) {
        if (rootView != null) {
            topAddLayout = (LinearLayout) rootView.findViewById(R.id.app_pull_listview_fragment_top_layout);
            titleTv = (TextView) rootView.findViewById(R.id.app_pull_listview_fragment_title);
            floatButton = (ImageView) rootView.findViewById(R.id.app_pull_listview_fragment_float_btn);
            listView = (PullListView) rootView
                    .findViewById(R.id.app_pull_listview_fragment_listview);

            // Header and footer are added here, before initListView sets the adapter.
            addHeaderView();
            addFooterView();
            loadView = (LoadView) rootView
                    .findViewById(R.id.app_pull_listview_fragment_loadview);
        }
    }

    private void addFooterView() {
    }

    private void setTopBanner() {

    }

    private void hasDataCallback() {
    }

    private void noDataCallback() {
    }


    /**
     * Loading starts only if getAdapter returns a non-null adapter; loadView must exist by then
     * because it is used without a null check.
     */
    private void initListView() {
        if (listView != null) {
            listView.setTimeTag(getPullDownTimeTag());
            listView.setOnItemClickListener(getOnItemClickListener());
            if (!isNeedSetListViewOnScrollListener) {
                listView.setOnScrollListener(onScrollListener);
            }
            listView.setPullListener(pullListViewPullListener);
            adapter = getAdapter();
            if (adapter != null) {
                if (isSetAdapter) {
                    listView.setAdapter(adapter);
                }
                loadView.setClickReLoadListener(reloadListener);
                loadView.setNoDataContent(noDataStr);
                initEnable();
                loadData(isForceNetwork);
            }
        }
    }

    protected void setFooterViewBgColor(int color) {
        if (listView != null) {
            PullListViewFooter footer = listView.getFooterView();
            if (footer != null) {
                footer.setFooterViewBgColor(color);
            }
        }
    }

    protected void setRootViewBgColor(int color) {
        if (rootView != null) {
            rootView.setBackgroundColor(color);
        }
    }

    /**
     * Attaches the adapter for subclasses that set isSetAdapter to false.
     */
    protected void setAdapter() {
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    private void initEnable() {
        if (listView != null) {
            listView.setPullUpEnable(isPullUp());
            listView.setPullDownEnable(isPullDown());
        }
    }

    /**
     * Time of the last afteronRefreshSuccessed call, in milliseconds, used for its 2-second
     * spacing.
     */
    long time = 0;
    private final AsyncHttpRequest.AsyncHttpResponse mAsyncHttpResponse = new AsyncHttpResponseImpl() {

        @Override
        public void onSuccess(HttpManager.PCResponse response, Object o, boolean isCache, int pageNo) {
            if (o != null) {
                JSONObject jsonObject = (JSONObject) o;
                // A non-null result from the hook replaces the parsed object before it is
                // processed.
                JSONObject result = PullListSaveFragment.this.beforeonSuccessed(jsonObject);
                if (result != null) {
                    jsonObject = result;
                }
                LogUtils.d("jsonObject  :   " + jsonObject);
                PullListSaveFragment.this.onSuccessed(jsonObject, pageNo);
                LogUtils.d("PullListSaveFragment->isFromCache:" + isCache + " jsonObject:" + jsonObject);
            } else {
                onFailure(new Exception((String) o));
            }
            // Resets the pull header after every success callback, whether or not items arrived.
            listView.onHeaderViewBack();
        }

        @Override
        public void onFailure(Exception exception) {
            LogUtils.d("PullListSaveFragment请求数据失败" + exception);
            if (exception != null) {
                exception.printStackTrace();
            }

            PullListSaveFragment.this.onFailured();
            // The network toast appears only when a context exists and the network is down; other
            // failures only update the views.
            if (PullListSaveFragment.this.getContext() != null
                    && !NetworkUtils.isNetworkAvailable(PullListSaveFragment.this.getContext())) {
                ToastUtils.show(PullListSaveFragment.this.getContext(), "网络异常");
            }
        }


        @Override
        public Object doInBackground(HttpManager.PCResponse response) {
            String content = response.getResponse();
            JSONObject jsonObject = null;
            // Returns the parsed object when the body is valid JSON; otherwise it returns the raw
            // text if JsonTypeUtils accepts it, or null.
            if (!StringUtils.isEmpty(content)) {
                try {
                    jsonObject = new JSONObject(content);
                    return jsonObject;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (JsonTypeUtils.isJsonObject(content)) {
                return content;
            }

            return null;
        }
    };

    protected void loadData(boolean isForceNetwork) {
        this.isForceNetwork = isForceNetwork;
        String url = getUrl();
        // Drops any pending request for the same URL before a new one is issued.
        HttpManager.getInstance().removeRequested(url);
        if (!TextUtils.isEmpty(url)) {
            // Logged-in users send their login cookie as a Cookie header.
            if (AccountUtils.isLogin(getActivity())) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Cookie", AccountUtils.getLoginCookieByEnv());
                AsyncHttpRequest.get(url, isForceNetwork, map, null,
                        mAsyncHttpResponse);
            } else {
                AsyncHttpRequest.get(url, isForceNetwork, mAsyncHttpResponse);
            }
        }
    }

    void onSuccessed(JSONObject jsonObject, int pageNo) {
        if (jsonObject != null) {
            // These three flags mark a failed response; optInt returns 0 when a key is missing, so
            // an absent key never triggers a failure.
            if (jsonObject.optInt("RESPONSE_STATUS") == 500 || jsonObject.optInt("status") == 2 || jsonObject.optInt("ret") == -1) {
                onFailured();
                return;
            }

            if (total == 0) {
                total = jsonObject.optInt("total");
                pageCount = jsonObject.optInt("pageSize", 20);
                listView.onCalculatePageCount(total, pageCount);
            }
            if (isPediaSearch) {
                jsonObject = jsonObject.optJSONObject("RESPONSE_INFO");
                if (jsonObject == null) {
                    onFailured();
                    return;
                }
            }

            // The whole JSON text is run through parseHtmlText and parsed again; if that parse
            // fails, the earlier object is kept.
            String jsonStr = ExtTextUtils.parseHtmlText(jsonObject.toString()).toString();
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            List<T> tempList = parse(jsonObject, getJsonArrayName(), getBeanName());
            // An empty page clears the list on a refresh but keeps the existing items on a
            // load-more.
            if (tempList == null || tempList.isEmpty()) {
                if (!isLoadMore) {
                    list.clear();
                }
            } else {
                // The list view's clear flag is one-shot: it clears the list once and is reset.
                if (listView.isClearList()) {
                    listView.setClearList(false);
                    list.clear();
                }
                if (!isLoadMore) {
                    list.clear();
                }
                list.addAll(tempList);
                afteronSuccessed(jsonObject);
                if (!isLoadMore) {
                    // Example: two refreshes 1.5 s apart call afteronRefreshSuccessed only for the
                    // first one.
                    if (System.currentTimeMillis() - time > 2000) {
                        time = System.currentTimeMillis();
                        afteronRefreshSuccessed(jsonObject);
                    }
                }
            }

            // The list view is notified when the request was forced to the network, or for page 1
            // when it was not.
            if (!isForceNetwork && pageNo == 1) {
                listView.onSuccessed();
            } else if (isForceNetwork) {
                listView.onSuccessed();
            }
            // With no items the no-data view is shown; otherwise the list is shown and the adapter
            // is notified.
            if (list.isEmpty()) {
                setLoadViewVisible(false, false, true);
            } else {
                setLoadViewVisible(false, false, false);
                notifyDataSetChanged();
            }
        } else {
            LogUtils.d("json数据为空");
            onFailured();
        }
    }

    /**
     * The error view replaces the list only when no items are loaded; otherwise the old items stay
     * visible.
     */
    void onFailured() {
        listView.onFaliured();
        if (list.isEmpty()) {
            setLoadViewVisible(false, true, false);// 错误
        }
    }

    /**
     * Returns null for null input, for a null PageBean, or when parsing throws.
     */
    private List<T> parse(JSONObject jsonObject, String jsonArrayName, String beanName) {
        if (jsonObject != null) {
            try {
                PageBean pageBean = PageBean.parse(jsonObject, jsonArrayName, beanName);
                if (pageBean != null) {
                    return pageBean.getList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

    protected void setOutListViewPullListener(OutPullListViewPullListener onPullListViewPullListener) {
        outListViewPullListener = onPullListViewPullListener;
    }

    private void notifyDataSetChanged() {
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands a new list to the adapter and redraws; it does nothing if no adapter has been created
     * yet.
     */
    protected void setDataList(List<? extends BeanInterface> beanList) {
        if (adapter != null) {
            adapter.setList(beanList);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is hidden whenever any of the three states is true, and shown only when all of them
     * are false.
     */
    protected void setLoadViewVisible(boolean isLoading, boolean isError, boolean isNoData) {
        if (loadView != null) {
            loadView.setVisible(isLoading, isError, isNoData);
            if (isNoData || isLoading || isError) {
                noDataCallback();
            } else if (!isLoading && !isError && !isNoData) {
                if (!isLoading && !isError & !isNoData) {
                    hasDataCallback();
                }
            }
        }

        if (listView != null) {
            if (isLoading || isError || isNoData) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadMore() {
        isLoadMore = true;
        loadData(true);
    }

    /**
     * Resets the list view to page 1 and notifies the outer listener before the forced request is
     * sent.
     */
    private void refresh() {
        listView.setPageNo(1);
        isLoadMore = false;
        if (outListViewPullListener != null) {
            outListViewPullListener.onPullDown();
        }
        loadData(true);
    }



    /**
     * Shows the loading state first, then forces a network request.
     */
    private final LoadView.LoadViewReloadListener reloadListener = new LoadView.LoadViewReloadListener() {
        @Override
        public void reLoad() {
            setLoadViewVisible(true, false, false);
            loadData(true);
        }
    };

    private final PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {
        @Override
        public void onPullUp() {
            loadMore();
        }

        @Override
        public void onPullDown() {
            refresh();
        }
    };

    private FragmentSaveStatusItem saveStatusItem;

    @Override
    public FragmentSaveStatusItem getFragmentSaveStatusItem() {
        return saveStatusItem;
    }

    @Override
    public void setFragmentSaveStatusItem(FragmentSaveStatusItem item) {
        this.saveStatusItem = item;
    }

    public PullListView getListView() {
        return listView;
    }

    /**
     * Shows the back-to-top button once the list has scrolled past its first screen.
     */
    private final AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (floatButton == null) {
                return;
            }
            // Example: with 8 rows visible, first position 8 shows the button and first position 7
            // hides it; the click listener is removed while the button is hidden.
            boolean show = visibleItemCount > 0 && firstVisibleItem >= visibleItemCount;
            floatButton.setVisibility(show ? View.VISIBLE : View.GONE);
            floatButton.setOnClickListener(show ? v -> toTheTopPosition() : null);
        }
    };

    public void toTheTopPosition() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Maps the pager visibility hint onto the onFragmentResume and onFragmentPause hooks.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {//fragment显示
            onFragmentResume();
        } else {//fragment不显示
            onFragmentPause();
        }
    }

    /**
     * Optional; refresh calls its onPullDown before sending the request.
     */
    private OutPullListViewPullListener outListViewPullListener;

    public interface OutPullListViewPullListener {
        void onPullUp();

        void onPullDown();
    }

}

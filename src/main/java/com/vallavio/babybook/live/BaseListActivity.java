/*
 * Drives a paged, pull-to-refresh list screen. A subclass supplies the request, the JSON parsing
 * and the adapter. This class adds paging parameters, sends the request through HttpManager and
 * merges the parsed items into mData. onCreate runs initData before any view exists, then
 * initView, initListener and a first load. Pull-down and refresh go back to page 1 and replace the
 * list, while pull-up sets isLoadMore so the response appends. The shared set keeps items already
 * shown from appearing twice, and the LoadView stands in for the list while loading, on error or
 * when empty.
 */
package com.vallavio.babybook.live;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is deduplicated through a HashSet, so its equals and hashCode decide which items count as
 * repeats.
 */
public abstract class BaseListActivity<T> extends BaseActivity {
    protected PullListView listView;
    private LoadView loadView;
    /**
     * Holds the page number reported by the last successful response, and only reLoad reads it;
     * the page actually requested comes from listView.getPageNo().
     */
    private int pageNo = 1;// 当前页数
    private int pageSize = 10;// 每页大小
    /**
     * Stays 0 until a response has been parsed, which is what lets a load-more still pick up the
     * total.
     */
    private int total;// 总数
    /**
     * The pull listeners set this before each load, and loadData copies it when the request is
     * made.
     */
    private boolean isLoadMore;//是否加载更多
    protected final List<T> mData = new ArrayList<>();
    /**
     * Cleared together with mData on every non-load-more response, so it matches what has been
     * merged since the last replace.
     */
    private final Set<T> set = new HashSet<>();//用于去重

    /**
     * set 每页的请求size
     * */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    protected void initData() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so overrides may read the intent but must
        // not touch listView or loadView.
        initData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        initView();
        initListener();
        loadData(false);
    }

    /**
     * Assigned in initView and used by toasts in the callbacks, so it is null before initView
     * runs.
     */
    Activity mContext;
    /**初始化View*/
    protected void initView() {
        mContext=this;
        listView = (PullListView) findViewById(R.id.listview);
        loadView = (LoadView) findViewById(R.id.loadview);

        listView.setTimeTag(getClass().getSimpleName());
        listView.setPullListener(pullListViewPullListener);
        loadView.setClickReLoadListener(reloadListener);
        loadView.setNoDataContent("暂无数据");
        // The list stays hidden until the first response chooses between content, error and empty
        // states.
        setLoadViewVisible(true, false, false);
        setFooterViewBgColor(getResources().getColor(R.color.white));
        // Subclasses that create their adapter after super.initView, as LiveCategoryListActivity
        // does, get null here and attach the adapter themselves.
        if (getAdapter() != null) {
            listView.setAdapter(getAdapter());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
    }

    /**
     * 加载数据
     */
    void refresh() {
        // Same reset as onPullDown, but without the offline toast.
        listView.setPageNo(1);
        isLoadMore = false;
        loadData(false);
    }

    /**
     * 加载数据
     */
    private void loadData(boolean forceNetwork) {
        Req req = onCreateReq();
        // Copied to a final local so the response is merged in the mode that was current when it
        // was sent, even if a later pull changes isLoadMore.
        final boolean loadMore = isLoadMore;
        if (req != null) {
            String url = req.url;
            // With pageSize 10 on page 1, "list?liveId=7" becomes
            // "list?liveId=7&pageSize=10&pageNo=1", while "list" becomes
            // "list?pageSize=10&pageNo=1".
            if (url.contains("?")) {
                url = url + "&pageSize=" + pageSize + "&pageNo=";
            } else {
                url = url + "?pageSize=" + pageSize + "&pageNo=";
            }
            url = url + listView.getPageNo();

            // FORCE_NETWORK is used only for pull-up and reLoad; the first load, refresh and
            // pull-down use NETWORK_FIRST.
            HttpManager.RequestType requestType = forceNetwork ?
                    HttpManager.RequestType.FORCE_NETWORK :
                    HttpManager.RequestType.NETWORK_FIRST;
            HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    Log.d("msg","fresh failed");
                    listView.onFaliured();
                    // The network-error view shows when nothing is listed and the device is
                    // offline, or for any code of 404 or more. The -1 used for parse errors never
                    // reaches 404, so it shows the empty view only when mData is empty.
                    if ((mData.isEmpty() && !NetworkUtils.isNetworkAvailable(mContext)) || errorCode >= 404) {
                        setLoadViewVisible(false, true, false);
                    } else if (mData.isEmpty()) {
                        setLoadViewVisible(false, false, true);
                    }
                    listView.onHeaderViewBack();
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse pcResponse) {
                    String result = pcResponse.getResponse();
                    if (!StringUtils.isEmpty(result)) {
                        try {
                            JSONObject o = new JSONObject(result);
                            return o;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                public void onResponse(Object bgResult, HttpManager.PCResponse pcResponse) {
                    int errorCode = pcResponse.getCode();
                    // A parsed body with any code other than 200 is also handled as a failure.
                    if (bgResult != null && errorCode == 200) {
                        JSONObject temp = (JSONObject) bgResult;
                        // The total is read on a first load or refresh, and on load-more while it
                        // is still 0, so the page count follows the latest total.
                        if (total == 0 || !loadMore) {
                            total = parseTotal(temp);
                            listView.onCalculatePageCount(total, pageSize);
                        }
                        // optInt yields 0 when the response has no "pageNo".
                        pageNo = temp.optInt("pageNo");
                        listView.onSuccessed();
                        try {
                            beforeRefreshData(temp, loadMore);
                            List<T> list = parseList(temp);
                            // A first load or refresh replaces the contents, and clearing both
                            // collections keeps deduplication in step with the display.
                            if (!loadMore) {
                                mData.clear();
                                set.clear();
                            }
                            List<T> alist = new ArrayList<>();
                            if(list != null && !list.isEmpty()) {
                                for(T t : list) {
                                    // If page 1 held [A, B] and page 2 returns [B, C], only C is
                                    // added.
                                    if(set.add(t)) {
                                        alist.add(t);
                                    }
                                }
                            }
                            if (getAdapter() != null) {
                            mData.addAll(alist);
                                afterRefreshData(mData, loadMore);
                                getAdapter().notifyDataSetChanged();
                            }

                            if (mData.isEmpty()) {
                                setLoadViewVisible(false, false, true);
                            } else {
                                setLoadViewVisible(false, false, false);
                            }
                        }catch (Exception e) {
                            // Any exception from the subclass hooks or from parsing goes to this
                            // callback's onFailure with code -1.
                            onFailure(-1,e);
                        }
                    } else {
                        onFailure(errorCode, new Exception(pcResponse.getResponse()));
                    }
                    listView.onHeaderViewBack();
                }

            }, requestType, HttpManager.RequestMode.GET, "", req.headersMap, req.bodyMap);
        }
    }

    /**
     * setVisible
     */
    private void setLoadViewVisible(boolean isLoading, boolean isNetError, boolean isNoData) {
        if (loadView != null) {
            loadView.setVisible(isLoading, isNetError, isNoData);
        }
        if (listView != null) {
            // The list is visible only when none of the three states is set.
            if (isLoading || isNetError || isNoData) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上拉下拉的监听
     */
    private final PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {
        @Override
        public void onPullDown() {
            // Offline only triggers a toast; the request is still sent.
            if (!NetworkUtils.isNetworkAvailable(BaseListActivity.this)) {
                ToastUtils.show(mContext, R.drawable.app_toast_failure, getResources().getString(R.string.app_network_failure));
            }
            listView.setPageNo(1);// 设置刷新的模式为刷新
            isLoadMore = false;
            loadData(false);
        }

        @Override
        public void onPullUp() {
            isLoadMore = true;
            loadData(true);
        }
    };

    /**
     * @param color
     *            页尾部背景色
     */
    void setFooterViewBgColor(int color) {
        if (listView != null) {
            PullListViewFooter lv = listView.getFooterView();
            if (lv != null) {
                lv.setFooterViewBgColor(color);
            }
        }
    }

    /**
     * @param color
     *            设置根布局背影色
     */
    void setRootViewBgColor(int color) {
        listView.setBackgroundColor(color);
    }

    /**
     * Reads "total", giving 0 when it is absent; override this for responses that put the count
     * elsewhere.
     */
    protected int parseTotal(JSONObject json) {
        return json.optInt("total");
    }

    /**
     * @return 请求地址
     */
    protected abstract Req onCreateReq();

    /**
     * @param json 请求到的json
     * @return List<T>
     */
    protected abstract List<T> parseList(JSONObject json) throws JSONException;

    /**
     * @param json 准备解析之前，用这个方法来处理
     */
    protected abstract void beforeRefreshData(JSONObject json, boolean isLoadMore);

    /**
     * @return baseveradapter
     */
    protected abstract BaseAdapter getAdapter();

    /**
     * @param mDataList 到这一步为止一页数据已经组装完成，可以做自己的逻辑
     */
    void afterRefreshData(List<T> mDataList, boolean isLoadMore) {
    }

    /**
     * 加载页加载失败or加载无数据后的监听事件
     */
    private final LoadView.LoadViewReloadListener reloadListener = new LoadView.LoadViewReloadListener() {

        @Override
        public void reLoad() {
            // Shows the loading state before retrying.
            setLoadViewVisible(true, false, false);
            // A load-more retries the last page number the server returned; otherwise it starts at 1.
            listView.setPageNo(isLoadMore ? pageNo : 1);
            loadData(true);
        }
    };

    /**
     * loadData calls url.contains, so url must not be null. The header and body maps go to
     * asyncRequest as given.
     */
    public class Req {
        public String url;
        public Map<String, String> headersMap;
        public Map<String, String> bodyMap;

        public Req() {
            super();
        }

        public Req(String url, Map<String, String> headersMap, Map<String, String> bodyMap) {
            super();
            this.url = url;
            this.headersMap = headersMap;
            this.bodyMap = bodyMap;
        }
    }
}

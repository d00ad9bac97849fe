/*
 * Runs a paged, pull-to-refresh list with a loading view and sends its requests through
 * FetchHelper. Subclasses supply the endpoint, page size, mark and adapter, and this class builds
 * each page URL. It fetches the first page on construction and page 1 again on pull-down. Pull-up
 * asks for the next page, and a failed load-more rolls the page back.
 */
package com.vallavio.babybook.discount;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.FetchHelper;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;

public abstract class BaseColumnView extends FrameLayout implements FetchHelper.CallBack
        , LoadView.LoadViewReloadListener
        , AdapterView.OnItemClickListener
        , PullListView.PullListViewPullListener {

    /**
     * Cast from the constructor's Context, which must be a FragmentActivity or a
     * ClassCastException is thrown.
     */
    final FragmentActivity activity;

    private PullListView pullListView;
    private LoadView loadView;
    private FetchHelper fetchHelper;

    private String url;
    private int pageNo = 1;
    /**
     * Set by pull-up and cleared by pull-down, reload or failure. It tells onFailure whether to
     * undo the page increment.
     */
    private boolean loadingMore;

    protected abstract String initUrl();

    protected abstract int getPageSize();

    protected abstract String getMark();

    protected abstract BaseAdapter initAdapter();

    public BaseColumnView(Context context) {
        super(context);
        activity = (FragmentActivity) context;
        LayoutInflater.from(context).inflate(R.layout.activity_column, this);
        initViews();
        initFetch();

    }

    private void initViews() {
        pullListView = (PullListView) findViewById(R.id.column_list);
        loadView = (LoadView) findViewById(R.id.app_loading);
        loadView.setClickReLoadListener(this);
        loadView.setVisible(true, false, false);
        pullListView.setOnItemClickListener(this);
        pullListView.setPullListener(this);
        // initAdapter runs here, inside the superclass constructor, before any subclass field
        // initializer or constructor body.
        pullListView.setAdapter(initAdapter());
    }

    /**
     * Returns the address without its page number, and callers append pageNo. Example: page 1 with
     * size 10 ends in ?pageSize=10&pageNo=1. Later pages also carry the mark parameter.
     */
    private String setUrl() {
        if (pageNo == 1) {
            url = initUrl() + "?pageSize=" + getPageSize() + "&pageNo=";
        } else {
            url = initUrl() + "?pageSize=" + getPageSize() + "&mark=" + getMark() + "&pageNo=";
        }
        return url;
    }

    /**
     * Called from the constructor, so the first page is requested as soon as the view is built.
     */
    private void initFetch() {
        fetchHelper = new FetchHelper(activity);
        fetchHelper.setCallBack(this).setRequestMode(0)
                .setLinkView(loadView, pullListView)
                .fetchData(setUrl() + pageNo, false, true);
    }

    @Override
    public void reLoad() {
        loadView.setVisible(true, false, false);
        // A reload refetches the current pageNo and is not counted as a load-more.
        loadingMore = false;
        fetchHelper.fetchData(setUrl() + pageNo, false, true);
    }

    @Override
    public void onPullUp() {
        // The page number advances before the request and is rolled back in onFailure if it fails.
        ++pageNo;
        loadingMore = true;
        fetchHelper.fetchData(setUrl() + pageNo, true, false);
    }

    @Override
    public void onPullDown() {
        pageNo = 1;
        loadingMore = false;
        fetchHelper.fetchData(setUrl() + pageNo, false, false);
    }

    @Override
    public void onFailure(String failureInfo) {
        if (loadingMore) {
            loadingMore = false;
            // Example: a pull-up from page 2 raises pageNo to 3; if it fails, pageNo returns to 2
            // and the next pull-up asks for page 3 again.
            --pageNo;
        }
        ToastUtils.show(activity, "网络异常");
    }

    void onCalculatePageCount(int totalcount, int pageSize) {
        pullListView.onCalculatePageCount(totalcount, pageSize);
    }
}

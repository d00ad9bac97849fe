/*
 * Abstract base for the pull-to-refresh home page, built as a FrameLayout. The constructor shows
 * the loading state and adds the subclass's content and title views to their containers. It then
 * wires both the reload button and the pull-to-refresh gesture to loadData(true), which forces a
 * network request. A parsed JSON response goes to setData and then refreshView. When a request
 * fails, the page either keeps showing content, if the URL has a cached response, or switches to
 * the failure view. No request starts from the constructor. Data comes only from the reload or
 * pull gestures, or from loadDataForBase, which applies baseObject directly.
 */
package com.vallavio.babybook.index.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.index.IndexFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页baseview
 */

public abstract class CustomBaseHaveBaseDataView extends FrameLayout {

    /**
     * True while a refresh is pending. Each completion path stops the scroll view's refresh
     * spinner, as a success or a failure, and then clears the flag, so stopRefresh runs once for
     * each refresh.
     */
    private boolean isRefresh;

    protected PullToRefreshScrollView mScrollView;

    protected String baseData = "";

    private final LoadView mLoadView;

    public CustomBaseHaveBaseDataView(Context context) {
        super(context);

        // 加载界面
        LayoutInflater.from(context).inflate(R.layout.view_index_base,
                this);
        mLoadView = (LoadView) findViewById(R.id.index_loadView);
        // mScrollView is still null at this point, so setVisible returns early and only the
        // LoadView switches to its loading state.
        setLoadingVisible();

        // As in any super constructor, these abstract calls run before the subclass's own fields
        // are set.
        initHolder();
        // 初始化
        initView();

        // 监听器
        initListener();

    }

    protected abstract void refreshView();

    protected abstract void setData(JSONObject jsonObject) throws Exception;

    /**
     * 返回请求地址
     */
    protected abstract String getUrl();

    /**
     * 返回内容布局View
     */
    protected abstract View getLayoutView();

    /**
     * 返回标题View
     */
    protected abstract View getTitleView();

    public void onLogin() {
    }

    public void onLogOut() {
    }

    public void onSignChange() {
    }

    /**
     * 登录状态改变刷新数据
     */
    public void onUserStateChange() {

    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * 初始化holder
     */
    protected abstract void initHolder();

    /**
     * loadDataForBase casts this value to JSONObject. Any other type throws a ClassCastException,
     * which that method swallows. A null value is passed on to setData as it is.
     */
    protected  Object baseObject;

    /**
     * 初始化视图
     */
    private void initView() {
        // getLayoutView and getTitleView are each called twice, so each has to return the same
        // view on both calls.
        if (getLayoutView() != null) {
            FrameLayout fl = (FrameLayout) findViewById(R.id.fl_content);
            fl.addView(getLayoutView());
        }
        if (getTitleView() != null) {
            FrameLayout fl = (FrameLayout) findViewById(R.id.fl_title);
            fl.addView(getTitleView());
        }

        // 刷新
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.index_sv);
        mScrollView.setEnablePullRefresh(true);
        mScrollView.setTimeTag(IndexFragment.class.getSimpleName());
        mScrollView.setVerticalScrollBarEnabled(false);
        initViewCustom();
    }

    private void initListener() {
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                // Before retrying, the page goes back to the loading state, which hides the scroll
                // view.
                setLoadingVisible();
                loadData(true);
                MFEventUtils.appIndexRefreshEvent(getContext(), true);
            }
        });
        // 刷新监听
        mScrollView
                .setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {

                    @Override
                    public void onReFresh() {
                        // Without a network the toast only informs the user. The request is still
                        // made, and the failure path then chooses between cached content and the
                        // failure view.
                        if (!NetworkUtils.isNetworkAvailable(getContext())) {
                            ToastUtils.show(
                                    getContext(),
                                    R.drawable.app_toast_failure,
                                    getContext()
                                            .getString(R.string.app_network_failure));
                        }
                        loadData(true);
                        MFEventUtils.appIndexRefreshEvent(getContext(), true);
                    }

                });
    }

    public void loadDataForBase() {
        FragmentActivity context = (FragmentActivity) getContext();
        if (context == null || context.isFinishing()) {
            return;
        }
        try {
            setData((JSONObject) baseObject);
            refreshView();

            // When a refresh is pending, it is ended as a success after the data has been applied.
            if (isRefresh) {
                mScrollView.stopRefresh(true);
                isRefresh = false;
            }

        } catch (Exception e) {
        }
    }

    private void loadData(boolean isRefresh) {
        String url;

        this.isRefresh = isRefresh;
        onRefresh(isRefresh);
        HttpManager.RequestType type;
        if (this.isRefresh) {
            type = HttpManager.RequestType.FORCE_NETWORK;
        } else {
            // Every caller in this class passes true, so the cache-first branch is not reached
            // from here.
            type = HttpManager.RequestType.CACHE_FIRST;
        }

        url = getUrl();

        // Unlike CustomBaseAreaView, this does not check for an empty URL before sending the
        // request.
        HttpManager.getInstance().asyncRequest(url,
                new RequestCallBackHandler(getContext()) {

                    @Override
                    public void onResponse(Object response, HttpManager.PCResponse j) {
                        // request is successful
                        if (response != null) {
                            FragmentActivity context1 = (FragmentActivity) CustomBaseHaveBaseDataView.this.getContext();
                            if (context1 == null || context1.isFinishing()) {
                                return;
                            }
                            try {
                                setData((JSONObject) response);
                                refreshView();
                                if (CustomBaseHaveBaseDataView.this.isRefresh) {
                                    CustomBaseHaveBaseDataView.this.mScrollView.stopRefresh(true);
                                    CustomBaseHaveBaseDataView.this.isRefresh = false;
                                }

                            } catch (Exception e) {
                                // This routes into onFailure, so a parse or display error still
                                // ends up showing cached content or the failure view.
                                onFailure(-1, e);
                            }
                        } else {
                            // A null response means the body was empty or not JSON. The refresh is
                            // stopped as a failure and the failure view is shown.
                            if (CustomBaseHaveBaseDataView.this.isRefresh) {
                                CustomBaseHaveBaseDataView.this.mScrollView.stopRefresh(false);
                                CustomBaseHaveBaseDataView.this.isRefresh = false;
                            }
                            setFailureVisible();
                        }
                    }

                    @Override
                    public void onFailure(int errorNo, Exception e) {
                        // request failed
                        LogUtils.d("首页接口请求失败:" + e);
                        if (CustomBaseHaveBaseDataView.this.isRefresh) {
                            mScrollView.stopRefresh(false);
                            CustomBaseHaveBaseDataView.this.isRefresh = false;
                        }
                        try {
                            // When a cached response exists, the scroll content stays visible.
                            // Otherwise the failure view is shown. If the cache check itself
                            // throws, the failure view is shown as well. isRefresh has already
                            // been cleared here, so setLoadingInvisible does not stop the refresh
                            // a second time.
                            if (HttpManager.getInstance().hasCache(url)) {
                                setLoadingInvisible();
                            } else {
                                setFailureVisible();
                            }
                        } catch (Exception e1) {
                            setFailureVisible();
                        }
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        String response = pcResponse.getResponse();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                return new JSONObject(response);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        return null;
                    }
                }, type,
                HttpManager.RequestMode.GET, "IndexBaseView", null, null);
    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
    }

    private void onRefresh(boolean refresh2) {

    }

    private void setLoadingVisible() {
        // The content is hidden and the LoadView shows its loading state.
        setVisible(false, true);
        mLoadView.setVisible(true, false, false);
    }

    /**
     * Nothing in this class calls this. The success paths here leave visibility as it is, so the
     * content stays hidden until this method runs.
     */
    protected final void setLoddingAllOk() {
        setVisible(true, false);
        mLoadView.setVisible(false, false, false);
    }

    private void setFailureVisible() {
        // The content is hidden and the LoadView shows its failure state, whose reload button
        // calls the listener set up in initListener.
        setVisible(false, true);
        mLoadView.setVisible(false, true, false);
    }

    private void setLoadingInvisible() {
        // The LoadView is hidden without its internal state being changed. Any pending refresh is
        // ended as a success.
        setVisible(true, false);
        if (isRefresh) {
            mScrollView.stopRefresh(true);
            isRefresh = false;
        }
    }

    /**
     * This does nothing until mScrollView has been found. Hidden views use INVISIBLE rather than
     * GONE, so they keep their layout space.
     */
    private void setVisible(boolean isScrollViewVisible, boolean isLoadViewVisible) {
        if (mScrollView == null || mLoadView == null) {
            return;
        }
        if (isScrollViewVisible) {
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.INVISIBLE);
        }
        if (isLoadViewVisible) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化界面和相关数据
     */
    protected abstract void initViewCustom();

    /**
     * 把holder的内容视图移到指定容器中
     */
    public final void findAndBind(int id, BaseHolder holder) {
        // The content view is detached from its old parent first, since addView would throw if it
        // still had a parent. It is then inserted at index 0, before any existing children of the
        // target container.
        View contentView = holder.getContentView();
        ViewGroup fl = (ViewGroup) findViewById(id);
        ViewGroup flParent = (ViewGroup) contentView.getParent();
        if (flParent != null) {
            flParent.removeView(contentView);
        }
        fl.addView(contentView, 0);
    }
}

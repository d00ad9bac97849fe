/*
 * Abstract index-page container. It inflates a shared layout that holds a load view and a
 * pull-to-refresh scroll view, adds the subclass's title and content views, and fetches one JSON
 * document from the subclass's URL. The constructor runs a fixed order: loading state, holder
 * setup, view wiring, listeners, then a cache-first load. Reload clicks and pull-to-refresh both
 * call loadData(true), which forces the network. The isRefresh field is shared with the request
 * callbacks so the callback that finishes a forced load can end the pull animation and clear the
 * flag. A success passes the JSON to setData and then refreshView; a failure shows cached content
 * or the failure view.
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

public abstract class CustomBaseView extends FrameLayout {
    /**
     * Stays null until initView assigns it, so setVisible guards against it.
     */
    private PullToRefreshScrollView mScrollView;
    private final LoadView mLoadView;
    /**
     * True while a forced load is pending; callbacks read it to stop the pull animation once and
     * then reset it.
     */
    private boolean isRefresh;


    public CustomBaseView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_index_base, this);
        mLoadView = (LoadView) findViewById(R.id.index_loadView);
        // mScrollView is not assigned yet, so setVisible returns early here and only the load
        // view's own loading state is set.
        setLoadingVisible();
        // These subclass hooks run inside the superclass constructor, before subclass field
        // initializers have run, so overrides cannot rely on those fields.
        initHolder();
        initView();
        init();
        initListener();
        // Passing false selects CACHE_FIRST, so the first display can come from cached data.
        loadData(false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected abstract View getLayoutView();

    protected abstract View getTitleView();

    private void initView() {
        // getLayoutView is called twice, once for the check and once for the add, so an override
        // that builds a new view on each call adds a different view than the one it checked.
        if (getLayoutView() != null) {
            ((FrameLayout) findViewById(R.id.fl_content)).addView(getLayoutView());
        }
        if (getTitleView() != null) {
            ((FrameLayout) findViewById(R.id.fl_title)).addView(getTitleView());
        }
        mScrollView = (PullToRefreshScrollView) findViewById(R.id.index_sv);
        mScrollView.setEnablePullRefresh(true);
        mScrollView.setTimeTag(IndexFragment.class.getSimpleName());
        mScrollView.setVerticalScrollBarEnabled(false);
        // Runs after the scroll view is configured and both slot views are attached.
        initViewCustom();
    }

    private void initListener() {
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                setLoadingVisible();
                loadData(true);
                MFEventUtils.appIndexRefreshEvent(getContext(), true);
            }
        });

        mScrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // When offline this only shows a toast; the request still goes out, and its
                // failure callback ends the pull.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), R.drawable.app_toast_failure, getContext().getString(R.string.app_network_failure));
                }
                loadData(true);
                MFEventUtils.appIndexRefreshEvent(getContext(), true);
            }
        });
    }


    private void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        onRefresh(isRefresh);
        // Example: the constructor passes false and gets CACHE_FIRST; reload and pull pass true
        // and get FORCE_NETWORK.
        HttpManager.RequestType requestType = this.isRefresh ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.CACHE_FIRST;
        // Captured as final so onFailure checks the cache for the same URL that was requested.
        final String url = getUrl();
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(getContext()) {
            @Override
            public void onFailure(int errorNo, Exception e) {
                LogUtils.d("首页接口请求失败:" + e);
                // stopRefresh(false) ends the pull as failed. Clearing the flag first stops
                // setLoadingInvisible below from ending it a second time.
                if (CustomBaseView.this.isRefresh) {
                    mScrollView.stopRefresh(false);
                    CustomBaseView.this.isRefresh = false;
                }
                // With a cached copy for this URL, the content view is shown as it is. If hasCache
                // throws, the code treats that as no cache.
                try {
                    if (HttpManager.getInstance().hasCache(url)) {
                        setLoadingInvisible();
                    } else {
                        setFailureVisible();
                    }
                } catch (Exception e2) {
                    setFailureVisible();
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                String responseString = response.getResponse();
                // An empty body or unparseable JSON yields null, which onResponse routes to
                // onFailure(-1, null).
                if (!StringUtils.isEmpty(responseString)) {
                    try {
                        return new JSONObject(responseString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse response) {
                if (data != null) {
                    // The context must be a FragmentActivity or this cast throws. If the activity
                    // is finishing, the result is dropped and no view state changes.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        // Any exception from setData or refreshView goes to onFailure(-1, e). That
                        // path ends the pull as failed and runs the cache check.
                        setData(jsonObject);
                        refreshView();
                        if (CustomBaseView.this.isRefresh) {
                            mScrollView.stopRefresh(true);
                            CustomBaseView.this.isRefresh = false;
                        }
                    } catch (Exception e) {
                        onFailure(-1, e);
                    }
                } else {
                    onFailure(-1, null);
                }
            }
        }, requestType, HttpManager.RequestMode.GET, "IndexBaseView", null, null);
    }

    public abstract String getUrl();

    protected abstract void setData(JSONObject jsonObject) throws Exception;

    protected abstract void refreshView();


    /**
     * 设置正在加载中的显示
     */
    private void setLoadingVisible() {
        // Hides the scroll view and puts the load view into its loading state.
        setVisible(false, true);
        mLoadView.setVisible(true, false, false);
    }

    /**
     * Lets subclasses show the content and hide the load view without touching isRefresh.
     */
    protected final void setLoddingAllOk() {
        setVisible(true, false);
        mLoadView.setVisible(false, false, false);
    }


    /**
     * 设置网络失败的显示
     */
    private void setFailureVisible() {
        setVisible(false, true);
        mLoadView.setVisible(false, true, false);
    }

    /**
     * 设置网络获取到数据后的显示
     */
    private void setLoadingInvisible() {
        // Shows the content and, if a forced load is still pending, ends the pull as successful.
        setVisible(true, false);
        if (isRefresh) {
            mScrollView.stopRefresh(true);
            isRefresh = false;
        }
    }

    private void setVisible(boolean isShowsc, boolean isShowLv) {
        if (mScrollView == null || mLoadView == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps each view's layout space.
        if (isShowsc) {
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            mScrollView.setVisibility(View.INVISIBLE);
        }
        if (isShowLv) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化
     */
    private void init() {
    }

    /**
     * 由子类实现，用来初始化holder
     */
    protected abstract void initHolder();


    /**
     * 由子类实现，用来初始化本身的view
     */
    protected abstract void initViewCustom();


    /**
     * 父类调用，刷新
     */
    private void onRefresh(boolean isRefresh) {

    }

    //生命周期

    public void onSignChange() {

    }


    public void onUserStateChange() {

    }

    /**
     * 退出登录
     */
    public void onLogOut() {

    }

    /**
     * 登录
     */
    public void onLogin() {

    }

    public void onResume() {
    }

    public void onPause() {

    }

    /**
     * 子类布局addview的快捷方式
     */
    public final void findAndBind(int containerId, BaseHolder holder) {
        // The holder's view is detached from any current parent first, because addView throws
        // IllegalStateException for a child that already has a parent. Index 0 places it before
        // the container's existing children. containerId must resolve to a ViewGroup in this
        // layout.
        View viewItem = holder.getContentView();
        ViewGroup container = (ViewGroup) findViewById(containerId);
        //获取view所在的group
        ViewGroup group = (ViewGroup) viewItem.getParent();
        if (group != null) {
            group.removeView(viewItem);
        }
        container.addView(viewItem, 0);
    }

}

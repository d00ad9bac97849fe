/*
 * Abstract index-page container. It inflates the index layout, adds the subclass's title and
 * content views, and uses only its load view for the loading and failure states. Construction
 * shows the loading state, runs initHolder, opens the DBManager and then calls LoadListData.
 * LoadListData requests up to four numbered audio-course list pages and writes each parsed
 * MusicBean list into the local database on a worker thread. The index JSON is fetched by
 * loadData, which passes results to setOldData and then refreshView and shares the isRefresh flag
 * with its callbacks.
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
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IndexBaseView extends FrameLayout {

    private final LoadView mLoadView;
    /**
     * Set by loadData and read by its callbacks; setLoadingInvisible clears it.
     */
    private boolean isRefresh;
    /**
     * Must be assigned before LoadListData runs, which reads page counts and inserts rows through
     * it.
     */
    private final DBManager manager;
    /**
     * Overwritten by every list-page response, so each response keeps its own reference before
     * handing it to a worker thread.
     */
    private List<MusicBean> musicBeans;

    public IndexBaseView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_index_base, this);
        mLoadView = (LoadView) findViewById(R.id.index_loadView);
        setLoadingVisible();
        // Subclass hooks run inside this superclass constructor, before subclass field
        // initializers, so overrides cannot rely on those fields.
        initHolder();
        manager = DBManager.getInstance(getContext());
        initView();
        initListener();
        // true makes every page request FORCE_NETWORK.
        LoadListData(true);
        init();

    }

    protected abstract View getLayoutView();

    protected abstract View getTitleView();

    private void initView() {
        // getLayoutView is called twice, once for the check and once for the add, so an override
        // that builds a new view per call adds a different view than the one it checked.
        if (getLayoutView() != null) {
            ((FrameLayout) findViewById(R.id.fl_content)).addView(getLayoutView());
        }
        if (getTitleView() != null) {
            ((FrameLayout) findViewById(R.id.fl_title)).addView(getTitleView());
        }
    }

    private void initListener() {
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                setLoadingVisible();
                // Within this class the reload button is the only caller of loadData, and it
                // always forces the network.
                loadData(true);
                MFEventUtils.appIndexRefreshEvent(getContext(), true);
            }
        });

    }


    void loadData(boolean isRefresh) {
        this.isRefresh = isRefresh;
        onRefresh(isRefresh);
        // Example: true gives FORCE_NETWORK, false gives CACHE_FIRST.
        HttpManager.RequestType requestType = this.isRefresh ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.CACHE_FIRST;
        // The URL is rebuilt on each call and captured as final so the failure path checks the
        // cache for that same URL.
        final String url = IndexUtils.getIndexUrl(getContext());
        LogUtils.d("首页的url： " + url);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler(getContext()) {
            @Override
            public void onFailure(int errorNo, Exception e) {
                LogUtils.d("首页接口请求失败:" + e);
                if (IndexBaseView.this.isRefresh) {
                    IndexBaseView.this.isRefresh = false;
                }
                try {
                    // With a cached copy, the load view is hidden. Without one, or if hasCache
                    // throws, the failure view is shown.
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
                LogUtils.d("首页接口请求成功:" + responseString);
                // The body must be non-empty and shaped like a JSON object. Otherwise null is
                // returned, and onResponse shows the failure view directly without a cache check.
                if (!StringUtils.isEmpty(responseString) && JsonTypeUtils.isJsonObject(responseString)) {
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
                    LogUtils.d("首页接口请求成功:" + data);
                    // The context must be a FragmentActivity or this cast throws. If the activity
                    // is finishing, the result is dropped silently.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = (JSONObject) data;
                        // setOldData receives the refresh flag before it is cleared, so subclasses
                        // can tell a forced load from a cache-first one.
                        setOldData(IndexBaseView.this.isRefresh, jsonObject);
                        refreshView();
                        setLoadingInvisible();
                        if (IndexBaseView.this.isRefresh) {
                            IndexBaseView.this.isRefresh = false;
                        }
                    } catch (Exception e) {
                        LogUtils.d("首页接口异常:" + e);
                        // Parse or render errors reuse onFailure, so a cached copy still hides the
                        // load view.
                        onFailure(-1, e);
                    }
                } else {
                    setFailureVisible();
                }
            }
        }, requestType, HttpManager.RequestMode.GET, "IndexBaseView", null, null);
    }

    protected abstract void setOldData(boolean isRefresh, JSONObject jsonObject) throws Exception;

    protected abstract void setNewData(boolean isRefresh, JSONObject jsonObject) throws Exception;

    protected abstract void refreshView();

    /**
     * 初始化
     */
    void init() {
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


    private void loadHomeData(boolean isRefresh) {
        HashMap<String, String> headerMap = new HashMap<>();
        AccountUtils.isLogin(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("from", "2");
        params.put("pageNo", "1");
        params.put("stage", "" + StageHelper.getStage(getContext()));
        HttpManager.getInstance().asyncRequest(
                InterfaceManager.getUrl("HOME_LIST"),
                new RequestCallBackHandler(getContext()) {
                    @Override
                    public void onFailure(int code, Exception ex) {
                        LogUtils.d("信息流接口请求失败:" + ex);
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        String responseStr = response.getResponse();
                        LogUtils.d("信息流接口请求成功:" + responseStr);
                        if (!StringUtils.isEmpty(responseStr)
                                && JsonTypeUtils.isJsonObject(responseStr)) {
                            try {
                                return new JSONObject(responseStr);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object data, HttpManager.PCResponse response) {
                        if (data != null) {
                            LogUtils.d("首页信息流接口请求成功:" + data);
                            try {
                                setNewData(isRefresh, (JSONObject) data);
                                refreshView();
                                setLoadingInvisible();
                            } catch (Exception e) {
                                LogUtils.d("首页接口异常:" + e);
                                onFailure(-1, e);
                            }
                        }
                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "HomeFragment", headerMap, params);
    }

    /**
     * Synchronized on this view, so inserts from the worker threads of several page responses run
     * one at a time.
     */
    private synchronized void addDataToSqlite(List<MusicBean> musicBeans) {
        manager.insertData(musicBeans);
    }

    /**
     * Fetches numbered audio-course list pages, appending 1 to 4 to the base URL, and stores each
     * non-empty parsed list in the database.
     */
    private void LoadListData(boolean isGoNetWork) {
        Req req = new Req(InterfaceManager.getUrl("AUDIO_COURSE_LIST"), null, null);
        for (int i = 1; i < 5; i++) {
            String url = req.url + i;
            HttpManager.RequestType requestType = isGoNetWork ? HttpManager.RequestType.FORCE_NETWORK : HttpManager.RequestType.NETWORK_FIRST;
            // Page 1 is always requested. Pages 2 to 4 are skipped when the database already holds
            // rows for that id and the current stage is not i - 1. Example: stage 2 with all pages
            // stored requests pages 1 and 3 and skips pages 2 and 4. A page with zero stored rows
            // is always requested.
            if (i == 2 || i == 3 || i == 4) {
                //如果不为0，则不请求
                int count = manager.allCaseNumById(i);
                if (count > 0 && StageHelper.getStage(getContext()) != i - 1) {
                    continue;
                }
            }

            HttpManager.getInstance().asyncRequest(url,
                    new RequestCallBackHandler() {
                        // Failures are ignored, so a failed page leaves the database and the UI
                        // unchanged.
                        @Override
                        public void onFailure(int code, Exception ex) {
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse response) {
                            String jsonStr = response.getResponse();
                            // Only null is filtered here; an empty or malformed body fails parsing
                            // and returns null.
                            if (jsonStr != null) {
                                try {
                                    return new JSONObject(jsonStr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return null;
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onResponse(final Object data, HttpManager.PCResponse response) {
                            // Requires both parsed JSON and HTTP 200. Anything else goes to the
                            // empty onFailure.
                            if (data != null && response.getCode() == 200) {
                                JSONObject jsonObject = (JSONObject) data;
                                musicBeans = MusicBean.parseMusic(jsonObject);
                                // keep this response's list; the field may be replaced by a later response
                                final List<MusicBean> parsedBeans = musicBeans;
                                // A null or empty list skips the database write.
                                if (parsedBeans != null && parsedBeans.size() != 0) {
                                    // Each stored page gets its own thread, so the database insert
                                    // runs off the callback thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            addDataToSqlite(parsedBeans);
                                        }
                                    }).start();
                                }
                            } else {
                                onFailure(response.getCode(), new Exception(response.getResponse()));
                            }
                        }
                    }, requestType, HttpManager.RequestMode.GET, "", null, null);
        }
    }

    /**
     * Bundles a URL with header and body maps. LoadListData reads only url and passes null for
     * both maps.
     */
    public class Req {
        public final String url;
        public final Map<String, String> headersMap;
        public final Map<String, String> bodyMap;


        public Req(String url, Map<String, String> headersMap, Map<String, String> bodyMap) {
            this.url = url;
            this.headersMap = headersMap;
            this.bodyMap = bodyMap;
        }
    }


    /**
     * 设置正在加载中的显示
     */
    private void setLoadingVisible() {
        // Shows the load view in its loading state.
        setVisible(false, true);
        mLoadView.setVisible(true, false, false);
    }


    /**
     * 设置网络失败的显示
     */
    private void setFailureVisible() {
        // Shows the load view in its failure state.
        setVisible(false, true);
        mLoadView.setVisible(false, true, false);
    }

    /**
     * 设置网络获取到数据后的显示
     */
    final void setLoadingInvisible() {
        // Package-private and final, so subclasses in this package can hide the load view. It also
        // clears isRefresh.
        setVisible(true, false);
        if (isRefresh) {
            isRefresh = false;
        }
    }

    private void setVisible(boolean isShowsc, boolean isShowLv) {
        // Changes only the load view: VISIBLE when isShowLv is true, otherwise INVISIBLE, which
        // keeps its layout space.
        if (mLoadView == null) {
            return;
        }
        if (isShowLv) {
            mLoadView.setVisibility(View.VISIBLE);
        } else {
            mLoadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 由子类实现，用来初始化holder
     */
    protected abstract void initHolder();


    /**
     * 父类调用，刷新
     */
    void onRefresh(boolean isRefresh) {
    }

    /**
     * 子类布局addview的快捷方式
     */
    public final void findAndBind(int containerId, BaseHolder holder) {
        // The holder's view is detached from any current parent, because addView throws
        // IllegalStateException for a child that already has one. Index 0 puts it before existing
        // children. containerId must resolve to a ViewGroup in this layout.
        View viewItem = holder.getContentView();
        ViewGroup container = (ViewGroup) findViewById(containerId);
        //获取view所在的group
        ViewGroup group = (ViewGroup) viewItem.getParent();
        if (group != null) {
            group.removeView(viewItem);
        }
        container.addView(viewItem, 0);
    }

    /**
     * No-op default that subclasses may override.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

}

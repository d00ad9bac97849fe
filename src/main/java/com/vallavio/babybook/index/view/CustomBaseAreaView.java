/*
 * Abstract base for one home-page section, built as a FrameLayout. The constructor inflates a
 * shared layout, places the subclass's content view in fl_content, and then loads data according
 * to the mode it was given. That data is either a JSON object fetched from getUrl or a cached
 * string from getString. In both cases it reaches the view through the subclass's setData and then
 * refreshView. Any exception in that path, and any JSON parsing error, is swallowed, so the view
 * keeps what it showed before. The lifecycle and login hooks are empty defaults for subclasses to
 * override.
 */
package com.vallavio.babybook.index.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页baseview
 */

public abstract class CustomBaseAreaView extends FrameLayout {
    /**
     * FROM_NET fetches data and FROM_STRING parses getString. FROM_LOCAL, like any other value,
     * loads nothing in the constructor.
     */
    protected static final int FROM_STRING = 2;
    public static final int FROM_NET = 1;
    public static final int FROM_LOCAL = 3;

    private Object baseObject;

    /**
     * The abstract methods are called from this super constructor, so subclass fields that are set
     * in their declarations or in the subclass constructor are still unset when initHolder,
     * getLayoutView, initViewCustom, getUrl and getString run.
     */
    protected CustomBaseAreaView(Context context, int fromNet) {
        super(context);

        // 加载界面
        LayoutInflater.from(context).inflate(R.layout.custom_area_view_base,
                this);

        initHolder();
        // 初始化
        initView();

        init();

        // 监听器
        initListener();

        // The network path starts only when getUrl is non-empty.
        if (fromNet == FROM_NET) {
            if (!TextUtils.isEmpty(getUrl())) {
                loadData(true);
            }
        } else if (fromNet == FROM_STRING) {
            controlStringData();
        }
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
     * 刷新数据的时候
     */
    public void refreshDataForString() {
        controlStringData();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // getLayoutView is called twice, so it has to return the same view both times for the null
        // check to protect the add.
        if (getLayoutView() != null) {
            FrameLayout fl = (FrameLayout) findViewById(R.id.fl_content);
            fl.addView(getLayoutView());
        }
        initViewCustom();
    }

    /**
     * An empty cached string returns without changing anything. Invalid JSON, or an exception from
     * setData, skips refreshView and leaves the view as it was.
     */
    private void controlStringData() {
        String data = getString();
        JSONObject object;

        try {
            if (TextUtils.isEmpty(data)) {
                return;
            }
            object = new JSONObject(data);

            setData(object);
            refreshView();
        } catch (Exception e) {
        }
    }

    public void loadDataForBase() {
        // The cast requires the host to be a FragmentActivity. A finishing host is skipped so that
        // no views are updated while the activity is closing.
        FragmentActivity context = (FragmentActivity) getContext();
        if (context == null || context.isFinishing()) {
            return;
        }
        try {
            // A value that is not a JSONObject throws ClassCastException inside the try, and that
            // exception is swallowed along with any error from setData or refreshView.
            setData((JSONObject) baseObject);
            refreshView();
        } catch (Exception e) {
        }
    }

    private boolean isRefresh = true;

    private void loadData(boolean isRefresh) {
        String url;

        this.isRefresh = isRefresh;
        onRefresh(isRefresh);
        HttpManager.RequestType type;
        if (this.isRefresh) {
            type = HttpManager.RequestType.FORCE_NETWORK;
        } else {
            type = HttpManager.RequestType.FORCE_NETWORK;
        }

        String url_ = getUrl();
        url = url_;

        if (!TextUtils.isEmpty(url)) {
            HttpManager.getInstance().asyncRequest(url,
                    new RequestCallBackHandler(getContext()) {

                        @Override
                        public void onResponse(Object response, HttpManager.PCResponse j) {
                            // request is successful
                            if (response != null) {
                                // The response arrives after an asynchronous request, so the host
                                // is checked again before any view is touched.
                                FragmentActivity context1 = (FragmentActivity) CustomBaseAreaView.this.getContext();
                                if (context1 == null || context1.isFinishing()) {
                                    return;
                                }
                                try {
                                    setData((JSONObject) response);
                                    refreshView();
                                    if (CustomBaseAreaView.this.isRefresh) {
                                        CustomBaseAreaView.this.isRefresh = false;
                                    }

                                } catch (Exception e) {
                                    // Errors from setData or refreshView are passed to onFailure
                                    // with code -1. A null response, which means an empty or
                                    // unparsable body, is ignored entirely.
                                    onFailure(-1, e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(int errorNo, Exception e) {
                            // request failed
                            if (CustomBaseAreaView.this.isRefresh) {
                                CustomBaseAreaView.this.isRefresh = false;
                            }
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse pcResponse) {
                            // The body is parsed on the background side. An empty or malformed
                            // body returns null, and onResponse then does nothing.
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
                    HttpManager.RequestMode.GET, "CustomBaseAreaView", null, null);
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
    }

    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
    }

    /**
     * 返回缓存数据
     */
    protected abstract String getString();

    private void init() {
    }

    private void onRefresh(boolean refresh2) {

    }

    /**
     * 初始化界面和相关数据
     */
    protected abstract void initViewCustom();

    /**
     * 把holder的内容视图移到指定容器中
     */
    public final void findAndBind(int id, BaseHolder holder) {
        // The content view is first removed from its current parent, because addView throws
        // IllegalStateException for a child that already has a parent. This lets a holder be moved
        // between containers.
        View contentView = holder.getContentView();
        ViewGroup fl = (ViewGroup) findViewById(id);
        ViewGroup flParent = (ViewGroup) contentView.getParent();
        if (flParent != null) {
            flParent.removeView(contentView);
        }
        // Index 0 puts the content view before any existing children, so in a FrameLayout it is
        // drawn beneath them.
        fl.addView(contentView, 0);
    }
}

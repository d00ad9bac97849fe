/*
 * Shows up to five bestie columns in five fixed ColumnItem slots inside a pull-to-refresh scroll
 * view. onInitChildView inflates the layout, wires the listeners and shows the loading view.
 * onResume then calls loadData, which asks for page 1 with pageSize 5. Cached and network
 * responses both go to refreshUI, which parses the beans, fills the slots and swaps the loading
 * view for the scroll view. Two flags link the callbacks: isRefresh marks a load started by a
 * pull, and isNeedRefresh stays true until the first successful fill.
 */
package com.vallavio.babybook.circle.privatecircle.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParseException;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.privatecircle.BestieColumnTerminalActivity;
import com.vallavio.babybook.circle.privatecircle.model.PrivateBestieColumn;
import com.vallavio.babybook.circle.privatecircle.widget.ColumnItem;
import com.vallavio.babybook.common.base.StatusSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闺蜜专栏
 */
public class PrivateCircleBestieFragment extends StatusSaveFragment {

    private PullToRefreshScrollView scrollView;
    private LoadView loadView;
    /**
     * True only while a pull-triggered load is in flight. refreshUI clears it on success and
     * onFailure clears it on failure, each after ending the pull animation.
     */
    private boolean isRefresh = false;
    /**
     * Holds the five slots in layout order, so slot i always shows bean i of the response.
     */
    private final List<ColumnItem> columnItemLayoutList = new ArrayList<ColumnItem>();
    /**
     * Once a fill has succeeded this becomes false. After that, cached responses are ignored and
     * failures that did not come from a pull leave the shown content in place instead of showing
     * the failure view.
     */
    private boolean isNeedRefresh = true;

    @Override
    public void onFragmentResume() {
        Mofang.onResume(getActivity(), "私密圈-闺蜜");
    }

    @Override
    public void onFragmentPause() {
        Mofang.onPause(getActivity());
    }

    @Override
    protected View onInitChildView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated with no parent; the base class gets it as the return value.
        childView = layoutInflater.inflate(R.layout.circle_private_bestie_layout, null);
        initView();
        initListener();
        // The loading view is shown until the first response arrives.
        setLoadingVisible();
        return childView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for the data again. It passes false as isDirect, while the reload
        // button and the pull listener pass true.
        loadData(false);
    }

    private void initView() {
        loadView = (LoadView) childView.findViewById(R.id.index_loadView);
        scrollView = (PullToRefreshScrollView) childView.findViewById(R.id.index_sv);
        scrollView.setEnablePullRefresh(true);
        scrollView.setTimeTag(PrivateCircleBestieFragment.class.getSimpleName());

        ColumnItem columnItemLayout1 = (ColumnItem) childView.findViewById(R.id.private_column_item1);
        ColumnItem columnItemLayout2 = (ColumnItem) childView.findViewById(R.id.private_column_item2);
        ColumnItem columnItemLayout3 = (ColumnItem) childView.findViewById(R.id.private_column_item3);
        ColumnItem columnItemLayout4 = (ColumnItem) childView.findViewById(R.id.private_column_item4);
        ColumnItem columnItemLayout5 = (ColumnItem) childView.findViewById(R.id.private_column_item5);

        // The order of adding fixes the slot index that fillColumnData uses.
        columnItemLayoutList.add(columnItemLayout1);
        columnItemLayoutList.add(columnItemLayout2);
        columnItemLayoutList.add(columnItemLayout3);
        columnItemLayoutList.add(columnItemLayout4);
        columnItemLayoutList.add(columnItemLayout5);
    }

    private void initListener() {
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                setLoadingVisible();
                loadData(true);
            }
        });

        scrollView.setOnPullToReFreshListener(new PullToRefreshScrollView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // The flag must be set before loadData, because the callbacks read it to decide
                // whether to end the pull animation.
                isRefresh = true;
                loadData(true);
            }
        });
    }

    private void loadData(boolean isDirect) {
        // The parameters are appended with "&", so the configured URL is expected to carry a query
        // string already. pageSize=5 matches the five slots.
        AsyncHttpRequest.get(InterfaceManager.getUrl("CIRCLE_PRIVATE_BESTIE_LIST")+"&pageSize=5&agent=3&pageNo=1",
                isDirect, new AsyncHttpResponseImpl() {
            @Override
            public void onCacheSuccess(final JSONObject obj) {
                // Cached data only fills the page while nothing has been shown yet. Any error
                // while doing so is routed to onFailure.
                if(obj != null && isNeedRefresh) {
                    try {
                        refreshUI(obj);
                    } catch (Exception e) {
                        onFailure(e);
                    }
                }
            }

            @Override
            public void onSuccess(final JSONObject obj) {
                if (null != obj) {
                    try {
                        refreshUI(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e);
                    }
                } else {
                    // A null network body is treated like any other failure.
                    onFailure(new JSONException("jsonObject is null"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d(e.getMessage());
                // A failed pull only ends the pull animation, with false. A failure with no pull
                // shows the failure view, but only while no content has been shown yet.
                if (isRefresh) {//刷新情况
                    scrollView.stopRefresh(false);
                    isRefresh = false;
                } else if (isNeedRefresh) {
                    setFailureVisible();
                }
            }
        });
    }

    private void refreshUI(JSONObject obj) throws Exception {
        LogUtils.d("PrivateCircleBestieFragment->刷新UI");
        //解析
        final String jsonText = ExtTextUtils.parseHtmlText(obj.toString()).toString();
        final List<PrivateBestieColumn> beanList = PrivateBestieColumn.parserBean(new JSONObject(jsonText));
        if( beanList != null && beanList.size() > 0 ) {
            fillColumnData(beanList);
        } else {
            // A null or empty list throws before any slot is touched, so the previous content
            // stays visible. The caller's catch sends this to onFailure.
            throw new JsonParseException("json parser failure");
        }

        // Shows the scroll view and hides the load view.
        setVisible(true, false);

        if(isRefresh){//刷新情况
            scrollView.stopRefresh(true);
            isRefresh = false;
        }

        isNeedRefresh = false;

    }

    private void fillColumnData(final List<PrivateBestieColumn> beanList) {
        //先把已经添加显示的置为隐藏状态
        for(int i = 0; i < columnItemLayoutList.size();i++) {
            setColumnItemVisible(i, false);
        }

        // The count is capped at 5, the number of slots, so columnItemLayoutList.get(i) stays in
        // range. For example, 7 beans fill slots 0 to 4.
        final int count = beanList.size() > 5 ? 5 : beanList.size();
        for(int i = 0; i < count; i++) {
            setColumnItemVisible(i, true);
            final ColumnItem item = columnItemLayoutList.get(i);
            final PrivateBestieColumn bestieColumn = beanList.get(i);
            item.setHeaderIcon(bestieColumn.authorFace);
            item.setHeaderAuthorName(bestieColumn.authorName);
            item.setHeaderSign(bestieColumn.signature);

            // The header click opens the column page. It passes the author name, face, signature
            // and id under the key_* entries of the bundle.
            item.setOnColumnHeaderClickLinstener(new View.OnClickListener() {//点击后进入闺蜜专栏页面
                @Override
                public void onClick(final View v) {
                    if(bestieColumn.authorName != null && !TextUtils.isEmpty(bestieColumn.authorName)) {
                        Mofang.onEvent(getActivity(), "ladybro_click", bestieColumn.authorName);
                    }
                    final Bundle bundle = new Bundle();
                    bundle.putString("key_name", bestieColumn.authorName);
                    bundle.putString("key_url",bestieColumn.authorFace);
                    bundle.putString("key_string", bestieColumn.signature);
                    // The id is turned into a string by appending "".
                    bundle.putString("key_id", bestieColumn.authorId + "");
                    JumpUtils.startActivity(getActivity(),
                            BestieColumnTerminalActivity.class, bundle);
                }
            });

            final List<PrivateBestieColumn.Topics> topicsList = bestieColumn.topics;
            if( topicsList != null && topicsList.size() > 0 ) {
                //控制本条数据显示话题
                final int topicCount = topicsList.size() > 2 ? 2 : topicsList.size();
                if(topicsList.size()==1){
                    item.getState().setVisibility(View.VISIBLE);
                    item.getTitleLl1().setVisibility(View.VISIBLE);
                    item.getTitleLl2().setVisibility(View.GONE);
                }else {
                    item.getState().setVisibility(View.VISIBLE);
                    item.getTitleLl1().setVisibility(View.VISIBLE);
                    item.getTitleLl2().setVisibility(View.VISIBLE);
                }
                for(int j = 0;j < topicCount;j++) {
                    final PrivateBestieColumn.Topics topics = topicsList.get(j);
                    // Topic j is bound to title row j, so row 0 gets the first topic and row 1 the
                    // second.
                    item.setTitleInfo(j, topics.message, new View.OnClickListener() {//点击后进入话题详情页
                        @Override
                        public void onClick(View v) {
                            // Opening a topic requires login; without it the login screen opens
                            // instead and no event is recorded.
                            if(!AccountUtils.isLogin(getActivity())){
                                JumpUtils.toLoginActivity(getActivity());
                            } else {
                                if(bestieColumn.authorName != null && !TextUtils.isEmpty(bestieColumn.authorName)) {
                                    Mofang.onEvent(getActivity(), "ladybro_click", bestieColumn.authorName);
                                }
                                JumpUtils.toAppTerminalActivity(getActivity(), topics);
                            }
                        }
                    });
                }
            } else {
                //控制本条数据话题隐藏
                item.getState().setVisibility(View.GONE);
                // With no topics, the state view and both title rows are hidden.
                item.getTitleLl1().setVisibility(View.GONE);
                item.getTitleLl2().setVisibility(View.GONE);
            }

        }

    }

    /**
     * 设置columnItem可见或隐藏
     * @param position
     * @param isVisibility
     */
    private void setColumnItemVisible(final int position, final boolean isVisibility) {

        // Only the slot whose index equals position changes. A position outside 0 to 4 changes
        // nothing.
        for(int i = 0; i < columnItemLayoutList.size(); i++) {
            if(i == position) {
                columnItemLayoutList.get(i).setVisibility( isVisibility ? View.VISIBLE : View.GONE);
            }
        }

    }

    private void setLoadingVisible() {
        setVisible(false, true);
        loadView.setVisible(true, false, false);
    }

    /**
     * Both views are switched between VISIBLE and INVISIBLE, never GONE. Nothing happens before
     * initView has found both views.
     */
    private void setVisible(final boolean isScrollViewVisible,final boolean isLoadViewVisible) {
        if(scrollView != null && loadView != null) {
            if(isScrollViewVisible) {
                scrollView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.INVISIBLE);
            }

            if(isLoadViewVisible) {
                loadView.setVisibility(View.VISIBLE);
            } else {
                loadView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setNoDataVisible() {
        setVisible(false, true);
        // The three flags of loadView.setVisible are set one at a time in these helpers: the first
        // by setLoadingVisible, the second by setFailureVisible and the third here, together with
        // the no-data text.
        loadView.setVisible(false, false, true);
        loadView.setNoDataContent("暂无数据");
    }

    private void setFailureVisible() {
        setVisible(false, true);
        loadView.setVisible(false, true, false);
    }

    //保存页面状态
    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }

    //闺蜜专栏跳到顶部方法
    public void scrollToTop() {
        // Checks for null because this can be called before the view has been created.
        if(scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

}

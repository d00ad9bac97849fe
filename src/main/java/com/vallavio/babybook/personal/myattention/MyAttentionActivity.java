/*
 * Shows the signed-in user's list of followed users, fetched from a server endpoint 20 at a time,
 * with pull-down refresh, pull-up load-more and a tap-to-reload error view. onCreate stacks a
 * PullListView under a LoadView in a FrameLayout, wires the listeners, then calls loadData. Every
 * load path goes through loadData, which builds the page URL from the list view's page number,
 * sends the login cookie and parses the JSON reply in a background step. The success handler
 * replaces or appends rows in mList, a list the inner adapter shares by reference, and switches to
 * a no-data view when the list ends up empty. Each row can open the followed user's profile, open
 * up to two of their topics, or toggle follow state through PraiseUtils, and that state is kept on
 * the bean.
 */
package com.vallavio.babybook.personal.myattention;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;
import com.vallavio.babybook.personal.utils.PraiseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 我的关注
 */
public class MyAttentionActivity extends BaseActivity {
    private LoadView mLoadView;
    private PullListView mListView;
    private View noDataView;

    private MyAttentionAdapter mAdapter;
    /**
     * Handed to the adapter in initView, so it is only changed in place with clear and addAll and
     * never reassigned; a new list would leave the adapter drawing the old one.
     */
    private final List<MyAttentionBean> mList = new ArrayList<MyAttentionBean>();   // 列表数据

    /**
     * Starts false, so the first load from onCreate may be answered from cache. Every pull and
     * reload sets it to true and nothing sets it back, so all later requests on this screen are
     * forced to the network.
     */
    private boolean isForceNetwork = false; // 是否强制网络请求

    /**
     * Taken from the "total" field of the first successful reply. While it stays 0, including
     * after a reply whose total is 0, each successful reply reads it again and recomputes the page
     * count.
     */
    private int mTotalSize = 0;             // 总数

    /**
     * 下拉刷新及加载更多
     */
    private final PullListView.PullListViewPullListener mPullListener = new PullListView.PullListViewPullListener() {
        @Override
        public void onPullUp() {
            // Load-more keeps the list view's current page number for the URL, and passing true
            // makes a successful reply append to mList instead of replacing it.
            isForceNetwork = true;
            loadData(true);
        }

        @Override
        public void onPullDown() {
            // Resetting to page 1 makes getAttentionUrl ask for the first page, and passing false
            // makes a successful reply clear mList before adding the new rows.
            mListView.setPageNo(1);
            isForceNetwork = true;
            loadData(false);
        }
    };

    /**
     * 重新加载侦听
     */
    private final LoadView.LoadViewReloadListener mReloadListener = new LoadView.LoadViewReloadListener() {
        @Override
        public void reLoad() {
            // A reload from the error view is forced to the network and replaces rows, using
            // whatever page number the list view currently holds.
            isForceNetwork = true;
            loadData(false);
        }
    };

    /*
     * (non-Javadoc)
     * 
     * @see com.vallavio.babybook.common.base.BaseActivity#setTopBanner(com.vallavio.
     * babybook.common.widget.TopBannerView)
     */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            // 按键监听
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            // 标题
            topBannerView.setCentre(null, "我的关注", null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause in onPause, using this screen's name as the page label.
        Mofang.onResume(this, "我的关注");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initListener();

        loadData(false);
    }

    /**
     * 初始化View
     */
    private void initView() {
        FrameLayout containerFL = new FrameLayout(this);    // 容器
        mLoadView = new LoadView(this);                     // 加载中、加载出错、无数据
        mListView = new PullListView(this);

        // Transparent selector, no cache colour hint and no dividers, so the item layout draws all
        // row separation itself.
        mListView.setSelector(new ColorDrawable());
        mListView.setCacheColorHint(0);
        mListView.setDividerHeight(0);
        mListView.setDivider(null);

        // 初始化列表Adapter
        mAdapter = new MyAttentionAdapter(this, R.layout.myattention_item_layout, mList);
        mListView.setAdapter(mAdapter);

        // 设置容器内容
        containerFL.addView(mListView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list, so in the FrameLayout the LoadView draws on top and covers the
        // list while loading, on failure or when empty.
        containerFL.addView(mLoadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        containerFL.setBackgroundColor(this.getResources().getColor(R.color.app_divider));

        // Runs after super.onCreate in onCreate; the cast and addView fail if the activity's
        // content has no contentLL view.
        ViewGroup contentLL = (ViewGroup) this.findViewById(R.id.contentLL);
        contentLL.addView(containerFL);

        // 初始化无数据View
        noDataView = View.inflate(this, R.layout.myattention_nodata_layout, null);
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Key under which the pull-down header keeps its last-refresh time.
        mListView.setTimeTag(getPullDownTimeTag());
        mListView.setPullListener(mPullListener);
        mLoadView.setClickReLoadListener(mReloadListener);
    }

    /**
     * 加载数据
     *
     * @param isLoadMore 是否加载更多
     */
    private void loadData(final boolean isLoadMore) {
        // Computed before the request, so it carries the page number current at call time; the
        // same string is used for removeRequested and for logging.
        final String url = getAttentionUrl();

        mLoadView.setVisible(true, false, false);

        HttpManager.getInstance().removeRequested(url);
        Map<String, String> header = new HashMap<String, String>();
        // The list belongs to the signed-in account, so the login cookie is sent with every page
        // request.
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());

        AsyncHttpRequest.get(url, isForceNetwork, header, null, new AsyncHttpResponseImpl() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                LogUtils.d("MyAttentionActivity->doInBackground:" + "url-->" + url + " content:" + pcResponse.getResponse());

                String responseStr = pcResponse.getResponse();

                // An empty or unparseable body falls through to the final return, which yields
                // null or the raw string. onSuccess accepts only a JSONObject: null goes to the
                // "数据为空" branch, and a string fails the cast and is caught, so both end in
                // onFailure.
                if (!StringUtils.isEmpty(responseStr)) {
                    try {
                        return new JSONObject(responseStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // 如果JSON对象转换失败，则退化为String类型
                return !JsonTypeUtils.isJsonObject(responseStr) ? null : responseStr;
            }

            @Override
            public void onSuccess(HttpManager.PCResponse pcResponse, Object object, boolean isFromCache, int pageNo) {
                try {
                    JSONObject jsonObject = (JSONObject) object;
                    if (jsonObject != null) {
                        LogUtils.d("MyAttentionActivity->isFromCache:" + isFromCache + " jsonObject:" + jsonObject);
                        // Status 0 means success; any other status sends the server's "desc" text
                        // to onFailure.
                        if (jsonObject.optInt("status") == 0) {     // 请求成功
                            if (mTotalSize == 0) {
                                mTotalSize = jsonObject.optInt("total");
                                // The 20 must match pageSize=20 in getAttentionUrl; for example, a
                                // total of 45 is handed over with 20 rows per page.
                                mListView.onCalculatePageCount(mTotalSize, 20);
                            }

                            // Builds the page's rows from the "data" field, naming MyAttentionBean
                            // as the row type by class name.
                            PageBean pageBean = PageBean.parse(jsonObject, "data", MyAttentionBean.class.getName());
                            List tempList = pageBean.getList();

                            if (tempList != null && !tempList.isEmpty()) {
                                // On refresh the old rows are cleared only once a non-empty page
                                // has arrived, so refresh replaces the list and load-more extends
                                // it.
                                if (!isLoadMore) {
                                    mList.clear();
                                }

                                mList.addAll(tempList);
                            } else if (!isLoadMore) {
                                // An empty or missing page clears the whole list on refresh,
                                // which then leads to the no-data view below; on load-more the
                                // loaded rows stay.
                                mList.clear();
                            }

                            setOnSuccess(pageNo);

                            // An empty list after this update shows the no-data view through
                            // toCircle; otherwise the adapter redraws from mList.
                            if (mList.isEmpty()) {
                                toCircle();
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {// 服务端返回失败
                            onFailure(new Exception(jsonObject.optString("desc")));
                        }
                    } else {
                        onFailure(new Exception("数据为空"));
                    }
                } catch (Exception e) {
                    // Any exception here, such as a failed cast or a parse error, takes the same
                    // path as a server-side failure.
                    onFailure(e);
                }
            }


            @Override
            public void onFailure(Exception exception) {
                LogUtils.d("加载数据失败:" + exception);
                setOnFailure();
            }
        });
    }

    /**
     * 加载成功调用
     *
     * @param pageNo int
     */
    private void setOnSuccess(int pageNo) {
        // Ends the list view's loading state for a non-forced first-page load and for every forced
        // load; a non-forced load past page 1 skips it. Since isForceNetwork is false only until
        // the first pull or reload, the first branch covers the initial load from onCreate.
        if (!isForceNetwork && pageNo == 1) {   // 默认加载
            mListView.onSuccessed();
        } else if (isForceNetwork) {            // 下拉刷新
            mListView.onSuccessed();
        }

        // The list is shown and the LoadView hidden even when mList is empty; the success handler
        // then calls toCircle to replace that with the no-data view.
        mListView.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
    }

    /**
     * 加载失败调用
     */
    private void setOnFailure() {
        // The list view's loading state is ended and the spinner hidden, but rows already loaded
        // stay visible. The full-screen error view appears only when there is nothing to show.
        mListView.onFaliured();
        mLoadView.getProgressBar().setVisibility(View.GONE);

        if (mList.isEmpty()) {
            setLoadFailure();
        }
    }

    /**
     * 设置加载失败界面显示
     */
    private void setLoadFailure() {
        mListView.setVisibility(View.GONE);
        mLoadView.setVisible(false, true, false);
    }

    private String getAttentionUrl() {
        int pageNo = mListView.getPageNo();
        // A page number of 0 is treated as 1; for example, page 3 gives a URL ending in
        // "&pageSize=20&pageNo=3".
        pageNo = pageNo == 0 ? 1 : pageNo;
        return InterfaceManager.getUrl("MY_ATTENTION_LIST") + "&pageSize=20&pageNo=" + pageNo;
    }

    /**
     * 去圈子
     */
    private void toCircle() {
        // Hides the list and puts the shared noDataView inside the LoadView; the click listener is
        // set again on each call.
        mListView.setVisibility(View.GONE);
        mLoadView.setOtherUI(noDataView);

        TextView ToCircleTv = (TextView) noDataView.findViewById(R.id.tv_tocircle);
        ToCircleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets Env.circlePosition to 1 and adds key_init=true to the intent that started
                // this activity, then returns it with RESULT_OK, so the caller can react when this
                // screen closes.
                Env.circlePosition = 1;
                Intent data = getIntent();
                data.putExtra("key_init", true);
                // 将回应传给主页面
                setResult(RESULT_OK, data);
                // 转场动画
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
    }

    /**
     * 下拉刷新时间标记
     *
     * @return 时间标记字符串
     */
    private String getPullDownTimeTag() {
        return "attention_refresh_time";
    }

    /**
     * Draws each followed user from the shared mList. isEnabled returns false, so rows are not
     * clickable as list items and only their child views respond.
     */
    public class MyAttentionAdapter extends CommonAdapter<MyAttentionBean> {

        /**
         * 构造函数
         * @param context 上下文对象
         * @param layoutId View布局ID
         */
        public MyAttentionAdapter(Context context, int layoutId, List<MyAttentionBean> list) {
            super(context, layoutId, list);
        }

        @Override
        public void setData(ListViewHolder holder, int position, final MyAttentionBean myAttentionBean) {

            // Name and avatar are written only when non-empty.
            if (!StringUtils.isEmpty(myAttentionBean.userName)) {
                holder.setTextView(R.id.tv_username, myAttentionBean.userName);
            }
            ImageView bb_userFace = (ImageView) holder.getView(R.id.iv_myattention_user_image);
            if (!TextUtils.isEmpty(myAttentionBean.userFaceUrl)) {
                ImageLoaderUtils.displayImage(myAttentionBean.userFaceUrl, bb_userFace, null);
            }

            bb_userFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(myAttentionBean.userId)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_id", myAttentionBean.userId);
                        JumpUtils.startActivity(MyAttentionActivity.this, OthersActivity.class, bundle);
                    }else {
                        ToastUtils.show(MyAttentionActivity.this, "用户id为空");
                    }
                }
            });

            // Row holders are reused, so both topic rows are hidden first. Each topic row is then
            // shown again only for a topic whose title is non-empty.
            holder.getView(R.id.ll_title1).setVisibility(View.GONE);
            holder.getView(R.id.ll_title2).setVisibility(View.GONE);

            final List<MyAttentionBean.Topic> topics = myAttentionBean.topics;
            if (topics != null) {
                int topicListSize = topics.size();

                // One topic fills the first row; two or more fill the first two rows, and any
                // further topics are not shown.
                if (topicListSize == 1) {
                    MyAttentionBean.Topic topic1 = topics.get(0);
                    if (!StringUtils.isEmpty(topic1.title)) {
                        holder.getView(R.id.ll_title1).setVisibility(View.VISIBLE);
                        holder.setTextView(R.id.tv_title1, topics.get(0).title);
                        holder.getView(R.id.ll_title1).setOnClickListener(getOnClickListener(topic1));
                    }
                } else if (topicListSize >= 2) {
                    MyAttentionBean.Topic topic1 = topics.get(0);
                    MyAttentionBean.Topic topic2 = topics.get(1);
                    if (!StringUtils.isEmpty(topic1.title)) {
                        holder.getView(R.id.ll_title1).setVisibility(View.VISIBLE);
                        holder.setTextView(R.id.tv_title1, topic1.title);
                        holder.getView(R.id.ll_title1).setOnClickListener(getOnClickListener(topic1));

                    }
                    if (!StringUtils.isEmpty(topic2.title)) {
                        holder.getView(R.id.ll_title2).setVisibility(View.VISIBLE);
                        holder.setTextView(R.id.tv_title2, topic2.title);
                        holder.getView(R.id.ll_title2).setOnClickListener(getOnClickListener(topic2));
                    }
                }
            }


            final TextView praiseTv = (TextView) holder.getView(R.id.tv_cancle);
            // The button state is read from the bean on every bind. Its defaults, isSelected false
            // and the label "已关注", mean the user is still followed; selected means the user has
            // been unfollowed.
            praiseTv.setSelected(myAttentionBean.isSelected);
            praiseTv.setText(myAttentionBean.isAttention);

            praiseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent without a userId or a network connection; in either case the
                    // user sees a toast.
                    if (StringUtils.isEmpty(myAttentionBean.userId)) {
                        ToastUtils.show(MyAttentionActivity.this, "用户id为空");
                        return;
                    }
                    if (!NetworkUtils.isNetwork(MyAttentionActivity.this)) {
                        ToastUtils.show(MyAttentionActivity.this, "当前网络不佳哦！");
                        return;
                    }
                    LogUtils.d("用户的id：" + myAttentionBean.userId);
                    // A followed user is unfollowed through unPoint. On success the button becomes
                    // selected with the label "加关注", and the bean is updated too, so a redrawn row
                    // keeps that state. On failure the error is only logged and the button stays
                    // the same.
                    if (!myAttentionBean.isSelected) {
                        PraiseUtils.unPoint(MyAttentionActivity.this, myAttentionBean.userId, new Callback() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.d("我的关注：取消关注成功" + result);
                                praiseTv.setSelected(true);
                                praiseTv.setText("加关注");
                                myAttentionBean.isSelected = true;
                                myAttentionBean.isAttention = "加关注";
                            }

                            @Override
                            public void onFailure(String result) {
                                LogUtils.d("取消关注失败！" + result);
                            }
                        });
                    } else {
                        // An unfollowed user is followed again through point, which is also given
                        // the list's current page number. On success a toast is shown and the
                        // button and bean go back to the followed state.
                        PraiseUtils.point(MyAttentionActivity.this, myAttentionBean.userId, mListView.getPageNo(), new Callback() {
                            @Override
                            public void onSuccess(String result) {
                                ToastUtils.show(MyAttentionActivity.this, "关注成功");
                                LogUtils.d("我的关注：关注成功" + result);
                                praiseTv.setSelected(false);
                                praiseTv.setText("已关注");
                                myAttentionBean.isSelected = false;
                                myAttentionBean.isAttention = "已关注";
                            }

                            @Override
                            public void onFailure(String result) {
                                LogUtils.d("关注失败！" + result);
                            }
                        });
                    }
                }
            });
        }

        /**
         * Opens the topic through JumpUtils.toAppTerminalActivity, passing the Topic as its
         * terminal item.
         */
        private View.OnClickListener getOnClickListener(final MyAttentionBean.Topic topic1) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toAppTerminalActivity(MyAttentionActivity.this, topic1);
                }
            };
        }

        /*
         * (non-Javadoc)
         *
         * @see android.widget.Adapter#areAllItemsEnabled()
         */
        @Override
        public boolean areAllItemsEnabled() {
            // Returns false together with isEnabled, so no row is enabled as a list item.
            return false;
        }

        /*
         * (non-Javadoc)
         * 
         * @see android.widget.Adapter#isEnabled(int)
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }
    }
}

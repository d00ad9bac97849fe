/*
 * Shows another user's home page: a pull-to-refresh list of that user's topics under a header with
 * name, avatar and like button, and a top banner that fades in as the header scrolls away. init
 * reads the user id from the intent extras, builds views and listeners, then loads the first page.
 * loadData builds a paged URL, parses the JSON reply into mList and the header state, and switches
 * between the list and the LoadView. The pull, reload and scroll listeners share the
 * isForceNetwork flag, the list view's page number and the header and banner heights measured once
 * the window has focus. The header like button posts through PraiseUtils, while each row's praise
 * button posts to a topic-like URL and updates its bean and view in place.
 */
package com.vallavio.babybook.personal.otherinfo;

import android.animation.FloatEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.nineoldandroids.view.ViewHelper;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.personal.utils.PraiseUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OthersActivity extends BaseActivity {

    /**
     * Backing list for the adapter; it is the same instance handed to OthersAdapter, so it is
     * cleared and refilled in place rather than replaced.
     */
    private final List<OthersBean.Topics> mList = new ArrayList<>();
    private PullListView mListView;
    private TopBannerView mTopBannerView;
    private TextView mTvUserName;
    private TextView mOthersLikeTv;
    private ImageView mIvUserImage;
    private OthersAdapter adapter;
    private LoadView mLoadView;
    /**
     * Passed to AsyncHttpRequest.get; the first load in init runs with false, and every pull or
     * reload sets it to true before loading.
     */
    private boolean isForceNetwork = false;
    private String userId;
    /**
     * Total topic count from the server; it is read only while still 0, so the page count is
     * computed from the first reply that carries a non-zero total.
     */
    private int total = 0;
    private final SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
    private View headerView;
    /**
     * Heights of the list header and the top banner, captured in onWindowFocusChanged because
     * views report 0 height until laid out; their difference is the scroll distance over which the
     * banner fades in.
     */
    private int mHeaderViewHeight;
    private int mTopBannerHeight;
    private String userFace;
    /**
     * Like state from the last header parse; setHeaderData overwrites it on each successful load,
     * and the like button sets it to 1 after a successful or repeated like.
     */
    private int isPoint;//是否点赞 0 未点赞 1 已点赞
    /**
     * Like count as sent by the server; the like button only shows this value plus one and never
     * changes the field itself.
     */
    private int pointCount;
    private View.OnClickListener mPraiseListener;

    /**
     * 刷新监听
     */
    private final PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {

        // Loads the next page without clearing rows; the URL uses whatever page number the list
        // view holds at call time.
        @Override
        public void onPullUp() {
            isForceNetwork = true;
            loadData(true);
        }

        @Override
        public void onPullDown() {
            isForceNetwork = true;
            // Resets paging so the refresh asks for page 1, and loadData(false) then clears the
            // old rows before adding the new ones.
            if (mListView.getPageNo() > 1) {
                mListView.setPageNo(1);
            }
            loadData(false);
        }
    };

    /**
     * 重新加载
     */
    private final LoadView.LoadViewReloadListener reloadListener = new LoadView.LoadViewReloadListener() {

        @Override
        public void reLoad() {
            // Forces the network on retry and reloads as a refresh at the current page number.
            isForceNetwork = true;
            loadData(false);
        }
    };

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The inherited banner is hidden; this page uses its own banner from others_layout, which
        // the scroll listener fades.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    /**
     * Order matters: userId must be set before loadData, because getOthersUrl appends it to the
     * URL, and initView must run before initListener, which attaches to the views it finds.
     */
    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userId = bundle.getString("key_id", null);
        }

        initView();
        initListener();
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Mofang.onResume(this, "他人主页");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Mofang.onPause(this);
    }

    private void initView() {
        ViewGroup mContentLL = findViewById(R.id.contentLL);
        // Replaces whatever the base layout placed in contentLL with this page's layout; the
        // findViewById calls below only succeed after this inflate.
        mContentLL.removeAllViews();
        mContentLL.addView(getLayoutInflater().inflate(R.layout.others_layout, null));

        mListView = findViewById(R.id.pulllistview_others);
        mLoadView = findViewById(R.id.loadView);
        mTopBannerView = findViewById(R.id.topBanner);

        mListView.setTimeTag(getPullDownTimeTag());

        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        // An empty ColorDrawable as the selector and a transparent cache hint stop the list from
        // drawing a press highlight or a colored background while scrolling.
        mListView.setSelector(new ColorDrawable());
        mListView.setCacheColorHint(0x00000000);

        adapter = new OthersAdapter(this, mList);
        mListView.setAdapter(adapter);
        initHeaderView();
    }

    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.others_header_layout, null);
        // The header is added as a non-selectable list row, so it scrolls with the topics and
        // shifts every adapter position by the header count.
        mListView.addHeaderView(headerView, null, false);
        mTvUserName = headerView.findViewById(R.id.tv_others_username);
        mOthersLikeTv = headerView.findViewById(R.id.tv_others_like);
        mIvUserImage = headerView.findViewById(R.id.iv_others_image);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Recomputed on every focus change; until the first call both heights are 0.
        mHeaderViewHeight = headerView.getHeight();
        mTopBannerHeight = mTopBannerView.getHeight();
    }

    /**
     * Maps the server flag to the button: 0 shows the prompt text unselected, 1 shows the like
     * count selected; any other value leaves the button as it was.
     */
    private void zan(int isPoint) {
        if (isPoint == 0) {
            mOthersLikeTv.setText("赞一个");
            mOthersLikeTv.setSelected(false);
        } else if (1 == isPoint) {

            mOthersLikeTv.setText(pointCount + "");
            mOthersLikeTv.setSelected(true);
        }
    }

    private void initListener() {
        mListView.setPullListener(pullListViewPullListener);
        mLoadView.setClickReLoadListener(reloadListener);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops with the header pushed past the fade distance, the banner
                // is forced fully opaque.
                if (Math.abs(headerView.getY()) > mHeaderViewHeight - mTopBannerHeight) {
                    ViewHelper.setAlpha(mTopBannerView, 1.0f);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A negative header Y means it has scrolled up; the fraction of the fade distance
                // covered becomes the banner alpha, e.g. header 600, banner 150, Y -225 gives 225
                // / 450 = 0.5.
                if (headerView.getY() < 0) {
                    float headerCL = Math.abs(headerView.getY()) / (mHeaderViewHeight - mTopBannerHeight);

                    FloatEvaluator evaluator = new FloatEvaluator();
                    ViewHelper.setAlpha(mTopBannerView, evaluator.evaluate(headerCL, 0, 1.0f));
                } else {
                    // With the header at or below its resting place the banner is fully
                    // transparent.
                    ViewHelper.setAlpha(mTopBannerView, 0.0f);
                }
            }
        });
        mTopBannerView.setLeft(R.drawable.icon_app_black_back, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The header like button runs its checks in order: already selected, logged in, network
        // present, not the viewer's own page; only then does it consult isPoint.
        mPraiseListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已点赞时不再处理
                if (v.isSelected()) {
                    return;
                }
                LogUtils.d("用户id：" + userId + "账号id：" + AccountUtils.getLoginUserId(OthersActivity.this));
                if (AccountUtils.isLogin(OthersActivity.this)) {//用户是否登录
                    if (NetworkUtils.isNetwork(OthersActivity.this)) {
                        if (userId.equals(AccountUtils.getLoginUserId(OthersActivity.this))) {
                            Toast.makeText(OthersActivity.this, "不能给自己点赞喔！", Toast.LENGTH_SHORT).show();
                        } else {
                            LogUtils.d("ispoint:" + isPoint);
                            if (isPoint == 0) {
                                PraiseUtils.point(OthersActivity.this, userId, mListView.getPageNo(), new Callback() {
                                    @Override
                                    public void onSuccess(String answer) {
                                        // "0" means the user was already liked, so only the
                                        // selected state and isPoint change; "1" is a new like, so
                                        // the text shows pointCount + 1, e.g. 12 becomes "13"; any
                                        // other answer is treated as a failure.
                                        if ("0".equals(answer)) {//0 已关注过
                                            ToastUtils.show(OthersActivity.this, "你已经关注过此用户了哦");
                                            mOthersLikeTv.setSelected(true);
                                            isPoint = 1;
                                        } else if ("1".equals(answer)) {//1 关注成功
                                            ToastUtils.show(OthersActivity.this, "点赞关注成功");
                                            MFEventUtils.otherHomePageEvent(OthersActivity.this, "关注");
                                            mOthersLikeTv.setSelected(true);
                                            mOthersLikeTv.setText(String.valueOf(pointCount + 1));
                                            isPoint = 1;
                                        } else {
                                            onFailure(answer);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String error) {
                                        ToastUtils.show(OthersActivity.this, "点赞关注失败");
                                    }
                                });
                            } else {
                                // isPoint is already 1 but the button was not selected, so only a
                                // toast is shown and no request is sent.
                                ToastUtils.show(OthersActivity.this, "你已经关注过此用户了哦");
                            }


                        }
                    } else {
                        Toast.makeText(OthersActivity.this, "当前网络不佳哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OthersActivity.this, "您还未登录哦！", Toast.LENGTH_SHORT).show();
                    // Not logged in: after the toast the login screen is opened, and the like is
                    // not retried afterwards.
                    JumpUtils.toLoginActivity(OthersActivity.this);
                }
            }
        };
        mOthersLikeTv.setOnClickListener(mPraiseListener);
    }

    /**
     * Shared by the first load, pull-down, pull-up and reload; isLoadMore decides whether existing
     * rows are kept, and the page number comes from the list view through getOthersUrl.
     */
    private void loadData(boolean isLoadMore) {
        final String url = getOthersUrl();
        // Shows the LoadView in its first state before the request; setOnSuccess hides it again
        // and setLoadFailure switches it to its second state.
        mLoadView.setVisible(true, false, false);

        // The URL passed to removeRequested is the same one requested next, so it carries this
        // user's id, page number and page size.
        HttpManager.getInstance().removeRequested(url);
        Map<String, String> params = new HashMap<>();
        // The login cookie is sent with every page request, so the like state in the reply can
        // depend on the viewer.
        params.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(url, isForceNetwork, params, null, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception error) {
                LogUtils.d("加载数据失败:" + error.getMessage());
                setOnFailure();
            }

            @Override
            public void onSuccess(HttpManager.PCResponse content, Object parseBean, boolean isFromCache, int tag) {
                String jsonstr = content.getResponse();
                if (!TextUtils.isEmpty(jsonstr)) {
                    LogUtils.d("OtherActivity->isFromCache:" + isFromCache + " jsonstr:" + jsonstr);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonstr);
                        LogUtils.d("OtherActivity->jsonObject：" + jsonObject);
                        int status = jsonObject.optInt("status");
                        // Only status 0 is accepted; any other status, an empty body, a JSON error
                        // or any other exception thrown below all go to onFailure.
                        if (status == 0) {
                            if (total == 0) {
                                total = jsonObject.optInt("total");
                                // The page size 20 here must match pageSize=20 in getOthersUrl, or
                                // the list view would compute a page count that does not match the
                                // pages returned.
                                mListView.onCalculatePageCount(total, 20);
                            }
                            PageBean pageBean = PageBean.parse(jsonObject, "topics", OthersBean.Topics.class.getName());
                            List<OthersBean.Topics> tempList = pageBean.getList();
                            // An empty or missing page clears the list only on a refresh; a
                            // load-more keeps the rows already loaded.
                            if (tempList == null || tempList.isEmpty()) {
                                if (!isLoadMore) {
                                    mList.clear();
                                }
                            } else {
                                if (!isLoadMore) {
                                    mList.clear();
                                }
                                mList.addAll(tempList);
                            }
                            // Runs before the header is filled, so if setHeaderData throws, the
                            // list view has already been told of success when onFailure runs.
                            setOnSuccess(tag);
                            // The header, the like state and the count are filled on every
                            // successful response.
                            setHeaderData(jsonObject);
                            adapter.notifyDataSetChanged();
                        } else {
                            onFailure(new Exception("数据为空"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFailure(e);
                    }
                } else {
                    onFailure(new Exception("数据为空"));
                }
            }
        });
    }


    private void setHeaderData(JSONObject jsonObject) {
        // Gives the banner a white background and dark title text, then puts the user's name both
        // in the banner title and in the header.
        mTopBannerView.setBackColor(getResources().getColor(R.color.white));
        mTopBannerView.setCenterTextColor(getResources().getColor(R.color.color_333333));
        mTopBannerView.setCentre(null, jsonObject.optString("userName"), null);
        mTvUserName.setText(jsonObject.optString("userName"));
        // Kept in a field because each row in OthersAdapter shows this same avatar.
        userFace = jsonObject.optString("userface");
        ImageLoaderUtils.loadHeaderImageNetworkFirst(userFace, mIvUserImage, null);

        // optString returns "" for a missing key, so a missing isPoint or pointCount keeps the
        // previous value; a value that is not an integer makes parseInt throw, and the catch in
        // onSuccess turns that into a load failure.
        if (!"".equals(jsonObject.optString("isPoint"))) {
            isPoint = Integer.parseInt(jsonObject.optString("isPoint"));

        }
        if (!"".equals(jsonObject.optString("pointCount"))) {
            pointCount = Integer.parseInt(jsonObject.optString("pointCount"));
        }


        LogUtils.d("pointCount:" + pointCount + " isPoint:" + isPoint);
        zan(isPoint);

    }

    /**
     * For a non-forced load the list view is told of success only when the tag is 1; for a forced
     * load it is always told.
     */
    private void setOnSuccess(int tag) {
        if (!isForceNetwork) {
            if (tag == 1) {
                mListView.onSuccessed();
            }
        } else {
            mListView.onSuccessed();
        }

        mListView.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
    }

    /**
     * The pull state is always ended and the spinner hidden, but the full failure view replaces
     * the list only when there are no rows to show.
     */
    private void setOnFailure() {
        mListView.onFaliured();
        mLoadView.getProgressBar().setVisibility(View.GONE);

        if (mList.isEmpty()) {
            // 加载失败
            setLoadFailure();
        }
    }

    private void setLoadFailure() {
        mListView.setVisibility(View.GONE);
        mLoadView.setVisible(false, true, false);
    }

    /**
     * 用户帖子点击
     */
    private AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, final long id) {
                // Header rows come first in the ListView, so the header count is subtracted to
                // turn a list position into a row index.
                int position = pos - mListView.getHeaderViewsCount();
                if (null != mList && mList.size() > 0 && id < mList.size() && id >= 0) {
                    OthersBean.Topics topics = mList.get(position);
                    JumpUtils.toAppTerminalActivity(OthersActivity.this, topics);
                    MFEventUtils.otherHomePageEvent(OthersActivity.this, "看帖");
                }
            }
        };
    }

    /**
     * 获取他人主页数据地址
     */
    private String getOthersUrl() {

        // A page number of 0 is requested as page 1; e.g. user "abc" on page 2 gives the
        // configured base followed by "abc&pageNo=2&pageSize=20".
        int pageNo = mListView.getPageNo();
        if (pageNo == 0) {
            pageNo = 1;
        }
        StringBuilder url = new StringBuilder(InterfaceManager.getUrl("OTHERS_PAGE"));
        url.append(userId).append("&pageNo=").append(pageNo).append("&pageSize=20");
        LogUtils.d("userId:" + userId + "url：" + url);
        return url.toString();
    }

    /**
     * 点赞
     */
    private void praiseTopic(final OthersBean.Topics topic, final TextView praiseTv) {
        // The current selected state of the row's view decides the action: a selected view sends
        // "cancel" and an unselected one sends "add".
        final boolean isAgree = praiseTv.isSelected();
        Map<String, String> headerMap = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        final String url = InterfaceManager.getUrl("TOPIC_LIKE");
        headerMap.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(this)));
        // Only the post id and topic id identify the like; the session cookie goes in the header
        // map, not in the body.
        params.put("pid", topic.pid);
        params.put("tid", topic.topicId);
        params.put("act", isAgree ? "cancel" : "add");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception error) {

            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                if (null != response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getResponse());
                        // getInt throws when status is missing, which is caught below and leaves
                        // the row unchanged; only status 0 or 200 applies the result.
                        int status = jsonObject.getInt("status");
                        int praiseCount = jsonObject.optInt("praiseCount");
                        if (status == 0 || status == 200) {
                            // On success the bean and the view are flipped together, so a row
                            // rebound later from the bean shows the same state; the count comes
                            // from the server reply and becomes 0 if praiseCount is absent.
                            if (isAgree) {
                                topic.isAgree = 0;
                                praiseTv.setSelected(false);
                            } else {
                                topic.isAgree = 1;
                                praiseTv.setSelected(true);
                            }
                            topic.praiseCount = praiseCount;
                            praiseTv.setText(String.valueOf(praiseCount));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                return null;
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, headerMap, params);
    }


    private String getPullDownTimeTag() {
        // Key handed to the list view as its time tag; it distinguishes this page's last-refresh
        // time from other lists.
        return "others_refresh_time";
    }


    /**
     * Binds each topic to one of three row layouts by image count, and wires the row click, the
     * praise button and, for several images, a nested grid.
     */
    public class OthersAdapter extends CommonAdapter<OthersBean.Topics> {

        private Context context;

        protected OthersAdapter(Context context, List<OthersBean.Topics> data) {
            //0图,1图和3图
            super(context, new int[]{R.layout.others_home_item_1p_layout,
                    R.layout.others_home_item_3p_layout,
                    R.layout.others_home_item_0p_layout}, data);
            this.context = context;
        }

        @Override
        protected int getItemViewType(OthersBean.Topics bean) {
            // Null or empty imgArray gives 2, exactly one image gives 0, two or more give 1; e.g.
            // four images give type 1.
            if (bean.imgArray != null && bean.imgArray.size() != 0) {
                if (bean.imgArray.size() == 1) {
                    return 0;
                }
                return 1;
            }
            return 2;
        }

        @Override
        public void setData(final ListViewHolder holder, int position, final OthersBean.Topics topic) {
            //标题
            holder.setTextView(R.id.tv_others_title, topic.title)
                    //名字
                    .setTextView(R.id.tv_others_name, mTvUserName.getText().toString())
                    //内容
                    .setTextView(R.id.tv_others_content, topic.message)
                    //查看量
                    .setTextView(R.id.tv_others_views, topic.viewCount + "")
                    //评论量
                    .setTextView(R.id.tv_others_comment, topic.replyCount + "")
                    //用户头像
                    .setImageUrl(R.id.tv_others_photo, userFace)
                    .setOnItemClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            JumpUtils.toAppTerminalActivity(OthersActivity.this, topic);
                            MFEventUtils.otherHomePageEvent(OthersActivity.this, "看帖");
                        }
                    });

            // The praise view is rebound on each setData, so its text and selected state are reset
            // from the bean, e.g. isAgree 1 shows selected.
            final TextView praiseTv = (TextView) holder.getView(R.id.tv_others_praise);
            praiseTv.setText(String.valueOf(topic.praiseCount));
            praiseTv.setSelected(topic.isAgree == 1);
            praiseTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Network is checked before login, so an offline user sees the network toast
                    // even when logged out.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(context, "网络异常");
                        return;
                    }
                    if (!AccountUtils.isLogin(context)) {
                        // The cast works because the adapter is created with this activity as its
                        // context.
                        JumpUtils.toLoginActivity((Activity) context);
                        return;
                    }
                    praiseTopic(topic, praiseTv);
                }
            });
            // The layout for the row was chosen from the same type value, so the view ids used in
            // each case exist in that row.
            final int type = getItemViewType(topic);
            switch (type) {
                //1图
                case 0:
                    // Type 0 guarantees exactly one image, so index 0 is safe here.
                    holder.setRoundConnerImageUrl(R.id.iv_others_cover, topic.imgArray.get(0));
                    break;
                //多图
                case 1:
                    RecyclerView coverRecyclerView = (RecyclerView) holder.getView(R.id.gv_others_cover);
                    // A three-column grid that does not take clicks or nested scrolls itself; each
                    // cell's click opens the topic instead.
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
                    coverRecyclerView.setLayoutManager(layoutManager);
                    coverRecyclerView.setHasFixedSize(true);
                    coverRecyclerView.setClickable(false);
                    coverRecyclerView.setNestedScrollingEnabled(false);
                    coverRecyclerView.setAdapter(new CommonRecyclerAdapter<String>(context, topic.imgArray, R.layout.grid_image_item_layout) {

                        @Override
                        public int getItemCount() {
                            // Shows at most three images: five images give three cells, two images
                            // give two.
                            if (mDatas != null && mDatas.size() >= 3) {
                                return 3;
                            }
                            return super.getItemCount();
                        }

                        @Override
                        public void bindData(CommonViewHolder holder, int position, String imgUrl) {
                            // Each cell shows its image with a rounding of 5 and opens the whole
                            // topic, not the single image, when tapped.
                            holder.setRoundImageView(R.id.iv_grid_image, imgUrl, 5)
                                    .setOnItemClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            JumpUtils.toAppTerminalActivity(OthersActivity.this, topic);
                                            MFEventUtils.otherHomePageEvent(OthersActivity.this, "看帖");
                                        }
                                    });
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

}

/*
 * Shows one user's profile page: a header with avatar, name, tag and introduction, above a paged
 * list of that user's posts loaded over HTTP. onCreate reads the user id from the intent, builds
 * the pull-to-refresh list with its adapter and listeners, and starts the first load. Each load
 * sends a GET request with the page number taken from the PullListView; the JSON is parsed off the
 * UI thread, then onResponse fills the header and appends to or replaces roleItemModels, which the
 * adapter renders. The firstIn flag, shared across loads, picks the loading view, the cache policy
 * and how failures are shown until the first reply or failure clears it.
 */
package com.vallavio.babybook.roleset.doyen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.roleset.doyen.model.DoyenItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoyenActivity extends BaseActivity {
    /**
     * Page size sent as the "pageSize" parameter and passed with the total to
     * onCalculatePageCount; each request asks for this many rows.
     */
    private static final int PAGE_SIZE = 20;

    private Context context;
    private View rootView;
    private PullListView pullListView;
    private LoadView doyen_loadview;
    private View headerView;
    private CircleImageView circleImageViewIcon;
    private TextView tvName;
    private TextView tvTag;
    private TextView tvInfo;

    /**
     * Makes addHeaderView add the profile header only once, on the first successful response, so
     * later refreshes don't stack duplicate headers.
     */
    private boolean isFirstInAdd = true;
    private final ArrayList<DoyenItem> roleItemModels = new ArrayList<DoyenItem>();
    private boolean isRefresh = true;
    /**
     * Item total from the first response whose "total" is non-zero; once set it is not re-read, so
     * page counts stay based on that first value.
     */
    private int total = 0;
    /**
     * True until the first response or failure arrives; while true, load shows the full-screen
     * loading view and uses NETWORK_FIRST for a refresh.
     */
    private boolean firstIn = true;
    private String id ;
    /**
     * Set by both pull gestures and read only by setOnSuccess.
     */
    private boolean isForceNetwork = false;

    /**
     * Titles the banner and makes its left button close the page with the left_in/right_out slide
     * animation.
     */
    @Override
    protected void setTopBanner(TopBannerView view) {
        if (view != null) {
            view.setCentre(null,"达人主页",null);
            // 左边按钮事件，一般为finish
            view.setLeft(null,null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DoyenActivity.this.finish();
                    DoyenActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        context = this;
        // User id from the launching intent; it is sent as the "userId" parameter on every page
        // request, and may be null if the extra is absent.
        id = getIntent().getStringExtra("id");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Mofang gets the page label on resume and is told again in onPause, so the two calls stay
        // paired for each visible period.
        Mofang.onResume(this, "达人终端页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
    /**
     * Inflates the page once into the activity's contentLL container, then configures the list and
     * fires the first load; the reload button on the error view retries as a refresh with
     * load(false).
     */
    private void initView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(this).inflate(R.layout.activity_doyen_root_layout, null);
            pullListView = (PullListView) rootView.findViewById(R.id.lv_doyen);
            ((ViewGroup) findViewById(R.id.contentLL)).addView(rootView);
            doyen_loadview = (LoadView) rootView.findViewById(R.id.doyen_loadview);
            if(doyen_loadview != null) {
                doyen_loadview.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
                    @Override
                    public void reLoad() {
                        load(false);
                    }
                });
            }
        }
        pullListView.setPullUpEnable(true);
        pullListView.setPullDownEnable(true);
        pullListView.setTimeTag(getPullDownTimeTag());
        // A ColorDrawable with no color and a zero cache hint give rows no visible press highlight
        // and a transparent scroll cache.
        pullListView.setSelector(new ColorDrawable());
        pullListView.setCacheColorHint(0);
        pullListView.setAdapter(resultAdapter);
        registListener();
        load(false);
    }

    /**
     * Must run before displayHeadView, because initHeaderView is what assigns the header's text
     * and image views; the flag is cleared even if inflation gave no header.
     */
    private void addHeaderView() {
        if (isFirstInAdd) {
            initHeaderView();
            if(headerView != null) {
                pullListView.addHeaderView(headerView);
            }
        }
        isFirstInAdd = false;
    }

    /**
     * Inflates the header layout and keeps its four views in fields so displayHeadView can fill
     * them after each response.
     */
    private void initHeaderView() {
        headerView = View.inflate(context, R.layout.rednet_head_layout, null);
        LinearLayout llRoleRootView = (LinearLayout) headerView.findViewById(R.id.ll_role_root_view);
        llRoleRootView.setBackgroundResource(R.drawable.wanghong_bg);
        circleImageViewIcon = (CircleImageView) headerView.findViewById(R.id.cir_rednet_icon);
        tvName = (TextView) headerView.findViewById(R.id.tv_rednet_name);
        tvTag = (TextView) headerView.findViewById(R.id.tv_rednet_tag);
        tvInfo = (TextView) headerView.findViewById(R.id.tv_rednet_info);
    }

    /**
     * Pull-up loads the next page and appends; pull-down resets to page 1 and reloads, replacing
     * the rows.
     */
    private void registListener() {
        pullListView.setPullListener(new PullListView.PullListViewPullListener() {
            @Override
            public void onPullUp() {
                isForceNetwork = true;
                load(true);
            }

            @Override
            public void onPullDown() {
                isForceNetwork = true;
                // Going back to page 1 makes the refresh request the first page again, whatever
                // page the list had reached.
                if(pullListView.getPageNo() > 1) {
                    pullListView.setPageNo(1);
                }
                load(false);
            }
        });

        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
                // The adapter rows start two list positions in, one of them the profile header;
                // for example a tap at position 2 opens roleItemModels.get(0), while taps at 0 or
                // 1 are ignored.
                int curPos = position - 2;
                if(curPos < 0) {
                    return ;
                }
                if(roleItemModels != null && curPos < roleItemModels.size()) {
                    DoyenItem doyenItem = roleItemModels.get(curPos);
                    if(doyenItem != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_title", doyenItem.getTitle());
                        bundle.putString("key_id", doyenItem.getTopicId());
                        // The title and topic id of the tapped post go to the terminal activity
                        // together with a fixed position value.
                        bundle.putInt("key_position", 3);
                        JumpUtils.toAppTerminalActivity(DoyenActivity.this, bundle);
                    }
                }
            }
        });
    }

    /**
     * Sends one page request; isLoadMore true appends the result, false replaces the rows, and the
     * request type is FORCE_NETWORK only for a refresh after the first load, otherwise
     * NETWORK_FIRST.
     */
    private void load(final boolean isLoadMore) {
        if(firstIn) {
            if(doyen_loadview != null) {
                doyen_loadview.setVisible(true, false, false);
            }
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("pageSize", PAGE_SIZE + "");
        // Falls back to page 1 when the list is not built yet; numbers go in as strings, e.g. page
        // 3 becomes "3".
        params.put("pageNo", pullListView != null ? pullListView.getPageNo() + "" : 1 + "");
        params.put("userId", id);
        String url = InterfaceManager.getUrl("DOYEN");
        HttpManager httpManager = HttpManager.getInstance();
        HttpManager.RequestType requestType = HttpManager.RequestType.NETWORK_FIRST;
        if(isLoadMore) {
            requestType = HttpManager.RequestType.NETWORK_FIRST;
        } else {
            if(firstIn) {
                requestType = HttpManager.RequestType.NETWORK_FIRST;
            } else {
                requestType = HttpManager.RequestType.FORCE_NETWORK;
            }
        }
        httpManager.asyncRequest(url, new RequestCallBackHandler(this) {

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                String result = response.getResponse();
                if(!StringUtils.isEmpty(result)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(result);
                        return jsonObject;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public void onFailure(int caseCode, Exception e) {
                if (!isLoadMore) {
                    if(!firstIn) {
                        if(!NetworkUtils.isNetworkAvailable(context)) {
                            ToastUtils.show(context, "网络异常");
                            pullListView.onRefreshComplete();
                            return ;
                        }
                    }
                    if (doyen_loadview != null) {
                        doyen_loadview.setVisible(false, true, false);
                        pullListView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(context, "网络异常");
                }
                // Lets the list end its pull state after any failure path that reaches here, and
                // clears firstIn so later refreshes follow the after-first-load rules.
                pullListView.onFaliured();
                firstIn = false;
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                LogUtils.i("cww", "currentThread" + Thread.currentThread().getName());
                firstIn = false;
                if (obj != null) {
                    if(DoyenActivity.this != null && !DoyenActivity.this.isFinishing()) {
                        try {
                            String result = response.getResponse();
                            JSONObject jsonObject = new JSONObject(result);
                            // On a refresh, a body without an "id" means there is no profile, so
                            // the list is hidden and the empty-state text is shown instead;
                            // load-more replies skip this check.
                            if (!isLoadMore && TextUtils.isEmpty(jsonObject.optString("id"))) {
                                pullListView.setVisibility(View.GONE);
                                doyen_loadview.setVisible(false, true, false);
                                doyen_loadview.setNoDataContent("暂无数据");
                                return;
                            }
                            addHeaderView();
                            if (!TextUtils.isEmpty(result)) {
                                displayHeadView(result);
                            }

                            // The page count is computed only once total is known; for example a
                            // first reply with total 45 passes (45, 20) to onCalculatePageCount,
                            // and later replies leave it alone.
                            if (total == 0) {
                                total = jsonObject.optInt("total");
                                pullListView.onCalculatePageCount(total, PAGE_SIZE);
                            }
                            pullListView.setVisibility(View.VISIBLE);
                            if (doyen_loadview != null) {
                                doyen_loadview.setVisible(false, false, false);
                            }
                            List<DoyenItem> items = DoyenItem.parseResult(response.getResponse());
                            if (items != null && !items.isEmpty()) {
                                // Old rows are cleared only when a refresh brings at least one
                                // item, so an empty page leaves the current rows as they are.
                                if (!isLoadMore) {
                                    roleItemModels.clear();
                                }
                                roleItemModels.addAll(items);
                            }
                            setOnSuccess();
                            resultAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            onFailure(-1, e);
                            if (doyen_loadview != null) {
                                doyen_loadview.setVisible(false, true, false);
                                pullListView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Reached when doInBackground returned null, meaning an empty or non-JSON
                    // body, shown as the empty state.
                    if (doyen_loadview != null) {
                        pullListView.setVisibility(View.GONE);
                        doyen_loadview.setVisible(false, true, false);
                        doyen_loadview.setNoDataContent("暂无数据");
                    }
                }
            }
        }, requestType, HttpManager.RequestMode.GET, "IndexBaseView", null, params);
    }

    /**
     * Both values of isForceNetwork lead to the same onSuccessed call, after which the list is
     * made visible.
     */
    private void setOnSuccess() {
        if (!isForceNetwork) {
            pullListView.onSuccessed();
        } else if (isForceNetwork) {
            pullListView.onSuccessed();
        }
        pullListView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads name, image, tag and introduction from the top level of the response and fills the
     * header; the tag view is hidden when the tag is empty, and parse errors are only printed.
     */
    private void displayHeadView(String result) {
        if(!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                String name = jsonObject.optString("name");
                String imageUrl = jsonObject.optString("image");
                jsonObject.optString("id");
                String tag = jsonObject.optString("tag");
                String introduction = jsonObject.optString("introduction");
                if(TextUtils.isEmpty(tag)) {
                    tvTag.setVisibility(View.GONE);
                } else {
                    tvTag.setVisibility(View.VISIBLE);
                }
                ImageLoaderUtils.displayImage(imageUrl, circleImageViewIcon, null);
                tvName.setText(name);
                tvTag.setText(tag);
                tvInfo.setText(introduction);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Key under which PullListView keeps its pull-down time label for this page.
     */
    private String getPullDownTimeTag() {
        return "others_refresh_time";
    }

    /**
     * Binds roleItemModels to rows; getItem and getItemId use the raw adapter position, which is
     * the list position minus the two leading entries.
     */
    private final BaseAdapter resultAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            if (roleItemModels == null) {
                return 0;
            }
            return roleItemModels.size();
        }

        @Override
        public Object getItem(int position) {
            return roleItemModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(DoyenActivity.this).inflate(R.layout.doyen_subject_item_layout, null);
                viewHolder.tvDoyenTitle = (TextView) convertView.findViewById(R.id.tv_doyen_item_title);
                viewHolder.llDoyenImages = (LinearLayout) convertView.findViewById(R.id.ll_doyen_images);
                viewHolder.ivImage1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                viewHolder.ivImage2 = (ImageView) convertView.findViewById(R.id.iv_image2);
                viewHolder.ivImage3 = (ImageView) convertView.findViewById(R.id.iv_image3);
                viewHolder.tvPlCounts = (TextView) convertView.findViewById(R.id.tv_doyen_pl_counts);
                viewHolder.tvViewCounts = (TextView) convertView.findViewById(R.id.tv_doyen_viewcounts);
                viewHolder.tvDoyenTime = (TextView) convertView.findViewById(R.id.tv_doyen_time);
                convertView.setTag(viewHolder);
            } else  {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            if(roleItemModels.size() > 0 && roleItemModels != null) {
                DoyenItem doyenItem = roleItemModels.get(position);

                viewHolder.tvDoyenTitle.setText(doyenItem.getTitle());
                // Counts above 999 are capped for display; for example 1200 replies show "999+",
                // while 999 shows "999".
                viewHolder.tvPlCounts.setText(doyenItem.getReplyCount() > 999 ? "999+" : doyenItem.getReplyCount() + "");
                viewHolder.tvViewCounts.setText(doyenItem.getViews() > 999 ? "999+" : doyenItem.getViews() + "");
                String timeStr = TimeUtils.formatDisplayTime(doyenItem.getCreateTime());
                if (!TextUtils.isEmpty(timeStr)) {
                    viewHolder.tvDoyenTime.setText(timeStr);
                } else {
                    viewHolder.tvDoyenTime.setText("");
                }

                ArrayList<String> images = doyenItem.getImages();
                // One or two images show that many slots and keep the others INVISIBLE so the
                // slots keep their positions; three or more fill all three slots and ignore the
                // rest.
                if(images != null) {
                    if(images.size() > 0) {
                       if(images.size() == 1) {
                           ImageLoaderUtils.displayImage(images.get(0), viewHolder.ivImage1, null);
                           viewHolder.ivImage1.setVisibility(View.VISIBLE);
                           viewHolder.ivImage2.setVisibility(View.INVISIBLE);
                           viewHolder.ivImage3.setVisibility(View.INVISIBLE);
                       } else if (images.size() == 2) {
                           ImageLoaderUtils.displayImage(images.get(0), viewHolder.ivImage1, null);
                           ImageLoaderUtils.displayImage(images.get(1), viewHolder.ivImage2, null);
                           viewHolder.ivImage1.setVisibility(View.VISIBLE);
                           viewHolder.ivImage2.setVisibility(View.VISIBLE);
                           viewHolder.ivImage3.setVisibility(View.INVISIBLE);
                       } else if(images.size() >= 3) {
                           ImageLoaderUtils.displayImage(images.get(0), viewHolder.ivImage1, null);
                           ImageLoaderUtils.displayImage(images.get(1), viewHolder.ivImage2, null);
                           ImageLoaderUtils.displayImage(images.get(2), viewHolder.ivImage3, null);
                           viewHolder.ivImage1.setVisibility(View.VISIBLE);
                           viewHolder.ivImage2.setVisibility(View.VISIBLE);
                           viewHolder.ivImage3.setVisibility(View.VISIBLE);
                       }
                        // The image row is shown for any non-empty list and removed from layout
                        // with GONE when the list is empty.
                        viewHolder.llDoyenImages.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.llDoyenImages.setVisibility(View.GONE);
                    }
                }
            }

            return convertView;
        }
    };
    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Caches one row's views in its tag so getView can rebind them on recycle.
     */
    private class ViewHolder {
        public TextView tvDoyenTitle;
        public LinearLayout llDoyenImages;
        public ImageView ivImage1;
        public ImageView ivImage2;
        public ImageView ivImage3;
        public TextView tvPlCounts;
        public TextView tvViewCounts;
        public TextView tvDoyenTime;
    }
}

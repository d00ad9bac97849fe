/*
 * Shows a paged, pull-to-refresh list of role profiles whose kind comes from the "type" intent
 * extra, and opens a detail screen for the tapped row. onCreate reads the extra to set the banner
 * title, then inflates the list into contentLL, wires the adapter and listeners, and makes the
 * first request. load sends a GET with pageSize, the list's current pageNo and tb=type.
 * doInBackground turns the body into a JSONObject off the callback path, and onResponse fills
 * roleItemModels, which the adapter reads. The flags firstIn and isForceNetwork are shared between
 * load and its callbacks; they choose the request mode and which loading, error or empty views
 * appear.
 */
package com.vallavio.babybook.roleset.opinionleader;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.roleset.doyen.DoyenActivity;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;
import com.vallavio.babybook.roleset.opinionleader.model.RoleItemModel;
import com.vallavio.babybook.roleset.rednet.RedNetActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoleSerListActivity extends BaseActivity {

    /**
     * Values of the "type" extra; the same value is sent as the tb parameter and picks the banner
     * title, the analytics page name and the detail activity.
     */
    public static final int TYPE_EXPERT = 1;//专家
    public static final int TYPE_REDNET = 2;//网红
    public static final int TYPE_DOYEN = 3;//达人
    private View rootView;
    private PullListView pullListView;
    private Context context;
    /**
     * Rows per page; sent as pageSize and passed with total to the list's page-count calculation.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Backing data for resultAdapter; refreshes clear it before adding a page, while load-more
     * appends to it.
     */
    private final ArrayList<RoleItemModel> roleItemModels = new ArrayList<>();
    /**
     * Stays -1 when the extra is missing; then no title or analytics page is set and taps are
     * ignored, but requests still go out with tb=-1.
     */
    private int type = -1;
    private boolean isRefresh = true;
    /**
     * Read from the response only while still 0, so the page count is set from the first response
     * whose total is nonzero.
     */
    private int total = 0;
    /**
     * True until the first response or failure arrives; while true, load shows the loading view
     * and uses NETWORK_FIRST, and a refresh failure skips the offline-toast path.
     */
    private boolean firstIn = true;

    /**
     * Set by both pull gestures and read by setOnSuccess.
     */
    private boolean isForceNetwork = false;


    private LoadView loadView;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(
                    null,
                    null,
                    new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            RoleSerListActivity.this.finish();
                            overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                    });
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Reads type before initView, because initView starts the first load, which sends type as
        // tb.
        initObtainIntent();
        initView();
    }
    /**
     * 初始化传来的值
     */
    private void initObtainIntent(){
        Intent intent = getIntent();
        if(intent!=null){
            type = intent.getIntExtra("type",-1);
            switch (type){
                case TYPE_EXPERT:
                    topBannerView.setCentre(null, "专家", null);
                    break;
                case TYPE_REDNET:
                    topBannerView.setCentre(null, "网红", null);
                    break;
                case TYPE_DOYEN:
                    topBannerView.setCentre(null, "达人", null);
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * The rootView guard inflates and attaches the layout only once; the list settings, listeners
     * and load(false) below run on every call.
     */
    private void initView() {
        if (rootView == null) {
            rootView = LayoutInflater.from(this).inflate(
                    R.layout.activity_rednet_root_layout, null);
            pullListView = (PullListView) rootView.findViewById(R.id.lv_rednet);
            final ViewGroup rootLayout = (ViewGroup) findViewById(R.id.contentLL);
            rootLayout.addView(rootView);
            loadView = (LoadView) rootView.findViewById(R.id.rednet_loadview);
            if(loadView!=null){
                loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
                    @Override
                    public void reLoad() {
                        // Retrying from the error view refreshes at the list's current page number
                        // rather than appending.
                        load(false);
                    }
                });
            }
        }
        pullListView.setPullUpEnable(true);
        pullListView.setPullDownEnable(true);
        pullListView.setTimeTag(getPullDownTimeTag());
        // An empty ColorDrawable as selector and a 0 cache colour hint give rows no press
        // highlight and no scroll background tint.
        pullListView.setSelector(new ColorDrawable());
        pullListView.setCacheColorHint(0);
        pullListView.setAdapter(resultAdapter);
        // Listeners are attached before the first load, so a pull during that request is handled.
        registListener();
        load(false);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the three known types report a page on resume, while onPause always reports.
        switch (type){
            case TYPE_EXPERT:
                Mofang.onResume(this, "专家列表页");
                break;
            case TYPE_REDNET:
                Mofang.onResume(this, "网红列表页");
                break;
            case TYPE_DOYEN:
                Mofang.onResume(this, "达人列表页");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Holds a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public CircleImageView cir_icon;
        public TextView tv_desc;
        public TextView tv_name;
        public TextView tv_tag;
    }

    private final BaseAdapter resultAdapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return roleItemModels == null ? 0 : roleItemModels.size();
        }

        @Override
        public Object getItem(final int position) {
            return roleItemModels.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(RoleSerListActivity.this)
                        .inflate(R.layout.role_subject_listview_item, null);
                vh.cir_icon = (CircleImageView) convertView.findViewById(R.id.cir_icon);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
                vh.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            if (roleItemModels.size() > 0 && roleItemModels != null) {
                RoleItemModel roleItemModel = roleItemModels.get(position);
                if (roleItemModel != null) {
                    ImageLoaderUtils.displayImage(roleItemModel.getImage(),vh.cir_icon,null);
                    // Visibility is set on every bind because a recycled row may still hold the
                    // previous item's state; rows with an empty tag hide it.
                    if(TextUtils.isEmpty(roleItemModel.getTag())){
                        vh.tv_tag.setVisibility(View.GONE);
                    }else {
                        vh.tv_tag.setVisibility(View.VISIBLE);
                    }
                    vh.tv_name.setText(roleItemModel.getNickName());
                    vh.tv_tag.setText(roleItemModel.getTag());
                    vh.tv_desc.setText(roleItemModel.getDes());
                }
            }
            return convertView;
        }
    };

    private void registListener() {
        pullListView.setPullListener(new PullListView.PullListViewPullListener() {

            // load reads pageNo from the list, so the list's own page counter decides which page
            // this append fetches.
            @Override
            public void onPullUp() {
                isForceNetwork = true;
                load(true);
            }

            @Override
            public void onPullDown() {

                isForceNetwork = true;
                // Resetting to page 1 makes the refresh fetch the first page, which load(false)
                // uses to replace the data.
                if(pullListView.getPageNo()>1){
                    pullListView.setPageNo(1);
                }
                load(false);
            }
        });
        pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Click positions are one ahead of the data: position 3 opens
                // roleItemModels.get(2), and position 0 is ignored.
                int i = position - 1;
                if (i < 0) {
                    return;
                }
                Bundle bundle = new Bundle();
                if(roleItemModels!=null && roleItemModels.size() > 0) {
                    if (type == -1) return;
                    // The row's userId is passed to the detail activity under the key "id".
                    bundle.putString("id",roleItemModels.get(i).getUserId());
                    switch (type) {
                        case TYPE_EXPERT:
                            JumpUtils.startActivity(RoleSerListActivity.this, ExpertSubjectActivity.class, bundle);
                            break;
                        case TYPE_REDNET:
                            JumpUtils.startActivity(RoleSerListActivity.this, RedNetActivity.class, bundle);
                            break;
                        case TYPE_DOYEN:
                            JumpUtils.startActivity(RoleSerListActivity.this, DoyenActivity.class, bundle);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }

    /**
     * @param more
     *            是否加载更多（true为加载更多；false为刷新）
     */
    private void load(final boolean more) {

        // The full-screen loading view appears only before the first result.
        if (firstIn) {
            if (loadView != null) {
                loadView.setVisible(true, false, false);
            }
        }
        final Map<String, String> param = new HashMap<String, String>();
        param.put("req_enc", "utf-8");
        param.put("resp_enc", "utf-8");
        param.put("pageSize",PAGE_SIZE+"");
        // Falls back to page 1 when the list is not yet created.
        param.put("pageNo",(pullListView!=null?pullListView.getPageNo():1)+"");
        param.put("tb",type+"");

        final String url = InterfaceManager.getUrl("OPINION_HOME");
        final HttpManager.RequestType type1 = HttpManager.RequestType.NETWORK_FIRST;
        // Load-more and the first load use NETWORK_FIRST; any later refresh, such as a pull-down
        // after the first response, uses FORCE_NETWORK.
        final HttpManager.RequestType type;
        if(more){
            type = HttpManager.RequestType.NETWORK_FIRST;
        }else if (firstIn) {
            type = HttpManager.RequestType.NETWORK_FIRST;
        } else {
            type = HttpManager.RequestType.FORCE_NETWORK;
        }
        HttpManager.getInstance().asyncRequest(url,new RequestCallBackHandler(this) {
            @Override
            public void onFailure(int responseCode, Exception ex) {

                // After the first load, a refresh with no network only toasts and ends the
                // refresh, keeping the shown rows. Any other refresh failure hides the list behind
                // the error view, and a failed load-more only toasts.
                if (!more) {
                    if (firstIn == false && !NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.show(context, "网络异常");
                        pullListView.onRefreshComplete();
                        return;
                    }
                    if (loadView != null) {
                        loadView.setVisible(false, true, false);
                        pullListView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.show(context, "网络异常");
                }
                pullListView.onFaliured();
                // Cleared here too, so the next refresh forces the network even if the first
                // request failed.
                firstIn = false;

            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // Cleared before parsing, so even a failed parse makes the next refresh use
                // FORCE_NETWORK.
                firstIn = false;
                // o is null when the body was empty or not valid JSON; that case shows the empty
                // view with "暂无数据".
                if(o!=null){
                    if(RoleSerListActivity.this!=null && !RoleSerListActivity.this.isFinishing()){
                        try {
                            LogUtils.d("执行搜索更多成功->" + pcResponse);

                            String result = pcResponse.getResponse();
                            JSONObject jon = new JSONObject(result);
                            // For example, total 45 with PAGE_SIZE 20 goes once to
                            // onCalculatePageCount, which lets the list know how far pull-up can
                            // page.
                            if(total==0){
                                total =  jon.optInt("total");
                                pullListView.onCalculatePageCount(total, PAGE_SIZE);
                            }

                            List<RoleItemModel> models = RoleItemModel.parseResult(pcResponse.getResponse());

                            // An empty first page hides the list behind the empty view; an empty
                            // load-more page falls through, leaving the rows unchanged while still
                            // reporting success.
                            if (!more && (models == null || models.size() <= 0)) {
                                pullListView.onRefreshComplete();
                                pullListView.setVisibility(View.GONE);
                                if(loadView!=null){
                                    loadView.setVisible(false, true, false);
                                }
                                return;
                            }

                            pullListView.setVisibility(View.VISIBLE);
                            if(loadView!=null){
                                loadView.setVisible(false, false, false);
                            }

                            if (models != null && !models.isEmpty()) {
                                // Clearing only on refresh keeps appended pages and stops a
                                // refresh from duplicating rows.
                                if (!more) {
                                    roleItemModels.clear();
                                }
                                roleItemModels.addAll(models);
                            }
                            setOnSuccess();
                            resultAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            // Any exception during parsing or binding goes through onFailure with
                            // code -1, and the error view is then forced whatever the mode.
                            onFailure(-1, ex);
                            if(loadView!=null){
                                loadView.setVisible(false, true, false);
                                pullListView.setVisibility(View.GONE);
                            }
                        }
                    }

                }else{
                 if(loadView!=null){
                     pullListView.setVisibility(View.GONE);
                     loadView.setVisible(false, true, false);
                     loadView.setNoDataContent("暂无数据");
                 }
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                String strJson = pcResponse.getResponse();
                if(!StringUtils.isEmpty(strJson)){
                    try {
                        return new JSONObject(strJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                return null;
            }
        },type,HttpManager.RequestMode.GET,"IndexBaseView",null,param);

    }

    /**
     * Both branches call onSuccessed, so the list is told the load succeeded and is made visible
     * whatever isForceNetwork holds.
     */
    private void setOnSuccess() {
        boolean isfor = isForceNetwork;
        if (!isfor) {
            pullListView.onSuccessed();
        } else {
            if (isfor) {
                pullListView.onSuccessed();
            }
        }
        pullListView.setVisibility(View.VISIBLE);
    }
    /**
     * 获取下拉刷新时间tag
     */
    private String getPullDownTimeTag() {
        return "others_refresh_time";
    }
    private void initListener(){

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

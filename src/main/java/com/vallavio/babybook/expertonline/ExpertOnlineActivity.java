/*
 * Runs the expert online home screen: a header card for the current talk above a paged list of
 * previous talks. FetchHelper issues each request as the base URL plus a page number, drives the
 * loading view and list, and reports back through onResponse and onFailure. The boolean in
 * onResponse splits the two cases: false replaces the list and refreshes the header, while true
 * appends a further page and advances pageNo. Item clicks map list positions onto curDataBean or
 * talkDataBeans, so those two fields and pageNo are the state that ties loading, display and
 * navigation together.
 */
package com.vallavio.babybook.expertonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.FetchHelper;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.expertonline.adapter.ExpertIndexAdapter;
import com.vallavio.babybook.expertonline.bean.ExpertIndex;
import com.vallavio.babybook.expertonline.widget.TimerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：专家在线首页
 */
public class ExpertOnlineActivity extends BaseActivity implements LoadView.LoadViewReloadListener, FetchHelper.CallBack {

    private LoadView loadView;
    private PullListView mPullListView;//下拉刷新列表控件
    private View headerView;
    private TextView statusTv;
    private ImageView imageIv;
    private TextView titleTv;
    private TimerView timerView;
    private TextView informationTv;
    private TextView hospitalTv;
    private View dividerView;
    /**
     * Holds the talk shown in the header; it is null when the last first-page response had none,
     * and the click handler checks for that.
     */
    private ExpertIndex.CurDataBean curDataBean;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged updates the list view.
     */
    private final List<ExpertIndex.PreviousDataBean> talkDataBeans = new ArrayList<>();
    private ExpertIndexAdapter mAdapter;
    /**
     * Holds the last page that loaded successfully; a load-more asks for pageNo + 1 and only a
     * successful response advances it, so a failed request does not skip a page.
     */
    private int pageNo = 1;

    private FetchHelper fetchHelper;
    /**
     * Ends with "pageNo=" so the page number can be appended directly.
     */
    private String url;

    @Override
    protected void setTopBanner(TopBannerView top) {
        if (top != null) {
            top.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            top.setCentre(null, "专家在线", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is added into the existing contentLL container instead of replacing
        // the content view.
        View view = View.inflate(this, R.layout.activity_expert_online, null);
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        contentLL.addView(view);
        // Views, the header and the adapter must all exist before initFetch, because the first
        // response writes into them.
        initViews();
        initPullListView();
        setListener();
        initFetch();
    }

    private void initFetch() {
        // For example, page 1 becomes the endpoint followed by "?pageSize=20&pageNo=1".
        url = InterfaceManager.getUrl("EXPERT_LIVE_HOME") + "?pageSize=20&pageNo=";
        fetchHelper = new FetchHelper(this);
        fetchHelper.setRequestMode(0)
                .setLinkView(loadView, mPullListView)
                .setCallBack(this)
                .fetchData(url + pageNo, false, true);
    }

    private void initViews() {
        mPullListView = (PullListView) this.findViewById(R.id.expert_online_listview);
        loadView = (LoadView) this.findViewById(R.id.app_loading);
        // Shows the loading state before the first request; reLoad shows it again before retrying.
        loadView.setVisible(true, false, false);
    }

    private void initPullListView() {
        //顶部布局
        initHeaderView();
        // The header is added before the adapter is set, which shifts data rows down and is why
        // item clicks subtract 2.
        mPullListView.addHeaderView(headerView);
        mAdapter = new ExpertIndexAdapter(this, talkDataBeans);
        mPullListView.setAdapter(mAdapter);
    }

    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.expert_index_item, null);
        statusTv = (TextView) headerView.findViewById(R.id.talk_status);
        imageIv = (ImageView) headerView.findViewById(R.id.expert_image);
        titleTv = (TextView) headerView.findViewById(R.id.talk_title);
        informationTv = (TextView) headerView.findViewById(R.id.expert_information);
        hospitalTv = (TextView) headerView.findViewById(R.id.expert_hospital);
        timerView = (TimerView) headerView.findViewById(R.id.timer);
        dividerView = headerView.findViewById(R.id.talk_divider);
        // The timer is given the status label so it can update that text itself.
        timerView.setStatusView(statusTv);
    }

    private void setListener() {
        loadView.setClickReLoadListener(this);
        mPullListView.setPullListener(new PullListView.PullListViewPullListener() {

            @Override
            public void onPullUp() {
                // Asks for the next page without touching pageNo; for example, with pageNo 3 it
                // requests page 4 and passes true, so the result is appended.
                fetchHelper.fetchData(url + (pageNo + 1), true, false);
            }

            @Override
            public void onPullDown() {
                // Resets to page 1 and passes false, so the response clears the list and rebuilds
                // the header.
                pageNo = 1;
                fetchHelper.fetchData(url + pageNo, false, false);
            }
        });

        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored, and so is position 1 when there is no current talk.
                if (position == 0 || (position == 1 && curDataBean == null)) {
                    return;
                }
                Intent intent = new Intent(ExpertOnlineActivity.this, ExpertOnlineTerminalActivity.class);
                if (position == 1) {
                    intent.putExtra("tId", curDataBean.getTalkId());
                } else {
                    // Positions from 2 upward map to previous talks; for example, position 2 opens
                    // talkDataBeans[0].
                    intent.putExtra("tId", talkDataBeans.get(position - 2).getTalkId());
                }
                startActivity(intent);
                // Plays a slide-in animation for the detail screen.
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    private void updateCurData(ExpertIndex expertIndex) {
        curDataBean = expertIndex.getCurData();
        // With no current talk, or a talk id of 0, the header content is hidden and nothing else
        // is filled in.
        if (curDataBean == null || curDataBean.getTalkId() == 0) {
            headerView.findViewById(R.id.content_view).setVisibility(View.GONE);
            return;
        }

        // Null profession or department become empty strings, and the slash is kept only when both
        // are present; for example, name "A", profession "X" and department "Y" give "A X/Y",
        // while an empty department gives "A X".
        String professionTxt = curDataBean.getProfession() == null ? "" : curDataBean.getProfession();
        String departmentTxt = curDataBean.getDepartment() == null ? "" : curDataBean.getDepartment();
        String divide = "/";
        if (TextUtils.isEmpty(professionTxt) || TextUtils.isEmpty(departmentTxt)) {
            divide = "";
        }
        String information = curDataBean.getName() + " " + professionTxt + divide + departmentTxt;
        informationTv.setText(information);
        hospitalTv.setText(curDataBean.getHospital());
        titleTv.setText(curDataBean.getTitle());
        ImageLoaderUtils.displayImage(curDataBean.getImage(), imageIv, null);

        int status = curDataBean.getStatus();
        statusTv.setVisibility(View.VISIBLE);
        // Status 0 selects the first label and any other value selects the second.
        statusTv.setText(status == 0 ? "即将开始" : "在线答疑");
        // Both times are passed as strings built from the bean's current and scheduled time
        // values.
        timerView.setTime(String.valueOf(curDataBean.getCurTime()), String.valueOf(curDataBean.getTime()));
        // The header is made visible again because an earlier response may have hidden it.
        headerView.findViewById(R.id.content_view).setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void reLoad() {
        // Retries the current pageNo with the same flags as the initial load, so the list is
        // replaced and not appended.
        loadView.setVisible(true, false, false);
        fetchHelper.fetchData(url + pageNo, false, true);
    }

    @Override
    public void onResponse(boolean isPullDown, String data) {
        try {
            ExpertIndex expertIndex = GsonParser.getParser().fromJson(data, ExpertIndex.class);
            // A null parse result leaves the list, the header and pageNo unchanged.
            if (expertIndex == null) {
                return;
            }
            // False means a first-page result, which clears the list and refreshes the header;
            // true means a further page, so pageNo is advanced to the page just received.
            if (!isPullDown) {
                talkDataBeans.clear();
                updateCurData(expertIndex);
            } else {
                pageNo++;
            }
            // Passes the server's total and page size so the list can work out how many pages
            // exist.
            mPullListView.onCalculatePageCount(expertIndex.getTotal(), expertIndex.getPageSize());

            List<ExpertIndex.PreviousDataBean> previousData = expertIndex.getPreviousData();
            // When no previous talks come back, nothing is appended, but the adapter is still
            // notified, which matters after a clear.
            if (previousData != null) talkDataBeans.addAll(previousData);
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception in parsing or updating is only printed; the screen keeps whatever it
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String message) {
        // Every failure shows the same fixed toast, and the message passed in is not displayed.
        ToastUtils.show(this, "网络异常");
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to the Mofang analytics library on each resume, under a fixed page
        // label.
        Mofang.onResume(this, "专家在线首页");
    }
}

/*
 * Shows a paged list of the users followed by the user whose id arrives in the fromId extra. A
 * click on a view that carries a row bean under my_focus_item opens that user's personal page.
 * onCreate reads the id, picks the title and empty-list tip for the viewer's own list or another
 * user's, builds MyFocusAdapter over stringList, and wires the refresh, load-more and reload
 * listeners before asking MyFocusPresenter for page 1 when online. loadData sends the current
 * pageNo, and setData and getFocusError read that same field to decide whether to replace the
 * list, append to it, step back a page or show the loading view.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFocusContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.presenter.MyFocusPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyFocusActivity extends BaseFragmentActivity<MyFocusPresenter> implements MyFocusContract.View {
    @BindView(R.id.rcMyFocus)
    RecyclerView rcMyFocus;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.loadingView)
    LoadView loadingView;

    private TopBannerView topBannerView;

    /**
     * Backing list given to MyFocusAdapter, so changes here show after setNewData.
     */
    private List<MyFocusBean.RsListBean> stringList = new ArrayList<>();
    private MyFocusAdapter myFocusAdapter;
    private boolean isNetWork;
    /**
     * One-based page sent by loadData; refresh and reload set it to 1, and load-more adds one.
     */
    private int pageNo = 1;
    /**
     * Record count from the last first-page response, compared with stringList's size to stop
     * paging.
     */
    private int total;
    private String noNetWork = "网络开小差啦，点我刷新~~";
    private String noDataError = "您还没有关注任何人呢~";
    private String loadError = "哎呀，获取数据失败了~";

    @Override
    protected void setPresenter() {
        this.presenter = new MyFocusPresenter();
        this.presenter.attachView(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // Kept so onCreate can swap the title when the list belongs to another user.
        this.topBannerView = topBanner;
        topBanner.setCentre(null, "我的关注", null);
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        topBanner.getCentreText().setTypeface(Typeface.DEFAULT_BOLD);
    }

    private long fromId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        if(getIntent()!=null){
            // A missing extra leaves fromId at 0, which differs from the login id unless that is
            // also 0.
            fromId = getIntent().getLongExtra("fromId", 0);
        }
        //不是当前登录用户时显示"TA的关注"
        if (fromId != Long.parseLong(UserManager.getInstance().getLoginUserId(this))) {
            // topBannerView must already be set by setTopBanner at this point.
            topBannerView.setCentre(null, "TA的关注", null);
            noDataError = "TA还没有关注任何人呢~";
        }

        // initAdapter must come first because initListener sets a listener on myFocusAdapter.
        initAdapter();
        initListener();

        isNetWork = NetworkUtils.isNetWork(this);
        if (isNetWork) {
            loadData();
        }
        // Online, the list is shown while page 1 loads; offline, the loading view shows the
        // no-network tip, and its reload listener retries.
        showNetWork(isNetWork, noNetWork);
    }

    /**
     * `showList` true shows the list and hides the loading view. `false` shows the loading view
     * with `tips` and hides the list.
     */
    private void showNetWork(boolean showList, String tips) {
        if (loadingView != null) {
            loadingView.setVisibility(showList ? View.GONE : View.VISIBLE);
            loadingView.setExceptiontips(tips);
        }
        if (smartRefresh != null) {
            smartRefresh.setVisibility(showList ? View.VISIBLE : View.GONE);
        }
    }

    private void initListener() {
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            pageNo = 1;
            loadData();
        });
        smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            // For example, total 40 with 40 rows loaded marks both footers as done instead of
            // requesting another page.
            if (total == stringList.size()) {
                smartRefresh.finishRefreshWithNoMoreData();
                smartRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            pageNo = pageNo + 1;
            loadData();
        });

        // Reload does nothing while still offline; otherwise it restarts at page 1, and setData
        // reveals the hidden list.
        loadingView.setClickReLoadListener(() -> {
            isNetWork = NetworkUtils.isNetWork(MyFocusActivity.this);
            if (!isNetWork) {
                return;
            }
            pageNo = 1;
            loadData();
        });
        myFocusAdapter.setFansHeaderClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a view tagged with a row bean opens a profile; any other click is ignored.
                Object tag = v.getTag(R.id.my_focus_item);
                if (!(tag instanceof MyFocusBean.RsListBean)) {
                    return;
                }
                long personId = ((MyFocusBean.RsListBean) tag).getUserId();
                JumpUtils.jump2PersonalMainActivity(MyFocusActivity.this, personId);
            }
        });
    }

    private void loadData() {
        presenter.getFocus(fromId, pageNo);
    }

    private void initAdapter() {
        LinearLayoutManager newActivityLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcMyFocus.setLayoutManager(newActivityLayout);
        myFocusAdapter = new MyFocusAdapter(stringList);
        rcMyFocus.setAdapter(myFocusAdapter);
    }

    @Override
    public void setData(MyFocusBean myFocusBean) {
        // A first page received while the list is hidden brings the list back before the response
        // is checked.
        if (smartRefresh.getVisibility() == View.GONE) {
            if (pageNo == 1) {
                showNetWork(true, noDataError);
            }
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // A null or empty first page shows the no-data tip; an empty later page changes nothing.
        if (pageNo == 1 && (myFocusBean == null || myFocusBean.getRsList() == null)) {
            showNetWork(false, noDataError);
            return;
        }
        if(pageNo == 1 && myFocusBean.getRsList().size() ==0){
            showNetWork(false, noDataError);
            return;
        }
        if (myFocusBean == null || myFocusBean.getRsList() == null || myFocusBean.getRsList().size() == 0) {
            return;
        }
        // For example, page 1 with 20 rows sets total and replaces the list, while page 2 with 5
        // rows appends to make 25.
        if (pageNo == 1) {
            total = myFocusBean.getTotalRecord();
            stringList.clear();
            stringList.addAll(myFocusBean.getRsList());
            myFocusAdapter.setNewData(stringList);
        } else {
            stringList.addAll(myFocusBean.getRsList());
            myFocusAdapter.setNewData(stringList);
        }
    }

    @Override
    public void getFocusError() {
        // A failed first page shows `loadError` and marks both footers as having no more data. A
        // failed later page steps `pageNo` back so the next load-more asks for it again.
        boolean firstPage = pageNo == 1;
        if (firstPage) {
            showNetWork(false, loadError);
        } else {
            // For example, a failed page 4 leaves pageNo at 3, so the next load-more asks for 4
            // again.
            pageNo = pageNo - 1;
        }
        if (smartRefresh == null) {
            return;
        }
        if (!firstPage) {
            smartRefresh.finishLoadMore();
            return;
        }
        smartRefresh.finishRefreshWithNoMoreData();
        smartRefresh.finishLoadMoreWithNoMoreData();
    }
}

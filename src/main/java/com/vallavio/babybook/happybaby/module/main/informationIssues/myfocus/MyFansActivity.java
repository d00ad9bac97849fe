/*
 * Shows a paged list of the fans of the user whose id arrives in the fromId extra, and lets the
 * viewer follow back or unfollow them. onCreate reads the id, builds the adapter over stringList,
 * wires the refresh, load-more and reload listeners, then asks MyFansPresenter for page 1 when the
 * device is online. Each request goes through loadData with the current pageNo, and setData and
 * getFansError read that same field to decide whether to replace the list, append to it, or show
 * the loading view with a tip. A tap on a row's status button stores that row in myFocusBean and
 * pos, which addFocusSuccess and deleteFocusSuccess later use to update the row in place.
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
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.AddFansBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFansContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.presenter.MyFansPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseFragmentActivity<MyFansPresenter> implements MyFansContract.View {
    @BindView(R.id.rcMyFocus)
    RecyclerView rcMyFocus;
    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.loadingView)
    LoadView loadingView;

    private TopBannerView topBannerView;

    /**
     * Row whose status button was tapped last; the follow and unfollow success callbacks change
     * its commonFocus.
     */
    private MyFocusBean.RsListBean myFocusBean;
    /**
     * Backing list handed to MyFansAdapter in initAdapter, so what is stored here is what the
     * adapter shows after setNewData.
     */
    private List<MyFocusBean.RsListBean> stringList = new ArrayList<>();
    private MyFansAdapter myFansAdapter;
    private boolean isNetWork;
    /**
     * One-based page sent by loadData; refresh and reload reset it to 1, and load-more adds one.
     */
    private int pageNo = 1;
    /**
     * Record count from the last first-page response; load-more stops once stringList holds this
     * many rows.
     */
    private int total;
    private String noNetWork = "网络开小差啦，点我刷新~~";
    private String noDataError = "您还没有粉丝呢~";
    private String loadError = "哎呀，获取数据失败了~";

    /**
     * Adapter position of the tapped row, read from the my_fans_pos tag the adapter sets.
     */
    private int pos;

    @Override
    protected void setPresenter() {
        this.presenter = new MyFansPresenter();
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
        topBanner.setCentre(null, "我的粉丝", null);
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        topBanner.getCentreText().setTypeface(Typeface.DEFAULT_BOLD);
    }

    private long fromId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focus);
        if(getIntent()!=null){
            // Without the extra, fromId stays 0, so the other-user title is used unless the login
            // id is also 0.
            fromId = getIntent().getLongExtra("fromId", 0);
        }
        //不是当前登录用户时显示"TA的粉丝"
        if (fromId != Long.parseLong(UserManager.getInstance().getLoginUserId(this))) {
            topBannerView.setCentre(null, "TA的粉丝", null);
            noDataError = "TA还没有粉丝呢~";
        }
        // initAdapter must run first because initListener registers a click listener on
        // myFansAdapter.
        initAdapter();
        initListener();

        isNetWork = NetworkUtils.isNetWork(this);
        if (isNetWork) {
            loadData();
        }
        // Online, this shows the list while page 1 loads; offline, it shows the loading view with
        // the no-network tip, whose reload listener retries.
        showNetWork(isNetWork, noNetWork);
    }

    /**
     * `showList` true shows the list and hides the loading view. `false` hides the list and shows
     * the loading view with `tips`. The null checks cover views that are not bound.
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
            // Paging ends once every record is loaded; for example, total 25 with 25 rows loaded
            // marks both footers as done instead of requesting another page.
            if (total == stringList.size()) {
                smartRefresh.finishRefreshWithNoMoreData();
                smartRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            pageNo = pageNo + 1;
            loadData();
        });

        // Retry only reloads page 1 when the network is back; setData then reveals the list
        // because smartRefresh is still hidden.
        loadingView.setClickReLoadListener(() -> {
            isNetWork = NetworkUtils.isNetWork(MyFansActivity.this);
            if (!isNetWork) {
                return;
            }
            pageNo = 1;
            loadData();
        });

        myFansAdapter.setFansClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.my_fans_item);
                if (!(tag instanceof MyFocusBean.RsListBean)) {
                    return;
                }
                long personId = ((MyFocusBean.RsListBean) tag).getUserId();
                JumpUtils.jump2PersonalMainActivity(MyFansActivity.this, personId);
            }
        });
    }

    private void loadData() {
        presenter.getFans(fromId, pageNo);
    }

    private void initAdapter() {
        LinearLayoutManager newActivityLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        rcMyFocus.setLayoutManager(newActivityLayout);
        myFansAdapter = new MyFansAdapter(stringList);
        rcMyFocus.setAdapter(myFansAdapter);
        myFansAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag(R.id.my_fans_item);
                // The position is kept so the success callbacks know which slot of stringList to
                // replace.
                pos = (int) view.getTag(R.id.my_fans_pos);
                if (tag == null) {
                    return;
                }
                myFocusBean = (MyFocusBean.RsListBean) tag;
                if (myFocusBean.getCommonFocus() == 2) {
                    //未关注点击的时候为关注，直接调用add接口
                    presenter.addFocus("add", myFocusBean.getUserId());
                } else {
                    //已关注或者互相关注时为取消关注，需要弹框确认
                    presenter.showDialog(myFocusBean);
                }

            }
        });
    }

    @Override
    public void setData(MyFocusBean myFocusBean) {
        // A first page that arrives while the list is hidden brings the list back before the
        // response is checked.
        if (smartRefresh.getVisibility() == View.GONE) {
            if (pageNo == 1) {
                showNetWork(true, noDataError);
            }
        }
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // An absent or empty first page shows the no-data tip; an empty later page leaves the list
        // as it is.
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
        // Only the first page sets total and replaces the rows; later pages append, so 20 rows
        // plus a 10-row page 2 make 30.
        if (pageNo == 1) {
            total = myFocusBean.getTotalRecord();
            stringList.clear();
            stringList.addAll(myFocusBean.getRsList());
            myFansAdapter.setNewData(stringList);
        } else {
            stringList.addAll(myFocusBean.getRsList());
            myFansAdapter.setNewData(stringList);
        }
    }

    @Override
    public void getFansError() {
        // A failed first page shows `loadError` and marks both footers as having no more data. A
        // failed later page steps `pageNo` back so the next load-more asks for it again.
        boolean firstPage = pageNo == 1;
        if (firstPage) {
            showNetWork(false, loadError);
        } else {
            // For example, a failed page 3 returns pageNo to 2, so the next load-more asks for 3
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

    @Override
    public void addFocusSuccess(AddFansBean addFansBean) {
        // The response's isFocus becomes the row's relation, and the adapter redraws its button;
        // the same object goes back at pos.
        myFocusBean.setCommonFocus(addFansBean.getIsFocus());
        stringList.remove(pos);
        stringList.add(pos, myFocusBean);
        myFansAdapter.setNewData(stringList);
    }

    @Override
    public void addFocusError() {

    }

    @Override
    public void deleteFocusSuccess() {
        // Relation 2 is drawn by the adapter as the follow-back button, so the row can be followed
        // again.
        myFocusBean.setCommonFocus(2);
        stringList.remove(pos);
        stringList.add(pos, myFocusBean);
        myFansAdapter.setNewData(stringList);

    }

    @Override
    public void deleteFocusError() {

    }
}

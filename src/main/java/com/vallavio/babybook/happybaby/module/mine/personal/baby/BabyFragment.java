/*
 * Shows the signed-in user's baby page: a header view on top of a scrolling photo list that grows
 * one page at a time. The presenter is created in setPresenter and answers through the View
 * callbacks, which fill the shared dataList or update the header. The list is cleared and reloaded
 * on login, stage change and new album posts, and emptied on logout. Scrolling reports whether the
 * list has left its top through Env.tab0Offset and an event broadcast.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyAddBabyAlbumSuccess;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteDetailBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.adapter.BabyPhotoAdapter;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LoginEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.LogoutEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.StageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BabyFragment extends BaseFragment<BabyPresenter> implements BabyContract.View {
    private BabyHeader headerView;
    private List<BabyPhotoBean.ItemBean> dataList;
    private BabyPhotoAdapter adapter;


    public BabyFragment() {
    }

    @Override
    protected void setPresenter() {
        presenter = new BabyPresenter();
        // Attaching the view lets the presenter deliver its results to the callbacks below.
        presenter.attachView(this);
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.baby_child_fragment_layout;
    }

    @BindView(R.id.mSmartLayout)
    SmartRefreshLayout mSmartLayout;
    @BindView(R.id.mBabyRv)
    WrapRecyclerView mBabyRv;

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh is off, so the smart layout only serves as the load-more footer.
        mSmartLayout.setEnableRefresh(false);
        dataList = new ArrayList<>();
        // Layout errors of type IndexOutOfBoundsException are caught and printed, so they do not
        // crash the page.
        mBabyRv.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        });
        // dataList is the list given to the adapter, and every later change to it is followed by
        // mBabyRv.notifyDataSetChanged().
        adapter = new BabyPhotoAdapter(dataList);
        mBabyRv.setAdapter(adapter);
        // The header is built with this fragment's context and added once as the recycler view's
        // header row, above the photos.
        headerView = new BabyHeader(getCtx(), mBabyRv);
        mBabyRv.addHeaderView(headerView);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The list is emptied before the login check, so a logged-out user sees no stale photos
        // even though nothing is requested.
        dataList.clear();
        mBabyRv.notifyDataSetChanged();
        if (!UserManager.getInstance().isLogin(getCtx())) {
            return;
        }
        // Requests the first page (isLoadMore false) and the header profile data as two separate
        // calls.
        presenter.loadData(false);
        presenter.loadHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStageEvent(StageEvent se) {
        headerView.showLoginUI();
        // resetNoMoreData comes before reloading, so the footer can load more again after an
        // earlier finishLoadMoreWithNoMoreData.
        mSmartLayout.resetNoMoreData();
        loadData();
        presenter.getInviteFamilyDetailData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBabyPostSuccess(BabyAddBabyAlbumSuccess baby) {
        mSmartLayout.resetNoMoreData();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(LogoutEvent le) {
        // Only clears local state and shows the empty-state view; nothing is requested from the
        // presenter.
        dataList.clear();
        mBabyRv.notifyDataSetChanged();
        headerView.setLoadViewVisible(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginIn(LoginEvent le) {
        headerView.setLoadViewVisible(false);
        mSmartLayout.resetNoMoreData();
        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSmartLayout.setOnLoadMoreListener(refreshLayout -> presenter.loadData(true));
        mBabyRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is true when the list can still move up, meaning it is
                // away from the top, so the offset becomes 1; at the very top it is 0. The value
                // is broadcast on every scroll callback.
                if (mBabyRv.canScrollVertically(-1)) {
                    Env.tab0Offset = 1;
                } else {
                    Env.tab0Offset = 0;
                }
                EventBusUtils.sendPersonalScrollEvent(Env.tab0Offset);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        headerView.showLoginUI();
        // Load more follows login state each time the page resumes, so a logged-out user cannot
        // page.
        if(UserManager.getInstance().isLogin(getCtx())){
            mSmartLayout.setEnableLoadMore(true);
        }else{
            mSmartLayout.setEnableLoadMore(false);
        }
        // Invite details are fetched on every resume so the header's invite prompt stays current.
        presenter.getInviteFamilyDetailData();
    }

    @Override
    public void onSuccess(BabyPhotoBean bean) {
        // A null bean or an empty first page only shows the empty-state view and leaves dataList
        // unchanged. A non-empty page replaces the list completely.
        if (bean == null) {
            headerView.setLoadViewVisible(true);
            return;
        }
        List<BabyPhotoBean.ItemBean> rsList = bean.getRsList();
        if (rsList == null || rsList.size() == 0) {
            headerView.setLoadViewVisible(true);
        } else {
            headerView.setLoadViewVisible(false);
            dataList.clear();
            dataList.addAll(rsList);
            mBabyRv.notifyDataSetChanged();
        }

    }

    @Override
    public void onLoadMoreSuccess(BabyPhotoBean bean) {
        // A null page is treated the same as the end of the data.
        if (bean == null) {
            LogUtils.d("onLoadMoreSuccess  onNoMore");
            onNoMore();
            return;
        }
        List<BabyPhotoBean.ItemBean> rsList = bean.getRsList();
        // A non-empty page is appended. An empty page also counts as the end of the data.
        if (rsList != null && rsList.size() != 0) {
            // Ends the running load-more animation before the new items are appended.
            mSmartLayout.finishLoadMore();
            dataList.addAll(bean.getRsList());
            mBabyRv.notifyDataSetChanged();
        } else {
            onNoMore();
        }
    }

    @Override
    public void onError() {
        headerView.setLoadViewVisible(true);
    }

    @Override
    public void onNoMore() {
        // The running load is finished first, then the footer is marked as having no more data. It
        // stays that way until one of the event handlers calls resetNoMoreData.
        mSmartLayout.finishLoadMore();
        mSmartLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void onSuccessBabyInfo(BabyHeaderBean bean) {
        headerView.setTopData(bean);
    }

    @Override
    public void getDetailDataSuccess(InviteDetailBean bean) {
        headerView.setShareData(bean);
    }

    @Override
    public void getDetailDataFailed(int errCode, String errMsg) {
        // A null bean makes the header show the text used when there are no unbound family
        // members, and hides the invite button.
        headerView.setShareData(null);
    }

    /**
     * Only ACTION_DOWN is checked. The soft keyboard closes when the given view is an EditText and
     * the touch falls outside it.
     */
    public void dispatchTouchEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(view, event)) {
                SoftInputUtils.closedSoftInput(getCtx());
            }
        }
    }

    /**
     * Returns true only for an EditText touched outside its box, and false for null or any other
     * view. The box runs from its window position (left, top) to left plus width and top plus
     * height. All bounds are strict: for a field at (100, 200) sized 300 by 50, a touch at (50,
     * 220) gives true, and a touch at exactly x = 100 also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

}

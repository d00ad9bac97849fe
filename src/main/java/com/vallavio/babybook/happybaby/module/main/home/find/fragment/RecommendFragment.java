/*
 * Shows one column's recommended feed as a two-column staggered grid and reports which items are
 * on screen. Data arrives through onsSwitchPageLoadData, which refreshes or appends to
 * itemBeanList; this is the same list the adapter shows, so changes only need a notify call. Item,
 * like, feedback and ad-unlike clicks come from the adapter with their data in view tags. Clicks
 * and likes go to the presenter, and its results come back through addOrCancelLikeSuccess or
 * addOrCancelLikeError. Exposure reporting is reset after a refresh, a column change, a page
 * change or a content-track call.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.sensor.ContentExposureUtils;
import com.vallavio.babybook.happybaby.module.common.admodule.AdApiModel;
import com.vallavio.babybook.happybaby.module.common.admodule.ExposureLayout;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.RecommendContract;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.presenter.RecommendPresenter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.RecommendAdapter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.StaggerItemDecoration;
import com.vallavio.babybook.index.home.UnlikeDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * initView must run before initListener, because initListener registers its listeners on the
 * adapter that initView creates.
 */
public class RecommendFragment extends BaseFragment<RecommendPresenter> implements RecommendContract.View {

    @BindView(R.id.recycleView)
    ExposureLayout recycleView;
    @BindView(R.id.itemLoadView)
    ItemLoadView itemLoadView;

    private RecommendAdapter recommendAdapter;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;

    private StaggerItemDecoration staggerItemDecoration;
    private List<FindPageItemBean> itemBeanList;
    private UnlikeDialog unlikeDialog;
    /**
     * Created once when first needed and reused for every ad-unlike click, unlike unlikeDialog,
     * which is rebuilt for each feedback click.
     */
    private UnlikeDialog mUnlikeDialog;

    /**
     * The column id goes into the arguments bundle so initIntent can read it back after the
     * fragment is re-created.
     */
    public static RecommendFragment newInstance(long columnId) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("columnId", columnId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private long mColumnId;

    @Override
    protected void initIntent() {
        super.initIntent();
        Bundle bundle = getArguments();
        // Without arguments mColumnId keeps its default of 0.
        if (bundle == null) {
            return;
        }
        mColumnId = bundle.getLong("columnId");
    }

    @Override
    protected Integer getLayoutResID() {
        return R.layout.recommend_fragment_layout;
    }

    @Override
    protected void setPresenter() {
        presenter = new RecommendPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Two columns stacked vertically; items of different heights fill whichever column is
        // shorter.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleView.setLayoutManager(staggeredGridLayoutManager);
        staggerItemDecoration = new StaggerItemDecoration(getContext(), 5);

        recycleView.addItemDecoration(staggerItemDecoration);
        // The adapter is given this list, so later additions and removals here are what it
        // displays once notified.
        itemBeanList = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(itemBeanList, 0);
        recycleView.setAdapter(recommendAdapter);

        recycleView.setNestedScrollingEnabled(true);
        recycleView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is recalculated when scrolling stops or a drag starts, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ContentExposureUtils.getInstance().getVisibleViews(recyclerView, itemBeanList, "瀑布流");
                }
            }
        });
    }



    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public long getColumnId() {
        return mColumnId;
    }

    @Override
    public boolean onHasLoadData() {
        super.onHasLoadData();
        // True only once at least one item has been loaded.
        return itemBeanList != null && itemBeanList.size() != 0;
    }

    @Override
    protected void initListener() {
        super.initListener();

        recommendAdapter.setFeedbackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                // The feedback view carries the item's adapter position as an Integer tag; any
                // other tag is ignored.
                if (!(tag instanceof Integer)) {
                    return;
                }
                int pos = (int) tag;
                unlikeDialog(pos);
            }
        });
        recommendAdapter.setItemAdapterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if (!(tag instanceof FindPageItemBean)) {
                    return;
                }
                FindPageItemBean itemBean = (FindPageItemBean) tag;
                presenter.jumpItemTarget(itemBean, mColumnId);
            }
        });
        // Ad items keep their bean under the item_bean tag key rather than as the plain tag.
        recommendAdapter.setAdItemClickListener(v -> {
            Object tag = v.getTag(R.id.item_bean);
            if (!(tag instanceof FindPageItemBean)) {
                return;
            }
            FindPageItemBean findPageItemBean = (FindPageItemBean) tag;
            FindPageItemBean.AdItemBean ad = findPageItemBean.getAd();
            if (mUnlikeDialog == null) {
                mUnlikeDialog = new UnlikeDialog(mContext, 1);
            }
            // The listener is replaced on every click, so it always uses the ad that was clicked
            // last.
            mUnlikeDialog.setOnUnlikeItemClickListener(() -> {
                if (ad == null || ad.getLocation() == null) {
                    return;
                }
                // Every ad sharing the clicked ad's location is removed, not just the clicked one.
                // The iterator's remove avoids the ConcurrentModificationException that removing
                // through the list during a for-each would throw.
                Iterator<FindPageItemBean> iterator = itemBeanList.iterator();
                 while (iterator.hasNext()) {
                    FindPageItemBean itemBean = iterator.next();
                    if (itemBean.getAd() == null || !ad.getLocation().equals(itemBean.getAd().getLocation())) {
                         continue;
                     }
                     iterator.remove();
                }
                recommendAdapter.setNewData(itemBeanList);
                ToastUtils.show(mContext, R.drawable.app_toast_delete, "将减少此类内容");
                mUnlikeDialog.dismiss();
                // The location is also disabled through AdApiModel with no callback, so the result
                // of that call is not handled here.
                AdApiModel.getInstance().disableAdvertisement(ad.getLocation(), null);
            });
            mUnlikeDialog.show();
         });

        recommendAdapter.setLikeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag(R.id.item_bean) == null){
                    return;
                }
                FindPageItemBean itemBean = (FindPageItemBean) v.getTag(R.id.item_bean);
                int pos = (int) v.getTag(R.id.item_pos);
                presenter.addOrCancelLike(itemBean, pos);
            }
        });

    }

    /**
     * Confirming the dialog removes the item at pos and redraws the whole list. If pos is past the
     * end of the list, the dialog is discarded without being shown.
     */
    private void unlikeDialog(final int pos) {
        unlikeDialog = new UnlikeDialog(mContext, () -> {
            itemBeanList.remove(pos);
            recommendAdapter.notifyDataSetChanged();
            ToastUtils.show(mContext, R.drawable.app_toast_delete, "将减少此类内容");
        });
        if (itemBeanList.size() <= pos) {
            unlikeDialog = null;
            return;
        }
        unlikeDialog.setClickItemData(itemBeanList.get(pos));
        if (!unlikeDialog.isShowing()) {
            unlikeDialog.show();
        }
    }

    @Override
    public void onsSwitchPageLoadData(FindPageDataBean bean, boolean isRefresh) {
        super.onsSwitchPageLoadData(bean, isRefresh);
        // A null bean shows the load view but leaves any items already in the list untouched.
        if (bean == null) {
            if (itemLoadView != null){
                itemLoadView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (recycleView == null) {
            return;
        }

        List<FindPageItemBean> rsList = bean.getRsList();
        // An empty page hides the list only on refresh; an empty load-more page changes nothing,
        // so the items already loaded stay.
        if (rsList == null || rsList.size() == 0) {
            if (isRefresh) {
                if (itemLoadView != null){
                    itemLoadView.setVisibility(View.VISIBLE);
                }
                recycleView.setVisibility(View.GONE);
            }
            return;
        }

        if (itemLoadView != null){
            itemLoadView.setVisibility(View.GONE);
        }
        recycleView.setVisibility(View.VISIBLE);
        if (isRefresh) {
            // On refresh the old items are cleared before the new page is added; otherwise the
            // page is appended after the current items.
            itemBeanList.clear();
            recommendAdapter.notifyDataSetChanged();
        }
        itemBeanList.addAll(rsList);
        recommendAdapter.notifyDataSetChanged();

        if (isRefresh) {
            // Exposure tracking starts over only after a refresh, so items that stay on screen
            // during a load-more are not counted again.
            ContentExposureUtils.getInstance().resetAndgetVisibleViews(recycleView, itemBeanList, "瀑布流");
        }

    }

    @Override
    public void onContentTrack() {
        super.onContentTrack();
        ContentExposureUtils.getInstance().resetAndgetVisibleViews(recycleView, itemBeanList, "瀑布流");
    }

    @Override
    public void onColumnChange() {
        super.onColumnChange();
        ContentExposureUtils.getInstance().resetAndgetVisibleViews(recycleView, itemBeanList, "瀑布流");
    }

    public void onPageChanged() {
        if (recycleView == null || staggeredGridLayoutManager == null) {
            return;
        }

        ContentExposureUtils.getInstance().resetAndgetVisibleViews(recycleView, itemBeanList, "瀑布流");
    }

    public void setUpdateCurrentScreentShowView() {
        if (recycleView == null) {
            return;
        }
        recycleView.setUpdateCurrentScreentShowView();
    }

    @Override
    public void addOrCancelLikeSuccess(FindPageItemBean bean, int pos) {
        if (itemBeanList == null || recommendAdapter == null) {
            return;
        }

        boolean hadLike = bean.isHadLike();
        long likeCountNum = bean.getLikeCountNum();
        // The count is adjusted from the bean's current flag before the flag is flipped. For
        // example, hadLike false with count 10 becomes count 11, and the item at pos gets hadLike
        // true.
        bean.setLikeCountNum(hadLike ? likeCountNum - 1 : likeCountNum + 1);
        itemBeanList.get(pos).setHadLike(!bean.isHadLike());
        recommendAdapter.notifyItemChanged(pos);

    }

    @Override
    public void addOrCancelLikeError(String error) {
        ToastShowView.showCenterToast(error);
    }
}

/*
 * Shows the followed-content feed: a header of topic-square entries above a list of
 * FindPageItemBean items, filled from the FindPageDataBean pages passed to onsSwitchPageLoadData.
 * A refresh replaces the list and other loads append to it, and the same itemBeanList object is
 * handed to AttentionAdapter, so in-place edits followed by notifyDataSetChanged redraw it. A
 * click on an item is routed by the type tag on the clicked view, and the item and its position
 * are kept in findPageItemBean and pos. Collect and agree requests go through AttentionPresenter,
 * whose success callbacks flip the stored item at the stored position, so no other click may
 * replace those fields in between. Exposure tracking is reset on refresh, on visibility changes
 * and on page changes, and is recomputed when scrolling stops or a drag starts.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.common.sensor.ContentExposureUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.AttentionContract;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageItemBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareArrBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.presenter.AttentionPresenter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.AttentionAdapter;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.view.AttentionTopicView;
import com.vallavio.babybook.index.home.UnlikeDialog;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.util.ArrayList;
import java.util.List;

public class AttentionFragment extends BaseFragment<AttentionPresenter> implements AttentionContract.View {

  /**
   * Shared with the adapter and the exposure tracker, so it is changed in place rather than
   * replaced.
   */
  private List<FindPageItemBean> itemBeanList = new ArrayList<>();
  private List<TopicSquareArrBean> mTopicSquareArr = new ArrayList<>();
  private LinearLayoutManager layoutManager;
  private AttentionAdapter attentionAdapter;
  @BindView(R.id.rcAttention)
  WrapRecyclerView rcAttention;
  @BindView(R.id.loadView)
  ItemLoadView loadView;
  private AttentionTopicView attentionHead;
  /**
   * Position and item of the last clicked entry, read later by the unlike dialog callback and the
   * presenter success callbacks.
   */
  private int pos;
  private UnlikeDialog unlikeDialog;
  private FindPageItemBean findPageItemBean;

  private String noNetWork = "网络开小差啦，点我刷新~~";
  private String noData = "哎呀，你什么都没关注哦\n快去关注感兴趣的人和话题吧~";
  private int mType;
  private long mColumnId;

  public static AttentionFragment newInstance(long columnId) {
    AttentionFragment attentionFragment = new AttentionFragment();
    Bundle bundle = new Bundle();
    // Only columnId is stored, so for a fragment built here, initView's read of "type" yields 0,
    // the Bundle default for a missing int key.
    bundle.putLong("columnId", columnId);
    attentionFragment.setArguments(bundle);
    return attentionFragment;
  }

  @Override
  protected void initIntent() {
    super.initIntent();
    Bundle bundle = getArguments();
    if (null == bundle) return;
    mColumnId = bundle.getLong("columnId");
  }

  @Override
  protected Integer getLayoutResID() {
    return R.layout.attention_fragment_layout;
  }

  @Override
  protected void setPresenter() {
    presenter = new AttentionPresenter();
    presenter.attachView(this);
  }

  @Override
  public boolean onHasLoadData() {
    super.onHasLoadData();
    // Reports data as loaded only when at least one feed item is held.
    if (null == itemBeanList || itemBeanList.size() == 0) return false;
    return true;
  }

  @Override
  public long getColumnId() {
    return mColumnId;
  }

  @Override
  protected void initView() {
    super.initView();
    initAdapter();
    // The tip view is hidden when isNetWork is true; otherwise it is shown with the no-network
    // text.
    initLoadView(isNetWork, noNetWork);
    Bundle bundle = getArguments();
    if (null == bundle) return;
    mType = bundle.getInt("type");
  }

  public int getType() {
    return mType;
  }

  /**
   * With hideLoadView true the view is set to GONE and its text is left as it was; with false it
   * becomes visible with the given text.
   */
  private void initLoadView(boolean hideLoadView, String text) {
    if (null == loadView) return;
    loadView.setVisibility(hideLoadView ? View.GONE : View.VISIBLE);
    if (hideLoadView) return;
    loadView.setTipsContent(text);
  }

  private void initAdapter() {
    attentionHead = new AttentionTopicView(mContext);
    layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
      @Override
      public boolean canScrollVertically() {
        return true;
      }
    };
    rcAttention.setLayoutManager(layoutManager);
    attentionAdapter = new AttentionAdapter(itemBeanList);
    addAdapterHeader();
    rcAttention.setAdapter(attentionAdapter);
    attentionAdapter.setListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        adapterListener(v);
      }
    });
    rcAttention.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Exposure is computed when scrolling stops or a drag starts, but not while the list is
        // settling.
        if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          ContentExposureUtils.getInstance().getVisibleViews(rcAttention, itemBeanList, "关注tab");
        }
      }
    });

  }

  private void adapterListener(View v) {
    // All three tags come from the clicked view; when the item tag is null nothing happens, but
    // pos has already been updated.
    int type = (int) v.getTag(R.id.attention_type);
    pos = (int) v.getTag(R.id.attention_pos);
    final Object clickItemData = v.getTag(R.id.attention_click_item);
    if (null == clickItemData) return;
    findPageItemBean = (FindPageItemBean) clickItemData;
    // click types are set by the adapter on the clicked view
    switch (type) {
      case 3:
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COLLECT);
        addOrDeleteCollect();
        break;
      case 4:
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COLLECT);
        addOrDeleteAgree();
        break;
      case 1:
        presenter.openShareLayout(findPageItemBean);
        break;
      case 2:
        // An empty URL stops here before tracking or jumping, even for content type 10, which is
        // opened by id rather than by URL.
        if (TextUtils.isEmpty(findPageItemBean.getUrl())) return;
        SensorsUtils.onContentTrack(1, "关注tab", findPageItemBean);
        jump2ItemDetail();
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COMMENT);
        break;
      case 5:
        unlikeDialog(pos);
        break;
      case 6:
        JumpUtils.jump2PersonalMainActivity(getActivity(), findPageItemBean.getFromId());
        break;
    }
  }

  private void jump2ItemDetail() {
    if (null == findPageItemBean) return;
    // Content type 10 opens the small-video detail screen by content id, type and biz; any other
    // type opens its URL in a web screen.
    if (findPageItemBean.getContentType() == 10) {
      JumpUtils.jum2SmallVideoDetailActivity(getActivity(), findPageItemBean.getContentId(), findPageItemBean.getContentType(), findPageItemBean.getBiz());
      return;
    }
    JumpUtils.jum2AttentionWebActivity(mContext, findPageItemBean.getUrl());
  }

  @Override
  public void onContentTrack() {
    super.onContentTrack();
    LogUtils.d("onContentTrack");
    ContentExposureUtils.getInstance().resetAndgetVisibleViews(rcAttention, itemBeanList, "关注tab");
  }

  public void onPageChanged() {
    if (rcAttention == null || layoutManager == null) {
    } else {
      ContentExposureUtils.getInstance().resetAndgetVisibleViews(rcAttention, itemBeanList, "关注tab");
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtils.d("setUserVisibleHint = " + isVisibleToUser);
    // This can run before the view exists, so the list may still be null here.
    if (rcAttention == null) {
    } else {
      ContentExposureUtils.getInstance().resetAndgetVisibleViews(rcAttention, itemBeanList, "关注tab");
    }
  }

  private void addOrDeleteCollect() {
    presenter.addOrDeleteCollect(findPageItemBean);
  }

  private void addOrDeleteAgree() {
    presenter.addOrDeleteAgree(findPageItemBean);
  }

  /**
   * The dialog is built once, and its callback reads the field pos when confirmed, not this
   * parameter.
   */
  private void unlikeDialog(int pos) {
    if (unlikeDialog == null)
      // the dialog is reused, so remove the item at the latest clicked position
      unlikeDialog = new UnlikeDialog(mContext, () -> {
        itemBeanList.remove(this.pos);
        rcAttention.notifyDataSetChanged();
        ToastUtils.show(mContext, R.drawable.app_toast_delete, "将减少此类内容");
      });
    // For an out-of-range position, for example pos 3 with 3 items, the dialog reference is
    // dropped and nothing is shown.
    if (itemBeanList.size() <= pos) {
      unlikeDialog = null;
      return;
    }
    unlikeDialog.setClickItemData(itemBeanList.get(pos));
    unlikeDialog.show();
  }

  private void addAdapterHeader() {
    if (null == attentionHead) return;
    if (null == rcAttention) return;
    // Removing first keeps the repeated calls, from initAdapter and from each topic refresh, from
    // adding duplicate headers.
    rcAttention.removeHeaderView(attentionHead);
    attentionHead.initTopic(mTopicSquareArr);
    rcAttention.addHeaderView(attentionHead);
  }

  @Override
  public void onsSwitchPageLoadData(FindPageDataBean findPageDataBean, boolean isRefresh) {
    super.onsSwitchPageLoadData(findPageDataBean, isRefresh);
    // A null page shows the empty-data tip and leaves the current list and header unchanged.
    if (null == findPageDataBean) {
      initLoadView(false, noData);
      return;
    }
    refreshTopicSquare(findPageDataBean, isRefresh);
    refreshRsList(findPageDataBean, isRefresh);
    if (isRefresh) {
      // Only a refresh resets exposure tracking; appended pages do not.
      onContentTrack();
    }
  }

  private void refreshTopicSquare(FindPageDataBean findPageDataBean, boolean isRefresh) {
    // Topics change only on refresh, and a null or empty topic array keeps the previous header
    // content.
    if (!isRefresh) return;
    if (null == findPageDataBean.getTopicSquareArr()) return;
    if (findPageDataBean.getTopicSquareArr().size() <= 0) return;
    mTopicSquareArr.clear();
    mTopicSquareArr.addAll(findPageDataBean.getTopicSquareArr());
    addAdapterHeader();
  }

  private void refreshRsList(FindPageDataBean findPageDataBean, boolean isRefresh) {
    List<FindPageItemBean> rsList = findPageDataBean.getRsList();
    // A refresh with no items shows the empty-data tip and returns before clearing, so the old
    // items stay in the list.
    if (isRefresh) {
      if (null == rsList) {
        initLoadView(false, noData);
        return;
      } else if (rsList.size() == 0) {
        initLoadView(false, noData);
        return;
      }
    }
    // A load-more page that is null or empty is ignored.
    if (null == rsList) return;
    if (rsList.size() == 0) return;
    if (null == rcAttention) return;
    if (null == itemBeanList) {
      itemBeanList = new ArrayList<>();
    }
    // A refresh replaces the contents, while other loads append: 10 items held plus 10 received
    // gives 20.
    if (isRefresh) itemBeanList.clear();
    itemBeanList.addAll(rsList);
    rcAttention.notifyDataSetChanged();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The dialog is cancelled and released along with the fragment.
    if (unlikeDialog != null) {
      unlikeDialog.cancel();
      unlikeDialog = null;
    }
  }

  @Override
  public void addOrDeleteCollectSuccess() {
    // The same object is removed and reinserted at pos, so it keeps its place before the adapter
    // is redrawn.
    itemBeanList.remove(pos);
    // The count moves opposite to the flag: 5 collects with hadCollect true become 4 and the flag
    // turns false, while 5 with false become 6 and true.
    long count = findPageItemBean.isHadCollect() ? -1 : 1;
    findPageItemBean.setCollectCountNum(findPageItemBean.getCollectCountNum() + count);
    findPageItemBean.setHadCollect(!findPageItemBean.isHadCollect());
    itemBeanList.add(pos, findPageItemBean);
    rcAttention.notifyDataSetChanged();
  }

  @Override
  public void addOrDeleteAgreeSuccess() {
    itemBeanList.remove(pos);
    // Likes toggle the same way: a liked item with 12 likes drops to 11 and becomes unliked.
    long count = findPageItemBean.isHadLike() ? -1 : 1;
    findPageItemBean.setLikeCountNum(findPageItemBean.getLikeCountNum() + count);
    findPageItemBean.setHadLike(!findPageItemBean.isHadLike());
    itemBeanList.add(pos, findPageItemBean);
    rcAttention.notifyDataSetChanged();
  }

  @Override
  public void addOrDeleteAgreeError() {
  }

  @Override
  public void addOrDeleteCollectError() {
  }

}

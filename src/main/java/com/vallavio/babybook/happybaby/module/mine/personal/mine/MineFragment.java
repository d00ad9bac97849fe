/*
 * Shows a personal page, either for the signed-in user or, when the arguments carry key_from 1,
 * for another user whose id comes from fromId. initView picks the tab titles, builds one child
 * fragment per title and links the ViewPager and the header's tab bar both ways. onResume reloads
 * user info and coins and switches the header between its own-page and other-user layouts.
 * MinePresenter reports results through the MineContract.View callbacks, and mFollowStatus records
 * the follow state so the follow button knows whether to follow or unfollow. Event bus events
 * expand the header or refresh the avatar, and the static indexLiveData lets other code choose the
 * visible tab.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.module.common.callback.SmartPageChangeListener;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.HeaderEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.event.MineTabClickEvent;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.adapter.ChildFragPagerAdapter;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.ChildFragment;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.TopicFragment;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.view.MineHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人页
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View {

    /**
     * Banner type requested only when showing the signed-in user's own page.
     */
    private final static int banner_type = 3;

    private String[] titles;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
  @BindView(R.id.mAppBarLayout)
  AppBarLayout mAppBarLayout;
  @BindView(R.id.mNoDataTv)
  TextView mNoDataTv;
  @BindView(R.id.mineHeaderView)
  MineHeaderView mineHeaderView;
  private ChildFragPagerAdapter fragPagerAdapter;
  private String mLoginUserId;
  /**
   * Id of the user whose page this is; when it is null, onResume falls back to the signed-in
   * user's id.
   */
  private String friendIds;
  /**
   * Stays -1 only when there are no arguments; a Bundle without key_from makes getInt return 0,
   * which also selects the own-page layout.
   */
  private int from = -1;
  /**
   * onFollowClick also treats status 3 as followed.
   */
  private int mFollowStatus = -1;   /// 关注状态， -1未初始化， 0未关注， 1已关注
  private List<Fragment> fragments = new ArrayList<>();

  /**
   * Static, so every MineFragment instance shares it; each observer is tied to its fragment's
   * lifecycle and gets the latest posted value.
   */
  public static MutableLiveData<Integer> indexLiveData = new MutableLiveData<>();

  @Override
  protected void setPresenter() {
    presenter = new MinePresenter();
    presenter.attachView(this);
  }

  public static MineFragment getFragment(Bundle bundle) {
    MineFragment fragment = new MineFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected Integer getLayoutResID() {
    return R.layout.mine_fragment_layout;
  }

  @Override
  protected void initView() {
    if (getArguments() != null) {
      from = getArguments().getInt("key_from");
      friendIds = getArguments().getString("fromId");
    }

    mLoginUserId = UserManager.getInstance().getLoginUserId(getCtx());

    // Another user's page gets two tabs and a follow-status request; the own page gets four tabs
    // and a banner request.
    if (1 == from) {
      titles = new String[]{"笔记", "话题"};
      presenter.getFollowStatus(friendIds);
    } else {
      titles = new String[]{"笔记", "话题", "收藏", "赞过"};
      presenter.getBannerList(banner_type);
    }
    // Cleared first so that running initView again does not add a second set of fragments.
    fragments.clear();
    for (int i = 0; i < titles.length; i++) {
      // Index 1 is always the topic tab; every other index gets a ChildFragment with that index,
      // for example 0 for notes and 3 for liked posts.
      if (i == 1) {
        fragments.add(TopicFragment.newInstance(friendIds));
      } else {
        fragments.add(ChildFragment.newInstance(i,friendIds));
      }
    }

    mineHeaderView.updateTitleView(titles);

    // Must run after the fragment list is filled, because the adapter is built from that list.
    setFragment();
    initListener();

    MineFragment.indexLiveData.observe(this, integer -> {
      // Indexes at or above the pager's adapter page count are ignored.
      if (mViewPager != null && mViewPager.getAdapter() != null
              && integer < mViewPager.getAdapter().getCount()) {
        mViewPager.setCurrentItem(integer);
      }

    });
  }

  private void setFragment() {
    fragPagerAdapter = new ChildFragPagerAdapter(getChildFragmentManager(), titles, fragments);
    // A limit of 3 keeps all four own-page tabs in memory once they are created: the current one
    // plus three more.
    mViewPager.setOffscreenPageLimit(3);
    mViewPager.setAdapter(fragPagerAdapter);

    // Swiping the pager updates the header tabs, and tapping a header tab moves the pager, which
    // keeps the two in step.
    mViewPager.addOnPageChangeListener(new SmartPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        mineHeaderView.updateTabState(position);
      }
    });

    // 点击更新tab状态
    mineHeaderView.setOnSwitchTabListener(tab -> {
      mViewPager.setCurrentItem(tab);
    });
  }

  @Override
  protected void initListener() {
    // Stores the app bar offset in Env and broadcasts it; the offset is 0 when fully expanded and
    // grows more negative as the bar collapses.
    mAppBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
      Env.tab1Offset = verticalOffset;
      EventBusUtils.sendPersonalScrollEvent(verticalOffset);
    });

    // 关注
    mineHeaderView.setFollowClickListener(view -> {
      onFollowClick();
    });
  }

  /**
   * 点击我的tab时展开头部
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMineTabClick(MineTabClickEvent event) {
    mAppBarLayout.setExpanded(true);
  }

  /**
   * 关注点击
   */
  private void onFollowClick() {
    SensorBuilder sensorBuilder = SensorBuilder.getBuilder().setVallavio_like_passportid(mLoginUserId)
            .setVallavio_fan_passportid(friendIds);
    // Statuses 1 and 3 open the unfollow confirmation. Any other value sends a follow request, and
    // that includes -1 before the status has loaded.
    if (mFollowStatus == 1 || mFollowStatus == 3) {
      SensorsUtils.track("VallaVioUnfollowClick", sensorBuilder);
      presenter.showDeleteFollowDialog(friendIds);
    } else {
      SensorsUtils.track("VallaVioFollowClick", sensorBuilder);
      presenter.addFollow(friendIds);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Env.isFromAppLauncher = false;

    // Read again on every resume so that a sign-in or sign-out made elsewhere is picked up.
    mLoginUserId = UserManager.getInstance().getLoginUserId(getCtx());
    boolean isLogin = UserManager.getInstance().isLogin(getActivity());

    // A null friendIds means this is the own page, so the signed-in user's info is loaded.
    presenter.getUserInfo(friendIds == null ? mLoginUserId : friendIds);

    // Coins are fetched only when a user is signed in.
    if (isLogin) {
        presenter.getUserCoin();
    }
    switchPageUIState(isLogin);
  }

  /**
   * 切换 自己的主页 and 他人的主页
   */
  private void switchPageUIState(boolean isLogin) {
    // 从他人主页过来 刷新布局 如去除背景图片 关注标签
    if (1 == from) {
      boolean isOwer = false;
      if (mLoginUserId != null && mLoginUserId.equals(friendIds)) {
        isOwer = true;
      }
      // 个性配置更换
      mineHeaderView.switchSelfAndOtherUI(false, isOwer);
      return;
    }
    mineHeaderView.switchSelfAndOtherUI(true, true);

    // 如果个人登录了
    if (isLogin) {
      // When signed in, the header collapses on scroll and the no-data text is hidden.
      setAppBarScroll(true);
      mineHeaderView.updateLoginStateUI(true);
      mNoDataTv.setVisibility(View.GONE);
    } else {
      setAppBarScroll(false);
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mNoDataTv.getLayoutParams();
      // The bottom margin is 18% of the screen height, for example 360px on a 2000px-tall screen.
      layoutParams.setMargins(0, 0, 0, (int) (DisplayUtils.getScreenHeigth(getActivity()) * 0.18));
      mNoDataTv.setVisibility(View.VISIBLE);
      mineHeaderView.updateLoginStateUI(false);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onHeaderEvent(HeaderEvent headerEvent) {
    // The avatar changes only for a non-null url whose exists() returns true.
    if (headerEvent.getUrl() != null && headerEvent.getUrl().exists()) {
      mineHeaderView.updateHeaderImage(headerEvent.getUrl());
    }
  }

  @Override
  public void onGetFollowStatusFail() {

  }

  @Override
  public void onSuccess(UserBean userBean) {
    if (userBean == null) {
      return;
    }

    mineHeaderView.updateUserInfo(userBean);
  }

  @Override
  public void onCoinSuccess(int coin) {
    mineHeaderView.updateUserCoinData(String.valueOf(coin));
  }

  @Override
  public void onGetFollowStatusSuccess(int followStatus) {
    // Stored so that later clicks choose between following and unfollowing.
    mFollowStatus = followStatus;


    mineHeaderView.updateFollowSignState(mFollowStatus);
  }

  @Override
  public void onAddFollowSuccess(int status, String msg) {
    // Set to 1 whatever status value is passed in.
    mFollowStatus = 1;
    ToastUtils.show(getCtx(), msg);
    mineHeaderView.updateFollowSignState(mFollowStatus);
    // Sent after both a successful follow and a successful unfollow.
    EventBusUtils.sendWebGlobalNotifyApp();
  }

  @Override
  public void onDeleteFollowSuccess() {
    mFollowStatus = 0;
    ToastUtils.show(getCtx(), "取关成功");
    mineHeaderView.updateFollowSignState(mFollowStatus);
    EventBusUtils.sendWebGlobalNotifyApp();
  }

  @Override
  public void onBannerResult(boolean isUpdate, List<BannerBean> list) {
    // 没有广告
    if (!isUpdate) {
      mineHeaderView.updateBannerUI(null);
      return;
    }
    if (list == null || list.size() == 0) {
      mineHeaderView.updateBannerUI(null);
      return;
    }
    mineHeaderView.updateBannerUI(list);
  }

  /**
   * 设置ScrollingEnable是否启用滑动
   */
  private void setAppBarScroll(boolean isEnable) {
    // Only the app bar's first child gets the flags; flags of 0 keep the header from scrolling
    // away.
    View mAppBarChildAt = mAppBarLayout.getChildAt(0);
    AppBarLayout.LayoutParams mAppBarParams = (AppBarLayout.LayoutParams) mAppBarChildAt.getLayoutParams();
    if (isEnable) {
      mAppBarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
              | AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    } else {
      mAppBarParams.setScrollFlags(0);
    }
    // Setting the params back on the child is what applies the new flags.
    mAppBarChildAt.setLayoutParams(mAppBarParams);
  }

    @Override
    public void onDestroy() {
      super.onDestroy();
      if (fragments != null) {
        // Drops the list's references to the child fragments when the fragment is destroyed.
        fragments.clear();
      }
    }

}

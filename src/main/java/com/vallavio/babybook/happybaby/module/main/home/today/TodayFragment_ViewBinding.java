/*
 * Butter Knife binder for TodayFragment. The constructor finds each of the twelve @BindView views
 * in the source view and assigns them to the fragment's fields, and unbind sets them back to null.
 * The binder holds the fragment from construction until unbind.
 */
package com.vallavio.babybook.happybaby.module.main.home.today;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.module.common.widght.AdBannerView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.baby.BabyHeadView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.baby.BabyInfoView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive.ConceiveHeadView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.conceive.ConceiveInfoView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.news.TodayNewsLayout;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.ready.ReadyConceiveHeaderView;
import com.vallavio.babybook.happybaby.module.main.home.today.widget.ready.ReadyConceiveInfoView;

public class TodayFragment_ViewBinding implements Unbinder {
  private TodayFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or its view has another class, so the
   * layout must contain every listed id with the declared type.
   */
  public TodayFragment_ViewBinding(TodayFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.today_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.todayRootView = Utils.findRequiredViewAsType(source, R.id.layout_today_root, "field 'todayRootView'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadView.class);
    target.mBabyHeadView = Utils.findRequiredViewAsType(source, R.id.view_baby_head, "field 'mBabyHeadView'", BabyHeadView.class);
    target.mBabyInfoView = Utils.findRequiredViewAsType(source, R.id.view_baby_info, "field 'mBabyInfoView'", BabyInfoView.class);
    target.mConceiveHeadView = Utils.findRequiredViewAsType(source, R.id.view_conceive_head, "field 'mConceiveHeadView'", ConceiveHeadView.class);
    target.mConceiveInfoView = Utils.findRequiredViewAsType(source, R.id.view_conceive_info, "field 'mConceiveInfoView'", ConceiveInfoView.class);
    target.mReadyHeadView = Utils.findRequiredViewAsType(source, R.id.ready_header_view, "field 'mReadyHeadView'", ReadyConceiveHeaderView.class);
    target.mReadyInfoView = Utils.findRequiredViewAsType(source, R.id.ready_info_view, "field 'mReadyInfoView'", ReadyConceiveInfoView.class);
    target.mTodayNewsList = Utils.findRequiredViewAsType(source, R.id.list_today_news, "field 'mTodayNewsList'", TodayNewsLayout.class);
    target.adBannerView = Utils.findRequiredViewAsType(source, R.id.adBannerView, "field 'adBannerView'", AdBannerView.class);
    target.csNotifyItem = Utils.findRequiredViewAsType(source, R.id.csNotifyItem, "field 'csNotifyItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TodayFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call. Nulling it before the
    // fields also drops this binder's hold on the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the fragment no longer references its views. Any use of these
    // fields after unbind will hit null until they are bound again.
    target.mRefreshLayout = null;
    target.todayRootView = null;
    target.mLoadingView = null;
    target.mBabyHeadView = null;
    target.mBabyInfoView = null;
    target.mConceiveHeadView = null;
    target.mConceiveInfoView = null;
    target.mReadyHeadView = null;
    target.mReadyInfoView = null;
    target.mTodayNewsList = null;
    target.adBannerView = null;
    target.csNotifyItem = null;
  }
}

/*
 * Binds MineFragment's four @BindView fields to views found by id in the given root, using
 * ButterKnife's required lookup. unbind nulls the same fields and the stored target, so calling
 * unbind a second time throws IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.view.MineHeaderView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each string names its field so that a failed lookup can say which field could not be bound.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.mNoDataTv, "field 'mNoDataTv'", TextView.class);
    target.mineHeaderView = Utils.findRequiredViewAsType(source, R.id.mineHeaderView, "field 'mineHeaderView'", MineHeaderView.class);
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches a repeated unbind.
    this.target = null;

    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mNoDataTv = null;
    target.mineHeaderView = null;
  }
}

/*
 * Connects ServiceFragment's annotated view fields to the views in its inflated layout, and
 * releases them again. The constructor looks up each field by id under source and casts it to the
 * field's type. It fails with an error naming the field when a view is missing or of another type.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideView;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    this.target = target;

    target.pageSlideTab = Utils.findRequiredViewAsType(source, R.id.pageSlideTab, "field 'pageSlideTab'", PageTabSlideView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadView.class);
    target.coordLayout = Utils.findRequiredViewAsType(source, R.id.coordLayout, "field 'coordLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // unbind can run only once per binding. The target is cleared first, then every view field is
    // set to null, so the fragment holds no views afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageSlideTab = null;
    target.tvLocation = null;
    target.mViewPager = null;
    target.loadingView = null;
    target.coordLayout = null;
  }
}

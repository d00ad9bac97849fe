/*
 * Connects ServiceItemFragment's refresh layout, list and loading view fields to the views in its
 * layout by id, failing with the field name when one is missing or of another type. unbind may run
 * once. It clears the target and then sets each field to null, and finishRefresh allows for this
 * by checking smartRefresh for null.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;

public class ServiceItemFragment_ViewBinding implements Unbinder {
  private ServiceItemFragment target;

  public ServiceItemFragment_ViewBinding(ServiceItemFragment target, View source) {
    this.target = target;

    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.rlService = Utils.findRequiredViewAsType(source, R.id.rlService, "field 'rlService'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadView.class);
  }

  @Override
  public void unbind() {
    ServiceItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefresh = null;
    target.rlService = null;
    target.loadingView = null;
  }
}

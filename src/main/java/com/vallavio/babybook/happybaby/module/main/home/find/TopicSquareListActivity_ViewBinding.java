/*
 * Binds the activity's topic list, refresh layout and loading view fields to views found by id,
 * and clears those fields again on unbind.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;

public class TopicSquareListActivity_ViewBinding implements Unbinder {
  private TopicSquareListActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public TopicSquareListActivity_ViewBinding(TopicSquareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicSquareListActivity_ViewBinding(TopicSquareListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.topicList = Utils.findRequiredViewAsType(source, R.id.topicList, "field 'topicList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadView.class);
  }

  @Override
  public void unbind() {
    TopicSquareListActivity target = this.target;
    // A second unbind throws, because the first call clears target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicList = null;
    target.smartRefresh = null;
    target.loadingView = null;
  }
}

/*
 * Looks up NoteTopicListActivity's topicList, smartRefresh and loadingView by id, either under a
 * given root or under the activity's decor view, and sets them back to null in unbind. Each lookup
 * goes through Utils.findRequiredViewAsType, which throws when a view is absent or of the wrong
 * class. unbind clears the held activity first, so a second call throws IllegalStateException
 * instead of clearing again.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;

public class NoteTopicListActivity_ViewBinding implements Unbinder {
  private NoteTopicListActivity target;

  public NoteTopicListActivity_ViewBinding(NoteTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoteTopicListActivity_ViewBinding(NoteTopicListActivity target, View source) {
    this.target = target;

    target.topicList = Utils.findRequiredViewAsType(source, R.id.topicList, "field 'topicList'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadView.class);
  }

  @Override
  public void unbind() {
    NoteTopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicList = null;
    target.smartRefresh = null;
    target.loadingView = null;
  }
}

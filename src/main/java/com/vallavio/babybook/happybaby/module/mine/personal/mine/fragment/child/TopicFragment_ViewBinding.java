/*
 * Butter Knife binding for TopicFragment: the constructor looks up the refresh layout, the list
 * and the load view by id under the given root and stores them in the fragment's fields, and
 * unbind sets those fields back to null.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class.
    target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.mSmartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    target.mChildRv1 = Utils.findRequiredViewAsType(source, R.id.mChildRv, "field 'mChildRv1'", RecyclerView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.mLoadView, "field 'mLoadView'", ItemLoadView.class);
  }

  @Override
  public void unbind() {
    TopicFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartLayout = null;
    target.mChildRv1 = null;
    target.mLoadView = null;
  }
}

/*
 * Binds the fragment's recycler view and tip view from a given root view and nulls both fields on
 * unbind, after which a second unbind throws.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an exception naming the field.
    target.rcAttention = Utils.findRequiredViewAsType(source, R.id.rcAttention, "field 'rcAttention'", WrapRecyclerView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", ItemLoadView.class);
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    // Clearing target first makes unbinding a one-time call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcAttention = null;
    target.loadView = null;
  }
}

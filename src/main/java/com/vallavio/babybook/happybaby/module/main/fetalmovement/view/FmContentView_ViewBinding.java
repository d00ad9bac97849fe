/*
 * ButterKnife binder for FmContentView. It looks up the start-time text, content text and item
 * container by id, casts them to the field types and assigns them. unbind() clears those fields
 * once.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class FmContentView_ViewBinding implements Unbinder {
  private FmContentView target;

  public FmContentView_ViewBinding(FmContentView target) {
    // The view itself is the search root for the id lookups.
    this(target, target);
  }

  public FmContentView_ViewBinding(FmContentView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong type, so the layout must
    // contain all three views.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvContentText = Utils.findRequiredViewAsType(source, R.id.tvContentText, "field 'tvContentText'", TextView.class);
    target.clItem = Utils.findRequiredViewAsType(source, R.id.clItem, "field 'clItem'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FmContentView target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvContentText = null;
    target.clItem = null;
  }
}

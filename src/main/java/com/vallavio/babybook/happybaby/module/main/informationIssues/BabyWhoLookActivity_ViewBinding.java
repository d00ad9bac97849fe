/*
 * Looks up BabyWhoLookActivity's rcList by id, either under a given root or under the activity's
 * decor view, and sets it back to null in unbind. Utils.findRequiredViewAsType throws if the view
 * is absent or is not a RecyclerView, and a second unbind throws IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class BabyWhoLookActivity_ViewBinding implements Unbinder {
  private BabyWhoLookActivity target;

  public BabyWhoLookActivity_ViewBinding(BabyWhoLookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabyWhoLookActivity_ViewBinding(BabyWhoLookActivity target, View source) {
    this.target = target;

    target.rcList = Utils.findRequiredViewAsType(source, R.id.rcList, "field 'rcList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BabyWhoLookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcList = null;
  }
}

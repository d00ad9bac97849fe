/*
 * Binds BabyRecordReleasedActivity's recordReleased field to the RecyclerView with that id, looked
 * up under the given source or the window's decor view, and clears it again on unbind.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class BabyRecordReleasedActivity_ViewBinding implements Unbinder {
  private BabyRecordReleasedActivity target;

  public BabyRecordReleasedActivity_ViewBinding(BabyRecordReleasedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabyRecordReleasedActivity_ViewBinding(BabyRecordReleasedActivity target, View source) {
    this.target = target;

    target.recordReleased = Utils.findRequiredViewAsType(source, R.id.recordReleased, "field 'recordReleased'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BabyRecordReleasedActivity target = this.target;
    // Unbinding twice throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordReleased = null;
  }
}

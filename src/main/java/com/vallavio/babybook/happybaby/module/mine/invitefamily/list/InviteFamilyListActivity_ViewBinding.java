/*
 * Looks up recycleView under a root view and assigns it to the activity's field, and unbind clears
 * it again. The one-argument constructor uses the window's decor view as the search root.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class InviteFamilyListActivity_ViewBinding implements Unbinder {
  private InviteFamilyListActivity target;

  public InviteFamilyListActivity_ViewBinding(InviteFamilyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InviteFamilyListActivity_ViewBinding(InviteFamilyListActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InviteFamilyListActivity target = this.target;
    // unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
  }
}

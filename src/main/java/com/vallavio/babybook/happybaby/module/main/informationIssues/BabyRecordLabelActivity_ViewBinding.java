/*
 * Finds the seven views of BabyRecordLabelActivity by id under a root view, casts them to their
 * field types and stores them in the activity's fields, then nulls those fields again in unbind.
 * The one-argument constructor searches the window's decor view, so the content view must be set
 * first. A missing id or a wrong type makes the lookup throw. unbind may run once, since it nulls
 * target and throws if target is already null.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

public class BabyRecordLabelActivity_ViewBinding implements Unbinder {
  private BabyRecordLabelActivity target;

  public BabyRecordLabelActivity_ViewBinding(BabyRecordLabelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabyRecordLabelActivity_ViewBinding(BabyRecordLabelActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tvFirst, "field 'tvFirst'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    // babyLabel is cast to WordWrapLayout, the type whose adapter and item click listener the
    // activity sets up.
    target.babyLabel = Utils.findRequiredViewAsType(source, R.id.babyLabel, "field 'babyLabel'", WordWrapLayout.class);
  }

  @Override
  public void unbind() {
    BabyRecordLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvLabel = null;
    target.tvRight = null;
    target.cbCheck = null;
    target.tvFirst = null;
    target.searchView = null;
    target.babyLabel = null;
  }
}

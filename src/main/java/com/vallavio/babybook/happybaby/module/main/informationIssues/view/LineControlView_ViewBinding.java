/*
 * Binds LineControlView's annotated view fields by looking up each id under a source view and
 * casting the result, and clears them again on unbind. Each lookup is required, so a missing id or
 * a view of another type raises an exception whose message names the field.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class LineControlView_ViewBinding implements Unbinder {
  private LineControlView target;

  @UiThread
  public LineControlView_ViewBinding(LineControlView target) {
    // Uses the target view itself as the root to search.
    this(target, target);
  }

  @UiThread
  public LineControlView_ViewBinding(LineControlView target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tvRightText, "field 'tvRightText'", TextView.class);
  }

  @Override
  public void unbind() {
    LineControlView target = this.target;
    // A second unbind throws here because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields lets the check above catch repeated calls.
    this.target = null;

    target.tvLeft = null;
    target.tvNotice = null;
    target.ivRight = null;
    target.clContent = null;
    target.tvRightText = null;
  }
}

/*
 * Binds the views of BabySelectTimeActivity. The constructor finds each of its sixteen fields by
 * id under a source view and assigns it, and unbind sets them all back to null so the activity no
 * longer holds its views. The single-argument constructor uses the activity window's decor view as
 * the source, so it needs the content view to be set already.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class BabySelectTimeActivity_ViewBinding implements Unbinder {
  private BabySelectTimeActivity target;

  public BabySelectTimeActivity_ViewBinding(BabySelectTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BabySelectTimeActivity_ViewBinding(BabySelectTimeActivity target, View source) {
    this.target = target;

    // Each lookup passes the field's name, so a missing or mistyped view is reported by field.
    target.tvShoot = Utils.findRequiredViewAsType(source, R.id.tvShoot, "field 'tvShoot'", TextView.class);
    target.tvShootTime = Utils.findRequiredViewAsType(source, R.id.tvShootTime, "field 'tvShootTime'", TextView.class);
    target.ivShoot = Utils.findRequiredViewAsType(source, R.id.ivShoot, "field 'ivShoot'", ImageView.class);
    // shootLine and currentLine are plain View fields, so their lookup checks no type.
    target.shootLine = Utils.findRequiredView(source, R.id.shootLine, "field 'shootLine'");
    target.tvCurrent = Utils.findRequiredViewAsType(source, R.id.tvCurrent, "field 'tvCurrent'", TextView.class);
    target.tvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tvCurrentTime, "field 'tvCurrentTime'", TextView.class);
    target.ivCurrent = Utils.findRequiredViewAsType(source, R.id.ivCurrent, "field 'ivCurrent'", ImageView.class);
    target.currentLine = Utils.findRequiredView(source, R.id.currentLine, "field 'currentLine'");
    target.tvCustom = Utils.findRequiredViewAsType(source, R.id.tvCustom, "field 'tvCustom'", TextView.class);
    target.tvCustomTime = Utils.findRequiredViewAsType(source, R.id.tvCustomTime, "field 'tvCustomTime'", TextView.class);
    target.clCustom = Utils.findRequiredViewAsType(source, R.id.clCustom, "field 'clCustom'", ConstraintLayout.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCustomTime = Utils.findRequiredViewAsType(source, R.id.ivCustomTime, "field 'ivCustomTime'", ImageView.class);
    target.clShoot = Utils.findRequiredViewAsType(source, R.id.clShoot, "field 'clShoot'", ConstraintLayout.class);
    target.clCurrent = Utils.findRequiredViewAsType(source, R.id.clCurrent, "field 'clCurrent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BabySelectTimeActivity target = this.target;
    // target is cleared first, so a second unbind fails with IllegalStateException instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShoot = null;
    target.tvShootTime = null;
    target.ivShoot = null;
    target.shootLine = null;
    target.tvCurrent = null;
    target.tvCurrentTime = null;
    target.ivCurrent = null;
    target.currentLine = null;
    target.tvCustom = null;
    target.tvCustomTime = null;
    target.clCustom = null;
    target.tvCancle = null;
    target.tvTitle = null;
    target.ivCustomTime = null;
    target.clShoot = null;
    target.clCurrent = null;
  }
}

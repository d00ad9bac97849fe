/*
 * Binds the six child views of FetalFloatLayout to its fields by id and clears them again. Each
 * lookup fails at bind time if the view is missing or has the wrong type. unbind may run only
 * once: a second call throws because target is already null.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CircularProgressView;

public class FetalFloatLayout_ViewBinding implements Unbinder {
  private FetalFloatLayout target;

  public FetalFloatLayout_ViewBinding(FetalFloatLayout target) {
    // A FetalFloatLayout is itself a View, so it serves as its own lookup root.
    this(target, target);
  }

  public FetalFloatLayout_ViewBinding(FetalFloatLayout target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", RelativeLayout.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rlBg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FetalFloatLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.ivCover = null;
    target.tvTime = null;
    target.progress = null;
    target.rlProgress = null;
    target.clContent = null;
    target.rlBg = null;
  }
}

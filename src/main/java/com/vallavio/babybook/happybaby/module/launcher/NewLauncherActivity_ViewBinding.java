/*
 * Binds the launcher activity's seven view fields to views found by id, and clears them again.
 * Construction looks up each required view under a root and fails if a view is missing or of the
 * wrong type. Unbind nulls every field and drops the target, so it can succeed only once.
 */
package com.vallavio.babybook.happybaby.module.launcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class NewLauncherActivity_ViewBinding implements Unbinder {
  private NewLauncherActivity target;

  public NewLauncherActivity_ViewBinding(NewLauncherActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public NewLauncherActivity_ViewBinding(NewLauncherActivity target, View source) {
    this.target = target;

    target.noAdImg = Utils.findRequiredViewAsType(source, R.id.noAdImg, "field 'noAdImg'", ImageView.class);
    target.adImg = Utils.findRequiredViewAsType(source, R.id.adImg, "field 'adImg'", ImageView.class);
    target.adJump = Utils.findRequiredViewAsType(source, R.id.adJump, "field 'adJump'", TextView.class);
    target.tvPreload = Utils.findRequiredViewAsType(source, R.id.tvPreload, "field 'tvPreload'", TextView.class);
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tvAd, "field 'tvAd'", ImageView.class);
    target.adLauncherImg = Utils.findRequiredViewAsType(source, R.id.adLauncherImg, "field 'adLauncherImg'", ImageView.class);
    target.clLauncher = Utils.findRequiredViewAsType(source, R.id.clLauncher, "field 'clLauncher'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NewLauncherActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noAdImg = null;
    target.adImg = null;
    target.adJump = null;
    target.tvPreload = null;
    target.tvAd = null;
    target.adLauncherImg = null;
    target.clLauncher = null;
  }
}

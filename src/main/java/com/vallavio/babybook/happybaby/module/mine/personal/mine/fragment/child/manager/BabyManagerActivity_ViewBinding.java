/*
 * Butter Knife binding for BabyManagerActivity: it finds the WrapRecyclerView by id and stores it
 * in mBabyRv, and unbind clears that field and the target.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;

public class BabyManagerActivity_ViewBinding implements Unbinder {
  private BabyManagerActivity target;

  public BabyManagerActivity_ViewBinding(BabyManagerActivity target) {
    // With no root given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BabyManagerActivity_ViewBinding(BabyManagerActivity target, View source) {
    this.target = target;

    target.mBabyRv = Utils.findRequiredViewAsType(source, R.id.mBabyRv, "field 'mBabyRv'", WrapRecyclerView.class);
  }

  @Override
  public void unbind() {
    BabyManagerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBabyRv = null;
  }
}

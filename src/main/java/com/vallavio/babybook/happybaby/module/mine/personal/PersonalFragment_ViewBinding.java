/*
 * Connects PersonalFragment's fields to views found under the given root. Taps on the two tab
 * labels, the settings icon and the message icon are routed to the fragment's onClick. Each of
 * those four clickable views is also kept in its own field, because unbind must remove their
 * listeners; the other five views are only looked up and assigned. unbind reverses all of this in
 * one pass.
 */
package com.vallavio.babybook.happybaby.module.mine.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  private View mBabyTvView;

  private View mPersonalTvView;

  private View mSettingIvView;

  private View ivMsgView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent and castView throws when the view has the
    // wrong type, so a layout missing any of these views fails at bind time.
    View view;
    view = Utils.findRequiredView(source, R.id.mBabyTv, "field 'mBabyTv' and method 'onClick'");
    target.mBabyTv = Utils.castView(view, R.id.mBabyTv, "field 'mBabyTv'", TextView.class);
    mBabyTvView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view to
    // onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPersonalTv, "field 'mPersonalTv' and method 'onClick'");
    target.mPersonalTv = Utils.castView(view, R.id.mPersonalTv, "field 'mPersonalTv'", TextView.class);
    mPersonalTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler need no stored reference, so findRequiredViewAsType finds and
    // casts them in one step.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", NoSlideViewPager.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mBabyTabIv = Utils.findRequiredViewAsType(source, R.id.mBabyTabIv, "field 'mBabyTabIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mSettingIv, "field 'mSettingIv' and method 'onClick'");
    target.mSettingIv = Utils.castView(view, R.id.mSettingIv, "field 'mSettingIv'", ImageView.class);
    mSettingIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewMsg = Utils.findRequiredView(source, R.id.viewMsg, "field 'viewMsg'");
    target.mWhiteBgCl = Utils.findRequiredViewAsType(source, R.id.mWhiteBgCl, "field 'mWhiteBgCl'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a second unbind throws instead of running twice.
    this.target = null;

    target.mBabyTv = null;
    target.mPersonalTv = null;
    target.mViewPager = null;
    target.line = null;
    target.mBabyTabIv = null;
    target.mSettingIv = null;
    target.ivMsg = null;
    target.viewMsg = null;
    target.mWhiteBgCl = null;

    // The anonymous listeners capture the fragment, so they are removed from the views before the
    // view references are dropped.
    mBabyTvView.setOnClickListener(null);
    mBabyTvView = null;
    mPersonalTvView.setOnClickListener(null);
    mPersonalTvView = null;
    mSettingIvView.setOnClickListener(null);
    mSettingIvView = null;
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
  }
}

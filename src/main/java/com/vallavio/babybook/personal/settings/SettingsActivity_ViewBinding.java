/*
 * Connects SettingsActivity to its inflated layout: it finds each required view in a root view,
 * stores it in the activity's annotated fields, and gives every clickable row a
 * DebouncingOnClickListener that forwards to target.onClick. Seven activity fields are filled and
 * thirteen views get click listeners; four of them (llDeleteCount, testPage, btnLoginOut,
 * rlPermissionIntro) are both fields and click targets. The clickable views are also kept in this
 * object so unbind can detach their listeners. unbind may run once: it nulls the activity's fields
 * and listeners, and a second call throws.
 */
package com.vallavio.babybook.personal.settings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeat call is detected.
   */
  private SettingsActivity target;

  /**
   * Each of these thirteen fields holds one clicked view only so unbind can remove its listener;
   * they are not exposed to the activity.
   */
  private View view7f09078c;

  private View view7f090caf;

  private View view7f090177;

  private View view7f090b30;

  private View view7f090786;

  private View view7f090b23;

  private View view7f090796;

  private View view7f090795;

  private View view7f09078b;

  private View view7f09079f;

  private View view7f0907a8;

  private View view7f090997;

  private View view7f090797;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not a ScrollView; the
    // quoted text names the field in that error.
    target.scAll = Utils.findRequiredViewAsType(source, R.id.scAll, "field 'scAll'", ScrollView.class);
    // The description names both the field and onClick because this single view serves as a field
    // and as a click target.
    view = Utils.findRequiredView(source, R.id.llDeleteCount, "field 'llDeleteCount' and method 'onClick'");
    target.llDeleteCount = Utils.castView(view, R.id.llDeleteCount, "field 'llDeleteCount'", LinearLayout.class);
    view7f09078c = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCurrentCache = Utils.findRequiredViewAsType(source, R.id.tvCurrentCache, "field 'tvCurrentCache'", TextView.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.testPage, "field 'testPage' and method 'onClick'");
    target.testPage = Utils.castView(view, R.id.testPage, "field 'testPage'", LinearLayout.class);
    view7f090caf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLoginOut, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = Utils.castView(view, R.id.btnLoginOut, "field 'btnLoginOut'", Button.class);
    view7f090177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPermissionIntro, "field 'rlPermissionIntro' and method 'onClick'");
    target.rlPermissionIntro = Utils.castView(view, R.id.rlPermissionIntro, "field 'rlPermissionIntro'", RelativeLayout.class);
    view7f090b30 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Click-only rows are found but never stored in activity fields; only the listener and this
    // object's reference tie them to the activity.
    view = Utils.findRequiredView(source, R.id.llClearCache, "method 'onClick'");
    view7f090786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAboutUs, "method 'onClick'");
    view7f090b23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivateProtocol, "method 'onClick'");
    view7f090796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPersonalList, "method 'onClick'");
    view7f090795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDataShare, "method 'onClick'");
    view7f09078b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llServiceProtocol, "method 'onClick'");
    view7f09079f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWeightDevice, "method 'onClick'");
    view7f0907a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalRecommend, "method 'onClick'");
    view7f090997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivateUnuse, "method 'onClick'");
    view7f090797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // Guards against a second unbind; by then target has been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields first drops the activity's references to views it no longer displays.
    target.scAll = null;
    target.llDeleteCount = null;
    target.tvCurrentCache = null;
    target.tvCurrentVersion = null;
    target.testPage = null;
    target.btnLoginOut = null;
    target.rlPermissionIntro = null;

    // Removing each listener breaks the link from the view back to the target activity; the field
    // is then cleared so this object holds no views.
    view7f09078c.setOnClickListener(null);
    view7f09078c = null;
    view7f090caf.setOnClickListener(null);
    view7f090caf = null;
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
    view7f090b30.setOnClickListener(null);
    view7f090b30 = null;
    view7f090786.setOnClickListener(null);
    view7f090786 = null;
    view7f090b23.setOnClickListener(null);
    view7f090b23 = null;
    view7f090796.setOnClickListener(null);
    view7f090796 = null;
    view7f090795.setOnClickListener(null);
    view7f090795 = null;
    view7f09078b.setOnClickListener(null);
    view7f09078b = null;
    view7f09079f.setOnClickListener(null);
    view7f09079f = null;
    view7f0907a8.setOnClickListener(null);
    view7f0907a8 = null;
    view7f090997.setOnClickListener(null);
    view7f090997 = null;
    view7f090797.setOnClickListener(null);
    view7f090797 = null;
  }
}

/*
 * Binds MainActivity's annotated view fields by ID, either from the window's decor view or from a
 * given root, and unbind sets those fields back to null. Each lookup uses ButterKnife's
 * required-view helper, which throws if the ID is missing or the view has the wrong type. unbind
 * clears target first, so a second call throws IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.widget.NoSlideViewPager;
import com.vallavio.babybook.happybaby.common.base.widght.ShadowLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vpContent, "field 'vpContent'", NoSlideViewPager.class);
    target.tvMainPage = Utils.findRequiredViewAsType(source, R.id.tvMainPage, "field 'tvMainPage'", TextView.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.ivPublish, "field 'ivPublish'", ImageView.class);
    target.tvMinePage = Utils.findRequiredViewAsType(source, R.id.tvMinePage, "field 'tvMinePage'", TextView.class);
    target.shadowLayout = Utils.findRequiredViewAsType(source, R.id.shadowLayout, "field 'shadowLayout'", ShadowLayout.class);
    // viewRedPoint is declared as a plain View, so no type cast is needed.
    target.viewRedPoint = Utils.findRequiredView(source, R.id.viewRedPoint, "field 'viewRedPoint'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpContent = null;
    target.tvMainPage = null;
    target.ivPublish = null;
    target.tvMinePage = null;
    target.shadowLayout = null;
    target.viewRedPoint = null;
  }
}

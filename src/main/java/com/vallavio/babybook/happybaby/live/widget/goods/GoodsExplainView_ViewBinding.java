/*
 * Assigns the four views of a GoodsExplainView from a view tree by resource id and releases them
 * in unbind, which may run only once.
 */
package com.vallavio.babybook.happybaby.live.widget.goods;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class GoodsExplainView_ViewBinding implements Unbinder {
  private GoodsExplainView target;

  @UiThread
  public GoodsExplainView_ViewBinding(GoodsExplainView target) {
    // The target is its own lookup root.
    this(target, target);
  }

  @UiThread
  public GoodsExplainView_ViewBinding(GoodsExplainView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if an id is missing or has another type, so
    // all four ids must exist in the inflated layout.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsExplain = Utils.findRequiredViewAsType(source, R.id.tvGoodsExplain, "field 'tvGoodsExplain'", TextView.class);
    target.goodsExplain = Utils.findRequiredViewAsType(source, R.id.goodsExplain, "field 'goodsExplain'", ConstraintLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
  }

  @Override
  public void unbind() {
    GoodsExplainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind trips the check above before touching any field.
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsExplain = null;
    target.goodsExplain = null;
    target.scroll = null;
  }
}

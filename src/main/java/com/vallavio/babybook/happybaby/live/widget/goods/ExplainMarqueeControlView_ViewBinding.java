/*
 * Assigns the three views of an ExplainMarqueeControlView by resource id and nulls them on unbind;
 * unbind works once and throws afterwards.
 */
package com.vallavio.babybook.happybaby.live.widget.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.MarqueTextView;

public class ExplainMarqueeControlView_ViewBinding implements Unbinder {
  private ExplainMarqueeControlView target;

  @UiThread
  public ExplainMarqueeControlView_ViewBinding(ExplainMarqueeControlView target) {
    // The target view is also the root searched for its children.
    this(target, target);
  }

  @UiThread
  public ExplainMarqueeControlView_ViewBinding(ExplainMarqueeControlView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, so the
    // layout must declare each of these ids with a matching view type.
    target.tvExplaining = Utils.findRequiredViewAsType(source, R.id.tvExplaining, "field 'tvExplaining'", TextView.class);
    target.tvExplainContent = Utils.findRequiredViewAsType(source, R.id.tvExplainContent, "field 'tvExplainContent'", MarqueTextView.class);
    target.goodsExplain = Utils.findRequiredViewAsType(source, R.id.goodsExplain, "field 'goodsExplain'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ExplainMarqueeControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.tvExplaining = null;
    target.tvExplainContent = null;
    target.goodsExplain = null;
  }
}

/*
 * Assigns tvAnswerContent of an AnswerExplainView from a view tree and clears it on unbind; a
 * second unbind throws.
 */
package com.vallavio.babybook.happybaby.live.widget.goods;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;

public class AnswerExplainView_ViewBinding implements Unbinder {
  private AnswerExplainView target;

  @UiThread
  public AnswerExplainView_ViewBinding(AnswerExplainView target) {
    // Searches the target's own view tree for the bound child.
    this(target, target);
  }

  @UiThread
  public AnswerExplainView_ViewBinding(AnswerExplainView target, View source) {
    this.target = target;

    target.tvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tvAnswerContent, "field 'tvAnswerContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerExplainView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, the null check in setTvAnswerContent makes that setter a no-op.
    target.tvAnswerContent = null;
  }
}

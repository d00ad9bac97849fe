/*
 * Finds each of the activity's sixteen bound views by id in a source view, casts it to the
 * declared type and stores it in the matching activity field. unbind later sets those same sixteen
 * fields to null. The one-argument constructor uses the window's decor view as the source, so the
 * activity's content view must already be set before binding. Every lookup is required, so a
 * missing id or a wrong type fails in the constructor instead of leaving a null field.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.widght.WaveView;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FetalClock;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FetalTipsView;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.FmContentView;

public class FetalMovementActivity_ViewBinding implements Unbinder {
  /**
   * This field is kept only until unbind clears it, and that is how a second unbind is detected.
   */
  private FetalMovementActivity target;

  public FetalMovementActivity_ViewBinding(FetalMovementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view that contains all sixteen ids can be the source, such as an inflated layout that is
   * not yet attached.
   */
  public FetalMovementActivity_ViewBinding(FetalMovementActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when the id is absent or has another
    // type.
    target.clTips = Utils.findRequiredViewAsType(source, R.id.clTips, "field 'clTips'", ConstraintLayout.class);
    target.waveview = Utils.findRequiredViewAsType(source, R.id.waveview, "field 'waveview'", WaveView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.clOuterCount = Utils.findRequiredViewAsType(source, R.id.clOuterCount, "field 'clOuterCount'", ConstraintLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
    target.fmTime = Utils.findRequiredViewAsType(source, R.id.fmTime, "field 'fmTime'", FmContentView.class);
    target.fmFetal = Utils.findRequiredViewAsType(source, R.id.fmFetal, "field 'fmFetal'", FmContentView.class);
    target.fmClickCount = Utils.findRequiredViewAsType(source, R.id.fmClickCount, "field 'fmClickCount'", FmContentView.class);
    target.overRecord = Utils.findRequiredViewAsType(source, R.id.overRecord, "field 'overRecord'", TextView.class);
    target.ivAction = Utils.findRequiredViewAsType(source, R.id.ivAction, "field 'ivAction'", ImageView.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.llAction, "field 'llAction'", RelativeLayout.class);
    target.tvHistoryRecord = Utils.findRequiredViewAsType(source, R.id.tvHistoryRecord, "field 'tvHistoryRecord'", TextView.class);
    target.ivFetalKnowledge = Utils.findRequiredViewAsType(source, R.id.ivFetalKnowledge, "field 'ivFetalKnowledge'", ImageView.class);
    target.ivFetalLead = Utils.findRequiredViewAsType(source, R.id.ivFetalLead, "field 'ivFetalLead'", ImageView.class);
    target.fmTips = Utils.findRequiredViewAsType(source, R.id.fmTips, "field 'fmTips'", FetalTipsView.class);
    // The layout id clock_view fills the field clockView, whose name is spelled differently.
    target.clockView = Utils.findRequiredViewAsType(source, R.id.clock_view, "field 'clockView'", FetalClock.class);
  }

  @Override
  public void unbind() {
    FetalMovementActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding stops holding the activity even
    // while the fields are being cleared.
    this.target = null;

    // Setting the fields to null drops the activity's references to the views, so the old view
    // tree is not kept reachable through them.
    target.clTips = null;
    target.waveview = null;
    target.tvTime = null;
    target.clOuterCount = null;
    target.clContent = null;
    target.fmTime = null;
    target.fmFetal = null;
    target.fmClickCount = null;
    target.overRecord = null;
    target.ivAction = null;
    target.llAction = null;
    target.tvHistoryRecord = null;
    target.ivFetalKnowledge = null;
    target.ivFetalLead = null;
    target.fmTips = null;
    target.clockView = null;
  }
}

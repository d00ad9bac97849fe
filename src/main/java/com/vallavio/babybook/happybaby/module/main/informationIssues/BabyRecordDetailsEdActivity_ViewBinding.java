/*
 * Looks up the views of BabyRecordDetailsEdActivity by id under one root view, casts each to its
 * field's type and stores it in the matching activity field, then clears all of those fields on
 * unbind. Either constructor does every lookup at once, so the layout holding all the ids must
 * already be attached to the root. A missing id or a wrong view type makes the library lookup
 * throw an exception whose message includes the field description string. The target reference is
 * kept only until unbind, which may run once.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.LineControlView;

public class BabyRecordDetailsEdActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private BabyRecordDetailsEdActivity target;

  public BabyRecordDetailsEdActivity_ViewBinding(BabyRecordDetailsEdActivity target) {
    // Uses the window's decor view as root, so every lookup searches the whole window content and
    // the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BabyRecordDetailsEdActivity_ViewBinding(BabyRecordDetailsEdActivity target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message, when the id is absent or the view is
    // not a RecyclerView.
    target.rcPhoto = Utils.findRequiredViewAsType(source, R.id.rcPhoto, "field 'rcPhoto'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", EditText.class);
    target.titleCount = Utils.findRequiredViewAsType(source, R.id.titleCount, "field 'titleCount'", TextView.class);
    target.titleCountFix = Utils.findRequiredViewAsType(source, R.id.titleCountFix, "field 'titleCountFix'", TextView.class);
    // Divider-style fields are fetched as plain View, so no cast is done and any view type with
    // this id is accepted.
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", EditText.class);
    target.noteCount = Utils.findRequiredViewAsType(source, R.id.noteCount, "field 'noteCount'", TextView.class);
    target.noteCountFix = Utils.findRequiredViewAsType(source, R.id.noteCountFix, "field 'noteCountFix'", TextView.class);
    target.noteCFixLine = Utils.findRequiredView(source, R.id.noteCFixLine, "field 'noteCFixLine'");
    target.rcLabel = Utils.findRequiredViewAsType(source, R.id.rcLabel, "field 'rcLabel'", RecyclerView.class);
    target.noteLine = Utils.findRequiredView(source, R.id.noteLine, "field 'noteLine'");
    target.recordTime = Utils.findRequiredViewAsType(source, R.id.recordTime, "field 'recordTime'", LineControlView.class);
    target.recordTimeLine = Utils.findRequiredView(source, R.id.recordTimeLine, "field 'recordTimeLine'");
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", LineControlView.class);
    target.locationLine = Utils.findRequiredView(source, R.id.locationLine, "field 'locationLine'");
    target.tvSelectBaby = Utils.findRequiredViewAsType(source, R.id.tvSelectBaby, "field 'tvSelectBaby'", TextView.class);
    target.babyListLine = Utils.findRequiredView(source, R.id.babyListLine, "field 'babyListLine'");
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tvWarn, "field 'tvWarn'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tvIssue, "field 'tvIssue'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    target.rlBabyStatus = Utils.findRequiredViewAsType(source, R.id.rlBabyStatus, "field 'rlBabyStatus'", RecyclerView.class);
    target.llBabyStatus = Utils.findRequiredViewAsType(source, R.id.llBabyStatus, "field 'llBabyStatus'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is read into a local and nulled before the view fields are cleared, so a second
    // call finds null and throws instead of clearing twice.
    BabyRecordDetailsEdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views; the views themselves are
    // not changed.
    target.rcPhoto = null;
    target.tvTitle = null;
    target.titleCount = null;
    target.titleCountFix = null;
    target.titleLine = null;
    target.tvNote = null;
    target.noteCount = null;
    target.noteCountFix = null;
    target.noteCFixLine = null;
    target.rcLabel = null;
    target.noteLine = null;
    target.recordTime = null;
    target.recordTimeLine = null;
    target.location = null;
    target.locationLine = null;
    target.tvSelectBaby = null;
    target.babyListLine = null;
    target.tvWarn = null;
    target.tvDelete = null;
    target.tvIssue = null;
    target.tvConfirm = null;
    target.rlBabyStatus = null;
    target.llBabyStatus = null;
  }
}

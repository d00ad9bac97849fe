/*
 * Binds the views of the post editor screen into the activity's fields and releases them again. A
 * constructor looks up every view by id under a root view and assigns it to a field on the
 * activity, checking its type where a type is given. unbind() sets all those fields back to null
 * and may run only once. After unbind(), the activity must not touch these views.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.LineControlView;

public class PostDetailsEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(). A null value is how a second unbind() call is detected.
   */
  private PostDetailsEditorActivity target;

  public PostDetailsEditorActivity_ViewBinding(PostDetailsEditorActivity target) {
    // Uses the window's decor view as the root, so every id below is searched for in the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The Butter Knife lookups throw an IllegalStateException if an id is missing under source or
   * the view has the wrong class. The quoted field name appears in that error.
   */
  public PostDetailsEditorActivity_ViewBinding(PostDetailsEditorActivity target, View source) {
    this.target = target;

    // Each assignment writes straight into a field on the activity, so those fields must not be
    // private.
    target.rcPhoto = Utils.findRequiredViewAsType(source, R.id.rcPhoto, "field 'rcPhoto'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", EditText.class);
    target.titleLine = Utils.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", EditText.class);
    target.noteLine = Utils.findRequiredView(source, R.id.noteLine, "field 'noteLine'");
    target.addTopic = Utils.findRequiredViewAsType(source, R.id.addTopic, "field 'addTopic'", LineControlView.class);
    target.addTopicLine = Utils.findRequiredView(source, R.id.addTopicLine, "field 'addTopicLine'");
    target.addLocation = Utils.findRequiredViewAsType(source, R.id.addLocation, "field 'addLocation'", LineControlView.class);
    target.titleCount = Utils.findRequiredViewAsType(source, R.id.titleCount, "field 'titleCount'", TextView.class);
    target.noteCount = Utils.findRequiredViewAsType(source, R.id.noteCount, "field 'noteCount'", TextView.class);
    target.clTopic = Utils.findRequiredViewAsType(source, R.id.clTopic, "field 'clTopic'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.titleCountFix = Utils.findRequiredViewAsType(source, R.id.titleCountFix, "field 'titleCountFix'", TextView.class);
    target.noteCountFix = Utils.findRequiredViewAsType(source, R.id.noteCountFix, "field 'noteCountFix'", TextView.class);
    target.ivTopicRight = Utils.findRequiredViewAsType(source, R.id.ivTopicRight, "field 'ivTopicRight'", ImageView.class);
    target.addLocationLine = Utils.findRequiredView(source, R.id.addLocationLine, "field 'addLocationLine'");
    target.clTopicSelect = Utils.findRequiredViewAsType(source, R.id.clTopicSelect, "field 'clTopicSelect'", ConstraintLayout.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tvIssue, "field 'tvIssue'", TextView.class);
    target.rlTopic = Utils.findRequiredViewAsType(source, R.id.rlTopic, "field 'rlTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PostDetailsEditorActivity target = this.target;
    // A second unbind() fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is detached before the fields are cleared, so it no longer points at the
    // activity.
    this.target = null;

    // Nulling every field drops the activity's references to views that belong to a layout being
    // torn down.
    target.rcPhoto = null;
    target.tvTitle = null;
    target.titleLine = null;
    target.tvNote = null;
    target.noteLine = null;
    target.addTopic = null;
    target.addTopicLine = null;
    target.addLocation = null;
    target.titleCount = null;
    target.noteCount = null;
    target.clTopic = null;
    target.ivBack = null;
    target.titleCountFix = null;
    target.noteCountFix = null;
    target.ivTopicRight = null;
    target.addLocationLine = null;
    target.clTopicSelect = null;
    target.tvIssue = null;
    target.rlTopic = null;
  }
}

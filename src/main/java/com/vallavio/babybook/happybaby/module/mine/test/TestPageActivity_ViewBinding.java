/*
 * Binds TestPageActivity's annotated view fields and its getClick handler by looking up views by
 * id under a root view, and undoes the binding in unbind. The one-argument constructor uses the
 * activity window's decor view as that root. Three views send clicks through
 * DebouncingOnClickListener to getClick, and each is kept in a field so unbind can detach its
 * listener. unbind works once: it nulls target first, so a second call throws
 * IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.mine.test;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideView;

public class TestPageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then reads the null as "already cleared".
   */
  private TestPageActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View btnNotifyView;

  private View btnOpenNotifyView;

  private View btnClickView;

  public TestPageActivity_ViewBinding(TestPageActivity target) {
    // Uses the window's decor view as the root, so every id below must exist somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public TestPageActivity_ViewBinding(final TestPageActivity target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the id is missing from the tree or the view has
    // another type.
    target.pageSlideTab = Utils.findRequiredViewAsType(source, R.id.pageSlideTab, "field 'pageSlideTab'", PageTabSlideView.class);
    target.btnSelectPic = Utils.findRequiredViewAsType(source, R.id.btnSelectPic, "field 'btnSelectPic'", Button.class);
    target.btnSelectVideo = Utils.findRequiredViewAsType(source, R.id.btnSelectVideo, "field 'btnSelectVideo'", Button.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.ivVideoCover, "field 'ivVideoCover'", ImageView.class);
    target.btnUploadVideo = Utils.findRequiredViewAsType(source, R.id.btnUploadVideo, "field 'btnUploadVideo'", Button.class);
    // The field name and the layout id differ here: the field btnVideoPlayer is bound from
    // btnSmallVideoPlayer.
    target.btnVideoPlayer = Utils.findRequiredViewAsType(source, R.id.btnSmallVideoPlayer, "field 'btnVideoPlayer'", Button.class);
    target.btnVideoCompress = Utils.findRequiredViewAsType(source, R.id.btnVideoCompress, "field 'btnVideoCompress'", Button.class);
    // The lookup and the cast are separate steps because the same view fills a field and also gets
    // a click listener.
    view = Utils.findRequiredView(source, R.id.btnNotify, "field 'btnNotify' and method 'getClick'");
    target.btnNotify = Utils.castView(view, R.id.btnNotify, "field 'btnNotify'", Button.class);
    btnNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOpenNotify, "field 'btnOpenNotify' and method 'getClick'");
    target.btnOpenNotify = Utils.castView(view, R.id.btnOpenNotify, "field 'btnOpenNotify'", Button.class);
    btnOpenNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClick(p0);
      }
    });
    // This view takes only a listener, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.btnClick, "method 'getClick'");
    btnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestPageActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pageSlideTab = null;
    target.btnSelectPic = null;
    target.btnSelectVideo = null;
    target.ivVideoCover = null;
    target.btnUploadVideo = null;
    target.btnVideoPlayer = null;
    target.btnVideoCompress = null;
    target.btnNotify = null;
    target.btnOpenNotify = null;

    // The anonymous listeners capture target, so clearing them stops these views from keeping the
    // activity reachable.
    btnNotifyView.setOnClickListener(null);
    btnNotifyView = null;
    btnOpenNotifyView.setOnClickListener(null);
    btnOpenNotifyView = null;
    btnClickView.setOnClickListener(null);
    btnClickView = null;
  }
}

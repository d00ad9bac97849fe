/*
 * Wires MiniMusicPlayBar's annotated fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and assigns the typed field. It also sends clicks
 * on the history icon, the play button and the layout to the bar's onClick. unbind reverses all of
 * this and may run only once.
 */
package com.vallavio.babybook.happybaby.module.common.music.widght;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CircularProgressView;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;

public class MiniMusicPlayBar_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the binding as cleared.
   */
  private MiniMusicPlayBar target;

  /**
   * These view references are kept so unbind can remove the click listeners after the target's
   * fields are nulled.
   */
  private View ivHistoryView;

  private View viewBtnView;

  private View csLayoutView;

  public MiniMusicPlayBar_ViewBinding(MiniMusicPlayBar target) {
    // Searches the bar itself as the view tree, which works because the layout is inflated into
    // the bar.
    this(target, target);
  }

  public MiniMusicPlayBar_ViewBinding(final MiniMusicPlayBar target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.ivCoverImg = Utils.findRequiredViewAsType(source, R.id.ivCoverImg, "field 'ivCoverImg'", CornerImageView.class);
    target.tvMusicTitle = Utils.findRequiredViewAsType(source, R.id.tvMusicTitle, "field 'tvMusicTitle'", TextView.class);
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.ivPlayIcon, "field 'ivPlayIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivHistory, "field 'ivHistory' and method 'onClick'");
    target.ivHistory = Utils.castView(view, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    ivHistoryView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap cannot toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.viewBtn, "field 'viewBtn' and method 'onClick'");
    target.viewBtn = view;
    viewBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csLayout, "field 'csLayout' and method 'onClick'");
    target.csLayout = Utils.castView(view, R.id.csLayout, "field 'csLayout'", ConstraintLayout.class);
    csLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MiniMusicPlayBar target = this.target;
    // A second unbind throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverImg = null;
    target.tvMusicTitle = null;
    target.ivPlayIcon = null;
    target.ivHistory = null;
    target.progress = null;
    target.viewBtn = null;
    target.csLayout = null;

    // Removing the listeners stops clicks from reaching a bar whose view fields are now null.
    ivHistoryView.setOnClickListener(null);
    ivHistoryView = null;
    viewBtnView.setOnClickListener(null);
    viewBtnView = null;
    csLayoutView.setOnClickListener(null);
    csLayoutView = null;
  }
}

/*
 * Binds SmallVideoDetailActivity's view fields to their layout ids and nulls each of them again in
 * unbind. The bound views cover the video player, the full-screen mask and header, loading and
 * progress indicators, author, text and interaction views, the gesture layout, the previous and
 * next arrows, the scroll container and a load view. The one-argument constructor uses the
 * activity's decor view as the search root.
 */
package com.vallavio.babybook.happybaby.module.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.module.media.widget.MMVideoPlayer;
import com.vallavio.babybook.happybaby.module.media.widget.MediaInteractView;
import com.vallavio.babybook.happybaby.module.media.widget.PlayerLoadingView;
import com.vallavio.babybook.happybaby.module.media.widget.SmallVideoAuthorView;
import com.vallavio.babybook.happybaby.module.media.widget.SmallVideoStretchyTextLayout;

public class SmallVideoDetailActivity_ViewBinding implements Unbinder {
  private SmallVideoDetailActivity target;

  public SmallVideoDetailActivity_ViewBinding(SmallVideoDetailActivity target) {
    // Lookups start at the window's decor view, so the activity must have set its content view
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and typed, so a missing id or a view of another class fails here,
   * with the field name in the message, rather than later as a null or cast error.
   */
  public SmallVideoDetailActivity_ViewBinding(SmallVideoDetailActivity target, View source) {
    this.target = target;

    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mVideoPlayer'", MMVideoPlayer.class);
    target.mMaskLayout = Utils.findRequiredViewAsType(source, R.id.layout_full_mask, "field 'mMaskLayout'", FrameLayout.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'mHeadLayout'", FrameLayout.class);
    target.mVideoBackIv = Utils.findRequiredViewAsType(source, R.id.iv_detail_back, "field 'mVideoBackIv'", ImageView.class);
    target.mShareIv = Utils.findRequiredViewAsType(source, R.id.iv_detail_share, "field 'mShareIv'", ImageView.class);
    target.mVideoLoadingView = Utils.findRequiredViewAsType(source, R.id.video_loading_bar, "field 'mVideoLoadingView'", PlayerLoadingView.class);
    target.mVideoProgressBar = Utils.findRequiredViewAsType(source, R.id.video_progress_bar, "field 'mVideoProgressBar'", ProgressBar.class);
    // The bottom area is bound only as a generic ViewGroup, so any container type in the layout is
    // accepted.
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.layout_video_bottom, "field 'mBottomLayout'", ViewGroup.class);
    target.mAuthorView = Utils.findRequiredViewAsType(source, R.id.view_author_small_video, "field 'mAuthorView'", SmallVideoAuthorView.class);
    target.mStretchTextLayout = Utils.findRequiredViewAsType(source, R.id.view_stretchy_small_video, "field 'mStretchTextLayout'", SmallVideoStretchyTextLayout.class);
    target.mInteractView = Utils.findRequiredViewAsType(source, R.id.view_interact_small_video, "field 'mInteractView'", MediaInteractView.class);
    target.mGestureLayout = Utils.findRequiredViewAsType(source, R.id.layout_gesture, "field 'mGestureLayout'", FrameLayout.class);
    // The previous and next arrows are plain ImageViews found by their own ids, like the other
    // fields.
    target.preIV = Utils.findRequiredViewAsType(source, R.id.pre_iv, "field 'preIV'", ImageView.class);
    target.nextIv = Utils.findRequiredViewAsType(source, R.id.next_iv, "field 'nextIv'", ImageView.class);
    target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", FrameLayout.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadView.class);
  }

  @Override
  public void unbind() {
    SmallVideoDetailActivity target = this.target;
    // The target is cleared before the fields, so a second call throws; after a successful call
    // every bound field of the activity is null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoPlayer = null;
    target.mMaskLayout = null;
    target.mHeadLayout = null;
    target.mVideoBackIv = null;
    target.mShareIv = null;
    target.mVideoLoadingView = null;
    target.mVideoProgressBar = null;
    target.mBottomLayout = null;
    target.mAuthorView = null;
    target.mStretchTextLayout = null;
    target.mInteractView = null;
    target.mGestureLayout = null;
    target.preIV = null;
    target.nextIv = null;
    target.scrollLayout = null;
    target.mLoadingView = null;
  }
}

/*
 * Binds BabyAlbumDetailActivity's annotated view fields to their layout ids and nulls them again
 * in unbind. The one-argument constructor searches the activity's decor view. Every lookup is
 * required, so a missing id makes binding fail.
 */
package com.vallavio.babybook.happybaby.module.media;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.module.media.widget.MediaInteractView;

public class BabyAlbumDetailActivity_ViewBinding implements Unbinder {
  private BabyAlbumDetailActivity target;

  public BabyAlbumDetailActivity_ViewBinding(BabyAlbumDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public BabyAlbumDetailActivity_ViewBinding(BabyAlbumDetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a failure reports which view was missing; the typed lookups
    // also check the view's class.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.mPhotoViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_album, "field 'mPhotoViewPager'", ViewPager.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'mTitleLayout'", FrameLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back_media, "field 'mBackIv'", ImageView.class);
    target.mPageTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_media_title, "field 'mPageTitleTv'", TextView.class);
    target.mImageIndicator = Utils.findRequiredViewAsType(source, R.id.tv_image_indicator, "field 'mImageIndicator'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title_album, "field 'mTitleTv'", TextView.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.tv_content_album, "field 'mContentTv'", TextView.class);
    target.mInteractView = Utils.findRequiredViewAsType(source, R.id.view_interact_album, "field 'mInteractView'", MediaInteractView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_detail_load, "field 'mLoadingView'", LoadView.class);
  }

  @Override
  public void unbind() {
    BabyAlbumDetailActivity target = this.target;
    // unbind works only once: the target reference is dropped before the fields are cleared, so a
    // repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.mPhotoViewPager = null;
    target.mTitleLayout = null;
    target.mBackIv = null;
    target.mPageTitleTv = null;
    target.mImageIndicator = null;
    target.mTitleTv = null;
    target.mContentTv = null;
    target.mInteractView = null;
    target.mLoadingView = null;
  }
}

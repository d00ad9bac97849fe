/*
 * Wires the views of an HBLivingActivity's layout into its fields and later clears them. A
 * constructor looks up twelve views by resource id under a root view and stores each one, cast to
 * its field's type, in the matching activity field. unbind sets those same fields to null and
 * drops the activity reference. The layout must already be set when a constructor runs, and unbind
 * works only once per instance.
 */
package com.vallavio.babybook.happybaby.live;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.live.widget.gesture.InteractionView;
import com.vallavio.babybook.happybaby.live.widget.goods.AnswerExplainView;
import com.vallavio.babybook.happybaby.live.widget.goods.GoodsExplainView;
import com.vallavio.babybook.happybaby.live.widget.heart.HeartPresentView;
import com.vallavio.babybook.happybaby.live.widget.live.LiveBottomView;
import com.vallavio.babybook.happybaby.live.widget.live.cover.LiveCoverView;
import com.vallavio.babybook.happybaby.live.widget.live.cover.LiveHeaderView;
import com.vallavio.babybook.happybaby.live.widget.message.MessageContainer;
import com.vallavio.babybook.happybaby.live.widget.playback.VideoBarContainer;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class HBLivingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private HBLivingActivity target;

  /**
   * Searches from the window's decor view, so the lookups cover the whole activity window.
   */
  public HBLivingActivity_ViewBinding(HBLivingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if its id is missing under source or the view is not
   * of the given class, naming the quoted field in the message. A layout change that drops or
   * retypes one of these views therefore fails here at bind time.
   */
  public HBLivingActivity_ViewBinding(HBLivingActivity target, View source) {
    this.target = target;

    target.mCloudVideoView = Utils.findRequiredViewAsType(source, R.id.view_cloud_video, "field 'mCloudVideoView'", TXCloudVideoView.class);
    target.mInteractionView = Utils.findRequiredViewAsType(source, R.id.view_interaction, "field 'mInteractionView'", InteractionView.class);
    target.mHeartPresentView = Utils.findRequiredViewAsType(source, R.id.view_heart_present, "field 'mHeartPresentView'", HeartPresentView.class);
    target.mMessageListView = Utils.findRequiredViewAsType(source, R.id.view_message_list, "field 'mMessageListView'", MessageContainer.class);
    target.mGiftTimeLayout = Utils.findRequiredViewAsType(source, R.id.layout_gift_time, "field 'mGiftTimeLayout'", RelativeLayout.class);
    target.mLiveHeaderView = Utils.findRequiredViewAsType(source, R.id.mLiveHeaderView, "field 'mLiveHeaderView'", LiveHeaderView.class);
    target.mGoodsExplainView = Utils.findRequiredViewAsType(source, R.id.view_goods_explain, "field 'mGoodsExplainView'", GoodsExplainView.class);
    target.mAnswerExplainView = Utils.findRequiredViewAsType(source, R.id.view_answer_explain, "field 'mAnswerExplainView'", AnswerExplainView.class);
    target.mLiveCover = Utils.findRequiredViewAsType(source, R.id.view_live_cover, "field 'mLiveCover'", LiveCoverView.class);
    target.mLiveBottomView = Utils.findRequiredViewAsType(source, R.id.mLiveBottomView, "field 'mLiveBottomView'", LiveBottomView.class);
    target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.view_video_seek_bar, "field 'mVideoSeekBar'", VideoBarContainer.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_live_loading, "field 'mLoadingView'", LoadView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field, so the nulling below still has the
    // activity.
    HBLivingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.mCloudVideoView = null;
    target.mInteractionView = null;
    target.mHeartPresentView = null;
    target.mMessageListView = null;
    target.mGiftTimeLayout = null;
    target.mLiveHeaderView = null;
    target.mGoodsExplainView = null;
    target.mAnswerExplainView = null;
    target.mLiveCover = null;
    target.mLiveBottomView = null;
    target.mVideoSeekBar = null;
    target.mLoadingView = null;
  }
}

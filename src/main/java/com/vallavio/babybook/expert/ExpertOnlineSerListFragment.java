/*
 * Shows a list of expert videos with no list header, inside ExpertSerActivity. When the screen
 * rotates it switches the playing item between full screen and its normal place in the list.
 * Landscape hides the activity's top banner and navigation bar, shows the player's back icon and
 * locks list scrolling. Portrait undoes each of those steps.
 */
package com.vallavio.babybook.expert;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * 专家在线右侧 视频详细列表页
 */
public class ExpertOnlineSerListFragment extends ExpertOnlineChildBaseFragment implements OnKeyCustomListener {

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
      }

      /**
       * Copies position, cid, title and child type from the fragment arguments into inherited
       * fields, with defaults 0, 0, null and 1. Nothing changes when the fragment is detached or
       * has no arguments, so values set earlier through setCurrentCid are kept.
       */
      @Override
      protected void getIntentData() {
            if (getActivity() != null) {
                  Bundle bundle = getArguments();
                  if (bundle != null) {
                        pos = bundle.getInt("pos", 0);
                        currentCid = bundle.getInt("cid", 0);
                        title = bundle.getString("key_title");
                        currentChildType = bundle.getInt("currentChildType", 1);
                        setCurrentCid(currentCid);
                  }
            }
      }
      @Override
      protected void setCurrentCid(int currentCid) {
            this.currentCid = currentCid;
      }

      @Override
      protected boolean isHaveHead() {
            return false;
      }
      @Override
      protected void onConfigurationChangedChildChange(Configuration newConfig) {
            // Runs only while an item view is active. The cast means the host must be an
            // ExpertSerActivity, whose getTopBannerView exposes the banner.
            if (currentItemView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  Rect rect = new Rect();
                  getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                  fullListViewItemScreen(currentItemView);
                  ((ExpertSerActivity) getActivity()).getTopBannerView().setVisibility(View.GONE);
                  itemVideoView.getIv_l_back().setVisibility(View.VISIBLE);
                  itemVideoView.setTittleViewForPortOrland(false);

                  // Scrolling is locked so the full-screen item cannot move out of place in
                  // landscape.
                  listView.setHaveScroll(false);
                  listView.clearFocus();
                  showNavigationBar(getActivity(), false);
            } else if (currentItemView != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                  if (itemVideoView != null) {
                        itemVideoView.getIv_l_back().setVisibility(View.GONE);
                        itemVideoView.setTittleViewForPortOrland(true);
                  }
                  ((ExpertSerActivity) getActivity()).getTopBannerView().setVisibility(View.VISIBLE);
                  backListViewItemScreen(currentItemView);
                  backListViewItemScreen(currentItemViewPic);

                  listView.setHaveScroll(true);
                  // Clears the full-screen window flag so the status bar can appear again in
                  // portrait.
                  getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                  showNavigationBar(getActivity(), true);
            }
      }
      @Override
      protected void onConfigurationChangedChildChangeByOwnCall(int isManual) {
      }
      @Override
      protected void initCus() {
      }
}

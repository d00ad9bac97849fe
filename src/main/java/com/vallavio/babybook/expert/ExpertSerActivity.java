/*
 * Hosts ExpertOnlineSerListFragment for one video category and builds the banner title from the
 * title extra. The cid and type extras go straight to the fragment before it is committed. The
 * activity exposes its top banner so the fragment can hide it in landscape. Resume and pause are
 * passed on so the fragment can resume or close its video. Orientation is recorded from
 * configuration changes. The back key then either closes the screen in portrait or is handed
 * through the listener to the fragment's onKeyCustomUp in landscape.
 */
package com.vallavio.babybook.expert;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 专家服务器 视频列表
 */
public class ExpertSerActivity extends BaseActivity {

      /**
       * Created in onCreate. The lifecycle callbacks and key handling check it for null before
       * using it.
       */
      private ExpertOnlineSerListFragment fragment;
      /**
       * Filled once in onCreate and then copied into the banner centre.
       */
      private final StringBuilder titleBuilder = new StringBuilder();

      //提供给子fragment调用方法获取顶部
      @Override
      public TopBannerView getTopBannerView() {
            return topBannerView;
      }

      @Override
      protected void setTopBanner(TopBannerView topBannerView) {
            if (topBannerView != null) {
                  this.topBannerView = topBannerView;
                  // Only the left back button is set here. The centre title is set later in
                  // onCreate from the intent.
                  topBannerView.setLeft(null, null, new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                              finish();
                              overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        }
                  });
            }
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No arguments bundle is attached, so the fragment's getIntentData finds none and
            // keeps the cid set here directly.
            fragment = (ExpertOnlineSerListFragment) Fragment.instantiate(this, ExpertOnlineSerListFragment.class.getName());
            String title = getIntent().getStringExtra("title");
            // isEmpty is true for both null and "". So no title gives 专家视频, and a title such as 育儿
            // gives 育儿视频.
            if (TextUtils.isEmpty(title)) {
                  titleBuilder.append("专家视频");
            } else {
                  titleBuilder.append(title).append("视频");
            }
            // A missing cid extra gives 0, and a missing type extra gives null.
            int cid = getIntent().getIntExtra("cid", 0);
            String type = getIntent().getStringExtra("type");
            fragment.setCurrentCid(cid);
            fragment.setType(type);
            if (titleBuilder != null) {
                  topBannerView.setCentre(null, titleBuilder.toString(), null);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).commitAllowingStateLoss();
            floatingMusicUtil.setVisible(false);
      }
      @Override
      protected void onResume() {
            super.onResume();
            Mofang.onResume(this, "专家视频分类列表页");
            if (fragment != null && fragment instanceof ExpertOnlineSerListFragment) {
                  // Lets the fragment restart a video that closeVideoOnPause stopped when the
                  // activity last paused.
                  fragment.resumeOnPauseVideo();
            }
      }
      @Override
      protected void onPause() {
            super.onPause();
            if (fragment != null) {
                  fragment.closeVideoOnPause();
            }
      }
      @Override
      protected void onDestroy() {
            super.onDestroy();
      }
      @Override
      protected boolean isHomePage() {
            return false;
      }

      public OnActivityVideoClickedListener getOnActivityVideoClickedListener() {
            return onActivityVideoClickedListener;
      }

      public void setOnActivityVideoClickedListener(OnActivityVideoClickedListener onActivityVideoClickedListener) {
            this.onActivityVideoClickedListener = onActivityVideoClickedListener;
      }

      /**
       * The default listener forwards back-key up events to the fragment's onKeyCustomUp. Its
       * onKeyDown always returns false, and the setter can replace it.
       */
      private OnActivityVideoClickedListener onActivityVideoClickedListener = new OnActivityVideoClickedListener() {

            @Override
            public boolean onKeyUp(int keyCode, KeyEvent event) {
                  if (fragment != null && fragment instanceof ExpertOnlineChildBaseFragment) {
                        return fragment.onKeyCustomUp(keyCode, event);
                  }
                  return false;
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                  return false;
            }
      };

      /**
       * Back is handled on key up rather than key down.
       */
      @Override
      public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                  // In portrait, back closes the screen with the same slide animation as the
                  // banner's back button.
                  if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        finish();
                        overridePendingTransition(R.anim.left_in, R.anim.right_out);
                        return false;
                  } else if (onActivityVideoClickedListener != null) {
                        return onActivityVideoClickedListener.onKeyUp(keyCode, event);
                  } else {
                        return false;
                  }
            } else {
                  return super.onKeyUp(keyCode, event);
            }
      }

      /**
       * Starts as portrait and is updated only by onConfigurationChanged, which decides the
       * back-key path.
       */
      private int currentOrientation = Configuration.ORIENTATION_PORTRAIT;
      @Override
      public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                  currentOrientation = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                  currentOrientation = Configuration.ORIENTATION_PORTRAIT;
            }
      }
}

/*
 * Hosts one terminal fragment chosen by the "key_position" extra. It passes the whole set of
 * intent extras to that fragment as arguments and places it in contentLL. The chosen type also
 * fixes the route name reported to Mofang on each resume, so getFragmentByType must run before
 * onResume; init calls it from onCreate. Back key handling either goes to the home screen for
 * "mLink" launches or finishes with a slide animation, and activity results are passed on to the
 * hosted fragment.
 */
package com.vallavio.babybook.information.terminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.HashMap;
import java.util.Map;

public class AppTerminalActivity extends BaseActivity {

  private BaseFragment fragment;
  // 用与记录用户点击进入的终端页
  private int type;
  private String route;
  protected TerminalInterface terminal;
  String id;
  private String title;
  private boolean mLink = false;

  /**
   * Caches fragments by type. The route is set only when a fragment is created, so a cached hit
   * leaves the route unchanged.
   */
  private final Map<Integer, BaseFragment> fragments = new HashMap<>();

  @Override protected void setTopBanner(TopBannerView mTopBanner) {
    mTopBanner.setVisibility(View.GONE);
  }

  @Override protected boolean isHomePage() {
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init();
  }

  private void init() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // A missing extra defaults to 1 (article). With no extras at all, type stays 0 and the
      // default branch picks the encyclopedia fragment.
      type = bundle.getInt("key_position", 1);
      mLink = bundle.getBoolean("mLink", false);
    }
    //根据类型动态选择Fragment
    fragment = getFragmentByType();
    // The arguments may be null when the intent had no extras.
    fragment.setArguments(bundle);
    // commitAllowingStateLoss lets the transaction go through even after state was saved, at the
    // risk of losing it on restore.
    getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commitAllowingStateLoss();
  }

  @Override public void onBackPressed() {
    // Result code 100 is set before the default back handling finishes the activity.
    setResult(100);
    super.onBackPressed();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (fragment != null) {
      // Results are passed on so the hosted fragment's own onActivityResult sees them.
      fragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Reports the route chosen in getFragmentByType; it is null only if that method never ran.
    Mofang.onResume(this, getMofangRouteByType());
  }

  @Override protected void onPause() {
    super.onPause();
    Mofang.onPause(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (mLink) {
        // Activities opened from an outside link return to home instead of simply closing.
        JumpUtils.enterHome(this);
      } else {
        finish();
        // The animation must be set right after finish for it to apply to this exit.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
      }
      return true;
    }
    // Only back is consumed; other keys reach the default handling.
    return super.onKeyDown(keyCode, event);
  }

  private BaseFragment getFragmentByType() {
    BaseFragment r = fragments.get(type);
    if (r == null) {
      // Types 2 and 3 share the topic fragment and route, and type 4 gets its own route. Types 5
      // and 8, plus any unlisted type such as 0 or 7, open the encyclopedia page.
      switch (type) {
        case 1:
          r = new AppInfoFragment();
          route = "普通文章终端页";
          break;
        case 2:
        case 3:
          r = new AppTopicFragment();
          route = "帖子终端页";
          break;
        case 4:
          r = new AppTopicFragment();
          route = "私密圈帖子终端页";
          break;
        case 5:
        case 8:
          r = new AppPediaFragment();
          route = "百科文章终端页";
          break;
        case 6:
          r = new AppVideoFragment();
          route = "视频终端页";
          break;
        default:
          r = new AppPediaFragment();
          route = "百科文章终端页";
          break;
      }
      fragments.put(type, r);
      LogUtils.d("route  :   "+route);
    }
    return r;
  }

  /**
   * 获取魔方统计的路由
   */
  private String getMofangRouteByType() {
     return route;
  }
}

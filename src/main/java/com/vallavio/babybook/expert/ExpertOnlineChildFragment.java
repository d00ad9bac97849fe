/*
 * One tab page of the expert video list, built from the arguments the parent pager passes in. It
 * relies on the parent fragment being ExpertOnlineFragment and reaches through it to the activity
 * banner, the tab indicator, the pager and the tab bar. On a rotation to landscape it makes the
 * current item fill the screen and hides or locks the surrounding UI; on portrait it undoes those
 * steps.
 */
package com.vallavio.babybook.expert;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.expert.adapter.ExpertAdapter;

public class ExpertOnlineChildFragment extends ExpertOnlineChildBaseFragment implements OnKeyCustomListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast needed by onConfigurationChangedChildChange; a different parent would throw
        // ClassCastException here.
        expertOnlineFragment = (ExpertOnlineFragment) getParentFragment();
    }


    @Override
    protected void getIntentData() {
        // Detached fragment: the fields keep their defaults.
        if (this.getActivity() == null) return;
        Bundle bd = getArguments();
        if (bd != null) {
            // The pager adapter supplies "pos", "cid" and "key_title". A missing key falls back to
            // 0, 0 or null, and "currentChildType" falls back to 1.
            pos = bd.getInt("pos", 0);
            currentCid = bd.getInt("cid", 0);
            title = bd.getString("key_title");
            currentChildType = bd.getInt("currentChildType", 1);  //默认为资讯类型
            setCurrentCid(currentCid);
        }
    }


    @Override
    protected void setCurrentCid(int cid) {
        currentCid = cid;
    }

    @Override
    protected void initCus() {
        // The header is added only for channel id 0 and only once the list view exists.
        if ((currentCid == 0) && (null != listView)) {
            headView = addHeaderViewExpert();
        }
        boolean isHome = "首页".equals(title);
    }


    @Override
    protected boolean isHaveHead() {

        return true;
    }


    /**
     * 横竖屏切换
     *
     * @param newConfig 配置信息
     */
    @Override
    protected void onConfigurationChangedChildChange(Configuration newConfig) {
        Log.d("msg", "screen oritation changed");
        // Both branches need a current item view; without one a rotation changes nothing here.
        if (currentItemView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Rect frame = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            fullListViewItemScreen(currentItemView);
            // Landscape hides the activity banner, the indicator and the tab bar, and turns off
            // paging and list scrolling so the item stays in place while it fills the screen.
            expertOnlineFragment.expertOnlineVideoActivity.topBannerView.setVisibility(View.GONE);
            expertOnlineFragment.expertIndicator.setVisibility(View.GONE);
            expertOnlineFragment.mViewPager.setPagingEnabled(false);
            expertOnlineFragment.re_tab.setVisibility(View.GONE);
            listView.setHaveScroll(false);
            listView.requestFocusFromTouch();
            listView.setFocusable(true);
            listView.requestFocus();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // The navigation bar is hidden in landscape and shown again in the portrait branch.
            showNavigationBar(getActivity(), false);
            if (itemVideoView != null) {
                // The in-video back button shows only in landscape, and the title view switches to
                // landscape mode.
                itemVideoView.getIv_l_back().setVisibility(View.VISIBLE);
                itemVideoView.setTittleViewForPortOrland(false);
            }

        } else if (currentItemView != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.d("msg", "竖屏");
            if (adapter != null) {
                Log.i("MM", ((ExpertAdapter) adapter).getPlayingAdVideoPosition() + "竖屏");
            }
            // Both the video item and the picture item are returned to their list size, fullscreen
            // is cleared, and each view hidden in landscape is shown again.
            backListViewItemScreen(currentItemView);
            backListViewItemScreen(currentItemViewPic);
            listView.setHaveScroll(true);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            expertOnlineFragment.expertOnlineVideoActivity.topBannerView.setVisibility(View.VISIBLE);
            expertOnlineFragment.re_tab.setVisibility(View.VISIBLE);
            expertOnlineFragment.expertIndicator.setVisibility(View.VISIBLE);
            expertOnlineFragment.mViewPager.setPagingEnabled(true);
            LogUtils.i("XX", "竖屏");
            showNavigationBar(getActivity(), true);
            if (itemVideoView != null) {
                itemVideoView.getIv_l_back().setVisibility(View.GONE);
                itemVideoView.setTittleViewForPortOrland(true);
            }
        }
    }

    /**
     * Has no effect for this page.
     */
    @Override
    protected void onConfigurationChangedChildChangeByOwnCall(int newConfig) {

    }


}

/*
 * Switches the currently playing list item between an in-list view and full screen when the
 * orientation changes. In landscape, with an item active, the item fills the screen. The
 * activity's banner is hidden, the player's back icon and landscape title are shown, list
 * scrolling is turned off, and the navigation bar is hidden. Portrait undoes each of these steps
 * and also clears the window's full-screen flag. The other hooks are empty, apart from isHaveHead,
 * which returns true.
 */
package com.vallavio.babybook.products.laboratory;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.vallavio.babybook.expert.OnKeyCustomListener;

/**
 * @Description: //有品实验室列表
 */
public class ProductLaboratoryFragment extends ProductLaboratoryBaseFragment implements OnKeyCustomListener {

    /**
     * @param newConfigurationIsLandscape
     * @Description: // 屏幕横竖屏切换子类处理
     */
    @Override
    protected void onConfigurationChangedChildChange(Configuration newConfigurationIsLandscape) {
        // Nothing changes when no item view is active, so rotating with no video open leaves the
        // list layout as it is.
        if (currentItemView != null && newConfigurationIsLandscape.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 获取可见区域
            Rect rectangle = new Rect();
            Window window = getActivity().getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
            fullListViewItemScreen(currentItemView);
            ((ProductLaboratoryActivity)getActivity()).getTopBannerView().setVisibility(View.GONE);
            // itemVideoView is used here without a null check, unlike in the portrait branch.
            itemVideoView.getIv_l_back().setVisibility(View.VISIBLE);
            itemVideoView.setTittleViewForPortOrland(false);
            // 播放器全屏
            listView.setHaveScroll(false);
            listView.clearFocus();
            // 关闭虚拟按键的显示
            showNavigationBar(getActivity(), false);
        } else if (currentItemView != null && newConfigurationIsLandscape.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The video view may be null in portrait, so its controls are reset only when it
            // exists.
            if (itemVideoView != null) {
                itemVideoView.getIv_l_back().setVisibility(View.GONE);
                itemVideoView.setTittleViewForPortOrland(true);
            }
            ((ProductLaboratoryActivity)getActivity()).getTopBannerView().setVisibility(View.VISIBLE);
            // 播放器恢复原样
            backListViewItemScreen(currentItemView);
            // Both the video item and its picture item are restored to their in-list size.
            backListViewItemScreen(currentItemViewPic);
            listView.setHaveScroll(true);
            // The full-screen flag is cleared so the status bar returns along with the navigation
            // bar.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // 显示虚拟按键
            showNavigationBar(getActivity(), true);
        }
    }

    /**
     * Empty: orientation changes that the fragment starts itself need no extra handling here.
     */
    @Override
    protected void onConfigurationChangedChildChangeByOwnCall(int newConfigurationIsLandscape) {

    }

    @Override
    protected void getIntentData() {

    }

    /**
     * Returns true; this is the only hook in this class that does anything.
     */
    @Override
    protected boolean isHaveHead() {
        return true;
    }

    @Override
    protected void initCus() {

    }

    @Override
    protected void setCurrentCid(int currentCid) {
    }
}

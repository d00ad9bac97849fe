/*
 * Recipe web screen with four categories. mSelectType is a 1-based category number that drives the
 * title text, the share content, the share URL and the search screen. It starts from the value
 * UserManager stores. Tapping the center title shows the selection layout, and a pick arrives
 * through onSelectSwitchListener, which updates the title and reloads the page through a page
 * method.
 */
package com.vallavio.babybook.happybaby.module.mine;

import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜谱首页模块
 */
public class CookWebActivity extends BaseWebActivity {

    private ShareDialog mShareDialog;
    private BaseWebTitleBar webTitleBar;
    /**
     * Order matches select types 1 to 4, so type n reads index n - 1.
     */
    private List<String> titles = new ArrayList<>();
    private int mSelectType = 1;

    @Override
    public void initBaseWebTitle(BaseWebTitleBar webTitleBar) {
        super.initBaseWebTitle(webTitleBar);
        // Returning here leaves titles empty and webTitleBar null; onSelectSwitchListener checks
        // webTitleBar before reading titles.
        if (webTitleBar == null) {
            return;
        }
        this.webTitleBar = webTitleBar;
        titles.add("好孕食谱");
        titles.add("孕期食谱");
        titles.add("月子餐");
        titles.add("宝宝辅食");
        webTitleBar.setVisibility(View.VISIBLE);
        webTitleBar.setRightSearchVisibility(View.VISIBLE);
        webTitleBar.setRightShareVisibility(View.VISIBLE);
        showStatusBarHeight();
        webTitleBar.setCenterTitleDrawable();
        // The stored type must be 1 to 4, or titles.get throws.
        mSelectType = UserManager.getInstance().getCookTitleType();
        webTitleBar.setTvCenterTitle(titles.get(mSelectType - 1));
        webTitleBar.setCenterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCsSelectLayout().setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onSelectSwitchListener(int selectType) {
        super.onSelectSwitchListener(selectType);
        this.mSelectType = selectType;
        if (webTitleBar != null) {
            webTitleBar.setTvCenterTitle(titles.get(mSelectType - 1));
        }

        // Passes the type as a string to the page's indexReload method, so type 3 sends "3".
        loadWebByMethod("indexReload", mSelectType + "");
    }


    @Override
    protected void toGoShare() {
        super.toGoShare();
        ShareContentEntry contentEntry = new ShareContentEntry();
        // Any type outside 1 to 4 leaves the title and image unset.
        switch (mSelectType) {
            case 1:
                contentEntry.setTitle(getString(R.string.hao_yun_title));
                contentEntry.setImage("http://cdn.example/hysp1027.png");
                break;
            case 2:
                contentEntry.setTitle(getString(R.string.huai_yun_title));
                contentEntry.setImage("http://cdn.example/yqsp1027.png");
                break;
            case 3:
                contentEntry.setTitle(getString(R.string.yue_zi_title));
                contentEntry.setImage("http://cdn.example/yzc1027.png");
                break;
            case 4:
                contentEntry.setTitle(getString(R.string.bao_bao_title));
                contentEntry.setImage("http://cdn.example/bbfs1027.png");
                break;
        }
        contentEntry.setContent(getString(R.string.sp_sub_title));
        contentEntry.setDescription(getString(R.string.sp_sub_title));
        // The type is appended to the page URL, so type 2 shares KMSP_MAIN_PAGE followed by "2".
        contentEntry.setShareUrl(H5UrlConfig.KMSP_MAIN_PAGE + mSelectType);
        // Created once and reused, with fresh content set before each show.
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        mShareDialog.setShareContentEntry(contentEntry);
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }

    @Override
    protected void toGoSearch() {
        super.toGoSearch();
        JumpUtils.jum2CookSearchActivity(this, mSelectType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareDialog != null) {
            if (mShareDialog.isShowing()) {
                mShareDialog.dismiss();
            }
            mShareDialog = null;
        }
    }

}

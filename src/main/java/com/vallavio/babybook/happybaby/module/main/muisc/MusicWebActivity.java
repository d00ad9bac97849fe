/*
 * Web music screen built on BaseMusicActivity that hides the floating view and calls
 * showStatusBarHeight once the base class has set up the web title bar.
 */
package com.vallavio.babybook.happybaby.module.main.muisc;

import com.vallavio.babybook.happybaby.module.common.UI.BaseMusicActivity;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

/**
 * 音乐 h5
 */
public class MusicWebActivity extends BaseMusicActivity {

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    public void initBaseWebTitle(BaseWebTitleBar baseWebTitleBar) {
        super.initBaseWebTitle(baseWebTitleBar);

        showStatusBarHeight();
    }
}

/*
 * Native music screen built on BaseMusicActivity, with the floating view turned off.
 */
package com.vallavio.babybook.happybaby.module.main.muisc;

import com.vallavio.babybook.happybaby.module.common.UI.BaseMusicActivity;

/**
 * 音乐 原生
 */
public class MusicComActivity extends BaseMusicActivity {
    @Override
    public boolean setFloatViewShow() {
        return false;
    }
}

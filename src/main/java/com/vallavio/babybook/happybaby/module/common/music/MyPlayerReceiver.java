/*
 * Receives the broadcasts sent by the notification's next, previous, close and play/pause buttons
 * and maps each to a MusicPlayManager call. It also keeps the floating play control in step: close
 * and pause hide it. Resuming shows it again only when the app is in the foreground and the
 * current activity is a BaseComActivity with isFloatShow set.
 */
package com.vallavio.babybook.happybaby.module.common.music;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallavio.babybook.happybaby.common.base.manager.AppActivityManager;
import com.vallavio.babybook.happybaby.common.base.ui.BaseComActivity;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;

/**
 * 处理Notification事件的广播接受器
 */
public class MyPlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without an action are ignored, because the switch needs a non-null string.
        if (intent.getAction() == null) {
            return;
        }
        switch (intent.getAction()) {
            case "com.vallavio.babybook.Action_MUSIC_NEXT":
                // 下一曲
                MusicPlayManager.getInstance().playNextMusic();
                break;
            case "com.vallavio.babybook.Action_MUSIC_PRE":
                // 上一曲
                MusicPlayManager.getInstance().playLastMusic();
                break;
            case "com.vallavio.babybook.Action_MUSIC_CLOSE":
                // 关闭
                MusicPlayManager.getInstance().onAllDestroy();
                FloatActionController.getInstance().hide();
                break;
            case "com.vallavio.babybook.Action_MUSIC_START_PAUSE":
                // 开始暂停
                if (MusicPlayManager.getInstance().isPlayingMusic()) {
                    MusicPlayManager.getInstance().pauseMusic();
                    FloatActionController.getInstance().hide();
                } else {
                    // Resumes from the last-played track's position in the history, loading the
                    // history into the player if its playlist is empty.
                    MusicPlayManager.getInstance().playMusic();
                    // In the background the float is left hidden; only playback resumes.
                    if (!AppUtils.isAppForeground()) return;
                    Activity currentActivity = AppActivityManager.getInstance().getCurrentActivity();
                    if (currentActivity instanceof BaseComActivity) {
                        if (((BaseComActivity) currentActivity).isFloatShow) {
                            FloatActionController.getInstance().show();
                        }
                    }
                }
                break;
            default:
                break;
        }


    }

}

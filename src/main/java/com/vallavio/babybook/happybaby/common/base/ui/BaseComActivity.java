package com.vallavio.babybook.happybaby.common.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallavio.babybook.happybaby.common.base.manager.AppActivityManager;
import com.vallavio.babybook.happybaby.module.common.callback.RemoveMusicHisEvent;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat.FetalFloatActionController;
import com.vallavio.babybook.happybaby.module.main.muisc.model.event.MusicStateEvent;

/**
 * Root of every screen: says whether the floating music and fetal-movement controls may show on
 * it, shows or hides the running ones accordingly when it comes to the front, and registers it
 * with AppActivityManager.
 */
public abstract class BaseComActivity extends AppCompatActivity {

    /**
     * Whether the floating music control may show on this screen (setFloatViewShow).
     */
    public boolean isFloatShow;

    /**
     * Whether the floating fetal-movement control may show on this screen (setFetalFloatShow).
     */
    public boolean isFetalFloatShow;

    public abstract boolean setFloatViewShow();

    public abstract boolean setFetalFloatShow();

    /**
     * The view that a screen's flag is shown in; none by default.
     */
    protected View getFlagView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFloatShow = setFloatViewShow();
        isFetalFloatShow = setFetalFloatShow();
        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppActivityManager.getInstance().addActivity(this);
        FloatActionController music = FloatActionController.getInstance();
        if (music.isStartService()) {
            if (isFloatShow && !music.isShow()) {
                music.show();
            } else if (!isFloatShow && music.isShow()) {
                music.hide();
            }
        }
        FetalFloatActionController fetal = FetalFloatActionController.getInstance();
        if (fetal.isStartService()) {
            if (isFetalFloatShow && !fetal.isShow()) {
                fetal.show();
            } else if (!isFetalFloatShow && fetal.isShow()) {
                fetal.hide();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
    }

    /**
     * A change of the music player's state. Screens that show the player subscribe by overriding it.
     */
    public void onMusicStateEvent(MusicStateEvent event) {
    }

    /**
     * The play history was cleared. Screens that show the player subscribe by overriding it.
     */
    public void onRemoveMusicHisEvent(RemoveMusicHisEvent event) {
    }
}

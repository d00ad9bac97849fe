package com.vallavio.babybook;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.vallavio.babybook.audioCouse.player.MusicPlayerService;

import org.robolectric.Robolectric;

/**
 * The app as the tests run it (robolectric.properties): Robolectric records started and bound
 * services without creating them, so the audio course player that the start binds is created
 * and handed to the binding here, as the system would.
 */
public class TestBabyBookApplication extends BabyBookApplication {
    @Override
    public void onCreate() {
        MusicPlayerService player = Robolectric.setupService(MusicPlayerService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, MusicPlayerService.class), player.onBind(null));
        super.onCreate();
    }
}

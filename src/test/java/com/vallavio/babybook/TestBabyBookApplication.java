package com.vallavio.babybook;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;

import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.CollectUtils;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as the tests run it (robolectric.properties): Robolectric records started and bound
 * services without creating them, so the audio course player that the start binds is created
 * and handed to the binding here, as the system would. Each test is a new process with its own
 * database.
 */
public class TestBabyBookApplication extends BabyBookApplication {
    @Override
    public void onCreate() {
        MusicPlayerService player = Robolectric.setupService(MusicPlayerService.class);
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, MusicPlayerService.class), player.onBind(null));
        super.onCreate();
        // the favourites' table handle is taken once per process, from this process's database
        Object favourites = ReflectionHelpers.getStaticField(CollectUtils.class, "operator");
        ReflectionHelpers.setField(favourites, "helper", Env.dbHelper);
        ReflectionHelpers.setField(favourites, "database", null);
    }
}

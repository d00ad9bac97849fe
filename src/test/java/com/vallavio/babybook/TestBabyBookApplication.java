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
 * database. The tests' own AES cipher, key and IV (the back end's are not in the code) are set
 * before any test runs app code and stay set, so AESUtil, which reads them once, seals with them
 * whatever the order of the tests; a setting given on the command line is kept.
 */
public class TestBabyBookApplication extends BabyBookApplication {
    static {
        setIfAbsent("babybook.aes.cipher", "AES/CBC/PKCS5Padding");
        setIfAbsent("babybook.aes.key", "babybook-tests-k");
        setIfAbsent("babybook.aes.iv", "babybook-tests-v");
    }

    private static void setIfAbsent(String name, String value) {
        if (System.getProperty(name) == null) {
            System.setProperty(name, value);
        }
    }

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

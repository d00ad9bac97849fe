package com.vallavio.babybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.launcher.NewLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;

/**
 * The README's start: the app from its launcher under Robolectric, against stubs/localserver
 * serving the folder given as babybook.data. It walks the first start as a user would (consent,
 * launch ad, no login, a due date, mother) into the main screen and prints what each screen shows.
 * The server's sealed answers are sealed with the app's AESUtil under the tests' settings
 * (TestBabyBookApplication).
 * Not a test (its name keeps it out of mvn test): run it with -Dtest=StartRun.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StartRun {
    private Activity screen;

    @Test
    public void run() throws Exception {
        LocalServer server = new LocalServer(new File(System.getProperty("babybook.data", "stubs/localserver/data")), 0, StartRun::seal).start();
        System.setProperty("babybook.server", server.url());
        ShadowChoreographer.setPaused(true);

        screen = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        print("consent dialog", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_warn_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
        await(2000);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        next();
        tap(R.id.no_login_tv);
        tap(R.id.hy_iv);
        ((TextView) screen.findViewById(R.id.date_tv)).setText(new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100))));
        tap(R.id.save_btn);
        screen.findViewById(R.id.mother_iv).performClick();
        tap(R.id.save_btn);
        await(3000);
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
        System.out.println("posted: " + server.posted());
        server.stop();
    }

    /** Seals an answer's data, as the back end seals those of its sealed calls. */
    private static String seal(String answer) {
        JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
        json.addProperty("data", AESUtil.encrypt(json.get("data").toString()));
        return json.toString();
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
        next();
    }

    /** Opens the screen the current one started, as the system would, and prints it. */
    private void next() {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the server's answers arrive on the main thread for the given time. */
    private static void await(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    private static void print(String name, View root) {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + name + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText().toString().replace('\n', ' ')).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

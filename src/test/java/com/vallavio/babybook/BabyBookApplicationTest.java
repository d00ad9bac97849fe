package com.vallavio.babybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.listener.GlobalObserver;
import com.vallavio.babybook.common.receiver.GlobalStateChangeReceiver;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class BabyBookApplicationTest {
    private BabyBookApplication app;

    @Before
    public void setUp() {
        ShadowMMKV.reset(); // MMKV's static state outlives the test classes that ran before
        BabyBookApplication.isInited = false;
        app = (BabyBookApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void setUpWaitsForConsentThenRunsOnEveryLaunch() {
        assertFalse(BabyBookApplication.isInited);
        try {
            MmkvManger.getDefaultMmkv();
            fail("MMKV must stay closed before the user accepts the protocol");
        } catch (IllegalStateException expected) {
        }

        AppManager.getInstance().saveUserAcceptProtocol(app, true);
        app.onCreate(); // the next launch

        assertTrue(BabyBookApplication.isInited);
        MmkvManger.getDefaultMmkv().encode("k", "v");
        assertEquals("v", MmkvManger.getDefaultMmkv().decodeString("k"));
    }

    @Test
    public void globalBroadcastReachesOpenScreensUntilTheyClose() {
        ObserverActivity screen = Robolectric.buildActivity(ObserverActivity.class).setup().get();
        app.addActivity(screen);

        app.sendGlobalBroadcast(GlobalStateChangeReceiver.ACTION_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.logouts);

        app.delActivity(screen);
        app.sendGlobalBroadcast(GlobalStateChangeReceiver.ACTION_LOGOUT);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.logouts);
        assertFalse(app.getActivityManager().contains(screen));
    }

    @Test
    public void fragmentsHearLoginAndUserChanges() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecordingFragment fragment = new RecordingFragment();
        host.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();

        app.sendGlobalBroadcast(GlobalStateChangeReceiver.ACTION_LOGIN);
        app.sendGlobalBroadcast(GlobalStateChangeReceiver.ACTION_USER_STATE_CHANGE);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("login,user", fragment.heard);
    }

    @Test
    public void removeAllActivityFinishesEveryOpenScreen() {
        Activity a = Robolectric.buildActivity(ObserverActivity.class).setup().get();
        Activity b = Robolectric.buildActivity(ObserverActivity.class).setup().get();
        app.addActivity(a);
        app.addActivity(b);

        BabyBookApplication.removeAllActivity();

        assertTrue(a.isFinishing());
        assertTrue(b.isFinishing());
        assertTrue(app.getActivityManager().isEmpty());
    }

    public static class ObserverActivity extends Activity implements GlobalObserver.LoginStateChangeObserver {
        int logouts;

        @Override
        public void onLogOut() {
            logouts++;
        }

        @Override
        public void onLogin() {
        }
    }

    public static class RecordingFragment extends BaseFragment {
        String heard = "";

        @Override
        public void onLogin() {
            heard += heard.isEmpty() ? "login" : ",login";
        }

        @Override
        public void onUserStateChange() {
            heard += heard.isEmpty() ? "user" : ",user";
        }
    }
}

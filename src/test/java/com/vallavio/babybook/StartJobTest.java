package com.vallavio.babybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.launcher.NewLauncherActivity;
import com.vallavio.babybook.happybaby.module.login.check.LoginCheckActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.identity.IdentityActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The start as the app runs it: a first user skips login, picks a stage and lands on the main
 * screen; the next launch goes from the launcher straight to the main screen's Today tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class StartJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() {
        ShadowMMKV.reset();
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the login screen's picture strip scrolls on for ever
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        AppManager.getInstance().savePhoneStatePermission(true);
        BabyBookApplication.mContext.initConfig();
    }

    /** Opens the activity that the given screen started last, as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void skippingLoginAPregnantUserSetsHerDueDateAndEntersTheMainScreen() {
        LoginCheckActivity check = Robolectric.buildActivity(LoginCheckActivity.class).setup().get();
        check.findViewById(R.id.no_login_tv).performClick();
        StageMainActivity stages = next(check, StageMainActivity.class);
        View pregnant = stages.findViewById(R.id.hy_iv);
        ViewGroup choices = (ViewGroup) pregnant.getParent();
        assertEquals("怀孕", ((TextView) choices.getChildAt(choices.indexOfChild(pregnant) + 1)).getText().toString());
        pregnant.performClick();
        HySetActivity dueDate = next(stages, HySetActivity.class);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100)));
        ((TextView) dueDate.findViewById(R.id.date_tv)).setText(date);
        dueDate.findViewById(R.id.save_btn).performClick();
        IdentityActivity identity = next(dueDate, IdentityActivity.class);
        identity.findViewById(R.id.mother_iv).performClick();
        identity.findViewById(R.id.save_btn).performClick();

        Intent main = shadowOf(identity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(StageManager.getInstance().getStageIfSet(false));
        assertEquals(2, StageManager.getInstance().parseStageBean().getPhase());
        assertEquals(date, StageManager.getInstance().parseStageBean().getBabyExpectedBirthdayStr());
    }

    @Test
    public void withAStageTheLauncherOpensTheTodayTabWithTheServedBanner() throws Exception {
        BabyBean stage = new BabyBean();
        stage.setPhase(2);
        stage.setBabyExpectedBirthday(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(100));
        stage.setCurrent(1);
        StageManager.getInstance().insertStageInfo(stage);
        server.answer("/operating-banner", "{\"code\":0,\"data\":{\"bannerArr\":[{\"id\":7,\"image\":\"https://img.example/b.png\"}]}}");

        NewLauncherActivity launcher = Robolectric.buildActivity(NewLauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        MainActivity main = next(launcher, MainActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // a frame lays out the pager's pages

        RecordedRequest banner = server.take("/operating-banner");
        assertEquals("2", banner.getRequestUrl().queryParameter("bannerType"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adBannerView).getVisibility());
        assertEquals("首页 我的", ((TextView) main.findViewById(R.id.tvMainPage)).getText() + " " + ((TextView) main.findViewById(R.id.tvMinePage)).getText());
    }
}

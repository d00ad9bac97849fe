package com.vallavio.babybook.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.vallavio.babybook.OnScreen;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.main.MainActivity;
import com.vallavio.babybook.main.MainFragment;
import com.vallavio.babybook.main.OldHomeJobTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The older Me tab of the five-tab home: the logged-in user's name on the header picture, its
 * worded rows, its settings entry and zero-traffic sharing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, OldHomeJobTest.TabHostOnDevice.class, OldHomeJobTest.TabSpecOnDevice.class})
public class OldMeTabJobTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Test
    public void theMeTabShowsTheUserAndOpensTheSettings() {
        ShadowMMKV.reset();
        MMKV.initialize(RuntimeEnvironment.getApplication());
        Account account = new Account();
        account.setUserId("12");
        account.setSessionId("sess-12");
        account.setDisplayName("小雨妈");
        AccountUtils.saveAccount(RuntimeEnvironment.getApplication(), account);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("key_position", MainFragment.INDEX_PERSONAL);
        MainFragment.mTabHost = null; // a fresh process has no tab host yet
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerRule.idle();
        assertEquals(MainFragment.INDEX_PERSONAL, ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTab());
        assertEquals("小雨妈", ((TextView) activity.findViewById(R.id.personal_tv_username)).getText().toString());
        // The header picture, tapped for one's profile, holds the name; the hardware row says what it opens.
        View header = activity.findViewById(R.id.iv_personal_top_background), name = activity.findViewById(R.id.personal_tv_username);
        OnScreen.assertOnScreen(header, name);
        Rect picture = new Rect(), words = new Rect();
        header.getGlobalVisibleRect(picture);
        name.getGlobalVisibleRect(words);
        assertTrue(picture + " " + words, picture.contains(words));
        View hardware = activity.findViewById(R.id.personal_rl_hardware);
        assertEquals("智能硬件", hardware instanceof TextView ? ((TextView) hardware).getText().toString() : "");
        ((View) hardware.getParent().getParent()).scrollTo(0, hardware.getTop()); // the rows scroll
        ServerRule.idle();
        OnScreen.assertOnScreen(hardware);

        activity.findViewById(R.id.personal_rl_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(com.vallavio.babybook.personal.settings.SettingsActivity.class.getName(), next.getComponent().getClassName());

        // Zero-traffic sharing opens once the system settings page has let the app write settings.
        android.app.AppOpsManager ops = activity.getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(android.app.AppOpsManager.OP_WRITE_SETTINGS, android.os.Process.myUid(),
                activity.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).clearNextStartedActivities();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.vallavio.babybook.common.utils.ClickDetectionUtils.class, "lastClickTime", 0L); // a later tap
        activity.findViewById(R.id.personal_rl_share).performClick();
        assertEquals(com.vallavio.babybook.personal.share.FlowShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

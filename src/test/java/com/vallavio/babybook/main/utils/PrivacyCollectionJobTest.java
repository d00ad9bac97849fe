package com.vallavio.babybook.main.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;
import com.vallavio.babybook.happybaby.module.launcher.NewLauncherActivity;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.main.ServerRule;
import com.vallavio.babybook.personal.course.purchased.MyPurchasedCourseActivity;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The personal-data items reported to the collect endpoint, and the privacy-collection links
 * of web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class PrivacyCollectionJobTest {

    @Rule
    public final ServerRule server = new ServerRule().answer("/api/userinfo/collect", "{}");

    @Test
    public void theHomeScreenReportsEachDeviceItemEncoded() throws Exception {
        AppManager.getInstance().saveUserAcceptProtocol(RuntimeEnvironment.getApplication(), true);
        AppManager.getInstance().savePhoneStatePermission(true);
        Robolectric.buildActivity(NewLauncherActivity.class).setup();
        Robolectric.buildActivity(MainActivity.class).setup();

        Set<String> device = new HashSet<>(Arrays.asList("cookie", "operateSysVer", "deviceModel", "networkType", "screenResolution"));
        Map<String, String> items = new HashMap<>();
        for (RecordedRequest request; !items.keySet().containsAll(device) && (request = server.take()) != null; ) {
            if (!"/api/userinfo/collect/api/userinfo/collect".equals(request.getRequestUrl().encodedPath())) continue;
            assertEquals("VallaVio", request.getRequestUrl().queryParameter("appCode"));
            JSONObject content = new JSONObject(request.getRequestUrl().queryParameter("infoContent"));
            String key = content.keys().next();
            items.put(key, content.getString(key));
        }
        assertTrue(items.keySet().containsAll(device));
        // values go out encoded, never as the plain text
        assertFalse(items.get("deviceModel").isEmpty());
        assertNotEquals(Build.MODEL, items.get("deviceModel"));
    }

    @Test
    public void privacyLinksOpenTheScreenOfTheirItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(PrivacyCollection.jumpPrivacy(activity, "pconline://privacy-collection-jump/%E6%98%B5%E7%A7%B0"));
        assertEquals(MyInfosActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrivacyCollection.jumpPrivacy(activity, "pconline://privacy-collection-jump/%E8%B4%AD%E4%B9%B0%E4%BF%A1%E6%81%AF"));
        assertEquals(MyPurchasedCourseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(PrivacyCollection.jumpPrivacy(activity, "https://www.example/page.html"));
    }
}

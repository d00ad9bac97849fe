package com.vallavio.babybook.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.ViewGroup;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.ShadowMMKV;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupRealWebView;
import com.vallavio.babybook.common.widget.pcwebview.PcgroupWebView;
import com.vallavio.babybook.happybaby.module.main.ServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;

import cn.com.pc.framwork.utils.app.PreferencesUtils;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The exercise page picks its web page from the user's setting on the server, and
 * the step service's alarm chain counts the steps since the last save and uploads them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MotionJobTest {
    @Rule
    public final ServerRule server = new ServerRule();

    private PcgroupRealWebView open() throws Exception {
        // The route: the tools grid and the step notification start it without extras.
        MotionActivity activity = Robolectric.buildActivity(MotionActivity.class).setup().get();
        ViewGroup content = activity.findViewById(R.id.contentLL);
        PcgroupRealWebView web = ((PcgroupWebView) content.getChildAt(content.getChildCount() - 1)).getWebView();
        for (int i = 0; i < 250 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            ServerRule.idle();
            Thread.sleep(20);
        }
        return web;
    }

    @Before
    public void setUp() {
        // The set-up the app runs once the user has accepted the protocol.
        ((BabyBookApplication) RuntimeEnvironment.getApplication()).initConfig();
    }

    @Test
    public void firstVisitOpensTheIntroThenTheReportOrTheRecord() throws Exception {
        server.answer("getSetting.do", "{\"hasHealthReport\":\"1\"}");
        PcgroupRealWebView web = open();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(
                "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/jiluQianYan.xsp?isFirst=true&fromapp=1"));
        assertEquals("/api/sportrecord/getSetting.do", server.take().getPath());

        // The intro page leads on to the record page; from then on the user is no longer new.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/jilu.xsp?timelineId=1");
        assertTrue(shadowOf(open()).getLastLoadedUrl().startsWith(
                "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/yunDongJiLu.xsp?timelineId="));
    }

    @Test
    public void withoutAReportTheRecordPageOpens() throws Exception {
        PreferencesUtils.setPreferences(RuntimeEnvironment.getApplication(), "motion", "isFirstInMotion", false);
        server.answer("getSetting.do", "{\"hasHealthReport\":\"0\"}");
        assertTrue(shadowOf(open()).getLastLoadedUrl().startsWith(
                "https://mrobot.babysite.example/s/qzbd/klmm/yundongjilu/jilu.xsp?timelineId="));
    }

    @Test
    public void theStepServiceArmsTheAlarmChainThatUploadsTheDaysSteps() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        StepService service = Robolectric.buildService(StepService.class).create().startCommand(0, 1).get();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(RecordReceiver.class.getName(), alarm.getComponent().getClassName());

        // The alarm fires: the step counter is listened to, and 8600 steps after a save of 8000
        // are 600 today.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        PreferencesUtils.setPreferences(app, "step_data", "step",
                "{\"date\":" + System.currentTimeMillis() + ",\"step\":8000}");
        Env.isRegister = false;
        server.answer("recordDailySteps.do", "{\"status\":0}");
        new RecordReceiver().onReceive(app, alarm);
        SensorEvent event = SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{8600f}).build();
        shadowOf(sensors).sendSensorEventToListeners(event);

        RecordedRequest post = server.take();
        assertEquals("/api/sportrecord/recordDailySteps.do", post.getPath());
        String body = post.getBody().readUtf8();
        assertTrue(body, body.contains("todaySteps=600"));
        assertTrue(PreferencesUtils.getPreference(app, "step_data", "step", "").contains("\"currentStep\":600"));
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 3500000L);
    }

    /** The counter fires once with the given total after the given save; the upload's body. */
    private String uploadAfter(String saved, float total) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = org.robolectric.shadows.ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        PreferencesUtils.setPreferences(app, "step_data", "step", saved);
        Env.isRegister = false;
        server.answer("recordDailySteps.do", "{\"status\":0}");
        new RecordReceiver().onReceive(app, new Intent("ACTION_WAKEUP"));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).build());
        return server.take().getBody().readUtf8();
    }

    @Test
    public void theUploadIsTheDaysRunningTotal() throws Exception {
        // The last save today: 5000 steps so far at a counter of 8000; now 8600.
        String body = uploadAfter("{\"date\":" + System.currentTimeMillis()
                + ",\"step\":8000,\"currentStep\":5000}", 8600f);
        assertTrue(body, body.contains("todaySteps=5600"));
    }

    @Test
    public void noSaveWithinTheFirstHourAfterARebootUploadsAFiniteCount() throws Exception {
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        String body = uploadAfter("", 600f);
        assertTrue(body, body.contains("todaySteps=" + 600 * hour));
    }
}

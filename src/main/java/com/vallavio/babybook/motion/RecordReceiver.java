/*
 * Turns the hardware step counter into a daily step count and keeps itself running through an
 * hourly alarm. Each broadcast tries to register a step-counter listener, which happens only while
 * Env.isRegister is unset and the device has both step features, then schedules the same broadcast
 * one hour ahead. The listener receives the sensor's running total since boot. It derives today's
 * count from the snapshot saved in preferences "step_data" or, failing that, from an hourly-rate
 * estimate. At most once an hour it saves a new snapshot and posts the count to the server.
 */
package com.vallavio.babybook.motion;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.SystemClock;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordReceiver extends BroadcastReceiver {

    /**
     * These fields belong to the receiver instance whose listener was registered, and the listener
     * keeps that instance alive; because currentTimes starts at 0, the first sensor event saves
     * and uploads at once.
     */
    int currentStep = 0;
    float openTime = 0f;
    long currentTimes = 0l;
    private float total;

    @Override
    public void onReceive(Context context, Intent intent) {
        registerSensor(context);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, RecordReceiver.class);
        i.setAction("ACTION_WAKEUP");
        i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        int requestCode = 0;
        // Uses the same target, action and request code as StepService, so both refer to one
        // PendingIntent and each new alarm replaces the pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, i, 0);
        // wake up again in one hour
        long triggerTime = System.currentTimeMillis() + 3600000L;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The idle-allowing variant still fires while the device is dozing.
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            manager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        }
    }

    private void registerSensor(final Context context) {
        SensorManager mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor mStep = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        SensorEventListener mStepCountListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Cumulative steps since the last reboot, not steps today.
                total = event.values[0];
                Calendar calendar = Calendar.getInstance();
                long date = System.currentTimeMillis();
                String sp = PreferencesUtils.getPreference(context, "step_data", "step", "");
                try {
                    // Uptime in whole hours, at least 1. The integer division runs before the float
                    // assignment, e.g. 5400 s gives openTime 1.
                    long time = SystemClock.elapsedRealtimeNanos() / 1000 / 1000 / 1000;
                    openTime = Math.max(1L, time / 60 / 60);
                    if (!"".equals(sp)) {
                        JSONObject json = new JSONObject(sp);
                        long oldTimes = json.optLong("date");
                        double oldStep = json.optDouble("step");
                        if (total >= oldStep) {    //若新步数大于老步数
                            // Whole hours since the saved snapshot, with 0 raised to 1; a clock
                            // set before the snapshot gives a negative value and falls to the
                            // estimate below.
                            long timed = (date - oldTimes) / (1000 * 60 * 60);
                            timed = timed == 0 ? 1 : timed;
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            if (timed >= 0l && timed < 24) {
                                // Within 24 hours the difference from the saved total is added to
                                // the count saved on the same day, e.g. saved 8000, now 8600 adds 600.
                                Calendar oldCalendar = Calendar.getInstance();
                                oldCalendar.setTimeInMillis(oldTimes);
                                boolean sameDay = oldCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                                        && oldCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
                                currentStep = (sameDay ? json.optInt("currentStep") : 0) + (int) (total - oldStep);
                            } else {
                                // After a gap of 24 hours or more, the average per elapsed hour is
                                // multiplied by the current hour of day, e.g. a total of 12000
                                // over 30 hours at 15:00 gives 400 * 15 = 6000.
                                float every = total / timed;
                                currentStep = (int) (every * hour);
                            }
                        } else {   //若新步数小于老步数，记录开启时间
                            // A total below the saved one, as after a reboot resets the counter,
                            // switches the estimate to uptime: 3000 steps after 2 hours of uptime
                            // at 10:00 gives 1500 * 10 = 15000. During hour 0 every estimate is 0.
                            float every = total / openTime;
                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            currentStep = (int) (every * hour);
                        }
                    } else {  //若sp为空
                        // With no snapshot yet, the same uptime-based estimate is used.
                        float every = total / openTime;
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        currentStep = (int) (every * hour);
                    }
                    // save and upload at most once per hour
                    if (System.currentTimeMillis() - currentTimes >= 3600000L) {
                        currentTimes = System.currentTimeMillis();
                        JSONObject json = new JSONObject();
                        // The snapshot keeps the raw total as the baseline for the next
                        // difference, plus the derived count, which StepService also reads.
                        json.put("date", date);
                        json.put("step", total);
                        json.put("currentStep", currentStep);
                        PreferencesUtils.setPreferences(context, "step_data", "step", "" + json);
                        String url = InterfaceManager.getUrl("STEP_POST");
                        Map<String, String> headers = new HashMap<String, String>();
                        Map<String, String> params = new HashMap<String, String>();
                        headers.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
                        // The upload sends the derived count as todaySteps with from set to 1,
                        // authenticated by the login cookie; its response is only logged and
                        // parsed.
                        params.put("todaySteps", "" + currentStep);
                        params.put("from", "1");
                        AsyncHttpRequest.post(url, headers, params, new AsyncHttpResponseImpl() {
                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                            }

                            @Override
                            public void onSuccess(String content) {
                                LogUtils.d(content);
                                try {
                                    JSONObject json = new JSONObject(content);
                                    int status = json.getInt("status");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        });
                    }
                } catch (JSONException e) {
                    // A corrupt snapshot ends this event before anything is saved.
                    e.printStackTrace();
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        // The flag is set before registering, so later broadcasts in the same process build a
        // listener but never register it; SENSOR_DELAY_FASTEST asks for updates as often as the
        // sensor can deliver them.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR) && !Env.isRegister) {
            Env.isRegister = true;
            mSensorManager.registerListener(mStepCountListener, mStep, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }
}

package com.vallavio.babybook.happybaby.common.libraries.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;


import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.event.LocationSuccessEvent;
import com.vallavio.babybook.happybaby.common.base.manager.AppManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The location of the device is asked for once, and a refusal is reported as a
 * location event without a place.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLocationManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private BDLocation received;

    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            received = location;
        }
    };

    @After
    public void tearDown() {
        StartLocationManager.getInstance().recycleMemory();
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void grantedPermissionDeliversTheDevicesFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        StartLocationManager.getInstance().startGetLocation(new WeakReference<>(activity), listener);
        ShadowLooper.idleMainLooper();

        assertNotNull(received);
        assertEquals(23.13, received.getLatitude(), 1e-9);
        assertEquals(113.26, received.getLongitude(), 1e-9);
        assertEquals(false, AppManager.getInstance().getIsRejectLocationPermission());
    }

    @Test
    public void refusingTheExplanationReportsNoPlaceAndIsRemembered() {
        StartLocationManager.getInstance().startGetLocation(new WeakReference<>(activity), listener);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();

        LocationSuccessEvent event = EventBus.getDefault().getStickyEvent(LocationSuccessEvent.class);
        assertEquals(3, event.getWhat());
        assertNull(event.getArg3());
        assertTrue(AppManager.getInstance().getIsRejectLocationPermission());

        // Once refused, the next request reports no place again without asking.
        EventBus.getDefault().removeAllStickyEvents();
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartLocationManager.getInstance().startGetLocation(new WeakReference<>(activity), listener);
        assertEquals(3, EventBus.getDefault().getStickyEvent(LocationSuccessEvent.class).getWhat());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(received);
    }
}

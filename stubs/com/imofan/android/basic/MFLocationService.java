// Stand-in for the maker's SDK class com.imofan.android.basic.MFLocationService, written from its callers; takes the device's last known position from Android's LocationManager.
package com.imofan.android.basic;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/** Calls back on the main thread with the newest last known position of any provider; no call when there is none or no permission. */
public class MFLocationService {

    public interface LocationCallback {
        void onLocation(LocationModel locationModel);
    }

    public static class LocationModel {
        private final double latitude;
        private final double longitude;

        LocationModel(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLngitude() {
            return longitude;
        }
    }

    public static void startLocation(Context context, final LocationCallback callback) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null || callback == null) {
            return;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location l;
            try {
                l = lm.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                return;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) {
                best = l;
            }
        }
        if (best == null) {
            return;
        }
        final LocationModel model = new LocationModel(best.getLatitude(), best.getLongitude());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onLocation(model);
            }
        });
    }
}

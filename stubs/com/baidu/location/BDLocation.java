// Stand-in for Baidu location SDK's BDLocation: a position fix as Android's LocationManager gave it (no city or city code: those came from Baidu's server).
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Baidu's server named the city; the stand-in has no such server, so there is none. */
    public String getCity() {
        return null;
    }

    /** As the city: Baidu's server gave it, so there is none. */
    public String getCityCode() {
        return null;
    }
}

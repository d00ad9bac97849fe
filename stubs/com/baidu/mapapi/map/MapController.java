// Stand-in for Baidu's old map SDK's MapController: keeps the centre and zoom the app sets (there is no map engine to draw them).
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private GeoPoint center;
    private int zoom;

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public int setZoom(int zoom) {
        this.zoom = zoom;
        return zoom;
    }
}

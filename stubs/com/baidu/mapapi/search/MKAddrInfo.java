// Stand-in for Baidu's old map SDK's MKAddrInfo: a geocode result with its point (the stand-in's search finds nothing).
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKAddrInfo {
    public GeoPoint geoPt;
}

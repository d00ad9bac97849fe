// Stand-in for Baidu's old map SDK's GeoPoint: a map point (the stand-in's geocoder finds none).
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
}

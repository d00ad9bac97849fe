// Stand-in for Baidu's old map SDK's Overlay: a layer on a MapView.
package com.baidu.mapapi.map;

public class Overlay {
}

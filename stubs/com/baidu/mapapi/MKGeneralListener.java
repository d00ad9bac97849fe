// Stand-in for Baidu's old map SDK's MKGeneralListener: network and key-check callbacks (the stand-in checks no key, so none come).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}

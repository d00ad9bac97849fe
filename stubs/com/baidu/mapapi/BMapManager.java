// Stand-in for Baidu's old map SDK's BMapManager: the map engine; the stand-in has no engine or key server, so it only keeps its started state.
package com.baidu.mapapi;

import android.app.Application;

public class BMapManager {
    private boolean started;

    public BMapManager(Application application) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void destroy() {
        started = false;
    }
}

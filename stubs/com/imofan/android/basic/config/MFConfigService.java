// Stand-in for the maker's online-config service com.imofan.android.basic.config.MFConfigService, written from its callers; its server can't be had.
package com.imofan.android.basic.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** No online configuration server is reachable: updates fail, and getConfig knows only what was received (nothing). */
public class MFConfigService {

    public interface OnReceiveJson {
        void onReceive(String json);
    }

    private static MFConfigService instance;

    private final Map<String, String> config = new HashMap<>();
    private OnReceiveJson onReceiveJson;

    public static synchronized MFConfigService getInstance() {
        if (instance == null) {
            instance = new MFConfigService();
        }
        return instance;
    }

    public synchronized String getConfig(String key) {
        return config.get(key);
    }

    public void setOnReceiveJSON(OnReceiveJson onReceiveJson) {
        this.onReceiveJson = onReceiveJson;
    }

    public void updateConfig(Context context, MFConfigListener listener) {
        if (listener != null) {
            listener.onFailed(context);
        }
    }
}

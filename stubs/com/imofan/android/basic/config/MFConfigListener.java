// Stand-in for the maker's SDK interface com.imofan.android.basic.config.MFConfigListener, written from its callers.
package com.imofan.android.basic.config;

import android.content.Context;

import java.util.Map;

public interface MFConfigListener {
    void onReceived(Context context, Map<String, String> config);

    void onChanged(Context context, Map<String, String> config);

    void onFailed(Context context);
}

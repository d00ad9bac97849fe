// Stand-in for the Tingyun (NetworkBench) agent's NBSWebChromeClient: page-speed monitoring hook; the stand-in measures nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebView;

public class NBSWebChromeClient {
    public static void initJSMonitor(WebView view, int progress) {
    }
}

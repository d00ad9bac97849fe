// Stand-in for the Tingyun (NetworkBench) agent's NBSAppAgent: the monitoring agent's set-up and events; Tingyun's server is not to be had, so nothing is collected or sent.
package com.networkbench.agent.impl;

import android.content.Context;

import java.util.Map;

public class NBSAppAgent {
    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent setRedirectHost(String host) {
        return this;
    }

    public NBSAppAgent setHttpEnabled(boolean enabled) {
        return this;
    }

    public NBSAppAgent setStartOption(int option) {
        return this;
    }

    public void startInApplication(Context context) {
    }

    public void start(Context context) {
    }

    public static void setUserIdentifier(String userId) {
    }

    public static void onEvent(String label) {
    }

    public static void onEvent(String label, String eventId, Map map) {
    }
}

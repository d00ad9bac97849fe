// Stand-in for JD Kepler's OpenAppAction: how opening a JD page went (0 opened in the JD app; 3 not, the caller shows the page itself).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}

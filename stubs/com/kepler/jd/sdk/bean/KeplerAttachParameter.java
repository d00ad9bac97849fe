// Stand-in for JD Kepler's KeplerAttachParameter: extra parameters for opening a JD page (the app sets none).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}

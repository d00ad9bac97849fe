// Stand-in for the Ximalaya open SDK's ConstantsOpenSdk: its debug switch.
package com.ximalaya.ting.android.opensdk.constants;

public class ConstantsOpenSdk {
    public static boolean isDebug = false;
}

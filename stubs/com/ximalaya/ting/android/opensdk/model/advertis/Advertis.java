// Stand-in for the Ximalaya open SDK's Advertis: an audio ad (the stand-in plays none).
package com.ximalaya.ting.android.opensdk.model.advertis;

public class Advertis {
}

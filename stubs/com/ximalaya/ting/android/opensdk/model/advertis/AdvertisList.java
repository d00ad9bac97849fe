// Stand-in for the Ximalaya open SDK's AdvertisList: a list of audio ads (the stand-in fetches none).
package com.ximalaya.ting.android.opensdk.model.advertis;

public class AdvertisList {
}

/*
 * Ad slot parsed from a JSON object, holding its image, click target, and click and exposure
 * tracking links.
 */
package com.vallavio.babybook.live.model;

import org.json.JSONObject;

/**
 * 视频运营位实体
 */
public class LiveAd {
    public String toUri;   //点击地址
    public String image;   //推广图片地址
    public String ccUri;   //点击统计链接
    public String vcUri;   //曝光统计链接
    public String vc3dUri; //第三方视频曝光监测
    public String cc3dUri; //第三方视频点击监测

    private String seq;

    /**
     * Returns null for a null or empty object, so a LiveBean built with it counts as a normal live
     * row; absent keys become empty strings through optString.
     */
    public static LiveAd parseBean(JSONObject obj) {
        LiveAd liveAd = null;
        if (obj != null && obj.length() > 0) {
            liveAd = new LiveAd();
            liveAd.seq = obj.optString("seq");
            liveAd.image = obj.optString("image");
            liveAd.toUri = obj.optString("to-uri");
            liveAd.ccUri = obj.optString("cc-uri");
            liveAd.vcUri = obj.optString("vc-uri");
            liveAd.vc3dUri = obj.optString("vc3d-uri");
            liveAd.cc3dUri = obj.optString("cc3d-uri");
        }
        return liveAd;
    }
}

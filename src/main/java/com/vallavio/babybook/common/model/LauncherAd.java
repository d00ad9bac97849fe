/*
 * Turns a JSON payload into a launcher ad. parse reads one nested object under a fixed key, fills
 * the URI and image fields from its "ad" child and the timing numbers from its "rule" child, and
 * keeps the "ad" child itself for getJSONObject. Every setter is private, so parse (called
 * directly or through getItemBean) is the only place fields get values. After that the object is
 * read-only through its getters.
 */
package com.vallavio.babybook.common.model;

import android.util.Log;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherAd implements JsonBeanInterface {

    private String ccUri;
    private String cc3dUri;
    private String img;
    private String toUri;
    private String vcUri;
    private String vc3dUri;
    /**
     * age, delay and interval are read with optInt, so each stays 0 when its key is missing or
     * when the whole "rule" object is absent.
     */
    private int age;
    private int delay;
    private int interval;
    /**
     * Holds the "ad" child object after parse has added an "image" key to it, or null when the
     * payload had no "ad" object.
     */
    private JSONObject jsonObject;

    public String getCcUri() {
        return ccUri;
    }

    private void setCcUri(String ccUri) {
        this.ccUri = ccUri;
    }

    public String getCc3dUri() {
        return cc3dUri;
    }

    private void setCc3dUri(String cc3dUri) {
        this.cc3dUri = cc3dUri;
    }

    public String getImg() {
        return img;
    }

    private void setImg(String img) {
        this.img = img;
    }

    public String getToUri() {
        return toUri;
    }

    private void setToUri(String toUri) {
        this.toUri = toUri;
    }

    public String getVcUri() {
        return vcUri;
    }

    private void setVcUri(String vcUri) {
        this.vcUri = vcUri;
    }

    public String getVc3dUri() {
        return vc3dUri;
    }

    private void setVc3dUri(String vc3dUri) {
        this.vc3dUri = vc3dUri;
    }

    public int getAge() {
        return age;
    }

    private void setAge(int age) {
        this.age = age;
    }

    public int getDelay() {
        return delay;
    }

    private void setDelay(int delay) {
        this.delay = delay;
    }

    public int getInterval() {
        return interval;
    }

    private void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Returns null when obj is null or lacks the outer key. Otherwise it always returns an ad,
     * even when both "ad" and "rule" are missing; in that case all strings stay null and all
     * numbers 0.
     */
    public static LauncherAd parse(JSONObject obj) {
        Log.e("AdUtils   pckids", obj + "");
        JSONObject launcherAdJson;
        if (null != obj && null != (launcherAdJson = obj.optJSONObject("pckids.app.qzbd.zx.qp."))) {
            LauncherAd ad = new LauncherAd();
            JSONObject o;
            if (null != (o = launcherAdJson.optJSONObject("ad"))) {
                ad.setCcUri(o.optString("cc-uri"));
                ad.setCc3dUri(o.optString("cc3d-uri"));
                // has() makes the choice, so a "gifImg" key that is present but empty still wins
                // over "img". optString yields "" for a missing key, not null.
                if (o.has("gifImg")) {
                    ad.setImg(o.optString("gifImg"));
                } else {
                    ad.setImg(o.optString("img"));
                }
                ad.setToUri(o.optString("to-uri"));
                ad.setVcUri(o.optString("vc-uri"));
                ad.setVc3dUri(o.optString("vc3d-uri"));
            }
            // The put writes into the JSONObject held inside the input tree, so the caller's
            // payload gains an "image" key equal to whichever of "gifImg" or "img" was chosen
            // above.
            if (null != o) {
                try {
                    o.put("image", ad.getImg());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ad.setJSONObject(o);
            if (null != (o = launcherAdJson.optJSONObject("rule"))) {
                ad.setAge(o.optInt("age"));
                ad.setDelay(o.optInt("delay"));
                ad.setInterval(o.optInt("interval"));
            }
            return ad;
        }
        return null;
    }

    @Override
    public String toString() {
        return "LauncherAd{" +
                "ccUri='" + ccUri + '\'' +
                ", cc3dUri='" + cc3dUri + '\'' +
                ", img='" + img + '\'' +
                ", toUri='" + toUri + '\'' +
                ", vcUri='" + vcUri + '\'' +
                ", vc3dUri='" + vc3dUri + '\'' +
                ", age=" + age +
                ", delay=" + delay +
                ", interval=" + interval +
                '}';
    }

    @Override
    public void setJSONObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public JSONObject getJSONObject() {
        return jsonObject;
    }

    /**
     * Ignores this instance's fields and delegates to the static parse, so any LauncherAd can act
     * as the factory for new items.
     */
    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }
}

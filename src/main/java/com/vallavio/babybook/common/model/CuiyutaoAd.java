/*
 * Builds an ad bean from an object nested two levels deep, under a fixed first-level key and then
 * "ad", copying its click, exposure, image and jump URIs. The setters are private, so only parse
 * fills the fields. The "ad" object itself is stored through setJSONObject so other code, such as
 * CommonAdBean.parseBean(JsonBeanInterface), can read it again. getItemBean simply delegates to
 * parse.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import org.json.JSONObject;

public class CuiyutaoAd implements JsonBeanInterface {

    private String ccUri;
    private String cc3dUri;
    private String image;
    private String toUri;
    private String vcUri;
    private String vc3dUri;
    /**
     * The raw "ad" object, which is null until parse or setJSONObject sets it.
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

    public String getImage() {
        return image;
    }

    private void setImage(String image) {
        this.image = image;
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


    /**
     * Returns null when the input, the first-level object or its "ad" child is missing. For
     * example, {KEY:{"ad":{"image":"a.png"}}} gives image "a.png", and every other field is "".
     */
    public static CuiyutaoAd parse( JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject targetObject = jSONObject.optJSONObject("pckids.app.qzbd.cyt.sy.tl.");
            if (targetObject != null) {
                // The same variable is reused to step one level down into "ad".
                targetObject = targetObject.optJSONObject("ad");
                if (targetObject != null) {
                    CuiyutaoAd data = new CuiyutaoAd();
                    data.setCcUri(targetObject.optString("cc-uri"));
                    data.setCc3dUri(targetObject.optString("cc3d-uri"));
                    data.setImage(targetObject.optString("image"));
                    data.setToUri(targetObject.optString("to-uri"));
                    data.setVcUri(targetObject.optString("vc-uri"));
                    data.setVc3dUri(targetObject.optString("vc3d-uri"));
                    // Keeps the "ad" object, not the outer one, for later use through
                    // getJSONObject.
                    data.setJSONObject(targetObject);
                    return data;
                }
            }
        }
        return null;
    }


    @Override
    public String toString() {
        return "CuiyutaoAd{" +
                "ccUri='" + ccUri + '\'' +
                ", cc3dUri='" + cc3dUri + '\'' +
                ", image='" + image + '\'' +
                ", toUri='" + toUri + '\'' +
                ", vcUri='" + vcUri + '\'' +
                ", vc3dUri='" + vc3dUri + '\'' +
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

    @Override
    public Object getItemBean(JSONObject jSONObject) {
        // Must be given the top-level object that holds the fixed key.
        return parse(jSONObject);
    }
}

/*
 * Builds an ad bean from the "cookbookAd" child of a given JSON object, copying its click,
 * exposure, image and jump URIs. Because the setters are private, only parse fills those fields.
 * The child object itself is kept through setJSONObject, so
 * CommonAdBean.parseBean(JsonBeanInterface) can later build a CommonAdBean from the same data.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import org.json.JSONObject;

public class CookBookAd implements JsonBeanInterface {

    private String ccUri;
    private String cc3dUri;
    private String image;
    private String toUri;
    private String vcUri;
    private String vc3dUri;
    /**
     * The raw "cookbookAd" object, which is null until parse or setJSONObject sets it.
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
     * Returns null when the input is null or "cookbookAd" is missing or not an object. Any URI
     * absent from the child becomes "".
     */
    public static CookBookAd parse( JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject targetObject = jSONObject.optJSONObject("cookbookAd");
            if (targetObject != null) {
                CookBookAd data = new CookBookAd();
                data.setCcUri(targetObject.optString("cc-uri"));
                data.setCc3dUri(targetObject.optString("cc3d-uri"));
                data.setImage(targetObject.optString("image"));
                data.setToUri(targetObject.optString("to-uri"));
                data.setVcUri(targetObject.optString("vc-uri"));
                data.setVc3dUri(targetObject.optString("vc3d-uri"));
                // Storing the child lets getJSONObject return exactly what these fields were read
                // from.
                data.setJSONObject(targetObject);
                return data;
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
        // Expects the parent object that contains "cookbookAd", not the child. The receiver's own
        // fields play no part.
        return parse(jSONObject);
    }
}

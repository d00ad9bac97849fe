/*
 * Holds one focus advertisement entry read from JSON by Gson: five link strings under hyphenated
 * keys, an image path and an integer sequence number, each with a plain getter and setter.
 */
package com.vallavio.babybook.discount.bean;

import com.google.gson.annotations.SerializedName;

public class DsFocusAdsBean {
    /**
     * Hyphenated keys cannot be Java identifiers, so each annotation maps one onto a plain field;
     * changing an annotation string breaks parsing of that key.
     */
    @SerializedName("to-uri")
    private String touri;
    @SerializedName("cc-uri")
    private String ccuri;
    @SerializedName("vc-uri")
    private String vcuri;
    @SerializedName("vc3d-uri")
    private String vc3duri;
    @SerializedName("cc3d-uri")
    private String cc3duri;
    private String image;
    /**
     * Stays 0 when the key is absent from the JSON.
     */
    private int seq;

    public String getTouri() {
        return touri;
    }

    public void setTouri(String touri) {
        this.touri = touri;
    }

    public String getCcuri() {
        return ccuri;
    }

    public void setCcuri(String ccuri) {
        this.ccuri = ccuri;
    }

    public String getVcuri() {
        return vcuri;
    }

    public void setVcuri(String vcuri) {
        this.vcuri = vcuri;
    }

    public String getVc3duri() {
        return vc3duri;
    }

    public void setVc3duri(String vc3duri) {
        this.vc3duri = vc3duri;
    }

    public String getCc3duri() {
        return cc3duri;
    }

    public void setCc3duri(String cc3duri) {
        this.cc3duri = cc3duri;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}

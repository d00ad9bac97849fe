/*
 * Holds the values parse copies from a JSON object. There are no setters, so parse is the only
 * place fields get set.
 */
package com.vallavio.babybook.common.model;

import org.json.JSONObject;

public class Templet {
    private String data;
    private String url;
    private String md5;
    private String resVer;
    private String description;

    public String getData() {
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getResVer() {
        return resVer;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Never returns null: a null json gives an object with all fields null, while missing keys
     * give empty strings. data is read from the "date" key, url from "patch-uri" and md5 from
     * "patch-md5".
     */
    public static Templet parse(JSONObject json) {
        Templet templet = new Templet();
        if (null != json) {
            templet.data = json.optString("date");
            templet.url = json.optString("patch-uri");
            templet.md5 = json.optString("patch-md5");
            templet.resVer = json.optString("resVer");
            templet.description = json.optString("description");
        }
        return templet;
    }
}

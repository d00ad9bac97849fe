/*
 * Home tool entry with image, title and target URL, parsed from JSON through getItemBean. The
 * public getters are named getImage, getName and getUrl but return the img, title and to_url
 * fields.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeTools implements BeanInterface,Serializable {

    private String img;

    private String title;

    private String to_url;

    public String getImage() {
        return img;
    }

    public String getName() {
        return title;
    }

    public String getUrl() {
        return to_url;
    }

    private void setImage(String img) {
        this.img = img;
    }

    private void setName(String title) {
        this.title = title;
    }

    private void setUrl(String to_url) {
        this.to_url = to_url;
    }

    /**
     * Returns null for null input. The URL comes from the hyphenated key "to-url", not "to_url",
     * and missing keys become empty strings.
     */
    private static HomeTools parse(JSONObject jsonObject) {
        HomeTools homeTools = null;
        if(jsonObject!=null){
            homeTools = new HomeTools();
            homeTools.setImage(jsonObject.optString("img"));
            homeTools.setName(jsonObject.optString("title"));
            homeTools.setUrl(jsonObject.optString("to-url"));
        }
        return homeTools;
    }

    /**
     * Builds a new HomeTools from obj and leaves this instance unchanged.
     */
    @Override
    public Object getItemBean(JSONObject obj) {
        return parse(obj);
    }

    @Override
    public String toString() {
        return "HomeTools{" +
                "img='" + img + '\'' +
                ", title='" + title + '\'' +
                ", to_url='" + to_url + '\'' +
                '}';
    }
}

/*
 * Focus image entry read from JSON. Every setter is private, so parse is the only way the fields
 * get filled. getItemBean lets any instance act as a BeanInterface factory that returns a new
 * AdFocus instead of changing itself.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;

import org.json.JSONObject;

/**
 *首页焦点图
 */
public class AdFocus implements BeanInterface {

    private String ccUri;//最新跳转地址
    private String image;//焦点图地址
    private int seq;//排序
    private String title;//标题
    private String toUri;//功能跳转地址
    private long updateAt;//更新时间
    private String vcUri;//体验中心跳转地址

    public String getCcUri() {
        return ccUri;
    }

    private void setCcUri(String ccUri) {
        this.ccUri = ccUri;
    }

    public String getImage() {
        return image;
    }

    private void setImage(String image) {
        this.image = image;
    }

    public int getSeq() {
        return seq;
    }

    private void setSeq(int seq) {
        this.seq = seq;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getToUri() {
        return toUri;
    }

    private void setToUri(String toUri) {
        this.toUri = toUri;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    private void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getVcUri() {
        return vcUri;
    }

    private void setVcUri(String vcUri) {
        this.vcUri = vcUri;
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * Returns null for null input. Missing keys give empty strings from optString and 0 from
     * optInt and optLong, so an empty JSON object yields a bean with title "" and seq 0.
     */
    public static AdFocus parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdFocus bean = new AdFocus();
        // The three address keys are hyphenated in the JSON ("cc-uri", "to-uri", "vc-uri") while
        // the fields are camel case; renaming either side breaks the mapping.
        bean.setCcUri(jsonObject.optString("cc-uri"));
        bean.setImage(jsonObject.optString("image"));
        bean.setSeq(jsonObject.optInt("seq"));
        bean.setTitle(jsonObject.optString("title"));
        bean.setToUri(jsonObject.optString("to-uri"));
        bean.setUpdateAt(jsonObject.optLong("updateAt"));
        bean.setVcUri(jsonObject.optString("vc-uri"));
        return bean;
    }

}

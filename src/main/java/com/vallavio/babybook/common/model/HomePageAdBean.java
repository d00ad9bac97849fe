/*
 * Carousel ad bean for the home page, built only by the static parse from a JSON array. Each item
 * keeps its image, link URIs, display time and its raw JSONObject. The parsed list lives in one
 * static field shared by all instances, so each parse call replaces what getLists returns
 * everywhere. The JsonBeanInterface methods here return null or do nothing, so raw JSON is read
 * through getJsonObject instead.
 */
package com.vallavio.babybook.common.model;

import android.util.Log;

import com.vallavio.babybook.common.listener.JsonBeanInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页轮播广告实体bean
 */
public class HomePageAdBean implements JsonBeanInterface{

    private int time;
    private String cc3dUri;
    private String ccUri;
    private String image;
    private String toUri;
    private String vc3dUri;
    private String vcUri;
    private JSONObject jsonObject;

    /**
     * Static, so setLists on any instance changes the list seen by every other instance and by the
     * next getLists call, until parse runs again.
     */
    private static List<HomePageAdBean> lists;

    private void setImage(String image) {
        this.image = image;
    }

    private void setCc3dUri(String cc3dUri) {
        this.cc3dUri = cc3dUri;
    }

    private void setCcUri(String ccUri) {
        this.ccUri = ccUri;
    }

    private void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    private void setToUri(String toUri) {
        this.toUri = toUri;
    }

    private void setVc3dUri(String vc3dUri) {
        this.vc3dUri = vc3dUri;
    }

    private void setVcUri(String vcUri) {
        this.vcUri = vcUri;
    }

    public String getImage() {
        return image;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getCc3dUri() {
        return cc3dUri;
    }

    public String getCcUri() {
        return ccUri;
    }

    public String getToUri() {
        return toUri;
    }

    public String getVc3dUri() {
        return vc3dUri;
    }

    public String getVcUri() {
        return vcUri;
    }

    private void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setLists(List<HomePageAdBean> lists) {
        HomePageAdBean.lists = lists;
    }

    public List<HomePageAdBean> getLists() {
        return lists;
    }

    /**
     * Resets the shared list before reading, so null or empty input gives an empty list. Keys are
     * hyphenated, e.g. "cc-uri" and "to-uri". Missing strings become "" and a missing "time"
     * becomes 0. If an element is not a JSON object, getJSONObject throws, the error is logged,
     * and the items parsed before it are returned.
     */
    public static List<HomePageAdBean> parse(JSONArray jsonObject) {
        lists = new ArrayList<>();
        try {
            if (jsonObject != null && jsonObject.length() != 0) {
                for (int i = 0; i < jsonObject.length(); i++) {
                    HomePageAdBean homePageAdBean = new HomePageAdBean();
                    JSONObject jsonObject1 = jsonObject.getJSONObject(i);
                    if(jsonObject1!=null){
                        homePageAdBean.setCcUri(jsonObject1.optString("cc-uri"));
                        homePageAdBean.setCc3dUri(jsonObject1.optString("cc3d-uri"));
                        homePageAdBean.setImage(jsonObject1.optString("image"));
                        homePageAdBean.setToUri(jsonObject1.optString("to-uri"));
                        homePageAdBean.setVcUri(jsonObject1.optString("vc-uri"));
                        homePageAdBean.setVc3dUri(jsonObject1.optString("vc3d-uri"));
                        homePageAdBean.setTime(jsonObject1.optInt("time"));
                        homePageAdBean.setJsonObject(jsonObject1);

                    }
                    lists.add(homePageAdBean);
                }
            }
        } catch (JSONException e) {
           Log.d("msg",e.toString());
        }
        return lists;
    }

    @Override
    public Object getItemBean(JSONObject object) {
        return null;
    }

    /**
     * Not the accessor for the stored JSON: this returns null, while getJsonObject returns the
     * item's raw object.
     */
    @Override
    public JSONObject getJSONObject() {
        return null;
    }

    @Override
    public void setJSONObject(JSONObject jo) {
    }
}

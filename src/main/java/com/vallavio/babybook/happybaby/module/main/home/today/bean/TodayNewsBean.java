/*
 * Serializable item of the today news list, with every field, including ids and video time, kept
 * as a string.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.bean;

import java.io.Serializable;

public class TodayNewsBean implements Serializable {
    public String id;
    public String image;
    public String title;
    public String url;
    public String type;
    public String videoId;
    public String videoTime;
    public String tagId;
    public String tagName;
    public String seriesId;
}

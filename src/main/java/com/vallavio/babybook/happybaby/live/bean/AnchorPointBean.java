/*
 * Holds one anchor point from JSON, mapping title to desc and answerStartAt and answerEndAt to
 * startTime and endTime.
 */
package com.vallavio.babybook.happybaby.live.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnchorPointBean implements Serializable {

    @SerializedName("title")
    public String desc;
    @SerializedName("answerStartAt")
    public long startTime;
    @SerializedName("answerEndAt")
    public long endTime;
}

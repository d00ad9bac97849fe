/*
 * Post-comment result adding brief, time, user, floor and display name to the base envelope.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

public class WriteCommentBean extends BaseCommentBean {
    public String brief;
    public String createTime;
    public String userId;
    public int floor;
    public String showName;



}

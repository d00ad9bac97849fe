/*
 * Plain holder for the three long counts returned by getAccount; each stays 0 until set, and
 * unlike AddFansBean it does not implement Serializable.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model;

/**
 * 笔记总数、点赞数、收藏数
 * */
public class NoteAccountBean {

    private long noteCount;
    private long agreeCount;
    private long collectCount;

    public long getNoteCount() {
        return noteCount;
    }

    public void setNoteCount(long noteCount) {
        this.noteCount = noteCount;
    }

    public long getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(long agreeCount) {
        this.agreeCount = agreeCount;
    }

    public long getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(long collectCount) {
        this.collectCount = collectCount;
    }

}

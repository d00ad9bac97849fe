package com.vallavio.babybook.happybaby.module.common.comment;

/**
 * The social counts of a content and whether the user liked or collected it.
 */
public class SocialInfoBean {

    private int collectCount;
    private int agreeCount;
    private int commentCount;
    private boolean hadLike;
    private boolean collect;

    public int getCollectCount() {
        return collectCount;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isHadLike() {
        return hadLike;
    }

    public boolean isCollect() {
        return collect;
    }
}

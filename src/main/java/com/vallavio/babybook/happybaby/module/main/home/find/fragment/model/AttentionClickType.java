/*
 * Holds int codes 1 to 6 that name the kinds of click on an item: share, comment, collect, like,
 * unlike and user name.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

public class AttentionClickType {

    public static final int SHARE_TYPE = 1;
    public static final int COMMENT_TYPE = 2;
    public static final int COLLECT_TYPE = 3;
    public static final int LIKE_TYPE = 4;

    public static final int UNLIKE_TYPE = 5;
    public static final int USERNAME_TYPE = 6;

}

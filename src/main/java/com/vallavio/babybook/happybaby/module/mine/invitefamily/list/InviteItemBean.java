package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

/**
 * One family role of the album: its name, type, and whether someone has taken it (bind 1).
 */
public class InviteItemBean {

    private String familyName;
    private int familyType;
    private int bind;
    private String avatarURL;

    public String getFamilyName() {
        return familyName;
    }

    public int getFamilyType() {
        return familyType;
    }

    public int getBind() {
        return bind;
    }

    public String getAvatarURL() {
        return avatarURL;
    }
}

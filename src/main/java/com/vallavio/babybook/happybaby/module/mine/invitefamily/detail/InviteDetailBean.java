package com.vallavio.babybook.happybaby.module.mine.invitefamily.detail;

import java.util.List;

/**
 * The invitation page's data: the baby and the family roles nobody has taken yet.
 */
public class InviteDetailBean {

    private String babyName;
    private String babyAvatar;
    private List<UnbindsBean> unbinds;

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    public String getBabyAvatar() {
        return babyAvatar;
    }

    public List<UnbindsBean> getUnbinds() {
        return unbinds;
    }

    /**
     * A family role still open for an invitation.
     */
    public static class UnbindsBean {
        private String familyName;
        private int familyType;

        public String getFamilyName() {
            return familyName;
        }

        public int getFamilyType() {
            return familyType;
        }
    }
}

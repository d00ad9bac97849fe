package com.vallavio.babybook.happybaby.module.mine.personal.mine.manager;

/**
 * A user's profile as the user API returns it: identity, account details, what the user lets others see, and the counts of the profile head.
 */
public class UserBean {

    private long accountId;
    private String name;
    private String nickname;
    private String image;
    private String phone;
    private String qq;
    private String level;
    private String createTime;
    private long birthday;
    private int gender;
    private String signature;
    private int isShowGender;
    private int isShowAge;
    private String constellation;
    private String ageGroup;
    private String fcNum;
    private String fsNum;
    private String praiseCollectNum;
    private String storeUrl;
    private int insiderFlag;
    private String logoUrl;
    private String talentName;
    private int agencyLevel;
    private String agencyDesc;

    public long getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getLevel() {
        return level;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public int getIsShowGender() {
        return isShowGender;
    }

    public int getIsShowAge() {
        return isShowAge;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public String getFcNum() {
        return fcNum;
    }

    public String getFsNum() {
        return fsNum;
    }

    public String getPraiseCollectNum() {
        return praiseCollectNum;
    }

    public String getStoreUrl() {
        return storeUrl;
    }

    public int getInsiderFlag() {
        return insiderFlag;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getTalentName() {
        return talentName;
    }

    public int getAgencyLevel() {
        return agencyLevel;
    }

    public String getAgencyDesc() {
        return agencyDesc;
    }
}

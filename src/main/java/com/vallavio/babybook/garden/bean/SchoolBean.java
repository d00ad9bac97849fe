/*
 * Turns a JSON response into an ordered list of homepage elements, one SchoolBean per entry of
 * data.homepageElementArray. The static parse method reads each entry's homepageElementType and
 * passes that entry's keys to one of six private constructors. Each constructor fills only the
 * fields for its type, plus the shared type and picture size. Fields a type does not use keep
 * their Java defaults, null for strings and 0 for ints, so a reader should check
 * getHomepageElementType before relying on the other getters.
 */
package com.vallavio.babybook.garden.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from parse, since every constructor is private; the public setters still
 * allow any field to be changed after creation.
 */
public class SchoolBean {
    //同种课程字段
    private int homepageElementType;    //元素类型 1.主图 2.视频 3.礼包 4.专家头像/背景图片 5.播放/学习人数 6.领取资料
    /**
     * Kept as the raw string from JSON with no number parsing; every constructor copies both
     * height and width.
     */
    private String picHeight;   //主图高宽
    private String picWidth;

    //每次科课程不同字段
    private String homepagePic;             //首页主图或者名家头像
    private String homepageMediaBackGroundPic;  //首页视频背景图片
    private String homepageMediaImg;            //首页视频图片
    /**
     * homepageMediaId, homepageMediaLength and homepageCourseId are filled only for type 2 and
     * stay 0 for every other type.
     */
    private int homepageMediaId;            //视频ID
    private int homepageMediaLength;        //时长
    private String homepageMediaTitle;      //标题
    private String homepageMediaUrl;        //视频地址
    private int homepageCourseId;           //课程ID
    private String homepageExpertBackGroundPic; //名家推荐图片背景
    private String homepageExpertPic;           //名家推荐图片
    /**
     * The four gift fields below are filled only for type 3.
     */
    private String homepageGiftBackGroundPic;
    private int homepageGiftId;
    private String homepageGiftPic;
    private String homepageGiftUrl;
    /**
     * Filled only for type 6, together with giftReceiveNum.
     */
    private String homepageGetGiftIntro;
    /**
     * The two play/learn intro strings, playNum and learnNum are filled only for type 5.
     */
    private String homepagePlayLearnIntroPrev;
    private String homepagePlayLearnIntroAfter;
    /**
     * Counts are kept as the strings the JSON gives, so no number format is checked here.
     */
    private String playNum;
    private String giftReceiveNum;
    private String learnNum;

    public String getPlayNum() {
        return playNum;
    }

    public String getGiftReceiveNum() {
        return giftReceiveNum;
    }

    public String getHomepageGetGiftIntro() {
        return homepageGetGiftIntro;
    }

    public String getHomepagePlayLearnIntroAfter() {
        return homepagePlayLearnIntroAfter;
    }

    public String getHomepagePlayLearnIntroPrev() {
        return homepagePlayLearnIntroPrev;
    }

    public String getLearnNum() {
        return learnNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public void setGiftReceiveNum(String giftReceiveNum) {
        this.giftReceiveNum = giftReceiveNum;
    }

    public void setHomepageGetGiftIntro(String homepageGetGiftIntro) {
        this.homepageGetGiftIntro = homepageGetGiftIntro;
    }

    public void setHomepagePlayLearnIntroAfter(String homepagePlayLearnIntroAfter) {
        this.homepagePlayLearnIntroAfter = homepagePlayLearnIntroAfter;
    }

    public void setHomepagePlayLearnIntroPrev(String homepagePlayLearnIntroPrev) {
        this.homepagePlayLearnIntroPrev = homepagePlayLearnIntroPrev;
    }

    public void setLearnNum(String learnNum) {
        this.learnNum = learnNum;
    }

    public void setHomepageElementType(int homepageElementType) {
        this.homepageElementType = homepageElementType;
    }

    public void setHomepageExpertPic(String homepageExpertPic) {
        this.homepageExpertPic = homepageExpertPic;
    }

    public void setHomepageGiftId(int homepageGiftId) {
        this.homepageGiftId = homepageGiftId;
    }

    public void setHomepageGiftPic(String homepageGiftPic) {
        this.homepageGiftPic = homepageGiftPic;
    }

    public void setHomepageGiftUrl(String homepageGiftUrl) {
        this.homepageGiftUrl = homepageGiftUrl;
    }

    public void setHomepageMediaImg(String homepageMediaImg) {
        this.homepageMediaImg = homepageMediaImg;
    }

    public void setHomepageMediaLength(int homepageMediaLength) {
        this.homepageMediaLength = homepageMediaLength;
    }

    public void setHomepageMediaTitle(String homepageMediaTitle) {
        this.homepageMediaTitle = homepageMediaTitle;
    }

    public void setHomepageMediaUrl(String homepageMediaUrl) {
        this.homepageMediaUrl = homepageMediaUrl;
    }

    public void setHomepagePic(String homepagePic) {
        this.homepagePic = homepagePic;
    }

    public int getHomepageElementType() {
        return homepageElementType;
    }

    public int getHomepageGiftId() {
        return homepageGiftId;
    }

    public int getHomepageMediaLength() {
        return homepageMediaLength;
    }

    public String getHomepageExpertPic() {
        return homepageExpertPic;
    }

    public String getHomepageGiftPic() {
        return homepageGiftPic;
    }

    public String getHomepageGiftUrl() {
        return homepageGiftUrl;
    }

    public String getHomepageMediaImg() {
        return homepageMediaImg;
    }

    public String getHomepageMediaTitle() {
        return homepageMediaTitle;
    }

    public String getHomepageMediaUrl() {
        return homepageMediaUrl;
    }

    public String getHomepagePic() {
        return homepagePic;
    }

    public void setHomepageMediaId(int homepageMediaId) {
        this.homepageMediaId = homepageMediaId;
    }

    //视频id
    public int getHomepageMediaId() {
        return homepageMediaId;
    }

    //专家背景图片
    public void setHomepageExpertBackGroundPic(String homepageExpertBackGroundPic) {
        this.homepageExpertBackGroundPic = homepageExpertBackGroundPic;
    }

    public String getHomepageExpertBackGroundPic() {
        return homepageExpertBackGroundPic;
    }

    //视频背景图片
    public void setHomepageMediaBackGroundPic(String homepageMediaBackGroundPic) {
        this.homepageMediaBackGroundPic = homepageMediaBackGroundPic;
    }

    public String getHomepageMediaBackGroundPic() {
        return homepageMediaBackGroundPic;
    }

    //礼包背景图片
    public void setHomepageGiftBackGroundPic(String homepageGiftBackGroundPic) {
        this.homepageGiftBackGroundPic = homepageGiftBackGroundPic;
    }

    public String getHomepageGiftBackGroundPic() {
        return homepageGiftBackGroundPic;
    }

    public void setPicHeight(String picHeight) {
        this.picHeight = picHeight;
    }

    public void setPicWidth(String picWidth) {
        this.picWidth = picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public void setHomepageCourseId(int homepageCourseId) {
        this.homepageCourseId = homepageCourseId;
    }

    public int getHomepageCourseId() {
        return homepageCourseId;
    }

    /**
     * Type 1 element: main picture with its size. Used only by parse.
     */
    private SchoolBean(String homepagePic, int homepageElementType, String picHeight, String picWidth) {
        this.homepagePic = homepagePic;
        this.homepageElementType = homepageElementType;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    /**
     * Type 2 element: video data with its course id. Several parameters share a type, so argument
     * order must match the call in parse; swapping homepageCourseId and homepageMediaId would
     * compile and store the wrong ids.
     */
    private SchoolBean(String homepageMediaBackGroundPic, String homepageMediaImg, int homepageCourseId, int homepageMediaId, int homepageMediaLength, String homepageMediaUrl, int homepageElementType, String picHeight, String picWidth) {
        this.homepageMediaBackGroundPic = homepageMediaBackGroundPic;
        this.homepageMediaImg = homepageMediaImg;
        this.homepageCourseId = homepageCourseId;
        this.homepageMediaId = homepageMediaId;
        this.homepageMediaLength = homepageMediaLength;
        this.homepageMediaUrl = homepageMediaUrl;
        this.homepageElementType = homepageElementType;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
    }

    /**
     * Type 3 element: gift data. Java tells the constructors apart only by parameter types, so
     * this (String, int, String, String, int, String, String) list must stay distinct from the
     * others.
     */
    private SchoolBean(String homepageGiftBackGroundPic, int homepageGiftId, String homepageGiftPic, String homepageGiftUrl, int homepageElementType, String picHeight, String picWidth) {
        this.homepageGiftBackGroundPic = homepageGiftBackGroundPic;
        this.homepageGiftId = homepageGiftId;
        this.homepageGiftPic = homepageGiftPic;
        this.homepageGiftUrl = homepageGiftUrl;
        this.homepageElementType = homepageElementType;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
    }

    /**
     * Type 4 element: expert picture and background, plus homepagePic.
     */
    private SchoolBean(String homepageExpertBackGroundPic, String homepageExpertPic, String homepagePic, int homepageElementType, String picHeight, String picWidth) {
        this.homepagePic = homepagePic;
        this.homepageExpertBackGroundPic = homepageExpertBackGroundPic;
        this.homepageExpertPic = homepageExpertPic;
        this.homepageElementType = homepageElementType;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
    }

    /**
     * Type 5 element. This and the type 6 constructor both start with (int, String, String) and
     * differ only by count, seven parameters here against five there; After comes before Prev, and
     * learnNum before playNum.
     */
    private SchoolBean(int homepageElementType, String picHeight, String picWidth, String homepagePlayLearnIntroAfter, String homepagePlayLearnIntroPrev, String learnNum, String playNum) {
        this.homepageElementType = homepageElementType;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
        this.homepagePlayLearnIntroAfter = homepagePlayLearnIntroAfter;
        this.homepagePlayLearnIntroPrev = homepagePlayLearnIntroPrev;
        this.learnNum = learnNum;
        this.playNum = playNum;
    }

    /**
     * Type 6 element: gift-receiving intro and count.
     */
    private SchoolBean(int homepageElementType, String picHeight, String picWidth, String homepageGetGiftIntro, String giftReceiveNum) {
        this.homepageElementType = homepageElementType;
        this.picHeight = picHeight;
        this.picWidth = picWidth;
        this.homepageGetGiftIntro = homepageGetGiftIntro;
        this.giftReceiveNum = giftReceiveNum;
    }

    /**
     * Builds one bean per object in data.homepageElementArray, in array order. It returns null,
     * not an empty list, when json is null, "data" is missing, or the array is missing or empty,
     * so callers must check for null. An empty list comes back only when no entry in a non-empty
     * array is a JSON object with a type from 1 to 6.
     */
    public static List<SchoolBean> parse(JSONObject json) {
        // Declared outside the loop and set back to null after each add at the bottom, so it is
        // null whenever an entry matches no type.
        SchoolBean schoolBean = null;
        if (json != null) {
            // Created before the checks below but returned only when the array is present and
            // non-empty; otherwise control falls through to the final return of null.
            List<SchoolBean> list = new ArrayList<>();
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                JSONArray homepageElementArray = data.optJSONArray("homepageElementArray");
                if (homepageElementArray != null && homepageElementArray.length() != 0) {
                    for (int i = 0; i < homepageElementArray.length(); i++) {
                        // optJSONObject gives null for an entry that is not an object, such as a
                        // number or a string, so such entries are skipped without an error.
                        JSONObject obj = homepageElementArray.optJSONObject(i);
                        if (obj != null) {
                            // optInt gives 0 when the key is missing or not numeric, and 0 matches
                            // no branch below.
                            int homepageElementType = obj.optInt("homepageElementType");
                            if (homepageElementType == 1) {
                                // picHeight and picWidth are read from each entry, so sizes can
                                // differ between entries of the same type.
                                schoolBean = new SchoolBean(obj.optString("homepagePic"),
                                        homepageElementType,
                                        obj.optString("picHeight"),
                                        obj.optString("picWidth")
                                );
                            } else if (homepageElementType == 2) {
                                // Argument order follows the type 2 constructor: background,
                                // image, course id, media id, length, url, then the type and size.
                                schoolBean = new SchoolBean(obj.optString("homepageMediaBackGroundPic"),
                                        obj.optString("homepageMediaImg"),
                                        obj.optInt("homepageCourseId"),
                                        obj.optInt("homepageMediaId"),
                                        obj.optInt("homepageMediaLength"),
                                        obj.optString("homepageMediaUrl"),
                                        homepageElementType,
                                        obj.optString("picHeight"),
                                        obj.optString("picWidth"));
                            } else if (homepageElementType == 3) {
                                schoolBean = new SchoolBean(obj.optString("homepageGiftBackGroundPic"),
                                        obj.optInt("homepageGiftId"),
                                        obj.optString("homepageGiftPic"),
                                        obj.optString("homepageGiftUrl"),
                                        homepageElementType,
                                        obj.optString("picHeight"),
                                        obj.optString("picWidth"));
                            } else if (homepageElementType == 4) {
                                // Expert background comes first, then expert picture, then
                                // homepagePic; all three are strings, so a swap here would compile
                                // silently.
                                schoolBean = new SchoolBean(obj.optString("homepageExpertBackGroundPic"),
                                        obj.optString("homepageExpertPic"),
                                        obj.optString("homepagePic"),
                                        homepageElementType,
                                        obj.optString("picHeight"),
                                        obj.optString("picWidth"));
                            } else if (homepageElementType == 5) {
                                // Reads the type from obj again rather than using the local
                                // variable; both give 5 in this branch.
                                schoolBean = new SchoolBean(obj.optInt("homepageElementType"),
                                        obj.optString("picHeight"),
                                        obj.optString("picWidth"),
                                        obj.optString("homepagePlayLearnIntroAfter"),
                                        obj.optString("homepagePlayLearnIntroPrev"),
                                        obj.optString("learnNum"),
                                        obj.optString("playNum"));
                            } else if (homepageElementType == 6) {
                                // Five arguments select the type 6 constructor rather than the
                                // seven-argument type 5 one.
                                schoolBean = new SchoolBean(obj.optInt("homepageElementType"),
                                        obj.optString("picHeight"),
                                        obj.optString("picWidth"),
                                        obj.optString("homepageGetGiftIntro"),
                                        obj.optString("giftReceiveNum"));
                            }
                            // The reset matters: for an array [type 1, type 9], without clearing
                            // here the type 1 bean would still be held when the type 9 entry is
                            // reached and would be added a second time.
                            if (schoolBean != null) {
                                list.add(schoolBean);
                                schoolBean = null;
                            }
                        }
                    }
                    // Returned even when every entry was skipped, so a present array of, for
                    // example, two non-object entries yields an empty list rather than null.
                    return list;
                }
            }
        }
        return null;
    }
}

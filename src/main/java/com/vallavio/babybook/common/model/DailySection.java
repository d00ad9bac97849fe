/*
 * Parses one daily recommendation item from an org.json object and maps its type code to a collect
 * type. parse fills every field with optString, so the type is an empty string when absent.
 * getCollectType on the instance passes that string to a private mapper that returns null for
 * unknown codes. transferCollectType is a separate static mapping from one code string to another.
 * Both work by exact string comparison.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import org.json.JSONObject;

/**
 * 每日推荐的解析
 */
public class DailySection implements BeanInterface, CollectUtils.Collectable {

    /**
     * Type codes held as strings and compared as strings, not numbers.
     */
    public static String ACTIVITY_LIST = "5";
    public static String ACTIVITY_TERMINAL = "6";
    public static String COLLEGE_LIST = "3";
    public static String FORUM_LIST = "1";
    public static String TOOLS_TERMINAL = "7";

    public String getDescription() {
        return description;
    }

    /**
     * Setters are private, so parse is the only way to fill an instance.
     */
    private void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    private void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    private void setType(String type) {
        this.type = type;
    }

    /**
     * 描述
     */
    private String description;
    /**
     * 专辑Id
     */
    private String id;
    /**
     * 封面图
     */
    private String image;
    /**
     * 专辑标题
     */
    private String title;
    /**
     * 专辑类型
     */
    private String type;

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }

    /**
     * Returns null for a null object. Missing keys become empty strings, so the type is never null
     * here, and an unrecognised type makes getCollectType return null.
     */
    public static DailySection parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DailySection dailySection = new DailySection();
        dailySection.setDescription(jsonObject
                .optString(TAG_DESCRIPTION));
        dailySection.setId(jsonObject.optString(TAG_ID));
        dailySection.setImage(jsonObject.optString(TAG_IMAGE));
        dailySection.setTitle(jsonObject.optString(TAG_TITLE));
        dailySection.setType(jsonObject.optString(TAG_TYPE));
        return dailySection;
    }

    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_ID = "id";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_TITLE = "title";
    private static final String TAG_TYPE = "type";

    /**
     * 由原有的值转换采集类型数字对应的值
     */
    public static String transferCollectType(String originalCollectType){
        if("2".equals(originalCollectType)){
            return "5";
        }else if("4".equals(originalCollectType)){
            return "7";
        }else if("8".equals(originalCollectType)){
            return "8";
        }else if("9".equals(originalCollectType)){
            return "0";
        }else if("10".equals(originalCollectType)){
            return "6";
        }else if("11".equals(originalCollectType)){
            return "1";
        }else if("12".equals(originalCollectType)){
            return "12";
        }else if("13".equals(originalCollectType)){
            return "13";
        }else{
            return originalCollectType;
        }
    }

    /**
     * Covers the same eight codes as transferCollectType; for example "10" gives QA. Any other
     * code, including an empty type, gives null.
     */
    private static CollectUtils.CollectType getCollectType(String type){
        if("2".equals(type)){
            return CollectUtils.CollectType.POST;//帖子
        }else if("4".equals(type)){
            return CollectUtils.CollectType.COLLEGE;//学苑
        }else if("8".equals(type)){
            return CollectUtils.CollectType.COOK_BOOK;//百科菜谱
        }else if("9".equals(type)){
            return CollectUtils.CollectType.ARTICLE;//终端文章
        }else if("10".equals(type)){
            return CollectUtils.CollectType.QA;//问答
        }else if("11".equals(type)){
            return CollectUtils.CollectType.WIKI;//百科文章
        }else if("12".equals(type)){
            return CollectUtils.CollectType.COURSE;//课程
        }else if("13".equals(type)){
            return CollectUtils.CollectType.TRIAL;//试用
        }
        return null;
    }

    //======Collectable函数======//

    @Override
    public CollectUtils.CollectType getCollectType() {
        // Resolves the stored type through the static mapper on every call.
        return getCollectType(this.type);
    }

    @Override
    public String getCollectTitle() {
        return title;
    }

    @Override
    public String getCollectId() {
        return id;
    }

    /**
     * These values equal the codes matched in both mappers, but the mappers compare string
     * literals, so changing a constant here does not change any mapping.
     */
    private static final String COLLEGE_TERMINAL = "4";
    private static final String COOK_BOOK_TERMINAL = "8";
    private static final String INFORMATION_TERMINAL = "9";
    private static final String FORUM_TERMINAL = "2";
    private static final String QA_TERMINAL = "10";
    private static final String WIKI_TERMINAL = "11";
    private static final String COURSE_TERMINAL = "12";
    private static final String TRIAL_TERMINAL = "13";


}

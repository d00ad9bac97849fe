/*
 * Holds one video entry as plain strings and exposes it through the collect, share, terminal and
 * read-history methods. Instances come from JSON by two routes that behave differently. parseList
 * copies each key with optString, so missing keys become empty strings. getItemBean goes through
 * parse, which hands the object's text to the shared Gson parser, so missing keys leave fields
 * null. The interface methods reuse title, image, articleId and videoId; the rest return fixed
 * values, null or the current time.
 */
package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.GsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频实体类
 */
public class CuiyutaoVideoItem implements Serializable, BeanInterface,
        TerminalInterface {

    private String articleId;
    private String date;
    private String image;
    private String title;
    private String videoId;
    private String playCount;

    public CuiyutaoVideoItem() {
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    /**
     * Returns null for a null object. Otherwise it serialises the object back to text and lets
     * Gson fill fields whose names match JSON keys. The TAG_ constants below play no part here, so
     * renaming a field changes only this route.
     */
    private static CuiyutaoVideoItem parse(JSONObject itemObject) {
        if (itemObject == null) {
            return null;
        }
        return GsonParser.getParser().fromJson(itemObject.toString(),
                CuiyutaoVideoItem.class);
    }

    /*
     * 从JsonArray中解析出List<CuiyutaoVideoItem>
     */
    public static List<CuiyutaoVideoItem> parseList(JSONArray array) {
        // The array must not be null, since its length is read directly. Entries that are not JSON
        // objects are skipped by optJSONObject, so a three-element array holding one number yields
        // a list of two items.
        List<CuiyutaoVideoItem> list = new ArrayList<CuiyutaoVideoItem>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                CuiyutaoVideoItem item = new CuiyutaoVideoItem();
                // optString gives an empty string for an absent key, so fields set here are never
                // null, unlike those set by parse.
                item.setArticleId(object.optString(TAG_ARTICLE_ID));
                item.setDate(object.optString(TAG_DATE));
                item.setImage(object.optString(TAG_IMAGE));
                item.setPlayCount(object.optString(TAG_PLAY_COUNT));
                item.setTitle(object.optString(TAG_TITLE));
                item.setVideoId(object.optString(TAG_VIDEO_ID));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * JSON keys read only by parseList; they happen to equal the field names that the Gson route
     * in parse relies on.
     */
    private static final String TAG_ARTICLE_ID = "articleId";
    private static final String TAG_DATE = "date";
    private static final String TAG_IMAGE = "image";
    private static final String TAG_PLAY_COUNT = "playCount";
    private static final String TAG_TITLE = "title";
    private static final String TAG_VIDEO_ID = "videoId";

    @Override
    public Object getItemBean(JSONObject itemObject) {
        return parse(itemObject);
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        // Every video is collected as an ARTICLE and keyed by articleId alone, so two videos
        // sharing an articleId share one collect id.
        return CollectUtils.CollectType.ARTICLE;
    }

    @Override
    public String getCollectTitle() {
        return title;
    }

    @Override
    public String getCollectId() {
        return articleId;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareImgUrl() {
        return image;
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalId() {
        // Joins both ids with an underscore, for example articleId "12" and videoId "34" give
        // "12_34"; a null id appears as the text "null".
        return articleId + "_" + videoId;
    }

    @Override
    public int getTerminalType() {
        return 6;
    }

    @Override
    public String getTerminalWapUrl() {
        // Neither terminal URL is supplied for videos; both return null.
        return null;
    }

    @Override
    public String getTerminalPcUrl() {
        return null;
    }

    @Override
    public String getReadTitle() {
        return title;
    }

    @Override
    public String getReadId() {
        return articleId;
    }

    @Override
    public long getReadTime() {
        // Not stored: each call reads the clock, so two calls on the same item return different
        // times.
        return System.currentTimeMillis();
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public String getSharePcUrl() {
        return null;
    }

    @Override
    public String getShareWapUrl() {
        return null;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public String getMofangRoute() {
        // Fixed route label used for every video item.
        return "视频终端页";
    }

}

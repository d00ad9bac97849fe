/*
 * Models one article entry and exposes it through the terminal, collect and share getters it
 * overrides. There are two ways to build it. getItemBean hands the JSON text to the shared Gson
 * parser, while parseList copies five named keys by hand from a JSONArray. Many getters return
 * constants: type 1, comment count 0, collect type ARTICLE, and null or 0 for URLs and the read
 * fields. The title, articleId and image fields serve the terminal, collect and share views alike.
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

public class CuiyutaoArticleItem implements Serializable, BeanInterface, TerminalInterface {

    private String articleId;
    private String title;
    private String preview;
    private String date;
    private String image;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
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

    private static CuiyutaoArticleItem parse(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        // The object is turned back into text and mapped by GsonParser onto this class, so a null
        // input returns null before Gson is reached.
        return GsonParser.getParser().fromJson(jsonObject.toString(), CuiyutaoArticleItem.class);
    }

    @Override
    public Object getItemBean(JSONObject jsonObject) {
        return parse(jsonObject);
    }


    @Override
    public int getTerminalType() {
        // Every article reports terminal type 1.
        return 1;
    }

    @Override
    public int getCommentCount() {
        // Always 0, because this model holds no comment count.
        return 0;
    }

    @Override
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getTerminalId() {
        return articleId;
    }
    @Override
    public String getTerminalPcUrl() {
        return null;
    }
    @Override
    public String getTerminalWapUrl() {
        return null;
    }

    @Override
    public String getMofangRoute() {
        // A fixed route label, the same for every article.
        return "普通文章终端页";
    }

    @Override
    public String getReadTitle() {
        // The read title, type, id, URL and time getters all return null or 0.
        return null;
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public String getReadId() {
        return null;
    }

    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        // Collect type is always ARTICLE, keyed by articleId.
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
    public String getSharePcUrl() {
        // Both share URLs are null, so sharing relies on the title and image only.
        return null;
    }

    @Override
    public String getShareWapUrl() {
        return null;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareImgUrl() {
        return image;
    }

    /**
     * jsonArray must not be null. Entries that are not objects are skipped through optJSONObject,
     * and missing keys become "". For example, [{"articleId":"7"}, 5] gives a single item with id
     * "7" and title "".
     */
    public static List<CuiyutaoArticleItem> parseList(JSONArray jsonArray){
        List<CuiyutaoArticleItem> articles = new ArrayList<>();
        for (int i = 0 ; i < jsonArray.length() ; i ++){
            JSONObject item = jsonArray.optJSONObject(i);
            if (item != null){
                CuiyutaoArticleItem article = new CuiyutaoArticleItem();
                article.setArticleId(item.optString("articleId"));
                article.setDate(item.optString("date"));
                article.setImage(item.optString("image"));
                article.setPreview(item.optString("preview"));
                article.setTitle(item.optString("title"));
                articles.add(article);
            }
        }
        return articles;
    }
}

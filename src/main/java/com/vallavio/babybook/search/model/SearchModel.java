/*
 * Holds one search result filled by Gson from a JSON object, and derives display values from its
 * raw fields: a capped photo list and avatar URLs built by splitting a numeric account id into
 * directory segments. parseList and parseBean turn a JSONArray into models, with no field checks
 * beyond what Gson does. As a TerminalInterface it reports its url as the id and its title as the
 * title, while most other share, read and collect accessors return null or zero.
 */
package com.vallavio.babybook.search.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchModel implements TerminalInterface{
    /**
     * Gson fills these fields by reflection, so each field name, including Photos and PhotosNum,
     * must match its JSON key exactly.
     */
    private String id;
    private String a_id;
    private String title;
    private String summary;
    private String v_cover;
    private String bestAnswerAccountIcon;
    private String Photos;
    private int PhotosNum;
    private String author;
    private int replycount;
    private String bestAnswerAccountId;
    private String bestAnswerAccountName;
    private String authorId;
    private String url;
    private String kind_name;
    private String bestAnswerContent;

    public String getId() {
        return id;
    }

    public String getA_id() {
        return a_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getBestAnswerAccountName() {
        return bestAnswerAccountName;
    }

    public String getV_cover() {
        return v_cover;
    }

    public String getBestAnswerAccountIcon() {
        return bestAnswerAccountIcon;
    }

    public void setBestAnswerAccountIcon(String bestAnswerAccountIcon) {
        this.bestAnswerAccountIcon = bestAnswerAccountIcon;
    }

    /**
     * PhotosNum decides the shape of the result. A count of 0 gives null, and 1 gives the whole
     * Photos string as one entry without splitting. Any other count splits Photos on single spaces
     * and keeps at most three entries, so "a b c d" with PhotosNum 4 yields a, b, c.
     */
    public List<String> getPhotos() {
        if (PhotosNum==0){
            return null;
        }
        List<String> ary = new ArrayList<String>();
        if(PhotosNum==1){
            ary.add(this.Photos);
            return ary;
        }
        String[] photos = this.Photos.split(" ");
        ary.addAll(Arrays.asList(photos));
        if(ary.size()>3){
            // subList gives a view of the first three entries, not a new list.
            ary = ary.subList(0,3);
        }
        return ary;
    }

    public String getAuthor() {
        return author;
    }

    public int getReplycount() {
        return replycount;
    }

    /**
     * bestAnswerAccountId must hold digits only, because Long.parseLong throws otherwise; a null
     * id gives "".
     */
    public String getBestAnswerAccountImg(){
        if(bestAnswerAccountId != null)
            return face(Long.parseLong(bestAnswerAccountId),"http://i1.3conline.com/images/upload/upc/face","100x100");
        return "";
    }

    /**
     * {UID分层} 返回用户头像的完整URI
     * @param uid 用户UID
     * @param baseUri 基本路径
     * @return 返回完整URI
     */
    public static String face(long uid, String baseUri,String resolutionH) {
        // The uid's decimal digits are cut into two-character directory segments, with a lone last
        // digit as its own segment. The full uid and the size suffix are then appended, so uid
        // 1234567 with size 100x100 gives base/12/34/56/7/1234567_100x100.
        String uidStr = String.valueOf(uid);
        // Any "(?)" in the base path is replaced by 1; a null base path is kept and becomes the
        // text "null" in the builder.
        if(baseUri != null)
            baseUri = baseUri.replace("(?)", String.valueOf(1L));
        StringBuilder sBuf = new StringBuilder(baseUri+"/");
        int uLen = uidStr.length();
        for (int i = 0; i < uLen; i+=2) {
            sBuf.append(uidStr.charAt(i));
            if(i < uLen-1)
                sBuf.append(uidStr.charAt(i+1));
            sBuf.append('/');
        }
        sBuf.append(uidStr);
        sBuf.append("_"+resolutionH);
        return sBuf.toString();
    }

    public String getAuthorId() {
        return authorId;
    }

    /**
     * Only 7- or 8-character author ids get a path, split into two-character segments with a
     * one-character tail for 7. Any other length, or a null id, returns "". An id of 12345678
     * gives .../12/34/56/78/12345678_120x120.
     */
    public String getBbsAuthorImg(){
        if(authorId != null){
            if(authorId.length()==8){
                return "http://i1.3conline.com/images/upload/upc/face/"+authorId.substring(0, 2)+"/"+authorId.substring(2, 4)+"/"+authorId.substring(4, 6)+"/"+authorId.substring(6, 8)+"/"+authorId+ "_120x120";
            }else if(authorId.length()==7){
                return "http://i1.3conline.com/images/upload/upc/face/"+authorId.substring(0, 2)+"/"+authorId.substring(2, 4)+"/"+authorId.substring(4, 6)+"/"+authorId.substring(6, 7)+"/"+authorId+ "_120x120";
            }
        }
        return "";
    }

    /**
     * A null array returns null rather than an empty list, and each element is parsed
     * independently through Gson.
     */
    public static List<SearchModel> parseList(JSONArray data) throws JSONException {
        if(data == null)
            return null;
        List<SearchModel> ary = new ArrayList<SearchModel>();
        for (int i= 0;i < data.length();i ++) {
            ary.add(parseBean(data.getJSONObject(i)));
        }
        return ary;
    }

    public static SearchModel parseBean(JSONObject data) {
        // A new Gson instance is built on each call; JSON keys with no matching field are dropped.
        return new Gson().fromJson(data.toString(), SearchModel.class);
    }

    @Override
    public int getTerminalType() {
        return 3;
    }

    @Override
    public String getTerminalId() {
        return url;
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
    public String getTerminalTitle() {
        return title;
    }

    @Override
    public String getMofangRoute() {
        return null;
    }

    public String getBestAnswerContent() {
        return bestAnswerContent;
    }

    @Override
    public int getCommentCount() {
        return 0;
    }

    @Override
    public String getReadUrl() {
        return null;
    }

    @Override
    public String getReadId() {
        return null;
    }

    @Override
    public String getReadTitle() {
        return null;
    }

    @Override
    public int getReadType() {
        return 0;
    }

    @Override
    public long getReadTime() {
        return 0;
    }

    /**
     * 获取分享标题
     *
     * @return 返回分享标题
     */
    @Override
    public String getShareTitle() {
        return null;
    }

    /**
     * 获取分享图片地址
     *
     * @return 返回分享图片地址
     */
    @Override
    public String getShareImgUrl() {
        return null;
    }

    /**
     * 获取分享PC页面地址
     *
     * @return 返回分享PC页面地址
     */
    @Override
    public String getSharePcUrl() {
        return null;
    }

    /**
     * 获取分享WAP页面地址
     *
     * @return 返回分享WAP页面地址
     */
    @Override
    public String getShareWapUrl() {
        return null;
    }

    @Override
    public String getCollectId() {
        return null;
    }

    @Override
    public String getCollectTitle() {
        return null;
    }

    @Override
    public CollectUtils.CollectType getCollectType() {
        return null;
    }
}

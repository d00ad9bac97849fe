/*
 * Models a list of personal columns, each with an author's signature, face image, id, name and
 * list of topic posts, and builds that list from server JSON. There are two static parserBean
 * overloads. One takes an already parsed object and reads data.columns field by field. The other
 * takes raw text, reads a top-level columns array and maps each entry with Gson. Each nested
 * Topics entry also supplies, through TerminalInterface, the ids, titles and share link for a post
 * page, and leaves most other interface values empty.
 */
package com.vallavio.babybook.circle.privatecircle.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//个人专栏
public class PrivateBestieColumn implements Serializable {

    /**
     * 我的专栏 个人简介
     */
    public String signature;

    /**
     * 我的专栏 作者头像
     */
    public String authorFace;

    /**
     * 我的专栏 作者id
     */
    public int authorId;

    /**
     * 我的专栏 作者名称
     */
    public String authorName;

    /**
     * 我的专栏 帖子列表
     */
    public List<Topics> topics;

    /**
     * authorId is wrapped in quotes like the string fields, even though it is an int.
     */
    @Override
    public String toString() {
        return "PrivateBestieColumn{" +
                "signature='" + signature + '\'' +
                ", authorFace='" + authorFace + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", topics=" + topics +
                '}';
    }

    /**
     * Returns null, not an empty list, when the object is null, has no data object, or data holds
     * no non-empty columns array, so callers must check for null. Each column entry becomes one
     * bean, in array order.
     */
    public static List<PrivateBestieColumn> parserBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                JSONArray columns = data.optJSONArray("columns");
                if (columns != null && columns.length() > 0) {
                    List<PrivateBestieColumn> list = new ArrayList<PrivateBestieColumn>();
                    for (int i = 0; i < columns.length(); i++) {
                        PrivateBestieColumn bean = new PrivateBestieColumn();
                        JSONObject column = columns.optJSONObject(i);

                        // Only signature goes through StringUtils.toSpecial; the other text fields
                        // keep the raw value. Missing keys give an empty string or 0 from
                        // optString and optInt.
                        bean.signature = StringUtils.toSpecial(column.optString("signature"));
                        bean.authorFace = column.optString("authorFace");
                        bean.authorId = column.optInt("authorId");
                        bean.authorName = column.optString("authorName");

                        JSONArray topicsJSONArray = column.optJSONArray("topics");
                        // A missing or empty topics array leaves bean.topics null rather than an
                        // empty list, so code reading topics must allow for null.
                        if (topicsJSONArray != null && topicsJSONArray.length() > 0) {
                            List<Topics> topicsList = new ArrayList<Topics>();
                            for (int j = 0; j < topicsJSONArray.length(); j++) {
                                Topics topics = new Topics();
                                JSONObject topicsJSON = topicsJSONArray.optJSONObject(j);
                                topics.message = topicsJSON.optString("message");
                                topics.source = topicsJSON.optInt("source");
                                topics.title = topicsJSON.optString("title");
                                topics.topicId = topicsJSON.optInt("topicId");
                                topicsList.add(topics);
                            }
                            bean.topics = topicsList;
                        }
                        list.add(bean);
                    }
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * One post inside a column. The same instance answers both the terminal and the collect parts
     * of TerminalInterface, so topicId feeds both the terminal id and the collect id.
     */
    public static class Topics implements Serializable, TerminalInterface {
        public int source;

        public int topicId;

        public String message;

        public String title;

        @Override
        public String toString() {
            return "Topics{" +
                    "message='" + message + '\'' +
                    ", source=" + source +
                    ", title='" + title + '\'' +
                    ", topicId=" + topicId +
                    '}';
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getTopicId() {
            return topicId;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int getTerminalType() {
            // The same fixed type value is reported for every topic; it does not depend on source.
            return 4;
        }

        @Override
        public String getTerminalTitle() {
            return title;
        }

        @Override
        public String getTerminalId() {
            // Converts the int id to text by string concatenation, so topicId 123 gives "123".
            return "" + topicId;
        }

        @Override
        public String getTerminalWapUrl() {
            return "";
        }

        @Override
        public String getTerminalPcUrl() {
            return "";
        }

        @Override
        public String getMofangRoute() {
            return "私密圈帖子终端页";
        }

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.POST;
        }

        /**
         * The collect title uses message while the terminal title uses title, so the two can
         * differ for the same post.
         */
        @Override
        public String getCollectTitle() {
            return message;
        }

        @Override
        public String getCollectId() {
            return "" + topicId;
        }

        @Override
        public String getShareTitle() {
            return null;
        }

        @Override
        public String getShareImgUrl() {
            return null;
        }

        @Override
        public String getShareWapUrl() {
            // Builds the share link from topicId plus the current Env.versionCode and Env.picRule,
            // then appends fixed paging and template parameters. For topicId 42 the path ends in
            // /topics/42, followed by ?v= and the version code.
            return "https://mrobot.sample-parenting.example/v2/bbs/topics/" + topicId + "?v=" + Env.versionCode
                    + "&picRule=" + Env.picRule
                    + "&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1";
        }

        @Override
        public String getSharePcUrl() {
            return null;
        }

        /**
         * The comment-count and read values from here down are fixed defaults: 0 for numbers and
         * null for text.
         */
        @Override
        public int getCommentCount() {
            return 0;
        }

        @Override
        public long getReadTime() {
            return 0;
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
        public String getReadTitle() {
            return null;
        }

        @Override
        public String getReadUrl() {
            return null;
        }

    }

    /**
     * Unlike the JSONObject overload, this reads columns from the top level rather than under
     * data. It fills each bean with Gson, so JSON keys must match the field names here, and
     * signature is not run through StringUtils.toSpecial.
     */
    public static List<PrivateBestieColumn> parserBean(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                JSONArray columns = json.optJSONArray("columns");
                if (columns != null && columns.length() > 0) {
                    List<PrivateBestieColumn> list = new ArrayList<PrivateBestieColumn>();
                    for (int i = 0; i < columns.length(); i++) {

                        JSONObject column = columns.optJSONObject(i);

                        // Gson also maps a nested topics array into List<Topics> by field name, so
                        // each column's posts are filled in this same call.
                        PrivateBestieColumn bean = new Gson().fromJson(column.toString(), PrivateBestieColumn.class);
                        list.add(bean);
                    }
                    return list;
                }
            } catch (JSONException e) {
                // Malformed text is logged and falls through to return null, which drops any
                // columns parsed so far.
                e.printStackTrace();
            }
        }
        return null;
    }
}

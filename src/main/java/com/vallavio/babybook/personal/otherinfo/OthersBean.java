/*
 * Holds a user's profile fields and one nested Topics post record. Topics carries the behavior:
 * getItemBean builds a fresh Topics from a JSON object, and that instance then answers the
 * terminal, collect and share queries from TerminalInterfaceImpl and BeanInterface, mostly by
 * returning its title and topicId. The outer fields are read only by toString.
 */
package com.vallavio.babybook.personal.otherinfo;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OthersBean {

    private String userId;
    private String isPoint;
    private String userName;
    private String pointCount;
    private String level;
    private String userFaceUrl;
    private String total;
    private Topics topics;

    @Override
    public String toString() {
        return "OthersBean{" +
                "userId='" + userId + '\'' +
                ", isPoint='" + isPoint + '\'' +
                ", userName='" + userName + '\'' +
                ", pointCount='" + pointCount + '\'' +
                ", level='" + level + '\'' +
                ", userFaceUrl='" + userFaceUrl + '\'' +
                ", total='" + total + '\'' +
                ", topics=" + topics +
                '}';
    }

    public static class Topics extends TerminalInterfaceImpl implements BeanInterface {

        /**
         * Kept as a String although getItemBean reads it with optInt, so a JSON topicId of 42
         * becomes "42" and a missing one becomes "0".
         */
        public String topicId;
        public String title;
        /**
         * Filled from the JSON key createTime, not createAt.
         */
        public long createAt;
        public String image;

        public String message;
        public int isAgree;
        public String pid;
        public int praiseCount;
        public int replyCount;
        public int viewCount;
        /**
         * Stays null when the JSON has no imgArray, and is an empty list when the array is present
         * but empty.
         */
        public List<String> imgArray;


        @Override
        public String toString() {
            return "Topics{" +
                    "topicId='" + topicId + '\'' +
                    ", title='" + title + '\'' +
                    ", createAt='" + createAt + '\'' +
                    ", image='" + image + '\'' +
                    '}';
        }

        @Override
        public String getTerminalTitle() {
            return title;
        }

        @Override
        public String getTerminalId() {
            return topicId;
        }

        @Override
        public int getTerminalType() {
            return 3;
        }

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.POST;
        }

        @Override
        public String getCollectTitle() {
            return title;
        }

        @Override
        public String getCollectId() {
            return topicId;
        }

        @Override
        public String getShareTitle() {
            return title;
        }

        @Override
        public String getShareImgUrl() {
            // An absent or empty image both yield null, so share callers get either a non-empty
            // value or null.
            if (image != null && !image.isEmpty()) {
                return image;
            }
            return null;
        }

        @Override
        public String getShareWapUrl() {
            // Builds the share page address from topicId plus the current Env.versionCode and
            // Env.picRule; every other query value is fixed.
            return "https://mrobot.vallavio.com.cn/v2/bbs/topics/" + topicId + "?v=" + Env.versionCode + "&picRule=" + Env.picRule + "&agent=3&newQuote=true&pageSize=19&authorId=0&topicTemplate=4.0.0&app=pababybrowser&size=18&pageNo=1";
        }

        /**
         * Ignores this instance's own fields and acts as a factory: null input gives null,
         * otherwise each field is copied with the org.json opt getters, which fall back to 0 or an
         * empty string for missing keys instead of throwing.
         */
        @Override
        public Object getItemBean(JSONObject item) {
            Topics tBean = null;
            if (item != null) {
                tBean = new Topics();
                tBean.topicId = "" + item.optInt("topicId");
                tBean.createAt = item.optLong("createTime");
                tBean.title = item.optString("title");
                tBean.image = item.optString("image");
                tBean.message = item.optString("message");
                tBean.isAgree = item.optInt("isAgree");
                tBean.pid = item.optString("pid");
                tBean.praiseCount = item.optInt("praiseCount");
                tBean.replyCount = item.optInt("replyCount");
                tBean.viewCount = item.optInt("viewCount");
                JSONArray imagLists = item.optJSONArray("imgArray");
                if (imagLists != null) {
                    try {
                        // The list is created before the loop, so if getString throws partway
                        // through, the entries read so far are kept, the rest are dropped, and the
                        // trace is printed.
                        tBean.imgArray = new ArrayList<>();
                        for (int i = 0; i < imagLists.length(); i++) {
                            tBean.imgArray.add(imagLists.getString(i));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return tBean;
        }

        @Override
        public String getMofangRoute() {
            return "帖子终端页";
        }
    }

}

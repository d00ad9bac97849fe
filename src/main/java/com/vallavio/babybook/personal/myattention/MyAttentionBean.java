/*
 * Turns one followed-user entry from the server's JSON into a bean whose public fields the list
 * adapter reads and writes directly. The same bean also carries the row's follow-button state. Its
 * Topic type exposes a topic's title and id through the terminal and collect accessors used to
 * open it.
 */
package com.vallavio.babybook.personal.myattention;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Title: 我的关注
 */
public class MyAttentionBean implements BeanInterface{
    public String userFaceUrl;                                                  // 头像
    public String userName;                                                     // 关注的用户的用户名称
    public String userId;                                                       // 关注的用户的id
    public List<Topic> topics;
    /**
     * Together with isAttention, records follow-button state; the adapter always changes both at
     * once. false with "已关注" means the user is still followed.
     */
    public boolean isSelected;
    public String isAttention="已关注";                                           // 是否已关注

    /**
     * Returns a new bean for each call, or null when given null. Missing string fields become
     * empty strings through optString.
     */
    @Override
    public Object getItemBean(JSONObject jsonObject) {
        MyAttentionBean myAttentionBean = null;
        if (jsonObject != null) {
            myAttentionBean = new MyAttentionBean();

            myAttentionBean.userFaceUrl = jsonObject.optString("userface");
            myAttentionBean.userName = jsonObject.optString("userName");
            myAttentionBean.userId = jsonObject.optString("userId");

            JSONArray jsonArray = jsonObject.optJSONArray("topics");
            // topics stays null when the array is missing or empty, which the adapter checks for.
            if (jsonArray != null && jsonArray.length() > 0) {

                List<Topic> topicList = new ArrayList<Topic>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Topic topic = new Topic();
                    topic.title = jsonArray.optJSONObject(i).optString("title");
                    topic.topicId = jsonArray.optJSONObject(i).optString("topicId");
                    topicList.add(topic);
                }
                myAttentionBean.topics = topicList;
            }

        }
        return myAttentionBean;
    }

    /**
     * Both the terminal getters and the collect getters return title and topicId. The collect type
     * is always POST and the terminal type is always 3.
     */
    public static class Topic extends TerminalInterfaceImpl {
        public String topicId;
        public String title;

        @Override
        public String toString() {
            return "Topic{" +
                    "topicId='" + topicId + '\'' +
                    ", title='" + title + '\'' +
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
        public String getMofangRoute() {
            return "帖子终端页";
        }

        @Override
        public int getTerminalType() {
            return 3;
        }
    }

}

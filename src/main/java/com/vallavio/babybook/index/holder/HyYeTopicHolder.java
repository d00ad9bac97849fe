/*
 * Shows the post list of a pregnancy or parenting stage. onBindView reads the "topics" array of
 * the bound JSON, converts up to five entries into public or private post models and hands them to
 * an IndexPostAdapter on a FixedListView. The whole section is hidden when "topics" is missing or
 * empty, and the list and its heading are hidden when no entry yields a post. A tap records the
 * position, then opens a public post directly and a private post only for a logged-in user,
 * sending a signed-out user to the login page.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.model.LifePost;
import com.vallavio.babybook.common.model.PrivatePost;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.FixedListView;
import com.vallavio.babybook.main.adapter.IndexPostAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * @Description:孕期育儿阶段帖子
 */
public class HyYeTopicHolder extends BaseHolder<JSONObject> {
    private FixedListView fixedListView;
    private TextView topicTv;

    public HyYeTopicHolder(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.topic_layout, null);
        fixedListView = (FixedListView) view.findViewById(R.id.index_top_list);
        topicTv = (TextView) view.findViewById(R.id.tv_index_topic_text);
        return view;
    }

    @Override
    protected void initCus() {
    }


    @Override
    public void onBindView(boolean refresh, JSONObject data) {
        // hasData guarantees a non-null object with a non-empty "topics" array before
        // fillIndexTopicData reads it.
        if(hasData(data)){
            showPostList(fillIndexTopicData(data));
        }else {
            hide();
        }
    }

    /**
     * 填充帖子数据
     */
    private List fillIndexTopicData(JSONObject data) {
        JSONArray tempArray = data.optJSONArray("topics");
        List list = new ArrayList<>();
        int totalSize;
        if (tempArray != null && tempArray.length() > 0) {
            totalSize = tempArray.length();
            // Only the first five entries are looked at; with seven topics the last two are never
            // parsed.
            if (totalSize > 5)
                totalSize = 5;
            for (int i = 0; i < totalSize; i++) {
                JSONObject tempObj = tempArray.optJSONObject(i);
                // Empty objects and entries whose isSecret is missing or empty are skipped, so the
                // list can hold fewer posts than the entries looked at.
                if (tempObj.length() > 0) {
                    // 判断是否私密帖子
                    String isSecret = tempObj.optString("isSecret");
                    if (!TextUtils.isEmpty(isSecret)) {
                        // Only the exact string "false" yields a public LifePost; any other
                        // non-empty value, such as "true", yields a PrivatePost.
                        if ("false".equals(isSecret)) {
                            LifePost post = LifePost.parserBean(tempArray.optJSONObject(i).toString());
                            list.add(post);
                        } else {
                            PrivatePost privatePost = PrivatePost.parserBean(tempArray.optJSONObject(i).toString());
                            list.add(privatePost);
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * True only when data is non-null and "topics" holds a non-empty array; onBindView hides the
     * whole section otherwise.
     */
    private boolean hasData(JSONObject data) {
        if(data != null) {
            JSONArray tempArray = data.optJSONArray("topics");
            if(tempArray != null && tempArray.length()>0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBindViewTest(JSONObject data) {
    }

    @Override
    public String getTestFileName() {
        return null;
    }

    /**
     * 展示帖子列表
     */
    private void showPostList(List list) {
        // Both views are hidden first and then shown again only if the list holds at least one
        // post, so they stay hidden when every topic was skipped.
        fixedListView.setVisibility(View.GONE);
        topicTv.setVisibility(View.GONE);
        // Heading and list become visible together, and a new adapter replaces any earlier one on
        // each bind.
        if (list != null && !list.isEmpty()) {
            topicTv.setVisibility(View.VISIBLE);
            fixedListView.setVisibility(View.VISIBLE);
            LogUtils.d("育儿阶段、怀孕阶段---------帖子");
            IndexPostAdapter indexPostAdapter = new IndexPostAdapter(mContext, R.layout.huaiyun_yuer_index_topic_list_item, list);
            fixedListView.setAdapter(indexPostAdapter);
            fixedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //帖子埋点
                    MFEventUtils.appIndexPostEvent(mContext,position);
                    // Items are either LifePost or PrivatePost, as built in fillIndexTopicData, so
                    // anything that is not a LifePost is treated as private.
                    Object tempObj = fixedListView.getAdapter().getItem(position);
                    if(tempObj instanceof LifePost){
                        LifePost post = (LifePost) tempObj;
                        JumpUtils.toAppTerminalActivity((Activity) mContext, post);
                    }else {
                        PrivatePost privatePost = (PrivatePost) tempObj;
                        // A signed-out user is only sent to the login page; the post itself is not
                        // opened from this tap.
                        if (!AccountUtils.isLogin(mContext)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_bean",privatePost);
                            JumpUtils.toLoginActivity((Activity) mContext);
                        }else {
                            //私密圈子详情埋点
                            privatePost.setTerminalParams(4, "私密圈帖子终端页");
                            JumpUtils.toAppTerminalActivity((Activity) mContext, privatePost);
                        }
                    }
                }
            });
        }
    }
}

/*
 * Shows a paged list of questions that users asked one expert, using the loading and paging of
 * BaseListActivity. The screen supplies a request URL for that author's question content, parsers
 * for the total and the item array in the response's data object, and an adapter for each row.
 * Tapping a row opens QATermianlActivity for that content id.
 */
package com.vallavio.babybook.expert;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.model.ExpertContent;
import com.vallavio.babybook.live.BaseListActivity;
import com.vallavio.babybook.qa.QATermianlActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家用户提问列表
 */
public class ExpertQAListActivity extends BaseListActivity<ExpertContent> {
    private String authorId;

    @Override
    protected int parseTotal(JSONObject json) {
        // Expects a data object in the response. optInt returns 0 when total is missing.
        return json.optJSONObject("data").optInt("total");
    }

    @Override
    protected void initData() {
        super.initData();
        // The author id comes from the authorId intent extra. If the extra is missing the field
        // stays null, and string concatenation then writes the text null into the URL.
        authorId = getIntent().getStringExtra("authorId");
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter binds the inherited mData list. Each row shows the question title, the
        // asker's name, avatar and time, and the answer time and text.
        return new CommonAdapter<ExpertContent>(this, R.layout.expert_home_qa_item_layout, mData) {

            @Override
            public void setData(ListViewHolder holder, int position, final ExpertContent data) {
                holder.setTextView(R.id.tv_expert_question_title, data.getTitle())
                        .setTextView(R.id.tv_quizzer_name, data.getQuestionAccountName())
                        .setTextView(R.id.tv_question_time, data.getQuestionCreateTime())
                        .setImageUrl(R.id.iv_quizzer_photo, data.getQuestionAccountImg())
                        .setTextView(R.id.tv_answer_time, data.getAnswerCreateTime())
                        .setTextView(R.id.tv_expert_answer, data.getDesc())
                        .setOnItemClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The terminal screen finds the question by content id under
                                // key_id.
                                bundle.putString("key_id", data.getContentId());
                                JumpUtils.startActivity(ExpertQAListActivity.this, QATermianlActivity.class, bundle);
                            }
                        });
            }

        };
    }


    @Override
    protected List<ExpertContent> parseList(JSONObject json) throws JSONException {
        // Reads the items from data.contents, beside the total that parseTotal reads.
        JSONArray array = json.optJSONObject("data").optJSONArray("contents");
        return ExpertContent.parseList(array);
    }

    @Override
    protected void beforeRefreshData(JSONObject json, boolean isPro) {

    }


    @Override
    protected BaseListActivity<ExpertContent>.Req onCreateReq() {
        // contentType=2 selects question content. For example, authorId 12 gives the base URL plus
        // ?contentType=2&authorId=12, while the video list uses contentType=3.
        String url = InterfaceManager.getUrl("AUTHOR_CONTENT_LIST") + "?contentType=2" + "&authorId=" + authorId;
        return new Req(url, null, null);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "问答", null);
        // The back arrow goes through onBackPressed, so it behaves the same as the system back
        // key.
        topBannerView.setLeft(R.drawable.icon_app_black_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

/*
 * Shows an expert team's article list in the same way as the answer list. The base fragment loads
 * the URL from buildRequest, and parseList reads the "data" array. Each row shows the cover, title
 * and author, and a tap opens the article terminal. Refresh is turned off through isEnableRefresh.
 */
package com.vallavio.babybook.expertgroup;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseRecyclerViewFragment;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.Request;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertArticleFragment extends BaseRecyclerViewFragment<ExpertArticleBean> {

    /**
     * Read from the arguments in onCreate. It stays 0 when there are no arguments and is sent in
     * the request unchanged.
     */
    private int teamId;

    public static ExpertArticleFragment newInstance(int teamId) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        ExpertArticleFragment fragment = new ExpertArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getInt("teamId");
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Turns off the base fragment's refresh for this list.
        isEnableRefresh = false;
    }

    @Override
    protected void initView() {
        super.initView();
        setLayoutManager(new LinearLayoutManager(mContext));

        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<ExpertArticleBean>(mContext,
                mData, R.layout.item_expert_group_article) {
            @Override
            public void bindData(CommonViewHolder holder, int position, ExpertArticleBean data) {
                holder.setRoundImageView(R.id.iv_article_cover, data.getImage(), 5)
                        .setTextView(R.id.tv_article_title, data.getTitle())
                        .setTextView(R.id.tv_expert_name, data.getName())
                        .setImageView(R.id.iv_expert_face, data.getAuthorImg())
                        .setTextView(R.id.tv_expert_position, data.getPosition())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the row's title and content id to jumpToTerminal,
                                // together with the fixed arguments "9" and 4 as given.
                                TerminalJumpUtils.jumpToTerminal(getActivity(),
                                        "9", data.getTitle(), data.getContentId(), null, null,4);
                            }
                        });
            }
        };

        setAdapter(adapter);
    }

    @Override
    public Request buildRequest() {
        Request request = new Request();
        // Uses the same endpoint as the answer list but with type=4; for teamId 7 the query is
        // ?type=4&teamId=7.
        StringBuilder sb = new StringBuilder(InterfaceManager.getUrl("EXPERT_CONTENT_LIST"));
        sb.append("?type=4");
        sb.append("&teamId=").append(teamId);
        request.url = sb.toString();
        return request;
    }

    @Override
    public List<ExpertArticleBean> parseList(JSONObject json) throws JSONException {
        // optJSONArray yields null when "data" is missing or is not an array.
        return ExpertArticleBean.parseList(json.optJSONArray("data"));
    }

}

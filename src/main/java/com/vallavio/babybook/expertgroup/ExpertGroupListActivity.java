/*
 * Lists every member of one expert team in a paged list, relying on the base list activity for
 * loading and paging. initParams reads the team id before buildRequest puts it into the member
 * URL. parseList turns the response's "data" array into member beans. Each row shows the member's
 * details and a nested horizontal list of tags, and tapping a row opens that expert's home page.
 */
package com.vallavio.babybook.expertgroup;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseListActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.Request;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.ExpertHomeActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 专家团成员列表
 */
public class ExpertGroupListActivity extends BaseListActivity<ExpertMemberBean> {

    private int teamId;

    @Override
    protected void initParams() {
        super.initParams();
        // Defaults to 0 when the caller sends no "teamId"; the home screen always passes the id it
        // resolved.
        teamId = getIntent().getIntExtra("teamId", 0);
    }

    @Override
    protected CommonRecyclerAdapter<ExpertMemberBean> setAdapter() {
        return new CommonRecyclerAdapter<ExpertMemberBean>(this, dataList, R.layout.item_expert_desc) {
            @Override
            public void bindData(CommonViewHolder holder, int position, ExpertMemberBean item) {
                holder.setImageView(R.id.iv_expert_face, item.getAuthorImg())
                        .setTextView(R.id.tv_expert_name, item.getAuthorName())
                        .setTextView(R.id.tv_expert_profession, item.getAuthorTitle())
                        .setTextView(R.id.tv_expert_department, item.getHospitalDept())
                        .setTextView(R.id.tv_expert_desc, item.getAuthorDescribes())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getApplicationContext(), ExpertHomeActivity.class);
                                // Same contract as the home screen: the author id goes as a String
                                // under "id".
                                intent.putExtra("id", "" + item.getAuthorId());
                                startActivity(intent);

                            }
                        });
                // Each bind gives the row's nested tag list a fresh layout manager and adapter, so
                // a recycled row never shows the previous member's tags.
                RecyclerView rv = (RecyclerView) holder.getView(R.id.rv_expert_label);
                rv.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                rv.setAdapter(buildLabelAdapter(item.getTagList()));
            }
        };
    }

    private CommonRecyclerAdapter<String> buildLabelAdapter(List<String> labels) {
        return new CommonRecyclerAdapter<String>(this, labels, R.layout.item_expert_label) {
            @Override
            public void bindData(CommonViewHolder holder, int position, String item) {
                holder.setTextView(R.id.tv_label_content, item);
            }
        };
    }

    @Override
    protected Request buildRequest() {
        // pageSize comes from the base list and is set to 6 each time a request is built. The URL
        // carries only the team id; any paging parameters are left to the base class.
        pageSize = 6;
        Request request = new Request();
        request.url = InterfaceManager.getUrl("EXPERT_GROUP_MEMBER") + "?teamId=" + teamId;
        return request;
    }

    @Override
    protected List<ExpertMemberBean> parseList(JSONObject json) {
        // The member array sits directly under "data" here, unlike the home screen's data.authors.
        return ExpertMemberBean.parseList(json.optJSONArray("data"));
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(R.drawable.icon_app_black_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setCentre(null, "专家团成员", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

/*
 * Lists one expert team's videos in a vertical RecyclerView by filling in the request-and-parse
 * hooks of the shared list fragment base. The team id travels from newInstance through the
 * argument bundle, is read back in onCreate and is then embedded in the request URL.
 * Pull-to-refresh is switched off, and each response's "data" array is turned into the bean list
 * the adapter shows.
 */
package com.vallavio.babybook.expertgroup;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseRecyclerViewFragment;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.Request;
import com.vallavio.babybook.common.config.InterfaceManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @Descript: 专家团Fragment
*/
public class ExpertVideoFragment extends BaseRecyclerViewFragment<ExpertVideoBean> {

    /**
     * The id goes into the arguments bundle rather than a field, so Android restores it when it
     * recreates the fragment.
     */
    public static ExpertVideoFragment newInstance(int teamId) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);

        ExpertVideoFragment fragment = new ExpertVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stays 0 when the fragment was created without arguments, and that 0 is then sent in the
     * request.
     */
    private int teamId;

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
        // Assigned after super.initParams so this value replaces whatever default the base class
        // set.
        isEnableRefresh = false;
    }

    @Override
    protected void initView() {
        super.initView();
        setLayoutManager(new LinearLayoutManager(mContext));
        setAdapter(new CommonRecyclerAdapter<ExpertVideoBean>(mContext, mData, R.layout.item_expert_group_article) {
            @Override
            public void bindData(CommonViewHolder commonViewHolder, int i, ExpertVideoBean expertVideoBean) {

            }
        });
    }

    @Override
    public Request buildRequest() {
        Request request = new Request();
        // The type is fixed and only the team id varies; for example, teamId 7 gives the endpoint
        // followed by "?type=4&teamId=7".
        request.url = InterfaceManager.getUrl("EXPERT_CONTENT_LIST") + "?type=4&teamId=" + teamId;
        return request;
    }

    @Override
    public List<ExpertVideoBean> parseList(JSONObject response) throws JSONException {
        // optJSONArray yields null when "data" is missing or not an array, and that null is passed
        // on to parseList unchanged.
        JSONArray data = response.optJSONArray("data");
        return ExpertVideoBean.parseList(data);
    }
}

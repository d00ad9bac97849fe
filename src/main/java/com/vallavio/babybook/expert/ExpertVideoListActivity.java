/*
 * Shows a paged list of one expert's videos on top of BaseListActivity. Requests fetch content of
 * type 3 for the authorId extra. Both the total and the items come from the response's data
 * object. Each row shows the title, the media description and a rounded cover image. A tap opens
 * VideoTerminalActivity for a result.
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
import com.vallavio.babybook.information.terminal.VideoTerminalActivity;
import com.vallavio.babybook.live.BaseListActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家视频首页列表
 */
public class ExpertVideoListActivity extends BaseListActivity<ExpertContent> {
    private String authorId;

    @Override
    protected int parseTotal(JSONObject json) {
        // Expects a data object in the response. optInt returns 0 when total is missing.
        return json.optJSONObject("data").optInt("total");
    }

    @Override
    protected void initData() {
        super.initData();
        // Read from the authorId extra. If it is missing, the request URL gets the text null as
        // its author id.
        authorId = getIntent().getStringExtra("authorId");
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new CommonAdapter<ExpertContent>(this, R.layout.expert_home_video_item_layout, mData) {

            @Override
            public void setData(ListViewHolder holder, int position, final ExpertContent data) {
                // Each item must carry media info, because the row text comes from
                // getMediaInfo().getMediaDesc().
                holder.setTextView(R.id.tv_expert_video_title, data.getTitle())
                        .setTextView(R.id.tv_expert_video_content, data.getMediaInfo().getMediaDesc())
                        .setRoundConnerImageUrl(R.id.iv_expert_video_cover, data.getSmallImage())
                        .setOnItemClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                // The title and content id go to the terminal screen under
                                // key_title and key_id.
                                bundle.putString("key_title", data.getTitle());
                                bundle.putString("key_id", data.getContentId());
                                // Opens the terminal screen for a result with request code 10.
                                JumpUtils.startActivityForResult(ExpertVideoListActivity.this, VideoTerminalActivity.class, bundle, 10);
                            }
                        });
            }

        };
    }


    @Override
    protected List<ExpertContent> parseList(JSONObject json) throws JSONException {
        // Items come from data.contents, the same object that parseTotal reads total from.
        JSONArray array = json.optJSONObject("data").optJSONArray("contents");
        return ExpertContent.parseList(array);
    }

    @Override
    protected void beforeRefreshData(JSONObject json, boolean isPro) {

    }


    @Override
    protected BaseListActivity<ExpertContent>.Req onCreateReq() {
        // contentType=3 selects video content. For example, authorId 7 gives the base URL plus
        // ?contentType=3&authorId=7.
        String url = InterfaceManager.getUrl("AUTHOR_CONTENT_LIST") + "?contentType=3" + "&authorId=" + authorId;
        return new Req(url, null, null);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "视频", null);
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

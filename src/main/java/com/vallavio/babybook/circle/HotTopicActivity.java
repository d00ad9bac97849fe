/*
 * List screen of hot topics built on BaseListActivity. onCreateReq sets a page size of 20 and
 * builds the request from the "WONDERFUL_TOPIC" address with platform, version code and the user's
 * stage. parseTotal and parseList read "total" and "topics" from the response's "data" object. The
 * adapter is given three item layouts and gives every item view type 2. The top banner has a back
 * icon and the title "热门话题".
 */
package com.vallavio.babybook.circle;

import android.view.View;
import android.widget.BaseAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.fragments.HotTopic;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.live.BaseListActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotTopicActivity extends BaseListActivity<HotTopic> {
    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setLeft(R.drawable.icon_app_black_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topBanner.setCentre(null, "热门话题", null);
    }

    @Override
    protected BaseAdapter getAdapter() {
        return new CommonAdapter<HotTopic>(this, new int[]{R.layout.hot_topic_item_1p_layout, R.layout.hot_topic_item_3p_layout, R.layout.hot_topic_item_0p_layout}, mData) {
            @Override
            protected int getItemViewType(HotTopic hotTopic) {
                // Every item gets type 2, whatever the topic holds.
                return 2;
            }

            @Override
            public void setData(ListViewHolder holder, int position, final HotTopic hotTopic) {
            }
        };
    }


    private void toAppTerminal(HotTopic hotTopic) {
    }

    @Override
    protected int parseTotal(JSONObject json) {
        // Expects a "data" object in the response. optJSONObject returns null when it is missing,
        // and optInt on null would throw NullPointerException.
        return json.optJSONObject("data").optInt("total");
    }

    @Override
    protected List<HotTopic> parseList(JSONObject json) throws JSONException {
        return HotTopic.parseList(json.optJSONObject("data").optJSONArray("topics"));
    }

    @Override
    protected void beforeRefreshData(JSONObject json, boolean hasNetworkData) {

    }

    @Override
    protected Req onCreateReq() {
        // Called here so the page size is set before the first request is built.
        setPageSize(20);
        // For example, version code 120 and stage 3 add "?platform=android&v=120&stage=3" to the
        // base address.
        String url = InterfaceManager.getUrl("WONDERFUL_TOPIC") + "?platform=android&v=" + Env.versionCode + "&stage=" + StageHelper.getStage(this);
        Req req = new Req(url, null, null);
        return req;
    }
}

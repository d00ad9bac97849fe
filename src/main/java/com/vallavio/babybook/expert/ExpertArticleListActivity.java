/*
 * Shows one expert's articles in a paged list built on BaseListActivity. initData reads the expert
 * id from the intent, and onCreateReq puts it into the AUTHOR_CONTENT_LIST request with
 * contentType=4. parseList reads items from data.contents and parseTotal reads data.total. The
 * adapter chooses one of three row layouts from each item's style value and opens the article
 * terminal on tap.
 */
package com.vallavio.babybook.expert;

import android.view.View;
import android.widget.BaseAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonAdapter;
import com.vallavio.babybook.common.base.ListViewHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.model.ExpertContent;
import com.vallavio.babybook.live.BaseListActivity;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家文章列表
 */

public class ExpertArticleListActivity extends BaseListActivity<ExpertContent> {

    private String authorId;//专家ID

    @Override
    protected int parseTotal(JSONObject object) {
        // Expects a data object in the response; total falls back to 0 when that key is missing.
        return object.optJSONObject("data").optInt("total");
    }

    @Override
    protected void initData() {
        super.initData();
        // Read after the base setup, and onCreateReq depends on it for the request URL.
        authorId = getIntent().getStringExtra("authorId");
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The three layouts are listed in view-type order: 0 has no image, 1 a thumbnail and 2 a
        // large image.
        return new CommonAdapter<ExpertContent>(this, new int[]{R.layout.search_article_item_none_layout, R.layout.search_article_item_thumb_layout, R.layout.search_article_item_large_layout}, mData) {
            @Override
            protected int getItemViewType(ExpertContent content) {
                // 样式3为小图，样式1为大图
                switch (content.getStyle()) {
                    // Style 3 gives type 1 and the thumbnail layout, style 1 gives type 2 and the
                    // large layout, and any other style, such as 2, gives type 0 and the no-image
                    // layout.
                    case 3:
                        return 1;
                    case 1:
                        return 2;
                    default:
                        return 0;
                }
            }

            @Override
            public void setData(ListViewHolder holder, int position, final ExpertContent data) {
                holder.setTextView(R.id.tv_article_title, data.getTitle())
                        .setTextView(R.id.tv_article_content, data.getDesc())
                        .setOnItemClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the article terminal with type "9", the title and the
                                // content id; the remaining arguments are null or 0.
                                TerminalJumpUtils.jumpToTerminal(ExpertArticleListActivity.this, "9",
                                    data.getTitle(), data.getContentId(), null ,null, 0);
                            }
                        });
                // Only styles 3 and 1 bind a cover image, matching the layouts chosen in
                // getItemViewType; any other style binds no image.
                switch (data.getStyle()) {
                    case 3:
                        holder.setRoundConnerImageUrl(R.id.iv_article_cover, data.getSmallImage());
                        break;
                    case 1:
                        holder.setRoundConnerImageUrl(R.id.iv_article_cover, data.getBigImage());
                        break;
                }
            }
        };
    }

    @Override
    protected List<ExpertContent> parseList(JSONObject jsonObject) throws JSONException {
        // Items come from the contents array inside data; a missing data object is not handled
        // here.
        return ExpertContent.parseList(jsonObject.optJSONObject("data").optJSONArray("contents"));
    }

    @Override
    protected Req onCreateReq() {
        // authorId is concatenated as is, so a missing intent extra puts the text null into the
        // query.
        String url = InterfaceManager.getUrl("AUTHOR_CONTENT_LIST") + "?contentType=4"+ "&authorId=" + authorId;
        return new Req(url, null, null);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "文章", null);
        topBannerView.setLeft(R.drawable.icon_app_black_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void beforeRefreshData(JSONObject jsonObject, boolean b) {

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}

/*
 * Builds a home-page tools card with four tool slots, a "more tools" button and an optional promo
 * text and icon, all driven by one JSON object. onCreateView inflates one of two layouts, chosen
 * by StageHelper's stage, and stores the child views in fields; onBindView needs those fields, so
 * it must run after onCreateView. During binding, the "toolsAd" page list fills the slots in order
 * and the "recommendAd2" object fills the promo. A missing or empty tool list hides the whole
 * card. The promo icon's height is rescaled to keep the downloaded image's aspect ratio.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.model.HomeTools;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.main.widget.ToolImgTextLayout;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.tools.ToolsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实用工具
 *
 */
public class ToolHolder extends BaseHolder<JSONObject> {
    /**
     * Promo title text, clicked to open the promo URL; it is shown or hidden together with
     * moreIcon.
     */
    private TextView more;
    private ImageView moreIcon;
    /**
     * Tool slots filled in index order from the parsed tool list; onBindView gathers them into a
     * list of exactly four.
     */
    private ToolImgTextLayout recommendItem1;
    private ToolImgTextLayout recommendItem2;
    private ToolImgTextLayout recommendItem3;
    private ToolImgTextLayout recommendItem4;
    /**
     * Opens ToolsActivity whenever the card is bound, whatever the data.
     */
    private Button findMore;

    public ToolHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void initCus() {
    }

    @Override
    public View onCreateView() {
        // Stage 1 uses holder_by_tool and every other stage uses holder_ye_hy_tool; both lookups
        // use the same ids, so both layouts must define all seven of them.
        int stage = StageHelper.getStage(mContext);
        if (stage == 1) {
            View toolsView = View.inflate(mContext, R.layout.holder_by_tool, null);
            more = (TextView) toolsView.findViewById(R.id.tv_beiyun_index_more);
            findMore = (Button) toolsView.findViewById(R.id.tool_more_btn);
            moreIcon = (ImageView) toolsView.findViewById(R.id.tv_beiyun_index_more_icon);
            recommendItem1 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item1);
            recommendItem2 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item2);
            recommendItem3 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item3);
            recommendItem4 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item4);
            return toolsView;
        } else {
            View toolsView = View.inflate(mContext, R.layout.holder_ye_hy_tool, null);
            more = (TextView) toolsView.findViewById(R.id.tv_beiyun_index_more);
            findMore = (Button) toolsView.findViewById(R.id.tool_more_btn);
            moreIcon = (ImageView) toolsView.findViewById(R.id.tv_beiyun_index_more_icon);
            recommendItem1 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item1);
            recommendItem2 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item2);
            recommendItem3 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item3);
            recommendItem4 = (ToolImgTextLayout) toolsView.findViewById(R.id.index_recommend_item4);
            return toolsView;
        }

    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject tebleObject) {
        // The card is made visible first because an earlier bind with no tools may have set it to
        // GONE.
        mContentView.setVisibility(View.VISIBLE);
        List<ToolImgTextLayout> tools = new ArrayList<>();
        tools.add(recommendItem1);
        tools.add(recommendItem2);
        tools.add(recommendItem3);
        tools.add(recommendItem4);

        findMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs mContext to be an Activity.
                JumpUtils.startActivity((Activity) mContext, ToolsActivity.class, null);
            }
        });

        PageBean toolpageBean = null;
        List<HomeTools> toolsList = new ArrayList<>();
        try {
            // If parsing throws, toolpageBean stays null and the else branch hides the whole card.
            toolpageBean = PageBean.parse(tebleObject, "toolsAd", HomeTools.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (toolpageBean != null) {
            try {
                // The local name shadows the field, which is why the promo TextView is reached as
                // this.more. getJSONObject throws JSONException when the key is absent or not an
                // object; the catch below then hides the promo views.
                JSONObject more = tebleObject.getJSONObject("recommendAd2");
                if (more != null) {
                    final String img = more.optString("img");
                    final String title = more.optString("title");
                    final String toUrl = more.optString("to-url");
                    // Any one empty value (img, title or to-url) hides both promo views, so a
                    // partial promo is never shown.
                    if (TextUtils.isEmpty(img) || TextUtils.isEmpty(title) || TextUtils.isEmpty(toUrl)) {
                        moreIcon.setVisibility(View.GONE);
                        this.more.setVisibility(View.GONE);
                    } else {
                        moreIcon.setVisibility(View.VISIBLE);
                        this.more.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.compressBitmap(img, new BitmapLoadingListener() {
                            @Override
                            public void onError() {
                            }

                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                int minWidth = bitmap.getWidth();
                                int limitWidth = moreIcon.getWidth();
                                int width = limitWidth;
                                int height = bitmap.getHeight();
                                // Keeps the image's aspect ratio at the icon's current width,
                                // multiplying before dividing to avoid integer truncation; for
                                // example, a 200x100 bitmap in a 400-pixel-wide icon gives
                                // 100*400/200 = 200 pixels of height.
                                int fixedHeight = (height * width / minWidth);
                                moreIcon.getLayoutParams().height = fixedHeight;
                                moreIcon.requestLayout();
                                moreIcon.setImageBitmap(bitmap);
                            }
                        });
                        this.more.setText(title);
                        this.more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast needs mContext to be a FragmentActivity.
                                JumpUtils.toAdFullActivity((FragmentActivity) mContext, toUrl);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                moreIcon.setVisibility(View.GONE);
                this.more.setVisibility(View.GONE);
            }

            List pbToolLList = toolpageBean.getList();
            // The card is hidden when there are no tools, even if the promo views were filled just
            // above.
            if (pbToolLList == null || pbToolLList.isEmpty()) {
                mContentView.setVisibility(View.GONE);
                return;
            }
            // The parser was given the HomeTools class name, so the elements are treated as
            // HomeTools.
            toolsList.addAll((List<HomeTools>) pbToolLList);
        } else {
            mContentView.setVisibility(View.GONE);
            return;
        }

        // Both branches bind min(4 slots, list size) pairs in order. Index i goes to the click
        // listener. When the list is shorter than four, the extra slots are hidden.
        if (tools.size() >= 4 && toolsList.size() >= 4) {
            for (int i = 0; i < 4; i++) {
                ToolImgTextLayout tool = tools.get(i);
                HomeTools homeTools = toolsList.get(i);

                // Null entries in the tool list leave their slot as it was, without a new
                // listener.
                if (homeTools != null) {
                    if (tool != null) {
                        tool.setVisibility(View.VISIBLE);
                        tool.setTextTv(homeTools.getName());
                        tool.setImgIv(homeTools.getImage());
                        IndexUtils.ToolsItemClickListener toolsItemClickListener =
                                new IndexUtils.ToolsItemClickListener(mContext, homeTools, i);
                        tool.setOnClickListener(toolsItemClickListener);
                    }
                }
            }
        } else {
            int count = Math.min(tools.size(),toolsList.size());
            for (int i = 0; i < count; i++) {
                ToolImgTextLayout tool = tools.get(i);
                HomeTools homeTools = toolsList.get(i);
                if (homeTools != null) {
                    if (tool != null) {
                        tool.setVisibility(View.VISIBLE);
                        tool.setTextTv(homeTools.getName());
                        tool.setImgIv(homeTools.getImage());
                        IndexUtils.ToolsItemClickListener toolsItemClickListener =
                                new IndexUtils.ToolsItemClickListener(mContext, homeTools, i);
                        tool.setOnClickListener(toolsItemClickListener);
                    }
                }
            }
            // Unused slots become INVISIBLE, not GONE, so they keep their space in the row; with
            // two tools, slots 2 and 3 are hidden. A later bind with more tools makes them VISIBLE
            // again.
            for (int i = count; i < tools.size(); i++) {
                if (tools.get(i) != null) {
                    tools.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewTest(JSONObject response) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }
}

/*
 * Builds the list header from ads already stored on the device, not from a request, and getUrl
 * gives no address. getString merges the focus ads loaded at start-up with the cached expert
 * channel's ads into one JSON string. It also shows or hides each section, so the views found in
 * initViewCustom must exist before it runs. setData passes the parsed object to the focus holder
 * and the soft holder, and refreshView binds them into their containers. Of the two holders,
 * onResume and onPause reach only the focus holder.
 */
package com.vallavio.babybook.expert.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.expert.model.ExpertChannel;
import com.vallavio.babybook.expert.utils.GetExpertChannelUtils;
import com.vallavio.babybook.index.view.CustomBaseAreaView;
import com.vallavio.babybook.roleset.opinionleader.OpinionFocusHolder;
import com.vallavio.babybook.roleset.opinionleader.OpinionSoftHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：专家列表头部轮播
 */
public class ExpertVideoListHeadView extends CustomBaseAreaView {
    private View view_line_focus;
    private View view_line_soft;

    public OpinionFocusHolder getmFocusHolder() {
        return mFocusHolder;
    }

    public OpinionSoftHolder getmSoftHolder() {
        return mSoftHolder;
    }

    private OpinionFocusHolder mFocusHolder;
    private OpinionSoftHolder mSoftHolder;
    private FrameLayout flFocus, flSoft;

    public ExpertVideoListHeadView(Context context) {
        super(context, 2);
    }

    public void setmFocusHolder(OpinionFocusHolder mFocusHolder) {
        this.mFocusHolder = mFocusHolder;
    }

    @Override
    protected void initViewCustom() {
        flFocus = (FrameLayout) findViewById(R.id.fl_video_focus_view);
        flSoft = (FrameLayout) findViewById(R.id.fl_video_soft_view);
        view_line_focus = findViewById(R.id.view_line_focus);
        view_line_soft = findViewById(R.id.view_line_soft);
    }

    /**
     * getString resets both fields on each call, and controlVilineVisibleOrGone reads them to
     * decide which sections show.
     */
    private JSONArray zjspFocusAds;
    private ArrayList<ExpertChannel.ExpertAdItem> expertsAd;

    /**
     * 将两个广告参数进行拼接
     *
     * @param zjspFocusAds 焦点图数据
     * @param expertsAd    大图数据
     * @return json字符串
     */
    private String conbineAdData(JSONArray zjspFocusAds, ArrayList<ExpertChannel.ExpertAdItem> expertsAd) {
        // Builds {"topFocus": [...], "extend": [...]}. For one expert item with id "12", name "A"
        // and image "a.png", extend holds {"userId":"12","nickName":"A","image":"a.png","type":1}.
        // Each array is empty when its input is null.
        JSONObject focusAds = new JSONObject();
        JSONArray focusArray = new JSONArray();
        if (zjspFocusAds != null) {
            for (int i = 0; i < zjspFocusAds.length(); i++) {
                // Each focus entry is copied on its own, so an entry that is not a JSON object is
                // skipped and the rest are kept.
                try {
                    focusArray.put(zjspFocusAds.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray expertsAdArray = new JSONArray();
        if (expertsAd != null) {
            // One try wraps the whole loop, so a failure on any item stops the loop and keeps only
            // the items added before it.
            try {
                for (int i = 0; i < expertsAd.size(); i++) {
                    ExpertChannel.ExpertAdItem expertsAdItem = expertsAd.get(i);
                    JSONObject jsonObject = new JSONObject();
                    String userId = expertsAdItem.getId();
                    String nickName = expertsAdItem.getName();
                    String image = expertsAdItem.getImage();
                    jsonObject.put("userId", userId);
                    jsonObject.put("nickName", nickName);
                    jsonObject.put("image", image);
                    jsonObject.put("type", 1);
                    expertsAdArray.put(i, jsonObject);
                }
            } catch (Exception e) {
            }
        }
        try {
            focusAds.put("topFocus", focusArray);
            focusAds.put("extend", expertsAdArray);
            return focusAds.toString();
        } catch (Exception e) {
        }
        // Reached only when putting the two arrays into the outer object throws.
        return null;
    }

    @Override
    protected String getString() {
        // Head data comes from ads stored on the device: the focus ads loaded at start-up and the
        // cached expert channel. When no channel is cached, expertsAd is cleared.
        zjspFocusAds = CommonAdBean.parseStartArrayString(getContext(), "zjspFocusAds");// 获取启动时预加载的焦点图广告信息
        String blogSet = GetExpertChannelUtils.getPreferenceExpertChannelsCache(getContext());
        ExpertChannel channel = null;
        if (!TextUtils.isEmpty(blogSet)) {
            channel = GetExpertChannelUtils.parseExpertChannelNew(blogSet);
        }
        LogUtils.i("cww", "zjspFocusAds====" + zjspFocusAds);
        String adData = null;
        // With no cached channel, or a cache that parses to null, extend is an empty array and the
        // soft section is hidden.
        if (channel == null) {
            expertsAd = null;
            adData = conbineAdData(zjspFocusAds, null);
        } else {
            expertsAd = channel.getExpertsAd();
            adData = conbineAdData(zjspFocusAds, expertsAd);
        }
        controlVilineVisibleOrGone();
        return adData;
    }

    @Override
    protected View getLayoutView() {
        View view = View.inflate(getContext(), R.layout.expert_video_list_listview_head, null);
        return view;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    protected void initHolder() {
        // The key "topFocus" is the same array name that conbineAdData writes. The focus height is
        // fixed at 180 dp converted to pixels.
        mFocusHolder = new OpinionFocusHolder(getContext(), "zjspFocusAds", "topFocus"); // 预加载的焦点图广告信息
        mFocusHolder.setFocusHeight(DisplayUtils.convertDIP2PX(getContext(), 180));
        mSoftHolder = new OpinionSoftHolder(getContext(), false);
    }

    @Override
    protected void setData(JSONObject jsonObject) throws Exception {
        if (jsonObject != null) {
            // One try covers both holders, so an exception in the focus holder leaves the soft
            // holder without data.
            try {
                mFocusHolder.setData(jsonObject);
                mSoftHolder.setData(jsonObject);
            } catch (Exception e) {

            }
        }
    }


    private void controlVilineVisibleOrGone() {
        // A section and its divider line show only when its list is non-null and has at least one
        // entry. For example, an empty focus array hides the focus area, and a null expertsAd
        // hides the soft area.
        if (zjspFocusAds != null && (zjspFocusAds == null || zjspFocusAds.length() > 0)) {
            view_line_focus.setVisibility(View.VISIBLE);
            flFocus.setVisibility(VISIBLE);
        } else {
            view_line_focus.setVisibility(View.GONE);
            flFocus.setVisibility(GONE);
        }
        if (expertsAd != null && (expertsAd == null || expertsAd.size() > 0)) {
            view_line_soft.setVisibility(View.VISIBLE);
            flSoft.setVisibility(VISIBLE);
        } else {
            view_line_soft.setVisibility(View.GONE);
            flSoft.setVisibility(GONE);
        }
    }

    @Override
    protected void refreshView() {
        mFocusHolder.bind(flFocus);
        mSoftHolder.bind(flSoft);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mFocusHolder) {
            mFocusHolder.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != mFocusHolder) {
            mFocusHolder.onPause();
        }
    }
}

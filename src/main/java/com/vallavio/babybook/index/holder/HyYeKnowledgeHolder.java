/*
 * Renders the knowledge section of a pregnancy or parenting stage. onBindView turns the "timeline"
 * array of the bound JSON into a vertical list of article rows inside contentLL, and may insert
 * one text ad read for the current stage. Rows with an image use an image layout and the rest use
 * a text-only layout, while rows labelled "推广" are left out. The ad view and its bean are kept in
 * fields so that checkExposure, once showAndCheckExposure has enabled it, can report an exposure
 * each time the ad scrolls into the visible band. setCallback must supply the paired
 * HyYeWonderfulHolder before a bind with empty data, since that path hides a view through it.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Knowledge;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:孕期育儿阶段科学育儿
 */
public class HyYeKnowledgeHolder extends BaseHolder<JSONObject> {
    /**
     * Set from the first argument of setCallback; used only to hide the R.id.tv_back_knowledge
     * entry when the timeline is empty.
     */
    private HyYeWonderfulHolder mWonderfulHolder;

    private LinearLayout contentLL;
    /**
     * True while the ad is inside the visible band; exposure is reported only on the change from
     * false to true, so leaving the band and coming back reports again.
     */
    public boolean isVisible = false;
    //为true时才进行曝光检测
    private boolean canCheck = false;
    /**
     * Ad bean and view last placed in contentLL; while they are unset, checkExposure returns at
     * once.
     */
    private CommonAdBean commonAdBean;
    private View adView;

    public HyYeKnowledgeHolder(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.today_knowledge_top, null);
        contentLL = view.findViewById(R.id.knowledge_top);
        return view;
    }

    /**
     * Shows the section and enables exposure checks, then checks once right away so an ad already
     * on screen is counted without waiting for a scroll.
     */
    public void showAndCheckExposure() {
        mContentView.setVisibility(View.VISIBLE);
        canCheck = true;
        checkExposure();
    }

    @Override
    protected void initCus() {
    }

    @Override
    public void onRefresh(boolean first) {
    }

    @Override
    public void onBindView(boolean refresh, JSONObject data) {
        // With no timeline entries the section and its back entry are hidden; the list is still
        // rebuilt below, which leaves contentLL empty apart from a possible ad.
        if (!hasData(data)) {
            hide();
            mWonderfulHolder.hide(R.id.tv_back_knowledge);
        }
        addKnowledgeView(data);
    }

    /**
     * True only for a non-null object whose "timeline" key holds a non-empty JSON array.
     */
    private boolean hasData(JSONObject data) {
        if (data != null) {
            JSONArray tempArray = data.optJSONArray("timeline");
            if (tempArray != null && tempArray.length() > 0) {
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
     * 曝光检测
     */
    public void checkExposure() {
        // Checks do nothing until showAndCheckExposure has run and an ad view has been placed in
        // the list.
        if (adView == null || !canCheck) {
            return;
        }
        //RecyclerView可见区域头位置
        int rvBeginTop = DisplayUtils.convertDIP2PX(mContext, 75);
        //RecyclerView可见区域底位置
        int rvEndTop = Env.screenHeight - DisplayUtils.convertDIP2PX(mContext, 50) - Env.navigationBarHeight;
        //广告条目高度
        int adHeight = DisplayUtils.convertDIP2PX(mContext, 60);
        int[] location = new int[2];
        // Window coordinates, so location[1] is the ad's top edge measured the same way as the
        // screen-based band bounds above.
        adView.getLocationInWindow(location);

        //广告条目头进入可见区域或尾进入可见范围
        if ((location[1] > rvBeginTop && location[1] < rvEndTop) || location[1] + adHeight > rvBeginTop && location[1] + adHeight < rvEndTop) {
            if (!isVisible) {
                if (commonAdBean != null) {
                    AdCountExposureUtils.executeExposure(commonAdBean);
                }
                isVisible = true;
            }
        } else {
            isVisible = false;
        }
    }

    private void addKnowledgeView(JSONObject data) {
        // Each bind rebuilds the rows from scratch, so repeated binds do not stack duplicate rows.
        contentLL.removeAllViews();
        List<Knowledge> datas = getKnowledgeDatas(data, "timeline");
        int size = datas.size();
        // Stage 2 selects the "hy" ads and stage 3 the "ye" ads; any other stage passes an empty
        // stage name.
        int fragmentIndex = StageHelper.getStage(mContext);
        String stageName = "";
        if (fragmentIndex == 2) {
            stageName = "hy";
        } else if (fragmentIndex == 3) {
            stageName = "ye";
        }
        //获取科学育儿文本广告
        ArrayList<CommonAdBean> mCommonAdBeaList = CommonAdBean.parseTextBean(mContext, "indexWordLinkAds", stageName);
        final View mAdView;
        // Only the first parsed ad is used, and only when its title, desc and toUri are all
        // non-empty; otherwise no ad row is built.
        if (mCommonAdBeaList != null && mCommonAdBeaList.size() > 0 && !TextUtils.isEmpty(mCommonAdBeaList.get(0).title) && !TextUtils.isEmpty(mCommonAdBeaList.get(0).desc) && !TextUtils.isEmpty(mCommonAdBeaList.get(0).toUri)) {
            mAdView = LayoutInflater.from(mContext).inflate(R.layout.today_knowledge_text, null);
            setTextView(mAdView, R.id.knowledge_label, "广告").setTextView(mAdView, R.id.knowledge_title_tv, mCommonAdBeaList.get(0).title).setTextView(mAdView, R.id.konwledge_content_tv, mCommonAdBeaList.get(0).desc);
            mAdView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click is recorded first; the jump then opens toUri in the full terminal
                    // page when it is a network URL and as an app protocol link otherwise.
                    // mContext must be a FragmentActivity here for the casts to hold.
                    AdCountExposureUtils.onClickWithoutJump((FragmentActivity) mContext, mCommonAdBeaList.get(0));
                    String toUri = mCommonAdBeaList.get(0).toUri;
                    if (URLUtil.isNetworkUrl(toUri)) {
                        TerminalFullJumpUtils.Builder jumpBuild = new TerminalFullJumpUtils.Builder();
                        jumpBuild.setUrl(toUri).setTitle(mCommonAdBeaList.get(0).title);
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, "10", jumpBuild);
                    } else {
                        JumpUtils.toProtocolPage((Activity) mContext, toUri);
                    }
                }
            });
        } else {
            mAdView = null;
        }

        for (int i = 0; i < size; i++) {
            final TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
            Knowledge bean = datas.get(i);
            final String imageUrl = bean.getImage();
            builder.setUrl(bean.getUrl()).setImage(bean.getImage()).setTitle(bean.getTitle()).setId(bean.getId()).setProtocol(bean.getProtocol());
            View inflate = null;
            final String type = bean.getType();
            final String label = TerminalFullJumpUtils.getLabel(type);

            //第4条位置添加文字广告
            if (i == 3 && mAdView != null) {
                // The ad is added just before the fourth timeline entry is handled, so it follows
                // the rows already added; skipped "推广" entries move it up.
                contentLL.addView(mAdView);
                commonAdBean = mCommonAdBeaList.get(0);
                adView = mAdView;
            }

            if (!StringUtils.isEmptyIgnoreZero(imageUrl)) {
                // Entries labelled "知识" or "食谱" use the combined knowledge and food layout; every
                // other image entry uses the plain knowledge layout.
                if (label.equals("知识") || label.equals("食谱")) {
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.today_knowledge_and_food_layout, null);
                } else {
                    inflate = LayoutInflater.from(mContext).inflate(R.layout.today_knowledge_layout, null);
                }
                if (i < 3) {
                    DisplayUtils.convertDIP2PX(mContext, 90);
                }
                // Entries labelled "推广" are inflated but never added or made clickable.
                if(!"推广".equals(label)) {
                    if("视频".equals(label)) {
                        ImageView videoIv = inflate.findViewById(R.id.knowledge_video_icon);
                        videoIv.setVisibility(View.VISIBLE);
                    }
                    // The id is the entry's index in the timeline list, not its position in
                    // contentLL, so the tracked click index ignores the inserted ad.
                    inflate.setId(i); //设置item的 ID
                    setTextView(inflate, R.id.knowledge_title_tv, bean.getTitle()).setTextView(inflate, R.id.konwledge_content_tv, bean.getDescription()).setTextView(inflate, R.id.knowledge_label, label).setImageView(inflate, R.id.iv_index_wonderful_img, imageUrl);
                    View finalInflate = inflate;
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 只有type不为空时才放行
                            if (!StringUtils.isEmptyIgnoreZero(type)) {
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, type, builder);
                                // 埋点，知晓哪条item被点击了
                                MFEventUtils.setKnowledgeEvent(mContext, finalInflate.getId(), type);
                            }
                        }
                    });
                    contentLL.addView(inflate);
                }
            } else {
                // Entries without an image use the same text layout as the ad row.
                inflate = LayoutInflater.from(mContext).inflate(R.layout.today_knowledge_text, null);
                setTextView(inflate, R.id.knowledge_label, label).setTextView(inflate, R.id.knowledge_title_tv, bean.getTitle()).setTextView(inflate, R.id.konwledge_content_tv, bean.getDescription());
                if (i < 3) {
                    DisplayUtils.convertDIP2PX(mContext, 60);
                }
                if(!"推广".equals(label)) {
                    inflate.setId(i); //设置item的 ID
                    View finalInflate = inflate;
                    inflate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // 只有type不为空时才放行
                            if (!StringUtils.isEmptyIgnoreZero(type)) {
                                TerminalFullJumpUtils.jumpToAll((Activity) mContext, type, builder);
                                // 埋点，知晓哪条item被点击了
                                MFEventUtils.setKnowledgeEvent(mContext, finalInflate.getId(), type);
                            }
                        }
                    });
                    contentLL.addView(inflate);
                }
            }
        }

        // With fewer than four entries the loop never reaches index 3, so the ad is appended after
        // all rows instead.
        if(size<4 && mAdView!=null){
            contentLL.addView(mAdView);
            commonAdBean = mCommonAdBeaList.get(0);
            adView = mAdView;
        }
    }

    // 获取pagebean里的Knowledge列表
    private List<Knowledge> getKnowledgeDatas(JSONObject data, String key) {
        PageBean pageBean = null;
        List<Knowledge> list = new ArrayList<>();

        try {
            // Parse failures are caught and logged, leaving an empty list, so callers never
            // receive null.
            pageBean = PageBean.parse(data, key, Knowledge.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageBean != null) {
            //分页数据
            List beanList = pageBean.getList();

            if (beanList != null && !beanList.isEmpty()) {
                list.addAll(beanList);
            }
        }

        return list;
    }

    @Override
    public Object setCallback(Object... args) {
        // args[0] must be a HyYeWonderfulHolder, or the cast throws.
        mWonderfulHolder = (HyYeWonderfulHolder) args[0];
        return super.setCallback(args);
    }
}

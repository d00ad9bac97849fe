/*
 * Builds the recommended-content block of the home page and can hand the reader back to a sibling
 * knowledge block. onRefresh(true) starts loadData, whose HTTP result decides visibility and feeds
 * addWonderfulView, which rebuilds the item list and may place one text ad in it. The listener's
 * onLoadComplete fires after a non-initial refresh, a success and a failure, but not after the
 * stage-1 early return. The sibling HyYeKnowledgeHolder must be passed in through setCallback
 * before the back button or a failed load can show it. The public checkExposure reads the ad view
 * and ad bean that addWonderfulView stores and reports the ad's exposure.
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
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.LoadListener;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Knowledge;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 首页精彩推荐布局
 */
public class HyYeWonderfulHolder extends BaseHolder<JSONObject> {

    /**
     * Container that addWonderfulView clears and refills for every non-null response.
     */
    private LinearLayout mContentView;
    //知识布局
    private HyYeKnowledgeHolder mKnowldegeHolder;
    /**
     * Public flag that checkExposure uses to report an exposure once per entry into view; it is
     * true while the ad was last seen on screen.
     */
    public boolean isVisible=false;
    private CommonAdBean commonAdBean;
    private View adView;
    private LoadListener loadListener;
    /**
     * Set to false when the back button hands over to the knowledge block; nothing in this class
     * sets it back, so exposure checks stop for this holder from then on.
     */
    private boolean canCheck=true;

    public HyYeWonderfulHolder(Context context) {
        super(context);
    }

    /**
     * 加载监听
     * @param listener
     */
    public void setOnLoadListener(LoadListener listener) {
        this.loadListener = listener;
    }


    @Override
    protected void initCus() {
    }
    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.wonderful_layout, null);
        TextView back=view.findViewById(R.id.tv_back_knowledge);
        mContentView = view.findViewById(R.id.ll_content);
        // Does nothing until setCallback has supplied the knowledge holder; after that a tap shows
        // that block, lets it check its own exposure, turns off this block's ad checks, logs the
        // event and hides this block.
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mKnowldegeHolder!=null) {
                    mKnowldegeHolder.show();
                    mKnowldegeHolder.showAndCheckExposure();
                    canCheck=false;
                    MFEventUtils.appBackDailyKnowledgeEvent(mContext);
                    hide();
                }

            }
        });
        return view;
    }

    @Override
    public void onRefresh(boolean isInit) {
        // True starts a network load; false skips loading, hides the block and reports completion
        // at once.
        if(isInit){
            loadData();
        }else{
            hide();
            if(loadListener!=null) loadListener.onLoadComplete();
        }
    }

    /**
     * Reports the ad exposure once each time it comes into view. isVisible drops back to false
     * when it leaves, so scrolling it back in counts again. Nothing runs until an ad has been
     * placed or while canCheck is false.
     */
    public void checkExposure(){
        if(adView!=null&&canCheck){
            // The ad counts as on screen when its top edge, or a point 60dp below it, lies
            // strictly between 75dp from the window top and the line above the 50dp bottom bar and
            // the navigation bar. Example: on a 3x screen 1920px high with no navigation bar, the
            // band is 225 to 1770px and the probe is 180px, so a view at y=100 counts because 280
            // falls inside.
            int actionBarH=DisplayUtils.convertDIP2PX(mContext, 75.0F);
            int bottomBarH =DisplayUtils.convertDIP2PX(mContext, 50.0F);
            int bottomH=Env.screenHeight-bottomBarH-Env.navigationBarHeight;
            int h=DisplayUtils.convertDIP2PX(mContext, 60);
            int location[]=new int[2];
            adView.getLocationInWindow(location);
            if((location[1]>actionBarH&&location[1]<bottomH)||(location[1]+h>actionBarH&&location[1]+h<bottomH)){
                if(!isVisible) {
                    if (commonAdBean != null) {
                        AdCountExposureUtils.executeExposure(commonAdBean);
                    }
                    isVisible=true;
                }

            }else{
                isVisible=false;
            }

        }
    }

    @Override
    public void onBindView(boolean isCache, JSONObject data) {
    }
    private void loadData() {
        // Stage is read from Env.lemmaId here, while addWonderfulView reads it from the context;
        // stage 1 makes no request.
        int stage = StageHelper.getStageById(Env.lemmaId);
        if(stage==1) return;
        // The query appends the stage and the device token to the configured INDEX_WONDERFUL url.
        String url = InterfaceManager.getUrl("INDEX_WONDERFUL")+"&stage="+stage
                +"&token="+Env.mofangDevId;
        AsyncHttpRequest.get(url, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject response) {
                    if (null != response) {

                        // Visibility follows hasData, but addWonderfulView still runs for any
                        // non-null response, so an empty result also rebuilds the list, leaving at
                        // most the ad in it.
                        if(!hasData(response)){
                            hide();
                        }else{
                            show();
                        }
                        addWonderfulView(response);
                    } else {
                        hide();
                    }
                    if(loadListener!=null) loadListener.onLoadComplete();
            }
            @Override
            public void onFailure(Exception e) {
                // On failure the knowledge block is shown in place of this one if setCallback has
                // provided it; the success path never shows it.
                hide();
                if(loadListener!=null) loadListener.onLoadComplete();
                if(mKnowldegeHolder!=null) {
                    mKnowldegeHolder.show();
                }
            }
        });
    }

    /**
     * 是否有数据
     * @param data
     * @return
     */
    private boolean hasData(JSONObject data){
        if(null != data){
            // True only for a present, non-empty recommendWonderful array; a missing key or a
            // non-array value gives false because optJSONArray returns null.
            JSONArray array = data.optJSONArray("recommendWonderful");
            if(array!=null&&array.length()>0){
                return true;
            }
        }
        return false;
    }

    /**
     * 设置知识布局回调
     */
    @Override
    public Object setCallback(Object... objects) {
        // Expects the first argument to be the HyYeKnowledgeHolder; any other type throws
        // ClassCastException, and an empty argument list throws ArrayIndexOutOfBoundsException.
        mKnowldegeHolder=(HyYeKnowledgeHolder) objects[0];
        return super.setCallback(objects);
    }
    /**
     * 加入精彩推荐view
     *
     * @param data
     */
    private void addWonderfulView(JSONObject data){
        mContentView.removeAllViews();
        //精彩
        List<Knowledge> wonderfulList = getKnowledgeDatas(data, "recommendWonderful");
        int count = wonderfulList.size();
        final int stage = StageHelper.getStage(mContext);
        // Stage 2 picks the hy ad slot and stage 3 the ye slot; other stages leave s_s unset.
        String s_s = "";
        if(stage == 2){
            s_s ="hy";
        }else if(stage == 3){
            s_s ="ye";
        }
        // This local shadows the adView field. The field and commonAdBean are set whenever the ad
        // is inserted, at index 3 or appended after a shorter list.
        View adView = null;
        final ArrayList<CommonAdBean> mCommonAdBeaList = CommonAdBean.parseTextBean(mContext,"indexWordLinkAds",s_s);
        // Only the first parsed ad is used, and only when its title, desc and toUri are all
        // non-empty; otherwise no ad view is made and the fields keep whatever an earlier call
        // stored.
        if(mCommonAdBeaList != null && mCommonAdBeaList.size()>0
                && !TextUtils.isEmpty(mCommonAdBeaList.get(0).title) && !TextUtils.isEmpty(mCommonAdBeaList.get(0).desc)
                && !TextUtils.isEmpty(mCommonAdBeaList.get(0).toUri)){
            adView = LayoutInflater.from(mContext).inflate(
                    R.layout.today_knowledge_text, null);
            setTextView(adView, R.id.knowledge_label, "广告")
                    .setTextView(adView, R.id.knowledge_title_tv, mCommonAdBeaList.get(0).title)
                    .setTextView(adView, R.id.konwledge_content_tv, mCommonAdBeaList.get(0).desc);
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click before navigating; http and https links, as judged by
                    // URLUtil.isNetworkUrl, open as a full page titled with the ad title, and
                    // other values go to JumpUtils.toProtocolPage.
                    AdCountExposureUtils.onClickWithoutJump(((FragmentActivity)mContext), mCommonAdBeaList.get(0));
                    String toUrl = mCommonAdBeaList.get(0).toUri;
                    if(URLUtil.isNetworkUrl(toUrl)){
                        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                        builder.setUrl(toUrl).setTitle(mCommonAdBeaList.get(0).title);
                        TerminalFullJumpUtils.jumpToAll((Activity) mContext, "10", builder);
                    }else{
                        JumpUtils.toProtocolPage((Activity) mContext, toUrl);
                    }
                }
            });
        }
        for (int i = 0; i < count; i++) {
            // Each item gets its own final builder, so its click listener captures that item's
            // url, image, title, id and protocol.
            final TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
            final Knowledge knowledge = wonderfulList.get(i);
            final String img = knowledge.getImage();
            builder.setUrl(knowledge.getUrl()).setImage(knowledge.getImage()).setTitle(knowledge.getTitle()).setId(knowledge.getId()).setProtocol(knowledge.getProtocol());
            final String type = knowledge.getType();
            //标签
            String label = TerminalFullJumpUtils.getLabel( type);
            // With an ad present, it goes in before the fourth item: five items give item 0, 1, 2,
            // ad, 3, 4.
            if(i==3&&adView!=null){
                mContentView.addView(adView);
                commonAdBean=mCommonAdBeaList.get(0);
                this.adView=adView;
            }
            if (!StringUtils.isEmptyIgnoreZero(img)) {// 有图

                // Items with an image use the knowledge-and-food layout for labels 知识 and 食谱 and
                // the general layout otherwise; label 视频 also shows the play icon.
                View factView = LayoutInflater.from(mContext).inflate(label.equals("知识")||label.equals("食谱")?R.layout.today_knowledge_and_food_layout:(R.layout.today_knowledge_layout), null);
                if("视频".equals(label)){
                    ImageView ivPlayer = factView.findViewById(R.id.knowledge_video_icon);
                    ivPlayer.setVisibility(View.VISIBLE); //显示视频标志
                }
                onClick(factView, R.id.konwledge_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Items with an empty type are shown but do nothing on tap; otherwise the
                        // tap jumps by type and logs that type.
                        if (!StringUtils.isEmptyIgnoreZero(type)) {
                            TerminalFullJumpUtils.jumpToAll((Activity)mContext,type,builder);
                            MFEventUtils.hyyeWonderfulEvent(mContext,type);
                        }
                    }
                });
                setTextView(factView, R.id.knowledge_title_tv, knowledge.getTitle())
                        .setTextView(factView, R.id.konwledge_content_tv, knowledge.getDescription())
                        .setTextView(factView, R.id.knowledge_label, label)
                        .setImageView(factView,R.id.iv_index_wonderful_img,img);

                mContentView.addView(factView);
            } else {// 无图
                View factView = LayoutInflater.from(mContext).inflate(
                        R.layout.today_knowledge_text, null);
                onClick(factView, R.id.text_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmptyIgnoreZero( type)) {
                            TerminalFullJumpUtils.jumpToAll((Activity)mContext,type,builder);
                            MFEventUtils.hyyeWonderfulEvent(mContext,type);
                        }
                    }
                });
                setTextView(factView, R.id.knowledge_label, label)
                        .setTextView(factView, R.id.knowledge_title_tv, knowledge.getTitle())
                        .setTextView(factView, R.id.konwledge_content_tv, knowledge.getDescription());
                // Items labelled 推广 have their label background cleared.
                if("推广".equals(label)){
                    setViewBackground(factView, R.id.knowledge_label, null);
                }
                mContentView.addView(factView);
            }
        }
        //不足4条时广告放在末尾
        if(count<4&&adView!=null){
            mContentView.addView(adView);
            commonAdBean=mCommonAdBeaList.get(0);
            this.adView=adView;
        }
    }


    /**
     * 解析list对象
     *
     * @param data           json对象
     * @param listParamName  list对象名称
     * @return 默认为空列表
     */
    private List<Knowledge> getKnowledgeDatas(JSONObject data,
                                           String listParamName) {
        PageBean pageData = null;
        List<Knowledge> listData = new ArrayList<Knowledge>();
        // A parse exception is printed and leaves the list empty, so callers never receive null.
        try {
            pageData = PageBean.parse(data, listParamName,
                    Knowledge.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != pageData) {
            List<?> list = pageData.getList();
            if (null != list && !list.isEmpty()) {
                // Unchecked cast that relies on PageBean having built Knowledge items from the
                // class name passed in.
                listData.addAll((Collection<? extends Knowledge>) list);
            }
        }
        return listData;
    }


    @Override
    public void onBindViewTest(JSONObject pregnantClassData) {

    }
    @Override
    public String getTestFileName() {
        return null;
    }
}

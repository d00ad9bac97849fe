/*
 * Drives an auto-playing FocusView carousel that mixes content items with ad items. On bind,
 * content items are parsed from the response under focusTag and ads are loaded for adTag; each ad
 * replaces the content item at the position given by its seq. For the "zjspFocusAds" tag, ads
 * alone are shown. The shared list is cleared and refilled on every bind: the first non-empty bind
 * calls initFocus, and later binds call notifyDataSetChanged. Clicks on ads and page loads of ads
 * trigger click handling and exposure requests, while other items navigate by type.
 */
package com.vallavio.babybook.roleset.opinionleader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.roleset.opinionleader.model.OpinionAdFocus;
import com.vallavio.babybook.roleset.opinionleader.model.OpinionFocus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionFocusHolder extends BaseHolder<JSONObject> {
    private FocusView mFocusImage;
    public static boolean focusVisibie = true;
    private Rect scrollBounds = new Rect();
    /**
     * Stays true until the first bind that has items, which chooses initFocus over
     * notifyDataSetChanged.
     */
    private boolean isFocusInit = true;
    /**
     * Default height is a 266/640 fraction of screen width in integer math, for example 1080 * 266
     * / 640 = 448 px. setFocusHeight replaces it.
     */
    private int focusHeight = Env.screenWidth * 266 / 640;

    /**
     * The same list object is cleared and refilled in place on every bind, never reassigned there.
     */
    private List<Focus> list = new ArrayList<Focus>();
    //广告焦点图的广告位置
    private String adTag = "";
    //焦点图的位置
    private String focusTag = "";

    public FocusView getmFocusImage() {
        return mFocusImage;
    }

    public void setmFocusImage(FocusView mFocusImage) {
        this.mFocusImage = mFocusImage;
    }

    public List<Focus> getList() {
        return list;
    }

    public void setList(List<Focus> list) {
        this.list = list;
    }

    public Rect getScrollBounds() {

        return scrollBounds;
    }

    public void setScrollBounds(Rect scrollBounds) {
        this.scrollBounds = scrollBounds;
    }

    public String getFocusTag() {

        return focusTag;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public OpinionFocusHolder(Context context) {
        super(context);
    }

    public OpinionFocusHolder(Context context, String aTag, String fTag) {
        super(context);
        adTag = aTag;
        focusTag = fTag;
    }

    @Override
    protected void initCus() {

    }

    @Override
    public View onCreateView() {
        // mFocusImage is created only here, and onBindView, onResume and onPause use it directly,
        // so onCreateView must run first.
        mFocusImage = new FocusView(mContext);
        // The carousel advances every 5000 ms.
        mFocusImage.setAutoPlayTime(5000);
        mFocusImage.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        mFocusImage.setDescBackground(mContext.getResources().getDrawable(R.drawable.text_gradient_bg_black));
        mFocusImage.setIsDescribe(true);
        mFocusImage.setOnClickItemListener(new FocusView.OnFocusClickListener() {
            @Override
            public void onClickItem(int position, Focus focus) {
                // The click event is logged even when focus is null.
                MFEventUtils.appFocusEvent(mContext, position);
                if (focus != null) {
                    String type = focus.getType();
                    if ("ad".equals(type)) { // 广告类型
                        // With Env.isTestEventAd set, the ad URL opens AdFullActivity under
                        // "key_url". Otherwise AdCountExposureUtils handles the click, which
                        // requires the context to be a FragmentActivity. The count call after this
                        // runs in both cases.
                        if (Env.isTestEventAd) {
                            Bundle extras = new Bundle();
                            extras.putString("key_url", focus.getUrl());
                            JumpUtils.startActivity((Activity) mContext, AdFullActivity.class, extras);
                        } else {
                            AdCountExposureUtils.onClick((FragmentActivity) mContext,
                                    CommonAdBean.parseBean(focus));
                        }
                        ExpandCountUtils.appIndexCount(mContext, null, 3457);
                    } else {
                        String category = "";
                        // An item with no type produces no navigation.
                        if (TextUtils.isEmpty(type))
                            return;
                        // Type "1" maps to category "9" and "7" to "2". Type "12" opens the ad
                        // page and returns. Any other type jumps to the terminal with an empty
                        // category.
                        if (type.equals("1")) {
                            category = "9";
                        } else if (type.equals("7")) {
                            category = "2";
                        } else if (type.equals("12")) {
                            JumpUtils.toAdFullActivity((FragmentActivity) mContext, focus.getUrl());
                            return;
                        }
                        TerminalJumpUtils.jumpToTerminal((Activity) mContext, category, focus.getTitle(),
                                focus.getId(), focus.getUrl(), focus.getImage(), 0);
                    }
                }
            }
        });

        mFocusImage.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
            @Override
            public void onSuccess(int seal, Focus focus) {
                if (focus != null) {
                    String type = focus.getType();
                    //对广告进行曝光统计
                    if ("ad".equals(type)) {
                        CommonAdBean adBean = CommonAdBean.parseBean(focus);
                        LogUtils.i("adad", "adadadasdasdasdasd===" + adBean.vcUri);
                        // Only non-empty URIs are requested; when both are present, both are sent.
                        if (!TextUtils.isEmpty(adBean.vcUri)) {
                            AsyncHttpRequest.get(adBean.vcUri);
                        }

                        if (!TextUtils.isEmpty(adBean.vc3dUri)) {
                            AsyncHttpRequest.get(adBean.vc3dUri);
                        }
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
        return mFocusImage;
    }

    /**
     * Sends the same exposure requests as the page-load callback, so callers can report an ad
     * shown some other way.
     */
    public void exposureAd(Focus focus) {
        if (focus != null) {
            String type = focus.getType();
            //对广告进行曝光统计
            if ("ad".equals(type)) {
                CommonAdBean adBean = CommonAdBean.parseBean(focus);
                LogUtils.i("adad", "adadadasdasdasdasd===" + adBean.vcUri);
                if (!TextUtils.isEmpty(adBean.vcUri)) {
                    AsyncHttpRequest.get(adBean.vcUri);
                }
                if (!TextUtils.isEmpty(adBean.vc3dUri)) {
                    AsyncHttpRequest.get(adBean.vc3dUri);
                }
            }
        }
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject data) {
        // The height is reapplied on every bind, so a later setFocusHeight takes effect at the
        // next bind.
        mFocusImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, focusHeight));
        //区分广告在右下方还是中间位置，111为中间
        if (!TextUtils.isEmpty(this.adTag)) {
            if (adTag.equals("zjspFocusAds")) {
                mFocusImage.setAdPositive(111);
                mFocusImage.setIndicatorGravity(FocusView.XGravity.CENTER);
            } else {
                mFocusImage.setAdPositive(222);
                mFocusImage.setIndicatorGravity(FocusView.XGravity.RIGHT);
            }
        } else {
            mFocusImage.setAdPositive(222);
            mFocusImage.setIndicatorGravity(FocusView.XGravity.RIGHT);
        }
        //返回json的jsonArray类型
        JSONArray array = CommonAdBean.parseStartArrayString(mContext, adTag);

        //合并后返回json
        String combineResult = null;
        SparseArray<Focus> arrayFocus = null;
        // With no ad array, combineResult stays null and arrayFocus stays null, so content items
        // are shown unmerged.
        if (array != null)
            combineResult = conbineAdData(array);

        if (!TextUtils.isEmpty(combineResult)) {

            try {
                // A parse failure is swallowed and leaves arrayFocus null, with the same effect as
                // having no ads.
                arrayFocus = getAdFocusDatas(new JSONObject(combineResult));
            } catch (Exception e) {
            }
        }
        // For this tag the list becomes the ads alone, in ascending seq order because SparseArray
        // keys are sorted. When no ads parse, the previous items are kept.
        if (adTag.equals("zjspFocusAds")) {
            if (arrayFocus != null) {
                if (list != null)
                    list.clear();
                for (int i = 0; i < arrayFocus.size(); i++) {
                    if (list != null) {
                        Focus focus = arrayFocus.get(arrayFocus.keyAt((i)));
                        list.add(focus);
                    }
                }
            }
        } else {
            // Content items from the response are merged with the ads by seq. initFocusList
            // returns the non-null list built by getOpinionFocusData, so tempList is never null
            // here.
            List<Focus> tempList = initFocusList(getOpinionFocusData(data, focusTag), arrayFocus);
            if(tempList!=null){
                if (list != null){
                    list.clear();
                    list.addAll(tempList);
                }
            }
        }
        if (list != null) {
            // An empty list hides the carousel. A non-empty one shows it and either starts or
            // refreshes it.
            if (list == null || list.size() > 0) {
                mFocusImage.setVisibility(View.VISIBLE);
                if (mFocusImage == null) {
                    return;
                }
                if (isFocusInit) {
                    mFocusImage.initFocus(this.list);
                    isFocusInit = false;
                } else {
                    mFocusImage.notifyDataSetChanged();
                }
            } else {
                mFocusImage.setVisibility(View.GONE);
            }
        } else {
            mFocusImage.setVisibility(View.GONE);
        }

    }

    /**
     * Wraps every object of the array into {"topFocus":[...]}, the shape getAdFocusDatas reads. An
     * element that is not an object is skipped after its stack trace is printed.
     */
    private String conbineAdData(JSONArray array) {
        JSONObject param = new JSONObject();
        JSONArray topFocus = new JSONArray();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    topFocus.put(array.getJSONObject(i));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            param.put("topFocus", topFocus);
        } catch (Exception e) {
            return null;
        }
        return param.toString();
    }

    /**
     * 广告焦点图数据解析
     */
    private static SparseArray<Focus> getAdFocusDatas(JSONObject object) {
        // Ads are keyed by their seq, so a later ad with the same seq replaces an earlier one. Any
        // exception makes the result null.
        SparseArray<Focus> focuss = new SparseArray<Focus>();
        try {
            JSONArray array = object.optJSONArray("topFocus");
            if (array != null) {
                int count = array.length();
                if (count > 0) {
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        // Entries that OpinionAdFocus.parse returns as null are skipped.
                        OpinionAdFocus designerFocus = OpinionAdFocus.parse(jsonObject);
                        if (designerFocus != null) {
                            Focus focus = new Focus();
                            // The type "ad" sends the item down the ad branches of the click and
                            // page-load handlers. The raw JSON is attached to the item.
                            focus.setType("ad");
                            focus.setImage(designerFocus.getImage());
                            focus.setUrl(designerFocus.getToUri());
                            focus.setJSONObject(jsonObject);
                            focuss.put(designerFocus.getSeq(), focus);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return focuss;
    }

    /**
     * Parses the items stored under focusTag as OpinionFocus. A parse error or an empty page gives
     * an empty list, never null.
     */
    private static List<Focus> getOpinionFocusData(JSONObject object, String focusTag) {
        PageBean bean = null;
        List<Focus> focusList = new ArrayList<Focus>();
        try {
            bean = PageBean.parse(object, focusTag, OpinionFocus.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bean != null) {
            List list = bean.getList();
            if (list != null && !list.isEmpty()) {
                focusList.addAll(list);
            }
        }
        return focusList;
    }

    /**
     * Fills positions from ad keys 1 to count, where count is the number of ads, and changes list1
     * in place. Example with [A,B,C] and {1:X,4:Y}: count 2 is not above 3, so X replaces A, and Y
     * is dropped because key 4 is never looked up. Example with [A] and {1:X,2:Y}: X replaces A,
     * then Y is appended, giving [X,Y]. A null argument returns list1 unchanged.
     */
    private static List<Focus> initFocusList(List<Focus> list1, SparseArray<Focus> list2) {
        if (list1 != null && list2 != null) {
            int count = list2.size();
            Focus focus = null;
            if (count > 0) {
                if (count > list1.size()) {
                    for (int i = 0; i < count; i++) {
                        int k = i + 1;
                        if (list2.get(k) != null) {
                            focus = list2.get(k);
                            if (list1.size() > i) {
                                list1.set(i, focus);
                            } else {
                                list1.add(focus);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < list1.size(); i++) {
                        int k = i + 1;
                        if (list2.get(k) != null) {
                            focus = list2.get(k);
                            list1.set(i, focus);
                        }
                    }
                }
            }
        }
        return list1;
    }

    @Override
    public void onResume() {

        // Autoplay starts one second after resume.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFocusImage.startAutoPlay();
            }
        }, 1000);

    }

    @Override
    public void onPause() {
        // Autoplay stops one second after pause, so a resume and pause close together both run, in
        // the order they were posted.
        UIUtils.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFocusImage.stopAutoPlay();
            }
        }, 1000);
    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    public void onBindViewTest(JSONObject data) {

    }
}

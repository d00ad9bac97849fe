/*
 * Home-page carousel card built on FocusView with a five-second auto-play. On each bind, editorial
 * items from the JSON array named by jsonArrayName are merged with ad items from the
 * "indexFocusAds" data, with each ad placed at its seq position. Ads are marked with type "10". A
 * click on an ad goes to ad handling, and any other item goes to TerminalFullJumpUtils. Ad
 * exposures are counted through the shared isVisible, curPosition and curFocus fields. The pager
 * listener updates them as pages load, and checkExposure updates them from the view's position on
 * screen.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.webkit.URLUtil;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.focusimg.FocusView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ByFocusHolder extends BaseHolder<JSONObject> {

    /**
     * Written only by checkExposure. The pager listener reads it to decide whether an ad page
     * change counts straight away.
     */
    public boolean isVisible = false;
    public final List<Focus> list = new ArrayList<Focus>();
    private boolean isFocusInit = true;
    /**
     * Starts at -1 so the first page that loads always counts as a change of position.
     */
    private int curPosition = -1;
    private FocusView mFocusImage;
    /**
     * Static, so setJsonArrayName changes the array key for every instance, and the static
     * getFocusDatas reads it.
     */
    private static String jsonArrayName = "focus";
    private Focus curFocus;

    public ByFocusHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public View onCreateView() {
        mFocusImage = new FocusView(mContext);
        mFocusImage.setAutoPlayTime(5000);
        mFocusImage.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        mFocusImage.setIndicatorGravity(FocusView.XGravity.CENTER);
        mFocusImage.setIsDescribe(false);
        mFocusImage.setOnClickItemListener(new FocusView.OnFocusClickListener() {
            @Override
            public void onClickItem(int position, Focus data) {
                EventConfig.onExtEvent(mContext, 8461);
                MFEventUtils.appFocusEvent(mContext, position);
                // Type "10" is the marker getAdFocusDatas puts on ad items. With the test flag on,
                // network URLs open AdFullActivity under "key_url" and other URLs go to the
                // protocol page. Without it, the click is handed to AdCountExposureUtils.
                if (data.getType().equals("10")) {
                    if (Env.isTestEventAd) {
                        if (URLUtil.isNetworkUrl(data.getUrl())) {
                            Bundle bun = new Bundle();
                            bun.putString("key_url", data.getUrl());
                            JumpUtils.startActivity((Activity) mContext, AdFullActivity.class, bun);
                        } else {
                            JumpUtils.toProtocolPage((Activity) mContext, data.getUrl());
                        }
                    } else {
                        AdCountExposureUtils.onClick((FragmentActivity) mContext, CommonAdBean.parseBean(data));
                    }
                } else {
                    // A non-ad item passes its url, title, image, id and protocol along, and
                    // jumpToAll chooses the destination from its type.
                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setUrl(data.getUrl()).setTitle(data.getTitle())
                            .setImage(data.getImage()).setId(data.getId())
                            .setProtocol(data.geProtocol());
                    TerminalFullJumpUtils.jumpToAll((Activity) mContext, data.getType(), builder);
                }
            }
        });
        mFocusImage.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
            @Override
            public void onSuccess(int position, Focus data) {
                // When an ad page loads, it counts at once only if the card is already visible and
                // the page has actually changed. Otherwise checkExposure decides from the screen
                // position. curPosition is updated for every page, ad or not.
                if (data != null && data.getType().equals("10")) {
                    curFocus = data;
                    if (isVisible && curPosition != position) {
                        AdCountExposureUtils.executeExposure(CommonAdBean.parseBean(data));
                    } else {
                        checkExposure();
                    }
                }
                curPosition = position;
            }

            @Override
            public void onFailure() {
            }
        });
        // The width is the screen width minus 40dp, at a 670:270 ratio. For example, a 1080 px
        // screen at density 3 gives 1080 - 120 = 960 wide and 960*270/670 = 386 high, using
        // integer division.
        mFocusImage.setFocusImageParams(Env.screenWidth - DisplayUtils.convertDIP2PX(mContext, 40),
                (Env.screenWidth - DisplayUtils.convertDIP2PX(mContext, 40)) * 270 / 670);
        return mFocusImage;
    }

    public void checkExposure() {
        if (null == mFocusImage) {
            return;
        }
        int[] location = new int[2];
        // The card counts as on screen when its top or bottom edge lies strictly between 25dp
        // below the top and 50dp above the bottom. At height 1920 and density 3, that band is 75
        // to 1770. A top at -200 with height 386 puts the bottom at 186, which is inside the band.
        int statusBar = DisplayUtils.convertDIP2PX(mContext, 25);
        int buttomBar = Env.screenHeight - DisplayUtils.convertDIP2PX(mContext, 50);
        int frameHeight = mFocusImage.getBottom() - mFocusImage.getTop();
        mFocusImage.getLocationInWindow(location);
        if ((location[1] > statusBar && location[1] < buttomBar)
                || (location[1] + frameHeight > statusBar && location[1] + frameHeight < buttomBar)) {
            // An exposure is recorded only when the card changes from hidden to visible, so
            // repeated scroll checks while it stays on screen don't count again.
            if (!isVisible) {
                if (null != curFocus) {
                    AdCountExposureUtils.executeExposure(CommonAdBean.parseBean(curFocus));
                }
                isVisible = true;
            }
        } else {
            isVisible = false;
        }
    }

    @Override
    protected void initCus() {

    }

    @Override
    public void onBindView(boolean isReflush, JSONObject json) {
        // On API 21 and above, the card is clipped to a rectangle with 20 px corners. Its width is
        // the visible width, and its height is recomputed with the formula used in onCreateView.
        if (Build.VERSION.SDK_INT >= 21) {
            mFocusImage.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect location = new Rect();
                    view.getGlobalVisibleRect(location);
                    Rect selfRect = new Rect(0, 0, location.right - location.left, (Env.screenWidth - DisplayUtils.convertDIP2PX(mContext, 40)) * 270 / 670 - 0);
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setRoundRect(selfRect, 20);
                    }
                }
            });
            mFocusImage.setClipToOutline(true);
        }
        SparseArray<Focus> adDatas = getAdFocusDatas();
        List<Focus> datas = initFocusList(getFocusDatas(json), adDatas);
        // list is final and never null. It is refilled in place, so the object given to initFocus
        // on the first bind holds the new items before notifyDataSetChanged.
        if (list != null) {
            list.clear();
            list.addAll(datas);
        }

        // With the test flag on, the first item's url is overwritten and its type is set to "ad".
        if (Env.isTestEventAd) {
            Focus focus = list.get(0);
            focus.setUrl("http://www.example/test/demo/index.html");
            focus.setType("ad");
            list.set(0, focus);
        }
        if (mFocusImage == null) {
            return;
        }
        // Only the first bind calls initFocus. Later binds just notify the view that its data
        // changed.
        if (isFocusInit) {
            mFocusImage.initFocus(list);
            isFocusInit = false;
        } else {
            mFocusImage.notifyDataSetChanged();
        }
    }

    public void setJsonArrayName(String name) {
        jsonArrayName = name;
    }

    /**
     * Parse failures are swallowed, so a bad or missing array yields an empty list.
     */
    private static List<Focus> getFocusDatas(JSONObject json) {
        List<Focus> list = new ArrayList<Focus>();
        PageBean page = null;
        try {
            page = PageBean.parse(json, jsonArrayName, Focus.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (page != null) {
            List<Focus> list1 = page.getList();
            if (list1 != null && !list1.isEmpty()) {
                list.addAll(list1);
            }
        }
        return list;
    }

    private SparseArray<Focus> getAdFocusDatas() {
        SparseArray<Focus> adFocusData = new SparseArray<Focus>();
        // Each ad object becomes a type "10" item with its image, its "to-uri" URL and the raw
        // object attached, keyed by seq. A duplicate seq replaces the earlier item. A missing seq
        // maps to key 0, which the merge never reads because it looks up keys from 1.
        String adStrData = CommonAdBean.parseString(mContext, "indexFocusAds", "by");
        if (!StringUtils.isEmpty(adStrData)) {
            try {
                JSONArray adData = new JSONArray(adStrData);
                int len = adData.length();
                Focus focus;
                if (len > 0) {
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = adData.optJSONObject(i);
                        if (obj != null) {
                            focus = new Focus();
                            focus.setType("10");
                            focus.setImage(obj.optString("image"));
                            focus.setUrl(obj.optString("to-uri"));
                            focus.setJSONObject(obj);
                            adFocusData.put(obj.optInt("seq"), focus);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return adFocusData;
    }

    /**
     * seq is a 1-based slot. With more ads than items, slots 1 to len are replaced or appended.
     * Items [A] with ads at seq 1 and 2 become [ad1, ad2], and items [] with ads at seq 1 and 3
     * become [ad1], because seq 3 is never reached. With no more ads than items, only existing
     * slots are replaced: [A, B] with seq 1 and 3 becomes [ad1, B].
     */
    private static List<Focus> initFocusList(List<Focus> focusData, SparseArray<Focus> adFocusData) {
        if (null == focusData || null == adFocusData) {
            return focusData;
        }
        int len = adFocusData.size();
        if (len > 0) {
            if (len > focusData.size()) {
                for (int i = 0; i < len; i++) {
                    if (adFocusData.get(i + 1) != null) {
                        if (focusData.size() > i) {
                            focusData.set(i, adFocusData.get(i + 1));
                        } else {
                            focusData.add(adFocusData.get(i + 1));
                        }

                    }
                }
            } else {
                for (int i = 0; i < focusData.size(); i++) {
                    if (adFocusData.get(i + 1) != null) {
                        focusData.set(i, adFocusData.get(i + 1));
                    }
                }
            }
        }

        return focusData;
    }

    @Override
    public void onBindViewTest(JSONObject json) {
    }

    @Override
    public String getTestFileName() {
        return null;
    }

    public void setFocusHeight(int height) {
    }

    @Override
    public void onResume() {
        // Both start and stop are posted with the same one-second delay on the shared handler, so
        // they run in the order they were posted. Both expect onCreateView to have created
        // mFocusImage.
        UIUtils.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mFocusImage.startAutoPlay();
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        UIUtils.getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mFocusImage.stopAutoPlay();
            }
        }, 1000);
    }
}

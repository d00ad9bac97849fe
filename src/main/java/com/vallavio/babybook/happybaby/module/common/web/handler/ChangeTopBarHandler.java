/*
 * Handles the "changeTopBar" bridge call, which lets a page change the native title bar. Gson maps
 * the JSON parameters onto ChangeTopBarBean, and the bean's type picks the action. Types 0 and 1
 * post a title-bar event on the event bus, tagged with the current Activity's hash code, and type
 * 1 also sets the centre title directly. Type 2 resets the web title bar and shows the right-hand
 * buttons the page lists. Click results can go back to the page through itemClick, which wraps the
 * data in a success envelope for invokeCallback.
 */
package com.vallavio.babybook.happybaby.module.common.web.handler;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.vallavio.babybook.happybaby.common.base.bean.TitleItem;
import com.vallavio.babybook.happybaby.common.base.manager.AppActivityManager;
import com.vallavio.babybook.happybaby.common.base.ui.ChangeTopBarBean;
import com.vallavio.babybook.happybaby.common.libraries.web.JsHandler;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeTopBarHandler extends JsHandler {

    /**
     * Created on first use in onHandleJs and reused for later calls.
     */
    private Gson mGson;
    /**
     * These constants are matched both against the bean's type in onHandleJs and against each
     * right item's itemType in setRightStyle. In the second switch, 1 shows the share button and 4
     * the search button.
     */
    private static final int COLLECTION_TYPE = 0;
    private static final int SHARE_TYPE = 1;
    private static final int TEXT_TYPE = 2;
    private static final int CUSTOMER_SERVICE_TYPE = 3;
    private static final int SEARCH_TYPE = 4;

    public JSONObject onHandleJs(WebView webView, JSONObject params, String callbackName) {
        JSONObject result = new JSONObject();

        if (mGson == null) {
            mGson = new Gson();
        }

        if (params == null) {
            return result;
        }
        // Parsing goes through the JSON text, so field names in the page's parameters must match
        // the bean's fields.
        ChangeTopBarBean changeTopBarBean = mGson.fromJson(params.toString(), ChangeTopBarBean.class);
        if (changeTopBarBean == null) {
            return result;
        }
        // The title bar may be null, and each case that uses it checks first.
        BaseWebTitleBar webTitleBar = getCurrUIOption().getBaseWebTitle();
        Activity activity = AppActivityManager.getInstance().getCurrentActivity();
        // Each title-bar event carries the current Activity's hash code, or 0 when no Activity is
        // tracked.
        long hashCode = 0L;
        if (activity != null)
            hashCode = activity.hashCode();
        switch (changeTopBarBean.getType()) {
            //0导航栏 走已经有的原生导航栏
            case COLLECTION_TYPE:
                EventBusUtils.sendControlTopTitleBar(changeTopBarBean, hashCode);
                if (changeTopBarBean.isHiddenTopBar()) {
                }
                break;
            // Type 1 sets the centre title only when a title bar exists and the title is
            // non-empty, but it posts the event in every case.
            case SHARE_TYPE:
                //1纯标题
                if (webTitleBar != null && !TextUtils.isEmpty(changeTopBarBean.getTitle())) {
                    webTitleBar.setTvCenterTitle(changeTopBarBean.getTitle());
                }
                EventBusUtils.sendControlTopTitleBar(changeTopBarBean, hashCode);
                break;
            // 2重置标题栏并设置右侧按钮
            case TEXT_TYPE:
                // Type 2 answers "ok" only when a title bar exists; without one the result stays
                // empty.
                if (webTitleBar != null) {
                    webTitleBar.resetTitleBar();
                    List<ChangeTopBarBean.RightItemsBean> rightItemsBeanList = changeTopBarBean.getRightItems();
                    if (rightItemsBeanList != null) {
                        setRightStyle(rightItemsBeanList, webTitleBar);
                    }
                    try {
                        result.put("result", "ok");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Every other type, including 3 and 4, is answered with "unsupport type".
            default:
                try {
                    result.put("result", "unsupport type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        return result;
    }

    private void setRightStyle(List<ChangeTopBarBean.RightItemsBean> rightItemsBeanList, BaseWebTitleBar webTitleBar) {
        // Items can only switch buttons on here. Item types 2, 3 and unknown values change
        // nothing.
        for (int i = 0; i < rightItemsBeanList.size(); i++) {
            //1分享 4搜索
            ChangeTopBarBean.RightItemsBean bean = rightItemsBeanList.get(i);
            switch (bean.getItemType()) {
                case TEXT_TYPE:
                    break;
                case CUSTOMER_SERVICE_TYPE:
                    break;
                case SEARCH_TYPE:
                    webTitleBar.setRightSearchVisibility(View.VISIBLE);
                    break;
                case SHARE_TYPE:
                    webTitleBar.setRightShareVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Builds one title item per entry, in list order, and marks selected each item whose id equals
     * pos. For example, ids 3, 5 and 7 with pos 5 leave only the second item selected. A null or
     * empty list gives an empty, non-null list.
     */
    public List<TitleItem> parseList(long pos, List<ChangeTopBarBean.TopBarTitleBean.TitlesBean> titlesBeans) {
        List<TitleItem> titles = new ArrayList<>();
        if (titlesBeans == null || titlesBeans.size() == 0) {
            return titles;
        }
        for (int i = 0; i < titlesBeans.size(); i++) {
            TitleItem titleItem = new TitleItem();
            titleItem.setId(titlesBeans.get(i).getId());
            titleItem.setTitle(titlesBeans.get(i).getName());
            titleItem.setSelected(titlesBeans.get(i).getId() == pos);
            titles.add(titleItem);
        }
        return titles;
    }


    /**
     * The listener reports the given tag, with isSelected always true, back to the page through
     * itemClick.
     */
    private View.OnClickListener getListener(String clickCallBack, int tag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject object = new JSONObject();
                try {
                    object.put("tag", tag);
                    object.put("isSelected", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                itemClick(clickCallBack, object);
            }
        };
    }

    /**
     * 将点击结果回调给H5
     *
     * @param callBack
     * @param data
     */
    public void itemClick(String callBack, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", "success");
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeCallback(callBack, result);
    }

    public String action() {
        return "changeTopBar";
    }
}

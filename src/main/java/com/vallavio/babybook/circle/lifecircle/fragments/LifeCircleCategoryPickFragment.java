/*
 * Shows a paged, pull-to-refresh list of the featured topics in one forum section, chosen by the
 * "key_id" fragment argument. getUrl builds each page address from the section id and page number,
 * "topics" names the reply array and PickTopic is the item class. The adapter and the click
 * listener share the inherited list, and a row id is used as an index into it.
 */
package com.vallavio.babybook.circle.lifecircle.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.LifeCircleHelper;
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleCategoryPickAdapter;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.PickTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONObject;

/**
 * <p>生活圈--圈子--某一个版块的精华页面</p>
 */
public class LifeCircleCategoryPickFragment extends PullListSaveFragment {
    /**
     * Starts as "" and is set in onCreate from "key_id"; each page URL is built from it.
     */
    private String id = "";
    private final LifeCircleHelper helper = new LifeCircleHelper();

    @Override
    public void onFragmentPause() {
        Mofang.onPause(getActivity());
        LogUtils.d("圈子-精华->onPause");
    }

    @Override
    public void onFragmentResume() {
        Mofang.onResume(getActivity(), "圈子-精华");
        LogUtils.d("圈子-精华->onResume");
    }

    @Override
    protected PullListAdapter getAdapter() {
        // The adapter is given the shared list, so clicks and rows refer to the same items.
        return new LifeCircleCategoryPickAdapter(getActivity(), list, 0);
    }

    @Override
    protected void init() {
        listView.setHeaderDividersEnabled(false);
        TextView textView = loadView.getNoData();
        // The empty-state text gets the circle icon on top, with a 50-pixel gap.
        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_circle_empty);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setCompoundDrawablePadding(50);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without an arguments bundle, id keeps "" and passes the check below. A bundle missing
        // "key_id" yields null and the fragment throws.
        if (bundle != null) {
            id = bundle.getString("key_id");
        }
        if (id == null) {
            throw new IllegalArgumentException("forumsId is null!");
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only ids from 0 to size-1 reach list.get. With 5 items, an id of 5 or -1 does
                // nothing.
                if (list != null && list.size() > 0 && l >= 0 && l < list.size()) {
                    PickTopic topic = (PickTopic) list.get((int) l);
                    // Here getRecommend returns a number. A value of 1 logs the promotion event
                    // before the topic screen opens.
                    if (topic.getRecommend() == 1) {
                        Mofang.onEvent(getActivity(), "life_promotion", "圈子精华推广");
                    }
                    JumpUtils.toAppTerminalActivity(getActivity(), topic);
                }
            }
        };
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {
    }

    @Override
    protected String getBeanName() {
        return PickTopic.class.getName();
    }

    @Override
    protected String getUrl() {
        // The page number comes from the list view, so each load asks for the page the list is on.
        return helper.getCategoryPicksUrl(id, listView.getPageNo());
    }

    @Override
    protected String getJsonArrayName() {
        return "topics";
    }

    @Override
    protected String getPullDownTimeTag() {
        return LifeCircleCategoryPickFragment.class.getSimpleName();
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return true;
    }


}

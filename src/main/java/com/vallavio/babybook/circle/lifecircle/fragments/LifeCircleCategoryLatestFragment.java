/*
 * Shows a paged, pull-to-refresh list of the newest topics in one forum section, chosen by the
 * "key_id" fragment argument. The hooks below give PullListSaveFragment what it needs: getUrl
 * builds the address of the current page from the section id, getJsonArrayName names the "topics"
 * array and getBeanName names PostTopic as the item class. The adapter and the click listener both
 * work on the inherited list, so a row's id maps straight to an index in it.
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
import com.vallavio.babybook.circle.lifecircle.adapter.LifeCircleCategoryLatestAdapter;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.PostTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONObject;

/**
 * <p>生活圈--圈子--某一个版块的最新页面</p>
 */
public class LifeCircleCategoryLatestFragment extends PullListSaveFragment {
    /**
     * Starts as "" and is replaced in onCreate from the "key_id" argument; getUrl uses it for
     * every page request.
     */
    private String id = "";
    private final LifeCircleHelper helper = new LifeCircleHelper();

    @Override
    public void onFragmentPause() {
        Mofang.onPause(getActivity());
        LogUtils.d("圈子-最新->onPause");
    }

    @Override
    public void onFragmentResume() {
        Mofang.onResume(getActivity(), "圈子-最新");
        LogUtils.d("圈子-最新->onResume");
    }

    @Override
    protected PullListAdapter getAdapter() {
        // The adapter gets the same list object the click listener reads, so both see the rows the
        // loader adds.
        return new LifeCircleCategoryLatestAdapter(getActivity(), list, 1);
    }

    @Override
    protected void init() {
        listView.setHeaderDividersEnabled(false);
        // The empty-state text shows the circle icon above it, with 50 pixels between the icon and
        // the text.
        TextView textView = loadView.getNoData();

        Drawable drawable = getResources().getDrawable(
                R.drawable.icon_circle_empty);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setCompoundDrawablePadding(50);


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments bundle, id stays "" and passes the null check. Only a bundle without a
        // string under "key_id" makes getString return null, and then onCreate throws.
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
                // l is the row id and is used as the list index. Ids outside 0..size-1, such as a
                // negative id, are ignored. For example, with 10 topics only ids 0 to 9 reach
                // list.get.
                if (list != null && list.size() > 0 && l >= 0 && l < list.size()) {
                    PostTopic topic = (PostTopic) list.get((int) l);
                    if (topic != null) {
                        topic.setTerminalParams(3, "帖子终端页");
                        // A recommend value of exactly "1" logs a promotion event first; any other
                        // value, including null, just opens the topic.
                        if ("1".equals(topic.getRecommend())) {
                            Mofang.onEvent(getActivity(), "life_promotion", "圈子最新推广");
                        }
                        JumpUtils.toAppTerminalActivity(getActivity(), topic);
                    }
                }
            }
        };
    }


    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {

    }


    @Override
    protected String getBeanName() {
        return PostTopic.class.getName();
    }

    @Override
    protected String getUrl() {
        // The URL is built twice, once for the log and once for the return value; both use the
        // page number the list reports at that moment.
        LogUtils.d("ynp", "最新的url:" +helper.getCategoryLatestUrl(id, listView.getPageNo()));
        return helper.getCategoryLatestUrl(id, listView.getPageNo());
    }

    @Override
    protected String getJsonArrayName() {
        return "topics";
    }

    @Override
    protected String getPullDownTimeTag() {
        return LifeCircleCategoryLatestFragment.class.getSimpleName();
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

/*
 * Shows the signed-in user's own published main posts as a paged, pull-to-refresh list. The
 * fragment only answers the hooks of PullListSaveFragment: the request URL for the current page,
 * the JSON array name "topics", the bean class MyPublishTopic to parse into, and an adapter to
 * render rows. Rows are drawn by MyPublishTopicAdapter over the shared `list` field, and a tap
 * opens the tapped topic through JumpUtils. Both pull directions and the pager and tab state
 * saving are switched on, and resume and pause are reported to Mofang under a page name.
 */
package com.vallavio.babybook.personal.mypublish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.MyPublishTopic;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.mypublish.adapter.MyPublishTopicAdapter;

import org.json.JSONObject;

public class MyPublishTopicFragment extends PullListSaveFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The empty-list message is swapped only when the base class has already set one; a null
        // noDataStr stays null.
        if (noDataStr != null) {
            noDataStr = "你介么酷，家人知道么~\n赶紧多发言，留下足迹";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected PullListAdapter getAdapter() {
        // Header size 0 is passed because this adapter adds no header rows of its own.
        return new MyPublishTopicAdapter(getActivity(), list, 0);
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonOject) {


    }

    @Override
    protected void init() {
        listView.setDividerHeight(0);
        setFooterViewBgColor(getResources().getColor(R.color.app_secondary_bg));
        setRootViewBgColor(getResources().getColor(R.color.app_secondary_bg));
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Click positions count the list view's header rows, so they are removed to index
                // `list`; with one header, position 3 maps to item 2.
                int _position = position - listView.getHeaderViewsCount();
                if (list != null) {
                    final MyPublishTopic item = (MyPublishTopic) list.get(_position);
                    JumpUtils.toAppTerminalActivity(getActivity(),item);

                }

            }
        };
    }

    @Override
    protected String getBeanName() {
        return MyPublishTopic.class.getName();
    }

    @Override
    protected String getJsonArrayName() {
        return "topics";
    }

    @Override
    protected String getPullDownTimeTag() {
        // The class's simple name is the key under which the last pull-down refresh time is kept.
        return MyPublishTopicFragment.class.getSimpleName();
    }

    @Override
    protected String getUrl() {
        // A page number of 0, as before the first load, is requested as page 1.
        int pageNo = listView.getPageNo();
        pageNo = (pageNo == 0 ? 1 : pageNo);
        // The suffix is joined to the configured base URL with no separator, so the first page
        // gives "...topic&pageNo=1".
        String url = InterfaceManager
                .getUrl("MY_PUBLISH_COMMON") + "topic&pageNo=" + pageNo;
        LogUtils.d("我的发表_主贴：" + url);
        return url;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected boolean isPullDown() {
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

    @Override
    public void onFragmentResume() {
        // Pairs with Mofang.onPause in onFragmentPause, so each visible spell of this page is
        // timed under this name.
        Mofang.onResume(this.getActivity(), "我的发表-主帖");
    }

    @Override
    public void onFragmentPause() {
        Mofang.onPause(this.getActivity());
    }
}

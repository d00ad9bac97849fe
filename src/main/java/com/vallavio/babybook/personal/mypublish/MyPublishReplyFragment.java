/*
 * Reply tab of the publish pager: a pull-to-refresh list of the user's replies, paged from the
 * MY_PUBLISH_COMMON endpoint with type "reply". It fills PullListSaveFragment's hooks, parsing the
 * "topics" array into MyAnnounceReply items shown by MyPublishReplyAdapter. A tap passes the bean
 * to JumpUtils.toAppTerminalActivity. When the tab becomes visible or hidden it reports to Mofang
 * and CountUtils.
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
import com.vallavio.babybook.common.model.MyAnnounceReply;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.mypublish.adapter.MyPublishReplyAdapter;

import org.json.JSONObject;

public class MyPublishReplyFragment extends PullListSaveFragment {

    @Override
    protected PullListAdapter getAdapter() {
        return new MyPublishReplyAdapter(getActivity(),list,1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the empty-list text only when noDataStr already holds a value, and does so
        // before the base view is built.
        if (null!=noDataStr) {
            noDataStr="你介么酷，家人知道么~\n赶紧多发言，留下足迹";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init() {
        listView.setDividerHeight(0);
        setFooterViewBgColor(getResources().getColor(R.color.app_secondary_bg));
        // 列表背景颜色
        setRootViewBgColor(getResources().getColor(R.color.app_secondary_bg));

    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting the header count turns the list row into an index into list; only a
                // null list is checked, so pos has to fall inside it.
                int pos = position - listView.getHeaderViewsCount();
                if (list!=null) {
                    MyAnnounceReply topicBean= (MyAnnounceReply) list.get(pos);
                    JumpUtils.toAppTerminalActivity(getActivity(),topicBean);
                }
            }
        };
    }

    @Override
    protected String getBeanName() {
        return MyAnnounceReply.class.getName();
    }

    @Override
    protected String getUrl() {
        int forum=listView.getPageNo();
        // A page number of 0 is sent as 1, so the first request asks for page 1; for example, page
        // 2 gives the base URL + "reply&pageNo=2".
        forum= forum==0?1:forum;
        String url= InterfaceManager.getUrl("MY_PUBLISH_COMMON")+"reply"+"&pageNo="+forum;
        LogUtils.d("我的发表_回帖："+url);
        return url;
    }

    @Override
    protected String getPullDownTimeTag() {
        return MyPublishReplyFragment.class.getSimpleName();
    }

    /**
     * Empty hooks: nothing extra runs after a refresh or after a page loads.
     */
    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {

    }

    @Override
    protected void afteronSuccessed(JSONObject jsonObject) {

    }

    @Override
    protected String getJsonArrayName() {
        // Reply rows come back under "topics", not under a reply-named key.
        return "topics";
    }

    /* 当前页面显示时 */
    @Override
    public void onFragmentResume() {
        // 我的发表-回帖
        CountUtils.count(getActivity(), 3274);
        Mofang.onResume(getActivity(), "我的发表-回帖");
    }

    /* 当前页面不显示时 */
    @Override
    public void onFragmentPause() {
        // Pairs with Mofang.onResume in onFragmentResume so the tab's visible time is closed when
        // another tab is shown.
        Mofang.onPause(getActivity());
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

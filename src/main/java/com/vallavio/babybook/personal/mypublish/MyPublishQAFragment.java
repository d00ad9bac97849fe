/*
 * Q&A tab of the publish pager: a pull-to-refresh list of the user's questions, paged from the
 * MY_PUBLISH_COMMON endpoint with type "ask". It supplies PullListSaveFragment's hooks: the page
 * URL, the "questions" array name, MyPublishQaBean as the item class and MyPublishQAAdapter as the
 * adapter. A tap opens MyQuestionsTerminalActivity, and only type-0 items are opened for a result,
 * so that MyPublishActivity can rebuild the pager on RESULT_OK. Both pull directions and the pager
 * and tab status flags are enabled.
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
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.mypublish.adapter.MyPublishQAAdapter;
import com.vallavio.babybook.personal.myquestions.MyQuestionsTerminalActivity;

import org.json.JSONObject;

/**
 * desc：我的发表-问答贴fragment
 */
public class MyPublishQAFragment extends PullListSaveFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the empty-list text only when noDataStr already holds a value, and does so
        // before the base class builds the view.
        if (null!=noDataStr) {
            noDataStr="你介么酷，家人知道么~\n赶紧多发言，留下足迹";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected PullListAdapter getAdapter() {
        return new MyPublishQAAdapter(getActivity(),list,2);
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
                // List header rows shift the tapped position. The checks reject a negative index
                // or one past the data, such as a tap on a header or footer.
                int pos = position - listView.getHeaderViewsCount();
                if (list!=null && list.size()>pos && pos>=0 && list.size()>0) {
                    MyPublishQaBean publishBean= (MyPublishQaBean) list.get(pos);
                    if (publishBean!=null) {
                        // Only type 0 uses REQ_RESET_PUBLISH_CODE; other types start the page
                        // plainly, so returning from them never rebuilds the pager.
                        if (publishBean.type==0) {
                            Bundle bundle=new Bundle();
                            bundle.putString("key_id", publishBean.id);
                            JumpUtils.startActivityForResult(getActivity(), MyQuestionsTerminalActivity.class,
                                    bundle, MyPublishActivity.REQ_RESET_PUBLISH_CODE);
                        }else {
                            Bundle bundle=new Bundle();
                            bundle.putString("key_id", publishBean.id);
                            JumpUtils.startActivity(getActivity(), MyQuestionsTerminalActivity.class, bundle);
                        }
                    }
                }
            }
        };
    }

    @Override
    protected String getBeanName() {
        return MyPublishQaBean.class.getName();
    }


    @Override
    protected String getUrl() {
        int forum=listView.getPageNo();
        // A page number of 0 is sent as 1; any other value passes through. For example, page 3
        // gives the base URL + "ask&pageNo=3".
        forum= forum==0?1:forum;
        // The type word is appended directly to the configured base URL, so that URL must end
        // where the type value goes.
        String url= InterfaceManager.getUrl("MY_PUBLISH_COMMON")+"ask"+"&pageNo="+forum;
        LogUtils.d("我的发表_问答贴："+url);
        return url;
    }

    @Override
    protected String getPullDownTimeTag() {
        // Uses the class's own name, so the refresh-time tag differs from the reply tab's tag.
        return MyPublishQAFragment.class.getSimpleName();
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {

    }

    @Override
    protected String getJsonArrayName() {
        return "questions";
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

    /* 当前页面显示时 */
    @Override
    public void onFragmentResume() {
        // Reports the tab to Mofang each time it becomes the visible page, paired with
        // Mofang.onPause in onFragmentPause.
        Mofang.onResume(getActivity(), "我的发表-问答");
        CountUtils.count(getActivity(), 491);
    }

    /* 当前页面不显示时 */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        Mofang.onPause(getActivity());
    }

}

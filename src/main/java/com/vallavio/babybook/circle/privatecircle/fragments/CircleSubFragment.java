/*
 * Shows a paged list of circles that can only be extended by pulling up. The base
 * PullListSaveFragment builds the request from getUrl, reads the "channels" array and turns each
 * entry into a CircleSub using getBeanName. It then shows the entries through the adapter from
 * getAdapter. Tapping an entry opens that circle's category screen and records a bbs event.
 * onLogin reads mWhisperPublishContent and, if it holds text, opens the publish page with it and
 * then clears it.
 */
package com.vallavio.babybook.circle.privatecircle.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.circle.privatecircle.adapter.CircleSubAdapter;
import com.vallavio.babybook.circle.privatecircle.post.PrivateSendPostsActivity;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.CircleSub;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONObject;

public class CircleSubFragment extends PullListSaveFragment {

    /**
     * Text waiting to be published once a login finishes; onLogin uses it once and then sets it to
     * null.
     */
    private String mWhisperPublishContent;

    @Override
    public void onFragmentResume() {
        Mofang.onResume(getActivity(), "圈子列表页");
    }

    @Override
    public void onFragmentPause() {
        super.onPause();
        Mofang.onPause(getActivity());
    }

    @Override
    protected PullListAdapter getAdapter()
    {
        CircleSubAdapter adapter = new CircleSubAdapter(getActivity(), list, 0);
        // The footer's alwayShow flag is set each time the base class asks for an adapter, before
        // the adapter is returned.
        listView.getFooterView().alwayShow = true;
        return adapter;
    }

    @Override
    protected void init()
    {
        // Page size used by the paging in the base list. It matches the pageSize=20 the request URL
        // asks for.
        pageCount = 20;
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener()
    {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id) {
                // The entries are CircleSub objects because getBeanName names CircleSub. Change
                // the two together. The position counts the list's header rows.
                final CircleSub circleSub = (CircleSub)list.get(position - listView.getHeaderViewsCount());
                final String foumId = circleSub.getId();
                final String mName = circleSub.getName();
                LogUtils.d("当前点击的foumId是："+ (foumId));
                JumpUtils.toLifeCircleCategoryActivity(getActivity(),
                        foumId, mName, circleSub.getCommentNumber(),
                        circleSub.getTopicNumber());
                MFEventUtils.bbsEvent(getActivity(), mName);
            }
        };
    }

    @Override
    protected String getBeanName()
    {
        return CircleSub.class.getName();
    }


    @Override
    protected String getUrl()
    {
        // The page number comes from the list view, so each load-more asks for the next page. For
        // example, page 3 gives "...?v=<versionCode>&pageSize=20&pageNo=3".
        return InterfaceManager.getUrl("CIRCLE") + "?v="+Env.versionCode+"&pageSize=20&pageNo="+listView.getPageNo();
    }

    @Override
    protected String getJsonArrayName() {
        // The key of the JSON array in the response that the base class reads the circle entries
        // from.
        return "channels";
    }

    @Override
    protected boolean isPullDown()
    {
        // Pull-down refresh is off; only pull-up loading of more pages is enabled.
        return false;
    }

    @Override
    protected boolean isPullUp()
    {
        return true;
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject object)
    {
        // Nothing extra is done with the response after a successful refresh.
        ;
    }

    @Override
    protected String getPullDownTimeTag() {
        // The class's simple name is the key under which the base class keeps this list's
        // pull-down time.
        return CircleSubFragment.class.getSimpleName();
    }

    //是否保存状态
    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }
    //是否保存tab状态
    @Override
    protected boolean isSaveTabStatus() {
        return true;
    }

    @Override
    public void onLogin() {
        super.onLogin();
        // The null assignment after the jump makes this one-shot, so a later login does not open
        // the publish page again with the same text.
        if(!StringUtils.isEmpty(mWhisperPublishContent)){
            toPrivateSendPostsActivity(mWhisperPublishContent);
            mWhisperPublishContent = null;
        }
    }

    /**
     * Opens the publish page prefilled with the given text. The parameter shadows the field of the
     * same name. On success the callback shows the returned string as a toast and records a "post"
     * Mofang event.
     */
    private void toPrivateSendPostsActivity(final String mWhisperPublishContent){
        //发送私语引导去私语发布页
        JumpUtils.toPrivateSendPostsActivity(getActivity(),
                null,
                "2270",
                null,
                0,
                false,
                mWhisperPublishContent,
                new PrivateSendPostsActivity.PrivateSendPostResultCallback() {
                    @Override
                    public void onSendSuccess(String result) {
                        ToastUtils.show(getActivity(), result);
                        //发私语Mofang事件
                        Mofang.onEvent(getActivity(),"post", "话题引导发私语");
                    }
                });
    }
}

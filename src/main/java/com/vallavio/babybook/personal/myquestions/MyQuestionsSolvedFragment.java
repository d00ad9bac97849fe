/*
 * Lists the user's solved questions in a pull-to-refresh, pull-to-load-more list driven by
 * PullListSaveFragment. The base class calls these hooks for the request URL, the item bean class,
 * the JSON array name and the row adapter. getUrl builds a paged request with type=1, 20 items per
 * page and the session id. Tapping a row opens MyQuestionsTerminalActivity, passing the question's
 * id under "key_id".
 */
package com.vallavio.babybook.personal.myquestions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.MyQuestions;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.myquestions.adapter.MyQuestionsAdapter;

import org.json.JSONObject;

/**
 * 已解决界面
 */
public class MyQuestionsSolvedFragment extends PullListSaveFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != noDataStr) {
            noDataStr = "孕育世界十万个为什么\n多来提问，与专家一起解密~";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected PullListAdapter getAdapter() {
        return new MyQuestionsAdapter(getActivity(), list, 0);
    }

    @Override
    protected void init() {
        // A divider height of 0 removes the lines between rows.
        listView.setDividerHeight(0);
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener's position counts header views, so they are subtracted to index
                // list. Example: with one header, tapping the first question gives position 1,
                // which becomes 0.
                position -= listView.getHeaderViewsCount();
                if (null != list) {
                    MyQuestions questions = (MyQuestions) list.get(position);
                    if (null != questions) {
                        Bundle bundle = new Bundle();
                        // MyQuestionsTerminalActivity forwards these extras unchanged as its
                        // fragment's arguments.
                        bundle.putString("key_id", questions.getId());
                        JumpUtils.startActivity(getActivity(), MyQuestionsTerminalActivity.class, bundle);
                    }
                }
            }
        };
    }

    @Override
    protected String getBeanName() {
        return MyQuestions.class.getName();
    }

    @Override
    protected String getUrl() {
        Account account = AccountUtils.getLoginAccount(getActivity());
        // Stays empty when nobody is logged in, so the parameter is sent with no value.
        String sessionId = "";
        if (null != account) {
            sessionId = account.getSessionId();
        }

        String url = InterfaceManager.getUrl("MY_QUESTIONS");
        // Example: on page 2 with session id s, this appends
        // "?req_enc=utf-8&resp_enc=utf-8&type=1&pageNo=2&pageSize=20&common_session_id=s". The
        // page number comes from the list view at the moment the base class asks for the URL.
        url += "?req_enc=utf-8&resp_enc=utf-8&type=1" + "&pageNo=" + listView.getPageNo() + "&pageSize=20" + "&common_session_id=" + sessionId;

        LogUtils.d("我的问答_已解决：" + url);

        return url;
    }

    @Override
    protected String getPullDownTimeTag() {
        // The class's simple name is the tag for this list's last-pull time.
        return MyQuestionsSolvedFragment.class.getSimpleName();
    }

    /**
     * No extra handling is needed after a refresh or after loading more.
     */
    @Override
    protected void afteronRefreshSuccessed(JSONObject jsonObject) {

    }

    @Override
    protected void afteronSuccessed(JSONObject jsonObject) {
    }

    @Override
    protected boolean isPullDown() {
        // Both pull-to-refresh and pull-to-load-more are turned on.
        return true;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected String getJsonArrayName() {
        // Items are read from the response's "questions" array and built as MyQuestions beans.
        return "questions";
    }

    @Override
    protected boolean isSaveTabStatus() {
        // Both of the base class's state-saving options are switched on.
        return true;
    }

    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }
}

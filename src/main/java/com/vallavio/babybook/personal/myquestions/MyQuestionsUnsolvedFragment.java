/*
 * Shows the user's unsolved questions as a paged list that can be pulled down to refresh and
 * pulled up to load more. The PullListSaveFragment base class calls getUrl for each page, parses
 * the "questions" array into MyQuestions beans named by getBeanName, and shows them through
 * MyQuestionsAdapter. Tapping a row opens MyQuestionsTerminalActivity for a result, passing the
 * question id.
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
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.personal.myquestions.adapter.MyQuestionsAdapter;

import org.json.JSONObject;

/**
 * 我的问答_未解决
 */
public class MyQuestionsUnsolvedFragment extends PullListSaveFragment {
    /**
     * Request code used when opening the question screen, so its result can be matched to this
     * list.
     */
    static final int REQUEST_CODE = 0x0100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 設置沒有數據的頁面顯示的文字
        if (this.noDataStr != null) {
            // Text shown on the empty-list page.
            noDataStr = "孕育世界十万个为什么\n多来提问，与专家一起解密~";
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected PullListAdapter getAdapter() {
        // The adapter works on the base class's shared list, so parsed pages appear without
        // copying.
        return new MyQuestionsAdapter(getActivity(), list, 1);
    }

    @Override
    protected void init() {
        listView.setDividerHeight(0);
    }

    /**
     * No extra work is done after a refresh or a page load.
     */
    @Override
    protected void afteronRefreshSuccessed(JSONObject json) {
    }

    @Override
    protected void afteronSuccessed(JSONObject json) {
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows shift positions, so the raw position is converted to a list index,
                // and checkOnItemClick then decides whether that index can be used.
                position = position - listView.getHeaderViewsCount();
                boolean isClick = UIUtils.checkOnItemClick(position, list);
                if (!isClick) {
                    return;
                }

                MyQuestions bean = (MyQuestions) list.get(position);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", bean.getId());
                    // The terminal fragment reads the id from "key_id" in onCreate.
                    JumpUtils.startActivityForResult(getActivity(), MyQuestionsTerminalActivity.class, bundle, REQUEST_CODE);
                }
            }
        };
    }

    @Override
    protected String getBeanName() {
        return MyQuestions.class.getName();
    }

    @Override
    protected String getJsonArrayName() {
        return "questions";
    }

    @Override
    protected String getUrl() {
        // Without a logged-in account, the session id parameter is sent empty.
        Account account = AccountUtils.getLoginAccount(getActivity());
        String sessionId = "";
        if (account != null) {
            sessionId = account.getSessionId();
        }
        // The page number comes from the list view and the page size is fixed at 20, so the second
        // page asks for pageNo=2&pageSize=20.
        String url = InterfaceManager.getUrl("MY_QUESTIONS") + "?req_enc=utf-8&resp_enc=utf-8&type=2&pageNo=" +
                listView.getPageNo() + "&pageSize=20&common_session_id=" + sessionId;

        LogUtils.d("yanshi", "我的问答_未解决：" + url);
        return url;
    }

    @Override
    protected String getPullDownTimeTag() {
        // The class name is a tag unique to this list for keeping its last pull-down time.
        return MyQuestionsUnsolvedFragment.class.getSimpleName();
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
        // Returning true for both save hooks asks the base class to keep the pager and tab state.
        return true;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return true;
    }

}

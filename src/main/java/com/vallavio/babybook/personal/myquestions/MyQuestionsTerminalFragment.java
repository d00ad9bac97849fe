/*
 * Shows one of the user's questions with its answers, fetched by the question id passed in the
 * "key_id" argument, and lets the user adopt one answer. onCreate reads the id, then onViewCreated
 * binds the views and the reload listener before onActivityCreated creates the answer list and
 * calls loadData. loadData sends a GET request, fills the question header, and adds one
 * MyQuestionAnswerItem per answer into mainLl. Tapping adopt posts to the adopt endpoint; on
 * success the item is marked, the other adopt buttons are hidden and the activity result is set to
 * OK. The scroll view and the LoadView take turns being shown through setVisible.
 */
package com.vallavio.babybook.personal.myquestions;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.MyQuestionsAnswers;
import com.vallavio.babybook.common.model.MyQuestionsTerminal;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.personal.widget.MyQuestionAnswerItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的问答终端
 */

public class MyQuestionsTerminalFragment extends BaseFragment {
    /**
     * The scroll view holds the question and answers, while loadView shows the loading, failure or
     * no-data states; setVisible shows one and hides the other.
     */
    private ScrollView scrollView;
    private LoadView loadView;
    private LinearLayout mainLl;// 主布局
    private TextView titleTv;
    private TextView contentTv;
    private TextView timeTv;
    private TextView noAnswerTv;

    /**
     * Stays null when the fragment has no arguments; adoptPost then returns without sending
     * anything.
     */
    private String id;// 问题的ID

    /**
     * Filled from the last successful response; it is cleared before each refill, and onSuccess
     * needs it created in onActivityCreated first.
     */
    private List<MyQuestionsAnswers> myQuestionsAnswersList;
    /**
     * Item views added to mainLl, kept so setOtherBtnGone can hide the adopt buttons of unadopted
     * answers; it is created in initView.
     */
    private List<MyQuestionAnswerItem> myQuestionAnswerItemList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            // The same key MyQuestionsUnsolvedFragment puts the question id under.
            id = data.getString("key_id");
        }

        LogUtils.d("MyQuestionsTerminalFragment->问题ID:" + id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.my_questions_terminal_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView(view);
        initListener();
    }

    /**
     * 功能：初始化监听器
     */
    private void initListener() {
        // A reload from the failure or no-data page repeats the whole detail request.
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() { // 重新获取数据
                loadData();
            }
        });
    }

    /**
     * 可以在Acvitity操作
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        myQuestionsAnswersList = new ArrayList<>();
        loadData();
    }

    /**
     * 我的问答网络数据
     */
    private void loadData() {
        // 显示等待页面
        setLoadingVisible();
        // The URL is the detail URL, then "&", then the login cookie, then "&id=" and the id, so
        // the configured URL must already contain a query string.
        StringBuffer url = new StringBuffer();
        url.append(InterfaceManager.getUrl("MY_QUESTIONS_DETAIL"));
        url.append("&");
        url.append(AccountUtils.getLoginCookieByEnv());
        url.append("&id=");
        url.append(id);

        LogUtils.d("我的问答终端url：" + url.toString());
        AsyncHttpRequest.get(url.toString(), new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject json) {
                if (json != null) {
                    // A ret of -1 shows the no-data page with the server message, 0 renders the
                    // data, and any other value shows the failure page.
                    int ret = json.optInt("ret");
                    if (ret == -1) {
                        // 显示没有数据的页面
                        setNoDataVisible(json.optString("msg"));
                    } else if (ret == 0) {
                        LogUtils.d("我的问答终端专家回答的数据：" + json);
                        MyQuestionsTerminal terminal = MyQuestionsTerminal.parse(json);
                        initMyQuestionData(terminal);

                        PageBean pageBean = null;
                        try {
                            // If parsing fails, onFailure shows the failure page and the return
                            // skips setVisible, so the scroll view stays hidden.
                            pageBean = PageBean.parse(json, "answers", MyQuestionsAnswers.class.getName());
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(e);
                            return;
                        }

                        // When pageBean is null, the list keeps its previous contents.
                        if (pageBean != null) {
                            myQuestionsAnswersList.clear();
                            myQuestionsAnswersList.addAll(pageBean.getList());
                        }

                        // With no answers, only the no-answer text is shown under the question.
                        if (myQuestionsAnswersList == null || myQuestionsAnswersList.isEmpty()) {
                            setNoAnswerView();
                        } else {
                            initMyQuestionAnswersData();
                        }

                        // Shows the scroll view and hides the load view.
                        setVisible(true, false);
                    } else {
                        setFailureVisible();
                    }
                } else {
                    onFailure(new JSONException("json is null"));
                }
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d(e.getMessage());
                setFailureVisible();
            }
        });
    }

    /**
     * 功能：设置没有回答的局部页面
     */
    private void setNoAnswerView() {
        noAnswerTv.setVisibility(View.VISIBLE);
    }

    /**
     * 功能：初始我的提问回答数据
     */
    private void initMyQuestionAnswersData() {
        boolean flag = false;// 标记变量，true：表示有已采纳的答案，false：表示没有
        for (final MyQuestionsAnswers item : myQuestionsAnswersList) {
            if (item == null) {
                continue;
            }

            // Builds one item view per non-null answer; an answer whose adopted value is 1 starts
            // with its button in the adopted state.
            final MyQuestionAnswerItem itemView = new MyQuestionAnswerItem(getActivity());
            itemView.setReplyerHeadIv(item.getAuthorFace());
            itemView.setReplyerName(item.getAuthorName());
            itemView.setReplyerHospital(item.getHospital());
            itemView.setReplyerDepartment(item.getDepartment());
            itemView.setReplyTime(item.getTime());
            itemView.setReplyContent(item.getAnswer());
            if (item.getAdopted() == 1) {
                itemView.setAdoptBtnAdopted();
                flag = true;
                LogUtils.d("这个答案已采纳");
            } else {
                LogUtils.d("这个答案未采纳");
            }

            // The listener keeps both the view and its answer, so adoptPost can send the answer id
            // and update that same view.
            itemView.setOnAdoptListener(new MyQuestionAnswerItem.OnAdoptListener() {
                @Override
                public void onAdopt() {
                    adoptPost(itemView, item);
                }
            });

            mainLl.addView(itemView);
            if (myQuestionAnswerItemList != null) {
                myQuestionAnswerItemList.add(itemView);
            }
        }

        // 处理多个回答只能采纳一个的情况
        if (flag) {
            // Once any answer is adopted, the others lose their adopt button, so only one answer
            // can be adopted from this screen.
            setOtherBtnGone();
        }
    }

    /**
     * 功能：提交问题的采纳情况
     */
    private void adoptPost(final MyQuestionAnswerItem itemView, MyQuestionsAnswers item) {
        // No request is sent unless both the question id and the answer id are known.
        if (id == null || item.getId() == null) {
            return;
        }

        final WaitDialog waitDailog = new WaitDialog(getActivity());
        // The wait dialog is cancelled in both callbacks.
        waitDailog.show("请稍后...", true, null);
        AsyncHttpResponseImpl handler = new AsyncHttpResponseImpl() {

            @Override
            public void onSuccess(String content) {
                waitDailog.cancel();
                // The fragment may have been detached before the response arrives; there is then
                // no activity to toast on or set a result on.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    LogUtils.d("采纳json:" + json);
                    int ret = json.optInt("ret");
                    // A non-zero ret toasts the server message and leaves the item as it was.
                    if (ret != 0) {// 失败
                        String tmpMsg = json.optString("msg");
                        ToastUtils.show(getActivity(), "提交失败：" + tmpMsg);
                    } else {// 成功
                        itemView.setAdoptBtnAdopted();
                        setOtherBtnGone();
                        // The caller opened this screen with startActivityForResult, and RESULT_OK
                        // tells it that an answer was adopted.
                        getActivity().setResult(Activity.RESULT_OK);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparsable body is handled like a network failure: the dialog is
                    // cancelled and the generic toast is shown.
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception arg0) {
                waitDailog.cancel();
                ToastUtils.show(getActivity(), "提交失败，请稍后再试");
            }

        };

        Map<String, String> params = new HashMap<>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("answerid", item.getId());
        params.put("questionid", id);
        // The session id is sent under the cookie key for the current environment.
        params.put(AccountUtils.getLoginCookieKeyByEnv(), AccountUtils.getLoginAccount(getActivity()).getSessionId());

        String url = InterfaceManager.getUrl("ADOPT_ANSWER");

        AsyncHttpRequest.post(url, params, handler);
    }

    /**
     * 功能：设置未采纳的按钮隐藏
     */
    private void setOtherBtnGone() {
        if (myQuestionAnswerItemList != null) {
            for (MyQuestionAnswerItem m : myQuestionAnswerItemList) {
                // Only the adopted item keeps its button.
                if (!m.isAdopted()) {
                    m.setAdoptBtnGone();
                }
            }
        }
    }

    /**
     * 功能：初始我的提问数据
     */
    private void initMyQuestionData(final MyQuestionsTerminal terminal) {
        if (terminal != null) {
            titleTv.setText(terminal.getTitle());

            String des = terminal.getDes();
            // A blank description hides the content view entirely instead of showing empty text.
            if (StringUtils.isBlank(des)) {
                contentTv.setVisibility(View.GONE);
            } else {
                contentTv.setText(des);
            }
            String timeStr = TimeUtils.formatDisplayTime(terminal.getTime(), "yyyy-MM-dd HH:mm:ss");
            timeTv.setText(timeStr.trim());
        }
    }

    private void initView(View view) {
        scrollView = (ScrollView) view.findViewById(R.id.my_questions_terminal_sv);
        loadView = (LoadView) view.findViewById(R.id.my_questions_terminal_loadView);
        mainLl = (LinearLayout) view.findViewById(R.id.my_questions_terminal_ll_main);
        titleTv = (TextView) view.findViewById(R.id.my_questions_terminal_tv_title);
        contentTv = (TextView) view.findViewById(R.id.my_questions_terminal_tv_content);
        timeTv = (TextView) view.findViewById(R.id.my_questions_terminal_tv_time);

        // Created here, which runs before onActivityCreated, so the list exists when answer views
        // are built.
        myQuestionAnswerItemList = new ArrayList<>();
        noAnswerTv = (TextView) view.findViewById(R.id.my_questions_terminal_tv_no_answer);
    }

    /**
     * 功能：设置等待页面是可见的
     */
    private void setLoadingVisible() {
        // The three LoadView flags select loading, failure and no-data in that order, so (true,
        // false, false) shows the loading state.
        setVisible(false, true);
        loadView.setVisible(true, false, false);
    }

    /**
     * 功能：设置没有数据的局部页面可见
     */
    private void setNoDataVisible(String noDataContent) {
        setVisible(false, true);
        loadView.setVisible(false, false, true);
        loadView.setNoDataContent(noDataContent);
    }

    /**
     * 功能：设置获取失败的局部页面可见
     */
    private void setFailureVisible() {
        setVisible(false, true);
        loadView.setVisible(false, true, false);
    }

    /**
     * 功能：设置局部页面哪个是可见的，哪个是不可见的
     */
    private void setVisible(boolean isDataVisible, boolean isLoadVisible) {
        // INVISIBLE keeps each view's layout space. Nothing changes if the views have not been
        // bound yet.
        if (scrollView != null && loadView != null) {
            if (isDataVisible) {
                scrollView.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.INVISIBLE);
            }
            if (isLoadVisible) {
                loadView.setVisibility(View.VISIBLE);
            } else {
                loadView.setVisibility(View.INVISIBLE);
            }
        }
    }
}

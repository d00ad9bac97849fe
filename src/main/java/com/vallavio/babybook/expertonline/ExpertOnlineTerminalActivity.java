/*
 * Shows one expert Q&A session: a list header with the expert and the talk, and a paged list of
 * questions below it. Every list fetch goes through one shared FetchHelper whose base URL ends in
 * "pageNo=", so the current page number is appended per request. Pull gestures change pageNo and
 * loadingMore, onResponse fills the list and header, and onFailure uses loadingMore to roll the
 * page back. The ask button either opens the question dialog, whose submission posts through its
 * own FetchHelper, or opens a viewpoint page whose URL is kept in the button's tag.
 */
package com.vallavio.babybook.expertonline;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.FetchHelper;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.expertonline.adapter.ExpertOnlineAdapter;
import com.vallavio.babybook.expertonline.bean.ExpertOnline;
import com.vallavio.babybook.expertonline.widget.EditableDialog;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家在线终端页
 */

public class ExpertOnlineTerminalActivity extends BaseActivity implements View.OnClickListener, EditableDialog.EditableDialogListener, LoadView.LoadViewReloadListener, FetchHelper.CallBack {

    /**
     * Taken from the latest talk data received and sent as "talkId" when a question is submitted;
     * it stays 0 until a response carrying talk data arrives.
     */
    private int talkId;
    private CircleImageView expertImage;
    private Button askButton;
    private TextView talkNum, expertName, expertProfession, hospital, talkTitle, talkDescription, talkTime;
    /**
     * Detail URL ending with "&pageNo=", built once in initFetch; every list request appends
     * pageNo to it, e.g. page 2 gives url + "2".
     */
    private String url;
    /**
     * Talk title kept so the viewpoint page can be opened with it from onClick.
     */
    private String title;
    private EditableDialog dialog;
    private FetchHelper fetchHelper;
    private LoadView loadView;

    private PullListView mPullListView;
    private ExpertOnlineAdapter mAdapter;

    /**
     * The same list instance is handed to ExpertOnlineAdapter, so it is cleared and appended in
     * place and must not be reassigned.
     */
    private final List<ExpertOnline.QuestionsBean> questionsBeanList = new ArrayList<>();
    /**
     * One-based page of the most recent list request.
     */
    private int pageNo = 1;
    /**
     * True only while a pull-up request is pending; onFailure reads it to decide whether to undo
     * the page increment.
     */
    private boolean loadingMore;

    private final int REQ_CODE = 121;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        if (topBannerView != null) {
            topBannerView.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBannerView.setCentre(null, "在线问答", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page layout is added into the base activity's contentLL container, so later
        // findViewById calls can reach its views.
        View contentView = View.inflate(this, R.layout.activity_expert_online_terminal, null);
        ViewGroup contentLayout = (ViewGroup) this.findViewById(R.id.contentLL);
        contentLayout.addView(contentView);
        // Order matters: initViews creates mPullListView, askButton and loadView, which the next
        // three calls use, and initFetch must run last because it links loadView and the list.
        initViews();
        initPullListView();
        setListener();
        initFetch();
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private void initFetch() {
        // Falls back to 0 when the starting intent carries no "tId".
        int tId = getIntent().getIntExtra("tId", 0);
        url = InterfaceManager.getUrl("TALK_DETAIL") + "?pageSize=20" + "&tId=" + tId + "&pageNo=";
        HashMap<String, String> map = new HashMap<>();
        // The cookie is built from the session id at creation time; onActivityResult can replace
        // it later.
        map.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(this)));
        fetchHelper = new FetchHelper(this);
        // First page request, linked to the loading view and the list, with isLoadMore false so
        // onResponse replaces the list.
        fetchHelper
                .setRequestMode(0)
                .setLinkView(loadView, mPullListView)
                .setHeaderMap(map)
                .setCallBack(this)
                .fetchData(url + pageNo, false, true);
    }

    private void initViews() {
        mPullListView = (PullListView) this.findViewById(R.id.expert_qa_listView);
        askButton = (Button) this.findViewById(R.id.ask_button);
        loadView = (LoadView) findViewById(R.id.app_loading);
        // The loading view is shown before the first response arrives; reLoad shows it the same
        // way again.
        loadView.setVisible(true, false, false);
        dialog = new EditableDialog(this);
        dialog.setEditableDialogListener(this);
    }

    private void initPullListView() {
        View headerView = View.inflate(this, R.layout.listview_header_expert_online, null);
        talkNum = (TextView) headerView.findViewById(R.id.talk_num);
        expertImage = (CircleImageView) headerView.findViewById(R.id.expert_image);
        expertName = (TextView) headerView.findViewById(R.id.expert_name);
        expertProfession = (TextView) headerView.findViewById(R.id.expert_profession);
        hospital = (TextView) headerView.findViewById(R.id.expert_hospital);
        talkTitle = (TextView) headerView.findViewById(R.id.talk_title);
        talkDescription = (TextView) headerView.findViewById(R.id.talk_description);
        talkTime = (TextView) headerView.findViewById(R.id.talk_answer_time);
        // Adding the header makes it occupy list positions, which is why the item click handler
        // shifts positions by an offset.
        mPullListView.addHeaderView(headerView);
        mPullListView.getFooterView().setBottomBlankVisitable(true);
        mAdapter = new ExpertOnlineAdapter(this, questionsBeanList);
        mPullListView.setAdapter(mAdapter);
        mPullListView.setPullUpEnable(true);
    }

    private void setListener() {
        mPullListView.setPullListener(new PullListView.PullListViewPullListener() {
            @Override
            public void onPullUp() {
                // Pull-up moves to the next page and passes isLoadMore true, so onResponse appends
                // instead of replacing.
                pageNo++;
                loadingMore = true;
                fetchHelper.fetchData(url + pageNo, true, false);
            }

            @Override
            public void onPullDown() {
                // Pull-down restarts from page 1 and clears loadingMore, so the response replaces
                // the whole list.
                pageNo = 1;
                loadingMore = false;
                fetchHelper.fetchData(url + pageNo, false, false);
            }
        });
        mPullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions come before the first question, so position 2 maps
                // to index 0; taps on those leading rows give a negative index and are ignored.
                int index = position - 2;
                if (index < 0) return;
                jumpToQATerminal(questionsBeanList.get(index));
            }
        });
        askButton.setOnClickListener(this);
        loadView.setClickReLoadListener(this);
    }

    private void refreshTalkInfo(ExpertOnline.TalkDataBean talkDataBean) {
        talkId = talkDataBean.getTalkId();
        talkNum.setText(talkDataBean.getTalkNum() + "期");
        expertName.setText(talkDataBean.getName());
        String profession = talkDataBean.getProfession();
        String dep = talkDataBean.getDepartment();
        // Joins the two parts with "/" only when both are non-empty, e.g. "主治医师" and "儿科" give
        // "主治医师/儿科", while an empty profession gives just "儿科".
        profession = profession + (TextUtils.isEmpty(profession) || TextUtils.isEmpty(dep) ? "" : "/") + dep;
        expertProfession.setText(profession);
        hospital.setText(talkDataBean.getHospital());
        ImageLoaderUtils.displayImage(talkDataBean.getImage(), expertImage, null);
        title = talkDataBean.getTitle();
        talkTitle.setText(talkDataBean.getTitle());
        talkDescription.setText(talkDataBean.getDes());
        talkTime.setText("解答时间:" + talkDataBean.getAnswerTime());
        // Statuses 0 and 1 set up the question path, and status 2 hides the answer time and shows
        // the viewpoint button only if a URL exists; any other status leaves the views as they
        // were.
        switch (talkDataBean.getStatus()) {
            case 0:
            case 1:
                askButton.setText("马上提问");
                // A null tag makes onClick take the question path instead of opening a viewpoint
                // URL.
                askButton.setTag(null);
                askButton.setVisibility(View.VISIBLE);
                talkTime.setVisibility(View.VISIBLE);
                break;
            case 2:
                talkTime.setVisibility(View.GONE);
                if (TextUtils.isEmpty(talkDataBean.getUrl())) {
                    askButton.setVisibility(View.GONE);
                } else {
                    askButton.setText("专家视点");
                    askButton.setTag(talkDataBean.getUrl());
                    askButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void jumpToQATerminal(ExpertOnline.QuestionsBean questionsBean) {
        Interlocution interlocution = new Interlocution();
        interlocution.setId(String.valueOf(questionsBean.getId()));
        JumpUtils.toQATerminalActivity(this, interlocution, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ask_button) {
            // The tag set in refreshTalkInfo decides which action runs: an empty tag means ask a
            // question, otherwise open that URL.
            String pointUrl = (String) v.getTag();
            if (TextUtils.isEmpty(pointUrl)) {
                Account account = AccountUtils.getLoginAccount(this);
                // Checked in order: not logged in goes to login, a logged-in account without a
                // bound phone goes to phone binding, and anything else opens the dialog, including
                // a null account while isLogin reports true.
                if (!AccountUtils.isLogin(this)) {
                    // 未登录跳转到登录页
                    JumpUtils.toLoginActivity(this);
                } else if (account != null && !account.hasBindPhone()) {
                    // 未绑定手机号跳转到绑定页
                    JumpUtils.startActivity(this, PhoneBindActivity.class, null);
                } else {
                    // 展示弹窗
                    dialog.show();
                }
            } else {
                JumpUtils.toSpecialViewPointActivity(this, title, pointUrl);
            }
        }
    }

    @Override
    public void onSubmit(String text) {
        // Validation uses the trimmed text, so "  abc  " is rejected as three characters, but the
        // untrimmed text is what gets sent as "title".
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtils.show(this, "问题不能为空");
            return;
        }
        if (text.trim().length() < 5) {
            ToastUtils.show(this, "亲,提问内容不能少于五个字");
            return;
        }
        ToastUtils.show(this, "提交中");
        Account account = AccountUtils.getLoginAccount(this);
        // Without an account the method stops after the "提交中" toast, and no request is sent.
        if (account == null) return;
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("Cookie", InterfaceManager.getLoginCookie(account.getSessionId()));
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("title", text);
        bodyMap.put("talkId", String.valueOf(talkId));
        // A separate FetchHelper is used so the list fetcher's headers, callback and linked views
        // stay untouched.
        new FetchHelper(this)
                .setRequestMode(1)
                .setHeaderMap(headerMap)
                .setBodyMap(bodyMap)
                .setCallBack(new FetchHelper.CallBack() {
                    @Override
                    public void onResponse(boolean isLoadMore, String obj) {
                        try {
                            JSONObject jsonObject = new JSONObject(obj);
                            int status = jsonObject.optInt("status");
                            String msg = jsonObject.optString("msg");
                            // Only status 0 clears and closes the dialog; the server's msg is
                            // shown for every status, so the user sees rejection reasons too.
                            if (status == 0) {
                                dialog.clearText().dismiss();
                            }
                            ToastUtils.show(ExpertOnlineTerminalActivity.this, msg);
                        } catch (JSONException e) {
                            // An unparsable response body is reported the same way as a network
                            // failure.
                            ToastUtils.show(ExpertOnlineTerminalActivity.this, "提交失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtils.show(ExpertOnlineTerminalActivity.this, "提交失败");
                    }
                })
                .fetchData(InterfaceManager.getUrl("TALK_ASK_QUESTION"), false, false);
    }

    @Override
    public void reLoad() {
        // Retries the current pageNo rather than page 1, so a failed later page is requested
        // again.
        loadView.setVisible(true, false, false);
        fetchHelper.fetchData(url + pageNo, false, true);
    }

    @Override
    public void onResponse(boolean isLoadMore, String obj) {
        // Cleared before parsing so a stale pull-up flag cannot make a later failure decrement the
        // page.
        loadingMore = false;
        try {
            ExpertOnline expertOnline = GsonParser.getParser().fromJson(obj, ExpertOnline.class);
            if (expertOnline == null) return;
            // The list works out its page count from the total and page size in every response.
            mPullListView.onCalculatePageCount(expertOnline.getTotal(), expertOnline.getPageSize());
            if (expertOnline.getQuestions() != null) {
                // Page 1 and reload responses replace the list; pull-up responses append to it.
                if (!isLoadMore) {
                    questionsBeanList.clear();
                }
                questionsBeanList.addAll(expertOnline.getQuestions());
                mAdapter.notifyDataSetChanged();
            }
            // The header is refreshed on every response that carries talk data, including pull-up
            // pages.
            if (expertOnline.getTalkData() != null) {
                refreshTalkInfo(expertOnline.getTalkData());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse or update exception is shown as a toast with its message; the "" prefix
            // keeps a null message from being passed as the text.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String msg) {
        // Undoes the increment from a failed pull-up, e.g. a failed request for page 3 sets pageNo
        // back to 2, so the next pull-up asks for page 3 again.
        if (loadingMore && pageNo > 1) {
            pageNo--;
        }
        loadingMore = false;
        ToastUtils.show(this, "网络异常");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "专家在线终端页");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with REQ_CODE while logged in replaces the list fetcher's cookie header with
        // the current session, so later page requests send it; nothing is refetched here.
        switch (requestCode) {
            case REQ_CODE:
                if (AccountUtils.isLogin(this) && fetchHelper != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(this)));
                    fetchHelper.setHeaderMap(map);
                }
                break;
        }
    }
}

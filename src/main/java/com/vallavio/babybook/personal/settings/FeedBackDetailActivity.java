/*
 * Shows the first entry of the user's feedback list and lets them mark it resolved or not.
 * loadData GETs the list with the login cookie, keeps only index 0, stores its id and shows it
 * through FeedBackDetailAdapter. The two buttons then call sendToServer, which POSTs that id with
 * isFinished 0 or 1. After a 0 reply this page closes and FeedBackNewActivity opens for a new
 * message; a 1 reply simply goes back.
 */
package com.vallavio.babybook.personal.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.personal.settings.adapter.FeedBackDetailAdapter;
import com.vallavio.babybook.personal.settings.bean.FeedBackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedBackDetailActivity extends BaseActivity {
    private WrapRecyclerView mMsgRv;
    private FeedBackDetailAdapter adapter;
    private LoadView mLoadView;
    /**
     * loadData appends to this list instead of replacing it, and a new adapter wraps the list
     * after each successful load.
     */
    private List<FeedBackBean.Data> dataList = new ArrayList<>();
    /**
     * Set from the first returned entry; stays null until a load succeeds, and sendToServer does
     * nothing while it is null.
     */
    private String id;

    @Override
    protected void setTopBanner(TopBannerView mBanner) {
        mBanner.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        mBanner.setCentre(null, "提点意见", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_detail_layout);
        initView();
        loadData();
    }

    private void initView() {
        mMsgRv = (WrapRecyclerView) findViewById(R.id.msg_rv);
        mMsgRv.setLayoutManager(new LinearLayoutManager(this));
        mLoadView = (LoadView) findViewById(R.id.load_view);
        // The load view is put into its first state before the request; onFailure switches to the
        // second flag, and the reload listener simply repeats loadData.
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(() -> loadData());
        findViewById(R.id.unsolve_tv).setOnClickListener(view -> sendToServer(0));
        findViewById(R.id.solve_tv).setOnClickListener(view -> sendToServer(1));
    }

    private void loadData() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("FEEDBACK_LIST"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onFailure(int i, Exception e) {
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // A null body leaves the load view as it was.
                if (pcResponse.getResponse() == null) {
                    return;
                }
                mLoadView.setVisible(false, false, false);
                FeedBackBean bean = GsonParser.getParser().fromJson(pcResponse.getResponse(), FeedBackBean.class);
                // An empty or missing data list clears the load view but leaves the list blank;
                // only index 0 is used even when more entries arrive.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    return;
                }
                id = bean.getData().get(0).getId();
                dataList.add(bean.getData().get(0));
                adapter = new FeedBackDetailAdapter(FeedBackDetailActivity.this, dataList);
                mMsgRv.setAdapter(adapter);
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, null);
    }

    private void sendToServer(int isFinished) {
        if (id == null) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("isFinished", isFinished + "");
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("FEEDBACK_SEND"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            // Left empty, so a failed request keeps the user on this page with no message.
            @Override
            public void onFailure(int i, Exception e) {

            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse.getResponse() == null) {
                    return;
                }
                if (isFinished == 0) {
                    // finish() runs before FeedBackNewActivity starts, so going back from the new
                    // page skips this one.
                    finish();
                    JumpUtils.startActivity(FeedBackDetailActivity.this, FeedBackNewActivity.class, null);
                } else {
                    onBackPressed();
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", headers, params);
    }
}

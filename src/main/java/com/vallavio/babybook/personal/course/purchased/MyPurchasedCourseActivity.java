/*
 * Shows the signed-in user's purchased courses in a vertical list, loaded by one GET request to
 * the COURSE_BUY address with the login cookie as a header. initView sets up the list and load
 * view, then starts loadData. The response either picks one of the load view's states or fills a
 * new CourseAdapter. The flag extra, read in initParams, decides whether leaving the screen goes
 * back normally or opens MainActivity with key_position 4.
 */
package com.vallavio.babybook.personal.course.purchased;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.personal.course.adapter.CourseAdapter;
import com.vallavio.babybook.personal.course.bean.CourseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPurchasedCourseActivity extends BaseActivity {
    private RecyclerView mCourseRv;
    private List<CourseBean.Data> dataList = new ArrayList<>();
    private LoadView mLoadView;
    private CourseAdapter adapter;
    /**
     * Stays 0 when the intent has no extras. Any nonzero value reroutes the banner back button,
     * but only 1 reroutes the hardware back key.
     */
    private int flag = 0;//1 表示返回时跳转到主页

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topbanner) {
        // With flag 2, for example, this button opens MainActivity, while onKeyDown would fall
        // through to the default back handling.
        topbanner.setLeft(R.drawable.course_go_back_icon, "", v -> {
            if (flag == 0) {
                onBackPressed();
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("key_position", 4);
                JumpUtils.startActivity(MyPurchasedCourseActivity.this, MainActivity.class, bundle);
            }
        });
        topbanner.setCentre(null, "已购课程", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_list_default_layout);
        initView();
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key also yields 0, so normal back handling applies.
            flag = bundle.getInt("flag", 0);
        }
    }

    private void initView() {
        mCourseRv = findViewById(R.id.course_rv);
        mCourseRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLoadView = findViewById(R.id.load_view);
        // The first of the three load-view states stays until the request answers. The reload
        // listener lets the failure state rerun the same request.
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(() -> loadData());
        loadData();
    }

    private void loadData() {
        Map<String, String> header = new HashMap<>();
        // The cookie is read again on every load, including reloads.
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("COURSE_BUY"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int requestId, Exception e) {
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // String concatenation turns a null body into the text "null" instead of throwing
                // on this line.
                CourseBean courseBean = GsonParser.getParser().fromJson("" + o, CourseBean.class);
                // A null bean or a nonzero code switches the load view to its second state, so a
                // reload is offered.
                if (courseBean != null && courseBean.getCode() == 0) {
                    mLoadView.setVisible(false, false, false);
                    // The list is replaced, not appended to, so a reload shows only the latest
                    // server data.
                    dataList = courseBean.getData();
                    if (dataList == null || dataList.size() == 0) {
                        mLoadView.setVisible(false, false, true);
                    } else {
                        mCourseRv.setVisibility(View.VISIBLE);
                        // A new adapter is built for each successful load instead of updating the
                        // earlier one.
                        adapter = new CourseAdapter(MyPurchasedCourseActivity.this, dataList);
                        mCourseRv.setAdapter(adapter);
                    }
                } else {
                    mLoadView.setVisible(false, true, false);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only flag 1 opens MainActivity here. super.onKeyDown still runs afterwards, so the
        // default key handling also happens.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && flag == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_position", 4);
            JumpUtils.startActivity(MyPurchasedCourseActivity.this, MainActivity.class, bundle);
        }
        return super.onKeyDown(keyCode, event);
    }
}

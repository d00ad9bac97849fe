/*
 * Shows the user's learning records in a vertical list, fetched by one GET request to the
 * LEARN_RECORD address with the login cookie as a header. initView prepares the list and load view
 * and calls loadData, which the load view's reload listener also calls. The response either fills
 * a new CourseRecordAdapter or picks an empty or failure state. The banner's back button always
 * uses onBackPressed, with no redirect.
 */
package com.vallavio.babybook.personal.course.record;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.course.adapter.CourseRecordAdapter;
import com.vallavio.babybook.personal.course.bean.RecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCourseRecordActivity extends BaseActivity {
    private RecyclerView mCourseRv;
    private List<RecordBean.Data> dataList = new ArrayList<>();
    private LoadView mLoadView;
    private CourseRecordAdapter adapter;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topbanner) {
        topbanner.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        topbanner.setCentre(null, "学习记录", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_list_default_layout);
        initView();
    }

    private void initView() {
        mCourseRv = findViewById(R.id.course_rv);
        mCourseRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mLoadView = findViewById(R.id.load_view);
        // This first state stays until the callback chooses another. A reload reruns the whole
        // request.
        mLoadView.setVisible(true, false, false);
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("LEARN_RECORD"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int requestId, Exception e) {
                // A network failure shows the same retry state as a bad response code.
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // The raw response is passed on unchanged; parsing happens in onResponse.
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // Concatenation turns a null response into the text "null", so this line does not
                // throw on it.
                RecordBean recordBean = GsonParser.getParser().fromJson("" + o, RecordBean.class);
                // A parse failure or a nonzero code shows the failure state, which offers a
                // reload.
                if (recordBean != null && recordBean.getCode() == 0) {
                    mLoadView.setVisible(false, false, false);
                    // Replaces the previous list, so each reload shows only the newest records.
                    dataList = recordBean.getData();
                    if (dataList == null || dataList.size() == 0) {
                        mLoadView.setVisible(false, false, true);
                        // Unlike the purchased-courses screen, the empty state here also sets its
                        // own text and icon.
                        mLoadView.setNoDataContent("暂无数据", R.drawable.icon_circle_empty);
                    } else {
                        mCourseRv.setVisibility(View.VISIBLE);
                        // A fresh adapter is made for each successful load, and the earlier one is
                        // dropped.
                        adapter = new CourseRecordAdapter(MyCourseRecordActivity.this, dataList);
                        mCourseRv.setAdapter(adapter);
                    }

                } else {
                    mLoadView.setVisible(false, true, false);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
    }

}
